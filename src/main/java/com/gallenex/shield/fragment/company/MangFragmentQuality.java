/*
 * Shows company-wide project quality. One request fetches every project's quality record; the list
 * fills a RecyclerView, and the count for each level feeds a pie chart drawn by a local HTML page
 * in a WebView. onCreateView binds the views and sends the request. lazyLoading sends it again
 * once, when both base-class flags are true, and then clears them. The back button either switches
 * the host activity to fragment 0 or moves the shared pager to page 0, depending on the
 * isFirst2zhiliang flag.
 */
package com.gallenex.shield.fragment.company;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.adapter.ComQualityAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.quality.ComQualityData;
import com.gallenex.shield.model.quality.CompQualityResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Response;

//质量管理
public class MangFragmentQuality extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * The most recent instance made by newInstance. showQualityWb also hands it to the page
     * bridge.
     */
    public static MangFragmentQuality fragment;
    public static Fragment newInstance() {
        fragment = new MangFragmentQuality();
        return fragment;
    }
    private static NoScrollViewPager viewpager;
    public static void setViewPager(NoScrollViewPager viewPager) {
        MangFragmentQuality.viewpager = viewPager;
    }

    private WebView wbQualityPie;
    private String mtoken;
    private View view;
    private Context context;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recy_comp_quality)
    RecyclerView recyCompQuality;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_quality, container, false);
        ButterKnife.bind(this, view);
        context = getContext();

        ivBack.setOnClickListener(this);

        mtoken = SPUtils.get("token", "").toString();
        // The request is sent from here and again from lazyLoading, so one visit can build the
        // list and the chart twice.
        getAllQuality();

        return view;
    }

    @Override
    public void lazyLoading() {

        if (isViewCreated && isUIVisible){
            mtoken = SPUtils.get("token", "").toString();
            getAllQuality();
            // Clearing both flags makes this a one-time load. It runs again only if both flags
            // become true again.
            isViewCreated = false;
            isUIVisible = false;
        }

    }

    //请求全部质量数据
    private void getAllQuality() {
        // The only parameters are the token and a fixed areaId of "-1". JsonCallback turns the
        // response body into a CompQualityResponse.
        OkGo.post(Url.BASE_URL + "/v1/web/company/quality/getProjectQuality")
                .params("token", mtoken)
                .params("areaId", "-1")
                .execute(new JsonCallback<CompQualityResponse>() {
                    @Override
                    public void onSuccess(CompQualityResponse compQualityResponse, okhttp3.Call call, Response response) {
                        //{"code":1,"data":[{"areaId":"-1","qualityDeduction":1,"qualityName":"xxx","qualityScore":30,"projectId":"tp201708040100400004","areaName":"xxx","level":"优"}],"mag":""}
                        if (compQualityResponse.getCode() == 1) {
                            // Only code 1 counts as success; other codes and request errors leave
                            // the list and chart as they were. parseCount builds the chart and
                            // showDataView builds the list, both from the same data.
                            List<ComQualityData> qualityList = compQualityResponse.getData();
                            parseCount(qualityList);
                            showDataView(qualityList);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void showDataView(final List<ComQualityData> mdataList) {
        // Skips the list if onDestroyView has already cleared the bound views before the response
        // arrived.
        if (recyCompQuality == null) {
            return;
        }
        ComQualityAdapter mComQualityAdapter = new ComQualityAdapter(context, mdataList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyCompQuality.setLayoutManager(manager);
        DividerItemDecoration mDivider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        recyCompQuality.addItemDecoration(mDivider);
        recyCompQuality.setAdapter(mComQualityAdapter);

    }

    //分析项目质量优中差个数
    private void parseCount(List<ComQualityData> quaDataList) {
        int you_Count = 0;
        int zhong_Count = 0;
        int cha_Count = 0;

        // A null or empty list gives counts of 0, 0 and 0. Levels are compared by exact string, so
        // any value other than the three shown is not counted.
        if (quaDataList != null && quaDataList.size() > 0) {
            for (ComQualityData qData : quaDataList) {
                String level = qData.getLevel();
                if (level.equals("优")) {
                    ++you_Count;
                } else if (level.equals("中")) {
                    ++zhong_Count;
                } else if (level.equals("差")) {
                    ++cha_Count;
                }
            }
        }
        // For example, levels 优, 优 and 差 give counts of 2, 0 and 1, which getQualityPieObj turns
        // into the object that is sent to the page.
        showQualityWb(FastJsonUtils.getQualityPieObj(you_Count, zhong_Count, cha_Count).toString());
    }

    //显示质量饼图
    private void showQualityWb(final String qualitydata) {
        // The page is reloaded and the WebViewClient replaced on each call, so onPageFinished
        // passes the counts from this call to initData.
        wbQualityPie = (WebView) view.findViewById(R.id.wb_quality_pie);
        wbQualityPie.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Image loading is turned on only after the page finishes. The data string is
                // placed unquoted in the javascript: URL, so initData receives it as a script
                // object.
                WebSettings settings = wbQualityPie.getSettings();
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                wbQualityPie.loadUrl("javascript:initData(" + qualitydata + ")");
            }
        });
        wbQualityPie.setWebChromeClient(new WebChromeClient());
        //webview基本设置
        WebViewUtil.webSetting(wbQualityPie.getSettings());
        //加载饼图
        wbQualityPie.loadUrl("file:///android_asset/html/manager/LineQuantityPie.html");

        // Registers the bridge under the name android after loadUrl, passing it the static
        // fragment, which is the last instance newInstance created.
        wbQualityPie.addJavascriptInterface(new JsInteration(fragment),"android");
        // WebView content debugging is enabled only when the application's FLAG_DEBUGGABLE bit is
        // set.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // When isFirst2zhiliang is set, the flag is cleared and the host, which context
                // must be as a CompanyActivity, shows fragment 0. Otherwise the static pager that
                // setViewPager set moves back to page 0.
                if (TempValueUtils.isFirst2zhiliang) {
                    TempValueUtils.setIsFirst2zhiliang(false);
                    //直接跳转Fragment
                    ((CompanyActivity) context).switchFragment(0);
                } else {
                    viewpager.setCurrentItem(0);
                }
                break;
        }
    }
}
