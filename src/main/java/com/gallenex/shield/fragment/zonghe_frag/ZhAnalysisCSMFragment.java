/*
 * Fetches eight data sets for the current line and draws each as a chart in its own WebView,
 * paired with a label, inside one fragment. Once the base class reports that the view exists and
 * is visible, lazyLoading reads the token and lineId from SPUtils, binds the toolbar, and fires
 * eight GET requests at once. Each response goes to parseBackData with a slot number from 1 to 8,
 * which selects the showWbOption method that fills the matching label and WebView. Every WebView
 * loads the same local HTML page and, when the page finishes, receives its option JSON through a
 * call to initData. The static fields fragment and viewpager are shared by all instances, and the
 * back button moves that shared pager.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base class to call lazyLoading and to set isViewCreated and isUIVisible; every
 * view lookup here goes through the inflated root.
 */
public class ZhAnalysisCSMFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently made by newInstance; onDestroy clears it only when it still
     * points at the instance being destroyed.
     */
    public static ZhAnalysisCSMFragment fragment;
    /**
     * Static, so one pager is shared by every instance; it is set only through setViewPager and
     * read by the back button.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Root from onCreateView; initView and every showWbOption method search it for their views, so
     * it must exist before lazyLoading does any work.
     */
    private View view;
    private ImageView ivBack;
    private TextView toolbarTitle, tvNull;
    /**
     * Taken in onCreateView and passed to each DialogStringCallback.
     */
    private Context context;
    /**
     * Re-read from SPUtils on every lazyLoading pass, so each new batch of requests uses the
     * stored values current at that moment.
     */
    private String mtoken, mlineId;

    /**
     * Each call replaces the static instance.
     */
    public static Fragment newInstance() {
        fragment = new ZhAnalysisCSMFragment();
        return fragment;
    }

    /**
     * Only inflates the layout and keeps the context; binding views and loading data wait until
     * lazyLoading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_analysis_csm, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags must be true, so a page that is created but not yet visible sends no
        // requests.
        if (isViewCreated && isUIVisible) {
            // SPUtils returns "" as the default when the key is absent; toString turns the stored
            // object into the query value, so an empty token is sent rather than skipped.
            mtoken= SPUtils.get("token","").toString();
            mlineId= SPUtils.get("lineId","").toString();
            // Must run before getGSMData: tvNull is read in parseBackData when a response carries
            // a non-1 code, and responses can arrive once the requests are sent.
            initView();
            getGSMData();
        }
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        String section = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(section);
        ivBack.setOnClickListener(this);
    }

    /**
     * Only the back icon is handled; clicks from other views fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        int ivId = v.getId();
        if (ivId == R.id.iv_back) {
            // Jumps the shared pager to page index 18. setViewPager must have run first, since
            // viewpager is otherwise null here.
            viewpager.setCurrentItem(18);
        }

    }

    /**
     * Sends eight independent requests in a row without waiting; their callbacks can arrive in any
     * order, and each one only touches its own slot.
     */
    private void getGSMData() {
        GetRequest requestCsmA= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/csmdata/ring");
        // token and lineId go out as query parameters on each request.
        requestCsmA.params("token",mtoken).params("lineId",mlineId);
        // DialogStringCallback is built with the fragment's context; on success the raw body text
        // is passed on with slot number 1.
        requestCsmA.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(1,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failure handling is left wholly to DialogStringCallback; neither tvNull nor the
                // chart is changed here, so slot 1 stays empty.
                super.onError(call, response, e);
            }
        });

        // Second request; a successful body fills slot 2 (tv_csm_b and wb_csm_b).
        GetRequest requestCsmB= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/differential/ring");
        requestCsmB.params("token",mtoken).params("lineId",mlineId);
        requestCsmB.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(2,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Third request; its body fills slot 3 (tv_csm_c and wb_csm_c).
        GetRequest requestCsmC= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/β/ring");
        requestCsmC.params("token",mtoken).params("lineId",mlineId);
        requestCsmC.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(3,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Fourth request; its body fills slot 4 (tv_csm_d and wb_csm_d).
        GetRequest requestCsmD= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/csmdata/time");
        requestCsmD.params("token",mtoken).params("lineId",mlineId);
        requestCsmD.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(4,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Fifth request; its body fills slot 5 (tv_csm_e and wb_csm_e).
        GetRequest requestCsmE= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/differential/time");
        requestCsmE.params("token",mtoken).params("lineId",mlineId);
        requestCsmE.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(5,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Sixth request; its body fills slot 6 (tv_csm_f and wb_csm_f).
        GetRequest requestCsmF= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/β/time");
        requestCsmF.params("token",mtoken).params("lineId",mlineId);
        requestCsmF.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(6,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Seventh request; its body fills slot 7 (tv_csm_g and wb_csm_g).
        GetRequest requestCsmG= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/csmdata/kring");
        requestCsmG.params("token",mtoken).params("lineId",mlineId);
        requestCsmG.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(7,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        // Eighth request; its body fills slot 8 (tv_csm_h and wb_csm_h).
        GetRequest requestCsmH= OkGo.get(Url.BASE_URL+"/v1/mobile/analysis/tunnelling/monitor/csmdata/ktime");
        requestCsmH.params("token",mtoken).params("lineId",mlineId);
        requestCsmH.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseBackData(8,s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Expects a body shaped like {"code":1,"data":{"name":"...","option":{...}}}. The name becomes
     * the label text and option is handed unchanged to the page. For example, num 3 with code 1
     * calls showWbOptionCsmC, which fills tv_csm_c and wb_csm_c.
     */
    private void parseBackData(int num, String s) {
        try {
            // Text that is not a JSON object throws JSONException here, which lands in the catch
            // below.
            JSONObject object=new JSONObject(s);
            // getInt throws when "code" is absent or not numeric, so such a body is treated like
            // malformed JSON and does not show tvNull.
            int code=object.getInt("code");
            // Only code 1 counts as success; any other value goes to the else branch.
            if (code==1){
                JSONObject data=object.getJSONObject("data");
                // A missing "name" or "option" also throws, leaving this slot's label and WebView
                // untouched.
                String legend_name=data.getString("name");
                JSONObject option_obj=data.getJSONObject("option");
                // With code 1, a num outside 1..8 matches no branch and nothing is drawn.
                if (num==1){
                    showWbOptionCsmA(legend_name,option_obj);
                }
                else if (num==2){
                    showWbOptionCsmB(legend_name,option_obj);
                }
                else if (num==3){
                    showWbOptionCsmC(legend_name,option_obj);
                }
                else if (num==4){
                    showWbOptionCsmD(legend_name,option_obj);
                }
                else if (num==5){
                    showWbOptionCsmE(legend_name,option_obj);
                }
                else if (num==6){
                    showWbOptionCsmF(legend_name,option_obj);
                }
                else if (num==7){
                    showWbOptionCsmG(legend_name,option_obj);
                }
                else if (num==8){
                    showWbOptionCsmH(legend_name,option_obj);
                }
            }
            else {
                // All eight responses share one tvNull, so a single non-1 code makes it visible;
                // nothing in this class hides it again.
                tvNull.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Parse failures are only printed, so the slot stays as it was and no message is
            // shown.
            e.printStackTrace();
        }
    }


    /**
     * Same parsing as parseBackData, fixed to slot 2; a non-1 code here does nothing, and tvNull
     * is not shown.
     */
    private void parseBackDataB(String s) {
        try {
            JSONObject object=new JSONObject(s);
            int code=object.getInt("code");
            if (code==1){
                JSONObject data=object.getJSONObject("data");
                String legend_name=data.getString("name");
                JSONObject option_obj=data.getJSONObject("option");
                showWbOptionCsmB(legend_name,option_obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as parseBackData, fixed to slot 3; a non-1 code is ignored.
     */
    private void parseBackDataC(String s) {
        try {
            JSONObject object=new JSONObject(s);
            int code=object.getInt("code");
            if (code==1){
                JSONObject data=object.getJSONObject("data");
                String legend_name=data.getString("name");
                JSONObject option_obj=data.getJSONObject("option");
                showWbOptionCsmC(legend_name,option_obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as parseBackData, fixed to slot 4; a non-1 code is ignored.
     */
    private void parseBackDataD(String s) {
        try {
            JSONObject object=new JSONObject(s);
            int code=object.getInt("code");
            if (code==1){
                JSONObject data=object.getJSONObject("data");
                String legend_name=data.getString("name");
                JSONObject option_obj=data.getJSONObject("option");
                showWbOptionCsmD(legend_name,option_obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills slot 1 by setting the label text and then loading the chart page. The client is set
     * before loadUrl, so onPageFinished can catch this load and push the data into the page.
     */
    private void showWbOptionCsmA(String legend_name, JSONObject option_object) {
        TextView tvCsmA=(TextView) view.findViewById(R.id.tv_csm_a);
        tvCsmA.setText(legend_name);
        final WebView wbCsmA=(WebView) view.findViewById(R.id.wb_csm_a);
        // 设置客户端
        wbCsmA.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page requests is routed through loadAssetUrl, which loads
                // it only if it passes the asset-path check.
                loadAssetUrl(view, url);
                // Returning true stops the WebView from loading the URL itself, so URLs rejected
                // by loadAssetUrl are dropped.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // wbCsmA is a captured final local; this check returns early if it is null.
                if (wbCsmA==null){
                    return;
                }
                // If automatic image loading is off at this point, it is switched on before the
                // chart data is handed over.
                if (!wbCsmA.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmA.getSettings().setLoadsImagesAutomatically(true);
                }
                // JSONObject's toString gives JSON text, which is spliced into a javascript: URL.
                // For example, option {"x":1} runs initData({"x":1}). This runs after every
                // finished page load in this WebView, including pages reached through
                // loadAssetUrl.
                wbCsmA.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmA.setWebChromeClient(new WebChromeClient());
        // WebViewUtil applies its shared settings to this view before the page is requested.
        WebViewUtil.webSetting(wbCsmA.getSettings());
        // All eight WebViews load this same asset page; they differ only in the option JSON they
        // receive.
        wbCsmA.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        // The page's scripts reach the JsInteration bridge under the name "android". The bridge is
        // built from this fragment instance.
        wbCsmA.addJavascriptInterface(new JsInteration(this), "android");
        // setWebContentsDebuggingEnabled is static and applies to every WebView in the process; it
        // is turned on only when the app carries FLAG_DEBUGGABLE.
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmA));
    }
    /**
     * Slot 2 version of showWbOptionCsmA, bound to tv_csm_b and wb_csm_b; the setup steps and
     * their order are the same.
     */
    private void showWbOptionCsmB(String legend_name, JSONObject option_object) {
        TextView tvCsmB=(TextView) view.findViewById(R.id.tv_csm_b);
        tvCsmB.setText(legend_name);
        final WebView wbCsmB=(WebView) view.findViewById(R.id.wb_csm_b);
        // 设置客户端
        wbCsmB.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmB==null){
                    return;
                }
                if (!wbCsmB.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmB.getSettings().setLoadsImagesAutomatically(true);
                }
                // The option passed in for slot 2 is sent to initData after each finished page
                // load.
                wbCsmB.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmB.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmB.getSettings());
        wbCsmB.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmB.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmB));
    }
    /**
     * Slot 3 version, bound to tv_csm_c and wb_csm_c.
     */
    private void showWbOptionCsmC(String legend_name, JSONObject option_object) {
        TextView tvCsmC=(TextView) view.findViewById(R.id.tv_csm_c);
        tvCsmC.setText(legend_name);
        final WebView wbCsmC=(WebView) view.findViewById(R.id.wb_csm_c);
        // 设置客户端
        wbCsmC.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmC==null){
                    return;
                }
                if (!wbCsmC.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmC.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmC.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmC.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmC.getSettings());
        wbCsmC.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmC.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmC));
    }
    /**
     * Slot 4 version, bound to tv_csm_d and wb_csm_d.
     */
    private void showWbOptionCsmD(String legend_name, JSONObject option_object) {
        TextView tvCsmD=(TextView) view.findViewById(R.id.tv_csm_d);
        tvCsmD.setText(legend_name);
        final WebView wbCsmD=(WebView) view.findViewById(R.id.wb_csm_d);
        // 设置客户端
        wbCsmD.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmD==null){
                    return;
                }
                if (!wbCsmD.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmD.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmD.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmD.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmD.getSettings());
        wbCsmD.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmD.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmD));
    }
    /**
     * Slot 5 version, bound to tv_csm_e and wb_csm_e.
     */
    private void showWbOptionCsmE(String legend_name, JSONObject option_object) {
        TextView tvCsmE=(TextView) view.findViewById(R.id.tv_csm_e);
        tvCsmE.setText(legend_name);
        final WebView wbCsmE=(WebView) view.findViewById(R.id.wb_csm_e);
        // 设置客户端
        wbCsmE.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmE==null){
                    return;
                }
                if (!wbCsmE.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmE.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmE.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmE.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmE.getSettings());
        wbCsmE.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmE.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmE));
    }
    /**
     * Slot 6 version, bound to tv_csm_f and wb_csm_f.
     */
    private void showWbOptionCsmF(String legend_name, JSONObject option_object) {
        TextView tvCsmF=(TextView) view.findViewById(R.id.tv_csm_f);
        tvCsmF.setText(legend_name);
        final WebView wbCsmF=(WebView) view.findViewById(R.id.wb_csm_f);
        // 设置客户端
        wbCsmF.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmF==null){
                    return;
                }
                if (!wbCsmF.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmF.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmF.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmF.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmF.getSettings());
        wbCsmF.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmF.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmF));
    }
    /**
     * Slot 7 version, bound to tv_csm_g and wb_csm_g.
     */
    private void showWbOptionCsmG(String legend_name, JSONObject option_object) {
        TextView tvCsmG=(TextView) view.findViewById(R.id.tv_csm_g);
        tvCsmG.setText(legend_name);
        final WebView wbCsmG=(WebView) view.findViewById(R.id.wb_csm_g);
        // 设置客户端
        wbCsmG.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmG==null){
                    return;
                }
                if (!wbCsmG.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmG.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmG.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmG.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmG.getSettings());
        wbCsmG.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmG.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmG));
    }
    /**
     * Slot 8 version, bound to tv_csm_h and wb_csm_h. Calling any showWbOption method again
     * replaces that view's client and reloads the page.
     */
    private void showWbOptionCsmH(String legend_name, JSONObject option_object) {
        TextView tvCsmH=(TextView) view.findViewById(R.id.tv_csm_h);
        tvCsmH.setText(legend_name);
        final WebView wbCsmH=(WebView) view.findViewById(R.id.wb_csm_h);
        // 设置客户端
        wbCsmH.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadAssetUrl(view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbCsmH==null){
                    return;
                }
                if (!wbCsmH.getSettings().getLoadsImagesAutomatically()) {
                    wbCsmH.getSettings().setLoadsImagesAutomatically(true);
                }
                wbCsmH.loadUrl("javascript:initData("+String.valueOf(option_object)+ ")");
            }
        });
        wbCsmH.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbCsmH.getSettings());
        wbCsmH.loadUrl("file:///android_asset/html/manager/DrivePushLine.html");
        wbCsmH.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable(wbCsmH));
    }

    private static void loadAssetUrl(WebView webView, String url) {
        if (url != null && url.startsWith("file:///android_asset/") && !url.contains("..")) {
            webView.loadUrl(url);
        }
    }

    /**
     * Reads the application flags through the WebView's context and tests the FLAG_DEBUGGABLE bit;
     * the result is true only when that bit is set.
     */
    private static boolean isDebuggable(WebView webView) {
        return (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    public static void setViewPager(NoScrollViewPager viewPager) {
        // A null argument is ignored, so the pager set earlier stays in place.
        if (viewPager != null) {
            viewpager =  viewPager;
        }
    }

    /**
     * Only defers to the base class; the static viewpager keeps its reference.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance from clearing the static reference to a newer
        // one made by newInstance.
        if (fragment == this) {
            fragment = null;
        }
    }
}
