/*
 * Shows the home recommendation screen: a rotating banner, four shortcut buttons, a search box and
 * a list of fields loaded by the presenter. initViews sets up the state view, click listeners,
 * list adapter and HomePresenter, then checks location permission and requests banners. When a
 * location arrives, or permission is refused, the presenter loads fields and answers through the
 * HomeDataView callbacks, which switch between the list and the state view. The latitude and
 * longitude are kept here and exposed through getLat and getLng, and presenter work is cancelled
 * and detached in onDestroyView.
 */
package com.belvalor.sports.club.home.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.certificateService.activity.CerificateInfoActivity;
import com.belvalor.sports.club.club.activity.ClubActivity;
import com.belvalor.sports.club.common.activity.BrowserActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.BannerModel;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.AppManager;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.home.view.HomeDataView;
import com.belvalor.sports.club.home.presenter.HomePresenter;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.reserveField.activity.FieldListActivity;
import com.belvalor.sports.club.reserveField.adapter.FieldListAdapter;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.search.activity.SearchActivity;

import java.util.List;

public class RecommendFragment extends BaseFragment implements HomeDataView {

    @Bind(R.id.recommend_select_location)
    TextView mRecommendSelectLocation;
    @Bind(R.id.recommend_search)
    TextView mRecommendSearch;
    @Bind(R.id.recommend_btn_club)
    LinearLayout mRecommendBtnClub;
    @Bind(R.id.recommend_btn_find_place)
    LinearLayout mRecommendBtnFindPlace;
    @Bind(R.id.recommend_btn_find_coach)
    LinearLayout mRecommendBtnFindCoach;
    @Bind(R.id.recommend_btn_referee)
    LinearLayout mRecommendBtnReferee;
    @Bind(R.id.recommend_list)
    RecyclerView mRecommendList;
    @Bind(R.id.recommend_state)
    StateView mRecommendState;
    @Bind(R.id.banner_empty)
    ImageView mRecommendBannerEmpty;
    @Bind(R.id.recommend_banner)
    ConvenientBanner mRecommendBanner;
    /**
     * Created in initViews and used by the click, retry, location, permission and destroy paths,
     * so none of those may run before initViews.
     */
    private HomePresenter presenter;
    private FieldListAdapter fieldAdapter;
    /**
     * Both stay 0.0 until a location fix arrives. If permission is refused, the field list is
     * requested while they still hold these zero values.
     */
    private double latitude;
    private double longitude;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }



    @Override
    protected void initViews() {
        StatusBarHelper.setTranslucent(getActivity());
        // The error and no-network appearance of the state view is configured once here. The 64dp
        // top margin is converted to pixels for the screen density, for example 128 px at density
        // 2.0.
        mRecommendState.setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(),64.0F))
                .build();

        // The screen starts in the loading state with the list hidden, and only showFields swaps
        // the two back.
        mRecommendState.setState(StateView.StateType.STATE_LOADING);
        // Tapping the state icon after an error or no-network result retries only the field list,
        // not the banners or the location lookup.
        mRecommendState.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                //重新获取场地列表
                presenter.loadFieldList();
            }
        });
        mRecommendList.setVisibility(View.GONE);
        mRecommendState.setVisibility(View.VISIBLE);

        // clickListener is a field initializer, so it already exists here even though it is
        // declared further down.
        mRecommendBtnClub.setOnClickListener(clickListener);
        mRecommendBtnFindCoach.setOnClickListener(clickListener);
        mRecommendBtnReferee.setOnClickListener(clickListener);
        mRecommendBtnFindPlace.setOnClickListener(clickListener);
        mRecommendSearch.setOnClickListener(clickListener);
        mRecommendBannerEmpty.setOnClickListener(clickListener);

        fieldAdapter = new FieldListAdapter((BaseActivity) getActivity());
        mRecommendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecommendList.setAdapter(fieldAdapter);

        // The presenter is built before the location check and the banner load because both of
        // them lead to presenter calls.
        presenter = new HomePresenter(getActivity(),this);
        //获取经纬度
        checkLocationPermission();

        presenter.loadBanners();
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Bundle bundle = new Bundle();
            // Dispatches by view id. Coach and referee open the same CerificateInfoActivity and
            // are told apart only by serviceType 2 or 1. The empty-banner image acts as a retry
            // for banners.
            switch (view.getId()) {
                case R.id.recommend_btn_club:
                    navigateTo(ClubActivity.class);
                    break;
                case R.id.recommend_btn_find_place:
                    navigateTo(FieldListActivity.class);
                    break;
                case R.id.recommend_btn_find_coach:
                    bundle.putInt("serviceType", 2);
                    navigateTo(CerificateInfoActivity.class,bundle);
                    break;
                case R.id.recommend_btn_referee:
                    bundle.putInt("serviceType", 1);
                    navigateTo(CerificateInfoActivity.class,bundle);
                    break;
                case R.id.recommend_search:
                    bundle.putInt("searchType", 1);
                    navigateTo(SearchActivity.class,bundle);
                    break;
                case R.id.banner_empty:
                    presenter.loadBanners();
                    break;
            }
        }
    };

    /**
     * Private overload that takes the raw list; both public banner callbacks end up here.
     */
    private void showBanners(List<BannerModel> datas) {
        mRecommendBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, datas);

        mRecommendBanner.setPageIndicator(new int[]{R.drawable.banner_indicator_normal, R.drawable.banner_indicator_selected})//设置指示器圆点
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //开始自动翻页
        mRecommendBanner.startTurning(5000L);
        // Keeps every banner page alive. For example, 4 banners give a limit of 4, while a null or
        // empty list gives 0.
        mRecommendBanner.getViewPager().setOffscreenPageLimit(datas != null && datas.size() > 0 ? datas.size() : 0);
    }

    /**
     * 展示广告
     *
     * @param dataList
     */
    @Override
    public void showBanners(ListModel<BannerModel> dataList) {
        // Hides the retry image that onNoNetwork shows, then passes on the unwrapped list.
        mRecommendBannerEmpty.setVisibility(View.GONE);
        showBanners(dataList.getList());
    }

    @Override
    public void showBannerEmpty() {
        // The cast to List selects the private overload rather than the ListModel one, so null is
        // passed as the page data.
        showBanners((List<BannerModel>) null);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        // With no network, the state view is marked and the banner retry image is revealed, so
        // both fields and banners have a retry path.
        mRecommendState.setState(StateView.StateType.STATE_NO_NET);
        mRecommendBannerEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(Object... args) {
        // Expects at least two arguments with the text at index 1. Fewer arguments, or a
        // non-String there, throws before the state changes.
        UiUtils.showToast((String) args[1]);
        mRecommendState.setState(StateView.StateType.STATE_ERROR);
    }

    @Override
    public void dismissLoading() {
        // Finishes the activities tracked by AppManager, then opens LoginActivity from the
        // fragment's context.
        AppManager.getInstance().finishAllActivities();
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    @Override
    public void showFields(List<FieldInfoModel> dataList) {
        mRecommendList.setVisibility(View.VISIBLE);
        mRecommendState.setVisibility(View.GONE);
        // Visibility flips whatever the size of dataList, so an empty result shows an empty list
        // instead of the state view.
        fieldAdapter.addFields(dataList);
    }

    @Override
    public double getLat() {
        return latitude;
    }

    @Override
    public double getLng() {
        return longitude;
    }

    /**
     * Banner数据持有
     */
    private class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerModel> {
        /**
         * Set in createView and read in UpdateUI, so createView must run on a holder before
         * UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final BannerModel bannerModel) {
            // Loads picUrl into the page image, showing default_banner_recommend until the picture
            // is available.
            GlideImageLoader.getInstance().loadImageWithPlaceholder(getActivity(),bannerModel.getPicUrl(),imageView,R.mipmap.default_banner_recommend);

            // Only banners with a non-empty url become clickable, and the url is passed to
            // BrowserActivity under the key browserUrl.
            if (!TextUtils.isEmpty(bannerModel.getUrl())) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("browserUrl", bannerModel.getUrl());
                        navigateTo(BrowserActivity.class, bundle);
                    }
                });
            }

        }
    }

    // 开始定位，定位成功后获取场地列表
    private void requestLocation() {
        // Each fix stores the coordinates before loading fields, so getLat and getLng already hold
        // them when loadFieldList runs.
        LocationHelper.getInstance(getActivity()).startLocation(new LocationCallback(){

            @Override
            public void onLocated(double lat, double lng) {
                latitude = lat;
                longitude = lng;
                //获取场地列表
                presenter.loadFieldList();
            }
        });

    }

    private void checkLocationPermission() {
        // Before API level M, location starts directly. From M onward, a missing fine-location
        // grant triggers a request with code 0, and the flow continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                requestLocation();
            }
        }else {
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request counts as granted only if every result is granted, so fine granted but
        // coarse denied counts as a failure. An empty grantResults array leaves the flag true.
        boolean requestSuccessful = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                requestSuccessful = false;
                break;
            }
        }
        // On refusal the fields still load, with latitude and longitude at their 0.0 defaults, and
        // a toast reports the missing permission.
        if (!requestSuccessful) {
            presenter.loadFieldList();
            UiUtils.showToast(getString(R.string.no_permisson));
            return;
        }
        // Only request code 0, the code sent by checkLocationPermission, starts location.
        if (requestCode == 0) {
            requestLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending presenter work is cancelled before the view is detached. Both calls rely on
        // initViews having created the presenter.
        presenter.cancelAll();
        presenter.detach();
    }
}
