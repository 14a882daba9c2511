// Stand-in for AppLovin's ad service: with no ad network here, every load answers "no ad".
package com.applovin.sdk;

public class AppLovinAdService {
    /**
     * This answers before returning, whereas AppLovin answers later, once its load ends.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(204); // AppLovin's "no fill"
    }
}
