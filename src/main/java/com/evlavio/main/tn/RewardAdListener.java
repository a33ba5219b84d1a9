/*
 * Adapts reward video callbacks: load success and failure report Global.rewardPlacementId as read
 * when the callback fires, a reward yields MKAdInfo, and play start and close are ignored.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.evlavio.main.Global;

public abstract class RewardAdListener implements ATRewardVideoListener {

    public abstract void onRewardAdLoadSuccess(String placement);

    public abstract void onRewardSuccess(MKAdInfo mkAdInfo);

    public abstract void onRewardAdLoadError(MKError mkError, String placement);

    public abstract void onRewardedVideoAdFailed(AdError adError);

    @Override
    public void onRewardedVideoAdLoaded() {
        onRewardAdLoadSuccess(Global.rewardPlacementId);
    }

    @Override
    public void onRewardedVideoAdLoadFail(AdError adError) {
        onRewardAdLoadError(new MKError(adError), Global.rewardPlacementId);
        // A load failure reaches the subclass twice, first wrapped with the placement and then as
        // the raw AdError, in that order.
        onRewardedVideoAdFailed(adError);
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        onRewardSuccess(new MKAdInfo(adInfo));
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
    }
}
