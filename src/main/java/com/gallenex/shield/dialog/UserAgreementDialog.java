/*
 * Shows the user agreement page in a titleless dialog whose window covers 80% of the screen width
 * and 90% of its height. The constructor inflates the layout and looks up the exit icon, the web
 * view and the confirm button, and onCreate installs that inflated view as the content. Each call
 * to show() sizes the window, sets up the web view and starts loading the agreement page again.
 * Both buttons dismiss the dialog and do nothing else.
 */
package com.gallenex.shield.dialog;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.WebViewUtil;

/**
 * Description : 用户协议
 */
public class UserAgreementDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * 当前Dialog的视图
     */
    private View dialogView;
    private ImageView btnExit;
    private WebView wbUserAgreement;
    private Button btnSure;

    /**
     * The views are looked up here, not in onCreate, so the fields are already set when show()
     * attaches listeners; dialogView is inflated without a parent and only becomes the content in
     * onCreate.
     */
    public UserAgreementDialog(Context context) {
        super(context, R.style.full_dialog);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_user_agreement, null);
        btnExit = (ImageView) dialogView.findViewById(R.id.btn_exit);
        wbUserAgreement = (WebView) dialogView.findViewById(R.id.wb_user_agreement);
        btnSure = (Button) dialogView.findViewById(R.id.btn_sure);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, because the platform throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        // The window is sized after super.show(), which runs onCreate on the first show. For
        // example, a 1080x1920 screen gives a 864x1728 window, with the casts dropping any
        // fraction.
        super.show();
        //设置大小
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int screenHeight = metrics.heightPixels;
        final int screenWidth = metrics.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (screenHeight * 0.9);
        lp.width = (int) (screenWidth * 0.8);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Links inside the agreement open in this same web view. When a page finishes, automatic
        // image loading is switched on only if it is currently off.
        wbUserAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbUserAgreement.getSettings().getLoadsImagesAutomatically()) {
                    wbUserAgreement.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });
        wbUserAgreement.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSettingAgreement(wbUserAgreement.getSettings());
        wbUserAgreement.loadUrl("http://agreement.example:8001/static/help/app_user_protocol.html");
        // Remote debugging of web contents follows the app's debuggable flag; the method is
        // static, so it applies to every web view in the process.
        wbUserAgreement.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        btnExit.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons only close the dialog.
        switch (view.getId()) {
            case R.id.btn_exit:
                dismiss();
                break;
            case R.id.btn_sure:
                dismiss();
                break;
            default:
                break;
        }
    }
}
