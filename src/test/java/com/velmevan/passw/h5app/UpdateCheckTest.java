/*
 * Checks the update check that runs when the main screen opens. The server's version field sets
 * the JSON the server answers with, and the main screen then shows an update dialog, a toast, or
 * nothing. updateDialog serves version 1.10.0 with the given enforce flag and returns the dialog
 * once it is shown. isUpdata is also tested on its own with pairs of version strings.
 */
package com.velmevan.passw.h5app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velmevan.passw.h5app.ui.MainActivity;
import com.velmevan.passw.h5app.update.AppSizeUtils;
import com.velmevan.passw.h5app.update.WmNewVersionDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateCheckTest extends StandInBase {

    private Dialog updateDialog(int enforce) {
        // The download URL uses api.shop.example, which the base class routes to the local server.
        server.version = "{\"data\":{\"newversion\":\"1.10.0\",\"content\":\"新功能\",\"enforce\":" + enforce
                + ",\"downloadurl\":\"https://api.shop.example/app.apk\"}}";
        agreeAndOpenMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WmNewVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.10.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals("新功能", ((TextView) dialog.findViewById(R.id.tv_new_description)).getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionOffersItsDownload() {
        Dialog dialog = updateDialog(0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_noupdate).getVisibility());
        dialog.findViewById(R.id.bt_update).performClick();
        // The download is started from the application, so its intent is read from the app's
        // shadow, not the activity's.
        assertEquals("https://api.shop.example/app.apk", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        Dialog dialog = updateDialog(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_noupdate).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionToastsAndAFailedRequestShowsNothing() {
        // The app treats 1.2.316 as not newer than the installed version, so it shows the toast
        // saying the app is up to date.
        server.version = "{\"data\":{\"newversion\":\"1.2.316\",\"content\":\"\",\"enforce\":0,\"downloadurl\":\"\"}}";
        MainActivity main = agreeAndOpenMain().get();
        waitFor(() -> "您已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // With no version set, the request fails. The test waits for okhttp's onFailure log before
        // checking that neither a toast nor a dialog appeared.
        server.version = null;
        ShadowToast.reset();
        main.checkUpdate();
        waitFor(() -> logged("okhttp", "onFailure"));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof WmNewVersionDialog);
    }

    @Test
    public void isUpdataComparesVersionsPartByPartAsNumbers() {
        // Parts compare as numbers: 9 is less than 10, so 1.10.0 counts as newer even though "9"
        // sorts after "1" as text.
        assertTrue(AppSizeUtils.isUpdata("1.9.9", "1.10.0"));
        // A part missing on the old side counts as lower, so 1.2 to 1.2.1 counts as an update.
        assertTrue(AppSizeUtils.isUpdata("1.2", "1.2.1"));
        assertFalse(AppSizeUtils.isUpdata("1.2.316", "1.2.316"));
        // Going from 1.2.0 to 1.2 is not an update, so a missing trailing part does not outrank a
        // 0.
        assertFalse(AppSizeUtils.isUpdata("1.2.0", "1.2"));
        assertFalse(AppSizeUtils.isUpdata("2.0.0", "1.99.99"));
    }
}
