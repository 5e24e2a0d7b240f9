/*
 * Hosts a settings area as a pager of seven child settings fragments, built through the child
 * fragment manager. initView inflates nothing itself; it builds new child instances and a new
 * adapter, attaches them to the pager, and hands that same pager to every child through its static
 * setViewPager so children can change pages. It runs once on view creation and again on every
 * hidden change. A static one-shot flag set through setToMsg makes the next build open page 2
 * instead of page 0.
 */
package com.gallenex.shield.fragment.company;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapterNoStr;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.view.NoScrollViewPager;

/**
 * 个人设置页面
 */

public class ComSettingFragmentNew extends Fragment implements View.OnClickListener {
    /**
     * Holds the instance made by the latest newInstance call; each call overwrites it.
     */
    private static ComSettingFragmentNew fragment;
    private View view;

    //数据库
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;

    private MyViewPagerAdapterNoStr pagerAdapter;
    /**
     * Static so child pages and other code can reach it; onDestroyView clears it only when it
     * still belongs to this fragment's view.
     */
    public static NoScrollViewPager viewpagerSetting;
    /**
     * One-shot request read and reset by initView, so it affects only the next pager build.
     */
    private static boolean isToMsg;

    public static Fragment newInstance() {
        fragment = new ComSettingFragmentNew();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_new, container, false);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hiding and showing, so each toggle rebuilds the adapter with fresh child
        // instances and resets the page.
        initView();
    }

    public static void setToMsg(boolean toMsg){
        isToMsg = toMsg;
    }

    private void initView() {
        viewpagerSetting = (NoScrollViewPager) view.findViewById(R.id.viewpager_setting);
        // Array order fixes the page indexes, for example index 2 is SettingMsgFragment and index
        // 6 is SettingMsgsetFragment.
        Fragment[] settingFragments = new Fragment[]{SettingFragment.newInstance(), SettingChangePasswordFragment.newInstance(), SettingMsgFragment.newInstance(), SettingUsebackFragment.newInstance(), SettingHelpFragment.newInstance(), SettingAboutusFragment.newInstance(),SettingMsgsetFragment.newInstance()};
        pagerAdapter = new MyViewPagerAdapterNoStr(getChildFragmentManager(), settingFragments);
        viewpagerSetting.setAdapter(pagerAdapter);
        viewpagerSetting.setScroll(true);
        viewpagerSetting.setCurrentItem(0);

        // Every child gets the same pager instance built above, so a later rebuild replaces the
        // reference held by all seven.
        SettingFragment.setViewPager(viewpagerSetting);
        SettingChangePasswordFragment.setViewPager(viewpagerSetting);
        SettingMsgFragment.setViewPager(viewpagerSetting);
        SettingUsebackFragment.setViewPager(viewpagerSetting);
        SettingHelpFragment.setViewPager(viewpagerSetting);
        SettingAboutusFragment.setViewPager(viewpagerSetting);
        SettingMsgsetFragment.setViewPager(viewpagerSetting);

        // Checked after selecting page 0 so it overrides that choice; clearing it makes later
        // rebuilds start at page 0 again.
        if(isToMsg){
            viewpagerSetting.setCurrentItem(2);
            isToMsg = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check avoids nulling the shared static when it already points at a pager
        // from another view.
        if (view != null && viewpagerSetting == view.findViewById(R.id.viewpager_setting)) {
            viewpagerSetting = null;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
