/*
 * Shows a company-level dashboard of tunnel boring machine status. Once lazyLoading sees the view
 * created and visible, initView binds the widgets and sets the default query date to the previous
 * day, and then two independent GET requests run. The first fetches counts per state: these fill
 * the count labels and, after conversion through FastJsonUtils, feed a pie chart drawn by a local
 * HTML page in a WebView. The second fetches a device list for submitTime and binds it to a
 * RecyclerView, or shows a placeholder when the list is empty. Picking a date in the dialog
 * updates submitTime and reloads only the list, and the back icon moves the shared static pager to
 * page 0.
 */
package com.gallenex.shield.fragment.company;

import com.gallenex.shield.activity.MyApp;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ComDeviceAdapterTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.tbm.com_tbm.ComTbmData;
import com.gallenex.shield.model.tbm.com_tbm.ComTbmResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理端-TBM设备状态的页面
 */

public class FirstFragmentDevice extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Static handle to the last instance created by newInstance.
     */
    public static FirstFragmentDevice fragment;
    /**
     * Pager shared by every instance. It must be set through setViewPager before the back icon is
     * tapped or a list adapter uses it, and it is passed as is to each ComDeviceAdapterTo.
     */
    private static NoScrollViewPager viewpager;

    private View view;

    private Context context;
    private WebView wbDevicePie;
    private String mtoken;
    private ImageView ivBack;
    private TextView tvTbmCount,tvTbmDrive,tvTbmStop,tvTbmConnect,tvTbmOffline;
    private RecyclerView recyCompDevice;
    private TextView tvCompDeviceTime;
    private ImageView ivCompDeviceTimeChoose;
    /**
     * Last chosen date, kept as Calendar fields with a zero-based month so the date picker reopens
     * on it.
     */
    private int mYear, mMonth, mDay;
    /**
     * Query date sent as dateTime with the list request. It is set by initView and by the date
     * picker, in whatever format CalendarUtils returns.
     */
    private String submitTime;
    private TextView tvNull;

    /**
     * Each call replaces the static fragment handle, so it refers only to the most recently
     * created instance.
     */
    public static Fragment newInstance() {
        fragment = new FirstFragmentDevice();
        return fragment;
    }

    /**
     * Stores the pager in a static field. A null argument is stored as well and replaces any
     * earlier pager.
     */
    public static void setViewPager(NoScrollViewPager mviewpager) {
        viewpager = mviewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_device, container, false);
        context = getContext();

        // The token is read once per view creation and reused by both requests. An absent value
        // becomes an empty string.
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class. initView must run before the requests, because it
        // binds the widgets their callbacks write to and sets submitTime, which getAllDevice
        // sends.
        if (isViewCreated && isUIVisible) {
            initView();
            getDeviceState();
            getAllDevice();
        }
    }

    // 获取各个设备的数量和在线、离线状态数量
    private void getDeviceState() {
        GetRequest getRequest = OkGo.get(Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/tbmstaus")
                .params("token", mtoken);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Map mapJson = JsonUtils.getMap4Json(s);
                int code = (int) mapJson.get("code");
                // Only code 1 updates the screen; any other code leaves the labels and chart as
                // they were.
                if (code == 1) {
                    JSONObject data = (JSONObject) mapJson.get("data");
                    showNumbDate(data);
                    com.alibaba.fastjson.JSONObject jsonState = FastJsonUtils.getTbmState(data);
                    showStateWb(jsonState);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    // 设备数量分布
    private void showNumbDate(JSONObject data) {
        try {
            JSONArray names = (JSONArray) data.get("names");
            JSONArray values = (JSONArray) data.get("values");
            // Values are read by position: index 0 is driving, 1 stopped, 2 ring building and 3
            // offline. For values [3, 1, 0, 2] the total is 3+1+0+2 = 6, shown as 6台, and each
            // label shows its own entry.
            if (names.length() > 0 && values.length() > 0) {
                String drive = values.get(0).toString( );
                String stop = values.get(1).toString( );
                String connect = values.get(2).toString( );
                String offline = values.get(3).toString( );
                int numbs = DataTypeUtils.String2Int(drive) + DataTypeUtils.String2Int(stop) + DataTypeUtils.String2Int(connect) + DataTypeUtils.String2Int(offline);
                tvTbmCount.setText(numbs + "台");
                tvTbmDrive.setText("掘进中：" + drive + "台");
                tvTbmStop.setText("停机中：" + stop + "台");
                tvTbmConnect.setText("拼环中：" + connect + "台");
                tvTbmOffline.setText("离线：" + offline + "台");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设备工作状态分布
    private void showStateWb(final com.alibaba.fastjson.JSONObject jsonState) {
        // Each call reconfigures the same WebView and reloads the page. The chart data is injected
        // only in onPageFinished, because initData exists only after the page script has loaded.
        wbDevicePie = (WebView) view.findViewById(R.id.wb_device_pie);
        wbDevicePie.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed inside the chart page are loaded in this WebView rather than
                // handed elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDevicePie.getSettings().getLoadsImagesAutomatically()) {
                    wbDevicePie.getSettings().setLoadsImagesAutomatically(true);
                }
                // The fastjson object's string form is JSON, and it is inserted as a JavaScript
                // literal argument, so initData receives an object rather than a string.
                String seriesData = String.valueOf(jsonState);
                wbDevicePie.loadUrl("javascript:initData("+seriesData+")");
            }
        });
        wbDevicePie.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wbDevicePie.getSettings();
        WebViewUtil.webSetting(webSettings);
        wbDevicePie.loadUrl("file:///android_asset/html/manager/device_state_pie.html");
        JsInteration jsInteration = new JsInteration(this);
        // JsInteration, built with this fragment, is exposed to the page's scripts under the name
        // android.
        wbDevicePie.addJavascriptInterface(jsInteration, "android");
        // Remote debugging of WebView content is switched on only when the application is marked
        // debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    private void getAllDevice() {
        // submitTime is null until initView has run, so this method must not be called before it.
        String dataDate = submitTime;

        GetRequest getRequest = OkGo.get(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmStatusList")
                .params("token", mtoken)
                .params("dateTime", dataDate);
        getRequest.execute(new JsonCallback<ComTbmResponse>() {

            @Override
            public void onSuccess(ComTbmResponse comDeviceListResponse, Call call, Response response) {
                int code = comDeviceListResponse.getCode();
                if (code == 1) {
                    List<ComTbmData> dataList = comDeviceListResponse.getData();
                    showComTbm(dataList);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void showComTbm(List<ComTbmData> dataList) {
        // A null or empty list hides the RecyclerView and shows the placeholder text. Otherwise a
        // new adapter replaces any earlier one.
        if (dataList != null && dataList.size() > 0) {
            tvNull.setVisibility(View.GONE);
            recyCompDevice.setVisibility(View.VISIBLE);
            ComDeviceAdapterTo adapter = new ComDeviceAdapterTo(context, dataList, viewpager);
            recyCompDevice.setAdapter(adapter);
        } else {
            tvNull.setVisibility(View.VISIBLE);
            recyCompDevice.setVisibility(View.GONE);
        }

    }

    private void initView() {
        ivBack = ((ImageView) view.findViewById(R.id.iv_back));
        tvTbmCount = ((TextView) view.findViewById(R.id.tv_tbm_count));
        tvTbmDrive = ((TextView) view.findViewById(R.id.tv_tbm_drive));
        tvTbmStop = ((TextView) view.findViewById(R.id.tv_tbm_stop));
        tvTbmConnect = ((TextView) view.findViewById(R.id.tv_tbm_connect));
        tvTbmOffline = ((TextView) view.findViewById(R.id.tv_tbm_offline));
        recyCompDevice = ((RecyclerView) view.findViewById(R.id.recy_comp_device));
        tvCompDeviceTime = ((TextView) view.findViewById(R.id.tv_comp_device_time));
        ivCompDeviceTimeChoose = ((ImageView) view.findViewById(R.id.iv_comp_device_time_choose));
        tvNull = ((TextView) view.findViewById(R.id.tv_null));

        ivBack.setOnClickListener(this);
        ivCompDeviceTimeChoose.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so hour -24 rolls back to hour 0 of the previous day with minutes
        // and seconds kept. The default data date is therefore yesterday, not today.
        calendar.set(Calendar.HOUR_OF_DAY, -24);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        submitTime = CalendarUtils.Calendar2Date(calendar.getTime());
        tvCompDeviceTime.setText("当前数据时间：" + submitTime);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyCompDevice.setLayoutManager( linearLayoutManager );
        // Rows are separated by a vertical divider drawn with the small white line drawable.
        DividerItemDecoration line = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable decorati = ContextCompat.getDrawable( context, R.drawable.recycler_line_white_small);
        line.setDrawable(decorati);
        recyCompDevice.addItemDecoration(line);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_comp_device_time_choose:
                showDatePick();
                break;
        }
    }

    private void showDatePick() {
        // The dialog opens on the stored mYear, mMonth and mDay, which start at the previous day
        // as set by initView.
        DatePickerDialog dialog = new DatePickerDialog( context, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        StringBuilder data = new StringBuilder();
                        // DatePicker months are zero-based, so month + 1 is written: a picked
                        // month index of 2 becomes 3. Day and month carry no zero padding when the
                        // string is passed to CalendarUtils.String2Date.
                        data.append(year).append("-").append((month + 1)).append("-").append(dayOfMonth);
                        submitTime = CalendarUtils.String2Date(data.toString());
                        tvCompDeviceTime.setText("当前数据时间：" + submitTime);
                        // Only the device list is reloaded for the new date. getDeviceState sends
                        // no date, so the counts and the pie chart stay as they were.
                        getAllDevice();
                    }
                },mYear, mMonth, mDay);
        dialog.show();
    }
}
