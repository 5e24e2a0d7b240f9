/*
 * Shows a geology document for the current section in one WebView. On the first lazyLoading call
 * with the view created and visible, it rereads the token and section id, binds the views and
 * posts the section request. On success it builds a PDF URL from the response's parameter list
 * path, stores it under web_url_dizhi and loads it at once, with no tap step. A custom
 * WebViewClient keeps link navigation inside the WebView and calls a page function when each page
 * finishes. The full-screen icon opens WebviewFullActivity with type 3.
 */
package com.gallenex.shield.fragment.project;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.content.Context;
import android.content.Intent;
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
 * 项目 - 资料管理 - 地质
 */

public class ProDizhiFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Static handle set by newInstance; this is the object passed to JsInteration when a page is
     * loaded.
     */
    public static ProDizhiFragment fragment;
    private View view;
    private Context context;
    private String mSectionId;
    private String mtoken;
    private WebView Wb_dizhi;
    private TextView Tv_null_dzh;
    private ImageView Iv_full_dzhi;
    private ImageView ivLoadingDzh;


    public static Fragment newInstance() {
        fragment = new ProDizhiFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pro_dizhi, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mSectionId = SPUtils.get("sectionId", "").toString();
            // Clearing both flags makes the block run once; it runs again only after the base
            // class sets both back to true.
            isViewCreated = false;
            isUIVisible = false;
            initView();
            getWebviewPdf();
        }

    }

    private void initView() {
        ivLoadingDzh = view.findViewById(R.id.iv_loading_dzh);
        Wb_dizhi = view.findViewById(R.id.wb_dizhi);
        Iv_full_dzhi = view.findViewById(R.id.iv_full_dzhi);
        Tv_null_dzh = view.findViewById(R.id.tv_null_dzh);
        ivLoadingDzh.setOnClickListener(this);
        Iv_full_dzhi.setOnClickListener(this);
    }

    /**
     * Reloads the URL last stored under web_url_dizhi into the geology WebView.
     */
    private void getWebURl() {
        String url = SPUtils.get("web_url_dizhi", "").toString();
        iniPingmianCad(url);
    }

    /**
     * 获取地质
     */
    private void getWebviewPdf() {

        OkGo.<CadResponse>post(Url.BASE_URL + "/v1/web/project/cad/getBySection")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse response, Call call, Response okResponse) {

                        // Code 1 reveals the WebView and the full-screen icon and loads the
                        // document immediately. Any other code, or an error, shows the empty text
                        // and makes the full-screen icon INVISIBLE, so it keeps its layout space.
                        if (response.getCode() == 1) {
                            Tv_null_dzh.setVisibility(View.GONE);
                            Iv_full_dzhi.setVisibility(View.VISIBLE);
                            Wb_dizhi.setVisibility(View.VISIBLE);
                            CadData data = response.getData();
                            getUrl(data);
                        } else {
                            Tv_null_dzh.setVisibility(View.VISIBLE);
                            Iv_full_dzhi.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Tv_null_dzh.setVisibility(View.VISIBLE);
                        Iv_full_dzhi.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void getUrl(CadData data) {
        final String cadVdsPath = data.getCadVdsPath();
        final String cadJsonPath = data.getCadJsonPath();
        final String type = data.getType();
        final String lineAndRingNumber = data.getLineAndRingNumber();

        final String parameterListPath = data.getParameterListPath();

        // Only the parameter list path feeds this URL; the CAD fields read above have no effect on
        // it.
        String urlPDF = UrlUtils.getUrlPDF(parameterListPath);
        SPUtils.put("web_url_dizhi", urlPDF);

        iniPingmianCad(urlPDF);
    }

    // 地质
    private void iniPingmianCad(String url) {
        if (Wb_dizhi == null) {
            return;
        }

        Wb_dizhi.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                // Guards against the field being null by the time the page finishes.
                if (Wb_dizhi == null) return;

                // if is not loader image then load image
                if (!Wb_dizhi.getSettings().getLoadsImagesAutomatically()) {
                    // Turns image loading on if the settings from WebViewUtil left it off, then
                    // calls the page's callJS with the finished URL; for example, a page at u
                    // yields javascript:callJS('u').
                    Wb_dizhi.getSettings().setLoadsImagesAutomatically(true);
                }
                //if loader Ok then call a js function
                Wb_dizhi.loadUrl("javascript:callJS('" + url + "')");
            }
        });
        Wb_dizhi.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(Wb_dizhi.getSettings());
        Wb_dizhi.loadUrl(url);
        Wb_dizhi.addJavascriptInterface(new JsInteration(fragment), "android");//添加js监听
        // Takes the application info from MyApp.context rather than the fragment's context;
        // debugging is enabled only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the full-screen icon has a case here; type 3 marks geology for
            // WebviewFullActivity, after types 1 and 2 used by the CAD fragment.
            case R.id.iv_full_dzhi:
                Intent intent_full = new Intent();
                intent_full.putExtra("web_type", 3);
                intent_full.setClass(context, WebviewFullActivity.class);
                startActivity(intent_full);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
