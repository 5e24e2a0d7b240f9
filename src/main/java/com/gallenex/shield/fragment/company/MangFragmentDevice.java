/*
 * Drives the device management page: a pie chart and counts of TBM states, plus a list of every
 * TBM's status for one chosen date. `lazyLoading` runs `initView` first, because that sets
 * `submitTime` to yesterday and binds the text views that both requests write into.
 * `getDeviceState` fetches the state statistics, fills the counters and hands the same data to a
 * local HTML page in a WebView. `getAllDevice` fetches the list for `submitTime` and rebuilds the
 * RecyclerView adapter. Picking a new date in the dialog updates `submitTime` and refetches only
 * the list, not the statistics. The static pager, set through `setViewPager`, is shared with the
 * list adapter and the back button.
 */
package com.gallenex.shield.fragment.company;

import com.gallenex.shield.activity.MyApp;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.gallenex.shield.activity.CompanyActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理 页面
 */

public class MangFragmentDevice extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the latest instance from newInstance.
     */
    public static MangFragmentDevice fragment;
    /**
     * Captured in `onCreateView` and reused later for the adapter, the divider drawable and the
     * date dialog.
     */
    private Context context;
    /**
     * Static and shared by all instances; the back button and each list adapter depend on it being
     * set before they are used.
     */
    private static NoScrollViewPager viewpager;
    private String mtoken;

    private View view;

    private ImageView ivBack;

    private ImageView ivCompDeviceTimeChoose;//设备状态统计-选择时间
    private TextView tvCompDeviceTime;//设备状态统计-时间区域
    private RecyclerView recyCompDevice;//设备状态-列表
    private TextView tvNull;//表示 无设备

    private TextView tvTbmCount;//全部tbm数量
    private TextView tvTbmDrive;//掘进中
    private TextView tvTbmStop;//停机
    private TextView tvTbmConnect;//拼环中
    private TextView tvTbmOffline;//离线
    private WebView wbDevicePie;//tbm状态 饼图

    private String submitTime;//提交时间 年月日
    /**
     * The chosen date in `DatePicker` form, with a zero-based month; it seeds the dialog so that
     * it opens on the last chosen day.
     */
    private int mYear, mMonth, mDay;


    public static Fragment newInstance() {
        fragment = new MangFragmentDevice();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {//传递过来的VP
        viewpager = vp;
    }

    //第一步初始化UI
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_device, container, false);
        context = getContext();

        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    //1 延迟加载
    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            initView();
            getDeviceState();
            getAllDevice();
        }
    }

    //1 获取项目中 TBM 设备状态
    private void getDeviceState() {
        // The response is parsed by hand into a map, not by a typed callback, because the `data`
        // value is passed on both as an org.json object and as a fastjson object.
        OkGo.<String>get(Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/tbmstaus")
                .params("token", mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String, Object> map = JsonUtils.getMap4Json(s);
                        // A `code` of 1 means success; any other code leaves the counters and the
                        // chart as they were.
                        int code = (int) map.get("code");
                        if (code == 1) {
                            JSONObject stateObj = (JSONObject) map.get("data");

                            showNumbDate(stateObj);//显示 小的设备状态统计 数字

                            // The same statistics are converted to a fastjson object, whose string
                            // form is passed straight into the page's JavaScript.
                            com.alibaba.fastjson.JSONObject tbmState = FastJsonUtils.getTbmState(stateObj);

                            showStateWb(tbmState);//显示 设备数量饼图
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    //显示详细数据
    private void showNumbDate(JSONObject stateObj) {
        try {
            JSONArray names = (JSONArray) stateObj.get("names");
            JSONArray values = (JSONArray) stateObj.get("values");

            // Only emptiness is checked, yet four indices are read. If there are fewer than four
            // values, `JSONArray.get` throws a `JSONException`, which is caught below, and the
            // labels set before the throw are left unchanged.
            if (names.length() > 0 && values.length() > 0) {
                String drive = values.get(0).toString();
                String stop = values.get(1).toString();
                String connect = values.get(2).toString();
                String offline = values.get(3).toString();
                // Values are taken by position as driving, stopped, ring-building and offline. The
                // total is their sum; for example, values 3, 1, 0 and 2 give "6台".
                int count = DataTypeUtils.String2Int(drive) + DataTypeUtils.String2Int(stop) +
                        DataTypeUtils.String2Int(connect) + DataTypeUtils.String2Int(offline);

                tvTbmCount.setText(count + "台");
                tvTbmDrive.setText("掘进中：" + drive + "台");
                tvTbmStop.setText("停机中：" + stop + "台");
                tvTbmConnect.setText("拼环中：" + connect + "台");
                tvTbmOffline.setText("离线：" + offline + "台");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示TBM设备状态饼图
    private void showStateWb(com.alibaba.fastjson.JSONObject tbmState) {
        //4 webView 页面控件;  和 初始化页面需要处理数据的方法;   初始化饼图是这里面执行的,这里面执行用js的方法,去初始化饼图
        //设备状态 饼图 start............................................................................
        wbDevicePie = view.findViewById(R.id.wb_device_pie);
        // Every link the page follows is loaded inside this WebView instead of being passed to
        // another app.
        wbDevicePie.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //跳转的URL 由本WebView接管
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完毕后, 再加载的请求, 或者js方法
                if (!wbDevicePie.getSettings().getLoadsImagesAutomatically()) {
                    wbDevicePie.getSettings().setLoadsImagesAutomatically(true);
                }
                // The chart can be drawn only after the page has finished loading, because
                // `initData` is defined in the page itself. The JSON object's text is placed
                // directly into the call as a JavaScript object literal.
                wbDevicePie.loadUrl("javascript:initData(" + tbmState + ")");
            }
        });

        //WebView 辅助类 为 WebView 处理 JavaScript 弹窗的工具类
        //主要用于处理 WebView 中的 JS Alert，JS Confirm，JS Prompt
        //  以及网页定位
        wbDevicePie.setWebChromeClient(new WebChromeClient());

        //设置WebView 属性
        WebSettings webSettings = wbDevicePie.getSettings();
        WebViewUtil.webSetting(webSettings);

        // The chart page is bundled in the app's assets. The listener above fires once this page
        // finishes loading.
        wbDevicePie.loadUrl("file:///android_asset/html/manager/device_state_pie.html");

        /**
         * void addJavascriptInterface (Object object, String name)
         object即为实现了需要调用的Android方法的类的对象 ，name即为页面中调用需要的变量名称
         */
        wbDevicePie.addJavascriptInterface(new JsInteration(this), "android");

        //设置WebView调试模式
        if ((wbDevicePie.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote WebView debugging is turned on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        //设备状态 饼图 end............................................................................
    }

    //2 获取指定日期的全部 TBM 设备状态
    private void getAllDevice() {
        // `submitTime` is set by `initView` or by the date dialog, so `initView` must run before
        // the first call.
        String dateTime = submitTime;

        OkGo.<ComTbmResponse>get(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmStatusList")
                .params("token", mtoken)
                .params("dateTime", dateTime)
                .execute(new JsonCallback<ComTbmResponse>() {
                    @Override
                    public void onSuccess(ComTbmResponse response, Call call, Response response1) {
                        int code = response.getCode();
                        if (code == 1) {
                            List<ComTbmData> tbmList = response.getData();

                            // A null list is handled the same way as an empty one, by showing the
                            // empty-state text.
                            showComTbm(tbmList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    //显示第3步TBM(recycle设备中的所有TBM)
    private void showComTbm(List<ComTbmData> tbmList) {
        if (tbmList != null && tbmList.size() > 0) {
            tvNull.setVisibility(View.GONE);
            recyCompDevice.setVisibility(View.VISIBLE);
            // A new adapter is created on every fetch, and the pager is passed along so that list
            // items can move it.
            ComDeviceAdapterTo adapter = new ComDeviceAdapterTo(context, tbmList, viewpager);
            recyCompDevice.setAdapter(adapter);
        } else {
            tvNull.setVisibility(View.VISIBLE);
            recyCompDevice.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);

        tvTbmCount = view.findViewById(R.id.tv_tbm_count);//全部tbm数量
        tvTbmDrive = view.findViewById(R.id.tv_tbm_drive);//掘进中
        tvTbmStop = view.findViewById(R.id.tv_tbm_stop);//停机
        tvTbmConnect = view.findViewById(R.id.tv_tbm_connect);//拼环中
        tvTbmOffline = view.findViewById(R.id.tv_tbm_offline);//离线

        recyCompDevice = view.findViewById(R.id.recy_comp_device);
        tvCompDeviceTime = view.findViewById(R.id.tv_comp_device_time);
        ivCompDeviceTimeChoose = view.findViewById(R.id.iv_comp_device_time_choose);
        tvNull = view.findViewById(R.id.tv_null);

        ivBack.setOnClickListener(this);
        ivCompDeviceTimeChoose.setOnClickListener(this);

        Calendar ca = Calendar.getInstance();
        // Setting the hour to -24 on a lenient `Calendar` rolls back to midnight of the day
        // before, so the page opens on yesterday's data. For example, run on the 10th, it yields
        // the 9th.
        ca.set(Calendar.HOUR_OF_DAY, -24);//减一天

        mYear = ca.get(Calendar.YEAR);//获取年份
        mMonth = ca.get(Calendar.MONTH);//获取月份，0表示1月份
        mDay = ca.get(Calendar.DAY_OF_MONTH);//获取当前天数
        submitTime = CalendarUtils.Calendar2Date(ca.getTime());
        tvCompDeviceTime.setText("当前数据时间：" + submitTime);


        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyCompDevice.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        // `initView` can run on each `lazyLoading` pass. The count check keeps dividers from
        // piling up on the same RecyclerView.
        if (recyCompDevice.getItemDecorationCount() == 0) recyCompDevice.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDestroyView() {//销毁了
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The first time the device page is entered directly, back leaves it for the host
                // activity's first fragment and clears the flag. After that, back only moves the
                // pager to page 0.
                if (TempValueUtils.isFirst2shebei) {//第一次直接进入设备界面时，点击返回回到首页
                    TempValueUtils.setIsFirst2shebei(false);
                    ((CompanyActivity) getContext()).switchFragment(0);
                } else {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.iv_comp_device_time_choose:
                //弹出时间控件
                showDatePick();
                break;
        }
    }

    //弹出时间控件
    private void showDatePick() {
        // The listener receives a zero-based month, so it adds 1 before building the "y-m-d"
        // string. For example, month index 2 becomes "3".
        DatePickerDialog mDatePicker = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int y, int m, int d) {
                mYear = y;
                mMonth = m;
                mDay = d;
                String date = y + "-" + (m + 1) + "-" + d;
                tvCompDeviceTime.setText("当前数据时间：" + CalendarUtils.String2Date(date));
                submitTime = CalendarUtils.String2Date(date);

                // Only the device list is reloaded for the new date; the state counts and the pie
                // chart are not refetched.
                getAllDevice();
            }
        }, mYear, mMonth, mDay);
        mDatePicker.show();
    }
}
