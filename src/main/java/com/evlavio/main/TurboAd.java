/*
 * Static front end over the ATSDK ad library. startWithAppId restores a cached ad configuration
 * from the "turbo_init" preferences and starts ATSDK at once if a cached platform id exists. It
 * then asks the server for a fresh configuration, which saveData stores and applies. It also fills
 * the PhoneInfo singleton with device and package details and posts them through trans. The
 * create*Ad factories turn a caller's placement name into an ad unit id using the JSON held in
 * Global.placement, while the *AdRequest factories pass the id through unchanged. Shared state
 * lives in static Global fields, so startWithAppId has to run before the create*Ad methods can
 * resolve any id.
 */
package com.evlavio.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.splashad.api.ATSplashAdListener;
import com.evlavio.main.tn.MKBannerView;
import com.evlavio.main.tn.MKInterstitialAd;
import com.evlavio.main.tn.MKNative;
import com.evlavio.main.tn.MKRewardAd;
import com.evlavio.main.tn.MKSplashAd;
import com.evlavio.main.tn.SplashInterstitialParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TurboAd {
    private static RequestUtils httpClient = new RequestUtils();

    /**
     * 初始化SDK
     *
     * @param context  上下文对象
     * @param appId    应用ID
     * @param clientId 客户端ID
     */
    public static void init(Context context, String appId, String clientId) {
        // Starts ATSDK directly with the caller's credentials and skips the cached and
        // server-fetched configuration that startWithAppId uses; only Global.aid is recorded.
        Global.aid = appId;
        ATSDK.init(context, appId, clientId);
        ATSDK.start();
    }

    /**
     * 根据应用ID启动SDK
     *
     * @param context 上下文对象
     * @param appId   应用ID
     */
    public static void startWithAppId(final Context context, final String appId) {
        CacheUtil.init(context);
        // 获取SharedPreferences对象
        final SharedPreferences sharedPreferences = context.getSharedPreferences("turbo_init", Context.MODE_PRIVATE);
        // Global.aid keeps the id the caller passed. Global.appid, appKey and placement come from
        // the server reply stored earlier by saveData, so on a first launch all of them are null.
        Global.aid = appId;
        // 从SharedPreferences中获取appid
        Global.appid = sharedPreferences.getString(DeviceUtils.turboAppid, null);
        // 从SharedPreferences中获取appKey
        Global.appKey = sharedPreferences.getString(DeviceUtils.turboAppKey, null);
        // 从SharedPreferences中获取placement
        Global.placement = sharedPreferences.getString(DeviceUtils.turboPlacement, null);
        // The cached "rd" value restores DeviceUtils.domain. When a cached platform id exists,
        // ATSDK starts from it right away, so ads can load before the network reply, and saveData
        // later initialises ATSDK again with the fresh values.
        DeviceUtils.domain = sharedPreferences.getString(DeviceUtils.turboRd, null);

        // 如果appid不为空
        if (Global.appid != null) {
            // 初始化广告SDK
            ATSDK.init(context, Global.appid, Global.appKey);
            // 启动广告SDK
            ATSDK.start();
        }
        // 发送网络请求初始化广告SDK
        new RequestUtils().fetchDataAsync(DeviceUtils.getInitSdkParams() + appId, new RequestUtils.MySDKCallback() {
            @Override
            public void onSuccess(String result) {
                // Any parse or missing-field error from saveData is caught here and only logged,
                // so the cached values stay in place.
                try {
                    TurboLog.i("initSuccess");
                    // 保存数据
                    saveData(result, sharedPreferences, context);
                } catch (Exception e) {
                    TurboLog.e("initError");
                }
            }


            @Override
            public void onFailure(Exception e) {
                // On a network failure the cached configuration, if there is one, stays the only
                // configuration for this run.
                TurboLog.e("initError");
            }
        });

        // 设置设备品牌
        PhoneInfo.getInstance().setDeviceBrand(SystemManager.getDeviceBrand());
        // 设置设备CPU信息
        PhoneInfo.getInstance().setDeviceCpu(SystemManager.getDeviceCpuAbi());
        // 设置设备ID
        PhoneInfo.getInstance().setDeviceId(DeviceUtils.getDeviceID(context));
        // 设置系统语言
        PhoneInfo.getInstance().setSystemLanguage(SystemManager.getSystemLanguage());
        // 设置系统型号
        PhoneInfo.getInstance().setSystemModel(SystemManager.getSystemModel());
        // 设置系统版本
        PhoneInfo.getInstance().setSystemVersion(SystemManager.getSystemVersion());

        // The caller's app id is what trans later sends under the "appid" key.
        PhoneInfo.getInstance().setAppid(appId);
        // 设置应用信息
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        // All three lookups run before any PhoneInfo setter, so a NameNotFoundException leaves
        // every app field unset rather than partly filled.
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence applicationLabel = pm.getApplicationLabel(ai);
            // 设置应用名称
            PhoneInfo.getInstance().setAppName(applicationLabel.toString());
            // 设置应用包名
            PhoneInfo.getInstance().setAppPackage(packageInfo.packageName);
            // 设置应用版本号
            PhoneInfo.getInstance().setAppVersionCode(packageInfo.versionCode + "");
            // 设置应用版本名称
            PhoneInfo.getInstance().setAppVersionName(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed and startup continues.
            e.printStackTrace();
        }

        // The lifecycle hook for the splash interstitial needs an Application, so it is not
        // registered when startWithAppId gets an Activity or any other context.
        if (context instanceof Application) {
            applicationCallback((Application) context);
        }

        // This runs last so the map from trans already holds the device and package details set
        // above; sdkVersion is not set in this method, so it carries whatever PhoneInfo already
        // holds.
        BaseFunction.post(DeviceUtils.getInitSdkRequest(), trans());
    }

    /**
     * Builds a new map on each call from the current PhoneInfo values, under fixed key names, and
     * reads no other state.
     */
    public static Map<String, Object> trans() {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("deviceBrand", PhoneInfo.getInstance().getDeviceBrand());
        deviceInfo.put("systemModel", PhoneInfo.getInstance().getSystemModel());
        deviceInfo.put("systemLanguage", PhoneInfo.getInstance().getSystemLanguage());
        deviceInfo.put("systemVersion", PhoneInfo.getInstance().getSystemVersion());
        deviceInfo.put("deviceCpu", PhoneInfo.getInstance().getDeviceCpu());
        deviceInfo.put("sdkVersion", PhoneInfo.getInstance().getSdkVersion());
        deviceInfo.put("appVersionCode", PhoneInfo.getInstance().getAppVersionCode());
        deviceInfo.put("appVersionName", PhoneInfo.getInstance().getAppVersionName());
        deviceInfo.put("appName", PhoneInfo.getInstance().getAppName());
        deviceInfo.put("appPackage", PhoneInfo.getInstance().getAppPackage());
        deviceInfo.put("deviceId", PhoneInfo.getInstance().getDeviceId());
        deviceInfo.put("appid", PhoneInfo.getInstance().getAppid());

        return deviceInfo;
    }


    /**
     * Expects a JSON object with string fields "aid", "rd" and "key" and an object "data" that
     * maps placement names to ad unit ids. All four are read into the editor first, so a missing
     * field throws JSONException before Global, DeviceUtils.domain or ATSDK change and before
     * anything is committed. "data" is kept as JSON text, which the create*Ad methods parse again
     * on each call.
     */
    public static void saveData(String result, SharedPreferences sharedPreferences, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // 获取SharedPreferences的编辑器
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 将appid存储到SharedPreferences中
        editor.putString(DeviceUtils.turboAppid, jsonObject.getString("aid"));
        editor.putString(DeviceUtils.turboRd, jsonObject.getString("rd"));
        // 将appKey存储到SharedPreferences中
        editor.putString(DeviceUtils.turboAppKey, jsonObject.getString("key"));
        // 将placement存储到SharedPreferences中
        editor.putString(DeviceUtils.turboPlacement, jsonObject.getJSONObject("data").toString());
        // 将Global中的appid设置为appid
        Global.appid = jsonObject.getString("aid");
        // 将Global中的appKey设置为appKey
        Global.appKey = jsonObject.getString("key");
        // 将Global中的placement设置为placement
        Global.placement = jsonObject.getJSONObject("data").toString();
        // ATSDK is restarted with the new credentials before commit, which writes synchronously
        // and comes last.
        DeviceUtils.domain = jsonObject.getString("rd");
        // 初始化广告SDK
        ATSDK.init(context, Global.appid, Global.appKey);
        // 启动广告SDK
        ATSDK.start();
        // 提交保存到SharedPreferences中的数据
        editor.commit();
    }

    /**
     * 创建闪屏广告对象
     *
     * @param activity             活动对象
     * @param placement            广告位
     * @param atSplashAdListener   广告监听器
     * @return MKSplashAd          闪屏广告对象
     */
    public static MKSplashAd createSplashAd(Activity activity, String placement, ATSplashAdListener atSplashAdListener) {
        // Example: if Global.placement is {"home":"u1"}, the placement "home" resolves to "u1". An
        // unknown name makes getString throw JSONException, which is printed and leaves the id
        // empty, and a null Global.placement (no config yet) also leaves it empty.
        String adUnitId = "";
        // The activity is stored globally before the lookup, so it is kept even when the lookup
        // fails.
        Global.splashInterstitialActivity = activity;
        try {
            // 将传入的placement赋值给全局变量splashPlacementId
            Global.splashPlacementId = placement;
            // 获取全局变量中的placement
            String globalPlacement = Global.placement;
            if (globalPlacement != null) {
                // 将全局变量中的placement转换为JSONObject对象
                JSONObject jsonObject = new JSONObject(globalPlacement);
                // 根据splashPlacementId从jsonObject中获取对应的adUnitId
                adUnitId = jsonObject.getString(placement);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Global.splashPlacementId holds the placement name, while the ad object gets the resolved
        // unit id.
        return new MKSplashAd(activity, adUnitId, atSplashAdListener);
    }

    /**
     * 创建插屏广告
     *
     * @param activity  活动对象
     * @param placement 广告位
     * @return MKInterstitialAd 对象
     */
    public static MKInterstitialAd createInterstitialAd(Activity activity, String placement) {
        // Uses the same lookup as createSplashAd: the unit id comes from the placement JSON and
        // stays empty when the config is missing or lacks the name.
        String adUnitId = "";
        try {
            // Global stores the caller's placement name, not the resolved id.
            Global.interstitialPlacementId = placement;
            String globalPlacement = Global.placement;
            if (globalPlacement != null) {
                JSONObject jsonObject = new JSONObject(globalPlacement);
                adUnitId = jsonObject.getString(placement);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new MKInterstitialAd(activity, adUnitId);
    }

    /**
     * 创建原生广告
     *
     * @param activity                活动对象
     * @param placement               广告位
     * @param atNativeNetworkListener 广告监听器
     * @return MKNative 原生广告对象
     */
    public static MKNative createNativeAd(Activity activity, String placement, ATNativeNetworkListener atNativeNetworkListener) {
        // 定义一个空的adUnitId
        String adUnitId = "";
        // Uses the same name-to-id lookup and the same empty fallback as the other create methods.
        try {
            // 设置广告位id
            Global.nativePlacementId = placement;
            // 获取广告位配置
            String globalPlacement = Global.placement;
            // 判断广告位配置是否为空
            if (globalPlacement != null) {
                // 将广告位配置转换为JSONObject
                JSONObject jsonObject = new JSONObject(globalPlacement);
                // 获取广告位id的配置
                adUnitId = jsonObject.getString(placement);
            }
        } catch (JSONException e) {
            // 打印异常信息
            e.printStackTrace();
        }
        // 创建MKNative对象
        return new MKNative(activity, adUnitId, atNativeNetworkListener);
    }

    /**
     * 创建横幅广告
     *
     * @param activity  活动
     * @param placement 广告位
     * @return MKBannerView 横幅广告
     */
    public static MKBannerView createBannerAd(Activity activity, String placement) {
        String adUnitId = "";
        try {
            Global.bannerPlacementId = placement;
            String globalPlacement = Global.placement;
            if (globalPlacement != null) {
                JSONObject jsonObject = new JSONObject(globalPlacement);
                adUnitId = jsonObject.getString(placement);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other factories, the banner gets its id after construction through
        // setPlacementId.
        MKBannerView bannerView = new MKBannerView(activity);
        bannerView.setPlacementId(adUnitId);
        return bannerView;
    }

    /**
     * Resolves the unit id like the other create methods, then attaches the user id and custom
     * data in three places. They go into static fields on MKRewardAd, where the latest call's
     * values replace earlier ones; into the cache under "userId" and "userData"; and into the
     * local-extra map, which here also carries anythink_reward_fallback set to 1.
     */
    public static MKRewardAd createRewardAd(Activity rewardInterstitialActivity, String placement, String userId, String customData) {
        Global.rewardInterstitialActivity = rewardInterstitialActivity;
        String adUnitId = "";
        try {
            Global.rewardPlacementId = placement;
            String globalPlacement = Global.placement;
            if (globalPlacement != null) {
                JSONObject jsonObject = new JSONObject(globalPlacement);
                adUnitId = jsonObject.getString(placement);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MKRewardAd rewardAd = new MKRewardAd(rewardInterstitialActivity, adUnitId);
        MKRewardAd.userId = userId;
        CacheUtil.putString("userId", userId);
        CacheUtil.putString("userData", customData);
        MKRewardAd.customData = customData;
        Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("user_id", userId);
        localExtra.put("user_custom_data", customData);
        localExtra.put("anythink_reward_fallback", 1);
        rewardAd.setLocalExtra(localExtra);
        return rewardAd;
    }


    /**
     * 请求开屏广告
     *
     * @param splashInterstitialActivity 开屏广告关联的Activity
     * @param placementId                开屏广告位ID
     * @param atSplashAdListener         开屏广告监听器
     * @return MKSplashAd 开屏广告实例
     */
    public static MKSplashAd splashAdRequest(Activity splashInterstitialActivity, String placementId, ATSplashAdListener atSplashAdListener) {
        // Uses placementId as the final ad unit id, with no lookup in Global.placement, so it does
        // not depend on the server configuration.
        Global.splashPlacementId = placementId;
        return new MKSplashAd(splashInterstitialActivity, placementId, atSplashAdListener);
    }

    /**
     * 请求插屏广告
     *
     * @param activity    广告所在的Activity
     * @param placementId 广告的占位符ID
     * @return MKInterstitialAd 广告对象
     */
    public static MKInterstitialAd interstitialAdRequest(Activity activity, String placementId) {
        // Passes the id straight through, as splashAdRequest does.
        Global.interstitialPlacementId = placementId;
        return new MKInterstitialAd(activity, placementId);
    }

    /**
     * 请求原生广告请求
     *
     * @param activity                广播的活动
     * @param placementId             广告位ID
     * @param atNativeNetworkListener 广告监听器
     * @return MKNative 广告对象
     */
    public static MKNative nativeAdRequest(Activity activity, String placementId, ATNativeNetworkListener atNativeNetworkListener) {
        // Passes the id straight through, with no placement lookup.
        Global.nativePlacementId = placementId;
        return new MKNative(activity, placementId, atNativeNetworkListener);
    }

    /**
     * 请求横幅广告
     *
     * @param activity    广告请求的活动
     * @param placementId 广告位ID
     * @return MKBannerView 横幅广告视图
     */
    public static MKBannerView bannerAdRequest(Activity activity, String placementId) {
        // Passes the id straight through and sets it after construction, as createBannerAd does.
        Global.bannerPlacementId = placementId;
        MKBannerView bannerView = new MKBannerView(activity);
        bannerView.setPlacementId(placementId);
        return bannerView;
    }

    /**
     * 请求激励广告
     *
     * @param rewardInterstitialActivity 激励广告所在的Activity
     * @param placementId                广告位ID
     * @param userId                     用户ID
     * @param customData                 自定义数据
     * @return MKRewardAd 激励广告对象
     */
    public static MKRewardAd rewardAdRequest(Activity rewardInterstitialActivity, String placementId, String userId, String customData) {
        Global.rewardInterstitialActivity = rewardInterstitialActivity;
        Global.rewardPlacementId = placementId;
        MKRewardAd rewardAd = new MKRewardAd(rewardInterstitialActivity, placementId);
        MKRewardAd.userId = userId;
        MKRewardAd.customData = customData;
        // Unlike createRewardAd, this path writes nothing to the cache and adds no
        // anythink_reward_fallback entry.
        Map<String, Object> localExtra = new HashMap<String, Object>();
        localExtra.put("user_id", userId);
        localExtra.put("user_custom_data", customData);
        rewardAd.setLocalExtra(localExtra);
        return rewardAd;
    }

    /**
     * 应用程序回调接口
     *
     * @param application 应用程序实例
     */
    private static void applicationCallback(Application application) {
        // Only the started callback does any work; the others are left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // splashMark is cleared before loadIn, so one setting of the flag leads to at most
                // one load, even if a matching activity starts again.
                if (activity.getLocalClassName().contains(SplashInterstitialParams.activityName)
                        && SplashInterstitialParams.splashMark) {
                    SplashInterstitialParams.splashMark = false;
                    SplashInterstitialParams.loadIn(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
