/*
 * Drives the app's screens end to end under Robolectric against the local server the base class
 * starts: the splash agreement dialog, the main screen's web view and its JavaScript bridge, the
 * back key and the WeChat callback activities. Most tests begin with agreeAndOpenMain, which
 * clicks the agreement's confirm button, builds the main activity from the intent the splash
 * started, and waits for the ad SDK to log init success or error. App.instance.webView is the web
 * view shared by the application and the main screen, and page() returns its system view, where
 * loaded URLs and registered bridge objects are recorded.
 */
package com.velmevan.passw.h5app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlavio.main.Global;
import com.lorlelio.app.wxapi.WXEntryActivity;
import com.lorlelio.app.wxapi.WXPayEntryActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.velmevan.passw.h5app.ui.MainActivity;
import com.velmevan.passw.h5app.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class AppFlowTest extends StandInBase {

    @Test
    public void firstLaunchAgreesThenLoadsThePageWithTheBridge() {
        // agreeAndOpenMain returns the controller after setup(), so get() yields an activity that
        // is already created, started and resumed.
        MainActivity main = agreeAndOpenMain().get();
        assertTrue(CacheUtil.get(Constants.AGREE_AGREEMENT, false));
        // The application-wide web view must hang under this layout's container, or the page would
        // not show on the main screen.
        assertEquals(main.findViewById(R.id.rlContainer), App.instance.webView.getParent());
        assertEquals(Constants.WEB_URL, shadowOf(page()).getLastLoadedUrl());
        assertTrue(Constants.WEB_URL.startsWith("https://"));
        // The bridge is registered under the name "android", the same name callBridge looks up
        // before it invokes methods by reflection.
        assertNotNull(shadowOf(page()).getJavascriptInterface("android"));
        // The SDK app id is read only after the init that agreeAndOpenMain waits for has finished.
        assertEquals("a87268", Global.appid);
    }

    @Test
    public void agreementLinksOpenAndDeclineClosesWithoutTheSdk() {
        // No agreement is stored yet, so setup() shows the agreement dialog, which is read back
        // through ShadowDialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView top = ShadowDialog.getLatestDialog().findViewById(R.id.tvTop);
        Spanned text = (Spanned) top.getText();
        // The test expects the first clickable span to be the user agreement and the second the
        // privacy policy, and each one starts a view of its URL.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(top);
        // getNextStartedActivity removes the intent it returns, so the second check sees only what
        // the second link started.
        assertEquals(Constants.USER_AGREEMENT, shadowOf(splash).getNextStartedActivity().getDataString());
        links[1].onClick(top);
        assertEquals(Constants.PRIVACY_POLICY, shadowOf(splash).getNextStartedActivity().getDataString());

        // Declining must finish the splash without starting the main screen, without creating the
        // shared web view and without storing the agreement flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(app.webView);
        assertFalse(CacheUtil.get(Constants.AGREE_AGREEMENT, false));
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        // Once the flag is stored, the splash skips the dialog and starts MainActivity directly.
        CacheUtil.put(Constants.AGREE_AGREEMENT, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseOpensAGoodLinkAndToastsABadOne() throws Exception {
        MainActivity main = agreeAndOpenMain().get();
        // callBridge matches the method by name and argument count, so this call reaches the
        // one-argument browse.
        callBridge("browse", "https://shop.example/item/1");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/item/1", view.getDataString());
        // The cast passes null as a single argument. A bare null would arrive as a null varargs
        // array, and args.length would throw.
        callBridge("browse", (Object) null);
        assertEquals("url地址异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageAlertIsConfirmedByItsButton() {
        agreeAndOpenMain();
        boolean[] confirmed = {false};
        // Calls the chrome client's alert hook directly, with a JsResult that only records whether
        // confirm was called.
        App.instance.webView.getWebChromeClient().onJsAlert(App.instance.webView, Constants.WEB_URL, "下单成功", new JsResult() {
            public void cancel() {
            }

            public void confirm() {
                confirmed[0] = true;
            }
        });
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下单成功", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The neutral button has to confirm the JsResult. waitFor idles the main looper until it
        // does and fails after 500 rounds.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> confirmed[0]);
    }

    @Test
    public void backTwiceClosesAndDestroyReleasesTheWebView() {
        ActivityController<MainActivity> controller = agreeAndOpenMain();
        MainActivity main = controller.get();
        // The first back press only shows the toast and leaves the activity open.
        main.onBackPressed();
        assertEquals("再按一次返回键，退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Destroying the activity must also clear App.instance.webView.
        controller.destroy();
        assertNull(App.instance.webView);
    }

    @Test
    public void weChatCallbacksResolveFromTheManifestAndClose() {
        // Both callback classes get the same checks: each must resolve from the manifest and must
        // finish itself right after setup.
        for (Class<?> callback : new Class<?>[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            Intent intent = new Intent().setClassName(app, callback.getName());
            assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
            assertTrue(Robolectric.buildActivity(callback.asSubclass(android.app.Activity.class), intent).setup().get().isFinishing());
        }
    }
}
