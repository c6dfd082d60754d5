/*
 * Lets the user pick a place by panning a map under a fixed center marker, choosing from a paged
 * list of nearby points of interest, and returns that choice to the caller. Each time the camera
 * stops, the center point is reverse-geocoded, and the city code from that result starts a page
 * search whose results fill the list. Scrolling fetches further pages. currentPage, totalPages,
 * currentLatLonPoint and cityCode are shared by these callbacks, so a camera stop resets paging
 * before the new chain starts. A keyword search screen can also return a point, which moves the
 * camera and so reruns the same chain.
 */
package com.belvalor.sports.club.order.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.InputTipsSearcher;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.order.adapter.PoiItemAdapter;

/**
 * 选择场馆
 */

public class ChoosePlaceOnMapActivity extends AppCompatActivity implements
        AMap.OnCameraChangeListener, AMap.OnMyLocationChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    @Bind(R.id.choose_place)
    MapView choosePlace;
    @Bind(R.id.choose_position_list)
    RecyclerView choosePositionList;
    @Bind(R.id.back_button)
    ImageButton backButton;
    @Bind(R.id.choose_search)
    ImageButton chooseSearch;
    /**
     * Map controller taken from the MapView after choosePlace.onCreate has been forwarded the
     * saved state.
     */
    private AMap aMap;
    private PoiItemAdapter poiAdapter;
    /**
     * Page of the current search, counted from 1; it is reset to 1 on every camera stop and
     * advanced by load-more.
     */
    private int currentPage = 1;
    private HeaderFooterAdapter headerFooterAdapter;
    /**
     * Page count from the last successful search, which load-more compares against. It starts at
     * 0, so before any result arrives currentPage 1 is not below it and load-more shows TheEnd
     * instead of fetching.
     */
    private int totalPages;
    /**
     * This marker is pinned to the map view's center pixel rather than to a coordinate, so it
     * stays put while the map pans beneath it.
     */
    private Marker centerMarker;
    /**
     * Used both for the location permission request and for the keyword search request; the two
     * are told apart by which callback receives them.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_place);
        ButterKnife.bind(this);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        // The MapView needs its lifecycle calls forwarded, starting here with the saved state,
        // before getMap is called.
        choosePlace.onCreate(savedInstanceState);
        aMap = choosePlace.getMap();
        // Created before startLocating and addLocationMarker, because both of them call it.
        locationHelper = new InputTipsSearcher();
        //适配器
        if (poiAdapter == null) {
            poiAdapter = new PoiItemAdapter(this);
        }
        if (headerFooterAdapter == null) {
            headerFooterAdapter = new HeaderFooterAdapter(poiAdapter);
        }
        // Locating starts now, or after the permission result. The first fix moves the camera,
        // which fires onCameraChangeFinish and the first search.
        startLocating();
        //事件监听
        chooseSearch.setOnClickListener(backClickListener);
        backButton.setOnClickListener(backClickListener);
        //配置列表
        choosePositionList.setAdapter(headerFooterAdapter);
        choosePositionList.setLayoutManager(new LinearLayoutManager(this));
        choosePositionList.addOnScrollListener(loadMoreListener);
        //初始化
        aMap.setOnCameraChangeListener(this);
        //设置不需要地图的缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //添加中心点标识坐标柱
        centerMarker = locationHelper.addLocationMarker(aMap, R.mipmap.map_location_icon);
        //获取地图控件的屏幕坐标在屏幕上摆正好中心坐标柱
        choosePlace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the marker is positioned on the first layout pass only.
                choosePlace.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Halves the width and height by shifting: a 1080 by 1600 view puts the marker at
                // pixel 540, 800.
                centerMarker.setPositionByPixels(choosePlace.getWidth() >> 1, choosePlace.getHeight() >> 1);
            }
        });
        poiAdapter.setListener(new PoiItemAdapter.OnPoiItemSelectListener() {
            @Override
            public void onItemSelected(PoiItem selectedItem) {
                Intent intent = new Intent();
                // The address text joins province, district and snippet with no separator.
                intent.putExtra("choosePlace", selectedItem.getProvinceName() + selectedItem.getAdName() + selectedItem.getSnippet());
                intent.putExtra("choosePlaceLatLng", selectedItem.getLatLonPoint());
                setResult(RESULT_OK, intent);
                // The result is set before finishing so that the caller receives it.
                AppManager.getInstance().finishActivity(ChoosePlaceOnMapActivity.this);
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
            }
        });
    }

    /***存储地理位置*/
    private LatLonPoint currentLatLonPoint;

    /***定位地址工具*/
    private InputTipsSearcher locationHelper;


    /***城市编码*/
    private String cityCode;

    //点击事件的监听
    private ViewClickListener backClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.back_button:
                    AppManager.getInstance().finishActivity(ChoosePlaceOnMapActivity.this);
                    overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
                    break;
                case R.id.choose_search:
                    Intent searchPosition = new Intent(ChoosePlaceOnMapActivity.this, InputKeyWordActivity.class);
                    // Passes the last city code from reverse geocoding; it is null until a geocode
                    // has succeeded.
                    searchPosition.putExtra("cityCode", cityCode);
                    // onActivityResult reads the point this screen returns.
                    startActivityForResult(searchPosition, REQUEST_CODE_LOCATION);
            }
        }
    };

    /***地图移动接口*/
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Paging restarts for the new center: back to page 1 and an emptied list, then a reverse
        // geocode whose callback sends the page search.
        currentPage = 1;
        poiAdapter.clearItems();
        currentLatLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        locationHelper.searchAddress(this, currentLatLonPoint, this);
        //显示加载动画
        RecyclerViewFooterUtils.showFooter(this, choosePositionList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    //定位接口
    @Override
    public void onMyLocationChange(Location location) {
        // Every location update recenters the map at zoom 15. The resulting camera stop fires
        // onCameraChangeFinish, which sets currentLatLonPoint again from the camera target.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        currentLatLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
    }

    //检索Poi Item
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Result code 1000 fills the list. Any other code shows the error footer, whose tap
        // requests the same page again.
        if (i == 1000) {
            totalPages = poiResult.getPageCount();
            // Results are appended, because load-more pages add to the list and
            // onCameraChangeFinish has already cleared it for a new center.
            poiAdapter.appendItems(poiResult.getPois());
            RecyclerViewFooterUtils.showFooter(this, choosePositionList, 0, RecyclerViewFooter.FooterState.Normal, null);
        } else {
            RecyclerViewFooterUtils.showFooter(this, choosePositionList, 30, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    RecyclerViewFooterUtils.showFooter(ChoosePlaceOnMapActivity.this, choosePositionList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    locationHelper.searchPoi(ChoosePlaceOnMapActivity.this, currentPage, currentLatLonPoint, cityCode, ChoosePlaceOnMapActivity.this);
                }
            });
        }
    }

    //Poi Item搜索接口
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /***列表加载更多*/
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A Loading footer marks a request in flight, so further scroll events do not send a
            // second one. An error footer waits for its retry, so a failed page is not skipped.
            if (RecyclerViewFooterUtils.getFooterState(choosePositionList) == RecyclerViewFooter.FooterState.Loading
                    || RecyclerViewFooterUtils.getFooterState(choosePositionList) == RecyclerViewFooter.FooterState.NetWorkError) {
                return;
            } else {
                // With totalPages 3: on page 2 the next scroll requests page 3, and on page 3 the
                // footer turns to TheEnd.
                if (currentPage < totalPages) {
                    if (NetworkUtils.isNetworkAvailable(ChoosePlaceOnMapActivity.this)) {
                        // Advanced before the request is sent, so the retry in onPoiSearched asks
                        // for this same page if the request fails.
                        currentPage++;
                        RecyclerViewFooterUtils.showFooter(ChoosePlaceOnMapActivity.this, choosePositionList, 30, RecyclerViewFooter.FooterState.Loading, null);
                        locationHelper.searchPoi(ChoosePlaceOnMapActivity.this, currentPage, currentLatLonPoint, cityCode, ChoosePlaceOnMapActivity.this);
                    } else {
                        // With no network the page number stays as it is; tapping the footer
                        // advances it and sends the request.
                        RecyclerViewFooterUtils.showFooter(ChoosePlaceOnMapActivity.this, choosePositionList, 30, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                            @Override
                            public void onViewClick(View view) {
                                currentPage++;
                                RecyclerViewFooterUtils.showFooter(ChoosePlaceOnMapActivity.this, choosePositionList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                locationHelper.searchPoi(ChoosePlaceOnMapActivity.this, currentPage, currentLatLonPoint, cityCode, ChoosePlaceOnMapActivity.this);
                            }
                        });
                    }

                } else {
                    RecyclerViewFooterUtils.showFooter(ChoosePlaceOnMapActivity.this, choosePositionList, 30, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }
    };

    /***地理编码接口*/
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /***反编码接口*/
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i == 1000) {
            // Only result code 1000 continues. The city code is kept for the search screen and for
            // retries, and the page search starts from currentPage, which the camera stop reset to
            // 1.
            cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
            locationHelper.searchPoi(this, currentPage, currentLatLonPoint, cityCode, this);
        }
    }

    private void startLocating() {
        // Runtime permission checks apply from API 23; below that, locating starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(aMap, this);
            } else {
                //请求权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION);
            }
        } else {
            locationHelper.startLocation(aMap, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            // Only the first result is checked, which is fine location, the first permission in
            // the request. A denial leaves the map without locating.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(aMap, this);
            }
        }
    }

    /***返回操作结果*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen's point arrives under mapPoint. Moving the camera there fires
        // onCameraChangeFinish, which reloads the list for that point.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            if (data != null) {
                currentLatLonPoint = data.getParcelableExtra("mapPoint");
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLonPoint.getLatitude(), currentLatLonPoint.getLongitude()), 15));
            }
        }
    }


    @Override
    protected void onResume() {
        // The MapView lifecycle is forwarded on resume, pause, save and destroy.
        choosePlace.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        choosePlace.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        choosePlace.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        choosePlace.onDestroy();
        // Unbinding after the map is destroyed nulls the bound view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back leaves the same way as the back button, through AppManager with the close
        // animation, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().finishActivity(ChoosePlaceOnMapActivity.this);
            overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
