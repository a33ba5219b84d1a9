package com.velmevan.passw.h5app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.velmevan.passw.h5app.ui.MainActivity;
import com.velmevan.passw.h5app.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AppFlowTest extends StandInBase {

    @Test
    public void firstLaunchAgreesThenLoadsThePage() {
        MainActivity main = agreeAndOpenMain();
        assertTrue(CacheUtil.get(Constants.AGREE_AGREEMENT, false));
        assertEquals(Constants.WEB_URL, shadowOf(page()).getLastLoadedUrl());
        assertTrue(shadowOf(page()).getJavascriptInterface("android") != null);
        System.out.println(server.reports);
    }
}
