/*
 * Shows two club lists, the clubs the user created and the clubs the user joined, in a pager
 * switched by two tab labels. initViews registers for EventBus events, gives both tabs one click
 * listener, fills the pager and selects the first tab. Every later switch, from a click or from an
 * event, goes through selectTab, so the tab highlight and the pager page stay in step.
 */
package com.belvalor.sports.club.club.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseFragment;
import com.belvalor.sports.club.club.adapter.ClubPagerAdapter;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClubFragment extends BaseFragment{

    @Bind(R.id.my_club_create_tab)
    TextView mMyClubCreateTab;
    @Bind(R.id.my_club_join_tab)
    TextView mMyClubJoinTab;
    @Bind(R.id.my_club_vp)
    NoScrollViewPager mMyClubVp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_club;
    }


    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        mMyClubCreateTab.setOnClickListener(tabClickListener);
        mMyClubJoinTab.setOnClickListener(tabClickListener);
        initViewPager();
        selectTab(0);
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

    // Highlights the chosen tab and shows its page without animation
    private void selectTab(int tab) {
        // Index 0 is the create tab and page 0, and index 1 is the join tab and page 1. For
        // selectTab(1), the create tab gets the plain color, the join tab gets the white button
        // drawable and the pager moves to page 1.
        mMyClubCreateTab.setBackgroundResource(tab == 0 ? R.drawable.white_button_normal_bg : R.color.color_f0f3f8);
        mMyClubJoinTab.setBackgroundResource(tab == 1 ? R.drawable.white_button_normal_bg : R.color.color_f0f3f8);

        mMyClubVp.setCurrentItem(tab, false);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OwnClubFragment());
        fragments.add(new JoinedClubFragment());
        ClubPagerAdapter adapter = new ClubPagerAdapter(getChildFragmentManager());
        // Titles are in the same order as the fragments, so title i names page i.
        String[] titles = {"我创建的", "我加入的"};
        adapter.setData(fragments, titles);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate a list and lose what it has loaded.
        mMyClubVp.setOffscreenPageLimit(2);
        mMyClubVp.setAdapter(adapter);
    }

    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.my_club_create_tab:
                    selectTab(0);
                    break;

                case R.id.my_club_join_tab:
                    selectTab(1);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(EventMessage event) {
        // OwnClubFragment reloads its list on the same tag, so this event both refreshes the
        // created-club page and brings it into view.
        if (event.tag.equals("updateOwnClubList")) {
            selectTab(0);
        }
    }
}
