/*
 * Shows a league match's score table as a pull-to-refresh list, with a suspension bar fixed above
 * it that shows the group name of the topmost visible score. The RecyclerView's adapter is a
 * HeaderFooterAdapter that wraps LeagueMatchScoreAdapter. showScores adds a statistics-note header
 * to it and onRefresh removes that header, so list positions are offset from score indexes. A
 * scroll listener relabels the bar whenever the first visible row changes, and slides the bar
 * upward as a following row of view type 1 reaches it. Loading starts in initViews, not in
 * onFirstVisible.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.belvalor.sports.club.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterUtils;
import com.belvalor.sports.club.leagueMatch.adapter.LeagueMatchScoreAdapter;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchScoreModel;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueMatchScorePresenter;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchScoresView;

import java.util.List;

public class LeagueMatchScoreRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LeagueMatchScoresView {

    @Bind(R.id.lmsh_group_name)
    TextView mLmshGroupName;
    @Bind(R.id.lmsr_list)
    RecyclerView mLmsrList;
    @Bind(R.id.lmsr_sl)
    SwipeRefreshLayout mLmsrSl;
    @Bind(R.id.lmsr_state)
    StateView mLmsrState;
    @Bind(R.id.lmsr_suspension_bar)
    RelativeLayout mLmsrSuspensionBar;

    private LeagueMatchScorePresenter scorePresenter;
    private LeagueMatchScoreAdapter scoreAdapter;
    private HeaderFooterAdapter headerAdapter;
    /**
     * Height of the suspension bar in pixels, read only when the scroll state changes. It is 0
     * until the first such change, so until then the bar moves only once the next row's top is at
     * or above 0.
     */
    private int suspensionBarHeight;

    private int leagueMatchId;
    /**
     * List position, counting the header, of the first visible row as last seen by the scroll
     * listener. It becomes -1 when the layout manager reports no visible row, and the slide branch
     * is then skipped.
     */
    private int firstVisiblePosition = 0;

    public static LeagueMatchScoreRankFragment newInstance(int leagueMatchId) {
        LeagueMatchScoreRankFragment fragment = new LeagueMatchScoreRankFragment();
        Bundle args = new Bundle();
        args.putInt("leagueMatchId", leagueMatchId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_match_score_rank;
    }

    @Override
    protected void initViews() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            leagueMatchId = arguments.getInt("leagueMatchId");
        }
        mLmsrSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mLmsrSl.setOnRefreshListener(this);
        scorePresenter = new LeagueMatchScorePresenter(getActivity(), this);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        scoreAdapter = new LeagueMatchScoreAdapter((BaseActivity) getActivity());
        headerAdapter = new HeaderFooterAdapter(scoreAdapter);
        mLmsrList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLmsrList.setAdapter(headerAdapter);
        mLmsrList.setHasFixedSize(true);
        mLmsrState.setEmptyIcon(R.mipmap.lm_rank_empty)
                .setEmptyText(getString(R.string.rank_list_empty))
                .setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                .build();
        mLmsrList.setVisibility(View.GONE);
        mLmsrSuspensionBar.setVisibility(View.GONE);
        mLmsrState.setState(StateView.StateType.STATE_LOADING);
        mLmsrList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                suspensionBarHeight = mLmsrSuspensionBar.getHeight();
            }

            // Example with suspensionBarHeight 40: if the row at firstVisiblePosition + 1 has view
            // type 1 and its top is at 25, the bar's Y becomes -(40 - 25) = -15. The bar is pushed
            // up as that row nears the top. Once the row's top is greater than 40, the bar sits at
            // Y 0.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mLmsrList.getLayoutManager();
                // List positions count the statistics header row above the scores; scoreAdapter's
                // indexes do not, so the header count is subtracted before indexing it.
                if (layoutManager.getChildCount() > 0 && firstVisiblePosition >= 0 && LeagueMatchScoreRankFragment.this.scoreAdapter.getItemViewType(firstVisiblePosition + 1 - headerAdapter.getHeaderCount()) == 1) {
                    // findViewByPosition returns null for a position that is not laid out, and
                    // then the bar stays where it was.
                    final View view = layoutManager.findViewByPosition(firstVisiblePosition + 1);
                    if (view != null) {
                        if (view.getTop() <= suspensionBarHeight) {
                            mLmsrSuspensionBar.setY(-(suspensionBarHeight - view.getTop()));
                        } else {
                            mLmsrSuspensionBar.setY(0);
                        }
                    }
                }
                // When the first visible row changes, the bar goes back to Y 0 and is relabelled.
                // Example: with one header, first visible position 3 maps to score index 2.
                // Position 0, which is the header itself, is clamped to score index 0.
                if (firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // The -1 has already been stored, so the next scroll differs from it and
                    // relabels the bar as soon as a row is visible again.
                    if (firstVisiblePosition < 0) {
                        return;
                    }
                    mLmsrSuspensionBar.setY(0);
                    updateGroupName(Math.max(0, firstVisiblePosition - headerAdapter.getHeaderCount()));
                }
            }
        });
        // The first load happens here, when the views are set up, and onFirstVisible in this
        // fragment is empty.
        scorePresenter.loadScores(leagueMatchId);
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
        scorePresenter.detach();
        scorePresenter.cancelAll();
    }

    @Override
    public void onRefresh() {
        // showScores adds a header on each successful load, so the current header is removed and
        // the scores cleared before the reload.
        mLmsrSuspensionBar.setVisibility(View.GONE);
        HeaderFooterUtils.removeHeaderView(mLmsrList);
        scoreAdapter.clear();
        scorePresenter.loadScores(leagueMatchId);
    }

    @Override
    public void onNoNetwork() {
        mLmsrSl.setRefreshing(false);
        mLmsrState.setState(StateView.StateType.STATE_NO_NET);
        mLmsrList.setVisibility(View.GONE);
        mLmsrState.setVisibility(View.VISIBLE);
        // Each failure callback and the empty callback hide the bar together with the list, and
        // only showScores shows it again.
        mLmsrSuspensionBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(Object... params) {
        mLmsrSl.setRefreshing(false);
        mLmsrState.setState(StateView.StateType.STATE_ERROR);
        mLmsrList.setVisibility(View.GONE);
        mLmsrState.setVisibility(View.VISIBLE);
        mLmsrSuspensionBar.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showScores(List<LeagueMatchScoreModel> scores) {
        mLmsrSl.setRefreshing(false);
        mLmsrList.setVisibility(View.VISIBLE);
        mLmsrSuspensionBar.setVisibility(View.VISIBLE);
        mLmsrState.setVisibility(View.GONE);
        // The header is added before the scores, and updateGroupName(0) reads score 0, so this
        // path needs at least one score in the list.
        HeaderFooterUtils.addHeaderView(mLmsrList, createHeaderView());
        scoreAdapter.addScores(scores);
        updateGroupName(0);
    }

    @Override
    public void showScoresEmpty() {
        mLmsrSl.setRefreshing(false);
        mLmsrState.setState(StateView.StateType.STATE_EMPTY);
        mLmsrList.setVisibility(View.GONE);
        mLmsrState.setVisibility(View.VISIBLE);
        mLmsrSuspensionBar.setVisibility(View.GONE);
    }

    /**
     * Builds the one-line statistics note used as the list header: full width, 45dp tall, with
     * 12dp grey text centred in it.
     */
    private TextView createHeaderView() {
        final TextView textView = new TextView(getActivity());
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 45.0F));
        layoutParams.gravity = Gravity.LEFT;
        textView.setText(R.string.event_data_statistics_provided_by_the_organizing_committee);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getContext().getResources().getColor(R.color.color_979ba2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        return textView;
    }

    /**
     * Takes an index into scoreAdapter with the header not counted, and the index must be within
     * its range. A name of "#" hides the label, and a null name leaves it visible with no text.
     */
    private void updateGroupName(int position) {
        mLmshGroupName.setText(scoreAdapter.getScore(position).getGroupName());
        mLmshGroupName.setVisibility("#".equals(scoreAdapter.getScore(position).getGroupName()) ? View.GONE : View.VISIBLE);
    }

}
