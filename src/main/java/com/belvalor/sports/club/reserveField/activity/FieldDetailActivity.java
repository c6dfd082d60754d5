/*
 * Shows a sports field's details: a photo pager with a position counter, a star rating, four
 * tabbed pages, and buttons to reserve, open a map or phone the field's contact. initData reads
 * the field id, name and reservation extras from a Bundle. initViews then shows a loading state,
 * wires one shared click listener and asks FieldDetailPresenter for the field info. The presenter
 * answers through the FieldDetailView callbacks: showFieldInfo stores the model, fills the title
 * and rating, builds the tabs and requests photos, and showPhotos or showNoPhotos then swap the
 * state layout for the content. onNoNetwork and showMessage leave the state view in a no-network
 * or error state, whose icon retries the info load.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.model.LatLng;
import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.common.view.RatingView;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.reserveField.adapter.FieldPagerAdapter;
import com.belvalor.sports.club.reserveField.adapter.PhotoPagerAdapter;
import com.belvalor.sports.club.reserveField.fragment.FieldCommentFragment;
import com.belvalor.sports.club.reserveField.fragment.FieldDetailFragment;
import com.belvalor.sports.club.reserveField.fragment.FieldMatchFragment;
import com.belvalor.sports.club.reserveField.fragment.FieldTrainFragment;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;
import com.belvalor.sports.club.reserveField.presenter.FieldDetailPresenter;
import com.belvalor.sports.club.reserveField.view.FieldDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆详情
 */

public class FieldDetailActivity extends BaseActivity implements FieldDetailView {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.fd_pic_vp)
    ViewPager mFdPicVp;
    @Bind(R.id.fd_pic_count)
    TextView mFdPicCount;
    @Bind(R.id.fd_tab_layout)
    SlidingTabLayout mFdTabLayout;
    /**
     * Public, unlike the other bound views, so it can be reached from outside this class.
     */
    @Bind(R.id.fd_tab_vp)
    public NoScrollViewPager mFdTabVp;
    @Bind(R.id.fd_app_bar_layout)
    AppBarLayout mFdAppBarLayout;
    @Bind(R.id.fd_reserve_button)
    TextView mFdReserveButton;
    @Bind(R.id.fd_navigation)
    LinearLayout mFdNavigation;
    @Bind(R.id.fd_call)
    LinearLayout mFdCall;
    @Bind(R.id.fd_back_button)
    ImageButton mFdBackButton;
    @Bind(R.id.fd_state)
    StateView mFdState;
    @Bind(R.id.fd_state_layout)
    LinearLayout mFdStateLayout;
    @Bind(R.id.fd_content)
    RelativeLayout mFdContent;
    @Bind(R.id.fd_pic_desc_layout)
    RelativeLayout mFdPicDescLayout;
    @Bind(R.id.fd_toolbar)
    Toolbar mFdToolbar;
    @Bind(R.id.fd_evaluate)
    RatingView mFdEvaluate;
    @Bind(R.id.fd_evaluate_score)
    TextView mFdEvaluateScore;

    /**
     * Created in initViews and released in onDestroy, first with cancelAll and then with detach.
     */
    private FieldDetailPresenter mPresenter;
    private FieldPagerAdapter mPagerAdapter;
    /**
     * Null until showFieldInfo runs. Navigation, the call dialog, calling and the tab rebuild in
     * onResume all read it.
     */
    private FieldInfoModel mFieldInfo;
    private PhotoPagerAdapter mPhotoAdapter;

    private int mFieldId;
    /**
     * Starts as the Bundle value. When that is empty, showFieldInfo replaces it with a title built
     * from the loaded info.
     */
    private String mFieldName;
    /**
     * This and the next three fields are read in initData only to be forwarded unchanged to
     * ReserveFieldActivity when reserve is tapped.
     */
    private String mGymAndFieldName;
    private long mScheduleDate;
    /**
     * Null when the Bundle lacks the key, since it is read without a default.
     */
    private String mScheduleIds;
    private boolean mReserveFieldTag;
    /**
     * Built from the loaded info's latitude and longitude, and handed to UiUtils.openMap.
     */
    private LatLng mLatLng;

    /**
     * Request code passed to requestPermissions in callPhone and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 60001;
    /**
     * Replaced each time showCallDialog runs. The cancel and call clicks dismiss whichever dialog
     * was created last.
     */
    private AlertDialog mCallDialog;
    private boolean mFromActivities;

    @Override
    public void initViews() {
        //使用系统默认的toolbar代替默认的ActionBar
        setSupportActionBar(mFdToolbar);
        //设置状态栏颜色
        StatusBarHelper.setColor(FieldDetailActivity.this, getResources().getColor(R.color.white), 30);

        mFdTabVp.setNoScroll(false);
        mTvTitle.setVisibility(View.VISIBLE);
        mFdAppBarLayout.setTargetElevation(0);

        mPresenter = new FieldDetailPresenter(this, this);
        // Sets the error and no-network icons and texts. The top margin is converted from dp to
        // pixels for the screen's density.
        mFdState.setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .build();
        mFdState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                // 获取数据
                mPresenter.loadFieldInfo(mFieldId);
            }
        });
        // The content stays hidden behind the loading state until showPhotos or showNoPhotos
        // reveals it.
        mFdState.setState(StateView.StateType.STATE_LOADING);
        mFdContent.setVisibility(View.GONE);

        //从活动根据场地信息预约，不显示【预约】按钮
        if (mFromActivities){
            mFdReserveButton.setVisibility(View.GONE);
        }

        //事件监听器
        mLeftButton.setOnClickListener(mClickListener);
        mFdCall.setOnClickListener(mClickListener);
        mFdNavigation.setOnClickListener(mClickListener);
        mFdReserveButton.setOnClickListener(mClickListener);
        mFdBackButton.setOnClickListener(mClickListener);

        // 获取数据
        mPresenter.loadFieldInfo(mFieldId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_field_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing id falls back to 0, which is sent to the presenter unchanged.
        mFieldId = bundle.getInt("fieldId", 0);
        mFieldName = bundle.getString("fieldName", "");
        mGymAndFieldName = bundle.getString("gymAndFieldName", "");
        mScheduleDate = bundle.getLong("schulesInfoDate");
        mScheduleIds = bundle.getString("schulesInfoIds");
        mReserveFieldTag = bundle.getBoolean("reserveFieldTag", false);
        mFromActivities = bundle.getBoolean("isFromActivities",false);
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mFdState.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... objects) {
        UiUtils.showToast((String) objects[1]);
        mFdState.setState(StateView.StateType.STATE_ERROR);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(FieldDetailActivity.this).show();
    }

    @Override
    public void showPhotos(final List<FieldPhotoModel> photoList) {
        mFdStateLayout.setVisibility(View.GONE);
        mFdContent.setVisibility(View.VISIBLE);
        // 当前图片
        int currentPosition = 1;
        mFdPicCount.setText(getString(R.string.pic_count, currentPosition, photoList.size()));
        List<View> views = new ArrayList<>();
        // One page view per photo, so the adapter's views and photos line up by index.
        for (int i = 0; i < photoList.size(); i++) {
            views.add(LayoutInflater.from(this).inflate(R.layout.item_vp_pic, null));
        }
        mPhotoAdapter = new PhotoPagerAdapter(views, photoList, this);
        mFdPicVp.setAdapter(mPhotoAdapter);
        mFdPicVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mFdPicCount.setText(getString(R.string.pic_count, position + 1, photoList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    public void showFieldInfo(FieldInfoModel fieldInfo) {
        // 请求图片数据
        mPresenter.loadPhotos(mFieldId);
        this.mFieldInfo = fieldInfo;
        mFieldName = TextUtils.isEmpty(mFieldName) ? (fieldInfo.getPlayFieldName() + " " + fieldInfo.getPlayFieldTypeStr() + " " + fieldInfo.getFieldGrassTypeStr()) : mFieldName;
        mTvTitle.setText(mFieldName);
        mLatLng = new LatLng(fieldInfo.getLat(), fieldInfo.getLng());
        // The rating view is display-only, and the same star value is also formatted into the
        // score text.
        mFdEvaluate.setClickable(false);
        mFdEvaluate.setScore(this.mFieldInfo.getRatingStars());
        mFdEvaluateScore.setText(String.format(getString(R.string.field_stars), this.mFieldInfo.getRatingStars()));
        // initTabs reads mFieldInfo, so the assignment above has to come first.
        initTabs();
    }

    @Override
    public void showNoPhotos() {
        mFdStateLayout.setVisibility(View.GONE);
        mFdContent.setVisibility(View.VISIBLE);
        mFdPicDescLayout.setVisibility(View.GONE);
        List<View> views = new ArrayList<>();
        views.add(LayoutInflater.from(this).inflate(R.layout.item_vp_pic, null));
        mPhotoAdapter = new PhotoPagerAdapter(views, null, this);
        mFdPicVp.setAdapter(mPhotoAdapter);
    }

    /**
     * Builds the dialog from dialog_call, shows the contact number and routes both buttons to
     * mClickListener. The content view is set only after show().
     */
    private void showCallDialog() {

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView call = (TextView) inflate.findViewById(R.id.call);
        TextView callCancel = (TextView) inflate.findViewById(R.id.call_cancel);
        TextView callPhone = (TextView) inflate.findViewById(R.id.call_phone);
        callPhone.setText(mFieldInfo.getContactMobile());

        callCancel.setOnClickListener(mClickListener);
        call.setOnClickListener(mClickListener);

        mCallDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        mCallDialog.show();
        mCallDialog.setContentView(inflate);
    }

    @SuppressWarnings("ConstantConditions")
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FieldDetailFragment.newInstance(3, mFieldInfo));
        fragments.add(new FieldMatchFragment());
        fragments.add(new FieldTrainFragment());
        // The comment page receives the field id as a string.
        fragments.add(FieldCommentFragment.newInstance(mFieldInfo.getId() + ""));

        mPagerAdapter = new FieldPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setPages(fragments, new String[]{"详情", "比赛", "训练", "评价"});

        mFdTabVp.setOffscreenPageLimit(4);
        mFdTabVp.setAdapter(mPagerAdapter);
        mFdTabLayout.setViewPager(mFdTabVp);
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        //android 6.0 以上版本需要申请拨打电话权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mFieldInfo.getContactMobile()));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mFieldInfo.getContactMobile()));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFieldInfo != null && mFdTabVp.getCurrentItem() == 0) {
            initTabs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.cancelAll();
        mPresenter.detach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result or any denied entry shows a toast and places no call.
        if (grantResults.length == 0) {
            UiUtils.showToast(getString(R.string.no_permisson));
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        // Only the call request code places a call, and only after every permission was granted.
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mFieldInfo.getContactMobile()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * One listener serves the toolbar buttons, the bottom actions and both dialog buttons,
     * dispatching on view id.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                // Both back buttons close the screen the same way.
                case R.id.fd_back_button:
                    closeActivity();
                    break;
                case R.id.fd_reserve_button:
                    // Forwards the extras received in initData under the same keys. The field name
                    // is not passed on.
                    Bundle bundle = new Bundle();
                    bundle.putInt("fieldId", mFieldId);
                    bundle.putString("gymAndFieldName", mGymAndFieldName);
                    bundle.putLong("schulesInfoDate", mScheduleDate);
                    bundle.putString("schulesInfoIds", mScheduleIds);
                    bundle.putBoolean("reserveFieldTag", mReserveFieldTag);
                    navigateTo(ReserveFieldActivity.class, bundle);
                    break;
                case R.id.fd_navigation:
                    // Relies on showFieldInfo having set mLatLng and mFieldInfo.
                    UiUtils.openMap(FieldDetailActivity.this, mLatLng, mFieldInfo.getGymName(), mFieldInfo.getAddress());
                    break;
                case R.id.fd_call:
                    showCallDialog();
                    break;
                case R.id.call_cancel:
                    mCallDialog.dismiss();
                    break;
                case R.id.call:
                    // Dismisses the dialog right after callPhone, even when callPhone has only
                    // requested the permission.
                    callPhone();
                    mCallDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
