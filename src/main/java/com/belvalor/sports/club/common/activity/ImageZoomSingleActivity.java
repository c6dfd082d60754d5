/*
 * Shows one image full screen, with a zoom-in entry and a zoom-out exit animation based on the
 * thumbnail position carried in the ImageInfo extra. onCreate loads the large image with Glide
 * into a PhotoView and registers a pre-draw listener; onPreDraw then animates the view from
 * thumbnail size and position to fitted full-screen size while the background fades to black, and
 * exitAnimation plays the reverse before finishing. Both animations rely on computeDisplaySize,
 * which sets displayWidth and displayHeight, and on the interpolate helpers. A long press offers
 * to save the image on a background thread that reports back through messageHandler.
 */
package com.belvalor.sports.club.common.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ImageInfo;
import com.belvalor.sports.club.common.utils.ImageSaver;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UrlUtil;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomSingleActivity extends Activity implements ViewTreeObserver.OnPreDrawListener, PhotoViewAttacher.OnPhotoTapListener {

    /**
     * Length in milliseconds of both the entry and the exit animation.
     */
    private static final int DURATION = 200;

    private Drawable placeholderDrawable;
    private PhotoView photoView;
    private LinearLayout rootView;
    private ImageInfo imageInfo;
    private int screenWidth;
    private int screenHeight;
    private int displayWidth;
    private int displayHeight;
    private AlertDialog saveDialog;

    /**
     * Receives results from the save thread on the main thread: what 0 shows the success string,
     * what 1 shows the failure toast, and other values are ignored.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    UiUtils.showToast(getString(R.string.save_image_success));
                    break;
                case 1:
                    UiUtils.showToast("操作失败，请稍后再试");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_zoom_single);

        StatusBarHelper.setTranslucent(this);

        photoView = (PhotoView) findViewById(R.id.zoom_single_pv);
        rootView = (LinearLayout) findViewById(R.id.zoom_single_rootView);

        //获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        imageInfo = (ImageInfo) getIntent().getSerializableExtra("imageInfo");
        // Captured before Glide starts, so computeDisplaySize still has a drawable to measure if
        // the PhotoView holds none when an animation runs.
        placeholderDrawable = photoView.getDrawable();

        Glide.with(this)
                .load(imageInfo.bigImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(photoView);

        photoView.setOnPhotoTapListener(this);
        // The entry animation starts from onPreDraw, once the view is laid out and its width and
        // height are known.
        photoView.getViewTreeObserver().addOnPreDrawListener(this);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showSaveDialog();

                return true;
            }
        });
    }

    private void showSaveDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_single_image, null);
        TextView saveImage = (TextView) view.findViewById(R.id.save_single_image);

        saveImage.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The dialog closes at once; the network check and the save run on a new thread so
                // they stay off the UI thread.
                saveDialog.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // Without a network, what 1 is posted and nothing is saved.
                        if (!NetworkUtils.isNetworkAvailable(ImageZoomSingleActivity.this)) {
                            messageHandler.sendEmptyMessage(1);
                        } else {

                            String url = imageInfo.bigImageUrl;

                            //获取当前时间戳
                            long date = System.currentTimeMillis();
                            // The file name is "photo_", then the current time in milliseconds,
                            // then element 1 of UrlUtil.getUrlParts for the URL.
                            String fileName = "photo_" + date + UrlUtil.getUrlParts(url)[1];
                            ImageSaver.saveImage(ImageZoomSingleActivity.this, url, fileName);

                            // Success (what 0) is posted once saveImage returns.
                            messageHandler.sendEmptyMessage(0);
                        }
                    }
                } .start();
            }
        });

        saveDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        saveDialog.show();
        saveDialog.setContentView(view);
    }

    @Override
    public void onBackPressed() {
        exitAnimation();
    }

    @Override
    public boolean onPreDraw() {
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        final ImageView imageView = photoView;
        computeDisplaySize(imageView);
        final ImageInfo info = imageInfo;
        // The start scale is the thumbnail size over the fitted display size; a 270 px wide
        // thumbnail and a 1080 px display width give scaleX 0.25.
        final float scaleX = info.imageViewWidth * 1.0f / displayWidth;
        final float scaleY = info.imageViewHeight * 1.0f / displayHeight;
        ValueAnimator transAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mapped;
                // The fraction is elapsed play time over duration rather than the animated value.
                // It is clamped to 1, and it is 1 when the duration is zero.
                long playTime = animation.getCurrentPlayTime();
                long duration = animation.getDuration();
                if (duration > 0) {
                    mapped = playTime * 1.0f / duration;
                } else {
                    mapped = 1f;
                }
                if (mapped > 1) mapped = 1;

                // The start offset puts the view's centre on the thumbnail's centre: imageViewX
                // 100, imageViewWidth 270 and a view width of 1080 give 100 + 135 - 540 = -305,
                // which moves to 0 as mapped reaches 1.
                imageView.setTranslationX((interpolateInt(mapped, info.imageViewX + (info.imageViewWidth / 2) - (imageView.getWidth() / 2), 0)));
                imageView.setTranslationY((interpolateInt(mapped, info.imageViewY + (info.imageViewHeight / 2) - (imageView.getHeight() / 2), 0)));
                imageView.setScaleX((interpolateFloat(mapped, scaleX, 1)));
                imageView.setScaleY((interpolateFloat(mapped, scaleY, 1)));
                // Image alpha and background rise together, from transparent to opaque black.
                imageView.setAlpha(mapped);
                rootView.setBackgroundColor(interpolateColor(mapped, Color.TRANSPARENT, Color.BLACK));
            }
        });

        setStartListener(transAnimator);
        transAnimator.setDuration(DURATION);
        transAnimator.start();

        return true;
    }

    public void exitAnimation() {
        final ImageView imageView = photoView;
        computeDisplaySize(imageView);
        final ImageInfo info = imageInfo;
        final float scaleX = info.imageViewWidth * 1.0f / displayWidth;
        final float scaleY = info.imageViewHeight * 1.0f / displayHeight;
        ValueAnimator transAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mapped;
                long playTime = animation.getCurrentPlayTime();
                long duration = animation.getDuration();
                if (duration > 0) {
                    mapped = playTime * 1.0f / duration;
                } else {
                    mapped = 1f;
                }
                if (mapped > 1) mapped = 1;

                // This mirrors the entry animation: translation moves from 0 back to the
                // thumbnail-centre offset, scale goes from 1 to the thumbnail ratio, and alpha
                // goes from 1 to 0.
                imageView.setTranslationX(interpolateInt(mapped, 0, info.imageViewX + (info.imageViewWidth / 2) - (imageView.getWidth() / 2)));
                imageView.setTranslationY(interpolateInt(mapped, 0, info.imageViewY + (info.imageViewHeight / 2) - (imageView.getHeight() / 2)));
                imageView.setScaleX(interpolateFloat(mapped, 1, scaleX));
                imageView.setScaleY(interpolateFloat(mapped, 1, scaleY));
                imageView.setAlpha(1 - mapped);
                rootView.setBackgroundColor(interpolateColor(mapped, Color.BLACK, Color.TRANSPARENT));
            }
        });
        setFinishListener(transAnimator);
        transAnimator.setDuration(DURATION);
        transAnimator.start();
    }

    /**
     * Fits the drawable's intrinsic size to the screen while keeping its aspect ratio. A 540 x 540
     * drawable on a 1080 x 1920 screen gives vh 3.56 and vw 2.0; both become 2.0, so the display
     * size is 1080 x 1080. If an exception is thrown, for example when neither the view nor the
     * placeholder has a drawable, it is printed, and displayWidth and displayHeight keep their
     * previous values, which are 0 before the first success.
     */
    private void computeDisplaySize(ImageView drawableImageView) {
        try {
            Drawable drawable = drawableImageView.getDrawable();
            if (drawable == null) drawable = placeholderDrawable;
            int drawableHeight = drawable.getIntrinsicHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            float vh = screenHeight * 1.0f / drawableHeight;
            float vw = screenWidth * 1.0f / drawableWidth;
            // both factors take the smaller value so the image fits the screen
            if (vh > vw) {
                vh = vw;
            } else {
                vw = vh;
            }
            displayHeight = (int) (vh * drawableHeight);
            displayWidth = (int) (vw * drawableWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a listener that resets the root background to transparent at the start, so the entry
     * fade begins from a see-through background.
     */
    private void setStartListener(ValueAnimator transAnimator) {
        transAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * When the exit animation ends, the activity finishes and overridePendingTransition(0, 0)
     * turns off the window transition, so only this animation is seen.
     */
    private void setFinishListener(ValueAnimator transAnimator) {
        transAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public Integer interpolateInt(float fraction, Integer a, Integer b) {
        // The cast truncates toward zero: fraction 0.5 from -305 to 0 gives -152.5, which is
        // returned as -152.
        return (int) (a + (b - a) * fraction);
    }

    public Float interpolateFloat(float fraction, Number a, Number b) {
        return a.floatValue() + (b.floatValue() - a.floatValue()) * fraction;
    }

    /**
     * Blends each ARGB channel separately. Addition binds tighter than the shifts, so each channel
     * is summed before it is shifted into place. Halfway from Color.TRANSPARENT to Color.BLACK,
     * alpha is 0 + (int) (255 * 0.5) = 127 and the colour channels stay 0.
     */
    public int interpolateColor(float fraction, int a, int b) {
        // The 0xff mask strips the sign bits that the arithmetic shift copies from a colour whose
        // top byte is set, such as Color.BLACK.
        int alphaA = (a >> 24) & 0xff;
        int redA = (a >> 16) & 0xff;
        int greenA = (a >> 8) & 0xff;
        int blueA = a & 0xff;
        int alphaB = (b >> 24) & 0xff;
        int redB = (b >> 16) & 0xff;
        int greenB = (b >> 8) & 0xff;
        int blueB = b & 0xff;

        return alphaA + (int) ((alphaB - alphaA) * fraction) << 24 |
                redA + (int) ((redB - redA) * fraction) << 16 |
                greenA + (int) ((greenB - greenA) * fraction) << 8 |
                blueA + (int) ((blueB - blueA) * fraction);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        exitAnimation();
    }
}
