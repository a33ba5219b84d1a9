package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** Stand-in for the ad network's interstitial ad (see com.anythink.core.api.ATSDK). */
public class ATInterstitial {
    private final String unitId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = ATSDK.checkLoad(unitId);
        ATSDK.post(() -> {
            ready = error == null;
            if (ready) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdLoadFail(error);
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onInterstitialAdVideoError(new AdError("4001", "no ad is loaded"));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(unitId);
        // The stub shows nothing and closes right away, whereas the real interstitial closes only
        // when the user dismisses it.
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdClose(info);
    }
}
