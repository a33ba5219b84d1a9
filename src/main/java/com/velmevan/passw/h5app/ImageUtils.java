/*
 * Decodes a base64 picture and writes its bytes unchanged into the shared Pictures collection,
 * naming the file by the current time and by the type read from the bytes. On Android 10 and later
 * it goes through MediaStore; before that it writes a file in the public Pictures directory.
 * Failures are logged and return false instead of throwing.
 */
package com.velmevan.passw.h5app;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    /**
     * Saves a picture that a page sends, as a data URL or bare base64, to the gallery. True only
     * when an image was saved.
     */
    public boolean saveBase64ToPictures(Context context, String base64) {
        try {
            // Everything after the first comma is decoded, so "data:...;base64,XYZ" decodes XYZ;
            // with no comma, indexOf gives -1, the start becomes 0 and the whole string is
            // decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            // the picture is saved as sent; its signature tells its type
            String mime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            if (mime == null || !mime.startsWith("image/")) {
                return false;
            }
            // For image/png the name is the current time in milliseconds followed by .png;
            // image/jpeg gives .jpeg.
            String name = System.currentTimeMillis() + "." + mime.substring("image/".length());
            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri from insert leaves out null, which the check below turns into false.
                out = uri == null ? null : context.getContentResolver().openOutputStream(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The result of mkdirs is ignored; if the directory still can't be used,
                // FileOutputStream throws and the catch returns false.
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, name));
            }
            if (out == null) {
                return false;
            }
            try (OutputStream stream = out) {
                stream.write(bytes);
            }
            return true;
        } catch (Exception e) {
            Log.e("ImageUtils", "保存图片失败: " + e);
            return false;
        }
    }
}
