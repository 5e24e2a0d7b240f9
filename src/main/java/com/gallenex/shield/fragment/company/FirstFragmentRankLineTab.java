/*
 * Shows one line's project data under a toolbar titled from TempValueUtils, with four tabs of
 * project child fragments that can only be changed by tapping, not by swiping. The work is
 * deferred: lazyLoading acts only when the flags isViewCreated and isUIVisible from
 * NoscroBaseFragment are both true. It then reads the token and line id from SPUtils, binds the
 * views and builds the tab pager. The back icon drives a pager shared through the static
 * setViewPager, and the other icon opens ProjectActivityCom.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.MyViewPagerAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.fragment.project.ProBaiduFragment;
import com.gallenex.shield.fragment.project.ProCadFragment;
import com.gallenex.shield.fragment.project.ProDizhiFragment;
import com.gallenex.shield.fragment.project.ProStatusFragment;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

/**
 * Both toolbar icons are handled by the single onClick below, dispatched by view id.
 */
public class FirstFragmentRankLineTab extends NoscroBaseFragment implements View.OnClickListener {
    private ImageView ivBack;
    private TextView toolbarTitle;
    private ImageView ivToPro;

    private TabLayout tabTitle;
    private NoScrollViewPager tabViewpager;
    /**
     * Parallel to mTabTitles: the entry at index i is the page shown under the title at index i.
     */
    public Fragment[] mFragmentArrays;
    public String[] mTabTitles;
    private MyViewPagerAdapter pagerAdapter;

    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;

    /**
     * Static, so it is shared by every instance and must be set with setViewPager before the back
     * icon is tapped.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Holds the most recent instance made by newInstance.
     */
    public static FirstFragmentRankLineTab fragment;

    /**
     * Each call replaces the static fragment reference with the new instance.
     */
    public static Fragment newInstance() {
        fragment = new FirstFragmentRankLineTab();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_company_first_rank_line_tab, container, false);
        // Kept so onClick can cast it to the host activity and start the next screen.
        context = getContext();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags must be set, so the views exist and the page is visible, before lookups and
        // network-free setup run.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId","").toString();

            // initView must come first because initFragments uses the tabTitle and tabViewpager it
            // binds.
            initView();
            initFragments();
        }
    }

    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivToPro = (ImageView) view.findViewById(R.id.iv_to_pro);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        tabViewpager = (NoScrollViewPager) view.findViewById(R.id.tab_viewpager);

        // The title comes from a value cached in TempValueUtils, not from the lineId read above.
        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);

        ivBack.setOnClickListener(this);
        ivToPro.setOnClickListener(this);
    }

    private void initFragments() {
        //添加界面
        mFragmentArrays = new Fragment[4];
        mTabTitles = new String[4];
        mTabTitles[0] = "线路概况";
        mTabTitles[1] = "GIS地图";
        mTabTitles[2] = "线路图纸";
        mTabTitles[3] = "地质参数";
        mFragmentArrays[0] = ProStatusFragment.newInstance();
        mFragmentArrays[1] = ProBaiduFragment.newInstance();
        mFragmentArrays[2] = ProCadFragment.newInstance();
        mFragmentArrays[3] = ProDizhiFragment.newInstance();

        // Fixed mode lays the four tabs out across the full width instead of letting them scroll.
        tabTitle.setTabMode(TabLayout.MODE_FIXED);//自适应间隔
        // The child fragment manager ties the tab pages to this fragment's lifecycle.
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentArrays, mTabTitles);
        tabViewpager.setAdapter(pagerAdapter);
        tabViewpager.setCurrentItem(0);
        // Turns off swiping, so only tab taps change the page.
        tabViewpager.setScroll(false);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles and keeps tab and
        // page selection in step.
        tabTitle.setupWithViewPager(tabViewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Sends the shared outer pager to its page 6.
                viewpager.setCurrentItem(6);
                break;
            case R.id.iv_to_pro:
                // 跳转到项目详情界面
                TempValueUtils.setIsJumpLine(true);
                // Assumes the host activity is a CompanyActivity; any other host throws
                // ClassCastException here.
                CompanyActivity activity = (CompanyActivity) context;
                Intent intent = new Intent();
                intent.setClass(context, ProjectActivityCom.class);
                // The value 0 is passed to the project screen under the key jumpFrag.
                intent.putExtra("jumpFrag", 0);
                activity.startActivity(intent);
                break;

            default:
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        // A null argument is ignored, so the pager registered earlier stays in use.
        if (viewpager != null) {
            FirstFragmentRankLineTab.viewpager = viewpager;
        }
    }
}
