/*
 * Shows one gym's location on an AMap map and offers to open AMap or Baidu Map navigation toward
 * it. onCreate reads the LatLng, name and address from the launching intent and binds the views.
 * initMap then places a single marker whose info window is filled from that marker's title and
 * snippet, and showBottomPanel slides in the navigation choices. The destination and gymName
 * fields are shared by the marker and by the navigation click handler, so the extras must be read
 * before initMap runs and before any navigation tap. Map-area taps, the cancel option and the
 * dialog callbacks hide or re-show the bottom panel, and the create, resume, pause, save and
 * destroy callbacks are forwarded to the map view.
 */
package com.belvalor.sports.club.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ConfirmDialog;
import com.belvalor.sports.club.map.location.CoordinateConverter;

/**
 * 门店的位置
 */
public class MapActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared in onDestroy; these fields cannot be
     * private because the binder assigns them directly.
     */
    @Bind(R.id.left_button)
    ImageButton mLeftButton;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.map)
    TextureMapView mMapView;

    @Bind(R.id.navigation_amap)
    TextView navigationAmap;

    @Bind(R.id.navigation_bmap)
    TextView navigationBmap;

    @Bind(R.id.navigation_cancel)
    TextView navigationCancel;

    @Bind(R.id.map_bottom)
    LinearLayout mapBottom;

    /**
     * Read from the "latLon" extra; it is the marker position and camera target, goes to AMap
     * unchanged, and is converted before it is handed to Baidu Map.
     */
    private LatLng destination;

    /**
     * Marker title and snippet, which the info window shows; gymName is also the destination label
     * in both navigation URIs.
     */
    private String gymName, gymAddress;
    private Marker marker;
    private MarkerOptions markerOptions;
    private AMap aMap;

    /**
     * Holds only the most recent dialog, because every tap on a missing app creates a new one.
     */
    private ConfirmDialog navigationDialog;

    /**
     * One handler serves all three bottom-panel options and dispatches on the clicked view's id.
     */
    private ViewClickListener navigationClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.navigation_amap:
                    // AMap is launched directly only when its package is installed; otherwise the
                    // user is offered its store page.
                    if (DensityUtils.isAppInstalled(MapActivity.this, "com.autonavi.minimap")) {
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setAction(Intent.ACTION_VIEW);
                        // The destination coordinates go into the route URI as they are, with
                        // gymName as the destination label, and setPackage restricts the intent to
                        // AMap.
                        intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&sname=我的位置" +
                                "&did=BGVIS2&dlat=" + destination.latitude +
                                "&dlon=" + destination.longitude +
                                "&dname=" + gymName +
                                "&dev=0&t=0"));
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                    } else {
                        showNavigationDialog("您尚未安装高德地图", "market://details?id=com.autonavi.minimap");
                    }
                    break;
                case R.id.navigation_bmap:
                    if (DensityUtils.isAppInstalled(MapActivity.this, "com.baidu.BaiduMap")) {
                        // Baidu Map gets coordinates converted from GCJ-02 to BD-09; the result is
                        // {lat, lng}, so location[0] follows "latlng:" and location[1] comes after
                        // the comma.
                        double[] location = CoordinateConverter.gcjToBd09(destination.latitude, destination.longitude);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"
                                + location[0] + "," + location[1] + "|name:" + gymName + // 终点
                                "&mode=driving"));                       // 导航路线方式
                        startActivity(intent);
                    } else {
                        showNavigationDialog("您尚未安装百度地图", "market://details?id=com.baidu.BaiduMap");
                    }
                    break;
                case R.id.navigation_cancel:
                    // Cancel only hides the panel; if the panel is already GONE, the tap does
                    // nothing.
                    if (mapBottom.getVisibility() == View.VISIBLE) {
                        hideBottomPanel();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_map);
        // Must come after setContentView so that the bound views exist; every later line uses
        // them.
        ButterKnife.bind(this);

        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        // The map view receives the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);

        //门店的位置信息
        if (getIntent() != null) {
            // The caller supplies a LatLng under "latLon" and strings under "gymName" and
            // "gymAddress".
            destination = getIntent().getExtras().getParcelable("latLon");
            gymName = getIntent().getExtras().getString("gymName");
            gymAddress = getIntent().getExtras().getString("gymAddress");

        }
        mTvTitle.setText(R.string.location);
        mTvTitle.setVisibility(View.VISIBLE);

        // The back arrow and the hardware back key in onKeyDown both finish the activity with the
        // same pair of transition animations.
        mLeftButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
            }
        });

        navigationAmap.setOnClickListener(navigationClickListener);
        navigationBmap.setOnClickListener(navigationClickListener);
        navigationCancel.setOnClickListener(navigationClickListener);

        // initMap needs destination and the bound map view; the panel then slides in, so it
        // appears on first display without a tap.
        initMap();
        showBottomPanel();
    }

    /**
     * 展示底部窗口
     */
    private void showBottomPanel() {
        // Y runs from 1.0 to 0.0 of the parent's height while X stays at 0, so the panel slides up
        // from one parent-height below into place over 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        mShowAction.setDuration(500);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // VISIBLE is set only when the slide ends, so for those 500 ms the visibility
                // checks elsewhere still see the earlier state.
                mapBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mapBottom.startAnimation(mShowAction);
    }

    /**
     * 隐藏底部窗口
     */
    private void hideBottomPanel() {
        // The reverse of showBottomPanel: Y runs from 0.0 to 1.0 of the parent's height, so the
        // panel slides down out of view.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until this runs, the panel still reports VISIBLE, so a tap during the slide
                // passes the visibility checks and can start another hide.
                mapBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mapBottom.startAnimation(mHiddenAction);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined; every other action goes through the normal dispatch.
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 底部滑动选项栏目以外的区域都认为是点击了地图
                 */
                float topMapHeight = 75 * getResources().getDisplayMetrics().density;
                // A down event between 75 dp from the top and the panel's top counts as a tap on
                // the map. With a density of 2.0 that limit is 150 px, so a touch at y=400 above a
                // visible panel at y=900 hides the panel, and the event is consumed and never
                // reaches the views.
                if (event.getY() >= topMapHeight
                        && mapBottom.getVisibility() == View.VISIBLE
                        && event.getY() <= mapBottom.getY()) {
                    hideBottomPanel();
                    ret = true;
                } else {
                    // Touches in the top 75 dp, on or below the panel, or while the panel is not
                    // VISIBLE are dispatched normally.
                    ret = super.dispatchTouchEvent(event);
                }
                break;
            default:
                ret = super.dispatchTouchEvent(event);
        }
        return ret;
    }

    private void initMap() {

        aMap = mMapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();

        //地图控件相关设置
        mUiSettings.setZoomControlsEnabled(false);    //不显示默认的放大缩小地图按钮
        mUiSettings.setScaleControlsEnabled(true);    // 显示缩放比例尺
        mUiSettings.setRotateGesturesEnabled(false);  // 禁止地图旋转

        // A single non-draggable marker at destination, whose title and snippet carry gymName and
        // gymAddress for the info window.
        markerOptions = new MarkerOptions();
        markerOptions.position(destination)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_location_icon))
                .title(gymName)
                .snippet(gymAddress)
                .draggable(false);
        // The camera centers on the gym at zoom level 17 before the marker is added.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 17));
        // marker must be assigned here, before showInfoWindow and before the adapter runs, because
        // bindInfoWindowContent reads this field rather than its argument.
        marker = aMap.addMarker(markerOptions);

        // Tapping the info window brings the panel back if a map tap hid it.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (mapBottom.getVisibility() == View.GONE) {
                    showBottomPanel();
                }
            }
        });
        // Both adapter methods inflate the same layout and fill it in the same way, so whichever
        // one AMap calls yields the same view.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // 这个方法是根据自定义View得到的 Window
            @Override
            public View getInfoWindow(Marker marker) {
                //得到 infoWindow 窗口的标题和地址信息
                View infoWindow = getLayoutInflater().inflate(R.layout.map_info_window, null);
                bindInfoWindowContent(infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                //得到 infoWindow 窗口的标题和地址信息
                View infoContent = getLayoutInflater().inflate(R.layout.map_info_window, null);
                bindInfoWindowContent(infoContent);
                return infoContent;
            }
        });
        // Opens the info window at once, so the name and address show without a tap on the marker.
        marker.showInfoWindow();


    }

    /**
     * Reads the title and snippet from the marker field, not from the marker passed to the
     * adapter; with the single marker added in initMap, these are the same. Both TextViews must
     * exist in map_info_window.
     */
    private void bindInfoWindowContent(View view) {
        TextView mapGymName = (TextView) view.findViewById(R.id.map_gym_name);
        TextView mapAddress = (TextView) view.findViewById(R.id.map_address);
        mapGymName.setText(marker.getTitle());
        mapAddress.setText(marker.getSnippet());


    }

    /**
     * The title names the app that is missing, and url is the market page that is opened if the
     * user confirms.
     */
    private void showNavigationDialog(String title, final String url) {
        navigationDialog = ConfirmDialog.create(this, null, title, getString(R.string.select_other_navigation), getString(R.string.go_to_download));
        navigationDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Cancel brings the panel back if it had been hidden, so another option can be
                // chosen.
                if (mapBottom.getVisibility() == View.GONE) {
                    showBottomPanel();
                }
            }

            @Override
            public void onConfirm() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        navigationDialog.show();
    }

    //******************************生命周期方法******************************

    @Override
    protected void onResume() {
        // In each of these lifecycle methods, the map view is called before the activity's own
        // super call.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state goes into the same bundle that onCreate later passes to mMapView.onCreate when
        // the activity is recreated.
        mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first and the view references are cleared next; after this, the
        // bound fields are null.
        mMapView.onDestroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the same transition as the back arrow; returning false
        // reports the key as not handled, but the activity is already finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
