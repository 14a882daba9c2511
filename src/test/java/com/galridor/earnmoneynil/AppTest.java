/*
 * Base class for every screen test. It runs under Robolectric and provides helpers that act like a
 * user: start a screen, type, tap, read text and advance time. Other helpers read results from the
 * shared "walletMoney" preferences, the latest dialog or toast, and the next started intent.
 * register() creates the account that most tests depend on, and waitOutLock moves a stored
 * 30-minute lock into the past.
 */
package com.galridor.earnmoneynil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** What the tests share: the wallet, a registered account, and the screens as a user sees them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * This is the same preferences file the app writes, so tests read the app's state directly.
     */
    static SharedPreferences wallet() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("walletMoney", Context.MODE_PRIVATE);
    }

    /** Registers Ann through RegisterActivity, as a new user does; answers the screen it opens. */
    static String register() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.etName, "Ann");
        type(register, R.id.etemail, "ann@example.com");
        type(register, R.id.etphone, "5550100");
        type(register, R.id.etpassword, "secret1");
        type(register, R.id.etconfirmpassword, "secret1");
        register.findViewById(R.id.checkbox).performClick();
        register.findViewById(R.id.btnregister).performClick();
        return nextStarted();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume, so the resume-time loading in each screen happens
        // before the test acts.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void idle(long seconds) {
        // Advances the main looper's clock, which fires CountDownTimer ticks and delayed posts
        // that fall due within the given seconds.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    static Dialog dialog() {
        // This is the most recent dialog shown anywhere in the test; dialogText and tapDialog both
        // act on it.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void tapDialog() {
        dialog().findViewById(R.id.buttonOk).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one started intent. It returns the short class name for a screen, the
        // data URI for a link, and null when nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    /** Checks that the lock saved in file ends 30 minutes from now, then lets those minutes pass. */
    static void waitOutLock(String file) {
        SharedPreferences lock = RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
        // The lock is stored as epoch milliseconds in text, under a key with the same name as the
        // file.
        long end = Long.parseLong(lock.getString(file, ""));
        long left = end - System.currentTimeMillis();
        // The window allows up to a minute between the app writing the lock and this check.
        assertTrue(left > 29 * 60_000 && left <= 30 * 60_000);
        // Moves the end back by 30 minutes. For example, an end of now plus 30 min becomes about
        // now, so the lock has already passed.
        lock.edit().putString(file, "" + (end - 30 * 60_000)).apply();
    }

    static int point() {
        // Reads the wallet's point string as an int.
        return Integer.parseInt(wallet().getString("point", ""));
    }
}
