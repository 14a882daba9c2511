/*
 * Holds the text of one math question and its answer, both as plain strings given to the
 * constructor; setters can replace either, and nothing checks them for null.
 */
package com.galridor.earnmoneynil.modelclass;

public class MathQuestionModel {


    String QuestionString;
    String Answer;

    public MathQuestionModel(String questionString, String answer) {
        QuestionString = questionString;
        Answer = answer;
    }

    public String getQuestionString() {
        return QuestionString;
    }

    public void setQuestionString(String questionString) {
        QuestionString = questionString;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
