/*
 * Declares an activity that inherits all its behavior from AbsWXPayCallbackActivity, adding
 * nothing.
 */
package com.lorlelio.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
