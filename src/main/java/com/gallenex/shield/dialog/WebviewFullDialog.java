/*
 * Shows one of three stored web pages full screen, chosen by the index passed to show(int). The
 * constructor inflates the layout and finds the title text, the back icon and the web view, and
 * onCreate sets that view as the content. show(int) stretches the window, reads the URL saved in
 * SPUtils under the key for that index, and hands it to loadWebview. Pressing back clears the web
 * view's history and cache, blanks it and pauses it before dismissing. loadWebview calls onResume,
 * so the same dialog can be shown again.
 */
package com.gallenex.shield.dialog;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;

/**
 * Description : 全屏显示网页
 */
public class WebviewFullDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * 当前Dialog的视图
     */
    private View dialogView;
    private TextView Tv_web_name;
    private ImageView Iv_back;
    private WebView Wb_view_full;

    public WebviewFullDialog(Context context) {
        super(context, R.style.full_dialog);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_web_full, null);
        Tv_web_name = (TextView) dialogView.findViewById(R.id.tv_web_name);
        Iv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
        Wb_view_full = (WebView) dialogView.findViewById(R.id.wb_view_full);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    public void show(int currIndex) {
        super.show();

        //全屏显示弹窗
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填满屏幕
        lay.height = WindowManager.LayoutParams.MATCH_PARENT;//高度填满屏幕
        lay.alpha = 1;//窗口不透明
        // Plain assignment leaves FLAG_KEEP_SCREEN_ON as the only flag in these attributes.
        lay.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;//弹出后保持屏幕常亮
        getWindow().getDecorView().setPadding(0, 0, 0, 0);//设置填充0像素
        //生效弹层布局参数
        getWindow().setAttributes(lay);

        // An index other than 1, 2 or 3 leaves web_url as this empty string. A missing key returns
        // the "" default, and toString() turns that back into a string.
        String web_url = "";
        if (currIndex == 1) {//平面图
            web_url = SPUtils.get("web_url_pingmian", "").toString();
        } else if (currIndex == 2) {//纵断面图
            web_url = SPUtils.get("web_url_zongduanmian", "").toString();
        } else if (currIndex == 3) {//地质信息
            web_url = SPUtils.get("web_url_dizhi", "").toString();
        }
        Iv_back.setOnClickListener(this);
        loadWebview(web_url);
    }

    private void loadWebview(String web_url) {
        // The field is null only if the inflated layout has no view with that id.
        if(Wb_view_full==null){
            return;
        }
        // onResume undoes the onPause that clearData issued when the dialog was last closed, so a
        // reused dialog's web view runs again.
        Wb_view_full.onResume();
        Wb_view_full.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(Wb_view_full.getSettings());
        Wb_view_full.loadUrl(web_url);
        Wb_view_full.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //不消费触摸事件, 交由webview自身处理
        Wb_view_full.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                clearData();
                // clearData runs first, so the next show starts from a blank page with no back
                // history; super.dismiss() then closes the dialog.
                WebviewFullDialog.super.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The steps run in order: history and cache, including disk files, are cleared, about:blank
     * replaces the current page, and onPause then pauses what the view can pause until loadWebview
     * resumes it.
     */
    private void clearData() {
        if (Wb_view_full != null) {
            Wb_view_full.clearHistory();
            Wb_view_full.clearCache(true);
            Wb_view_full.loadUrl("about:blank");
            Wb_view_full.freeMemory();
            Wb_view_full.onPause();
        }
    }
}
