/*
 * Lets Java code talk to page JavaScript in a WebView. onPageFinished installs a client that
 * forwards page-finished events to a callback. The two loadJsFun overloads, one for the platform
 * WebView and one for the com.tencent.smtt.sdk WebView, build a call from a function name and
 * arguments quoted by quoteJs, then run it with evaluateJavascript.
 */
package com.velmevan.passw.h5app.ext;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class WebViewExt {

    public static void onPageFinished(WebView webView, OnPageFinishedCallback callback) {
        // Installing a new client replaces any client the WebView already had, so its earlier page
        // handling stops.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                callback.onPageFinished(view, url);
            }
        });
    }

    private static String quoteJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 2);
        out.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>'
                    || c == 0x2028 || c == 0x2029 || c == 0x7f) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        out.append('\'');
        return out.toString();
    }

    public static void loadJsFun(WebView webView, String funcName, Object... params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.length > 0) {
            // Joins the quoted arguments with commas and puts none after the last. The arguments 7
            // and ok give '7','ok', so every argument reaches the page as a string.
            for (int i = 0; i < params.length; i++) {
                if (i == params.length - 1) {
                    sb.append(quoteJs(params[i]));
                } else {
                    sb.append(quoteJs(params[i])+",");
                }
            }
            webView.evaluateJavascript("javascript:" + funcName + "(" + sb + ")", null);
        } else {
            // A null or empty varargs array calls the function with empty parentheses.
            webView.evaluateJavascript("javascript:" + funcName + "()", null);
        }
    }

    public static void loadJsFun(com.tencent.smtt.sdk.WebView webView, String funcName, Object... params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                if (i == params.length - 1) {
                    sb.append(quoteJs(params[i]));
                } else {
                    sb.append(quoteJs(params[i])+",");
                }
            }
            webView.evaluateJavascript("javascript:" + funcName + "(" + sb + ")", null);
        } else {
            webView.evaluateJavascript("javascript:" + funcName + "()", null);
        }
    }

    public interface OnPageFinishedCallback {
        void onPageFinished(WebView webView, String url);
    }
}
