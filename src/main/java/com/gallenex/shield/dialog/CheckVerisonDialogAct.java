/*
 * Shows an update prompt for a remote app version that the caller has already looked up and passes
 * in as version, size and remark strings. The constructor inflates the shared check-version
 * layout, hides the checking text and the result pane, and shows only the update pane, so this
 * class never queries the server itself. show() sizes the window and fills in the texts. All three
 * buttons go through onClick, where the update button opens a browser chooser for a fixed APK link
 * before the dialog is dismissed.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallenex.shield.R;

public class CheckVerisonDialogAct extends Dialog implements View.OnClickListener{

    private Context context;
    private View dialogView;
    private TextView mtv_init;
    private LinearLayout mll_result;
    private Button mbtn_sure;
    private String mToken;
    private LinearLayout mll_update;
    private TextView mtv_version_mark;
    private TextView mtv_net_version;
    private TextView mtv_net_size;
    private TextView mtv_net_mark;
    private Button mbtn_update;
    private Button mbtn_past;
    private String netVersion;
    private String netSize;
    private String remark;

    /**
     * Views are looked up here rather than in onCreate, so show() and onClick can reach them even
     * though setContentView only runs later, during the first show().
     */
    public CheckVerisonDialogAct(Context context, String token, String verisonNumber, String versionSize, String versionMark) {
        super(context);
        this.context = context;
        this.mToken = token;
        netVersion = verisonNumber;
        netSize = versionSize;
        remark = versionMark;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_check_version,null);
        mtv_init = (TextView) dialogView.findViewById(R.id.tv_init);
        mll_result = (LinearLayout) dialogView.findViewById(R.id.ll_result);
        mbtn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
        mll_update = (LinearLayout) dialogView.findViewById(R.id.ll_update);
        mtv_version_mark = (TextView) dialogView.findViewById(R.id.tv_version_mark);
        mtv_net_version = (TextView) dialogView.findViewById(R.id.tv_net_version);
        mtv_net_size = (TextView) dialogView.findViewById(R.id.tv_net_size);
        mtv_net_mark = (TextView) dialogView.findViewById(R.id.tv_net_mark);
        mbtn_update = (Button) dialogView.findViewById(R.id.btn_update);
        mbtn_past = (Button) dialogView.findViewById(R.id.btn_past);
        // Visibility is set once here, so this dialog only ever displays the update pane.
        mtv_init.setVisibility(View.GONE);
        mll_result.setVisibility(View.GONE);
        mll_update.setVisibility(View.VISIBLE);
        mbtn_sure.setOnClickListener(this);
        mbtn_update.setOnClickListener(this);
        mbtn_past.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first call, and the
        // attributes below then apply to the shown window. The width is 80% of the screen width,
        // e.g. 1080 px gives 864, and the height wraps the content.
        super.show();
        //context装载width，height
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int)(width * 0.8);

        dialogWindow.setAttributes(layoutParams);
        // Not cancelable, so the back key and taps outside do nothing and only the buttons dismiss
        // it.
        setCancelable(false);
        mtv_net_version.setText(netVersion);
        // The size string is shown as given with an MB suffix appended, e.g. "12.5" becomes
        // "12.5MB".
        mtv_net_size.setText(netSize+"MB");
        mtv_version_mark.setText(remark);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure:
                super.dismiss();
                break;
            case R.id.btn_update:
                // The chooser is started before the dialog is dismissed, using the stored context
                // rather than the dialog.
                downloadNetAPK();
                super.dismiss();
                break;
            case R.id.btn_past:
                super.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a VIEW intent for a fixed APK address and starts it only when some activity can
     * handle it, and the chooser lets the user pick which one. If nothing resolves, a short toast
     * is shown on the application context instead.
     */
    private void downloadNetAPK() {
        Intent intent =new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url =Uri.parse("http://update.example:8001/static/shield23.apk");
        intent.setData(url);
        if (intent.resolveActivity(context.getPackageManager())!= null){
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
        }else {
            Toast.makeText(context.getApplicationContext(),"请下载浏览器",Toast.LENGTH_SHORT).show();
        }
    }
}
