/*
 * Sets up process-wide services when the app starts and keeps shared state in public fields:
 * static screen size and device info, and per-instance label lists that other code reads through
 * getInstance. onCreate stores the application object first, because the user store, the share
 * helper and the Rong helper are all handed that object. It measures the screen before it
 * configures the image picker, which sizes its focus box from the width. Push is set up separately
 * by initJPush once a user exists, and stopJPush pauses it.
 */
package com.belvalor.sports.club;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.belvalor.sports.club.common.model.DeviceInfo;
import com.belvalor.sports.club.common.model.LabelArrModel;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.DeviceUtils;
import com.belvalor.sports.club.common.utils.RongHelper;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.imagepicker.core.ImagePicker;
import com.belvalor.sports.club.imagepicker.view.CropImageView;
import com.belvalor.sports.club.message.receiver.CorrespondedReceiver;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Its id and its IMEI are both set from the same DeviceUtils.getDeviceId value in
     * initDeviceInfo.
     */
    public static DeviceInfo deviceInfo;

    /**
     * The width, height and dpi below are read from the display metrics during onCreate, and they
     * stay zero until then.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static int screenDensity;

    public static String deviceToken;

    private static MyApplication instance;

    public List<LabelModel> labelCategories;

    public List<LabelModel> labelSports;

    public List<LabelModel> labelLevels;

    public List<LabelArrModel> labelArrGroups;

    public List<LabelArrModel> labelArrItems;

    public List<LabelModel> labelTimes;

    public List<LabelModel> labelVenues;

    public List<LabelModel> labelAges;

    public List<LabelModel> labelAreas;

    public List<LabelModel> labelTags;

    public List<LabelModel> labelPrices;

    public List<LabelModel> labelCoaches;

    public List<LabelModel> labelSkills;

    public List<LabelModel> labelStatuses;

    private CorrespondedReceiver correspondedReceiver;

    /**
     * initJPush registers the CorrespondedReceiver for this action.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.belvalor.sports.club.MESSAGE_RECEIVED_ACTION";

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the init calls below, because each of them receives this object.
        instance = (MyApplication) getApplicationContext();
        UserManager.init(instance);
        UMConfigure.init(this, 1, null);
        UMConfigure.setLogEnabled(true);
        ShareHelper.init(instance);
        // This runs before initImagePicker because the picker's focus box reads screenWidth, which
        // would still be 0 otherwise.
        initScreenMetrics();
        initDeviceInfo();
        initLabelLists();
        initImagePicker();
        RongHelper.getInstance(instance);
    }

    /**
     * Not called from onCreate. It reads the stored user's id directly, so call it only after a
     * user is saved. The receiver of the custom messages that JPushReceiver hands on is
     * registered once, so its EventBus registration does not pile up.
     */
    public void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        JPushInterface.resumePush(getApplicationContext());
        UserModel user = UserManager.getInstance().getUser();
        int userId = user.getId();
        // The user id is used both as the sequence number and as the alias text, so id 42 gives
        // the alias "42".
        JPushInterface.setAlias(getApplicationContext(), userId, userId + "");
        // The push calls above run on every call, and only the receiver registration below happens
        // once per application object.
        if (correspondedReceiver != null) {
            return;
        }
        correspondedReceiver = new CorrespondedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY is 1000, so for ordered broadcasts this receiver ranks ahead of
        // receivers with normal priority.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only this app sends that action (JPushReceiver); Android 13+ asks whether others may.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(correspondedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(correspondedReceiver, intentFilter);
        }
    }

    public void stopJPush() {
        // The receiver stays registered and the field stays set, so a later initJPush resumes push
        // without registering the receiver again.
        JPushInterface.stopPush(getApplicationContext());
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setShowSelected(true);
        // The user can pick up to nine images at a time, the camera shortcut is shown and cropping
        // is off.
        imagePicker.setSelectLimit(9);
        imagePicker.setCropStyle(CropImageView.CropShape.RECTANGLE);
        // The focus box is a square as wide as the screen, so a 1080-pixel-wide screen gives 1080
        // by 1080, while the output size is fixed at 1000 by 1000.
        imagePicker.setFocusWidth(screenWidth);
        imagePicker.setFocusHeight(screenWidth);
        imagePicker.setOutputX(1000);
        imagePicker.setOutputY(1000);
    }

    /**
     * 初始化标签数据列表
     */
    private void initLabelLists() {
        // Every list starts empty, so code that reads one before anything is added sees an empty
        // list rather than null.
        labelCategories = new ArrayList<>();
        labelSports = new ArrayList<>();
        labelLevels = new ArrayList<>();
        labelArrGroups = new ArrayList<>();
        labelArrItems = new ArrayList<>();
        labelAges = new ArrayList<>();
        labelVenues = new ArrayList<>();
        labelTimes = new ArrayList<>();
        labelAreas = new ArrayList<>();
        labelTags = new ArrayList<>();
        labelPrices = new ArrayList<>();
        labelCoaches = new ArrayList<>();
        labelSkills = new ArrayList<>();
        labelStatuses = new ArrayList<>();
    }

    private void initDeviceInfo() {
        deviceInfo = new DeviceInfo();
        deviceInfo.setId(DeviceUtils.getDeviceId(this));
        deviceInfo.setImei(DeviceUtils.getDeviceId(this));
    }

    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.densityDpi;
    }

    /**
     * Once onCreate has run, this returns the object that onCreate stored, and the lock is only
     * taken while the field is still null.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            synchronized (MyApplication.class) {
                if (instance == null)
                    instance = new MyApplication();
            }
        }
        return instance;
    }
}
