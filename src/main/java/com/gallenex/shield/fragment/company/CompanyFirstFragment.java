/*
 * Shows a company home screen with two panels, a normal panel and an overview panel, toggled by
 * click handlers and whenever the fragment becomes visible. onCreateView binds the views, reads
 * the login token and the company name, and fills a horizontal showcase list chosen by that name.
 * It then triggers a pull-to-refresh that starts two request chains. One loads start/arrival rows
 * and then appends risk-warning rows to the same list. The other fills a two-entry summary array
 * with device counts and ring totals. Clicks open dialogs, switch sections of the host
 * CompanyActivity, or open the project screen after storing the chosen ids in SPUtils.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.JingpinAdapter;
import com.gallenex.shield.adapter.StartendAdapter;
import com.gallenex.shield.dialog.FollowProjectDialog;
import com.gallenex.shield.dialog.MsgDialog;
import com.gallenex.shield.dialog.SearchProjectDialog;
import com.gallenex.shield.model.device.ComDeviceResponse;
import com.gallenex.shield.model.device.CompDevice;
import com.gallenex.shield.model.device.CompRingData;
import com.gallenex.shield.model.device.CompRingResponse;
import com.gallenex.shield.model.jingpin.JingpinData;
import com.gallenex.shield.model.risk.ComRiskData;
import com.gallenex.shield.model.risk.ComRiskResponse;
import com.gallenex.shield.model.startEnd.StarendData;
import com.gallenex.shield.model.startEnd.StarendResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenSearchProjectDialog;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener itself, so one onClick switch serves every view registered in
 * onCreateView. The host must be a CompanyActivity, because onCreateView casts the context to that
 * type.
 */
public class CompanyFirstFragment extends Fragment implements View.OnClickListener {
    /**
     * Each newInstance call overwrites this field, so it refers to the latest instance created,
     * not necessarily the one on screen.
     */
    private static CompanyFirstFragment fragment;
    private Context context;
    /**
     * The same object as context, cast once so that onClick can call switchFragment on it.
     */
    private CompanyActivity activity;
    /**
     * Login token read from SPUtils with an empty-string default. Every request and dialog below
     * receives it.
     */
    private String mtoken;
    @Bind(R.id.rv_jingpin)
    RecyclerView Rv_jingpin;

    /**
     * Company name from TempValueUtils. initJinpin chooses the showcase items and the description
     * text by substrings of it.
     */
    private String parentCompName;
    @Bind(R.id.ib_gs_jindu)
    ImageView ibGsJindu;
    @Bind(R.id.ib_gs_anquan)
    ImageView ibGsAnquan;
    @Bind(R.id.ib_gs_shebei)
    ImageView ibGsShebei;
    @Bind(R.id.ib_gs_zhiliang)
    ImageView ibGsZhiliang;
    @Bind(R.id.bt_fengxian)
    Button btFengxian;
    @Bind(R.id.bt_yichang)
    Button btYichang;
    @Bind(R.id.bt_chenjiang)
    Button btChenjiang;
    @Bind(R.id.tv_comp_gk)
    TextView tvCompGk;
    @Bind(R.id.recycler_start_end)
    RecyclerView Recycler_start_end;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_search_pro)
    TextView Tv_search_pro;
    @Bind(R.id.comp_first_mesg)
    TextView Comp_first_mesg;
    @Bind(R.id.ib_gs_gaikuang)
    ImageView Ib_gs_gaikuang;
    @Bind(R.id.ib_gs_guanzhu)
    ImageView Ib_gs_guanzhu;
    @Bind(R.id.toolbar_title)
    TextView Toolbar_title;
    @Bind(R.id.ll_company_normal)
    LinearLayout Ll_company_normal;
    @Bind(R.id.ll_company_gaikuang)
    LinearLayout Ll_company_gaikuang;
    @Bind(R.id.iv_back)
    ImageView Iv_back;

    private StartendAdapter recycleAdapter;
    /**
     * Rows behind the start/arrival list. Each refresh replaces this list with a new one, and
     * startEndClickListener reads from it by position.
     */
    private List<StarendData> starendList;
    /**
     * Risk warnings from the last getCompRisk response with code 1. showStartAndRisk turns them
     * into extra rows.
     */
    private List<ComRiskData> comRiskList;
    private final StartendAdapter.MyItemClickListener startEndClickListener = new StartendAdapter.MyItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            //获取点击项目数据并跳转到项目页面
            StarendData starendData = starendList.get(position);
            // The position comes from the adapter and is used directly as an index into
            // starendList.
            jumpProjectAct(starendData);
        }
    };


    /**
     * Created once per fragment instance and handed to JingpinAdapter, so initJinpin refills this
     * same list rather than replacing it.
     */
    private List<JingpinData> jingpinList = new ArrayList<>();
    /**
     * Two summary texts. Index 0 is written by getCompAllDevice and index 1 by getCompAllRing,
     * each only on a response with code 1.
     */
    private String[] companyDecr = new String[2];

    /**
     * Returns a new instance on every call and also records it in the static field.
     */
    public static Fragment newInstance() {
        fragment = new CompanyFirstFragment();
        return fragment;
    }

    /**
     * Switches back to the normal panel. The views must be bound, so this works only between
     * onCreateView and onDestroyView.
     */
    public void refreshView() {
        Ll_company_gaikuang.setVisibility(View.GONE);
        Ll_company_normal.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_company_first, container, false);
        // Must run before any use of the @Bind fields below, because it assigns them through the
        // generated ViewBinder.
        ButterKnife.bind(this, view);
        context = getContext();
        // Throws ClassCastException if the hosting activity is not a CompanyActivity.
        activity = (CompanyActivity) context;
        mtoken = SPUtils.get("token", "").toString();

        // Read before initJinpin, which branches on this value.
        parentCompName = TempValueUtils.getParentCompName();

        // initJinpin fills jingpinList before JingpinAdapter is built further down, and it also
        // sets tvCompGk's text.
        initJinpin();
        // Sets the layout manager and the divider for the start/arrival list. Later refreshes swap
        // in new adapters but keep these settings.
        initStartEndAdapter();
        Toolbar_title.setText("公司首页");
        Iv_back.setVisibility(View.GONE);

        // Each of these nine views sends its clicks to onClick below, which tells them apart by
        // view id.
        Iv_back.setOnClickListener(this);
        Comp_first_mesg.setOnClickListener(this);
        Tv_search_pro.setOnClickListener(this);
        Ib_gs_gaikuang.setOnClickListener(this);
        Ib_gs_guanzhu.setOnClickListener(this);
        ibGsJindu.setOnClickListener(this);
        ibGsAnquan.setOnClickListener(this);
        ibGsShebei.setOnClickListener(this);
        ibGsZhiliang.setOnClickListener(this);


        // Only pull-to-refresh is used, so loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //从服务器重新获取数据
                starendList = new ArrayList<>();
                // A fresh list and adapter on every refresh drop the rows of the previous load,
                // because the request callbacks only append. The click listener has to be attached
                // again to the new adapter.
                recycleAdapter = new StartendAdapter(context);
                recycleAdapter.setItemClickListener(startEndClickListener);
                Recycler_start_end.setAdapter(recycleAdapter);
                // Starts two independent chains. In one, the start/arrival rows load and then the
                // risk rows. In the other, the device counts load and then the ring totals.
                initStartEndData();
                getCompAllDevice();
                // Ends the refresh indicator straight away. The requests above are asynchronous,
                // and their callbacks fill the list later.
                refreshLayout.finishRefresh();
            }
        });

        // autoRefresh triggers the listener above, so the first load happens without any user
        // gesture.
        refreshLayout.autoRefresh();

        // The adapter receives the list that initJinpin filled earlier in this method.
        JingpinAdapter adapter = new JingpinAdapter(context,jingpinList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Lays the showcase out horizontally, with recycler_line drawn as the divider between
        // items.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        Rv_jingpin.setLayoutManager(linearLayoutManager);
        Drawable myDragble;
        myDragble = ContextCompat.getDrawable(context, R.drawable.recycler_line);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(myDragble);
        Rv_jingpin.addItemDecoration(itemDecoration);
        Rv_jingpin.setAdapter(adapter);

        return view;
    }

    /**
     * 在fragment显示和隐藏时被调用的方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, the overview panel is hidden and the normal
        // panel shown, so returning to this page never shows an overview left open earlier.
        if (isVisibleToUser) {
            Ll_company_gaikuang.setVisibility(View.GONE);
            Ll_company_normal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the showcase items by substring of parentCompName, tested in a fixed order: 十局 (six
     * items), then 投资 (five), then 一局 (ten). A name containing more than one of these takes the
     * first match. A null name gets the same ten items and text as 一局. A non-null name that
     * matches none leaves the list empty and tvCompGk's text unchanged.
     */
    private void initJinpin() {
        // jingpinList outlives the view, so clearing it first stops items from piling up when
        // onCreateView runs again on the same fragment.
        jingpinList.clear();
        if (parentCompName != null) {
            if (parentCompName.contains("十局")) {
                JingpinData jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_a);
                jingpinData.setJp_name("温（州）福（州）客运专线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_b);
                jingpinData.setJp_name("徐州站");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_c);
                jingpinData.setJp_name("泉州黄龙大桥");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_d);
                jingpinData.setJp_name("青岛火车站");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_e);
                jingpinData.setJp_name("杭州东站动车所");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.shj_f);
                jingpinData.setJp_name("济南西站");
                jingpinList.add(jingpinData);
                // Each matching branch also sets the company description in tvCompGk from its own
                // string resource.
                tvCompGk.setText(context.getResources().getString(R.string.str_company_shj));
            } else if (parentCompName.contains("投资")) {
                JingpinData jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.sht_a);
                jingpinData.setJp_name("上海F1赛车场");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.sht_b);
                jingpinData.setJp_name("北京南站");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.sht_c);
                jingpinData.setJp_name("青藏铁路");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.sht_d);
                jingpinData.setJp_name("港珠澳跨海大桥");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.sht_e);
                jingpinData.setJp_name("深圳地铁5号线");
                jingpinList.add(jingpinData);
                tvCompGk.setText(context.getResources().getString(R.string.str_company_sht));
            } else if (parentCompName.contains("一局")) {
                JingpinData jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_a);
                jingpinData.setJp_name("隧道精密贯通");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_b);
                jingpinData.setJp_name("盾构隧道线型优美");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_c);
                jingpinData.setJp_name("车站施工标准化");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_d);
                jingpinData.setJp_name("武汉地铁8号线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_e);
                jingpinData.setJp_name("深圳地铁5号线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_f);
                jingpinData.setJp_name("西安地铁2号线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_g);
                jingpinData.setJp_name("北京地铁八通线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_h);
                jingpinData.setJp_name("武汉地铁2号线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_i);
                jingpinData.setJp_name("南京地铁1号线");
                jingpinList.add(jingpinData);

                jingpinData = new JingpinData();
                jingpinData.setJp_pic(R.mipmap.jinpin_j);
                jingpinData.setJp_name("无锡地铁1号线");
                jingpinList.add(jingpinData);
                tvCompGk.setText(context.getResources().getString(R.string.str_company_yj));
            }
        }else {
            // Null-name branch: the same ten items and the same description string as the 一局
            // branch.
            JingpinData jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_a);
            jingpinData.setJp_name("隧道精密贯通");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_b);
            jingpinData.setJp_name("盾构隧道线型优美");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_c);
            jingpinData.setJp_name("车站施工标准化");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_d);
            jingpinData.setJp_name("武汉地铁8号线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_e);
            jingpinData.setJp_name("深圳地铁5号线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_f);
            jingpinData.setJp_name("西安地铁2号线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_g);
            jingpinData.setJp_name("北京地铁八通线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_h);
            jingpinData.setJp_name("武汉地铁2号线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_i);
            jingpinData.setJp_name("南京地铁1号线");
            jingpinList.add(jingpinData);

            jingpinData = new JingpinData();
            jingpinData.setJp_pic(R.mipmap.jinpin_j);
            jingpinData.setJp_name("无锡地铁1号线");
            jingpinList.add(jingpinData);
            tvCompGk.setText(context.getResources().getString(R.string.str_company_yj));
        }

    }

    /**
     * POSTs the token. On a non-null response with code 1, it appends the returned rows to both
     * starendList and the adapter. For any non-null response, it then calls getCompRisk.
     */
    private void initStartEndData() {
        if (null != mtoken) {
            OkGo.post(Url.BASE_URL + "/v1/web/company/overview/getStartArrival")
                    .params("token", mtoken)
                    .execute(new JsonCallback<StarendResponse>() {
                        @Override
                        public void onSuccess(StarendResponse response, Call call, Response response1) {
                            // A null body ends the chain here, so getCompRisk is not called and no
                            // risk rows are added.
                            if (null == response) {
                                return;
                            }
                            if (response.getCode() == 1) {
                                List<StarendData> data = response.getData();
                                // The same rows go into starendList and into the adapter by
                                // separate calls.
                                starendList.addAll(data);
                                recycleAdapter.addData(data);
                            }
                            // Called whatever the response code, so risk rows can still be
                            // requested after a start/arrival response with a code other than 1.
                            getCompRisk();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    /**
     * Fills companyDecr[1] with three lines: rings finished, total rings and total length in
     * metres. For example, finishRings 120, totalRings 300 and totalLength 1500.7 give 120环, 300环
     * and 1500米, because the length is cast to int and truncated.
     */
    private void getCompAllRing() {
        OkGo.get(Url.BASE_URL + "/v1/web/company/progress/getSummaryData")
                .params("token", mtoken)
                .execute(new JsonCallback<CompRingResponse>() {
                    @Override
                    public void onSuccess(CompRingResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            CompRingData data = response.getData();
                            int finishRings = data.getFinishRings();
                            int totalRings = data.getTotalRings();
                            int totalLength = (int) data.getTotalLength();
                            companyDecr[1] = "在建项目累计掘进 " + finishRings + "环\n在建项目总环数 " +
                                    totalRings + "环\n在建项目总里程 " + totalLength + "米";
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * When the code is 1, fills companyDecr[0] and then starts getCompAllRing. Ring totals are
     * therefore fetched only after a device response with code 1.
     */
    private void getCompAllDevice() {
        OkGo.get(Url.BASE_URL + "/v1/web/company/cockpit/getDeviceStatistics")
                .params("token", mtoken)
                .execute(new JsonCallback<ComDeviceResponse>() {
                    @Override
                    public void onSuccess(ComDeviceResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            CompDevice data = response.getData();
                            //设备总数
                            int totalCount = data.getTotalCount();
                            //未运行
                            int noRunCount = data.getNoRunCount();
                            //运行设备
                            int runCount = data.getRunCount();
                            // For example, totalCount 10, runCount 7 and noRunCount 3 give three
                            // lines ending in 10台, 7台 and 3台. The numbers are printed as received,
                            // without any check that they add up.
                            companyDecr[0] = "盾构机设备总计 " + totalCount + "台\n今日运行设备数量 " + runCount + "台\n今日未运行设备数量 " + noRunCount + "台";
                            getCompAllRing();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * When the code is 1, stores the warning list and builds the extra rows. Any other code leaves
     * comRiskList as it was and adds nothing.
     */
    private void getCompRisk() {
        OkGo.get(Url.BASE_URL + "/v1/web/company/cockpit/getProjectProgressWarn")
                .params("token", mtoken)
                .execute(new JsonCallback<ComRiskResponse>() {
                    @Override
                    public void onSuccess(ComRiskResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            comRiskList = response.getData();
                            showStartAndRisk();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Runs once from onCreateView. It sets up the first adapter, layout manager and white divider;
     * onRefresh later replaces only the adapter.
     */
    private void initStartEndAdapter() {
        recycleAdapter = new StartendAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        Recycler_start_end.setLayoutManager(linearLayoutManager);
        Drawable myDragble;
        myDragble = ContextCompat.getDrawable(context, R.drawable.recycler_line_white);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(myDragble);
        Recycler_start_end.addItemDecoration(itemDecoration);

        Recycler_start_end.setAdapter(recycleAdapter);
        // The listener reads starendList by position, so every new adapter needs it attached, as
        // onRefresh does.
        recycleAdapter.setItemClickListener(startEndClickListener);
    }

    /**
     * Turns each risk warning into a row with status 3, copying the project name and the project,
     * line and section ids that jumpProjectAct later stores. It appends these rows to starendList
     * and then passes the whole starendList to the adapter. At that point starendList also holds
     * the start/arrival rows that initStartEndData already added.
     */
    private void showStartAndRisk() {
        //构建数据集合
        if (comRiskList != null && comRiskList.size() > 0) {
            for (ComRiskData comData : comRiskList) {
                String proName = comData.getProName();
                String sectionName = comData.getSectionName();
                String lineId = comData.getLineId();
                String sectionId = comData.getSectionId();
                String proId = comData.getProId();

                StarendData staendData = new StarendData();
                // Status 3 is set on every row built from a risk warning; start/arrival rows keep
                // whatever status the server sent.
                staendData.setStatus(3);
                staendData.setProjectname(proName);
                staendData.setProjectid(proId);
                staendData.setLineId(lineId);
                staendData.setSectionId(sectionId);

                starendList.add(staendData);
            }
        }
        // A null or empty comRiskList still reaches this call, with starendList unchanged.
        recycleAdapter.addData(starendList);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind. The @Bind fields stay null from here until the next
        // onCreateView.
        ButterKnife.unbind(this); // 解绑
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, covering every view that onCreateView registered.
        switch (view.getId()) {
            // Back arrow: leaves the overview panel by restoring the home title, hiding the arrow
            // and showing the normal panel. This is the reverse of the ib_gs_gaikuang case.
            case R.id.iv_back:
                Toolbar_title.setText("公司首页");
                Iv_back.setVisibility(View.GONE);
                Ll_company_gaikuang.setVisibility(View.GONE);
                Ll_company_normal.setVisibility(View.VISIBLE);
                break;
            // Each of the four section buttons sets its own TempValueUtils flag and then asks the
            // host to switch by index (7, 8, 6, 5), so the flag is already set when the switch
            // happens.
            case R.id.ib_gs_shebei:
                TempValueUtils.setIsFirst2shebei(true);
                activity.switchFragment(7);
                break;
            case R.id.ib_gs_zhiliang:
                TempValueUtils.setIsFirst2zhiliang(true);
                activity.switchFragment(8);
                break;
            case R.id.ib_gs_anquan:
                TempValueUtils.setIsFirst2anquan(true);
                activity.switchFragment(6);
                break;
            case R.id.ib_gs_jindu:
                TempValueUtils.setIsFirst2jindu(true);
                activity.switchFragment(5);
                break;
            // Opens the overview panel in place and shows the back arrow that leads out of it.
            case R.id.ib_gs_gaikuang:
                Toolbar_title.setText("公司概览");
                Iv_back.setVisibility(View.VISIBLE);
                Ll_company_gaikuang.setVisibility(View.VISIBLE);
                Ll_company_normal.setVisibility(View.GONE);

                break;
            // Opens a dialog built with the context and the token, with no callback into this
            // fragment.
            case R.id.ib_gs_guanzhu:
                FollowProjectDialog followProjectDialog = new FollowProjectDialog(context, mtoken);
                followProjectDialog.show();
                break;
            case R.id.tv_search_pro:
                // url_type from SPUtils chooses the dialog class. Exactly "ten" selects
                // TenSearchProjectDialog, and any other value selects SearchProjectDialog. Both
                // receive the token and 0.
                String url_type = SPUtils.get("url_type", "").toString();
                if (url_type.equals("ten")){
                    TenSearchProjectDialog dialog = new TenSearchProjectDialog(context, mtoken,0);
                    dialog.show();
                    // The listener is set after show(). On a search click it returns this fragment
                    // to the normal panel.
                    dialog.setItemClickListener(new TenSearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                            Ll_company_gaikuang.setVisibility(View.GONE);
                            Ll_company_normal.setVisibility(View.VISIBLE);
                        }
                    });
                }else {
                    SearchProjectDialog dialog = new SearchProjectDialog(context, mtoken,0);
                    dialog.show();
                    dialog.setItemClickListener(new SearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                            Ll_company_gaikuang.setVisibility(View.GONE);
                            Ll_company_normal.setVisibility(View.VISIBLE);
                        }
                    });
                }

                break;
            // Opens the message dialog with the context and the token.
            case R.id.comp_first_mesg:
                MsgDialog msgDialog = new MsgDialog(context, mtoken);
                msgDialog.show();
                break;
        }
    }

    /**
     * Passes the chosen row's project, line and section ids to the project screen through SPUtils
     * rather than Intent extras, and sets TempValueUtils' jump-line flag. All of these are written
     * before startActivity.
     */
    private void jumpProjectAct(StarendData starendData) {
        String projectid = starendData.getProjectid();
        String lineId = starendData.getLineId();
        String sectionId = starendData.getSectionId();
        SPUtils.put("lineId", lineId);
        SPUtils.put("sectionId", sectionId);
        TempValueUtils.setIsJumpLine(true);
        SPUtils.put("projectId",projectid);
        // The Intent carries only the target class, no extras.
        Intent intent = new Intent();
        intent.setClass(context, ProjectActivityCom.class);
        startActivity(intent);
    }
}
