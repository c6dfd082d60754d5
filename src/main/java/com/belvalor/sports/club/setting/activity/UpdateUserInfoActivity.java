/*
 * Shows the signed-in user's profile for editing and collects changed values until the user saves
 * them. Labels start from the UserModel held by UserManager. Edits arrive through child activity
 * results (nickname, height, weight, gender), the date picker, the city picker and an EventBus
 * "file" message carrying a new avatar image; each stores the value in a field, refreshes its
 * label and enables the save button. Saving shows the loading dialog and calls
 * EditProfilePresenter.updateProfile; the presenter answers through the EditProfileView callbacks,
 * and the getters expose the edited fields to it. The EventBus registration made in initViews is
 * undone in onDestroy.
 */
package com.belvalor.sports.club.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.citypicker.popup.CityPickerDialog;
import com.belvalor.sports.club.common.activity.ImageZoomSingleActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ImageInfo;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.imagepicker.activity.ImageCropActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.model.ImageItem;
import com.belvalor.sports.club.setting.presenter.EditProfilePresenter;
import com.belvalor.sports.club.setting.view.EditProfileView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新用户信息
 */


public class UpdateUserInfoActivity extends BaseActivity implements EditProfileView {

    /**
     * 设置昵称请求码
     */
    public static final int REQUEST_NICKNAME = 4001;
    /**
     * 设置身高请求码
     */
    public static final int REQUEST_HEIGHT = 4002;
    /**
     * 设置体重请求码
     */
    public static final int REQUEST_WEIGHT = 4003;
    /**
     * 设置性别请求码
     */
    public static final int REQUEST_GENDER = 4004;
    /**
     * 存储权限请求码
     */
    private static final int REQUEST_STORAGE_PERMISSION = 40001;
    /**
     * 相机权限请求码
     */
    private static final int REQUEST_CAMERA_PERMISSION = 40002;
    /**
     * 当前用户基本信息
     */
    private UserModel currentUser;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 保存生日所转成的时间
     */
    private long birthdayMillis;
    /**
     * 保存原始生日格式
     */
    private String birthdayText;
    /**
     * 计算后的年龄
     */
    private int age;
    /**
     * 身高
     */
    private int height;
    /**
     * 体重
     */
    private double weight;
    /**
     * 保存上传的头像图片文件
     */
    private File avatarFile;
    /**
     * 性别
     */
    private int gender;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 加载动画
     */
    private LoadingDialog loadingDialog;
    /**
     * 地区选择器
     */
    private CityPickerDialog cityPicker;
    /**
     * 日期选择器
     */
    private DatePickerDialog datePickerDialog;
    /**
     * 编辑用户信息 P 层
     */
    private EditProfilePresenter presenter;

    /**
     * 选择头像popupwindow
     */
    private PopupWindow avatarPopup;
    /**
     * 保存城市码
     */
    private String cityCode;

    /**
     * These fields have no access modifier so the ViewBinder in the same package can assign them;
     * they are null until it has bound them.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    /**
     * The avatar thumbnail is clickable on its own and opens the full-size view, while its row
     * opens the popup for choosing a new image.
     */
    @Bind(R.id.update_user_show_avatar)
    ImageView mUpdateUserShowAvatar;
    @Bind(R.id.update_user_avatar)
    RelativeLayout mUpdateUserAvatar;
    @Bind(R.id.update_user_show_name)
    TextView mUpdateUserShowName;
    @Bind(R.id.update_user_nickname)
    RelativeLayout mUpdateUserNickname;
    @Bind(R.id.update_user_show_birthDay)
    TextView mUpdateUserShowBirthDay;
    @Bind(R.id.update_user_birthday)
    RelativeLayout mUpdateUserBirthday;
    @Bind(R.id.update_user_show_height)
    TextView mUpdateUserShowHeight;
    @Bind(R.id.update_user_height)
    RelativeLayout mUpdateUserHeight;
    @Bind(R.id.update_user_show_weight)
    TextView mUpdateUserShowWeight;
    @Bind(R.id.update_user_weight)
    RelativeLayout mUpdateUserWeight;
    @Bind(R.id.update_user_show_location)
    TextView mUpdateUserShowLocation;
    @Bind(R.id.update_user_location)
    RelativeLayout mUpdateUserLocation;
    @Bind(R.id.update_user_show_gender)
    TextView mUpdateUserShowGender;
    @Bind(R.id.update_user_gender)
    RelativeLayout mUpdateUserGender;
    @Bind(R.id.update_user_show_age)
    TextView mUpdateUserShowAge;

    /**
     * One listener serves the toolbar, every profile row and the three buttons inside the avatar
     * popup, dispatching on view id. A fresh Bundle is made per click, but only the branches that
     * start another activity fill it.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // The dialog stays up until one of the presenter callbacks (onNoNetwork,
                    // showMessage, dismissLoading, onUpdateSuccess) dismisses it; while it shows,
                    // onKeyDown swallows the back key.
                    loadingDialog.show();

                    presenter.updateProfile();
                    break;
                case R.id.update_user_show_avatar:
                    // ImageInfo carries the current avatar URL plus the thumbnail's size and its
                    // window position; getLocationInWindow fills location[0] with x and
                    // location[1] with y.
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.bigImageUrl = currentUser.getAvatar();
                    imageInfo.imageViewHeight = mUpdateUserShowAvatar.getHeight();
                    imageInfo.imageViewWidth = mUpdateUserShowAvatar.getWidth();
                    int[] location = new int[2];
                    mUpdateUserShowAvatar.getLocationInWindow(location);
                    imageInfo.imageViewX = location[0];
                    imageInfo.imageViewY = location[1];
                    bundle.putSerializable("imageInfo", imageInfo);
                    Intent intent = new Intent(UpdateUserInfoActivity.this, ImageZoomSingleActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    //关闭页面切换动画
                    overridePendingTransition(0, 0);
                    break;
                case R.id.update_user_avatar:
                    showAvatarPopup();
                    break;
                case R.id.update_user_nickname://设置昵称
                    // Sends the nickname edited here if there is one, else the stored one; null
                    // means no nickname has come back yet.
                    bundle.putString("setNickname", nickname == null ? currentUser.getNickName() : nickname);
                    navigateForResult(SettingNickNameActivity.class, REQUEST_NICKNAME, bundle);
                    break;
                case R.id.update_user_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.update_user_height://设置身高
                    // A height of 0 counts as not edited here, so the stored value is sent
                    // instead. Weight and gender use the same fallback, so a chosen gender of 0
                    // also falls back to the stored gender.
                    bundle.putInt("setHeight", height == 0 ? currentUser.getHeight() : height);
                    navigateForResult(SettingUserHeightActivity.class, REQUEST_HEIGHT, bundle);
                    break;
                case R.id.update_user_weight://设置体重
                    bundle.putDouble("setWeight", weight == 0 ? currentUser.getWeight() : weight);
                    navigateForResult(SettingUserWeightActivity.class, REQUEST_WEIGHT, bundle);
                    break;
                case R.id.update_user_location://地区选择
                    // The loading dialog goes up before the picker is built and is dismissed by
                    // the hideLoading callback installed in showCityPicker.
                    loadingDialog.show();
                    showCityPicker();
                    break;
                case R.id.update_user_gender://设置性别
                    bundle.putInt("setGender", gender == 0 ? currentUser.getGender() : gender);
                    navigateForResult(SettingUserGenderActivity.class, REQUEST_GENDER, bundle);
                    break;
                // These three ids belong to the popup layout, not the activity layout. Each branch
                // dismisses the popup first, which also restores the window alpha through the
                // popup's dismiss listener.
                case R.id.photo_album://相册
                    avatarPopup.dismiss();
                    openAlbum();
                    break;
                case R.id.take_picture://拍照
                    avatarPopup.dismiss();
                    openCamera();
                    break;
                case R.id.select_avatar_cancel://取消
                    avatarPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Registers for EventBus, loads the cached user and sets ImagePicker to single-image mode with
     * cropping before filling the labels. currentUser must be set here first, because the labels
     * below and the click handler read it.
     */
    @Override
    public void initViews() {
        //注册事件总线
        EventBus.getDefault().register(this);
        //设置状态栏颜色
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        //初始化加载对话框
        loadingDialog = LoadingDialog.create(this);
        //获取当前用户信息
        currentUser = UserManager.getInstance().getUser();
        // Both arguments are this: the activity serves as the presenter's context and as its
        // EditProfileView.
        presenter = new EditProfilePresenter(this, this);
        //设置选择图片的模式，true 多选
        ImagePicker.getInstance().setMultiMode(false);
        //****设置裁剪***
        ImagePicker.getInstance().setCrop(true);


        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.my_profile);

        mRightTextButton.setText(R.string.save);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // Save starts grey and disabled. Each edit path turns it to app_main_color and enables it,
        // and onUpdateSuccess returns it to this state.
        mRightTextButton.setEnabled(false);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        mUpdateUserAvatar.setOnClickListener(clickListener);
        mUpdateUserShowAvatar.setOnClickListener(clickListener);
        mUpdateUserNickname.setOnClickListener(clickListener);
        mUpdateUserBirthday.setOnClickListener(clickListener);
        mUpdateUserHeight.setOnClickListener(clickListener);
        mUpdateUserWeight.setOnClickListener(clickListener);
        mUpdateUserLocation.setOnClickListener(clickListener);
        mUpdateUserGender.setOnClickListener(clickListener);
        //初始化显示信息
        GlideImageLoader.getInstance().loadRoundedImage(this, currentUser.getAvatar(), mUpdateUserShowAvatar, R.mipmap.default_photo);
        mUpdateUserShowName.setText(currentUser.getNickName());
        // The birthday is shown as yyyy-MM-dd because showBirthdayPicker later splits this label
        // on "-" to get year, month and day.
        mUpdateUserShowBirthDay.setText(DateUtils.formatDate(currentUser.getBirthday(), "yyyy-MM-dd"));
        mUpdateUserShowLocation.setText(currentUser.getCityName());
        mUpdateUserShowAge.setText(currentUser.getAge() + "");
        // Gender 1 shows man; any other value shows woman.
        mUpdateUserShowGender.setText(currentUser.getGender() == 1 ? R.string.man : R.string.woman);
        // A stored height or weight of 0 counts as unset, and the label keeps its layout text; a
        // height of 175 shows "175cm".
        if (currentUser.getHeight() != 0) {
            mUpdateUserShowHeight.setText(currentUser.getHeight() + "cm");
        }
        if (currentUser.getWeight() != 0) {
            mUpdateUserShowWeight.setText(currentUser.getWeight() + "kg");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(UpdateUserInfoActivity.this.getString(R.string.not_network));
    }

    /**
     * The text is read from message[1], so callers must pass at least two arguments with a String
     * second; message[0] is not used here.
     */
    @Override
    public void showMessage(Object... message) {
        loadingDialog.dismiss();
        UiUtils.showToast((String) message[1]);
    }

    /**
     * Besides dismissing the loading dialog, this opens SessionExpiredDialog.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onUpdateSuccess() {
        loadingDialog.dismiss();
        UiUtils.showToast(UpdateUserInfoActivity.this.getString(R.string.update_successful));
        EventBus.getDefault().post(new EventMessage<UserModel>("updateUserInfo", null));
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public long getBirthday() {
        return birthdayMillis;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public double getWeight() {
        return weight;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public File getAvatarFile() {
        // This is the compressed copy made in getEventMessage, not the image file that was picked.
        return avatarFile;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public int getAge() {
        // age is set only when the date picker is dismissed after a date was chosen; it stays 0
        // until then.
        return age;
    }



    /**
     * 打开相机
     */
    private void openCamera() {

        // On API 23 and above, the camera opens only if CAMERA and READ_EXTERNAL_STORAGE are both
        // granted already. Otherwise all three permissions are requested, and
        // onRequestPermissionsResult opens the camera once every one is granted. Below 23 the
        // camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有相机权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            int checkReadPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && checkReadPermission == PackageManager.PERMISSION_GRANTED) {
                // 1001 is the request code matched in onActivityResult, which sends the photo on
                // to cropping.
                ImagePicker.getInstance().takePicture(this, 1001);

            } else {
                //申请相机和存储权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA_PERMISSION);
            }
        } else {
            ImagePicker.getInstance().takePicture(this, 1001);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Same pattern as openCamera, with read and write storage: missing grants are requested
        // under REQUEST_STORAGE_PERMISSION, and onRequestPermissionsResult then opens
        // ImageGridActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有读取SD卡权限
            int checkReadPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int checkWritePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkReadPermission == PackageManager.PERMISSION_GRANTED && checkWritePermission == PackageManager.PERMISSION_GRANTED) {
                navigateTo(ImageGridActivity.class);
            } else {
                //申请存储权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            }
        } else {
            navigateTo(ImageGridActivity.class);
        }
    }

    /**
     * 显示城市选择器
     */
    private void showCityPicker() {
        // A new picker is created on every click and replaces the previous reference.
        cityPicker = CityPickerDialog.create(UpdateUserInfoActivity.this);
        cityPicker.setLoadingCallback(new CityPickerDialog.LoadingCallback() {
            @Override
            public void hideLoading() {
                loadingDialog.dismiss();
            }
        });
        cityPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String name, String code) {
                // An empty code leaves the city fields, the label and the save button unchanged;
                // code and name are stored together, so their getters stay consistent.
                if (!TextUtils.isEmpty(code)) {
                    cityCode = code;
                    cityName = name;
                    mUpdateUserShowLocation.setText(name);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    mRightTextButton.setEnabled(true);
                }
            }
        });

    }

    /**
     * 显示头像选择popupwindow
     */
    private void showAvatarPopup() {
        // The popup view is inflated anew on each click. Its three buttons share clickListener, so
        // the choice is handled in the same switch as the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_avatar_mode, null);
        TextView photoAlbum = (TextView) view.findViewById(R.id.photo_album);
        TextView takePicture = (TextView) view.findViewById(R.id.take_picture);
        TextView avatarCancel = (TextView) view.findViewById(R.id.select_avatar_cancel);

        photoAlbum.setOnClickListener(clickListener);
        takePicture.setOnClickListener(clickListener);
        avatarCancel.setOnClickListener(clickListener);

        // Full width and wrap-content height; the last argument makes the popup focusable. It is
        // then shown anchored to the bottom of the window.
        avatarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        avatarPopup.setAnimationStyle(R.style.popupwindowAnim);
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        avatarPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        avatarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(UpdateUserInfoActivity.this, 1f);
            }
        });
        // Dims the activity to 0.4 alpha while the popup is open; the dismiss listener set above
        // restores 1.0 whichever way the popup closes.
        UiUtils.setWindowAlpha(this, 0.4f);
    }

    /**
     * 显示生日日期选择器
     */
    private void showBirthdayPicker() {
        // The last picked date takes priority over the label. Either way the text must look like
        // "1990-03-05": it splits into "1990", "03", "05", which opens the dialog at year 1990,
        // month index 2 and day 5. Text without three numeric parts makes parseInt or the array
        // index throw.
        String[] birthday;
        if (birthdayText != null) {
            birthday = birthdayText.split("[-]");
        } else {
            birthday = mUpdateUserShowBirthDay.getText().toString().split("[-]");
        }
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month arrives zero-based, so 1 is added before padding; month 2 and day 5
                // give "1990-03-05", and month 10 and day 15 give "1990-11-15".
                if (month + 1 < 10) {
                    if (day < 10) {
                        birthdayText = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append("0").append(day).toString();

                    } else {
                        birthdayText = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append(day).toString();

                    }
                } else {
                    if (day < 10) {
                        birthdayText = new StringBuffer().append(year).append("-").append(month + 1).append("-").append("0").append(day).toString();

                    } else {
                        birthdayText = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(day).toString();

                    }
                }
                mUpdateUserShowBirthDay.setText(birthdayText);

            }
            // DatePickerDialog expects a zero-based month
        }, Integer.parseInt(birthday[0]), Integer.parseInt(birthday[1]) - 1, Integer.parseInt(birthday[2]));
        datePickerDialog.show();
        // Once a date has been picked, millis and age are derived from birthdayText on any
        // dismissal; the save button is enabled on every dismissal.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (birthdayText != null) {
                    // parseDate and getAge read the same yyyy-MM-dd string, so the stored millis
                    // and the age label come from the same date.
                    birthdayMillis = DateUtils.parseDate(birthdayText, "yyyy-MM-dd");
                    age = DateUtils.getAge(birthdayText, "yyyy-MM-dd");
                    mUpdateUserShowAge.setText(age + "");
                }
                mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                mRightTextButton.setEnabled(true);
            }
        });
    }

    /**
     * 权限
     *
     * @param requestCode  回调请求码
     * @param permissions  授权的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // One denied permission is enough to show the toast and return without a retry; an empty
        // grantResults array skips the loop and goes on to the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(UpdateUserInfoActivity.this.getString(R.string.no_permisson));
                return;
            }
        }
        // Only the two codes used by openAlbum and openCamera are acted on; any other code reaches
        // the empty default.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                navigateTo(ImageGridActivity.class);
                break;
            case REQUEST_CAMERA_PERMISSION:
                ImagePicker.getInstance().takePicture(this, 1001);

                break;
            default:
        }
    }

    /**
     * 接收事件总线的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> message) {
        // Runs on the main thread because it updates views; messages with any other tag are
        // ignored.
        if ("file".equals(message.tag)) {
            //对图片进行压缩然后显示
            Bitmap bitmap = JpegUtils.decodeBitmap(message.content.getPath());
            // The image is decoded, compressed to the path from JpegUtils.getCompressPath, and
            // that compressed file becomes avatarFile. The thumbnail shows the original file, not
            // the compressed one.
            avatarFile = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), JpegUtils.getCompressPath(this, new File(message.content.getPath())), 20));
            GlideImageLoader.getInstance().loadRoundedImage(this, message.content.getAbsolutePath(), mUpdateUserShowAvatar, R.mipmap.default_photo);
            mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
            mRightTextButton.setEnabled(true);

            // After this, tapping the thumbnail opens the new local image instead of the previous
            // avatar URL.
            currentUser.setAvatar(message.content.getPath());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result enables save before the switch, the camera result included; a cancelled
        // child screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
            mRightTextButton.setEnabled(true);
            switch (requestCode) {
                case 1001://拍照
                    // The photo is added to the gallery and becomes the only selected image (the
                    // list is cleared, then the item is inserted at index 0) before
                    // ImageCropActivity opens with request code 1004.
                    ImagePicker.galleryAddPic(UpdateUserInfoActivity.this, ImagePicker.getInstance().getTakeImageFile());
                    ImageItem item = new ImageItem();
                    item.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectedImageItem(0, item, true);
                    navigateForResult(ImageCropActivity.class, 1004);

                    break;
                case REQUEST_NICKNAME:
                    nickname = data.getStringExtra("setNickname");
                    mUpdateUserShowName.setText(nickname);
                    break;
                case REQUEST_HEIGHT:
                    // A missing extra gives 0; a height of 180 shows "180cm".
                    height = data.getIntExtra("setHeight", 0);
                    mUpdateUserShowHeight.setText(height + "cm");
                    break;
                case REQUEST_WEIGHT:
                    weight = data.getDoubleExtra("setWeight", 0);
                    // weight is a double, so 65 shows "65.0kg" and 65.5 shows "65.5kg".
                    mUpdateUserShowWeight.setText(weight + "kg");
                    break;
                case REQUEST_GENDER:
                    gender = data.getIntExtra("setGender", 0);
                    // Gender 1 shows man; 0 and any other value show woman.
                    mUpdateUserShowGender.setText(gender == 0 ? getString(R.string.woman) : (gender == 1 ? getString(R.string.man) : getString(R.string.woman)));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initViews; the presenter's pending work is cancelled
        // before the view is detached from it.
        EventBus.getDefault().unregister(this);
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loading dialog shows, the back key is consumed by returning true, so the
        // screen stays open during a request. Otherwise closeActivity runs and false is returned
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(loadingDialog.isShowing()){
                return true;
            }
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
