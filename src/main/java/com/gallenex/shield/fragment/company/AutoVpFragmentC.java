/*
 * Shows a page whose background area forwards clicks to a static SelectProRank listener once the
 * fragment's view exists and has been reported visible. The listener and a pager are held in
 * static fields set by other code through setSelectRankListener and setViewPager. newInstance also
 * records the latest instance in a static field. lazyLoading from the base class gates initView,
 * so the click handler is attached once per view creation.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.view.NoScrollViewPager;

public class AutoVpFragmentC extends NoscroBaseFragment {

    private LinearLayout llAutoBg;
    private View view;
    /**
     * Static, so the last listener set applies to every instance; it must be set before the first
     * click, as onClick calls it directly.
     */
    private static SelectProRank selectRankListener;

    public static void setSelectRankListener(SelectProRank selectRankListener) {
        AutoVpFragmentC.selectRankListener = selectRankListener;
    }

    private CompanyActivity activity;
    private static AutoVpFragmentC fragment;

    private static NoScrollViewPager viewpager;


    public AutoVpFragmentC() {
    }

    public static Fragment newInstance() {
        // The static field ends up referring to the instance most recently made by newInstance.
        fragment = new AutoVpFragmentC();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        AutoVpFragmentC.viewpager = viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_autopager_c, container, false);
        // The cast requires the hosting activity to be CompanyActivity; any other host makes
        // onCreateView throw ClassCastException.
        activity = (CompanyActivity) getContext();
        return view;
    }


    @Override
    public void lazyLoading() {
        // Both flags are cleared before initView so the click listener is attached once per view
        // creation.
        if (isViewCreated && isUIVisible) {
            isViewCreated = false;
            isUIVisible = false;
            initView();
        }
    }

    private void initView() {
        llAutoBg = (LinearLayout) view.findViewById(R.id.ll_auto_bg);
        llAutoBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRankListener.setSelect();
            }
        });
    }



    /**
     * 接收到选择项目后周排名信息的回调
     **/
    public interface SelectProRank {
        /**
         * Called with no arguments each time the ll_auto_bg area is clicked.
         */
        public void setSelect();
    }
}
