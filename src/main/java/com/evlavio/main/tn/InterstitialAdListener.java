/*
 * Adapts the ad library's interstitial callbacks to the SDK's own: errors are wrapped in MKError,
 * ad info in MKAdInfo, and both failure callbacks carry Global.interstitialPlacementId. A subclass
 * supplies the three abstract methods; close is ignored.
 */
package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.evlavio.main.Global;

/**
 * Shows the interstitial in the given activity as soon as it has loaded.
 */
public abstract class InterstitialAdListener implements ATInterstitialListener {
    private final MKInterstitialAd ad;
    private final Activity activity;

    public InterstitialAdListener(MKInterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    public abstract void onInterstitialAdShow(MKAdInfo mkAdInfo);

    public abstract void onInterstitialAdLoadFail(MKError mkError, String placement);

    public abstract void onInterstitialAdError(MKError mkError, String placement);

    @Override
    public void onInterstitialAdLoaded() {
        // Showing from the load callback means calling load alone displays the ad, in the activity
        // given at construction.
        ad.show(activity);
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // The placement is read from the shared Global field when the callback fires, so it is
        // whatever that field holds then, not an id kept by this listener.
        onInterstitialAdLoadFail(new MKError(adError), Global.interstitialPlacementId);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        onInterstitialAdShow(new MKAdInfo(adInfo));
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        onInterstitialAdError(new MKError(adError), Global.interstitialPlacementId);
    }
}
