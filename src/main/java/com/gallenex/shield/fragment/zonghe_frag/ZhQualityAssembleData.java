/*
 * Hosts two tabbed child pages, one for segment type information and one for line design
 * information, inside a pager fed by a FragmentStatePagerAdapter on the child fragment manager. On
 * every onResume, once the view exists, lazyLoading binds the toolbar and rebuilds the child
 * fragments and adapter. It also restores the tab last chosen, as kept in TempValueUtils, and
 * records each later tab choice there. The outer pager received through setViewPager is passed on
 * to three risk fragments, and the back button moves that pager.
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

public class ZhQualityAssembleData extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Set in onViewCreated; lazyLoading does nothing before then, since the views it binds would
     * not exist yet.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    private String mtoken;
    private String mlineId;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private TabLayout tabAssemble;
    private NoScrollViewPager viewpagerAssemble;
    private static NoScrollViewPager viewpager;
    private Fragment[] mFragmentArrays;
    private String[] mTabTitles;
    private int proSpecialCurrent;

    public static ZhQualityAssembleData fragment;

    public ZhQualityAssembleData() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleData();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp){
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble_data, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        lazyLoading();
    }

    public void lazyLoading(){
        // Runs on each resume, so the child fragments, adapter and listeners are built anew every
        // time the page returns.
        if(isViewCreated){
            mtoken = SPUtils.get("token","").toString();
            mlineId = SPUtils.get("lineId","").toString();
            initView();
            initFragments();
        }
    }

    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        tabAssemble = (TabLayout) view.findViewById(R.id.tab_assemble);
        viewpagerAssemble = (NoScrollViewPager) view.findViewById(R.id.viewpager_assemble);

        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);

        ivBack.setOnClickListener(this);
    }

    private void initFragments() {
        // New child instances are made on each call; titles and fragments share indexes, so both
        // arrays must keep the same length and order.
        mFragmentArrays = new Fragment[2];
        mTabTitles = new String[2];
        mTabTitles[0]= "管片类型基本信息";
        mTabTitles[1]= "线路设计信息";

        mFragmentArrays[0] = ZhQualityAssembleDataType.newInstance();
        mFragmentArrays[1] = ZhQualityAssembleDataLine.newInstance();

        //生成 适配器实例
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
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

        tabAssemble.setTabMode(TabLayout.MODE_FIXED);

        viewpagerAssemble.setAdapter(pagerAdapter);
        viewpagerAssemble.setScroll(false);

        //使TabLayout和ViewPager联动
        tabAssemble.clearOnTabSelectedListeners();
        // Listeners are cleared first because this runs on every resume, and the recording
        // listener added below would otherwise pile up; clearing before setupWithViewPager keeps
        // the listener that call installs.
        tabAssemble.setupWithViewPager(viewpagerAssemble);

        // Restores the tab kept in TempValueUtils, whose value is written by the listener added
        // below.
        proSpecialCurrent = TempValueUtils.getProSpecialCurrent();
        viewpagerAssemble.setCurrentItem(proSpecialCurrent);

        // The outer pager received through setViewPager is handed on unchanged to the three risk
        // fragments.
        ZhRiskListFragment.setViewPager(viewpager);
        ZhRiskFragment.setViewPager(viewpager);
        ZhRiskSpecialFragment.setViewPager(viewpager);

        //记录当前选中的标签页
        tabAssemble.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Needs setViewPager to have been called first; sends the outer pager to page 14.
                viewpager.setCurrentItem(14);
                break;

            default:
                break;
        }
    }
}
