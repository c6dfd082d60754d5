/*
 * Pager adapter that returns fragments and tab titles from the list and array given to setData.
 * setData must be called before the pager asks for the count or any item, and titles needs an
 * entry for every fragment position.
 */
package com.belvalor.sports.club.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Fragment适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    //适配的数据
    private List<Fragment> fragments;
    //标签标题
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 动态的更新适配器数据
     *
     * @param fragments Fragment集合
     * @param titles    标题
     */
    public void setData(List<Fragment> fragments, String[] titles) {
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the size of the fragment list, so titles beyond that size are never
        // requested.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
