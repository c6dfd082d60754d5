/*
 * Glide bitmap transformation that scales the picture to cover the requested size and cuts off
 * whatever overflows around the centre. getId gives Glide a fixed key for this transformation, the
 * class name.
 */
package com.belvalor.sports.club.imagepicker.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that fills the target size with the centre of the image.
 */
public class ContextBitmapTransform extends BitmapTransformation {

    public ContextBitmapTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap of the target size is taken from Glide's pool for reuse. centerCrop may still
        // allocate one when the pool has none.
        Bitmap reuse = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        return TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
    }

    @Override
    public String getId() {
        // The class name is the same for every instance, so Glide treats all uses as the same
        // transformation in its cache keys.
        return getClass().getName();
    }
}
