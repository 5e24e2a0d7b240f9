/*
 * Drives the company-side settings page: it shows the signed-in account's name and code, the app
 * version and a message indicator. Taps either move a shared NoScrollViewPager to another page or
 * open a version-check dialog. onCreateView opens the writable database once. lazyLoading runs
 * when the view exists and is visible; it rereads token, code and username from SPUtils, then
 * wires the views, sets the message icon and fills the labels, in that order. The exit button
 * posts a logout request, and on success or error alike wipes stored login data, cached
 * TempValueUtils state and the local user table before restarting at FirstActivity with a cleared
 * task.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.CheckVerisonDialogSet;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.login.LoginResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SettingFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently created by newInstance; each call overwrites it.
     */
    public static SettingFragment fragment;
    private View view;
    private CompanyActivity activity;
    private TextView username, usercode;
    private RelativeLayout r1, r2, r3, r4, r5, r6;
    private Button btnExit;
    private TextView tvVersionCurrent;
    private ImageView ivMsg;
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    private String mToken, mUsercode, mUsername;
    private LinearLayout card2;
    /**
     * Static, so one pager is shared by every instance; it stays null until setViewPager receives
     * a non-null pager, and until then rows r1 to r5 do nothing.
     */
    private static NoScrollViewPager viewpager;

    public static Fragment newInstance() {
        fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Assumes the host is CompanyActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (CompanyActivity) getContext();
        sqlHelper = DBManager.getInstance(activity);
        // Opened once per view creation and reused by getMsgState and clearDBData.
        db = sqlHelper.getWritableDatabase();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags must hold; otherwise nothing runs, and the three cached strings stay as they
        // were, or null before the first visible pass.
        if (isViewCreated && isUIVisible) {
            // Reread from SPUtils on every visible pass, so setNameView and logout use the current
            // login's values.
            mToken = SPUtils.get("token", "").toString();
            mUsercode = SPUtils.get("code", "").toString();
            mUsername = SPUtils.get("username", "").toString();
            activity.setBottomBarVisi();
            // Must run before getMsgState and setNameView, which use ivMsg, usercode, username and
            // tvVersionCurrent found here.
            initView();//初始化个人信息页面
            getMsgState();//获取消息状态
            setNameView();
        }
    }

    private void initView() {
        //初始化 “个人信息” 模块所有控件,分别设置监听
        username = (TextView) view.findViewById(R.id.username);
        usercode = (TextView) view.findViewById(R.id.usercode);
        r1 = (RelativeLayout) view.findViewById(R.id.r1);
        r2 = (RelativeLayout) view.findViewById(R.id.r2);
        r3 = (RelativeLayout) view.findViewById(R.id.r3);
        r4 = (RelativeLayout) view.findViewById(R.id.r4);
        btnExit = (Button) view.findViewById(R.id.btn_exit);
        card2 = (LinearLayout) view.findViewById(R.id.card2);
        r5 = (RelativeLayout) view.findViewById(R.id.r5);
        r6 = (RelativeLayout) view.findViewById(R.id.r6);
        tvVersionCurrent = (TextView) view.findViewById(R.id.tv_version_current);
        ivMsg = (ImageView) view.findViewById(R.id.iv_msg);
        // All seven clickable views share onClick, which dispatches on the view id.
        btnExit.setOnClickListener(this);
        r1.setOnClickListener(this);
        r2.setOnClickListener(this);
        r3.setOnClickListener(this);
        r4.setOnClickListener(this);
        r5.setOnClickListener(this);
        r6.setOnClickListener(this);
    }

    /**
     * Chooses the message icon: the in-memory TempValueUtils news flag takes priority; otherwise
     * the icon reflects whether the local user_message table has any row for the current user
     * code.
     */
    private void getMsgState() {
        String mUser = SPUtils.get("code", "").toString();
        // 转义单引号，防止拼接 SQL 时被注入
        String query_msg = "where user_code = '" + mUser.replace("'", "''") + "'";
        // Counts matching rows; for a code ab'c the clause becomes where user_code = 'ab''c'.
        int query_msg_size = sqlHelper.querySize(db, "user_message", query_msg);
        if (TempValueUtils.isIsHaveNews()) {
            ivMsg.setBackground(activity.getResources().getDrawable(R.mipmap.msg_have));
        } else {
            // Zero rows shows the empty icon; any positive count shows the has-messages icon.
            if (query_msg_size == 0) {
                ivMsg.setBackground(activity.getResources().getDrawable(R.mipmap.msg_no));
            } else {
                ivMsg.setBackground(activity.getResources().getDrawable(R.mipmap.msg_have));
            }
        }

    }

    //赋值控件内容
    private void setNameView() {
        // 设置账号名及编号
        usercode.setText(mUsercode);
        username.setText(mUsername);
        String version;
        try {
            // 显示当前客户端版本名
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure the version part is left empty rather than aborting, so the label
            // is still set.
            version = "";
        }
        // versionName is followed directly by Url.URL_TYPE, with no separator.
        tvVersionCurrent.setText("当前版本" + version + Url.URL_TYPE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // r1 to r5 each hide the bottom bar and move the shared pager to page 1 to 5 respectively;
        // r6 opens the version-check dialog instead of paging.
        switch (v.getId()) {
            case R.id.btn_exit:             //退出登录
                logout();
                break;
            case R.id.r1:
                if (viewpager != null) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(1);
                }
                break;
            case R.id.r2:
                if (viewpager != null) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.r3:
                if (viewpager != null) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(3);
                }
                break;
            case R.id.r4:
                if (viewpager != null) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(4);
                }
                break;
            case R.id.r5:
                if (viewpager != null) {
                    activity.setBottomBarGone();
                    viewpager.setCurrentItem(5);
                }
                break;
            case R.id.r6:
                // The token was loaded in lazyLoading before these listeners were attached, so it
                // reflects the current login.
                new CheckVerisonDialogSet(activity, mToken).show();
                break;
            default:
                break;
        }
    }



    /**
     * 退出登录
     */
    private void logout() {
        // Both callbacks clear the local session and restart at FirstActivity, so sign-out
        // completes locally even when the server call fails; only onSuccess also unregisters the
        // host's message receiver.
        OkGo.<LoginResponse>post(Url.BASE_URL + "/v1/mobile/user/logout")
                .params("token", mToken)
                .execute(new JsonCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                        clearSharedPreferences();
                        clearDBData();//清楚数据库用户缓存
                        activity.unregisterMessageReceiver();
                        Intent intent = new Intent(getActivity(), FirstActivity.class);
                        // NEW_TASK with CLEAR_TASK drops every existing activity in the task, so
                        // Back cannot return to a logged-in screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        clearSharedPreferences();
                        clearDBData();//清楚数据库用户缓存
                        Intent intent = new Intent(getActivity(), FirstActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    /**
     * Resets session keys in SPUtils to empty values (type to 0), wipes the whole userInfo
     * preferences file, and sets the static TempValueUtils caches to null, false or 0 so the next
     * login starts blank.
     */
    private void clearSharedPreferences() {
        SPUtils.put("code", "");
        SPUtils.put("token", "");
        SPUtils.put("username", "");
        SPUtils.put("password", "");
        SPUtils.put("type", 0);
        SPUtils.put("projectId", "");
        SPUtils.put("projectName", "");
        SPUtils.put("sectionId", "");
        SPUtils.put("lineId", "");
        SharedPreferences preferences = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        // commit writes synchronously, so the cleared file is stored before the activity is
        // finished.
        edit.commit();
        TempValueUtils.setSwitchLines(null);
        TempValueUtils.setProjectDatas(null);
        TempValueUtils.setSelectFollowLineId(null);
        TempValueUtils.setLineProgress(null);
        TempValueUtils.setFinishCountRing(null);
        TempValueUtils.setSelectRiskCode(null);
        TempValueUtils.setSelectLineRiskData(null);
        TempValueUtils.setSwitchLines(null);
        TempValueUtils.setProjectDatas(null);
        TempValueUtils.setSectionLineName(null);
        TempValueUtils.setProjectName(null);    //清空 工点/标段/线路
        TempValueUtils.isReloading_1 = false;
        TempValueUtils.isReloading_2 = false;
        TempValueUtils.isReloading_3 = false;
        TempValueUtils.isReloading_4 = false;
        TempValueUtils.setSwitchLineID(null);
        TempValueUtils.setTbm_ID(null);
        TempValueUtils.setReportData(null);
        TempValueUtils.isJumpLine = false;
        TempValueUtils.isFirst2jindu = false;
        TempValueUtils.isFirst2anquan = false;
        TempValueUtils.isFirst2shebei = false;
        TempValueUtils.isFirst2zhiliang = false;
        TempValueUtils.isbackComp = false;
        TempValueUtils.isProjectUser = false;
        TempValueUtils.setParentCompName(null);
        TempValueUtils.setUserId(null);
        TempValueUtils.setLineStatus(0);
        TempValueUtils.isEnabled = false;
        TempValueUtils.setTbm_Name(null);
        TempValueUtils.setDailyData(null);
        TempValueUtils.setDeviceData(null);
        TempValueUtils.setUser_Contain("");
        TempValueUtils.setIsPoliceClear(false);
        TempValueUtils.setIs_guangzhou(false);
    }

    /**
     * 清除数据库中的用户信息
     */
    public void clearDBData() {
        // sqlHelper and db are only set in onCreateView, so a call before the view exists does
        // nothing.
        if (sqlHelper != null) {
            if (db != null) {
                clearDutyInfo(sqlHelper, db);
            }
        }
    }

    private void clearDutyInfo(SqliteHelper sqlHelper, SQLiteDatabase db) {
        // 检查是否有用户信息，有的话就删除
        if (sqlHelper.checkUserInfoExist(db)) {
            String sql = "delete from user";
            DBManager.execSQL(db, sql);
        }
    }
    /**
     * A null argument is ignored, so the previously stored pager stays in use.
     */
    public static void setViewPager(NoScrollViewPager views) {
        if (views != null) {
            SettingFragment.viewpager = views;
        }
    }
}
