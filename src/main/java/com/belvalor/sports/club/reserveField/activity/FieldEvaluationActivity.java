/*
 * Lets the user score a booked field on four star scales (order, hygiene, environment and total)
 * and add a remark, then sends the scores through FieldScorePresenter. Each RatingView reports to
 * onRating, which saves the score, shows a label for it and enables the submit button, while
 * typing in the remark updates remarkText and a character counter. When the submit button is
 * clicked the presenter runs submitScore and reads the values back through the FieldScoreView
 * getters at the end of the class, then reports through onSubmitSuccess, onNoNetwork, showMessage
 * or dismissLoading. The presenter exists only after initViews, so the click handler and onDestroy
 * depend on initViews having run first.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.common.view.RatingView;
import com.belvalor.sports.club.reserveField.presenter.FieldScorePresenter;
import com.belvalor.sports.club.reserveField.view.FieldScoreView;

import org.greenrobot.eventbus.EventBus;

public class FieldEvaluationActivity extends BaseActivity implements TextWatcher, RatingView.OnRatingListener, FieldScoreView {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.fe_rating_order)
    RatingView mFeRatingOrder;
    @Bind(R.id.fe_rating_order_text)
    TextView mFeRatingOrderText;
    @Bind(R.id.fe_rating_hygienic)
    RatingView mFeRatingHygienic;
    @Bind(R.id.fe_rating_hygienic_text)
    TextView mFeRatingHygienicText;
    @Bind(R.id.fe_rating_environment)
    RatingView mFeRatingEnvironment;
    @Bind(R.id.fe_environment_text)
    TextView mFeEnvironmentText;
    @Bind(R.id.fe_remark)
    EditText mFeRemark;
    @Bind(R.id.fe_remark_text_count)
    TextView mFeRemarkTextCount;
    @Bind(R.id.fe_submit)
    Button mFeSubmit;
    @Bind(R.id.fe_rating_total)
    RatingView mFeRatingTotal;
    @Bind(R.id.fe_rating_total_text)
    TextView mFeRatingTotalText;

    /**
     * Each score stays 0 until its RatingView reports, and since one rating is enough to enable
     * submit, unrated scales are sent as 0.
     */
    private int orderRating;
    private int hygienicRating;
    private int environmentRating;
    /**
     * Remains null until the first text change, so getComment returns null if the user never types
     * a remark.
     */
    private String remarkText;
    private String fieldOrderId;
    private int totalRating;
    /**
     * Created in initViews and released in onDestroy through cancelAll and detach.
     */
    private FieldScorePresenter presenter;

    /**
     * The title view is also registered with this listener, but because no case matches its id,
     * tapping the title does nothing.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.fe_submit:
                    presenter.submitScore();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_field_evaluation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order id is read under the key "fieldOrderId" and is later returned to the presenter
        // by getOrderId.
        fieldOrderId = savedInstanceState.getString("fieldOrderId");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTitle.setText(R.string.evaluate);
        // Submit starts disabled and becomes enabled only after the first rating arrives in
        // onRating; nothing disables it again.
        mFeSubmit.setEnabled(false);
        presenter = new FieldScorePresenter(this,this);
        mLeftButton.setOnClickListener(clickListener);
        mTitle.setOnClickListener(clickListener);
        mFeSubmit.setOnClickListener(clickListener);
        // All four rating views share this listener, so onRating tells them apart by view id.
        mFeRatingOrder.setOnRatingListener(this);
        mFeRatingEnvironment.setOnRatingListener(this);
        mFeRatingHygienic.setOnRatingListener(this);
        mFeRatingTotal.setOnRatingListener(this);
        mFeRemark.addTextChangedListener(this);
    }

    @Override
    public void onRating(View v, int rating) {
        // Every branch stores the score, enables and restyles submit, and shows the label; the
        // order of those calls differs between branches but does not change the result.
        switch (v.getId()) {
            case R.id.fe_rating_order:
                orderRating = rating;
                mFeSubmit.setEnabled(true);
                mFeSubmit.setBackgroundResource(R.drawable.selector_app_main_button);
                mFeRatingOrderText.setVisibility(View.VISIBLE);
                setOrderRatingText(rating);
                break;
            case R.id.fe_rating_hygienic:
                hygienicRating = rating;
                mFeSubmit.setBackgroundResource(R.drawable.selector_app_main_button);
                mFeSubmit.setEnabled(true);
                mFeRatingHygienicText.setVisibility(View.VISIBLE);
                setHygienicRatingText(rating);
                break;
            case R.id.fe_rating_environment:
                environmentRating = rating;
                mFeSubmit.setBackgroundResource(R.drawable.selector_app_main_button);
                mFeSubmit.setEnabled(true);
                mFeEnvironmentText.setVisibility(View.VISIBLE);
                setEnvironmentRatingText(rating);
                break;
            case R.id.fe_rating_total:
                totalRating = rating;
                mFeSubmit.setEnabled(true);
                mFeRatingTotalText.setVisibility(View.VISIBLE);
                mFeSubmit.setBackgroundResource(R.drawable.selector_app_main_button);
                setTotalRatingText(rating);
                break;
        }
    }

    /**
     * Maps scores 1 to 5 onto five labels; for example, a score of 3 shows soso. Any other value
     * matches no case and leaves the previous text in place.
     */
    private void setHygienicRatingText(int rating) {
        switch (rating) {
            case 1:
                mFeRatingHygienicText.setText(R.string.very_poor);
                break;
            case 2:
                mFeRatingHygienicText.setText(R.string.poor);
                break;
            case 3:
                mFeRatingHygienicText.setText(R.string.soso);
                break;
            case 4:
                mFeRatingHygienicText.setText(R.string.good);
                break;
            case 5:
                mFeRatingHygienicText.setText(R.string.very_good);
                break;
        }
    }

    private void setEnvironmentRatingText(int rating) {
        switch (rating) {
            case 1:
                mFeEnvironmentText.setText(R.string.very_poor);
                break;
            case 2:
                mFeEnvironmentText.setText(R.string.poor);
                break;
            case 3:
                mFeEnvironmentText.setText(R.string.soso);
                break;
            case 4:
                mFeEnvironmentText.setText(R.string.good);
                break;
            case 5:
                mFeEnvironmentText.setText(R.string.very_good);
                break;
        }
    }


    private void setOrderRatingText(int rating) {
        switch (rating) {
            case 1:
                mFeRatingOrderText.setText(R.string.very_poor);
                break;
            case 2:
                mFeRatingOrderText.setText(R.string.poor);
                break;
            case 3:
                mFeRatingOrderText.setText(R.string.soso);
                break;
            case 4:
                mFeRatingOrderText.setText(R.string.good);
                break;
            case 5:
                mFeRatingOrderText.setText(R.string.very_good);
                break;
        }
    }

    /**
     * Unlike the other scales, the total label is not picked from fixed labels: the number is
     * formatted into the click_star string, so a score of 4 appears as 4 inside that text.
     */
    private void setTotalRatingText(int rating) {
        mFeRatingTotalText.setText(String.format(getString(R.string.click_star), rating));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole current text, so remarkText always mirrors the field; a 12-character
        // remark puts 12 into the counter's format string.
        remarkText = s.toString();
        mFeRemarkTextCount.setText(String.format(getString(R.string.evaluate_remark_text_count), remarkText.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Pending presenter work is cancelled before the presenter is detached, so no callback reaches
     * this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAll();
        presenter.detach();
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));

    }

    @Override
    public void showMessage(Object... args) {
        // Only the second argument is shown, so callers must pass at least two arguments with a
        // String in position 1, or this throws.
        UiUtils.showToast((String) args[1]);
    }

    @Override
    public void onSubmitSuccess() {
        UiUtils.showToast(getString(R.string.evaluate_field_success));
        // Posts an event tagged "FERefresh" with no payload so that subscribers can reload before
        // this screen closes.
        EventBus.getDefault().post(new EventMessage("FERefresh",null));
        closeActivity();
    }

    @Override
    public void dismissLoading() {
        // Shows a SessionExpiredDialog created for this activity each time the presenter calls
        // this method.
        SessionExpiredDialog.create(this).show();
    }

    @Override
    public String getOrderId() {
        return fieldOrderId;
    }

    @Override
    public int getFieldId() {
        // Returns 0 on every call, because no field id is stored here; only the order id travels
        // to the presenter.
        return 0;
    }

    @Override
    public int getFieldScore() {
        // The overall field score sent to the presenter is the total star rating.
        return totalRating;
    }

    @Override
    public String getComment() {
        return remarkText;
    }

    @Override
    public int getOrderScore() {
        return orderRating;
    }

    @Override
    public int getHygienicScore() {
        return hygienicRating;
    }

    @Override
    public int getEnvironmentScore() {
        return environmentRating;
    }
}
