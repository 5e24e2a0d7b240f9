/*
 * Hosts a project's safety section: a title built from the current section and line names, a back
 * button, a line switch button and a three-page pager of child fragments. It loads as soon as its
 * view is created and does not wait for visibility. It binds views first and then builds the
 * pager, because initFragments uses the tab and pager views found in initView. The selected page
 * is kept in TempValueUtils so it survives a rebuild. Switching line rewrites the shared
 * ParseLineidUtils values before the pager is rebuilt.
 */
package com.gallenex.shield.fragment.company;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

public class FirstToFragmentSafeTab extends Fragment implements View.OnClickListener {
    private static NoScrollViewPager viewpager;
    /**
     * Holds the instance made by the latest newInstance call; each call replaces it.
     */
    public static FirstToFragmentSafeTab fragment;
    private View view;
    private Context context;
    private String mlineId,mtoken;
    private String[] mTabTitles;
    /**
     * Index of the selected page, written together with TempValueUtils by the tab listener.
     */
    private int proSpecialCurrent;

    /**
     * This class keeps its own flag because it extends Fragment directly rather than
     * NoscroBaseFragment; only onViewCreated sets it.
     */
    private boolean isViewCreated = false;
    private Fragment[] mFragmentArrays;

    private TabLayout tabSafe;
    private NoScrollViewPager viewpagerSafe;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    private ImageView ivBack;

    public FirstToFragmentSafeTab() {
    }

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSafeTab();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager){
        viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_safe_tab, container, false);
        context = getContext();
        mtoken = SPUtils.get("token","").toString();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before lazyLoading so its guard passes; building happens on every view creation and
        // does not depend on visibility.
        isViewCreated = true;
        lazyLoading();
    }

    public void lazyLoading() {
        if (isViewCreated) {
            mlineId = ParseLineidUtils.lineId;
            // The token is read again here, so a value saved after onCreateView is still used.
            mtoken = SPUtils.get("token","").toString();
            initView();
            initFragments();
        }
    }

    private void initView(){
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tabSafe = (TabLayout) view.findViewById(R.id.tab_safe);
        viewpagerSafe = (NoScrollViewPager) view.findViewById(R.id.viewpager_safe);
        //toolbar
        String show_sectionname = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
        String show_linename = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
        if (show_sectionname.length() > 7){
            show_sectionname = show_sectionname.substring(0,7) + "...";
        }
        if (show_linename.length() > 10){
            show_linename = show_linename.substring(0,10) + "...";
        }
        // Joined with a bare hyphen here, while the line switch below joins with a hyphen between
        // spaces.
        String toolTitle = show_sectionname + "-" + show_linename;
        toolbarTitle.setText(toolTitle);
        ivBack.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        //tablayout点击事件
        tabSafe.getTabAt(0).setText("风险");
        tabSafe.getTabAt(1).setText("地面沉降");
        tabSafe.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the TabLayout, stored in the field and in
                // TempValueUtils, and then applied to the pager, so any selection, including one
                // caused by the pager, updates the stored page.
                int position = tabSafe.getSelectedTabPosition();
                proSpecialCurrent = position;
                TempValueUtils.setProSpecialCurrent(position);
                viewpagerSafe.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //tablayout
    private void initFragments() {
        // Read before the adapter is set, since setting it selects a tab and stores that tab.
        int storedCurrent = TempValueUtils.getProSpecialCurrent();
        // New arrays are made and newInstance is called for each page on every call, which also
        // replaces each child class's static fragment field.
        mFragmentArrays = new Fragment[3];
        mTabTitles = new String[3];

        mTabTitles[0] = "风险";
        mTabTitles[1] = "地面沉降";
        mTabTitles[2] = "特种人员";
        mFragmentArrays[0] = FirstToFragmentSafeDetail.newInstance();
        mFragmentArrays[1] = FirstToFragmentSafe.newInstance();
        mFragmentArrays[2] = FirstToFragmentSpecial.newInstance();
        // Backed by the child fragment manager; pages and titles come from the two arrays by
        // index, so both arrays must keep the same length of 3.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
        viewpagerSafe.setAdapter(adapter);
        viewpagerSafe.setScroll(false);
        tabSafe.setupWithViewPager(viewpagerSafe);
        // Example: with 2 stored, the setup stores 0, but storedCurrent still holds 2, so the
        // pager moves back to page 2 and the tab listener stores 2 again.
        proSpecialCurrent = storedCurrent;
        viewpagerSafe.setCurrentItem(proSpecialCurrent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // The stored page is reset to 0 before leaving, so the next visit opens on the
                // first tab; the host activity must be a ProjectActivityTo or the cast fails.
                TempValueUtils.setProSpecialCurrent(0);
                ((ProjectActivityTo) getActivity()).finish();
                break;
            case R.id.iv_diving_switch:
                //切换线路
                final List<String> lockLine = ParseLineidUtils.switchLines;
                // Raw list of project entries; the picked index is read from this same list and
                // each entry is cast to SearchProjectShowData.
                final List projectDatas = ParseLineidUtils.projectDatas;
                final SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View v, int which) {
                        // The loading dialog is created before any work and is dismissed at the
                        // end of both branches.
                        final ProgressDialog loadingDialog = LoadingDialogUtils.createLoadingDialog(context, getContext().getResources().getString(R.string.loading_message));
                        SearchProjectShowData searchProjectShowData = (SearchProjectShowData) projectDatas.get(which);
                        String sectionid = searchProjectShowData.getSectionId();
                        String lineid = searchProjectShowData.getLineId();
                        String sectionname = searchProjectShowData.getSectionName();
                        String linename = searchProjectShowData.getLineName();
                        String show_sectionAndLine = sectionname + " - " + linename;
                        // Picking the current line changes nothing apart from closing the loading
                        // dialog.
                        if (mlineId == null || !mlineId.equals(lineid)){
                            // Same truncation as initView: a section name over 7 characters or a
                            // line name over 10 becomes its first 7 or 10 plus ..., and here the
                            // two are joined with a spaced hyphen.
                            String show_sectionname = searchProjectShowData.getSectionName() == null ? "" : searchProjectShowData.getSectionName();
                            String show_linename = searchProjectShowData.getLineName() == null ? "" : searchProjectShowData.getLineName();
                            if (show_sectionname.length() > 7){
                                show_sectionname = show_sectionname.substring(0,7) + "...";
                            }
                            if (show_linename.length() > 10){
                                show_linename = show_linename.substring(0,10) + "...";
                            }
                            String show_SectionAndLine = show_sectionname + " - " + show_linename;
                            //设置标题
                            toolbarTitle.setText(show_SectionAndLine);
                            //设置lineId,sectionId   sectionName，LineName
                            ParseLineidUtils.lineId = lineid;
                            ParseLineidUtils.sectionId = sectionid;
                            ParseLineidUtils.show_sectionname = sectionname;
                            ParseLineidUtils.show_linename = linename;
                            // Updated here so that picking the same line again is seen as no
                            // change.
                            mlineId = lineid;
                            //重新选择fragment
                            initFragments();
                        }
                        //销毁加载弹框
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
                break;
            default:
                break;
        }
    }
}
