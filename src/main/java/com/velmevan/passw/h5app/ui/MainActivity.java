/*
 * Hosts the H5 shop page in a shared WebView and exposes native features to it. loadWeb attaches
 * jsInterface under the name android, so page script can open links, request interstitial and
 * reward ads, start QR scanning and save images. Results flow back through WebViewExt.loadJsFun
 * calls such as scanResult and onRewardSuccess. Camera and storage work is split between a
 * permission request and onRequestPermissionsResult, and downImageBase64 or downImagePath holds
 * the pending image data between the two. An update check runs on a background thread at creation,
 * and the activity destroys the shared WebView when it is destroyed.
 */
package com.velmevan.passw.h5app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.mtjsoft.barcodescanning.ScanningManager;
import cn.mtjsoft.barcodescanning.config.Config;
import cn.mtjsoft.barcodescanning.interfaces.AlbumOnClickListener;
import cn.mtjsoft.barcodescanning.interfaces.CallBackFileUri;
import cn.mtjsoft.barcodescanning.interfaces.ScanResultListener;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evlavio.main.RequestUtils;
import com.evlavio.main.TurboAd;
import com.evlavio.main.TurboLog;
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
import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.DownloadImageTask;
import com.velmevan.passw.h5app.GlideEngine;
import com.velmevan.passw.h5app.ImageUtils;
import com.velmevan.passw.h5app.R;
import com.velmevan.passw.h5app.ext.WebViewExt;
import com.velmevan.passw.h5app.update.AppSizeUtils;
import com.velmevan.passw.h5app.update.AppUtils;
import com.velmevan.passw.h5app.update.DataBean;
import com.velmevan.passw.h5app.update.UpdateInfoBean;
import com.velmevan.passw.h5app.update.WmNewVersionDialog;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Pending file-chooser callback from the page. onShowFileChooser sets it, and openGallery's
     * result or cancel handler answers and clears it.
     */
    private ValueCallback<Uri[]> fileReceiveValue;
    /**
     * Request codes route each permission result in onRequestPermissionsResult: 100 opens the
     * gallery, 101 finishes a pending image save or download, and 102 starts the scanner.
     */
    private final static int READ_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int SCANN_REQUEST_CODE = 102;
    private static final int PICK_IMAGE_REQUEST_CODE = 1;
    /**
     * Image address waiting for storage permission, set by downImage; it is used only when
     * downImageBase64 is null.
     */
    private String downImagePath = "";
    /**
     * Base64 image waiting for storage permission from the page. It is cleared after saving, and
     * downImage also clears it so that a later grant takes the address path instead.
     */
    private String downImageBase64 = null;
    private MKInterstitialAd mkInterstitialAd;
    private MKRewardAd mkRewardAd;
    private MKNativeAdView mkNativeView = null;
    private MKNativeAdView mkNativeView2 = null;
    MKNative mkNative = null;
    private LinearLayout rlContainer;

    private Object jsInterface = new Object() {
        // 浏览器打开链接
        @JavascriptInterface
        public void browse(String href) {
            try {
                // Any failure, such as an unparseable href or no app able to view it, lands in the
                // catch and shows a toast.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(href));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "url地址异常", Toast.LENGTH_SHORT).show();
            }
        }

        //加载插屏
        @JavascriptInterface
        public void showInterstitialAd() {
            Toast.makeText(MainActivity.this, "showInterstitialAd", Toast.LENGTH_SHORT).show();
            loadInterstitial();
        }

        //加载激励视频
        @JavascriptInterface
        public void showRewardAd(String scene, String taskId) {
            // Three overloads let the page pass two, one or no arguments; the shorter loadReward
            // forms fill in fixed scene and user-data values.
            Toast.makeText(MainActivity.this, "showRewardAd", Toast.LENGTH_SHORT).show();
            loadReward(scene, taskId);
        }
        //加载激励视频
        @JavascriptInterface
        public void showRewardAd(String scene) {
            Toast.makeText(MainActivity.this, "showRewardAd", Toast.LENGTH_SHORT).show();
            loadReward(scene);
        }

        @JavascriptInterface
        public void showRewardAd() {
            Toast.makeText(MainActivity.this, "showRewardAd", Toast.LENGTH_SHORT).show();
            loadReward();
        }
        //加载扫码
        @JavascriptInterface
        public void scannQRCode() {
            // Only asks for the permissions; the scanner opens later from
            // onRequestPermissionsResult under SCANN_REQUEST_CODE, once the user answers.
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(MainActivity.this, permissions, SCANN_REQUEST_CODE);
        }

        //保存图片
        @JavascriptInterface
        public void downloadImage(String base64Image) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有WRITE_EXTERNAL_STORAGE权限，记下图片并请求授权
                downImageBase64 = base64Image;
                // The image is stored before asking because the grant arrives later in
                // onRequestPermissionsResult, which saves downImageBase64 and then clears it.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            } else {
                // 如果已经有权限，则执行保存图片的逻辑
                if (TextUtils.isEmpty(base64Image)) {
                    Toast.makeText(MainActivity.this, "图片参数为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The boolean from saveBase64ToPictures picks the toast text.
                boolean success = ImageUtils.INSTANCE.saveBase64ToPictures(MainActivity.this, base64Image);
                Toast.makeText(MainActivity.this, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rlContainer = findViewById(R.id.rlContainer);

        ImmersionBar.with(this).statusBarDarkFont(true)
                .init();
        // The page starts loading before the update check, which runs on its own thread and does
        // not block it.
        loadWeb();
        checkUpdate();
    }

    /**
     * Creates a native ad for the placement and requests it. The load callback reads the mkNative
     * field, so it renders whatever ad object the field holds when loading finishes.
     */
    private void loadNative(String placementId, MKNativeAdView adContainer) {
        mkNative = TurboAd.createNativeAd(this, placementId, new NativeAdLoadListener() {
            @Override
            public void onNativeLoaded(String s) {
                TurboLog.i("onNativeAdLoad  广告成功加载---" + s);
                showNativeAd(mkNative, adContainer);

            }

            @Override
            public void onNativeError(MKError mkError, String s) {
                TurboLog.e("onNativeError 广告加载失败---" + mkError);
                TurboLog.e("onNativeError 广告加载失败---" + s);

            }
        });

        if (mkNative != null) {
            //请求广告
            mkNative.makeAdRequest();
        }
    }

    /**
     * Renders only a ready ad into the container and wires the exposure, click and close
     * listeners. A null ad object or one that is not ready returns without touching the view.
     */
    private void showNativeAd(MKNative mkNative, MKNativeAdView adContainer) {
        if (mkNative == null) {
            return;
        }
        boolean isReady = mkNative.checkAdStatus().isReady();
        if (!isReady) {
            return;
        }
        NativeAd nativeAd = mkNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.renderAdContainer(adContainer, null);
            nativeAd.prepare(adContainer, null);
            nativeAd.setNativeEventListener(new NativeAdListener() {
                @Override
                public void onNativeADExposed(MKAdInfo mkAdInfo) {
                    TurboLog.d("onNativeADExposed 广告曝光---" + mkAdInfo.getPlacementId());
                }

                @Override
                public void onNativeADClicked(MKAdInfo mkAdInfo) {
                    TurboLog.d("onNativeADClicked 广告点击---" + mkAdInfo.getPlacementId());
                }
            });

            // Closing the ad asks the same native object for a new ad; mkNative here is the
            // parameter, not the field.
            nativeAd.setDislikeCallbackListener(new MkNativeDislikeListener() {
                @Override
                public void onAdClose(MKAdInfo mkAdInfo) {
                    TurboLog.d("onNativeADClicked 广告被关闭---");

                    if (mkNative != null) {
                        //调用加载广告方法
                        mkNative.makeAdRequest();
                    }
                }
            });
        }
    }

    private void loadWeb() {
        // Start time for the load-duration log in onPageFinished.
        long startTime = System.currentTimeMillis();
        // Reuses the WebView held by App when there is one; otherwise it asks App to create one.
        WebView webView = App.instance.webView;
        if (webView == null) {
            webView = App.instance.createWebView();
        }

        // The interface is registered before any URL is loaded, so the page's script can find the
        // android object.
        webView.addJavascriptInterface(jsInterface, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("js_log", consoleMessage != null ? consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId() : "");

                // After logging under js_log, returning true marks the console message as handled.
                return true;
            }

            // The stored callback must be answered once, with URIs or null; openGallery's handlers
            // do this and clear the field.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 将回调接口保存到全局变量中
                fileReceiveValue = filePathCallback;
                // 打开相册
                openGallery();
                // 表示已处理该消息
                return true;
            }

            // Shows the page's alert natively. The dialog cannot be cancelled, so the button is
            // the only path to result.confirm(), which lets the page's alert call return.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setNeutralButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (result != null) {
                        result.confirm();
                    }
                });
                builder.setCancelable(false);
                builder.show();
                return true;
            }
        });

        //设置一个WebViewClient，用于处理WebView的各种事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 当网页加载失败时，显示错误页面
                if (view != null) {
                    // On a load error, the page body is replaced with the text 404.
                    view.loadUrl("javascript:" + "document.body.innerHTML='404'");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                long endTime = System.currentTimeMillis();
                TurboLog.e("耗时=" + (endTime - startTime));

            }
        });
        // A long press on the page asks for camera and storage permissions, and the result handler
        // opens the scanner once all are granted. Returning false leaves the press unconsumed.
        webView.setOnLongClickListener(v -> {

            //如果用户没有获得存储、摄像头权限。将弹出框请求让用户同意
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(MainActivity.this, permissions, SCANN_REQUEST_CODE);
            return false;
        });
        // Added to the container and sized to fill it before the URL is loaded.
        rlContainer.addView(webView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.loadUrl("https://h5.shop.example/#/");

    }

    /***
     * 加载插屏广告
     */
    private void loadInterstitial() {
        //创建插屏广告对象，并传入参数
        if (mkInterstitialAd == null) {
            // Created once and kept; later calls reuse the same object and only call load again.
            mkInterstitialAd = TurboAd.createInterstitialAd(MainActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            mkInterstitialAd.setAdListener(new InterstitialCallback(mkInterstitialAd, MainActivity.this));
        }
        //请求广告
        mkInterstitialAd.load();
    }

    /**
     * Ad listener that keeps the ad and the activity it was built with. Load failures show the
     * error description in a toast; other failures are only logged.
     */
    private class InterstitialCallback extends InterstitialAdListener {

        private MKInterstitialAd interstitialAd;
        private Activity activity;

        public InterstitialCallback(MKInterstitialAd interstitialAd, Activity activity) {
            super(interstitialAd, activity);
            this.interstitialAd = interstitialAd;
            this.activity = activity;
        }

        @Override
        public void onInterstitialAdShow(MKAdInfo mkAdInfo) {
            TurboLog.e("onInterstitialAdShow");
        }

        @Override
        public void onInterstitialAdLoadFail(@NonNull MKError mkError, String s) {
            Toast.makeText(activity, mkError != null ? mkError.getDesc() : "", Toast.LENGTH_SHORT).show();
            TurboLog.e(mkError != null ? mkError.getDesc() : "");
        }

        @Override
        public void onInterstitialAdError(@NonNull MKError mkError, String s) {
            TurboLog.e(mkError != null ? mkError.getDesc() : "");
        }
    }

    /***
     * 加载激励广告
     */
    private void loadReward(String scene, String taskId) {
        //创建激励广告对象，并传入参数
        mkRewardAd = TurboAd.createRewardAd(MainActivity.this, "YOUR_REWARD_PLACEMENT_ID", scene, taskId);
        // Each call makes a new reward ad that replaces mkRewardAd. All of them share
        // rewardAdCallback, which shows whichever ad the field holds when a load succeeds.
        mkRewardAd.setAdListener(rewardAdCallback);
        //请求广告
        mkRewardAd.load();
    }

    /***
     * 加载激励广告
     */
    private void loadReward(String scene) {
        // Fixed user data fills in the second argument when the page passes only a scene.
        loadReward(scene, "userData_test_01");
    }

    /***
     * 加载激励广告
     */
    private void loadReward() {
        loadReward("test_01", "userData_test_01");
    }

    /**
     * Shared by every reward ad; it reports results to the page by calling the page's global
     * functions through WebViewExt.
     */
    private RewardAdListener rewardAdCallback = new RewardAdListener() {
        @Override
        public void onRewardAdLoadSuccess(String s) {
            TurboLog.e("onRewardAdLoadSuccess");
            // Shows the ad in this activity as soon as it loads, so one request from the page both
            // loads and plays the video.
            if (mkRewardAd != null) {
                mkRewardAd.show(MainActivity.this);
            }
        }

        @Override
        public void onRewardSuccess(MKAdInfo mkAdInfo) {
            TurboLog.e("onRewardSuccess");
            if (App.instance.webView != null) {
                // Calls the page's onRewardSuccess with no arguments.
                WebViewExt.loadJsFun(App.instance.webView, "onRewardSuccess");
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError mkError) {
            Toast.makeText(MainActivity.this, mkError != null ? mkError.getDesc() : "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRewardAdLoadError(MKError mkError, String s) {
            TurboLog.e(mkError != null ? mkError.getDesc() : "");
            if (App.instance.webView != null) {
                // Passes the error code and description to the page, both as quoted strings; a
                // null error gives onRewardAdLoadError('0','加载失败').
                WebViewExt.loadJsFun(App.instance.webView, "onRewardAdLoadError", mkError != null ? mkError.getErrorCode() : 0, mkError != null ? mkError.getDesc() : "加载失败");
            }
        }
    };

    /**
     * Time of the last back press that showed the exit hint; it is zero before any press.
     */
    private long previousTimeMillis = 0;

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Web history goes back first; the exit check runs only when the page has nothing to go
        // back to.
        if (App.instance.webView != null && App.instance.webView.canGoBack()) {
            App.instance.webView.goBack();
        } else {
            // Two presses within 2000 ms exit. With previous 0, a press at 10000 shows the hint
            // and stores 10000; a press at 11500 has a gap of 1500 and finishes.
            if (currentTimeMillis - previousTimeMillis > 2000) {
                previousTimeMillis = System.currentTimeMillis();
                Toast.makeText(this, "再按一次返回键，退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (App.instance.webView != null) {
                // Destroying the shared WebView and nulling App's field makes the next loadWeb
                // create a fresh view instead of reusing a destroyed one.
                App.instance.webView.destroy();
                App.instance.webView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openGallery() {
        // Single-image picker that answers the page's file chooser; the chosen file's real path
        // becomes a file URI.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 处理选择的图片
                        LocalMedia localMedia = result.get(0);
                        // 获取图片地址
                        Uri uri = Uri.fromFile(new File(localMedia.getRealPath()));
                        fileReceiveValue.onReceiveValue(new Uri[]{uri});
                        // Clearing the field after answering keeps the same callback from being
                        // answered twice.
                        fileReceiveValue = null;
                    }

                    @Override
                    public void onCancel() {
                        // 取消回调
                        fileReceiveValue.onReceiveValue(null);
                        // A null value tells the WebView that the chooser was cancelled.
                        fileReceiveValue = null;
                    }
                });
    }

    private void startScann() {
        // Opens the scanner with two parts: an album button that lets the user pick an image to
        // scan, and a listener that forwards decoded text to the page.
        ScanningManager.Companion.getInstance().openScanningActivity(this, new Config(false, 0, new AlbumOnClickListener() {
            @Override
            public void onClick(View v, CallBackFileUri callback) {
                PictureSelector.create(MainActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // 处理选择的图片
                                LocalMedia localMedia = result.get(0);
                                // 获取图片地址
                                Uri uri = Uri.fromFile(new File(localMedia.getRealPath()));
                                // Hands the picked image's file URI back to the scanner;
                                // cancelling the picker does nothing.
                                callback.callBackUri(uri);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }, new ScanResultListener() {
            @Override
            public void onSuccessListener(String scanData) {
                TurboLog.e("结果：" + scanData);
                if (App.instance.webView != null) {
                    // The scanned text reaches the page as scanResult('...'), with its quotes
                    // escaped by WebViewExt.
                    WebViewExt.loadJsFun(App.instance.webView, "scanResult", scanData);
                }
            }

            @Override
            public void onCompleteListener(String completeResult) {

            }

            @Override
            public void onFailureListener(String failureResult) {

            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code picks its follow-up; results with other codes are ignored.
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            // 检查权限请求的结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "读取外部存储权限被拒绝，无法打开相册", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE) {
            // 检查权限请求的结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了WRITE_EXTERNAL_STORAGE权限，保存页面等待的图片或执行下载操作
                if (downImageBase64 != null) {
                    boolean success = ImageUtils.INSTANCE.saveBase64ToPictures(this, downImageBase64);
                    // Clearing after the save keeps a later grant from saving the same image
                    // again.
                    downImageBase64 = null;
                    Toast.makeText(this, success ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    // With no pending base64 image, the address stored by downImage is downloaded;
                    // this calls the activity's own downloadImage, not the page-facing one.
                    downloadImage(downImagePath);
                }
            } else {
                // 权限被拒绝，无法执行下载操作
                Toast.makeText(this, "存储权限被拒绝，无法下载图片", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == SCANN_REQUEST_CODE) {
            // Starts as granted and turns false at the first denial, so every requested permission
            // must be granted; an empty result array leaves it true.
            boolean status = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    status = false;
                    break;
                }
            }
            // 检查权限请求的结果
            if (status) {
                // 用户授予了全部权限，开始扫描
                startScann();
            } else {
                // 权限被拒绝，无法进行扫描
                Toast.makeText(this, "访问存储、相机权限被拒绝,无法进行扫描", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Public entry that downloads the given string through DownloadImageTask. It first asks for
     * storage permission if needed, and onRequestPermissionsResult picks up the pending value.
     */
    public void downImage(String base64Content) {

// 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 记下待下载的图片，授权后继续下载
            downImagePath = base64Content;
            // Clearing the base64 slot makes the permission handler take the download path for
            // this request.
            downImageBase64 = null;
            // 请求WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            // 如果已经有权限，则执行下载操作
            downloadImage(base64Content);
        }

    }

    /**
     * Runs DownloadImageTask with the string as its only argument.
     */
    private void downloadImage(String imageUrl) {
        // 启动异步任务执行下载操作
        new DownloadImageTask(this).execute(imageUrl);
    }

    /**
     * Fetches version info off the main thread and parses it with Gson. It then compares the
     * installed version name with newversion through AppSizeUtils.isUpdata, and only a needed
     * update opens WmNewVersionDialog on the UI thread.
     */
    public void checkUpdate() {
        // 在子线程中执行网络请求操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 发起网络请求并获取结果
                RequestUtils requestUtils = new RequestUtils();
                requestUtils.fetchDataAsync("https://api.shop.example/addons/shopro/version/getVersion", new RequestUtils.MySDKCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e("okhttp", "onSuccess   " + result);
                            // A malformed body, or a null DataBean from an empty one, ends in the
                            // catch, which logs onFailure and shows nothing.
                            DataBean dataBean = new Gson().fromJson(result, DataBean.class);
                            UpdateInfoBean update = dataBean.getData();
                            // A response without data is ignored silently.
                            if (update != null) {
                                String appVersionName = AppUtils.getAppVersionName(MainActivity.this);
                                boolean needUpdate = AppSizeUtils.isUpdata(appVersionName, update.getNewversion());
                                if (needUpdate) {
                                    // 回到UI主线程处理网络请求结果
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e("okhttp", "onSuccess   1111111" + needUpdate);
                                            // 在UI主线程中显示更新弹框
                                            WmNewVersionDialog wmNewVersionDialog = new WmNewVersionDialog(MainActivity.this, update.getNewversion(), update.getContent(), update.getEnforce(), update.getDownloadurl());
                                            wmNewVersionDialog.show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(MainActivity.this, "您已是最新版本", Toast.LENGTH_SHORT).show();
                                }

                            }

                        } catch (Exception e) {
                            Log.e("okhttp", "onFailure");
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Request failures are only logged.
                        Log.e("okhttp", "onFailure" + e.getMessage());
                    }
                });
            }
        }).start();
    }

}
