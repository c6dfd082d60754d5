/*
 * Lets the user pick one or more match formats from a three-column grid of labels and returns them
 * to the caller as one string. initData reads the previous value from the launch extras. initViews
 * fills the grid from the application's shared sport labels, preselects labels matching that
 * value, and installs a click listener that keeps selectedLabels in step with each label's
 * selected state. Saving sorts that list by key, joins the values with slashes in buildFormatText,
 * and hands the text back under the extra clubMatchFormat; Back and the left button only call
 * closeActivity.
 */
package com.belvalor.sports.club.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.adapter.LabelAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectMatchFormatActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.mf_recycler)
    RecyclerView mMfRecycler;

    /**
     * Labels currently chosen; the click listener adds and removes entries, and buildFormatText
     * sorts this list in place when saving.
     */
    private List<LabelModel> selectedLabels;
    private LabelAdapter labelAdapter;
    /**
     * Collects the joined format text in buildFormatText.
     */
    private StringBuffer resultBuffer;
    private String matchFormat;
    /**
     * Checked on each label click before Save is enabled and recoloured.
     */
    private boolean needsEnable = true;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        labelAdapter = new LabelAdapter();
        selectedLabels = new ArrayList<>();

        mRightTextButton.setText((R.string.save));
        mTvTitle.setText(R.string.good_at_format);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        // Save starts disabled and grey, and only a label click enables it.
        mRightTextButton.setEnabled(false);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);

        mMfRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mMfRecycler.setAdapter(labelAdapter);
        labelAdapter.loadLabels(MyApplication.getInstance().labelSports, this, false, false, false, true);
        // matchFormat is set by initData, so that must run first; a null or empty value skips
        // preselection. The labels the adapter marks for the value seed selectedLabels, so earlier
        // choices stay in the saved text even if they are not clicked again.
        if (!TextUtils.isEmpty(matchFormat))
            selectedLabels.addAll(labelAdapter.selectLabelsByValue(matchFormat));

        resultBuffer = new StringBuffer();
        labelAdapter.setListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(LabelModel labelModel) {
                if (needsEnable) {
                    mRightTextButton.setEnabled(true);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                }
                // The label's isSelected state decides whether it joins or leaves the list;
                // removing a label that is not in the list changes nothing.
                if (labelModel.isSelected())
                    selectedLabels.add(labelModel);
                else
                    selectedLabels.remove(labelModel);
            }
        });
    }

    /**
     * Joins the selected values in ascending key order, separated by '/', with no trailing slash.
     * Example: labels with key 3 and value X and key 1 and value Y sort to Y then X, giving "Y/X".
     * A single label is appended without sorting, and an empty list adds nothing in the loop.
     */
    private String buildFormatText() {
        if (selectedLabels.size() == 1) {
            resultBuffer = resultBuffer.append(selectedLabels.get(0).getValue());
            return resultBuffer.toString();
        }
        KeyComparator comparator = new KeyComparator();
        Collections.sort(selectedLabels, comparator);
        for (int i = 0; i < selectedLabels.size(); i++) {
            if (i == selectedLabels.size() - 1)
                resultBuffer = resultBuffer.append(selectedLabels.get(i).getValue());
            else resultBuffer = resultBuffer.append(selectedLabels.get(i).getValue() + "/");
        }
        return resultBuffer.toString();
    }

    /**
     * Orders LabelModel objects by their numeric key through subtraction; both arguments are cast,
     * so the sorted list must hold only LabelModel instances.
     */
    public class KeyComparator implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            LabelModel model1 = (LabelModel) lhs;
            LabelModel model2 = (LabelModel) rhs;
            //升序
            return (model1.getKey() - model2.getKey());
        }
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                // Returns the joined text under clubMatchFormat with RESULT_OK and then closes.
                case R.id.right_text_button:
                    Intent intent = new Intent();
                    intent.putExtra("clubMatchFormat", buildFormatText());
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_format;
    }

    @Override
    public void initData(Bundle extras) {
        // If the extra is absent, matchFormat stays null, and initViews treats that as nothing to
        // preselect.
        matchFormat = extras.getString("clubMatchFormat");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity instead of the default handling; this path sets no
        // result itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
