/*
 * Shows the user's push messages in nine category tabs, fetched page by page from the getMessage
 * endpoint with the stored token. Selecting a tab maps its index to a server type and reloads page
 * 1. Pull-to-refresh reloads page 1 and clears the unread badge, while load-more asks for the next
 * page and appends it. Each response with code 1 goes through showData, which rebuilds the list's
 * adapter and divider. Static state links this screen to others: setToType picks the tab to open
 * on, and setViewPager supplies the shared pager used by the back and settings buttons.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.MsgAdapter;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.ClearUserMsgDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.message.MsginfoData;
import com.gallenex.shield.model.message.MsginfoResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.pushJG.MyReceiver;
import com.gallenex.shield.utils.DeskBadgeUtil;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function：设置之我的消息
 */
public class FragmentProjectFirstMsg extends NoscroBaseFragment implements View.OnClickListener {

    public static FragmentProjectFirstMsg fragment;
    private ProjectActivityCom activity;
    private View view;
    private Context context;
    private SQLiteDatabase db;
    private SqliteHelper sqlHelper;
    /**
     * Tab index to select when initView runs; it is set through setToType and reset to 0 by the
     * back button.
     */
    private static int toType;

    //各种控件
    private static NoScrollViewPager viewpager;
    private ImageView ivBack;//切换盾构机按钮
    private ImageView ivMsgSetting;//跳转消息设置
    private ImageView ivMsgClear;//消息列表清除
    private TabLayout tabTitle;
    private RecyclerView rcyvMsg;
    private SmartRefreshLayout refreshLayout;//下拉刷新提示框
    private TextView tvNull;

    //传递参数
    private String mtoken;
    private String user_code;
    /**
     * mpageNo is sent as pageNum and starts at 1; msg_type is the server's message type, which is
     * not always the tab index plus one.
     */
    private int mpageNo, msg_type;//页码

    //消息列表数据
    private MsgAdapter msgAdapter;
    private DividerItemDecoration dividerItemDecoration;
    private List<MsginfoData> msgList_1;
    private List<MsginfoData> msgList_2;
    private List<MsginfoData> msgList_3;
    private List<MsginfoData> msgList_4;
    private List<MsginfoData> msgList_5;
    private List<MsginfoData> msgList_6;
    private List<MsginfoData> msgList_7;
    /**
     * The list handed to the adapter; getMsgData replaces it and getgetMore extends it.
     */
    private List<MsginfoData> showMsgList;

    //标记的tab哪一条
    private int tabIndex = 0;

    public static Fragment newInstance() {
        fragment = new FragmentProjectFirstMsg();
        return fragment;

    }

    /**
     * 设置静态跳转的游标
     *
     * @param showtype
     */
    public static void setToType(int showtype) {
        // Converts a server message type to a tab index, reversing the mapping in onTabSelected
        // for types 1 to 7, 9 and 10. Types drop by one, except that 9 maps to 7 and 10 maps to 8.
        // For example, showtype 9 gives toType 7, the 掘进指数 tab, and selecting that tab sends type
        // 9 again.
        toType = showtype - 1;
        if (showtype == 9) {
            toType = 7;
        } else if (showtype == 10) {
            toType = 8;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        //前提准备
        view = inflater.inflate(R.layout.fragment_setting_msg, container, false);
        // For a support Fragment, getContext is the host activity, which is cast here for its
        // bottom-bar methods.
        activity = (ProjectActivityCom) getContext();
        context = getContext();
        sqlHelper = DBManager.getInstance(getContext());
        db = sqlHelper.getWritableDatabase();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            //关闭消息提示，因为请求到数据库的都是已经读的数据
            TempValueUtils.setIsHaveNews(false);
            //不加载工程列表，但是也隐藏工程列表按钮
            activity.setBottomBarGone();
            mtoken = SPUtils.get("token", "").toString();
            user_code = SPUtils.get("code", "").toString();
            // Each visible load starts from page 1 of type 1; initView may then change msg_type if
            // toType selects another tab.
            mpageNo = 1;
            msg_type = 1;

            initView();
            getMsgData();
        }
    }

    private void initView() {
        //初始化控件
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivMsgSetting = (ImageView) view.findViewById(R.id.iv_msg_setting);
        ivMsgClear = (ImageView) view.findViewById(R.id.iv_msg_clear);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rcyvMsg = (RecyclerView) view.findViewById(R.id.rcyv_msg);
        tvNull = (TextView) view.findViewById(R.id.tv_null);

        //初始化控件(解除第一次设置后TabLayout都是一样的状态)
        tabTitle.clearOnTabSelectedListeners();
        // If initView runs again on the same view, the old tabs and listeners are removed first;
        // otherwise the tabs would be added twice and each selection would fetch more than once.
        tabTitle.removeAllTabs();
        //绑定事件
        ivBack.setOnClickListener(this);
        ivMsgSetting.setOnClickListener(this);
        ivMsgClear.setOnClickListener(this);

        //初始化tab
        //新建文字的TAB
        tabTitle.addTab(tabTitle.newTab().setText("始发达到"), true);
        tabTitle.addTab(tabTitle.newTab().setText("进度告警"), false);
        tabTitle.addTab(tabTitle.newTab().setText("特种人员"), false);
        tabTitle.addTab(tabTitle.newTab().setText("质量上报"), false);
        tabTitle.addTab(tabTitle.newTab().setText("参数预警"), false);
        tabTitle.addTab(tabTitle.newTab().setText("姿态预警"), false);
        tabTitle.addTab(tabTitle.newTab().setText("风险信息"), false);
        tabTitle.addTab(tabTitle.newTab().setText("掘进指数"), false);
        tabTitle.addTab(tabTitle.newTab().setText("线形质量"), false);

        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is attached only after the tabs exist, so selecting the first tab while
        // adding sent no request. The select of tab toType that follows fetches that type. If
        // toType is 0, that tab is already selected, TabLayout reports a reselect, and no request
        // is made there.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tabTitle.getSelectedTabPosition();//值0开始，接口1开始，所以相加1
                msg_type = tabIndex + 1;
                mpageNo = 1;
                // Tabs 7 and 8 skip server type 8 and send 9 and 10 instead, so tabIndex 6 sends 7
                // and tabIndex 7 sends 9.
                if (tabIndex == 7) {
                    msg_type = 9;
                } else if (tabIndex == 8) {
                    msg_type = 10;
                }
                getMsgData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //如果是从点击消息列表跳来的，那么将tab定位在详细的分类
        tabTitle.getTabAt(toType).select();

        //下拉刷新设置
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //清除角标和变量
                MyReceiver.count_msg = 0;
                DeskBadgeUtil.setBadgeNumber(0);
                mpageNo = 1;
                getMsgData();
                //完成刷新
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves ahead before the request, and onError in getgetMore steps
                // it back so the same page is asked for next time. The load-more indicator closes
                // after 2000 ms, whatever the request does.
                mpageNo = mpageNo + 1;
                getgetMore();
                //完成加载
                refreshLayout.finishLoadmore(2000);
            }
        });
        // Starts a refresh as if the user had pulled down, which runs onRefresh above.
        refreshLayout.autoRefresh();
    }

    /**
     * MSG拿数据
     */
    private void getMsgData() {
        //去网络抓取消息列表
        OkGo.<MsginfoResponse>get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {
                    @Override
                    public void onSuccess(MsginfoResponse msginfoResponse, Call call, Response
                            response) {
                        // Only a response with code 1 changes the list; any other code leaves the
                        // shown list as it was. Pages hold 30 items.
                        if (msginfoResponse.getCode() == 1) {
                            //用新数据替换原列表
                            List<MsginfoData> aList = msginfoResponse.getData();
                            // The new page replaces the whole list, so after a tab change or a
                            // refresh only page 1 is shown.
                            showMsgList = aList;
                            showData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 显示数据
     */
    private void showData() {
        // A new adapter and layout manager are made on every call, so the list is redrawn from
        // showMsgList each time.
        msgAdapter = new MsgAdapter(context, showMsgList);
        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcyvMsg.setLayoutManager(layoutManager);
        //分割线
        if (dividerItemDecoration != null) {
            // The previous divider is removed first; otherwise each call would add another
            // decoration and the lines would stack.
            rcyvMsg.removeItemDecoration(dividerItemDecoration);
        }
        dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        //图片作为分割线
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
        dividerItemDecoration.setDrawable(drawable);
        rcyvMsg.addItemDecoration(dividerItemDecoration);
        //绑定适配器
        rcyvMsg.setAdapter(msgAdapter);
        // The empty-state text shows when the list is null or has no items.
        if (showMsgList != null && showMsgList.size() > 0) {
            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拿数据，刷新新的列表
     */
    private void getgetMore() {
        //去网络抓取消息列表
        OkGo.<MsginfoResponse>get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {
                    @Override
                    public void onSuccess(MsginfoResponse msginfoResponse, Call call, Response
                            response) {
                        if (msginfoResponse.getCode() == 1) {
                            // A null or empty page, or a code other than 1, appends nothing and
                            // mpageNo stays advanced; only onError steps it back.
                            List<MsginfoData> aList = msginfoResponse.getData();
                            //追加到原列表
                            if (showMsgList != null && aList != null && aList.size() > 0) {
                                showMsgList.addAll(aList);
                                showData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //加载不出数据，页码减1
                        mpageNo = mpageNo - 1;
                    }
                });
    }


    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //使得跳转使用静态游标为0（TAB下标为0）
                toType = 0;
                // If another tab was active, selecting tab 0 fires onTabSelected, which reloads
                // type 1 from page 1.
                tabTitle.getTabAt(0).select();
                activity.setBottomBarVisi();
                if (viewpager != null) {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.iv_msg_clear:
                //清空
                ClearUserMsgDialog clearDialog = new ClearUserMsgDialog(activity);
                clearDialog.setRefreshListener(new MyRefreshListener() {
                    @Override
                    public void setRefresh() {
                        //通知刷新列表
                        if (msgAdapter != null) {
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                clearDialog.show();
                break;
            case R.id.iv_msg_setting:
                //跳转消息设置页面
                if (viewpager != null) {
                    // Opens page 3 of the shared pager; FragmentProjectFirstMsgset's back button
                    // moves that pager to page 2.
                    viewpager.setCurrentItem(3);
                }
                break;
        }
    }

    /**
     * Null is ignored, so an earlier pager stays; the field is static and shared by every
     * instance.
     */
    public static void setViewPager(NoScrollViewPager nsviewpager) {
        if (nsviewpager != null) {
            viewpager = nsviewpager;
        }
    }
}
