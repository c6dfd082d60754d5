package com.belvalor.sports.club.search.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.KeyboardUtils;
import com.belvalor.sports.club.common.utils.UiUtils;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.common.view.SessionExpiredDialog;
import com.belvalor.sports.club.map.callback.LocationCallback;
import com.belvalor.sports.club.map.location.LocationHelper;
import com.belvalor.sports.club.search.adapter.HistoryAdapter;
import com.belvalor.sports.club.search.adapter.HotTagAdapter;
import com.belvalor.sports.club.search.fragment.HotAndHistoryFragment;
import com.belvalor.sports.club.search.fragment.SearchResultFragment;
import com.belvalor.sports.club.search.model.HotTagModel;
import com.belvalor.sports.club.search.presenter.HotTagPresenter;
import com.belvalor.sports.club.search.view.HotTagView;

import java.util.List;

/**
 * Search by keyword for fields (searchType 1), referees (2), coaches (3) or clubs (4). The pickers
 * of a match or training open it to choose a club (searchClubFlag) or a field and time
 * (reserveFieldTag, with the current schulesInfoIds / schulesInfoDate / fieldId). Its pages, hot
 * tags with history and the results, go into search_container. Every search (the 搜索 button,
 * the keyboard's search key, a hot tag or a history row) puts a new result page there. A preset
 * searchName or a picker (searchCanSelectType) searches at once; fields are searched from the
 * device's position when it may be read.
 */
public class SearchActivity extends BaseActivity implements HotTagView {

    private EditText searchInput;

    private int searchType;
    private boolean searchCanSelectType;
    private String searchName;
    private boolean searchClubFlag;
    private String schulesInfoIds;
    private long schulesInfoDate;
    private int fieldId = -1;
    private boolean reserveFieldTag;

    private HotTagPresenter presenter;
    private HotAndHistoryFragment hotAndHistoryFragment;
    private boolean started;
    private double latitude;
    private double longitude;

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
        findViewById(R.id.search_button).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                search(searchInput.getText().toString().trim());
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        presenter = new HotTagPresenter(this, this);
        hotAndHistoryFragment = HotAndHistoryFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.search_container, hotAndHistoryFragment).commit();
    }

    /**
     * The hot and history page has its views only now (a fragment added in onCreate builds them
     * when the activity starts).
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            return;
        }
        started = true;
        hotAndHistoryFragment.setHotTagClickListener(new HotTagAdapter.OnHotTagClickListener() {
            @Override
            public void onHotTagClick(HotTagModel tag) {
                search(tag.getName());
            }
        });
        hotAndHistoryFragment.setHistoryClickListener(new HistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onHistoryItemClick(String keyword) {
                search(keyword);
            }
        });
        // The presenter hands the history over only with a non-empty list of hot tags.
        hotAndHistoryFragment.showHistory(presenter.getSearchHistory());
        hotAndHistoryFragment.showHotTags(null);
        // The hot tags of a search type are kept under that type as their position.
        presenter.loadHotTags(searchType);

        final boolean searchAtOnce = !TextUtils.isEmpty(searchName) || searchCanSelectType;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance(this).startLocation(new LocationCallback() {
                @Override
                public void onLocated(double lat, double lng) {
                    latitude = lat;
                    longitude = lng;
                    if (searchAtOnce) {
                        search(searchInput.getText().toString().trim());
                    }
                }
            });
        } else if (searchAtOnce) {
            search(searchInput.getText().toString().trim());
        }
    }

    /**
     * Shows the word in the box, keeps it in the history (an empty box searches without a name)
     * and replaces the page below with a new result page for it.
     */
    private void search(String keyword) {
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        if (!TextUtils.isEmpty(keyword)) {
            presenter.saveSearchHistory(keyword);
        }
        KeyboardUtils.hideKeyboard(searchInput);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, SearchResultFragment.newInstance(searchType, keyword,
                        schulesInfoDate, fieldId, schulesInfoIds, latitude, longitude, searchClubFlag,
                        reserveFieldTag, true))
                .commit();
    }

    /**
     * Tags that come back after a search has replaced the hot page are not shown.
     */
    @Override
    public void showHotTags(List<HotTagModel> hotTagModels, List<String> searchHistory) {
        if (hotAndHistoryFragment.isAdded()) {
            hotAndHistoryFragment.showHotTags(hotTagModels);
            hotAndHistoryFragment.showHistory(searchHistory);
        }
    }

    @Override
    public void showMessage(Object... args) {
        UiUtils.showToast((String) args[1]);
    }

    @Override
    public void onNoNetwork() {
        UiUtils.showToast(getString(R.string.not_network));
    }

    @Override
    public void dismissLoading() {
        SessionExpiredDialog.create(this).show();
    }

    @Override
    protected void onDestroy() {
        presenter.cancelAll();
        super.onDestroy();
    }
}
