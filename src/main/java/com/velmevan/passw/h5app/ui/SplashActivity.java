/*
 * Shows the launch screen and checks a stored flag on start: if it is set, it goes straight to
 * MainActivity; otherwise it shows a modal dialog whose text holds two clickable links. Accepting
 * stores the flag, calls App.instance.lazyLoad and opens the main screen; declining closes this
 * activity. The flag is read through the app's CacheUtil with false as the default, so the dialog
 * appears until agreement is stored.
 */
package com.velmevan.passw.h5app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velmevan.passw.h5app.App;
import com.velmevan.passw.h5app.CacheUtil;
import com.velmevan.passw.h5app.Constants;
import com.velmevan.passw.h5app.R;

/**
 * The launcher: asks for agreement to the user agreement and privacy policy once, then opens the
 * main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (CacheUtil.get(Constants.AGREE_AGREEMENT, false)) {
            openMain();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        // setCancelable(false) stops back presses and outside taps from dismissing it, so only the
        // two buttons can close it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        ((TextView) view.findViewById(R.id.tvTitle)).setText("用户协议和隐私政策");
        SpannableStringBuilder text = new SpannableStringBuilder("请您阅读并同意");
        // Each link call appends its label and spans exactly those characters; the plain text
        // appended between the calls stays unlinked.
        link(text, "《用户协议》", Constants.USER_AGREEMENT);
        text.append("和");
        link(text, "《隐私政策》", Constants.PRIVACY_POLICY);
        text.append("后开始使用" + getString(R.string.app_name) + "。");
        TextView top = view.findViewById(R.id.tvTop);
        top.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        top.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            dialog.dismiss();
            // Declining finishes this activity without opening the main screen.
            finish();
        });
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            // The agreement is stored before lazyLoad runs and before the main screen opens, so
            // the next launch skips the dialog.
            CacheUtil.put(Constants.AGREE_AGREEMENT, true);
            App.instance.lazyLoad();
            dialog.dismiss();
            openMain();
        });
        dialog.show();
    }

    private void link(SpannableStringBuilder text, String label, String url) {
        // For the first link, start is 7, the length of the lead-in text; the six-character label
        // then ends at 13, so the span covers 7 to 13. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later out of the span.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    // If no app can handle the URL, the exception is caught and a short toast is
                    // shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(SplashActivity.this, "url地址异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so pressing back from the main screen does not return here.
        finish();
    }
}
