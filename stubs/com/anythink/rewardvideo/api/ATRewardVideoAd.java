package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/** Stand-in for the ad network's reward video ad (see com.anythink.core.api.ATSDK). */
public class ATRewardVideoAd {
    private final String unitId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    public ATRewardVideoAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        AdError error = ATSDK.checkLoad(unitId);
        ATSDK.post(() -> {
            ready = error == null;
            if (ready) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdLoadFail(error);
        });
    }

    /** Plays the whole video at once: start, reward, close. */
    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(unitId);
        // Unlike the real ad, which rewards only after the video is watched, every show of a
        // loaded ad rewards at once, with nothing drawn.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
