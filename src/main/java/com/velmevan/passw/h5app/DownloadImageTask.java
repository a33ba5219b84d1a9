/*
 * AsyncTask that downloads one image URL off the main thread and saves it to the shared Pictures
 * collection, then reports the outcome. Below Android 10 it copies the response bytes unchanged
 * into a timestamped file in the public Pictures directory. From Android 10 on it inserts a
 * MediaStore row and decodes the stream to a Bitmap, then re-encodes it as JPEG at quality 100.
 * doInBackground's boolean drives a success toast in onPostExecute, and the context must be an
 * Activity because it is cast to one.
 */
package com.velmevan.passw.h5app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "DownloadImageTask";
    private Context context;

    public DownloadImageTask(Context context) {
        // 初始化上下文
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // 获取传入的URL地址
        String imageUrl = params[0];

        try {
            // 创建URL对象
            URL url = new URL(imageUrl);

            // 打开HTTP连接
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // 检查响应码
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取输入流
                InputStream inputStream = connection.getInputStream();

                // 检查Android版本
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // 获取外部存储目录
                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // 创建文件
                    File imageFile = new File(storageDir, System.currentTimeMillis() + "_downloaded_image.jpg");

                    // 创建文件输出流
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    // 创建缓冲区
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    // 读取数据
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        // 写入文件
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    // 关闭流
                    outputStream.close();
                    inputStream.close();

                    return true;
                } else {
                    // Android 10及更高版本使用MediaStore API
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    // The millisecond timestamp in the name keeps repeated downloads from
                    // colliding.
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + "_downloaded_image.jpg");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                    // insert returns null when the row cannot be created, and the method then
                    // falls through to return false.
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (uri != null) {
                        try {
                            OutputStream outputStream = resolver.openOutputStream(uri);
                            if (outputStream != null) {
                                // 使用BitmapFactory解码流
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                // 内容无法解码为图片时视为失败
                                if (bitmap == null) {
                                    outputStream.close();
                                    resolver.delete(uri, null, null);
                                    return false;
                                }
                                // 将Bitmap保存为图片
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                                return true;
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "保存图片时出错: " + e.getMessage());
                            // The half-written row is removed so a failed save leaves nothing in
                            // the gallery.
                            resolver.delete(uri, null, null);
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "下载图片时出错: " + e.getMessage());
        }

        // Reached for any non-200 response and for any caught download error.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Only success shows a toast; a failure is just logged.
        if (result) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                }
            });
            Log.d(TAG, "图片下载成功");
        } else {
            Log.d(TAG, "图片下载失败");
        }
    }
}
