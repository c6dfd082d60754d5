/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager. setPages must be called
 * before the pager asks for pages, and titles needs an entry for every fragment position.
 */
package com.belvalor.sports.club.reserveField.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import java.util.List;

public class FieldPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    public FieldPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<Fragment> fragments, String[] titles) {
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
        // A null or empty title becomes an empty string.
        return TextUtils.isEmpty(titles[position])?"":titles[position];
    }
}
