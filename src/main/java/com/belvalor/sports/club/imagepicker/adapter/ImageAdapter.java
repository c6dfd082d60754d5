/*
 * Feeds a picture grid from a list of ImageItem, reading the shared ImagePicker on each call for
 * the camera cell, multi mode, the selection and the limit. When the camera is shown, every grid
 * position is one past its picture index, and getItem, getCount and getItemViewType all apply that
 * shift. Check box taps write straight into ImagePicker's selection, which notifies its own
 * listeners. The item click listener only receives the picture and its grid position.
 */
package com.belvalor.sports.club.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.core.ScreenUtils;
import com.belvalor.sports.club.imagepicker.model.ImageItem;
import com.belvalor.sports.club.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

/**
 * Description: 图片网格 (GridView of 4 columns). With the camera shown, cell 0 takes a photo
 * (request 1001) and the pictures follow; the grid position is what the click listener gets. In
 * multi mode each picture has a check box that adds it to the selection, up to the limit.
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * Two view types keep a recycled camera cell from being reused as a picture cell, which has no
     * ViewHolder tag.
     */
    private static final int ITEM_TYPE_CAMERA = 0;
    private static final int ITEM_TYPE_NORMAL = 1;

    private Activity activity;
    private ImagePicker imagePicker;
    private ArrayList<ImageItem> images;
    private int imageSize;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick2(View view, ImageItem imageItem, int position);
    }

    public ImageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        imagePicker = ImagePicker.getInstance();
        // Four square cells per row; for example, a 1080 px wide screen gives 270 px cells.
        imageSize = ScreenUtils.getDisplayMetrics(activity).widthPixels / 4;
    }

    public void refreshData(ArrayList<ImageItem> images) {
        // A null list becomes empty, so the grid then shows only the camera cell, if enabled.
        this.images = images == null ? new ArrayList<ImageItem>() : images;
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the camera setting each time, so changing it needs a refresh for the counts to
        // match.
        return imagePicker.isShowCamera() && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        return imagePicker.isShowCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        if (imagePicker.isShowCamera()) {
            // Example: with the camera on, position 5 is images[4], and position 0 gives null for
            // the camera cell.
            return position == 0 ? null : images.get(position - 1);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid_camera, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
            }
            // Re-set on every bind because a recycled camera view keeps no state.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo's result arrives in the activity's onActivityResult with request
                    // code 1001; ImagePicker keeps the target file in getTakeImageFile.
                    imagePicker.takePicture(activity, 1001);
                }
            });
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
            holder = new ViewHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            holder.check = (SuperCheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageItem item = getItem(position);
        // item and position are captured per bind. Position is the grid position, which includes
        // the camera offset, not the index in images.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(v, item, position);
                }
            }
        });
        if (imagePicker.isMultiMode()) {
            holder.check.setVisibility(View.VISIBLE);
            // ImageItem does not override equals, so a box shows checked only when this same
            // object is in the selection.
            holder.check.setChecked(imagePicker.getSelectedImages().contains(item));
            final SuperCheckBox check = holder.check;
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with a limit of 9 and 9 already chosen, a box that now reads
                    // checked is unchecked again and a toast names the limit. Unchecking is always
                    // let through, because isChecked is false then.
                    if (check.isChecked() && imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                        check.setChecked(false);
                        UiUtils.showToast(activity.getString(R.string.ip_select_limit, imagePicker.getSelectLimit()));
                    } else {
                        // The grid position is forwarded to every ImagePicker selection listener
                        // along with the add or remove.
                        imagePicker.addSelectedImageItem(position, item, check.isChecked());
                    }
                }
            });
        } else {
            // GONE removes the box entirely in single-pick mode.
            holder.check.setVisibility(View.GONE);
        }
        GlideImageLoader.getInstance().loadImage(activity, item.path, holder.thumb);
        return convertView;
    }

    private static class ViewHolder {
        ImageView thumb;
        SuperCheckBox check;
    }
}
