/*
 * Hosts ten page fragments in a NoScrollViewPager and hands the pager to each page class through
 * its static setViewPager. initFragments builds new page instances, puts a fresh adapter on the
 * pager, enables swiping and returns to the first page. It runs when the view is created and again
 * each time the fragment is shown after being hidden. The page at index 2 is chosen by
 * TempValueUtils.isIs_guangzhou().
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
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class ComFirstFragments extends Fragment  {

    public ComFirstFragments() {
    }

    @Bind(R.id.viewpager_manager)
    NoScrollViewPager viewpagerManager;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_firsts, container, false);
        ButterKnife.bind(this, view);

        initFragments();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again rebuilds every page from new instances and resets the pager
        // to index 0, so the previous page position is lost.
        if (!hidden){
            initFragments();
        }
    }

    private void initFragments() {
        // Ten slots, indices 0 to 9, every one filled below before the adapter receives the array.
        Fragment[] fragments = new Fragment[10];

        fragments[0] = FirstFragmentShow.newInstance();
        fragments[1] = FirstFragmentOverview.newInstance();
        if (TempValueUtils.isIs_guangzhou()) {
            // Only one of the two progress pages is placed at index 2, but both classes are still
            // handed the pager further down.
            fragments[2] = FirstFragmentProgressGZ.newInstance();
        } else {
            fragments[2] = FirstFragmentProgress.newInstance();
        }
        fragments[3] = FirstFragmentSafeTab.newInstance();
        fragments[4] = FirstFragmentDevice.newInstance();
        fragments[5] = FirstFragmentQuality.newInstance();
        fragments[6] = FirstFragmentRank.newInstance();
        fragments[7] = FirstFragmentRankLineTab.newInstance();
        fragments[8] = FirstFragmentMsg.newInstance();
        fragments[9] = FirstFragmentMsgset.newInstance();

        // The child fragment manager is used because these pages are nested inside this fragment.
        MyViewPagerAdapterNoStr myviewpagerAdapter = new MyViewPagerAdapterNoStr(getChildFragmentManager(), fragments);
        viewpagerManager.setAdapter(myviewpagerAdapter);
        viewpagerManager.setScroll(true);
        viewpagerManager.setCurrentItem(0);

        // The setters are static, so they act on the page classes rather than on the instances
        // built above; each rebuild hands them the same bound pager again.
        FirstFragmentShow.setViewPager(viewpagerManager);
        FirstFragmentOverview.setViewPager(viewpagerManager);
        FirstFragmentProgressGZ.setViewPager(viewpagerManager);
        FirstFragmentProgress.setViewPager(viewpagerManager);
        FirstFragmentSafeTab.setViewPager(viewpagerManager);
        FirstFragmentDevice.setViewPager(viewpagerManager);
        FirstFragmentQuality.setViewPager(viewpagerManager);
        FirstFragmentRank.setViewPager(viewpagerManager);
        FirstFragmentRankLineTab.setViewPager(viewpagerManager);
        FirstFragmentMsg.setViewPager(viewpagerManager);
        FirstFragmentMsgset.setViewPager(viewpagerManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls viewpagerManager; onCreateView binds it again before initFragments uses it.
        ButterKnife.unbind(this);
    }

}
