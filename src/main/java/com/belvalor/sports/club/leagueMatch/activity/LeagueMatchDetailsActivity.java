/*
 * Shows one league match: it reads an id from the launch bundle, asks LeagueMatchInfoPresenter to
 * load it, and fills the header image and text fields when the presenter calls
 * showLeagueMatchInfo. Until that callback the scroll content stays hidden while the StateView
 * shows loading, or the no-network or error state set by onNoNetwork and showMessage. Tapping the
 * StateView icon retries the same load. Three rows open the join-team, rank and schedule screens
 * and pass them the id from the loaded model. The @Bind fields are assigned by
 * LeagueMatchDetailsActivity$$ViewBinder.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DensityUtils;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.leagueMatch.view.LeagueMatchInfoView;
import com.belvalor.sports.club.leagueMatch.model.LeagueMatchInfoModel;
import com.belvalor.sports.club.leagueMatch.presenter.LeagueMatchInfoPresenter;

public class LeagueMatchDetailsActivity extends BaseActivity implements LeagueMatchInfoView {
    @Bind(R.id.left_button)
    ImageButton mLleftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lmd_head_img)
    ImageView mLmdHeadImg;
    @Bind(R.id.lmd_show_join_team)
    LinearLayout mLmdShowJoinTeam;
    @Bind(R.id.lmd_show_rank)
    LinearLayout mLlmdShowRank;
    @Bind(R.id.lmd_show_match_schedule)
    LinearLayout mLmdShowMatchSchedule;
    @Bind(R.id.lmd_name)
    TextView mLmdName;
    @Bind(R.id.lmd_match_schedule)
    TextView mLmdMatchSchedule;
    @Bind(R.id.lmd_location)
    TextView mLmdLocation;
    @Bind(R.id.lmd_club_num)
    TextView mLmdClubNum;
    @Bind(R.id.lmd_player_format)
    TextView mLmdPlayerFormat;
    @Bind(R.id.lmd_host_name)
    TextView mLmdHostName;
    @Bind(R.id.lmd_remark)
    TextView mLmdRemark;
    @Bind(R.id.lmd_match_remark_layout)
    LinearLayout mLmdMatchRemarkLayout;
    @Bind(R.id.lmd_content_layout)
    ScrollView mLmdContentLayout;
    @Bind(R.id.lmd_stateView)
    StateView mLmdStateView;
    private LeagueMatchInfoPresenter presenter;
    /**
     * Taken from the launch bundle and used for every load request, including retries from the
     * StateView icon.
     */
    private int leagueMatchId;
    /**
     * Read from the loaded model. It stays 0 until showLeagueMatchInfo runs, and it is the value
     * the three navigation rows send.
     */
    private int matchId;
    /**
     * One listener serves all four clickable views by switching on the view id, and ids not listed
     * do nothing. A fresh Bundle is built on every click, even for the back button, which does not
     * use it.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.lmd_show_join_team:
                    // The target screen gets the model's id under the key "leagueMatchId", not the
                    // id this screen was opened with.
                    bundle.putInt("leagueMatchId", matchId);
                    navigateTo(LeagueMatchJoinTeamActivity.class, bundle);
                    break;
                case R.id.lmd_show_rank:
                    bundle.putInt("leagueMatchId", matchId);
                    navigateTo(LeagueMatchRankActivity.class, bundle);
                    break;
                case R.id.lmd_show_match_schedule:
                    bundle.putInt("leagueMatchId", matchId);
                    navigateTo(LeagueMatchScheduleActivity.class, bundle);
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setVisibility(View.VISIBLE);
        // The presenter must exist before the icon listener and the initial load below, because
        // both call it.
        presenter = new LeagueMatchInfoPresenter(this, this);
        mLleftButton.setOnClickListener(clickListener);
        mLmdShowJoinTeam.setOnClickListener(clickListener);
        mLmdShowMatchSchedule.setOnClickListener(clickListener);
        mLlmdShowRank.setOnClickListener(clickListener);
        // The chain sets the icons and texts for the error and no-network states. It places the
        // view 109 dp from the top, converted to pixels for this screen's density, and build
        // applies the settings.
        mLmdStateView.setErrorIcon(R.mipmap.err_icon)
                .setErrorText(getString(R.string.error_hint))
                .setNoNetIcon(R.mipmap.nonetwork_icon)
                .setNoNetText(getString(R.string.nonetwork_hint))
                .setTopMargin(DensityUtils.dp2px(this, 109.0F))
                .build();
        mLmdStateView.setIconClickListener(new StateView.OnIconClickListener() {
            @Override
            public void onIconClick() {
                presenter.loadLeagueMatchInfo(leagueMatchId);
            }
        });
        // Shows the loading state and hides the content, so nothing is visible before the first
        // presenter callback.
        mLmdStateView.setState(StateView.StateType.STATE_LOADING);
        mLmdContentLayout.setVisibility(View.GONE);
        presenter.loadLeagueMatchInfo(leagueMatchId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_league_match_details;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing extra gives 0, which is then passed to the presenter unchanged.
        leagueMatchId = bundle.getInt("leagueMatchId", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the presenter gets cancelAll and then detach, in that order.
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
        mLmdStateView.setState(StateView.StateType.STATE_NO_NET);
    }


    @Override
    public void showMessage(Object... msgs) {
        // the second argument carries the error text
        UiUtils.showToast((String) msgs[1]);
        mLmdStateView.setState(StateView.StateType.STATE_ERROR);
    }


    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void showLeagueMatchInfo(LeagueMatchInfoModel model) {
        // Stored first, so the navigation rows send this id from now on.
        matchId = model.getId();
        mTvTitle.setText(model.getLeagueMatchName());
        // Showing the content and removing the state view together replaces the loading or error
        // display with the details.
        mLmdContentLayout.setVisibility(View.VISIBLE);
        mLmdStateView.setVisibility(View.GONE);
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this, model.getLeagueMatchHeadpic(), mLmdHeadImg, R.mipmap.defalut_field_detail_image);
        mLmdName.setText(model.getLeagueMatchName());
        // Both ends are formatted as year/month/day and joined by a dash, giving text shaped like
        // yyyy/MM/dd-yyyy/MM/dd.
        mLmdMatchSchedule.setText(DateUtils.formatDate(model.getStartTime(), "yyyy/MM/dd") + "-" + DateUtils.formatDate(model.getEndTime(), "yyyy/MM/dd"));
        mLmdLocation.setText(model.getCityName());
        // Appending an empty string turns the count into text, so 12 becomes "12". An int passed
        // alone to setText would pick the resource-id overload.
        mLmdClubNum.setText(model.getClubNums() + "");
        mLmdPlayerFormat.setText(model.getMatchPlayerTypeStr());
        mLmdHostName.setText(model.getHostName());
        // TextUtils.isEmpty treats null as empty, so a null or empty remark hides the whole
        // remarks row. Nothing here makes that row visible again.
        if (!TextUtils.isEmpty(model.getRemarks())) {
            mLmdRemark.setText(model.getRemarks());
        } else {
            mLmdMatchRemarkLayout.setVisibility(View.GONE);
        }
    }
}
