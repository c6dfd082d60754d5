/*
 * Shows friends as a paged, letter-indexed list with pull-to-refresh and a side letter bar.
 * initViews builds the adapter chain and listeners. reloadData then asks FriendListPresenter for
 * offset 0, and the presenter answers through the FriendListView callbacks, which append pages,
 * swap between the list and the empty state, or switch the footer to an error with a retry.
 * loadOffset, loadedCount and totalCount are shared by these callbacks and by the scroll listener,
 * which asks for the next page until loadedCount reaches totalCount; a Loading footer marks a
 * request in flight.
 */
package com.belvalor.sports.club.im.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.ListModel;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.LetterComparator;
import com.belvalor.sports.club.common.utils.NetworkUtils;
import com.belvalor.sports.club.common.utils.PinyinUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.SideBar;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.LoadMoreListener;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooterUtils;
import com.belvalor.sports.club.im.chatlist.LetterUserAdapter;
import com.belvalor.sports.club.im.model.ImUserModel;
import com.belvalor.sports.club.im.presenter.FriendListPresenter;
import com.belvalor.sports.club.im.view.FriendListView;

import java.util.List;

public class FriendListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SideBar.OnTouchingLetterChangedListener, FriendListView {

    /**
     * 联系人列表
     */
    @Bind(R.id.im_friend_list)
    RecyclerView mImFriendList;
    @Bind(R.id.im_friend_list_refresh)
    SwipeRefreshLayout mImFriendListRefresh;
    @Bind(R.id.im_friend_list_side)
    SideBar mImFriendListSide;
    @Bind(R.id.im_friend_list_state)
    StateView mImFriendListState;
    /**
     * Created in initViews and released in onDestroyView; every request and retry goes through it
     * with the current loadOffset.
     */
    private FriendListPresenter friendPresenter;
    private LetterUserAdapter friendAdapter;

    private LetterComparator settings;
    private PinyinUtils pinyinUtils;
    /**
     * Kept as a field because onTouchingLetterChanged needs scrollToPositionWithOffset, which
     * belongs to the layout manager.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Offset of the last page requested. Each load-more sets it to loadedCount, and a reload
     * sets it back to 0.
     */
    private int loadOffset;
    private int totalCount;
    /**
     * Sum of getThisCount over the pages received since the last reload, and the offset of the
     * next page asked for.
     */
    private int loadedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initViews() {
        settings = LetterComparator.getInstance();
        pinyinUtils = PinyinUtils.getInstance();
        // Set up once with the empty icon, text and a 64 dp top margin, then hidden until
        // showEmpty makes it visible.
        mImFriendListState.setEmptyIcon(R.drawable.rc_conversation_list_empty).setEmptyText(getString(R.string.no_friend_info)).setTopMargin(DensityUtils.dp2px(getActivity(), 64F)).build();
        mImFriendListState.setVisibility(View.GONE);
        friendPresenter = new FriendListPresenter(this, context);
        friendAdapter = new LetterUserAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        mImFriendList.setLayoutManager(layoutManager);
        // Wrapping the letter adapter lets RecyclerViewFooterUtils show the loading, error and end
        // footer; it also shifts item positions by the header count.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(friendAdapter);
        mImFriendList.setAdapter(headerFooterAdapter);
        // loadMoreListener is a field initializer, so it already exists when this runs.
        mImFriendList.addOnScrollListener(loadMoreListener);
        mImFriendListRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mImFriendListRefresh.setOnRefreshListener(this);
        mImFriendListSide.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // A negative position means no friend starts with that letter, and the list stays put.
        // Otherwise the header count is added: with one header and the letter's first friend at
        // adapter position 5, row 6 is scrolled to the top with no offset.
        int position = friendAdapter.getPositionForLetter(s);
        if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(((HeaderFooterAdapter) mImFriendList.getAdapter()).getHeaderCount() + position, 0);
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    /**
     * Clearing the adapter and all three counters before asking for offset 0 makes the next
     * showFriends start a fresh list instead of appending to the old one.
     */
    private void reloadData() {
        friendAdapter.clear();
        loadOffset = 0;
        loadedCount = 0;
        totalCount = 0;
        friendPresenter.getFriendList(loadOffset);
    }

    @Override
    protected void onFirstVisible() {
        reloadData();
        // Only the first showing puts up the Loading footer; a pull-to-refresh relies on the
        // refresh spinner instead.
        RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    @Override
    public void onNoNetwork() {
        if (mImFriendListRefresh.isRefreshing()) mImFriendListRefresh.setRefreshing(false);
        UiUtils.showToast(getString(R.string.not_network));
        // The retry footer asks for the page that failed and switches the footer back to Loading.
        RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                friendPresenter.getFriendList(loadOffset);
                RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void showMessage(Object... message) {
        if (mImFriendListRefresh.isRefreshing()) mImFriendListRefresh.setRefreshing(false);
        // The text to show is expected at index 1 of the arguments; index 0 is not read here.
        UiUtils.showToast((String) message[1]);
        // Same retry as onNoNetwork: the failed offset is asked for again and the footer goes back
        // to Loading, which also blocks load-more until an answer arrives.
        RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                friendPresenter.getFriendList(loadOffset);
                RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.Loading, null);
            }
        });
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showFriends(ListModel<ImUserModel> users) {
        if (mImFriendListRefresh.isRefreshing()) mImFriendListRefresh.setRefreshing(false);
        // Example: pages of 20 with a total of 45 give loadedCount 20, then 40, then 45; after
        // that the scroll listener shows TheEnd.
        totalCount = users.getTotalCount();
        loadedCount += users.getThisCount();
        // Undoes an earlier showEmpty, so a later page with data brings the list back.
        if (mImFriendList.getVisibility() == View.GONE) {
            mImFriendList.setVisibility(View.VISIBLE);
            mImFriendListState.setVisibility(View.GONE);
        }
        friendAdapter.addUsers(users.getList());
        // Setting Normal clears the Loading guard in onLoadMore, so the next page can be asked
        // for.
        RecyclerViewFooterUtils.showFooter((Activity) context, mImFriendList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    /**
     * Writes each user's sort letters in place from the nickname and returns the same list object
     * it was given.
     */
    private List<UserModel> assignLetters(List<UserModel> list) {
        List<UserModel> listSort = list;
        for (UserModel userModel : listSort) {
            userModel.setLetters(toSortLetter(userModel.getNickName()));
        }
        return listSort;
    }

    /**
     * Pinyin of the name with its first letter in upper case, or "#" for an empty name.
     */
    private String toSortLetter(String fromName) {
        // Example: a name whose pinyin is "zhang" gives 'z' minus 32, the ASCII gap to upper case,
        // and so "Zhang"; a first character outside a to z stays as it is.
        String sortLetter = "#";
        if (!TextUtils.isEmpty(fromName)) {
            String nameLetter = pinyinUtils.getPinyin(fromName);
            char first = nameLetter.charAt(0);
            if (first >= 'a' && first <= 'z') {
                first -= 32;
            }
            sortLetter = nameLetter.replaceFirst(String.valueOf(nameLetter.charAt(0)), String.valueOf(first));
        }
        return sortLetter;
    }

    @Override
    public void showEmpty() {
        if (mImFriendListRefresh.isRefreshing()) mImFriendListRefresh.setRefreshing(false);
        mImFriendListState.setVisibility(View.VISIBLE);
        mImFriendList.setVisibility(View.GONE);
        mImFriendListState.setState(StateView.StateType.STATE_EMPTY);
    }

    /**
     * Runs from the scroll listener added in initViews and asks for at most one page at a time.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // While the footer says Loading a request is already out, so this call does nothing.
            if (RecyclerViewFooterUtils.getFooterState(mImFriendList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }
            // Example: loadedCount 40 and totalCount 45 ask for offset 40, while 45 of 45 turns
            // the footer to TheEnd. Right after a pull-to-refresh both are 0 and the footer is not
            // Loading, so a scroll then also shows TheEnd.
            if (loadedCount < totalCount) {
                // Offline, loadOffset is not advanced here. The retry moves it to the next page
                // before asking.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    RecyclerViewFooterUtils.showFooter(getActivity(), mImFriendList, 30, RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            RecyclerViewFooterUtils.showFooter(getActivity(), mImFriendList, 30, RecyclerViewFooter.FooterState.Loading, null);
                            loadOffset = loadedCount;
                            friendPresenter.getFriendList(loadOffset);
                        }
                    });
                } else {
                    loadOffset = loadedCount;
                    RecyclerViewFooterUtils.showFooter(getActivity(), mImFriendList, 30, RecyclerViewFooter.FooterState.Loading, null);
                    friendPresenter.getFriendList(loadOffset);
                }
            } else {
                RecyclerViewFooterUtils.showFooter(getActivity(), mImFriendList, 30, RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the presenter created in initViews; detach and cancelAll follow the base class
        // teardown of the view.
        friendPresenter.detach();
        friendPresenter.cancelAll();
    }
}
