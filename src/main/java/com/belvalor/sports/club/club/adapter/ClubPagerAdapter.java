/*
 * Feeds a ViewPager from a list of fragments and a matching array of tab titles. setData must run
 * before the pager asks for pages, and titles needs at least as many entries as fragments, because
 * getPageTitle indexes it by the same position.
 */
package com.belvalor.sports.club.club.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 俱乐部ViewPager适配器
 */
public class ClubPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private String[] titles;

    public ClubPagerAdapter(FragmentManager fm) {
        super(fm);
    }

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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
