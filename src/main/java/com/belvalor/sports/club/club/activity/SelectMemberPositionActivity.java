/*
 * Lets the user pick positions from a vertical list of label groups and returns their keys joined
 * by commas. initData reads the previously chosen keys. initViews loads the application's shared
 * groups, asks the adapter to select labels for those keys, and seeds both selectedByIndex (group
 * position to label) and selectedPositions (the ordered list of chosen labels). Each selection
 * event replaces that group's entry in both structures, so the list holds at most one label per
 * group, and Save turns the list into the clubMemberPosition extra.
 */
package com.belvalor.sports.club.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.club.adapter.LabelGroupAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.LabelModel;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberPositionActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.mp_recycler)
    RecyclerView mMpRecycler;
    @Bind(R.id.mp_select_hint)
    TextView mMpSelectHint;

    private LabelGroupAdapter positionAdapter;
    private String positionText;
    /**
     * Chosen labels in the order they were added; this order, not key order, is the order of the
     * returned keys.
     */
    private List<LabelModel> selectedPositions;
    private boolean needsEnable = true;
    /**
     * Maps a group's adapter position to the label last reported for it, so a new choice in that
     * group can evict the old one from selectedPositions.
     */
    private SparseArray<LabelModel> selectedByIndex;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        positionAdapter = new LabelGroupAdapter();
        selectedPositions = new ArrayList<>();
        selectedByIndex = new SparseArray<>();

        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.good_at_position);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);
        // The hint is formatted with the number of label groups.
        mMpSelectHint.setText(getString(R.string.select_member_position_hint, MyApplication.getInstance().labelArrItems.size()));

        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);

        mMpRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMpRecycler.setAdapter(positionAdapter);
        positionAdapter.loadGroups(MyApplication.getInstance().labelArrItems, this);
        if (!TextUtils.isEmpty(positionText)) {
            // Replaces the empty map with the adapter's result; its values are copied into
            // selectedPositions in the SparseArray's ascending position order.
            selectedByIndex = positionAdapter.selectLabelsByKeys(positionText);
            for (int i = 0; i < selectedByIndex.size(); i++)
                selectedPositions.add(selectedByIndex.valueAt(i));
        }

        positionAdapter.setListener(new LabelGroupAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(LabelModel labelModel, int position) {
                if (needsEnable) {
                    mRightTextButton.setEnabled(true);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    needsEnable = false;
                }
                // Drops the group's previous label first; for a group with no entry, get returns
                // null and remove(null) finds nothing. The new label is then stored and added only
                // if it is selected. Example: group 2 holds A, so picking B removes A, maps 2 to B
                // and adds B; deselecting B removes it while the map keeps B.
                selectedPositions.remove(selectedByIndex.get(position));
                selectedByIndex.put(position, labelModel);
                if (selectedByIndex.get(position).isSelected())
                    selectedPositions.add(selectedByIndex.get(position));
                else selectedPositions.remove(selectedByIndex.get(position));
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
                    Intent intent = null;
                    // An empty selection returns RESULT_OK with a null Intent, so no
                    // clubMemberPosition extra is sent.
                    if (selectedPositions.size() > 0) {
                        intent = new Intent();
                        // Keys are joined with commas in list order, so keys 4 then 2 give "4,2";
                        // a single key is sent alone, as in "4".
                        if (selectedPositions.size() == 1)
                            intent.putExtra("clubMemberPosition", String.valueOf(selectedPositions.get(0).getKey()));
                        else {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < selectedPositions.size(); i++) {
                                if (i == selectedPositions.size() - 1)
                                    buffer = buffer.append(selectedPositions.get(i).getKey());
                                else buffer = buffer.append(selectedPositions.get(i).getKey() + ",");
                            }
                            intent.putExtra("clubMemberPosition", String.valueOf(buffer.toString()));
                        }
                    }
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_member_positions;
    }

    @Override
    public void initData(Bundle extras) {
        // If the extra is absent, positionText is null and initViews skips preselection.
        positionText = extras.getString("clubMemberPosition");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through closeActivity and sets no result on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
