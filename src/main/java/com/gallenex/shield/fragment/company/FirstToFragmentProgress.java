/*
 * Shows progress figures and charts for one line. It reads the line id and names from
 * ParseLineidUtils statics and sets the toolbar title. It then sends four independent requests:
 * line map data, progress summary, day/night efficiency and week state. Responses fill text views
 * or are pushed into local HTML chart pages in WebViews through javascript:initData. The
 * ring-count text passes between two of those responses through TempValueUtils. Picking another
 * line in the dialog writes the new id back to ParseLineidUtils and repeats all four requests,
 * while picking a date repeats only the week request.
 */
package com.gallenex.shield.fragment.company;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.daynight.DayNightResponse;
import com.gallenex.shield.model.manager_progress.LineProgressDataResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.TbmDataBean;
import com.gallenex.shield.model.progress.RingChartEntity;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalculationUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Clicks on the back icon, the line-switch icon and the date row all arrive at onClick, because
 * initView registers this instance as their listener.
 */
public class FirstToFragmentProgress extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set true at the end of onCreateView and false in onDestroyView, so lazyLoading only reloads
     * while a view exists to write into.
     */
    private boolean isViewCreated =false;
    /**
     * Mirrors the last value passed to setUserVisibleHint; lazyLoading reloads only when this and
     * isViewCreated are both true.
     */
    private boolean isUIVisible = false;
    /**
     * Static, so it is shared by every instance and holds whichever instance newInstance created
     * last.
     */
    private static FirstToFragmentProgress fragment;
    /**
     * Set through setViewPager and shared by all instances because the field is static.
     */
    private static NoScrollViewPager viewpager;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView ivDivingSwitch;
    private ImageView ivBack;

    /**
     * Text views filled from the line data and summary responses; until a response arrives they
     * keep their current text.
     */
    private TextView tvZhProgRing;
    private TextView tvZhProgDevie;
    private TextView tvZhProgToday;
    private TextView tvZhProgYest;
    private TextView tvShowDate;
    private LinearLayout llSwitchDate;
    /**
     * Each call replaces the static instance.
     */
    public static Fragment newInstance(){
        fragment = new FirstToFragmentProgress();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }
    private View view;
    private Context context;
    private List<String> switchLines;
    //线路id
    private String mlineId;
    /**
     * Read from SPUtils each time the view is created, with "" as default, and sent as the token
     * parameter of every request.
     */
    private String mtoken;
    /**
     * Year, month and day of the selected date; mMonth is zero-based as in Calendar and
     * DatePicker, so every display adds 1, and all three seed the date picker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView and each chart method look up their views through it
        // later.
        view = inflater.inflate(R.layout.fragment_ft_progress,container,false);
        context = getContext();
        mtoken = SPUtils.get("token","").toString();
        // initView must come first: getiLineId writes toolbarTitle, and the week request reads
        // tvShowDate, both bound there.
        initView();//初始化视图
        getiLineId();//获取线路id
        // Set only after the first load, so a lazyLoading call before this point cannot rebind
        // views or refetch.
        isViewCreated = true;

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before calling super so the flag is current by the time the base class reacts
        // to the hint.
        isUIVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void lazyLoading() {
        // A reload repeats the full start-up: views are rebound, the date resets to today and all
        // four requests are sent again, so a date picked earlier is replaced.
        if(isViewCreated && isUIVisible) {
            initView();//初始化视图
            getiLineId();//获取线路id
        }
    }

    /**
     * Binds the views, registers this fragment for the three clickable controls, and resets the
     * selected date to today.
     */
    private void initView() {
        toolbarTitle =  view.findViewById(R.id.toolbar_title);
        ivDivingSwitch =  view.findViewById(R.id.iv_diving_switch);
        ivBack =  view.findViewById(R.id.iv_back);
        //辅助进度
        tvZhProgRing = view.findViewById(R.id.tv_zh_prog_ring);
        tvZhProgDevie = view.findViewById(R.id.tv_zh_prog_devie);
        tvZhProgToday = view.findViewById(R.id.tv_zh_prog_today);
        tvZhProgYest = view.findViewById(R.id.tv_zh_prog_yest);
        tvShowDate = view.findViewById(R.id.tv_show_date);
        llSwitchDate = view.findViewById(R.id.ll_switch_date);
        ivBack.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        llSwitchDate.setOnClickListener(this);
        //当前日期
        Calendar date = Calendar.getInstance();
        mYear = date.get(Calendar.YEAR);
        mMonth = date.get(Calendar.MONTH);//月份从零开始，显示月份的时候要加1
        mDay = date.get(Calendar.DAY_OF_MONTH);
        // Shown as year-month-day without zero padding; for example mMonth 2 and mDay 5 give the
        // middle and last parts "3" and "5".
        tvShowDate.setText(mYear+"-"+(mMonth+1)+"-"+mDay);

    }


    //获取线路id
    private void getiLineId() {
        SPUtils.get("projectId","").toString();
        // Taken from the shared static, which the line-switch dialog also updates, so a later
        // reload picks up the last selected line.
        mlineId = ParseLineidUtils.lineId;
        String show_sectionname = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
        String show_linename = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
        // A section name longer than 7 characters keeps its first 7 plus "...", and a line name
        // longer than 10 keeps its first 10 plus "...". A 12-character section name therefore
        // becomes 10 characters.
        if(show_sectionname.length() > 7){
            show_sectionname = show_sectionname.substring(0,7) + "...";
        }
        if(show_linename.length() > 10){
            show_linename = show_linename.substring(0,10) + "...";
        }
        // Joined with a bare "-"; when both names are null the title is just "-".
        toolbarTitle.setText( show_sectionname +"-"+show_linename);

        // Without a line id no request is sent and the progress views keep whatever text they
        // already show.
        if(mlineId != null){
            //请求渲染线路信息
           getLineInfo();
            //获取线路辅助进度
            getLineProgressInfo();
            //获取昼夜效率数据
            getMonthDaynightData();
            //获取某周掘进/停机/环数统计数据
            getWeekDeviceRing();
            getNowDate();
        }
    }

    private void getNowDate() {
    }

    //渲染线路信息
    private void getLineInfo() {
        // Resetting before the request also drops text stored for a previously shown line, so a
        // line switch never shows the old line's ring counts.
        TempValueUtils.setFinishCountRing("-/--");
        // GET with token and line id; JsonCallback parses the body into ProInfoResponseNew. On
        // error only the base handler runs, so the views keep their previous values.
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(final ProInfoResponseNew proInfo, Call call, Response response) {
                        setLineDataView(proInfo);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });
    }

    //显示线路环数及掘进进度
    private void setLineDataView(ProInfoResponseNew proInfo) {
        // A response without data changes nothing on screen and leaves the stored ring text at the
        // placeholder.
        ProData data = proInfo.getData();
        if (data == null) {
            return;
        }
        LinesForProjectBean lineData = data.getLineData();
        String ringCount = lineData.getRingCount();
        String lineStatus = lineData.getLineStatus();
        // The start ring number offsets the device ring count shown in both the TBM and
        // completed-line cases.
        int startRingnum = DataTypeUtils.String2Int(lineData.getStartRingnum());
        lineData.getTbmName();
        TbmDataBean tbmData = lineData.getTbmData();
        // Three cases: TBM data present shows actual progress, no TBM data with status "2" shows
        // the line as complete, and anything else shows placeholders and 0 percent.
        if (tbmData != null) {
            String ringFinish = tbmData.getRingFinish();
            String finishCountRing = ringFinish + " 环/ " + ringCount + " 环";
            // The stored text is what showLineProgressData shows again. If the summary response
            // arrives before this one, that method shows the placeholder stored by getLineInfo.
            TempValueUtils.setFinishCountRing(finishCountRing);
            tvZhProgRing.setText(finishCountRing);
            tbmData.getTbmState();
            // Held as a double, so the device label prints a decimal: a start of 100 plus 25
            // finished rings shows "125.0".
            double finish = DataTypeUtils.String2Int(ringFinish);
            tvZhProgDevie.setText("设备当前环数：" + (startRingnum + finish) + "环");
            double count = DataTypeUtils.String2Int(ringCount);
            //完成百分比
            String percent = CalculationUtils.div2("" + finish * 100.0, "" + count, 0);
            // The chart receives list.toString(), so the page sees brackets around whatever
            // RingChartEntity.toString yields for the single point at x 1.0.
            List<RingChartEntity> list = new ArrayList<>();
            RingChartEntity entity = new RingChartEntity();
            entity.setX(1.0);
            entity.setY(DataTypeUtils.String2Double(percent));
            list.add(entity);
            showProgressWb(list.toString());
        } else if (lineStatus.equals("2")) {
            //线路已完成
            String finishCountRing = ringCount + " 环/ " + ringCount + " 环";
            TempValueUtils.setFinishCountRing(finishCountRing);
            int count = DataTypeUtils.String2Int(ringCount);
            tvZhProgRing.setText(finishCountRing);
            tvZhProgDevie.setText("设备当前环数：" + (count + startRingnum) + "环");
            List<RingChartEntity> list = new ArrayList<>();
            RingChartEntity entity = new RingChartEntity();
            entity.setX(1.0);
            entity.setY(100.0);
            list.add(entity);
            showProgressWb(list.toString());
        } else {
            // In this branch, tvZhProgDevie is not updated, so it keeps its previous value while
            // the ring chart is set to 0.
            tvZhProgRing.setText("-/--");
            TempValueUtils.setFinishCountRing("-/--");
            List<RingChartEntity> list = new ArrayList<>();
            RingChartEntity entity = new RingChartEntity();
            entity.setX(1.0);
            entity.setY(0.0);
            list.add(entity);
            showProgressWb(list.toString());
        }
    }


    //获取线路辅助进度
    private void getLineProgressInfo() {
        // POST with token and line id; only a response with code 1 reaches the views, and any
        // other code leaves them unchanged.
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getSummaryInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineProgressDataResponse>() {
                    @Override
                    public void onSuccess(LineProgressDataResponse lineProgressData, Call call, Response response) {
                        if (lineProgressData.getCode() == 1) {
                            // The ring list must hold at least three entries, because
                            // showLineProgressData reads indexes 0 to 2.
                            List<String> data = lineProgressData.getData().getRing();
                            showLineProgressData(data);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 设置进度值
     */
    private void showLineProgressData(List<String> data) {
        String ring = data.get(0);
        String todayCount = data.get(1);
        String monCount = data.get(2);
        // Index 1 feeds today's count and index 2 the month's count.
        tvZhProgToday.setText("今日完成环数："+todayCount+"环");
        tvZhProgYest.setText("本月完成环数："+monCount+"环");
        // The ring text shown is the one setLineDataView stored, not index 0 of the list, so it
        // keeps the "done / total" format.
        String finishCountRing = TempValueUtils.getFinishCountRing();
        tvZhProgRing.setText(finishCountRing);
    }
    /*
    * 显示掘进进度条
    * */
    private void showProgressWb(final String shieldWorkProgressData) {
        // Each call sets up the WebView again and reloads its page, so a later response replaces
        // the chart rather than adding to it.
        final WebView wbZhProgInfo = view.findViewById(R.id.wb_zh_prog_info);
        wbZhProgInfo.setWebViewClient(new WebViewClient() {
            // Links are loaded inside this same WebView, and returning true stops the system from
            // handling them.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if the current settings have it off.
                if (!wbZhProgInfo.getSettings().getLoadsImagesAutomatically()) {
                    wbZhProgInfo.getSettings().setLoadsImagesAutomatically(true);
                }
                // The data is placed unquoted into the script, so it must already be a valid
                // JavaScript expression such as a JSON array or object.
                String call = "javascript:initData(" + shieldWorkProgressData + ")";
                wbZhProgInfo.loadUrl(call);
            }
        });
        wbZhProgInfo.setWebChromeClient(new WebChromeClient());
        // Settings are applied before loadUrl so they govern the first page load.
        WebViewUtil.webSetting(wbZhProgInfo.getSettings());
        wbZhProgInfo.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        // The page reaches native code through the name "android". The bridge gets this instance.
        wbZhProgInfo.addJavascriptInterface(new JsInteration(this), "android");
        // This static call switches remote debugging for every WebView in the process, on only
        // when the app carries FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取昼夜效率数据
     */
    private void getMonthDaynightData() {
        // Same token and line id parameters; on code 1 the response is turned into the JSON text
        // that the day/night page's initData expects.
        OkGo.post(Url.BASE_URL + "/v1/web/project/overview/getDayAndNightEfficiency")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<DayNightResponse>() {
                    @Override
                    public void onSuccess(DayNightResponse dayNightResponse, Call call, Response response) {
                        if(dayNightResponse.getCode() == 1){
                            //用于通过JS传递给html初始化
                            String dayNightJson = DataTypeUtils.parseDayNightNew(dayNightResponse);
                            WorkEfficiencyChartNew(dayNightJson);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    /*
    * 显示昼夜效率图表
    * */
    private void WorkEfficiencyChartNew(final String dayNightJson) {
        // Same set-up as the progress chart, applied to the day/night WebView with its own page.
        final WebView wbZhWorkDaynight = view.findViewById(R.id.wb_zh_work_daynight);
        wbZhWorkDaynight.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbZhWorkDaynight.getSettings().getLoadsImagesAutomatically()) {
                    wbZhWorkDaynight.getSettings().setLoadsImagesAutomatically(true);
                }
                String call = "javascript:initData(" + dayNightJson + ")";
                wbZhWorkDaynight.loadUrl(call);
            }
        });
        wbZhWorkDaynight.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhWorkDaynight.getSettings());
        wbZhWorkDaynight.loadUrl("file:///android_asset/html/project/progress/WorkDaynightChartNew.html");
        wbZhWorkDaynight.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /*
    * 显示工作效率图表
    * */
    private void WorkEfficiencyChart(final String workEfficiencyResultData) {
        // Uses the same WebView as WorkEfficiencyChartNew, so whichever runs last decides the page
        // shown. Its page is entered through callJS rather than initData.
        final WebView wbZhWorkDaynight = view.findViewById(R.id.wb_zh_work_daynight);
        wbZhWorkDaynight.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbZhWorkDaynight.getSettings().getLoadsImagesAutomatically()) {
                    wbZhWorkDaynight.getSettings().setLoadsImagesAutomatically(true);
                }
                String call = "javascript:callJS(" + workEfficiencyResultData + ")";
                wbZhWorkDaynight.loadUrl(call);
            }
        });
        wbZhWorkDaynight.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhWorkDaynight.getSettings());
        wbZhWorkDaynight.loadUrl("file:///android_asset/html/project/progress/WorkEfficiencyChart.html");
        wbZhWorkDaynight.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /*
     *
     * 获取某周掘进状态数据
     * */
    private void getWeekDeviceRing() {
        // The date parameter is the text of tvShowDate, so a date picked in the dialog flows
        // straight into this request.
        OkGo.post(Url.BASE_URL + "/v1/web/project/gantte/main")
                .params("token", mtoken)
                .params("lineId",mlineId)
                .params("date", tvShowDate.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        int code = (int) map.get("code");
                        if(code == 1){
                            // The map holds org.json objects; FastJsonUtils converts the data into
                            // a fastjson object that becomes the page payload.
                            org.json.JSONObject data = (org.json.JSONObject) map.get("data");
                          //遍历数据
                            JSONObject result = FastJsonUtils.getWeekRingArry(data);
                             showWeekWbView(result.toString());
                        }else{//执行这个方法，是要保证代码正常执行，传json即可，无需处理json数组
                            // On any other code the page still gets the shape it reads: an object
                            // whose data holds empty stop, drive, ring and date arrays.
                            JSONObject object = new JSONObject();
                            JSONArray dateArry= new JSONArray();
                            JSONArray stopArry= new JSONArray();
                            JSONArray driveArry= new JSONArray();
                            JSONArray ringAray= new JSONArray();
                            JSONObject dataObj= new JSONObject();
                            dataObj.put("stop",stopArry);
                            dataObj.put("drive",driveArry);
                            dataObj.put("ring",ringAray);
                            dataObj.put("date",dateArry);
                            object.put("data", dataObj);
                            showWeekWbView(object.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //显示一周掘进状态
    private void showWeekWbView(final String  weekJson) {
        // Same WebView set-up as the other charts, loading the seven-day state page.
        final WebView wbZhDeviceWeek  = view.findViewById(R.id.wb_zh_device_week);
        wbZhDeviceWeek.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbZhDeviceWeek.getSettings().getLoadsImagesAutomatically()) {
                    wbZhDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                String call = "javascript:initData(" + weekJson + ")";
                wbZhDeviceWeek.loadUrl(call);
            }
        });
        wbZhDeviceWeek.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhDeviceWeek.getSettings());
        wbZhDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");
        wbZhDeviceWeek.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Dispatches by view id; any other id falls through to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_switch_date://选择日期
                showDatePick();
                break;
            case R.id.iv_back://返回
                ((ProjectActivityTo)getActivity()).finish();
                break;
            case R.id.iv_diving_switch://切换线路弹框
                List<String> switchLines = ParseLineidUtils.switchLines;
                // The dialog reports a position into this same static list, so the list must not
                // change between show and click.
                final List<SearchProjectShowData> projectDatas = ParseLineidUtils.projectDatas;
                SwitchLineDialog dialog = new SwitchLineDialog(context);
                dialog.show(projectDatas);
                dialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View v, int position) {
                        // Created and dismissed in the same callback, after the requests have only
                        // been sent, so it does not wait for any response.
                        final ProgressDialog loadingDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData searchProjectShowData = projectDatas.get(position);
                        //线路id
                        String lineId = searchProjectShowData.getLineId();
                        String sectionId = searchProjectShowData.getSectionId();
                        String show_title = searchProjectShowData.getSectionName()+" - "+searchProjectShowData.getLineName();
                        // Choosing the line already shown does nothing but open and close the
                        // loading dialog.
                        if(mlineId == null || !mlineId.equals(lineId)){
                            String show_sectionname = searchProjectShowData.getSectionName() == null ? "" : searchProjectShowData.getSectionName();
                            String show_linename = searchProjectShowData.getLineName() == null ? "" : searchProjectShowData.getLineName();
                            // Uses the same truncation as getiLineId, 7 characters for the section
                            // and 10 for the line, but joins the names with " - " including
                            // spaces.
                            if(show_sectionname.length() > 7){
                                show_sectionname = show_sectionname.substring(0,7) + "...";
                            }
                            if(show_linename.length() > 10){
                                show_linename = show_linename.substring(0,10) + "...";
                            }
                            toolbarTitle.setText( show_sectionname +" - "+show_linename);
                            // Written back to the shared statics so a later getiLineId, for
                            // example from lazyLoading, reloads the newly chosen line.
                            ParseLineidUtils.lineId = lineId;
                            ParseLineidUtils.sectionId = sectionId;
                            mlineId = lineId;
                            //获取当前线路信息
                            getLineInfo();
                            //获取线路辅助进度
                            getLineProgressInfo();
                            //获取昼夜效率数据
                            getMonthDaynightData();
                            //获取某周掘进/停机/环数统计数据
                            getWeekDeviceRing();
                            getNowDate();
                        }
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
                break;
            default:
                break;
        }
    }

    //日期选择
    private void showDatePick() {
        // The picker opens on the last selected date, because mYear, mMonth and mDay track each
        // pick.
        DatePickerDialog picker = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar's month, so it is stored as
                        // given and only the display adds 1.
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        // Only the week request depends on the date, so the other charts are not
                        // refetched.
                        tvShowDate.setText(mYear+"-"+(mMonth+1)+"-"+mDay);
                        //获取某周掘进/停机/环数统计数据
                        getWeekDeviceRing();
                    }
                },
                mYear, mMonth, mDay);
        picker.getDatePicker();
        picker.show();
    }

    @Override
    public void onDestroyView() {
        // Cleared so lazyLoading does nothing while the view is gone; onCreateView sets it again.
        isViewCreated = false;
        super.onDestroyView();
    }


}
