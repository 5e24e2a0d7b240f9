/*
 * Shows one tunnel line's details: the machine's name and status icon, tunnel and ring totals,
 * plan and elapsed day bars, and three WebView charts for ring progress, day and night efficiency,
 * and risk. Before the page is shown, the static setters must supply the shared ViewPager and the
 * selected RankData. lazyLoading then reads the token, binds views from showData and fires the
 * network requests. Each response handler either fills TextViews directly or stores a JSON string
 * in a field. It then loads a local HTML page whose onPageFinished passes that string to the
 * page's initData function.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.gallenex.shield.model.rank.RankResponse;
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
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentRankLine extends NoscroBaseFragment {

    /**
     * Latest instance made by newInstance; three of the chart setups hand it to JsInteration. It
     * is static, so it refers to whichever instance was created last.
     */
    public static FirstFragmentRankLine fragment;
    private View view;
    private TextView mtv_current_ring;
    private TextView mtv_total_ring;
    private TextView mtv_current_length;
    private TextView mtv_total_length;
    private TextView mtv_tbm_name;
    private TextView mtv_plan_day;
    private TextView mtv_fact_day;
    /**
     * Script literal for the progress ring chart. It is written before initProgressRatio runs,
     * because onPageFinished reads it only once the page has loaded.
     */
    private String ShieldWorkProgressData;
    private WebView mwb_progress;

    /**
     * Script literal for the risk chart, set just before initRiskCount loads the risk page.
     */
    private String RiskCountChartData;
    private WebView mwb_risk;
    private WebView mwb_work_day_night;
    /**
     * Row selected on the ranking screen, shared by every instance. It must be set before
     * lazyLoading, because initView reads it without a null check.
     */
    private static RankResponse.RankData showData;
    private ImageView miv_back;
    private Context context;
    /**
     * Pager the back button switches. It must be set through setViewPager before the button is
     * clicked.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Both ids are copied from showData in initView and sent as request parameters. Requests fired
     * before initView would carry null.
     */
    private String mProjectId;
    private TextView mtoolbar_title;
    private String mlineId;
    private String mtoken;
    private ProgressBar mpb_plan;
    private ProgressBar mpb_fact;
    private ImageView miv_tbm_status;
    private TextView mtv_line_ring;
    /**
     * Day and night chart data built by DataTypeUtils.parseDayNightNew and injected into the
     * efficiency page on load.
     */
    private String workEfficiencyResultData;


    /**
     * Also records the new instance in the static fragment field, overwriting any earlier one.
     */
    public static Fragment newInstance() {
        fragment = new FirstFragmentRankLine();
        return fragment;
    }

    /**
     * Static, so one pager is shared by all instances.
     */
    public static void setViewPager(NoScrollViewPager viewpager)
    {
        FirstFragmentRankLine.viewpager=viewpager;
    }

    /**
     * Must be called before the page becomes visible, or initView fails on a null showData.
     */
    public static void setShowData(RankResponse.RankData showData) {
        FirstFragmentRankLine.showData=showData;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is kept for the dialog callback and for reading the debuggable flag when
        // enabling WebView debugging.
        view = inflater.inflate(R.layout.fragment_company_first_rank_line, container, false);
        context = getContext();
        return view;
    }

    /**
     * Finds all views and fills the title from showData. The ids read here must be set before any
     * request in lazyLoading, which is why lazyLoading calls this first.
     */
    private void initView() {
        miv_back = (ImageView) view.findViewById(R.id.iv_back);


        mtoolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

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

        String sectionName = showData.getSectionName();
        String lineName = showData.getLineName();
        // The title is the section and line names joined by a hyphen, e.g. "A-B".
        mtoolbar_title.setText(sectionName+"-"+lineName);

        mProjectId=showData.getProjectId();
        mlineId=showData.getLineId();
        miv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the shared pager to page index 6.
                viewpager.setCurrentItem(6);
            }
        });
    }


    /**
     * Runs the load only when the base class reports the view created and the page visible. Each
     * call that passes re-binds the views and sends every request again.
     */
    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // Token from shared preferences, falling back to an empty string when none is stored.
            mtoken = SPUtils.get("token", "").toString();
            initView();
            // These calls run asynchronously, so responses can arrive in any order. Each one
            // updates only its own views or chart.
            getLineInfoData();
            getProgressData();
            getMonthDaynightData();
            getRistRiskData();
        }
    }

    private void getLineInfoData() {
        // Fetches the plan nodes for the line. Only a response with code 1 is passed on to
        // setPlandataView.
        OkGo.<ProjectPlanResponse>post(Url.BASE_URL + "/v1/web/project/progress/getImportantNode")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProjectPlanResponse>() {

                    @Override
                    public void onSuccess(ProjectPlanResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            List<ProjectPlanData> data = response.getData();
                            setPlandataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // Fetches the raw line info as a string. It is parsed by hand in parsseMapInfo, not by a
        // typed callback.
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/line/info")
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
     * Parses the line info with Gson and fills the machine and ring views. Nothing changes unless
     * the code is 1.
     */
    private void parsseMapInfo(String s) {

        Gson gson=new Gson();
        MapInfo mapinfo = gson.fromJson(s, MapInfo.class);
        if (mapinfo.getCode()==1){
            MapInfo.MapInfoData data = mapinfo.getData();
            String tbmName = data.getTbmName();
            String tbmStatus = data.getTbmStatus();
            int currentLineRing = data.getCurrentLineRing();
            int currentRing = data.getCurrentRing();
            String sectionName = data.getSectionName();
            String lineName = data.getLineName();
            int totalRing = data.getTotalRing();
            double tunnelLength = data.getTunnelLength();
            double finishLength = data.getFinishLength();

            // Integer percentage of this line's rings, e.g. 45 of 120 rings gives 4500 / 120 = 37.
            // It is capped at 100 because the current ring can run past the planned total.
            // A zero totalRing gives 0.
            int percent = totalRing == 0 ? 0 : currentLineRing * 100 / totalRing;
            if (percent>100){
                percent =100;
            }
            // Lengths and rings are shown with their unit suffixes. currentRing, not
            // currentLineRing, goes into the current ring view.
            mtv_tbm_name.setText(tbmName);
            mtv_total_length.setText(tunnelLength +" 米");
            mtv_current_length.setText(finishLength +" 米");
            mtv_total_ring.setText(totalRing +" 环");
            mtv_current_ring.setText(currentRing+" 环");
            // Each known status string picks one of the drive icons, and an empty status uses the
            // lixian icon. Any other value leaves the previous icon in place.
            if (tbmStatus.equals("停机")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
            }else if (tbmStatus.equals("拼环")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
            }else if(tbmStatus.equals("掘进")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
            }else if(tbmStatus.equals("断线") || tbmStatus.equals("")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_lixian);
            }
            // A single chart point at x 1.0 whose y is the capped percent, sent through a string
            // to double conversion, e.g. 37 becomes 37.0.
            List<RingChartEntity> list=new ArrayList<RingChartEntity>();
            RingChartEntity entity=new RingChartEntity();
            entity.setX(1.0);
            entity.setY(DataTypeUtils.String2Double(percent +""));
            // Shows line rings against total rings, e.g. "45 环/ 120 环".
            String line_ring=currentLineRing+" 环/ "+totalRing+" 环";
            mtv_line_ring.setText(line_ring);
            list.add(entity);
            // ArrayList.toString wraps the entity's own toString in brackets, and that text is
            // what the page receives as the initData argument.
            ShieldWorkProgressData=list.toString();
            initProgressRatio();
        }
    }

    /**
     * The first entry holds the planned start and end, and the optional second entry the actual
     * start. Day counts come from millisecond timestamps, and the two progress bars are scaled
     * against each other.
     */
    private void setPlandataView(List<ProjectPlanData> data) {

        if (data!=null && data.size()>0){
            SimpleDateFormat sdf = new SimpleDateFormat("dd");

            int planDay=0;
            //计划 - plan
            long plan_start_time = DataTypeUtils.String2Long(data.get(0).getX());
            long plan_end_time = DataTypeUtils.String2Long(data.get(0).getX2());


            // A plan with only one of start and end leaves planDay at 0 and does not update the
            // plan text.
            if ((plan_start_time==0 && plan_end_time!=0) || (plan_start_time!=0 && plan_end_time==0)){
                planDay=0;
            }else {
                // Truncating whole days, e.g. an end 90.5 days after the start gives 90. When both
                // times are 0 the result is 0, and "0 天" is shown.
                planDay = (int)((plan_end_time - plan_start_time) / (1000 * 60 * 60 * 24));
                mtv_plan_day.setText(planDay+" 天");
            }


            int factDay=0;
            //事实 - fact
            long fact_start_time = data.size() > 1 ? DataTypeUtils.String2Long(data.get(1).getX()) : 0;
            long fact_end_time = data.size() > 1 ? DataTypeUtils.String2Long(data.get(1).getX2()) : 0;

            Date date = new Date();
            long currentTime = date.getTime();

            // Days elapsed up to now, counted from the actual start or else the planned start. If
            // neither exists the start becomes now, giving 0 days.
            if (fact_start_time==0){
                if (plan_start_time==0){
                    plan_start_time=currentTime;
                }
                factDay = (int)((currentTime - plan_start_time) / (1000 * 60 * 60 * 24));
            }else {
                factDay = (int)((currentTime - fact_start_time) / (1000 * 60 * 60 * 24));
            }
            mtv_fact_day.setText(factDay+" 天");



            // Either count can be negative when its start lies in the future, and that bar is then
            // set to 0.
            if (planDay<0){
                mpb_plan.setProgress(0);
            }
            if (factDay<0){
                mpb_fact.setProgress(0);
            }

            // The plan is longer than the time elapsed, so the plan bar is full. Because planDay
            // exceeds a non-negative factDay here, it is at least 1 and the division is defined.
            if(planDay>=0 && factDay>=0&&planDay>factDay){
                mpb_plan.setProgress(100);

                // For example, planDay 200 and factDay 30 give 3000 / 200 = 15. That is raised to
                // 25, so the fact bar never shows below a quarter in this case.
                int per = (factDay * 100) / planDay;
                if(per<25){
                    per=25;
                }
                mpb_fact.setProgress(per);
            }

            // Elapsed time is longer than the plan, so the fact bar is full and the plan bar is
            // scaled. For example, planDay 90 and factDay 120 give 9000 / 120 = 75.
            if(planDay>=0 && factDay>=0&&planDay<factDay){
                mpb_fact.setProgress(100);

                int per = (planDay * 100) / factDay;
                mpb_plan.setProgress(per);
            }

            // Equal counts, including both 0, fill both bars.
            if(planDay>=0 && factDay>=0&&planDay==factDay){
                mpb_plan.setProgress(100);
                mpb_fact.setProgress(100);
            }

        }
    }

    /**
     * Fills the machine and ring views from a project info response. It returns early when the
     * response has no data.
     */
    private void setLineDataView(ProInfoResponseNew pirn) {

        ProData data = pirn.getData();
        if (data==null){
            return ;
        }
        LinesForProjectBean lineData = data.getLineData();
        String lineStatus = lineData.getLineStatus();
        // The line's first ring number is added below to the finished or total rings to get the
        // current ring number.
        double startRingnum = DataTypeUtils.String2Int(lineData.getStartRingnum());

        TbmDataBean tbmData = lineData.getTbmData();
        // With machine data present, the chart, lengths and ring texts all come from it. Without
        // it, only a completed line changes anything.
        if (tbmData!=null){
            String tbmName = tbmData.getTbmName();

            String ringCount = tbmData.getRingCount();
            String ringFinish = tbmData.getRingFinish();
            String complete = tbmData.getComplete();
            tbmData.getUnComplete();
            String tbmState = tbmData.getTbmState();
            tbmData.getId();

            /**
             * 工程概况 ---- 盾构推进系统 --- 图表
             */
            double ring_finish = DataTypeUtils.String2Int(ringFinish);
            double ring_Count = DataTypeUtils.String2Int(ringCount);
            //环数完成百分比
            String progress1 = CalculationUtils.div2( (ring_finish * 100) +"", ring_Count +"",0);
            double finishRatio = DataTypeUtils.String2Double(complete);
            // The finished share of the complete value, e.g. 30 of 120 rings with complete 800
            // gives 25 * 800 / 100 = 200, then rounded to 2 places.
            String bigRing_Finish = CalculationUtils.round(((ring_finish*100  / ring_Count) * finishRatio/100) +"", 2);

            List<RingChartEntity> list=new ArrayList<RingChartEntity>();
            RingChartEntity entity=new RingChartEntity();
            entity.setX(1.0);
            //如果工程段是完成状态，那么环图进度为100%

            if (lineStatus.equals("2")){
                entity.setY(100.00);
            }else {
                entity.setY(DataTypeUtils.String2Double(progress1 +""));
            }
            list.add(entity);
            ShieldWorkProgressData=list.toString();
            initProgressRatio();

            String line_ring=ringFinish+" 环/ "+ringCount+" 环";
            mtv_tbm_name.setText(tbmName);
            // The complete value is shown as the total length, and its finished share as the
            // current length.
            mtv_total_length.setText(finishRatio +" 米");
            mtv_current_length.setText(bigRing_Finish+" 米");
            mtv_total_ring.setText(ringCount +" 环");

            // Both operands are doubles, so the text gets a decimal point, e.g. start 100 and 30
            // finished rings show "130.0 环". A completed line adds the full ring count and shows
            // count over count.
            if (lineStatus.equals("2")){
                mtv_current_ring.setText(startRingnum+ring_Count+" 环");
                line_ring=ringCount+" 环/ "+ringCount+" 环";
            }else {
                mtv_current_ring.setText(startRingnum+ring_finish+" 环");
            }
            mtv_line_ring.setText(line_ring);

            // Same icon mapping as the line info, but without the empty-status case. Other states
            // keep the current icon.
            if(tbmState.equals("停机")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
            }else if(tbmState.equals("拼环")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
            }else if(tbmState.equals("掘进")){
                miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
            }
        }else {
            // No machine data: a completed line still gets a full ring chart and count over count
            // text. Any other status leaves the views as they are.
            if (lineStatus.equals("2")){
                String ringCount = lineData.getRingCount();
                String line_ring=ringCount+" 环/ "+ringCount+" 环";
                mtv_line_ring.setText(line_ring);
                List<RingChartEntity> listChart=new ArrayList<RingChartEntity>();
                RingChartEntity enti=new RingChartEntity();
                enti.setX(1.0);
                enti.setY(100.00);
                listChart.add(enti);
                ShieldWorkProgressData=listChart.toString();
                initProgressRatio();
            }
        }
    }

    /**
     * Requests the live state of one machine by id. jsonKeys limits the returned metrics to the
     * current ring key, which setAIDataView later reads.
     */
    private void getTbmDataFromAI(String tbmCode) {
        OkGo.<TbmStateResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", tbmCode)
                .params("jsonKeys","当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {

                    @Override
                    public void onSuccess(TbmStateResponse response, Call call, Response response1) {
                        // The view is updated only when the response reports success and carries
                        // data.
                        if (response!=null && response.isSuccess()){
                            TbmState data = response.getData();
                            if (data!=null){
                                setAIDataView(data);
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
     * Requests the progress percentage for the project and line.
     */
    private void getProgressData() {

        OkGo.<RingChartResponse>post(Url.BASE_URL + "/v1/mobile/project/progress/getpercent")
                .params("token", mtoken)
                .params("projectId", mProjectId)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RingChartResponse>() {

                    @Override
                    public void onSuccess(RingChartResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            response.getData().toString();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Sets up the progress WebView and loads the ring chart page. ShieldWorkProgressData must
     * already hold the chart literal, because the page reads it only when loading finishes.
     */
    private void initProgressRatio() {
        mwb_progress = (WebView) view.findViewById(R.id.wb_progress);
        mwb_progress.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only local asset URLs are reloaded in place, and any other URL is dropped.
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from navigating on its own, so a link can only
                // lead to another asset page.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading on if the settings had it off when the page
                // loaded.
                if(!mwb_progress.getSettings().getLoadsImagesAutomatically()) {
                    mwb_progress.getSettings().setLoadsImagesAutomatically(true);
                }
                // The stored string is spliced into the script text, so it must be a valid script
                // expression such as a JSON array or object.
                mwb_progress.evaluateJavascript("initData("+ShieldWorkProgressData+")", null);
            }

        });
        mwb_progress.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_progress.getSettings());
        mwb_progress.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        // Exposes JsInteration to the page's scripts under the name "android".
        mwb_progress.addJavascriptInterface(new JsInteration(fragment),"android");
        // Remote debugging of WebView content is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Fetches the line's day and night efficiency. On code 1 the converted string is stored before
     * the chart page is loaded.
     */
    private void getMonthDaynightData() {
        OkGo.<DayNightResponse>post(Url.BASE_URL + "/v1/web/project/overview/getDayAndNightEfficiency")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<DayNightResponse>() {

                    @Override
                    public void onSuccess(DayNightResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            String s  = DataTypeUtils.parseDayNightNew(response);
                            workEfficiencyResultData=s;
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
     * Loads the newer day and night page, which receives its data through initData.
     */
    private void WorkEfficiencyChartNew() {
        mwb_work_day_night = (WebView) view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()) {
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_work_day_night.evaluateJavascript("initData("+workEfficiencyResultData+")", null);
            }

        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_work_day_night.getSettings());
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkDaynightChartNew.html");
        // Unlike the other charts, this one passes this instance to JsInteration rather than the
        // static fragment.
        mwb_work_day_night.addJavascriptInterface(new JsInteration(this),"android");

        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Uses the same WebView as WorkEfficiencyChartNew but loads a different page and calls callJS.
     * Whichever method runs last sets the client and page.
     */
    private void WorkEfficiencyChart() {
        mwb_work_day_night = (WebView) view.findViewById(R.id.wb_work_day_night);
        mwb_work_day_night.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_work_day_night.getSettings().getLoadsImagesAutomatically()) {
                    mwb_work_day_night.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_work_day_night.evaluateJavascript("callJS("+workEfficiencyResultData+")", null);
            }

        });
        mwb_work_day_night.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_work_day_night.getSettings());
        mwb_work_day_night.loadUrl("file:///android_asset/html/project/progress/WorkEfficiencyChart.html");
        mwb_work_day_night.addJavascriptInterface(new JsInteration(fragment),"android");

        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Fetches risk info for the line. FastJsonUtils.getRiskGant converts it into a JSON object
     * whose text is stored before the risk page loads.
     */
    private void getRistRiskData() {
        OkGo.<RiskGantResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RiskGantResponse>() {
                    @Override
                    public void onSuccess(RiskGantResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            JSONObject riskGant = FastJsonUtils.getRiskGant(response.getData());
                            RiskCountChartData = riskGant.toString();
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
     * Loads the risk chart page and injects RiskCountChartData into its initData once loading has
     * finished.
     */
    private void initRiskCount() {
        mwb_risk = (WebView) view.findViewById(R.id.wb_risk);
        mwb_risk.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if(!mwb_risk.getSettings().getLoadsImagesAutomatically()) {
                    mwb_risk.getSettings().setLoadsImagesAutomatically(true);
                }
                mwb_risk.evaluateJavascript("initData("+RiskCountChartData+")", null);
            }

        });
        mwb_risk.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_risk.getSettings());
        mwb_risk.loadUrl("file:///android_asset/html/project/risk/RiskChart.html");
        mwb_risk.addJavascriptInterface(new JsInteration(fragment),"android");

        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Overwrites the machine name, total ring and current ring views with live values from the
     * machine state.
     */
    private void setAIDataView(TbmState data) {
        String deviceNum = data.getDeviceNum();
        int totalRing = data.getTotalRing();
        // Reads the single metric requested through jsonKeys in getTbmDataFromAI.
        String 当前环号 = data.getMetrics().get当前环号();
        String runState = data.getRunState();
        mtv_tbm_name.setText(deviceNum);
        mtv_total_ring.setText(totalRing+ " 环");
        mtv_current_ring.setText(当前环号 + " 环");
        // Live run states map to the same three drive icons. Any other state leaves the icon
        // unchanged.
        if (runState.equals("未掘进")){
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
        }else if (runState.equals("拼装中")){
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
        }else if(runState.equals("掘进中")){
            miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
        }
    }

    /**
     * True only for a non-null URL under the app's asset folder. A null URL or an http address
     * gives false.
     */
    private static boolean isAssetUrl(String url) {
        return url != null && url.startsWith("file:///android_asset/");
    }

    @Override
    public void onDestroyView() {
        // Only the base class teardown runs, and the static fields keep their values after the
        // view is gone.
        super.onDestroyView();

    }

}
