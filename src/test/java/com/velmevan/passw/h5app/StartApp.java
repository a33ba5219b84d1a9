/*
 * Runs the app's start path once and prints each step instead of asserting anything. It finds the
 * launcher activity from the package's launch intent, accepts that activity's agreement dialog,
 * and builds whatever activity the launcher then starts. It then waits first for the SDK app id to
 * appear in the turbo_init preferences and afterwards for either the update dialog or a toast.
 * Every printed line carries the "[app]" prefix added by say.
 */
package com.velmevan.passw.h5app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evlavio.main.DeviceUtils;
import com.evlavio.main.Global;
import com.velmevan.passw.h5app.update.WmNewVersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the app started as Android starts it, against the stand-in server,
 * printing what the user sees. Not one of the tests.
 */
public class StartApp extends StandInBase {

    private static void say(String what) {
        System.out.println("[app] " + what);
    }

    private static String text(Dialog dialog, int id) {
        // Reads the text of a TextView found in the dialog by its id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        say("stand-in server on " + server.address() + "; SDK domain and api.shop.example point at it");
        say("application " + app.getClass().getName() + " (" + app.getString(R.string.app_name) + ")");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent, so the run starts whichever
        // activity Android would start, not a class named here.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        say("launcher " + launcher.getLocalClassName());
        Dialog agreement = ShadowDialog.getLatestDialog();
        say("dialog: " + text(agreement, R.id.tvTitle) + " / " + text(agreement, R.id.tvTop));
        say("click " + text(agreement, R.id.tvSure));
        agreement.findViewById(R.id.tvSure).performClick();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        say("shown " + main.getLocalClassName() + ", loading " + shadowOf(page()).getLastLoadedUrl());
        // The run waits until the SDK preferences hold the app id before it prints the Global
        // config values.
        waitFor(() -> turboPrefs.contains(DeviceUtils.turboAppid));
        say("SDK config: appid " + Global.appid + ", key " + Global.appKey + ", placements " + Global.placement);
        // Either outcome ends the update check: a newer version brings up the dialog, and
        // otherwise a toast appears.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WmNewVersionDialog || ShadowToast.getLatestToast() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        say(update instanceof WmNewVersionDialog
                ? "update dialog: " + text(update, R.id.tv_new_version) + " / " + text(update, R.id.tv_new_description)
                : "toast: " + ShadowToast.getTextOfLatestToast());
    }
}
