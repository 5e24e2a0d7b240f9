/*
 * Asks for confirmation, then deletes one offline record, identified by line id and ring number,
 * from the local offline table. Callers must open the dialog with show(SegmentAssembleData), which
 * stores the record that the delete button later uses. The inherited show() leaves that field
 * null, and deleteData would then fail. After a successful delete the refresh listener is told to
 * reload.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.gallenex.shield.R;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.segment.SegmentAssembleData;

public class DeleteOffSegDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private View dialogView;
    private Button mbtn_clear;
    private Button mbtn_cancel;
    private MyRefreshListener refreshListener;
    /**
     * Record chosen by the caller in show(SegmentAssembleData) and read only by deleteData.
     */
    private SegmentAssembleData offData;

    public DeleteOffSegDialog(Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_off_seg,null);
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                super.dismiss();
                break;
            case R.id.btn_clear:
                deleteData();
                super.dismiss();
                break;
            default:
                break;
        }
    }

    private void deleteData() {
        // 单引号转义，防止拼接的条件被篡改
        String whereDel = "where line_id = '"+String.valueOf(offData.getLineId()).replace("'", "''")+"' and ring = '"+offData.getRingnum()+"'";
        SqliteHelper sqliteHelper = DBManager.getInstance(getContext());
        SQLiteDatabase database = sqliteHelper.getWritableDatabase();
        boolean deleteResult = sqliteHelper.delete(database, "offline", whereDel);
        // Refreshes only when the helper reports success. The listener has no null check, so it
        // must be set beforehand.
        if (deleteResult){
            refreshListener.setRefresh();
        }
    }

    public void setRefreshListener(MyRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void show(SegmentAssembleData offinePoJo) {
        super.show();
        // Stored after super.show(), which is still before any button can be pressed.
        offData = offinePoJo;
        //context装载width，height
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Fixed pixel height and 70% of the screen width.
        layoutParams.height = 532;
        layoutParams.width = (int)(width * 0.7);

        dialogWindow.setAttributes(layoutParams);
        setCancelable(false);
    }
}
