package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;

/**
 * An interstitial built from an activity and a unit id, adding nothing to the library class.
 */
public class MKInterstitialAd extends ATInterstitial {
    public MKInterstitialAd(Activity activity, String unitId) {
        super(activity, unitId);
    }
}
