/*
 * Checks scratch cards for a registered account. Points are credited 15 seconds after the reward
 * dialog closes, and the card counter is shown out of 16. Card 17 shows a different dialog and
 * then locks the screen for 30 minutes. Once waitOutLock moves the lock into the past, scratching
 * starts again at 1/16 with both prizes kept.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ScratchCardTest extends AppTest {

    @Before
    public void loggedIn() {
        register();
    }

    /** Drags a finger over the whole card. */
    private static void scratch(ScratchCardActivity screen) {
        View card = screen.findViewById(R.id.scratchView);
        // Eight steps across each side, all sent at event time 0, drag a finger over an 8 by 8
        // grid covering the card.
        for (int y = 0; y < card.getHeight(); y += card.getHeight() / 8) {
            for (int x = 0; x < card.getWidth(); x += card.getWidth() / 8) {
                card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
    }

    @Test
    public void aScratchedCardCreditsItsPointsAfter15Seconds() {
        ActivityController<ScratchCardActivity> controller = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        ScratchCardActivity screen = controller.get();
        int prize = Integer.parseInt(text(screen, R.id.screatchpointid));
        scratch(screen);
        assertEquals("You Win " + prize + " point", dialogText(R.id.texttitle));
        tapDialog();
        // The pause and resume stand in for the interstitial covering the screen; the prize shown
        // must survive it.
        controller.pause().resume(); // the interstitial covers the screen and closes
        assertEquals("" + prize, text(screen, R.id.screatchpointid));
        idle(15);
        assertEquals(100 + prize, point());
        assertEquals("1/16", text(screen, R.id.cardSeria));
        // Worked example: a starting balance of 100 plus the card's prize.
        assertEquals("" + (100 + prize), text(screen, R.id.poin_text_id));
    }

    @Test
    public void afterCard16CardsLockFor30MinutesThenStartAgainWithBothPrizesCounted() {
        // A stored count of 16 makes the next card the 17th.
        wallet().edit().putString("scratchcount", "16").apply();
        ScratchCardActivity screen = start(ScratchCardActivity.class);
        int last = Integer.parseInt(text(screen, R.id.screatchpointid));
        scratch(screen);
        assertEquals("Visit website or install app and colect " + last + "point", dialogText(R.id.texttitle1));
        tapDialog();
        idle(40);
        // The 17th card is paid 40 seconds after its dialog closes, and the count moves to 17.
        assertEquals(100 + last, point());
        assertEquals("17", wallet().getString("scratchcount", ""));

        idle(2);
        // After 2 more seconds the screen shows the next card's prize.
        int first = Integer.parseInt(text(screen, R.id.screatchpointid));
        scratch(start(ScratchCardActivity.class));
        // Any screen opened during the lock shows the lock dialog instead of a reward.
        assertNotNull(dialog().findViewById(R.id.ll));

        waitOutLock("card");
        scratch(screen);
        assertEquals("You Win " + first + " point", dialogText(R.id.texttitle));
        tapDialog();
        idle(15);
        // Both prizes count: 100 + last + first.
        assertEquals(100 + last + first, point());
        assertEquals("1/16", text(screen, R.id.cardSeria));
    }
}
