/*
 * Shows venues and fields as two swipeable pages under a sliding tab strip, with a back button
 * that closes the screen and a search icon that opens SearchActivity. initViews wires both buttons
 * and then builds the pager, so the bound views must already exist when it runs.
 */
package com.belvalor.sports.club.reserveField.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.home.adapter.MainPagerAdapter;
import com.belvalor.sports.club.reserveField.fragment.VenueListFragment;
import com.belvalor.sports.club.reserveField.fragment.VenuesListFragment;
import com.belvalor.sports.club.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class FieldListActivity extends BaseActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.field_tab)
    SlidingTabLayout fieldTab;
    @Bind(R.id.field_search)
    ImageView fieldSearch;
    @Bind(R.id.field_vp)
    ViewPager fieldVp;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.left_button:
                    closeActivity();
                    break;
                case R.id.field_search:
                    // The bundle passes searchType 1 to SearchActivity, which selects what kind of
                    // search that screen performs.
                    Bundle bundle = new Bundle();
                    bundle.putInt("searchType", 1);
                    navigateTo(SearchActivity.class,bundle);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_field_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        leftButton.setOnClickListener(clickListener);
        fieldSearch.setOnClickListener(clickListener);
        setupViewPager();
    }

    private void setupViewPager() {
        // The page order must match the title order below: page 0 is VenuesListFragment under the
        // venues title, and page 1 is VenueListFragment under the field title.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new VenuesListFragment());
        fragments.add(new VenueListFragment());
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPagerAdapter.setFragments(fragments);
        fieldVp.setAdapter(mainPagerAdapter);
        // The tab strip takes its titles from this array, so adding a fragment above also needs a
        // matching title here.
        fieldTab.setViewPager(fieldVp, new String[]{getString(R.string.venues), getString(R.string.field)});
    }

}
