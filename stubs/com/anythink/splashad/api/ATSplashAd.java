package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** Stand-in for the ad network's splash ad (see com.anythink.core.api.ATSDK). */
public class ATSplashAd {
    private final String unitId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String unitId, ATSplashAdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = ATSDK.checkLoad(unitId);
        ATSDK.post(() -> {
            ready = error == null;
            if (ready) listener.onAdLoaded(false);
            else listener.onNoAdError(error);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        // The container is ignored: nothing is drawn, and dismiss follows show at once, unlike the
        // real splash.
        ATAdInfo info = new ATAdInfo(unitId);
        listener.onAdShow(info);
        listener.onAdDismiss(info);
    }
}
