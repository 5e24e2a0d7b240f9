/*
 * Shows seven days of settlement data for one line once the page has been created and is visible.
 * It reads the current line id from ParseLineidUtils and posts one request. The answer is split
 * into a curve chart, a speed chart and a list of measured rows. Both charts are local HTML pages
 * in WebViews, which get their data through a JavaScript initData call after the page finishes
 * loading; the rows go to a RecyclerView. The single tvNull view is the empty marker for all three
 * parts, and the back button moves the host pager given through setViewPager.
 */
package com.gallenex.shield.fragment.company;

import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.RiskWeekAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.RiskWeekData;
import com.gallenex.shield.model.risk.RiskWeekGroundData;
import com.gallenex.shield.model.risk.RiskWeekResponse;
import com.gallenex.shield.model.risk.RiskWeekSevencurveData;
import com.gallenex.shield.model.risk.RiskWeekSevenspeedData;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentSafeListInfo extends NoscroBaseFragment implements View.OnClickListener{
    /**
     * Static, so every instance shares it; it is set only through setViewPager and read only when
     * the back button is clicked.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Holds the instance made by the latest newInstance call; each call replaces it.
     */
    public static FirstToFragmentSafeListInfo fragment;
    private View view;
    private Context context;
    /**
     * mtoken is read once per view creation and mlineId on each lazy load pass, and both are sent
     * as request parameters.
     */
    private String mlineId,mtoken;

    private TextView toolbarTitle,tvNull;
    private ImageView ivBack;
    private RecyclerView recyvRiskWeek;
    /**
     * The divider added on the last list render, kept so the next render can remove it before
     * adding a new one.
     */
    private DividerItemDecoration decoration;

    public FirstToFragmentSafeListInfo() {
    }

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSafeListInfo();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager){
        viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_safe_list_info, container, false);
        context = getContext();
        // SPUtils.get returns an object that is turned into a string; a missing token becomes the
        // empty default and is still sent with the request.
        mtoken = SPUtils.get("token","").toString();

        return view;
    }

    @Override
    public void lazyLoading() {
        // Both base-class flags must be true, so nothing is bound or fetched before the view
        // exists or while the page is hidden.
        if (isViewCreated && isUIVisible) {
            // The line id is read from shared static state on each pass, so a line changed
            // elsewhere is picked up on the next visible load.
            mlineId = ParseLineidUtils.lineId;
            initView();
            // Without a line id the views are still bound, but no request is made and tvNull is
            // left as it is.
            if (mlineId != null){
                getRiskWeekData();
            }
        }

    }

    private void initView(){
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        recyvRiskWeek = (RecyclerView) view.findViewById(R.id.recyv_risk_week);
        tvNull = (TextView) view.findViewById(R.id.tv_null);

        ivBack.setOnClickListener(this);

    }
    //获取近七天风险数据
    private void getRiskWeekData(){
        // Posts the token, the line id, the selected risk point code and today's date;
        // JsonCallback parses the answer into RiskWeekResponse.
        PostRequest request = OkGo.post(Url.BASE_URL + "/v1/web/project/security/groundset/getSevenDayData")
                .params("token",mtoken)
                .params("lineId",mlineId)
                .params("pointNo", TempValueUtils.getSelectRiskCode())
                .params("date",DateFormatUtils.getDateDayNow());
        request.execute(new JsonCallback<RiskWeekResponse>() {
            @Override
            public void onSuccess(RiskWeekResponse riskWeekResponse, Call call, Response response) {
                // Only a code of 1 counts as success; any other code, like a network error, shows
                // tvNull and leaves the charts and the list untouched.
                if (riskWeekResponse.getCode() == 1){
                    // Hidden first, but showGroundData shows it again when the measured list is
                    // null or empty, so a successful answer with no rows still ends with tvNull
                    // visible.
                    tvNull.setVisibility(View.GONE);
                    RiskWeekData riskweekData = riskWeekResponse.getData();
                    RiskWeekSevencurveData riskWeekSevencurveData = riskweekData.getSevencurve();
                    RiskWeekSevenspeedData riskWeekSevenspeedData = riskweekData.getSevenspeed();
                    List<RiskWeekGroundData> groundData = riskweekData.getGroundsetListRepVoList();
                    //折线图(沉降曲线)
                    showCurveWb(riskWeekSevencurveData);
                    //折线图(沉降速率)
                    showSpeedWb(riskWeekSevenspeedData);
                    //实测数据
                    showGroundData(groundData);
                }else{
                    tvNull.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tvNull.setVisibility(View.VISIBLE);
            }
        });

    }
    //折线图(沉降曲线)
    private void showCurveWb(RiskWeekSevencurveData sevencurveData){
        // The data is wrapped under the key data, so the page receives an object with one data
        // member; the JSON text is built only when onPageFinished runs.
        JSONObject dataObject = new JSONObject();
        dataObject.put("data", sevencurveData);
        final WebView wbZhRiskCount = (WebView) view.findViewById(R.id.wb_zh_risk_count);
        // The client is set before loadUrl, so the finish callback is in place for the asset page
        // load.
        wbZhRiskCount.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any link opened in the page loads in this same WebView, and returning true tells
                // the WebView that the navigation was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Image loading is switched on only after the page finishes, and only if the
                // settings left it off.
                if (!wbZhRiskCount.getSettings().getLoadsImagesAutomatically()) {
                    wbZhRiskCount.getSettings().setLoadsImagesAutomatically(true);
                }
                // Calls the page's initData function with the JSON; this runs after every page
                // finish, so a page reached through a link also gets the call.
                wbZhRiskCount.loadUrl("javascript:initData(" + dataObject.toString() + ")");
            }
        });
        wbZhRiskCount.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhRiskCount.getSettings());
        wbZhRiskCount.loadUrl("file:///android_asset/html/manager/subsidenceCurveSenvenDay.html");
        // Remote debugging of WebView contents is switched on only in debuggable builds, checked
        // through this fragment's context and then through MyApp.context; the setting applies to
        // every WebView in the app.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }
    //折线图(沉降速率)
    private void showSpeedWb(RiskWeekSevenspeedData speedData){
        // Same steps as showCurveWb, but with the speed data, the second WebView and the speed
        // page.
        JSONObject dataObject = new JSONObject();
        dataObject.put("data", speedData);
        final WebView wbZhRiskSpeed = (WebView) view.findViewById(R.id.wb_zh_risk_speed);
        wbZhRiskSpeed.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbZhRiskSpeed.getSettings().getLoadsImagesAutomatically()) {
                    wbZhRiskSpeed.getSettings().setLoadsImagesAutomatically(true);
                }
                wbZhRiskSpeed.loadUrl("javascript:initData(" + dataObject.toString() + ")");
            }
        });
        wbZhRiskSpeed.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbZhRiskSpeed.getSettings());
        wbZhRiskSpeed.loadUrl("file:///android_asset/html/manager/subsidenceSpeedSenvenDay.html");
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }
    //实测数据
    private void showGroundData(List<RiskWeekGroundData> groundData){
        // A null or empty list shows tvNull and leaves any earlier adapter in place.
        if (groundData != null && groundData.size() > 0){
            // A new adapter and a new layout manager are made on each render instead of updating
            // the old ones.
            RiskWeekAdapter adapter = new RiskWeekAdapter(context,groundData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyvRiskWeek.setLayoutManager(layoutManager);
            // The previous divider is removed first, so repeated loads do not stack one more
            // divider on each render.
            if (decoration != null) {
                recyvRiskWeek.removeItemDecoration(decoration);
            }
            decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            recyvRiskWeek.addItemDecoration(decoration);
            recyvRiskWeek.setAdapter(adapter);
        }else{
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                // Sends the host pager to page 1; setViewPager must have run before this, because
                // the static pager is used directly.
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
