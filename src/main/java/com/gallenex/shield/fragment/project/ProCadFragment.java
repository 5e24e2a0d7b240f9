/*
 * Shows two CAD drawings for the current project, each in its own WebView: a plan fetched by
 * section id and a profile fetched by line id. When the base class reports the view as created and
 * visible, lazyLoading rereads the token and ids from SPUtils, binds the views and posts both
 * requests. Each successful response stores its CadData and reveals a tap-to-load icon. Tapping
 * that icon builds the viewer URL from the stored data, saves it to SPUtils and loads it into the
 * WebView. The full-screen icons open WebviewFullActivity with a numeric type, and initView must
 * run before the callbacks, which write straight to the bound views.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.WebviewFullActivity;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.webview.CadData;
import com.gallenex.shield.model.webview.CadResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.UrlUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目详情 - 资料管理 - cad
 */

public class ProCadFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Static handle to the most recently created instance; newInstance sets it and onDestroy
     * clears it only while it still points at this instance.
     */
    public static ProCadFragment fragment;
    private View view;
    private Context context;

    private FrameLayout Fl_pingmian;
    private TextView Tv_null_pm;
    private WebView Wb_pingmiantu;
    private ImageView Iv_loading_pingmian;

    private FrameLayout Fl_zdm;
    private TextView Tv_null_zdm;
    private WebView Wb_zdm;
    private ImageView Iv_loading_zdm;
    private String mtoken;
    /**
     * Holds the data from the last successful plan or profile request; each field stays null until
     * its request succeeds and is read when the matching load icon is tapped.
     */
    private CadData infoData_pm;
    private CadData infoData_zdm;
    private ImageView Iv_full_pm;
    private ImageView Iv_full_zdm;
    private String mSectionId;
    private String mLineId;

    public static Fragment newInstance() {
        fragment = new ProCadFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pro_cad, container, false);
        context = getContext();
        ButterKnife.bind(this, view);
        // These values are read again in lazyLoading, so a token, section or line stored between
        // view creation and display is still picked up.
        mtoken = SPUtils.get("token", "").toString();
        mSectionId = SPUtils.get("sectionId","").toString();
        mLineId = SPUtils.get("lineId","").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // The flags are not reset here, so every call made while both are true rebinds the views
        // and repeats both requests.
        if (isViewCreated && isUIVisible) {
            // 从sp中重新取值
            mtoken = SPUtils.get("token", "").toString();
            mSectionId = SPUtils.get("sectionId", "").toString();
            mLineId = SPUtils.get("lineId", "").toString();
            // Views are looked up before the requests because both callbacks write directly to
            // these fields.
            initView();
            getPingmianCad();
            getZdmCad();
        }
    }

    private void initView() {

        Tv_null_pm = view.findViewById(R.id.tv_null_pm);
        Fl_pingmian = view.findViewById(R.id.fl_pingmian);
        Wb_pingmiantu = view.findViewById(R.id.wb_pingmiantu);
        Iv_loading_pingmian = view.findViewById(R.id.iv_loading_pingmian);
        Iv_full_pm = view.findViewById(R.id.iv_full_pm);

        Tv_null_zdm = view.findViewById(R.id.tv_null_zdm);
        Fl_zdm = view.findViewById(R.id.fl_zdm);
        Wb_zdm = view.findViewById(R.id.wb_zdm);
        Iv_loading_zdm = view.findViewById(R.id.iv_loading_zdm);
        Iv_full_zdm = view.findViewById(R.id.iv_full_zdm);

        // The loading icons act as load buttons: neither WebView gets a URL until its icon is
        // tapped.
        Iv_loading_pingmian.setOnClickListener(this);
        Iv_full_pm.setOnClickListener(this);
        Iv_loading_zdm.setOnClickListener(this);
        Iv_full_zdm.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取平面图cad
     */
    private void getPingmianCad() {
        OkGo.<CadResponse>post(Url.BASE_URL + "/v1/web/project/cad/getBySection")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse response, Call call, Response okResponse) {

                        // A code of 1 means data is present, so the empty text is hidden and the
                        // full-screen and load icons appear. Any other code, or a transport error,
                        // shows the empty text, hides the load icon and makes the full-screen icon
                        // INVISIBLE, so it keeps its layout space.
                        if (response.getCode() == 1) {
                            Tv_null_pm.setVisibility(View.GONE);
                            Iv_full_pm.setVisibility(View.VISIBLE);
                            Iv_loading_pingmian.setVisibility(View.VISIBLE);
                            infoData_pm = response.getData();
                        } else {
                            Tv_null_pm.setVisibility(View.VISIBLE);
                            Iv_full_pm.setVisibility(View.INVISIBLE);
                            Iv_loading_pingmian.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Tv_null_pm.setVisibility(View.VISIBLE);
                        Iv_full_pm.setVisibility(View.INVISIBLE);
                        Iv_loading_pingmian.setVisibility(View.GONE);
                    }
                });
    }


    private void getUrlPM(CadData data) {
        final String cadVdsPath = data.getCadVdsPath();
        final String cadJsonPath = data.getCadJsonPath();
        final String type = data.getType();
        final String lineAndRingNumber = data.getLineAndRingNumber();

        final String parameterListPath = data.getParameterListPath();

        // UrlUtils builds the viewer URL from the four CAD fields, and the URL is stored under
        // web_url_pingmian before the WebView loads it.
        final String urlCAD = UrlUtils.getUrlCAD(cadVdsPath, cadJsonPath, type, lineAndRingNumber);
        String urlPDF = UrlUtils.getUrlPDF(parameterListPath);
        SPUtils.put("web_url_pingmian", urlCAD);

        iniPingmianCad(urlCAD);

    }

    // 平面图Cad
    private void iniPingmianCad(String url) {
        // Returns without loading once onDestroyView has destroyed the WebView and nulled the
        // field.
        if (Wb_pingmiantu == null) {
            return;
        }

        Wb_pingmiantu.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(Wb_pingmiantu.getSettings());
        Wb_pingmiantu.loadUrl(url);
        // Exposes a JsInteration bound to this fragment to page scripts under the name android.
        Wb_pingmiantu.addJavascriptInterface(new JsInteration(this), "android");//添加js监听

        // WebView content debugging is a process-wide switch; it is turned on only when the app is
        // built debuggable.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    @Override
    public void onDestroyView() {
        // Each WebView is destroyed before super.onDestroyView and its field nulled, so a later
        // load attempt stops at the null check in the ini methods instead of touching a destroyed
        // view.
        if (Wb_pingmiantu != null) {
            Wb_pingmiantu.destroy();
            Wb_pingmiantu = null;
        }
        if (Wb_zdm != null) {
            Wb_zdm.destroy();
            Wb_zdm = null;
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance, created by newInstance, from losing its
        // static reference when an older instance is destroyed.
        if (fragment == this) {
            fragment = null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_loading_pingmian:
                // Swaps the load icon for the WebView, then builds and loads the URL from the data
                // saved by the plan request.
                Iv_loading_pingmian.setVisibility(View.GONE);
                Wb_pingmiantu.setVisibility(View.VISIBLE);
                getUrlPM(infoData_pm);
                break;

            case R.id.iv_loading_zdm:
                Iv_loading_zdm.setVisibility(View.GONE);
                Wb_zdm.setVisibility(View.VISIBLE);
                getUrlZDM(infoData_zdm);
                break;

            case R.id.iv_full_pm:
                // The intent carries only a type number, 1 for plan and 2 for profile; the URL
                // itself goes to SPUtils when the drawing is loaded by tapping.
                Intent intent_full_pm = new Intent();
                intent_full_pm.putExtra("web_type", 1);
                intent_full_pm.setClass(context, WebviewFullActivity.class);
                startActivity(intent_full_pm);
                break;

            case R.id.iv_full_zdm:
                Intent intent_full_zdm = new Intent();
                intent_full_zdm.putExtra("web_type", 2);
                intent_full_zdm.setClass(context, WebviewFullActivity.class);
                startActivity(intent_full_zdm);
                break;
            default:
                break;
        }
    }


    /**
     * 获取纵断面
     */
    private void getZdmCad() {
        OkGo.<CadResponse>post(Url.BASE_URL + "/v1/web/project/cad/getByLine")
                .params("token", mtoken)
                .params("lineId", mLineId)
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse response, Call call, Response okResponse) {

                        // Follows the same display rule as the plan request, except that on
                        // failure the full-screen icon is set GONE rather than INVISIBLE and gives
                        // up its layout space.
                        if (response.getCode() == 1) {
                            Tv_null_zdm.setVisibility(View.GONE);
                            Iv_full_zdm.setVisibility(View.VISIBLE);
                            Iv_loading_zdm.setVisibility(View.VISIBLE);

                            infoData_zdm = response.getData();
                        } else {
                            Tv_null_zdm.setVisibility(View.VISIBLE);
                            Iv_full_zdm.setVisibility(View.GONE);
                            Iv_loading_zdm.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Tv_null_zdm.setVisibility(View.VISIBLE);
                        Iv_full_zdm.setVisibility(View.GONE);
                        Iv_loading_zdm.setVisibility(View.GONE);
                    }
                });
    }

    private void getUrlZDM(CadData data) {
        final String cadVdsPath = data.getCadVdsPath();
        final String cadJsonPath = data.getCadJsonPath();
        final String type = data.getType();
        final String lineAndRingNumber = data.getLineAndRingNumber();
        String urlCAD = UrlUtils.getUrlCAD(cadVdsPath, cadJsonPath, type, lineAndRingNumber);
        // The profile URL has its own key, web_url_zongduanmian, so the plan and profile URLs
        // never overwrite each other.
        SPUtils.put("web_url_zongduanmian", urlCAD);
        iniZdmCad(urlCAD);
    }

    // 纵断面图
    private void iniZdmCad(String url) {
        if (Wb_zdm == null) {
            return;
        }

        Wb_zdm.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(Wb_zdm.getSettings());
        Wb_zdm.loadUrl(url);
        Wb_zdm.addJavascriptInterface(new JsInteration(this), "android");//添加js监听

        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 清空webview缓存
     */
    private void clearWebData() {
        // Clears history and cache, swaps in a blank page and frees memory; pauseTimers pauses
        // timers for every WebView in the process, not only this one.
        if (Wb_pingmiantu != null) {
            Wb_pingmiantu.clearHistory();
            Wb_pingmiantu.clearCache(true);
            Wb_pingmiantu.loadUrl("about:blank"); //Blank to clear data and do not take up resources
            Wb_pingmiantu.freeMemory();
            Wb_pingmiantu.pauseTimers();
        }

    }

}
