/*
 * Shows the muck summary for the current line. Once visible, it reads the token and line id, posts
 * them to getMuckVolumeByLine, writes the measured ring count and total volume into two labels,
 * and hands the per-ring volume lists to a local HTML chart. The chart receives its data only
 * after the page has loaded, through a call to the page's initData with a JSON literal. Network
 * errors show dash placeholders, and back switches the shared pager to page 18.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandData;
import com.gallenex.shield.model.land.LandResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @class describe 综合数据 - 设备- 出碴- 出碴概要
 */
public class ZhLandFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Public static handle on the last instance built; showLandWb passes it to JsInteration for
     * the page's calls back into Android.
     */
    public static ZhLandFragment fragment;
    private Context context;
    /**
     * Static and shared by all instances; back needs it set before the button is pressed.
     */
    private static NoScrollViewPager viewpager;
    private String mtoken;
    private String mlineId;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private View view;
    private WebView wbLand;
    private TextView tvLandRings;
    private TextView tvLandCount;


    public static Fragment newInstance() {
        fragment = new ZhLandFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_land, container, false);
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
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandRings = view.findViewById(R.id.tv_land_rings);
        tvLandCount = view.findViewById(R.id.tv_land_count);

        String lineName = TempValueUtils.getSectionLineName();   //区间线路信息
        toolbarTitle.setText(lineName);
        ivBack.setOnClickListener(this);

        getLandData();
    }

    //获取出碴数据
    private void getLandData() {
        String url = Url.BASE_URL + "/v1/mobile/muckVolume/getMuckVolumeByLine";
        OkGo.<String>post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LandResponse>() {
                    @Override
                    public void onSuccess(LandResponse landResponse, Call call, Response response) {
                        int code = landResponse.getCode();
                        // Only code 1 updates the screen; any other code leaves the labels and
                        // chart as they were.
                        if (code == 1) {
                            LandData landData = landResponse.getData();
                            showLandData(landData);       //界面显示出碴数据
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A dash marks an unknown value in both labels, the same text showLandData
                        // uses for null values.
                        tvLandRings.setText("测量环 - 环");
                        tvLandCount.setText("已出土 - m³");
                    }
                });
    }

    private void showLandData(LandData data) {
        String ringCount = data.getRingNumber();   //测量环数
        String soilCount = data.getVolume();   //出碴量
        List<String> ringList = data.getxForTimeList();   //环数集合
        List<String> soilList = data.getyVolumeList();    //环数对应的出碴量

        // Both a null reference and the literal text "null" show the dash; any other text is shown
        // as is, e.g. 120 gives 测量环 120 环.
        if (ringCount == null || ringCount.equals("null")) {
            tvLandRings.setText("测量环 - 环");
        } else {
            tvLandRings.setText("测量环 " + ringCount + " 环");
        }

        if (soilCount == null || soilCount.equals("null")) {
            tvLandCount.setText("已出土 - m³");
        } else {
            tvLandCount.setText("已出土 " + soilCount + " m³");
        }

        // Wraps the two lists as {"data":{"xForTimeList":[...],"yVolumeList":[...]}}, the shape
        // passed to initData.
        JSONObject dataSeries = new JSONObject();
        dataSeries.put("xForTimeList", ringList);
        dataSeries.put("yVolumeList", soilList);
        JSONObject dataAll = new JSONObject();
        dataAll.put("data", dataSeries);
        String wbdate = dataAll.toString();

        showLandWb(wbdate);   //界面显示出碴数据
    }

    private void showLandWb(final String wbdata) {
        // The WebView is looked up and configured again on every successful load, replacing the
        // previous clients and reloading the page.
        wbLand = view.findViewById(R.id.wb_land);
        wbLand.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always stops the WebView from following the link itself; asset
                // URLs are reloaded here and every other URL is dropped.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on if the settings have it off.
                if (!wbLand.getSettings().getLoadsImagesAutomatically()) {
                    wbLand.getSettings().setLoadsImagesAutomatically(true);
                }
                // wbdata is JSON text spliced in as the argument, e.g. initData({"data":{...}}),
                // and the call comes only after the page has finished loading.
                wbLand.evaluateJavascript("initData(" + wbdata + ")", null);
            }
        });
        wbLand.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbLand.getSettings());  //webview 基本设置
        wbLand.loadUrl("file:///android_asset/html/manager/MuckDataLine.html");   //加载本地html
        // Exposes the JsInteration object to page script under the name android, i.e.
        // window.android.
        wbLand.addJavascriptInterface(new JsInteration(fragment), "android"); // 和Android 交互
        // Remote debugging of page script is enabled only when the application's debuggable flag
        // is set.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);   //js 调试
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      //返回
                // Returns to pager page 18.
                viewpager.setCurrentItem(18);
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        // A null argument is ignored, so the previously set pager stays.
        if (viewPager != null) {
            viewpager = viewPager;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
