/*
 * Shows a single text page from the view_autopager_b layout whose message is a static string set
 * through setShowInfo. The base class calls lazyLoading on view creation and on visibility, and
 * initView fills the text view only once both have happened.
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

public class AutoVpFragmentB extends NoscroBaseFragment {

    private LinearLayout llAutoBg;
    private TextView tvAutoInfo;
    private View view;

    /**
     * Shared by all instances; it must be set before initView runs, because the text is copied
     * only at that moment.
     */
    private static String  showInfo;

    public static void setShowInfo(String showInfo) {
        AutoVpFragmentB.showInfo = showInfo;
    }

    public AutoVpFragmentB() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        AutoVpFragmentB fragment = new AutoVpFragmentB();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_autopager_b, container, false);
        return view;
    }


    @Override
    public void lazyLoading() {
        // Both flags are reset before initView, so the text is set once per view creation and not
        // on every later visibility report.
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
