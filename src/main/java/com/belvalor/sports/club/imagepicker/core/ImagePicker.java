package com.belvalor.sports.club.imagepicker.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.imagepicker.model.ImageFolder;
import com.belvalor.sports.club.imagepicker.model.ImageItem;
import com.belvalor.sports.club.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 图片选择器 (process-wide settings, the loaded folders, the current selection and
 * the camera file). Settings made by one screen stay for the next.
 */
public class ImagePicker {
    private static ImagePicker instance;

    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean showSelected = true;
    private int selectLimit = 9;
    private CropImageView.CropShape cropStyle = CropImageView.CropShape.RECTANGLE;
    /**
     * Crop frame in px; 0 = chosen by CropImageView.
     */
    private int focusWidth;
    private int focusHeight;
    /**
     * Size of the saved crop in px.
     */
    private int outputX = 800;
    private int outputY = 800;

    private File takeImageFile;
    private List<ImageFolder> imageFolders;
    private int currentImageFolderPosition;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> imageSelectedListeners = new ArrayList<>();

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * Starts a new pick: selection and loaded folders are dropped, settings kept.
     */
    public void init() {
        selectedImages.clear();
        imageFolders = null;
        currentImageFolderPosition = 0;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setShowSelected(boolean showSelected) {
        this.showSelected = showSelected;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.CropShape getCropStyle() {
        return cropStyle;
    }

    public void setCropStyle(CropImageView.CropShape cropStyle) {
        this.cropStyle = cropStyle;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    /**
     * Folder for cropped pictures (app cache).
     */
    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "ImagePicker/cropTemp");
    }

    /**
     * New folders from the loader; the first one becomes current.
     */
    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.imageFolders = imageFolders;
        currentImageFolderPosition = 0;
    }

    public void setCurrentImageFolderPosition(int position) {
        currentImageFolderPosition = position;
    }

    /**
     * Pictures of the current folder (empty before loading).
     */
    public ArrayList<ImageItem> getCurrentImages() {
        if (imageFolders == null || imageFolders.isEmpty()) {
            return new ArrayList<>();
        }
        return imageFolders.get(currentImageFolderPosition).images;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /**
     * Adds (isAdd) or removes the item and tells every listener.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
        for (OnImageSelectedListener listener : new ArrayList<>(imageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        imageSelectedListeners.add(listener);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        imageSelectedListeners.remove(listener);
    }

    /**
     * Opens the camera app, which writes the photo to a new file in the app's Pictures folder
     * (getTakeImageFile()); the result comes to activity.onActivityResult with requestCode.
     * Nothing happens when no camera app is there.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        takeImageFile = new File(dir, "IMG_" + time + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file:// Uri may not leave the app from Android 7.0 on.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", takeImageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(takeImageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.logError("ImagePicker", "no camera app");
        }
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * Lets the media scanner add the picture to the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
