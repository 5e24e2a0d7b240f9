/*
 * Asks for confirmation of a delete-all action but deletes nothing itself. The clear button only
 * calls the refresh listener and dismisses, so any removal is done by that listener, and cancel
 * just dismisses.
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

import com.gallenex.shield.R;
import com.gallenex.shield.listener.MyRefreshListener;

public class DeleteAllDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private View dialogView;
    private Button mbtn_clear;
    private Button mbtn_cancel;
    /**
     * Must be set through setRefreshListener before the clear button is pressed. onClick calls it
     * without a null check, so a missing listener throws NullPointerException.
     */
    private MyRefreshListener refreshListener;

    public DeleteAllDialog(Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_delete_all,null);
        mbtn_clear = (Button) dialogView.findViewById(R.id.btn_clear);
        mbtn_cancel =  (Button) dialogView.findViewById(R.id.btn_cancel);
        mbtn_clear.setOnClickListener(this);
        mbtn_cancel.setOnClickListener(this);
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
        // Fixed pixel height with 80% of the screen width, and back presses do not dismiss it.
        layoutParams.height = 500;
        layoutParams.width = (int)(width * 0.8);

        dialogWindow.setAttributes(layoutParams);
        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                super.dismiss();
                break;
            case R.id.btn_clear:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                refreshListener.setRefresh();
                super.dismiss();
                break;
            default:
                break;
        }
    }

    public void setRefreshListener(MyRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
