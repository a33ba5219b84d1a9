package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** Stand-in for the ad network's native ad loader (see com.anythink.core.api.ATSDK). */
public class ATNative {
    private final String unitId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String unitId, ATNativeNetworkListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        // Unlike the network's SDK, nothing is fetched: the load succeeds once the SDK has started
        // and the unit id is not empty.
        AdError error = ATSDK.checkLoad(unitId);
        ATSDK.post(() -> {
            if (error == null) {
                nativeAd = new NativeAd(unitId);
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(nativeAd != null);
    }

    /** Hands the loaded ad over once. */
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
