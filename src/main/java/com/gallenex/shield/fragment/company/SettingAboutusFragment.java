/*
 * Shows the static about page, whose only behaviour is a back button that returns a shared outer
 * pager to page 0. The button is looked up and wired in `lazyLoading`, and only once the view
 * exists and the page is visible.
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

public class SettingAboutusFragment extends NoscroBaseFragment implements View.OnClickListener {
    public static SettingAboutusFragment fragment = null;
    private static NoScrollViewPager viewpager;
    private View view;

    private ImageView ivBack;

    public static Fragment newInstance() {
        fragment = new SettingAboutusFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_aboutus, container, false);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both base-class flags must be true; before that, `ivBack` stays null and has no
        // listener.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Taps do nothing while no pager has been supplied.
            if(viewpager!=null)
                viewpager.setCurrentItem(0);//返回首页
        }
    }

    public static void setViewPager(NoScrollViewPager noScrollViewPager) {
        // A null argument is ignored, so a previously stored pager stays in place.
        if (noScrollViewPager != null) {
            viewpager = noScrollViewPager;
        }
    }
}
