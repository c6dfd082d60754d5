package com.belvalor.sports.club.search.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;

/**
 * Search by keyword for fields (searchType 1), referees (2), coaches (3) or clubs (4). The pickers
 * of a match or training open it to choose a club (searchClubFlag) or a field and time
 * (reserveFieldTag, with the current schulesInfoIds / schulesInfoDate / fieldId). Its pages, hot
 * tags with history and the results, go into search_container.
 */
public class SearchActivity extends BaseActivity {

    private EditText searchInput;

    private int searchType;
    private boolean searchCanSelectType;
    private String searchName;
    private boolean searchClubFlag;
    private String schulesInfoIds;
    private long schulesInfoDate;
    private int fieldId = -1;
    private boolean reserveFieldTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle bundle) {
        searchType = bundle.getInt("searchType");
        searchCanSelectType = bundle.getBoolean("searchCanSelectType");
        searchName = bundle.getString("searchName");
        searchClubFlag = bundle.getBoolean("searchClubFlag");
        schulesInfoIds = bundle.getString("schulesInfoIds");
        schulesInfoDate = bundle.getLong("schulesInfoDate");
        fieldId = bundle.getInt("fieldId", -1);
        reserveFieldTag = bundle.getBoolean("reserveFieldTag");
    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        searchInput = (EditText) findViewById(R.id.search_input);
        if (searchName != null) {
            searchInput.setText(searchName);
        }
        findViewById(R.id.search_back).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                closeActivity();
            }
        });
    }
}
