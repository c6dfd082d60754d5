/*
 * Shows a field's comments in a paged RecyclerView, with a StateView for the empty case. initViews
 * reads the field id from the arguments built by newInstance, creates the presenter and adapters,
 * and requests the first page. The presenter answers through the FieldCommentView callbacks, which
 * append comments, switch to the empty state, or show an error footer with a retry. Scrolling
 * triggers loadMoreListener, which uses offset, loadedCount and totalCount to request the next
 * page of 10 or show the end footer. The footer state also serves as the in-flight flag that
 * blocks duplicate requests.
 */
package com.belvalor.sports.club.reserveField.fragment;

import android.os.Bundle;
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
import com.belvalor.sports.club.reserveField.adapter.CommentAdapter;
import com.belvalor.sports.club.reserveField.model.FieldCommentModel;
import com.belvalor.sports.club.reserveField.presenter.FieldCommentPresenter;
import com.belvalor.sports.club.reserveField.view.FieldCommentView;

/**
 * 场地评论fragment
 */

public class FieldCommentFragment extends BaseFragment implements FieldCommentView {
    @Bind(R.id.fc_state)
    StateView mFcState;
    @Bind(R.id.fc_list)
    RecyclerView mFcList;

    private CommentAdapter adapter;
    private HeaderFooterAdapter headerFooterAdapter;
    private FieldCommentPresenter presenter;
    private String fieldId;
    /**
     * Start index sent with each request; it grows by 10 per page and returns to 0 in
     * reloadComments.
     */
    private int offset;
    /**
     * Total reported by the latest response; it stays 0 until the first page arrives.
     */
    private int totalCount;
    /**
     * Sum of the per-page counts received so far; it is compared with totalCount to decide whether
     * another page exists.
     */
    private int loadedCount;

    /**
     * The id travels in the arguments Bundle so it is still there when the system recreates the
     * fragment and initViews reads it back.
     */
    public static FieldCommentFragment newInstance(String fieldId) {
        FieldCommentFragment fragment = new FieldCommentFragment();
        Bundle args = new Bundle();
        args.putString("fieldId", fieldId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_field_comment;
    }

    @Override
    protected void initViews() {
        // Without arguments, fieldId stays null and is still passed to the presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fieldId = bundle.getString("fieldId");
        }

        presenter = new FieldCommentPresenter(this, getActivity());

        mFcState.setEmptyIcon(R.mipmap.comment_empty_icon).setEmptyText(getString(R.string.comment_empty_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 64.0F)).build();
        // The state view stays hidden until showNoComments reports an empty result.
        mFcState.setVisibility(View.GONE);

        adapter = new CommentAdapter(getActivity());
        // Wrapping the comment adapter lets the list carry the loading, error or end footer below
        // the comments.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        mFcList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFcList.setAdapter(headerFooterAdapter);
        mFcList.addOnScrollListener(loadMoreListener);

        // The Loading footer set right after this request makes loadMoreListener ignore scroll
        // events until showComments resets it to Normal.
        reloadComments();

        //show footer loading
        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0, RecyclerViewFooter.FooterState.Loading,
                null);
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
     * 滚动事件
     */
    private LoadMoreListener loadMoreListener = new LoadMoreListener() {

        // Example with totalCount 25: after the first page loadedCount is 10, so offset becomes 10
        // and the next page is requested. After that page loadedCount is 20 and offset becomes 20.
        // After the third page loadedCount is 25, so the next call shows the TheEnd footer
        // instead.
        @Override
        public void onLoadMore(View loadMoreView) {
            super.onLoadMore(loadMoreView);
            //检查是不是正在加载
            boolean isLoading = RecyclerViewFooterUtils.getFooterState(mFcList) == RecyclerViewFooter.FooterState.Loading;
            // While a page is loading the footer is in Loading state, so returning here stops
            // repeated scroll events from sending the same offset twice.
            if (isLoading)
                return;
            //根据状态切换footer
            if (loadedCount < totalCount) {
                //没有网络
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    // In this branch offset has not been advanced yet, so the retry click adds 10
                    // itself before requesting.
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 10,
                            RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    offset += 10;
                                    RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 10, RecyclerViewFooter.FooterState.Loading,
                                            null);
                                    //重新加载评论
                                    presenter.loadComments(fieldId, offset);
                                }
                            });
                } else {//开始加载下一页
                    // offset only advances when a request is actually sent, which keeps it aligned
                    // with the page being loaded.
                    offset += 10;
                    //show footer
                    RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 10,
                            RecyclerViewFooter.FooterState.Loading, null);
                    presenter.loadComments(fieldId, offset);
                }
            } else {//已经全部加载完
                //show the end footer
                RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 10,
                        RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    /**
     * 重新加载评论
     */
    private void reloadComments() {
        // Resetting all three counters together keeps the paging arithmetic consistent with the
        // cleared adapter.
        offset = 0;
        totalCount = 0;
        loadedCount = 0;
        adapter.clearComments();

        presenter.loadComments(fieldId, offset);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and its calls cancelled as the views go away, since its
        // callbacks update mFcList and mFcState.
        presenter.detach();
        presenter.cancelAll();
    }

    @Override
    public void onNoNetwork() {
        // Unlike the paging error footer, this retry re-requests the current offset without
        // advancing it.
        UiUtils.showToast(getString(R.string.not_network));
        //show network error
        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadComments(fieldId, offset);
                        //show loading
                        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void showMessage(Object... objs) {
        // Only the second argument is read, and it is cast to String, so callers must pass the
        // message text at index 1.
        UiUtils.showToast((String) objs[1]);
        //show network error
        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0,
                RecyclerViewFooter.FooterState.NetWorkError, new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadComments(fieldId, offset);
                        //show loading
                        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0,
                                RecyclerViewFooter.FooterState.Loading, null);
                    }
                });
    }

    @Override
    public void dismissLoading() {
        // In this fragment the callback shows the session-expired dialog.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showComments(ListModel<FieldCommentModel> comments) {
        // totalCount is overwritten on each page while loadedCount accumulates. For example, pages
        // of 10 and 5 against a total of 15 leave loadedCount at 15, which ends paging.
        totalCount = comments.getTotalCount();
        loadedCount += comments.getThisCount();
        // The list is only hidden after showNoComments, so this restores it when comments arrive
        // later.
        if (mFcList.getVisibility() == View.GONE) {
            mFcList.setVisibility(View.VISIBLE);
            mFcState.setVisibility(View.GONE);
        }
        adapter.addComments(comments.getList());
        //show normal state
        RecyclerViewFooterUtils.showFooter(getActivity(), mFcList, 0,
                RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showNoComments() {
        // Hides the list and shows the empty icon and text configured in initViews.
        mFcList.setVisibility(View.GONE);
        mFcState.setVisibility(View.VISIBLE);
        mFcState.setState(StateView.StateType.STATE_EMPTY);
    }
}
