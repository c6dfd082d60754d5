/*
 * Shows the end screen of face verification. The title and two buttons are wired in initViews, and
 * both the confirm button and the back button end the screen with result code 1. FaceShowActivity,
 * which opens this screen with request code 1, treats that result as success and closes itself
 * too.
 */
package com.belvalor.sports.club.verify.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

public class FaceCompleteActivity extends BaseActivity {

    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.face_complete_confirm)
    TextView mFaceCompleteConfirm;

    /**
     * One listener serves both buttons and dispatches on the clicked view's id; ids not listed are
     * ignored.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.face_complete_confirm:
                    finishWithResult();

                    break;
                case R.id.left_button:
                    finishWithResult();

                    break;
            }
        }
    };

    private void finishWithResult() {
        setResult(1);
        closeActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_complete;
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setText(R.string.verify_face);
        mLeftButton.setOnClickListener(clickListener);
        mFaceCompleteConfirm.setOnClickListener(clickListener);
    }

    /**
     * Reads nothing from the bundle; this screen needs no input.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
