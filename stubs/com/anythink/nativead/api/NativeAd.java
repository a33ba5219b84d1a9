package com.anythink.nativead.api;

import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

/**
 * Stand-in for the ad network's loaded native ad (see com.anythink.core.api.ATSDK): it draws no
 * creative, only a close button, and reports its impression once prepared.
 */
public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String unitId) {
        info = new ATAdInfo(unitId);
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        // selfRenderView goes unused: unlike the real ad, no creative is drawn, only a close
        // button.
        view.removeAllViews();
        TextView close = new TextView(view.getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
        });
        view.addView(close);
    }

    public void prepare(ATNativeAdView view, View clickView) {
        view.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onAdClicked(view, info);
        });
        // The impression fires a moment later, whether or not the ad is seen.
        ATSDK.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }
}
