/*
 * Lists nearby venues as a paged, pull-to-refresh list based on the device location. initViews
 * wires the list, shows a loading state and starts the permission check. Once permission is held,
 * requestLocation waits for a location fix and stores it, then resetAndLoad asks the presenter for
 * offset 0, and the presenter reads the position back through getLatitude and getLongitude.
 * Replies arrive through showFieldsOnMap, moveToCurrentLocation, onNoNetwork and showMessage,
 * which stop the refresh spinner and switch between the list and the empty state. Load-more and
 * pull-to-refresh share the page counts with these callbacks.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.reserveField.adapter.VenuesAdapter;
import com.belvalor.sports.club.reserveField.model.FieldInfoModel;
import com.belvalor.sports.club.reserveField.presenter.NearbyFieldPresenter;
import com.belvalor.sports.club.reserveField.view.FieldMapView;

public class VenuesListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FieldMapView {

    @Bind(R.id.venues_empty)
    StateView venuesEmpty;

    @Bind(R.id.venues_list)
    RecyclerView venuesList;

    @Bind(R.id.venues_refresh)
    SwipeRefreshLayout venuesRefresh;

    private NearbyFieldPresenter presenter;
    private VenuesAdapter adapter;

    /**
     * pageOffset is the offset last requested, totalCount is the total from the last reply, and
     * receivedCount is the number of rows received since the last reset.
     */
    private int pageOffset;
    private int totalCount;
    private int receivedCount;

    /**
     * Only the location callback sets these. Before the first fix both are 0.0, which is what the
     * presenter reads if a load starts earlier, for instance from pull-to-refresh.
     */
    private double latitude;
    private double longitude;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venues_list;
    }

    @Override
    protected void initViews() {

        presenter = new NearbyFieldPresenter(this, getContext());

        adapter = new VenuesAdapter(context);

        venuesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);
        venuesList.setAdapter(headerAdapter);

        venuesRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        venuesRefresh.setOnRefreshListener(this);

        venuesEmpty.setEmptyIcon(R.mipmap.field_empty_icon)
                .setEmptyText(getString(R.string.field_empty_hint))
                .setTopMargin(DensityUtils.dp2px(context, 109.0F))
                .build();
        // The loading state stays on screen with the list hidden until a reply or an error
        // callback swaps them.
        venuesEmpty.setState(StateView.StateType.STATE_LOADING);
        venuesEmpty.setVisibility(View.VISIBLE);

        venuesList.setVisibility(View.GONE);

        venuesList.addOnScrollListener(loadMoreListener);

        // Loading starts only from here, through the location fix, since onFirstVisible does
        // nothing in this fragment.
        checkLocationPermission();

    }

    /**
     * Clears the counts and the adapter, then requests offset 0 at whatever position is stored.
     * The location fix, pull-to-refresh and the error retry buttons all call it.
     */
    private void resetAndLoad() {

        pageOffset = 0;
        totalCount = 0;
        receivedCount = 0;

        adapter.clearVenues();

        presenter.loadNearbyFields(pageOffset);
    }

    private void requestLocation() {

        // Each onLocated call stores the new position and restarts the list from the first page.
        LocationHelper.getInstance(getActivity()).startLocation(new LocationCallback() {

            @Override
            public void onLocated(double latitude, double longitude) {

                VenuesListFragment.this.latitude = latitude;
                VenuesListFragment.this.longitude = longitude;

                resetAndLoad();

            }

        });
    }

    /**
     * A pull resets the list and reloads from offset 0 at the last stored position without asking
     * for a new fix.
     */
    @Override
    public void onRefresh() {
        resetAndLoad();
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
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onNoNetwork() {

        UiUtils.showToast(getString(R.string.not_network));
        // The list, whose footer carries the retry button, replaces a loading state still shown.
        // A reply that comes after the views are unbound skips this.
        if (venuesRefresh != null) {
            venuesRefresh.setRefreshing(false);
            venuesList.setVisibility(View.VISIBLE);
            venuesEmpty.setVisibility(View.GONE);
        }

        // Unlike the load-more retry, this retry calls resetAndLoad, which clears the rows and
        // starts again at offset 0.
        RecyclerViewFooterUtils.showFooter(
                getActivity(), venuesList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {

                    @Override
                    public void onClick(View button) {

                        resetAndLoad();

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), venuesList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                }
        );

    }

    /**
     * The toast text must be a String in the second argument; everything after that works as in
     * onNoNetwork.
     */
    @Override
    public void showMessage(Object... obj) {

        UiUtils.showToast((String) obj[1]);
        // The list, whose footer carries the retry button, replaces a loading state still shown.
        // A reply that comes after the views are unbound skips this.
        if (venuesRefresh != null) {
            venuesRefresh.setRefreshing(false);
            venuesList.setVisibility(View.VISIBLE);
            venuesEmpty.setVisibility(View.GONE);
        }

        RecyclerViewFooterUtils.showFooter(
                getActivity(), venuesList, 0, RecyclerViewFooter.FooterState.NetWorkError,
                new ViewClickListener() {

                    @Override
                    public void onClick(View button) {

                        resetAndLoad();

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), venuesList, 0, RecyclerViewFooter.FooterState.Loading, null
                        );
                    }

                }
        );

    }

    /**
     * Shows the session-expired dialog for the fragment's context.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(context).show();
    }

    /**
     * Each reply replaces totalCount, and receivedCount adds this page's count. With a total of 30
     * and pages of 10, receivedCount goes 10, 20, 30, after which load-more shows the end footer.
     * Setting the footer to Normal lets load-more request again.
     */
    @Override
    public void showFieldsOnMap(ListModel<FieldInfoModel> fields) {

        venuesRefresh.setRefreshing(false);

        totalCount = fields.getTotalCount();

        if (venuesList.getVisibility() == View.GONE) {
            venuesList.setVisibility(View.VISIBLE);
            venuesEmpty.setVisibility(View.GONE);
        }

        adapter.addVenues(fields.getList());

        receivedCount += fields.getThisCount();

        RecyclerViewFooterUtils.showFooter(getActivity(), venuesList, 0, RecyclerViewFooter.FooterState.Normal,
                null);
    }

    /**
     * Stops the spinner, hides the list and shows the empty state with the icon and text set in
     * initViews.
     */
    @Override
    public void moveToCurrentLocation() {
        venuesRefresh.setRefreshing(false);

        venuesList.setVisibility(View.GONE);
        venuesEmpty.setVisibility(View.VISIBLE);
        venuesEmpty.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Below API 23 permissions are granted at install, so the location is requested at once. From
     * 23 on, if fine location is not granted, both location permissions are requested under
     * request code 0, and handling continues in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };

                requestPermissions(

                        permissions,

                        0);

            } else {

                requestLocation();

            }
        } else {
            requestLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any result other than PERMISSION_GRANTED, which is 0, shows a toast and returns, so no
        // location is requested and the loading state stays. An empty array, as after a cancelled
        // request, passes the loop unchanged.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }

        switch (requestCode) {

            // Code 0 is the one checkLocationPermission uses; any other code does nothing.
            case 0:

                requestLocation();

                break;
        }

    }

    // Requests the next page when the list reaches its end
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }

        @Override
        public void onLoadMore(View recyclerView) {
            super.onLoadMore(recyclerView);

            // A footer in Loading means a request is in flight, so scrolling during it sends
            // nothing more.
            if (RecyclerViewFooterUtils.getFooterState(venuesList) != RecyclerViewFooter.FooterState.Loading) {

                // totalCount stays 0 until the first page arrives, so until then this check fails
                // and the end footer is shown.
                if (receivedCount < totalCount) {

                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {

                        // When offline no request is sent; clicking the error footer resumes at
                        // the receivedCount at the time of the click instead of reloading.
                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), venuesList, 10, RecyclerViewFooter.FooterState.NetWorkError,
                                new ViewClickListener() {

                                    @Override
                                    public void onClick(View button) {

                                        RecyclerViewFooterUtils.showFooter(
                                                getActivity(), venuesList, 10,
                                                RecyclerViewFooter.FooterState.Loading, null
                                        );

                                        pageOffset = receivedCount;

                                        presenter.loadNearbyFields(pageOffset);
                                    }

                                }
                        );

                    } else {

                        // The offset, the number of rows shown, is taken only when a request is
                        // sent, so after a failed request the same offset is requested again.
                        pageOffset = receivedCount;

                        RecyclerViewFooterUtils.showFooter(
                                getActivity(), venuesList,
                                10, RecyclerViewFooter.FooterState.Loading, null
                        );

                        presenter.loadNearbyFields(pageOffset);
                    }

                } else {

                    RecyclerViewFooterUtils.showFooter(getActivity(), venuesList, 10,
                            RecyclerViewFooter.FooterState.TheEnd, null);
                }

            }
        }
    };
}
