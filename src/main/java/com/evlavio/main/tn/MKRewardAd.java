package com.evlavio.main.tn;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public class MKRewardAd extends ATRewardVideoAd {
    /** The user rewarded and the data handed back with the reward, of the latest request. */
    public static String userId;
    public static String customData;

    public MKRewardAd(Activity activity, String unitId) {
        super(activity, unitId);
    }
}
