/*
 * Shows a pull-to-refresh list of certificate services that grows by pages of ten as the user
 * scrolls, with a footer that shows the loading, network error with retry, or end state.
 * CertServicePresenter fetches the pages and answers through the CertServiceListView callbacks.
 * The scroll listener, those callbacks and reload share offset, totalCount and loadedCount to
 * decide which page to request next. Search filters arrive over EventBus and restart the list at
 * offset 0, favorite toggles go through FavoritePresenter, and selecting an item opens a share
 * popup. initViews must run before onFirstVisible, which uses the presenter created there.
 */
package com.belvalor.sports.club.certificateService.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.certificateService.adapter.CertServiceAdapter;
import com.belvalor.sports.club.certificateService.view.CertServiceListView;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.certificateService.model.SearchParameterModel;
import com.belvalor.sports.club.certificateService.presenter.CertServicePresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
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
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.presenter.FavoritePresenter;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificateInfoListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, CertServiceListView, FavoriteView {

    private static final String TAG = "CertificateInfoListFrag";

    private int serviceType;

    private CertServicePresenter presenter;
    private FavoritePresenter favoritePresenter;
    private CertServiceAdapter certificateAdapter;
    private HeaderFooterAdapter headerFooterAdapter;

    @Bind(R.id.cerificate_info_list)
    RecyclerView mCertificateInfoList;
    @Bind(R.id.cerificate_info_service_sl)
    SwipeRefreshLayout mCertificateInfoServiceSl;
    @Bind(R.id.scerificate_info_state)
    StateView mCertificateInfoState;

    /**
     * offset is the start index of the last requested page, totalCount is the total reported by
     * the latest page, and loadedCount is the sum of thisCount over the pages shown since the last
     * reload. More pages are requested only while loadedCount < totalCount.
     */
    private int offset;
    private int totalCount;
    private int loadedCount;
    /**
     * favoriteUid remembers the item of the last favorite action so the result callbacks know what
     * to update; shareType and shareItemId keep the item picked for sharing so the popup can be
     * reopened after a permission grant.
     */
    private int favoriteUid;
    private int shareType;
    private int shareItemId;

    private SearchParameterModel searchParameter;
    private SharePopup sharePopup;
    /**
     * Stores serviceType in the arguments bundle, where initViews reads it back, so the value is
     * kept when the system recreates the fragment.
     */
    public static CertificateInfoListFragment newInstance(int serviceType) {
        CertificateInfoListFragment mInstance = new CertificateInfoListFragment();
        Bundle args = new Bundle();
        args.putInt("serviceType", serviceType);
        mInstance.setArguments(args);
        return mInstance;
    }

    /**
     * Requests the next page only when no page is already loading. For example, with totalCount 25
     * the first page gives loadedCount 10, so offset becomes 10 and that page is requested; then
     * offset 20 returns 5 entries. loadedCount then reaches 25, and the next call shows the end
     * footer.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Skipping while the footer shows Loading stops repeated scroll events from sending
            // the same page twice.
            if (RecyclerViewFooterUtils.getFooterState(mCertificateInfoList) == RecyclerViewFooter.FooterState.Loading)
                return;

            if (loadedCount < totalCount) {
                // The offline retry advances offset when its tap sends the request. offset moves
                // forward only when a request is actually sent.
                if (!NetworkUtils.isNetworkAvailable(getActivity())){
                    RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 10,
                            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onViewClick(View view) {
                                    offset += 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 10,
                                            RecyclerViewFooter.FooterState.Loading, null);
                                    presenter.loadCertServices(offset, serviceType);
                                }
                            });
                }else {
                    offset += 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 10,
                            RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadCertServices(offset, serviceType);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 10,
                        RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cerificate_info_list;
    }


    @Override
    protected void initViews() {
        // Registering first lets the @Subscribe methods below receive search and favorite events
        // from this point on.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceType = bundle.getInt("serviceType");
        }

        // These default filters stay in use until an updateList event replaces them; the filter
        // getters below read from this object.
        searchParameter = new SearchParameterModel();

        mCertificateInfoServiceSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mCertificateInfoServiceSl.setOnRefreshListener(this);

        mCertificateInfoState.setEmptyIcon(R.mipmap.cocah_refree_empty_icon).setEmptyText(getString(R.string.search_result_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        mCertificateInfoState.setVisibility(View.GONE);

        sharePopup = new SharePopup(getActivity());

        favoritePresenter = new FavoritePresenter(this, getActivity());


        presenter = new CertServicePresenter(this, getActivity());

        certificateAdapter = new CertServiceAdapter((BaseActivity) getActivity());
        certificateAdapter.setServiceType(serviceType);
        mCertificateInfoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerFooterAdapter = new HeaderFooterAdapter(certificateAdapter);
        mCertificateInfoList.setAdapter(headerFooterAdapter);
        mCertificateInfoList.addOnScrollListener(loadMoreListener);
        // The list starts with a loading footer, which the first page, empty or error callback
        // replaces.
        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                RecyclerViewFooter.FooterState.Loading, null);

        // The uid is stored before the request so onFavoriteAdded and onFavoriteRemoved know which
        // items to update.
        certificateAdapter.setFavoriteListener(new FavoriteActionListener() {
            @Override
            public void onFavoriteAction(int favoriteType, int relationId, int position) {
                favoriteUid = relationId;
                favoritePresenter.onFavoriteAction(favoriteType, relationId, position);
            }
        });

        certificateAdapter.setCertificateListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int certID,int certType) {
                shareType = certType;
                shareItemId = certID;
                showSharePopup();
            }
        });


    }

    /**
     * Opens the popup only after ShareHelper reports that the permissions are held; otherwise it
     * returns, and onRequestPermissionsResult calls it again once they are granted. Item type 2
     * maps to share type 8 and type 1 maps to 7; any other type leaves the popup's previous share
     * type. The window is dimmed to 0.4 while the popup shows, and the dismiss listener restores
     * full opacity.
     */
    private void showSharePopup() {
        if (ShareHelper.checkPermissions(getActivity(), this)) {

            if(shareType==2){
                sharePopup.setShareType(8);
            }else if(shareType==1){
                sharePopup.setShareType(7);
            }

            sharePopup.setRelationId(shareItemId);

            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(getActivity(), 1.0F);
                }
            });
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // One denied permission cancels the share with a toast; an empty grantResults array passes
        // this check.
        for (int piece : grantResults) {
            if (piece != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            // permissions requested by ShareHelper.checkPermissions
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
        }
    }

    /**
     * Requests the first page with the current offset and service type; the loading footer set in
     * initViews stays until the answer arrives.
     */
    @Override
    protected void onFirstVisible() {
        presenter.loadCertServices(offset, serviceType);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Detaches the presenter from this view and cancels its pending page requests when the
     * fragment's views are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        presenter.cancelAll();
    }

    /**
     * Pull-to-refresh restarts the list from the first page; the next page, empty or error
     * callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * The retry footer requests the current offset again without advancing it. onLoadMore has
     * already moved offset to the page that failed, so a tap neither skips nor repeats a page.
     */
    @Override
    public void onNoNetwork() {
        mCertificateInfoServiceSl.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        presenter.loadCertServices(offset, serviceType);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void showMessage(Object... args) {
        // args[1] must be a String; args[0], the message kind, is not used here. Every error
        // replaces the footer with a retry footer that reloads the current offset.
        mCertificateInfoServiceSl.setRefreshing(false);
        UiUtils.showToast((String) args[1]);
        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        presenter.loadCertServices(offset, serviceType);
                        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    /**
     * Answers this callback by showing the session-expired dialog.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * The filter getters return the fields of searchParameter, so they give the defaults of a new
     * SearchParameterModel until updateList replaces it.
     */
    @Override
    public int getCertificateLevel() {
        return searchParameter.getLevel();
    }

    @Override
    public int getServiceType() {
        return searchParameter.getServiceType();
    }

    @Override
    public int getPlayerType() {
        return searchParameter.getPlayerType();
    }

    @Override
    public String getCityCode() {
        return searchParameter.getCityCode();
    }

    /**
     * totalCount is replaced by each page's total, while loadedCount adds up thisCount, so
     * onLoadMore compares what is shown with the latest total. The list is made visible again in
     * case showEmptyView hid it, and the footer returns to Normal so the next scroll can load
     * more.
     */
    @Override
    public void showCertServices(List<CertServiceModel> certServiceList, int totalCount, int thisCount) {
        mCertificateInfoServiceSl.setRefreshing(false);
        this.totalCount = totalCount;
        if (mCertificateInfoList.getVisibility() == View.GONE) {
            mCertificateInfoList.setVisibility(View.VISIBLE);
            mCertificateInfoState.setVisibility(View.GONE);
        }
        certificateAdapter.addServices(certServiceList);
        loadedCount += thisCount;
        RecyclerViewFooterUtils.showFooter(getActivity(), mCertificateInfoList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Hides the list and shows the empty state built in initViews; showCertServices reverses this
     * when data arrives.
     */
    @Override
    public void showEmptyView() {
        mCertificateInfoServiceSl.setRefreshing(false);
        mCertificateInfoList.setVisibility(View.GONE);
        mCertificateInfoState.setVisibility(View.VISIBLE);
        mCertificateInfoState.setState(StateView.StateType.STATE_EMPTY);
    }

    private void reload(){
        // A page still loading is cancelled, and the counters and adapter are cleared before the
        // request, so the first page is appended to an empty list.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        presenter.cancelAll();
        certificateAdapter.clearServices();
        presenter.loadCertServices(offset, serviceType);
    }

    /**
     * Only events tagged "searchParameterCerificate" carry new filters; they replace
     * searchParameter and restart the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(EventMessage<SearchParameterModel> eventMessage) {
        if (eventMessage.tag.equals("searchParameterCerificate")) {
            searchParameter = eventMessage.content;
            reload();
        }
    }

    /**
     * content is read as "state,uid", both integers. For example, "1,42" marks every loaded item
     * with uid 42 as a favorite and "0,42" clears it, while any other state leaves the items
     * unchanged. When the list is not empty, a non-numeric part makes Integer.parseInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorite(EventMessage<String> eventMessage) {
        if (eventMessage.tag.equals("refreshFavorite")) {
            String[] strings = eventMessage.content.split(",");
            for (CertServiceModel serviceModel : certificateAdapter.getServices()) {
                if (Integer.parseInt(strings[0]) == 1 && serviceModel.getUid() == Integer.parseInt(strings[1])) {
                    serviceModel.setFavorite(1);
                } else if (Integer.parseInt(strings[0]) == 0 && serviceModel.getUid() == Integer.parseInt(strings[1])) {
                    serviceModel.setFavorite(0);
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFavoriteList(ListModel<FavoriteModel> data) {

    }

    /**
     * A favoriteUid of 0 means no favorite action has been recorded, so nothing changes; otherwise
     * every loaded item with that uid is marked and the list is redrawn.
     */
    @Override
    public void onFavoriteAdded() {
        if (favoriteUid != 0) {
            for (CertServiceModel serviceModel : certificateAdapter.getServices()) {
                if (serviceModel.getUid() == favoriteUid) {
                    serviceModel.setFavorite(1);
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteAddFailed() {
        UiUtils.showToast(getString(R.string.favorite_add_fail));
    }

    /**
     * Mirrors onFavoriteAdded, clearing the favorite flag on each item whose uid matches
     * favoriteUid.
     */
    @Override
    public void onFavoriteRemoved() {
        if (favoriteUid != 0) {
            for (CertServiceModel serviceModel : certificateAdapter.getServices()) {
                if (serviceModel.getUid() == favoriteUid) {
                    serviceModel.setFavorite(0);
                }
            }
            certificateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteRemoveFailed() {
        UiUtils.showToast(getString(R.string.favorite_cancel_fail));
    }

    @Override
    public void showEmptyState() {

    }
}
