/*
 * Shows device images in a grid, one folder at a time, and returns the picked images to the
 * caller. initViews registers with the shared ImagePicker and starts an ImageDataSource load.
 * Results arrive in onImagesLoaded, which fills the grid with the first folder and the folder list
 * with all folders. Tapping the folder bar opens a popup list that switches the grid's folder.
 * Selection changes come back through onImageSelected to update the count badge. Crop and camera
 * results arrive in onActivityResult and are passed on with result code 1004.
 */
package com.belvalor.sports.club.imagepicker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.imagepicker.adapter.FolderAdapter;
import com.belvalor.sports.club.imagepicker.adapter.ImageAdapter;
import com.belvalor.sports.club.imagepicker.core.ImageDataSource;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.core.ScreenUtils;
import com.belvalor.sports.club.imagepicker.model.ImageFolder;
import com.belvalor.sports.club.imagepicker.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends BaseActivity implements ImageAdapter.OnItemClickListener, ImageDataSource.OnImagesLoadedListener, ImagePicker.OnImageSelectedListener {
    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.tv_dir_name)
    TextView mDirName;
    @Bind(R.id.iv_dir_arrow)
    ImageView mArrow;
    @Bind(R.id.dir_layout)
    LinearLayout mDirLayout;
    @Bind(R.id.tv_count)
    TextView mPicCount;
    @Bind(R.id.picker_ok)
    LinearLayout mPickerOk;
    @Bind(R.id.gridview)
    GridView mGridView;
    @Bind(R.id.rl_imagegrid)
    RelativeLayout mRl;
    @Bind(R.id.top_bar)
    View mTopBar;

    private ListView folderListView;
    private ImagePicker imagePicker;
    private ImageAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Offset added to the picker's own selection count when the badge is drawn; when both are
     * zero, the badge is hidden.
     */
    private int selectedCount;//标记有多少张图片是已经被选择
    private int screenWidth, screenHeight;
    private PopupWindow folderPopup;
    /**
     * Set to true when the popup opens and back to false only in the popup's dismiss listener; the
     * folder bar uses it to toggle.
     */
    private boolean folderShowing;//文件夹是否已经展开
    private List<ImageFolder> folders;
    private boolean unusedFlag;
    private List<ImageItem> removedItems;
    private int folderIndex;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);//设置白色
        imagePicker = ImagePicker.getInstance();
        imagePicker.init();
        imagePicker.addOnImageSelectedListener(this);
        DisplayMetrics dm = ScreenUtils.getDisplayMetrics(this);
        screenWidth = dm.widthPixels;//屏幕宽
        screenHeight = dm.heightPixels;//屏幕高

        mDirLayout.setVisibility(View.VISIBLE);
        // The confirm button only appears in multi-select mode; single mode finishes straight from
        // a grid tap.
        if (imagePicker.isMultiMode()) {
            mPickerOk.setVisibility(View.VISIBLE);
        } else {
            mPickerOk.setVisibility(View.GONE);
        }
        if (selectedCount > 0) {
            mPicCount.setText(selectedCount + "");
        } else {
            mPicCount.setVisibility(View.GONE);
        }
        mPicCount.setEnabled(false);
        // The adapters start with no data and are filled in onImagesLoaded. They must exist before
        // the onImageSelected call below, which calls notifyDataSetChanged on imageAdapter.
        imageAdapter = new ImageAdapter(this, null);
        folderAdapter = new FolderAdapter(this, null);
        mPickerOk.setOnClickListener(clickListener);
        mDirLayout.setOnClickListener(clickListener);
        mBtnBack.setOnClickListener(clickListener);
        // Syncs the badge and the confirm button with whatever the picker already holds before any
        // images are loaded.
        onImageSelected(0, null, false);

        // Passes this activity as the listener, so the folder list comes back through
        // onImagesLoaded.
        new ImageDataSource(this, null, this);//加载所有图片
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    public void initData(Bundle extras) {

    }

    @Override
    protected void onDestroy() {
        // Undoes the listener registration from initViews, so the picker stops calling into this
        // activity.
        imagePicker.removeOnImageSelectedListener(this);//解绑
        GlideImageLoader.getInstance().clearCache(this, false);
        super.onDestroy();
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    closeActivity();
                    break;
                case R.id.dir_layout:
                    // Before loading finishes, or when no folders were found, the tap is only
                    // logged and the popup is not toggled.
                    if (!(folders != null && folders.size() > 0)) {
                        LogUtils.logInfo("MNC", "您的手机没有图片");
                        return;
                    }
                    if (folderShowing) {//已经显示
                        // Dismissing runs the listener set in showFolderPopup, which restores the
                        // alpha and background and clears folderShowing.
                        folderPopup.dismiss();
                        mArrow.setImageResource(R.mipmap.xia_arrow);
                    } else {
                        //没有显示，创建并显示
                        showFolderPopup(screenWidth, screenHeight);
                        setContentAlpha(0.3f);
                        folderAdapter.refreshData(folders);//更新列表
                        folderShowing = true;//标记为显示
                        mRl.setBackgroundColor(getResources().getColor(R.color.black));
                        mArrow.setImageResource(R.mipmap.shang_arrow);
                        int index = folderAdapter.getSelectIndex();
                        // Scrolls the list so that one row above the selected folder stays
                        // visible. For example, with folder 3 selected the list starts at row 2,
                        // and with folder 0 it starts at row 0.
                        index = (index == 0) ? index : index - 1;
                        folderListView.setSelection(index);
                    }
                    break;
                case R.id.picker_ok:
                    closeActivity();
                    break;
            }
        }

    };

    /**
     * 创建弹出的ListView
     */
    private void showFolderPopup(int width, int height) {

        // A new list view and popup are built on every open, so folderListView and folderPopup
        // always refer to the most recent popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_folder_pop, null);
        folderListView = (ListView) contentView.findViewById(R.id.folder_lv);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mArrow.setImageResource(R.mipmap.xia_arrow);
                // The chosen position is stored in both the adapter and the picker before the
                // popup closes, so the highlight and the picker's current folder agree.
                folderAdapter.setSelectIndex(position);//选中位置
                imagePicker.setCurrentImageFolderPosition(position);//更新回imagePicker中
                folderPopup.dismiss();
                ImageFolder folder = (ImageFolder) parent.getAdapter().getItem(position);
                if (null != folder) {
                    // Removes every item of removedItems from the folder's own image list in
                    // place, so they stay out of this folder on later visits too.
                    if (removedItems != null) {//移除需要排除的图片
                        for (int j = 0; j < removedItems.size(); j++) {
                            folder.images.remove(removedItems.get(j));
                        }
                    }
                    imageAdapter.refreshData(folder.images);
                    mDirName.setText(folder.name);
                }
                mGridView.smoothScrollToPosition(0);//滑动到第一个
            }
        });
        folderListView.setAdapter(folderAdapter);
        folderPopup = new PopupWindow(contentView);
        folderPopup.setWidth(width);
        // The popup is capped at three quarters of the screen height. For example, a 1920 px
        // screen gives 1440. From KitKat on, five rows of 200 px give 1000, which is below the
        // cap, so the popup becomes 1000 px tall.
        int maxHeight = (height * 3 / 4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int contentHeight = folderAdapter.getItemHeight() * folderAdapter.getCount();
            if (contentHeight <= maxHeight) {
                maxHeight = contentHeight;
            }
        }
        folderPopup.setHeight(maxHeight);
        folderPopup.setOutsideTouchable(false);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is anchored under the top bar, and its dismiss listener is attached right
        // after it is shown.
        folderPopup.showAsDropDown(mTopBar);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setContentAlpha(1.0f);
                mRl.setBackgroundColor(getResources().getColor(R.color.white));
                folderShowing = false;
            }
        });
        folderPopup.update();
    }

    public void setContentAlpha(float alpha) {
        mGridView.setAlpha(alpha);
        // Only the grid is dimmed; the top bar stays fully opaque so the folder bar above the
        // popup remains readable.
        mTopBar.setAlpha(1);
    }

    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {
        folderIndex = 0;
        folders = imageFolders;
        // The picker keeps the folder list; the popup's item click later selects a folder in it by
        // position.
        imagePicker.setImageFolders(imageFolders);
        if (imageFolders.size() == 0)
            imageAdapter.refreshData((ArrayList<ImageItem>) null);
        else {
            if (removedItems != null) {//移除需要排除的图片
                for (int j = 0; j < removedItems.size(); j++) {
                    imageFolders.get(0).images.remove(removedItems.get(j));
                }
            }
            // The first folder is shown by default, minus any items in removedItems.
            imageAdapter.refreshData(imageFolders.get(0).images);

        }
        imageAdapter.setOnImageItemClickListener(this);
        // The grid gets its adapter only here, after the data is loaded and the click listener is
        // set.
        mGridView.setAdapter(imageAdapter);
        folderAdapter.refreshData(imageFolders);
    }

    @Override
    public void onItemClick2(View view, ImageItem imageItem, int position) {
        // With the camera enabled, grid cell 0 is the camera, so tapping cell 3 selects image 2 of
        // the current folder. Only single mode is handled here.
        if (imagePicker.isShowCamera()) position--;
        if (!imagePicker.isMultiMode()) {//单图模式
            imagePicker.clearSelectedImages();
            // Single mode replaces any earlier selection with just this image.
            imagePicker.addSelectedImageItem(position, imagePicker.getCurrentImages().get(position), true);
            if (imagePicker.isCrop()) {//跳转裁剪
                // Cropping returns through onActivityResult, which passes the result data on to
                // the caller.
                navigateForResult(ImageCropActivity.class, 1002);
            } else {//完成选择
                Intent intent = new Intent();
                intent.putExtra("extra_result_items", imagePicker.getSelectedImages());//单选不需要裁剪，返回数据
                setResult(1004, intent);
                finish();
            }
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        if (imagePicker.getSelectImageCount() > 0) {
            mPicCount.setVisibility(View.VISIBLE);
            // The sum is formed before string concatenation. For example, a picker count of 2 plus
            // a selectedCount of 1 shows "3".
            mPicCount.setText(imagePicker.getSelectImageCount() + selectedCount + "");
            mPickerOk.setEnabled(true);
        } else {
            // The badge is only hidden when the offset is also zero; otherwise its last text stays
            // visible.
            if (selectedCount == 0) {
                mPicCount.setVisibility(View.GONE);
                mPickerOk.setEnabled(false);
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Any returned result that carries "extra_result_items" is passed on unchanged as
            // result 1004 and closes the grid, unless the result code is 1005.
            if (resultCode != 1005 && data.getSerializableExtra("extra_result_items") != null) {
                setResult(1004, data);
                finish();
            }
        } else {
            // A camera capture (request 1001) comes back without data. The photo file is added to
            // the gallery and becomes the only selected item, and crop is started when cropping is
            // enabled.
            if (requestCode == 1001 && resultCode == RESULT_OK) {//拍照
                ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());//更新相册
                //制造成媒体对象
                ImageItem item = new ImageItem();
                item.path = imagePicker.getTakeImageFile().getAbsolutePath();
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(0, item, true);
                if (imagePicker.isCrop()) {//需要跳转到裁剪页面
                    navigateForResult(ImageCropActivity.class, 1002);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same closeActivity path as the back button, and the key is not
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
