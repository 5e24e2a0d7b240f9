/*
 * Shows statistics on risk over the next seven days: four level counts as text, plus two WebView
 * charts built from bundled HTML pages. lazyLoading runs its work once, clearing isUIVisible
 * afterwards, and then starts the network requests. The pie endpoint is posted twice, once as a
 * raw string that becomes the chart's JS argument and once parsed into RiskPieChartResponse for
 * the text views. The ranking endpoint's raw string feeds the second page. Each page calls back
 * through JsInteration, which stores the chosen projectId and opens ProjectActivityTo.
 */
package com.gallenex.shield.fragment.company;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gallenex.shield.R;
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

public class FirstFragmentSafe extends NoscroBaseFragment implements View.OnClickListener{

    private TextView tvFirstlevel;
    private TextView tvSecondlevel;
    private TextView tvThirdlevel;
    private TextView tvFourthlevel;

    private View view;
    private String mtoken;
    /**
     * Static and shared by every instance; onDestroy clears it together with fragment.
     */
    private static NoScrollViewPager viewpager;
    public static FirstFragmentSafe fragment;
    private WebView wbCompRiskPiechart;
    private WebView wbCompRiskRank;


    /**
     * Each call records the new instance in the static fragment, and onDestroy compares against
     * that reference.
     */
    public static Fragment newInstance(){
        fragment = new FirstFragmentSafe();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        FirstFragmentSafe.viewpager = viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_company_safe, container, false);
        // Read again in lazyLoading, so the requests use the token as stored at that moment.
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();

            // Once this is false, later calls fail the check above and send no new requests unless
            // the flag is set true again.
            isUIVisible = false;//用于只刷新一次
            // Bound before the requests because the parsed callback writes into these views.
            tvFirstlevel = (TextView) view.findViewById(R.id.tv_firstlevel);
            tvSecondlevel = (TextView) view.findViewById(R.id.tv_secondlevel);
            tvThirdlevel = (TextView) view.findViewById(R.id.tv_thirdlevel);
            tvFourthlevel = (TextView) view.findViewById(R.id.tv_fourthlevel);

            getRiskPieData();
            getRiskByPro();
        }
    }

    //数据版
    private void getRiskPieData() {
        //饼图数据, 用于显示数字
        OkGo.post(Url.BASE_URL+"/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token",mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The body is passed on unparsed, because showRiskPie puts it directly
                        // into a JavaScript call.
                        showRiskPie(s);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures only reach the default handler, so the chart page is never
                        // loaded.
                        super.onError(call, response, e);
                    }
                });

        // Same URL as the request above, this time parsed by JsonCallback into a typed response
        // for the four counts.
        OkGo.post(Url.BASE_URL+"/v1/mobile/overview/getFuture7DaysRiskStatistics")
                .params("token",mtoken)
                .execute(new JsonCallback<RiskPieChartResponse>() {
                    @Override
                    public void onSuccess(RiskPieChartResponse riskPieChartResponse, Call call, Response response) {
                        // Only code "1" updates the text; any other code leaves the previous
                        // values on screen.
                        if (riskPieChartResponse.getCode().equals("1")) {
                            RiskPieChartEntity entity = riskPieChartResponse.getData();
                            tvFirstlevel.setText(entity.getFirstLevel());
                            tvSecondlevel.setText(entity.getSecondLevel());
                            tvThirdlevel.setText(entity.getThirdLevel());
                            tvFourthlevel.setText(entity.getFourthLevel());

                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //显示风险扇形图
    private void showRiskPie(final String dataBack){
        // A null body skips setup, so the pie WebView is neither configured nor loaded.
        if(dataBack ==null){
            return;
        }

        // Looked up on every call, and then reconfigured and reloaded in full each time.
        wbCompRiskPiechart = (WebView) view.findViewById(R.id.wb_comp_risk_piechart);
        //防止网页跳转到默认的浏览器
        wbCompRiskPiechart.setWebViewClient(new WebViewClient() {
            //重写这个方法，浏览器就不会弹出来
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView; returning true stops the system browser
                // from handling it.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards against the field being cleared before the page finishes loading.
                if (wbCompRiskPiechart == null) {
                    return;
                }
                WebSettings webSettings = wbCompRiskPiechart.getSettings();
                if (!webSettings.getLoadsImagesAutomatically()) {
                    wbCompRiskPiechart.getSettings().setLoadsImagesAutomatically(true);
                }
                // dataBack is pasted verbatim as the argument, so the body must be a valid JS
                // expression such as a JSON object, and CallJS must exist in RiskPieChart.html.
                wbCompRiskPiechart.loadUrl("javascript:CallJS("+dataBack+")");
            }
        });
        //辅助WebView处理Javascript的对话框
        wbCompRiskPiechart.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wbCompRiskPiechart.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit for the app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Loading is asynchronous; the data is injected only when onPageFinished fires.
        wbCompRiskPiechart.loadUrl("file:///android_asset/html/overview/risk/RiskPieChart.html");
        // Exposes JsInteration's annotated methods to page scripts as the global object android.
        wbCompRiskPiechart.addJavascriptInterface(new JsInteration(), "android");
        // setWebContentsDebuggingEnabled is static, so this turns remote debugging on or off for
        // every WebView in the app, and on only when the app is debuggable.
        wbCompRiskPiechart.setWebContentsDebuggingEnabled((wbCompRiskPiechart.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);   //关于html404等错误信息的查看设置
    }

    // 风险排行显示
    private void getRiskByPro(){
        // The response code is not checked here; any successful HTTP body goes straight to the
        // ranking page.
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
     * Follows the same pattern as showRiskPie, but the settings come from WebViewUtil and the body
     * has no null check.
     */
    private void ShowRiskRank(final String databack){
        // 显示风险排行
        wbCompRiskRank = (WebView) view.findViewById(R.id.wb_comp_risk_rank);
        //防止网页跳转到默认的浏览器
        wbCompRiskRank.setWebViewClient(new WebViewClient(){
            //重写这个方法，浏览器就不会弹出来
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCompRiskRank == null) {
                    return;
                }
                WebSettings webSettings = wbCompRiskRank.getSettings();
                if (!webSettings.getLoadsImagesAutomatically()) {
                    wbCompRiskRank.getSettings().setLoadsImagesAutomatically(true);
                }
                // Lowercase callJS, unlike the pie page's CallJS; each name must match the
                // function defined in its own HTML page.
                wbCompRiskRank.loadUrl("javascript:callJS("+databack+")");
            }
        });
        //辅助WebView处理Javascript的对话框
        wbCompRiskRank.setWebChromeClient(new WebChromeClient());
        WebSettings settings = wbCompRiskRank.getSettings();
        WebViewUtil.webSetting(settings);
        // A page from the project/progress asset folder is reused for the company ranking.
        wbCompRiskRank.loadUrl("file:///android_asset/html/project/progress/RiskRank.html");
        wbCompRiskRank.addJavascriptInterface(new JsInteration(), "android");
        wbCompRiskRank.setWebContentsDebuggingEnabled((wbCompRiskRank.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);   //关于html404等错误信息的查看设置
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's teardown from clearing references now held
        // by a newer one.
        if (fragment == this) {
            fragment = null;
            viewpager = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    //Js 交互
    public class JsInteration {
        /**
         * JavascriptInterface methods run on a WebView background thread, not the UI thread; the
         * returned string goes back to the calling script.
         */
        @JavascriptInterface //这个方法可以被JS调用
        public String testback(String projectId) {
            Log.d("选择了","testback"+projectId);
            // The chosen project is passed to ProjectActivityTo through SPUtils, not through an
            // intent extra.
            SPUtils.put("projectId",projectId);
            Intent intent = new Intent(getActivity(),ProjectActivityTo.class);
            startActivity(intent);
            return "选择了: testback: " + projectId;
        }

        @JavascriptInterface //这个方法可以被JS调用
        public String testbackRisk(String projectId) {
            Log.d("选择了","testbackRisk"+projectId);
            SPUtils.put("projectId",projectId);
            Intent intent = new Intent(getActivity(),ProjectActivityTo.class);
            intent.putExtra("FT_CURRENT", 1);
            TempValueUtils.setProSpecialCurrent(0);//特种作业人员
            startActivity(intent);
            return "选择了: testbackRisk: " + projectId;
        }
    }

}
