/*
 * A date-picking screen that hands the chosen day back to the screen that started it. The activity
 * gives its layout through getLayoutId, and initViews sets the title, wires the back button and
 * listens to the vertical calendar. Picking a day puts its time into a result intent under
 * "selectedDate" with RESULT_OK and then closes the screen. The title-bar button and the hardware
 * back key close it without setting any result here.
 */
package com.belvalor.sports.club.calender.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.calender.MNCalendarVertical;
import com.belvalor.sports.club.calender.listener.OnCalendarItemClickListener;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

import java.util.Date;

public class ShowCalendarActivity extends BaseActivity {

    /**
     * Assigned by the view binder from these layout ids, and set back to null by its unbind.
     */
    @Bind(R.id.mnCalendarVertical)
    MNCalendarVertical mMnCalendarVertical;
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.calendar_selector);
        mLeftButton.setOnClickListener(mBackClickListener);
        mMnCalendarVertical.setOnCalendarItemClickListener(new OnCalendarItemClickListener() {
            @Override
            public void onItemDeselected(Date date) {

            }

            @Override
            public void onItemSelected(Date date) {
                Intent intent = new Intent();
                // Date.getTime() gives milliseconds since the epoch, so the receiver reads a long
                // under this key and rebuilds the Date from it.
                intent.putExtra("selectedDate", date.getTime());
                setResult(Activity.RESULT_OK, intent);
                closeActivity();
            }
        });

    }

    private ViewClickListener mBackClickListener = new ViewClickListener() {


        @Override
        public void onViewClick(View v) {
            switch (R.id.left_button) {
                case R.id.left_button:
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_calendar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closeActivity, the same path as the title-bar button, while
        // every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
