/*
 * Shows a single text page whose message comes from a static string set through setShowInfo before
 * the page loads. onCreateView keeps the inflated root, and the base class calls lazyLoading when
 * the view is created and when the page is reported visible. initView looks up the views and
 * copies the string into the text view only once both flags are set.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;

public class AutoVpFragmentA extends NoscroBaseFragment {

    private LinearLayout llAutoBg;
    private TextView tvAutoInfo;
    private View view;

    /**
     * Static, so one value is shared by every instance; changing it after initView has run does
     * not update a page already shown.
     */
    private static String  showInfo;

    public static void setShowInfo(String showInfo) {
        AutoVpFragmentA.showInfo = showInfo;
    }

    public AutoVpFragmentA() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        AutoVpFragmentA fragment = new AutoVpFragmentA();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_autopager_item, container, false);
        return view;
    }


    @Override
    public void lazyLoading() {
        // Clearing both flags makes setup run once per pair of events: a later visibility report
        // alone cannot reach initView until the view is created again.
        if (isViewCreated && isUIVisible) {
            isViewCreated = false;
            isUIVisible = false;
            initView();
        }
    }
    private void initView() {
        llAutoBg = (LinearLayout) view.findViewById(R.id.ll_auto_bg);
        tvAutoInfo = (TextView) view.findViewById(R.id.tv_auto_info);
        tvAutoInfo.setText(showInfo);
    }

}
