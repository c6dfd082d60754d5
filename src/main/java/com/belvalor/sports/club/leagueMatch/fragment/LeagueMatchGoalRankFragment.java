/*
 * Shows the goal ranking for one league match as a pull-to-refresh list, with a StateView for the
 * loading, empty, error and no-network states. newInstance puts the match id into the arguments.
 * initViews reads it back and builds the adapter, the presenter and the state view, and
 * onFirstVisible sends the first loadGoals request. The presenter replies through the
 * LeagueMatchGoalsView callbacks below. Each callback stops the refresh spinner and chooses
 * whether the list or the state view is visible. onDestroyView cancels the presenter's pending
 * work and detaches it.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.leagueMatch.adapter.LeagueMatchGoalsAdapter;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchGoalsModel;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueMatchGoalsPresenter;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchGoalsView;

import java.util.List;

public class LeagueMatchGoalRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LeagueMatchGoalsView {
    @Bind(R.id.lmgr_list)
    RecyclerView mLmgrList;
    @Bind(R.id.lmgr_sl)
    SwipeRefreshLayout mLmgrSl;
    @Bind(R.id.lmgr_state)
    StateView mLmgrState;
    @Bind(R.id.lmgr_top)
    RelativeLayout mLmgrTop;

    private LeagueMatchGoalsPresenter goalRankPresenter;
    private LeagueMatchGoalsAdapter goalRankAdapter;

    /**
     * Stays 0 when the fragment has no arguments, because initViews then skips the read.
     */
    private int leagueMatchId;

    public static LeagueMatchGoalRankFragment newInstance(int leagueMatchId) {
        LeagueMatchGoalRankFragment fragment=new LeagueMatchGoalRankFragment();
        Bundle args=new Bundle();
        args.putInt("leagueMatchId", leagueMatchId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_match_goal_rank;
    }

    @Override
    protected void initViews() {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without newInstance
        // asks for match 0.
        final Bundle arguments=getArguments();
        if (arguments != null) {
            leagueMatchId=arguments.getInt("leagueMatchId");
        }
        mLmgrSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        mLmgrSl.setOnRefreshListener(this);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        goalRankAdapter=new LeagueMatchGoalsAdapter((BaseActivity) getActivity());
        goalRankPresenter=new LeagueMatchGoalsPresenter(getActivity(), this);
        mLmgrList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLmgrList.setAdapter(goalRankAdapter);
        mLmgrState.setEmptyIcon(R.mipmap.lm_rank_empty)
                  .setEmptyText(getString(R.string.rank_list_empty))
                  .setErrorIcon(R.mipmap.err_icon)
                  .setErrorText(getString(R.string.error_hint))
                  .setNoNetIcon(R.mipmap.nonetwork_icon)
                  .setNoNetText(getString(R.string.nonetwork_hint))
                  .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                  .build();
        // The screen starts in the loading state with the list and the top row hidden, and the
        // first presenter callback replaces that state.
        mLmgrList.setVisibility(View.GONE);
        mLmgrState.setState(StateView.StateType.STATE_LOADING);
        mLmgrTop.setVisibility(View.GONE);
    }

    @Override
    protected void onFirstVisible() {
        goalRankPresenter.loadGoals(leagueMatchId);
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
        goalRankPresenter.cancelAll();
        goalRankPresenter.detach();
    }

    @Override
    public void onRefresh() {
        // The top row is hidden and the old rows are cleared before the reload, so a refresh does
        // not show the previous load's goals next to the new ones.
        mLmgrTop.setVisibility(View.GONE);
        goalRankAdapter.clear();
        goalRankPresenter.loadGoals(leagueMatchId);
    }

    @Override
    public void onNoNetwork() {
        mLmgrSl.setRefreshing(false);
        mLmgrState.setState(StateView.StateType.STATE_NO_NET);
        mLmgrList.setVisibility(View.GONE);
        mLmgrState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(Object... params) {
        mLmgrSl.setRefreshing(false);
        mLmgrState.setState(StateView.StateType.STATE_ERROR);
        mLmgrList.setVisibility(View.GONE);
        mLmgrState.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        // Opens a session-expired dialog on the host activity and leaves the list and the state
        // view as they are.
        SessionExpiredDialog.create(getActivity()).show();
    }

    @Override
    public void showGoals(List<LeagueMatchGoalsModel> goals) {
        // The top row is made visible only here, so after an error, an empty result or a
        // no-network reply it stays hidden from the preceding initViews or onRefresh.
        mLmgrTop.setVisibility(View.VISIBLE);
        mLmgrSl.setRefreshing(false);
        mLmgrList.setVisibility(View.VISIBLE);
        mLmgrState.setVisibility(View.GONE);
        goalRankAdapter.addGoals(goals);
    }

    @Override
    public void showGoalsEmpty() {
        mLmgrSl.setRefreshing(false);
        mLmgrState.setState(StateView.StateType.STATE_EMPTY);
        mLmgrList.setVisibility(View.GONE);
        mLmgrState.setVisibility(View.VISIBLE);
    }

}
