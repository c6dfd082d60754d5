package com.belvalor.sports.club.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belvalor.sports.club.R;
import com.belvalor.sports.club.base.BaseActivity;
import com.belvalor.sports.club.common.listener.ViewClickListener;
import com.belvalor.sports.club.common.view.NoScrollViewPager;
import com.belvalor.sports.club.home.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 主界面. A pager that only the bottom bar turns (服务大厅 / 热门赛事 / 消息中心 /
 * 个人中心, a red dot on the message tab for unread messages); a tab shows its page at once.
 */
public class MainActivity extends BaseActivity {

    private NoScrollViewPager mainPager;
    private View[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initViews() {
        mainPager = (NoScrollViewPager) findViewById(R.id.main_pager);
        List<Fragment> fragments = new ArrayList<>();
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mainPager.setAdapter(adapter);
        tabs = new View[]{findViewById(R.id.main_tab_service), findViewById(R.id.main_tab_match),
                findViewById(R.id.main_tab_message), findViewById(R.id.main_tab_profile)};
        for (View tab : tabs) {
            tab.setOnClickListener(tabClickListener);
        }
        selectTab(0);
    }

    private ViewClickListener tabClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            for (int i = 0; i < tabs.length; i++) {
                if (tabs[i] == view) {
                    selectTab(i);
                }
            }
        }
    };

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        mainPager.setCurrentItem(index, false);
    }
}
