/*
 * Shows one tab with a paged venue list that four drop-down filters narrow. On first visibility it
 * checks the location permission, gets a location fix and then asks the presenter for the enums;
 * showFilterOptions starts the first page query. Results come back through showFields and
 * showNoFields, and errors through showMessage and onNoNetwork. Picking a filter changes one query
 * id and resetFilters reloads from page 0, and the presenter reads the ids back through the
 * FieldFilterView getters. offset, loadedCount, totalCount and loadingMore are shared by the
 * scroll listener and these callbacks, and loadingMore decides whether an error appears in the
 * list footer or in the full-screen state view.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.common.view.selectorPopupWindow.SelectorPopupWindow;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.reserveField.adapter.FieldListAdapter;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.presenter.FieldListPresenter;
import com.belvalor.sports.club.reserveField.view.FieldFilterView;

import java.util.ArrayList;
import java.util.List;

/** 场馆列表tab的碎片 */
public class VenueListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FieldFilterView {


    /**
     * Filled by the ViewBinder and nulled by its unbind, so these views are usable only while the
     * layout is bound.
     */
    @Bind(R.id.rf_show_selected_location) TextView mRfShowSelectedLocation;
    @Bind(R.id.rf_select_area_arrow) ImageView mRfSelectAreaArrow;
    @Bind(R.id.rf_select_area) LinearLayout mRfSelectArea;
    @Bind(R.id.rf_show_player_type) TextView mRfShowPlayerType;
    @Bind(R.id.rf_select_player_type_arrow) ImageView mRfSelectPlayerTypeArrow;
    @Bind(R.id.rf_player_type) LinearLayout mRfPlayerType;
    @Bind(R.id.rf_show_field_type) TextView mRfShowFieldType;
    @Bind(R.id.rf_select_field_type_arrow) ImageView mRfSelectFieldTypeArrow;
    @Bind(R.id.rf_select_field_type) LinearLayout mRfSelectFieldType;
    @Bind(R.id.rf_show_gym_type) TextView mRfShowGymType;
    @Bind(R.id.rf_select_gym_type_arrow) ImageView mRfSelectGymTypeArrow;
    @Bind(R.id.rf_gym_type) LinearLayout mRfGymType;
    @Bind(R.id.rf_state) StateView mRfState;
    @Bind(R.id.rf_list) RecyclerView mRfList;
    @Bind(R.id.rf_select_layout) LinearLayout mRfSelectLayout;
    @Bind(R.id.rf_sl) SwipeRefreshLayout mRfSl;

    /**
     * Created in initViews; detached and its requests cancelled in onDestroyView.
     */
    private FieldListPresenter presenter;
    private FieldListAdapter adapter;
    /**
     * Wraps adapter so a footer row can sit under the list; the RecyclerView gets the wrapper,
     * while rows are added to and cleared from adapter.
     */
    private HeaderFooterAdapter headerFooterAdapter;
    /**
     * One entry per filter, indexed by the TYPE_ constants; -1 means nothing is chosen, and the
     * stored position is preselected when that popup reopens.
     */
    private List<Integer> selectedIndexes;
    private SelectorPopupWindow selectorPopup;

    /**
     * These values serve both as switch keys and as indexes into selectedIndexes, so they must
     * stay 0 to 3 to match the four entries that initSelectedIndexes adds.
     */
    private static final int TYPE_AREA = 0;
    private static final int TYPE_FIELD_TYPE = 1;
    private static final int TYPE_PLAYER_TYPE = 2;
    private static final int TYPE_GYM_TYPE = 3;

    private double latitude;  // 纬度
    private double longitude; // 经度
    /**
     * areaId is null when no area is chosen, while the three int ids fall back to 0.
     */
    private String areaId; // 地区id（查询条件）
    private int fieldTypeId;  // 场地类型id（查询条件）
    private int gymTypeId; // 场馆标签id（查询条件）
    private int playerTypeId; // 适用人群tagsId（查询条件）

    /**
     * The start position passed to loadFields; it is set to loadedCount before a page request and
     * to 0 on reset.
     */
    private int offset; // 当前的偏移量
    /**
     * Sums the currentSize of each showFields call and is compared with totalCount; with
     * totalCount 25 and pages of 10, 10 and 5, loadedCount reaches 25 and the next scroll shows
     * the end footer.
     */
    private int loadedCount; // 已加载到的数量
    private int totalCount; // 获取场馆总数量
    /**
     * Set true when a scroll asks for another page and false by showFilterOptions and
     * resetFilters; the error callbacks read it to pick footer retry or state view.
     */
    private boolean loadingMore; // 是否是加载更多（用于分页）

    @Override public int getLayoutId() {
        return R.layout.fragment_field_list;
    }

    /**
     * The location and enum chain starts only when the tab is first shown, not when the views are
     * built.
     */
    @Override protected void onFirstVisible() {
        checkLocationPermission();
    }

    /**
     * The presenter, the adapters and selectedIndexes are all set up here before any listener that
     * uses them is attached.
     */
    @Override public void initViews() {
        presenter = new FieldListPresenter(context, this);
        selectedIndexes = new ArrayList<>();
        adapter = new FieldListAdapter((BaseActivity) context);
        mRfList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        mRfList.setAdapter(headerFooterAdapter);

        mRfSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mRfSl.setOnRefreshListener(this);

        // 设置空状态
        mRfState.setEmptyIcon(R.mipmap.field_empty_icon)
                .setEmptyText(getString(R.string.field_empty_hint))
                .setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(context, 109f))
                .build();
        // Tapping the error or no-network icon starts the first load again.
        mRfState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override public void onIconClick() {
                mRfState.setState(StateView.StateType.STATE_LOADING);
                presenter.loadGymEnums();
            }
        });
        // The list stays hidden behind the loading state until showFields reveals it with the
        // first results.
        mRfState.setState(StateView.StateType.STATE_LOADING);
        mRfState.setVisibility(View.VISIBLE);
        mRfList.setVisibility(View.GONE);
        // scrollListener is a field initializer, so it already exists when initViews runs.
        mRfList.addOnScrollListener(scrollListener);

        // All four filter rows share one listener that switches on the clicked view's id.
        mRfGymType.setOnClickListener(filterClickListener);
        mRfSelectArea.setOnClickListener(filterClickListener);
        mRfPlayerType.setOnClickListener(filterClickListener);
        mRfSelectFieldType.setOnClickListener(filterClickListener);

        // 初始化选中记录
        initSelectedIndexes();
    }

    @Override protected void onVisible() {

    }

    @Override protected void onHidden() {

    }

    /**
     * During a load-more the rows stay visible and the footer offers a retry of the same offset;
     * otherwise the list is replaced by the no-network state, whose icon reloads the enums.
     */
    @Override public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mRfSl.setRefreshing(false);
        if (loadingMore) {
            RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onViewClick(View view) {
                    presenter.loadFields(offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        } else {
            mRfList.setVisibility(View.GONE);
            mRfState.setVisibility(View.VISIBLE);
            mRfState.setState(StateView.StateType.STATE_NO_NET);
        }
    }

    /**
     * Reads only args[1] as a String, so a caller must pass at least two arguments with the
     * message second.
     */
    @Override public void showMessage(Object... args) {
        UiUtils.showToast((String) args[1]);
        mRfSl.setRefreshing(false);
        if (loadingMore) {
            RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                @Override public void onViewClick(View view) {
                    presenter.loadFields(offset);
                    RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.Loading, null);
                }
            });
        } else {
            mRfList.setVisibility(View.GONE);
            mRfState.setVisibility(View.VISIBLE);
            mRfState.setState(StateView.StateType.STATE_ERROR);
        }
    }

    /**
     * Each call opens a SessionExpiredDialog.
     */
    @Override public void dismissLoading() {
        SessionExpiredDialog.create(context).show();
    }

    /**
     * The four getters hand the presenter the filter state: getKeyword returns areaId, getAreaId
     * returns playerTypeId, getProvinceId returns gymTypeId and getCityId returns fieldTypeId.
     */
    @Override public String getKeyword() {
        return areaId;
    }

    @Override public int getAreaId() {
        return playerTypeId;
    }

    @Override public int getProvinceId() {
        return gymTypeId;
    }

    @Override public int getCityId() {
        return fieldTypeId;
    }

    /**
     * Both coordinates stay at 0.0 until onLocated runs, which is what the presenter sees when the
     * permission was denied.
     */
    @Override public double getLatitude() {
        return latitude;
    }

    @Override public double getLongitude() {
        return longitude;
    }

    /**************************************** 回调接口的实现 ******************************************/

    /** 显示场馆列表
     * @param fields        列表实体
     * @param totalCount    返回结果集的总数
     * @param currentSize   这次请求获取的数据集的数量
     */
    @Override public void showFields(List<FieldInfoModel> fields, int totalCount, int currentSize) {
        // Stops the pull-to-refresh spinner for both a refresh and a page load.
        mRfSl.setRefreshing(false);
        // Overwritten on every page, so the latest server total decides whether more pages exist.
        this.totalCount = totalCount;
        if (mRfList.getVisibility() == View.GONE) {
            mRfList.setVisibility(View.VISIBLE);
            mRfState.setVisibility(View.GONE);
        }
        // Appends rather than replaces, so resetFilters must clear the adapter before asking for
        // page 0.
        adapter.addFields(fields);
        loadedCount += currentSize;
        // Setting the footer back to Normal lifts the Loading guard in onLoadMore, which lets the
        // next page be requested.
        RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /** 展示无数据的情况 */
    @Override public void showNoFields() {
        mRfSl.setRefreshing(false);
        mRfList.setVisibility(View.GONE);
        mRfState.setVisibility(View.VISIBLE);
        // The empty state hides the list entirely, and a later showFields brings it back because
        // the list is then GONE.
        mRfState.setState(StateView.StateType.STATE_EMPTY);
    }

    /** 开始加载场馆列表 */
    @Override public void showFilterOptions() {
        // Marks later errors as first-load errors, so they go to the state view instead of the
        // footer.
        loadingMore = false;
        // offset is 0 on the first call, so this asks for the first page.
        presenter.loadFields(offset);
        RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    /******************************************* 自定义的方法 *******************************************/

    /** 开始请求定位匹配场馆 */
    private void requestLocation() {
        // loadGymEnums is requested only after a fix arrives, so the enum load waits on location.
        LocationHelper.getInstance(getActivity()).startLocation(new LocationCallback() {
            @Override public void onLocated(double latitude, double longitude) {
                VenueListFragment.this.latitude = latitude;
                VenueListFragment.this.longitude = longitude;
                presenter.loadGymEnums();
            }
        });
    }

    /** 重置分页与结果并重新查询 */
    private void resetFilters() {
        // Paging counters are zeroed and loadingMore cleared, so a failure on this reload goes to
        // the state view; the chosen filter ids are kept.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        loadingMore = false;
        adapter.clearFields();
        presenter.loadFields(offset);
    }

    /** 初始化4个选项项对应的选中btn的索引 */
    private void initSelectedIndexes() {
        // Adds four -1 entries, one per TYPE_ constant, so that set(type, ...) has an index to
        // replace.
        for (int i = 0; i < 4; i++) {
            selectedIndexes.add(-1);
        }
    }

    /** 更新过滤条件的显示值
     * @param type 过滤条件的类型
     * @param label 用于显示的label,显示当前选中的值
     * @param isSelect 是选中还是取消
     */
    private void updateFilterLabel(int type, LabelModel label, boolean isSelect) {
        // label is dereferenced only when isSelect is true, so a deselect may pass null.
        String value = null;
        if (isSelect) {
            // Values longer than four characters are cut: a seven-character value becomes its
            // first four characters plus "...", while four or fewer show whole.
            value = label.getValue().length() > 4 ? label.getValue().substring(0, 4) + "..." : label.getValue();
        }
        switch (type) {
            case TYPE_AREA:
                mRfShowSelectedLocation.setText(isSelect ? value : getString(R.string.area));
                // The area key is kept as a String, and clearing sets it to null; the other
                // filters clear to 0.
                areaId = isSelect ? String.valueOf(label.getKey()) : null;
                break;
            case TYPE_FIELD_TYPE:
                mRfShowFieldType.setText(isSelect ? value : getString(R.string.field_type));
                fieldTypeId = isSelect ? label.getKey() : 0;
                break;
            case TYPE_PLAYER_TYPE:
                mRfShowPlayerType.setText(isSelect ? value : getString(R.string.player_type));
                playerTypeId = isSelect ? label.getKey() : 0;
                break;
            case TYPE_GYM_TYPE:
                mRfShowGymType.setText(isSelect ? value : getString(R.string.gym_type));
                gymTypeId = isSelect ? label.getKey() : 0;
                break;
        }
        // Every change, whether a choice or a clearing, restarts the query from page 0.
        resetFilters();
    }

    /** 更新条件显示时的箭头 */
    private void updateFilterArrow(int type, boolean isSelect) {
        // true highlights the arrow and text while a popup is open, and the popup's dismiss
        // listener sets them back with false.
        switch (type) {
            case TYPE_AREA:
                mRfSelectAreaArrow.setImageResource(isSelect ? R.mipmap.club_selecting_icon : R.mipmap.club_select_icon);
                mRfShowSelectedLocation.setTextColor(getResources().getColor(isSelect ? R.color.app_main_color : R.color.text_color_deep));
                break;
            case TYPE_FIELD_TYPE:
                mRfSelectFieldTypeArrow.setImageResource(isSelect ? R.mipmap.club_selecting_icon : R.mipmap.club_select_icon);
                mRfShowFieldType.setTextColor(getResources().getColor(isSelect ? R.color.app_main_color : R.color.text_color_deep));
                break;
            case TYPE_PLAYER_TYPE:
                mRfSelectPlayerTypeArrow.setImageResource(isSelect ? R.mipmap.club_selecting_icon : R.mipmap.club_select_icon);
                mRfShowPlayerType.setTextColor(getResources().getColor(isSelect ? R.color.app_main_color : R.color.text_color_deep));
                break;
            case TYPE_GYM_TYPE:
                mRfSelectGymTypeArrow.setImageResource(isSelect ? R.mipmap.club_selecting_icon : R.mipmap.club_select_icon);
                mRfShowGymType.setTextColor(getResources().getColor(isSelect ? R.color.app_main_color : R.color.text_color_deep));
                break;
        }
    }

    /** 展示不同的条件对应的选项
     * @param type 根据type展示不同条件对应的选项
     */
    private void showSelectorPopup(final List<LabelModel> labels, final int type) {
        // A new popup is built on each open; the field only keeps the latest one.
        selectorPopup = new SelectorPopupWindow(context);
        ColorDrawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.color_60_transparent_black));
        selectorPopup.setBackgroundDrawable(bgDrawable);
        selectorPopup.setLabels(labels);
        selectorPopup.setListener(new SelectorPopupWindow.OnSelectListener() {
            @Override public void onItemSelected(int position, LabelModel label) {
                // Storing the position lets selectItem preselect it the next time this filter
                // opens.
                selectedIndexes.set(type, position);
                updateFilterLabel(type, label, true);
            }

            // The top option clears the filter: index -1 and a null label with isSelect false.
            @Override public void onTopOptionClick() {
                selectedIndexes.set(type, -1);
                updateFilterLabel(type, null, false);
            }
        });
        // Resets the arrow however the popup closes, whether by a pick, the top option or a tap
        // outside.
        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                updateFilterArrow(type, false);
            }
        });
        selectorPopup.showAsDropDown(mRfSelectLayout);
        // Runs after showing; with -1 no item is preselected.
        selectorPopup.selectItem(selectedIndexes.get(type));
    }

    /***************************************** 事件监听 ****************************************/

    /** 分页加载监听事件 */
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A request already in flight shows the Loading footer, so further scroll events
            // cannot start a duplicate page.
            if (RecyclerViewFooterUtils.getFooterState(mRfList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // 还有数据可加载
            if (loadedCount < totalCount) {
                // Set before the request so a failure in showMessage or onNoNetwork keeps the rows
                // and shows the footer retry.
                loadingMore = true;
                // When offline the offset is not advanced until retry is tapped, so the retry
                // asks for the next page, or again for the page that failed.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override public void onViewClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            offset = loadedCount;
                            presenter.loadFields(offset);
                        }
                    });
                }else {
                    // 请求分页数据; after a failed request the same offset is requested again
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadFields(offset);
                }
            } else {
                // Also reached while totalCount is still 0, before any result has arrived.
                RecyclerViewFooterUtils.showFooter(getActivity(), mRfList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /******************************************* Listener **************************************************/

    /** 条件过滤点击事件 */
    private ViewClickListener filterClickListener = new ViewClickListener() {
        // Each row opens its popup with a list held by MyApplication: area uses labelAreas, field
        // type labelCoaches, player type labelTags and gym type labelPrices.
        @Override public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.rf_select_area:
                    showSelectorPopup(MyApplication.getInstance().labelAreas, TYPE_AREA);
                    updateFilterArrow(TYPE_AREA, true);
                    break;
                case R.id.rf_select_field_type:
                    showSelectorPopup(MyApplication.getInstance().labelCoaches, TYPE_FIELD_TYPE);
                    updateFilterArrow(TYPE_FIELD_TYPE, true);
                    break;
                case R.id.rf_player_type:
                    showSelectorPopup(MyApplication.getInstance().labelTags, TYPE_PLAYER_TYPE);
                    updateFilterArrow(TYPE_PLAYER_TYPE, true);
                    break;
                case R.id.rf_gym_type:
                    showSelectorPopup(MyApplication.getInstance().labelPrices, TYPE_GYM_TYPE);
                    updateFilterArrow(TYPE_GYM_TYPE, true);
                    break;
            }
        }
    };

    /** 动态权限检查事件 */
    private void checkLocationPermission() {
        // Runtime permission checks apply from API 23; below that it goes straight to location.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Asks for both fine and coarse location with request code 0, but only the fine
                // permission is checked above.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                // 开始定位
                requestLocation();
            }
        } else {
            // 开始定位
            requestLocation();
        }
    }

    /**
     * Any denied result loads the enums without a fix and shows a toast; if all are granted and
     * the code is 0, location starts.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array skips the loop, so request code 0 then leads to
        // requestLocation.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                presenter.loadGymEnums();
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        if (requestCode == 0) {
            // 开始定位
            requestLocation();
        }
    }

    /** 刷新事件（重置所有的缓存条件并重新查询） */
    @Override public void onRefresh() {
        // A pull-down keeps the chosen filters and only clears the loaded rows and paging before
        // reloading page 0.
        resetFilters();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The presenter's callbacks write to the bound views, so it is detached and its pending
        // requests cancelled once the view is gone.
        presenter.detach();
        presenter.cancelAll();
    }
}
