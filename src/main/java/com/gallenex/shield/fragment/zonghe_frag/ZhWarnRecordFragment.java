/*
 * Shows the handling history of one warning, whose id is set through setParams before the page
 * loads. Once the view exists and is visible, lazyLoading binds the views and getListData fetches
 * the records for that id. parseListData hides the forward and release sections, then walks each
 * record and fills the creation, forward or release section by processType. The back button moves
 * the shared static pager to index 31. The ButterKnife binding made in onCreateView is undone in
 * onDestroyView.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.Color;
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

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 综合管理-风险预警（处理记录）
 */

public class ZhWarnRecordFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    private static ZhWarnRecordFragment fragment;
    /**
     * Static and shared by every instance; setViewPager must run before the back button is used.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Static, so every instance uses the same warning id; it is read on each request, so setParams
     * has to be called before the page becomes visible.
     */
    private static String warn_id;

    private String mlineId;
    private Context context;
    private String mtoken;
    private ImageView ivBack;
    private TextView tvCreatTime, tvCreatColor, tvCreatInfo, tvMsgInfo, tvClearInfo, tvClearName, tvClearDesc;
    private ImageView ivLineOne, ivLineTwo;
    private LinearLayout llMsg, llClear;

    private View view;

    public static Fragment newInstance() {
        fragment = new ZhWarnRecordFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vpager) {
        viewpager = vpager;
    }

    /**
     * Stores the warning id whose records the next load will request.
     */
    public static void setParams(String warnId) {
        warn_id = warnId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_warn_record, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();

        // Bound here and unbound in onDestroyView; the two calls have to stay paired.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Loading waits until both base-class flags show the view exists and the page is visible.
        if (!isViewCreated || !isUIVisible) {
            return;
        }

        mlineId = SPUtils.get("lineId", "").toString();

        // initView must run before the request because parseListData writes straight into these
        // views.
        initView();
        getListData();
    }

    private void getListData() {
        // Sends the token header and passes the stored warning id as responseFlowId.
        OkGo.<String>get("https://shield-api.example/riskDivisionWeb/v2/dgAlarmDealProcess/list")
                .headers("token", mtoken)
                .params("responseFlowId", warn_id)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the base handling runs, so the views keep whatever the previous
                        // load showed.
                        super.onError(call, response, e);

                    }
                });
    }

    private void parseListData(String s) {
        Gson gson = new Gson();
        if (null != s) {
            DivisionRecordResponse dealResponse = gson.fromJson(s, DivisionRecordResponse.class);
            // Records are shown only when status is 0; any other status changes nothing on screen.
            if (dealResponse.getStatus() == 0) {
                List<DivisionRecordResponse.DivisionRecordData> dealData = dealResponse.getData();
                // The creation fields are not reset here, so they keep earlier values until a
                // processType "0" record overwrites them.
                llMsg.setVisibility(View.GONE);
                ivLineOne.setVisibility(View.GONE);
                tvMsgInfo.setText("");
                llClear.setVisibility(View.GONE);
                ivLineTwo.setVisibility(View.GONE);
                tvClearInfo.setText("");
                tvClearName.setText("");
                tvClearDesc.setText("");
                if (null != dealData && dealData.size() > 0) {
                    // Records are applied in list order, so when two records share a type, the
                    // later one's text wins.
                    for (int i = 0; i < dealData.size(); i++) {
                        DivisionRecordResponse.DivisionRecordData recordData = dealData.get(i);
                        String riskLevel = recordData.getRiskLevel();
                        String processType = recordData.getProcessType();
                        String createTime = recordData.getCreateTime();
                        String infoDesc = recordData.getInfoDesc();
                        // Only types "0", "1" and "3" change the screen; records of any other type
                        // are skipped.
                        if (processType.equals("0")) {//预警创建
                            tvCreatTime.setText(createTime + "预警发生");
                            // Risk levels "0", "1" and "2" set both text and color; any other
                            // level blanks the text but keeps the previous color.
                            if (riskLevel.equals("0")) {
                                tvCreatColor.setTextColor(Color.parseColor("#FFF7DB00"));
                                tvCreatColor.setText("黄色预警");
                            } else if (riskLevel.equals("1")) {
                                tvCreatColor.setTextColor(Color.parseColor("#FFFF8C08"));
                                tvCreatColor.setText("橙色预警");
                            } else if (riskLevel.equals("2")) {
                                tvCreatColor.setTextColor(Color.parseColor("#FFFF0000"));
                                tvCreatColor.setText("红色预警");
                            } else {
                                tvCreatColor.setText("");
                            }
                            tvCreatInfo.setText(infoDesc);

                        } else if (processType.equals("1")) {//转发信息
                            // These sections are hidden when a new record list arrives and are
                            // shown here only when that list has a forward record.
                            llMsg.setVisibility(View.VISIBLE);
                            ivLineOne.setVisibility(View.VISIBLE);
                            List<DivisionRecordResponse.DivisionRecordData.ResponseUserInfoVoListBean> responseUserInfoVoList = recordData.getResponseUserInfoVoList();
                            if (null != responseUserInfoVoList && responseUserInfoVoList.size() > 0) {
                                // Builds one line per forwarded user as "name > mobile > time"
                                // ending in a newline, so three users give three lines.
                                StringBuffer buffer = new StringBuffer();
                                for (DivisionRecordResponse.DivisionRecordData.ResponseUserInfoVoListBean listBean : responseUserInfoVoList) {
                                    String processorName = listBean.getProcessorName();
                                    String processorMobile = listBean.getProcessorMobile();
                                    String createTime2 = listBean.getCreateTime();
                                    buffer.append(processorName).append(" > ").append(processorMobile);
                                    buffer.append(" > ").append(createTime2).append("\n");
                                }
                                // With a null or empty user list this is skipped and the text
                                // stays empty from the reset above.
                                tvMsgInfo.setText(buffer.toString());
                            }
                        } else if (processType.equals("3")) {//预警解除
                            // The release record fills the second section with its time, processor
                            // name and note.
                            llClear.setVisibility(View.VISIBLE);
                            ivLineTwo.setVisibility(View.VISIBLE);
                            tvClearInfo.setText(createTime + "预警消除");
                            String processorName = recordData.getProcessorName();
                            tvClearName.setText("处理人:" + processorName);
                            tvClearDesc.setText("备注:" + infoDesc);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the view fields by id; parseListData and onClick rely on these being set.
     */
    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvCreatTime = view.findViewById(R.id.tv_creat_time);
        tvCreatColor = view.findViewById(R.id.tv_creat_color);
        tvCreatInfo = view.findViewById(R.id.tv_creat_info);
        tvMsgInfo = view.findViewById(R.id.tv_msg_info);
        tvClearInfo = view.findViewById(R.id.tv_clear_info);
        tvClearName = view.findViewById(R.id.tv_clear_name);
        tvClearDesc = view.findViewById(R.id.tv_clear_desc);

        ivLineOne = view.findViewById(R.id.iv_line_one);
        ivLineTwo = view.findViewById(R.id.iv_line_two);
        llMsg = view.findViewById(R.id.ll_msg);
        llClear = view.findViewById(R.id.ll_clear);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Sends the shared pager to the fixed index 31 instead of the previous page.
                viewpager.setCurrentItem(31);

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding made in onCreateView.
        ButterKnife.unbind(this);
    }

}
