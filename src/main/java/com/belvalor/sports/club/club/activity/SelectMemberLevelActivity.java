/*
 * Lets the user pick a single member level from a three-column grid of the application's shared
 * category labels and returns that label's key. initData reads the current level text and a
 * creator flag from the launch extras. initViews passes the flag to the adapter and marks the
 * label matching the text. The click listener remembers the last clicked label, and Save returns
 * its key under clubMemberLevel.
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

public class SelectMemberLevelActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.ml_recycler)
    RecyclerView mMlRecycler;

    private LabelAdapter labelAdapter;
    private String levelText;
    private boolean isCreator;
    /**
     * Last label clicked; it stays null until the user clicks, even when a level was preselected
     * from levelText.
     */
    private LabelModel selectedLevel;
    private boolean needsEnable = true;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        labelAdapter = new LabelAdapter();

        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.club_member_level);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);

        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);

        mMlRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mMlRecycler.setAdapter(labelAdapter);
        labelAdapter.loadLabels(MyApplication.getInstance().labelCategories, this, isCreator, true, false, true);
        // This only marks the label inside the adapter; the returned labels are not kept, so
        // selectedLevel stays null until a click.
        if (!TextUtils.isEmpty(levelText))
            labelAdapter.selectLabelsByValue(levelText);

        labelAdapter.setListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(LabelModel labelModel) {
                // needsEnable is cleared after the first click, so Save is enabled and recoloured
                // only once.
                if (needsEnable) {
                    mRightTextButton.setEnabled(true);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    needsEnable = false;
                }
                // Each click overwrites the previous choice, so only the latest label is returned.
                selectedLevel = labelModel;
            }
        });
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // With no clicked label, the result is RESULT_OK with a null Intent, so the
                    // caller receives no clubMemberLevel extra.
                    Intent intent = null;
                    if (selectedLevel != null) {
                        intent = new Intent();
                        intent.putExtra("clubMemberLevel", selectedLevel.getKey());
                    }
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_member_level;
    }

    @Override
    public void initData(Bundle extras) {
        levelText = extras.getString("clubMemberLevelText");
        // getBoolean yields false when the extra is absent, and that value is passed to loadLabels
        // in initViews.
        isCreator = extras.getBoolean("clubCreator");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
