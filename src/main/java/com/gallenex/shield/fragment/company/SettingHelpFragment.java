/*
 * Shows a help page whose only control, a back icon, returns the shared NoScrollViewPager to page
 * 0.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.view.NoScrollViewPager;

public class SettingHelpFragment extends NoscroBaseFragment implements View.OnClickListener {
    public static SettingHelpFragment fragment;
    private View view;
    /**
     * Static and shared across instances; it stays null until setViewPager receives a non-null
     * pager, and until then back does nothing.
     */
    private static NoScrollViewPager viewpager;
    private ImageView ivBack;

    public static Fragment newInstance() {
        fragment = new SettingHelpFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_help, container, false);
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // Views are found here rather than in onCreateView, so the back icon only responds
            // once the page has become visible.
            ivBack = (ImageView) view.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (viewpager != null) {
                    viewpager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Null is ignored, keeping any earlier pager.
     */
    public static void setViewPager(NoScrollViewPager view) {
        if (view != null) {
            SettingHelpFragment.viewpager = view;
        }
    }
}
