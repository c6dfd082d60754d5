/*
 * Supplies a set of fragments, with a title for each, to a view pager. setData must be called
 * before the pager asks for its count, because getCount reads the list directly. titles is read
 * with the same position as fragments, so it needs at least as many entries as the list.
 */
package com.belvalor.sports.club.certificateService.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CertPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments ;
    private String [] titles;
    public CertPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments,String [] titles){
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
