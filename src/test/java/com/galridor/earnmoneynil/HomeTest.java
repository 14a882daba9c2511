/*
 * Checks the home screen against a freshly registered account. The tests cover the header values,
 * the notification text and where every tile and menu item leads. They also cover the daily bonus,
 * which pays server-set points once per calendar day, and the conversion of points to dollars at
 * the server's rate.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeTest extends AppTest {

    @Before
    public void loggedIn() {
        // Every test here starts with Ann's account, at 100 points and no dollar balance.
        register();
    }

    @Test
    public void showsTheAccountAndTheServersNotificationAndOpensEachScreen() {
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Ann", text(home, R.id.user_name));
        assertEquals("ann@example.com", text(home, R.id.user_email));
        // A new account shows 100 points and a dollar balance of "0$".
        assertEquals("100", text(home, R.id.point_home_id));
        assertEquals("0$", text(home, R.id.h_dolar));

        home.findViewById(R.id.notificationid).performClick();
        assertEquals("Welcome! Play the games every day to earn more points.", dialogText(R.id.ntexttitle));

        // The tiles and opened arrays are matched by index. Screens report a short class name, and
        // the how-to tile reports the URL it opens.
        int[] tiles = {R.id.math_btn, R.id.quiz_btn, R.id.spin, R.id.card, R.id.watch_video, R.id.btn_redm_home, R.id.how_to};
        String[] opened = {".MathQuizActivity", ".QuizeActivity", ".SpinActivity", ".ScratchCardActivity",
                ".WatchVideoActivity", ".WthdrewActivity", "https://example.com/how-to-work"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(opened[i], nextStarted());
        }

        NavigationView drawer = home.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.privacye, 0);
        assertEquals("https://example.com/privacy-policy", nextStarted());
        drawer.getMenu().performIdentifierAction(R.id.telegramid, 0);
        assertEquals("https://example.com/community", nextStarted());
        BottomNavigationView bottomBar = home.findViewById(R.id.botomnavigation);
        bottomBar.setSelectedItemId(R.id.about);
        assertEquals("https://example.com/about", nextStarted());
        bottomBar.setSelectedItemId(R.id.redeem);
        assertEquals(".WthdrewActivity", nextStarted());
        drawer.getMenu().performIdentifierAction(R.id.exit, 0);
        // The exit item finishes the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void linksWaitForTheServer() {
        // Only create runs, not resume, so the links the screen reads from the server are not set
        // yet; these taps must start nothing.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.privacye, 0);
        home.findViewById(R.id.how_to).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void dailyBonusGivesTheServersPointsOnceADay() {
        wallet().edit().putString("point", "250").apply();
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.daily_btn).performClick();
        tapDialog();
        // After the dialog, the bonus appears in daily_text once its 20 seconds have passed.
        idle(20);
        assertEquals("20", text(home, R.id.daily_text));
        home.findViewById(R.id.tv_takal).performClick();
        // Converting here takes 250 down to 150, so the bonus credit starts from 150.
        assertEquals(150, point());
        idle(20);
        // The bonus lands 20 seconds later: 150 + 20 = 170.
        assertEquals(170, point());
        assertEquals("170", text(home, R.id.point_home_id));
        // The claim day is saved as today's date in yyyyMMdd form, which is what blocks a second
        // claim the same day.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), wallet().getString("serverDate", ""));

        home.findViewById(R.id.daily_btn).performClick();
        tapDialog();
        idle(40);
        // A second claim on the same day only shows this toast, and the points stay at 170.
        assertEquals("No More For Today", toast());
        assertEquals(170, point());
    }

    @Test
    public void convertTurnsPointsIntoDollarsAtTheServersRate() {
        wallet().edit().putString("point", "250").apply();
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.tv_takal).performClick();
        // Worked example: 250 points become 150 and "0.5" dollars, so 100 points convert to 0.5 at
        // the server's rate.
        assertEquals(150, point());
        assertEquals("0.5", wallet().getString("Dolar", ""));
        assertEquals("0.5$", text(home, R.id.h_dolar));
    }
}
