/*
 * Drives the math quiz through its answer box. answer reads the two shown operands, types their
 * sum plus an offset and submits, so offset 0 is right and any other value is wrong. The tests
 * cover the delayed award, refused answers, and the twelfth answer's bonus followed by the home
 * screen's four-hour break. They also check a recreated quiz whose old timer and database listener
 * no longer act.
 */
package com.privovex.amwrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MathQuizTest extends AppTest {

    static void answer(MathQuiz quiz, int offset) {
        int sum = Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
        ((EditText) quiz.findViewById(R.id.inputid)).setText(String.valueOf(sum + offset));
        click(quiz, R.id.submitid);
    }

    @Test
    public void rightSumAwardsMathPointAfterTwentySeconds() {
        MathQuiz quiz = open(MathQuiz.class);
        assertEquals("0/11", text(quiz, R.id.tv_mathcount));
        answer(quiz, 0);
        assertEquals("Congratulation \n You Win 10 point", dialogText(R.id.wincointext));
        clickInDialog(R.id.collectid);
        // The award lands after twenty seconds: at 19 the stored count is still 0, at 20 it is 1,
        // with 10 points.
        idle(19);
        assertEquals(0, prefs("AMWRewards").getInt("mathcount", 0));
        idle(1);
        assertEquals(1, prefs("AMWRewards").getInt("mathcount", 0));
        assertEquals(10, prefs("AMWRewards").getInt("point", 0));
        assertEquals("Submit", text(quiz, R.id.submitid));
    }

    @Test
    public void emptyWrongAndLateAnswersEarnNothing() {
        MathQuiz quiz = open(MathQuiz.class);
        click(quiz, R.id.submitid);
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        answer(quiz, 1);
        assertEquals("Sorry ! Try again", toast());
        assertNull(dialog());
        ((EditText) quiz.findViewById(R.id.inputid)).setText("99999999999");
        click(quiz, R.id.submitid);
        assertEquals("Sorry ! Try again", toast());

        // A stored count of 12 is the cap, so even a right answer earns nothing.
        prefs("AMWRewards").edit().putInt("mathcount", 12).commit();
        quiz = open(MathQuiz.class);
        answer(quiz, 0);
        assertEquals("No More for Now", toast());
        assertNull(dialog());
    }

    @Test
    public void twelfthSumGivesBonusThenRestsForBreakTimeAndStartsAgain() {
        // Starting at 11 with 1 dollar, the right answer is the twelfth; its bonus adds 0.5,
        // giving 1.5.
        prefs("AMWRewards").edit().putInt("mathcount", 11).putFloat("dollarcount", 1).commit();
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 0);
        assertEquals("Get Bonus", dialogText(R.id.collectid));
        clickInDialog(R.id.collectid);
        idle(120);
        assertEquals(12, prefs("AMWRewards").getInt("mathcount", 0));
        assertEquals(1.5f, prefs("AMWRewards").getFloat("dollarcount", 0), 0.001);

        // The home tile then stays shut for four hours, and once it opens the home screen has
        // reset the count to 0.
        assertEquals(MathQuiz.class.getName(), afterBreak(open(MainActivity.class), R.id.tv_mathquiz, 4));
        assertEquals("0/11", text(open(MathQuiz.class), R.id.tv_mathcount));
    }

    @Test
    public void rotatedQuizDropsItsCountdownAndListener() {
        ActivityController<MathQuiz> controller = start(MathQuiz.class);
        MathQuiz old = controller.get();
        answer(old, 0);
        clickInDialog(R.id.collectid);
        controller.recreate();
        idle(20);
        assertEquals(0, prefs("AMWRewards").getInt("mathcount", 0));
        assertEquals("Submit", text(controller.get(), R.id.submitid));
        // Zeroing the old instance's field and then firing a database change shows its listener no
        // longer writes to it.
        old.math_point = 0;
        changeDatabase();
        assertEquals(0, old.math_point);
    }
}
