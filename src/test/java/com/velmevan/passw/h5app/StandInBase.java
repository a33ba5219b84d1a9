package com.velmevan.passw.h5app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evlavio.main.DeviceUtils;
import com.velmevan.passw.h5app.ui.MainActivity;
import com.velmevan.passw.h5app.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app against the stand-in server: the SDK's stored domain and the shop's API host point
 * at it, and no request leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInBase {
    protected StandInServer server;
    protected App app;
    protected SharedPreferences turboPrefs;

    @Before
    public void startServer() throws IOException {
        server = new StandInServer(0);
        pointShopHostAt(server.address());
        app = (App) RuntimeEnvironment.getApplication();
        turboPrefs = app.getSharedPreferences("turbo_init", 0);
        turboPrefs.edit().putString(DeviceUtils.turboRd, server.address()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As a hosts file would: https://api.shop.example/... reaches the stand-in, other https nothing. */
    public static void pointShopHostAt(String address) {
        System.setProperty("shop.api", address);
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"api.shop.example".equals(url.getHost())) {
                        throw new IOException("no network here: " + url);
                    }
                    return new URL(System.getProperty("shop.api") + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // one factory a JVM; it reads the address anew each time
        }
    }

    /** First launch, agreement accepted by a click: the main screen that the launcher opens. */
    protected ActivityController<MainActivity> agreeAndOpenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> !server.reports.isEmpty() && (logged("TurboAd", "initSuccess") || logged("TurboAd", "initError")));
        return main;
    }

    public static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /** Calls the bridge object as the page does: android.name(args). */
    protected Object callBridge(String name, Object... args) throws Exception {
        Object bridge = shadowOf(page()).getJavascriptInterface("android");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The X5 view's system web view, where the page's scripts land. */
    protected android.webkit.WebView page() {
        return (android.webkit.WebView) App.instance.webView.getView();
    }

    /** Lets the main thread run until the condition holds (background work answers there). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
