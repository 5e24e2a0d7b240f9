/*
 * Shows the progress of one tunnel line: once the view exists and the fragment is visible,
 * lazyLoading reads the saved token and line id and fires independent HTTP requests for plan
 * dates, line and machine data, day/night shift efficiency and risk counts. Each successful
 * callback either fills text views, a status icon and two progress bars directly, or stores a
 * chart payload string in a field and reloads a bundled HTML page in a WebView, which receives
 * that string through a script call once the page has finished loading. Callbacks arrive in
 * whatever order the server answers, and all of them reach into the inflated view, so onCreateView
 * must have run before any response is handled.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.baidu.MapInfo;
import com.gallenex.shield.model.daynight.DayNightResponse;
import com.gallenex.shield.model.plan.ProjectPlanData;
import com.gallenex.shield.model.plan.ProjectPlanResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.TbmDataBean;
import com.gallenex.shield.model.progress.RingChartEntity;
import com.gallenex.shield.model.progress.RingChartResponse;
import com.gallenex.shield.model.risk.RiskGantResponse;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalculationUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenProStatusFragment extends NoscroBaseFragment {

    private View view;
    private ImageView miv_tbm_status;
    private TextView mtv_tbm_name;
    private TextView mtv_total_length;
    private TextView mtv_current_length;
    private TextView mtv_current_ring;
    private TextView mtv_line_ring;
    private TextView mtv_plan_day;
    private TextView mtv_fact_day;
    private TextView mtv_total_ring;
    private ProgressBar mpb_plan;
    private ProgressBar mpb_fact;
    /**
     * Filled from SPUtils on every lazyLoading pass and sent as the token parameter of each
     * request.
     */
    private String mtoken;
    private WebView mwb_progress;
    private WebView mwb_risk;
    /**
     * Holds the instance most recently built by newInstance; onDestroy clears it only while it
     * still points at the instance being destroyed, so destroying an older instance never wipes
     * out a newer one.
     */
    public static TenProStatusFragment fragment;
    private WebView mwb_work_day_night;
    /**
     * Day/night payload written by the efficiency callback and read in onPageFinished, so the page
     * gets whatever value the field holds when loading ends, not when loading started.
     */
    private String workEfficiencyResultData;
    private Context context;
    /**
     * Ring chart payload; setLineDataView overwrites it just before initProgressRatio reloads the
     * page that consumes it.
     */
    private String ShieldWorkProgressData;
    /**
     * Risk payload set by the risk callback right before initRiskCount reloads its page.
     */
    private String RiskCountChartData;
    /**
     * Line id read together with the token in lazyLoading and sent with every request as lineId.
     */
    private String mlineId;

    public static Fragment newInstance() {
        fragment = new TenProStatusFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated once per view creation; every finder and WebView lookup below searches this
        // root.
        view = inflater.inflate(R.layout.fragment_pro_status, container, false);
        context = getContext();
        // Must run after inflation because the lookups search the freshly inflated view.
        initView();
        return view;
    }

    private void initView() {
        miv_tbm_status = (ImageView) view.findViewById(R.id.iv_tbm_status);
        mtv_tbm_name = (TextView) view.findViewById(R.id.tv_tbm_name);
        mtv_total_length = (TextView) view.findViewById(R.id.tv_total_length);
        mtv_current_length = (TextView) view.findViewById(R.id.tv_current_length);
        mtv_total_ring = (TextView) view.findViewById(R.id.tv_total_ring);
        mtv_line_ring = (TextView) view.findViewById(R.id.tv_line_ring);
        mtv_current_ring = (TextView) view.findViewById(R.id.tv_current_ring);
        mpb_plan = (ProgressBar) view.findViewById(R.id.pb_plan);
        mtv_plan_day = (TextView) view.findViewById(R.id.tv_plan_day);
        mpb_fact = (ProgressBar) view.findViewById(R.id.pb_fact);
        mtv_fact_day = (TextView) view.findViewById(R.id.tv_fact_day);
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment; requests go out only when the view exists and
        // the page is visible.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token","").toString();
            mlineId = SPUtils.get("lineId","").toString();
            // Clearing the flag before the requests means a repeated lazyLoading call skips all
            // four requests until the flag is set to true again.
            isUIVisible = false;
            // The four calls below do not wait for each other; each one updates its own part of
            // the screen when its response arrives.
            getLineInfoData(); // 线路信息
            getProgressData(); // 环形图
            getMonthDaynightData(); // 月白夜班
            getRistRiskData(); // 风险信息
        }
    }

    private void  getLineInfoData() {
        // Key plan dates; only a response with code 1 reaches setPlandataView, so any other code
        // leaves the plan and actual day views as they were.
        OkGo.<ProjectPlanResponse>post(Url.BASE_URL+"/v1/web/project/progress/getImportantNode")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProjectPlanResponse>() {
                    @Override
                    public void onSuccess(ProjectPlanResponse response, Call call, Response response2) {
                        if(response.getCode()==1){
                            List<ProjectPlanData> data = response.getData();
                            setPlandataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // Line and machine data; no code check is made here, and setLineDataView itself returns
        // early when the payload is null.
        OkGo.<ProInfoResponseNew>get(Url.BASE_URL+"/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token",mtoken)
                .params("lineId",mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        setLineDataView(pirn);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void parsseMapInfo(String data) {
        Gson gson = new Gson();
        MapInfo mapInfo = gson.fromJson(data, MapInfo.class);
        if (mapInfo.getCode() == 1){
            MapInfo.MapInfoData mapInfoData = mapInfo.getData();
            String tbmName = mapInfoData.getTbmName();
            String tbmStatus = mapInfoData.getTbmStatus();
            int currentLineRing = mapInfoData.getCurrentLineRing();
            int currentRing = mapInfoData.getCurrentRing();
            String sectionName = mapInfoData.getSectionName();
            String lineName = mapInfoData.getLineName();
            int totalRing = mapInfoData.getTotalRing();
            double tunnelLength = mapInfoData.getTunnelLength();
            double finishLength = mapInfoData.getFinishLength();
            // 增加百分比；
            int percent = totalRing == 0 ? 0 : currentLineRing * 100 / totalRing;
            if (percent > 100){
                percent = 100;
            }

            int lineStatus = TempValueUtils.getLineStatus();

            if (lineStatus == 2){
                percent = 100;
            }


            mtv_tbm_name.setText(tbmName);
            mtv_total_length.setText( tunnelLength + " 米");
            mtv_current_length.setText( finishLength + " 米");
            mtv_total_ring.setText( totalRing + " 环");
            mtv_current_ring.setText(currentRing + " 环");

            if (lineStatus != 2){
                if (tbmStatus.equals("停机")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);

                } else if (tbmStatus.equals("拼环")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
                } else if (tbmStatus.equals("掘进")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
                } else if(tbmStatus.equals("断线") || tbmStatus.equals("")){
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_lixian);
                }
            }

            /**
             * 环形图  percent 进度条
             */

            List<RingChartEntity> ringArrEntity = new ArrayList<>();
            RingChartEntity ringChartEntity = new RingChartEntity();
            ringChartEntity.setX(1.0);
            if (lineStatus == 2){
                ringChartEntity.setY(100.00);
                String data_text_ring = totalRing + " 环/ " + totalRing + " 环";
                mtv_line_ring.setText( data_text_ring);
            }else {
                ringChartEntity.setY(DataTypeUtils.String2Double(percent + ""));
                String data_text_ring = currentLineRing + " 环/ " + totalRing + " 环";
                mtv_line_ring.setText( data_text_ring);
            }
            ringArrEntity.add(ringChartEntity);
            ShieldWorkProgressData = ringArrEntity.toString();
            initProgressRatio();

        }
    }

    /**
     * 计划完成日期
     * @param data
     */
    private void setPlandataView(List<ProjectPlanData> data) {
        // A null or empty list leaves every plan view untouched; only the first two entries are
        // read.
        if(data!=null&&data.size()>0){
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            /**
             * 计划开始时间
             */
            long ppStar = DataTypeUtils.String2Long(data.get(0).getX());
            /**
             * 计划结束时间
             */
            long ppEnd = DataTypeUtils.String2Long(data.get(0).getX2());
            // Plan days come from the first entry; when it has an end but no start, planTime stays
            // 0 and the plan day text is not set at all.
            int planTime = 0;
            if ( ppStar == 0 && ppEnd != 0){
                planTime = 0;
            }else {
                // Whole days, truncated: a start and end 36 hours apart give 129,600,000 /
                // 86,400,000 = 1 day.
                planTime = (int)((ppEnd - ppStar)/(1000*60*60*24));
                mtv_plan_day.setText( planTime + " 天");
            }

            // The second entry, when present, supplies the actual start; with a single entry the
            // start falls back below.
            long pfStart = data.size() > 1 ? DataTypeUtils.String2Long(data.get(1).getX()) : 0;
            long pfEnd = data.size() > 1 ? DataTypeUtils.String2Long(data.get(1).getX2()) : 0;
            Date pfEndDate = new Date();
            // The actual end is taken from the current clock, so the end value read from the
            // second entry is replaced.
            pfEnd = pfEndDate.getTime();    // 现在时间转换为时间戳

            // Fallback chain for the actual start: second entry, then the plan start, then now,
            // which yields 0 days.
            if(pfStart == 0){
                pfStart = ppStar == 0 ? pfEnd : ppStar;
            }
            // Example: an actual start exactly ten days before now gives 864,000,000 / 86,400,000
            // = 10 days.
            int factTime = (int) ((pfEnd - pfStart) / (1000 * 60 * 60 * 24));
            mtv_fact_day.setText(factTime + " 天");

            // A negative count, from a date later than its pair, zeroes that bar and also fails
            // every branch below, so the other bar is left as it was.
            if (planTime <  0){    // 计划天数
                mpb_plan.setProgress(0);
            }
            if (factTime <  0){    // 实际天数
                mpb_fact.setProgress(0);
            }

            // The longer span is pinned at 100 and the shorter one is scaled against it; planTime
            // > factTime ensures planTime > 0, so the division is safe.
            if (planTime >= 0 && factTime >= 0 && planTime > factTime){
                mpb_plan.setProgress(100);
                int factProgress = factTime * 100/ planTime;
                // Floor keeps a short actual bar visible: plan 40 and actual 8 give 8 * 100 / 40 =
                // 20, raised to 25.
                if (factProgress < 25){
                    factProgress = 25;
                }
                mpb_fact.setProgress(factProgress);

            }else if (planTime >= 0 && factTime >= 0 && planTime < factTime){
                mpb_fact.setProgress(100);
                // Integer division truncates: plan 20 and actual 30 give 2000 / 30 = 66; a plan of
                // 0 days leaves the plan bar empty.
                int planProgress = planTime * 100/ factTime ;
                mpb_plan.setProgress(planProgress);
            }else if (planTime >= 0 && factTime >= 0 && planTime == factTime){
                // Equal spans, including both 0, fill both bars.
                mpb_plan.setProgress(100);
                mpb_fact.setProgress(100);
            }
        }
    }

    /**
     * 进度条
     * @param pirn
     */
    private void setLineDataView(ProInfoResponseNew pirn) {

        ProData sectionLine = pirn.getData();

        // With no payload the method returns before any view or chart is touched.
        if (sectionLine == null) return;

        LinesForProjectBean linesForProject = sectionLine.getLineData();
        // Status "2" is checked twice below: it forces a full chart and shows the total ring count
        // as both done and total.
        String lineStatus = linesForProject.getLineStatus();

        // Parsed as an int and widened to double, so ring labels built from this value print with
        // a trailing ".0".
        double revereStarend = DataTypeUtils.String2Int(linesForProject.getStartRingnum());

        TbmDataBean tbmDataBean = linesForProject.getTbmData();
        if (tbmDataBean != null){
            String tbmName = tbmDataBean.getTbmName();
            String ringCount = tbmDataBean.getRingCount();
            String ringFinish = tbmDataBean.getRingFinish();
            String tbmC = tbmDataBean.getComplete();
            String tbmUC = tbmDataBean.getUnComplete();
            String tbmStatus = tbmDataBean.getTbmState();
            // Machine id is stored in TempValueUtils before any view is updated.
            TempValueUtils.setTbm_ID(tbmDataBean.getId());

            double ringFinishInt = DataTypeUtils.String2Int(ringFinish);    // 当前环+完成环
            double ringCountInt = DataTypeUtils.String2Int(ringCount);    // 总环数
            double a = ringFinishInt * 100;    //环形图进度条
            // Example: 150 finished of 600 rings gives a = 15000 and 15000 / 600 = 25 with zero
            // decimal places.
            String ringPercent = CalculationUtils.div2(a + "", ringCountInt + "", 0);   // 当前环除以总环百分比  如果有小数，默认直接舍去
            double tbmC2 = DataTypeUtils.String2Double(tbmC);   // 总里程

            // Finished mileage is the finished share of total length: 15000 / 600 * 900 / 100 =
            // 225.0 metres when the total is 900, then rounded to two places below.
            String c = a / ringCountInt * tbmC2 / 100 + "";    // 将计算的结果四舍五入为2位小数点
            String tuSuiLu = CalculationUtils.round(c, 2); // 当前里程

            List<RingChartEntity> ringArrEntity = new ArrayList<>();
            RingChartEntity ringChartEntity = new RingChartEntity();
            ringChartEntity.setX(1.0);

            // 判断线路是不是已经贯通
            if (lineStatus.equals("2")){
                ringChartEntity.setY(100);
            }else {
                ringChartEntity.setY(DataTypeUtils.String2Double(ringPercent + ""));
            }
            ringArrEntity.add(ringChartEntity);
            // Payload is set before initProgressRatio reloads the page, because the page reads the
            // field only when it finishes loading.
            ShieldWorkProgressData = ringArrEntity.toString();
            initProgressRatio();
            String data_text_ring = ringFinish + " 环/ " + ringCount + " 环";
            mtv_tbm_name.setText(tbmName);
            mtv_total_length.setText( tbmC2 + " 米");
            mtv_current_length.setText(tuSuiLu + " 米");
            mtv_total_ring.setText( ringCount + " 环");

            if (lineStatus.equals("2")){
                // Numeric addition happens before string concatenation, so a start ring of 1 and a
                // count of 600 show "601.0 环".
                mtv_current_ring.setText(revereStarend + ringCountInt + " 环");
                data_text_ring = ringCount + " 环/ " + ringCount + " 环";
            }else {
                mtv_current_ring.setText(revereStarend + ringFinishInt + " 环");
            }

            // Status "2" has already replaced the finished count with the total, so the label
            // reads total over total.
            mtv_line_ring.setText(data_text_ring);

            // Only these three states change the icon; any other state leaves the previous
            // background in place.
            if (tbmStatus.equals("停机")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);

            } else if (tbmStatus.equals("拼环")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
            } else if (tbmStatus.equals("掘进")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
            }

        }else {
            // 判断线路是不是已经贯通
            if (lineStatus.equals("2")){
                // Without machine data, only status "2" updates anything: label and full chart
                // from the line's own ring count; other statuses leave all views unchanged.
                String ringCount2 = linesForProject.getRingCount();
                String data_text_ring = ringCount2 + " 环/ " + ringCount2 + " 环";
                mtv_line_ring.setText( data_text_ring);

                List<RingChartEntity> ringArrEntity = new ArrayList<>();
                RingChartEntity ringChartEntity = new RingChartEntity();
                ringChartEntity.setX(1.0);
                ringChartEntity.setY(100);
                ringArrEntity.add(ringChartEntity);
                ShieldWorkProgressData = ringArrEntity.toString();
                initProgressRatio();
            }

        }
    }

    /**
     * 从AI平台获取可视化数据
     */
    private void getTbmDataFromAI(String tbmId) {
        OkGo.<TbmStateResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", tbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbmStateResponse, Call call, Response response) {
                        if (tbmStateResponse != null && tbmStateResponse.isSuccess()) {
                            TbmState tbmState = tbmStateResponse.getData();
                            if (tbmState != null) {
                                setAIDataView(tbmState);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void getProgressData() {
        OkGo.<RingChartResponse>post(Url.BASE_URL+"/v1/mobile/project/progress/getpercent")
                .params("token", mtoken)
                .params("projectId", SPUtils.get("projectId", "").toString())
                .params("lineId", mlineId)
                .execute(new JsonCallback<RingChartResponse>() {
                    @Override
                    public void onSuccess(RingChartResponse rcrs, Call call, Response response) {
                        if(rcrs.getCode()==1){
                            rcrs.getData().toString();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 当前的环形进度图表
     */
    private void initProgressRatio() {
        // Each call looks the WebView up again, attaches fresh clients and reloads the page, so a
        // repeated response redraws the chart from scratch.
        mwb_progress = (WebView) view.findViewById(R.id.wb_progress);
        mwb_progress.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links opened by the page load inside this same WebView instead of leaving the
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // When automatic image loading is off at page end, it is switched on before the
                // data is pushed.
                if(!mwb_progress.getSettings().getLoadsImagesAutomatically()){
                    mwb_progress.getSettings().setLoadsImagesAutomatically(true);
                }
                // The payload is pasted as text into the script call, so the page receives the
                // field's string as the initData argument.
                mwb_progress.evaluateJavascript("initData("+ShieldWorkProgressData+")", null);
            }

        });
        mwb_progress.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_progress.getSettings());
        mwb_progress.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");

        // Page scripts can call methods of a JsInteration bound to this fragment through the name
        // "android".
        mwb_progress.addJavascriptInterface(new JsInteration(this),"android");
        // Remote WebView debugging is enabled only when the application info carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 月白夜班
     */
    private void getMonthDaynightData() {

        OkGo.<DayNightResponse>post(Url.BASE_URL + "/v1/web/project/overview/getDayAndNightEfficiency")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<DayNightResponse>() {
                    @Override
                    public void onSuccess(DayNightResponse response, Call call, Response response2) {
                        // Only code 1 builds the chart; other codes leave the day/night WebView
                        // unloaded.
                        if(response.getCode()==1){
                            // DataTypeUtils converts the response into the string handed to the
                            // page, and it is stored before the page load so onPageFinished can
                            // read it.
                            String mainResultDaysNight = DataTypeUtils.parseDayNightNew(response);
                            workEfficiencyResultData = mainResultDaysNight;
                            WorkEfficiencyChartNew();

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void WorkEfficiencyChartNew() {
        // Follows the same reload-then-inject pattern as initProgressRatio, using the day/night
        // page and its payload field.
        mwb_work_day_night = (WebView) view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()){
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                // Field is read at page end, so a later response that overwrites it before loading
                // completes wins.
                mwb_work_day_night.evaluateJavascript("initData("+workEfficiencyResultData+")", null);

            }

        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_work_day_night.getSettings());
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkDaynightChartNew.html");

        mwb_work_day_night.addJavascriptInterface(new JsInteration(this),"android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
    /**
     * 工作效率图表
     */
    private void WorkEfficiencyChart() {
        mwb_work_day_night = (WebView) view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()){
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_work_day_night.evaluateJavascript("callJS("+workEfficiencyResultData+")", null);

            }

        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_work_day_night.getSettings());
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkEfficiencyChart.html");

        mwb_work_day_night.addJavascriptInterface(new JsInteration(this),"android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 风险信息
     */
    private void getRistRiskData() {

        OkGo.<RiskGantResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RiskGantResponse>() {
                    @Override
                    public void onSuccess(RiskGantResponse rgrs, Call call, Response response) {
                        // Only code 1 builds the risk chart; FastJsonUtils reshapes the data into
                        // a JSON object, whose string form becomes the payload.
                        if(rgrs.getCode()==1 ){
                            JSONObject riskGant = FastJsonUtils.getRiskGant(rgrs.getData());
                            String strRisk =riskGant.toString();
                            RiskCountChartData =strRisk;
                            initRiskCount();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 各个风险等级风险告警数量统计
     */
    private void initRiskCount() {
        // Same reload-then-inject pattern, using the risk page and RiskCountChartData.
        mwb_risk = (WebView) view.findViewById(R.id.wb_risk);
        mwb_risk.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_risk.getSettings().getLoadsImagesAutomatically()){
                    mwb_risk.getSettings().setLoadsImagesAutomatically(true);
                }
                // The risk payload at page end is passed as the initData argument.
                mwb_risk.evaluateJavascript("initData("+RiskCountChartData+")", null);
            }

        });
        mwb_risk.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_risk.getSettings());
        mwb_risk.loadUrl("file:///android_asset/html/project/risk/RiskChart.html");

        mwb_risk.addJavascriptInterface(new JsInteration(this),"android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * AI 因子
     * @param data
     */
    private void setAIDataView(TbmState data) {
        /**
         * 状态
         */
        String deviceName = data.getDeviceNum();
        int totalRing = data.getTotalRing();
        String ringNumber = data.getMetrics().get当前环号();
        String runState = data.getRunState();

        mtv_tbm_name.setText(deviceName);
        mtv_total_ring.setText(totalRing + " 环");
        mtv_current_ring.setText(ringNumber + " 环");

        if (runState.equals("未掘进")) {
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);

        } else if (runState.equals("拼装中")) {
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
        } else if (runState.equals("掘进中")) {
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Identity check keeps a newer instance in the static field when an older one is destroyed
        // later.
        if (fragment == this) {
            fragment = null;
        }
    }
}
