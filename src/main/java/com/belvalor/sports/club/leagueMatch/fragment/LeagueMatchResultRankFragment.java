/*
 * Shows the cup match results for one league match in a pull-to-refresh list, with a StateView for
 * the loading, empty, error and no-network states. The first load depends on the app-wide
 * labelLevels collection in MyApplication. If the collection already has entries, onFirstVisible
 * asks for the results straight away. Otherwise it loads labels through ClubLabelPresenter, and
 * onLabelLoaded then asks for the results. Both presenters take this fragment as their view, and
 * onDestroyView cancels and detaches both of them.
 */
package com.belvalor.sports.club.leagueMatch.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.contract.ClubLabelView;
import com.belvalor.sports.club.club.presenter.ClubLabelPresenter;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.leagueMatch.adapter.CupMatchResultAdapter;
import com.belvalor.sports.club.leagueMatch.model.CupMatchResultModel;
import com.belvalor.sports.club.leagueMatch.presenter.CupMatchResultPresenter;
import com.belvalor.sports.club.leagueMatch.view.CupMatchResultView;

import java.util.List;

public class LeagueMatchResultRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ClubLabelView, CupMatchResultView {
    @Bind(R.id.lmrr_list)
    RecyclerView lmrrList;
    @Bind(R.id.lmrr_sl)
    SwipeRefreshLayout lmrrSl;
    @Bind(R.id.lmrr_state)
    StateView lmrrState;

    private CupMatchResultPresenter resultPresenter;
    private ClubLabelPresenter clubPresenter;
    private CupMatchResultAdapter resultAdapter;

    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also returns 0 for a missing key.
     */
    private int leagueMatchId;

    public static LeagueMatchResultRankFragment newInstance(int leagueMatchId) {
        LeagueMatchResultRankFragment fragment=new LeagueMatchResultRankFragment();
        Bundle args=new Bundle();
        args.putInt("leagueMatchId", leagueMatchId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_match_result_rank;
    }

    @Override
    protected void initViews() {
        final Bundle arguments=getArguments();
        if (arguments != null) {
            leagueMatchId=arguments.getInt("leagueMatchId");
        }
        lmrrSl.setColorSchemeColors(getResources().getColor(R.color.app_main_color));
        lmrrSl.setOnRefreshListener(this);
        resultPresenter=new CupMatchResultPresenter(getActivity(), this);
        clubPresenter=new ClubLabelPresenter(getActivity(), this);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        resultAdapter=new CupMatchResultAdapter((BaseActivity) getActivity());
        lmrrList.setLayoutManager(new LinearLayoutManager(getActivity()));
        lmrrList.setAdapter(resultAdapter);
        lmrrState.setEmptyIcon(R.mipmap.lm_rank_empty)
                 .setEmptyText(getString(R.string.rank_list_empty))
                 .setTopMargin(DensityUtils.dp2px(getActivity(), 109.0F))
                 .setErrorIcon(R.mipmap.err_icon)
                 .setErrorText(getString(R.string.error_hint))
                 .setNoNetIcon(R.mipmap.nonetwork_icon)
                 .setNoNetText(getString(R.string.nonetwork_hint))
                 .build();
        lmrrList.setVisibility(View.GONE);
        // Only the list is hidden here, so the state view shows the loading state until the first
        // callback arrives.
        lmrrState.setState(StateView.StateType.STATE_LOADING);
    }

    @Override
    protected void onFirstVisible() {
        // labelLevels must not be null here. With 0 entries the path runs loadLabels, then
        // onLabelLoaded, then loadCupMatchResults. With 1 or more entries it goes straight to
        // loadCupMatchResults.
        if (MyApplication.getInstance().labelLevels.size() > 0) {
            resultPresenter.loadCupMatchResults(leagueMatchId);
        } else {
            clubPresenter.loadLabels();
        }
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
        resultPresenter.cancelAll();
        resultPresenter.detach();
        clubPresenter.cancelAll();
        clubPresenter.detach();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads only the results, even if the label load never finished, because
        // labels are fetched only from onFirstVisible. The old rows are cleared first so that
        // showCupMatchResults adds to an empty adapter.
        resultAdapter.clearResults();
        resultPresenter.loadCupMatchResults(leagueMatchId);
    }

    @Override
    public void onNoNetwork() {
        lmrrSl.setRefreshing(false);
        lmrrState.setState(StateView.StateType.STATE_NO_NET);
        lmrrList.setVisibility(View.GONE);
        lmrrState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(Object... params) {
        lmrrSl.setRefreshing(false);
        lmrrState.setState(StateView.StateType.STATE_ERROR);
        lmrrList.setVisibility(View.GONE);
        lmrrState.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(getActivity()).show();
    }

    /**
     * Ends the else branch of onFirstVisible: the results request that was held back until labels
     * arrived is sent from here.
     */
    @Override
    public void onLabelLoaded() {
        resultPresenter.loadCupMatchResults(leagueMatchId);//加载杯赛列表
    }

    /**
     * This screen does nothing when the user's labels arrive.
     */
    @Override
    public void onUserLabelLoaded() {

    }

    @Override
    public void showCupMatchResults(List<CupMatchResultModel> results) {
        // A successful reply hides the state view, which clears any empty or error state that an
        // earlier reply left visible.
        lmrrSl.setRefreshing(false);
        lmrrList.setVisibility(View.VISIBLE);
        lmrrState.setVisibility(View.GONE);
        resultAdapter.addResults(results);
    }

    @Override
    public void showCupMatchResultsEmpty() {
        lmrrSl.setRefreshing(false);
        lmrrState.setState(StateView.StateType.STATE_EMPTY);
        lmrrList.setVisibility(View.GONE);
        lmrrState.setVisibility(View.VISIBLE);
    }
}
