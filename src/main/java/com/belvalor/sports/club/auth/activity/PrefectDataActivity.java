/*
 * Runs the second step of sign-up: it collects nickname, gender, birthday, home region and an
 * avatar, then submits them with the mobile, password and code handed in through the start bundle.
 * RegisterPresenter drives the request and reports back through showMessage, onNoNetwork or
 * onRegisterSuccess, each of which closes the loading dialog opened before the call. An avatar
 * comes either from the camera, whose shot returns to onActivityResult and is sent on to cropping,
 * or from the album. Either way the finished image arrives as an EventBus event, so the activity
 * registers in initViews and unregisters in onDestroy. Runtime permissions are checked before
 * either source opens, and the source is opened again from onRequestPermissionsResult once they
 * are granted.
 */
package com.belvalor.sports.club.auth.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.presenter.RegisterPresenter;
import com.belvalor.sports.club.auth.view.RegisterView;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.citypicker.popup.CityPickerDialog;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.JpegUtils;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageCropActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.model.ImageItem;

import java.io.File;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrefectDataActivity extends BaseActivity implements RegisterView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.add_avatar)
    ImageView mAddAvatar;
    @Bind(R.id.pd_input_nickname)
    ClearEditText mPdInputNickname;
    @Bind(R.id.pd_select_man)
    RadioButton mPdSelectMan;
    @Bind(R.id.pd_select_woman)
    RadioButton mPdSelectWoman;
    @Bind(R.id.pd_select_birthday)
    RelativeLayout mPdSelectBirthday;
    @Bind(R.id.pd_select_location)
    RelativeLayout mPdSelectLocation;
    @Bind(R.id.pd_btn_reg)
    TextView mPdBtnReg;
    @Bind(R.id.pd_show_birthday)
    TextView mPdShowBirthday;
    @Bind(R.id.pd_show_location)
    TextView mPdShowLocation;
    /**
     * Created in initViews from this activity; cancelAll and detach are called on it in onDestroy.
     */
    private RegisterPresenter presenter;
    private CityPickerDialog cityPicker;

    /**
     * Stays 0 until a gender radio button is checked, then becomes 1 or 2 through the listeners in
     * initViews. getGender returns it unchanged, so 0 goes out when nothing was picked.
     */
    private int gender;
    /**
     * Null until a date is picked, then a zero-padded year-month-day string such as 1990-03-05.
     */
    private String birthday;
    /**
     * Points at the compressed copy written in getEventMessage, not at the event's own file; null
     * until an avatar is chosen.
     */
    private File avatarFile;
    /**
     * Set by showMessage for codes 7 and 8; from then on the bottom button leaves for
     * RegisterActivity instead of registering again.
     */
    private boolean hasRegistered;
    /**
     * These three are filled from the start bundle in initData and are only handed back through
     * their getters.
     */
    private String mobile;
    private String password;
    private String verifyCode;
    private DatePickerDialog birthdayDialog;
    /**
     * Replaced by a new window each time showAvatarPopup runs; the click handler dismisses
     * whichever one was shown last.
     */
    private PopupWindow avatarPopup;
    private LoadingDialog loadingDialog;
    private String locationCode;//居住地对应的区域码

    /**
     * One listener serves the register button, both picker rows, the avatar and the three items
     * inside the avatar popup, dispatching on view id. The popup items exist only after
     * showAvatarPopup has inflated them.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.add_avatar:
                    showAvatarPopup();
                    break;
                case R.id.pd_btn_reg:
                    if (hasRegistered) {
                        replaceActivity(RegisterActivity.class);
                    } else {
                        // The dialog stays up until showMessage, onNoNetwork or onRegisterSuccess
                        // dismisses it.
                        loadingDialog.show();
                        presenter.register();
                    }
                    break;
                case R.id.pd_select_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.pd_select_location:
                    // This dialog is dismissed only when the city picker reports hideLoading.
                    loadingDialog.show();
                    showLocationPicker();
                    break;
                case R.id.photo_album:
                    // Each popup choice closes the popup first, which also restores the window
                    // alpha through its dismiss listener.
                    avatarPopup.dismiss();
                    openAlbum();
                    break;
                case R.id.take_picture:
                    avatarPopup.dismiss();
                    openCamera();
                    break;
                case R.id.select_avatar_cancel:
                    avatarPopup.dismiss();
                    break;
            }
        }
    };


    @Override
    public void initViews() {
        // Registration lets getEventMessage receive the cropped avatar; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mLeftButton.setVisibility(View.GONE);
        loadingDialog = LoadingDialog.create(this);
        presenter = new RegisterPresenter(this, this);
        ImagePicker.getInstance().setMultiMode(false);//禁用图片多选
        ImagePicker.getInstance().setShowCamera(true);//显示拍照按钮
        ImagePicker.getInstance().setCrop(true);//相册选图后裁剪，裁剪结果经"file"事件返回
        // Disabled at start; the nickname watcher below is the only code that enables it.
        mPdBtnReg.setEnabled(false);
        mPdBtnReg.setOnClickListener(clickListener);
        mPdSelectBirthday.setOnClickListener(clickListener);
        mPdSelectLocation.setOnClickListener(clickListener);
        mAddAvatar.setOnClickListener(clickListener);
        //设置性别选择监听
        mPdSelectMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An unchecked callback is ignored, so gender and the text colours follow
                // whichever button was checked most recently.
                if (isChecked) {
                    gender = 1;//1-男
                    mPdSelectMan.setTextColor(getResources().getColor(R.color.text_color_deep));
                    mPdSelectWoman.setTextColor(getResources().getColor(R.color.text_color_light));
                }
            }
        });
        mPdSelectWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = 2;//2-女
                    mPdSelectWoman.setTextColor(getResources().getColor(R.color.text_color_deep));
                    mPdSelectMan.setTextColor(getResources().getColor(R.color.text_color_light));
                }
            }
        });
        //昵称设置监听
        mPdInputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state follows the raw text length, so any character enables it,
                // including spaces that getNickname later trims away. Emptying the field disables
                // the button and swaps back to the disabled background.
                if (s.length() > 0) {
                    mPdBtnReg.setEnabled(true);
                    mPdBtnReg.setBackgroundResource(R.drawable.selector_app_main_button);
                } else {
                    mPdBtnReg.setEnabled(false);
                    mPdBtnReg.setBackgroundResource(R.drawable.app_main_button_enable_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showMessage(Object... param) {
        // param[0] must be an Integer code and param[1] a String message, or the casts fail. The
        // loading dialog is closed whatever the code.
        loadingDialog.dismiss();
        UiUtils.showToast((String) param[1]);
        switch ((int) param[0]) {
            // Codes 7 and 8 relabel the button as the previous step and set hasRegistered, so its
            // next press goes back to RegisterActivity.
            case 7:
            case 8:
                mPdBtnReg.setText(R.string.previous_step);
                hasRegistered = true;
                break;
        }
    }

    public void onSendCodeSuccess() {
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public void onRegisterSuccess() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.reg_successful));
        // Connects RongHelper before replacing this screen with MainActivity.
        RongHelper.requireInstance().connect();
        replaceActivity(MainActivity.class);
    }

    @Override
    public String getNickname() {
        // The text is trimmed, so surrounding spaces never go out, and a name made only of spaces
        // comes back empty.
        return mPdInputNickname.getText().toString().trim();
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getRegion() {
        // Null until the city picker reports a non-empty code.
        return locationCode;
    }

    @Override
    public File getAvatarFile() {
        return avatarFile;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_data;
    }

    @Override
    public void initData(Bundle bundle) {
        // Missing keys fall back to the empty string, but the bundle itself must be non-null or
        // these calls throw.
        mobile = bundle.getString("mobile", "");
        password = bundle.getString("pwd", "");
        verifyCode = bundle.getString("verifycode", "");
    }

    /**
     * 初始化PopupWindow
     */
    private void showAvatarPopup() {
        // Inflated with no parent, so the popup's size comes from the width and height given to
        // the PopupWindow below.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_select_avatar_mode, null);
        TextView photoAlbum = (TextView) popupView.findViewById(R.id.photo_album);
        TextView takePicture = (TextView) popupView.findViewById(R.id.take_picture);
        TextView cancel = (TextView) popupView.findViewById(R.id.select_avatar_cancel);
        photoAlbum.setOnClickListener(clickListener);
        takePicture.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        //设置PopupWindow的长宽
        avatarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupWindow的动画样式
        avatarPopup.setAnimationStyle(R.style.popupwindowAnim);
        // A focusable popup with a background closes on an outside touch or a back press, and
        // either path runs the dismiss listener set below.
        avatarPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow显示的位置
        avatarPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        //关闭时恢复窗口透明度
        avatarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(PrefectDataActivity.this, 1);
            }
        });
        // Dims the activity to 0.4 while the popup is open; the dismiss listener puts it back to
        // 1.
        UiUtils.setWindowAlpha(this, 0.4f);
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        // The picker opens at 1 January 1980. Its month is 0-based, hence month + 1, and the four
        // branches add a leading zero to whichever of month and day is below 10. Year 1990, month
        // 2, day 5 gives 1990-03-05, while month 11, day 12 gives 1990-12-12.
        birthdayDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
                if ((month + 1) < 10) {
                    if (day < 10) {
                        birthday = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append("0").append(day).toString();
                    } else {
                        birthday = new StringBuffer().append(year).append("-").append("0").append(month + 1).append("-").append(day).toString();
                    }
                } else {
                    if (day < 10) {
                        birthday = new StringBuffer().append(year).append("-").append(month + 1).append("-").append("0").append(day).toString();
                    } else {
                        birthday = new StringBuffer().append(year).append("-").append(month + 1).append("-").append(day).toString();
                    }
                }
                mPdShowBirthday.setText(birthday);
            }
        }, 1980, Calendar.JANUARY, 1);
        birthdayDialog.show();
    }

    /**
     * 选择居住地
     */
    private void showLocationPicker() {
        // A new dialog is built on each tap. Its loading callback closes the dialog opened in the
        // click handler, and its listener fills locationCode and the shown city name.
        cityPicker = CityPickerDialog.create(this);
        cityPicker.setLoadingCallback(new CityPickerDialog.LoadingCallback() {
            @Override
            public void hideLoading() {
                loadingDialog.dismiss();
            }
        });
        cityPicker.setListener(new CityPickerDialog.OnCitySelectedListener() {
            @Override
            public void onCitySelected(String cityName, String code) {
                // A selection with an empty code is dropped, keeping any earlier choice.
                if (!TextUtils.isEmpty(code)) {
                    locationCode = code;
                    mPdShowLocation.setText(cityName);
                }
            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // From API 23 the camera and both storage permissions must all be granted at runtime.
        // Below that they are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 1001 is the request code onActivityResult waits for.
                ImagePicker.getInstance().takePicture(this, 1001);
            } else {
                // Request code 201 tells onRequestPermissionsResult to open the camera once all
                // three permissions are granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            }
        } else {
            ImagePicker.getInstance().takePicture(this, 1001);
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                navigateTo(ImageGridActivity.class);
            } else {
                // Request code 202 makes onRequestPermissionsResult open the album once both
                // permissions are granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);
            }
        } else {
            navigateTo(ImageGridActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with code 1001 is handled. A cancelled shot and the crop
        // screen's 1004 result fall through; the crop reaches this screen instead as the file
        // event.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // The shot is added to the gallery and then made the picker's only selected image,
            // with earlier picks cleared, before the crop screen opens.
            ImagePicker.galleryAddPic(this, ImagePicker.getInstance().getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
            ImagePicker.getInstance().clearSelectedImages();
            ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
            navigateForResult(ImageCropActivity.class, 1004);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied entry shows a toast and stops. Only when every entry is granted does the
        // request code decide which source to open, and an empty result array passes this loop.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case 201:
                ImagePicker.getInstance().takePicture(this, 1001);
                break;
            case 202:
                navigateTo(ImageGridActivity.class);
                break;
        }
    }

    /**
     * 增加点击edit外退出键盘功能
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is checked, and super always runs, so the touch still reaches its target
        // after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Delivered on the main thread, so it may update mAddAvatar; events with any other tag are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(EventMessage<File> event) {
        if ("file".equals(event.tag)) {
            // The image at the event path is decoded and recompressed at its own width and height
            // into the path from getCompressPath. avatarFile is that copy, while the preview loads
            // the event's own file.
            Bitmap bitmap = JpegUtils.decodeBitmap(event.content.getPath());//从缓存路径中获取图片
            avatarFile = new File(JpegUtils.compressBitmapPath(bitmap, bitmap.getWidth(), bitmap.getHeight(), JpegUtils.getCompressPath(this, new File(event.content.getPath())), 20));
            // The placeholder shows until Glide has loaded the file.
            Glide.with(this).load(event.content.getAbsolutePath()).placeholder(R.mipmap.auth_add_photo).into(mAddAvatar);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery to a destroyed activity; cancelAll and detach are
        // then called on the presenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.cancelAll();
        presenter.detach();
    }

}
