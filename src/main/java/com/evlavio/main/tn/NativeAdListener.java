/*
 * Adapts the library's native impression and click events to onNativeADExposed and
 * onNativeADClicked, wrapping the ad info in MKAdInfo and dropping the view. A subclass must
 * supply both abstract methods.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;

public abstract class NativeAdListener implements ATNativeEventListener {

    public abstract void onNativeADExposed(MKAdInfo mkAdInfo);

    public abstract void onNativeADClicked(MKAdInfo mkAdInfo);

    @Override
    public void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo) {
        onNativeADExposed(new MKAdInfo(adInfo));
    }

    @Override
    public void onAdClicked(ATNativeAdView view, ATAdInfo adInfo) {
        onNativeADClicked(new MKAdInfo(adInfo));
    }
}
