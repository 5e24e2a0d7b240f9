/*
 * Shows the next seven days of risk as four level counts plus two chart pages drawn in WebViews.
 * When the view is created, and again on a visible lazy load, it reads the saved token and posts
 * it to two endpoints. The statistics reply is used twice: as raw JSON for a local chart page, and
 * parsed into a typed response that fills the level text views. The ranking reply goes raw to a
 * second local page. Both pages call back through a JavaScript bridge to open project screens. The
 * back button returns either to the host activity's first fragment or to page 0 of a shared pager.
 */
package com.gallenex.shield.fragment.company;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.RiskPieChartEntity;
import com.gallenex.shield.model.risk.RiskPieChartResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MangFragmentRisk extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently built by `newInstance`; each call overwrites it.
     */
    public static MangFragmentRisk fragment = null;
    /**
     * Shared by all instances and set only through `setViewPager`. `onClick` uses it whenever
     * `isFirst2anquan` is false, so it must be set before that path runs.
     */
    private static NoScrollViewPager viewpager;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_firstlevel)
    TextView tvFirstlevel;
    @Bind(R.id.tv_secondlevel)
    TextView tvSecondlevel;
    @Bind(R.id.tv_thirdlevel)
    TextView tvThirdlevel;
    @Bind(R.id.tv_fourthlevel)
    TextView tvFourthlevel;
    /**
     * Root view from `onCreateView`; both chart methods look up their WebViews inside it.
     */
    private View view;
    private WebView wbCompRiskPiechart,wbCompRiskRank;
    /**
     * Token read from `SPUtils` with an empty-string default, then sent as the `token` parameter
     * of every request.
     */
    private String mtoken;

    public static Fragment newInstance() {
        fragment = new MangFragmentRisk();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_company_safe, container, false);
        // Must run before `ivBack` is used, because binding is what fills the `@Bind` fields.
        ButterKnife.bind(this, view);
        ivBack.setOnClickListener(this);
        mtoken = SPUtils.get("token", "").toString();
        // This first load runs whether or not the page is visible; `lazyLoading` can request the
        // same data again later.
        getRiskPieData();
        getRiskByPro();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Fetches only when both base-class flags are set: the view exists and the page is
        // visible.
        if (!isViewCreated || !isUIVisible) return;
        mtoken = SPUtils.get("token", "").toString();
        //请求网络数据的代码
        isUIVisible = false;
        getRiskPieData();
        getRiskByPro();
    }

    private void getRiskPieData(){
        // The raw body goes unchanged to the pie-chart page; the request below parses the same
        // endpoint separately.
        OkGo.post(Url.BASE_URL+"/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token",mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        showRiskPie(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // Second request to the same endpoint, this time decoded into `RiskPieChartResponse` for
        // the four text views.
        OkGo.post(Url.BASE_URL+"/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token",mtoken)
                .execute(new JsonCallback<RiskPieChartResponse>() {
                    @Override
                    public void onSuccess(RiskPieChartResponse riskPieChartResponse, Call call, Response response) {
                        // The null check drops replies that arrive after `onDestroyView` has
                        // unbound the fields. The code is compared as the string "1".
                        if(tvFirstlevel!=null && riskPieChartResponse.getCode().equals("1")){
                            RiskPieChartEntity riskPieChartEntity=riskPieChartResponse.getData();
                            tvFirstlevel.setText(riskPieChartEntity.getFirstLevel());
                            tvSecondlevel.setText(riskPieChartEntity.getSecondLevel());
                            tvThirdlevel.setText(riskPieChartEntity.getThirdLevel());
                            tvFourthlevel.setText(riskPieChartEntity.getFourthLevel());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Sets up the pie WebView, loads the bundled chart page, and passes the data in only after the
     * page finishes loading. `loadUrl` is asynchronous, so a `CallJS` call placed straight after
     * it could run before the page script exists.
     */
    private void showRiskPie(String dataBack){
        // A null body leaves the WebView unconfigured and unloaded.
        if(dataBack==null)
            return;
        wbCompRiskPiechart=view.findViewById(R.id.wb_comp_risk_piechart);
        wbCompRiskPiechart.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(wbCompRiskPiechart==null)
                    return;
                if(!wbCompRiskPiechart.getSettings().getLoadsImagesAutomatically()) {
                    wbCompRiskPiechart.getSettings().setLoadsImagesAutomatically(true);
                }
                // The body is spliced into a javascript: URL as a literal argument, so it must be
                // a valid JS expression. For example, a body of {"code":"1"} yields
                // javascript:CallJS({"code":"1"}).
                wbCompRiskPiechart.loadUrl("javascript:CallJS(" + dataBack + ")");
            }
        });

        wbCompRiskPiechart.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = wbCompRiskPiechart.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 caps the app cache at 8 MiB.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        wbCompRiskPiechart.loadUrl("file:///android_asset/html/overview/risk/RiskPieChart.html");

        // Exposes a `JsInteration` to the page as the object named "android", so page script can
        // call `testback` or `testbackRisk`.
        wbCompRiskPiechart.addJavascriptInterface(new JsInteration(), "android");// 将java对象映射到js对象
        // Turns on WebView remote debugging only when the FLAG_DEBUGGABLE bit is set in the app's
        // flags. The setting is static and covers every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Posts for the ranking and hands the raw body to `ShowRiskRank` without parsing it.
     */
    private void getRiskByPro(){
        OkGo.post(Url.BASE_URL+"/v1/mobile/overview/getFuture7DaysRiskRanking")
                .params("token",mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShowRiskRank(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Same pattern as `showRiskPie`, with three differences: settings come from `WebViewUtil`, the
     * page function is lowercase `callJS`, and there is no null check on the body.
     */
    private void ShowRiskRank(String databack){
        wbCompRiskRank=view.findViewById(R.id.wb_comp_risk_rank);
        wbCompRiskRank.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if(wbCompRiskRank==null)
                    return;
                if(!wbCompRiskRank.getSettings().getLoadsImagesAutomatically()) {
                    wbCompRiskRank.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCompRiskRank.loadUrl("javascript:callJS(" + databack + ")");
            }
        });

        wbCompRiskRank.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCompRiskRank.getSettings());
        wbCompRiskRank.loadUrl("file:///android_asset/html/project/progress/RiskRank.html");

        wbCompRiskRank.addJavascriptInterface(new JsInteration(), "android");// 将java对象映射到js对象
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Stores the outer pager in the static field that `onClick` uses for the non-first back path.
     */
    public static void setViewPager(NoScrollViewPager noScrollViewPager) {
        viewpager = noScrollViewPager;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, and the reply handler in `getRiskPieData` depends on
        // that.
        super.onDestroyView();
        //解除绑定.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                // The first time in, the flag is cleared and the host is cast to `CompanyActivity`
                // to switch to fragment 0. Later back taps move the shared pager to page 0.
                if(TempValueUtils.isFirst2anquan){
                    TempValueUtils.setIsFirst2anquan(false);
                    ((CompanyActivity)this.getContext()).switchFragment(0);//返回首页
                }else{
                    viewpager.setCurrentItem(0);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Bridge methods called from page JavaScript, for example `android.testback(id)`. WebView
     * invokes them on its own background thread, not the main thread.
     */
    public class JsInteration {
        @JavascriptInterface
        public String testback(String data) {
            Log.d("选择了", "testback"+data);
            // The project id is saved before the launch so the opened activity can read it from
            // preferences.
            SPUtils.put("projectId",data);
            Intent intent =new Intent(getActivity(), ProjectActivityCom.class);
            intent.putExtra("key",data);
            startActivity(intent);
            // This string is returned to the JavaScript caller as the call's result.
            return "选择了: testback: " + data;

        }
        @JavascriptInterface
        public String testbackRisk(String data) {
            Log.d("选择了", "testbackRisk"+data);
            SPUtils.put("projectId",data);
            Intent intent =new Intent(getActivity(), ProjectActivityTo.class);
            // Unlike `testback`, no id extra is sent; the target reads `projectId` from
            // preferences, and receives `FT_CURRENT` set to 1.
            intent.putExtra("FT_CURRENT",1);
            startActivity(intent);
            return "选择了: testbackRisk: " + data;

        }
    }
}
