// Stand-in for the StartApp ad SDK (an ad service, not served here): it shows no ads.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
