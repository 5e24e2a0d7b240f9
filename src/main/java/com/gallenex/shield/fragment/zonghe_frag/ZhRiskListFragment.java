/*
 * Shows risk information for the saved line in three parts. When the page becomes visible, it
 * binds its views and sends two requests without waiting for either reply. The first returns the
 * line's risk records, which fill a vertical list and are also split by sign into a horizontal
 * current-state list (sign 2) and a horizontal forecast list (sign 1). The second returns risk
 * counts, which are turned into text and drawn in a local HTML chart through its initData
 * function. Each list has its own empty-state label, and the shared pager is handed to the
 * vertical list's adapter.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.RiskComeAdapter;
import com.gallenex.shield.adapter.RiskListAdapterVertical;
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
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhRiskListFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the latest instance made by newInstance; each call replaces it.
     */
    public static ZhRiskListFragment fragment = null;
    /**
     * Static and shared across instances. setViewPager must run before showRiskList passes it to
     * the adapter, or the adapter receives null.
     */
    private static NoScrollViewPager viewpager;

    private View view;
    private TextView tvNull,tvNullNow,tvNullCome;
    private RecyclerView recyvRiskList, recyvRiskInfoNow, recyvRiskInfoCome;
    private Context context;
    private String mtoken, mlineId, mtbmId;
    private ShowRiskData showRiskData;

    public static Fragment newInstance() {
        fragment = new ZhRiskListFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager mViewpager) {
        viewpager = mViewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk_list, container, false);
        this.context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            // Both flags are cleared before loading, so the load runs once each time they are set
            // true again, not on every call.
            isViewCreated = false;
            isUIVisible = false;
            mtbmId = TempValueUtils.getTbm_ID();
            initView();
            // The two requests run independently and their replies can arrive in either order;
            // each reply updates different views.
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

    private void getLineRiskList() {
        OkGo.<LineRiskDataResponse>post(Url.BASE_URL + "/v1/web/project/security/risk/getRisksInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LineRiskDataResponse>() {
                    @Override
                    public void onSuccess(LineRiskDataResponse response, Call call, Response response2) {
                        // Only code 1 is treated as success. Any other code shows the main
                        // placeholder and leaves the two horizontal lists untouched.
                        if (response.getCode() == 1) {
                            List<LineRiskData> lineRiskDataList = response.getData();
                            // This runs before the null check because getRiskComeNow turns a null
                            // list into an empty one, so the current and forecast labels are
                            // updated even when no records came back.
                            showRiskData(lineRiskDataList);
                            if (lineRiskDataList != null && lineRiskDataList.size() > 0) {
                                tvNull.setVisibility(View.GONE);
                                showRiskList(lineRiskDataList);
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
                        // On failure only the main placeholder is shown; the current and forecast
                        // labels keep whatever state they had.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Splits the filtered records by sign into two lists. For example, signs [2, 1, 3, 2] give a
     * current list of two records and a forecast list of one; the sign 3 record was already
     * removed by getRiskComeNow.
     */
    private void showRiskData(List<LineRiskData> riskList) {
        List<LineRiskData> riskData = this.getRiskComeNow(riskList);
        List<LineRiskData> riskNowList = new ArrayList<>();
        List<LineRiskData> riskComeList = new ArrayList<>();
        if (riskData != null && riskData.size() > 0) {
            for (int i = 0; i < riskData.size(); i++) {
                LineRiskData data = riskData.get(i);
                int sign = data.getSign();
                if (sign == 2) {//风险现状2
                    riskNowList.add(data);
                } else if (sign == 1) {//风险预测1
                    riskComeList.add(data);
                }
            }
        }

        // This layout manager serves only the current-state list. A LayoutManager can be attached
        // to one RecyclerView at a time, so the forecast list builds its own below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (riskNowList.size() > 0) {
            tvNullNow.setVisibility(View.GONE);
            RiskNowAdapter nowAdapter = new RiskNowAdapter(context, riskNowList);
            recyvRiskInfoNow.setLayoutManager(layoutManager);
            DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            // The divider uses the app's recycler_line drawable instead of the platform default.
            decor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line));
            // The divider is added only when none exists, so repeated loads do not stack dividers.
            if (recyvRiskInfoNow.getItemDecorationCount() == 0) {
                recyvRiskInfoNow.addItemDecoration(decor);
            }
            recyvRiskInfoNow.setAdapter(nowAdapter);
        } else {
            tvNullNow.setVisibility(View.VISIBLE);
        }

        if (riskComeList.size() > 0) {
            tvNullCome.setVisibility(View.GONE);
            RiskComeAdapter comeAdapter = new RiskComeAdapter(context, riskComeList);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyvRiskInfoCome.setLayoutManager(lm);
            DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            decor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line));
            if (recyvRiskInfoCome.getItemDecorationCount() == 0) {
                recyvRiskInfoCome.addItemDecoration(decor);
            }
            recyvRiskInfoCome.setAdapter(comeAdapter);
        } else {
            tvNullCome.setVisibility(View.VISIBLE);
        }

    }

    //风险预测和现状
    private List<LineRiskData> getRiskComeNow(List<LineRiskData> riskList) {
        // Keeps records whose sign is 1 or 2, in their original order, and always returns a
        // non-null list; a null or empty input gives an empty list.
        List<LineRiskData> riskData = new ArrayList<>();
        if (riskList != null && riskList.size() > 0) {
            for (int i = 0; i < riskList.size(); i++) {
                LineRiskData data = riskList.get(i);
                int sign = data.getSign();
                if (sign == 1 || sign == 2) {//风险现状2 风险预测1
                    riskData.add(data);
                }
            }
        }
        return riskData;
    }

    private void getRistRiskData() {
        // Data with code 1 is turned into text and sent to the chart. Other codes and errors leave
        // the chart WebView unloaded and show no placeholder.
        OkGo.<RiskGantResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskInfo")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<RiskGantResponse>() {
                    @Override
                    public void onSuccess(RiskGantResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            // The string is placed into the script as is, so it must be a valid
                            // JavaScript expression, such as a JSON object or array.
                            String riskCount = FastJsonUtils.getRiskGant(response.getData()).toString();
                            initRiskCount(riskCount);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Same WebView setup as the seven-day chart pages, but the raw string from getRistRiskData
     * becomes the initData argument.
     */
    private void initRiskCount(String backdata) {
        final WebView wbRiskZh = (WebView) view.findViewById(R.id.wb_risk_zh);
        wbRiskZh.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only asset html pages load here; returning true for every URL drops any other
                // navigation.
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if the settings had it off, so images on
                // the finished page show.
                if (!wbRiskZh.getSettings().getLoadsImagesAutomatically()) {
                    wbRiskZh.getSettings().setLoadsImagesAutomatically(true);
                }
                // Called after the page finishes loading, so initData is defined when the call
                // runs.
                wbRiskZh.evaluateJavascript("initData(" + backdata + ")", null);
            }

        });
        wbRiskZh.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = wbRiskZh.getSettings();
        WebViewUtil.webSetting(webSetting);
        wbRiskZh.loadUrl("file:///android_asset/html/project/risk/RiskChart.html");
        // Page scripts can reach a JsInteration bound to this fragment under the name android.
        wbRiskZh.addJavascriptInterface(new JsInteration(this), "android");
        // Web contents debugging follows the app's debuggable flag and applies to the whole
        // process.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * Prefix test used by the WebView client above; a null URL is rejected.
     */
    private static boolean isAssetPage(String url) {
        return url != null && url.startsWith("file:///android_asset/html/");
    }

    private void showRiskList(List<LineRiskData> lineRiskDataList) {
        // The adapter receives the shared pager along with the records.
        RiskListAdapterVertical adapter = new RiskListAdapterVertical(context, lineRiskDataList, viewpager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyvRiskList.setLayoutManager(layoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyvRiskList.addItemDecoration(decor);
        recyvRiskList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
