/*
 * Full-screen dialog that shows three message lists, warnings, risks and notices, under three tabs
 * that share one RecyclerView. The constructor builds the tabs. Each show call receives the three
 * lists, builds one adapter per list, and on tab selection swaps the RecyclerView's adapter and
 * updates the no-data text. The view, the tabs and the divider persist between calls, so show
 * removes earlier listeners and decorations before adding new ones.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MsgNoticeAdapter;
import com.gallenex.shield.adapter.MsgRiskAdapter;
import com.gallenex.shield.adapter.MsgWarningAdapter;
import com.gallenex.shield.model.line_msg.NoticeData;
import com.gallenex.shield.model.line_msg.RiskData;
import com.gallenex.shield.model.line_msg.WarningData;

import java.util.List;

/**
 * 标段信息dialog
 */

public class LineMsgDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;

    //tab的布局
    private TabLayout Tab_msg_type;

    //消息列表
    private RecyclerView Tab_msg_rv;

    //返回按钮
    private ImageView iv_back;

    //显示提示信息暂无数据
    private TextView tv_null;

    //当前使用的分隔线
    private DividerItemDecoration lineDivider;

    public LineMsgDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_line_msg, null);
        Tab_msg_type = (TabLayout) dialogView.findViewById(R.id.tab_msg_type);

        // Tab order fixes the positions the tab listener checks: 0 is warnings, 1 is risks and 2
        // is notices.
        Tab_msg_type.addTab(Tab_msg_type.newTab().setText("设备预警"));
        Tab_msg_type.addTab(Tab_msg_type.newTab().setText("风险"));
        Tab_msg_type.addTab(Tab_msg_type.newTab().setText("公告"));

        Tab_msg_rv = (RecyclerView) dialogView.findViewById(R.id.tab_msg_rv);
        iv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
        tv_null = (TextView) dialogView.findViewById(R.id.tv_null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }


    /**
     * Supplies the data for all three tabs on each call. A null or empty list makes the no-data
     * text visible whenever its tab is shown.
     */
    public void show(final List<WarningData> warningList, final List<RiskData> riskList, final List<NoticeData> noticeList) {
        super.show();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //创建适配器adapter
        final MsgWarningAdapter warningAdapter = new MsgWarningAdapter(context, warningList);
        final MsgRiskAdapter riskAdapter = new MsgRiskAdapter(context, riskList);
        final MsgNoticeAdapter noticeAdapter = new MsgNoticeAdapter(context, noticeList);

        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        Tab_msg_rv.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);

        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        // Without removing the previous divider, every repeated show would add one more divider
        // line under each item.
        if (lineDivider != null) {
            Tab_msg_rv.removeItemDecoration(lineDivider);
        }
        lineDivider = divider;
        Tab_msg_rv.addItemDecoration(divider);//设置分隔线

        // Item change and move animations each last 300 ms.
        Tab_msg_rv.getItemAnimator().setChangeDuration(300);
        Tab_msg_rv.getItemAnimator().setMoveDuration(300);

        // The warnings tab is the starting state, so its adapter and its empty check are applied
        // here directly rather than through the tab listener.
        Tab_msg_rv.setAdapter(warningAdapter);//设置适配器

        if (warningList != null && warningList.size() > 0) {
            tv_null.setVisibility(View.GONE);
        } else {
            tv_null.setVisibility(View.VISIBLE);
        }

        //标签的监听事件
        Tab_msg_type.clearOnTabSelectedListeners();
        Tab_msg_type.getTabAt(0).select();
        Tab_msg_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch sets the no-data text from its own list and then swaps in that
                // list's adapter; a position outside 0 to 2 changes nothing.
                int pos = tab.getPosition();
                if (pos == 0) {
                    if (warningList != null && warningList.size() > 0) {
                        tv_null.setVisibility(View.GONE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                    }
                    Tab_msg_rv.setAdapter(warningAdapter);
                } else if (pos == 1) {
                    if (riskList != null && riskList.size() > 0) {
                        tv_null.setVisibility(View.GONE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                    }
                    Tab_msg_rv.setAdapter(riskAdapter);
                } else if (pos == 2) {
                    if (noticeList != null && noticeList.size() > 0) {
                        tv_null.setVisibility(View.GONE);
                    } else {
                        tv_null.setVisibility(View.VISIBLE);
                    }
                    Tab_msg_rv.setAdapter(noticeAdapter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        //点击返回关闭
        iv_back.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener, so the dialog closes only from there or through
        // the default cancel behaviour.
        switch (v.getId()) {
            case R.id.iv_back:
                super.dismiss();
                break;
        }

    }
}
