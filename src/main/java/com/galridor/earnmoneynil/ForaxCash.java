/*
 * Starts the OneSignal push SDK once per app process, giving it this application context before
 * setting the app id.
 */
package com.galridor.earnmoneynil;

import android.app.Application;

import com.onesignal.OneSignal;

public class ForaxCash extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.initWithContext(this);

        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }
}
