/*
 * Shows the venue details tab: text facts about a field, a grid of its amenities, and a map with a
 * marker at the field's coordinates. newInstance packs the FieldInfoModel and the venue type into
 * the arguments. initViews reads them back, sets up a four-column services grid, registers the
 * fragment as the host activity's touch listener and fills the views through updateViews. The
 * activity then forwards touch events to onTouchEvent, which tracks whether a gesture is over the
 * map, turns swiping on the host pager on or off, and sets the mapTouched flag that the root
 * scroll view's touch listener returns. A release with no vertical movement inside the map opens
 * it through UiUtils.openMap.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.TouchEventListener;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.reserveField.adapter.ServicesAdapter;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.reserveField.activity.VenuesDetailActivity;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.model.FieldServicesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场详情-球馆
 */
public class FieldDetailFragment extends BaseFragment implements TouchEventListener {
    @Bind(R.id.field_relation)
    TextView mFeldRelation;
    @Bind(R.id.field_office_hours)
    TextView mFeldOfficeHours;
    @Bind(R.id.field_player_type)
    TextView mFeldPlayerType;
    @Bind(R.id.field_field_grass)
    TextView mFieldFieldGrass;
    @Bind(R.id.field_gym_type)
    TextView mFieldGymType;
    @Bind(R.id.field_services_recycler)
    RecyclerView mFieldServicesRecycler;
    @Bind(R.id.field_remark)
    TextView mFieldRemark;
    @Bind(R.id.field_gym_name)
    TextView mFieldGymName;
    @Bind(R.id.field_location)
    TextView mFieldLocation;
    @Bind(R.id.field_services_empty)
    TextView mFieldServicesEmpty;
    @Bind(R.id.field_root_layout)
    NestedScrollView mFieldRootLayout;
    @Bind(R.id.field_position)
    TextureMapView mFieldPosition;
    @Bind(R.id.field_detail_gone)
    LinearLayout mTopGone;

    private ServicesAdapter servicesAdapter;
    private FieldInfoModel fieldInfo;
    private MarkerOptions markerOptions;
    /**
     * This is the venue type from the arguments. A value of 3 shows mTopGone, 2 hides it, and any
     * other value leaves the layout's own visibility.
     */
    private int venueType;

    /**
     * Set in updateViews from the model's lat and lng, and passed to UiUtils.openMap when the map
     * is tapped.
     */
    private LatLng fieldLatLng;
    /*是否触摸到高德地图*/
    private boolean mapTouched = false;
    /**
     * Holds the coordinates of the last ACTION_DOWN; only the Y value is compared on ACTION_UP to
     * tell a tap from a drag.
     */
    private float[] downPosition = new float[2];

    /**
     * The keys "fieldInfo" and "typeVenues" must match the ones read in initViews, and fieldInfo
     * must be non-null because updateViews reads it without checks.
     */
    public static FieldDetailFragment newInstance(int venueType, FieldInfoModel fieldInfo) {
        FieldDetailFragment fieldDetailFragment = new FieldDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("fieldInfo", fieldInfo);
        args.putInt("typeVenues", venueType);
        fieldDetailFragment.setArguments(args);
        return fieldDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_detail;
    }

    @Override
    protected void initViews() {
        // If there are no arguments, fieldInfo stays null and venueType stays 0, so the first line
        // of updateViews would fail.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            fieldInfo = (FieldInfoModel) arguments.getSerializable("fieldInfo");
            venueType = arguments.getInt("typeVenues");
        }
        servicesAdapter = new ServicesAdapter();
        // With four columns, all eight possible services fit in two rows.
        mFieldServicesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFieldServicesRecycler.setAdapter(servicesAdapter);
        ((BaseActivity) context).setTouchListener(this);
        // This runs after the adapter is created, since updateViews adds services to it.
        updateViews();
    }

    private void updateViews() {
        fieldLatLng = new LatLng(fieldInfo.getLat(), fieldInfo.getLng());
        if (venueType == 3) {
            mTopGone.setVisibility(View.VISIBLE);
        } else if (venueType == 2) {
            mTopGone.setVisibility(View.GONE);
        }
        mFeldRelation.setText(fieldInfo.getRelationShipStr());
        // A null or empty office-hours string falls back to the temp_no text instead of leaving
        // the view blank.
        mFeldOfficeHours.setText(TextUtils.isEmpty(fieldInfo.getOfficeHours()) ? getActivity().getString(R.string.temp_no) : fieldInfo.getOfficeHours());
        mFeldPlayerType.setText(fieldInfo.getPlayFieldTypeStr());
        mFieldFieldGrass.setText(fieldInfo.getFieldGrassTypeStr());
        // The background colour depends on the numeric gym type, while the text comes from the
        // separate label string.
        setGymTypeBackground(fieldInfo.getGymType(), mFieldGymType);
        mFieldGymType.setText(fieldInfo.getGymTypeStr());
        mFieldRemark.setText(fieldInfo.getRemarks());
        mFieldGymName.setText(fieldInfo.getGymName());
        mFieldLocation.setText(fieldInfo.getAddress());

        //构建配套服务
        if (buildServices() != null && buildServices().size() > 0) {
            mFieldServicesEmpty.setVisibility(View.GONE);
            mFieldServicesRecycler.setVisibility(View.VISIBLE);
            // buildServices builds a new list on each call, so the list added here is a fresh one
            // with the same entries that passed the size check.
            servicesAdapter.addServices(buildServices());
        } else {
            // When no amenity applies, the hint text is shown and the grid is hidden.
            mFieldServicesEmpty.setVisibility(View.VISIBLE);
            mFieldServicesRecycler.setVisibility(View.GONE);
        }
        //显示地图
        LatLng latLng = new LatLng(fieldInfo.getLat(), fieldInfo.getLng());
        UiSettings uiSettings = map.getUiSettings();
        //去掉放大缩小按钮
        uiSettings.setZoomControlsEnabled(false);
        // The scale bar stays on while the zoom buttons are off, and rotate gestures are disabled.
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        //marker参数设置
        markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_default))
                .title(fieldInfo.getGymName())
                .snippet(fieldInfo.getAddress())
                .anchor(0.5f, 0.5f)
                .draggable(false);
        //地图缩放，以及添加marker
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        // The camera is centred at zoom 17 before the marker is added; the 0.5, 0.5 anchor puts
        // the centre of the icon on the field point.
        map.addMarker(markerOptions);
        //地图外移动
        mFieldRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event so the scroll view does not scroll. The flag
                // is true only while the last MOVE seen by onTouchEvent was inside the map's band.
                return mapTouched;
            }
        });
    }

    private void setGymTypeBackground(int type, TextView textView) {
        // mutate gives this view its own drawable state, so recolouring does not change other
        // views that share the same background resource. The cast requires the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        switch (type) {
            case 1:
                drawable.setColor(getResources().getColor(R.color.field_type_countryside));
                break;
            case 2:
                drawable.setColor(getResources().getColor(R.color.field_type_park));
                break;
            case 3:
                drawable.setColor(getResources().getColor(R.color.field_type_schoolyard));
                break;
            default:
                // For gym types other than 1 to 3, the background is replaced with the
                // field_type_default colour resource instead of being recoloured.
                textView.setBackgroundResource(R.color.field_type_default);
                break;
        }
    }

    /**
     * 构建配套服务
     */
    private List<FieldServicesModel> buildServices() {
        // Adds one entry per amenity in a fixed order. Flag fields count only when they equal 1.
        // The count fields (change rooms, lockers and parkings) count from 1 upward and put the
        // number before the label, so 3 lockers gives "3" followed by the locker string.
        List<FieldServicesModel> servicesList = new ArrayList<>();
        if (fieldInfo.getWifiFlag() == 1) {
            servicesList.add(new FieldServicesModel(getString(R.string.wifi), R.mipmap.field_wifi_icon));
        }
        if (fieldInfo.getDrinksFlag() == 1) {
            servicesList.add(new FieldServicesModel(getString(R.string.drink), R.mipmap.field_drink));
        }
        if (fieldInfo.getQuickMealsFlag() == 1) {
            servicesList.add(new FieldServicesModel(getString(R.string.quickMeals), R.mipmap.field_feed));
        }
        if (fieldInfo.getNightLightFlag() == 1) {
            servicesList.add(new FieldServicesModel(getString(R.string.night_light), R.mipmap.field_night_light));
        }
        if (fieldInfo.getChangeRooms() >= 1) {
            servicesList.add(new FieldServicesModel(fieldInfo.getChangeRooms() + getString(R.string.change_room), R.mipmap.field_locker_room));
        }
        if (fieldInfo.getLockers() >= 1) {
            servicesList.add(new FieldServicesModel(fieldInfo.getLockers() + getString(R.string.locker), R.mipmap.filed_lockers));
        }
        if (fieldInfo.getParkings() >= 1) {
            servicesList.add(new FieldServicesModel(fieldInfo.getParkings() + getString(R.string.parking), R.mipmap.field_parking));
        }
        if (fieldInfo.getShowerRoomFlag() == 1) {
            servicesList.add(new FieldServicesModel(getString(R.string.shower), R.mipmap.field_shower));
        }
        return servicesList;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {
        if (mFieldRootLayout != null) {
            // Each time the tab becomes visible, the page scrolls back to the top; the null check
            // covers calls made before the views are bound.
            mFieldRootLayout.scrollTo(0, 0);
        }
    }

    @Override
    protected void onHidden() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The map's top comes from its location in the window. A gesture is over the map when its
        // Y lies between that top and the top plus the height; for example, a top of 400 and a
        // height of 300 give the band 400 to 700.
        int[] location = new int[2];
        mFieldPosition.getLocationInWindow(location);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture turns pager swiping back on and clears mapTouched, so a finger
                // that starts outside the map scrolls normally.
                downPosition[0] = event.getX();
                downPosition[1] = event.getY();
                if (context instanceof FieldDetailActivity) {
                    ((FieldDetailActivity) context).mFdTabVp.setNoScroll(false);
                } else if (context instanceof VenuesDetailActivity) {
                    ((VenuesDetailActivity) context).venuesDetailContentVp.setNoScroll(false);
                }
                mapTouched = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Every MOVE checks the band again, so dragging out of the map during a gesture
                // gives back swiping and page scrolling.
                if ((event.getY() >= location[1] && event.getY() <= location[1] + mFieldPosition.getHeight())) {
                    if (context instanceof FieldDetailActivity) {
                        ((FieldDetailActivity) context).mFdTabVp.setNoScroll(true);
                    } else if (context instanceof VenuesDetailActivity) {
                        ((VenuesDetailActivity) context).venuesDetailContentVp.setNoScroll(true);
                    }
                    mapTouched = true;
                } else {
                    if (context instanceof FieldDetailActivity) {
                        ((FieldDetailActivity) context).mFdTabVp.setNoScroll(false);
                    } else if (context instanceof VenuesDetailActivity) {
                        ((VenuesDetailActivity) context).venuesDetailContentVp.setNoScroll(false);
                    }
                    mapTouched = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                //在地图区域内点击（未移动）时打开地图
                if (event.getY() >= location[1] && event.getY() <= location[1] + mFieldPosition.getHeight()) {
                    // A release counts as a tap only if its Y equals the down Y exactly. Any
                    // vertical movement, even one pixel, returns false without opening the map,
                    // and horizontal movement is not checked.
                    if (downPosition[1] == event.getY()) {
                        UiUtils.openMap((BaseActivity) context, fieldLatLng, fieldInfo.getGymName(), fieldInfo.getAddress());
                        return true;
                    } else {
                        return false;
                    }
                }
                break;
        }
        // Events outside the map, and DOWN and MOVE events, fall through to false, so the event is
        // reported as not handled.
        return false;
    }
}
