package io.dcloud.feature.aol.wm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for DCloud's WeChat sign-in callback activity (a sign-in service that can't be had
 * here): it takes the callback intent and closes.
 */
public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXCallback", "callback " + getIntent());
        finish();
    }
}
