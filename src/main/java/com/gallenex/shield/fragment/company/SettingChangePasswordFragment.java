/*
 * Lets a signed-in user change their password and then forces a fresh login. `lazyLoading` finds
 * the inputs and buttons once the page is visible. The update button validates the two new entries
 * locally, then posts the current and new password with the saved token. A success code clears the
 * stored credentials, the `userInfo` preferences file and the local user rows, then restarts at
 * the first screen in a new task. Failures show the server's message.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.user.UserUpdatePasswordResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SettingChangePasswordFragment extends NoscroBaseFragment implements View.OnClickListener {
    public static SettingChangePasswordFragment fragment = null;
    private static NoScrollViewPager viewpager;
    private View view;

    private ImageView ivBack;
    private ImageView ivUpdatePassword;
    private EditText etCurrent;
    private EditText etNew;
    private EditText etNewConfirm;

    /**
     * Both are assigned only in `clearDBData`.
     */
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    public static Fragment newInstance() {
        fragment = new SettingChangePasswordFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_password, container, false);
        return view;
    }

    @Override
    public void lazyLoading() {
        // `onClick` uses the views found below, so it depends on this having run with both flags
        // true.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        ivBack = view.findViewById(R.id.iv_back);
        etCurrent=view.findViewById(R.id.et_current);
        etNew=view.findViewById(R.id.et_new);
        etNewConfirm=view.findViewById(R.id.et_new_confirm);
        ivUpdatePassword=view.findViewById(R.id.iv_update_password);
        ivBack.setOnClickListener(this);
        ivUpdatePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:// 返回
                if(viewpager!=null){
                    // The inputs are emptied before leaving so the page opens blank next time.
                    // This happens only when a pager is set.
                    etCurrent.setText(null);
                    etNew.setText(null);
                    etNewConfirm.setText(null);
                    viewpager.setCurrentItem(0);//返回首页
                }
                break;
            case R.id.iv_update_password:
                checkConfirm();
                break;
            default:
                break;
        }
    }

    private void checkConfirm(){
        String currPass=etCurrent.getText().toString();
        String newPass=etNew.getText().toString();
        String confirmPass=etNewConfirm.getText().toString();
        // The match is checked before length. "abcdef"/"abcdeg" fails as a mismatch, and
        // "abc12"/"abc12" fails the six-character minimum. The current password is checked only by
        // the server.
        if(newPass.equals(confirmPass)){
           if(newPass.length()>=6){
               updatePassword(currPass,newPass);
           }else{
               ToastUtils.showLong(SettingChangePasswordFragment.this.getContext(), "新密码最低长度不得小于6位!");
           }
        }else{
            ToastUtils.showLong(SettingChangePasswordFragment.this.getContext(), "两次输入密码不一致!");
        }
    }
    private void updatePassword(String currentPassword, String newPassword) {
        String token = SPUtils.get("token", "").toString();
        OkGo.post(Url.BASE_URL + "/v1/mobile/user/updatePassword")
                .params("token", token)
                .params("currentPassword", currentPassword)
                .params("newPassword", newPassword)
                .execute(new JsonCallback<UserUpdatePasswordResponse>() {
                    @Override
                    public void onSuccess(UserUpdatePasswordResponse userUpdatePasswordResponse, Call call, Response response) {
                        // Success is the integer code 1; any other code shows the server's error
                        // description.
                        if (userUpdatePasswordResponse.getCode() == 1) {
                            ToastUtils.showLong(SettingChangePasswordFragment.this.getContext(), "修改成功，请重新登录！");
                            logout();// 退出
                        } else {
                            ToastUtils.showLong(SettingChangePasswordFragment.this.getContext(), userUpdatePasswordResponse.getErrorDescription());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    private void logout(){
        String token = (String) SPUtils.get("token", "");
        // Preferences and database are cleared before the next screen starts, so it sees a
        // logged-out state.
        clearSharedPreferences();
        clearDBData();
        Intent intent = new Intent(getActivity(), FirstActivity.class);
        // CLEAR_TASK with NEW_TASK discards the existing task, so Back cannot return to signed-in
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
    private void clearSharedPreferences(){
        // These keys are overwritten with empty values, and `type` with 0, rather than removed.
        SPUtils.put("code", "");
        SPUtils.put("token", "");
        SPUtils.put("username", "");
        SPUtils.put("password", "");
        SPUtils.put("type", 0);

        // Wipes the whole `userInfo` file. `commit` writes synchronously, so the wipe is complete
        // before logout continues.
        SharedPreferences codePreferences = getContext().getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor codeEditor = codePreferences.edit();
        codeEditor.clear();
        codeEditor.commit();
    }


    public void clearDBData() {
        sqlHelper = DBManager.getInstance(getContext());
        db = sqlHelper.getWritableDatabase();
        // If either is null, the method returns without touching the tables.
        if (null == sqlHelper || null == db) {
            return;
        }

        clearDutyInfo(sqlHelper, db);
    }

    private void clearDutyInfo(SqliteHelper sqlHelper, SQLiteDatabase db) {
        // Deletes every row from `user` only when `checkUserInfoExist` reports it; the table
        // itself is kept.
        if (sqlHelper.checkUserInfoExist(db)) {
            String sql = "delete from user";
            DBManager.execSQL(db, sql);
        }
    }
    public static void setViewPager(NoScrollViewPager noScrollViewPager) {
        // A null argument is ignored, keeping any pager already stored.
        if (noScrollViewPager != null) {
            viewpager = noScrollViewPager;
        }
    }
}
