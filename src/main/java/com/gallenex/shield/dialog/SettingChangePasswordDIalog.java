/*
 * Asks the user to replace their password and, on success, signs them out. The sure button runs
 * checkConfirm, which requires the new and confirm fields to match and the new password to have at
 * least six characters before updatePassword posts the token, current password and new password. A
 * reply with code 1 dismisses the dialog and calls logout, which empties the stored login values
 * and the userInfo preferences, deletes the user rows and restarts at FirstActivity in a cleared
 * task. Any other code shows the server's error description. show() makes the dialog
 * non-cancelable, so only its buttons close it.
 */
package com.gallenex.shield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.model.user.UserUpdatePasswordResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 初始密码提示：保存的密码仍是初始密码时弹出，修改方式与 SettingChangePasswordFragment 相同，
 * 修改成功后退出登录，回到登录页。
 */
public class SettingChangePasswordDIalog extends Dialog implements View.OnClickListener {

    private Context context;
    private String mToken;
    private View dialogView;
    private EditText etCurrent;
    private EditText etNew;
    private EditText etNewConfirm;
    private Button mbtn_sure;
    private Button mbtn_cancel;

    /**
     * Button listeners are attached here, so the buttons respond as soon as the content is shown.
     */
    public SettingChangePasswordDIalog(Context context, String token) {
        super(context);
        this.context = context;
        this.mToken = token;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_change_password, null);
        etCurrent = (EditText) dialogView.findViewById(R.id.et_current);
        etNew = (EditText) dialogView.findViewById(R.id.et_new);
        etNewConfirm = (EditText) dialogView.findViewById(R.id.et_new_confirm);
        mbtn_sure = (Button) dialogView.findViewById(R.id.btn_sure);
        mbtn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        mbtn_sure.setOnClickListener(this);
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
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is 85% of the screen width in pixels; for example, 1080 px gives (int) 918.0 =
        // 918 px. It is set after super.show() so the created window takes it.
        layoutParams.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(layoutParams);
        // The back key and outside taps no longer close the dialog; the cancel button still calls
        // dismiss.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                checkConfirm();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void checkConfirm() {
        String currPass = etCurrent.getText().toString();
        String newPass = etNew.getText().toString();
        String confirmPass = etNewConfirm.getText().toString();
        // Equality is checked before length, so mismatched entries get the mismatch message even
        // when they are short. "12345" typed twice passes equality but fails length, 5 < 6. The
        // current password is not checked here; it is only sent with the request.
        if (newPass.equals(confirmPass)) {
            if (newPass.length() >= 6) {
                updatePassword(currPass, newPass);
            } else {
                ToastUtils.showLong(context, "新密码最低长度不得小于6位!");
            }
        } else {
            ToastUtils.showLong(context, "两次输入密码不一致!");
        }
    }

    private void updatePassword(String currentPassword, String newPassword) {
        OkGo.post(Url.BASE_URL + "/v1/mobile/user/updatePassword")
                .params("token", mToken)
                .params("currentPassword", currentPassword)
                .params("newPassword", newPassword)
                .execute(new JsonCallback<UserUpdatePasswordResponse>() {
                    @Override
                    public void onSuccess(UserUpdatePasswordResponse userUpdatePasswordResponse, Call call, Response response) {
                        if (userUpdatePasswordResponse.getCode() == 1) {
                            ToastUtils.showLong(context, "修改成功，请重新登录！");
                            // dismiss runs before logout, so the dialog is closed before its host
                            // activity is finished.
                            dismiss();
                            logout();
                        } else {
                            ToastUtils.showLong(context, userUpdatePasswordResponse.getErrorDescription());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void logout() {
        clearSharedPreferences();
        clearDBData();
        Intent intent = new Intent(context, FirstActivity.class);
        // NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return to the
        // signed-in screens. NEW_TASK also allows starting from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The finish call happens only when the context is an Activity; otherwise CLEAR_TASK alone
        // removes the old screens.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void clearSharedPreferences() {
        // The saved code, token, username and password are reset to empty, and type to 0. The
        // whole userInfo file is then wiped, and commit writes it synchronously before the login
        // screen starts.
        SPUtils.put("code", "");
        SPUtils.put("token", "");
        SPUtils.put("username", "");
        SPUtils.put("password", "");
        SPUtils.put("type", 0);

        SharedPreferences codePreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor codeEditor = codePreferences.edit();
        codeEditor.clear();
        codeEditor.commit();
    }

    private void clearDBData() {
        SqliteHelper sqlHelper = DBManager.getInstance(context);
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // The user table is emptied only when checkUserInfoExist reports it, so the delete is
        // skipped when that check is false.
        if (sqlHelper.checkUserInfoExist(db)) {
            DBManager.execSQL(db, "delete from user");
        }
    }
}
