/*
 * Lets the user type a place keyword, shows map input tips for it in a list, and returns the
 * chosen point to the caller. Each edit of the text field starts a tip search through
 * InputTipsSearcher, passing the cityCode read from the launching bundle, and results come back in
 * onGetInputtips, where they replace the list. Picking a tip sets RESULT_OK with the point in the
 * extra mapPoint and closes the screen.
 */
package com.belvalor.sports.club.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.InputTipsSearcher;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.order.adapter.PoiTipAdapter;

import java.util.List;

public class InputKeyWordActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener {

    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.key_word_input)
    EditText keyWordInput;
    @Bind(R.id.key_word_list)
    RecyclerView keyWordList;

    private InputTipsSearcher tipSearcher;
    private PoiTipAdapter tipAdapter;

    private String cityCode;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.back_button:
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white),30);
        backButton.setOnClickListener(clickListener);
        // The activity itself is the text watcher; of its three callbacks, only afterTextChanged
        // does any work.
        keyWordInput.addTextChangedListener(this);

        tipAdapter = new PoiTipAdapter(this);
        tipSearcher = new InputTipsSearcher();
        keyWordList.setLayoutManager(new LinearLayoutManager(this));
        keyWordList.setAdapter(tipAdapter);

        // Callers read the chosen LatLonPoint from the mapPoint extra when the result is
        // RESULT_OK.
        tipAdapter.setListener(new PoiTipAdapter.OnTipSelectListener() {
            @Override
            public void onPointSelected(LatLonPoint point) {
                Intent intent = new Intent();
                intent.putExtra("mapPoint", point);
                setResult(RESULT_OK, intent);
                closeActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_key_word;
    }

    /**
     * Despite the parameter name, this is the launching bundle; a missing cityCode key leaves the
     * field null, and that null is passed to every search.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        cityCode = savedInstanceState.getString("cityCode");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text starts no search, so clearing the field leaves the last tips on screen.
        if (s.length() > 0) {
            tipSearcher.search(this, s.toString(), cityCode, this);
        }
    }

    /**
     * Any other result code leaves the current list unchanged. On success the list is cleared
     * before appending, so tips from an earlier keyword do not pile up.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000: 查询成功
        if (rCode == 1000) {
            tipAdapter.clearTips();
            tipAdapter.appendTips(tipList);
        }
    }


}
