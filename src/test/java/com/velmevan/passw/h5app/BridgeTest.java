/*
 * Exercises the bridge methods the page calls on the main screen and its web chrome client: reward
 * and interstitial ads, QR scanning from a picked picture, the file chooser, and saving images
 * from data URLs or over HTTP. The pictures are real PNGs built here from ZXing QR matrices and
 * written to temp files. The gallery is driven by calling the result listener held in
 * PictureSelector's global config, after allowGallery has reset its double-click guard. Answers
 * the app sends back to the page are read as the last JavaScript evaluated in the system web view.
 */
package com.velmevan.passw.h5app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.sun.net.httpserver.HttpServer;
import com.velmevan.passw.h5app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

public class BridgeTest extends StandInBase {
    /**
     * The permission result arrays below line up with these three entries in this order, so their
     * second slot answers the storage read.
     */
    private static final String[] SCAN_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String lastJs() {
        // String.valueOf turns a missing evaluation into the text "null", so the equals and
        // startsWith checks inside waitFor never throw.
        return String.valueOf(shadowOf(page()).getLastEvaluatedJavascript());
    }

    private static byte[] png(BitMatrix matrix) throws Exception {
        // Each matrix module becomes one pixel, black when set and white otherwise. For qrPng that
        // gives a 120 by 120 image.
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] qrPng(String text) throws Exception {
        return png(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120));
    }

    /** PictureSelector opens only 600 ms after its last opening, on its own static clock. */
    private static void allowGallery() {
        // Clearing the stored time and moving the shadow clock on by one second puts the last
        // opening more than 600 ms in the past, so the next open is not dropped as a double click.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The user picks this file in the open gallery, or cancels (null). */
    private static void pick(File file) {
        // The listener is the one the app registered when it last opened the gallery, so pick
        // answers only the most recent opening and must come after it.
        OnResultCallbackListener<LocalMedia> result = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        if (file == null) {
            result.onCancel();
        } else {
            LocalMedia media = new LocalMedia();
            // The picked media carries only the file's real path.
            media.setRealPath(file.getPath());
            result.onResult(new ArrayList<>(Collections.singletonList(media)));
        }
    }

    private static File file(byte[] bytes) throws Exception {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void rewardAdRewardsThePage() throws Exception {
        agreeAndOpenMain();
        // The zero-argument overload is called here. Success shows up as onRewardSuccess()
        // evaluated in the page.
        callBridge("showRewardAd");
        waitFor(() -> lastJs().equals("javascript:onRewardSuccess()"));
    }

    @Test
    public void rewardAdWithoutConfigTellsThePageWhy() throws Exception {
        // Removing this app id's entry from the server's app table leaves the SDK without its ad
        // config, so loading the ad fails.
        server.apps.remove(Constants.TURBO_APPID);
        agreeAndOpenMain();
        callBridge("showRewardAd", "scene1", "task1");
        waitFor(() -> lastJs().startsWith("javascript:onRewardAdLoadError("));
        String desc = ShadowToast.getTextOfLatestToast();
        assertFalse(desc.isEmpty());
        // The page's error call must end with the same description that was toasted, quoted as its
        // last argument.
        assertTrue(lastJs(), lastJs().endsWith(",'" + desc + "')"));
    }

    @Test
    public void interstitialIsShown() throws Exception {
        agreeAndOpenMain();
        callBridge("showInterstitialAd");
        // No page callback is checked for the interstitial, so its showing is seen only through
        // the TurboAd log tag.
        waitFor(() -> logged("TurboAd", "onInterstitialAdShow"));
    }

    @Test
    public void scanReadsThePickedCodeForThePageOnlyWithPermission() throws Exception {
        MainActivity main = agreeAndOpenMain().get();
        File qr = file(qrPng("https://shop.example/coupon/42"));
        callBridge("scannQRCode");
        // The scan first requests permissions, and answering that request needs its request code.
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        // With storage read denied among the three permissions, the app refuses to scan and shows
        // a toast.
        main.onRequestPermissionsResult(requestCode, SCAN_PERMISSIONS, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertEquals("访问存储、相机权限被拒绝,无法进行扫描", ShadowToast.getTextOfLatestToast());

        // The guard is reset before the grant, because the granted result opens the gallery at
        // once through the scanner's album button.
        allowGallery();
        main.onRequestPermissionsResult(requestCode, SCAN_PERMISSIONS, new int[]{0, 0, 0});
        // Picking the QR file lets ZXing decode it, and the decoded text reaches the page through
        // scanResult.
        pick(qr);
        waitFor(() -> lastJs().equals("javascript:scanResult('https://shop.example/coupon/42')"));
    }

    @Test
    public void fileChooserReturnsThePickOrNull() throws Exception {
        agreeAndOpenMain();
        File picked = file(qrPng("x"));
        ArrayList<Uri[]> answers = new ArrayList<>();
        // Two rounds run on the same chrome client, first a pick and then a cancel. Each round
        // opens the gallery again, so each needs the guard reset.
        for (File choice : new File[]{picked, null}) {
            allowGallery();
            // answers::add serves as the value callback, so every delivery is appended in order.
            // The file chooser params are null.
            App.instance.webView.getWebChromeClient().onShowFileChooser(App.instance.webView, answers::add, null);
            pick(choice);
        }
        assertEquals(Uri.fromFile(picked), answers.get(0)[0]);
        // A cancel delivers null to the callback, not an empty array.
        assertNull(answers.get(1));
    }

    @Test
    public void downloadImageSavesAPictureOnly() throws Exception {
        MainActivity main = agreeAndOpenMain().get();
        String picture = "data:image/png;base64," + Base64.getEncoder().encodeToString(qrPng("x"));
        callBridge("downloadImage", picture);
        // Granting the permission before answering the request lets the save go ahead once the
        // result arrives.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The reset lets the next assertion see only the new toast. Since the permission is now
        // held, the second call saves without asking again.
        ShadowToast.reset();
        callBridge("downloadImage", picture);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // An empty string is rejected before any decoding takes place.
        callBridge("downloadImage", "");
        assertEquals("图片参数为空", ShadowToast.getTextOfLatestToast());
        // Plain base64 of bytes that are not an image decodes without error but is not a picture,
        // so the save fails.
        callBridge("downloadImage", Base64.getEncoder().encodeToString("not a picture".getBytes()));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downImageSavesThePictureAtTheUrl() throws Exception {
        MainActivity main = agreeAndOpenMain().get();
        byte[] picture = qrPng("x");
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort().
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/p.png", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        pictures.start();
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // downImage is called on the activity directly, not through the bridge. Its result
            // comes back as a toast that waitFor polls for.
            main.downImage("http://127.0.0.1:" + pictures.getAddress().getPort() + "/p.png");
            waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is stopped with no delay inside finally, so a timeout does not leave it
            // holding the port.
            pictures.stop(0);
        }
    }
}
