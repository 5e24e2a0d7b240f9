/*
 * Shows two line charts for the current line, one of horizontal deviation and one of vertical
 * deviation, using server data drawn by local HTML pages in two WebViews. onCreateView inflates
 * and binds the layout, reads the stored token and wires three toolbar buttons. Once the view
 * exists and the page is visible, lazyLoading reads the line id, sets the title and posts the
 * chart request. A successful response goes to parseShowData, which either hides both charts
 * behind their empty-state texts or builds one JSON payload per chart for showSegmentWbHori and
 * showSegmentWbVert. Button clicks switch pages on a static NoScrollViewPager shared by every
 * instance.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 质量 ZhQualityFragment
 */
public class ZhQualityFragment extends NoscroBaseFragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView. The title fallback and the WebView lookups in
     * parseShowData go through it.
     */
    private View view;
    /**
     * Overwritten by each newInstance call, so it holds only the most recent instance.
     */
    private static ZhQualityFragment fragment;
    /**
     * Static, so one pager is shared by every instance. onClick needs setViewPager to have been
     * called first.
     */
    private static NoScrollViewPager viewpager;
    private Context context;
    /**
     * These are looked up in parseShowData rather than bound, so they stay null until the first
     * response with code 1 arrives.
     */
    private WebView wbDeviationH;
    private WebView wbDeviationV;
    /**
     * Read in each onCreateView and sent with the chart request. The default passed for a missing
     * stored token is the empty string.
     */
    private String mtoken;
    private String mlineId;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_quality_info)
    ImageView ivQualityInfo;
    @Bind(R.id.iv_quality_report)
    ImageView ivQualityReport;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_null_h)
    TextView tvNullH;
    @Bind(R.id.tv_null_v)
    TextView tvNullV;

    /**
     * Creates a new instance, stores it in the static field and returns it.
     */
    public static Fragment newInstance() {
        fragment = new ZhQualityFragment();
        return fragment;
    }

    /**
     * Must run before any toolbar button is clicked, because onClick uses this static pager
     * directly.
     */
    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality,container,false);
        // Binding has to come before the listeners below, because ivBack and the two quality
        // buttons are null until then.
        ButterKnife.bind(this,view);
        // Captured here so it can be handed to the request callback in getSegmentQualityData.
        context = getContext();
        //获取当前登录人的token
        mtoken = SPUtils.get("token", "").toString();
        //返回及质量信息、质量报告的点击事件
        ivBack.setOnClickListener(this);
        ivQualityInfo.setOnClickListener(this);
        ivQualityReport.setOnClickListener(this);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base fragment. Clearing them right after the check means the
        // chart is fetched once for each view creation and visibility, not on every call.
        if (isViewCreated && isUIVisible) {
            //获取线路id
            mlineId = SPUtils.get("lineId", "").toString();
            isViewCreated = false;
            isUIVisible = false;
            //设置线路名称
            if (toolbarTitle != null) {
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            } else {
                // Falls back to a manual lookup in the root view when the bound title field is
                // null.
                toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
                toolbarTitle.setText(TempValueUtils.getSectionLineName());
            }
            //获取指定内容的页面数据
            getSegmentQualityData();
        }
    }

    private void getSegmentQualityData() {
        // Sends the token and line id as form parameters. Only a response whose code is 1 reaches
        // parseShowData.
        OkGo.post(Url.BASE_URL + "/v1/web/project/segment/chart")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new DialogStringCallback(context){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        // For example, a body with code 1 is parsed and drawn, while a body with
                        // code 0 returns without changing any view.
                        int code = (int) map.get("code");
                        if(code == 1){
                            parseShowData(map);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the parent's error handling runs. The charts and the empty-state
                        // texts keep their current visibility.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 解析数据展示页面
     * @param map
     */
    private void parseShowData(Map map) {
        // The WebViews are looked up again on every parse, so a later response draws into the same
        // two views of the root view.
        wbDeviationH = (WebView) view.findViewById(R.id.wb_deviation_h);
        wbDeviationV = (WebView) view.findViewById(R.id.wb_deviation_v);
        try {
            // Any cast or JSON exception raised in this block is caught below and only printed.
            JSONObject data =(JSONObject) map.get("data");
            Map data_map = JsonUtils.getMap4Json(data.toString());
            JSONArray ring = (JSONArray) data_map.get("ring");//管环编号
            JSONArray standard = (JSONArray) data_map.get("standard");//标准限值
            JSONArray horizontalDeviation = (JSONArray) data_map.get("horizontalDeviation");//水平偏差
            JSONArray verticalDeviation = (JSONArray) data_map.get("verticalDeviation");//竖直偏差
            //获取指定指标的数据
            JSONArray deviationH = FastJsonUtils.getDeviationH(data);
            // A null or empty ring array, such as ring = [], shows the two empty-state texts in
            // place of the charts.
            if (ring != null && ring.length() > 0) {

                wbDeviationH.setVisibility(View.VISIBLE);
                tvNullH.setVisibility(View.GONE);
                wbDeviationV.setVisibility(View.VISIBLE);
                tvNullV.setVisibility(View.GONE);

                //水平偏差
                JSONObject jsonObjHData =new JSONObject();//生成json对象
                // The payload takes the shape data -> {ring, standard, horizontalDeviation}. It is
                // turned into a string and passed into the page's initData call.
                JSONObject jsonData = new JSONObject();
                jsonData.put("ring", deviationH);
                jsonData.put("standard", standard);
                jsonData.put("horizontalDeviation", horizontalDeviation);
                jsonObjHData.put("data",jsonData);
                showSegmentWbHori(jsonObjHData.toString());
                //竖直偏差
                JSONObject jsonObjVData =new JSONObject();//生成json对象
                // Same shape as the horizontal payload, with verticalDeviation in place of
                // horizontalDeviation.
                JSONObject jsonDataV = new JSONObject();
                jsonDataV.put("ring", deviationH);
                jsonDataV.put("standard", standard);
                jsonDataV.put("verticalDeviation", verticalDeviation);
                jsonObjVData.put("data",jsonDataV);
                showSegmentWbVert(jsonObjVData.toString());

            }else {//若ring值不存在，不显示曲线图

                wbDeviationH.setVisibility(View.GONE);
                tvNullH.setVisibility(View.VISIBLE);
                wbDeviationV.setVisibility(View.GONE);
                tvNullV.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示水平偏差数据
     */
    private void showSegmentWbHori(String horidata) {
        // The client is set before loadUrl so that onPageFinished fires for the asset page.
        // initData can only be called after that page has loaded.
        wbDeviationH.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL inside this same WebView and reports it as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns on automatic image loading if the settings applied through WebViewUtil
                // left it off.
                if (!wbDeviationH.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviationH.getSettings().setLoadsImagesAutomatically(true);
                }
                // The payload is inserted as a JavaScript literal, so it must stay valid JSON.
                // Each call to onPageFinished calls initData again.
                wbDeviationH.loadUrl("javascript:initData("+horidata+")");
            }
        });
        wbDeviationH.setWebChromeClient(new WebChromeClient());
        //属性设置
        WebSettings setting = wbDeviationH.getSettings();
        WebViewUtil.webSetting(setting);
        wbDeviationH.loadUrl("file:///android_asset/html/manager/SegmentHorizontalDeviation.html");
        // Exposes a JsInteration bound to this fragment to the page's script under the name
        // android.
        wbDeviationH.addJavascriptInterface(new JsInteration(this), "android");
        // Remote debugging of the WebView content is turned on only when the app's debuggable flag
        // is set.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); //调试WebView
    }

    /**
     * 显示竖直偏差数据
     */
    private void showSegmentWbVert(String vertdata) {
        // Mirrors showSegmentWbHori step for step, but with the vertical WebView, asset page and
        // payload.
        wbDeviationV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDeviationV.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviationV.getSettings().setLoadsImagesAutomatically(true);
                }
                // After the vertical asset page finishes loading, its payload is inserted into
                // initData in the same way as for the horizontal chart.
                wbDeviationV.loadUrl("javascript:initData("+vertdata+")");
            }
        });
        wbDeviationV.setWebChromeClient(new WebChromeClient());
        //属性设置
        WebSettings setting = wbDeviationV.getSettings();
        WebViewUtil.webSetting(setting);
        wbDeviationV.loadUrl("file:///android_asset/html/manager/SegmentVerticalDeviation.html");
        wbDeviationV.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); //调试WebView
    }

    @Override
    public void onClick(View v) {
        // Each button jumps to a fixed index in the shared pager: back goes to 0, quality info to
        // 8 and quality report to 10. Any other id does nothing.
        switch (v.getId()){
            case R.id.iv_back:
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_quality_info:
                viewpager.setCurrentItem(8);
                break;
            case R.id.iv_quality_report:
                viewpager.setCurrentItem(10);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound fields through the matching view binder.
        ButterKnife.unbind(this);
    }
}
