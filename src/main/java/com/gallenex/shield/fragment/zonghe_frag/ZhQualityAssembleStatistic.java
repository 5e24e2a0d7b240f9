/*
 * Shows four segment-assembly charts for the current line, each in its own WebView that loads a
 * local HTML page. lazyLoading reads the token and line id, sets the toolbar title, then
 * getWbViewData sends four independent GET requests: horizontal and vertical basegauge, horizontal
 * and vertical cumulative. Each reply's data object, or an empty {"series":""} when the code is
 * not 1 or the request fails, is passed to the matching show method. That method loads the page
 * and, once it has finished loading, calls the page's initData with the JSON. Since every chart
 * has its own WebView and callback, the replies may arrive in any order; back turns the static
 * shared pager to page 14.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 综合管理-质量管理-管片拼装-统计分析
 */
public class ZhQualityAssembleStatistic extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance to the latest instance; every JsInteration built here receives it.
     */
    public static ZhQualityAssembleStatistic fragment;
    /**
     * Static and shared by all instances, set through setViewPager; back does nothing while it is
     * null.
     */
    private static NoScrollViewPager viewpager;
    private TextView toolbarTitle;
    private ImageView ivBack, ivDivingSwitch;
    private String mtoken, mlineId;
    private View view;
    private Context context;
    /**
     * One WebView per chart; each is looked up and set up again in its own show method.
     */
    private WebView wbSegHoriBasegauge, wbSegVertBasegauge, wbSegHoriCumulative, wbSegVertCumulative;

    public ZhQualityAssembleStatistic() {
    }

    //newInstance方法，用来初始化
    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleStatistic();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble_statistic, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only when the view exists and the page is visible, flags inherited from
        // NoscroBaseFragment, so the charts reload on each visible load.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();

            // initView runs first so the title and back listener are set before any reply arrives.
            initView();
            getWbViewData();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The title is the combined section and line name held by TempValueUtils.
        toolbarTitle = (TextView)view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        String mtitle = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(mtitle);
    }

    /**
     * 加载数据
     */
    private void getWbViewData() {
        // All four requests send token and dataType=option; their paths differ only in axis
        // (horizontal or vertical) and measure (basegauge or cumulative), each ending in the line
        // id.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/horizontal/basegauge/" + mlineId)
                .params("token", mtoken)
                .params("dataType", "option")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //公共返回的map格式
                        Map map = JsonUtils.getMap4Json(s);
                        Integer code = (Integer) map.get("code");
                        // On code 1 the data entry, an org.json JSONObject, is passed as text to
                        // the chart; any other code goes to the else branch.
                        if (code == 1) {
                            JSONObject jsondata = (JSONObject) map.get("data");
                            FastJsonUtils.getAssembleBasegauge((JSONObject) map.get("data"));

                            // The object's text becomes the argument of initData, so it reaches
                            // the page as a JavaScript object literal.
                            showHoriBasegauge(jsondata.toString());
                        } else {
                            // Any other code still loads the page, with {"series":""} as data, so
                            // the page still gets an initData call.
                            showHoriBasegauge(emptySeries());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request still loads the chart page, with empty series data.
                        showHoriBasegauge(emptySeries());
                    }
                });

        // Same handling as the horizontal basegauge request, for the vertical basegauge chart.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/vertical/basegauge/" + mlineId)
                .params("token", mtoken)
                .params("dataType", "option")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //公共返回的map格式
                        Map map = JsonUtils.getMap4Json(s);
                        Integer code = (Integer) map.get("code");
                        if (code == 1) {
                            JSONObject jsondata = (JSONObject) map.get("data");
                            FastJsonUtils.getAssembleBasegauge((JSONObject) map.get("data"));

                            showVertBasegauge(jsondata.toString());
                        } else {
                            showVertBasegauge(emptySeries());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showVertBasegauge(emptySeries());
                    }
                });

        // Cumulative requests follow the same pattern, with FastJsonUtils.getAssembleCumulative
        // called on the data.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/horizontal/cumulative/" + mlineId)
                .params("token", mtoken)
                .params("dataType", "option")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //公共返回的map格式
                        Map map = JsonUtils.getMap4Json(s);
                        Integer code = (Integer) map.get("code");
                        if (code == 1) {
                            JSONObject jsondata = (JSONObject) map.get("data");
                            FastJsonUtils.getAssembleCumulative((JSONObject) map.get("data"));

                            showHoriCumulative(jsondata.toString());
                        } else {
                            showHoriCumulative(emptySeries());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showHoriCumulative(emptySeries());
                    }
                });

        // Vertical cumulative request, same pattern as the three above.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/vertical/cumulative/" + mlineId)
                .params("token", mtoken)
                .params("dataType", "option")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //公共返回的map格式
                        Map map = JsonUtils.getMap4Json(s);
                        Integer code = (Integer) map.get("code");
                        if (code == 1) {
                            JSONObject jsondata = (JSONObject) map.get("data");
                            FastJsonUtils.getAssembleCumulative((JSONObject) map.get("data"));

                            showVertCumulative(jsondata.toString());
                        } else {
                            showVertCumulative(emptySeries());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showVertCumulative(emptySeries());
                    }
                });
    }

    /**
     * 空数据，用于请求失败时仍加载图表页面: {"series":""}. put is declared to throw JSONException,
     * but with this fixed key and string value it does not.
     */
    private String emptySeries() {
        JSONObject data = new JSONObject();
        try {
            data.put("series", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the text {"series":""}, which is spliced unquoted into initData(...) like the
        // server data.
        return data.toString();
    }

    /**
     * 水平基准
     */
    private void showHoriBasegauge(final String jsondata) {
        // The WebView is looked up and given a new client, settings and page on every call, so a
        // second lazyLoading reloads the chart from scratch.
        wbSegHoriBasegauge = (WebView) view.findViewById(R.id.wb_seg_hori_basegauge);
        wbSegHoriBasegauge.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns on automatic image loading once the page is done, changing the setting
                // only when it is off.
                if (!wbSegHoriBasegauge.getSettings().getLoadsImagesAutomatically()) {
                    wbSegHoriBasegauge.getSettings().setLoadsImagesAutomatically(true);
                }
                // Runs from onPageFinished so the page's initData exists when called; the JSON is
                // captured in the client, so a reload of this page resends the same data. Example:
                // empty data gives javascript:initData({"series":""}).
                wbSegHoriBasegauge.loadUrl("javascript:initData(" + jsondata + ")");   //调用web里面的initData方法，传递参数
            }
        });
        wbSegHoriBasegauge.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wbSegHoriBasegauge.getSettings();
        // The settings from WebViewUtil are applied before the page starts loading.
        WebViewUtil.webSetting(webSettings);
        //加载本地html文件
        wbSegHoriBasegauge.loadUrl("file:///android_asset/html/manager/SegmentHorizontalBasegaugeNew.html");
        JsInteration jsInteration = new JsInteration(fragment);
        // Page scripts reach the JsInteration object under the name android; it is built around
        // the static fragment, not necessarily this instance.
        wbSegHoriBasegauge.addJavascriptInterface(jsInteration, "android");    //调用js交互
        // Web content debugging is switched on only when the app's FLAG_DEBUGGABLE bit is set; the
        // setting is static and applies to every WebView in the app.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 竖向基准
     */
    private void showVertBasegauge(final String jsondata) {
        // Same steps as showHoriBasegauge, using the vertical basegauge WebView and page.
        wbSegVertBasegauge = (WebView) view.findViewById(R.id.wb_seg_vert_basegauge);
        wbSegVertBasegauge.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbSegVertBasegauge.getSettings().getLoadsImagesAutomatically()) {
                    wbSegVertBasegauge.getSettings().setLoadsImagesAutomatically(true);
                }
                // Passes this chart's captured JSON to initData once its page has loaded.
                wbSegVertBasegauge.loadUrl("javascript:initData(" + jsondata + ")");   //调用web里面的initData方法，传递参数
            }
        });
        wbSegVertBasegauge.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wbSegVertBasegauge.getSettings();
        WebViewUtil.webSetting(webSettings);
        //加载本地html文件
        wbSegVertBasegauge.loadUrl("file:///android_asset/html/manager/SegmentVerticalBasegaugeNew.html");
        JsInteration jsInteration = new JsInteration(fragment);
        wbSegVertBasegauge.addJavascriptInterface(jsInteration, "android");    //调用js交互
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 水平累计
     */
    private void showHoriCumulative(final String jsondata) {
        // Same steps as showHoriBasegauge, using the horizontal cumulative WebView and page.
        wbSegHoriCumulative = (WebView) view.findViewById(R.id.wb_seg_hori_cumulative);
        wbSegHoriCumulative.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbSegHoriCumulative.getSettings().getLoadsImagesAutomatically()) {
                    wbSegHoriCumulative.getSettings().setLoadsImagesAutomatically(true);
                }
                // Same initData call, with the horizontal cumulative data captured for this
                // client.
                wbSegHoriCumulative.loadUrl("javascript:initData(" + jsondata + ")");   //调用web里面的initData方法，传递参数
            }
        });
        wbSegHoriCumulative.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wbSegHoriCumulative.getSettings();
        WebViewUtil.webSetting(webSettings);
        //加载本地html文件
        wbSegHoriCumulative.loadUrl("file:///android_asset/html/manager/SegmentHorizontalCumulativeNew.html");
        JsInteration jsInteration = new JsInteration(fragment);
        wbSegHoriCumulative.addJavascriptInterface(jsInteration, "android");    //调用js交互
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 垂直累计
     */
    private void showVertCumulative(final String jsondata) {
        // Same steps as showHoriBasegauge, using the vertical cumulative WebView and page.
        wbSegVertCumulative = (WebView) view.findViewById(R.id.wb_seg_vert_cumulative);
        wbSegVertCumulative.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbSegVertCumulative.getSettings().getLoadsImagesAutomatically()) {
                    wbSegVertCumulative.getSettings().setLoadsImagesAutomatically(true);
                }
                // Same initData call, with the vertical cumulative data captured for this client.
                wbSegVertCumulative.loadUrl("javascript:initData(" + jsondata + ")");   //调用web里面的initData方法，传递参数
            }
        });
        wbSegVertCumulative.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = wbSegVertCumulative.getSettings();
        WebViewUtil.webSetting(webSettings);
        //加载本地html文件
        wbSegVertCumulative.loadUrl("file:///android_asset/html/manager/SegmentVerticalCumulativeNew.html");
        JsInteration jsInteration = new JsInteration(fragment);
        wbSegVertCumulative.addJavascriptInterface(jsInteration, "android");    //调用js交互
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View v) {
        // Only back is handled; it returns to page 14 without clearing or reloading anything.
        switch (v.getId()) {
            case R.id.iv_back:
                if (viewpager != null) {
                    viewpager.setCurrentItem(14);
                }
                break;
        }
    }

    /**
     * 设置viewpager的方法，通过该方法传值
     */
    public static void setViewPager(NoScrollViewPager viewpager1) {
        // A null argument keeps the earlier pager.
        if (viewpager1 != null) {
            viewpager = viewpager1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
