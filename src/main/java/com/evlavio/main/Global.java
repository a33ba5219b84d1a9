package com.evlavio.main;

import android.app.Activity;

/**
 * The SDK's state: the config from the ad platform and the placements of the ads last created.
 */
public class Global {
    public static String aid;
    public static String appid;
    public static String appKey;
    /** JSON object mapping placement names to ad unit ids. */
    public static String placement;
    public static String splashPlacementId;
    public static String interstitialPlacementId;
    public static String nativePlacementId;
    public static String bannerPlacementId;
    public static String rewardPlacementId;
    public static Activity splashInterstitialActivity;
    public static Activity rewardInterstitialActivity;
}
