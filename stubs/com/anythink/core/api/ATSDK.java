package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ad network's SDK entry (an ad service that can't be had here). The network is
 * ready once started with an app id; then every ad with a unit id loads, and nothing is fetched
 * or rendered.
 */
public class ATSDK {
    private static String appId;
    private static boolean started;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        started = false;
    }

    public static void start() {
        started = true;
    }

    /** The stand-in's load rule: null when an ad of this unit id loads, else why not. */
    public static AdError checkLoad(String unitId) {
        if (!started || TextUtils.isEmpty(appId)) {
            return new AdError("2001", "SDK not initialised: no app id has been started");
        }
        if (TextUtils.isEmpty(unitId)) {
            return new AdError("3001", "placement id is empty");
        }
        return null;
    }

    /** Network answers reach the app on the main thread, a moment later. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
