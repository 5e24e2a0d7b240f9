/*
 * Shows the handling history of one alarm, chosen by the static ID passed to setParams. When the
 * fragment is created and visible, lazyLoading binds the views and sends a GET request with the
 * stored token. parseListData first hides the optional sections, then fills the creation,
 * application and release blocks from each record according to its process type. The back button
 * moves the shared static pager to another page, so setViewPager must be called first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.DivisionRecordResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhPoliceRecordFragment extends NoscroBaseFragment implements View.OnClickListener{
    /**
     * Static and shared across instances; it stays null until setViewPager runs, and onClick
     * depends on it.
     */
    private static NoScrollViewPager viewpager;
    private static ZhPoliceRecordFragment fragment;
    /**
     * Static alarm ID read when the request is sent, so setParams must run before the fragment
     * becomes visible or an earlier ID is used.
     */
    private static String police_id;
    private View view;
    private Context context;
    private ImageView ivBack, ivLineOne, ivLineTwo;
    private String mlineId, mtoken;
    private TextView tvCreatTime, tvCreatInfo, tvMsgName, tvMsgInfo,
            tvClearName, tvClearTime, tvClearDesc;
    private LinearLayout llMsg, llClear;

    public static Fragment newInstance() {
        fragment = new ZhPoliceRecordFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhPoliceRecordFragment.viewpager = viewpager;
    }

    public static void setParams(String police_id) {
        ZhPoliceRecordFragment.police_id = police_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_police_record, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();

        // The bindings made here are released by the unbind call in onDestroyView, so the two
        // calls must stay paired.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs on every visibility change, so the history is fetched again each time the page is
        // shown.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getListData();
        }
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvCreatTime = (TextView) view.findViewById(R.id.tv_creat_time);
        tvCreatInfo = (TextView) view.findViewById(R.id.tv_creat_info);
        tvMsgName = (TextView) view.findViewById(R.id.tv_msg_name);
        tvMsgInfo = (TextView) view.findViewById(R.id.tv_msg_info);
        tvClearTime = (TextView) view.findViewById(R.id.tv_clear_time);
        tvClearName = (TextView) view.findViewById(R.id.tv_clear_name);
        tvClearDesc = (TextView) view.findViewById(R.id.tv_clear_desc);
        ivLineOne = (ImageView) view.findViewById(R.id.iv_line_one);
        ivLineTwo = (ImageView) view.findViewById(R.id.iv_line_two);
        llMsg = (LinearLayout) view.findViewById(R.id.ll_msg);
        llClear = (LinearLayout) view.findViewById(R.id.ll_clear);

        ivBack.setOnClickListener(this);
    }

    private void getListData() {

        // Requests the process records for the current alarm by passing police_id as
        // responseFlowId, with the token as a header.
        GetRequest getRequest = OkGo.get("https://api.example/riskDivisionWeb/v2/dgAlarmDealProcess/list")
                .headers("token", mtoken)
                .params("responseFlowId", police_id);
        getRequest.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseListData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the base callback's handling runs, so the views keep whatever the previous
                // parse left.
                super.onError(call, response, e);
            }
        });
    }

    //解析数据
    private void parseListData(String s) {
        // Both optional sections and their connector images are hidden before parsing, so blocks
        // from an earlier alarm do not remain when the new history lacks them.
        llMsg.setVisibility(View.GONE);
        ivLineOne.setVisibility(View.GONE);
        llClear.setVisibility(View.GONE);
        ivLineTwo.setVisibility(View.GONE);
        if (s != null) {
            Gson gson = new Gson();
            DivisionRecordResponse divisionRecordResponse = gson.fromJson(s, DivisionRecordResponse.class);
            if (divisionRecordResponse.getStatus() == 0) {
                List<DivisionRecordResponse.DivisionRecordData> divisionRecordData = divisionRecordResponse.getData();
                if (divisionRecordData != null && divisionRecordData.size() > 0) {
                    // Records are applied in list order; if two records share a type, the later
                    // one overwrites the texts of the earlier one.
                    for (int i = 0; i < divisionRecordData.size(); i++) {
                        DivisionRecordResponse.DivisionRecordData recordData = divisionRecordData.get(i);
                        recordData.getRiskLevel();
                        String processType = recordData.getProcessType();
                        String processorName = recordData.getProcessorName();
                        String createTime = recordData.getCreateTime();
                        String infoDesc = recordData.getInfoDesc();
                        // The creation block is never hidden, so with no type "4" record it keeps
                        // its previous text.
                        if (processType.equals("4")) {//分级预警
                            tvCreatTime.setText(createTime);
                            tvCreatInfo.setText("备注：" + infoDesc);
                        } else if (processType.equals("6")) {//人工解除弹窗申请
                            llMsg.setVisibility(View.VISIBLE);
                            ivLineOne.setVisibility(View.VISIBLE);
                            tvMsgName.setText("申请人：" + processorName);
                            tvMsgInfo.setText("备注：" + infoDesc);
                        } else if (processType.equals("7")) {//人工解除
                            llClear.setVisibility(View.VISIBLE);
                            ivLineTwo.setVisibility(View.VISIBLE);
                            tvClearTime.setText(createTime);
                            tvClearName.setText("处理人:" + processorName);
                            tvClearDesc.setText("备注:" + infoDesc);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Moves the shared pager to page index 34.
                viewpager.setCurrentItem(34);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings that ButterKnife made in onCreateView.
        ButterKnife.unbind(this);
    }
}
