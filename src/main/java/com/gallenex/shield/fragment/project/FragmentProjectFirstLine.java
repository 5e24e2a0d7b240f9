/*
 * Shows the section-line page. When it becomes visible it hides the host activity's bottom bar,
 * reads the token, line id and TBM id, sets the toolbar to the stored section-line name and builds
 * four tabbed child pages. Views are looked up in lazyLoading rather than in onCreateView, so
 * initView must run before initFragments, which needs tabTitle and tabViewpager. The back button
 * uses a pager handed in earlier through the static setViewPager; it shows the bottom bar again
 * and moves that pager to page 0.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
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
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.MyViewPagerAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

/**
 * Function：工程标段首页
 */
public class FragmentProjectFirstLine extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    public static FragmentProjectFirstLine fragment;//碎片对象
    private ProjectActivityCom activity;
    private Context context;
    private View view;//碎片
    //总控件
    private static NoScrollViewPager viewpager;
    //控件
    private TextView toolbarTitle;
    private ImageView ivDivingSwitch;//切换盾构机按钮
    private ImageView ivBack;//返回首页按钮
    private TabLayout tabTitle;
    private NoScrollViewPager tabViewpager;

    //tab数据
    private MyViewPagerAdapter pagerAdapter;
    public Fragment[] mFragmentArrays;
    public String[] mTabTitles;

    //传递的数据MYTBM
    private String mtoken;
    private String mlineId;
    private String mtbmId;



    public static Fragment newInstance() {
        fragment = new FragmentProjectFirstLine();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the layout is inflated here; child views are looked up later in initView, once
        // lazyLoading finds the fragment visible.
        view = inflater.inflate(R.layout.fragment_project_first_line, container, false);
        context = getContext();
        // The host is cast to ProjectActivityCom because lazyLoading and onClick call its
        // bottom-bar methods.
        activity = (ProjectActivityCom) getActivity();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags must be set, so the work waits until the view exists and the page is actually
        // shown.
        if (isViewCreated && isUIVisible) {
            //不加载工程列表，但是也隐藏工程列表按钮
            activity.setBottomBarGone();
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();

            initView();
            initFragments();
        }
    }

    private void initView() {
        //控件初始化
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        tabViewpager = (NoScrollViewPager) view.findViewById(R.id.tab_viewpager);

        //上带数据
        String mlinename = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(mlinename);

        //控件点击事件
        ivBack.setOnClickListener(this);
    }

    private void initFragments() {
        // Titles and fragments are parallel arrays, so index i of mTabTitles labels
        // mFragmentArrays[i]; for example, index 1 pairs GIS地图 with ProBaiduFragment.
        mFragmentArrays = new Fragment[4];
        mTabTitles = new String[4];
        //初始化记录
        mTabTitles[0] = "线路概况";
        mTabTitles[1] = "GIS地图";
        mTabTitles[2] = "线路图纸";
        mTabTitles[3] = "地质参数";
        //初始化Fragment
        mFragmentArrays[0] = ProStatusFragment.newInstance();
        mFragmentArrays[1] = ProBaiduFragment.newInstance();
        mFragmentArrays[2] = ProCadFragment.newInstance();
        mFragmentArrays[3] = ProDizhiFragment.newInstance();
        //初始化title
        tabTitle.setTabMode(TabLayout.MODE_FIXED);
        // The child manager is used because these pages are nested inside this fragment, not
        // inside the activity.
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentArrays, mTabTitles);
        tabViewpager.setAdapter(pagerAdapter);
        tabViewpager.setCurrentItem(0);
        tabViewpager.setScroll(false);
        // This is called after setAdapter so the tab strip is built from the adapter just
        // attached, giving four fixed-width tabs.
        tabTitle.setupWithViewPager(tabViewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                activity.setBottomBarVisi();
                // viewpager is static and comes from setViewPager, so it must have been set before
                // this button is tapped.
                viewpager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Null is ignored, so an earlier pager stays in place; the field is static and shared by every
     * instance.
     */
    public static void setViewPager(NoScrollViewPager nsviewpager) {
        if (nsviewpager != null) {
            viewpager = nsviewpager;
        }
    }
}
