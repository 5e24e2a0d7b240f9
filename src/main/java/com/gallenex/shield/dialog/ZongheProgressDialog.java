/*
 * Shows shield work progress full screen as a bundled HTML chart in a web view, plus text with
 * ring counts. show() takes the fragment, a JSON string, a total ring label and a list of ring
 * counts; it fills the window and passes the data on to setProgressDataView. That method loads the
 * local chart page and, once the page has finished loading, passes the JSON to the page's initData
 * function. It also exposes the fragment to page scripts through a JsInteration object named
 * "android". The back icon, wired in the constructor, dismisses the dialog.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.project.ProStatusFragment;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.utils.WebViewUtil;

import java.util.List;

public class ZongheProgressDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * 当前Dialog的视图
     */
    private View dialogView;

    /**
     * 关闭按钮
     */
    private ImageView miv_back;
    /**
     * webview
     */
    private WebView mwb_zh_prog_info;

    private TextView mtv_zh_prog_ring;

    private TextView mtv_zh_prog_devie;
    private TextView mtv_zh_prog_today;
    private TextView mtv_zh_prog_yest;

    // 碎片, 供 webview 的js交互使用
    private ProStatusFragment fragment;

    public ZongheProgressDialog(Context context) {
        // Uses the context's default dialog theme; the white background and the full-screen size
        // are applied later, in show().
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_zh_progress, null);
        miv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
        mwb_zh_prog_info = (WebView) dialogView.findViewById(R.id.wb_zh_prog_info);
        mtv_zh_prog_ring = (TextView) dialogView.findViewById(R.id.tv_zh_prog_ring);
        mtv_zh_prog_devie = (TextView) dialogView.findViewById(R.id.tv_zh_prog_devie);
        mtv_zh_prog_today = (TextView) dialogView.findViewById(R.id.tv_zh_prog_today);
        mtv_zh_prog_yest = (TextView) dialogView.findViewById(R.id.tv_zh_prog_yest);

        miv_back.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    public void show(ProStatusFragment fragment, String shieldWorkProgressData, String zong_ring, List<String> zong_ring_tabel) {
        // super.show() runs first so that onCreate has set the content before the window is made
        // white and resized to fill the screen.
        super.show();
        //全屏显示弹窗
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fragment must be stored before setProgressDataView runs, because that method wraps
        // it in the JsInteration given to page scripts. Showing the dialog again replaces it.
        this.fragment = fragment;

        setProgressDataView(shieldWorkProgressData, zong_ring, zong_ring_tabel);
    }

    /**
     * @param shieldWorkProgressData json格式的数据
     */
    private void setProgressDataView(String shieldWorkProgressData, String zong_ring, List<String> zong_ring_tabel) {

        //加载本地资源
        mwb_zh_prog_info.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                //页面加载完成后开启图片自动加载
                if (!mwb_zh_prog_info.getSettings().getLoadsImagesAutomatically()) {
                    mwb_zh_prog_info.getSettings().setLoadsImagesAutomatically(true);
                }

                // The JSON is inserted without quotes, so the page receives an object. For
                // example, {"ring":5} runs javascript:initData({"ring":5}). This waits for
                // onPageFinished so that initData is defined when it is called.
                String jsFun = "javascript:initData(" + shieldWorkProgressData + ")";

                mwb_zh_prog_info.loadUrl(jsFun);
            }
        });
        mwb_zh_prog_info.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(mwb_zh_prog_info.getSettings());
        mwb_zh_prog_info.loadUrl("file:///android_asset/html/project/progress/ShieldWorkProgressChart.html");
        //设置js交互
        mwb_zh_prog_info.addJavascriptInterface(new JsInteration(fragment), "android");
        mwb_zh_prog_info.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // 显示数据文字
        mtv_zh_prog_ring.setText(zong_ring);

        // zong_ring_tabel must hold at least three entries, in this order: device ring, today's
        // rings, yesterday's rings. A shorter list throws IndexOutOfBoundsException here, after
        // the page load has already started. For example, ["120","5","6"] shows 设备当前环数：120环.
        String devie_ring = zong_ring_tabel.get(0);
        String today_ring = zong_ring_tabel.get(1);
        String yestoday_ring = zong_ring_tabel.get(2);

        mtv_zh_prog_devie.setText("设备当前环数：" + devie_ring + "环");
        mtv_zh_prog_today.setText("今日完成环数：" + today_ring + "环");
        mtv_zh_prog_yest.setText("昨日完成环数：" + yestoday_ring + "环");
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled, since it is the only view given this listener.
        switch (view.getId()) {
            case R.id.iv_back:
                ZongheProgressDialog.super.dismiss();
                break;
        }
    }
}
