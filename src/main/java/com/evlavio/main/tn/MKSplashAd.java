package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Marks its activity for the splash hook, which loads and shows the ad when that activity starts.
 */
public class MKSplashAd {
    public MKSplashAd(Activity activity, String unitId, ATSplashAdListener listener) {
        SplashInterstitialParams.activityName = activity.getLocalClassName();
        SplashInterstitialParams.unitId = unitId;
        SplashInterstitialParams.listener = listener;
        SplashInterstitialParams.splashMark = true;
    }
}
