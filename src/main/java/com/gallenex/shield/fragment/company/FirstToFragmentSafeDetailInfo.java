/*
 * Shows the details of one risk that another screen stored in TempValueUtils; no network request
 * is made. lazyLoading binds the views and, if a line id is present, copies the stored
 * LineRiskData fields into text views, turning the grade level into a numeral label. The back
 * button returns the shared pager to page 1. The pager is held through a static weak reference, so
 * the back click does nothing once the pager is gone or was never set.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.model.manager_risk.ShowRiskData;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.lang.ref.WeakReference;

public class FirstToFragmentSafeDetailInfo extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Public and static; newInstance overwrites it with the newest instance.
     */
    public static FirstToFragmentSafeDetailInfo fragment;
    private View view;
    private Context context;
    /**
     * A weak reference, so this static field does not keep the pager alive. Every reader must
     * handle get() returning null.
     */
    private static WeakReference<NoScrollViewPager> viewpager;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSafeDetailInfo();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = new WeakReference<NoScrollViewPager>(viewPager);
    }

    private String mtoken;
    private String mlineId;
    private ImageView ivBack;
    private TextView tvDangerSide;
    private TextView tvDangerLevel;
    private TextView tvDangerType;
    private TextView tvDangerRing;
    private TextView tvDangerMile;
    private TextView tvDangerEnvironmen;
    private TextView tvDangerBack;
    private TextView tvDangerDescription;
    private TextView tvDangerResult;
    private ImageView ivDangerPho;
    private TextView tvDangerUser;
    private TextView tvDangerTime;
    private ShowRiskData showRiskData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_list_item, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // The line id only decides whether the details are shown; getRiskInfo reads the selection
        // from TempValueUtils, not this id.
        mlineId = ParseLineidUtils.lineId;
        initView();
        if (mlineId != null) {
            getRiskInfo();
        }
    }


    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvDangerSide = (TextView) view.findViewById(R.id.tv_danger_side);
        tvDangerLevel = (TextView) view.findViewById(R.id.tv_danger_level);
        tvDangerType = (TextView) view.findViewById(R.id.tv_danger_type);
        tvDangerRing = (TextView) view.findViewById(R.id.tv_danger_ring);
        tvDangerMile = (TextView) view.findViewById(R.id.tv_danger_mile);
        tvDangerEnvironmen = (TextView) view.findViewById(R.id.tv_danger_environmen);
        tvDangerBack = (TextView) view.findViewById(R.id.tv_danger_back);
        tvDangerDescription = (TextView) view.findViewById(R.id.tv_danger_description);
        tvDangerResult = (TextView) view.findViewById(R.id.tv_danger_result);
        ivDangerPho = (ImageView) view.findViewById(R.id.iv_danger_pho);
        tvDangerUser = (TextView) view.findViewById(R.id.tv_danger_user);
        tvDangerTime = (TextView) view.findViewById(R.id.tv_danger_time);
        // This is the only click listener set in this fragment, and it is the case handled in
        // onClick.
        ivBack.setOnClickListener(this);
    }

    /**
     * 显示选中的风险信息
     */
    private void getRiskInfo() {
        // Filled by another screen before it switches here. If nothing is stored, every view keeps
        // its layout text.
        LineRiskData selectLineRiskData = TempValueUtils.getSelectLineRiskData();
        if (selectLineRiskData != null) {
            String dangerside = selectLineRiskData.getDangerside();
            String gradelevel = selectLineRiskData.getGradelevel();
            String dangertype = selectLineRiskData.getDangertype();
            String sideline = selectLineRiskData.getSideline();
            String riskMileage = selectLineRiskData.getRiskMileage();
            String riskType = selectLineRiskData.getRiskType();
            String feedBackStatus = selectLineRiskData.getFeedBackStatus();
            String riskEvents = selectLineRiskData.getRiskEvents();
            String riskConsequence = selectLineRiskData.getRiskConsequence();
            String feedBackUser = selectLineRiskData.getFeedBackUser();
            String feedBackTime = selectLineRiskData.getFeedBackTime();
            // Only "1" to "4" get a numeral label. For example, "3" gives "Ⅲ级", and any other
            // value, including null, keeps "未知". Calling equals on the literal means a null
            // gradelevel cannot throw here.
            String level = "未知";
            if ("1".equals(gradelevel)) {
                level = "Ⅰ级";
            } else if ("2".equals(gradelevel)) {
                level = "Ⅱ级";
            } else if ("3".equals(gradelevel)) {
                level = "Ⅲ级";
            } else if ("4".equals(gradelevel)) {
                level = "Ⅳ级";
            }
            // Name, environment, event and consequence get a fixed label prefix. The other fields
            // are set as bare values.
            tvDangerSide.setText("风险名称：" + dangerside);
            tvDangerLevel.setText(level);
            tvDangerType.setText(dangertype);
            tvDangerRing.setText(sideline);
            tvDangerMile.setText(riskMileage);
            tvDangerEnvironmen.setText("环境接近关系：" + riskType);
            tvDangerBack.setText(feedBackStatus);
            tvDangerDescription.setText("风险事件说：" + riskEvents);
            tvDangerResult.setText("主要风险及后果：" + riskConsequence);
            tvDangerUser.setText(feedBackUser);
            tvDangerTime.setText(feedBackTime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Two guards: viewpager is null if setViewPager was never called, and get()
                // returns null once the pager has been collected. In either case the click is
                // ignored.
                NoScrollViewPager pager = viewpager != null ? viewpager.get() : null;
                if (pager != null) {
                    pager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
