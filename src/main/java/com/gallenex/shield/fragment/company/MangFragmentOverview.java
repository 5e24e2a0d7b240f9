/*
 * Builds a company-wide summary screen with four panels: tunnelling progress, risk counts, shield
 * machine states and quality levels. onCreateView inflates the layout and reads the token once.
 * lazyLoading runs when the view exists and is visible; it calls initView, which looks up the
 * views and shows or hides each panel by permission. It then starts a pull-to-refresh that sends
 * all four requests. Each response fills TextViews and loads a local HTML asset into a WebView,
 * passing its data to a JavaScript function once the page finishes. The static fragment and
 * viewpager fields are shared with the charts and with onClick, which switches pages.
 */
package com.gallenex.shield.fragment.company;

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

import butterknife.ButterKnife;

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

public class MangFragmentOverview extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Set by newInstance to the most recently created instance; the progress, device and quality
     * charts hand this static field, not this, to JsInteration.
     */
    public static MangFragmentOverview fragment;
    /**
     * Static and shared by every instance; setViewPager must be called before any panel is
     * clicked, because onClick uses it to change pages.
     */
    private static NoScrollViewPager viewpager;
    private CompanyActivity activity;
    private View view;
    private Context context;
    /**
     * Read again from SPUtils each time lazyLoading passes its visibility check.
     */
    private String mlineId;
    /**
     * Read once in onCreateView and sent as the "token" parameter on every request this screen
     * makes.
     */
    private String mtoken;
    private LinearLayout llCompProgress;
    private LinearLayout llCompRisk;
    private LinearLayout llCompDevi;
    private LinearLayout llCompQuality;
    private WebView wbCompProgress;
    private WebView wbCompRisk;
    private WebView wbCompDevice;
    private WebView wbWbCompQuality;
    private TextView tvCompDeviCount;
    private TextView tvCompDeviDriving;
    private TextView tvCompDeviStop;
    private TextView tvCompDeviConnect;
    private TextView tvLineRings;
    private TextView tvCompRingToday;
    private TextView tvCompRingYesterday;
    private TextView tvCompRingWeek;
    private TextView tvCompRiskA;
    private TextView tvCompRiskB;
    private TextView tvCompRiskC;
    private TextView tvCompRiskD;
    private TextView tvCompGood;
    private TextView tvCompOk;
    private TextView tvCompBad;
    private SmartRefreshLayout refreshLayout;
    /**
     * The *Contain labels are placeholders; initView shows each one only when the matching
     * permission is missing, in place of its panel.
     */
    private TextView tvManagerContain;
    private TextView tvProgressContain;
    private TextView tvRiskContain;
    private TextView tvCompDeviContain;
    private TextView tvQualityContain;

    /**
     * Each call replaces the static fragment field, so the charts get the newest instance.
     */
    public static Fragment newInstance() {
        fragment = new MangFragmentOverview();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        MangFragmentOverview.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_company_manager_overview, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        // The host must be a CompanyActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (CompanyActivity) getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only when both flags are true. Each pass looks up the views again, re-registers the
        // listeners and starts a new auto refresh, so the data reloads every time the page becomes
        // visible.
        if (isViewCreated && isUIVisible) {
            // onClick hides the bottom bar when it moves to a detail page, so it is shown again
            // here when this page returns.
            activity.setBottomBarVisi();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    private void initView() {
        llCompProgress = (LinearLayout) view.findViewById(R.id.ll_comp_progress);
        llCompRisk = (LinearLayout) view.findViewById(R.id.ll_comp_risk);
        llCompDevi = (LinearLayout) view.findViewById(R.id.ll_comp_devi);
        llCompQuality = (LinearLayout) view.findViewById(R.id.ll_comp_quality);
        llCompProgress.setOnClickListener(this);
        llCompRisk.setOnClickListener(this);
        llCompDevi.setOnClickListener(this);
        llCompQuality.setOnClickListener(this);
        //盾构机
        tvCompDeviCount = (TextView) view.findViewById(R.id.tv_comp_devi_count);
        tvCompDeviDriving = (TextView) view.findViewById(R.id.tv_comp_devi_driving);
        tvCompDeviStop = (TextView) view.findViewById(R.id.tv_comp_devi_stop);
        tvCompDeviConnect = (TextView) view.findViewById(R.id.tv_comp_devi_connect);
        //进度
        tvLineRings = (TextView) view.findViewById(R.id.tv_line_rings);
        tvCompRingToday = (TextView) view.findViewById(R.id.tv_comp_ring_today);
        tvCompRingYesterday = (TextView) view.findViewById(R.id.tv_comp_ring_yesterday);
        tvCompRingWeek = (TextView) view.findViewById(R.id.tv_comp_ring_week);
        //风险
        tvCompRiskA = (TextView) view.findViewById(R.id.tv_comp_risk_a);
        tvCompRiskB = (TextView) view.findViewById(R.id.tv_comp_risk_b);
        tvCompRiskC = (TextView) view.findViewById(R.id.tv_comp_risk_c);
        tvCompRiskD = (TextView) view.findViewById(R.id.tv_comp_risk_d);
        //质量
        tvCompGood = (TextView) view.findViewById(R.id.tv_comp_good);
        tvCompOk = (TextView) view.findViewById(R.id.tv_comp_ok);
        tvCompBad = (TextView) view.findViewById(R.id.tv_comp_bad);
        //影藏
        tvManagerContain = (TextView) view.findViewById(R.id.tv_manager_contain);
        tvProgressContain = (TextView) view.findViewById(R.id.tv_progress_contain);
        tvRiskContain = (TextView) view.findViewById(R.id.tv_risk_contain);
        tvCompDeviContain = (TextView) view.findViewById(R.id.tv_devi_contain);
        tvQualityContain = (TextView) view.findViewById(R.id.tv_quality_contain);
        //获取权限
        String user_contain = TempValueUtils.getUser_Contain();
        // "manage" has no panel of its own; it only hides or shows its placeholder label.
        if (user_contain.contains("manage")) {
            tvManagerContain.setVisibility(View.GONE);
        } else {
            tvManagerContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("progress")) {
            llCompProgress.setVisibility(View.VISIBLE);
            tvProgressContain.setVisibility(View.GONE);
        } else {
            llCompProgress.setVisibility(View.GONE);
            tvProgressContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("security")) {
            llCompRisk.setVisibility(View.VISIBLE);
            tvRiskContain.setVisibility(View.GONE);
        } else {
            llCompRisk.setVisibility(View.GONE);
            tvRiskContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("device")) {
            llCompDevi.setVisibility(View.VISIBLE);
            tvCompDeviContain.setVisibility(View.GONE);
        } else {
            llCompDevi.setVisibility(View.GONE);
            tvCompDeviContain.setVisibility(View.VISIBLE);
        }
        if (user_contain.contains("quality")) {
            llCompQuality.setVisibility(View.VISIBLE);
            tvQualityContain.setVisibility(View.GONE);
        } else {
            llCompQuality.setVisibility(View.GONE);
            tvQualityContain.setVisibility(View.VISIBLE);
        }
        // The refresh layout is set up before the early return, so load-more is turned off even
        // when no panel is allowed.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // With none of the four panel permissions, no listener is set and no auto refresh runs, so
        // pulling down sends no requests.
        if (!user_contain.contains("progress") && !user_contain.contains("security") &&
                !user_contain.contains("device") && !user_contain.contains("quality")) {
            return;
        }
        // All four requests are sent whatever panels are visible. finishRefresh is called straight
        // away, so the spinner stops before any response arrives.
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
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * 所有标段总计
     */
    private void getAllProgress() {
        // POSTs only the token. The panel updates only when the response code is 1; any other code
        // or an error leaves the previous values in place.
        OkGo.post(Url.BASE_URL + "/v1/web/company/progress/getSummaryData")
                .params("token", mtoken)
                .execute(new JsonCallback<ComProgressResponse>() {
                    @Override
                    public void onSuccess(ComProgressResponse bean, Call call, Response response) {
                        if (bean.getCode() != 1) return;
                        ComProgressData lineProgressData = bean.getData();
                        showProgressData(lineProgressData);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 显示进度总计
     *
     * @param lineProgressData
     */
    private void showProgressData(ComProgressData lineProgressData) {
        // Reads the ring counts from the response and writes the four progress labels.
        int finishRings = lineProgressData.getFinishRings();
        int todayRings = lineProgressData.getTodayRings();
        int totalRings = lineProgressData.getTotalRings();
        int yesterdayRings = lineProgressData.getYesterdayRings();
        int servenDayRings = lineProgressData.getServenDayRings();
        tvCompRingToday.setText("今日完成环数：" + todayRings + "环");
        tvCompRingYesterday.setText("昨日完成环数：" + yesterdayRings + "环");
        tvCompRingWeek.setText("七日完成环数：" + servenDayRings + "环");
        tvLineRings.setText(finishRings + "环" + "/" + totalRings + "环");
        // Integer division truncates: 333 finished of 1000 gives 33300 / 1000 = 33. A total of 0
        // gives 0, which avoids dividing by zero.
        int finishPercent = totalRings == 0 ? 0 : (finishRings * 100) / totalRings;

        // One ring entry with X fixed at 1.0 and Y set to the percentage. The list's toString text
        // is what the page's initData receives, so its format depends on RingChartEntity.toString.
        RingChartEntity overViewRingData = new RingChartEntity();
        overViewRingData.setX(1.0);
        overViewRingData.setY(DataTypeUtils.String2Double(finishPercent + ""));
        List<RingChartEntity> ringData = new ArrayList<>();
        ringData.add(overViewRingData);
        showProgressWb(ringData.toString());
    }

    /**
     * 进度图
     *
     * @param dataStr
     */
    private void showProgressWb(String dataStr) {
        // Every call looks up the WebView again, replaces its clients and reloads the page, so
        // each refresh redraws the chart from scratch.
        wbCompProgress = (WebView) view.findViewById(R.id.wb_comp_progress);
        wbCompProgress.setWebViewClient(new WebViewClient() {//防止打开系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps links inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading on if it is off once the page has finished. The data is only
                // pushed after onPageFinished, because initData exists only after the page script
                // has loaded.
                if (!wbCompProgress.getSettings().getLoadsImagesAutomatically()) {
                    wbCompProgress.getSettings().setLoadsImagesAutomatically(true);
                }
                // dataStr is pasted in as a raw JavaScript expression, so it must already be valid
                // JavaScript text.
                String callString = "initData(" + dataStr + ")";
                wbCompProgress.evaluateJavascript(callString, null);
            }
        });
        wbCompProgress.setWebChromeClient(new WebChromeClient());
        WebSettings settings1 = wbCompProgress.getSettings();
        WebViewUtil.webSetting(settings1);
        wbCompProgress.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        // Exposes the object to the page's scripts under the name "android".
        wbCompProgress.addJavascriptInterface(new JsInteration(fragment), "android");
        // Remote WebView debugging is turned on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * 风险饼图数据请求
     * /v1/mobile/overview/getFuture7DaysRiskStatistics
     */
    private void getRiskPieData() {
        // Sends two POSTs to the same endpoint. The first passes the raw response text to the pie
        // chart; the second parses it to fill the four level labels.
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token", mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String backData, Call call, Response response) {
                        showRiskPie(backData);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token", mtoken)
                .execute(new JsonCallback<RiskPieChartResponse>() {
                    @Override
                    public void onSuccess(RiskPieChartResponse bean, Call call, Response response) {
                        // This endpoint's code is compared as the string "1", unlike the integer
                        // checks in the other requests.
                        if (!bean.getCode().equals("1")) return;
                        RiskPieChartEntity data = bean.getData();
                        tvCompRiskA.setText("Ⅰ级风险：" + data.getFirstLevel() + "个");
                        tvCompRiskB.setText("Ⅱ级风险：" + data.getSecondLevel() + "个");
                        tvCompRiskC.setText("Ⅲ级风险：" + data.getThirdLevel() + "个");
                        tvCompRiskD.setText("Ⅳ级风险：" + data.getFourthLevel() + "个");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 绘制风险饼图
     *
     * @param backData
     */
    private void showRiskPie(String backData) {
        // A null body skips the chart. Parsing into a JSONObject checks that the text is a JSON
        // object; malformed text logs the exception and returns before the page is loaded.
        if (backData == null) return;
        final String riskJson;
        try {
            riskJson = new JSONObject(backData).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        wbCompRisk = (WebView) view.findViewById(R.id.wb_comp_risk);
        wbCompRisk.setWebViewClient(new WebViewClient() {//防止打开系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards against the field being cleared before the page finishes.
                if (wbCompRisk == null) return;
                if (!wbCompRisk.getSettings().getLoadsImagesAutomatically()) {
                    wbCompRisk.getSettings().setLoadsImagesAutomatically(true);
                }
                // The risk page's entry point is CallJS, and it receives the whole response
                // object, code included, not just its data.
                String callString = "CallJS(" + riskJson + ")";
                wbCompRisk.evaluateJavascript(callString, null);
            }
        });
        wbCompRisk.setWebChromeClient(new WebChromeClient());
        //支找脚本
        WebSettings settings = wbCompRisk.getSettings();
        settings.setJavaScriptEnabled(true);                  // 设置可以运行JS脚本
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);      // 缓存模式
        settings.setDomStorageEnabled(true);                  //启用或禁用DOM存储API
        // The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);                    // 允许访问文件
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets the page, loaded from a file URL, make requests to other origins.
        settings.setAllowUniversalAccessFromFileURLs(true);//加载本地提交跨域请求
        wbCompRisk.loadUrl("file:///android_asset/html/overview/risk/RiskPieChart.html");
        // Unlike the other charts, this one passes this instance rather than the static fragment
        // field.
        wbCompRisk.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 请求-设备饼图和状态数字
     */
    private void getDeviceState() {
        // A GET request whose body is turned into a map by JsonUtils. "code" is cast to int, so
        // the map must hold an Integer there; "data" must be an org.json JSONObject.
        OkGo.get(Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/tbmstaus")
                .params("token", mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String backData, Call call, Response response) {
                        Map map4Json = JsonUtils.getMap4Json(backData);
                        int code = (int) map4Json.get("code");
                        if (code == 1) {
                            JSONObject data = (JSONObject) map4Json.get("data");
                            // The same data object first fills the number labels, then
                            // FastJsonUtils converts it for the pie chart.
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

    /**
     * 显示设备状态下方数字
     *
     * @param data
     */
    private void showNumbDate(JSONObject data) {
        try {
            // Only the lengths of names and values are checked to be non-zero. The values are read
            // in order as driving, stopped, ring-building and a fourth state.
            JSONArray nameArr = (JSONArray) data.get("names");
            JSONArray valueArr = (JSONArray) data.get("values");
            if (nameArr.length() > 0 && valueArr.length() > 0) {
                String riggStr = valueArr.get(0).toString();
                String stopStr = valueArr.get(1).toString();
                String connectStr = valueArr.get(2).toString();
                String stillStr = valueArr.get(3).toString();
                // The total adds all four values. For example, [3, 1, 2, 4] gives "总台数：10台". The
                // fourth value counts toward the total but has no label of its own.
                int shieldCount = DataTypeUtils.String2Int(riggStr) + DataTypeUtils.String2Int(stopStr) +
                        DataTypeUtils.String2Int(connectStr) + DataTypeUtils.String2Int(stillStr);
                tvCompDeviCount.setText("总台数：" + shieldCount + "台");
                tvCompDeviDriving.setText("掘进中：" + riggStr + "台");
                tvCompDeviStop.setText("停机中：" + stopStr + "台");
                tvCompDeviConnect.setText("拼环中：" + connectStr + "台");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 设备
     */
    private void showStateWb(com.alibaba.fastjson.JSONObject data) {
        // Follows the same load-then-inject pattern as the progress chart; the fastjson object's
        // text becomes the initData argument.
        wbCompDevice = (WebView) view.findViewById(R.id.wb_comp_device);
        wbCompDevice.setWebViewClient(new WebViewClient() {//防止打开系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips the data push if the field is null when the page finishes.
                if (wbCompDevice == null) return;
                if (!wbCompDevice.getSettings().getLoadsImagesAutomatically()) {
                    wbCompDevice.getSettings().setLoadsImagesAutomatically(true);
                }
                String callString = "initData(" + data + ")";
                wbCompDevice.evaluateJavascript(callString, null);
            }
        });
        wbCompDevice.setWebChromeClient(new WebChromeClient());
        WebSettings settings1 = wbCompDevice.getSettings();
        WebViewUtil.webSetting(settings1);
        wbCompDevice.loadUrl("file:///android_asset/html/manager/device_state_pie.html");
        wbCompDevice.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 所有标段质量数量/areaId=-1时指全部标段   /v1/web/company/quality/getProjectQuality
     */
    private void getAllQuality() {
        // Sent as POST; the quality panel updates only when the response code is 1.
        OkGo.post(Url.BASE_URL + "/v1/web/company/quality/getProjectQuality")
                .params("token", mtoken)
                .params("areaId", "-1")
                .execute(new JsonCallback<CompQualityResponse>() {
                    @Override
                    public void onSuccess(CompQualityResponse bean, Call call, Response response) {
                        if (bean.getCode() != 1) return;
                        List<ComQualityData> compQualityDatas = bean.getData();
                        parseCount(compQualityDatas);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 显示质量饼图
     *
     * @param compQualityDatas
     */
    private void parseCount(List<ComQualityData> compQualityDatas) {
        // Counts lines per quality level, matched exactly. Any other level text is ignored. For
        // example, levels 优, 优, 差, 良 give 2 good, 0 medium and 1 bad.
        int goodNum = 0;
        int okNum = 0;
        int badNum = 0;
        // A null or empty list still updates the labels and draws the chart, with every count at
        // 0.
        if (compQualityDatas != null && compQualityDatas.size() > 0) {
            for (ComQualityData data : compQualityDatas) {
                String level = data.getLevel();
                if (level.equals("优")) {
                    goodNum += 1;
                } else if (level.equals("中")) {
                    okNum += 1;
                } else if (level.equals("差")) {
                    badNum += 1;
                }
            }

        }
        tvCompGood.setText("质量优：" + goodNum + "条线路");
        tvCompOk.setText("质量中：" + okNum + "条线路");
        tvCompBad.setText("质量差：" + badNum + "条线路");
        // FastJsonUtils builds the chart object from the three counts, and its string form is
        // injected as the initData argument.
        com.alibaba.fastjson.JSONObject qualityPieObj = FastJsonUtils.getQualityPieObj(goodNum, okNum, badNum);
        String qualitydata = qualityPieObj.toString();
        showQualityWb(qualitydata);
    }

    /**
     * Loads the quality pie page and pushes the counts once the page has finished, the same way as
     * the other charts. This handler has no null check on the field.
     */
    private void showQualityWb(String qualitydata) {
        wbWbCompQuality = (WebView) view.findViewById(R.id.wb_wb_comp_quality);
        wbWbCompQuality.setWebViewClient(new WebViewClient() {//防止打开系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbWbCompQuality.getSettings().getLoadsImagesAutomatically()) {
                    wbWbCompQuality.getSettings().setLoadsImagesAutomatically(true);
                }
                String callString = "initData(" + qualitydata + ")";
                wbWbCompQuality.evaluateJavascript(callString, null);
            }
        });
        wbWbCompQuality.setWebChromeClient(new WebChromeClient());
        WebSettings settings1 = wbWbCompQuality.getSettings();
        WebViewUtil.webSetting(settings1);
        wbWbCompQuality.loadUrl("file:///android_asset/html/manager/LineQuantityPie.html");
        wbWbCompQuality.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View view) {
        // Each panel hides the bottom bar and opens its own page: progress 1, risk 2, device 3,
        // quality 4. lazyLoading shows the bar again when this page is visible once more.
        switch (view.getId()) {
            case R.id.ll_comp_progress: {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(1);
            }
            break;
            case R.id.ll_comp_risk: {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(2);
            }
            break;
            case R.id.ll_comp_devi: {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(3);
            }
            break;
            case R.id.ll_comp_quality: {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(4);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Releases the ButterKnife binding made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
