/*
 * Queries the media store for picture file paths, newest first, and groups them by parent
 * directory. Everything happens in the constructor on the calling thread, and the listener is
 * called before the constructor returns. Each picture appears twice: once in the all-pictures
 * folder placed first, and once in its directory's folder. The same ImageItem object is used in
 * both places, so a selection made in one folder matches in the other.
 */
package com.belvalor.sports.club.imagepicker.core;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.imagepicker.model.ImageFolder;
import com.belvalor.sports.club.imagepicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 加载手机相册 (the device's media store), newest first. Folder 0 holds every picture
 * ("全部图片"), then one folder per directory; no pictures, no folders.
 */
public class ImageDataSource {

    public interface OnImagesLoadedListener {
        void onImagesLoaded(List<ImageFolder> imageFolders);
    }

    /**
     * Loads at once and hands the folders to loadedListener before returning.
     *
     * @param path only pictures under this directory; null = all
     */
    public ImageDataSource(FragmentActivity activity, String path, OnImagesLoadedListener loadedListener) {
        // A prefix match on the file path; for example, path "/x/Camera" matches
        // "/x/Camera/a.jpg".
        String selection = path == null ? null : MediaStore.Images.Media.DATA + " like ?";
        String[] selectionArgs = path == null ? null : new String[]{path + "%"};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        ArrayList<ImageItem> allImages = new ArrayList<>();
        // LinkedHashMap keeps directories in the order first met, so the folder of the newest
        // picture comes right after the all-pictures folder.
        Map<String, ImageFolder> folders = new LinkedHashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                allImages.add(item);
                File dir = new File(item.path).getParentFile();
                // Keyed by absolute path, so two directories with the same name stay separate
                // folders, even though both show the same name.
                ImageFolder folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = dir.getName();
                    folder.images = new ArrayList<>();
                    folders.put(dir.getAbsolutePath(), folder);
                }
                folder.images.add(item);
            }
            cursor.close();
        }
        List<ImageFolder> result = new ArrayList<>();
        // With no pictures the listener gets an empty list, without the all-pictures folder.
        if (!allImages.isEmpty()) {
            ImageFolder all = new ImageFolder();
            all.name = activity.getString(R.string.ip_all_images);
            all.images = allImages;
            result.add(all);
            result.addAll(folders.values());
        }
        loadedListener.onImagesLoaded(result);
    }
}
