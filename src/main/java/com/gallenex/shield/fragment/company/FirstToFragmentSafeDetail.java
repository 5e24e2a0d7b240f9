/*
 * Builds a risk overview for the line id held in ParseLineidUtils from two independent requests.
 * The first returns the line's risks: the whole list fills a vertical RecyclerView, and the same
 * list is filtered by sign into two horizontal strips (sign 2 and sign 1), each with its own empty
 * text. The second returns counts that are passed as an argument into a JavaScript chart page
 * loaded from the app assets. Both requests start together in lazyLoading with no order between
 * them. They share only the view, token and line id set before they start.
 */
package com.gallenex.shield.fragment.company;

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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.RiskComeAdapter;
import com.gallenex.shield.adapter.RiskListAdapterVerticalTo;
import com.gallenex.shield.adapter.RiskNowAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.model.manager_risk.LineRiskDataResponse;
import com.gallenex.shield.model.manager_risk.ShowRiskData;
import com.gallenex.shield.model.risk.RiskGantResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentSafeDetail extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Public and static; newInstance overwrites it with the newest instance.
     */
    public static FirstToFragmentSafeDetail fragment;
    private View view;
    private Context context;
    /**
     * Shared by all instances. It is handed to the vertical list adapter and used by the back
     * click, so setViewPager must be called before either can be used.
     */
    private static NoScrollViewPager viewpager;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSafeDetail();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    private String mtoken;
    private String mlineId;
    private RecyclerView recyvRiskList;
    private RecyclerView recyvRiskInfoNow;
    private RecyclerView recyvRiskInfoCome;
    private TextView tvNull;
    private ShowRiskData showRiskData;
    private TextView tvNullNow;
    private TextView tvNullCome;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_list, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // Read fresh on every load, so after the line changes elsewhere, the next load requests
        // data for the new line.
        mlineId = ParseLineidUtils.lineId;
        initView();
        if (mlineId != null) {
            // Either reply may arrive first. A failure of one request leaves the views owned by
            // the other unchanged.
            getLineRiskList();
            getRistRiskData();
        }
    }


    private void initView() {
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        recyvRiskList = (RecyclerView) view.findViewById(R.id.recyv_risk_list);
        recyvRiskInfoNow = (RecyclerView) view.findViewById(R.id.recyv_risk_info_now);
        recyvRiskInfoCome = (RecyclerView) view.findViewById(R.id.recyv_risk_info_come);
        tvNullNow = (TextView) view.findViewById(R.id.tv_null_now);
        tvNullCome = (TextView) view.findViewById(R.id.tv_null_come);
    }

    /**
     * 风险列表
     */
    private void getLineRiskList() {
        OkGo.<LineRiskDataResponse>post(Url.BASE_URL + "/v1/web/project/security/risk/getRisksInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineRiskDataResponse>() {
                    @Override
                    public void onSuccess(LineRiskDataResponse lineRiskDataResponse, Call call, Response response) {
                        // showRiskData runs for every code-1 reply, even when the list is null or
                        // empty. In that case both strips show their own empty text, while tvNull
                        // covers only the main list.
                        if (lineRiskDataResponse.getCode() == 1) {
                            List<LineRiskData> lineRiskData = lineRiskDataResponse.getData();
                            showRiskData(lineRiskData);
                            if (lineRiskData != null && lineRiskData.size() > 0) {
                                tvNull.setVisibility(View.GONE);
                                showRiskList(lineRiskData);
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure only the main placeholder is shown; the two strips keep
                        // whatever state they had.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 显示正在显示/即将显示风险
     */
    private void showRiskData(List<LineRiskData> lineRiskData) {
        //获取正在显示/即将显示的数据
        List<LineRiskData> nowAndComeRisk = getRiskComeNow(lineRiskData);
        // Example: signs [2, 1, 0, 2]. getRiskComeNow keeps items 0, 1 and 3. The now list gets
        // items 0 and 3 and the come list gets item 1. The sign-0 item appears only in the
        // vertical list.
        List<LineRiskData> lineRiskNow = new ArrayList<>();
        List<LineRiskData> lineRiskCome = new ArrayList<>();

        if (nowAndComeRisk != null && nowAndComeRisk.size() > 0) {
            for (int i = 0; i < nowAndComeRisk.size(); i++) {
                LineRiskData riskData = nowAndComeRisk.get(i);
                int sign = riskData.getSign();
                if (sign == 2) {
                    lineRiskNow.add(riskData);
                } else if (sign == 1) {
                    lineRiskCome.add(riskData);
                }
            }
        }
        // Attached only to the now strip. The come strip builds its own manager because a
        // LayoutManager can be attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (lineRiskNow.size() > 0) {
            tvNullNow.setVisibility(View.GONE);
            recyvRiskInfoNow.setVisibility(View.VISIBLE);
            RiskNowAdapter riskNowAdapter = new RiskNowAdapter(context, lineRiskNow);
            recyvRiskInfoNow.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line));
            // The count check keeps dividers from stacking when a later load on the same view
            // reaches this code again.
            if (recyvRiskInfoNow.getItemDecorationCount() == 0) recyvRiskInfoNow.addItemDecoration(dividerItemDecoration);
            recyvRiskInfoNow.setAdapter(riskNowAdapter);
        } else {
            tvNullNow.setVisibility(View.VISIBLE);
            recyvRiskInfoNow.setVisibility(View.GONE);
        }
        if (lineRiskCome.size() > 0) {
            tvNullCome.setVisibility(View.GONE);
            recyvRiskInfoCome.setVisibility(View.VISIBLE);
            RiskComeAdapter riskComeAdapter = new RiskComeAdapter(context, lineRiskCome);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyvRiskInfoCome.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line));
            if (recyvRiskInfoCome.getItemDecorationCount() == 0) recyvRiskInfoCome.addItemDecoration(dividerItemDecoration);
            recyvRiskInfoCome.setAdapter(riskComeAdapter);
        } else {
            tvNullCome.setVisibility(View.VISIBLE);
            recyvRiskInfoCome.setVisibility(View.GONE);
        }
    }

    /**
     * 获取正在显示/即将显示的风险信息
     */
    private List<LineRiskData> getRiskComeNow(List<LineRiskData> lineRiskData) {
        // Always returns a new list, never null. A null or empty input gives an empty list, which
        // the caller treats the same as no data.
        List<LineRiskData> nowAndComeRisk = new ArrayList<>();
        if (lineRiskData != null && lineRiskData.size() > 0) {
            for (int i = 0; i < lineRiskData.size(); i++) {
                LineRiskData riskData = lineRiskData.get(i);
                int sign = riskData.getSign();
                // Any sign other than 1 or 2 is dropped here, so those risks never reach either
                // strip.
                if (sign == 1 || sign == 2) {
                    nowAndComeRisk.add(riskData);
                }
            }
        }
        return nowAndComeRisk;
    }

    /**
     * 获取单条线路风险项统计
     */
    private void getRistRiskData() {
        OkGo.<RiskGantResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RiskGantResponse>() {
                    @Override
                    public void onSuccess(RiskGantResponse riskGantResponse, Call call, Response response) {
                        if (riskGantResponse.getCode() == 1) {
                            // The string is later placed unquoted inside a javascript: URL, so it
                            // must read as a JavaScript expression such as an object or array
                            // literal. On any code other than 1, the chart page is never loaded.
                            String riskGant1 = FastJsonUtils.getRiskGant(riskGantResponse.getData()).toString();
                            initRiskCount(riskGant1);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 风险项统计图
     */
    private void initRiskCount(final String backdata) {
        final WebView wbRiskZh = (WebView) view.findViewById(R.id.wb_risk_zh);
        // The client is set before loadUrl, so the page-finished hook below is already in place
        // for the first load of the asset page.
        wbRiskZh.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps every navigation
                // inside this view instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If automatic image loading is off when the page finishes, it is switched on at
                // this point.
                if (!wbRiskZh.getSettings().getLoadsImagesAutomatically()) {
                    wbRiskZh.getSettings().setLoadsImagesAutomatically(true);
                }
                // Runs only after the page has finished loading, because initData comes from that
                // page; calling it earlier would find no such function.
                wbRiskZh.loadUrl("javascript:initData(" + backdata + ")");
            }
        });
        wbRiskZh.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbRiskZh.getSettings());
        wbRiskZh.loadUrl("file:///android_asset/html/project/risk/RiskChart.html");
        // Page scripts reach this fragment through a JsInteration object exposed under the name
        // android.
        wbRiskZh.addJavascriptInterface(new JsInteration(this), "android");
        // WebView content debugging is a process-wide switch. Here it is turned on only when the
        // app is built debuggable, and the setting applies to every WebView in the app.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }


    /**
     * 风险列表
     */
    private void showRiskList(List<LineRiskData> lineRiskData) {
        // The adapter receives the shared pager, so taps in the list can change pages without
        // going through this fragment.
        RiskListAdapterVerticalTo riskListAdapterVerticalTo = new RiskListAdapterVerticalTo(context, lineRiskData, viewpager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyvRiskList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        if (recyvRiskList.getItemDecorationCount() == 0) recyvRiskList.addItemDecoration(dividerItemDecoration);
        recyvRiskList.setAdapter(riskListAdapterVerticalTo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Page 1 is the back target, the same page the detail screen's back button returns
                // to.
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by ButterKnife.bind in onCreateView.
        ButterKnife.unbind(this);
    }
}
