/*
 * Shows a paged list of sub-services for one service type, loaded through SubServicePresenter with
 * the offset advancing by 10 per page, in a RecyclerView whose footer shows Loading, Normal,
 * NetWorkError or TheEnd. initViews wires the views and presenters and fires the first load at
 * offset 0. The presenter answers through showSubServices, showEmptyView, onNoNetwork or
 * showMessage, and scrolling to the end asks for the next page until loadedCount reaches the
 * reported total. Pull-to-refresh and a search-parameter event both reset the paging counters and
 * clear the adapter before loading again. Favorite toggles go through FavoritePresenter with the
 * item id held in pendingFavoriteId, and a "refreshFavorite" event updates the same flags from
 * outside.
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
import com.belvalor.sports.club.certificateService.adapter.SubServiceAdapter;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.SearchParameterModel;
import com.belvalor.sports.club.certificateService.model.SubServiceModel;
import com.belvalor.sports.club.certificateService.presenter.SubServicePresenter;
import com.belvalor.sports.club.certificateService.view.SubServiceListView;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.LoadingDialog;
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
import com.belvalor.sports.club.order.activity.ServiceOrderActivity;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the list view for SubServicePresenter and the favorite view for FavoritePresenter, so
 * the fields below are shared state across both presenters' callbacks.
 */
public class SubServiceListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SubServiceListView, FavoriteView {
    /**
     * Package-private so the view binder can assign them; bind sets these three fields and unbind
     * nulls them.
     */
    @Bind(R.id.sub_service_list)
    RecyclerView mSubServiceList;
    @Bind(R.id.sub_service_sl)
    SwipeRefreshLayout mSubServiceSl;
    @Bind(R.id.sub_service_state)
    StateView mSubServiceState;
    /**
     * Start index of the last page requested; grows by 10 per page and goes back to 0 in
     * reloadList.
     */
    private int offset;
    /**
     * Read once from the arguments; sent with every load request and passed on to the order
     * screen.
     */
    private int serviceType;
    private SubServiceAdapter adapter;
    private SubServicePresenter servicePresenter;
    /**
     * Filter values read through the getters below; replaced as a whole by a search event.
     */
    private SearchParameterModel searchParameter;
    private HeaderFooterAdapter footerAdapter;
    /**
     * Item count reported by the latest response; compared with loadedCount to decide whether
     * another page exists.
     */
    private int total;
    private SharePopup sharePopup;
    private FavoritePresenter favoritePresenter;
    /**
     * Sum of the counts of all pages received since the last reload. Example: total 25 with pages
     * of 10, 10 and 5 gives 10, 20, 25, and at 25 the next scroll to the end shows TheEnd.
     */
    private int loadedCount;

    /**
     * Id of the item last sent to the favorite presenter; 0 means none and makes the success
     * callbacks return early. Only one id is kept, so a second toggle before the first answer
     * replaces it.
     */
    private int pendingFavoriteId;

    /**
     * Kept in a field so showSharePopup can run again after a permission grant for the same item.
     */
    private int shareId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_service_list;
    }

    /**
     * The service type travels in the arguments Bundle, which Android restores when it recreates
     * the fragment; initViews reads it back under the same key.
     */
    public static SubServiceListFragment newInstance(int serviceType) {
        SubServiceListFragment fragment = new SubServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("serviceType", serviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Registers for the search and favorite events handled by the @Subscribe methods below.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Without arguments serviceType stays 0.
        if (arguments != null) {
            serviceType = arguments.getInt("serviceType");
        }

        // An empty parameter model is used until a search event replaces it.
        searchParameter = new SearchParameterModel();

        mSubServiceSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mSubServiceSl.setOnRefreshListener(this);
        mSubServiceState.setEmptyIcon(R.mipmap.cocah_refree_empty_icon).setEmptyText(getString(R.string.search_result_empty_hint)).setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F)).build();
        // The empty-state view stays hidden until showEmptyView shows it.
        mSubServiceState.setVisibility(View.GONE);

        servicePresenter = new SubServicePresenter(this, getActivity());
        sharePopup = new SharePopup(getActivity());
        favoritePresenter = new FavoritePresenter(this, getActivity());

        adapter = new SubServiceAdapter((BaseActivity) getActivity(), serviceType, false);
        mSubServiceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The item adapter is wrapped so a footer row can show load state below the items.
        footerAdapter = new HeaderFooterAdapter(adapter);
        mSubServiceList.setAdapter(footerAdapter);

        mSubServiceList.addOnScrollListener(loadMoreListener);
        // The footer shows Loading before the first request, so the next scroll to the end is
        // ignored until this load answers.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.Loading, null);
        servicePresenter.loadSubServices(serviceType, offset);

        adapter.setItemClickListener(new SubServiceAdapter.SubServiceClickListener() {
            @Override
            public void onItemClick(SubServiceModel model) {
                openServiceOrder(model);
            }
        });

        adapter.setFavoriteListener(new FavoriteActionListener() {
            @Override
            public void onFavoriteAction(int action, int id, int position) {
                // Stored before the request so the success callback knows which item to update.
                pendingFavoriteId = id;
                favoritePresenter.onFavoriteAction(action, id, position);
            }
        });

        adapter.setCertificateListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int position) {
                shareId = id;
                showSharePopup();
            }
        });
    }

    /**
     * When ShareHelper's check fails nothing is shown; a later grant under
     * ShareHelper.PERMISSION_REQUEST_CODE runs this method again. The window is dimmed to 0.4
     * while the popup is open and set back to 1 on dismiss.
     */
    private void showSharePopup() {
        boolean isOk = ShareHelper.checkPermissions(getActivity(), SubServiceListFragment.this);
        if (isOk) {
            sharePopup.setShareType(9);
            sharePopup.setRelationId(shareId);
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);

            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    UiUtils.setWindowAlpha(getActivity(), 1f);
                }
            });
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // One denied permission is enough to abort with a toast. ShareHelper.PERMISSION_REQUEST_CODE
        // is the only request code acted on here.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString(R.string.no_permisson));
                return;
            }
        }
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
        }
    }

    /**
     * The whole model is passed as a Serializable together with the fragment's service type.
     */
    private void openServiceOrder(SubServiceModel serviceModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceModel", serviceModel);
        bundle.putInt("serviceType", serviceType);
        navigateTo(ServiceOrderActivity.class, bundle);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding loads first, then detaches the presenter from this view.
        servicePresenter.cancelAll();
        servicePresenter.detach();
    }

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Loading means a request is still in flight, so repeated scroll events do not fire
            // duplicate page loads.
            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(mSubServiceList);
            if (state == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example: with total 25 and loadedCount 20 the offset goes from 10 to 20 and the
            // third page is requested; at loadedCount 25 this branch is skipped and the footer
            // shows TheEnd.
            if (loadedCount < total) {//有更多的数据可以加载
                //判断是否有网络
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    // Offset is advanced only when the retry is tapped, so the retry requests the
                    // next page.
                    RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onClick(View view) {
                            offset += 10;
                            RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            servicePresenter.loadSubServices(serviceType, offset);
                        }
                    });
                } else {
                    // The offset advances before the request so the presenter receives the start
                    // of the next page.
                    offset += 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    servicePresenter.loadSubServices(serviceType, offset);
                }
            } else {
                // Also reached while total is still 0, because loadedCount < total is then false.
                RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public void onRefresh() {
        reloadList();
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                servicePresenter.loadSubServices(serviceType, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        // args[1] must be the message String. Callers pass a code as args[0].
        UiUtils.showToast((String) args[1]);
        // The retry reloads the current offset, as in onNoNetwork.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onClick(View view) {
                servicePresenter.loadSubServices(serviceType, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * These values come from searchParameter; getServiceType returns its service type, not the
     * serviceType field sent with loadSubServices.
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
     * Each response is appended rather than replacing the list, which is why reloadList clears the
     * adapter first. total is overwritten by the latest response while count accumulates into
     * loadedCount.
     */
    @Override
    public void showSubServices(List<SubServiceModel> services, int total, int count) {
        mSubServiceSl.setRefreshing(false);
        //将返回的总数保存
        this.total = total;
        // Brings the list back if an earlier empty result had hidden it.
        if (mSubServiceList.getVisibility() == View.GONE) {
            mSubServiceList.setVisibility(View.VISIBLE);
            mSubServiceState.setVisibility(View.GONE);
        }
        adapter.addItems(services);
        loadedCount += count;
        // A Normal footer lets the next scroll to the end request another page.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSubServiceList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Hides the list entirely; the next non-empty response makes it visible again.
     */
    @Override
    public void showEmptyView() {
        mSubServiceSl.setRefreshing(false);
        mSubServiceList.setVisibility(View.GONE);
        mSubServiceState.setVisibility(View.VISIBLE);
        mSubServiceState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Resets paging to the first page. Pending loads are cancelled before the adapter is cleared,
     * since showSubServices appends whatever page reaches it.
     */
    private void reloadList() {
        offset = 0;
        total = 0;
        loadedCount = 0;
        servicePresenter.cancelAll();
        adapter.clearItems();
        servicePresenter.loadSubServices(serviceType, offset);
    }

    /**
     * Runs on the main thread because it changes the adapter. Only the "searchParamterSubService"
     * tag is handled; the parameter model is replaced and the list reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(EventMessage<SearchParameterModel> message) {
        if (message.tag.equals("searchParamterSubService")) {
            searchParameter = message.content;
            reloadList();
        }
    }

    @Override
    public void showFavoriteList(ListModel<FavoriteModel> favoriteModelListModel) {
        // do noting
    }

    /**
     * Content has the form "action,id": "1,42" sets the favorite flag on item 42 and "0,42" clears
     * it, while any other action changes nothing. Every item with that id is updated and the whole
     * list redrawn. With a non-empty list, content lacking a comma or holding non-numbers throws
     * from the index or parseInt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorite(EventMessage<String> message) {
        if (message.tag.equals("refreshFavorite")) {
            String string = message.content;
            String[] params = string.split(",");
            for (SubServiceModel subServiceModel : adapter.getItems()) {
                if (Integer.parseInt(params[0]) == 1 && subServiceModel.getId() == Integer.parseInt(params[1])) {
                    subServiceModel.setFavorite(1);
                } else if (Integer.parseInt(params[0]) == 0 && subServiceModel.getId() == Integer.parseInt(params[1])) {
                    subServiceModel.setFavorite(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        // do noting
    }

    /**
     * The callback carries no id, so pendingFavoriteId decides which items get flag 1; the field
     * is not reset afterwards.
     */
    @Override
    public void onFavoriteAdded() {
        if (pendingFavoriteId == 0) {
            return;
        }

        for (SubServiceModel model : adapter.getItems()) {
            if (model.getId() == pendingFavoriteId) {
                model.setFavorite(1);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteAddFailed() {
        UiUtils.showToast(getString(R.string.favorite_add_fail));
    }

    /**
     * Same as onFavoriteAdded, but sets the flag back to 0.
     */
    @Override
    public void onFavoriteRemoved() {
        if (pendingFavoriteId == 0) {
            return;
        }

        for (SubServiceModel model : adapter.getItems()) {
            if (model.getId() == pendingFavoriteId) {
                model.setFavorite(0);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteRemoveFailed() {
        UiUtils.showToast(getString(R.string.favorite_cancel_fail));
    }
}
