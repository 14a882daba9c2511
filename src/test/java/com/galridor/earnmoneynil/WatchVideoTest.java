/*
 * Runs one rewarded watch from start to end: the dialog announces 10 points, and after it is
 * dismissed and time is idled, the stored points and watch count, both on-screen counters and a
 * toast must all show the reward.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WatchVideoTest extends AppTest {

    @Test
    public void watchingPaysTheServersVideoPointsAndCountsTheWatch() {
        register();
        WatchVideoActivity watch = start(WatchVideoActivity.class);
        assertEquals("0", text(watch, R.id.watchcountid));
        watch.findViewById(R.id.watchbtnid).performClick();
        assertEquals("You Win 10 point", dialogText(R.id.texttitle));
        tapDialog();
        idle(30);
        assertEquals(110, point());
        assertEquals("1", wallet().getString("watchcount", ""));
        assertEquals("110", text(watch, R.id.point_home_id));
        assertEquals("1", text(watch, R.id.watchcountid));
        assertEquals("You win 10 point", toast());
    }
}
