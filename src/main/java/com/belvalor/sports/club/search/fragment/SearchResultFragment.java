/*
 * Runs one search of a given type and pages its results into a RecyclerView, choosing the item
 * adapter by type: 1 reserve fields, 2 and 3 certificate services with service type 1 or 2, 4
 * clubs. initViews reads the arguments, prepares the empty state, share popup and both presenters,
 * then asks SearchResultPresenter for the first page; results come back through the
 * SearchResultView and FavoriteView callbacks. The paging state is shared by these methods and
 * loadMoreListener: offset moves by 10 per page, totalCount comes from each response and
 * loadedCount sums the items received. Adapters are built only in setupAdapter, which showClubs
 * calls only while isClickSearch is true.
 */
package com.belvalor.sports.club.search.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.certificateService.model.CertServiceModel;
import com.belvalor.sports.club.club.adapter.SearchClubAdapter;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.ConfirmDialog;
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
import com.belvalor.sports.club.reserveField.adapter.FieldListAdapter;
import com.belvalor.sports.club.search.presenter.SearchResultPresenter;
import com.belvalor.sports.club.search.view.SearchResultView;
import com.belvalor.sports.club.share.helper.ShareHelper;
import com.belvalor.sports.club.share.popup.SharePopup;

import java.util.List;

/**
 * 搜索结果界面
 *
 */
public class SearchResultFragment extends BaseFragment implements FavoriteView, SearchResultView{

    @Bind(R.id.search_result_state)
    StateView searchResultState;
    @Bind(R.id.search_result_list)
    RecyclerView searchResultList;

    private SearchResultPresenter searchPresenter;

    /**
     * 删除/添加收藏接口
     */
    private FavoritePresenter favoritePresenter;

    /**
     * Chooses the adapter in setupAdapter and showData and is passed to every page request; the
     * cases handled are 1 to 4.
     */
    private int searchType;
    private String searchName;
    private int fieldId;
    private long scheduleDate;
    private String scheduleInfoIds;

    /**
     * Start index of the page to request: 0 for the first page, then raised by 10 before each
     * further page, and reset to 0 in setupAdapter.
     */
    private int offset;
    private SearchClubAdapter clubAdapter;
    private CertServiceAdapter certServiceAdapter;
    private FieldListAdapter reserveFieldAdapter;
    private HeaderFooterAdapter headerAdapter;

    /**
     * Paging stops once loadedCount, the sum of items received, is no longer below the server's
     * totalCount.
     */
    private int totalCount;
    private int loadedCount;

    private double searchLat;
    private double searchLon;

    private ConfirmDialog confirmDialog;

    /**
     * Passed to the club adapter as its add mode, with its inverse as the adapter's second
     * constructor argument.
     */
    private boolean clubFlag;
    private boolean reserveFieldTag;

    private SharePopup sharePopup;
    private LoadingDialog loadingDialog;
    /**
     * While true, the next showClubs rebuilds the adapter and resets paging; it is cleared after
     * that one use.
     */
    private boolean isClickSearch;

    /**
     * Set from the selected certificate item and read by showSharePopup, so the popup can be
     * reopened with the same values after a permission result.
     */
    private int certStatus;
    private int shareOption;
    /**
     * Id from the last favorite action; the favorite callbacks update services with this uid, and
     * 0 skips the update.
     */
    private int favoriteUid;

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View stateView) {
            super.onLoadMore(stateView);
            // A second trigger while a page is loading would raise offset again and request the
            // next page twice, so it is ignored.
            if (RecyclerViewFooterUtils.getFooterState(searchResultList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }

            // With totalCount 25, after two pages loadedCount is 20, so offset goes from 10 to 20
            // and a third page is requested; after it returns 5 items loadedCount is 25, which is
            // not below 25, and the TheEnd footer shows instead.
            if (loadedCount < totalCount) {

                if (!NetworkUtils.isNetworkAvailable(context)) {

                    // Without a network, offset is not advanced; only tapping the error footer
                    // advances it and requests the page.
                    RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            offset = offset + 10;
                            RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            searchPresenter.loadByType(searchType, offset);
                        }
                    });
                    return;
                }

                // Advancing before the request makes the presenter fetch the next page, e.g. from
                // 0 to 10 after the first page.
                offset = offset + 10;

                RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 10, RecyclerViewFooter.FooterState.Loading, null);
                searchPresenter.loadByType(searchType, offset);

            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    /**
     * The keys written here must match the ones initViews reads, including the "schulesInfo..."
     * spellings.
     */
    public static SearchResultFragment newInstance(int searchType, String searchName,
                                                   long scheduleDate, int fieldId,
                                                   String scheduleInfoIds,
                                                   double lat, double lon,
                                                   boolean clubFlag, boolean reserveFieldTag,
                                                   boolean isClickSearch) {
        Bundle args = new Bundle();
        args.putInt("searchType", searchType);
        args.putString("searchName", searchName);
        args.putString("schulesInfoIds", scheduleInfoIds);
        args.putLong("schulesInfoDate", scheduleDate);
        args.putInt("fieldId", fieldId);
        args.putDouble("searchLat", lat);
        args.putDouble("searchLon", lon);
        args.putBoolean("searchClubFlag", clubFlag);
        args.putBoolean("reserveFieldTag", reserveFieldTag);
        args.putBoolean("isClickSearch", isClickSearch);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initViews() {

        // Without arguments all fields keep their Java defaults; the fallback values given below
        // apply only when a key is missing from a bundle that exists.
        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType");
            searchName = getArguments().getString("searchName", "");
            fieldId = getArguments().getInt("fieldId", -1);
            scheduleDate = getArguments().getLong("schulesInfoDate", 0L);
            scheduleInfoIds = getArguments().getString("schulesInfoIds", "");
            clubFlag = getArguments().getBoolean("searchClubFlag", false);
            reserveFieldTag = getArguments().getBoolean("reserveFieldTag", false);
            isClickSearch = getArguments().getBoolean("isClickSearch", false);
            searchLat = getArguments().getDouble("searchLat");
            searchLon = getArguments().getDouble("searchLon");
        }

        // Sets up the empty-state icon, hint and a 109 dp top margin converted to pixels; it stays
        // hidden until showEmpty.
        searchResultState.setEmptyIcon(R.mipmap.common_empty_icon)
                .setEmptyText(getString(R.string.search_result_empty_hint))
                .setTopMargin(DensityUtils.dp2px(context, 109.0F))
                .build();

        searchResultState.setVisibility(View.GONE);

        sharePopup = new SharePopup(getActivity());

        /**
         * 删除/添加收藏接口
         */
        favoritePresenter = new FavoritePresenter(this, getActivity());

        // The scroll listener drives paging through loadMoreListener once the list is scrolled.
        searchResultList.addOnScrollListener(loadMoreListener);
        searchResultList.setLayoutManager(new LinearLayoutManager(context));
        searchPresenter = new SearchResultPresenter(this, context);

        // The dialog stays up until a result callback dismisses it: onNoNetwork, showMessage,
        // showClubs or showEmpty.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();

        // offset is still 0 here, so this requests the first page.
        searchPresenter.loadByType(searchType, offset);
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

    /**
     * The retry tap requests the same offset again, so the failed page is reloaded rather than
     * skipped.
     */
    @Override
    public void onNoNetwork() {

        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));

        RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                searchPresenter.loadByType(searchType, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {

        loadingDialog.dismiss();
        // Expects a String as the second argument; the first is a code, as in the favorite-failure
        // callers below.
        String message = (String) args[1];

        UiUtils.showToast(message);

        // The error footer lets the user retry the current offset, like onNoNetwork.
        RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                searchPresenter.loadByType(searchType, offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    /**
     * Shows the session-expired dialog; loadingDialog is not dismissed here.
     */
    @Override
    public void dismissLoading() {

        SessionExpiredDialog.create(context).show();
    }

    @Override
    public void showClubs(ListModel list) {

        loadingDialog.dismiss();

        // Only the first page of a click search builds the adapter and resets paging; later pages
        // append to the adapter already set.
        if (isClickSearch) {
            setupAdapter();
            isClickSearch = false;
        }

        // Each response overwrites the total, so the latest value from the server decides when
        // paging ends.
        totalCount = list.getTotalCount();

        // Brings the list back if showEmpty had replaced it with the empty state.
        if (searchResultList.getVisibility() == View.GONE) {

            searchResultList.setVisibility(View.VISIBLE);
            searchResultState.setVisibility(View.GONE);
        }

        showData(list.getList());

        // Adds this page's count, e.g. 10 + 10 + 5 = 25 after three pages.
        loadedCount = loadedCount + list.getThisCount();

        // A Normal footer lets loadMoreListener request further pages.
        RecyclerViewFooterUtils.showFooter(getActivity(), searchResultList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Resets all paging counters and sets a new adapter for searchType, wrapped in a
     * HeaderFooterAdapter that becomes the list's adapter; for other types no adapter is set.
     */
    private void setupAdapter() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;

        switch (searchType) {
            case 1: {
                //预约场地
                reserveFieldAdapter = new FieldListAdapter((BaseActivity) context);
                reserveFieldAdapter.setFilterFieldId(fieldId);
                reserveFieldAdapter.setSchedule(scheduleDate, scheduleInfoIds);
                reserveFieldAdapter.setReserveFieldTag(reserveFieldTag);
                headerAdapter = new HeaderFooterAdapter(reserveFieldAdapter);
                searchResultList.setAdapter(headerAdapter);
                break;
            }
            case 2: {
                certServiceAdapter = new CertServiceAdapter((BaseActivity) context);
                certServiceAdapter.setServiceType(1);
                headerAdapter = new HeaderFooterAdapter(certServiceAdapter);
                searchResultList.setAdapter(headerAdapter);
                break;
            }
            case 3: {
                certServiceAdapter = new CertServiceAdapter((BaseActivity) context);
                certServiceAdapter.setServiceType(2);
                headerAdapter = new HeaderFooterAdapter(certServiceAdapter);
                searchResultList.setAdapter(headerAdapter);
                break;
            }
            case 4: {
                //俱乐部
                clubAdapter = new SearchClubAdapter((BaseActivity) context, clubFlag ? false : true);
                clubAdapter.setAddMode(clubFlag);
                headerAdapter = new HeaderFooterAdapter(clubAdapter);
                searchResultList.setAdapter(headerAdapter);
                // Tapping join on a club asks for confirmation before passing the club back.
                clubAdapter.setListener(new SearchClubAdapter.OnClubJoinListener() {
                    @Override
                    public void onJoinClick(ClubModel club, int position) {
                        showClubConfirm(club);
                    }
                });
                break;
            }
        }

        // Non-null once a type 2 or 3 adapter has been built, so only certificate-service results
        // get the favorite and share listeners.
        if (certServiceAdapter != null) {

            certServiceAdapter.setFavoriteListener(new FavoriteActionListener() {
                @Override
                public void onFavoriteAction(int actionType, int id, int position) {
                    // Stored so onFavoriteAdded or onFavoriteRemoved can find the item to update
                    // once the presenter reports back.
                    favoriteUid = id;
                    favoritePresenter.onFavoriteAction(actionType, id, position);
                }
            });

            certServiceAdapter.setCertificateListener(new ItemSelectListener() {
                @Override
                public void onItemSelected(int certId, int certStatus) {

                    SearchResultFragment.this.certStatus = certStatus;
                    shareOption = certId;

                    showSharePopup();
                }
            });

        }

        // Shows the Loading footer until showClubs switches it to Normal.
        RecyclerViewFooterUtils.showFooter((BaseActivity) context, searchResultList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    private void showSharePopup() {

        // When this returns false nothing is shown here. onRequestPermissionsResult calls this
        // method again for request code ShareHelper.PERMISSION_REQUEST_CODE.
        if (ShareHelper.checkPermissions(getActivity(), this)) {

            // Status 2 gives share type 8 and status 1 gives 7; any other status keeps the popup's
            // previous type.
            if (certStatus == 2) {
                sharePopup.setShareType(8);
            }else if (certStatus == 1) {
                sharePopup.setShareType(7);
            }

            sharePopup.setRelationId(shareOption);
            sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0); //底部显示
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    UiUtils.setWindowAlpha(getActivity(), 1f);
                }
            });

            // The window is dimmed to 0.4 while the popup is open and set back to 1 by the dismiss
            // listener.
            UiUtils.setWindowAlpha(getActivity(),  0.4f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A single denied permission shows a toast and stops; an empty result array passes this
        // loop.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                UiUtils.showToast(getString((R.string.no_permisson)));
                return;
            }
        }
        // Only the share permission request reopens the popup, using the certStatus and
        // shareOption stored before the request.
        switch (requestCode) {
            case ShareHelper.PERMISSION_REQUEST_CODE:
                showSharePopup();
                break;
        }
    }

    /**
     * On confirm, the chosen club is posted on the default EventBus as a "clubInfo" message and
     * the hosting activity is closed; cancel only closes the dialog.
     */
    private void showClubConfirm(final ClubModel clubModel) {

        confirmDialog = ConfirmDialog.create(context, null, getString(R.string.check_select_the_competitors), null, null);
        confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("clubInfo", clubModel));
                 ((BaseActivity) context).closeActivity();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.show();
    }

    /**
     * Appends the raw page list to the adapter matching searchType; a type outside 1 to 4 drops
     * the data.
     */
    private void showData(List list) {

        switch (searchType) {
            case 1: {
                //预约场地
                reserveFieldAdapter.addFields(list);
                break;
            }
            case 2: {
                certServiceAdapter.addServices(list);
                break;
            }
            case 3: {
                certServiceAdapter.addServices(list);
                break;
            }
            case 4: {
                //俱乐部
                clubAdapter.addClubs(list);
                break;
            }
        }
    }

    /**
     * Replaces the list with the empty state; showClubs swaps them back when a later page has
     * data.
     */
    @Override
    public void showEmpty() {
        loadingDialog.dismiss();
        searchResultList.setVisibility(View.GONE);
        searchResultState.setVisibility(View.VISIBLE);
        searchResultState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Marks every service whose uid matches favoriteUid as favorited (1) and redraws the list.
     */
    @Override
    public void onFavoriteAdded() {
        if (favoriteUid!=0){
            List<CertServiceModel> models = certServiceAdapter.getServices();
            for (CertServiceModel model : models) {
                if (model.getUid() == favoriteUid) {
                    model.setFavorite(1);
                }
            }
            certServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteAddFailed() {
        // Code 10 is followed by the message, which showMessage shows as a toast with an error
        // footer.
        showMessage(10, getString(R.string.favorite_add_fail));
    }

    @Override
    public void onFavoriteRemoved() {

        if (favoriteUid!=0){
            List<CertServiceModel> models = certServiceAdapter.getServices();
            for (CertServiceModel model : models) {
                if (model.getUid() == favoriteUid) {
                    model.setFavorite(0);
                }
            }
            certServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFavoriteRemoveFailed() {
        showMessage(11,  getString(R.string.favorite_cancel_fail));
    }

    /**
     * This screen does not show a favorite list, so this callback and showEmptyState do nothing.
     */
    @Override
    public void showFavoriteList(ListModel<FavoriteModel> list) {
    }

    @Override
    public void showEmptyState() {
    }

    /**
     * The presenter's keyword source; setSearchName changes it for later requests.
     */
    @Override
    public String getKeyword() {
        return searchName;
    }

    /**
     * These setters only change stored state; nothing is reloaded until the next page request or
     * click-search setup reads them.
     */
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    @Override
    public double getLatitude() {
        return searchLat;
    }

    @Override
    public double getLongitude() {
        return searchLon;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Changing the type after the adapter is built also changes which adapter showData feeds, so
     * it should be followed by a new click search.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public long getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(long scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleInfoIds() {
        return scheduleInfoIds;
    }

    public void setScheduleInfoIds(String scheduleInfoIds) {
        this.scheduleInfoIds = scheduleInfoIds;
    }

    public void setSearchLat(double searchLat) {
        this.searchLat = searchLat;
    }

    public void setSearchLon(double searchLon) {
        this.searchLon = searchLon;
    }

    public void setClubFlag(boolean clubFlag) {
        this.clubFlag = clubFlag;
    }

    public void setReserveFieldTag(boolean reserveFieldTag) {
        this.reserveFieldTag = reserveFieldTag;
    }
}
