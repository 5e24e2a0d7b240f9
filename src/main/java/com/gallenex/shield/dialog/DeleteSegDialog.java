/*
 * Asks for confirmation, then has the server delete the construction data of one ring on a line
 * together with every ring after it. show(SegmentAssembleData) stores the chosen record and writes
 * a confirmation message that names the ring. The delete button posts token, lineId and ringNum,
 * then dismisses at once without waiting for the reply. parsseDeleteData handles the reply: on
 * code 1 it shows a toast and refreshes, and otherwise it opens an ErrorTipsDialog with the
 * server's description.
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
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.listener.MyRefreshListener;
import com.gallenex.shield.model.segment.SegmentAssembleData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DeleteSegDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private View dialogView;
    private Button mbtn_clear;
    private Button mbtn_cancel;
    private MyRefreshListener refreshListener;
    /**
     * Set by show(SegmentAssembleData). deleteData dereferences it, so the inherited show() must
     * not be used to open this dialog.
     */
    private SegmentAssembleData offData;
    private TextView mtv_delete_msg;

    public DeleteSegDialog(Context context) {
        super(context);
        this.context = context;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_seg,null);
        mbtn_clear = (Button) dialogView.findViewById(R.id.btn_clear);
        mbtn_cancel =  (Button) dialogView.findViewById(R.id.btn_cancel);
        mtv_delete_msg = (TextView) dialogView.findViewById(R.id.tv_delete_msg);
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
        // The token comes from preferences, not from the caller.
        String token = SPUtils.get("token", "").toString();
        String lineId = offData.getLineId();
        int ringnum = offData.getRingnum();

        // The callback runs after the dialog has been dismissed, which happens right after this
        // call, so it works through the saved context and listener rather than the dialog's views.
        OkGo.post(Url.BASE_URL+"/v1/mobile/project/segment/delete-actual-construct")
                .params("token",token)
                .params("lineId",lineId)
                .params("ringNum",ringnum)
                .execute(new DialogStringCallback(context){

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseDeleteData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures show the exception text in a separate error dialog built on the
                        // stored context.
                        new ErrorTipsDialog(DeleteSegDialog.this.context).show(e.toString());
                    }
                });
    }

    private void parsseDeleteData(String s) {
        Map<String, Object> jsonMap = JsonUtils.getMap4Json(s);
        // The cast needs an Integer stored under "code". If the key is missing, unboxing null
        // throws NullPointerException.
        int code = (int) jsonMap.get("code");
        if (code==1){
            ToastUtils.showShort(context,"删除成功");
            // No null check here, so a refresh listener must be set before a successful reply
            // arrives.
            refreshListener.setRefresh();
        }else {
            // Any code other than 1 counts as an error. The server's errorDescription is shown,
            // and it is null if the key is absent.
            String errorDesc = (String) jsonMap.get("errorDescription");
            new ErrorTipsDialog(context).show(errorDesc);
        }

    }


    public void setRefreshListener(MyRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void show(SegmentAssembleData offinePoJo) {
        super.show();
        offData = offinePoJo;
        //context装载width，height
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = 560;
        // Fixed pixel height and 90% of the screen width, e.g. 1080 px gives 972.
        layoutParams.width = (int)(width * 0.9);

        dialogWindow.setAttributes(layoutParams);
        setCancelable(false);
        int ringnum = offinePoJo.getRingnum();
        // For ring 12 the text names ring 12 and warns that ring 12 and every later ring will be
        // removed.
        String msg = "确认要删除第 "+ringnum+" 环数据吗？\n此操作会删除第 "+ringnum+" 环及 "+ringnum+" 环之后的所有施工信息!";
        mtv_delete_msg.setText(msg);
    }
}
