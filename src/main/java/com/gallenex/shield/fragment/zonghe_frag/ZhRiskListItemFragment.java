/*
 * Shows the details of the risk record held by TempValueUtils, without sending any request. When
 * the page becomes visible, it re-reads the line id, binds its text and image views and fills the
 * text views from the record. The grade code is turned into a Roman numeral grade label. The back
 * icon returns the shared pager to page 2.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

public class ZhRiskListItemFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the latest instance made by newInstance; each call replaces it.
     */
    public static ZhRiskListItemFragment fragment = null;
    /**
     * Static pager set through setViewPager. onClick needs it set before the back icon is tapped.
     */
    private static NoScrollViewPager viewpager;

    private View view;
    private TextView tvDangerSide, tvDangerLevel, tvDangerType, tvDangerRing, tvDangerMile,
            tvDangerEnvironmen, tvDangerBack, tvDangerDescription, tvDangerResult,
            tvDangerUser, tvDangerTime;
    private ImageView ivBack, ivDangerPho;
    private Context context;
    private String mtoken, mlineId;
    private ShowRiskData showRiskData;

    public static Fragment newInstance() {
        fragment = new ZhRiskListItemFragment();
        return fragment;
    }


    public static void setViewPager(NoScrollViewPager mViewpager) {
        viewpager = mViewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_list_item, container, false);
        this.context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // The flags are not cleared here, so each time both are true the record is read and shown
        // again, picking up a newly selected risk.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getRiskInfo();
        }
    }

    /**
     * Rebinds all views and the back listener; it needs the view created in onCreateView.
     */
    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvDangerSide = (TextView) view.findViewById(R.id.tv_danger_side);//风险名称
        tvDangerLevel = (TextView) view.findViewById(R.id.tv_danger_level);//风险等级
        tvDangerType = (TextView) view.findViewById(R.id.tv_danger_type);//风险类别
        tvDangerRing = (TextView) view.findViewById(R.id.tv_danger_ring);//环号
        tvDangerMile = (TextView) view.findViewById(R.id.tv_danger_mile);//里程
        tvDangerEnvironmen = (TextView) view.findViewById(R.id.tv_danger_environmen);
        tvDangerBack = (TextView) view.findViewById(R.id.tv_danger_back);
        tvDangerDescription = (TextView) view.findViewById(R.id.tv_danger_description);//风险事件描述
        tvDangerResult = (TextView) view.findViewById(R.id.tv_danger_result);//风险及后果
        ivDangerPho = (ImageView) view.findViewById(R.id.iv_danger_pho);
        tvDangerUser = (TextView) view.findViewById(R.id.tv_danger_user);
        tvDangerTime = (TextView) view.findViewById(R.id.tv_danger_time);
        ivBack.setOnClickListener(this);

    }

    private void getRiskInfo() {
        // When no record is selected, nothing is written and the views keep their previous text.
        LineRiskData selectLineRiskData = TempValueUtils.getSelectLineRiskData();
        if (selectLineRiskData != null) {
            String dangerside = selectLineRiskData.getDangerside();
            final String gradelevel = selectLineRiskData.getGradelevel();
            String dangertype = selectLineRiskData.getDangertype();
            String sideline = selectLineRiskData.getSideline();
            String riskMileage = selectLineRiskData.getRiskMileage();
            String riskType = selectLineRiskData.getRiskType();
            final String feedBackStatus = selectLineRiskData.getFeedBackStatus();
            String riskEvents = selectLineRiskData.getRiskEvents();
            String riskConsequence = selectLineRiskData.getRiskConsequence();
            String feedBackUser = selectLineRiskData.getFeedBackUser();
            String feedBackTime = selectLineRiskData.getFeedBackTime();
            // Codes 1 to 4 map to grade labels Ⅰ to Ⅳ, and any other value, null included, keeps
            // the unknown label. Calling equals on the literal means a null gradelevel cannot
            // throw. For example, gradelevel "3" shows Ⅲ级.
            String grade = "未知";
            if ("1".equals(gradelevel)) {
                grade = "Ⅰ级";
            } else if ("2".equals(gradelevel)) {
                grade = "Ⅱ级";
            } else if ("3".equals(gradelevel)) {
                grade = "Ⅲ级";
            } else if ("4".equals(gradelevel)) {
                grade = "Ⅳ级";
            }

            // Fields with a label prefix are joined by string concatenation, so a null field
            // appears as the text null after its label; the other fields are set directly.
            tvDangerSide.setText("风险名称：" + dangerside);
            tvDangerLevel.setText(grade);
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
                // The back action switches the shared pager to page 2.
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
