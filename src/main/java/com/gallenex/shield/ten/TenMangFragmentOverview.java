/*
 * Shows a company overview screen with four summary panels: construction progress, risk levels,
 * machine status and line quality. Each panel is shown only when the user's permission string
 * names it; otherwise a notice view replaces it. A pull-to-refresh handler sends one network call
 * per panel (two for risk). Each success handler fills text views and loads a bundled HTML chart
 * into a WebView, which gets the data through a javascript: call once the page has finished
 * loading. Tapping a panel hides the host's bottom bar and switches the shared pager to that
 * panel's detail page.
 */
package com.gallenex.shield.ten;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.progress.ComProgressData;
import com.gallenex.shield.model.progress.ComProgressResponse;
import com.gallenex.shield.model.progress.RingChartEntity;
import com.gallenex.shield.model.quality.ComQualityData;
import com.gallenex.shield.model.quality.CompQualityResponse;
import com.gallenex.shield.model.risk.RiskPieChartEntity;
import com.gallenex.shield.model.risk.RiskPieChartResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TenMangFragmentOverview extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance and handed to the JavaScript bridge of the progress, device and quality
     * WebViews; it holds the most recently created instance, not necessarily this one.
     */
    public static TenMangFragmentOverview fragment;
    private View view;
    private TextView tvCompRingToday;
    private TextView tvCompRingYesterday;
    private TextView tvCompRingWeek;
    private TextView tvLineRings;

    private WebView wbCompProgress;
    private WebView wbCompRisk;
    private WebView wbCompDevice;
    private LinearLayout llCompProgress;
    private LinearLayout llCompRisk;
    private LinearLayout llCompDevi;
    private LinearLayout llCompQuality;
    private TextView tvCompRiskA;
    private TextView tvCompRiskB;
    private TextView tvCompRiskC;
    private TextView tvCompRiskD;

    private TextView tvCompDeviCount;
    private TextView tvCompDeviDriving;
    private TextView tvCompDeviStop;
    private TextView tvCompDeviConnect;
    private WebView wbWbCompQuality;
    private TextView tvCompGood;
    private TextView tvCompOk;
    private TextView tvCompBad;

    private SmartRefreshLayout refreshLayout;
    private Context context;
    private CompanyActivity activity;
    private String mtoken;
    private String mlineId;
    /**
     * The four views below are notices shown in place of a panel when the matching permission is
     * absent; the manager notice works the other way round and hides when "manage" is present.
     */
    private TextView tvManagerContain;
    private TextView tvProgressContain;
    private TextView tvRiskContain;
    private TextView tvCompDeviContain;
    private TextView tvQualityContain;

    /**
     * Stores the new instance in the static field before returning it, so the chart bridges can
     * reach the fragment.
     */
    public static Fragment newInstance() {
        fragment = new TenMangFragmentOverview();
        return fragment;
    }

    /**
     * Static pager shared by every instance; setViewPager must be called before any panel is
     * tapped, or onClick has no pager to switch.
     */
    private static NoScrollViewPager viewpager;

    public static void setViewPager(NoScrollViewPager viewpager) {
        TenMangFragmentOverview.viewpager = viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates here; the child views are looked up later in initView, which lazyLoading
        // calls once the fragment is visible.
        view = inflater.inflate(R.layout.fragment_company_manager_overview, container, false);
        context = getContext();
        // The cast requires the host to be a CompanyActivity, since bottom-bar calls go through
        // it.
        activity = (CompanyActivity) getContext();
        // The token is read once per view creation and reused by every request this fragment
        // sends.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only when the view exists and the page is on screen; each time both hold, initView
        // runs again, rebinding views and starting a fresh auto-refresh.
        if (isViewCreated && isUIVisible) {
            activity.setBottomBarVisi();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    // 初始化 View
    private void initView() {
        llCompProgress = (LinearLayout) view.findViewById(R.id.ll_comp_progress);
        llCompRisk = (LinearLayout) view.findViewById(R.id.ll_comp_risk);
        llCompDevi = (LinearLayout) view.findViewById(R.id.ll_comp_devi);
        llCompQuality = (LinearLayout) view.findViewById(R.id.ll_comp_quality);
        llCompProgress.setOnClickListener(this);
        llCompRisk.setOnClickListener(this);
        llCompDevi.setOnClickListener(this);
        llCompQuality.setOnClickListener(this);

        tvCompDeviCount = (TextView) view.findViewById(R.id.tv_comp_devi_count);
        tvCompDeviDriving = (TextView) view.findViewById(R.id.tv_comp_devi_driving);
        tvCompDeviStop = (TextView) view.findViewById(R.id.tv_comp_devi_stop);
        tvCompDeviConnect = (TextView) view.findViewById(R.id.tv_comp_devi_connect);

        tvLineRings = (TextView) view.findViewById(R.id.tv_line_rings);
        tvCompRingToday = (TextView) view.findViewById(R.id.tv_comp_ring_today);
        tvCompRingYesterday = (TextView) view.findViewById(R.id.tv_comp_ring_yesterday);
        tvCompRingWeek = (TextView) view.findViewById(R.id.tv_comp_ring_week);
        tvCompRiskA = (TextView) view.findViewById(R.id.tv_comp_risk_a);
        tvCompRiskB = (TextView) view.findViewById(R.id.tv_comp_risk_b);
        tvCompRiskC = (TextView) view.findViewById(R.id.tv_comp_risk_c);
        tvCompRiskD = (TextView) view.findViewById(R.id.tv_comp_risk_d);
        tvCompGood = (TextView) view.findViewById(R.id.tv_comp_good);
        tvCompOk = (TextView) view.findViewById(R.id.tv_comp_ok);
        tvCompBad = (TextView) view.findViewById(R.id.tv_comp_bad);
        tvManagerContain = (TextView) view.findViewById(R.id.tv_manager_contain);
        tvProgressContain = (TextView) view.findViewById(R.id.tv_progress_contain);
        tvRiskContain = (TextView) view.findViewById(R.id.tv_risk_contain);
        tvCompDeviContain = (TextView) view.findViewById(R.id.tv_devi_contain);
        tvQualityContain = (TextView) view.findViewById(R.id.tv_quality_contain);

        // Each permission is tested with String.contains, a substring match, so "manage" is also
        // found inside a longer word such as "manager".
        String user_contain = TempValueUtils.getUser_Contain(); //获取用户权限列表

        if(user_contain.contains("manage")){
            tvManagerContain.setVisibility(View.GONE);
        }else {
            tvManagerContain.setVisibility(View.VISIBLE);
        }

        if(user_contain.contains("progress")){
            llCompProgress.setVisibility(View.VISIBLE);
            tvProgressContain.setVisibility(View.GONE);
        }else {
            llCompProgress.setVisibility(View.GONE);
            tvProgressContain.setVisibility(View.VISIBLE);
        }

        if(user_contain.contains("security")){
            llCompRisk.setVisibility(View.VISIBLE);
            tvRiskContain.setVisibility(View.GONE);
        }else {
            llCompRisk.setVisibility(View.GONE);
            tvRiskContain.setVisibility(View.VISIBLE);
        }

        if(user_contain.contains("device")){
            llCompDevi.setVisibility(View.VISIBLE);
            tvCompDeviContain.setVisibility(View.GONE);
        }else {
            llCompDevi.setVisibility(View.GONE);
            tvCompDeviContain.setVisibility(View.VISIBLE);
        }

        if(user_contain.contains("quality")){
            llCompQuality.setVisibility(View.VISIBLE);
            tvQualityContain.setVisibility(View.GONE);
        }else {
            llCompQuality.setVisibility(View.GONE);
            tvQualityContain.setVisibility(View.VISIBLE);
        }

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);//下拉刷新/
        refreshLayout.setEnableLoadMore(false);//关闭加载更多
        // Sends all data requests at once; OkGo's execute is asynchronous, so finishRefresh closes
        // the spinner as soon as the requests are sent, before any response comes back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAllProgress();
                getRiskPieData();
                getDeviceState();
                getAllQuality();
                refreshlayout.finishRefresh();
            }
        });
        // Triggers the listener above right away, so the first data load happens without the user
        // pulling.
        refreshLayout.autoRefresh();
    }

    // 获取工程进度数据
    private void getAllProgress() {
        // The token is the only parameter; a response code of 1 counts as success, and any other
        // code leaves the progress panel unchanged.
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/web/company/progress/getSummaryData")
                .params("token", mtoken);
        request.execute(new JsonCallback<ComProgressResponse>() {
            @Override
            public void onSuccess(ComProgressResponse responses, Call call, Response response) {
                if (responses.getCode() == 1) {
                    ComProgressData data = responses.getData();
                    showProgressData(data);//显示仪表盘
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures are only passed to the base callback; the panel keeps its previous text
                // and chart.
                super.onError(call, response, e);
            }
        });
    }

    // 进度数据处理和显示
    private void showProgressData(ComProgressData data) {
        int todayRings = data.getTodayRings(); //今日完成环数
        int finishRings = data.getFinishRings(); //已完成环数
        int totalRings = data.getTotalRings();//总环数
        tvCompRingToday.setText("今日完成环数：" + todayRings + "环");
        tvCompRingYesterday.setText("已掘进环数：" + finishRings + "环");
        tvCompRingWeek.setText("总掘进环数：" + totalRings + "环");

        // 仪表盘显示
        tvLineRings.setText(finishRings + "环/" + totalRings + "环");

        //工程进度饼状图
        int process = totalRings == 0 ? 0 : (finishRings * 100 / totalRings);
        // Integer percentage, truncated: 37 finished of 120 total gives 3700 / 120 = 30. A total
        // of 0 gives 0 instead of dividing by zero.
        RingChartEntity chartEntity = new RingChartEntity();
        chartEntity.setX(1.0);
        // The int is turned into a String and back into a double so the chart point stores it as a
        // double, e.g. 30 becomes 30.0.
        chartEntity.setY(DataTypeUtils.String2Double(process + ""));
        List<RingChartEntity> chartEntities = new ArrayList<>();
        chartEntities.add(chartEntity);
        // ArrayList.toString wraps each entity's own toString in brackets; that text is later
        // inlined as the JavaScript argument, so it must read as a valid script literal.
        String data_string = chartEntities.toString();
        showProgressWb(data_string);
    }

    private void showProgressWb(final String ringData) {
        wbCompProgress = (WebView) view.findViewById(R.id.wb_comp_progress);
        // The WebViewClient keeps link navigation inside this WebView and pushes the data only
        // after the chart page has loaded, because calling initData earlier would run before the
        // page's script exists.
        wbCompProgress.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面加载完成
                // Image loading is switched back on after the page finishes if the settings had it
                // turned off.
                if (!wbCompProgress.getSettings().getLoadsImagesAutomatically()) {
                    wbCompProgress.getSettings().setLoadsImagesAutomatically(true);
                }
                // The ring data is pasted straight into the script text, so the page receives it
                // as an array literal.
                wbCompProgress.loadUrl("javascript:initData(" + ringData + ")");
            }
        }); //可在webview中的拦截超连接，若没有设置该webViewClient ，超连接将由系统加载
        wbCompProgress.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbCompProgress.getSettings();
        WebViewUtil.webSetting(webSetting);
        // The client is set before loadUrl so that onPageFinished fires for this load; the bridge
        // is added after loadUrl, so it takes effect on later page loads.
        wbCompProgress.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        wbCompProgress.addJavascriptInterface(new JsInteration(fragment), "android");
        // This is a static, process-wide switch; remote debugging of every WebView is on only when
        // the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取未来 7 天内的风险分级统计
     */
    private void getRiskPieData() {
        // The same endpoint is requested twice: this raw-string call feeds the pie chart, and the
        // typed call below fills the four level counts.
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token", mtoken);
        request.execute(new StringCallback() { //风险分级饼状图
            @Override
            public void onSuccess(String dataBack, Call call, Response response) {
                showRiskPie(dataBack);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        PostRequest request_risk = OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token", mtoken);
        request_risk.execute(new JsonCallback<RiskPieChartResponse>() {//风险分级统计
            @Override
            public void onSuccess(RiskPieChartResponse riskPieChartResponse, Call call, Response response) {
                // Here the code is compared as the string "1", unlike the integer checks in the
                // other handlers.
                if (riskPieChartResponse.getCode().equals("1")) {
                    RiskPieChartEntity data = riskPieChartResponse.getData();
                    tvCompRiskA.setText("Ⅰ级风险：" + data.getFirstLevel() + "个");
                    tvCompRiskB.setText("Ⅱ级风险：" + data.getSecondLevel() + "个");
                    tvCompRiskC.setText("Ⅲ级风险：" + data.getThirdLevel() + "个");
                    tvCompRiskD.setText("Ⅳ级风险：" + data.getFourthLevel() + "个");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    // 风险分级饼状图
    private void showRiskPie(final String dataBack) {
        // A null body, or one that does not parse as a JSON object, returns before the WebView is
        // touched, so the risk chart keeps whatever it last showed.
        if (dataBack == null) {
            return;
        }
        final String riskJson;
        try {
            // Parsing and re-serializing makes sure only a well-formed JSON object string is
            // placed into the javascript: call.
            riskJson = new JSONObject(dataBack).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        wbCompRisk = (WebView) view.findViewById(R.id.wb_comp_risk);
        wbCompRisk.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面加载完成

                // Guards against the field being unset when the callback runs.
                if (wbCompRisk == null) {
                    return;
                }

                if (!wbCompRisk.getSettings().getLoadsImagesAutomatically()) {
                    wbCompRisk.getSettings().setLoadsImagesAutomatically(true);
                }
                // The risk page's entry function is CallJS, not initData like the other three
                // charts, so renaming either side breaks the hand-off.
                wbCompRisk.loadUrl("javascript:CallJS(" + riskJson + ")");
            }
        }); //可在webview中的拦截超连接，若没有设置该webViewClient ，超连接将由系统加载
        wbCompRisk.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbCompRisk.getSettings();
        // The risk WebView sets its options inline instead of through WebViewUtil; file URLs may
        // read other files, which the page's script needs to load local files asynchronously.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Repeats the cache mode set a few lines above; the effective value is LOAD_DEFAULT either
        // way.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowUniversalAccessFromFileURLs(true);//js中异步读取file文件权限

        wbCompRisk.loadUrl("file:///android_asset/html/overview/risk/RiskPieChart.html");
        // This bridge gets this instance, while the other three WebViews get the static fragment
        // field.
        wbCompRisk.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    // 获取设备状态数据
    private void getDeviceState() {
        // A GET with the token; the body is parsed into a map, and the code must come back as an
        // int equal to 1 before anything is shown.
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/tbmstaus")
                .params("token", mtoken);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Map<String, Object> map = JsonUtils.getMap4Json(s);
                int code = (int) map.get("code");
                if (code == 1) {
                    // The data value is used both for the text counts and, converted by
                    // FastJsonUtils, as the argument for the device pie chart.
                    JSONObject data = (JSONObject) map.get("data");
                    showNumbDate(data);
                    com.alibaba.fastjson.JSONObject tbmState = FastJsonUtils.getTbmState(data);
                    showStateWb(tbmState);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void showNumbDate(JSONObject data) {
        try {
            // Expects parallel names and values arrays; the values are read by position as
            // driving, stopped, connecting and offline.
            JSONArray names = (JSONArray) data.get("names");
            JSONArray values = (JSONArray) data.get("values");
            if (names.length() > 0 && values.length() > 0) {
                String drive = values.get(0).toString();
                String stop = values.get(1).toString();
                String connect = values.get(2).toString();
                String offline = values.get(3).toString();
                // The total adds all four states, offline included, even though offline has no
                // text view of its own, e.g. 3 + 1 + 2 + 4 = 10 machines.
                int num = DataTypeUtils.String2Int(drive) +
                        DataTypeUtils.String2Int(stop) +
                        DataTypeUtils.String2Int(connect) +
                        DataTypeUtils.String2Int(offline);
                tvCompDeviCount.setText("总台数：" + num + "台");
                tvCompDeviDriving.setText("掘进中：" + drive + "台");
                tvCompDeviStop.setText("停机中：" + stop + "台");
                tvCompDeviConnect.setText("拼环中：" + connect + "台");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showStateWb(final com.alibaba.fastjson.JSONObject tbmState) {
        wbCompDevice = (WebView) view.findViewById(R.id.wb_comp_device);
        wbCompDevice.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面加载完成
                // Null check before use, so an unset field does not throw in the callback.
                if(wbCompDevice != null){
                    if (!wbCompDevice.getSettings().getLoadsImagesAutomatically()) {
                        wbCompDevice.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The fastjson object's string form becomes the initData argument, so it is
                    // passed to the page as an object literal.
                    wbCompDevice.loadUrl("javascript:initData(" + tbmState + ")");
                }
            }
        }); //可在webview中的拦截超连接，若没有设置该webViewClient ，超连接将由系统加载
        wbCompDevice.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbCompDevice.getSettings();
        WebViewUtil.webSetting(webSetting);
        wbCompDevice.loadUrl("file:///android_asset/html/manager/device_state_pie.html");
        wbCompDevice.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取工程质量分级统计
     */
    private void getAllQuality() {
        // A fixed areaId of "-1" is sent with every quality request.
        String operatorId = "-1";
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/web/company/quality/getProjectQuality")
                .params("token", mtoken)
                .params("areaId", operatorId)
        ;
        request.execute(new JsonCallback<CompQualityResponse>() {
            @Override
            public void onSuccess(CompQualityResponse compQualityResponse, Call call, Response response) {
                if (compQualityResponse.getCode() == 1) {
                    List<ComQualityData> data = compQualityResponse.getData();
                    parseCount(data);//统计各质量标准
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    // 统计各质量标准
    private void parseCount(List<ComQualityData> data) {
        // The counters start at zero, so an empty or null list still writes "0" into all three
        // labels and draws a chart of zeros.
        int goodCount = 0;
        int okCount = 0;
        int badCount = 0;
        if (data != null && data.size() > 0) {
            for (ComQualityData comQualityData : data) {
                String level = comQualityData.getLevel();
                // Only the exact levels 优, 中 and 差 are counted; any other level string is skipped
                // and appears in no count.
                if (level.equals("优")) {
                    goodCount++;
                } else if (level.equals("中")) {
                    okCount++;
                } else if (level.equals("差")) {
                    badCount++;
                }
            }
        }
        tvCompGood.setText("质量优：" + goodCount + "条线路");
        tvCompOk.setText("质量中：" + okCount + "条线路");
        tvCompBad.setText("质量差：" + badCount + "条线路");
        // The three counts go to FastJsonUtils to build the chart object, whose string form
        // becomes the initData argument.
        String qualitydata = FastJsonUtils.getQualityPieObj(goodCount, okCount, badCount).toString();
        showQualityWb(qualitydata);
    }

    //工程质量饼状图
    private void showQualityWb(final String qualitydata) {
        wbWbCompQuality = (WebView) view.findViewById(R.id.wb_wb_comp_quality);
        wbWbCompQuality.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) { //页面加载完成
                // Follows the same load-then-inject order as the progress chart, so the data is
                // sent only after LineQuantityPie.html has run its script.
                if (!wbWbCompQuality.getSettings().getLoadsImagesAutomatically()) {
                    wbWbCompQuality.getSettings().setLoadsImagesAutomatically(true);
                }
                wbWbCompQuality.loadUrl("javascript:initData(" + qualitydata + ")");
            }
        }); //可在webview中的拦截超连接，若没有设置该webViewClient ，超连接将由系统加载
        wbWbCompQuality.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbWbCompQuality.getSettings();
        WebViewUtil.webSetting(webSetting);
        wbWbCompQuality.loadUrl("file:///android_asset/html/manager/LineQuantityPie.html");
        wbWbCompQuality.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View v) {

        // Pager pages 1 to 4 must match the order of the detail pages the host supplies: progress,
        // risk, device, quality. Each case also hides the bottom bar, which lazyLoading shows
        // again when this page returns.
        switch (v.getId()) {
            case R.id.ll_comp_progress:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(1);
                break;
            case R.id.ll_comp_risk:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(2);
                break;
            case R.id.ll_comp_devi:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(3);
                break;
            case R.id.ll_comp_quality:
                activity.setBottomBarGone();
                viewpager.setCurrentItem(4);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Only defers to the base class; the WebViews and pending requests are left as they are.
        super.onDestroyView();
    }
}
