/*
 * Shows a league match's rounds as a horizontal strip, with the matches of the selected round in a
 * vertical list below. initViews asks LeagueMatchRoundPresenter for the rounds, and showRounds
 * fills the strip, sets hasRounds and loads the first round's details. Each later round selection
 * reloads details behind the loading dialog. mLmsState covers the screen while rounds load or
 * fail; mLmsMatchState covers only the match list when a round has no matches.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.leagueMatch.adapter.LeagueMatchDetailsAdapter;
import com.belvalor.sports.club.leagueMatch.adapter.RoundAdapter;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueMatchRoundPresenter;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchRoundView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchDetailsModel;
import com.belvalor.sports.club.leagueMatch.model.RoundModel;

import java.util.List;

/** 比赛赛程(简洁模式) */
public class LeagueMatchScheduleActivity extends BaseActivity implements LeagueMatchRoundView {

  @Bind(R.id.left_button) ImageButton mLeftButton;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.lms_round_list) RecyclerView mLmsRoundList;
  @Bind(R.id.lms_round_match_list) RecyclerView mLmsRoundMatchList;
  @Bind(R.id.lms_content_layout) LinearLayout mLmsContentLayout;
  @Bind(R.id.lms_state) StateView mLmsState;
  @Bind(R.id.lms_match_state) StateView mLmsMatchState;

  private LeagueMatchRoundPresenter presenter;
  private RoundAdapter roundAdapter;
  private LeagueMatchDetailsAdapter matchAdapter;
  private LoadingDialog loadingDialog;

  private int leagueMatchId;
  /**
   * Stays false until showRounds first runs. It decides whether a failure goes to the full-screen
   * state view or only closes the loading dialog.
   */
  private boolean hasRounds;

  @Override
  public void initViews() {
    StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
    mTvTitle.setVisibility(View.VISIBLE);
    mTvTitle.setText(R.string.league_match_schedule_simple);
    loadingDialog = LoadingDialog.create(this);
    presenter = new LeagueMatchRoundPresenter(this, this);
    roundAdapter = new RoundAdapter(this);
    matchAdapter = new LeagueMatchDetailsAdapter(this);

    mLmsState
        .setErrorIcon(R.mipmap.err_icon)
        .setErrorText(getString(R.string.error_hint))
        .setNoNetIcon(R.mipmap.nonetwork_icon)
        .setNoNetText(getString(R.string.nonetwork_hint))
        .setEmptyIcon(R.mipmap.lm_round_empty)
        .setEmptyText(getString(R.string.rank_list_empty))
        .setTopMargin(DensityUtils.dp2px(this, 109.0F))
        .build();

    mLmsMatchState
        .setEmptyIcon(R.mipmap.lm_round_empty)
        .setEmptyText(getString(R.string.rank_list_empty))
        .setTopMargin(DensityUtils.dp2px(this, 109.0F))
        .build();

    // The content stays hidden while mLmsState shows loading, until showRounds reveals it.
    mLmsContentLayout.setVisibility(View.GONE);

    mLmsMatchState.setVisibility(View.GONE);

    mLmsState.setState(StateView.StateType.STATE_LOADING);
    // Tapping the state icon retries the rounds request after an error or a missing network.
    mLmsState.setIconClickListener(
        new StateView.OnIconClickListener() {
          @Override
          public void onIconClick() {
            presenter.loadRounds(leagueMatchId);
          }
        });

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mLmsRoundList.setLayoutManager(manager);
    mLmsRoundList.setAdapter(roundAdapter);

    mLmsRoundMatchList.setLayoutManager(new LinearLayoutManager(this));
    mLmsRoundMatchList.setAdapter(matchAdapter);

    presenter.loadRounds(leagueMatchId);

    // Selecting a round shows the dialog. showRoundDetails and showRoundDetailsEmpty close it on
    // success. onNoNetwork and showMessage close it on failure once hasRounds is true.
    roundAdapter.setOnRoundSelectListener(
        new RoundAdapter.OnRoundSelectListener() {
          @Override
          public void onRoundSelected(int round) {
            loadingDialog.show();
            presenter.loadDetails(leagueMatchId, round);
          }
        });

    mLeftButton.setOnClickListener(
        new ViewClickListener() {
          @Override
          public void onViewClick(View view) {
            closeActivity();
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_league_match_schedule;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    leagueMatchId = savedInstanceState.getInt("leagueMatchId", 0);
  }

  @Override
  public void onNoNetwork() {
    // With rounds already shown, the failure came from a details load, so only the dialog is
    // closed and the previous matches stay.
    if (hasRounds) {
      loadingDialog.dismiss();
    } else {
      UiUtils.showToast(getString(R.string.not_network));
      mLmsState.setState(StateView.StateType.STATE_NO_NET);
    }
  }

  @Override
  public void showMessage(Object... objects) {
    // objects[1] is cast to String for the toast, so callers must pass at least two arguments with
    // a String second.
    UiUtils.showToast((String) objects[1]);
    if (hasRounds) {
      loadingDialog.dismiss();
    } else {
      mLmsState.setState(StateView.StateType.STATE_ERROR);
    }
  }

  @Override
  public void dismissLoading() {
    SessionExpiredDialog.create(this).show();
  }

  @Override
  public void showRounds(List<RoundModel> rounds) {
    mLmsContentLayout.setVisibility(View.VISIBLE);
    mLmsState.setVisibility(View.GONE);
    roundAdapter.addRounds(rounds);
    hasRounds = true;
    // rounds must hold at least one entry, as get(0) picks the round whose details load first.
    presenter.loadDetails(leagueMatchId, rounds.get(0).getRound());
  }

  @Override
  public void showRoundDetails(List<LeagueMatchDetailsModel> details) {
    loadingDialog.dismiss();
    // A round shown empty before hid the list; show it again.
    mLmsRoundMatchList.setVisibility(View.VISIBLE);
    mLmsMatchState.setVisibility(View.GONE);
    // Clearing first replaces the previous round's matches instead of appending to them.
    matchAdapter.clearDetails();
    matchAdapter.addDetails(details);
  }

  @Override
  public void showRoundsEmpty() {
    // Content stays hidden and hasRounds stays false, so later failures still use the full-screen
    // state.
    mLmsState.setState(StateView.StateType.STATE_EMPTY);
  }

  @Override
  public void showRoundDetailsEmpty() {
    loadingDialog.dismiss();
    // showRoundDetails swaps these two views back when a later round has matches.
    mLmsMatchState.setVisibility(View.VISIBLE);
    mLmsRoundMatchList.setVisibility(View.GONE);
    mLmsMatchState.setState(StateView.StateType.STATE_EMPTY);
  }

  @Override
  protected void onDestroy() {
    // Cancels pending requests and detaches the presenter from this activity.
    super.onDestroy();
    presenter.cancelAll();
    presenter.detach();
  }
}
