package com.belvalor.sports.club.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description: 图片压缩 (avatars and logos before upload)
 */
public class JpegUtils {

    /**
     * The picture at path, or null when it cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Where the compressed copy of file goes: "compress_<name>.jpg" in the app's cache folder.
     */
    public static String getCompressPath(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return new File(context.getCacheDir(), "compress_" + name + ".jpg").getAbsolutePath();
    }

    /**
     * Writes the bitmap, scaled to width x height, as a JPEG of the given quality (0-100) to
     * outPath and returns outPath. A write error is logged and the path returned all the same.
     */
    public static String compressBitmapPath(Bitmap bitmap, int width, int height, String outPath, int quality) {
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
        } catch (IOException e) {
            LogUtils.logError("JpegUtils", "compress failed: " + e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogUtils.logError("JpegUtils", "close failed: " + e.getMessage());
                }
            }
        }
        return outPath;
    }
}
