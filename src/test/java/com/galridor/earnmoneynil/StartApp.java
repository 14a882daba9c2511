/*
 * Launches the app as a device would and prints where it ends up. start uses open to launch the
 * package's launcher intent. After 4 seconds, it opens whatever screen the splash started, or
 * keeps the splash if it started nothing. It then walks the landing screen's view tree, printing
 * each text view.
 */
package com.galridor.earnmoneynil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, under Robolectric (this app's host): Android makes the manifest's Application,
 * ForaxCash, then opens the manifest's launcher activity; after the 4-second splash this prints
 * the screen the app lands on. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        // If the splash has started nothing after 4 seconds, the splash screen itself is the one
        // printed.
        if (next != null) {
            screen = open(next);
        }
        System.out.println("Application: " + app.getClass().getSimpleName() + "\nScreen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the class is loaded by that name and checked
        // to be an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text view prints its hint in brackets instead, so input fields still show
            // what they are for.
            System.out.println("  " + view.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The walk is depth-first, so text appears in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
