/*
 * Drives a create-club form where the user sets a name, type, location, match format, remark and
 * optional avatar. Values come in through child screens, a city picker dialog, and a
 * camera-or-album popup, and each one is shown in a TextView and kept in a field. A single shared
 * click listener routes every tap. Results return through onActivityResult, the city picker's
 * callbacks, and an EventBus subscriber. Submitting shows a loading dialog and calls
 * ClubCreatePresenter, which is built with this activity as its ClubInfoEditView; the getters
 * return the stored fields. initViews must run before any tap, because it creates the dialog and
 * presenter that the handlers use.
 */
package com.belvalor.sports.club.club.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.citypicker.popup.CityPickerDialog;
import com.belvalor.sports.club.club.contract.ClubInfoEditView;
import com.belvalor.sports.club.club.presenter.ClubCreatePresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.imagepicker.activity.ImageCropActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.model.ImageItem;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 创建俱乐部;<br>
 */
public class CreateClubActivity extends BaseActivity implements ClubInfoEditView {

    /**
     * Assigned by the view binder when the layout is bound, then read by the click and result
     * handlers.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;

    @Bind(R.id.cc_add_avatar)
    ImageView mCcAddAvatar;
    @Bind(R.id.cc_create_club_name)
    RelativeLayout mCcCreateClubName;
    @Bind(R.id.cc_create_club_attribute)
    RelativeLayout mCcCreateClubAttribute;
    @Bind(R.id.cc_always_action_place)
    RelativeLayout mCcAlwaysActionPlace;
    @Bind(R.id.cc_good_at_format)
    RelativeLayout mCcGoodAtFormat;
    @Bind(R.id.cc_club_remark)
    RelativeLayout mCccClubRemark;

    @Bind(R.id.cc_show_club_name)
    TextView mCcShowClubName;
    @Bind(R.id.cc_show_club_type)
    TextView mCcShowClubType;
    @Bind(R.id.cc_show_club_action_location)
    TextView mCcShowClubActionLocation;
    @Bind(R.id.cc_show_club_match_format)
    TextView mCcShowClubMatchFormat;
    @Bind(R.id.cc_show_club_remark)
    TextView mCcShowClubRemark;
    /**
     * Request codes passed to navigateForResult; onActivityResult switches on them to tell which
     * child screen answered.
     */
    private static final int REQUEST_SET_CLUB_NAME = 3001;
    private static final int REQUEST_SELECT_CLUB_TYPE = 3002;


    private static final int REQUEST_SELECT_MATCH_FORMAT = 3004;
    private static final int REQUEST_SET_CLUB_REMARK = 3005;
    /**
     * Permission request codes; onRequestPermissionsResult uses them to resume opening the album
     * or the camera once access is granted.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 30001;
    private static final int REQUEST_CAMERA_PERMISSION = 30002;
    private LoadingDialog loadingDialog;
    private PopupWindow avatarPopup;
    private ClubCreatePresenter presenter;
    private CityPickerDialog locationPicker;

    /**
     * Set only by the bus subscriber, to the compressed copy of the picked image; it stays null if
     * no avatar was chosen.
     */
    private File avatarFile;
    /**
     * Comma-joined format values, for example "A,B,C", built from the slash-joined result of the
     * format screen.
     */
    private String matchFormat;
    /**
     * Remains 0 until the type screen returns a result with data.
     */
    private int clubType;
    private String clubRemark;

    /**
     * Address code from the city picker; only a non-empty code replaces it.
     */
    private String locationId;

    /**
     * Read in initData; when false, submit skips posting the list-update event.
     */
    private boolean updateOwnClubList = true;

    /**
     * Handles taps on the title bar, the form rows, and the avatar popup's three buttons. The
     * popup cases use avatarPopup, which showAvatarPopup sets before it attaches this listener to
     * those buttons.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // A fresh bundle on each tap carries the current value to the child screen so that
            // screen can preselect it.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.right_text_button:
                    // The loading dialog opens before submitting; onNoNetwork, showMessage and
                    // dismissLoading each close it again.
                    loadingDialog.show();
                    presenter.submit();
                    break;
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.cc_add_avatar:
                    showAvatarPopup();
                    break;
                case R.id.cc_create_club_name:
                    // Sends the trimmed displayed name so the editor opens with it.
                    bundle.putString("clubName", mCcShowClubName.getText().toString().trim());
                    navigateForResult(SetClubNameActivity.class, REQUEST_SET_CLUB_NAME, bundle);
                    break;
                case R.id.cc_create_club_attribute:
                    bundle.putString("clubTypeText", mCcShowClubType.getText().toString());
                    navigateForResult(SelectClubTypeActivity.class, REQUEST_SELECT_CLUB_TYPE, bundle);
                    break;
                case R.id.cc_always_action_place:
                    // Dismissed by the picker's hideLoading callback in showLocationPicker.
                    loadingDialog.show();
                    showLocationPicker();
                    break;
                case R.id.cc_good_at_format:
                    // Stored comma-joined; the picker preselects from "/"-joined values.
                    bundle.putString("clubMatchFormat", matchFormat == null ? null : matchFormat.replace(",", "/"));
                    navigateForResult(SelectMatchFormatActivity.class, REQUEST_SELECT_MATCH_FORMAT, bundle);
                    break;
                case R.id.cc_club_remark:
                    bundle.putString("clubRemark", clubRemark);
                    navigateForResult(SetClubRemarkActivity.class, REQUEST_SET_CLUB_REMARK, bundle);
                    break;
                case R.id.take_picture:
                    avatarPopup.dismiss();
                    openCamera();
                    break;
                case R.id.photo_album:
                    avatarPopup.dismiss();
                    openAlbum();
                    break;
                case R.id.select_avatar_cancel:
                    avatarPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Each of these callbacks closes the loading dialog first, which also lets the back key close
     * the screen again.
     */
    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Expects at least two arguments with a String at index 1; only that element is shown in the
     * toast.
     */
    @Override
    public void showMessage(Object... msgs) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) msgs[1]);
    }

    /**
     * Besides closing the loading dialog, this shows the session-expired dialog.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public File getAvatarFile() {
        return avatarFile;
    }

    @Override
    public String getClubName() {
        return mCcShowClubName.getText().toString();
    }

    /**
     * Returns the address code chosen in the city picker.
     */
    @Override
    public String getClubDesc() {
        return locationId;
    }

    @Override
    public int getClubType() {
        return clubType;
    }

    /**
     * Returns the comma-joined match format.
     */
    @Override
    public String getCoverPath() {
        return matchFormat;
    }

    /**
     * Returns the remark text received from the remark screen.
     */
    @Override
    public String getContactPhone() {
        return clubRemark;
    }

    /**
     * Posts the updateOwnClubList event unless initData turned it off, then shows the success
     * toast and closes the screen.
     */
    @Override
    public void submit() {
        if (updateOwnClubList) {
            EventBus.getDefault().post(new EventMessage("updateOwnClubList", null));
        }
        UiUtils.showToast(getString(R.string.create_club_successful));
        closeActivity();
    }

    @Override
    public void initViews() {
        // Pairs with the unregister in onDestroy and lets getEventMessage receive the picked image
        // file.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this,getResources().getColor(R.color.white),30);
        // Single-image mode with cropping, so the picker yields one avatar.
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        loadingDialog = LoadingDialog.create(this);
        presenter = new ClubCreatePresenter(this, this);

        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.create_club);

        // Submit starts disabled and greyed out; only a non-empty remark result in
        // onActivityResult enables it.
        mRightTextButton.setEnabled(false);
        mRightTextButton.setText(R.string.commit);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));

        mRightTextButton.setOnClickListener(clickListener);
        mLeftButton.setOnClickListener(clickListener);
        mCcAddAvatar.setOnClickListener(clickListener);
        mCcCreateClubName.setOnClickListener(clickListener);
        mCcCreateClubAttribute.setOnClickListener(clickListener);
        mCcAlwaysActionPlace.setOnClickListener(clickListener);
        mCcGoodAtFormat.setOnClickListener(clickListener);
        mCccClubRemark.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_club;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //创建俱乐部成功后是否需要更新 我的俱乐部列表中的异常, 默认是需要更新的
        updateOwnClubList = savedInstanceState.getBoolean("updateOwnClubList", true);
    }

    /**
     * Builds a new picker on each tap. hideLoading closes the loading dialog that the click
     * handler opened. A selection with an empty code leaves both the stored location and its label
     * unchanged.
     */
    private void showLocationPicker() {
        locationPicker = CityPickerDialog.create(this);
        locationPicker.setLoadingCallback(new CityPickerDialog.LoadingCallback() {
            @Override
            public void hideLoading() {
                loadingDialog.dismiss();
            }
        });
        locationPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String addressName, String addressCode) {
                if (!TextUtils.isEmpty(addressCode)) {
                    locationId = addressCode;
                    mCcShowClubActionLocation.setText(addressName);
                }
            }
        });
    }


    /**
     * From Android 6.0 on, capture needs the camera permission and both storage permissions at run
     * time. If any is missing, all three are requested and onRequestPermissionsResult starts the
     * capture. Older versions grant them at install, so capture starts directly. Request code 1001
     * brings the photo back to onActivityResult.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ImagePicker.getInstance().takePicture(this, 1001);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            ImagePicker.getInstance().takePicture(this, 1001);
        }
    }


    /**
     * Follows the same pattern as openCamera, but needs only storage access before opening the
     * image grid.
     */
    private void openAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                navigateTo(ImageGridActivity.class);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }
        } else {
            navigateTo(ImageGridActivity.class);
        }
    }

    /**
     * Inflates a new bottom popup each time and dims the window to 0.4 alpha. The dismiss listener
     * restores full alpha however the popup is closed.
     */
    private void showAvatarPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_avatar_mode, null);
        TextView photoAlbum = (TextView) view.findViewById(R.id.photo_album);
        TextView takePicture = (TextView) view.findViewById(R.id.take_picture);
        TextView cancel = (TextView) view.findViewById(R.id.select_avatar_cancel);
        photoAlbum.setOnClickListener(clickListener);
        takePicture.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        avatarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        avatarPopup.setAnimationStyle(R.style.popupwindowAnim);
        // A background drawable lets the focusable popup close on outside touches.
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        avatarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(CreateClubActivity.this, 1f);
            }
        });
        UiUtils.setWindowAlpha(this, 0.4f);
    }

    /**
     * If any single permission was denied, the user gets a toast and neither action runs;
     * otherwise the request code chooses album or camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //有一个权限被拒绝, 就提示用户无法操作
        for (int i = 0, len = grantResults.length; i < len; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                navigateTo(ImageGridActivity.class);
                break;
            case REQUEST_CAMERA_PERMISSION:
                ImagePicker.getInstance().takePicture(this, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled child screen leaves the current values
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is added to the gallery and made the only selected
                // image, then the crop screen opens with request 1004.
                case 1001:
                    ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem item = new ImageItem();
                    item.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    //清空已选择图片数据缓存
                    ImagePicker.getInstance().clearSelectedImages();
                    //将选择的图片放入到已选择数据缓存
                    ImagePicker.getInstance().addSelectedImageItem(0, item, true);
                    navigateForResult(ImageCropActivity.class, 1004);
                    break;
                case REQUEST_SET_CLUB_NAME:
                    mCcShowClubName.setText(data.getStringExtra("clubName"));
                    break;
                case REQUEST_SELECT_CLUB_TYPE:
                    if (data != null) {
                        mCcShowClubType.setText(data.getStringExtra("clubTypeText"));
                        clubType = data.getIntExtra("clubType", 0);
                    }
                    break;
                // Example: "A/B/C/D/E" splits into five parts, so the label shows "A/B/C/D..." and
                // matchFormat becomes "A,B,C,D,E". With four or fewer parts, the full text is
                // shown. A value with no slash is stored and shown as it is.
                case REQUEST_SELECT_MATCH_FORMAT:
                    String result = data.getStringExtra("clubMatchFormat");
                    if (result.contains("/")) {
                        StringBuffer strings = new StringBuffer();
                        String[] arr = result.split("[/]");
                        if (arr.length > 4) {
                            mCcShowClubMatchFormat.setText(arr[0] + "/" + arr[1] + "/" + arr[2] + "/" + arr[3] + "...");
                        } else {
                            mCcShowClubMatchFormat.setText(result);
                        }
                        // Joins the parts with commas and adds no comma after the last part.
                        for (int i = 0; i < arr.length; i++) {
                            if (i == arr.length - 1)
                                strings = strings.append(arr[i]);
                            else
                                strings = strings.append(arr[i] + ",");
                        }
                        matchFormat = strings.toString();
                    } else {
                        matchFormat = result;
                        mCcShowClubMatchFormat.setText(result);
                    }
                    break;
                case REQUEST_SET_CLUB_REMARK:
                    // An empty remark disables and greys the submit button again.
                    clubRemark = data.getStringExtra("clubRemark");
                    mRightTextButton.setEnabled(clubRemark.length() > 0);
                    mRightTextButton.setTextColor(getResources().getColor(clubRemark.length() > 0 ? R.color.app_main_color : R.color.text_color_middle));
                    // Labels longer than twelve characters are cut short: a fifteen-character
                    // remark shows its first twelve characters followed by "...".
                    if (clubRemark.length() > 12) {
                        mCcShowClubRemark.setText(clubRemark.substring(0, 12) + "...");
                    } else {
                        mCcShowClubRemark.setText(clubRemark);
                    }
                    break;

            }
        }
    }

    /**
     * Runs on the main thread for bus messages tagged "file". The image at that path is decoded
     * and compressed into a new file, which becomes avatarFile, while the avatar view loads the
     * uncompressed original.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> eventMessage) {
        if ("file".equals(eventMessage.tag)) {
            Bitmap mBitmap = JpegUtils.decodeBitmap(eventMessage.content.getPath());
            avatarFile = new File(JpegUtils.compressBitmapPath(mBitmap, mBitmap.getWidth(), mBitmap.getHeight(), JpegUtils.getCompressPath(this, new File(eventMessage.content.getPath())), 20));
            Glide.with(this).load(eventMessage.content.getAbsolutePath()).placeholder(R.mipmap.auth_add_photo).into(mCcAddAvatar);
        }
    }

    /**
     * Unregisters from the bus to balance initViews, then cancels the presenter's pending work and
     * detaches it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.cancelAll();
        presenter.detach();
    }

    /**
     * Back is consumed while the loading dialog shows, so the screen stays open until a callback
     * dismisses the dialog; otherwise this method closes the activity itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog.isShowing()) {
                return true;
            }
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
