/*
 * Shows a line's muck volumes as a bar chart in a local HTML page, with the details of one volume
 * below it. On lazy load it GETs the chart data and passes the whole reply to the page's initData.
 * It then fetches the details of the last volume id in the list: volume, start and end time, and a
 * list of images shown in a RecyclerView. When the user picks a bar, the page calls the inner
 * JsInteration.testSelect, which fetches that volume's details unless the id equals the last pick
 * held in mVolumeId. Failed or non-1 replies show dashes.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.LandCountAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandImgResponse;
import com.gallenex.shield.model.land.LandWebviewResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @class describe 综合数据-设备- 出碴-出碴概要
 */
public class ZhLandFragmentNew extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static handle on the instance newInstance built last.
     */
    public static ZhLandFragmentNew fragment;
    private Context context;
    private static NoScrollViewPager viewpager;
    private String mtoken;
    private String mlineId;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private View view;
    private TextView tvLandCount;
    private TextView tvLandInTime;
    private TextView tvLandOutTime;
    private RecyclerView recyLandCount;
    private WebView wbLandValue;
    /**
     * Id of the last volume picked in the chart; reset to empty on each lazy load so the first
     * pick always fetches.
     */
    private String mVolumeId;
    /**
     * Divider currently on the list; kept so each showLandData call removes it before adding a new
     * one, otherwise dividers would pile up.
     */
    private DividerItemDecoration mDivider;

    public static Fragment newInstance() {
        fragment = new ZhLandFragmentNew();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_land_new, container, false);
        context = getContext();
        return view;
    }


    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mVolumeId = "";
            initView();
        }
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandCount = view.findViewById(R.id.tv_land_count);
        tvLandInTime = view.findViewById(R.id.tv_land_in_time);
        tvLandOutTime = view.findViewById(R.id.tv_land_out_time);
        recyLandCount = view.findViewById(R.id.recy_land_count);

        String lineName = TempValueUtils.getSectionLineName();   //区间线路信息
        toolbarTitle.setText(lineName);
        ivBack.setOnClickListener(this);

        getLandData();
    }

    private void getLandData() {
        String url = Url.BASE_URL + "/v1/mobile/muckVolumeUpgrade/getMuckVolumeByLineForBarChart";
        OkGo.<String>get(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseBackData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void parseBackData(String backData) {
        HashMap<String, Object> hashMap = (HashMap<String, Object>) JsonUtils.getMap4Json(backData);
        // The code must come back as an Integer; the cast unboxes it, so a missing code or another
        // number type throws.
        int errorCode = (int) hashMap.get("code");
        if (errorCode == 1) {
            // The reply is read twice: Gson maps it to reach the volume id list, and fastjson
            // re-serialises the same text for the chart.
            LandWebviewResponse backValue = new Gson().fromJson(backData, LandWebviewResponse.class);
            showLandWb(JSON.parseObject(backData).toJSONString());

            List<String> ringList = backValue.getData().getVolumeIdList();
            if (ringList != null && ringList.size() > 0) {
                // The newest entry is the last: for ["a","b","c"] the details of "c" are loaded.
                // mVolumeId is not set here, so picking that bar later fetches it again.
                String volumeId = ringList.get(ringList.size() - 1);
                getLandValue(volumeId);
            }
        } else {
            // On a non-1 code the chart gets FastJsonUtils.getLandNull() and the three detail
            // labels show dashes.
            showLandWb(FastJsonUtils.getLandNull().toString());
            tvLandCount.setText(" - ");
            tvLandInTime.setText(" -");
            tvLandOutTime.setText(" -");
        }
    }

    private void showLandData(List<LandImgResponse.LandData> dataList) {
        // Only the first element is shown; an empty list throws here.
        LandImgResponse.LandData data = dataList.get(0);
        double volume = data.getVolume();
        String startTime = data.getStartTime();
        String endTime = data.getEndTime();
        // A double prints in Java form, e.g. 12.5 or 12.0.
        tvLandCount.setText(volume + "");
        tvLandInTime.setText(startTime);
        tvLandOutTime.setText(endTime);

        List<LandImgResponse.LandData.ImgsData> imgList = data.getImgs();

        //recyclerview 加分割线
        DividerItemDecoration dividerHorizontal = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerHorizontal.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        // A new layout manager, divider and adapter are set on each call, replacing the list from
        // the previous volume.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // 设置布局管理器
        recyLandCount.setLayoutManager(manager);
        // 设置分割线
        if (mDivider != null) {
            recyLandCount.removeItemDecoration(mDivider);
        }
        mDivider = dividerHorizontal;
        recyLandCount.addItemDecoration(dividerHorizontal);
        // 设置Adapter
        LandCountAdapter adapter = new LandCountAdapter(context, imgList);
        recyLandCount.setAdapter(adapter);
    }

    private void showLandWb(final String backData) {
        // Looked up and configured again each time chart data arrives, replacing the previous
        // clients and reloading the page.
        wbLandValue = view.findViewById(R.id.wb_land_value);
        wbLandValue.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always keeps the WebView from following links on its own; asset
                // URLs are reloaded here, every other URL is dropped.
                if (url != null && url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbLandValue.getSettings().getLoadsImagesAutomatically()) {
                    wbLandValue.getSettings().setLoadsImagesAutomatically(true);
                }
                // Runs after the page has loaded so its initData can take the reply JSON, e.g.
                // initData({"code":1,...}).
                wbLandValue.evaluateJavascript("initData(" + backData + ")", null);
            }
        });
        wbLandValue.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbLandValue.getSettings());  //webview 基本设置
        wbLandValue.loadUrl("file:///android_asset/html/manager/MuckDataLineNew.html");   //加载本地html

        // Registers the inner JsInteration class below, reachable from page script as
        // window.android.
        wbLandValue.addJavascriptInterface(new JsInteration(), "android"); // 和Android 交互
        // Page-script debugging is on only for debuggable builds, read from the view's context.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);   //js 调试
    }

    /**
     * Inner, non-static class, so its method reads and updates this fragment's mVolumeId and
     * starts requests.
     */
    public class JsInteration {
        /**
         * Invoked by page script with the picked volume id on a WebView thread, not the main
         * thread; the returned text goes back to the script as the call's result.
         */
        @JavascriptInterface
        public String testSelect(String data) {  // 被调用的方式是 javascript:window.android.testSelect(value);
            // Picking the same bar twice fetches once: with mVolumeId "7", a second call with "7"
            // skips the request.
            if (!mVolumeId.equals(data)) {
                getLandValue(data);
                mVolumeId = data;
            }
            Log.i("ae86", data);
            return "选择了: ring: " + data;
        }
    }

    /**
     * Called from parseBackData with the newest id and from testSelect with a picked one.
     */
    private void getLandValue(final String volId) {  //获取出碴量及帧图片
        String url = Url.BASE_URL + "/v1/mobile/muckVolumeUpgrade/getMuckVolumeByLineIdAndVolumeId";
        OkGo.<String>get(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("volumeId", volId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Success needs code 1; any other code sets the labels to dashes and keeps
                        // the old image list.
                        LandImgResponse backValue = new Gson().fromJson(s, LandImgResponse.class);
                        int errorCode = backValue.getCode();
                        if (errorCode == 1) {
                            List<LandImgResponse.LandData> backData = backValue.getData();
                            showLandData(backData);
                        } else {
                            tvLandCount.setText(" - ");
                            tvLandInTime.setText(" -");
                            tvLandOutTime.setText(" -");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors clear the labels the same way; the chart is left as it is.
                        tvLandCount.setText(" - ");
                        tvLandInTime.setText(" -");
                        tvLandOutTime.setText(" -");
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:      //返回
                // Returns to pager page 18, the same page ZhLandFragment goes back to.
                viewpager.setCurrentItem(18);
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        // Null is ignored and the earlier pager kept.
        if (viewPager != null) {
            viewpager = viewPager;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
