/*
 * Checks the spin wheel for a registered account. The wheel stops within 4 seconds of play, the
 * prize comes from R.array.dummy, and points are credited 30 seconds after collecting. The 17th
 * spin locks play for 30 minutes; once the lock has passed, the count resets to 0 and starts again
 * at 1/16.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class SpinTest extends AppTest {

    @Before
    public void loggedIn() {
        register();
    }

    /** Taps play, lets the wheel stop and collects; answers the prize the dialog told. */
    private static int spin(SpinActivity screen) {
        screen.findViewById(R.id.playbtnid).performClick();
        idle(4);
        // Removing every non-digit from the dialog text leaves just the prize number.
        int prize = Integer.parseInt(dialogText(R.id.texttitle).replaceAll("\\D", ""));
        tapDialog();
        return prize;
    }

    @Test
    public void aSpinCreditsItsPrizeAfter30Seconds() {
        SpinActivity screen = start(SpinActivity.class);
        int prize = spin(screen);
        // The prize must be one of the values in R.array.dummy.
        assertTrue(Arrays.asList(screen.getResources().getStringArray(R.array.dummy)).contains("" + prize));
        idle(30);
        assertEquals(100 + prize, point());
        assertEquals("1/16", text(screen, R.id.spincountid));
        assertEquals("" + (100 + prize), text(screen, R.id.pointextid));
    }

    @Test
    public void the17thSpinLocksFor30MinutesAndThenSpinningStartsAgainWithBothPrizesCounted() {
        // A stored count of 16 makes the next spin the 17th.
        wallet().edit().putString("spincount", "16").apply();
        SpinActivity screen = start(SpinActivity.class);
        int last = spin(screen);
        idle(35);
        assertEquals("17", wallet().getString("spincount", ""));
        assertEquals(100 + last, point());
        assertEquals("" + (100 + last), text(screen, R.id.pointextid));

        screen.findViewById(R.id.playbtnid).performClick();
        // Playing during the lock shows the lock dialog instead of spinning.
        assertNotNull(dialog().findViewById(R.id.ll));

        waitOutLock("spintime");
        int first = spin(screen);
        // The first spin after the lock resets the count to "0" immediately, before its credit
        // lands.
        assertEquals("0", wallet().getString("spincount", ""));
        idle(30);
        assertEquals(100 + last + first, point());
        assertEquals("1/16", text(screen, R.id.spincountid));
    }
}
