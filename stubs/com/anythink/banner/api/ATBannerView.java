package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad network's banner view (see com.anythink.core.api.ATSDK). */
public class ATBannerView extends FrameLayout {
    private String placementId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
