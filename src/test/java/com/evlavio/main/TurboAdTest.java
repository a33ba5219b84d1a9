/*
 * Exercises the SDK entry points end to end under Robolectric. Starting with an app id is expected
 * to fetch the config from the server the test runs, store it in the SDK's prefs and post a device
 * report; ad requests then load and show through the listener adapters. Each helper records
 * outcomes in the shared events list and waits until an entry arrives, so each test reads results
 * in arrival order. The create methods are expected to map placement names to unit ids through the
 * stored config, while the request methods use the id as given.
 */
package com.evlavio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.evlavio.main.tn.InterstitialAdListener;
import com.evlavio.main.tn.MKAdInfo;
import com.evlavio.main.tn.MKError;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKNativeAdView;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MkNativeDislikeListener;
import com.evlavio.main.tn.NativeAdListener;
import com.evlavio.main.tn.NativeAdLoadListener;
import com.evlavio.main.tn.RewardAdListener;
import com.google.gson.JsonParser;
import com.velmevan.passw.h5app.Constants;
import com.velmevan.passw.h5app.StandInBase;
import com.velmevan.passw.h5app.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class TurboAdTest extends StandInBase {
    /**
     * Every listener appends here and the helpers remove the head, so a test sees one outcome per
     * call in order; a leftover entry would shift later results.
     */
    private final List<String> events = new ArrayList<>();

    private Activity activity() {
        // A fresh activity, taken through creation and resume on each call, so every ad gets a
        // live host.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void start() {
        TurboAd.startWithAppId(app, Constants.TURBO_APPID);
        // Waits for both the stored app id and at least one device report, so the config and the
        // report are both in place before the test continues.
        waitFor(() -> turboPrefs.contains(DeviceUtils.turboAppid) && !server.reports.isEmpty());
    }

    /** Loads the interstitial; on show, the unit id it was made with, else the error. */
    private String showInterstitial(MKInterstitialAd ad) {
        ad.setAdListener(new InterstitialAdListener(ad, activity()) {
            public void onInterstitialAdShow(MKAdInfo info) {
                events.add(info.getPlacementId());
            }

            public void onInterstitialAdLoadFail(MKError error, String placement) {
                events.add(error.getDesc());
            }

            public void onInterstitialAdError(MKError error, String placement) {
                events.add("error");
            }
        });
        // Calling load is enough, because the adapter shows the ad as soon as it loads; the first
        // recorded event, a shown id or an error description, is returned and removed.
        ad.load();
        waitFor(() -> !events.isEmpty());
        return events.remove(0);
    }

    @Test
    public void startWithAppIdTakesTheServersConfigAndReportsTheDevice() {
        start();
        assertEquals("a87268", Global.appid);
        assertEquals("k87268", Global.appKey);
        // The config's rd is the server's own address, so later requests go back to the same
        // server.
        assertEquals(server.address(), DeviceUtils.domain);
        assertEquals(server.address(), turboPrefs.getString(DeviceUtils.turboRd, null));
        // The stored placement JSON maps placement names to unit ids; here the interstitial name
        // maps to 28726801.
        assertEquals("28726801", JsonParser.parseString(turboPrefs.getString(DeviceUtils.turboPlacement, null))
                .getAsJsonObject().get("YOUR_INTERSTITIAL_PLACEMENT_ID").getAsString());
        String report = server.reports.get(0);
        // The report is also the assertion message, so a failure prints the whole body.
        assertTrue(report, report.contains("\"appPackage\":\"com.lorlelio.app\"") && report.contains("\"appVersionName\":\"1.2.316\""));
        // the network is started: a known placement loads and shows with its unit id
        assertEquals("28726801", showInterstitial(TurboAd.createInterstitialAd(activity(), "YOUR_INTERSTITIAL_PLACEMENT_ID")));
        // An unknown name is expected to give the library's "placement id is empty" load error
        // rather than an exception.
        assertEquals("placement id is empty", showInterstitial(TurboAd.createInterstitialAd(activity(), "unknown")));
    }

    @Test
    public void cachedConfigStaysWhenTheServerIsDown() {
        start();
        server.stop();
        Global.appid = null;
        // The asserts run right after this call with the server stopped, so the app id and domain
        // must come back from the prefs at once.
        TurboAd.startWithAppId(app, Constants.TURBO_APPID);
        assertEquals("a87268", Global.appid);
        assertEquals(server.address(), DeviceUtils.domain);
        // The failed refresh is expected to be logged as initError while the cached values survive
        // it.
        waitFor(() -> logged("TurboAd", "initError"));
        assertEquals("a87268", Global.appid);
    }

    @Test
    public void responseWithoutKeyChangesNothing() {
        // A config answer without a key is expected to be rejected as a whole, so nothing reaches
        // Global or the prefs.
        server.apps.add("nokey", JsonParser.parseString("{\"aid\":\"a1\",\"data\":{\"p\":\"u1\"}}"));
        TurboAd.startWithAppId(app, "nokey");
        waitFor(() -> logged("TurboAd", "initError"));
        assertNull(Global.appid);
        assertNull(Global.placement);
        assertFalse(turboPrefs.contains(DeviceUtils.turboAppid));
    }

    @Test
    public void initStartsTheNetworkAndRequestsUseTheIdAsGiven() {
        TurboAd.init(app, "a1", "c1");
        // The id u1 is used directly as the unit id, so the shown ad reports u1.
        assertEquals("u1", showInterstitial(TurboAd.interstitialAdRequest(activity(), "u1")));
    }

    @Test
    public void rewardAdsKeepTheUserAndReward() {
        start();
        MKRewardAd byPlacement = TurboAd.createRewardAd(activity(), "YOUR_REWARD_PLACEMENT_ID", "user7", "data7");
        // The user and the custom data are expected in the prefs under userId and userData as soon
        // as the ad is created.
        assertEquals("user7", turboPrefs.getString("userId", null));
        assertEquals("data7", turboPrefs.getString("userData", null));
        assertEquals("48726801", reward(byPlacement));

        assertEquals("r9", reward(TurboAd.rewardAdRequest(activity(), "r9", "u", "d")));
        // The request variant is also expected to set the static MKRewardAd.userId.
        assertEquals("u", MKRewardAd.userId);
    }

    private String reward(MKRewardAd ad) {
        Activity activity = activity();
        ad.setAdListener(new RewardAdListener() {
            public void onRewardAdLoadSuccess(String placement) {
                // Showing from the load callback lets a reward event follow; its placement id is
                // what reward returns.
                ad.show(activity);
            }

            public void onRewardSuccess(MKAdInfo info) {
                events.add(info.getPlacementId());
            }

            public void onRewardAdLoadError(MKError error, String placement) {
                events.add(error.getDesc());
            }

            public void onRewardedVideoAdFailed(AdError error) {
            }
        });
        ad.load();
        waitFor(() -> !events.isEmpty());
        return events.remove(0);
    }

    /**
     * Records only no-ad errors and shows, so events stays empty if the splash never loads.
     */
    private final ATSplashAdListener splashListener = new ATSplashAdListener() {
        public void onAdLoaded(boolean isTimeout) {
        }

        public void onNoAdError(AdError adError) {
            events.add(adError.getDesc());
        }

        public void onAdShow(ATAdInfo adInfo) {
            events.add("show " + adInfo.getPlacementId());
        }

        public void onAdDismiss(ATAdInfo adInfo) {
        }
    };

    @Test
    public void splashHookShowsTheSplashOncePerMark() {
        start();
        // The activity is only built, not set up; the mark is expected to fire later, when a
        // SplashActivity is set up.
        TurboAd.createSplashAd(Robolectric.buildActivity(SplashActivity.class).get(), "splash", splashListener);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !events.isEmpty());
        assertEquals("[show 18726801]", events.toString());
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> true);
        // A second SplashActivity start is expected to show nothing, since the first show used up
        // the mark.
        assertEquals(1, events.size());
    }

    @Test
    public void splashHookIsNotRegisteredForAnActivity() {
        // Starting with an activity as the context, rather than app, is expected to leave the hook
        // unregistered, so no splash event arrives.
        TurboAd.startWithAppId(activity(), Constants.TURBO_APPID);
        waitFor(() -> turboPrefs.contains(DeviceUtils.turboAppid));
        TurboAd.splashAdRequest(Robolectric.buildActivity(SplashActivity.class).get(), "s1", splashListener);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> true);
        assertTrue(events.isEmpty());
    }

    @Test
    public void nativeAdLoadsAndReportsImpressionAndClose() {
        start();
        Activity activity = activity();
        MKNative[] holder = new MKNative[1];
        holder[0] = TurboAd.createNativeAd(activity, "native", new NativeAdLoadListener() {
            public void onNativeLoaded(String placement) {
                events.add("loaded " + placement);
            }

            public void onNativeError(MKError error, String placement) {
                events.add(error.getDesc());
            }
        });
        holder[0].makeAdRequest();
        waitFor(() -> !events.isEmpty());
        // The load reports the name "native", since the load listener reads
        // Global.nativePlacementId, which is expected to hold the placement name here.
        assertEquals("loaded native", events.remove(0));
        assertTrue(holder[0].checkAdStatus().isReady());

        NativeAd nativeAd = holder[0].getNativeAd();
        MKNativeAdView view = new MKNativeAdView(activity);
        // The view is rendered and prepared before the listeners are set; the impression is
        // expected to arrive afterwards, through waitFor.
        nativeAd.renderAdContainer(view, null);
        nativeAd.prepare(view, null);
        nativeAd.setNativeEventListener(new NativeAdListener() {
            public void onNativeADExposed(MKAdInfo info) {
                events.add("exposed " + info.getPlacementId());
            }

            public void onNativeADClicked(MKAdInfo info) {
            }
        });
        nativeAd.setDislikeCallbackListener(new MkNativeDislikeListener() {
            public void onAdClose(MKAdInfo info) {
                events.add("closed");
            }
        });
        waitFor(() -> !events.isEmpty());
        // Clicking the view's first child is expected to act as the close button, adding "closed"
        // after the impression.
        view.getChildAt(0).performClick();
        // The impression carries the unit id although the load reported the name, because MKAdInfo
        // reads the library's ad info.
        assertEquals("[exposed 38726801, closed]", events.toString());
    }
}
