package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

/**
 * A native ad loader that passes the activity, unit id and load listener straight to the library
 * class and adds no behaviour.
 */
public class MKNative extends ATNative {
    public MKNative(Activity activity, String unitId, ATNativeNetworkListener listener) {
        super(activity, unitId, listener);
    }
}
