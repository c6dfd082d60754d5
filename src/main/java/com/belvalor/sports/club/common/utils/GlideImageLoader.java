/*
 * Loads images into ImageViews through Glide behind one lazily created shared instance, so callers
 * get it with getInstance and then pick a load method by how the picture should appear. Each load
 * method builds one request started with the given context, caches only the source data on disk,
 * and shows a placeholder both while loading and on failure. The methods differ in the model
 * passed in, the placeholder used and the transform applied. clearCache empties Glide's memory
 * cache on the calling thread and can start a separate thread for the disk cache.
 */
package com.belvalor.sports.club.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.imagepicker.core.CircleCrop;
import com.belvalor.sports.club.imagepicker.core.ContextBitmapTransform;

import java.io.File;

/**
 * Description: 图片加载工具类
 */
public class GlideImageLoader {
    private static GlideImageLoader single;

    public static GlideImageLoader getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating one.
        if(single == null) {
            synchronized(GlideImageLoader.class) {
                if(single == null) {
                    single = new GlideImageLoader();
                }
            }
        }
        return single;
    }

    private GlideImageLoader() {
    }

    public void loadImage(Context mActivity, String imgUrl, ImageView img) {
        // Any string containing ".gif" anywhere is read as a local file path and decoded as an
        // animated GIF; other strings, such as a web URL, go to Glide unchanged. imgUrl must not
        // be null, since contains is called on it.
        if(imgUrl.contains(".gif")) {
            Glide.with(mActivity).load(Uri.fromFile(new File(imgUrl))).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.defalut_field_list_image)
                    .error(R.mipmap.defalut_field_list_image).into(img);
        }else {
            Glide.with(mActivity).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.defalut_field_list_image)
                    .error(R.mipmap.defalut_field_list_image).into(img);
        }
    }

    public void loadImageWithPlaceholder(Context mActivity, String imgUrl, ImageView img,int placeholder) {
        // dontAnimate shows the loaded image without a transition animation.
        Glide.with(mActivity).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder)
                .error(placeholder).dontAnimate().into(img);
    }

    public void loadRoundedImage(Context mActivity, String imgUrl, ImageView img,int placeholder) {
        Glide.with(mActivity).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder)
                .error(placeholder).transform(new CircleCrop(mActivity)).into(img);
    }

    public void loadImageWithContext(Context context, Object imgObject, ImageView img,int placeholder) {
        Glide.with(context).load(imgObject).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(placeholder)
                .error(placeholder).transform(new ContextBitmapTransform(context)).into(img);
    }

    /**
     * 清除图片内存缓存，可选在后台线程清除磁盘缓存
     */
    public void clearCache(final Context context, boolean isClearDisk) {
        try {
            Glide.get(context).clearMemory();
            if(isClearDisk) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // clearDiskCache is a blocking call that must run off the main thread,
                        // hence the new thread; exceptions thrown there fall outside this method's
                        // catch.
                        Glide.get(context).clearDiskCache();
                    }
                }.start();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
