package com.velmevan.passw.h5app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velmevan.passw.h5app.ext.WebViewExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void cacheUtilFallsBackUntilInitThenRoundTrips() {
        ReflectionHelpers.setStaticField(CacheUtil.class, "spf", null);
        CacheUtil.put("s", "lost");
        assertEquals("", CacheUtil.get("s", "default"));
        assertEquals(0, (int) CacheUtil.get("i", 5));
        assertEquals(false, CacheUtil.get("b", true));
        assertEquals(0L, (long) CacheUtil.get("l", 9L));

        CacheUtil.init(RuntimeEnvironment.getApplication());
        assertEquals("default", CacheUtil.get("s", "default"));
        CacheUtil.put("s", "v");
        CacheUtil.put("i", 3);
        CacheUtil.put("b", true);
        CacheUtil.put("l", 4L);
        CacheUtil.put("d", 1.5);
        assertEquals("v", CacheUtil.get("s", ""));
        assertEquals(3, (int) CacheUtil.get("i", 0));
        assertEquals(true, CacheUtil.get("b", false));
        assertEquals(4L, (long) CacheUtil.get("l", 0L));
        assertEquals("1.5", CacheUtil.get("d", ""));
    }

    @Test
    public void loadJsFunQuotesEachArgumentForThePage() {
        com.tencent.smtt.sdk.WebView webView = new com.tencent.smtt.sdk.WebView(RuntimeEnvironment.getApplication());
        WebViewExt.loadJsFun(webView, "f", "it's", "a\\b", "</script>", "1\n2", 7);
        assertEquals("javascript:f('it\\u0027s','a\\u005cb','\\u003c/script\\u003e','1\\u000a2','7')",
                shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript());
        WebViewExt.loadJsFun(webView, "g");
        assertEquals("javascript:g()", shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript());
    }
}
