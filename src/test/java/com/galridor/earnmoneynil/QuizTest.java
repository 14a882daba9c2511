/*
 * Exercises both quiz screens for an account starting at 100 points. Math answers are typed and
 * submitted. General-quiz answers are option buttons, read after their 2-second animation. A right
 * answer opens a dialog, and the points arrive 30 seconds after it is closed; a wrong answer gives
 * no reward. The math quiz has 16 questions.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class QuizTest extends AppTest {

    @Before
    public void loggedIn() {
        register();
        // Every media source reports a 200 ms duration with no preparation delay, so any sound the
        // screens play can finish under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void mathQuizRightAnswerPaysTheServersPointsAfter30Seconds() {
        MathQuizActivity quiz = start(MathQuizActivity.class);
        // The first question is 67+5; 72 is the right answer and 71 is wrong.
        assertEquals("67+5=?", text(quiz, R.id.math_question));
        type(quiz, R.id.etQuizans, "72");
        quiz.findViewById(R.id.quiz_ans_submit).performClick();
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
        // The next question appears as soon as the answer is accepted, before the dialog is
        // closed.
        assertEquals("8+3=?", text(quiz, R.id.math_question));
        tapDialog();
        // At 29 seconds the wallet still holds 100; the 5 points land at the 30th second.
        idle(29);
        assertEquals(100, point());
        idle(1);
        assertEquals(105, point());
        assertEquals("105", text(quiz, R.id.point_home_id));
    }

    @Test
    public void mathQuizWrongAnswerStaysOnTheQuestion() {
        MathQuizActivity quiz = start(MathQuizActivity.class);
        type(quiz, R.id.etQuizans, "71");
        quiz.findViewById(R.id.quiz_ans_submit).performClick();
        assertEquals("False ans", toast());
        assertEquals("67+5=?", text(quiz, R.id.math_question));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mathQuizEndsAfterTheLastQuestionAndSaysSoAgainOnAnotherSubmit() {
        MathQuizActivity quiz = start(MathQuizActivity.class);
        for (int i = 0; i < 16; i++) {
            // Each question is read as "a+b=?" and answered with a+b, so all 16 are answered
            // correctly.
            String[] terms = text(quiz, R.id.math_question).replace("=?", "").split("\\+");
            type(quiz, R.id.etQuizans, "" + (Integer.parseInt(terms[0]) + Integer.parseInt(terms[1])));
            quiz.findViewById(R.id.quiz_ans_submit).performClick();
        }
        quiz.findViewById(R.id.quiz_ans_submit).performClick();
        // A submit after the last question shows the completion dialog instead of a new question.
        assertEquals("You complet the al task ", dialogText(R.id.texttitle));
    }

    @Test
    public void generalQuizRightAnswerPaysAfter30Seconds() {
        // In the first question, option index 3 is the correct one.
        Button right = option(start(QuizeActivity.class), 3);
        assertEquals("Blaise Pascal", right.getText().toString());
        right.performClick();
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
        tapDialog();
        idle(30);
        assertEquals(105, point());
    }

    @Test
    public void generalQuizWrongAnswerShowsTheRightOneAndLocksTheOptions() {
        QuizeActivity quiz = start(QuizeActivity.class);
        option(quiz, 0).performClick();
        // A wrong choice turns red, the right option turns green, and the options are disabled so
        // no second answer can be given.
        assertEquals(Color.parseColor("#FF0000"), option(quiz, 0).getBackgroundTintList().getDefaultColor());
        assertEquals(Color.parseColor("#4CAF50"), option(quiz, 3).getBackgroundTintList().getDefaultColor());
        assertFalse(option(quiz, 3).isEnabled());
        // A wrong answer opens no reward dialog.
        assertNull(ShadowDialog.getLatestDialog());

        quiz.findViewById(R.id.next_btn).performClick();
        // The next question also animates in, so 2 seconds pass before it is read; the indicator
        // counts out of 10.
        idle(2);
        assertEquals("A desktop computer is also known as", text(quiz, R.id.questions));
        assertEquals("2/10", text(quiz, R.id.no_indicator));
    }

    /** The option at index, once the question's opening animation has shown it. */
    private static Button option(QuizeActivity quiz, int index) {
        // Waiting 2 seconds lets the question's opening animation finish so the option buttons are
        // in place.
        idle(2);
        return (Button) ((LinearLayout) quiz.findViewById(R.id.options_container)).getChildAt(index);
    }
}
