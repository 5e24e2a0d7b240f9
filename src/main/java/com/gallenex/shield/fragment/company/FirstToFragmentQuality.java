/*
 * Shows segment quality charts for the currently selected shield line. When the fragment becomes
 * visible, lazyLoading reads the shared line id from ParseLineidUtils, binds the views and posts
 * the token and line id to the segment chart endpoint. parseShowData splits the response into two
 * JSON payloads, one carrying horizontal deviation and one vertical, and each goes to a WebView
 * that loads a local HTML page and calls its initData function once the page finishes. The switch
 * icon opens a dialog that rewrites the shared ParseLineidUtils fields and reloads the charts,
 * while two other icons move the hosting pager, which must be supplied first through setViewPager.
 */
package com.gallenex.shield.fragment.company;

import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分片质量
 */

public class FirstToFragmentQuality extends NoscroBaseFragment
        implements View.OnClickListener{

    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    private static FirstToFragmentQuality fragment;
    /**
     * Static, so it is shared by every instance; it must be set through setViewPager before the
     * quality info or report icons are clicked, and it is cleared in onDestroy.
     */
    private static NoScrollViewPager viewpager;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentQuality();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager_test) {
        viewpager = viewpager_test;
    }
    private View         view;
    private Context      context;
    private ImageView    ivDivingSwitch;
    private ImageView    ivBack;
    private TextView     toolbarTitle;
    private TextView     tvNullH;
    private TextView     tvNullV;
    private ImageView    ivQualityInfo;
    private ImageView    ivQualityReport;

    private WebView      wbDeviationV;
    private WebView      wbDeviationH;

    /**
     * Line id whose charts are shown; the switch dialog compares against it to skip reloading when
     * the same line is picked again.
     */
    private String       mlineId;
    /**
     * Read once in onCreateView with an empty default and sent with every chart request.
     */
    private String       mtoken;

    /**
     * Dialog shown during the first load; a background thread dismisses it after a fixed delay.
     */
    private ProgressDialog loadingDialog_init;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_ft_quality,container,false);
        context = getContext();
        mtoken  = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from NoscroBaseFragment; loading proceeds only once the view exists and
        // the page is visible.
        if (!isViewCreated || !isUIVisible){
            return;
        }

        loadingDialog_init = LoadingDialogUtils.createLoadingDialog(context,
                context.getResources().getString(R.string.loading_message));

        mlineId = ParseLineidUtils.lineId;
        // Clearing both flags makes the load run once, until the base class sets them again.
        isViewCreated = false;
        isUIVisible = false;
        initView();

        // With no selected line, no request is made and the views keep their layout defaults.
        if (mlineId != null){
            getSegmentQualityData();
        }

        // The dialog is dismissed after four seconds whether or not the request has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4 * 1000);
                    LoadingDialogUtils.disDialog(loadingDialog_init);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds views and click listeners and fills the toolbar title from the shared section and line
     * names; it must run before getSegmentQualityData, whose callbacks touch these views.
     */
    private void initView() {
        ivDivingSwitch  = (ImageView) view.findViewById(R.id.iv_diving_switch);
        ivBack          = (ImageView) view.findViewById(R.id.iv_back);
        ivQualityInfo   = (ImageView) view.findViewById(R.id.iv_quality_info);
        ivQualityReport = (ImageView) view.findViewById(R.id.iv_quality_report);
        toolbarTitle    = (TextView)  view.findViewById(R.id.toolbar_title);

        tvNullH         = (TextView)  view.findViewById(R.id.tv_null_h);
        tvNullV         = (TextView)  view.findViewById(R.id.tv_null_v);

        wbDeviationH    = (WebView)   view.findViewById(R.id.wb_deviation_h);
        wbDeviationV    = (WebView)   view.findViewById(R.id.wb_deviation_v);

        ivBack.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        ivQualityInfo.setOnClickListener(this);
        ivQualityReport.setOnClickListener(this);

        String su_name = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
        String li_name = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
        // Example: a 9-character section name becomes its first 7 characters plus "...". A null
        // name shows as empty.
        if (su_name.length() > 7){
            su_name = su_name.substring(0, 7) + "...";
        }
        // Line names are cut at 10 characters, so a 12-character name shows its first 10 plus
        // "...".
        if (li_name.length() > 10){
            li_name = li_name.substring(0, 10) + "...";
        }
        // Joins the two names with "-", for example "SectionA-Line1".
        toolbarTitle.setText(su_name + "-" + li_name);
    }

    //盾构质量-分片质量-表头
    private void getSegmentQualityData(){
        // Posts the token and line id; the response arrives on the callbacks below.
        String url = Url.BASE_URL + "/v1/web/project/segment/chart";

        OkGo.post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        // A code of 1 means success; any other code leaves the charts and
                        // empty-state texts as they were.
                        Map<String, Object> mapData = JsonUtils.getMap4Json(response);
                        int code = (int) mapData.get("code");
                        if (code == 1){
                            parseShowData(mapData);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a failed request, both charts are hidden and both empty-state texts
                        // are shown.
                        wbDeviationH.setVisibility(View.GONE);
                        tvNullH.setVisibility(View.VISIBLE);
                        wbDeviationV.setVisibility(View.GONE);
                        tvNullV.setVisibility(View.VISIBLE);
                    }
                });
    }
    //解析表头数据
    private void parseShowData(Map<String, Object> mapData) {
        // Any exception while casting or building JSON is printed and leaves the views unchanged.
        try{
            JSONObject  data = (JSONObject) mapData.get("data");
            Map<String, Object> mapData2 = JsonUtils.getMap4Json(data.toString());

            JSONArray ring              = (JSONArray) mapData2.get("ring");
            JSONArray standard          = (JSONArray) mapData2.get("standard");
            JSONArray horizontalDeviation = (JSONArray) mapData2.get("horizontalDeviation");
            JSONArray verticalDeviation = (JSONArray) mapData2.get("verticalDeviation");

            // The charts receive this array from FastJsonUtils as their "ring" values; the raw
            // "ring" array is used only to decide whether there is data.
            JSONArray deviationH = FastJsonUtils.getDeviationH(data);

            // A null or empty ring array switches both panels to their empty-state texts.
            if (ring != null && ring.length() > 0){
                wbDeviationH.setVisibility(View.VISIBLE);
                tvNullH.setVisibility(View.GONE);
                wbDeviationV.setVisibility(View.VISIBLE);
                tvNullV.setVisibility(View.GONE);

                // The outer object wraps the fields under "data", the shape the page's initData
                // receives.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("ring", deviationH);
                jsonObject2.put("standard", standard);
                jsonObject2.put("horizontalDeviation", horizontalDeviation);
                jsonObject.put("data", jsonObject2);
                String horii = jsonObject.toString();
                showSegmentWbHori(horii);

                // Same construction as the horizontal payload, but with the vertical deviation
                // array.
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("ring", deviationH);
                jsonObject3.put("standard", standard);
                jsonObject3.put("verticalDeviation", verticalDeviation);
                jsonObject1.put("data", jsonObject3);
                String verti = jsonObject1.toString();
                showSegmentWbVert(verti);
            }
            else {
                wbDeviationH.setVisibility(View.GONE);
                tvNullH.setVisibility(View.VISIBLE);
                wbDeviationV.setVisibility(View.GONE);
                tvNullV.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*分片水平偏差*/
    private void showSegmentWbHori(final String horidata) {

        // Navigations stay inside this WebView instead of being handed to another app.
        wbDeviationH.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            // Runs after the asset page loads, so initData exists when it is called; the JSON
            // string is inlined as a JavaScript object literal.
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on if the shared settings left it off.
                if(!wbDeviationH.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviationH.getSettings().setLoadsImagesAutomatically(true);
                }
                wbDeviationH.loadUrl("javascript:initData("+horidata+")");
            }
        });

        wbDeviationH.setWebChromeClient(new WebChromeClient());
        // Applies the shared WebView settings from WebViewUtil before the page is loaded.
        WebViewUtil.webSetting(wbDeviationH.getSettings());
        // Local chart page bundled in the app's assets.
        wbDeviationH.loadUrl("file:///android_asset/html/manager/SegmentHorizontalDeviation.html");
        // Exposes a JsInteration bound to this fragment to page scripts under the name "android".
        wbDeviationH.addJavascriptInterface(new JsInteration(this), "android");
        // Remote debugging of web contents is enabled only when the app is built debuggable; the
        // call is static and affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /*分片垂直偏差*/
    private void showSegmentWbVert(final String vertdata) {

        // Mirrors the horizontal setup, with the vertical page and payload.
        wbDeviationV.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            public void onPageFinished(WebView view, String url) {
                if(!wbDeviationV.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviationV.getSettings().setLoadsImagesAutomatically(true);
                }
                // Each call installs a new client that captures the latest payload, so a reload
                // after a line switch shows the new data.
                wbDeviationV.loadUrl("javascript:initData("+vertdata+")");
            }
        });

        wbDeviationV.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbDeviationV.getSettings());
        wbDeviationV.loadUrl("file:///android_asset/html/manager/SegmentVerticalDeviation.html");
        // Same bridge name as the horizontal chart, each with its own JsInteration instance.
        wbDeviationV.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the four icons bound in initView reach here.
        switch (v.getId()){
            case R.id.iv_back://返回
                ((ProjectActivityTo) getActivity()).finish();
                break;
            case R.id.iv_diving_switch://切换盾构
                // Both lists come from shared state; a position chosen in the dialog indexes
                // projectDatas.
                final List<String> lineIds = ParseLineidUtils.switchLines;
                final List<SearchProjectShowData> projectDatas = ParseLineidUtils.projectDatas;

                SwitchLineDialog builder = new SwitchLineDialog(context);
                builder.show(projectDatas);
                builder.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View dialog, int position) {
                        // A new loading dialog is created for every pick, even when the same line
                        // is chosen, and is dismissed four seconds later.
                        final ProgressDialog loadingDialog = LoadingDialogUtils.createLoadingDialog(context,
                                context.getResources().getString(R.string.loading_message));


                        SearchProjectShowData searchProjectShowData = projectDatas.get(position);
                        String lineId = searchProjectShowData.getLineId();
                        String sectionId = searchProjectShowData.getSectionId();
                        String sectionName = searchProjectShowData.getSectionName();
                        String lineName = searchProjectShowData.getLineName();
                        String sectionName_lineName = sectionName + " - " + lineName;
                        // Reloads only when no line was shown or a different one was picked;
                        // choosing the current line changes nothing.
                        if (mlineId == null || !mlineId.equals(lineId)){
                            String sectionName_show = searchProjectShowData.getSectionName() == null ? "" : searchProjectShowData.getSectionName();
                            String lineName_show = searchProjectShowData.getLineName() == null ? "" : searchProjectShowData.getLineName();
                            // Same truncation as initView: 7 characters for the section, 10 for
                            // the line.
                            if (sectionName_show.length() > 7){
                                sectionName_show = sectionName_show.substring(0, 7) + "...";
                            }
                            if (lineName_show.length() > 10){
                                lineName_show = lineName_show.substring(0, 10) + "...";
                            }
                            String lineAndSectionName = sectionName_show + " - " + lineName_show;
                            // This title uses " - " as the separator, unlike the one set in
                            // initView.
                            toolbarTitle.setText(lineAndSectionName);
                            //保存选中盾构信息
                            ParseLineidUtils.lineId = lineId;
                            ParseLineidUtils.sectionId = sectionId;
                            ParseLineidUtils.show_sectionname = sectionName;
                            ParseLineidUtils.show_linename = lineName;
                            //记录本次盾构的lineid
                            mlineId = lineId;

                            // mlineId is updated first because the request reads it.
                            getSegmentQualityData();
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(4 * 1000);
                                    LoadingDialogUtils.disDialog(loadingDialog);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
                break;
            case R.id.iv_quality_info://质量数据
                // Moves the hosting pager to page index 8; throws if setViewPager was never
                // called.
                viewpager.setCurrentItem(8);
                break;
            case R.id.iv_quality_report://质量报表
                // Moves the hosting pager to page index 7.
                viewpager.setCurrentItem(7);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static pager is cleared only when the activity is finishing or changing
        // configuration, so destroying this fragment alone leaves it for other instances.
        if (getActivity() != null
                && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewpager = null;
        }
    }
}
