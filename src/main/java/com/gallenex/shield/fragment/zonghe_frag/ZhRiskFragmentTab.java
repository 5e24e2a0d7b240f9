/*
 * Hosts three tabs over an inner pager whose children are ZhRiskListFragment, ZhRiskFragment and
 * ZhRiskSpecialFragment. Each onResume after the view exists calls lazyLoading, which rebinds the
 * views, creates fresh children and a new adapter, and reopens the tab saved in TempValueUtils. It
 * then passes the outer pager from setViewPager to all three children, so their navigation moves
 * the outer pager rather than the inner one. Each tab selection is saved back to TempValueUtils,
 * and the back button resets the saved tab to 0.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class ZhRiskFragmentTab extends Fragment implements View.OnClickListener {
    /**
     * Holds the instance most recently created by newInstance.
     */
    public static ZhRiskFragmentTab fragment;
    private View view;
    private String mtoken;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private TabLayout tabSafe;
    private NoScrollViewPager viewpagerSafe;
    private String mlineId;
    private Fragment[] mFragmentArrays;
    private String[] mTabTitles;

    public static Fragment newInstance() {
        fragment = new ZhRiskFragmentTab();
        return fragment;
    }

    /**
     * Outer pager, set through setViewPager, used by the back button and passed on to the
     * children.
     */
    private static NoScrollViewPager viewpager;

    public static void setViewPager(NoScrollViewPager viewpagerRiskTab) {
        viewpager = viewpagerRiskTab;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_tab, container, false);

        return view;
    }

    /**
     * Set in onViewCreated; lazyLoading does nothing before then.
     */
    private boolean isViewCreated=false;//界面是否已创建完成
    private boolean isUIVisible=false;//界面是否可见

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated=true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page rebuilds the tabs and the children.
        lazyLoading();
    }

    public void lazyLoading() {
        if (isViewCreated) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            initFragments();
        }
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tabSafe = view.findViewById(R.id.tab_safe);
        viewpagerSafe = view.findViewById(R.id.viewpager_safe);
        // The title comes from TempValueUtils.getSectionLineName each time the views are bound.
        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        ivBack.setOnClickListener(this);
    }

    /**
     * Builds the tab titles and child pages, wires the inner pager to the tabs, restores the saved
     * tab and hands the outer pager to the children.
     */
    private void initFragments() {
        mFragmentArrays = new Fragment[3];
        mTabTitles = new String[3];

        mTabTitles[0] = "风险";
        mTabTitles[1] = "地面沉降";
        mTabTitles[2] = "特种人员";

        // newInstance runs again on every rebuild, so each resume creates new child instances.
        mFragmentArrays[0] = ZhRiskListFragment.newInstance();
        mFragmentArrays[1] = ZhRiskFragment.newInstance();
        mFragmentArrays[2] = ZhRiskSpecialFragment.newInstance();

        // Pages come straight from the arrays, so each index in mFragmentArrays must match the
        // same index in mTabTitles for a tab to show the right title.
        FragmentStatePagerAdapter mFragmentAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentArrays[position];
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
        tabSafe.setTabMode(TabLayout.MODE_FIXED);
        viewpagerSafe.setAdapter(mFragmentAdapter);
        viewpagerSafe.setScroll(false);
        // Links the tabs to the inner pager, so a tab click changes the page and the tab titles
        // come from getPageTitle.
        tabSafe.setupWithViewPager(viewpagerSafe);
        proSpecialCurrent = TempValueUtils.getProSpecialCurrent();
        // Restores the last tab, as saved by the listener below or reset to 0 by the back button.
        viewpagerSafe.setCurrentItem(proSpecialCurrent);
        // The children get the outer pager, not viewpagerSafe; if setViewPager has not run yet,
        // they receive null.
        ZhRiskListFragment.setViewPager(viewpager);
        ZhRiskFragment.setViewPager(viewpager);
        ZhRiskSpecialFragment.setViewPager(viewpager);

        // Added after the restore above. Each lazyLoading replaces the listener it added before.
        if (tabSelectedListener != null) {
            tabSafe.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSafe.addOnTabSelectedListener(tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Saves the position so the next rebuild reopens this tab.
                TempValueUtils.setProSpecialCurrent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * Copy of the saved tab index; TempValueUtils is what keeps the value across rebuilds.
     */
    private int proSpecialCurrent;
    /**
     * Kept so that the next initFragments can remove the listener it added before.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Resets the saved tab, so the next time this page is built it opens on the first
                // tab, then the outer pager goes to page 0.
                TempValueUtils.setProSpecialCurrent(0);
                viewpager.setCurrentItem(0);
                break;
        }
    }
}
