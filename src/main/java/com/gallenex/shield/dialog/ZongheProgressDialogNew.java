/*
 * Holds the progress dialog as a DialogFragment that inflates the same layout but only wires its
 * back icon. onCreate chooses a fullscreen style without a title before the dialog is built.
 * onCreateView then gives the window a white background, removes the decor padding, and sizes it
 * to the full width and the screen height minus 170 pixels. Pressing back dismisses the fragment.
 */
package com.gallenex.shield.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.project.ProStatusFragment;

public class ZongheProgressDialogNew extends DialogFragment implements View.OnClickListener {
    private Context context;
    private Activity activity;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to be called here, before the fragment builds its dialog, or the style has
        // no effect.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_zh_progress, container, false);
        // getDialog() returns the dialog only when the fragment is shown as a dialog, which builds
        // the dialog before onCreateView runs.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        window.getDecorView().setPadding(0, 0, 0, 0);
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // getHeight() is in pixels, so the 170 is not scaled by density. For example, a
        // 1920-pixel-tall display gives a 1750-pixel window.
        int dialogHeigh = screenHeight - 170;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充屏
        lp.height = dialogHeigh;//高度为屏幕高度减170
        window.setAttributes(lp);

        activity = getActivity();

        miv_back = (ImageView) dialogView.findViewById(R.id.iv_back);
        miv_back.setOnClickListener(this);

        return dialogView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Dismissing through DialogFragment also removes the fragment from its manager.
                ZongheProgressDialogNew.super.dismiss();
                break;
        }
    }
}
