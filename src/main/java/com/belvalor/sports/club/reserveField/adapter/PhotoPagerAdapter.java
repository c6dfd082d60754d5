/*
 * Pages through prebuilt views, each holding an image and a loading spinner, and fills the image
 * when the pager creates that page. With a photo list, the photo at the same position is loaded
 * through Glide, and the spinner is hidden when the photo arrives or the load fails. Without a
 * list, every page shows the default field image. The page view itself is the key object added to
 * and removed from the container.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.view.CircleProgressView;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<View> pageViews;
    private List<FieldPhotoModel> photos;

    /**
     * The pageViews list fixes the page count. When photos is not null it needs at least as many
     * entries, because each page loads the photo at its own position.
     */
    public PhotoPagerAdapter(List<View> listViews, List<FieldPhotoModel> photos, Activity activity) {
        this.pageViews = listViews;// 构造方法，参数是转播组件
        this.photos = photos;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any exception while filling or adding the page is printed and skipped, and the page view
        // is still returned.
        try {
            ImageView imageView = (ImageView) pageViews.get(position)
                    .findViewById(R.id.vp_pic);
            CircleProgressView loadingView = (CircleProgressView) pageViews
                    .get(position).findViewById(R.id.vp_loading);

            if (photos != null) {
                loadPhoto(photos.get(position).getPicUrl(), loadingView, imageView);
            } else {
                loadingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                Glide.with(activity).load(R.mipmap.defalut_field_detail_image)
                        .dontAnimate().into(imageView);
            }

            container.addView(pageViews.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same prebuilt view, which stays in pageViews and can be added again when the
        // pager returns to this position.
        container.removeView(pageViews.get(position));
    }

    private void loadPhoto(final String url, final CircleProgressView loadingView, final ImageView imageView) {
        // Loads as a bitmap into a custom target so the spinner can be hidden by hand. SOURCE
        // caches the original download on disk, and the default detail image shows while loading.
        Glide.with(activity).load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.defalut_field_detail_image)
                .dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                // The spinner is hidden only if it is still visible, and then the image is shown.
                if (loadingView != null) {
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }

            /**
             * 加载失败,显示默认图
             */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the spinner is hidden and the default detail image is shown before the
                // base handler runs.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.defalut_field_detail_image);
                super.onLoadFailed(e, errorDrawable);
            }
        });
    }
}
