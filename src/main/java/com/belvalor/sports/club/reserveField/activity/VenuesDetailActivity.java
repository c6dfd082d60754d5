/*
 * Shows one venue: its name as the title, a photo pager with a position counter, two tabbed
 * fragments, and buttons that open a map or start a phone call. The venue arrives as a serialized
 * FieldInfoModel in initData, and nearly every other method reads that same fieldInfo, so initData
 * must run before initViews or any click. initViews chooses one of two photo setups: showEmpty
 * builds one page per photo URL, and hideLoading builds a single page with no photo list. Calling
 * goes through a custom dialog and then a runtime CALL_PHONE check, which finishes in
 * onRequestPermissionsResult when permission has to be requested.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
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
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.home.adapter.MainPagerAdapter;
import com.belvalor.sports.club.reserveField.adapter.PhotoPagerAdapter;
import com.belvalor.sports.club.reserveField.fragment.FieldDetailFragment;
import com.belvalor.sports.club.reserveField.fragment.VenuesFieldListFragment;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldPhotoModel;
import com.belvalor.sports.club.reserveField.view.FieldInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆详情页
 */

public class VenuesDetailActivity extends BaseActivity implements FieldInfoView {

    /**
     * The bound views are filled by the generated ViewBinder and are null before binding and after
     * unbinding.
     */
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.venues_detail_image_vp)
    ViewPager venuesDetailImageVp;
    @Bind(R.id.venues_detail_pic_count)
    TextView venuesDetailPicCount;
    @Bind(R.id.venues_detail_pic_desc_layout)
    RelativeLayout venuesDetailPicDescLayout;
    @Bind(R.id.venues_detail_tab_layout)
    SlidingTabLayout venuesDetailTabLayout;
    /**
     * Public, unlike the other bound views, so code outside this class can reach the content
     * pager.
     */
    @Bind(R.id.venues_detail_content_vp)
    public NoScrollViewPager venuesDetailContentVp;
    @Bind(R.id.venues_detail_navigation)
    LinearLayout venuesDetailNavigation;
    @Bind(R.id.venues_detail_call)
    LinearLayout venuesDetailCall;

    /**
     * Replaced on every call to showEmpty or hideLoading; nothing else reads it.
     */
    private PhotoPagerAdapter imageAdapter;

    /**
     * Set only in initData and read by the tabs, the photo setup, the map and call actions, and
     * getFieldId.
     */
    private FieldInfoModel fieldInfo;


    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * call-permission answer.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 60001;
    /**
     * A new dialog is built each time showCallDialog runs; the call and cancel cases of
     * clickListener dismiss whichever one was built last.
     */
    private AlertDialog callDialog;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, this.getResources().getColor(R.color.white), 30);

        venuesDetailContentVp.setNoScroll(false);
        // The three screen buttons share one listener that dispatches on view id; the dialog's
        // buttons are added to it later in showCallDialog.
        leftButton.setOnClickListener(clickListener);
        venuesDetailNavigation.setOnClickListener(clickListener);
        venuesDetailCall.setOnClickListener(clickListener);

        // Only the title is guarded; setupTabs and the photo check below read fieldInfo without a
        // check, so they still need it set.
        if (fieldInfo != null) {
            tvTitle.setText(fieldInfo.getGymName());
        }

        setupTabs();

        // With at least one URL, showEmpty builds a page for each photo. A null or empty list goes
        // to hideLoading and a single page.
        if (fieldInfo.getSpicUrl() != null && fieldInfo.getSpicUrl().size() > 0) {
            showEmpty();
        } else {
            hideLoading();
        }
    }

    /**
     * Both fragments get data from fieldInfo: the first gets the whole model, the second only its
     * id. SlidingTabLayout labels pages by position, so the fragment list and the titles array
     * below must keep the same order and length.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(FieldDetailFragment.newInstance(2, fieldInfo));
        fragments.add(VenuesFieldListFragment.newInstance(fieldInfo.getId()));

        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPagerAdapter.setFragments(fragments);
        venuesDetailContentVp.setAdapter(mainPagerAdapter);

        String[] titles = new String[]{getString(R.string.venues_info), getString(R.string.field_info)};

        venuesDetailTabLayout.setViewPager(venuesDetailContentVp, titles);
    }

    /**
     * One listener serves the screen buttons and the dialog buttons, and ids with no case are
     * ignored. The call and call_cancel cases use callDialog. Those buttons only get this listener
     * inside showCallDialog, which has already assigned callDialog.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    VenuesDetailActivity.this.closeActivity();
                    break;
                case R.id.venues_detail_navigation:
                    UiUtils.openMap(VenuesDetailActivity.this, new LatLng(fieldInfo.getLat(), fieldInfo.getLng()),
                            fieldInfo.getGymName(), fieldInfo.getAddress());
                    break;
                case R.id.venues_detail_call:
                    showCallDialog();
                    break;
                case R.id.call:
                    // callPhone may only ask for permission and return, but the dialog is closed
                    // either way. In that case the call is placed later, in
                    // onRequestPermissionsResult.
                    callPhone();
                    callDialog.dismiss();
                    break;
                case R.id.call_cancel:
                    callDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_venues_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bundle passed in must hold a FieldInfoModel under "venuesDetailModel". The cast
        // fails on any other type, and an absent entry leaves fieldInfo null.
        fieldInfo = (FieldInfoModel) savedInstanceState.getSerializable("venuesDetailModel");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
    }

    /**
     * Only the second argument is used, so callers must pass at least two values with a String at
     * index 1.
     */
    @Override
    public void showMessage(Object... objects) {
        String message = (String) objects[1];
        UiUtils.showToast(message);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    /**
     * Wraps each URL in a FieldPhotoModel and inflates one item_vp_pic view per photo, so the view
     * list and the photo list given to PhotoPagerAdapter have the same size. The counter starts at
     * 1 of the total. The listener turns the zero-based page position into a one-based one. For
     * example, selecting position 2 of 5 photos formats pic_count with 3 and 5.
     */
    @Override
    public void showEmpty() {
        List<FieldPhotoModel> pics = new ArrayList<>();
        for (String str : fieldInfo.getSpicUrl()) {
            FieldPhotoModel fieldPhotoModel = new FieldPhotoModel();
            fieldPhotoModel.setPicUrl(str);
            pics.add(fieldPhotoModel);
        }
        venuesDetailPicCount.setVisibility(View.VISIBLE);
        venuesDetailPicCount.setText(getString(R.string.pic_count, 1, pics.size()));

        List<View> views = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_vp_pic, null);
            views.add(view);
        }
        imageAdapter = new PhotoPagerAdapter(views, pics, this);
        venuesDetailImageVp.setAdapter(imageAdapter);

        // A new listener is added on every call, so calling this method again leaves the earlier
        // listeners attached as well.
        venuesDetailImageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                venuesDetailPicCount.setText(getString(R.string.pic_count, position + 1, pics.size()));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * The counter is hidden because there is no photo list to count; the adapter gets one inflated
     * view and null instead of photo models.
     */
    @Override
    public void hideLoading() {
        venuesDetailPicCount.setVisibility(View.GONE);

        List<View> views = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.item_vp_pic, null);
        views.add(view);
        imageAdapter = new PhotoPagerAdapter(views, null, this);
        venuesDetailImageVp.setAdapter(imageAdapter);
    }

    @Override
    public void showFieldInfo(FieldInfoModel fieldInfoModel) {

    }

    /**
     * Returns the id of the model received in initData, so it must not be called before initData
     * has set fieldInfo.
     */
    @Override
    public int getFieldId() {
        return fieldInfo.getId();
    }

    /**
     * Inflates dialog_call, shows the venue's contact number and routes both buttons through
     * clickListener. setContentView comes after show because showing an AlertDialog installs its
     * own layout, which would replace a view set earlier.
     */
    private void showCallDialog() {
        View callPopView = LayoutInflater.from(this).inflate(R.layout.dialog_call, null);
        TextView callBtn = (TextView) callPopView.findViewById(R.id.call);
        TextView cancelBtn = (TextView) callPopView.findViewById(R.id.call_cancel);
        TextView callPhone = (TextView) callPopView.findViewById(R.id.call_phone);
        callPhone.setText(fieldInfo.getContactMobile());
        cancelBtn.setOnClickListener(clickListener);
        callBtn.setOnClickListener(clickListener);

        callDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        callDialog.show();
        callDialog.setContentView(callPopView);
    }

    /**
     * ACTION_CALL dials without the system dialer's confirmation, so from API 23 it needs the
     * CALL_PHONE runtime grant. If the grant is missing, the method asks for it and returns, and
     * dialling resumes in onRequestPermissionsResult. Below API 23 the manifest grant applies and
     * the call starts at once.
     */
    private void callPhone() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
                return;
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fieldInfo.getContactMobile())));
            }
        } else {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fieldInfo.getContactMobile())));
        }
    }

    /**
     * Any denied entry ends with a toast before the request code is checked. An empty
     * grantResults, which the platform delivers when a request is interrupted, counts as not
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean hasAllGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                hasAllGranted = false;
                break;
            }
        }

        if (!hasAllGranted) {
            UiUtils.showToast(getString(R.string.no_permisson));
            return;
        }

        // Only the call request code is handled; any other code that passes the grant check does
        // nothing.
        switch (requestCode) {
            case CALL_PERMISSION_REQUEST_CODE:
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fieldInfo.getContactMobile())));
                break;
        }
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
