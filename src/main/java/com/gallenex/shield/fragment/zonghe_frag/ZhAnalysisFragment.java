/*
 * Acts as a menu for the analysis pages: after lazy loading it shows the section line name as the
 * title and routes each button to a page of the shared static view pager. Access is checked
 * against the user_contain string from TempValueUtils: a button opens its page only when that
 * string contains a matching substring, and otherwise a no-permission toast appears. setViewPager
 * has to be called with the pager before any click, because onClick uses it directly.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class ZhAnalysisFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Holds the most recently created instance, replaced on every newInstance call.
     */
    public static ZhAnalysisFragment fragment;
    private ImageView ivBack;
    private TextView toolbarTitle;
    /**
     * Static, so one pager serves every instance; it is set only through setViewPager.
     */
    private static NoScrollViewPager viewpager;
    private Button btnAnalysisDrive;
    private Button btnAnalysisGsm;
    private Button btnAnalysisTorque;
    private Button btnAnalysisMuck;
    private Button btnAnalysisChunnel;
    /**
     * Assigned in initView before any listener is attached, so onClick always sees the value read
     * on the latest lazy load.
     */
    private String user_contain;


    public static Fragment newInstance() {
        fragment = new ZhAnalysisFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_analysis, container, false);

        context = getContext();

        // Binds ButterKnife, although initView still looks up every view by id itself.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only once the base-class flags say the view exists and the page is visible.
        if (isViewCreated && isUIVisible) {
            initView();
        }
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        btnAnalysisDrive = view.findViewById(R.id.btn_analysis_drive);
        btnAnalysisGsm = view.findViewById(R.id.btn_analysis_gsm);
        btnAnalysisTorque = view.findViewById(R.id.btn_analysis_torque);
        btnAnalysisMuck = view.findViewById(R.id.btn_analysis_muck);
        btnAnalysisChunnel = view.findViewById(R.id.btn_analysis_chunnel);

        // Read again on every initView, so a change in TempValueUtils takes effect on the next
        // lazy load.
        user_contain = TempValueUtils.getUser_Contain();

        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);

        ivBack.setOnClickListener(this);
        btnAnalysisDrive.setOnClickListener(this);
        btnAnalysisGsm.setOnClickListener(this);
        btnAnalysisTorque.setOnClickListener(this);
        btnAnalysisMuck.setOnClickListener(this);
        btnAnalysisChunnel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow always returns to page 0 and needs no permission.
                viewpager.setCurrentItem(0);
                break;
            case R.id.btn_analysis_drive:
                // contains is a plain substring test. For example, a user_contain of "drive,muck"
                // passes both the drive and muck checks and fails the others.
                if (user_contain.contains("drive")) {
                    viewpager.setCurrentItem(19);
                } else {
                    ToastUtils.showShort(context, "无权限查看");
                }
                break;
            case R.id.btn_analysis_gsm:
                if (user_contain.contains("cfcr")){
                    viewpager.setCurrentItem(20);
                }else {
                    ToastUtils.showShort(context, "无权限查看");
                }
                break;
            case R.id.btn_analysis_torque:
                if (user_contain.contains("speed")){
                    viewpager.setCurrentItem(21);
                }else {
                    ToastUtils.showShort(context, "无权限查看");
                }
                break;
            case R.id.btn_analysis_muck:
                if (user_contain.contains("muck")){
                    viewpager.setCurrentItem(22);
                }else {
                    ToastUtils.showShort(context, "无权限查看");
                }
                break;
            case R.id.btn_analysis_chunnel:
                if (user_contain.contains("line")){
                    // This button checks "line" and goes to page 14, unlike the other buttons,
                    // which use pages 19 to 22.
                    viewpager.setCurrentItem(14);
                }else {
                    ToastUtils.showShort(context, "无权限查看");
                }
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager vPager) {
        // A null argument is ignored, so an earlier pager stays in place.
        if (vPager != null) {
            viewpager = vPager;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
