/*
 * Shows the two clubs of a match and lets the user type a score for each, then submits it through
 * MatchScorePresenter. initData pulls the serialized match details from the launch bundle.
 * initViews fills in the logos, names and any saved score, and wires up the inputs. The commit
 * button calls presenter.submitScore with the match id, and the presenter answers through the
 * MatchScoreView callbacks below. On success an "updateMatchDetails" event goes out on EventBus
 * before the screen closes, and onDestroy detaches the presenter and cancels its work.
 */
package com.belvalor.sports.club.match.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.GlideImageLoader;
import com.belvalor.sports.club.common.utils.InputFilters;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.LoadingDialog;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.match.view.MatchScoreView;
import com.belvalor.sports.club.match.presenter.MatchScorePresenter;
import com.belvalor.sports.club.match.model.MatchDetailsModel;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:赛事录入比分
 */
public class MatchInputScoreActivity extends BaseActivity implements MatchScoreView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.is_from_club_logo)
    ImageView mIsFromClubLogo;
    @Bind(R.id.is_from_club_name)
    TextView mIsFromClubName;
    @Bind(R.id.is_to_club_logo)
    ImageView mIsToClubLogo;
    @Bind(R.id.is_to_club_name)
    TextView mIsToClubName;
    @Bind(R.id.is_input_from_club_score)
    EditText mIsInputFromClubScore;
    @Bind(R.id.is_input_to_club_score)
    EditText mIsInputToClubScore;
    @Bind(R.id.is_status)
    TextView mIsStatus;

    //赛事详情实体类
    private MatchDetailsModel matchDetails;

    /**
     * Created in initViews and released in onDestroy through detach and cancelAll.
     */
    private MatchScorePresenter presenter;

    private LoadingDialog loadingDialog;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);

        mTvTitle.setText(R.string.input_score);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setText(R.string.commit);
        mRightTextButton.setVisibility(View.VISIBLE);

        presenter = new MatchScorePresenter(this, this);
        loadingDialog = LoadingDialog.create(this);

        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        // The commit button starts grey and disabled; only the text watchers below turn it on.
        mRightTextButton.setEnabled(false);

        // The length filter caps each score at two characters, so a third digit cannot be typed;
        // the digit filter comes from InputFilters.
        mIsInputFromClubScore.setFilters(new InputFilter[]{InputFilters.DIGIT_FILTER, new InputFilter.LengthFilter(2)});
        mIsInputToClubScore.setFilters(new InputFilter[]{InputFilters.DIGIT_FILTER, new InputFilter.LengthFilter(2)});
        // matchDetails is set by initData, so that has to run first. When it is null, the clubs,
        // logos and scores keep their layout defaults.
        if (matchDetails != null) {
            GlideImageLoader.getInstance().loadImageWithContext(this, matchDetails.getFromClub().getClubLogo(), mIsFromClubLogo, R.mipmap.defalut_club_list_image);
            GlideImageLoader.getInstance().loadImageWithContext(this, matchDetails.getToClub().getClubLogo(), mIsToClubLogo, R.mipmap.defalut_club_list_image);
            mIsFromClubName.setText(matchDetails.getFromClub().getName());
            mIsToClubName.setText(matchDetails.getToClub().getName());
            ((GradientDrawable) mIsStatus.getBackground()).setColor(getResources().getColor(R.color.activities_status_2));
            // A saved score is shown only when both sides have one, and the number becomes text by
            // concatenation with "". For example, scores 3 and 1 prefill "3" and "1". These
            // setText calls run before the watchers are added, so a prefilled score leaves the
            // commit button disabled until a field is edited.
            if (matchDetails.getMatchInfo().getFromScore() != null && matchDetails.getMatchInfo().getToScore() != null) {
                mIsInputFromClubScore.setText(matchDetails.getMatchInfo().getFromScore() + "");
                mIsInputToClubScore.setText(matchDetails.getMatchInfo().getToScore() + "");
            }
        }

        mIsInputFromClubScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state follows only this field. Typing "2" here enables it even if the
                // away field is empty, and clearing this field disables it even if the other one
                // holds a score.
                if (s.length() > 0) {
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    mRightTextButton.setEnabled(true);
                } else {
                    mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
                    mRightTextButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIsInputToClubScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the away field; whichever field changed last decides the button
                // state.
                if (s.length() > 0) {
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    mRightTextButton.setEnabled(true);
                } else {
                    mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
                    mRightTextButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Both buttons share one listener, which tells them apart by view id.
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);

    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // Passes only the match id; the typed scores are exposed through getHomeScore
                    // and getAwayScore of the view interface.
                    presenter.submitScore(matchDetails.getMatchInfo().getId());
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_score;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the "matchDetails" extra as a Serializable and casts it, so the caller must store
        // a MatchDetailsModel under exactly this key.
        matchDetails = (MatchDetailsModel) bundle.getSerializable("matchDetails");
    }


    @Override
    public void onNoNetwork() {
        loadingDialog.dismiss();
        UiUtils.showToast(getString(R.string.not_network));
    }


    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // Expects at least two arguments with a String in the second slot; args[0] is not read
        // here.
        UiUtils.showToast((String) args[1]);
    }

    @Override
    public void dismissLoading() {
        // Besides hiding the loading dialog, this shows SessionExpiredDialog.
        loadingDialog.dismiss();
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public void onScoreSaved() {
        UiUtils.showToast(getString(R.string.score_input_success));
        // Listeners get the name "updateMatchDetails" with a null payload; it is posted before
        // closeActivity runs.
        EventBus.getDefault().post(new EventMessage("updateMatchDetails", null));
        closeActivity();
    }

    @Override
    public String getHomeScore() {
        // Returns the trimmed text of the home field; an empty field gives "".
        return mIsInputFromClubScore.getText().toString().trim();
    }

    @Override
    public String getAwayScore() {
        return mIsInputToClubScore.getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs closeActivity instead of the superclass handling and returns false; other keys
        // fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter, then cancels its pending work.
        presenter.detach();
        presenter.cancelAll();
    }
}
