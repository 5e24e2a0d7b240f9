/*
 * Shows the details of the device named by the tbm id as labelled text, plus two charts drawn by
 * local HTML pages in WebViews. When lazyLoading runs while the view is created and visible, it
 * reads the token, line id and tbm id and sends five POST requests: one for the device details,
 * three for run status by time type, and one for a seven-day status series. The details go into
 * the text views. The status objects are kept in three fields, and the radio group picks which one
 * is pushed into the pie page through callJS once that page finishes loading. The seven-day data
 * is pushed into its page through initData, and link clicks in either page go through openLink.
 */
package com.gallenex.shield.fragment.project;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.DeviceDataResponse;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTime;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTimeResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

public class DriDeviceDataFragment extends NoscroBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set by newInstance and handed to each page's JavaScript bridge. Being static, it holds the
     * most recently created instance and is shared by all instances.
     */
    public static DriDeviceDataFragment fragment;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;
    @Bind(R.id.tv_device_length)
    TextView tvDeviceLength;
    @Bind(R.id.tv_device_type)
    TextView tvDeviceType;
    @Bind(R.id.tv_device_stratum)
    TextView tvDeviceStratum;
    @Bind(R.id.tv_device_numb)
    TextView tvDeviceNumb;
    @Bind(R.id.tv_device_area)
    TextView tvDeviceArea;
    @Bind(R.id.tv_device_org)
    TextView tvDeviceOrg;
    @Bind(R.id.tv_device_manager)
    TextView tvDeviceManager;
    @Bind(R.id.tv_device_brand)
    TextView tvDeviceBrand;
    @Bind(R.id.tv_device_owner)
    TextView tvDeviceOwner;
    @Bind(R.id.rb_yesterday)
    RadioButton rbYesterday;
    @Bind(R.id.rb_month)
    RadioButton rbMonth;
    @Bind(R.id.rb_count)
    RadioButton rbCount;
    @Bind(R.id.rg_rb_group)
    RadioGroup rgRbGroup;
    /**
     * Root inflated in onCreateView; the show methods look up their WebViews in it on every call.
     */
    private View view;
    private Context context;
    /**
     * Request parameters, filled in lazyLoading before any request is sent.
     */
    private String mtoken;
    private String mlineId;
    private String mtbmId;
    /**
     * Found in showPieWbView, so it stays null until the first pie load; onCheckedChanged checks
     * for that before clearing history.
     */
    private WebView wbDeviceRunState;
    private WebView wbDeviceWeek;
    /**
     * Status by time type: yesterday comes from timeType 0, month from 1 and count from 2. Each
     * stays null until its own request returns code 1.
     */
    private TbmStateByTime tbmStateYesterday;
    private TbmStateByTime tbmStateMonth;
    private TbmStateByTime tbmStateCount;

    /**
     * Each call replaces the static fragment field, so any page bridge created afterwards refers
     * to the newest instance.
     */
    public static Fragment newInstance() {
        fragment = new DriDeviceDataFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dri_device, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        rgRbGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so checking this button already calls onCheckedChanged.
        // That loads the pie page while tbmStateYesterday is still null; the timeType 0 response
        // reloads the page later with data.
        rbYesterday.setChecked(true);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class. Resetting isUIVisible makes a repeated call do
        // nothing until the flag is true again, so the five requests go out once per visible
        // phase.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();
            getDeviceData();
            isUIVisible = false;
            getDeviceRunWbData();
            getDeviceWeekWbData();
        }
    }

    /**
     * Fetches details for mtbmId. JsonCallback parses the body into DeviceDataResponse, and a code
     * 1 response is handed to setTbmDataView.
     */
    private void getDeviceData() {
        OkGo.<DeviceDataResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmForId")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<DeviceDataResponse>() {

                    @Override
                    public void onSuccess(DeviceDataResponse deviceDataResponse, Call call, Response response) {
                        // Only code 1 fills the views, and only while the page is attached; any
                        // other code leaves the previous text in place.
                        if (deviceDataResponse.getCode() == 1 && isAdded()) {
                            DeviceData data = deviceDataResponse.getData();
                            setTbmDataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Sends three independent requests that differ only in timeType, and their responses may
     * arrive in any order. Each code 1 response fills its own field, and only the timeType 0
     * result redraws the pie right away, matching the button checked in onCreateView. Month and
     * count results appear only when their button is picked afterwards. A response with any other
     * code leaves its field unchanged.
     */
    private void getDeviceRunWbData() {
        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if (tbmStateByTimeResponse.getCode() == 1) {
                            tbmStateCount = tbmStateByTimeResponse.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 1)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if (tbmStateByTimeResponse.getCode() == 1) {
                            tbmStateMonth = tbmStateByTimeResponse.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 0)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if (tbmStateByTimeResponse.getCode() == 1) {
                            tbmStateYesterday = tbmStateByTimeResponse.getData();
                            showPieWbView(tbmStateYesterday);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    /**
     * Reloads the pie page from scratch on every call, with a new client, the shared settings and
     * a fresh loadUrl. The bean is wrapped as a single "data" entry; fastjson serializes it only
     * in onPageFinished, where callJS receives it, so the page always gets the bean from the call
     * that loaded it.
     */
    private void showPieWbView(TbmStateByTime bean) {
        final JSONObject tbmState = new JSONObject();
        tbmState.put("data", bean);
        // Looked up in the root view on each call, so this needs onCreateView to have run first.
        wbDeviceRunState = (WebView) view.findViewById(R.id.wb_device_run_state);
        //解决链接跳转问题
        //WebViewClient主要帮助webView去处理一些页面控制和请求通知等事件
        wbDeviceRunState.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {  //在点击请求的是链接是才会调用，重写此方法返回true表面点击网页里面的本地链接还是在当前的webView里跳转，其他链接交给浏览器
                return openLink(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //有时候图片加载不出来得写一个这样的方法resume
                if (!wbDeviceRunState.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceRunState.getSettings().setLoadsImagesAutomatically(true);
                }
                //调用JS 方法
                wbDeviceRunState.evaluateJavascript("callJS(" + tbmState.toJSONString() + ")", null);
            }
        });


        wbDeviceRunState.setWebChromeClient(new WebChromeClient());

        WebSettings s = wbDeviceRunState.getSettings();
        // The callJS injection through evaluateJavascript only works if these shared settings
        // enable JavaScript.
        WebViewUtil.webSetting(s);

        wbDeviceRunState.loadUrl("file:///android_asset/html/project/tbmdevice/Pie_device_run.html");
        // The page reaches this bridge under the name android. The bridge gets the static fragment
        // field, which is not necessarily this instance.
        wbDeviceRunState.addJavascriptInterface(new JsInteration(DriDeviceDataFragment.this.fragment), "android");
        // Remote debugging of web content is on only when the installed app carries the debuggable
        // flag. The setting applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Writes each value into its view, prefixed with a label resource. Device type and org type
     * are codes: "1" and "2" each map to a fixed label, and any other value leaves only the bare
     * prefix. For example, shieldtype "2" shows the second label, while "3" shows the prefix
     * alone. equals is called on both codes, so they must be non-null. The remaining values appear
     * as given, and string concatenation shows a null one as the text null.
     */
    private void setTbmDataView(DeviceData data) {
        String shieldname = data.getShieldname();
        String currentmileage = data.getCurrentmileage();
        String shieldtype = data.getShieldtype();
        String suit = data.getSuit();
        String shieldno = data.getShieldno();
        String area = data.getArea();
        String orgType = data.getOrgType();
        String charityname = data.getCharityname();
        String brand = data.getBrand();
        String ownership = data.getOwnership();
        String sheldType = "";
        if (shieldtype.equals("1")) {
            sheldType = "土压";
        } else if (shieldtype.equals("2")) {
            sheldType = "泥水";
        }
        String orgStr = "";
        if (orgType.equals("1")) {
            orgStr = "公司";
        } else if (orgType.equals("2")) {
            orgStr = "项目";
        }

        tvDeviceName.setText(getResources().getString(R.string.device_name) + shieldname);
        tvDeviceLength.setText(getResources().getString(R.string.device_length) + currentmileage);
        tvDeviceType.setText(getResources().getString(R.string.device_type) + sheldType);
        tvDeviceStratum.setText(getResources().getString(R.string.device_shydc) + suit);
        tvDeviceNumb.setText(getResources().getString(R.string.device_numb) + shieldno);
        tvDeviceArea.setText(getResources().getString(R.string.device_area) + area);
        tvDeviceOrg.setText(getResources().getString(R.string.device_group) + orgStr);
        tvDeviceManager.setText(getResources().getString(R.string.device_fzr) + charityname);
        tvDeviceBrand.setText(getResources().getString(R.string.device_brand) + brand);
        tvDeviceOwner.setText(getResources().getString(R.string.device_zchgsh) + ownership);

    }

    /**
     * Reads the body as a raw string and reshapes it before use. JsonUtils turns the body into a
     * Map holding org.json values. The data entry, an org.json.JSONObject, is converted by
     * FastJsonUtils.getWeekArry into a fastjson object, and that object's text is passed on.
     */
    private void getDeviceWeekWbData() {
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map backData = JsonUtils.getMap4Json(s);
                        // The cast unboxes the code entry, so the parsed map must hold an Integer
                        // there.
                        int code = (int) backData.get("code");
                        if (code == 1) {
                            org.json.JSONObject data = (org.json.JSONObject) backData.get("data");
                            JSONObject weekArry = FastJsonUtils.getWeekArry(data);
                            showWeekWbView(weekArry.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Follows the same load-then-inject pattern as showPieWbView. weekJson is spliced unquoted
     * into initData(...), so it must be a JSON literal, which the fastjson toString in
     * getDeviceWeekWbData provides.
     */
    private void showWeekWbView(final String weekJson) {
        wbDeviceWeek = (WebView) view.findViewById(R.id.wb_device_week);
        //解决链接跳转问题
        //WebViewClient主要帮助webView去处理一些页面控制和请求通知等事件
        wbDeviceWeek.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {  //在点击请求的是链接是才会调用，重写此方法返回true表面点击网页里面的本地链接还是在当前的webView里跳转，其他链接交给浏览器
                return openLink(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //有时候图片加载不出来得写一个这样的方法resume
                if (!wbDeviceWeek.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                //调用JS 方法
                wbDeviceWeek.evaluateJavascript("initData(" + weekJson + ")", null);
            }
        });


        wbDeviceWeek.setWebChromeClient(new WebChromeClient());

        WebSettings s = wbDeviceWeek.getSettings();
        WebViewUtil.webSetting(s);

        wbDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");
        wbDeviceWeek.addJavascriptInterface(new JsInteration(DriDeviceDataFragment.this.fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private boolean openLink(WebView webView, String url) {
        if (url != null && url.startsWith("file:///android_asset/")) {
            webView.loadUrl(url);
            return true;
        }
        try {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Walks two levels: each top-level value is read as a JSONObject, then each of its entries is
     * fetched in turn. A JSONException from either get is printed, and iteration moves on to the
     * next top-level key.
     */
    private void parseDataValue2List(org.json.JSONObject data) {
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            org.json.JSONObject singData = null;
            try {
                singData = (org.json.JSONObject) data.get(key);
                Iterator<String> singKey = singData.keys();
                while (singKey.hasNext()) {
                    String next = singKey.next();
                    Object o = singData.get(next);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the generated binder, this sets every bound widget field back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the selection from the group rather than from checkedId; both name the same button.
     * Each case clears the old page's history before reloading the pie with that period's stored
     * status. That status is null if its request has not yet returned code 1. An id outside the
     * three buttons, such as -1 after the group is cleared, matches no case and changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_yesterday:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                }
                showPieWbView(tbmStateYesterday);
                break;
            case R.id.rb_month:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                }
                showPieWbView(tbmStateMonth);
                break;
            case R.id.rb_count:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                }
                showPieWbView(tbmStateCount);
                break;
        }
    }
}
