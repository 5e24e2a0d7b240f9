/*
 * Drives a company home page shown inside an outer pager. It sets up its views only once the view
 * exists and the page is visible, then triggers a pull-to-refresh to fetch data with the saved
 * token. The refresh starts two request chains. In one, start/arrival records followed by progress
 * warnings fill the list. In the other, device statistics followed by the ring summary fill
 * companyDecr and then build an inner banner pager with dot indicators, which autoHandler advances
 * on a timer while the page is visible. Taps on the icons switch the outer pager (handed in
 * through setViewPager) or open dialogs, and list rows open ProjectActivityCom.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.StartendAdapter;
import com.gallenex.shield.dialog.FollowProjectDialog;
import com.gallenex.shield.dialog.SearchProjectDialog;
import com.gallenex.shield.model.device.ComDeviceResponse;
import com.gallenex.shield.model.device.CompDevice;
import com.gallenex.shield.model.device.CompRingData;
import com.gallenex.shield.model.device.CompRingResponse;
import com.gallenex.shield.model.risk.ComRiskData;
import com.gallenex.shield.model.risk.ComRiskResponse;
import com.gallenex.shield.model.startEnd.StarendData;
import com.gallenex.shield.model.startEnd.StarendResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenSearchProjectDialog;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentShow extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Static, so setViewPager can be called without an instance; it must be called before any
     * click here calls setCurrentItem on it.
     */
    private static NoScrollViewPager viewpager;
    private static FirstFragmentShow fragment;


    private RecyclerView Recycler_start_end;
    private List<ComRiskData> comRiskList;
    private LinearLayout llPointGroup;
    private Context context;
    private CompanyActivity activity;
    private String mtoken;
    private ViewPager vpAuto;
    /**
     * Mirrors the rows given to recycleAdapter, so a clicked position can be looked up here; each
     * refresh replaces it with an empty list before any request is sent.
     */
    private List<StarendData> starendList;
    private ImageView ibGsZhiliang;
    private StartendAdapter recycleAdapter;
    private DividerItemDecoration decoration;
    /**
     * Banner texts: index 0 is written by the device statistics response and index 1 by the ring
     * summary response, and both are read when the banner pages are built.
     */
    private String[] companyDecr = new String[2];
    /**
     * Index of the banner page currently highlighted; the dot listener and autoHandler both read
     * it, and autoHandler uses it to choose the next page.
     */
    private int prePosition = 0;
    /**
     * Set by iniView and cleared after the first banner build, so addPointToGroup only creates
     * dots on the first build after setup; later pull-to-refresh rebuilds reuse the existing dots.
     */
    private boolean isFirst = false;
    /**
     * Follows the visibility hint, including false; autoHandler stops rescheduling itself while it
     * is false.
     */
    private boolean isStar = false;
    private TextView Tv_search_pro;
    private ImageView Ib_gs_gaikuang;
    private ImageView Ib_gs_guanzhu;
    private TextView Comp_first_mesg;
    private ImageView ibGsJindu;
    private ImageView ibGsAnquan;
    private ImageView ibGsShebei;
    private SmartRefreshLayout refreshLayout;
    private Button btFengxian;
    private Button btYichang;
    private Button btChenjiang;

    public boolean isViewCreated = false;
    public boolean isUIVisible = false;
    /**
     * Permission text read in iniView; onClick checks it for keywords such as "progress" before
     * opening a page.
     */
    String user_contain = "";

    /**
     * Also stores the new instance in the static field, so each call replaces the previous
     * reference.
     */
    public static Fragment newInstance() {
        fragment = new FirstFragmentShow();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpage) {
        viewpager = viewpage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_first_show, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        // The cast requires the host to be a CompanyActivity; any other host throws
        // ClassCastException here.
        activity = (CompanyActivity) getContext();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isUIVisible is only ever set to true in this class, so once the page has been shown, a
        // later onViewCreated alone is enough to run iniView again.
        isStar = isVisibleToUser;
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoading();
    }

    /**
     * Called from both setUserVisibleHint and onViewCreated; whichever of the two happens second
     * passes the check in iniView, so setup waits for both.
     */
    public void lazyLoading() {
        iniView();
    }


    private void iniView() {
        // This runs again each time the page becomes visible while the view exists, rebinding the
        // listeners and starting another auto refresh.
        if (isViewCreated && isUIVisible) {
            isFirst = true;

            activity.setBottomBarVisi();
            user_contain = TempValueUtils.getUser_Contain();
            vpAuto = (ViewPager) view.findViewById(R.id.vp_auto);
            llPointGroup = (LinearLayout) view.findViewById(R.id.ll_group);
            ibGsJindu = (ImageView) view.findViewById(R.id.ib_gs_jindu);
            ibGsAnquan = (ImageView) view.findViewById(R.id.ib_gs_anquan);
            ibGsShebei = (ImageView) view.findViewById(R.id.ib_gs_shebei);
            ibGsZhiliang = (ImageView) view.findViewById(R.id.ib_gs_zhiliang);
            btFengxian = (Button) view.findViewById(R.id.bt_fengxian);
            btYichang = (Button) view.findViewById(R.id.bt_yichang);
            btChenjiang = (Button) view.findViewById(R.id.bt_chenjiang);
            Recycler_start_end = (RecyclerView) view.findViewById(R.id.recycler_start_end);
            refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
            Tv_search_pro = (TextView) view.findViewById(R.id.tv_search_pro);
            Comp_first_mesg = (TextView) view.findViewById(R.id.comp_first_mesg);
            Ib_gs_gaikuang = (ImageView) view.findViewById(R.id.ib_gs_gaikuang);
            Ib_gs_guanzhu = (ImageView) view.findViewById(R.id.ib_gs_guanzhu);

            initStartEndAdapter();
            Comp_first_mesg.setOnClickListener(this);
            Tv_search_pro.setOnClickListener(this);
            Ib_gs_gaikuang.setOnClickListener(this);
            Ib_gs_guanzhu.setOnClickListener(this);
            ibGsJindu.setOnClickListener(this);
            ibGsAnquan.setOnClickListener(this);
            ibGsShebei.setOnClickListener(this);
            ibGsZhiliang.setOnClickListener(this);
            // Only pull-to-refresh is used; autoRefresh below triggers the listener straight away,
            // which is what loads the data on first display.
            refreshLayout.setEnableLoadMore(false);

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A fresh list and adapter clear the previous refresh's rows before the new
                    // requests append to them. finishRefresh is called as soon as the requests are
                    // queued, not when their responses arrive.
                    starendList = new ArrayList<>();
                    initStartEndAdapter();
                    initStartEndData();
                    getCompAllDevice();
                    refreshLayout.finishRefresh();
                }
            });
            refreshLayout.autoRefresh();

        }
    }

    /**
     * First link of the list chain. On code 1 the records go to both starendList and the adapter,
     * and for any code getCompRisk runs next, so warnings are added after the start records. A
     * null body ends the chain, and onError only defers to the base callback, so a failed request
     * adds no rows.
     */
    private void initStartEndData() {
        if (null != mtoken) {
            PostRequest postRequest = OkGo.<StarendResponse>post(Url.BASE_URL + "/v1/web/company/overview/getStartArrival")
                    .params("token", mtoken);
            postRequest.execute(new JsonCallback<StarendResponse>() {
                @Override
                public void onSuccess(StarendResponse starendResponse, Call call, Response response) {
                    if (null == starendResponse) return;
                    if (starendResponse.getCode() == 1) {
                        List<StarendData> data = starendResponse.getData();
                        starendList.addAll(data);
                        recycleAdapter.addData(data);
                    }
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
     * Second link of the banner chain, called only after the device statistics succeed, so both
     * banner texts are set by the time addFragmentToVp runs. Clearing isFirst here stops later
     * refreshes from adding dots again.
     */
    private void getCompAllRing() {
        GetRequest getRequest = OkGo.<CompRingResponse>get(Url.BASE_URL + "/v1/web/company/progress/getSummaryData")
                .params("token", mtoken);
        getRequest.execute(new JsonCallback<CompRingResponse>() {
            @Override
            public void onSuccess(CompRingResponse compRingResponse, Call call, Response response) {

                if (compRingResponse.getCode() == 1) {
                    CompRingData data = compRingResponse.getData();
                    int finished = data.getFinishRings();
                    int total = data.getTotalRings();
                    // The cast drops any fraction, so a total length of 1523.8 is shown as 1523.
                    int totalLength = (int) data.getTotalLength();

                    // Example: 640 finished, 1200 total and a length of 1523 give three lines with
                    // those numbers, in that order, followed by the ring, ring and metre units.
                    companyDecr[1] = "在建项目累计掘进 " + finished + "环\n" + "在建项目总环数 " + total + "环\n"+"在建项目总里程 "+ totalLength +"米";
                    addFragmentToVp();
                    isFirst = false;
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * First link of the banner chain. On code 1 it writes the device text into index 0 and then
     * requests the ring summary; any other code stops the chain, so the banner is not rebuilt on
     * that refresh.
     */
    private void getCompAllDevice() {
        GetRequest getRequest = OkGo.<ComDeviceResponse>get(Url.BASE_URL + "/v1/web/company/cockpit/getDeviceStatistics")
                .params("token", mtoken);
        getRequest.execute(new JsonCallback<ComDeviceResponse>() {
            @Override
            public void onSuccess(ComDeviceResponse comDeviceResponse, Call call, Response response) {

                if (comDeviceResponse.getCode() == 1) {
                    CompDevice data = comDeviceResponse.getData();
                    int total = data.getTotalCount();
                    int weiyunhangdevice = data.getNoRunCount();
                    int yunhangdevice = data.getRunCount();

                    // Example: 12 total, 9 running and 3 not running give three lines in the order
                    // total, running today, not running today.
                    companyDecr[0] = "盾构机设备总计 " + total + "台\n" + "今日运行设备数量 " + yunhangdevice + "台\n" + "今日未运行设备数量 " + weiyunhangdevice + "台";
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
     * Called from the start/arrival response; on code 1 it stores the warnings and hands over to
     * showStartAndRisk.
     */
    private void getCompRisk() {
        GetRequest getRequest = OkGo.<ComRiskResponse>get(Url.BASE_URL + "/v1/web/company/cockpit/getProjectProgressWarn")
                .params("token", mtoken);
        getRequest.execute(new JsonCallback<ComRiskResponse>() {
            @Override
            public void onSuccess(ComRiskResponse comRiskResponse, Call call, Response response) {

                if (comRiskResponse.getCode() == 1) {
                    comRiskList = comRiskResponse.getData();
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
     * Builds a new adapter on each call and detaches the previous divider first, so repeated
     * refreshes do not stack dividers on the RecyclerView.
     */
    private void initStartEndAdapter() {

        recycleAdapter = new StartendAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        Recycler_start_end.setLayoutManager(manager);
        if (decoration != null) {
            Recycler_start_end.removeItemDecoration(decoration);
        }
        decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white));
        Recycler_start_end.addItemDecoration(decoration);
        Recycler_start_end.setAdapter(recycleAdapter);
        recycleAdapter.setItemClickListener(new StartendAdapter.MyItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in starendList, so this is correct only while that
                // list matches the adapter's row order.
                StarendData starendData = starendList.get(position);
                jumpProjectAct(starendData);
            }


        });

    }


    /**
     * Each warning becomes a row with status 3 that carries its project, line and section ids,
     * which jumpProjectAct later stores. The whole starendList, holding the start records plus the
     * appended warnings, is then passed to addData; when there are no warnings the list is passed
     * unchanged.
     */
    private void showStartAndRisk() {

        if (comRiskList != null && comRiskList.size() > 0) {
            for (ComRiskData riskData : comRiskList) {
                String projectname = riskData.getProName();
                String sectionName = riskData.getSectionName();
                String line = riskData.getLineId();
                String section = riskData.getSectionId();
                String projextId = riskData.getProId();
                StarendData starendData = new StarendData();
                starendData.setStatus(3);
                starendData.setProjectname(projectname);
                starendData.setProjectid(projextId);
                starendData.setLineId(line);
                starendData.setSectionId(section);
                starendList.add(starendData);
            }

        }
        recycleAdapter.addData(starendList);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Drops pending auto-scroll messages so the handler does not touch vpAuto after the view
        // is gone.
        autoHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Each target view maps to a fixed outer pager index (1 to 5, or 8); the bottom bar is
        // hidden before each switch.
        switch (v.getId()) {
            case R.id.tv_search_pro://项目搜索
                // The stored url_type chooses the dialog class; only the exact value "ten" selects
                // TenSearchProjectDialog.
                String url_type = SPUtils.get("url_type", "").toString();
                if (url_type.equals("ten")) {
                    TenSearchProjectDialog tenSearchProjectDialog = new TenSearchProjectDialog(getActivity(), mtoken, 0);
                    tenSearchProjectDialog.show();
                    tenSearchProjectDialog.setItemClickListener(new TenSearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                        }
                    });
                } else {
                    SearchProjectDialog searchProjectDialog = new SearchProjectDialog(getActivity(), mtoken, 0);
                    searchProjectDialog.show();
                    searchProjectDialog.setItemClickListener(new SearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {
                        }
                    });
                }

                break;
            case R.id.ib_gs_gaikuang:
                // When TempValueUtils.isIs_guangzhou() is true this tap does nothing; otherwise it
                // opens outer page 1.
                if (TempValueUtils.isIs_guangzhou()) {
                } else {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.ib_gs_guanzhu:
                FollowProjectDialog followProjectDialog = new FollowProjectDialog(getActivity(), mtoken);
                followProjectDialog.show();
                break;
            case R.id.comp_first_mesg:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(8);
                break;
            case R.id.ib_gs_jindu:
                // Each of these four icons checks user_contain for its own keyword with contains,
                // so any permission text holding that substring unlocks the page. Otherwise a
                // short toast is shown and the pager stays where it is.
                if (user_contain.contains("progress")) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(2);
                } else {
                    ToastUtils.showShort(context, "无权限查看");
                }

                break;
            case R.id.ib_gs_anquan:
                if (user_contain.contains("security")) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(3);
                } else {
                    ToastUtils.showShort(context, "无权限查看");
                }

                break;
            case R.id.ib_gs_shebei:
                if (user_contain.contains("device")) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(4);
                } else {
                    ToastUtils.showShort(context, "无权限查看");
                }

                break;
            case R.id.ib_gs_zhiliang:
                if (user_contain.contains("quality")) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(5);
                } else {
                    ToastUtils.showShort(context, "无权限查看");
                }

                break;

            default:

                break;
        }
    }

    /**
     * Stores the row's ids in SPUtils under lineId, sectionId and projectId and sets the jump-line
     * flag before starting ProjectActivityCom; the intent itself carries only jumpFrag 0.
     */
    private void jumpProjectAct(StarendData starendData) {
        String projectId = starendData.getProjectid();
        String lineId = starendData.getLineId();
        String sectionId = starendData.getSectionId();
        SPUtils.put("lineId", lineId);
        SPUtils.put("sectionId", sectionId);
        TempValueUtils.setIsJumpLine(true);
        SPUtils.put("projectId", projectId);
        Intent intent = new Intent();
        intent.setClass(getActivity(), ProjectActivityCom.class);
        intent.putExtra("jumpFrag", 0);
        startActivity(intent);

    }

    /**
     * Adds one dot to llPointGroup. Index 0 clears the group first and is the only dot created
     * enabled, so calls must run in order 0, 1, 2. Height 8 and left margin 10 are in pixels, and
     * the width comes from the drawable.
     */
    private void addPointToGroup(int i) {
        if (!isFirst) {
            return;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.vpoint_selector);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 8);
            if (i == 0) {
                llPointGroup.removeAllViews();
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            layoutParams.leftMargin = 10;
            imageView.setLayoutParams(layoutParams);
            llPointGroup.addView(imageView);
        }
    }


    private void addFragmentToVp() {


        // With this flag set the banner has two pages, the device text then the ring text;
        // otherwise AutoVpFragmentC is added as an extra first page. The texts are passed through
        // static setShowInfo calls before the adapter is created.
        if(TempValueUtils.isIs_guangzhou() ){
            final Fragment[] mFragmentArrays = new Fragment[2];

            mFragmentArrays[0] = AutoVpFragmentA.newInstance();
            mFragmentArrays[1] = AutoVpFragmentB.newInstance();


            AutoVpFragmentA.setShowInfo(companyDecr[0]);
            AutoVpFragmentB.setShowInfo(companyDecr[1]);

            // The dots are built before the isAdded check, so they appear even when the adapter
            // setup is skipped.
            addPointToGroup(0);
            addPointToGroup(1);

            if (!isAdded()) { // 先判断Fragment是否已经添加到Activity
                return;
            }
            FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return mFragmentArrays[position];
                }

                @Override
                public int getCount() {
                    return mFragmentArrays.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "";
                }

            };
            vpAuto.setAdapter(mPagerAdapter);
            vpAuto.clearOnPageChangeListeners();
            vpAuto.addOnPageChangeListener(new MyOnPageChangeListener());
            // Removing any pending message first keeps a single timer running when the banner is
            // rebuilt on refresh; the first advance comes 5000 ms after the build.
            autoHandler.removeMessages(86);
            autoHandler.sendEmptyMessageDelayed(86, 5000);
            return;
        }

        final Fragment[] mFragmentArrays = new Fragment[3];
        mFragmentArrays[0] = AutoVpFragmentC.newInstance();
        mFragmentArrays[1] = AutoVpFragmentA.newInstance();
        mFragmentArrays[2] = AutoVpFragmentB.newInstance();

        AutoVpFragmentA.setShowInfo(companyDecr[0]);
        AutoVpFragmentB.setShowInfo(companyDecr[1]);

        addPointToGroup(0);
        addPointToGroup(1);
        addPointToGroup(2);

        if (!isAdded()) { // 先判断Fragment是否已经添加到Activity
            return;
        }
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragmentArrays[position];
            }

            @Override
            public int getCount() {
                return mFragmentArrays.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

        };
        vpAuto.setAdapter(mPagerAdapter);
        vpAuto.clearOnPageChangeListeners();
        vpAuto.addOnPageChangeListener(new MyOnPageChangeListener());
        autoHandler.removeMessages(86);
        autoHandler.sendEmptyMessageDelayed(86, 5000);

        // Set only in the three-page layout; the rank action in AutoVpFragmentC hides the bottom
        // bar and opens outer page 6.
        AutoVpFragmentC.setSelectRankListener(new AutoVpFragmentC.SelectProRank() {
            @Override
            public void setSelect() {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(6);
            }
        });


    }


    /**
     * Moves the enabled state from the old dot to the new one and resizes both. The old dot
     * becomes 8 by 8 pixels and the new one gets wrap-content width, so the active dot can be
     * drawn wider.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int i) {
            if (companyDecr == null || companyDecr.length <= 0) return;
            llPointGroup.getChildAt(prePosition).setEnabled(false);
            llPointGroup.getChildAt(i).setEnabled(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            llPointGroup.getChildAt(prePosition).setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 8);
            layoutParams2.leftMargin = 10;
            llPointGroup.getChildAt(i).setLayoutParams(layoutParams2);
            prePosition = i;

        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Message 86 moves the banner one page on from prePosition and reschedules itself every 4000
     * ms while isStar is true. With two pages, position 1 goes to 2 % 2 = 0; with three pages it
     * goes to 2, and page 2 returns to 0. Once isStar is false the loop stops until
     * addFragmentToVp sends a new message.
     */
    private Handler autoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 86) {
                try {
                    if (isStar) {
                        if (prePosition == 0) {
                            vpAuto.setCurrentItem(1);
                        } else if (prePosition == 1) {
                            vpAuto.setCurrentItem(2 % vpAuto.getAdapter().getCount());
                        } else if (prePosition == 2) {
                            vpAuto.setCurrentItem(0);
                        }
                        autoHandler.sendEmptyMessageDelayed(86,4000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
