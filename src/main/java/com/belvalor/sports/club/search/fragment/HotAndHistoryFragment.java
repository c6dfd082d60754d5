/*
 * Shows the search screen's hot tags in a three-column grid and the search history in a vertical
 * list, each under a header that is hidden while its list is empty. initViews creates both
 * adapters and attaches them to the lists. The caller then supplies data through showHotTags and
 * showHistory and wires item clicks through the two listener setters, which forward to the
 * adapters, so all four need initViews to have run first. The clear button overwrites the stored
 * history under the "searchHistory" preference key, hides the history section and empties its
 * adapter.
 */
package com.belvalor.sports.club.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;
import com.belvalor.sports.club.common.view.NoScrollGridLayoutManager;
import com.belvalor.sports.club.search.adapter.HistoryAdapter;
import com.belvalor.sports.club.search.adapter.HotTagAdapter;
import com.belvalor.sports.club.search.model.HotTagModel;

import java.util.List;

/**
 * 搜索热词模块
 *
 */
public class HotAndHistoryFragment extends BaseFragment {

    @Bind(R.id.hot_tag_list)
    RecyclerView hotTagList;
    @Bind(R.id.history_clear)
    TextView historyClear;
    @Bind(R.id.history_list)
    RecyclerView historyList;
    @Bind(R.id.history_top)
    RelativeLayout historyTop;
    @Bind(R.id.hot_tag_top)
    TextView hotTagTop;

    private HotTagAdapter hotTagAdapter;
    private HistoryAdapter historyAdapter;

    /**
     * The fragment takes no parameters, so its argument bundle is empty.
     */
    public static HotAndHistoryFragment newInstance() {

        Bundle args = new Bundle();

        HotAndHistoryFragment fragment = new HotAndHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_and_history;
    }

    @Override
    protected void initViews() {

        hotTagAdapter = new HotTagAdapter(context);
        historyAdapter = new HistoryAdapter(context);

        // Span count 3 puts three tags on each row.
        hotTagList.setLayoutManager(new NoScrollGridLayoutManager(context, 3));
        hotTagList.setAdapter(hotTagAdapter);

        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.setAdapter(historyAdapter);

        historyClear.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Clears both the persisted history and what is on screen, so the next showHistory
                // call with stored data will show the section again.
                SharedPrefsUtils.saveString(context, "searchHistory", "");
                historyTop.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                historyAdapter.clear();
            }
        });
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHidden() {

    }

    public void showHotTags(List<HotTagModel> hotTags) {

        // A null or empty list hides the hot-tag list and its header instead of showing an empty
        // grid.
        if (hotTags != null && hotTags.size() > 0) {

            hotTagList.setVisibility(View.VISIBLE);
            hotTagTop.setVisibility(View.VISIBLE);

            // Clearing first makes a repeated call replace the tags instead of appending to them.
            hotTagAdapter.clear();
            hotTagAdapter.addTags(hotTags);

        } else if (hotTagList != null && hotTagTop != null){

            hotTagList.setVisibility(View.GONE);
            hotTagTop.setVisibility(View.GONE);

        }
    }

    public void showHistory(List<String> historys) {

        // A null or empty list hides the history header and list, matching the state the clear
        // button leaves.
        if (historys != null && historys.size() > 0) {

            historyTop.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);

            historyAdapter.clear();
            historyAdapter.addHistories(historys);

        } else {

            historyTop.setVisibility(View.GONE);
            historyList.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the adapter created in initViews, so it must be called after that.
     */
    public void setHotTagClickListener(HotTagAdapter.OnHotTagClickListener clickListener){

        hotTagAdapter.setOnHotTagClickListener(clickListener);
    }

    public void setHistoryClickListener(HistoryAdapter.OnHistoryItemClickListener clickListener){

        historyAdapter.setOnHistoryItemClickListener(clickListener);
    }
}
