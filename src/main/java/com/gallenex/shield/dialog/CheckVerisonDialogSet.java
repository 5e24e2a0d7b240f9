/*
 * Checks the installed app version against the version the server reports, then shows either an
 * up-to-date pane or an update pane in the shared check-version layout. show() reads the local
 * versionName, writes it into the up-to-date text and starts an asynchronous GET that carries the
 * stored token. On a reply with code 1 and data, checkVersion compares the two version strings
 * through compareVersion and picks the pane. Any other reply, and any error, shows the result
 * pane. The update button opens a browser chooser for a fixed APK link, and every button dismisses
 * the dialog.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.gallenex.shield.model.VersionData;
import com.gallenex.shield.model.VersionModel;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class CheckVerisonDialogSet extends Dialog implements View.OnClickListener{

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
    /**
     * Local versionName captured in show() and later passed to checkVersion by the network
     * callback, so show() must run before any reply is handled.
     */
    private String apkVersion;
    private TextView mtv_version_now;

    /**
     * Visibility is not set here, so the panes start as the layout defines them until a network
     * reply switches them.
     */
    public CheckVerisonDialogSet(Context context, String token) {
        super(context);
        this.context = context;
        this.mToken = token;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_check_version,null);
        mtv_init = (TextView) dialogView.findViewById(R.id.tv_init);
        mll_result = (LinearLayout) dialogView.findViewById(R.id.ll_result);
        mbtn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
        mll_update = (LinearLayout) dialogView.findViewById(R.id.ll_update);
        mtv_version_now = (TextView) dialogView.findViewById(R.id.tv_version_now);
        mtv_version_mark = (TextView) dialogView.findViewById(R.id.tv_version_mark);
        mtv_net_version = (TextView) dialogView.findViewById(R.id.tv_net_version);
        mtv_net_size = (TextView) dialogView.findViewById(R.id.tv_net_size);
        mtv_net_mark = (TextView) dialogView.findViewById(R.id.tv_net_mark);
        mbtn_update = (Button) dialogView.findViewById(R.id.btn_update);
        mbtn_past = (Button) dialogView.findViewById(R.id.btn_past);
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
        super.show();
        //context装载width，height
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes 80% of the screen width and wraps its content height.
        layoutParams.width = (int)(width * 0.8);

        dialogWindow.setAttributes(layoutParams);
        // The local version is read before the request starts because the success callback passes
        // this field to checkVersion.
        apkVersion = checkApkVersion();
        mtv_version_now.setText("当前是最新版本"+apkVersion);
        String netMod = SPUtils.get("url_type", "").toString();
        // Returns at once, and the panes change later inside the callbacks.
        checkNetVersion();
        setCancelable(false);
    }

    private void checkNetVersion() {
        OkGo.get(Url.BASE_URL+"/v1/mobile/message/getMobEditionNumber")
                .params("token",mToken)
                .execute(new JsonCallback<VersionModel>(){
                    @Override
                    public void onSuccess(VersionModel versionModel, Call call, Response response) {
                        // Only code 1 with non-null data counts as a usable answer, and anything
                        // else falls back to the result pane.
                        if (versionModel != null && versionModel.getCode() == 1 && versionModel.getData() != null){
                            VersionData versionData = versionModel.getData();
                            checkVersion(apkVersion,versionData);
                        }else {
                            mtv_init.setVisibility(View.GONE);
                            mll_result.setVisibility(View.VISIBLE);
                            mll_update.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mtv_init.setVisibility(View.GONE);
                        mll_result.setVisibility(View.VISIBLE);
                        mll_update.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns the installed package's versionName, or an empty string if the package lookup
     * throws.
     */
    private String checkApkVersion() {
        String versionName1 = "";
        try {
            versionName1 = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName1;
    }

    /**
     * Identical strings go straight to the result pane. Otherwise the remote version and size are
     * written first, then compareVersion decides: a positive result shows the update pane with the
     * remark, and a negative one shows the result pane. A zero result, as with "1.02" against
     * "1.2", enters neither branch and leaves the panes as they were.
     */
    private void checkVersion(String apkVersion, VersionData versionData) {
        String versionNumber = versionData.getMobEditionNubmer();
        String size = versionData.getAndriodAppSize();
        String mark = versionData.getRemark();
        // A missing remark falls back to a fixed default text.
        if (mark ==null){
            mark = "根据反馈，优化软件。";
        }
        if (apkVersion.equals(versionNumber)){

            mtv_init.setVisibility(View.GONE);
            mtv_version_mark.setText(mark);
            mll_result.setVisibility(View.VISIBLE);
            mll_update.setVisibility(View.GONE);
        }else {
            String localVersion = apkVersion.replace(".", "");
            String remote = versionNumber.replace(".","");
            mtv_net_version.setText(versionNumber);
            mtv_net_size.setText(size+"MB");

            // The remote version comes first and the local one second, so a positive result means
            // the server's version is newer.
            int result = compareVersion(versionNumber, apkVersion);
            if (result>0){
                mtv_init.setVisibility(View.GONE);
                mll_result.setVisibility(View.GONE);
                mtv_net_mark.setText(mark);
                mll_update.setVisibility(View.VISIBLE);
            }else if (result<0) {
                mtv_version_now.setText("当前是最新版本"+apkVersion);
                mtv_init.setVisibility(View.GONE);
                mtv_version_mark.setText(mark);
                mll_result.setVisibility(View.VISIBLE);
                mll_update.setVisibility(View.GONE);
            }
        }
    }

    /**
     *  正数 网络版本大于本地版本
     *  0 网络版本等于本地版本
     *  负数 网络版本小于本地版本
     * @param netVersion 网络版本
     * @param localVersion 本地版本
     * @return 第一个不同分段的差值，分段都相同时为分段个数之差
     */
    private int compareVersion(String netVersion, String localVersion) {
        // Limit -1 keeps trailing empty segments, so "1.2." splits into three parts, and the empty
        // last part is read as 0 below.
        String[] netSplit = netVersion.split("\\.", -1);
        String[] lcSplit = localVersion.split("\\.", -1);
        int netLength = netSplit.length;
        int lcLength = lcSplit.length;
        int minLen = Math.min(netLength,lcLength);
        int diff = 0;
        // Segments are compared as numbers, not as text: "1.10" against "1.9" compares 10 with 9
        // and returns 1.
        for (int i = 0; i < minLen; i++) {
            int netNum;
            int lcNum;

            if ("".equals(netSplit[i])){
                netNum = 0;
            }else {
                // A non-numeric segment such as "2a" makes parseInt throw NumberFormatException,
                // and nothing in this method catches it.
                netNum = Integer.parseInt(netSplit[i]);
            }
            if ("".equals(lcSplit[i])){
                lcNum = 0;
            }else {
                lcNum = Integer.parseInt(lcSplit[i]);
            }
            diff = netNum - lcNum;
            if (diff != 0){
                break;
            }
        }
        if (diff != 0){
            return diff;
        }
        // When all shared segments are equal, the longer string wins: "1.2" against "1.2.0"
        // returns 2 - 3 = -1, even though the extra segment is zero.
        return netLength - lcLength;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sure:
                super.dismiss();
                break;
            case R.id.btn_update:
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
     * Same browser-chooser download as in the other version dialog, with a toast instead when no
     * activity can handle the link.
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
