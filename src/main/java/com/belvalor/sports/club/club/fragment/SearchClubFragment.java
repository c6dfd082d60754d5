/*
 * Shows a paged, filterable list of clubs, lets the user ask to join one, and opens a separate
 * search screen. initViews creates a ClubSearchPresenter and requests the first page; results come
 * back through the ClubPagedListView callbacks. showClubPage appends rows, showClubEmpty swaps in
 * the empty state, and onNoNetwork and showMessage turn the list footer into a retry button.
 * Paging lives in offset, totalCount and loadedCount. reload resets all three on pull-to-refresh
 * or a change of the club type picked in the popup, and getClubType reports that pick.
 */
package com.belvalor.sports.club.club.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.SearchClubAdapter;
import com.belvalor.sports.club.club.contract.ClubPagedListView;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.club.presenter.ClubSearchPresenter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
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
import com.belvalor.sports.club.common.view.selectorPopupWindow.SelectorPopupWindow;
import com.belvalor.sports.club.search.activity.SearchActivity;

import java.util.List;

public class SearchClubFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubPagedListView {
    @Bind(R.id.club_search_icon)
    ImageView mClubSearchIcon;
    @Bind(R.id.club_search_text)
    TextView mClubSearchText;
    @Bind(R.id.club_select_type)
    ImageView mClubSelectType;

    @Bind(R.id.search_club_list)
    RecyclerView mSearchClubList;
    @Bind(R.id.sc_state)
    StateView mScState;

    private ClubSearchPresenter clubPresenter;
    private LoadingDialog loadingDialog;
    private SearchClubAdapter clubAdapter;
    private HeaderFooterAdapter wrapperAdapter;
    @Bind(R.id.search_club_sl)
    SwipeRefreshLayout mSeacrhClubSl;
    @Bind(R.id.search_layout)
    RelativeLayout mSeacrhLayout;
    @Bind(R.id.sc_list_layout)
    RelativeLayout mScListLayout;
    @Bind(R.id.sc_root_layout)
    LinearLayout mScRootLayout;
    @Bind(R.id.club_type_text)
    TextView clubTypeText;
    /**
     * Start index of the most recent page request, moved forward in steps of 10 and set back to 0
     * by reload.
     */
    private int offset;
    private int totalCount;
    /**
     * Running sum of the page argument of showClubPage. Loading more stops once this reaches
     * totalCount.
     */
    private int loadedCount;
    /**
     * Row whose join button was last tapped, read back in onJoinRequested to mark that row.
     */
    private int clickedPosition;
    private SelectorPopupWindow typePopup;
    /**
     * Position of the chosen type in the popup. -1 means no type is chosen, matching the popup's
     * top option.
     */
    private int typeIndex = -1;
    private LabelModel selectedLabel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_club;
    }

    @Override
    protected void initViews() {
        // The presenter gets this fragment as its view, so every callback below is driven by the
        // presenter.
        clubPresenter = new ClubSearchPresenter(getActivity(), this);
        clubPresenter.loadClubs(offset);
        loadingDialog = LoadingDialog.create(getActivity());

        mSeacrhClubSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mSeacrhClubSl.setOnRefreshListener(this);

        mClubSearchIcon.setOnClickListener(clickListener);
        mClubSearchText.setOnClickListener(clickListener);
        mClubSelectType.setOnClickListener(clickListener);

         // The empty state shows an icon, a hint and a top margin of 109 dp converted to pixels.
         // It stays hidden until showClubEmpty.
         mScState.setEmptyIcon(R.mipmap.club_empty_icon)
                .setEmptyText(getString(R.string.club_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109f))
                .build();
        mScState.setVisibility(View.GONE);
        clubAdapter = new SearchClubAdapter((BaseActivity) getActivity(), false);
        mSearchClubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // clubAdapter is wrapped so that RecyclerViewFooterUtils can attach a footer row below the
        // clubs.
        wrapperAdapter = new HeaderFooterAdapter(clubAdapter);
        mSearchClubList.setAdapter(wrapperAdapter);

        clubAdapter.setListener(new SearchClubAdapter.OnClubJoinListener() {
            @Override
            public void onJoinClick(ClubModel clubModel, int position) {

                loadingDialog.show();
                clubPresenter.joinClub(clubModel.getId());
                // Stored so onJoinRequested knows which row to mark.
                clickedPosition = position;
            }
        });

        mSearchClubList.addOnScrollListener(scrollListener);
        // The footer starts in Loading to match the request already sent in initViews. That state
        // also blocks onLoadMore until a page arrives.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.Loading, null);


        initTypePopup();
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


    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.club_search_text:
                case R.id.club_search_icon:
                    // The search text and the search icon both open SearchActivity with the same
                    // "searchType" extra.
                    bundle.putInt("searchType", 4);
                    navigateTo(SearchActivity.class, bundle);
                    break;
                case R.id.club_select_type:
                    typePopup.showAsDropDown(mSeacrhLayout);
                    // Highlights the current choice. The icon and label are recoloured here, and
                    // the popup's dismiss listener restores them.
                    typePopup.selectItem(typeIndex);


                    mClubSelectType.setImageResource(R.mipmap.club_selecting_icon);
                    clubTypeText.setTextColor(getResources().getColor(R.color.app_main_color));
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * 上拉刷新
     */
    private LoadMoreListener scrollListener = new LoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // Skips the request while a load is in flight or a network-error retry is showing, so
            // repeated scroll events don't fire duplicate requests.
            if (RecyclerViewFooterUtils.getFooterState(mSearchClubList) != RecyclerViewFooter.FooterState.Loading
                    && RecyclerViewFooterUtils.getFooterState(mSearchClubList) != RecyclerViewFooter.FooterState.NetWorkError) {
                // With totalCount 25 and pages of 10, 10 and 5, loadedCount reaches 25 after the
                // third page. The next scroll then shows TheEnd instead of loading.
                if (loadedCount < totalCount) {

                    // 检查是否有网络
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 10, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                            @Override
                            public void onViewClick(View v) {
                                // offset only advances when the retry is tapped, so an offline
                                // scroll leaves the paging state unchanged.
                                offset += 10;
                                RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                                clubPresenter.loadClubs(offset);
                            }
                        });
                        return;
                    }
                    offset += 10;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 10, RecyclerViewFooter.FooterState.Loading, null);
                    clubPresenter.loadClubs(offset);
                } else {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 10, RecyclerViewFooter.FooterState.TheEnd, null);
                }
            }
        }

        @Override
        public void onScrollIdle() {
            super.onScrollIdle();
        }
    };

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mSeacrhClubSl.setRefreshing(false);
        // Here the retry reloads the same offset, because offset was already advanced when the
        // failed request was made.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                clubPresenter.loadClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... args) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Expects at least two arguments, and the second must be a String. Anything else throws.
        UiUtils.showToast((String) args[1]);
        mSeacrhClubSl.setRefreshing(false);

        RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                clubPresenter.loadClubs(offset);
                RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();

        // Besides closing the loading dialog, this opens the session-expired dialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showClubPage(List<ClubModel> clubModels, int totalCount, int page) {
        mSeacrhClubSl.setRefreshing(false);
        this.totalCount = totalCount;

        // A list hidden by showClubEmpty is shown again when a later page arrives, for example
        // after the type filter changes.
        if (mSearchClubList.getVisibility() == View.GONE) {
            mSearchClubList.setVisibility(View.VISIBLE);
            mScState.setVisibility(View.GONE);
        }

        clubAdapter.addClubs(clubModels);
        loadedCount += page;
        // Setting the footer to Normal lifts the guard in onLoadMore, so the next scroll to the
        // bottom can request another page.
        RecyclerViewFooterUtils.showFooter(getActivity(), mSearchClubList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public int getClubType() {
        // Returns 0 when no type is chosen, including after the top option clears the choice.
        return selectedLabel != null ? selectedLabel.getKey() : 0;
    }

    @Override
    public void showClubEmpty() {
        mSeacrhClubSl.setRefreshing(false);
        mSearchClubList.setVisibility(View.GONE);
        mScState.setVisibility(View.VISIBLE);
        mScState.setState(StateView.StateType.STATE_EMPTY);
    }

    @Override
    public void onJoinRequested() {
        clubAdapter.markChecking(clickedPosition);
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.wait_join));
    }

    private void initTypePopup() {
        typePopup = new SelectorPopupWindow(getActivity());
        // The popup is given a translucent dark background.
        ColorDrawable back = new ColorDrawable(getResources().getColor(R.color.color_60_transparent_black));
        typePopup.setBackgroundDrawable(back);
        typePopup.setLabels(MyApplication.getInstance().labelLevels);
        typePopup.setListener(new SelectorPopupWindow.OnSelectListener() {
            @Override
            public void onItemSelected(int pos, LabelModel label) {
                typeIndex = pos;
                selectedLabel = label;
                // Shows only the first two characters of the label. A label value shorter than two
                // characters would throw here.
                clubTypeText.setText(label.getValue().substring(0, 2));
                // Changing the filter restarts paging from offset 0 so the list holds only clubs
                // of the new type.
                reload();
            }

            @Override
            public void onTopOptionClick() {
                typeIndex = -1;
                selectedLabel = null;
                clubTypeText.setText(getString(R.string.type));
                reload();
            }
        });
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mClubSelectType.setImageResource(R.mipmap.club_select_icon);
                clubTypeText.setTextColor(getResources().getColor(R.color.text_color_deep));
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Outstanding requests are cancelled before the presenter is detached, once the base class
        // has torn down the view.
        clubPresenter.cancelAll();
        clubPresenter.detach();
    }

    /**
     * All three counters and the adapter are reset together. Keeping an old loadedCount would let
     * onLoadMore stop too early or request past the end.
     */
    private void reload() {
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        clubAdapter.clearClubs();
        clubPresenter.loadClubs(offset);
    }
}
