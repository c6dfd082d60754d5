/*
 * Lets the user pick member roles from the label groups held by the application instance and
 * returns them to the caller as comma-separated keys. initData stores the keys chosen earlier.
 * initViews loads every group into the adapter, preselects those keys and seeds the selection list
 * from them, and the adapter's listener keeps that list in step as labels are toggled. Save stays
 * disabled until the first toggle; it sets RESULT_OK with the keys, while back and the left button
 * close without setting a result.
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

// 选择俱乐部成员角色页面
public class SelectClubRolesActivity extends BaseActivity {

    // 初始化选中的角色
    private String initialRoles;
    // 第一次标识
    private boolean firstSelection = true;
    // 角色适配器
    private LabelGroupAdapter roleAdapter;
    // 选中的角色集合
    private List<LabelModel> selectedRoles;
    // 按位置记录的角色
    private SparseArray<LabelModel> selectedRoleMap;

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.mr_recycler)
    RecyclerView mMrRecycler;
    @Bind(R.id.mr_select_hint)
    TextView mMrSelectHint;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        // initialRoles is read further down, so initData must already have stored it by the time
        // this runs.
        roleAdapter = new LabelGroupAdapter();
        selectedRoles = new ArrayList<>();
        selectedRoleMap = new SparseArray<>();
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.club_member_roles);
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);
        // The hint is formatted with the number of label groups, not the number of labels.
        mMrSelectHint.setText(getString(R.string.select_roles_hint, MyApplication.getInstance().labelArrGroups.size()));
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        mMrRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMrRecycler.setAdapter(roleAdapter);
        roleAdapter.loadGroups(MyApplication.getInstance().labelArrGroups, this);
        if (!TextUtils.isEmpty(initialRoles)) {
            // Replaces the empty map with the adapter's own position-keyed map, and copies its
            // values into selectedRoles in ascending position order.
            selectedRoleMap = roleAdapter.selectLabelsByKeys(initialRoles);
            for (int i = 0; i < selectedRoleMap.size(); i++) {
                selectedRoles.add(selectedRoleMap.valueAt(i));
            }
        }
        roleAdapter.setListener(new LabelGroupAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(LabelModel model, int position) {
                // Only the first toggle enables Save and recolours it, so preselected roles cannot
                // be saved until something is changed.
                if (firstSelection) {
                    mRightTextButton.setEnabled(true);
                    mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
                    firstSelection = false;
                }
                // Whatever model was stored for this position is removed before the new one is
                // stored, so each position contributes at most one entry; removing an absent or
                // null entry just returns false.
                selectedRoles.remove(selectedRoleMap.get(position));
                selectedRoleMap.put(position, model);
                // A deselected label stays out of the list, so its key is not part of the saved
                // result.
                if (selectedRoleMap.get(position).isSelected()) {
                    selectedRoles.add(selectedRoleMap.get(position));
                } else {
                    selectedRoles.remove(selectedRoleMap.get(position));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_member_roles;
    }

    @Override
    public void initData(Bundle bundle) {
        initialRoles = bundle.getString("clubMemberRoles");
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
                    // When nothing is selected the intent stays null, so the caller gets RESULT_OK
                    // with no data and must allow for that.
                    if (selectedRoles.size() > 0) {
                        intent = new Intent();
                        // One role is sent as its bare key; with keys 2 and 5 the loop below
                        // builds "2,5" instead.
                        if (selectedRoles.size() == 1) {
                            intent.putExtra("clubMemberRoles", String.valueOf(selectedRoles.get(0).getKey()));
                        } else {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < selectedRoles.size(); i++) {
                                if (i == selectedRoles.size() - 1) {
                                    sb.append(selectedRoles.get(i).getKey());
                                } else {
                                    sb.append(selectedRoles.get(i).getKey() + ",");
                                }
                            }
                            intent.putExtra("clubMemberRoles", String.valueOf(sb.toString()));
                        }
                    }
                    setResult(RESULT_OK, intent);
                    closeActivity();
                    break;
            }
        }
    };
}
