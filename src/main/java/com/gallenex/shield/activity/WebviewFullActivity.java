/*
 * Shows a full-screen WebView for one of three stored page URLs, chosen by the web_type extra,
 * with the section line name plus a matching label as the title. The back icon clears the
 * WebView's history, cache and content and pauses timers before finishing. onDestroy then resumes
 * the timers.
 */
package com.gallenex.shield.activity;

import android.content.pm.ApplicationInfo;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;

public class WebviewFullActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.wb_view_full)
    WebView Wb_view_full;
    @Bind(R.id.tv_web_name)
    TextView Tv_web_name;
    @Bind(R.id.iv_back)
    ImageView Iv_back;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_full);
        ButterKnife.bind(this);

        context = MyApp.context;

        String line_name = TempValueUtils.getSectionLineName();

        // A missing extra defaults to 1, the plan-view page.
        int web_type = getIntent().getIntExtra("web_type",1);
        String web_url = "";

        // A web_type other than 1, 2 or 3 loads an empty URL and shows the line name without a
        // suffix.
        if (web_type==1){
            web_url = SPUtils.get("web_url_pingmian","").toString();
            line_name = line_name+" "+"平面图";
        }else if (web_type==2){
            web_url = SPUtils.get("web_url_zongduanmian","").toString();
            line_name = line_name+" "+"纵断面图";
        }else if (web_type==3){
            web_url = SPUtils.get("web_url_dizhi","").toString();
            line_name = line_name+" "+"地质参数表";
        }
        loadWebview(web_url);

        Tv_web_name.setText(line_name);
        Iv_back.setOnClickListener(this);
    }

    private void loadWebview(String web_url) {
        // With a plain WebViewClient set, links open inside this WebView; the chrome client
        // handles browser-level events.
        Wb_view_full.setWebViewClient(new WebViewClient());
        Wb_view_full.setWebChromeClient(new WebChromeClient());
        WebSettings settings = Wb_view_full.getSettings();

        WebViewUtil.webSetting(settings);
        Wb_view_full.loadUrl(web_url);
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (Wb_view_full != null) {
            Wb_view_full.resumeTimers();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                clearData();
                finish();
                break;
        }
    }

    /**
     * Runs only through the back icon before finishing. pauseTimers affects every WebView in the
     * process, so onDestroy resumes them.
     */
    private void clearData() {
        if (Wb_view_full !=null){// 清空数据
            Wb_view_full.clearHistory();
            Wb_view_full.clearCache(true);
            Wb_view_full.loadUrl("about:blank"); //clearView() should be changed to loadUrl("about:blank"), since clearView() is deprecated
            Wb_view_full.freeMemory();
            Wb_view_full.pauseTimers();
        }
    }

    /**
     * Both methods return the given string prefixed with their own name; testback also logs it.
     */
    public class JsInteration {

        @JavascriptInterface
        public String testback(String str){
            Log.d("选择了","testback"+str);
            return "选择了: testback: "+str;
        }

        @JavascriptInterface
        public String testbackRisk(String str){
            return "选择了: testbackRisk: "+str;
        }
    }

}
