/*
 * Runs the crop screen for the shared ImagePicker selection. initViews copies the crop shape and
 * frame size from the ImagePicker singleton into CropImageView and registers this activity as its
 * save listener. It then decodes the first selected picture, scaled down toward the screen width,
 * and shows it. The right text button asks the view to save the frame's contents, and the view
 * calls back onBitmapSaveSuccess or onBitmapSaveError. On success the ImagePicker selection is
 * replaced, so the original pictures are no longer in it when this screen finishes.
 */
package com.belvalor.sports.club.imagepicker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.core.ScreenUtils;
import com.belvalor.sports.club.imagepicker.model.ImageItem;
import com.belvalor.sports.club.imagepicker.view.CropImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Description: 裁剪图片. Crops the first selected picture in the frame ImagePicker describes;
 * "完成" saves the crop (outputX x outputY) to the crop cache folder, makes it the only selection,
 * posts it as EventMessage<File>("file", ...) for the screen that asked for a picture, and returns
 * it as result 1004 ("extra_result_items"). Back leaves without a crop.
 */
public class ImageCropActivity extends BaseActivity implements CropImageView.OnBitmapSaveCompleteListener {

    private CropImageView cropImageView;
    private ImagePicker imagePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.black), 0);
        imagePicker = ImagePicker.getInstance();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ip_crop_title);
        findViewById(R.id.left_button).setOnClickListener(clickListener);
        findViewById(R.id.right_text_button).setOnClickListener(clickListener);
        cropImageView = (CropImageView) findViewById(R.id.cv_crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(this);
        // Each of these setters recomputes the frame, but that only takes effect once the view has
        // a size; onSizeChanged repeats it after layout.
        cropImageView.setFocusStyle(imagePicker.getCropStyle());
        cropImageView.setFocusWidth(imagePicker.getFocusWidth());
        cropImageView.setFocusHeight(imagePicker.getFocusHeight());

        // Camera pictures are large: decode at about the screen's width.
        String path = imagePicker.getSelectedImages().get(0).path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        int screenWidth = ScreenUtils.getDisplayMetrics(this).widthPixels;
        // Example: a 4000 px wide photo on a 1080 px screen gives 4000 / 1080 = 3, which the
        // decoder treats as the power of two below it, 2. Pictures narrower than the screen give
        // 0, raised to 1 so they are decoded at full size.
        options.inSampleSize = Math.max(1, options.outWidth / screenWidth);
        options.inJustDecodeBounds = false;
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // Passing false lets a circle frame save a round PNG; a rectangle frame saves
                    // a JPEG either way.
                    cropImageView.saveBitmapToFile(imagePicker.getCropCacheFolder(ImageCropActivity.this),
                            imagePicker.getOutputX(), imagePicker.getOutputY(), false);
                    break;
            }
        }
    };

    @Override
    public void onBitmapSaveSuccess(File file) {
        // Clearing first and then adding at position 0 leaves the crop as the only selected item,
        // and every selection listener hears of the add.
        imagePicker.clearSelectedImages();
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        imagePicker.addSelectedImageItem(0, item, true);
        EventBus.getDefault().post(new EventMessage<File>("file", file));
        Intent intent = new Intent();
        // The whole selection list, now just the crop, goes back as a Serializable extra, which
        // works because ImageItem implements Serializable.
        intent.putExtra("extra_result_items", imagePicker.getSelectedImages());
        setResult(1004, intent);
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {
        // file is null when there was no bitmap or frame to save; the screen stays open so the
        // user can try again or go back.
        UiUtils.showToast(getString(R.string.ip_crop_failed));
    }
}
