/*
 * Hosts the project user's personal area as a seven-page NoScrollViewPager. initView builds the
 * pages, hands the same pager to each page class through a static setViewPager so the pages can
 * switch among themselves, and opens page 2 instead of 0 when setToMsg(true) was called
 * beforehand. MePage, page 0, shows the account code, name, app version and an unread-message
 * icon; it opens pages 1–5 or a version check dialog, and it logs out. Logout posts to the server
 * and, on success or error, clears stored login state, static TempValueUtils values and the user
 * table, unregisters the message receiver and restarts at FirstActivity.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.adapter.MyViewPagerAdapterNoStr;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.CheckVerisonDialogSet;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.fragment.company.SettingAboutusFragment;
import com.gallenex.shield.fragment.company.SettingChangePasswordFragment;
import com.gallenex.shield.fragment.company.SettingHelpFragment;
import com.gallenex.shield.model.login.LoginResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目级用户 “我的” 页面：个人信息页及其子页面（修改密码、消息、意见反馈、帮助、关于、消息设置）
 */
public class ProSettingFragment extends Fragment {
    private View view;
    /**
     * Static, so other classes can reach the pager; it is reassigned on every initView.
     */
    public static NoScrollViewPager viewpagerSetting;
    /**
     * A one-shot flag that the next initView consumes and resets.
     */
    private static boolean isToMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_new, container, false);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The pager is rebuilt with fresh page instances on every hidden-state change, in either
        // direction. It returns to page 0 unless isToMsg is pending.
        initView();
    }

    /**
     * 下次初始化时直接打开消息页（推送消息点击进入时使用）
     */
    public static void setToMsg(boolean toMsg) {
        isToMsg = toMsg;
    }

    private void initView() {
        viewpagerSetting = (NoScrollViewPager) view.findViewById(R.id.viewpager_setting);
        // 页序与各子页面中的跳转一致：0 个人信息，2 消息，3 意见反馈，6 消息设置
        Fragment[] settingFragments = new Fragment[]{MePage.newInstance(), SettingChangePasswordFragment.newInstance(),
                ProSettingMsgFragment.newInstance(), ProSettingUsebackFragment.newInstance(), SettingHelpFragment.newInstance(),
                SettingAboutusFragment.newInstance(), ProSettingMsgsetFragment.newInstance()};
        MyViewPagerAdapterNoStr pagerAdapter = new MyViewPagerAdapterNoStr(getChildFragmentManager(), settingFragments);
        viewpagerSetting.setAdapter(pagerAdapter);
        viewpagerSetting.setScroll(true);
        viewpagerSetting.setCurrentItem(0);

        // Each page class stores this pager in a static field. Navigation from those pages depends
        // on this call, and MePage ignores a null pager.
        MePage.setViewPager(viewpagerSetting);
        SettingChangePasswordFragment.setViewPager(viewpagerSetting);
        ProSettingMsgFragment.setViewPager(viewpagerSetting);
        ProSettingUsebackFragment.setViewPager(viewpagerSetting);
        SettingHelpFragment.setViewPager(viewpagerSetting);
        SettingAboutusFragment.setViewPager(viewpagerSetting);
        ProSettingMsgsetFragment.setViewPager(viewpagerSetting);

        // This is checked after the default setCurrentItem(0), so page 2 wins. Clearing the flag
        // keeps later rebuilds on page 0.
        if (isToMsg) {
            viewpagerSetting.setCurrentItem(2);
            isToMsg = false;
        }
    }

    /**
     * 个人信息页：账号信息、各子页面入口、版本检查与退出登录
     */
    public static class MePage extends NoscroBaseFragment implements View.OnClickListener {
        /**
         * Static, so every MePage instance shares the pager last given to setViewPager.
         */
        private static NoScrollViewPager viewpager;
        private View view;
        private ProjectActivityCom activity;
        private TextView username, usercode, tvVersionCurrent;
        private RelativeLayout r1, r2, r3, r4, r5, r6;
        private Button btnExit;
        private ImageView ivMsg;
        private SqliteHelper sqlHelper;
        private SQLiteDatabase db;
        private String mToken;

        public static Fragment newInstance() {
            return new MePage();
        }

        public static void setViewPager(NoScrollViewPager views) {
            if (views != null) {
                MePage.viewpager = views;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_setting, container, false);
            // The host must be ProjectActivityCom; any other host makes this cast throw
            // ClassCastException.
            activity = (ProjectActivityCom) getContext();
            sqlHelper = DBManager.getInstance(activity);
            // The writable handle is kept for the unread-message count and for the user-table
            // delete at logout.
            db = sqlHelper.getWritableDatabase();
            return view;
        }

        @Override
        public void lazyLoading() {
            // The flags are left set here, so the token, views, icon and labels are refreshed each
            // time this method runs with both flags true.
            if (isViewCreated && isUIVisible) {
                mToken = SPUtils.get("token", "").toString();
                // The host's bottom bar is shown again here; toPage hides it when moving off page
                // 0.
                activity.setBottomBarVisi();
                initView();
                getMsgState();
                setNameView();
            }
        }

        private void initView() {
            username = (TextView) view.findViewById(R.id.username);
            usercode = (TextView) view.findViewById(R.id.usercode);
            tvVersionCurrent = (TextView) view.findViewById(R.id.tv_version_current);
            ivMsg = (ImageView) view.findViewById(R.id.iv_msg);
            btnExit = (Button) view.findViewById(R.id.btn_exit);
            r1 = (RelativeLayout) view.findViewById(R.id.r1);
            r2 = (RelativeLayout) view.findViewById(R.id.r2);
            r3 = (RelativeLayout) view.findViewById(R.id.r3);
            r4 = (RelativeLayout) view.findViewById(R.id.r4);
            r5 = (RelativeLayout) view.findViewById(R.id.r5);
            r6 = (RelativeLayout) view.findViewById(R.id.r6);
            btnExit.setOnClickListener(this);
            r1.setOnClickListener(this);
            r2.setOnClickListener(this);
            r3.setOnClickListener(this);
            r4.setOnClickListener(this);
            r5.setOnClickListener(this);
            r6.setOnClickListener(this);
        }

        //有未读消息时显示提示图标
        private void getMsgState() {
            String userCode = SPUtils.get("code", "").toString();
            // Counts the user_message rows whose user_code equals the stored code. For example, 3
            // rows gives msg_have. TempValueUtils.isIsHaveNews() also gives msg_have with 0 rows.
            long unread = DatabaseUtils.queryNumEntries(db, "user_message", "user_code = ?", new String[]{userCode});
            if (TempValueUtils.isIsHaveNews() || unread > 0) {
                ivMsg.setBackgroundResource(R.mipmap.msg_have);
            } else {
                ivMsg.setBackgroundResource(R.mipmap.msg_no);
            }
        }

        private void setNameView() {
            usercode.setText(SPUtils.get("code", "").toString());
            username.setText(SPUtils.get("username", "").toString());
            String version;
            try {
                // This is the versionName of the app's own package. If the lookup fails, the
                // version is "", so the label is just "当前版本" followed by Url.URL_TYPE.
                PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "";
            }
            tvVersionCurrent.setText("当前版本" + version + Url.URL_TYPE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_exit:
                    logout();
                    break;
                // 第1至5行对应子页面1至5
                case R.id.r1:
                    toPage(1);
                    break;
                case R.id.r2:
                    toPage(2);
                    break;
                case R.id.r3:
                    toPage(3);
                    break;
                case R.id.r4:
                    toPage(4);
                    break;
                case R.id.r5:
                    toPage(5);
                    break;
                case R.id.r6:
                    // Row 6 opens a version check dialog with the token instead of switching to a
                    // page.
                    new CheckVerisonDialogSet(activity, mToken).show();
                    break;
                default:
                    break;
            }
        }

        private void toPage(int page) {
            // With no pager set, taps on rows 1–5 do nothing and the bottom bar stays visible.
            if (viewpager != null) {
                activity.setBottomBarGone();
                viewpager.setCurrentItem(page);
            }
        }

        /**
         * 退出登录：无论服务器是否应答，都清除本地登录信息并回到登录页
         */
        private void logout() {
            // The loading dialog opened here is closed in backToLogin, which both callbacks reach.
            activity.showLoadingDialog();
            OkGo.<LoginResponse>post(Url.BASE_URL + "/v1/mobile/user/logout")
                    .params("token", mToken)
                    .execute(new JsonCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse, Call call, Response response) {
                            backToLogin();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            backToLogin();
                        }
                    });
        }

        private void backToLogin() {
            activity.disshowLoadingDialog();
            clearSharedPreferences();
            // The user table is emptied only when checkUserInfoExist reports it, so the delete is
            // skipped otherwise.
            if (sqlHelper.checkUserInfoExist(db)) {
                db.delete("user", null, null);
            }
            // The receiver is unregistered before the activity is finished, and the login screen
            // is started in a fresh task that CLEAR_TASK has emptied.
            activity.unregisterMessageReceiver();
            Intent intent = new Intent(activity, FirstActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            activity.setfinish();
        }

        private void clearSharedPreferences() {
            // Besides the login fields, this also resets the project, section and line selections.
            // It then returns every TempValueUtils value listed below to null, false, 0 or "", so
            // a new login does not inherit the previous user's selections or cached data.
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
            // commit writes synchronously, so the userInfo file is empty before backToLogin starts
            // the login screen.
            preferences.edit().clear().commit();
            TempValueUtils.setSwitchLines(null);
            TempValueUtils.setProjectDatas(null);
            TempValueUtils.setSelectFollowLineId(null);
            TempValueUtils.setLineProgress(null);
            TempValueUtils.setFinishCountRing(null);
            TempValueUtils.setSelectRiskCode(null);
            TempValueUtils.setSelectLineRiskData(null);
            TempValueUtils.setSectionLineName(null);
            TempValueUtils.setProjectName(null);
            // Flags without setters are assigned directly; the rest go through their setters.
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
    }
}
