/*
 * Shows tunnelling analysis charts for a line over a date range the user picks. The user sets the
 * start and end dates in two date dialogs and a sampling interval in a spinner, then taps the
 * analyse button. getAnalysis checks the two date labels and sends a GET with token, lineId,
 * start, end and interval. parseWbData walks the returned array and hands each named entry to
 * showWbData, which loads a local chart page into the matching WebView and passes the entry's
 * option JSON to it. The date fields, labels and select_interval are shared state written by the
 * dialogs and spinner and read when the request is built. lazyLoading must run before any click,
 * because it wires up the views and listeners.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy-loading page fragment that handles its own clicks. Its views are looked up by id in
 * initView rather than through bound fields.
 */
public class ZhDriveFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set on each newInstance call, so it holds whichever instance was created last. That instance
     * is the one handed to every JsInteration bridge.
     */
    @SuppressLint("StaticFieldLeak")
    public static ZhDriveFragment fragment;
    /**
     * Shared by all instances and assigned only through setViewPager. The back button needs it to
     * have been set beforehand.
     */
    @SuppressLint("StaticFieldLeak")
    private static NoScrollViewPager viewpager;
    private View view;
    private Context context;
    /**
     * Read from preferences in lazyLoading, with an empty-string default, and sent as request
     * parameters.
     */
    private String mtoken;
    private String mlineId;
    private ImageView ivBack;
    private TextView tvTimeStart;
    private RelativeLayout rlTimeStart;
    private TextView tvTimeEnd;
    private RelativeLayout rlTimeEnd;
    private Spinner spTimeInterval;
    private Button btnAnalysis;
    /**
     * Date parts for the start picker. The month is zero-based as Calendar and DatePicker use it,
     * which is why every formatted string adds 1.
     */
    private int mYear_start;
    private int mMonth_start;
    private int mDay_start;
    /**
     * Date parts for the end picker, kept separate so each dialog reopens on its own last choice.
     */
    private int mYear_end;
    private int mMonth_end;
    private int mDay_end;
    private WebView wbTjgl;
    private WebView wbNjgl;
    private WebView wbDwcd;
    private WebView wbDwtj;
    private WebView wbJjzhsha;
    private WebView wbJjzhshb;
    private WebView wbYshqd;
    private WebView wbRing;
    private WebView wbZtl;
    private WebView wbTjsd;
    private WebView wbDpnj;
    private WebView wbDpzhs;
    /**
     * Container around all chart WebViews. It is shown only when a response carries a non-empty
     * data array and hidden on a rejected range or a bad code.
     */
    private LinearLayout llDriveWb;
    /**
     * Spinner labels in display order. The listener indexes this list by position, so the list and
     * the adapter must stay the same object.
     */
    private List<String> timeList;
    /**
     * Interval number without its minutes suffix, for example "15". It stays null until the
     * spinner first reports a selection.
     */
    private String select_interval;

    /**
     * Creates the fragment and also overwrites the static reference used by the JavaScript
     * bridges.
     */
    public static Fragment newInstance() {
        fragment = new ZhDriveFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept because initView, which runs later from lazyLoading, finds
        // every child view through it.
        view = inflater.inflate(R.layout.fragment_zh_drive, container, false);
        // Kept for the adapter, dialogs, toasts and the debuggable-flag check.
        context = getContext();
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Does nothing until the base class reports both a created view and a visible page. Each call
     * that gets past the guard re-reads the token and line id, resets both pickers to today and
     * rebuilds the views. That also puts the labels back to their prompts and the spinner back to
     * its first entry.
     */
    @Override
    public void lazyLoading() {
        if (!(isViewCreated && isUIVisible)) {
            return;
        }
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        initCalendar();
        initView();
    }

    /**
     * Seeds both pickers with today's year, month and day, so the first dialog of either kind
     * opens on the current date.
     */
    private void initCalendar() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        mYear_start = ca.get(Calendar.YEAR);
        mMonth_start = ca.get(Calendar.MONTH);
        mDay_start = ca.get(Calendar.DATE);
        mYear_end = ca.get(Calendar.YEAR);
        mMonth_end = ca.get(Calendar.MONTH);
        mDay_end = ca.get(Calendar.DATE);
    }

    /**
     * Binds every view from the stored root and registers this fragment for the four clickable
     * views. It then fills the labels and the interval spinner.
     */
    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvTimeStart = view.findViewById(R.id.tv_time_start);
        rlTimeStart = view.findViewById(R.id.rl_time_start);
        tvTimeEnd = view.findViewById(R.id.tv_time_end);
        rlTimeEnd = view.findViewById(R.id.rl_time_end);
        spTimeInterval = view.findViewById(R.id.sp_time_interval);
        btnAnalysis = view.findViewById(R.id.btn_analysis);
        wbTjgl = view.findViewById(R.id.wb_tjgl);
        wbNjgl = view.findViewById(R.id.wb_njgl);
        wbDwcd = view.findViewById(R.id.wb_dwcd);
        wbDwtj = view.findViewById(R.id.wb_dwtj);
        wbJjzhsha = view.findViewById(R.id.wb_jjzhsha);
        wbJjzhshb = view.findViewById(R.id.wb_jjzhshb);
        wbYshqd = view.findViewById(R.id.wb_yshqd);
        wbRing = view.findViewById(R.id.wb_ring);
        wbZtl = view.findViewById(R.id.wb_ztl);
        wbTjsd = view.findViewById(R.id.wb_tjsd);
        wbDpnj = view.findViewById(R.id.wb_dpnj);
        wbDpzhs = view.findViewById(R.id.wb_dpzhs);
        llDriveWb = view.findViewById(R.id.ll_drive_wb);

        // The back button, analyse button and both date rows all route to onClick below.
        ivBack.setOnClickListener(this);
        btnAnalysis.setOnClickListener(this);
        rlTimeStart.setOnClickListener(this);
        rlTimeEnd.setOnClickListener(this);

        String time_start = mYear_start + "-" + (mMonth_start + 1) + "-" + mDay_start;
        String time_end = mYear_end + "-" + (mMonth_end + 1) + "-" + mDay_end;
        String str_start = CalendarUtils.String2Date(time_start);
        String str_end = CalendarUtils.String2Date(time_end);
        // The labels start as prompt text, not a date. getAnalysis depends on this: the prompt
        // cannot be parsed, so analysing before both dates are picked ends in the "pick both
        // times" toast.
        tvTimeStart.setText("请选择起始时间");
        tvTimeEnd.setText("请选择结束时间");

        //spinner
        timeList = new ArrayList<>();
        // Seven choices from 1 to 30 minutes. Only the number is sent to the server.
        timeList.add("1分钟");
        timeList.add("5分钟");
        timeList.add("10分钟");
        timeList.add("15分钟");
        timeList.add("20分钟");
        timeList.add("25分钟");
        timeList.add("30分钟");
        final ArrayAdapter<String> arrayAdapter = new
                ArrayAdapter<>(context, R.layout.spinner_layout_com, timeList);
        //设置下拉列表的风格
        arrayAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        spTimeInterval.setAdapter(arrayAdapter);
        spTimeInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the chosen position. Picking "5分钟" looks up that entry and strips the
                // unit, leaving "5" in select_interval.
                String interval = timeList.get(arg2);
                select_interval = interval.replace("分钟", "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Makes the first entry, one minute, the default choice, so select_interval becomes "1"
        // when the listener reports it.
        spTimeInterval.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                // Returns to the first page of the shared pager set through setViewPager.
                viewpager.setCurrentItem(0);
                break;
            case R.id.btn_analysis://分析
                getAnalysis();
                break;
            case R.id.rl_time_start://开始时间
                showStartDatePick();
                break;
            case R.id.rl_time_end://结束时间
                showEndDatePick();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the request range straight from the two labels and rejects it locally before any
     * network call. A picked label reads like "yyyy-MM-dd 00:00:00", so both times are midnight.
     * Picking the same day for start and end gives t2 - t1 = 0, which is rejected; the end date
     * must be at least one day after the start.
     */
    private void getAnalysis() {
        String start_time = tvTimeStart.getText().toString();
        String end_time = tvTimeEnd.getText().toString();
        // The pattern matches the text the date listeners write, with the time fixed at midnight.
        // The prompt text throws ParseException here.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t1 = 0;
        long t2 = 0;
        try {
            t1 = df.parse(start_time).getTime();
            t2 = df.parse(end_time).getTime();
            // An end that is equal to or earlier than the start hides any charts from an earlier
            // query and stops before the request.
            if (t2 - t1 <= 0) {
                llDriveWb.setVisibility(View.GONE);
                ToastUtils.showShort(context, "结束时间应大于开始时间！");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtils.showShort(context, "请选择起始时间和结束时间！");
            return;
        }
        // The label strings go out unchanged as start and end, and the interval is the stripped
        // spinner number.
        OkGo.get("http://api.example:8006//v1/mobile/analysis/tunnelling/data")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("start", start_time)
                .params("end", end_time)
                .params("interval", select_interval)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The raw response body goes to parseWbData, which decides what to show.
                        parseWbData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the base callback's error handling runs, so the chart container
                        // keeps whatever it showed before.
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Expects a JSON object with an integer "code". Only code 1 with a non-empty "data" array
     * shows the charts; any other code or an empty array hides them. Each array element must have
     * a string "name" and an object "option". A missing key throws JSONException, which is printed
     * and ends the loop, so charts already set up for earlier elements stay on screen.
     */
    private void parseWbData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                JSONArray array = jsonObject.getJSONArray("data");
                if (array != null && array.length() > 0) {
                    llDriveWb.setVisibility(View.VISIBLE);
                    // Elements are handled in array order. A name that appears twice reloads the
                    // same WebView, and the later option is the one it ends up with.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String name = object.getString("name");
                        JSONObject option_value = object.getJSONObject("option");
                        if (name != null) {
                            // Names that match no branch in showWbData change nothing.
                            showWbData(name, option_value);
                        }
                    }
                } else {
                    llDriveWb.setVisibility(View.GONE);
                }
            } else {
                llDriveWb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps each of twelve fixed chart names to its own WebView. Every branch loads the same local
     * chart page, so the charts differ only in the option JSON they are given. The names must
     * match the server's strings exactly, including the full-width parentheses in the two index
     * names.
     */
    private void showWbData(final String name, final JSONObject option_value) {
        if (name.equals("推进功率")) {
            // The client is installed before loadUrl, so onPageFinished fires for this very load.
            // That is when the page's script has defined initData and can take the data.
            wbTjgl.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps link navigation inside this WebView instead of handing it to another
                    // app.
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Turns on automatic image loading once the page has finished, if the settings
                    // had it off.
                    if (!wbTjgl.getSettings().getLoadsImagesAutomatically()) {
                        wbTjgl.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The JSON object becomes its text through string concatenation. An option of
                    // {"x":1} runs the script initData({"x":1}), which passes the data to the page
                    // as a literal object.
                    wbTjgl.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbTjgl.setWebChromeClient(new WebChromeClient());
            // The shared WebView settings are applied before the page load is started.
            WebViewUtil.webSetting(wbTjgl.getSettings());
            wbTjgl.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            // Gives the page's script the Java bridge under the name "android", built around the
            // static fragment reference.
            wbTjgl.addJavascriptInterface(new JsInteration(fragment), "android");
            // This setting is static on WebView and applies to all WebViews in the process. It is
            // on only in debuggable builds.
            wbTjgl.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("扭矩功率")) {
            wbNjgl.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbNjgl.getSettings().getLoadsImagesAutomatically()) {
                        wbNjgl.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbNjgl.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbNjgl.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbNjgl.getSettings());
            wbNjgl.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbNjgl.addJavascriptInterface(new JsInteration(fragment), "android");
            wbNjgl.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("单位长度做功")) {
            wbDwcd.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbDwcd.getSettings().getLoadsImagesAutomatically()) {
                        wbDwcd.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbDwcd.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbDwcd.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbDwcd.getSettings());
            wbDwcd.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbDwcd.addJavascriptInterface(new JsInteration(fragment), "android");
            wbDwcd.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("单位体积做功")) {
            wbDwtj.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbDwtj.getSettings().getLoadsImagesAutomatically()) {
                        wbDwtj.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbDwtj.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbDwtj.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbDwtj.getSettings());
            wbDwtj.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbDwtj.addJavascriptInterface(new JsInteration(fragment), "android");
            wbDwtj.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("掘进指数A（扭矩功率/推力功率）")) {
            wbJjzhsha.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbJjzhsha.getSettings().getLoadsImagesAutomatically()) {
                        wbJjzhsha.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbJjzhsha.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbJjzhsha.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbJjzhsha.getSettings());
            wbJjzhsha.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbJjzhsha.addJavascriptInterface(new JsInteration(fragment), "android");
            wbJjzhsha.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("掘进指数B（单位体积功/岩石强度）")) {
            wbJjzhshb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbJjzhshb.getSettings().getLoadsImagesAutomatically()) {
                        wbJjzhshb.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbJjzhshb.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbJjzhshb.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbJjzhshb.getSettings());
            wbJjzhshb.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbJjzhshb.addJavascriptInterface(new JsInteration(fragment), "android");
            wbJjzhshb.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("岩石强度")) {
            wbYshqd.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbYshqd.getSettings().getLoadsImagesAutomatically()) {
                        wbYshqd.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbYshqd.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbYshqd.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbYshqd.getSettings());
            wbYshqd.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbYshqd.addJavascriptInterface(new JsInteration(fragment), "android");
            wbYshqd.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("环号")) {
            wbRing.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbRing.getSettings().getLoadsImagesAutomatically()) {
                        wbRing.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbRing.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbRing.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbRing.getSettings());
            wbRing.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbRing.addJavascriptInterface(new JsInteration(fragment), "android");
            wbRing.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("总推力")) {
            wbZtl.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbZtl.getSettings().getLoadsImagesAutomatically()) {
                        wbZtl.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbZtl.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbZtl.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbZtl.getSettings());
            wbZtl.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbZtl.addJavascriptInterface(new JsInteration(fragment), "android");
            wbZtl.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("推进速度")) {
            wbTjsd.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbTjsd.getSettings().getLoadsImagesAutomatically()) {
                        wbTjsd.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbTjsd.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbTjsd.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbTjsd.getSettings());
            wbTjsd.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbTjsd.addJavascriptInterface(new JsInteration(fragment), "android");
            wbTjsd.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("刀盘扭矩")) {
            wbDpnj.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbDpnj.getSettings().getLoadsImagesAutomatically()) {
                        wbDpnj.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbDpnj.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbDpnj.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbDpnj.getSettings());
            wbDpnj.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbDpnj.addJavascriptInterface(new JsInteration(fragment), "android");
            wbDpnj.setWebContentsDebuggingEnabled(isDebuggable());
        } else if (name.equals("刀盘转速")) {
            wbDpzhs.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);// 使用当前WebView处理跳转
                    return true;//true表示此事件在此处被处理，不需要再广播
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!wbDpzhs.getSettings().getLoadsImagesAutomatically()) {
                        wbDpzhs.getSettings().setLoadsImagesAutomatically(true);
                    }
                    wbDpzhs.evaluateJavascript("initData(" + option_value + ")", null);
                }
            });
            wbDpzhs.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbDpzhs.getSettings());
            wbDpzhs.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
            wbDpzhs.addJavascriptInterface(new JsInteration(fragment), "android");
            wbDpzhs.setWebContentsDebuggingEnabled(isDebuggable());
        }
    }

    /**
     * Masks the application flags with FLAG_DEBUGGABLE. A non-zero result means the app was built
     * debuggable.
     */
    private boolean isDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Opens on the last start date picked, or on today before the first pick. It uses the light
     * holo dialog theme.
     */
    private void showStartDatePick() {
        DatePickerDialog dialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT, mdateListener_start, mYear_start, mMonth_start, mDay_start);
        dialog.show();
    }

    /**
     * Same as the start picker, but it reads and writes the end date fields.
     */
    private void showEndDatePick() {
        DatePickerDialog dialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT, mdateListener_end, mYear_end, mMonth_end, mDay_end);
        dialog.show();
    }

    /**
     * Stores the chosen parts, then builds "year-(month+1)-day". A picker month of 0 with day 5
     * gives "year-1-5". CalendarUtils.String2Date formats that, and " 00:00:00" is appended so
     * getAnalysis can parse the label with its pattern.
     */
    private DatePickerDialog.OnDateSetListener mdateListener_start =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    mYear_start = year;
                    mMonth_start = month;
                    mDay_start = day;
                    // The +1 turns the zero-based picker month into a calendar month number before
                    // formatting.
                    String time = mYear_start + "-" + (mMonth_start + 1) + "-" + mDay_start;
                    String str = CalendarUtils.String2Date(time);
                    tvTimeStart.setText(str + " " + "00:00:00");
                }
            };

    /**
     * Mirrors the start listener for the end label. The end is also fixed at midnight, so the end
     * day itself adds no hours to the range.
     */
    private DatePickerDialog.OnDateSetListener mdateListener_end =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    mYear_end = year;
                    mMonth_end = month;
                    mDay_end = day;
                    String time = mYear_end + "-" + (mMonth_end + 1) + "-" + mDay_end;
                    String str = CalendarUtils.String2Date(time);
                    tvTimeEnd.setText(str + " " + "00:00:00");
                }
            };

    /**
     * A null argument is ignored and the earlier pager is kept. The pager is static, so the most
     * recent non-null call applies to every instance.
     */
    public static void setViewPager(NoScrollViewPager viewPager) {
        if (viewPager != null) {
            viewpager = viewPager;
        }
    }

    /**
     * Releases the ButterKnife binding made in onCreateView once the view hierarchy is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
