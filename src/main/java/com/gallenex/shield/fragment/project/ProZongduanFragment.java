/*
 * Shows the longitudinal-profile drawing for the current line in a WebView. On view creation and
 * on every resume it posts the saved token and lineId to the CAD endpoint. A response with code 1
 * hides the empty-state text, shows the full-screen button, builds a viewer URL from the CAD data,
 * saves it in preferences and loads it with a JavaScript bridge. Any other code or a request error
 * shows the empty text and hides the button. Tapping the button opens the full-screen activity,
 * which is not handed the URL in the intent. On first display the request runs twice, once from
 * onCreateView and once from onResume.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.WebviewFullActivity;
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
 * ------------- Description -------------
 * <p>
 * 项目纵断面
 * <p>
 * ---------------------------------------
 */
public class ProZongduanFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.wb_zongduanmiantu)//纵断面
            WebView Wb_zongduanmiantu;
    @Bind(R.id.iv_full_zdm)//全屏
            ImageView Iv_full_zdm;
    @Bind(R.id.tv_null_zdm)
    TextView Tv_null_zdm;
    /**
     * Token and line id are read once, when the instance is constructed, so later preference
     * changes are not seen by this instance.
     */
    private String mtoken = SPUtils.get("token", "").toString();
    private String mLineId = SPUtils.get("lineId", "").toString();
    /**
     * Static reference set by newInstance; the JavaScript bridge is built from this rather than
     * from the running instance.
     */
    public static ProZongduanFragment fragment;
    private Context context;

    public static Fragment newInstance() {
        fragment = new ProZongduanFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pro_zdm, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        getWebviewCad();
        Iv_full_zdm.setOnClickListener(this);
        return view;
    }

    private void getWebviewCad() {
        OkGo.post(Url.BASE_URL + "/v1/web/project/cad/getByLine")
                .params("token", mtoken)//
                .params("lineId", mLineId)//
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse cadResponse, Call call, Response response) {
                        int code = cadResponse.getCode();
                        if (code == 1) {
                            // The reply can arrive after onDestroyView has unbound the views; the
                            // null check then skips the UI update, and the button field is nulled
                            // together with the text field.
                            if (Tv_null_zdm != null) {
                                Tv_null_zdm.setVisibility(View.GONE);
                                Iv_full_zdm.setVisibility(View.VISIBLE);
                            }
                            CadData cad = cadResponse.getData();
                            getUrl(cad);
                        } else if (Tv_null_zdm != null) {
                            Tv_null_zdm.setVisibility(View.VISIBLE);
                            Iv_full_zdm.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (Tv_null_zdm == null) {
                            return;
                        }
                        Tv_null_zdm.setVisibility(View.VISIBLE);
                        Iv_full_zdm.setVisibility(View.GONE);
                    }
                });
    }

    private void getUrl(CadData cad) {
        // The URL is stored under web_url_zongduanmian so other screens can read it back from
        // preferences.
        String web_url = UrlUtils.getUrlCAD(cad.getCadVdsPath(), cad.getCadJsonPath(), cad.getType(), cad.getLineAndRingNumber());
        SPUtils.put("web_url_zongduanmian", web_url);
        iniPingmianCad(web_url);
    }

    private void iniPingmianCad(String web_url) {
        // Returns early when the views have already been unbound, so nothing is loaded.
        if (Wb_zongduanmiantu == null) {
            return;
        }
        Wb_zongduanmiantu.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = Wb_zongduanmiantu.getSettings();
        WebViewUtil.webSetting(webSettings);
        Wb_zongduanmiantu.loadUrl(web_url);
        // Exposed to page scripts under the name android.
        JsInteration android = new JsInteration(fragment);
        Wb_zongduanmiantu.addJavascriptInterface(android, "android");
        // Remote WebView debugging is on only when the app is built debuggable, tested through the
        // FLAG_DEBUGGABLE bit of its flags.
        WebView.setWebContentsDebuggingEnabled(
                (Wb_zongduanmiantu.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full_zdm:
                Intent intent = new Intent();
                // Type 2 selects this profile view in the full-screen activity; the URL itself is
                // not put in the intent.
                intent.putExtra("web_type", 2);
                intent.setClass(context, WebviewFullActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the drawing each time the fragment returns to the foreground.
        getWebviewCad();
    }
}
