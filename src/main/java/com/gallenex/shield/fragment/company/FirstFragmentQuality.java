/*
 * Shows each project's quality level as a list and as a pie chart counting the projects rated 优, 中
 * and 差. Nothing loads until lazyLoading runs with the view created and visible; it then finds the
 * views, wires the back button and posts the saved token to the project-quality endpoint. A
 * response with code 1 is counted by level into chart data, which a bundled HTML page receives
 * through initData once it loads, and the same list fills the RecyclerView. Any other code, or a
 * failed request, leaves the screen as it was.
 */
package com.gallenex.shield.fragment.company;

import com.gallenex.shield.activity.MyApp;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ComQualityAdapterTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ComQualityData;
import com.gallenex.shield.model.quality.CompQualityResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentQuality extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static, so all instances share it. It must be set through setViewPager before the back
     * button is used.
     */
    private static NoScrollViewPager viewpager;
    private View view;
    private Context context;
    /**
     * Holds the instance last created by newInstance. showQualityWb hands this to the page's
     * JsInteration, so it may not be the instance doing the call.
     */
    public static FirstFragmentQuality fragment;
    private String mtoken;
    private RecyclerView recyCompQuality;
    private ImageView ivBack;
    private WebView wbQualityPie;
    /**
     * Remembers the divider added on the previous load, so it can be removed before a new one is
     * added.
     */
    private RecyclerView.ItemDecoration qualityDivider;

    public FirstFragmentQuality() {
    }

    public static Fragment newInstance() {
        fragment = new FirstFragmentQuality();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_quality, container, false);
        mtoken = SPUtils.get("token", "").toString();
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Each time both inherited flags hold, the views are looked up again and the data is
        // requested again.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            recyCompQuality = (RecyclerView) view.findViewById(R.id.recy_comp_quality);
            ivBack = (ImageView) view.findViewById(R.id.iv_back);

            ivBack.setOnClickListener(this);
            getAllQuality();
        }
    }

    private void getAllQuality() {
        OkGo.post(Url.BASE_URL + "/v1/web/company/quality/getProjectQuality")
                .params("token", mtoken)
                .params("areaId", "-1")
                .execute(new JsonCallback<CompQualityResponse>() {
                    @Override
                    public void onSuccess(CompQualityResponse compQualityResponse, Call call, Response response) {
                        // Only code 1 is handled; any other code leaves the list and the chart
                        // unchanged.
                        if (compQualityResponse.getCode() == 1) {
                            List<ComQualityData> compQualityList = compQualityResponse.getData();
                            // Counting runs first and starts the chart load; the list is then
                            // filled from the same data.
                            parseCount(compQualityList);
                            showDataView(compQualityList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void showDataView(List<ComQualityData> compQualityList) {
        ComQualityAdapterTo comQualityAdapter = new ComQualityAdapterTo(context, compQualityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyCompQuality.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerLineItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerLineItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        // Without removing the previous divider, each reload would add another and the lines would
        // stack.
        if (qualityDivider != null) {
            recyCompQuality.removeItemDecoration(qualityDivider);
        }
        qualityDivider = dividerLineItemDecoration;
        recyCompQuality.addItemDecoration(dividerLineItemDecoration);
        recyCompQuality.setAdapter(comQualityAdapter);

    }

    /**
     * 计算优、中、差 个数
     */
    private void parseCount(List<ComQualityData> compQualityList) {
        int qualityYouCount = 0;
        int qualityZhongCount = 0;
        int qualityChaCount = 0;
        // A null or empty list skips counting, so the chart still loads, with all three counts at
        // zero.
        if (compQualityList != null && compQualityList.size() > 0) {
            for (ComQualityData data : compQualityList){
                // Levels other than the three cases below are not counted. For levels 优, 优, 差 and
                // some other text, the counts are 2, 0 and 1.
                switch (data.getLevel()){
                    case "优":
                        qualityYouCount++;
                        break;
                    case "中":
                        qualityZhongCount++;
                        break;
                    case "差":
                        qualityChaCount++;
                        break;
                }
            }
        }
        // The three counts are turned into the argument string for the page's initData call.
        String qualitydata = FastJsonUtils.getQualityPieObj(qualityYouCount, qualityZhongCount, qualityChaCount).toString();
        showQualityWb(qualitydata);
    }

    /**
     * 质量情况饼状图展示
     */
    private void showQualityWb(final String qualitydata) {
        wbQualityPie = (WebView) view.findViewById(R.id.wb_quality_pie);
        wbQualityPie.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Turns automatic image loading on once the page has finished, if the settings
                // from WebViewUtil left it off.
                if (!wbQualityPie.getSettings().getLoadsImagesAutomatically()) {
                    wbQualityPie.getSettings().setLoadsImagesAutomatically(true);
                }
                // Runs after every page finish, so any page followed inside the WebView also
                // receives initData with the same counts.
                wbQualityPie.loadUrl("javascript:initData(" + qualitydata + ")");

            }
        });

        wbQualityPie.setWebChromeClient(new WebChromeClient());//加载进度调用

        WebViewUtil.webSetting(wbQualityPie.getSettings());

        wbQualityPie.loadUrl("file:///android_asset/html/manager/LineQuantityPie.html");
        // Scripts reach JsInteration under the name "android"; it receives the static fragment,
        // the most recently created instance.
        wbQualityPie.addJavascriptInterface(new JsInteration(fragment), "android");//提供了Js调用java代码的接口
        // Remote debugging of the WebView contents is turned on only when both the WebView's
        // context and MyApp.context report a debuggable app.
        if ((wbQualityPie.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns to the first page of the shared pager.
                viewpager.setCurrentItem(0);
                break;
        }
    }
}
