/*
 * Glide bitmap transformation that turns an image into a circle. It first cuts a centered square
 * from the shorter side and then paints it through a shader onto a circular area. The output
 * bitmap comes from Glide's pool when possible, and the class name serves as the transformation's
 * id.
 */
package com.belvalor.sports.club.imagepicker.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCrop extends BitmapTransformation {

    //先整正方形，然后切成圆形
    public CircleCrop(Context context){
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());//得到短边
        // For a 400x300 source, size is 300, x is 50 and y is 0, so the middle square is kept.
        int x = (source.getWidth() - size) / 2;//居中画
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);//获得一个正方形的区域

        // A pooled bitmap of the right size is reused when one is available; otherwise a new
        // ARGB_8888 bitmap is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The circle is filled with the square's pixels through the shader, so everything outside
        // it stays empty.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);//画圆
        return result;
    }

    @Override
    public String getId() {
        // The class name serves as the id, so every CircleCrop instance counts as the same
        // transformation in Glide's cache keys.
        return getClass().getName();
    }
}
