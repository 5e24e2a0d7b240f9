/*
 * Shows a progress screen inside a ViewPager page: ring counts as text, plus three charts drawn by
 * local HTML pages in WebViews. Loading waits until onViewCreated has run and the page has been
 * reported visible, because a ViewPager may report visibility before the view exists. lazyLoading
 * then reads the line id, sets today's date, starts three POST requests and draws one chart from
 * cached data. Each chart gets its data injected as the argument of a JavaScript function once its
 * page finishes loading. Picking a date in the dialog refreshes only the seven-day chart, and
 * onDestroyView clears the view flag so the summary callback can drop late responses.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.model.daynight.DayNightResponse;
import com.gallenex.shield.model.manager_progress.LineProgressDataResponse;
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

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhProgressFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_zh_prog_ring)
    TextView tvZhProgRing;
    @Bind(R.id.tv_zh_prog_devie)
    TextView tvZhProgDevie;
    @Bind(R.id.ll_switch_date)
    LinearLayout llSwitchDate;
    @Bind(R.id.tv_show_date)
    TextView tvShowDate;
    @Bind(R.id.tv_zh_prog_today)
    TextView tvZhProgToday;
    @Bind(R.id.tv_zh_prog_yest)
    TextView tvZhProgYest;


    /**
     * Root of the inflated layout. The WebViews are looked up from it with findViewById because
     * they are not among the bound fields.
     */
    private View view;

    private Context context;

    /**
     * Holds the instance most recently created by newInstance. Being static, it is shared by every
     * instance of this class and is replaced on each newInstance call.
     */
    private static ZhProgressFragment fragment;
    /**
     * Pager that the back button returns to page 0 of. setViewPager must be called before the back
     * button is tapped, otherwise onClick dereferences null.
     */
    private static NoScrollViewPager viewpager;

    /**
     * Date currently shown. mMonth is zero-based as in Calendar, so it is displayed as mMonth + 1.
     */
    private int mYear, mMonth, mDay;
    private String mtoken;
    private String mlineId;

    private boolean isViewCreated = false;//视图是否已经初始化。
    /**
     * Set to true in setUserVisibleHint and never set back to false in this class. After the page
     * has been visible once, a recreated view therefore loads at once in onViewCreated.
     */
    private boolean isUIVisible = false;//UI是否对用户可见。
    private String mtbmId;

    public ZhProgressFragment() {
    }

    /**
     * Stores the new instance in the static fragment field as well as returning it.
     */
    public static Fragment newInstance() {
        fragment = new ZhProgressFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_progress, container, false);
        ButterKnife.bind(this, view);
        context = getContext();

        // Read once per view creation and sent with every request below; an absent entry falls
        // back to the given default.
        mtoken = SPUtils.get("token","").toString();

        ivBack.setOnClickListener(this);
        llSwitchDate.setOnClickListener(this);

        return view;
    }

    /**
     * 设置与用户交互
     *
     * @param isVisibleToUser
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint is acted on; a false hint leaves isUIVisible unchanged.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready and then tries to load. lazyLoading also runs from
        // setUserVisibleHint, and whichever of the two happens second starts the load.
        isViewCreated = true;
        lazyLoading();
    }

    private void lazyLoading() {
        //只有在布局初始化完成，切对用户可见的时候加载数据，避免无意义的加载
        if (isViewCreated && isUIVisible) {
            // Re-read on every load, so the value stored most recently before this load is the one
            // used.
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();

            // Falls back to a direct lookup from the stored root view when the bound field is
            // null.
            if (toolbarTitle != null) {
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            } else {
                toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            }

            // Resets the shown date to today on every load. This text is what getWeekDeviceRing
            // sends as its date parameter, so it must be written before that call. For example,
            // month index 2 and day 5 become "year-3-5", with no zero padding.
            Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);//获取日
            tvShowDate.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

            //隧道掘进进度
            getLineProgressInfo();
            //隧道工程进度时间轴
            getWbProgressData();

            //施工效率本月进度
            getMonthDaynightData();

            //7天日历
            getWeekDeviceRing();

            // getNowDate has an empty body, so this call has no effect.
            getNowDate();
        }
    }

    /**
     * 线路管理 - 隧道掘进进度
     */
    private void getLineProgressInfo() {
        // Posts token and lineId. JsonCallback parses the body into a LineProgressDataResponse
        // before onSuccess runs.
        OkGo.<LineProgressDataResponse>post(Url.BASE_URL + "/v1/web/project/progress/getSummaryInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineProgressDataResponse>() {
                    @Override
                    public void onSuccess(LineProgressDataResponse linePbj, Call call, Response response) {
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // so it is dropped when the view is gone.
                        if (!isViewCreated) {
                            return;
                        }
                        // A code of 1 counts as success; any other code leaves the text views
                        // unchanged.
                        if (linePbj.getCode() == 1) {
                            List<String> lineProgressdata = linePbj.getData().getRing();
                            //转换成list 注意类型！！！
                            showLineProgressData(lineProgressdata);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Only entries 1 and 2 of the ring list are shown, as today's and this month's counts, so the
     * list needs at least three entries or get throws IndexOutOfBoundsException. The device ring
     * and the total finished ring come from TempValueUtils, not from this response.
     */
    private void showLineProgressData(List<String> lineProgressdata) {
        String deviRing = TempValueUtils.getDeviRing();
        String todayRing = lineProgressdata.get(1);
        String monthRing = lineProgressdata.get(2);

        tvZhProgDevie.setText("设备当前环数：" + deviRing + "环");
        tvZhProgToday.setText("今日完成环数：" + todayRing + "环");
        tvZhProgYest.setText("本月完成环数：" + monthRing + "环");

        String finishCountRing = TempValueUtils.getFinishCountRing();
        tvZhProgRing.setText(finishCountRing);
    }

    /**
     * 隧道掘进进度时间轴
     */
    private void getWbProgressData() {
        // Uses a value cached in TempValueUtils rather than a network request, so the chart shows
        // whatever was stored there before this load.
        String LineProgress = TempValueUtils.getLineProgress();
        showProgressWb(LineProgress);
    }

    /**
     * 显示隧道掘进进度时间轴
     *
     * @param lineProgressdata
     */
    private void showProgressWb(String lineProgressdata) {
        // Loads a local chart page and, once it finishes, calls its initData function with the
        // data string pasted in as source text. The string must therefore be a valid JavaScript
        // expression, such as a JSON object or array.
        final WebView wbZhProgInfo = (WebView) view.findViewById(R.id.wb_zh_prog_info);
        wbZhProgInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView rather than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading on if it is still off when the page is done.
                if (!wbZhProgInfo.getSettings().getLoadsImagesAutomatically()) {
                    wbZhProgInfo.getSettings().setLoadsImagesAutomatically(true);
                }
                wbZhProgInfo.loadUrl("javascript:initData(" + lineProgressdata + ")");
            }
        });
        wbZhProgInfo.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhProgInfo.getSettings());
        wbZhProgInfo.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");

        // Exposes a JsInteration bound to this fragment to the page's scripts under the name
        // android.
        wbZhProgInfo.addJavascriptInterface(new JsInteration(this), "android");
        // setWebContentsDebuggingEnabled is static and applies to all WebViews in the process.
        // Here it is enabled only when the app's FLAG_DEBUGGABLE bit is set.
        wbZhProgInfo.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * 施工效率本月进度
     */
    private void getMonthDaynightData() {
        OkGo.<DayNightResponse>post(Url.BASE_URL + "/v1/web/project/overview/getDayAndNightEfficiency")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<DayNightResponse>() {
                    @Override
                    public void onSuccess(DayNightResponse daynight, Call call, Response response) {
                        // On code 1, DataTypeUtils turns the response into the string the chart
                        // page receives as its initData argument; other codes leave the chart as
                        // it was.
                        if (daynight.getCode() == 1) {
                            String DaynightData = DataTypeUtils.parseDayNightNew(daynight);
                            //转换成list 注意类型！！！
                            WorkEfficiencyChartNew(DaynightData);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Same WebView setup as showProgressWb, drawing into wb_zh_work_daynight with a different
     * asset page.
     */
    private void WorkEfficiencyChartNew(String workEfficiencyResultDataNew) {
        final WebView wbZhWorkDaynight = (WebView) view.findViewById(R.id.wb_zh_work_daynight);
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
                wbZhWorkDaynight.loadUrl("javascript:initData(" + workEfficiencyResultDataNew + ")");
            }
        });
        wbZhWorkDaynight.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhWorkDaynight.getSettings());
        wbZhWorkDaynight.loadUrl("file:///android_asset/html/project/progress/WorkDaynightChartNew.html");

        wbZhWorkDaynight.addJavascriptInterface(new JsInteration(this), "android");
        wbZhWorkDaynight.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Targets the same WebView as WorkEfficiencyChartNew but loads another asset page and calls
     * its callJS function instead of initData.
     */
    private void WorkEfficiencyChart(String workEfficiencyResultData) {
        final WebView wbZhWorkDaynight = (WebView) view.findViewById(R.id.wb_zh_work_daynight);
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
                wbZhWorkDaynight.loadUrl("javascript:callJS(" + workEfficiencyResultData + ")");
            }
        });
        wbZhWorkDaynight.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhWorkDaynight.getSettings());
        wbZhWorkDaynight.loadUrl("file:///android_asset/html/project/progress/WorkEfficiencyChart.html");

        // Binds the interface to the static instance from newInstance rather than to this.
        wbZhWorkDaynight.addJavascriptInterface(new JsInteration(fragment), "android");
        wbZhWorkDaynight.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * 七天设备掘进环数
     */
    private void getWeekDeviceRing() {
        // The date parameter is the text currently in tvShowDate, so the request follows whatever
        // date lazyLoading or the date dialog last wrote there.
        OkGo.<String>post(Url.BASE_URL + "/v1/web/project/gantte/main")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("date", tvShowDate.getText().toString())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //使用map自定义 data 的 json串 转Map避免报错
                        Map<String, Object> resultMap = JsonUtils.getMap4Json(s);
                        // The body is parsed into a Map by hand. The cast unboxes the code entry,
                        // which throws if that entry is missing or not an Integer.
                        int code = (int) resultMap.get("code");
                        if (code == 1) {
                            // The data entry is cast to org.json.JSONObject, and FastJsonUtils
                            // converts it into a fastjson JSONObject whose string form goes to the
                            // chart.
                            org.json.JSONObject JsD = (org.json.JSONObject) resultMap.get("data");
                            //解析7天的数据 转换成list 注意类型！！！
                            JSONObject wbjs = FastJsonUtils.getWeekRingArry(JsD);
                            showWeekWbView(wbjs.toString());
                        } else {
                            // On any other code the chart is still initialised, with empty stop,
                            // drive, ring and date arrays.
                            String js = "{\"data\":{\"stop\":[],\"drive\":[],\"ring\":[],\"date\":[]}}";
                            showWeekWbView(js);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void showWeekWbView(String weekRingData) {
        // Same load-then-initData pattern as the other charts, using the seven-day device page in
        // wb_zh_device_week.
        final WebView wb = (WebView) view.findViewById(R.id.wb_zh_device_week);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wb.getSettings().getLoadsImagesAutomatically()) {
                    wb.getSettings().setLoadsImagesAutomatically(true);
                }
                wb.loadUrl("javascript:initData(" + weekRingData + ")");
            }
        });
        wb.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wb.getSettings());
        wb.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");

        wb.addJavascriptInterface(new JsInteration(fragment), "android");
        wb.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Returns the pager set through setViewPager to its first page.
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_switch_date:
                showDatePick();
                break;

            default:
                break;
        }

    }

    /**
     * The dialog opens on the date held in mYear, mMonth and mDay, which lazyLoading sets to
     * today.
     */
    private void showDatePick() {

        //创建一个DatePickerDialog实例,并且指定DatePickerDialog的事件监听器,该接口是DatePickerDialog的一个内部接口
        DatePickerDialog dpd = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, hence the + 1 when shown. Only
                // the seven-day chart is refetched for the new date; the other views keep their
                // data.
                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                tvShowDate.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);

                //获取指定日期的 设备作业进度 环数
                getWeekDeviceRing();
            }
        },mYear, mMonth, mDay);
        dpd.getDatePicker();
        dpd.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes lazyLoading do nothing and lets the getLineProgressInfo callback
        // discard responses until the view is created again.
        isViewCreated = false;
        ButterKnife.unbind(this);
    }

    private void getNowDate() {
    }

}
