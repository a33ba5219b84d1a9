/*
 * Holds the pending splash request in static fields. When loadIn is called for an activity, it
 * creates the library splash ad, forwards each of the four callbacks to the stored listener and,
 * once the ad loads, shows it over the activity's content view.
 */
package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * The splash ad waiting for its activity to start (see TurboAd's activity hook).
 */
public class SplashInterstitialParams {
    public static String activityName = "";
    public static boolean splashMark;
    static String unitId;
    static ATSplashAdListener listener;

    /** Loads the splash ad and shows it in the activity once loaded. */
    public static void loadIn(final Activity activity) {
        // The listener is copied now, so a later request that replaces the static field does not
        // redirect this ad's callbacks.
        final ATSplashAdListener target = listener;
        // A one-element array lets the callback reach the ad object, which does not exist yet when
        // the anonymous listener is created.
        final ATSplashAd[] splashAd = new ATSplashAd[1];
        splashAd[0] = new ATSplashAd(activity, unitId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                target.onAdLoaded(isTimeout);
                // The stored listener hears of the load before show is called; isTimeout is passed
                // on but does not stop the show.
                splashAd[0].show(activity, activity.findViewById(android.R.id.content));
            }

            @Override
            public void onNoAdError(AdError adError) {
                target.onNoAdError(adError);
            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                target.onAdShow(adInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo) {
                target.onAdDismiss(adInfo);
            }
        });
        splashAd[0].loadAd();
    }
}
