/*
 * Hosts five management pages in a NoScrollViewPager, picking the first page by the "url_type"
 * value stored in SPUtils and the second by TempValueUtils.isIs_guangzhou(). initView builds new
 * page instances, sets a fresh adapter on the child fragment manager, enables swiping and moves to
 * the first page. It then hands the pager to the page classes through static setViewPager calls.
 * It runs on view creation and on every hidden-state change.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapterNoStr;
import com.gallenex.shield.ten.TenMangFragmentOverview;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class ComManagerFragment extends Fragment implements View.OnClickListener {

    private static ComManagerFragment fragment;

    public static Fragment newInstance() {
        // The static field then refers to the instance most recently made by newInstance.
        fragment = new ComManagerFragment();
        return fragment;
    }

    @Bind(R.id.viewpager_manager)
    NoScrollViewPager viewpagerManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_manager_new, container, false);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs whether the fragment is being hidden or shown, so the pages are rebuilt and the
        // pager reset to index 0 on each change.
        initView();
    }

    private void initView() {
        Fragment[] fragments = new Fragment[5];

        String url_type = SPUtils.get("url_type", "").toString();
        // Only the exact value "ten" selects TenMangFragmentOverview; any other stored value, or
        // none, selects MangFragmentOverview. Each branch hands the pager only to the overview
        // class it picked.
        if (url_type.equals("ten")) {
            fragments[0] = TenMangFragmentOverview.newInstance();
            TenMangFragmentOverview.setViewPager(viewpagerManager);
        } else {
            fragments[0] = MangFragmentOverview.newInstance();
            MangFragmentOverview.setViewPager(viewpagerManager);
        }

        if (TempValueUtils.isIs_guangzhou()) {
            fragments[1] = MangFragmentProgressGZ.newInstance();
        } else {
            fragments[1] = MangFragmentProgress.newInstance();
        }

        fragments[2] = MangFragmentRiskTab.newInstance();
        fragments[3] = MangFragmentDevice.newInstance();
        fragments[4] = MangFragmentQuality.newInstance();

        MyViewPagerAdapterNoStr myviewpagerAdapter = new MyViewPagerAdapterNoStr(getChildFragmentManager(), fragments);
        viewpagerManager.setAdapter(myviewpagerAdapter);
        viewpagerManager.setScroll(true);
        viewpagerManager.setCurrentItem(0);

        // Both progress classes receive the pager, whichever one was placed at index 1.
        MangFragmentProgress.setViewPager(viewpagerManager);
        MangFragmentProgressGZ.setViewPager(viewpagerManager);
        MangFragmentRiskTab.setViewPager(viewpagerManager);
        MangFragmentDevice.setViewPager(viewpagerManager);
        MangFragmentQuality.setViewPager(viewpagerManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls viewpagerManager; the next onCreateView binds it again before initView uses it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
    }
}
