/*
 * Builds the update prompt from the values passed in: the version shown after "V", the release
 * notes, the forced flag and the download URL. When the update is forced, the dialog can't be
 * cancelled, the not-now button is hidden and tapping update leaves the dialog open.
 */
package com.velmevan.passw.h5app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velmevan.passw.h5app.R;

/**
 * Offers a newer version: update opens its download link; a forced update can't be put off.
 */
public class WmNewVersionDialog extends Dialog {
    private final String version;
    private final String content;
    private final boolean enforce;
    private final String url;

    public WmNewVersionDialog(Context context, String version, String content, int enforce, String url) {
        super(context, R.style.UpdateDialog);
        this.version = version;
        this.content = content;
        // Only the value 1 means forced; 0 or any other number leaves the update optional.
        this.enforce = enforce == 1;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_version_wm);
        setCancelable(!enforce);
        ((TextView) findViewById(R.id.tv_new_version)).setText("发现新版本 V" + version);
        ((TextView) findViewById(R.id.tv_new_description)).setText(content);
        findViewById(R.id.bt_update).setOnClickListener(v -> {
            try {
                // The link opens in whatever app handles the URL; if that fails, a toast is shown
                // and the steps below still run.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(getContext(), "url地址异常", Toast.LENGTH_SHORT).show();
            }
            // A forced dialog stays open after the link is opened, so returning to the app still
            // shows it.
            if (!enforce) {
                dismiss();
            }
        });
        View notNow = findViewById(R.id.bt_noupdate);
        notNow.setVisibility(enforce ? View.GONE : View.VISIBLE);
        notNow.setOnClickListener(v -> dismiss());
    }
}
