package cn.mtjsoft.barcodescanning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

import cn.mtjsoft.barcodescanning.config.Config;
import cn.mtjsoft.barcodescanning.interfaces.ScanResultListener;

/**
 * Stand-in for the barcode scanner library, which no registry serves. Scanning by camera is a
 * device and can't run here, so opening the scanner presses its album button: the app picks a
 * picture and ZXing reads the code in it.
 */
public class ScanningManager {
    public static final Companion Companion = new Companion();
    private static final ScanningManager INSTANCE = new ScanningManager();

    public static final class Companion {
        public ScanningManager getInstance() {
            return INSTANCE;
        }
    }

    public void openScanningActivity(Activity activity, Config config) {
        ScanResultListener result = config.getScanResultListener();
        config.getAlbumOnClickListener().onClick(new View(activity), uri -> {
            try {
                String text = decode(activity, uri);
                result.onSuccessListener(text);
                result.onCompleteListener(text);
            } catch (Exception e) {
                result.onFailureListener("no code read: " + e);
            }
        });
    }

    private static String decode(Activity activity, Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
