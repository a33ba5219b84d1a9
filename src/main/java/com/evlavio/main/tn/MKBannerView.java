package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.banner.api.ATBannerView;

/**
 * A banner view that adds nothing to the library's own class.
 */
public class MKBannerView extends ATBannerView {
    public MKBannerView(Activity activity) {
        super(activity);
    }
}
