/*
 * Shows the user's messages, split into nine category tabs, in a list that can be refreshed and
 * paged and is fetched from the getMessage endpoint 30 items at a time. lazyLoading clears the
 * global new-message flag, hides the bottom bar and rebuilds the tabs. Selecting a tab, pulling to
 * refresh or the automatic refresh loads page 1 through getMsgData, which replaces the list;
 * load-more requests the next page through getgetMore, which appends to it. showData rebuilds the
 * adapter and divider from showMsgList after each successful fetch. Static fields carry the
 * requested starting tab and the on-screen flag between instances and to other classes.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
import com.gallenex.shield.activity.CompanyActivity;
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

public class SettingMsgFragment extends NoscroBaseFragment implements View.OnClickListener {
    public static SettingMsgFragment fragment;
    private View view;
    private static NoScrollViewPager viewpager;
    /**
     * True while this page is on screen; set in lazyLoading and cleared by the back button.
     */
    public static boolean isShow;
    private CompanyActivity activity;
    private Context context;
    private ImageView ivBack;
    private ImageView ivMsgSetting;
    private ImageView ivMsgClear;
    private TabLayout tabTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcyvMsg;
    private TextView tvNull;
    private List<MsginfoData> showMsgList;  //用于展示的数据
    /**
     * Tab position to open on the next initView; static so setToType can set it before the page is
     * shown, and reset to 0 on back.
     */
    private static int toType = 0;
    /**
     * Server type code for the selected tab: position plus one for positions 0 to 6, then 9 and 10
     * for positions 7 and 8.
     */
    private int msg_type;
    /**
     * 1-based page number sent as pageNum.
     */
    private int mpageNo;
    private String mtoken, user_code;
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    private MsgAdapter msgAdapter;
    private DividerItemDecoration itemDecoration;
    private List<MsginfoData> msgList_1, msgList_2, msgList_3, msgList_4, msgList_5, msgList_6, msgList_7;
    private static int tabIndex;

    public static Fragment newInstance() {
        fragment = new SettingMsgFragment();
        return fragment;
    }

    /**
     * Converts a server message type to a tab position: types 1 to 8 become type minus one, 9
     * becomes 7 and 10 becomes 8. For example, setToType(9) opens tab 7, which onTabSelected maps
     * back to type 9.
     */
    public static void setToType(int type) {
        toType = type - 1;
        if (type == 9) {
            toType = 7;
        } else if (type == 10) {
            toType = 8;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg, container, false);
        activity = (CompanyActivity) getContext();
        context = getContext();
        sqlHelper = DBManager.getInstance(getContext());
        db = sqlHelper.getWritableDatabase();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // With this flag cleared, SettingFragment's icon next depends only on the local
            // user_message count.
            TempValueUtils.setIsHaveNews(false);
            isShow = true;
            activity.setBottomBarGone();
            mtoken = SPUtils.get("token", "").toString();
            user_code = SPUtils.get("code", "").toString();
            // Resets to page 1 and the first category before the tabs are rebuilt.
            mpageNo = 1;
            msg_type = 1;
            initView();
            getMsgData();
        }
    }

    private void initView() {
        //初始化 “消息提醒” 页控件,设置监听
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivMsgSetting = (ImageView) view.findViewById(R.id.iv_msg_setting);
        ivMsgClear = (ImageView) view.findViewById(R.id.iv_msg_clear);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rcyvMsg = (RecyclerView) view.findViewById(R.id.rcyv_msg);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        // Removing old listeners and tabs first keeps repeated visible passes from stacking
        // duplicate tabs or firing several fetches per selection.
        tabTitle.clearOnTabSelectedListeners();
        tabTitle.removeAllTabs();
        ivBack.setOnClickListener(this);
        ivMsgSetting.setOnClickListener(this);
        ivMsgClear.setOnClickListener(this);

        // The order of these nine tabs fixes the position-to-type mapping used in onTabSelected
        // and setToType.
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

        // The listener is attached before the toType tab is selected, so a nonzero toType fires
        // onTabSelected and fetches that type; toType 0 is already selected and fires no selection
        // event.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int type = tabTitle.getSelectedTabPosition();
                tabIndex = type;
                msg_type = tabIndex + 1;
                mpageNo = 1;
                // Example: tab 6 gives msg_type 7, tab 7 gives 9 and tab 8 gives 10.
                if (tabIndex == 7) msg_type = 9;
                else if (tabIndex == 8) msg_type = 10;
                getMsgData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //接收跳转指定type
        tabTitle.getTabAt(toType).select();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A manual or automatic refresh zeroes the receiver's message counter and the
                // launcher badge.
                MyReceiver.count_msg = 0;
                DeskBadgeUtil.setBadgeNumber(0);
                mpageNo = 1;
                getMsgData();
                // finishRefresh runs right after the request is queued, so the spinner stops
                // before the data arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; getgetMore's onError steps it back so
                // the next load-more retries the same page.
                mpageNo++;
                getgetMore();
                // Ends the load-more indicator after a 2000 ms delay, independent of the response.
                refreshlayout.finishLoadmore(2000);
            }
        });
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Loads page mpageNo of the current msg_type and replaces showMsgList; only a response code of
     * 1 updates the list, and errors get only JsonCallback's default handling.
     */
    private void getMsgData() {
        OkGo.<MsginfoResponse>get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {
                    @Override
                    public void onSuccess(MsginfoResponse msginfoResponse, Call call, Response response) {
                        if (msginfoResponse.getCode() == 1) {
                            List<MsginfoData> msginfoDataList = msginfoResponse.getData();
                            showMsgList = msginfoDataList;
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
     * Builds a new adapter over showMsgList on every call, and removes the previous divider before
     * adding a new one so dividers don't accumulate; a null or empty list shows the tvNull
     * placeholder.
     */
    private void showData() {
        msgAdapter = new MsgAdapter(context, showMsgList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcyvMsg.setLayoutManager(layoutManager);

        if (itemDecoration != null) {
            rcyvMsg.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        rcyvMsg.addItemDecoration(itemDecoration);

        rcyvMsg.setAdapter(msgAdapter);
        if (showMsgList != null && showMsgList.size() > 0) {
            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same request as getMsgData, but the result is appended; nothing changes unless showMsgList
     * already exists and the returned page is non-empty.
     */
    private void getgetMore() {
        OkGo.<MsginfoResponse>get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {
                    @Override
                    public void onSuccess(MsginfoResponse msginfoResponse, Call call, Response response) {
                        if (msginfoResponse.getCode() == 1) {
                            List<MsginfoData> moreData = msginfoResponse.getData();
                            if (showMsgList != null && moreData != null && moreData.size() > 0) {
                                showMsgList.addAll(moreData);
                                showData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mpageNo--;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back resets the on-screen flag, the pending tab and the selected tab, so the
                // next visit starts on the first category.
                isShow = false;
                toType = 0;
                tabTitle.getTabAt(0).select();
                if (viewpager != null) {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.iv_msg_setting:
                if (viewpager != null) {
                    // The message-settings icon moves the shared pager to page 6.
                    viewpager.setCurrentItem(6);
                }
                break;
            case R.id.iv_msg_clear:
                ClearUserMsgDialog clearUserMsgDialog = new ClearUserMsgDialog(activity);
                // After the dialog clears messages, only the adapter is notified; no new request
                // is made.
                clearUserMsgDialog.setRefreshListener(new MyRefreshListener() {
                    @Override
                    public void setRefresh() {
                        if (msgAdapter != null) {
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                clearUserMsgDialog.show();
                break;
        }
    }

    /**
     * Null is ignored, keeping any earlier pager.
     */
    public static void setViewPager(NoScrollViewPager view) {
        if (view != null) {
            SettingMsgFragment.viewpager = view;
        }
    }
}
