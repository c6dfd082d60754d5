/*
 * Lets the user pick one of two genders and returns the choice to the calling screen as an
 * activity result. initData reads the starting value into gender. initViews draws the two tick
 * marks from gender and wires one shared click listener. As rows are tapped, the listener keeps
 * gender and the tick images in step. Save puts gender under "setGender" with RESULT_OK, while the
 * back button and back key close the screen without setting a result here.
 */
package com.belvalor.sports.club.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

/**
 * @description 设置用户性别
 */

public class SettingUserGenderActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.tag_man)
    ImageView mTagMan;
    @Bind(R.id.su_select_man)
    RelativeLayout mSuSelectMan;
    @Bind(R.id.tag_woman)
    ImageView mTagWoman;
    @Bind(R.id.su_select_woman)
    RelativeLayout mSuSelectWoman;

    /**
     * The listener sets 1 for the first row and 2 for the second, and initViews turns any other
     * value into 2.
     */
    private int gender;

    /**
     * One listener serves all four clickable views and branches on the id of the clicked view. Any
     * id it does not list does nothing.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;

                case R.id.right_text_button:
                    Intent data = new Intent();
                    // Returns whatever gender holds, so saving without tapping a row sends back
                    // the row shown ticked.
                    data.putExtra("setGender", gender);
                    setResult(RESULT_OK,data);
                    closeActivity();
                    break;

                // Showing one tick and hiding the other keeps exactly one row marked. INVISIBLE
                // keeps the hidden image's space, so the rows do not shift.
                case R.id.su_select_man:
                    mTagMan.setVisibility(View.VISIBLE);
                    mTagWoman.setVisibility(View.INVISIBLE);
                    gender = 1;
                    break;

                case R.id.su_select_woman:
                    mTagMan.setVisibility(View.INVISIBLE);
                    mTagWoman.setVisibility(View.VISIBLE);
                    gender = 2;
                    break;
            }
        }
    };

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.gender);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mRightTextButton.setTextColor(getResources().getColor(R.color.app_main_color));
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        mSuSelectMan.setOnClickListener(clickListener);
        mSuSelectWoman.setOnClickListener(clickListener);
        // initViews reads gender, so a stored value only shows if initData has already run.
        // Anything other than 1 falls to the second row. For example, 0 ticks the second row and
        // becomes 2, so tapping Save without touching a row returns 2.
        if (gender == 1) {
            mTagMan.setVisibility(View.VISIBLE);
            mTagWoman.setVisibility(View.INVISIBLE);
        } else {
            mTagMan.setVisibility(View.INVISIBLE);
            mTagWoman.setVisibility(View.VISIBLE);
            gender = 2;
        }
    }


    /**
     * 获取布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user_gender;
    }

    /**
     * 初始化业务数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // getInt without a default returns 0 when the key is absent, and initViews later maps 0 to
        // 2.
        gender = savedInstanceState.getInt("setGender");
    }


    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and reports false. Every other key goes to the
        // superclass, and its answer is returned.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
