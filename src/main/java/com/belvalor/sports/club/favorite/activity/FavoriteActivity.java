/*
 * Shows two favorites pages, each a FavoriteFragment, in a ViewPager driven by a sliding tab
 * strip. initViews creates both fragments, gives the first user type 2 and the second user type 1,
 * and attaches them through a TabPagerAdapter with titles in the same order. The on-screen back
 * button and the hardware back key both leave through closeActivity. Selecting a page writes the
 * same user type to that page's fragment again.
 */
package com.belvalor.sports.club.favorite.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.adapter.TabPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.utils.statusBarUtil.StatusBarHelper;
import com.belvalor.sports.club.favorite.fragment.FavoriteFragment;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends BaseActivity {
    @Bind(R.id.order_list_back)
    ImageButton orderListBack;
    @Bind(R.id.order_list_vp)
    ViewPager orderListVp;
    @Bind(R.id.order_list_tab)
    SlidingTabLayout orderListTab;

    /**
     * First page, shown with user type 2.
     */
    private FavoriteFragment coachFragment;
    /**
     * Second page, shown with user type 1.
     */
    private FavoriteFragment refereeFragment;

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.order_list_back:
                    closeActivity();
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        // Paints the status bar white before the page is shown.
        StatusBarHelper.setColor(this, getResources().getColor(R.color.white), 30);
        orderListBack.setOnClickListener(clickListener);
        coachFragment = new FavoriteFragment();
        refereeFragment = new FavoriteFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(coachFragment);
        fragments.add(refereeFragment);
        // The type has to be set before the fragment builds its views, because its initViews reads
        // it to choose labels and the first list to load.
        coachFragment.setUserType(2);
        refereeFragment.setUserType(1);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Titles pair with fragments by index, so the first title labels the type 2 page and the
        // second the type 1 page.
        pagerAdapter.setData(fragments, new String[]{getString(R.string.coach_favorite), getString(R.string.referee_favorite)});
        // With a limit of 2, neither page is torn down when the other is shown, so each keeps its
        // loaded list and paging state.
        orderListVp.setOffscreenPageLimit(2);
        orderListVp.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is attached
        // first.
        orderListTab.setViewPager(orderListVp);

        orderListVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch writes the value the fragment already received in initViews, so
                // selection changes no type.
                if (position == 0) {
                    coachFragment.setUserType(2);
                } else if (position == 1) {
                    refereeFragment.setUserType(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the back button, tab strip and pager that the binder looks up.
        return R.layout.activity_my_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to closeActivity instead of the default handling, while every other
        // key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
