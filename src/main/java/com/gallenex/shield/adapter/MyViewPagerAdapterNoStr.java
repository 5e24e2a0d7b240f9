package com.gallenex.shield.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * ViewPager 适配器 without titles: page i is fragments[i]. The given instances are the pages, so
 * a pager given a new adapter shows the new instances.
 */
public class MyViewPagerAdapterNoStr extends FragmentStatePagerAdapter {

    private final Fragment[] fragments;

    public MyViewPagerAdapterNoStr(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }
}
