/*
 * Lets the user pick one club type from the application's level labels, shown in a three-column
 * grid, and returns its key and text. initData stores the current type text, and initViews loads
 * the labels and asks the adapter to select any label matching that text. A click listener records
 * each clicked label as the choice. Save is enabled by the first click and returns RESULT_OK with
 * "clubType" and "clubTypeText", the extras EditClubActivity reads for REQUEST_CLUB_TYPE.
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

// 选择俱乐部属性页面
public class SelectClubTypeActivity extends BaseActivity {

    // 俱乐部属性适配器
    private LabelAdapter typeAdapter;
    // 第一次标识
    private boolean firstSelection = true;
    // 选中的俱乐部属性
    private LabelModel selectedType;
    // 初始化选中的俱乐部属性文本值
    private String initialTypeText;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.ca_recycler)
    RecyclerView mCaRecycler;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        typeAdapter = new LabelAdapter();
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.club_attribute);
        mRightTextButton.setEnabled(false);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        mCaRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mCaRecycler.setAdapter(typeAdapter);
        typeAdapter.loadLabels(MyApplication.getInstance().labelLevels, this, false, true, false, true);
        if (!TextUtils.isEmpty(initialTypeText)) {
            // Preselecting here leaves selectedType null, and Save stays disabled until the user
            // clicks a label.
            typeAdapter.selectLabelsByValue(initialTypeText);
        }
        typeAdapter.setListener(new LabelAdapter.OnLabelClickListener() {
            @Override
            public void onLabelClick(LabelModel model) {
                // The same listener call that first enables Save also assigns selectedType, so the
                // choice is recorded by the time Save can be pressed.
                if (firstSelection) {
                    mRightTextButton.setEnabled(true);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    firstSelection = false;
                }
                // Only the last clicked label is kept; its selected state is not checked here, so
                // the last click always wins.
                selectedType = model;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_attribute;
    }

    @Override
    public void initData(Bundle bundle) {
        initialTypeText = bundle.getString("clubTypeText");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    Intent intent = null;
                    // With no click recorded the intent stays null, so RESULT_OK comes back with
                    // no data.
                    if (selectedType != null) {
                        intent = new Intent();
                        intent.putExtra("clubTypeText", selectedType.getValue());
                        // EditClubActivity reads this with getIntExtra and falls back to 0 when it
                        // is missing.
                        intent.putExtra("clubType", selectedType.getKey());
                    }
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };
}
