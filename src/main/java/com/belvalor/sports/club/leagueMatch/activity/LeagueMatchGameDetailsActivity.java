/*
 * Shows one league match: both clubs' names and logos, either the score or a colored status badge,
 * the match's name, type, player type, field and time, and a results list below. The match arrives
 * either as a serialized model in the start bundle or, given only an id, through
 * MatchDetailPresenter, which answers in onMatchDetailsLoaded. Both routes end in
 * showMatchDetails, which then asks MatchResultPresenter for results that come back through
 * showMatchResults. initViews reads what initData stored, so initData must run first.
 */
package com.belvalor.sports.club.leagueMatch.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.DateUtils;
import com.belvalor.sports.club.common.view.StateView;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.match.adapter.MatchResultAdapter;
import com.belvalor.sports.club.match.view.MatchDetailsView;
import com.belvalor.sports.club.match.view.MatchResultView;
import com.belvalor.sports.club.match.presenter.MatchDetailPresenter;
import com.belvalor.sports.club.match.presenter.MatchResultPresenter;
import com.belvalor.sports.club.match.model.MatchDetailsModel;
import com.belvalor.sports.club.match.model.MatchResultModel;
import com.belvalor.sports.club.order.model.FieldInfoOrderModel;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;

import java.util.List;

/**
 * 联赛-联赛赛况-比赛详情
 */

public class LeagueMatchGameDetailsActivity extends BaseActivity implements MatchDetailsView, MatchResultView {

    /**
     * Set either from the bundle or by onMatchDetailsLoaded. showMatchDetails and the click handlers
     * read it without a null check, so it must be set before they run.
     */
    private MatchDetailsModel matchDetails;
    private MatchDetailPresenter detailsPresenter;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.lmdg_state)
    StateView mLmgdState;
    @Bind(R.id.lmgd_from_club_logo)
    ImageView mLmgdFromClubLogo;
    @Bind(R.id.lmgd_from_club_name)
    TextView mLmgdFromClubName;
    @Bind(R.id.lmgd_to_club_logo)
    ImageView mLmgdToClubLogo;
    @Bind(R.id.lmgd_to_club_name)
    TextView mLmgdToClubName;
    @Bind(R.id.lmgd_status)
    TextView mLmgdStatus;
    @Bind(R.id.lmgd_from_club_score)
    TextView mLmgdFromClubScore;
    @Bind(R.id.lmgd_to_club_score)
    TextView mLmgdToClubScore;
    @Bind(R.id.lmgd_match_score_layout)
    LinearLayout mLmgdMatchScoreLayout;
    @Bind(R.id.lmgd_name)
    TextView mLmgdName;
    @Bind(R.id.lmgd_type)
    TextView mLmgdType;
    @Bind(R.id.lmdg_player_type)
    TextView mLmdgPlayerType;
    @Bind(R.id.lmdg_field_name)
    TextView mLmdgFieldName;
    @Bind(R.id.lmgd_show_field_details)
    RelativeLayout mLmgdShowFieldDetails;
    @Bind(R.id.lmdg_time)
    TextView mLmdgTime;
    @Bind(R.id.lmdg_match_dynamic_list)
    RecyclerView mLmdgMatchDynamicList;
    @Bind(R.id.lmdg_match_dynamic)
    LinearLayout mLmdgMatchDynamic;
    @Bind(R.id.lmdg_content_layout)
    ScrollView mLmgdContentLayout;
    /**
     * Read with Bundle.getInt, which yields 0 when the key is missing, so 0 or below is treated as
     * no id.
     */
    private int matchId;
    /**
     * Both are created in initViews, and showMatchDetails calls dynamicPresenter at its end, so it
     * must not run before initViews has built them.
     */
    private MatchResultPresenter dynamicPresenter;
    private MatchResultAdapter dynamicAdapter;

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(com.belvalor.sports.club.R.string.not_network));
    }

    @Override
    public void showMessage(Object... msg) {
        // Only the second argument is used and it is cast to String, so callers must pass at least
        // two values with a String second, or this throws.
        UiUtils.showToast((String) msg[1]);
    }

    @Override
    public void dismissLoading() {
        // This callback opens the session expired dialog for this activity; no loading indicator
        // is dismissed here.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_league_match_game_details;
    }

    @Override
    public void initData(Bundle bundle) {
        // getSerializable returns null when the key is absent, which initViews uses to decide
        // whether to fetch by id. The bundle itself must be non-null.
        matchDetails = (MatchDetailsModel) bundle.getSerializable("leagueMatchGameDetails");
        matchId = bundle.getInt("matchId");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.league_match_game_details);
        // Presenters and adapter are built before the load decision below, because both the fetch
        // path and showMatchDetails use them.
        dynamicPresenter = new MatchResultPresenter(this, this);
        detailsPresenter = new MatchDetailPresenter(this, this);
        dynamicAdapter = new MatchResultAdapter(this);
        mLmdgMatchDynamicList.setLayoutManager(new LinearLayoutManager(this) {
            // Returning false stops the list from scrolling vertically on its own, so its rows
            // move only with whatever contains it.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mLmdgMatchDynamicList.setAdapter(dynamicAdapter);
        mLeftButton.setOnClickListener(clickListener);
        mLmgdFromClubLogo.setOnClickListener(clickListener);
        mLmgdToClubLogo.setOnClickListener(clickListener);
        mLmgdShowFieldDetails.setOnClickListener(clickListener);
        // Load details by id only when no model was passed in
        if (null == matchDetails && matchId > 0) {
            detailsPresenter.loadMatchDetail(matchId);
        } else if (matchId <= 0 && null != matchDetails) {
            // Reached only with a model and no positive id. With both a positive id and a model,
            // or with neither, no branch runs and the views keep their layout defaults.
            showMatchDetails();
        }
    }

    /**
     * Fills every detail view from matchDetails and then requests the results. getFromClub and
     * getMatchInfo are read without checks, so both must be non-null; only a null getToClub is
     * handled, leaving the second club's name and logo at their defaults.
     */
    private void showMatchDetails() {
        mLmgdFromClubName.setText(matchDetails.getFromClub().getName());
        GlideImageLoader.getInstance().loadImageWithPlaceholder(this,
                matchDetails.getFromClub().getClubLogo(), mLmgdFromClubLogo, R.mipmap.defalut_club_list_image);

        // The score row replaces the badge only when both scores are present; scores 3 and 1 show
        // as "3" and "1", while one missing score falls back to the badge.
        if (null != matchDetails.getMatchInfo().getFromScore() && null != matchDetails.getMatchInfo().getToScore()) {
            mLmgdStatus.setVisibility(View.GONE);
            mLmgdMatchScoreLayout.setVisibility(View.VISIBLE);
            mLmgdFromClubScore.setText(matchDetails.getMatchInfo().getFromScore() + "");
            mLmgdToClubScore.setText(matchDetails.getMatchInfo().getToScore() + "");
        } else {
            mLmgdStatus.setVisibility(View.VISIBLE);
            mLmgdMatchScoreLayout.setVisibility(View.GONE);

            // The cast requires the status view's background to be a GradientDrawable, whose fill
            // color the cases below change.
            GradientDrawable background = (GradientDrawable) mLmgdStatus.getBackground();
            // Statuses other than -2, -1, 99, 1 and 2 leave the badge text and colors as they
            // were. The -2, -1 and 99 group keeps the existing text color; only 1 and 2 switch it
            // to white.
            switch (matchDetails.getMatchInfo().getStatus()) {
                case -2:
                case -1:
                case 99:
                    mLmgdStatus.setText(matchDetails.getMatchInfo().getStatusName());
                    background.setColor(getResources().getColor(R.color.color_f5f7fb));
                    break;
                case 1:
                    mLmgdStatus.setText(matchDetails.getMatchInfo().getStatusName());
                    mLmgdStatus.setTextColor(getResources().getColor(R.color.white));
                    background.setColor(getResources().getColor(R.color.color_94bdff));
                    // Status 1 also retitles the screen, replacing the title set in initViews.
                    mTvTitle.setText(R.string.match_invite);
                    break;
                case 2:
                    mLmgdStatus.setText("VS");
                    mLmgdStatus.setTextColor(getResources().getColor(R.color.white));
                    background.setColor(getResources().getColor(R.color.color_13cb8c));
                    break;
            }
        }
        if (null != matchDetails.getToClub()) {
            mLmgdToClubName.setText(matchDetails.getToClub().getName());
            GlideImageLoader.getInstance().loadImageWithPlaceholder(this,
                    matchDetails.getToClub().getClubLogo(), mLmgdToClubLogo, R.mipmap.defalut_club_list_image);
        }
        mLmgdName.setText(matchDetails.getMatchInfo().getMatchName());
        mLmgdType.setText(matchDetails.getMatchInfo().getMatchTypeName());
        mLmdgPlayerType.setText(matchDetails.getMatchInfo().getMatchPlayerTypeName());
        mLmdgFieldName.setText(matchDetails.getMatchInfo().getGymFieldName());
        // The start shows month, day, hour and minute, the end only hour and minute, joined by a
        // dash, so only the start carries a date.
        mLmdgTime.setText(DateUtils.formatDate(matchDetails.getMatchInfo().getMatchStartTime(), "MM-dd HH:mm")
                + "-" + DateUtils.formatDate(matchDetails.getMatchInfo().getMatchEndTime(), "HH:mm"));
        // Results are keyed by the match info id, not matchId, so this also works for a model
        // passed in the bundle.
        dynamicPresenter.loadMatchResults(matchDetails.getMatchInfo().getId());
    }

    /**
     * One listener serves all four clickable views, dispatched by view id. The navigating branches
     * check matchDetails first, since a tap can come before the details have loaded.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            Bundle args = new Bundle();
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.lmgd_from_club_logo:
                    if (null != matchDetails) {
                        args.putInt("clubId", matchDetails.getFromClub().getId());
                        navigateTo(ClubDetailActivity.class, args);
                    }
                    break;
                case R.id.lmgd_to_club_logo:
                    if (null != matchDetails && null != matchDetails.getToClub()) {
                        args.putInt("clubId", matchDetails.getToClub().getId());
                        navigateTo(ClubDetailActivity.class, args);
                    }
                    break;
                case R.id.lmgd_show_field_details:
                    // Field details open only for a field id above 0, with isFromActivities passed
                    // as true to the field screen.
                    if (null != matchDetails && null != matchDetails.getMatchInfo() && matchDetails.getMatchInfo().getFieldId() > 0) {
                        args.putBoolean("isFromActivities", true);
                        args.putInt("fieldId", matchDetails.getMatchInfo().getFieldId());
                        navigateTo(FieldDetailActivity.class, args);
                    }
                    break;
            }
        }
    };

    /**
     * This screen only calls loadMatchDetail and loadMatchResults, and leaves these action
     * callbacks of the two view interfaces empty.
     */
    @Override
    public void onSignupCancelled() {

    }

    @Override
    public void onShowCancelMatch(String message) {

    }

    @Override
    public void openFieldOrder() {

    }

    @Override
    public void onMatchAgreed() {

    }

    @Override
    public void onMatchRefused() {

    }

    @Override
    public void onMatchCancelled() {

    }

    @Override
    public void onSignupSuccess() {

    }

    @Override
    public void onInviteAccepted() {

    }

    @Override
    public void onInviteRefused() {

    }

    @Override
    public void showMatchResults(List<MatchResultModel> matchResults) {
        // Reveals the results section and hands the list to the adapter's addItems.
        mLmdgMatchDynamic.setVisibility(View.VISIBLE);
        dynamicAdapter.addItems(matchResults);
    }

    @Override
    public void onMatchDetailsLoaded(MatchDetailsModel model) {
        // Stored before showMatchDetails runs, because that method and the click handlers read the
        // field, not a parameter.
        this.matchDetails = model;
        showMatchDetails();
    }

    @Override
    public void onFieldOrderCreated(FieldInfoOrderModel model) {

    }
}
