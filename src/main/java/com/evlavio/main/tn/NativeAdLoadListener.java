/*
 * Maps the library's native load result to onNativeLoaded or onNativeError; both report the value
 * Global.nativePlacementId holds when the callback fires, not an id kept by the listener.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.evlavio.main.Global;

public abstract class NativeAdLoadListener implements ATNativeNetworkListener {

    public abstract void onNativeLoaded(String placement);

    public abstract void onNativeError(MKError mkError, String placement);

    @Override
    public void onNativeAdLoaded() {
        onNativeLoaded(Global.nativePlacementId);
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        onNativeError(new MKError(adError), Global.nativePlacementId);
    }
}
