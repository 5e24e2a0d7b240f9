/*
 * Shows the user's pushed messages under a scrollable row of nine type tabs and loads them page by
 * page from the getMessage endpoint. Tab positions and server message types map onto each other.
 * setToType turns a type into the static toType tab index, and onTabSelected turns the chosen
 * index back into msg_type. lazyLoading reads the token, then initView builds the tabs and
 * listeners and getMsgData fetches page 1. Pull-to-refresh restarts at page 1, while load-more
 * raises mpageNo and getgetMore appends rows to showMsgList, the list that showData rebuilds the
 * screen from.
 */
package com.gallenex.shield.fragment.project;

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

public class ProSettingMsgFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Holds the instance most recently made by newInstance and is shared through the class.
     */
    public static ProSettingMsgFragment fragment;
    private ProjectActivityCom activity;
    private Context context;
    private ImageView ivBack;
    private ImageView ivMsgSetting;
    private ImageView ivMsgClear;
    private TabLayout tabTitle;
    private TextView tvNull;
    private int tabIndex = 0;
    private int msg_type;
    private String user_code;

    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;

    /**
     * Static, so setViewPager can set it before any instance exists; the back and settings buttons
     * move this pager.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Tab index to open next; it is kept across instances and read by initView, so it must lie in
     * 0 to 8 or getTabAt returns null.
     */
    private static int toType;
    private SmartRefreshLayout refreshLayout;

    private List<MsginfoData> msgList_1;
    private List<MsginfoData> msgList_2;
    private List<MsginfoData> msgList_3;
    private List<MsginfoData> msgList_4;
    private List<MsginfoData> msgList_5;
    private List<MsginfoData> msgList_6;
    private List<MsginfoData> msgList_7;
    private List<MsginfoData> showMsgList;

    private RecyclerView rcyvMsg;
    private MsgAdapter msgAdapter;
    private DividerItemDecoration sectionDecoration;

    private int mpageNo;
    private String mtoken;



    public static Fragment newInstance() {
        fragment = new ProSettingMsgFragment();
        return fragment;
    }

    // Maps a message type to its tab index; types 9 and 10 sit on tabs 7 and 8
    public static void setToType(int typeI) {
        // Example: type 3 gives tab 2, and type 1 gives the first tab.
        toType = typeI - 1;
        if (typeI == 9) {
            toType = 7;
        } else if (typeI == 10) {
            toType = 8;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg, container, false);
        // The host must be a ProjectActivityCom, since the cast fails otherwise; activity is later
        // used for the bottom bar and the clear dialog.
        activity = (ProjectActivityCom) getContext();
        context = getContext();

        sqlHelper = DBManager.getInstance(getContext());
        db = sqlHelper.getWritableDatabase();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only once the view exists and the page is visible, so token and code are read fresh
        // on each visible load.
        if (isViewCreated && isUIVisible) {
            TempValueUtils.setIsHaveNews(false);
            activity.setBottomBarGone();
            mtoken = SPUtils.get("token", "").toString();
            user_code = SPUtils.get("code", "").toString();

            // Starts again at page 1 of type 1 before the tabs are rebuilt.
            mpageNo = 1;
            msg_type = 1;

            initView();
            getMsgData();
        }
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivMsgSetting = (ImageView) view.findViewById(R.id.iv_msg_setting);
        ivMsgClear = (ImageView) view.findViewById(R.id.iv_msg_clear);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rcyvMsg = (RecyclerView) view.findViewById(R.id.rcyv_msg);
        tvNull = (TextView) view.findViewById(R.id.tv_null);

        // lazyLoading can call initView again on the same view, so old tabs and listeners are
        // removed first; otherwise tabs and fetches would be doubled.
        tabTitle.clearOnTabSelectedListeners();
        tabTitle.removeAllTabs();

        ivBack.setOnClickListener(this);
        ivMsgSetting.setOnClickListener(this);
        ivMsgClear.setOnClickListener(this);

        // The first tab is selected while no listener is attached yet, so adding it triggers no
        // fetch.
        tabTitle.addTab(tabTitle.newTab().setText("始发达到"),true);
        tabTitle.addTab(tabTitle.newTab().setText("进度告警"),false);
        tabTitle.addTab(tabTitle.newTab().setText("特种人员"),false);
        tabTitle.addTab(tabTitle.newTab().setText("质量上报"),false);
        tabTitle.addTab(tabTitle.newTab().setText("参数预警"),false);
        tabTitle.addTab(tabTitle.newTab().setText("姿态预警"),false);
        tabTitle.addTab(tabTitle.newTab().setText("风险信息"),false);
        tabTitle.addTab(tabTitle.newTab().setText("掘进指数"),false);
        tabTitle.addTab(tabTitle.newTab().setText("线形质量"),false);
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tabTitle.getSelectedTabPosition();
                // Inverse of setToType: index 2 gives type 3, index 7 gives 9 and index 8 gives
                // 10. A newly chosen tab always restarts at page 1.
                msg_type = tabIndex + 1;
                mpageNo = 1;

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
        // Selecting any tab other than the current first one fires onTabSelected and a fetch for
        // it; selecting tab 0 again only reaches the empty reselect callback.
        tabTitle.getTabAt(toType).select();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing clears the receiver's unread count and the launcher badge.
                MyReceiver.count_msg = 0;
                DeskBadgeUtil.setBadgeNumber(0);

                mpageNo = 1;
                getMsgData();

                // The spinner is closed at once, not when the request returns.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; getgetMore lowers it again on error, so
                // the same page is asked for next time.
                mpageNo++;

                getgetMore();

                refreshLayout.finishLoadmore(2000);
            }
        });

        // Starts a refresh, which runs the listener above: the badge is cleared and page 1 is
        // fetched again.
        refreshLayout.autoRefresh();
    }

    /**
     * Replaces the shown list with one page of 30 rows for the current msg_type and mpageNo; a
     * response code other than 1 leaves the screen as it was.
     */
    private void getMsgData() {
        OkGo.get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token",mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {

                    @Override
                    public void onSuccess(MsginfoResponse msgInforesponse, Call call, Response response) {

                        if (msgInforesponse.getCode() == 1) {
                            List<MsginfoData> msglist = msgInforesponse.getData();
                            showMsgList = msglist;
                            showData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void showData() {
        // A new adapter and layout manager are made on each call, so the list always shows
        // showMsgList from the top.
        msgAdapter = new MsgAdapter(context, showMsgList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rcyvMsg.setLayoutManager(manager);
        // The old divider is removed first, since adding without removing would stack one more
        // divider on each reload.
        if (sectionDecoration != null) {
            rcyvMsg.removeItemDecoration(sectionDecoration);
        }
        sectionDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        sectionDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        rcyvMsg.addItemDecoration(sectionDecoration);
        rcyvMsg.setAdapter(msgAdapter);

        // A null or empty list shows the empty-state text instead.
        if(showMsgList != null && showMsgList.size()>0){
            tvNull.setVisibility(View.GONE);
        }else{
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the same request as getMsgData, but appends the rows to showMsgList instead of
     * replacing it.
     */
    private void getgetMore() {
        OkGo.get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token",mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30)
                .execute(new JsonCallback<MsginfoResponse>() {

                    @Override
                    public void onSuccess(MsginfoResponse msgInforesponse, Call call, Response response) {
                        if (msgInforesponse.getCode() == 1) {
                            List<MsginfoData> msglist = msgInforesponse.getData();
                            // Rows are added only when a list is already shown and the page has
                            // rows. An empty page changes nothing and mpageNo stays raised, so the
                            // next pull asks for the following page.
                            if(showMsgList != null && msglist != null && msglist.size() >0) {
                                showMsgList.addAll(msglist);
                                showData();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the raise done in onLoadMore, so a retry asks for the same page.
                        mpageNo--;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Resets the static tab so the next visit opens the first tab; selecting it here
                // refetches type 1 if another tab was showing.
                toType = 0;
                tabTitle.getTabAt(0).select();
                if (viewpager != null)
                    viewpager.setCurrentItem(0);
                break;
            case R.id.iv_msg_setting:
                if (viewpager != null)
                    viewpager.setCurrentItem(6);
                break;
            case R.id.iv_msg_clear:
                ClearUserMsgDialog clearUserMsgDialog = new ClearUserMsgDialog(activity);
                // After the dialog clears messages, it calls back here to redraw the current
                // adapter from its list.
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

    public static void setViewPager(NoScrollViewPager viewpager) {
        // A null pager is ignored, so the last one set stays.
        if (viewpager != null) {
            ProSettingMsgFragment.viewpager = viewpager;
        }
    }
}
