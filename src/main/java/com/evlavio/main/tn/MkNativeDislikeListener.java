package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/**
 * Turns the library's close-button click on a native ad into onAdClose, with the ad info wrapped
 * in MKAdInfo; the view argument is dropped.
 */
public abstract class MkNativeDislikeListener extends ATNativeDislikeListener {

    public abstract void onAdClose(MKAdInfo mkAdInfo);

    @Override
    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
        onAdClose(new MKAdInfo(adInfo));
    }
}
