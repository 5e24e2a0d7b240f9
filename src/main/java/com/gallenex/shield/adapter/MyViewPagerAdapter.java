/*
 * Pairs each fragment in an array with the title at the same index for a
 * FragmentStatePagerAdapter; the page count comes from the fragment array alone.
 */
package com.gallenex.shield.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * ViewPager 适配器 with tab titles: page i is fragments[i], titled titles[i] (TabLayout's
 * setupWithViewPager reads the titles).
 */
public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public MyViewPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array, or one shorter than fragments, gives the extra pages a null title
        // instead of an index error.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
