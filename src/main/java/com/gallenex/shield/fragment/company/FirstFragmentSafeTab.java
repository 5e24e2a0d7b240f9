/*
 * Hosts two tabbed pages, the seven-day risk ranking and special workers, in a pager that cannot
 * be swiped. Unlike the other tab screens it extends plain Fragment and starts its own lazyLoading
 * from onViewCreated, so setup runs as soon as the view exists. The back icon sends a pager shared
 * through the static setViewPager to its page 0.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class FirstFragmentSafeTab extends Fragment implements View.OnClickListener{
    private TabLayout tabRisk;
    private ImageView ivBack;
    private NoScrollViewPager viewpagerRisk;
    private View view;
    /**
     * Set in onViewCreated, so lazyLoading has no effect before the layout is inflated.
     */
    private boolean isViewCreated=false;
    private String mtoken;

    private Fragment[] mFragmentArrays;
    private String[] mTabTitles;
    private static NoScrollViewPager viewpager;
    public static FirstFragmentSafeTab fragment;


    public static Fragment newInstance() {
        fragment = new FirstFragmentSafeTab();
        return fragment;
    }

    /**
     * Unlike the rank-line tab, this accepts null and overwrites the stored pager.
     */
    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_company_safe_tab, container, false);
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated=true;
        // Called right after the flag is set, so views and tabs are built every time the view is
        // recreated.
        lazyLoading();
    }

    public void lazyLoading() {
        if (isViewCreated) {
            mtoken = SPUtils.get("token", "").toString();
            initView();
            initFragments();
        }
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tabRisk = (TabLayout) view.findViewById(R.id.tab_risk);
        viewpagerRisk = (NoScrollViewPager) view.findViewById(R.id.viewpager_risk);

        ivBack.setOnClickListener(this);

        //添加句柄
        tabRisk.getTabAt(0).setText("未来7天风险排名");
        tabRisk.getTabAt(1).setText("特种作业人员");
        // Selection is also handled by the listener that setupWithViewPager installs, so this one
        // only repeats the page change.
        tabRisk.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int currentItem = tabRisk.getSelectedTabPosition();
                viewpagerRisk.setCurrentItem(currentItem);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initFragments() {
        //添加界面
        mFragmentArrays = new Fragment[2];
        mTabTitles = new String[2];
        mTabTitles[0] = "未来7天风险排名";
        mTabTitles[1] = "特种作业人员";
        // Each call also replaces FirstFragmentSafe's static fragment reference with the new page.
        mFragmentArrays[0] = FirstFragmentSafe.newInstance();
        mFragmentArrays[1] = FirstFragmentSpecial.newInstance();

        // The child manager caches pages by position, so getItem is called only when no fragment
        // for that slot exists yet.
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragmentArrays[i];
            }

            @Override
            public int getCount() {
                return mFragmentArrays.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }

        };

        viewpagerRisk.setAdapter(mFragmentPagerAdapter);
        viewpagerRisk.setScroll(false);
        // Must follow setAdapter so the tabs are built from the adapter's two titles.
        tabRisk.setupWithViewPager(viewpagerRisk);
        viewpagerRisk.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Requires setViewPager to have been given a non-null pager first; page 0 of the
                // shared pager is shown.
                viewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
}
