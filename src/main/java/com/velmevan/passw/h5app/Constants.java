/*
 * Fixed web addresses, ad platform ids and the preference key used across the app; AGREE_AGREEMENT
 * is the key App.onCreate reads to decide whether to start the ad SDK and web engine.
 */
package com.velmevan.passw.h5app;

public interface Constants {
    String WEB_URL = "https://h5.shop.example/#/";

    // 隐私政策URL
    String PRIVACY_POLICY = "http://h5.shop.example/#/pages/public/richtext?id=2";
    // 用户协议URL
    String USER_AGREEMENT = "http://h5.shop.example/#/pages/public/richtext?id=1";
    String TURBO_APPID = "87268";

    // 启动页广告位ID
    String SPLASH_AD_ID = "18726801";
    // 插页广告位ID
    String INTERSTITIAL_AD_ID = "28726801";

    // 激励视频广告位ID
    String REWARD_AD_ID = "48726801";

    // 是否已同意协议的存储键
    String AGREE_AGREEMENT = "agree_agreement";


}
