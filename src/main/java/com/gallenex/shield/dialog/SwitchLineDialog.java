/*
 * Lets the user pick one line from a list. show(datas) binds a SwitchLineAdapter over the given
 * list, installs a row click handler and shows the dialog at 80% of the screen width. A row tap
 * closes the dialog and passes the tapped view and its index in datas to the OnSwitchListener, if
 * one is set. The cancel label only closes the dialog.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.SwitchLineAdapter;
import com.gallenex.shield.model.search.SearchProjectShowData;

import java.util.List;

/**
 * 切换线路dialog：列出项目的全部标段线路，点击一行回调其位置并关闭
 */
public class SwitchLineDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View dialogView;
    private ListView mlv_switch_line;
    private TextView mtv_switch_cancel;
    private OnSwitchListener switchListener;

    public SwitchLineDialog(Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_switch_line, null);
        mlv_switch_line = (ListView) dialogView.findViewById(R.id.lv_switch_line);
        mtv_switch_cancel = (TextView) dialogView.findViewById(R.id.tv_switch_cancel);
        mtv_switch_cancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    /**
     * 显示线路列表，position即datas中的下标
     */
    public void show(List<SearchProjectShowData> datas) {
        // The adapter and click handler are set before super.show(), so the list is filled when
        // the window first appears. Each call replaces both.
        mlv_switch_line.setAdapter(new SwitchLineAdapter(context, datas));
        mlv_switch_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, and the tap is dropped when no
                // listener has been set.
                dismiss();
                if (switchListener != null) {
                    switchListener.onLineClick(view, position);
                }
            }
        });
        super.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // For example, a screen 1080 px wide gives (int) 864.0 = 864 px. This is applied after
        // super.show() so it reaches the created window.
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        dialogWindow.setAttributes(layoutParams);
    }

    public void setSwitchLineListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSwitchListener {
        void onLineClick(View view, int position);
    }
}
