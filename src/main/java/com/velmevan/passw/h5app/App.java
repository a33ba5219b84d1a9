/*
 * Application entry point. Once the user has agreed to the agreement, it starts the Turbo ad
 * wrapper, configures and initialises the X5 web engine, and builds a shared WebView kept in the
 * instance field.
 */
package com.velmevan.passw.h5app;

import android.app.Application;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    public WebView webView;
    public static App instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TurboLog.isEnableLog = true;

        CacheUtil.init(this);

        // The stored flag defaults to false, so until agreement is recorded neither the ads nor
        // the web engine are started here.
        boolean agreeAgreement = CacheUtil.get(Constants.AGREE_AGREEMENT, false);
        if (agreeAgreement){
            lazyLoad();
        }
    }

    public void lazyLoad(){
        TurboAd.startWithAppId(this, Constants.TURBO_APPID);
        Map<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("sss","isX5内核="+isX5);
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }
        });
        // The WebView is built right after initX5Environment returns, not inside
        // onViewInitFinished, so it does not wait for the engine result.
        createWebView();
    }

    public WebView createWebView() {
        // It uses the application context, and each call replaces the previous webView field.
        webView = new WebView(getApplicationContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(false);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);
        return webView;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
