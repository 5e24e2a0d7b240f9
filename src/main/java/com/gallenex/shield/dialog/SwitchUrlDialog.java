/*
 * Chooses which server the app targets by storing a key under url_type through SPUtils.
 * showSwitch() shows the dialog at 80% width, preselects the radio button that matches the stored
 * value and attaches the button listeners. The sure button writes "ten", "test" or an empty string
 * for the default choice, shows a toast and closes. Nothing here changes Url directly.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;

/**
 * 切换服务器：选择的结果存入SP的url_type（"ten"、"test"，正式服务器为空），登录时按它选择BASE_URL
 */
public class SwitchUrlDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;
    private RadioGroup rgSwitchUrl;
    private Button btnSure;
    private Button btnCancel;

    public SwitchUrlDialog(Context context) {
        super(context, R.style.full_dialog);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_switch_url, null);
        rgSwitchUrl = (RadioGroup) dialogView.findViewById(R.id.rg_switch_url);
        btnSure = (Button) dialogView.findViewById(R.id.btn_switch_sure);
        btnCancel = (Button) dialogView.findViewById(R.id.btn_switch_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    /**
     * The listeners are attached here, not in the constructor, so the buttons do nothing if the
     * dialog is opened with plain show().
     */
    public void showSwitch() {
        show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(lp);

        // Any stored value other than "ten" or "test", including the empty default, selects the
        // default button.
        String url_type = SPUtils.get("url_type", "").toString();
        if (url_type.equals("ten")) {
            rgSwitchUrl.check(R.id.rb_url_ten);
        } else if (url_type.equals("test")) {
            rgSwitchUrl.check(R.id.rb_url_test);
        } else {
            rgSwitchUrl.check(R.id.rb_url_default);
        }
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch_sure:
                int checked = rgSwitchUrl.getCheckedRadioButtonId();
                if (checked == R.id.rb_url_ten) {
                    SPUtils.put("url_type", "ten");
                    ToastUtils.showShort(context, "已切换至ten服务器");
                } else if (checked == R.id.rb_url_test) {
                    SPUtils.put("url_type", "test");
                    ToastUtils.showShort(context, "已切换至测试服务器");
                } else {
                    SPUtils.put("url_type", "");
                    ToastUtils.showShort(context, "已切换至正式服务器");
                }
                dismiss();
                break;
            case R.id.btn_switch_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
