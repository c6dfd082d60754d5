/*
 * Backs a list of picture folders. Rows are recycled through a ViewHolder, and the chosen row is
 * tracked by index, not by folder. refreshData swaps in a new list, and setSelectIndex moves the
 * tick; both redraw the list.
 */
package com.belvalor.sports.club.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.imagepicker.model.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 相册文件夹列表. A row shows the folder's first picture, its name and picture count,
 * and a tick on the selected folder.
 */
public class FolderAdapter extends BaseAdapter {

    private Activity activity;
    private List<ImageFolder> imageFolders;
    /**
     * Starts at 0, the first folder, which ImageDataSource makes the all-pictures folder.
     */
    private int selectIndex;
    /**
     * 72 dp converted to px once, so callers can size the list from the row count.
     */
    private int itemHeight;

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        // A null list becomes an empty one so getCount and getItem never see null.
        this.imageFolders = folders == null ? new ArrayList<ImageFolder>() : folders;
        itemHeight = DensityUtils.dp2px(activity, 72);
    }

    public void refreshData(List<ImageFolder> folders) {
        this.imageFolders = folders == null ? new ArrayList<ImageFolder>() : folders;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Height of one row in px.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getCount() {
        return imageFolders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return imageFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_folder, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_folder_cover);
            holder.name = (TextView) convertView.findViewById(R.id.tv_folder_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_folder_count);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_folder_check);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views found when it was first inflated, avoiding
            // findViewById on every scroll.
            holder = (ViewHolder) convertView.getTag();
        }
        ImageFolder folder = getItem(position);
        holder.name.setText(folder.name);
        holder.count.setText(activity.getString(R.string.ip_folder_count, folder.images.size()));
        // The cover is the folder's first picture, so each folder must hold at least one;
        // ImageDataSource only creates folders when it adds a picture to them.
        GlideImageLoader.getInstance().loadImage(activity, folder.images.get(0).path, holder.cover);
        // INVISIBLE keeps the tick's space, so rows with and without a tick line up.
        holder.check.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        ImageView check;
    }
}
