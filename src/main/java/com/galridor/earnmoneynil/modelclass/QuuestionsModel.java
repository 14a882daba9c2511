/*
 * Holds one multiple-choice question: the question text, four option texts and the correct answer.
 * The constructor sets every value and there are no setters, so each field reads back exactly what
 * was passed in.
 */
package com.galridor.earnmoneynil.modelclass;

/**
 * Holds one general-quiz question, its four options and the correct answer, all as strings.
 */
public class QuuestionsModel {


    String Question;
    String OptionA;
    String OptionB;
    String OptionC;
    String OptionD;
    String CorrectAns;

    /**
     * The arguments must be in the order question, A, B, C, D, correct answer; all six are
     * Strings, so the compiler cannot catch them being swapped.
     */
    public QuuestionsModel(String question, String optionA, String optionB, String optionC, String optionD, String correctAns) {
        Question = question;
        OptionA = optionA;
        OptionB = optionB;
        OptionC = optionC;
        OptionD = optionD;
        CorrectAns = correctAns;
    }

    public String getQuestion() {
        return Question;
    }

    public String getOptionA() {
        return OptionA;
    }

    public String getOptionB() {
        return OptionB;
    }

    public String getOptionC() {
        return OptionC;
    }

    public String getOptionD() {
        return OptionD;
    }

    public String getCorrectAns() {
        return CorrectAns;
    }
}
