/*
 * Shows a tunnelling line's status: machine name, tunnel lengths, ring counts, a
 * plan-versus-actual day comparison and three charts drawn by local HTML pages in WebViews.
 * onCreateView inflates the layout and binds the views. lazyLoading then reads the token and line
 * id and starts the network requests, whose callbacks run in no fixed order. Each callback either
 * fills TextViews directly or stores a chart's data string in a field and rebuilds that chart's
 * WebView, whose onPageFinished passes the stored string to the page's JavaScript. Every callback
 * assumes onCreateView has already run, because all of them read the view field.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.gallenex.shield.net.DialogStringCallback;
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

/**
 * Inherits the isViewCreated and isUIVisible flags that lazyLoading checks before it starts any
 * request.
 */
public class ProStatusFragment extends NoscroBaseFragment {
    /**
     * Set by newInstance and overwritten on every call, so it holds the most recently created
     * instance. The risk chart hands this field, not this, to JsInteration.
     */
    public static ProStatusFragment fragment = null;

    /**
     * The inflated layout. Both initView and each chart builder look views up through it, so it
     * must be set before any response arrives.
     */
    private View view;
    /**
     * Captured once the fragment is attached and used as the DialogStringCallback's context.
     */
    private Context context;
    /**
     * Each chart WebView is looked up again, with new clients set, every time its chart is
     * rebuilt.
     */
    private WebView mwb_progress, mwb_work_day_night, mwb_risk;

    /**
     * Argument strings for each page's JavaScript. A response writes the field just before
     * rebuilding its chart, and onPageFinished reads the field only when the page finishes, so the
     * value present at that moment is the one sent.
     */
    private String ShieldWorkProgressData,workEfficiencyResultData,RiskCountChartData;
    /**
     * Read from SPUtils in lazyLoading and sent as request parameters. They stay empty until the
     * first lazyLoading pass.
     */
    private String mlineId, mtoken;

    private TextView mtv_tbm_name, mtv_total_length, mtv_current_length,
            mtv_total_ring, mtv_line_ring, mtv_current_ring,
            mtv_plan_day, mtv_fact_day;
    private ProgressBar mpb_plan, mpb_fact;
    private ImageView miv_tbm_status;


    /**
     * Every call replaces the static field, so older instances stop being referenced from it.
     */
    public static Fragment newInstance() {
        fragment = new ProStatusFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_pro_status, container, false);
        context = this.getContext();
        // Must follow the inflate, because initView looks up views inside the view field.
        initView();
        return view;
    }

    private void initView() {
        miv_tbm_status = view.findViewById(R.id.iv_tbm_status);
        mtv_tbm_name = view.findViewById(R.id.tv_tbm_name);
        mtv_total_length = view.findViewById(R.id.tv_total_length);
        mtv_current_length = view.findViewById(R.id.tv_current_length);
        mtv_total_ring = view.findViewById(R.id.tv_total_ring);
        mtv_line_ring = view.findViewById(R.id.tv_line_ring);
        mtv_current_ring = view.findViewById(R.id.tv_current_ring);
        mpb_plan = view.findViewById(R.id.pb_plan);
        mtv_plan_day = view.findViewById(R.id.tv_plan_day);
        mpb_fact = view.findViewById(R.id.pb_fact);
        mtv_fact_day = view.findViewById(R.id.tv_fact_day);
    }


    @Override
    public void lazyLoading() {
        // Loads only once the view exists and the page is visible. Clearing isUIVisible before the
        // requests makes every later call skip loading until the flag is true again.
        if (isViewCreated && isUIVisible) {
            // Both values default to an empty string when nothing is stored, and the requests
            // still go out with that value.
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            isUIVisible = false;
            getLineInfoData();//获取盾构基本信息，工程
            getProgressData();//环进度图
            getMonthDaynightData();//月日夜效率图
            getRistRiskData();//风险图
        }
    }

    /**
     * Sends two independent requests. The important-node result drives the plan/actual day bars,
     * and the line-info result drives the text views, status icon and ring chart.
     */
    private void getLineInfoData() {
        OkGo.<ProjectPlanResponse>post(Url.BASE_URL + "/v1/web/project/progress/getImportantNode")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProjectPlanResponse>() {
                    @Override
                    public void onSuccess(ProjectPlanResponse s, Call call, Response response) {
                        // A code of 1 marks success. Any other code leaves the day texts and bars
                        // as they were.
                        if (s.getCode() == 1) {
                            List<ProjectPlanData> data = s.getData();
                            setPlandataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });



        // Returns the raw body as a string, which parsseMapInfo turns into a bean with Gson. The
        // dialog callback is built with the captured context.
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/line/info")// 请求方式和请求url
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseMapInfo(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 地图信息解析,将json串转为bean
     */
    private void parsseMapInfo(String param) {
        Gson gson = new Gson();
        // If the body is not valid JSON for MapInfo, Gson throws inside the callback. Only code 1
        // updates the screen.
        MapInfo mapInfo = gson.fromJson(param, MapInfo.class);
        int code = mapInfo.getCode();
        if (code == 1) {
            MapInfo.MapInfoData data = mapInfo.getData();
            String tbmName = data.getTbmName();//盾构机名称
            String tbmStatus = data.getTbmStatus();//本次推进的状态，停机/掘进等

            int currentLineRing = data.getCurrentLineRing();//本次完成的总环数
            int currentRing = data.getCurrentRing();//当前环号
            data.getSectionName();
            data.getLineName();
            int totalRing = data.getTotalRing();//总环数
            double tunnelLength = data.getTunnelLength();//隧道总长度
            double finishLength = data.getFinishLength();//完成隧道总长


            //进度图，环
            int percent = 0;//整体进度
            // Integer percentage, left at 0 when there are no rings. Example: 250 of 1000 gives
            // 25, and 333 of 1000 truncates to 33.
            if (totalRing != 0) {
                percent = currentLineRing * 100 / totalRing;
            }
            // Caps overshoot, so 1200 finished rings out of 1000 shows 100.
            if (percent > 100) {
                percent = 100;//不超过100%
            }
            // Status 2 marks a completed line, per the note below. It forces a full ring, a full
            // ring count and no status-icon change.
            int lineStatus = TempValueUtils.getLineStatus();
            if (lineStatus == 2) {
                percent = 100;
            }

            mtv_tbm_name.setText(tbmName);
            mtv_total_length.setText(tunnelLength + " 米");
            mtv_current_length.setText(finishLength + " 米");
            mtv_total_ring.setText(totalRing + " 环");
            mtv_current_ring.setText(currentRing + " 环");
            if (lineStatus != 2) {//竣工状态，不需要盾构机状态
                // The status is compared with equals on the value itself, so a null status throws
                // here. A value matching none of the branches leaves the previous icon in place.
                if (tbmStatus.equals("停机")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
                } else if (tbmStatus.equals("拼环")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
                } else if (tbmStatus.equals("掘进")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
                } else if (tbmStatus.equals("断线") || tbmStatus.equals("")) {
                    miv_tbm_status.setBackgroundResource(R.mipmap.drive_lixian);
                }
            }

            //加载进度图
            RingChartEntity ringChartEntity = null;
            // The chart page takes a one-element list with X fixed at 1 and Y as the percentage.
            ArrayList<RingChartEntity> ringChartEntities = new ArrayList<RingChartEntity>();
            ringChartEntity = new RingChartEntity();
            ringChartEntity.setX(1);
            if (lineStatus == 2) {
                ringChartEntity.setY(100);
                mtv_line_ring.setText(totalRing + " 环/ " + totalRing + " 环");
            } else {
                // Goes through a string to reach a double, so 25 becomes 25.0.
                ringChartEntity.setY(DataTypeUtils.String2Double(percent+""));
                mtv_line_ring.setText(currentLineRing + " 环/ " + totalRing + " 环");
            }

            ringChartEntities.add(ringChartEntity);
            // ArrayList.toString wraps the element's own toString in brackets, and that text is
            // pasted into the JavaScript call unchanged.
            ShieldWorkProgressData = ringChartEntities.toString();
            // Rebuilds and reloads the ring chart on every successful line-info response.
            initProgressRatio();//进度图
        }
    }

    private void setPlandataView(List<ProjectPlanData> plandata) {
        // Only an empty list is rejected. Entry 0 is the plan span and entry 1, when present, the
        // actual start.
        if (plandata == null || plandata.size() < 1) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // Values are treated as milliseconds since the epoch, since the day count divides by
        // 86,400,000 and is compared with Date.getTime.
        long startPlanTime = DataTypeUtils.String2Long(plandata.get(0).getX());
        long endPlanTime = DataTypeUtils.String2Long(plandata.get(0).getX2());
        int countDayPlan = 0;
        int countDayFact = 0;
        // Skips the plan days only when the start is missing but the end is present. In that case
        // countDayPlan stays 0 and the plan text is not touched.
        if (!(startPlanTime == 0 && endPlanTime != 0)) {
            // Integer division drops partial days. Example: an end 864,000,000 ms after the start
            // gives 10 days.
            countDayPlan = (int) ((endPlanTime - startPlanTime) / (1000 * 3600 * 24));
            mtv_plan_day.setText(countDayPlan + " 天");
        }
        // Without a second entry both values become 0, and the actual start then falls back below.
        startPlanTime = plandata.size() > 1 ? DataTypeUtils.String2Long(plandata.get(1).getX()) : 0;
        endPlanTime = plandata.size() > 1 ? DataTypeUtils.String2Long(plandata.get(1).getX2()) : 0;
        long currentTime = new Date().getTime();
        // Falls back to the planned start, and then to now. With neither value present, the
        // elapsed day count comes out as 0.
        if (startPlanTime == 0) {
            long startfactime = DataTypeUtils.String2Long(plandata.get(0).getX());//实际的时候用计划的时间
            if (startfactime != 0) {
                startPlanTime = startfactime;
            } else {
                startPlanTime = currentTime;
            }
        }
        // Days elapsed from the actual start up to now. A start in the future gives a negative
        // count.
        countDayFact = (int) ((currentTime - startPlanTime) / (1000 * 3600 * 24));
        mtv_fact_day.setText(countDayFact + " 天");
        // A negative count zeroes only its own bar and leaves the other bar as it was.
        if (countDayPlan < 0) {
            mpb_plan.setProgress(0);
        }
        if (countDayFact < 0) {
            mpb_fact.setProgress(0);
        }
        // Scales both bars so the longer span fills 100. Example: plan 200 days and actual 30 days
        // gives 15, which is raised to 25. This branch needs countDayPlan above 0, so the division
        // is safe.
        if (countDayPlan >= 0 && countDayFact >= 0 && countDayPlan > countDayFact) {
            mpb_plan.setProgress(100);
            int factProgress = countDayFact * 100 / countDayPlan;
            // Keeps the actual bar at a visible minimum of 25 percent.
            factProgress = factProgress<25?25:factProgress;
            mpb_fact.setProgress(factProgress);
        } else if (countDayPlan >= 0 && countDayFact >= 0 && countDayPlan < countDayFact) {
            mpb_fact.setProgress(100);
            int planProgress = countDayPlan * 100 / countDayFact;
            mpb_plan.setProgress(planProgress);
        } else if (countDayPlan >= 0 && countDayFact >= 0 && countDayPlan == countDayFact) {
            mpb_plan.setProgress(100);
            mpb_fact.setProgress(100);
        }
    }

    /**
     * Fills the same views from a project-info response. A missing lineData or lineStatus throws,
     * because neither is checked before use.
     */
    private void setLineDataView(ProInfoResponseNew s) {
        ProData projectData = s.getData();
        if (projectData==null){
            return;
        }
        LinesForProjectBean lineData = projectData.getLineData();//本次推进线路
        String lineStatus = lineData.getLineStatus();
        // Parsed as an int and then held as a double, so ring numbers built from it display with a
        // decimal, for example 1.0.
        double startRingnum = DataTypeUtils.String2Int(lineData.getStartRingnum());//起始环号
        TbmDataBean tbmData = lineData.getTbmData();
        if (tbmData != null) {
            String tbmName = tbmData.getTbmName();//盾构机名称
            String ringCount = tbmData.getRingCount();//总环数
            String ringFinish = tbmData.getRingFinish();//完成环数
            String complete = tbmData.getComplete();//已完成总长度
            String unComplete = tbmData.getUnComplete();//未完成的总长度
            String tbm_state = tbmData.getTbmState();
            // Saves the machine id in TempValueUtils so other code can read it.
            TempValueUtils.setTbm_ID(tbmData.getId());
            //进度
            double ringFinishInt = DataTypeUtils.String2Int(ringFinish);
            double ringCountInt = DataTypeUtils.String2Int(ringCount);

            // The finished rings times 100 and the total ring count are passed as strings to div2
            // with a scale argument of 0.
            String strt = CalculationUtils.div2(ringFinishInt * 100 + "", ringCountInt + "", 0);//百分比
            double completeInt = DataTypeUtils.String2Double(complete);
            // This works out to complete × ringFinish / ringCount, rounded to 2 places. Example:
            // 250 of 1000 rings with complete 2000 gives 500.0. With ringCount 0 the double
            // division gives Infinity or NaN instead of throwing.
            String completeDouble2 = CalculationUtils.round((ringFinishInt * 100 / ringCountInt * completeInt / 100) + "", 2); //完成的掘进长度

            ///////////////////////////////////加载进度图

            RingChartEntity ringChartEntity = null;
            ArrayList<RingChartEntity> ringChartEntities = new ArrayList<RingChartEntity>();
            ringChartEntity = new RingChartEntity();
            ringChartEntity.setX(1);

            // The status here is the string "2", compared with equals, unlike the integer used in
            // parsseMapInfo.
            if (lineStatus.equals("2")) {
                ringChartEntity.setY(100);
            } else {
                ringChartEntity.setY(DataTypeUtils.String2Double(strt+""));
            }
            ringChartEntities.add(ringChartEntity);
            ShieldWorkProgressData = ringChartEntities.toString();
            initProgressRatio();

            String strt2 = "" + ringFinish + " 环/ " + ringCount + " 环";

            mtv_tbm_name.setText(tbmName);
            mtv_total_length.setText(completeInt + " 米");
            mtv_current_length.setText(completeDouble2 + " 米");
            mtv_total_ring.setText(ringCount + " 环");
            if (lineStatus.equals("2")) {
                // For a completed line the current ring is the start ring plus the ring count.
                // Example: 1.0 + 1000.0 shows "1001.0 环".
                mtv_current_ring.setText((startRingnum + ringCountInt) + " 环");
                strt2 = "" + ringCount + " 环/ " + ringCount + " 环";
            } else {
                // Java evaluates the two doubles' sum before the text is appended, so 1.0 and
                // 250.0 give "251.0 环".
                mtv_current_ring.setText(startRingnum + ringFinishInt + " 环");
            }

            mtv_line_ring.setText(strt2);

            // A null state throws here. A state matching no branch leaves the icon unchanged, and
            // this method has no offline case.
            if (tbm_state.equals("停机")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
            } else if (tbm_state.equals("拼环")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
            } else if (tbm_state.equals("掘进")) {
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
            }
        } else {
            // With no machine data, only a completed line updates the screen: a full ring count
            // and a 100 ring chart. Any other status leaves every view untouched.
            if (lineStatus.equals("2")) {
                String ringCount2 = lineData.getRingCount();
                String strt2 = "" + ringCount2 + " 环/ " + ringCount2 + " 环";
                mtv_line_ring.setText(strt2);
                RingChartEntity ringChartEntity = null;
                ArrayList<RingChartEntity> ringChartEntities = new ArrayList<RingChartEntity>();
                ringChartEntity = new RingChartEntity();
                ringChartEntity.setX(1);
                ringChartEntity.setY(100);
                ringChartEntities.add(ringChartEntity);
                ShieldWorkProgressData = ringChartEntities.toString();
                initProgressRatio();
            }
        }
    }


    private void getTbmDataFromAI(String tbmId) {
        // Asks only for the current-ring metric, sent as the jsonKeys parameter.
        OkGo.<TbmStateResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", tbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbm, Call call, Response response) {
                        // Updates the views only when the response reports success and carries
                        // data.
                        if (tbm!=null&&tbm.isSuccess()){
                            TbmState tbmState = tbm.getData();
                            if (tbmState!=null){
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

    /**
     * 获取环进度数据
     */
    private void getProgressData() {
        OkGo.<RingChartResponse>post(Url.BASE_URL + "/v1/mobile/project/progress/getpercent")
                .params("token", mtoken)
                .params("projectId", SPUtils.get("projectId", "").toString())
                .params("lineId", mlineId)
                .execute(new JsonCallback<RingChartResponse>() {
                    @Override
                    public void onSuccess(RingChartResponse s, Call call, Response response) {
                        // A code of 1 is the only case that reads the data.
                        if (s.getCode() == 1) {
                            s.getData().toString();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void initProgressRatio() {
        mwb_progress = view.findViewById(R.id.wb_progress);
        // Navigation inside the chart is kept in this WebView by loading each requested URL here
        // and returning true.
        mwb_progress.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image auto-loading on after the page finishes, if the settings have it
                // off.
                if (!mwb_progress.getSettings().getLoadsImagesAutomatically()) {
                    mwb_progress.getSettings().setLoadsImagesAutomatically(true);
                }
                // The stored string is inserted as-is as the JavaScript argument, so it must be a
                // valid JavaScript expression. A null field becomes initData(null).
                mwb_progress.loadUrl("javascript:initData(" + ShieldWorkProgressData + ")");
            }
        });
        mwb_progress.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_progress.getSettings();
        // Shared WebView configuration from WebViewUtil is applied before the asset page is
        // loaded.
        WebViewUtil.webSetting(webSettings);
        mwb_progress.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        // Exposes a JsInteration to the page under the name android.
        mwb_progress.addJavascriptInterface(new JsInteration(this), "android");
        // Remote debugging is on only for debuggable builds. This setting is static, so it affects
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取月日夜效率数据
     */
    private void getMonthDaynightData() {
        OkGo.<DayNightResponse>post(Url.BASE_URL + "/v1/web/project/overview/getDayAndNightEfficiency")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<DayNightResponse>() {
                    @Override
                    public void onSuccess(DayNightResponse s, Call call, Response response) {
                        if (s.getCode() == 1) {
                            // DataTypeUtils converts the response into the string the day/night
                            // page's initData receives.
                            String s1 = DataTypeUtils.parseDayNightNew(s);//日夜效率数据处理
                            workEfficiencyResultData = s1;
                            WorkEfficiencyChartNew();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Builds the day/night chart the same way as the ring chart, but with its own page and data
     * field.
     */
    private void WorkEfficiencyChartNew() {
        mwb_work_day_night = view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()) {
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                // Sends the stored efficiency string once the page has loaded.
                mwb_work_day_night.loadUrl("javascript:initData(" + workEfficiencyResultData + ")");
            }
        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_work_day_night.getSettings();
        WebViewUtil.webSetting(webSettings);
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkDaynightChartNew.html");
        // Like the progress chart, this one passes the current instance rather than the static
        // field.
        mwb_work_day_night.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Loads a different efficiency page, whose entry function is callJS rather than initData. It
     * reuses the same WebView and data field as WorkEfficiencyChartNew.
     */
    private void WorkEfficiencyChart() {
        mwb_work_day_night = view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()) {
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_work_day_night.loadUrl("javascript:callJS(" + workEfficiencyResultData + ")");
            }
        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_work_day_night.getSettings();
        WebViewUtil.webSetting(webSettings);
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkEfficiencyChart.html");
        // Passes the static instance from newInstance rather than this fragment.
        mwb_work_day_night.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取风险数据
     */
    private void getRistRiskData() {
        OkGo.<RiskGantResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RiskGantResponse>() {
                    @Override
                    public void onSuccess(RiskGantResponse s, Call call, Response response) {
                        if (s.getCode() == 1) {
                            // FastJsonUtils reshapes the risk data into a fastjson JSONObject, and
                            // its toString gives the JSON text that the risk page's initData
                            // receives.
                            JSONObject jsonObject = FastJsonUtils.getRiskGant(s.getData());//风险处理
                            RiskCountChartData = jsonObject.toString();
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
     * Builds the risk chart the same way as the other charts, with its own page and data field.
     */
    private void initRiskCount() {
        mwb_risk = view.findViewById(R.id.wb_risk);
        mwb_risk.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!mwb_risk.getSettings().getLoadsImagesAutomatically()) {
                    mwb_risk.getSettings().setLoadsImagesAutomatically(true);
                }
                // Sends the stored risk JSON once RiskChart.html has finished loading.
                mwb_risk.loadUrl("javascript:initData(" + RiskCountChartData + ")");
            }
        });
        mwb_risk.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mwb_risk.getSettings();
        WebViewUtil.webSetting(webSettings);
        mwb_risk.loadUrl("file:///android_asset/html/project/risk/RiskChart.html");
        mwb_risk.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Shows live machine data: the device number as the name, the total ring count, the
     * current-ring metric and the run state.
     */
    private void setAIDataView(TbmState tbmState) {
        String deviceNum = tbmState.getDeviceNum();//设备编码
        int totalRing = tbmState.getTotalRing();//总环数
        // The current ring arrives as a string, so it is shown as received. Null metrics throw
        // here.
        String currentRing = tbmState.getMetrics().get当前环号();//当前环号
        String runState = tbmState.getRunState();//实时状态

        mtv_tbm_name.setText(deviceNum);
        mtv_total_ring.setText(totalRing + " 环");
        mtv_current_ring.setText(currentRing + " 环");

        // Maps live run states onto the same three icons the other views use. A state matching
        // none of them leaves the icon unchanged.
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
        // Only delegates to the superclass. The view and WebView fields keep their references
        // after this returns.
        super.onDestroyView();
    }
}
