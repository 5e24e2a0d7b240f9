/*
 * Shows seven-day data for one selected risk point. When the page becomes visible, it reads the
 * saved line id, binds its views and posts one request carrying the token, line id, selected point
 * code and today's date. A reply with code 1 is split three ways: the curve data and the speed
 * data each go to their own WebView, and the ground records fill a vertical list. Each WebView
 * loads a local HTML chart page and hands the JSON to the page's initData function once loading
 * finishes. Any other code or a network error shows all three empty-state labels instead, and the
 * back icon returns the shared pager to page 2.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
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
import android.webkit.WebSettings;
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
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhRiskInfoFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    public static ZhRiskInfoFragment fragment = null;
    /**
     * Shared by every instance and set through setViewPager. onClick uses it, so it must be set
     * before the back icon is tapped.
     */
    private static NoScrollViewPager viewpager;

    private View view;
    private TextView toolbarTitle, tvNull,tv_count_null,tv_speed_null;
    private ImageView ivBack;
    private Context context;
    private RecyclerView recyvRiskWeek;
    /**
     * The token is read once per view creation, while the line id is re-read on every lazy load so
     * that a changed line selection is picked up.
     */
    private String mtoken, mlineId;

    public static Fragment newInstance() {
        fragment = new ZhRiskInfoFragment();
        return fragment;
    }


    public static void setViewPager(NoScrollViewPager mViewpager) {
        viewpager = mViewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_info, container, false);
        this.context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Loads only when the view exists and the page is visible. The flags are not cleared here,
        // so each time both are true the views are rebound and the request is sent again.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getRiskWeekData();
        }
    }

    /**
     * Looks up views in the inflated layout, so it needs onCreateView to have run first; before
     * that, view is null.
     */
    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        recyvRiskWeek = (RecyclerView) view.findViewById(R.id.recyv_risk_week);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        tv_count_null = (TextView) view.findViewById(R.id.tv_count_null);
        tv_speed_null = (TextView) view.findViewById(R.id.tv_speed_null);
        ivBack.setOnClickListener(this);

    }

    /**
     * Posts the query for the selected point. Results arrive in the JsonCallback, which receives
     * the parsed RiskWeekResponse.
     */
    private void getRiskWeekData() {
        OkGo.<RiskWeekResponse>post(Url.BASE_URL + "/v1/web/project/security/groundset/getSevenDayData")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("pointNo", TempValueUtils.getSelectRiskCode())
                .params("date", DateFormatUtils.getDateDayNow())
                .execute(new JsonCallback<RiskWeekResponse>() {
                    @Override
                    public void onSuccess(RiskWeekResponse response, Call call, Response response2) {
                        // Only code 1 counts as success. The three placeholders are hidden first,
                        // and showGroundData may show the list placeholder again if the record
                        // list is empty.
                        if (response.getCode() == 1) {
                            tvNull.setVisibility(View.GONE);
                            tv_count_null.setVisibility(View.GONE);
                            tv_speed_null.setVisibility(View.GONE);
                            RiskWeekData riskWeekData = response.getData();
                            RiskWeekSevencurveData sevencurve = riskWeekData.getSevencurve();
                            RiskWeekSevenspeedData sevenspeed = riskWeekData.getSevenspeed();
                            List<RiskWeekGroundData> riskWeekGroundDataList = riskWeekData.getGroundsetListRepVoList();
                            showCurveWb(sevencurve);
                            showSpeedWb(sevenspeed);
                            showGroundData(riskWeekGroundDataList);
                        }else {
                            tvNull.setVisibility(View.VISIBLE);
                            tv_count_null.setVisibility(View.VISIBLE);
                            tv_speed_null.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Keeps the base callback's error handling before switching to the empty
                        // state.
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                        tv_count_null.setVisibility(View.VISIBLE);
                        tv_speed_null.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Wraps the curve data under a data key, so the page receives an object shaped like {"data":
     * ...} rather than the bare values.
     */
    private void showCurveWb(RiskWeekSevencurveData data) {
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("data",data);
        final WebView wbZhRiskCount = (WebView) view.findViewById(R.id.wb_zh_risk_count);
        // The client is set before loadUrl so that onPageFinished is hooked for this load.
        wbZhRiskCount.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only pages under the app's asset html folder are loaded into this WebView.
                // Returning true for every URL means any other link is dropped rather than opened.
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if the settings had it off, so images on
                // the finished page appear.
                if (!wbZhRiskCount.getSettings().getLoadsImagesAutomatically()) {
                    wbZhRiskCount.getSettings().setLoadsImagesAutomatically(true);
                }
                // Runs initData with the JSON text once the page has loaded; an earlier call would
                // reach a page whose script is not yet defined. The null callback ignores any
                // return value.
                wbZhRiskCount.evaluateJavascript("initData(" + jsonObject1.toString() + ")", null);
            }

        });
        wbZhRiskCount.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbZhRiskCount.getSettings();
        WebViewUtil.webSetting(webSetting);
        wbZhRiskCount.loadUrl("file:///android_asset/html/manager/subsidenceCurveSenvenDay.html");
        // Exposes a JsInteration bound to this fragment to page scripts under the name android.
        wbZhRiskCount.addJavascriptInterface(new JsInteration(this), "android");
        // Web contents debugging is enabled only when the app is built debuggable. The setting is
        // static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * Same flow as showCurveWb, but with the speed data and the speed chart page in its own
     * WebView.
     */
    private void showSpeedWb(RiskWeekSevenspeedData data) {
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("data",data);

        final WebView wbZhRiskSpeed = (WebView) view.findViewById(R.id.wb_zh_risk_speed);
        wbZhRiskSpeed.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbZhRiskSpeed.getSettings().getLoadsImagesAutomatically()) {
                    wbZhRiskSpeed.getSettings().setLoadsImagesAutomatically(true);
                }
                wbZhRiskSpeed.evaluateJavascript("initData(" + jsonObject2.toString() + ")", null);
            }

        });
        wbZhRiskSpeed.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbZhRiskSpeed.getSettings();
        WebViewUtil.webSetting(webSetting);
        wbZhRiskSpeed.loadUrl("file:///android_asset/html/manager/subsidenceSpeedSenvenDay.html");
        wbZhRiskSpeed.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Prefix check shared by both WebView clients; a null URL counts as not an asset page.
     */
    private static boolean isAssetPage(String url) {
        return url != null && url.startsWith("file:///android_asset/html/");
    }

    /**
     * A null or empty list only shows the placeholder and leaves any earlier adapter in place.
     */
    private void showGroundData(List<RiskWeekGroundData> groundData) {
        if (groundData!=null&&groundData.size()>0){
            tvNull.setVisibility(View.GONE);
            RiskWeekAdapter adapter = new RiskWeekAdapter(context,groundData);
            LinearLayoutManager  layoutManager = new LinearLayoutManager(context);
            recyvRiskWeek.setLayoutManager(layoutManager);
            DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // Adds the divider only once, so repeated lazy loads do not stack extra dividers on
            // the same list.
            if (recyvRiskWeek.getItemDecorationCount() == 0) {
                recyvRiskWeek.addItemDecoration(decor);
            }
            // A new adapter replaces the old one on each load.
            recyvRiskWeek.setAdapter(adapter);
        }else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back action switches the shared pager to page 2.
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
