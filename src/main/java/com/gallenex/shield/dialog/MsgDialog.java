/*
 * A full-screen message dialog loads the user's message list, sorts it by time string and splits
 * it into a shifting tab and a risk tab, using thresholds read from preferences. show() resets to
 * the shifting tab, wires the views and starts a pull-to-refresh, whose listener calls
 * initMsgData. The request callback refills the two shared lists, updates the adapter and stores
 * the unread count. The tab buttons restyle themselves and point the adapter at the other list
 * without fetching again.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MessageAdapter;
import com.gallenex.shield.model.message.MessageItemData;
import com.gallenex.shield.model.message.MessageItemResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MsgDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;
    private ImageView Iv_back; //返回按钮
    private TextView Tv_lv_null; //没有数据提示语句
    private ImageView Iv_edit_msg;
    private Button Bt_shifting;
    private Button Bt_risk;
    private RecyclerView Rv_msg;
    private SmartRefreshLayout refreshLayout;
    private String mToken;
    private MessageAdapter recycleAdapter;
    private Integer type = (Integer) SPUtils.get("type", 0);
    /**
     * Moveize and RiskLevel are the filter thresholds, set in initMsgData before every request.
     */
    private Integer Moveize;
    private Integer RiskLevel;
    private List<MessageItemData> messageItemData;
    private Integer clickPosition = -1;
    private Integer unReadCount = 0;
    private boolean unRead = false;
    /**
     * The same two list objects are used throughout: they are cleared and refilled on each
     * successful load, and the adapter switches between them.
     */
    private List<MessageItemData> shiftingList = new ArrayList<MessageItemData>();
    private List<MessageItemData> riskList = new ArrayList<MessageItemData>();
    /**
     * True while the shifting tab is selected, false for the risk tab.
     */
    private boolean showShifting = true;
    /**
     * Reset only in show(), not on each request, so once any message passes a filter it stays true
     * through later refreshes of that showing.
     */
    private boolean haveNews = false;
    private Integer messageType = 0;


    public MsgDialog(Context context, String mToken) {
        super(context);
        this.context = context;
        this.mToken = mToken;
        // refreshLayout is looked up later, in show(); the other views are found here on the
        // inflated layout.
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_msg, null);
        Iv_back = dialogView.findViewById(R.id.iv_back);
        Tv_lv_null = dialogView.findViewById(R.id.tv_lv_null);
        Iv_edit_msg = dialogView.findViewById(R.id.iv_edit_msg);
        Bt_shifting = dialogView.findViewById(R.id.bt_shifting);
        Bt_risk = dialogView.findViewById(R.id.bt_risk);
        Rv_msg = dialogView.findViewById(R.id.rv_msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        super.show();
        // Every show() starts on the shifting tab, so the adapter below is built on shiftingList.
        showShifting = true;
        Bt_shifting.setTextColor(Color.parseColor("#FFFFFF"));
        Bt_shifting.setBackgroundColor(Color.parseColor("#5A7BEF"));
        Bt_risk.setTextColor(context.getResources().getColor(R.color.font_black));
        Bt_risk.setBackgroundResource(R.drawable.rankbtn_shape_unselected);
        haveNews = false;
        Iv_back.setOnClickListener(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Both thresholds are read as strings once per show() and captured by the refresh
        // listener; a non-numeric value makes Integer.parseInt throw in initMsgData.
        final String AlarmMoveize = (String) SPUtils.get("AlarmMoveize", "");
        final String AlarmRiskLevel = (String) SPUtils.get("AlarmRiskLevel", "");

        Iv_back.setOnClickListener(this);
        Iv_edit_msg.setOnClickListener(this);
        Bt_shifting.setOnClickListener(this);
        Bt_risk.setOnClickListener(this);

        if (showShifting) {
            recycleAdapter = new MessageAdapter(context, shiftingList);
        } else {
            recycleAdapter = new MessageAdapter(context, riskList);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        Rv_msg.setLayoutManager(layoutManager); // 设置线性布局
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        Rv_msg.setAdapter(recycleAdapter);
        Rv_msg.setItemAnimator(new DefaultItemAnimator()); // 设置默认动画

        refreshLayout = dialogView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false); // 是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh runs as soon as the request is queued, so the spinner stops before
                // the response arrives.
                initMsgData(AlarmMoveize, AlarmRiskLevel);
                refreshlayout.finishRefresh(); // 传入false表示刷新失败
            }
        });
        // autoRefresh fires the listener above, which performs the first load.
        refreshLayout.autoRefresh();

    }

    private void initMsgData(String AlarmMoveize, String AlarmRiskLevel) {

        // An empty or missing setting falls back to 80 for movement and 1 for risk level.
        if (AlarmMoveize != null && !AlarmMoveize.isEmpty()) {
            Moveize = Integer.parseInt(AlarmMoveize);
        } else {
            Moveize = 80;
        }
        if (AlarmRiskLevel != null && !AlarmRiskLevel.isEmpty()) {
            RiskLevel = Integer.parseInt(AlarmRiskLevel);
        } else {
            RiskLevel = 1;
        }

        // The token comes from the "token" preference written at login.
        PostRequest request = OkGo.<MessageItemResponse>post(Url.BASE_URL + "/v1/mobile/message/getMessageList").params("token", SPUtils.get("token", "").toString());
        request.execute(new JsonCallback<MessageItemResponse>() {
            @Override
            public void onSuccess(MessageItemResponse messageItemResponse, Call call, Response response) {
                if (messageItemResponse.getCode() == 1) {
                    messageItemData = messageItemResponse.getData();
                    // Sorts in descending order by comparing time strings character by character;
                    // a null time is treated as empty and so goes last.
                    Collections.sort(messageItemData, new Comparator<MessageItemData>() {
                        @Override
                        public int compare(MessageItemData o1, MessageItemData o2) {
                            String time2 = o2.getTime() == null ? "" : o2.getTime();
                            String time1 = o1.getTime() == null ? "" : o1.getTime();
                            return time2.compareTo(time1);
                        }
                    });
                    // Resetting the count and both lists makes each successful load replace the
                    // previous results instead of adding to them.
                    unReadCount = 0;
                    shiftingList.clear();
                    riskList.clear();

                    for (MessageItemData bean : messageItemData) {
                        // Unread messages are counted across the whole list before filtering; for
                        // example, three unread risk messages that fail the threshold still add
                        // three.
                        if (bean.getIsRead() == 0) {
                            unReadCount++;
                        }
                        if (bean.getType() == 1) {
                            // Uses the absolute movement: with a threshold of 80, a moveSize of
                            // -95 gives 95, which is kept, while 40 is dropped.
                            if (Math.abs(bean.getMoveSize()) >= Moveize) {
                                haveNews = true;
                                shiftingList.add(bean);
                            }
                        }
                        if (bean.getType() == 2) {
                            // A lower level passes: with a threshold of 1, level 1 is kept and
                            // level 2 is dropped.
                            if (bean.getRiskLevel() <= RiskLevel) {
                                haveNews = true;
                                riskList.add(bean);
                            }
                        }
                    }

                    // The adapter gets new data only when at least one message passed a filter.
                    if (haveNews) {
                        if (showShifting) {
                            recycleAdapter.setNewMsgDatas(shiftingList);
                        } else {
                            recycleAdapter.setNewMsgDatas(riskList);
                        }
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // The empty hint depends on the full list size, not on the filtered lists, so
                    // it shows only when the server returned no messages.
                    if (messageItemData.size() == 0) {
                        Tv_lv_null.setVisibility(View.VISIBLE);
                    } else {
                        Tv_lv_null.setVisibility(View.GONE);
                    }
                    // The unread total is saved under MessageCount.
                    SPUtils.put("MessageCount", unReadCount);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back button closes the dialog.
                super.dismiss();
                break;
            case R.id.bt_shifting:
                Bt_shifting.setTextColor(Color.parseColor("#FFFFFF"));
                Bt_shifting.setBackgroundColor(Color.parseColor("#5A7BEF"));
                Bt_risk.setTextColor(context.getResources().getColor(R.color.font_black));
                Bt_risk.setBackgroundResource(R.drawable.rankbtn_shape_unselected);
                // The selected tab is saved under the preference key "0", with 0 for shifting and
                // 1 for risk.
                messageType = 0;
                SPUtils.put("0", messageType);

                // Data is swapped only on a real tab change; tapping the tab already selected only
                // restyles the buttons.
                if (showShifting == false) {
                    showShifting = true;
                    recycleAdapter.setNewMsgDatas(shiftingList);
                    recycleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_risk:
                Bt_risk.setTextColor(Color.parseColor("#FFFFFF"));
                Bt_risk.setBackgroundColor(Color.parseColor("#5A7BEF"));
                Bt_shifting.setTextColor(context.getResources().getColor(R.color.font_black));
                Bt_shifting.setBackgroundResource(R.drawable.rankbtn_shape_unselected);
                messageType = 1;
                SPUtils.put("0", messageType);

                if (showShifting) {
                    showShifting = false;
                    recycleAdapter.setNewMsgDatas(riskList);
                    recycleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
