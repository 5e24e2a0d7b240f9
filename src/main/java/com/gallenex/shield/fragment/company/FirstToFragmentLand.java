/*
 * Shows the muck volume for the current line in two ways: a ring number and total volume as text,
 * and a chart in a local HTML page fed with time and volume series. lazyLoading reads the token
 * and ParseLineidUtils.lineId, and initView posts the request only when a line id is set. On code
 * 1, showLandData formats the text fields and wraps the two lists as
 * {"data":{"xForTimeList":…,"yVolumeList":…}}. showLandWb then loads the page and passes that JSON
 * to the page's initData function once loading finishes.
 */
package com.gallenex.shield.fragment.company;

import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandData;
import com.gallenex.shield.model.land.LandResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentLand extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    /**
     * Static reference to the latest newInstance result; onDestroy clears it only while it still
     * points to the instance being destroyed.
     */
    public static FirstToFragmentLand fragment;

    private Context context;
    private String  mtoken;
    private String mlineId;

    //初始化控件
    private TextView tvLandRings;
    private TextView tvLandCount;
    private WebView  wbLand;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentLand();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.
                fragment_zh_land, container, false);
        context = getContext();

        return view;
    }

    @Override
    public void lazyLoading() {
        // The flags are not reset here, so each qualifying call re-reads the ids and repeats the
        // request.
        if (!isViewCreated || !isUIVisible) {
            return;
        }

        //获取到在进行操作
        mtoken = SPUtils.get("token", "").toString();
        mlineId = ParseLineidUtils.lineId;

        initView();
    }

    private void initView() {
        //初始化控件
        tvLandRings = (TextView) view.findViewById(R.id.tv_land_rings);//测量环
        tvLandCount = (TextView) view.findViewById(R.id.tv_land_count);//已出多少土

        // Without a line id nothing is fetched, and the text views keep their layout values.
        if (mlineId != null) {
            getLandData();
        }
    }

    private void getLandData() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/muckVolume/getMuckVolumeByLine")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<LandResponse>() {
                    @Override
                    public void onSuccess(LandResponse response, Call call, Response response2) {
                        // Only code 1 updates the screen; other codes and errors leave it as it
                        // was.
                        if (response.getCode() == 1) {
                            LandData landData = response.getData();
                            showLandData(landData);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    private void showLandData(LandData landData) {
        String rings = landData.getRingNumber();//环号
        String volume = landData.getVolume();//体积
        List<String> xForTimeList = landData.getxForTimeList();//日期
        List<String> yVolumeList = landData.getyVolumeList();//出渣量

        // A null reference and the literal text "null" are both shown with a dash placeholder; the
        // volume below follows the same rule.
        if (rings != null && !rings.equals("null")) {//环号
            tvLandRings.setText("测量环 " + rings + "环");
        } else {
            tvLandRings.setText("测量环 -环");
        }

        if (volume != null && !volume.equals("null")) {//出土量
            tvLandCount.setText("已出土 " + volume + "m³");
        } else {
            tvLandCount.setText("已出土 -m³");
        }

        //data
        JSONObject jsonData = new JSONObject();
        jsonData.put("xForTimeList", xForTimeList);
        jsonData.put("yVolumeList", yVolumeList);

        JSONObject json = new JSONObject();
        json.put("data", jsonData);

        //此处调用webview
        showLandWb(json.toString());
    }

    private void showLandWb(final String wbdata) {
        wbLand = (WebView) view.findViewById(R.id.wb_land);
        // Each call sets a new client and reloads the page, so every successful response redraws
        // the chart from the start.
        wbLand.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Redirects and link clicks load inside this WebView rather than being handed to
                // another app.
                view.loadUrl(url);//当加载的网页需要重定向的时候就会回调这个函数告知我
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading on after the page finishes, in case the shared settings left
                // it off.
                if (!wbLand.getSettings().getLoadsImagesAutomatically()) {
                    wbLand.getSettings().setLoadsImagesAutomatically(true);
                }

                // wbdata is spliced in as a raw JavaScript argument, so it has to be a valid JSON
                // object literal; this runs after every page finish, including redirected loads.
                wbLand.loadUrl("javascript:initData(" + wbdata + ")");
            }
        });
        wbLand.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(wbLand.getSettings());
        //加载本地页面
        wbLand.loadUrl("file:///android_asset/html/manager/MuckDataLine.html");

        // The bridge is exposed to the page as "android". It receives this fragment instance.
        wbLand.addJavascriptInterface(new JsInteration(this), "android");
        //开启WebView调试
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ensures a destroyed instance does not clear a newer one that newInstance has since
        // created.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onClick(View view) {
    }
}
