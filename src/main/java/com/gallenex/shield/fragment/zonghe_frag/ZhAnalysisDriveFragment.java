/*
 * Shows an overview chart of tunnelling monitor data in one WebView and, when the page reports a
 * picked ring whose value is above a threshold, a second chart for that single ring. lazyLoading
 * reads the token and line id from SPUtils, then initView hides the second chart and requests the
 * overview; a code of 1 passes data.option to the local page in wb_drive_a through its initData
 * function once the page finishes loading. The page calls back through the JsInteration bridge on
 * a WebView background thread, so the choice is posted to handler, which changes visibility on the
 * main thread and, for 0x17, fetches and draws the per-ring chart in wb_drive_b. The back button
 * moves the shared static view pager to page 18.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhAnalysisDriveFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private Context context;
    /**
     * Set by newInstance to the most recently created instance; showWbOptionTime passes it to the
     * shared bridge.
     */
    public static ZhAnalysisDriveFragment fragment;
    private ImageView ivBack;
    /**
     * Static, so one pager serves every instance; it is set only through setViewPager and is used
     * by onClick.
     */
    private static NoScrollViewPager viewpager;
    private TextView tvDriveNull;
    private WebView wb_drive_b;
    private TextView tvNull;
    private LinearLayout llDriveWb;

    /**
     * Read from SPUtils in lazyLoading and sent as a query parameter with both requests; an empty
     * string when nothing is stored.
     */
    private String mtoken;
    private String mlineId;


    public static Fragment newInstance() {
        fragment = new ZhAnalysisDriveFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_analysis_drive, container, false);

        context = getContext();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class; any call that finds them true re-reads the
        // credentials, rebuilds the views and requests the data again.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvDriveNull = view.findViewById(R.id.tv_drive_null);
        // The empty hint starts visible and the per-ring chart hidden until the page reports a
        // ring above the threshold.
        tvDriveNull.setVisibility(View.VISIBLE);

        wb_drive_b = view.findViewById(R.id.wb_drive_b);
        wb_drive_b.setVisibility(View.GONE);
        tvNull = view.findViewById(R.id.tv_null);
        llDriveWb = view.findViewById(R.id.ll_drive_wb);

        getDrivewbData();
    }

    private void getDrivewbData() {
        // Success hands the raw body to parseBackDataRing; an error only goes through the base
        // callback, so the views stay as initView left them.
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/analysis/tunnelling/monitor/data")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseBackDataRing(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Expects {"code":1,"data":{"option":{...}}}. Any other code shows tvNull and hides the chart
     * container. A missing key throws before any visibility change, and the exception is only
     * printed.
     */
    private void parseBackDataRing(String r) {
        try {
            JSONObject object = new JSONObject(r);
            int code = object.getInt("code");
            if (code == 1) {
                JSONObject jsonData = object.getJSONObject("data");
                JSONObject option_b = jsonData.getJSONObject("option");

                tvNull.setVisibility(View.GONE);
                llDriveWb.setVisibility(View.VISIBLE);
                showWbOptionRing(option_b);

            } else {
                tvNull.setVisibility(View.VISIBLE);
                llDriveWb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showWbOptionRing(JSONObject option_object) {
        // Looked up on every call, so the client, settings and bridge are installed again each
        // time data arrives.
        final WebView wb_drive_a = view.findViewById(R.id.wb_drive_a);
        wb_drive_a.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wb_drive_a.getSettings().getLoadsImagesAutomatically()) {
                    wb_drive_a.getSettings().setLoadsImagesAutomatically(true);
                }

                // Concatenating the JSONObject calls its toString, so the option is inlined as a
                // JS object literal, e.g. javascript:initData({"series":[...]}). It runs only
                // after the page has loaded, when initData exists.
                String data = "javascript:initData(" + option_object + ")";
                wb_drive_a.loadUrl(data);
            }
        });
        wb_drive_a.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wb_drive_a.getSettings();
        WebViewUtil.webSetting(settings);

        wb_drive_a.loadUrl("file:///android_asset/html/manager/AnalysisDriveValueRing.html");
        // Registers the bridge under the name "android" for the page's scripts; the page calls
        // testSelect through it.
        wb_drive_a.addJavascriptInterface(new JsInteration(), "android");
        // Remote debugging of the WebView content is switched on only when the app is built
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    // 0x17: show the time chart for the selected ring; 0x56: show the empty hint
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created with the looper of the thread that builds the fragment, so
            // these view changes run there and not on the bridge thread.
            switch (msg.what) {
                case 0x17:
                    tvDriveNull.setVisibility(View.GONE);
                    wb_drive_b.setVisibility(View.VISIBLE);
                    // The ring string that testSelect put in obj is passed on as the ringNum for
                    // the per-ring request.
                    String ring = (String) msg.obj;
                    getDriveValueTime(ring);
                    break;
                case 0x56:
                    tvDriveNull.setVisibility(View.VISIBLE);
                    wb_drive_b.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Its methods are invoked from JavaScript, not on the UI thread, which is why testSelect only
     * posts messages.
     */
    public class JsInteration {

        @JavascriptInterface
        public String testSelect(String ring, String key) {

            // Any value strictly above 130 counts as a selection. For example, key "131.5" posts
            // 0x17 with the ring, while "130" or anything lower posts 0x56 and hides the chart.
            double v = DataTypeUtils.String2Double(key);

            if (v > 130) {
                Message message = Message.obtain();
                message.what = 0x17;
                message.obj = ring;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(0x56);
            }

            // The string goes back to the calling script: a fixed label followed by the ring.
            return "选择了: ring: " + ring;
        }
    }

    /**
     * Sends the same token and lineId plus ringNum, and hands a successful body to
     * parseBackDataTime.
     */
    private void getDriveValueTime(String ringNum) {
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/analysis/tunnelling/monitor/onedata")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("ringNum", ringNum)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseBackDataTime(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Only code 1 redraws; any other code changes nothing, so wb_drive_b stays visible with
     * whatever it last showed.
     */
    private void parseBackDataTime(String r) {
        try {
            JSONObject object = new JSONObject(r);
            int code = object.getInt("code");
            if (code == 1) {
                JSONObject jsonData = object.getJSONObject("data");
                JSONObject option_b = jsonData.getJSONObject("option");
                showWbOptionTime(option_b);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showWbOptionTime(JSONObject option_object) {
        wb_drive_b.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards against the field being null when the page finishes.
                if (wb_drive_b == null ) return;
                if (!wb_drive_b.getSettings().getLoadsImagesAutomatically()) {
                    wb_drive_b.getSettings().setLoadsImagesAutomatically(true);
                }

                String data = "javascript:initData(" + option_object + ")";
                wb_drive_b.loadUrl(data);
            }
        });
        wb_drive_b.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wb_drive_b.getSettings();
        WebViewUtil.webSetting(settings);

        // Loads the line-chart page; its bridge is the shared JsInteration class built with the
        // static fragment reference.
        wb_drive_b.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wb_drive_b.addJavascriptInterface(new com.gallenex.shield.net.JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Goes to page 18; setViewPager must already have run, or viewpager is null here.
                viewpager.setCurrentItem(18);
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager vPager) {
        // A null argument is ignored, so an earlier pager stays in place.
        if (vPager != null) {
            viewpager = vPager;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
