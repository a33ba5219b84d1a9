/*
 * Declares an activity that inherits all its behavior from AbsWXCallbackActivity, adding nothing.
 */
package com.lorlelio.app.wxapi;

import io.dcloud.feature.aol.wm.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
