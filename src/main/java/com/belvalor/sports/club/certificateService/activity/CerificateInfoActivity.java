/*
 * Shows a filterable two-tab list, with a services tab and a certificate tab, for one of two
 * service types read from the start bundle, 1 or 2. initViews wires the filter bar and starts
 * loading labels through the presenter. onLabelsLoaded then swaps the loading StateView for the
 * ViewPager. Each tab keeps its own filter state in two SparseArrays keyed by page index: chosen
 * dropdown indexes and a SearchParameterModel. Picking a dropdown entry updates the current page's
 * model and posts it on EventBus with a page-specific tag, and switching pages redraws the filter
 * labels from that page's model.
 */
package com.belvalor.sports.club.certificateService.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.certificateService.view.CertServiceView;
import com.belvalor.sports.club.certificateService.fragment.CertificateInfoListFragment;
import com.belvalor.sports.club.certificateService.fragment.SubServiceListFragment;
import com.belvalor.sports.club.certificateService.model.SearchParameterModel;
import com.belvalor.sports.club.certificateService.presenter.SportServiceInfoPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.selectorPopupWindow.SelectorPopupWindow;
import com.belvalor.sports.club.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：证照服务页面
 */
public class CerificateInfoActivity extends BaseActivity implements CertServiceView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.ci_tab_layout)
    SlidingTabLayout mCiTabLayout;
    @Bind(R.id.ci_search_button)
    ImageButton mCiSearchButton;
    @Bind(R.id.ci_select_area)
    LinearLayout mCiSelectArea;
    @Bind(R.id.ci_service_type)
    LinearLayout mCiServiceType;
    @Bind(R.id.ci_select_player_format)
    LinearLayout mCiSelectPlayerFormat;
    @Bind(R.id.ci_level)
    LinearLayout mCiLevel;
    @Bind(R.id.ci_state)
    StateView mCiState;
    @Bind(R.id.ci_viewpager)
    ViewPager mCiViewpager;

    @Bind(R.id.ci_show_selected_location)
    TextView mCiShowSelectedLocation;
    @Bind(R.id.ci_show_selected_service_type)
    TextView mCiShowSelectedServiceType;
    @Bind(R.id.ci_show_selected_player_type)
    TextView mCiShowSelectedPlayerType;
    @Bind(R.id.ci_show_selected_level)
    TextView mCiShowSelectedLevel;
    @Bind(R.id.ci_select_area_arrow)
    ImageView mCiSelectAreaArrow;
    @Bind(R.id.ci_select_service_type_arrow)
    ImageView mCiSelectServiceTypeArrow;
    @Bind(R.id.ci_select_player_type_arrow)
    ImageView mCiSelectPlayerTypeArrow;
    @Bind(R.id.ci_select_level_arrow)
    ImageView mCiSelectLevelArrow;
    @Bind(R.id.ci_select_layout)
    LinearLayout mCiSelectLayout;
    @Bind(R.id.ci_player_type_line)
    View mCiPlayerTypeLine;

    /**
     * Created in initViews and released in onDestroy, where pending requests are cancelled before
     * detaching.
     */
    private SportServiceInfoPresenter presenter;

    /**
     * Replaced with a new instance each time a filter bar item is tapped.
     */
    private SelectorPopupWindow popupWindow;

    // 地区
    private static final int AREA_POSITION = 0;
    // 服务类型
    private static final int SERVICE_TYPE_POSITION = 1;
    // 赛制
    private static final int PLAYER_FORMAT_POSITION = 2;
    // 级别
    private static final int LEVEL_POSITION = 3;

    /**
     * Page index (0 or 1) mapped to four dropdown indexes, one per filter position 0..3. A value
     * of -1 means nothing is chosen, so the popup opens with no highlighted item.
     */
    private SparseArray<List<Integer>> selectedIndexes;
    /**
     * Page index mapped to that page's search filters. Entries exist only for pages 0 and 1, and
     * every get(currentItem) call relies on this.
     */
    private SparseArray<SearchParameterModel> searchParams;

    // 传递过来的服务类型
    private int serviceType;

    // 切换页面时为true, 此时不发送搜索参数通知
    private boolean suppressEvent;

    /**
     * One listener serves every clickable header view, dispatching on view id. The search button
     * and level filter act only for serviceType 1 or 2; any other value makes them do nothing.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Bundle params = new Bundle();
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.ci_search_button:
                    // serviceType 1 opens SearchActivity with searchType 2, and serviceType 2
                    // opens it with searchType 3.
                    switch (serviceType) {
                        case 1:
                            params.putInt("searchType", 2);
                            navigateTo(SearchActivity.class, params);
                            break;
                        case 2:
                            params.putInt("searchType", 3);
                            navigateTo(SearchActivity.class, params);
                            break;
                    }
                    break;
                case R.id.ci_select_area:
                    // The arrow turns to its selecting state while the popup is open. The popup's
                    // dismiss listener turns it back.
                    showSelectorPopup(MyApplication.getInstance().labelAreas, AREA_POSITION);
                    updateArrowState(AREA_POSITION, true);
                    break;
                case R.id.ci_service_type:
                    updateArrowState(SERVICE_TYPE_POSITION, true);
                    showSelectorPopup(MyApplication.getInstance().labelAges, SERVICE_TYPE_POSITION);
                    break;
                case R.id.ci_select_player_format:
                    updateArrowState(PLAYER_FORMAT_POSITION, true);
                    showSelectorPopup(MyApplication.getInstance().labelSports, PLAYER_FORMAT_POSITION);
                    break;
                case R.id.ci_level:
                    updateArrowState(LEVEL_POSITION, true);
                    // The level dropdown's label list depends on serviceType: labelTimes for 1,
                    // labelVenues for 2.
                    switch (serviceType) {
                        case 1:
                            showSelectorPopup(MyApplication.getInstance().labelTimes, LEVEL_POSITION);
                            break;
                        case 2:
                            showSelectorPopup(MyApplication.getInstance().labelVenues, LEVEL_POSITION);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activty_certificate_info;
    }

    @Override
    public void initViews() {
        // serviceType is used throughout this method, so initData must already have stored it. If
        // it has not, serviceType is 0 and none of the serviceType branches apply.
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        presenter = new SportServiceInfoPresenter(this, this);
        selectedIndexes = new SparseArray<>();
        searchParams = new SparseArray<>();
        mLeftButton.setOnClickListener(clickListener);
        mCiSearchButton.setOnClickListener(clickListener);
        mCiSelectArea.setOnClickListener(clickListener);
        mCiSelectPlayerFormat.setOnClickListener(clickListener);
        mCiLevel.setOnClickListener(clickListener);
        mCiServiceType.setOnClickListener(clickListener);
        // 设置加载错误页属性
        mCiState.setErrorIcon(R.mipmap.err_icon).setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon).setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F)).build();
        // The pager stays hidden behind the loading state until onLabelsLoaded. Tapping the error
        // or no-network icon repeats the same load.
        mCiState.setState(StateView.StateType.STATE_LOADING);
        mCiState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                presenter.loadSportServiceInfo(serviceType);
            }
        });
        mCiState.setVisibility(View.VISIBLE);
        mCiViewpager.setVisibility(View.GONE);
        presenter.loadSportServiceInfo(serviceType);
        // 设置相关view的属性
        switch (serviceType) {
            case 1:
                mCiShowSelectedLevel.setText(R.string.referee_level);
                break;
            case 2:
                // Service type 2 has no player-format filter, so that filter and its divider are
                // removed from the bar.
                mCiPlayerTypeLine.setVisibility(View.GONE);
                mCiSelectPlayerFormat.setVisibility(View.GONE);
                mCiShowSelectedLevel.setText(R.string.coach_level);
                break;
        }

        // 监听当前选择的页面, 更新相应搜索参数, 并通知子页面更新搜索条件
        mCiViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 抑制通知
                suppressEvent = true;
                // 当前页面的搜索参数
                SearchParameterModel parameterModel = searchParams.get(position);
                // 更新搜索条件控件
                mCiShowSelectedServiceType.setText(parameterModel.getServiceType() != 0 ?
                        getLabelName(parameterModel.getServiceType(), MyApplication.getInstance().labelAges) :
                        getString(R.string.service_type));
                mCiShowSelectedPlayerType.setText(parameterModel.getPlayerType() != 0 ?
                        getLabelName(parameterModel.getPlayerType(), MyApplication.getInstance().labelSports) :
                        getString(R.string.players_format));
                switch (serviceType) {
                    case 1:
                        mCiShowSelectedLevel.setText(parameterModel.getLevel() != 0 ?
                                getLabelName(parameterModel.getLevel(), MyApplication.getInstance().labelTimes) :
                                getString(R.string.referee_level));
                        break;
                    case 2:
                        mCiShowSelectedLevel.setText(parameterModel.getLevel() != 0 ?
                                getLabelName(parameterModel.getLevel(), MyApplication.getInstance().labelVenues) :
                                getString(R.string.coach_level));
                        break;
                }
                // cityCode is written by updateSelectedLabel as String.valueOf(label key), so it
                // parses back to an int. For example, key 310 is stored as "310" and parses back
                // to 310, which is looked up in labelAreas.
                mCiShowSelectedLocation.setText(TextUtils.isEmpty(parameterModel.getCityCode()) ?
                        getString(R.string.select_area) :
                        getLabelName(Integer.parseInt(parameterModel.getCityCode()), MyApplication.getInstance().labelAreas));
                suppressEvent = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Passing 2 takes the default branch, which gives both pages a fresh list of four -1
        // entries.
        initSelectedIndexes(2);
        initSearchParams();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The serviceType key is read from the bundle handed in here; a missing key yields 0.
        serviceType = savedInstanceState.getInt("serviceType");
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mCiState.setState(StateView.StateType.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... objects) {
        // Expects at least two arguments, with the message text as a String in the second slot. It
        // also switches the state view to the error page.
        UiUtils.showToast((String) objects[1]);
        mCiState.setState(StateView.StateType.STATE_ERROR);
    }

    @Override
    public void dismissLoading() {
        // The presenter's dismissLoading callback is answered by showing the session-expired
        // dialog.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onLabelsLoaded() {
        // Labels must be loaded before the pager is built, because the filter dropdowns and
        // onPageSelected read the label lists from MyApplication.
        mCiState.setVisibility(View.GONE);
        mCiViewpager.setVisibility(View.VISIBLE);
        initViewPager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAll();
        presenter.detach();
    }

    /**
     * 功能: 更新viewpager的adapter
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order fixes the meaning of index 0 (sub-service list) and 1 (certificate list),
        // which selectedIndexes, searchParams and notifySearchParams all assume.
        fragments.add(SubServiceListFragment.newInstance(serviceType));
        fragments.add(CertificateInfoListFragment.newInstance(serviceType));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // titles stays null when serviceType is neither 1 nor 2.
        String[] titles = null;
        switch (serviceType) {
            case 1:
                titles = new String[]{getString(R.string.service_referee), getString(R.string.date_referee)};
                break;
            case 2:
                titles = new String[]{getString(R.string.service_coach), getString(R.string.date_cocah)};
                break;
        }
        adapter.setData(fragments, titles);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        mCiViewpager.setOffscreenPageLimit(2);
        mCiViewpager.setAdapter(adapter);
        mCiTabLayout.setViewPager(mCiViewpager);
    }

    /**
     * 功能: 显示下拉菜单
     *
     * @param labels   菜单标签对象集合
     * @param position 点击的位置
     */
    private void showSelectorPopup(List<LabelModel> labels, final int position) {
        // position is captured by the callbacks below. Each popup therefore writes only to the
        // filter slot it was opened for, on whichever page is current at selection time.
        popupWindow = new SelectorPopupWindow(this);
        ColorDrawable colorDrawable =
                new ColorDrawable(getResources().getColor(R.color.color_60_transparent_black));
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setLabels(labels);
        popupWindow.setListener(new SelectorPopupWindow.OnSelectListener() {
            @Override
            public void onItemSelected(int index, LabelModel model) {
                // 更新对应的index
                selectedIndexes.get(mCiViewpager.getCurrentItem()).set(position, index);
                updateSelectedLabel(position, model, true);
            }

            @Override
            public void onTopOptionClick() {
                // The top option clears the filter: its index goes back to -1 and the stored key
                // to 0 or null.
                selectedIndexes.get(mCiViewpager.getCurrentItem()).set(position, -1);
                updateSelectedLabel(position, null, false);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateArrowState(position, false);
            }
        });
        popupWindow.showAsDropDown(mCiSelectLayout);
        // selectItem is called after showing, with the current page's stored index for this slot,
        // -1 if none.
        popupWindow.selectItem(selectedIndexes.get(mCiViewpager.getCurrentItem()).get(position));
    }

    /**
     * 功能: 更新标签文字
     *
     * @param position   更新标签的位置
     * @param label      标签对象
     * @param isSelected 是否选中
     */
    private void updateSelectedLabel(int position, LabelModel label, boolean isSelected) {
        // Label values longer than four characters are cut to four plus "...". For example,
        // "ABCDEFG" is shown as "ABCD...". label is only dereferenced when isSelected is true, so
        // it may be null when clearing.
        String showText = null;
        if (isSelected) {
            showText = label.getValue().length() > 4 ?
                    label.getValue().substring(0, 4) + "..." : label.getValue();
        }
        switch (position) {
            case AREA_POSITION:
                mCiShowSelectedLocation.setText(!isSelected ? getString(R.string.select_area) : showText);
                // The area key is stored as a String, and null means no area, matching the
                // TextUtils.isEmpty check in onPageSelected.
                searchParams.get(mCiViewpager.getCurrentItem()).setCityCode(!isSelected ? null : String.valueOf(label.getKey()));
                notifySearchParams();
                break;
            case SERVICE_TYPE_POSITION:
                mCiShowSelectedServiceType.setText(!isSelected ? getString(R.string.service_type) : showText);
                searchParams.get(mCiViewpager.getCurrentItem()).setServiceType(!isSelected ? 0 : label.getKey());
                notifySearchParams();
                break;
            case PLAYER_FORMAT_POSITION:
                mCiShowSelectedPlayerType.setText(!isSelected ? getString(R.string.players_format) : showText);
                searchParams.get(mCiViewpager.getCurrentItem()).setPlayerType(!isSelected ? 0 : label.getKey());
                notifySearchParams();
                break;
            case LEVEL_POSITION:
                // Each branch updates the current page's model before notifying, so the posted
                // model already holds the new value.
                searchParams.get(mCiViewpager.getCurrentItem()).setLevel(!isSelected ? 0 : label.getKey());
                switch (serviceType) {
                    case 1:
                        mCiShowSelectedLevel.setText(!isSelected ? getString(R.string.referee_level) : showText);
                        break;
                    case 2:
                        mCiShowSelectedLevel.setText(!isSelected ? getString(R.string.coach_level) : showText);
                        break;
                }
                notifySearchParams();
                break;
        }
    }

    /**
     * 功能: 更新箭头状态
     *
     * @param position   更新的位置
     * @param isSelected 是否选中
     */
    private void updateArrowState(int position, boolean isSelected) {
        // Each filter has an open and a closed look: the open one uses the selecting icon and the
        // main app color, and the closed one uses the select icon and deep text color.
        switch (position) {
            case AREA_POSITION:
                mCiSelectAreaArrow.setImageResource(!isSelected ? R.mipmap.club_select_icon : R.mipmap.club_selecting_icon);
                mCiShowSelectedLocation.setTextColor(getResources().getColor(!isSelected ? R.color.text_color_deep : R.color.app_main_color));
                break;
            case SERVICE_TYPE_POSITION:
                mCiSelectServiceTypeArrow.setImageResource(!isSelected ? R.mipmap.club_select_icon : R.mipmap.club_selecting_icon);
                mCiShowSelectedServiceType.setTextColor(getResources().getColor(isSelected ?
                        R.color.app_main_color :
                        R.color.text_color_deep));
                break;
            case PLAYER_FORMAT_POSITION:
                mCiSelectPlayerTypeArrow.setImageResource(!isSelected ? R.mipmap.club_select_icon : R.mipmap.club_selecting_icon);
                mCiShowSelectedPlayerType.setTextColor(getResources().getColor(!isSelected ? R.color.text_color_deep : R.color.app_main_color));
                break;
            case LEVEL_POSITION:
                mCiSelectLevelArrow.setImageResource(!isSelected ? R.mipmap.club_select_icon : R.mipmap.club_selecting_icon);
                mCiShowSelectedLevel.setTextColor(getResources().getColor(!isSelected ? R.color.text_color_deep : R.color.app_main_color));
                break;
        }
    }

    /**
     * 功能: 通知子页面搜索条件改变
     */
    private void notifySearchParams() {
        // Posts only the current page's model, under a tag specific to that page, so each list
        // fragment receives only its own filters. Nothing is posted while suppressEvent is true.
        if (!suppressEvent) {
            switch (mCiViewpager.getCurrentItem()) {
                case 0:
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("searchParamterSubService", searchParams.get(0)));
                    break;
                case 1:
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("searchParameterCerificate", searchParams.get(1)));
                    break;
            }
        }
    }

    /**
     * 功能: 初始化当前选中的标签集合
     */
    private void initSelectedIndexes(int type) {
        // Two separate lists are built so the pages never share filter indexes. Type 0 or 1 resets
        // one page, and any other value resets both.
        List<Integer> selectedList = new ArrayList<>();
        List<Integer> selectedList2 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            selectedList.add(-1);
            selectedList2.add(-1);
        }
        switch (type) {
            case 0:
                selectedIndexes.put(0, selectedList);
                break;
            case 1:
                selectedIndexes.put(1, selectedList2);
                break;
            default:
                selectedIndexes.put(0, selectedList);
                selectedIndexes.put(1, selectedList2);
                break;
        }
    }

    /**
     * 功能: 初始化搜索参数
     */
    private void initSearchParams() {
        // Each page starts with a fresh model whose defaults are read as "no filter" elsewhere.
        searchParams.put(0, new SearchParameterModel());
        searchParams.put(1, new SearchParameterModel());
    }

    /**
     * 功能: 获取label的value
     *
     * @param key    label的key
     * @param labels label集合
     */
    private String getLabelName(int key, List<LabelModel> labels) {
        // Returns the truncated value of the first label whose key matches, using the same
        // four-character rule as updateSelectedLabel. It returns an empty string when no label
        // matches or the list is empty.
        if (labels.size() > 0) {
            for (LabelModel serviceType : labels) {
                if (key == serviceType.getKey()) {
                    return serviceType.getValue().length() > 4 ? serviceType.getValue().substring(0, 4) + "..." : serviceType.getValue();
                }
            }
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through closeActivity, the same path as the left button, and returns false.
        // All other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
