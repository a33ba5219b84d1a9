/*
 * Reads device details straight from Build and the default Locale on every call, with no caching;
 * the CPU entry is the first supported ABI, or an empty string if none is listed.
 */
package com.evlavio.main;

import android.os.Build;

import java.util.Locale;

public class SystemManager {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
