/*
 * Shows one user type's favorites, with two toggle tabs. The first tab is a services list (display
 * mode 1, list type 4 for user type 2 and 3 for user type 1), and the second is a people list
 * (display mode 2, list type equal to the user type). FavoritePresenter fetches pages of ten.
 * showFavoriteList appends each page and adds to loadedCount, and the scroll listener asks for the
 * next page at offset loadedCount until it reaches total. Rows leave the list either when the
 * presenter confirms a removal through onFavoriteRemoved or when an EventBus "refreshFavorite"
 * message arrives. setUserType must run before initViews.
 */
package com.belvalor.sports.club.favorite.fragment;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.certificateService.listener.ItemSelectListener;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.favorite.adapter.FavoriteAdapter;
import com.belvalor.sports.club.favorite.listener.FavoriteActionListener;
import com.belvalor.sports.club.favorite.model.FavoriteModel;
import com.belvalor.sports.club.favorite.presenter.FavoritePresenter;
import com.belvalor.sports.club.favorite.view.FavoriteView;
import com.belvalor.sports.club.share.popup.SharePopup;
import com.belvalor.sports.club.share.helper.ShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FavoriteView {
    @Bind(R.id.favorite_service)
    TextView favoriteService;
    @Bind(R.id.favorite_certification)
    TextView favoriteCertification;
    @Bind(R.id.favorite_list)
    RecyclerView favoriteList;
    @Bind(R.id.favorite_empty)
    StateView favoriteEmpty;
    @Bind(R.id.favorite_refresh)
    SwipeRefreshLayout favoriteRefresh;
    /**
     * Set by the host before the views exist; 2 and 1 choose the tab labels and the service list
     * type, and any other value leaves both as they were.
     */
    private int userType;

    private FavoritePresenter presenter;
    private FavoriteAdapter adapter;
    /**
     * Type sent with every list request: 4 or 3 for services, the user type itself for people.
     */
    private int listType;
    /**
     * Offset of the next request: 0 after a reload, otherwise the loadedCount at the time of the
     * request.
     */
    private int offset;
    /**
     * Total the server reported with the last page; reset to 0 on reload.
     */
    private int total;
    /**
     * Sum of getThisCount over the pages since the last reload; for example, pages of 10 and 7
     * give 17, and with a total of 17 the next scroll shows the end footer.
     */
    private int loadedCount;
    private SharePopup shareDialog;

    private int cancelledId;  //取消收藏的Id, 或者用户uid

    /**
     * Switching tabs recolors both labels, sets the list type and display mode, then reloads from
     * offset 0.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()){
                case R.id.favorite_service:
                    updateTabBackground(0);
                    showServiceList();
                    break;
                case R.id.favorite_certification:
                    updateTabBackground(1);
                    // The people list asks for the user type itself, so type 2 requests list type
                    // 2.
                    listType = userType;
                    adapter.setDisplayMode(2);
                    reloadFavorites();
                    break;
            }
        }
    };
    /**
     * Called when the list is scrolled to its end; it requests the next page, shows a retry footer
     * when offline, or marks the end once every reported row is loaded.
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            RecyclerViewFooter.FooterState state = RecyclerViewFooterUtils.getFooterState(favoriteList);
            // A page is already in flight, so returning here avoids a second request for the same
            // offset.
            if (state == RecyclerViewFooter.FooterState.Loading) return;

            // For example, with loadedCount 10 and total 25, the next request asks from offset 10.
            if (loadedCount < total) {

                if(!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            // The retry takes loadedCount again at click time, so it resumes after
                            // whatever is already shown.
                            offset = loadedCount;
                            RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 10, RecyclerViewFooter.FooterState.Loading, null);
                            presenter.loadFavorites(listType, offset);
                        }
                    });
                }else {
                    offset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadFavorites(listType, offset);
                }
            } else {
                // loadedCount has reached total, so no request is made.
                RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void initViews() {
        // Registering lets refreshFavorite receive "refreshFavorite" messages.
        EventBus.getDefault().register(this);
        favoriteRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        favoriteRefresh.setOnRefreshListener(this);

        // The empty view is prepared here but stays hidden until a load or removal leaves no rows.
        favoriteEmpty.setEmptyIcon(R.mipmap.cocah_refree_empty_icon).setEmptyText(getString(R.string.favorite_empty)).
                setTopMargin(DensityUtils.dp2px(getActivity(), 109.f)).build();
        favoriteEmpty.setVisibility(View.GONE);
        favoriteService.setOnClickListener(clickListener);
        favoriteCertification.setOnClickListener(clickListener);

        shareDialog = new SharePopup(getActivity());

        presenter = new FavoritePresenter(this, context);
        adapter = new FavoriteAdapter(context);
        // Wrapping the adapter gives the list a footer row, which is set to Loading before any
        // data arrives.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        favoriteList.setLayoutManager(new LinearLayoutManager(context));
        favoriteList.setAdapter(headerFooterAdapter);
        favoriteList.addOnScrollListener(scrollListener);
        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0, RecyclerViewFooter.FooterState.Loading, null);

        // Labels follow the user type; other values keep the texts from the layout.
        if(userType == 2) {
            favoriteService.setText(R.string.coach_service);
            favoriteCertification.setText(R.string.coach);
        }else if(userType == 1) {
            favoriteService.setText(R.string.referee_service);
            favoriteCertification.setText(R.string.referee);
        }

        // For other user types onFirstVisible calls showServiceList, which resets paging and reloads.
        if (userType == 2) {
            showServiceList();
        }

        // The id is kept in cancelledId before the request goes out, because onFavoriteRemoved
        // receives no id and uses it to find the rows to drop.
        adapter.setFavoriteListener(new FavoriteActionListener() {
            @Override
            public void onFavoriteAction(int action, int id, int type) {
                cancelledId = id;
                presenter.onFavoriteAction(action, id, type);
            }
        });

        adapter.setServiceListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int id, int type) {
                // The id and type are kept in fields because the permission-result path calls
                // showSharePopup again without arguments.
                shareId = id;
                // Services share as type 9; people as 7 (referee) or 8 (coach).
                shareType = type == 1 ? 7 : type == 2 ? 8 : 9;
                showSharePopup();
            }
        });
    }

    /**
     * Must be called before the fragment's views are created, since initViews and onFirstVisible
     * both read it.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 0 rounds the services tab and flattens the other, 1 does the reverse, and any other value
     * changes nothing.
     */
    private void updateTabBackground(int type) {
        switch (type) {
            case 0:
                favoriteService.setBackgroundResource(R.drawable.shape_left_radius);
                favoriteCertification.setBackgroundColor(getResources().getColor(R.color.color_f0f3f8));
                break;
            case 1:
                favoriteService.setBackgroundColor(getResources().getColor(R.color.color_f0f3f8));
                favoriteCertification.setBackgroundResource(R.drawable.shape_right_radius);
                break;
        }
    }

    /**
     * A pull-to-refresh restarts the current list type from offset 0.
     */
    @Override
    public void onRefresh() {
        reloadFavorites();
    }

    /**
     * Counters and rows are cleared before the request, so the first page is appended to an empty
     * list. listType must already hold the wanted type.
     */
    private void reloadFavorites() {
        offset = 0;
        total = 0;
        loadedCount = 0;
        adapter.clearFavorites();
        presenter.loadFavorites(listType, offset);
    }

    /**
     * For example, user type 2 gives list type 4 and user type 1 gives 3; any other value leaves
     * listType as it was.
     */
    private void showServiceList() {
        if (userType == 2) {
            listType = 4;
        } else if (userType == 1) {
            listType = 3;
        }

        adapter.setDisplayMode(1);
        reloadFavorites();
    }

    /**
     * User type 2 already loaded its services in initViews, so only the other types load here, on
     * first display.
     */
    @Override
    protected void onFirstVisible() {
        if (userType != 2) {
            showServiceList();
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    /**
     * Share target chosen in the service listener and read by showSharePopup.
     */
    private int shareId;
    private int shareType;
    private void showSharePopup() {
        // If checkPermissions returns false, no popup opens here. Request code
        // ShareHelper.PERMISSION_REQUEST_CODE calls this method again once every permission is
        // granted.
        if (ShareHelper.checkPermissions(getActivity(), this)) {
            shareDialog.setShareType(shareType);
            shareDialog.setRelationId(shareId);
            // The popup anchors to the window through its own content view, at the bottom with no
            // offset.
            shareDialog.showAtLocation(shareDialog.getContentView(), Gravity.BOTTOM, 0, 0);
            shareDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity once the popup closes.
                    UiUtils.setWindowAlpha(getActivity(), 1.0f);
                }
            });
            // Dims the host window while the popup is open.
            UiUtils.setWindowAlpha(getActivity(), 0.4f);
        }
    }

    /**
     * Any denied result shows a toast and stops. If every result is granted, including when there
     * are none, a share request reopens the popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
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
     * Stops the refresh spinner and turns the footer into a retry button, which requests the same
     * offset again and shows Loading.
     */
    @Override
    public void onNoNetwork() {
        favoriteRefresh.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0
                , RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        presenter.loadFavorites(listType, offset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void showMessage(Object... args) {
        // args[1] must be a String, and args[0] is not read.
        favoriteRefresh.setRefreshing(false);
        UiUtils.showToast((String) args[1]);

        // Offers the same retry footer as onNoNetwork, reloading the current offset.
        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0
                , RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        presenter.loadFavorites(listType, offset);
                        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0, RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    /**
     * Answers dismissLoading by showing SessionExpiredDialog.
     */
    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void onFavoriteAdded() {

    }

    @Override
    public void onFavoriteAddFailed() {

    }

    /**
     * Runs on the main thread because it changes views; messages with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFavorite(EventMessage<String> eventMessage){
        if(eventMessage.tag.equals("refreshFavorite")) {
            // Content must hold at least two comma-separated parts, "state,id". Only state 0
            // removes rows, matching the item id in mode 1 (services) and the uid in mode 2
            // (people); for example, "0,57" drops the rows shown for 57. Backwards, so removing
            // a row skips none.
            String[] contents = eventMessage.content.split(",");
            String state = contents[0];
            String consultantId = contents[1];

            for (int i = adapter.getFavorites().size() - 1; i >= 0; i--) {
                FavoriteModel consultantBoutique = adapter.getFavorites().get(i);
                // state and id are parsed on every pass, so a non-numeric part throws
                // NumberFormatException, and a missing second part has already thrown at
                // contents[1].
                if(Integer.parseInt(state) == 0) {
                    int rowId = adapter.getDisplayMode() == 1 ? consultantBoutique.getId() : consultantBoutique.getUid();
                    if (rowId == Integer.parseInt(consultantId)) {
                        adapter.getFavorites().remove(i);
                    }
                }
            }
            // When no rows remain, the empty state replaces the list.
            // The list is told of the removal even when it empties, since it is still laid out.
            adapter.notifyDataSetChanged();
            if (adapter.getFavorites().size() == 0) {
                favoriteList.setVisibility(View.GONE);
                favoriteEmpty.setVisibility(View.VISIBLE);
                favoriteEmpty.setState(StateView.StateType.STATE_EMPTY);
            }
        }
    }

    @Override
    public void onFavoriteRemoved() {
        // In mode 1 a row matches cancelledId on its id, and in mode 2 on its uid. Backwards, so
        // removing a row skips none.
        for (int i = adapter.getFavorites().size() - 1; i >= 0; i--) {
            FavoriteModel consultantBoutique = adapter.getFavorites().get(i);
            // Rows in any other display mode are never removed.
            if (adapter.getDisplayMode() == 1) {
                if (consultantBoutique.getId() == cancelledId) {
                    adapter.getFavorites().remove(i);
                }

            } else if (adapter.getDisplayMode() == 2) {
                if (consultantBoutique.getUid() == cancelledId) {
                    adapter.getFavorites().remove(i);
                }
            }
        }
        // The list is told of the removal even when it empties, since it is still laid out.
        adapter.notifyDataSetChanged();
        if (adapter.getFavorites().size() == 0) {
            favoriteList.setVisibility(View.GONE);
            favoriteEmpty.setVisibility(View.VISIBLE);
            favoriteEmpty.setState(StateView.StateType.STATE_EMPTY);
        }
    }

    /**
     * The rows stay as they are; only a toast reports the failure.
     */
    @Override
    public void onFavoriteRemoveFailed() {
        UiUtils.showToast(getString(R.string.favorite_cancel_fail));
    }

    /**
     * Restores the list if an earlier empty state hid it, appends the page and adds its count; for
     * example, loadedCount 10 plus a page of 10 gives 20, against the total just read.
     */
    @Override
    public void showFavoriteList(ListModel<FavoriteModel> list) {
        favoriteRefresh.setRefreshing(false);
        total = list.getTotalCount();
        if (favoriteList.getVisibility() == View.GONE) {
            favoriteList.setVisibility(View.VISIBLE);
            favoriteEmpty.setVisibility(View.GONE);
        }
        adapter.addFavorites(list.getList());
        loadedCount += list.getThisCount();
        RecyclerViewFooterUtils.showFooter(getActivity(), favoriteList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * The presenter calls this when a page holds no rows; the list is hidden and the empty state
     * shown.
     */
    @Override
    public void showEmptyState() {
        favoriteRefresh.setRefreshing(false);
        favoriteList.setVisibility(View.GONE);
        favoriteEmpty.setVisibility(View.VISIBLE);
        favoriteEmpty.setState(StateView.StateType.STATE_EMPTY);
    }
}
