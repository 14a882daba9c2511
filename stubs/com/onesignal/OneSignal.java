// Stand-in for the OneSignal push-notification SDK (not served here): there is no push service.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static void initWithContext(Context context) {
    }

    /**
     * The app ID is ignored here, whereas OneSignal sets it as the app the SDK registers with.
     */
    public static void setAppId(String appId) {
    }
}
