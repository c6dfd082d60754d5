/*
 * Lets the user edit a match name and hands it back over EventBus. initData reads any current name
 * from the bundle. initViews prefills the field and keeps the save button disabled until the text
 * changes. Save posts a "matchName" event with the trimmed text, then closes the screen. A touch
 * outside the field hides the keyboard.
 */
package com.belvalor.sports.club.match.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class SetMatchNameActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton mLeftButton;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.right_text_button)
    TextView mRightTextButton;
    @Bind(R.id.mn_input_match_name)
    ClearEditText mMnInputMatchName;

    private String matchName;

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        mRightTextButton.setText(R.string.save);
        mTvTitle.setText(R.string.match_name);
        mTvTitle.setVisibility(View.VISIBLE);
        mRightTextButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(clickListener);
        mRightTextButton.setOnClickListener(clickListener);
        // getString with a default yields "" when the key is absent, so this branch normally runs.
        // Moving the selection to the length puts the cursor after the last character; with "" it
        // sits at position 0.
        if (matchName != null) {
            mMnInputMatchName.setText(matchName);
            mMnInputMatchName.setSelection(matchName.length());
        }
        // The button is disabled after the prefill and before the watcher is added, so an
        // unchanged name cannot be saved; only an edit enables it.
        mRightTextButton.setTextColor(getResources().getColor(R.color.text_color_middle));
        mRightTextButton.setEnabled(false);
        mMnInputMatchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw length counts spaces, so "  " enables Save yet posts an empty name after the
                // trim.
                mRightTextButton.setEnabled(s.length() > 0);
                mRightTextButton.setTextColor(getResources().getColor(s.length() > 0?R.color.app_main_color:R.color.text_color_middle));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.right_text_button:
                    // The payload is the trimmed text under the "matchName" key, posted before the
                    // screen closes.
                    EventBus.getDefault().post(new EventMessage("matchName", mMnInputMatchName.getText().toString().trim()));
                    closeActivity();
                    break;
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_name;
    }

    @Override
    public void initData(Bundle bundle) {
        matchName = bundle.getString("matchName", "");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked. The event always goes on to the superclass
        // afterwards, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(view, ev)) {
                KeyboardUtils.hideKeyboardFromWindow(view.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through closeActivity and returns false without posting a name.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
