/*
 * Shows a paged list of messages split into nine tabs, each tab mapped to a server message type.
 * Once the view exists and is visible, lazyLoading resets paging to page 1 of type 1, builds the
 * tabs and the refresh and load-more handlers, and then fetches. Selecting a tab changes msg_type
 * and reloads page 1; scrolling to the bottom appends the next page of 30. Page-1 loads replace
 * showMsgList and rebuild the adapter, while later pages are appended to that same list in place.
 * The static toType lets other code choose which tab opens next, and the static pager lets the
 * back and settings icons switch pages.
 */
package com.gallenex.shield.fragment.company;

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
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentMsg extends NoscroBaseFragment implements View.OnClickListener {
    public static FirstFragmentMsg fragment;
    private static NoScrollViewPager viewpager;
    /**
     * Tab index to select the next time initView runs. Being static, it persists across instances
     * until setToType or the back icon changes it.
     */
    private static int toType = 0;

    private Context context;
    private CompanyActivity activity;
    private View view;
    private ImageView ivBack, ivMsgClear, ivMsgSetting;
    private TabLayout tabTitle;
    private String mtoken;
    private RecyclerView rcyvMsg;

    private SmartRefreshLayout refreshLayout;
    private List<MsginfoData> msgList_1;
    private List<MsginfoData> msgList_2;
    private List<MsginfoData> msgList_3;
    private List<MsginfoData> msgList_4;
    private List<MsginfoData> msgList_5;
    private List<MsginfoData> msgList_6;
    private List<MsginfoData> msgList_7;
    /**
     * The list shown by msgAdapter. Page-1 responses replace it and load-more responses append to
     * it, so the adapter and this field must refer to the same list object.
     */
    private List<MsginfoData> showMsgList;
    /**
     * mpageNo is the last requested page, msg_type is the server type sent as the type parameter,
     * and tabIndex is the selected tab position.
     */
    private int mpageNo, msg_type, tabIndex = 0;
    private MsgAdapter msgAdapter;
    private DividerItemDecoration msgLine;
    private String user_code;
    private TextView tvNull;
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;

    public static Fragment newInstance() {
        fragment = new FirstFragmentMsg();
        return fragment;
    }

    /**
     * Converts a message type to a tab index, the reverse of onTabSelected. Types 1 to 7 go to
     * index type - 1, type 9 to index 7 and type 10 to index 8; for example, type 4 selects index
     * 3.
     */
    public static void setToType(int msgType) {
        toType = msgType-1;
        if(msgType==9){
            toType = 7;
        }else if(msgType==10){
            toType = 8;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg, container, false);
        // The cast requires the host to be a CompanyActivity. The activity is later handed to
        // ClearUserMsgDialog.
        activity = (CompanyActivity) getContext();
        context = getContext();

        sqlHelper = DBManager.getInstance(getContext());
        db = sqlHelper.getWritableDatabase();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            TempValueUtils.setIsHaveNews(false); //清除通知标识
            mtoken = SPUtils.get("token", "").toString();
            user_code = SPUtils.get("code", "").toString();
            // Paging and type are reset on every visible load, so the list restarts at page 1 of
            // type 1 unless toType selects another tab, which then sets msg_type through
            // onTabSelected.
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
        rcyvMsg = ((RecyclerView) view.findViewById(R.id.rcyv_msg));
        tvNull = ((TextView) view.findViewById(R.id.tv_null));

        // Listeners and tabs are cleared first, so running initView again on the same view does
        // not stack duplicate tabs or cause several fetches per selection.
        tabTitle.clearOnTabSelectedListeners();
        tabTitle.removeAllTabs();

        ivBack.setOnClickListener(this);
        ivMsgSetting.setOnClickListener(this);
        ivMsgClear.setOnClickListener(this);

        // The tab order fixes the type mapping used by onTabSelected and setToType. Adding,
        // removing or reordering tabs requires changing both.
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

        // The listener is attached after the tabs are added, so selecting the first tab while it
        // is added fetches nothing.
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabIndex = tabTitle.getSelectedTabPosition();
                msg_type = tabIndex+1;
                mpageNo = 1;
                // Tabs 0 to 6 send types 1 to 7, tab 7 sends type 9 and tab 8 sends type 10. For
                // tab 8, msg_type is first set to 9 and then replaced with 10.
                if(tabIndex==7){
                    msg_type=9;
                }else if(tabIndex==8){
                    msg_type=10;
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
        // Selecting a tab other than 0 fires onTabSelected and fetches that type. Selecting tab 0,
        // which is already selected, only fires onTabReselected, which does nothing.
        tabTitle.getTabAt(toType).select();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //设置 - 自定义下拉刷新监听器
                MyReceiver.count_msg = 0;
                // A pull to refresh clears the push-message counter and the launcher badge before
                // reloading page 1.
                DeskBadgeUtil.setBadgeNumber(0);
                mpageNo = 1;
                getMsgData();
                // The refresh indicator closes at once, without waiting for the response.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //设置 - 自定义上拉加载监听器
                mpageNo++;
                // The page number is raised before the request. A failed request lowers it again,
                // so the next pull asks for the same page.
                getgetMore();
                // The load-more indicator closes after 2000 ms whatever the outcome.
                refreshlayout.finishLoadmore(2000);
            }
        });
        // autoRefresh triggers onRefresh, which fetches page 1 of the current type in addition to
        // the fetch started by lazyLoading.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取消息
     */
    private void getMsgData() {
        GetRequest getRequest = OkGo.get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30);
        // The type at request time is captured, so a response that arrives after the user has
        // switched tabs is dropped instead of replacing the newer tab's list.
        final int reqType = msg_type;

        getRequest.execute(new JsonCallback<MsginfoResponse>() {

            @Override
            public void onSuccess(MsginfoResponse msgResponse, Call call, Response response) {
                int code = msgResponse.getCode();
                if (code == 1 && reqType == msg_type) {
                    List<MsginfoData> msgList = msgResponse.getData();
                    // The response list itself, possibly null, becomes the displayed list;
                    // showData then shows the placeholder for null or empty.
                    showMsgList = msgList;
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
        // The adapter is rebuilt on every page-1 load rather than notified of
        // changes.
        msgAdapter = new MsgAdapter( context, showMsgList );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        rcyvMsg.setLayoutManager( linearLayoutManager );

        // The previous divider is removed before a new one is added. Every page-1 load runs this
        // method, and the decorations would otherwise pile up.
        if (msgLine != null) {
            rcyvMsg.removeItemDecoration(msgLine);
        }
        DividerItemDecoration line = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable decorati = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
        line.setDrawable(decorati);
        rcyvMsg.addItemDecoration(line);
        msgLine = line;
        rcyvMsg.setAdapter(msgAdapter);
        if (showMsgList != null && showMsgList.size() > 0) {
            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    private void getgetMore() {
        GetRequest getRequest = OkGo.get(Url.BASE_URL + "/v1/mobile/message/getMessage")
                .params("token", mtoken)
                .params("type", msg_type)
                .params("pageNum", mpageNo)
                .params("pageSize", 30);
        final int reqType = msg_type;
        getRequest.execute(new JsonCallback<MsginfoResponse>() {

            @Override
            public void onSuccess(MsginfoResponse msgResponse, Call call, Response response) {
                int code = msgResponse.getCode();
                if (code == 1 && reqType == msg_type) {
                    List<MsginfoData> msgList = msgResponse.getData();
                    // An empty page or a missing list leaves the display unchanged, but mpageNo
                    // keeps its raised value. With pages 1 and 2 loaded (up to 60 rows), a
                    // successful page 3 appends up to 30 more.
                    if (showMsgList != null && msgList != null && msgList.size() > 0) {
                        showMsgList.addAll(msgList);
                        msgAdapter.notifyDataSetChanged();
                        tvNull.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Undoes the increment from onLoadMore; for example, a failed page 3 returns
                // mpageNo to 2.
                mpageNo--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back resets the pending tab to 0 and selects it, which fetches type 1 if another
                // tab was showing, before the pager returns to page 0.
                toType = 0;
                tabTitle.getTabAt(toType).select();
                if (viewpager != null) {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.iv_msg_clear:
                ClearUserMsgDialog dialog = new ClearUserMsgDialog(activity);
                dialog.setRefreshListener(new MyRefreshListener() {
                    @Override
                    public void setRefresh() {
                        // Rows are rebound so they show the read state; msgAdapter exists only
                        // after the first successful load.
                        if (msgAdapter != null) {
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.iv_msg_setting:
                if (viewpager != null) {
                    // The settings icon moves the shared pager to page 9.
                    viewpager.setCurrentItem(9);
                }
                break;
        }
    }

    // 专门修改全局的ViewPager
    public static void setViewPager(NoScrollViewPager viewpager) {
        // A null argument is ignored, so an already stored pager is kept.
        if (viewpager != null) {
            FirstFragmentMsg.viewpager = viewpager;
        }
    }


}
