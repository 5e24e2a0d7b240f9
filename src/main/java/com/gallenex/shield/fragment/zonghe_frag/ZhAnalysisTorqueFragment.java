/*
 * Lets the user choose a ring range and draws monitor data for it in two WebView charts.
 * lazyLoading reads the token and line id, then initView fills the start and end fields with a
 * default window ending at the current ring from TempValueUtils and requests that range. On code
 * 1, parseBackData wraps data.datas in a new {"data":[...]} object for the first page and passes
 * the whole data object to the second; other codes and network errors show the empty hint. The
 * analyse button requests the typed range again if it spans at most 30 rings, and the back button
 * resets the fields to the default window before moving the shared pager to page 18.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhAnalysisTorqueFragment extends NoscroBaseFragment implements View.OnClickListener {
    private View view;
    private Context context;
    /**
     * Holds the most recently created instance; every bridge in this class is built with it.
     */
    public static ZhAnalysisTorqueFragment fragment;
    private ImageView ivBack;
    private TextView toolbarTitle;
    /**
     * Static, so one pager serves every instance; it is set only through setViewPager and is used
     * by the back button.
     */
    private static NoScrollViewPager viewpager;
    private EditText etStart;
    private EditText etEnd;
    private Button btnAnalysis;
    private TextView tvNull;
    private LinearLayout llDriveWb;

    /**
     * Read from SPUtils in lazyLoading and sent with every request; an empty string when nothing
     * is stored.
     */
    private String mtoken;
    private String mlineId;

    public static Fragment newInstance() {
        fragment = new ZhAnalysisTorqueFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_analysis_torque, container, false);

        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        etStart = view.findViewById(R.id.et_start);
        etEnd = view.findViewById(R.id.et_end);
        btnAnalysis = view.findViewById(R.id.btn_analysis);
        tvNull = view.findViewById(R.id.tv_null);
        llDriveWb = view.findViewById(R.id.ll_drive_wb);

        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);

        ivBack.setOnClickListener(this);
        btnAnalysis.setOnClickListener(this);
        // The chart container stays hidden until a successful response arrives.
        llDriveWb.setVisibility(View.GONE);

        // Default range: the last 30 rings up to the current one
        int line_ring = TempValueUtils.getLine_Ring();
        int startRing;
        // The window is clamped at zero. For example, a current ring of 125 gives 95 to 125, and
        // 20 gives 0 to 20.
        if (line_ring > 30) {
            startRing = line_ring - 30;
        } else {
            startRing = 0;
        }
        // Prefixing with an empty string passes text; setText with a bare int would be taken as a
        // string resource id.
        etStart.setText("" + startRing);
        etEnd.setText("" + line_ring);

        // The first request uses the computed numbers directly, not the field text.
        getTorqueData(startRing, line_ring);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Repeats the default-window calculation, so the fields show the default range
                // when the page is shown again; no request is sent here.
                int line_ring = TempValueUtils.getLine_Ring();
                int startRing;
                if (line_ring > 30) {
                    startRing = line_ring - 30;
                } else {
                    startRing = 0;
                }
                etStart.setText("" + startRing);
                etEnd.setText("" + line_ring);

                viewpager.setCurrentItem(18);
                break;
            case R.id.btn_analysis:
                String start = etStart.getText().toString();
                String end = etEnd.getText().toString();
                int startRing1 = DataTypeUtils.String2Int(start);
                int endRing = DataTypeUtils.String2Int(end);
                // Only the span is checked. For example, 100 to 131 gives 31 and shows the range
                // toast, while 100 to 130 is sent. A start above the end gives a negative span and
                // is sent unchanged.
                if (endRing - startRing1 > 30) {
                    ToastUtils.showShort(context, "分析环号需在30环以内!");
                    return;
                }


                getTorqueData(startRing1, endRing);
                break;
        }
    }

    /**
     * start and end go as query parameters next to token and lineId. Unlike the other fragment's
     * requests, an error here also shows the empty hint.
     */
    private void getTorqueData(int start,int end) {
        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/analysis/tunnelling/monitor/invalid/data")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("start", start)
                .params("end", end)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseBackData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                        llDriveWb.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * On code 1 the visibility switches before data.datas is read, so a missing key leaves the
     * container shown with the old charts, and the exception is only printed.
     */
    private void parseBackData(String r) {
        try {
            JSONObject object = new JSONObject(r);
            int code = object.getInt("code");
            if (code == 1) {
                tvNull.setVisibility(View.GONE);
                llDriveWb.setVisibility(View.VISIBLE);
                JSONObject data = object.getJSONObject("data");
                JSONArray datas = data.getJSONArray("datas");
                // Wraps the array for the first page: datas [a, b] becomes {"data":[a, b]}.
                JSONObject torque_data = new JSONObject();
                torque_data.put("data", datas);

                showTorqueData(torque_data);

                // The second chart receives the whole data object, including datas and any other
                // keys the server sends.
                showTorqueRingDataNew(data);
            } else {
                tvNull.setVisibility(View.VISIBLE);
                llDriveWb.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showTorqueData(JSONObject torque_object) {
        // Looked up on every render, so the client and bridge are set up again for each response.
        final WebView wb_torque = (WebView) view.findViewById(R.id.wb_torque);
        wb_torque.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wb_torque.getSettings().getLoadsImagesAutomatically()) {
                    wb_torque.getSettings().setLoadsImagesAutomatically(true);
                }

                // The object is inlined as a JS literal and passed to initData only after the page
                // has loaded.
                String data = "javascript:initData(" + torque_object + ")";
                wb_torque.loadUrl(data);
            }
        });
        wb_torque.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wb_torque.getSettings();
        WebViewUtil.webSetting(settings);
        wb_torque.loadUrl("file:///android_asset/html/manager/AnalysisTorque.html");
        wb_torque.addJavascriptInterface(new JsInteration(fragment), "android");
        // Uses the application-wide context from MyApp for the debuggable flag rather than the
        // view's context.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Draws into the same wb_torque_ring WebView as showTorqueRingDataNew, but loads
     * AnalysisTorqueRing.html; parseBackData calls the New variant.
     */
    private void showTorqueRingData(JSONObject data_object) {
        final WebView wb_torque_ring = (WebView) view.findViewById(R.id.wb_torque_ring);
        wb_torque_ring.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wb_torque_ring.getSettings().getLoadsImagesAutomatically()) {
                    wb_torque_ring.getSettings().setLoadsImagesAutomatically(true);
                }

                String data = "javascript:initData(" + data_object + ")";
                wb_torque_ring.loadUrl(data);
            }
        });
        wb_torque_ring.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wb_torque_ring.getSettings();
        WebViewUtil.webSetting(settings);
        wb_torque_ring.loadUrl("file:///android_asset/html/manager/AnalysisTorqueRing.html");
        wb_torque_ring.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Loads AnalysisTorqueRingNew.html into wb_torque_ring and passes it the full data object
     * through initData after the page loads.
     */
    private void showTorqueRingDataNew(JSONObject data_object) {
        final WebView wb_torque_ring = (WebView) view.findViewById(R.id.wb_torque_ring);
        wb_torque_ring.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wb_torque_ring.getSettings().getLoadsImagesAutomatically()) {
                    wb_torque_ring.getSettings().setLoadsImagesAutomatically(true);
                }

                String data = "javascript:initData(" + data_object + ")";
                wb_torque_ring.loadUrl(data);
            }
        });
        wb_torque_ring.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wb_torque_ring.getSettings();
        WebViewUtil.webSetting(settings);
        wb_torque_ring.loadUrl("file:///android_asset/html/manager/AnalysisTorqueRingNew.html");
        wb_torque_ring.addJavascriptInterface(new JsInteration(fragment), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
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
