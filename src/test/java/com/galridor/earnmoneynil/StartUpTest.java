/*
 * Checks where MainActivity goes after its splash, and when, for a given saved login flag and
 * network state. Each test sets that state first, starts the activity, advances time with idle and
 * then reads the next started activity by its short class name. The network state is set through
 * Robolectric's ConnectivityManager shadow, with one NetworkInfo for each connection type.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class StartUpTest extends AppTest {

    @Test
    public void startsTheAppThenOpensLoginAfterTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ForaxCash);
        start(MainActivity.class);
        // Nothing has started after 3 idle steps but LoginActivity has after a 4th, which pins the
        // splash hand-off between the two.
        idle(3);
        assertNull(nextStarted());
        idle(1);
        assertEquals(".LoginActivity", nextStarted());
    }

    @Test
    public void opensHomeWhenLoggedIn() {
        wallet().edit().putBoolean("islogin", true).apply();
        start(MainActivity.class);
        idle(4);
        assertEquals(".HomeActivity", nextStarted());
    }

    @Test
    public void aWifiOnlyDeviceIsOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is removed and only Wi-Fi is connected, so one connected type must be enough to
        // count as online.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start(MainActivity.class);
        idle(4);
        assertEquals(".LoginActivity", nextStarted());
    }

    @Test
    public void offlineShowsTheNoInternetDialogAndGoesNowhere() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        start(MainActivity.class);
        // This is asserted with no idle, so the dialog must appear while the activity starts.
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.buttonOk));
        tapDialog();
        // This idles past the 4 steps that reach a screen when online, so the dialog's button must
        // lead nowhere.
        idle(5);
        assertNull(nextStarted());
    }
}
