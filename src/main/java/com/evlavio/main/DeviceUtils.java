package com.evlavio.main;

import android.content.Context;
import android.provider.Settings;

/**
 * The keys of the turbo_init prefs and the ad platform's addresses.
 */
public class DeviceUtils {
    public static final String turboAppid = "turboAppid";
    public static final String turboAppKey = "turboAppKey";
    public static final String turboPlacement = "turboPlacement";
    public static final String turboRd = "turboRd";
    private static final String DEFAULT_DOMAIN = "https://sdk.evlavio.example";

    /** The platform's address ("rd" of its config), null until one is stored. */
    public static String domain;

    private static String domain() {
        return domain != null ? domain : DEFAULT_DOMAIN;
    }

    /** The config URL; the app id is appended to it. */
    public static String getInitSdkParams() {
        return domain() + "/sdk/config?appid=";
    }

    /** Where the device report is posted. */
    public static String getInitSdkRequest() {
        return domain() + "/sdk/device";
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
