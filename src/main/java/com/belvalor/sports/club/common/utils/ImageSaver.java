/*
 * Streams an image from a URL into shared Pictures storage. From Android 10 on it inserts a
 * MediaStore entry; before that it writes a file in the public Pictures folder and then starts a
 * media scan. Bytes are copied in 8 KB chunks, and the finally block releases the streams and the
 * connection. Any failure ends as a log line, not an exception to the caller.
 */
package com.belvalor.sports.club.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 保存网络图片到相册
 */
public class ImageSaver {

    /**
     * Downloads url and stores it as fileName in the device's Pictures (MediaStore from Android 10
     * on, a file plus a media scan before). Blocks: call it off the main thread. Errors are only
     * logged.
     */
    public static void saveImage(Context context, String url, String fileName) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            in = connection.getInputStream();
            // Stays null on the MediaStore path, which is how the scan step later knows that only
            // a written file needs scanning.
            String path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                out = resolver.openOutputStream(uri);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The result is ignored: if the folder cannot be made, the FileOutputStream below
                // throws and the catch logs it.
                dir.mkdirs();
                File file = new File(dir, fileName);
                path = file.getAbsolutePath();
                out = new FileOutputStream(file);
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the read count is written, so a short
            // last chunk is not padded.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            if (path != null) {
                // Makes the new file visible to gallery apps; the MediaStore path needs no scan
                // because the insert already registers the entry.
                MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            }
        } catch (Exception e) {
            LogUtils.logError("ImageSaver", "save failed: " + e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.logError("ImageSaver", "close failed: " + e.getMessage());
            }
            // Sits outside the close try, so the connection is released even when closing a stream
            // throws.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
