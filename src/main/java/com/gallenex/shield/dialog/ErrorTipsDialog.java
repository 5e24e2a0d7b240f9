/*
 * Shows a short message in a small dialog that only its own button can close. The constructor
 * inflates the layout and wires the button, onCreate installs that view without a title bar, and
 * show(String) sizes the window and sets the text on each call.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gallenex.shield.R;

/**
 * 提示信息dialog
 */

public class ErrorTipsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;
    //清除
    private Button mbtn_clear;
    //提示信息
    private TextView mtv_delete_msg;

    public ErrorTipsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_tips, null);
        mbtn_clear = (Button) dialogView.findViewById(R.id.btn_clear);
        mtv_delete_msg = (TextView) dialogView.findViewById(R.id.tv_delete_msg);
        mbtn_clear.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }


    /**
     * Only the clear button is registered with this listener, so it is the single way to close the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                super.dismiss();
                break;
        }

    }

    /**
     * Sizing runs after super.show() so the attributes apply to the window actually shown. The
     * height is a fixed 560 pixels and the width is 80% of the screen, so a 1080 px wide screen
     * gives 864. With cancel turned off, back presses and outside taps are ignored.
     */
    public void show(String str) {
        super.show();
        //获取屏幕宽度 通过DisplayMetrics类
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = 560;
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);
        setCancelable(false);
        mtv_delete_msg.setText(str);
    }
}
