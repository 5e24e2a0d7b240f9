/*
 * A full-screen login dialog sends Base64-encoded credentials to a login endpoint, choosing the
 * server from the saved url_type. On success it stores the session fields in preferences, resets
 * and refills the local user and lines tables, and opens either a company screen or a project
 * screen. While the dialog is shown, a handler polls connectivity every two seconds and toggles an
 * icon that opens OfflineActivity. The host context must be a FirstActivity, because both the
 * offline entry and the final navigation cast it. Login runs as one chain: checkLogin's success
 * callback calls clearDBData, initBaseDataToDB and getAllProject in that order, and
 * getAllProject's callbacks dismiss the dialog and hand the intent to the host.
 */
package com.gallenex.shield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.activity.MyApp;
import com.gallenex.shield.activity.OfflineActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.model.login.LoginData;
import com.gallenex.shield.model.login.LoginResponse;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.model.user.UserNamePassword;
import com.gallenex.shield.model.user.UserOwnLineData;
import com.gallenex.shield.model.user.UserOwnProjectData;
import com.gallenex.shield.model.user.UserOwnProjectResponse;
import com.gallenex.shield.model.user.UserOwnSectionData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.Base64Util;
import com.gallenex.shield.utils.InternetCheckUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Host context, cast to FirstActivity for the offline screen and for the final jump, so it
     * must be one.
     */
    private Context context;
    private View dialogView;

    private EditText mEtUser;
    private EditText mEtPassword;
    private TextView tvUserAgreement;
    private Button mBtnLogin;
    private ImageView ivSegOffline;
    /**
     * Sent as the cid parameter with every login request.
     */
    private String cid;

    /**
     * Null until a login succeeds; the success callback sets it before initBaseDataToDB reads it.
     */
    private LoginData loginData;
    /**
     * Both handles are opened in show() and replaced in clearDBData; initBaseDataToDB and
     * getAllProject use whatever these fields hold at that moment.
     */
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    private boolean isInternet;

    private TextView tvSwitchUrl;

    //判断网络的提示信息
    private Handler intentHandler = new Handler() {
        // Each REFRESH_INTERNET message updates the offline icon and posts the next one 2000 ms
        // later, so one message keeps the polling loop running until its pending message is
        // removed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_INTERNET:
                    refreshInternet();
                    intentHandler.sendEmptyMessageDelayed(REFRESH_INTERNET, 2000);
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending message ends the two-second loop, which would otherwise keep
        // rescheduling itself after the dialog stops.
        intentHandler.removeMessages(REFRESH_INTERNET);
    }

    //Handler标记
    private final static int REFRESH_INTERNET = 23;

    /**
     * The views are found on the inflated layout here, before onCreate attaches it, so show() can
     * wire them on the first display.
     */
    public LoginDialog(Context context, String cid) {
        super(context, R.style.full_dialog);
        this.context = context;
        this.cid = cid;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_login, null);

        mEtUser = dialogView.findViewById(R.id.et_user);
        mEtPassword = dialogView.findViewById(R.id.et_password);
        tvUserAgreement = dialogView.findViewById(R.id.tv_user_agreement);
        mBtnLogin = dialogView.findViewById(R.id.btn_login);
        ivSegOffline = dialogView.findViewById(R.id.iv_seg_offline);

        tvSwitchUrl = dialogView.findViewById(R.id.tv_switch_url);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }

    //实时更新网络状态
    private void refreshInternet() {
        boolean checkInternet = InternetCheckUtils.checkInternet(context);
        boolean hasUserInfo = UserManage.getInstance().hasUserInfo(context);
        // The icon shows only when there is no network and an earlier login saved user info; when
        // offline with no saved user it stays hidden.
        if (!checkInternet && hasUserInfo) {
            ivSegOffline.setVisibility(View.VISIBLE);
        } else {
            ivSegOffline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        isInternet = false;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Opens the helper with the application context; clearDBData later replaces both fields
        // with handles from the dialog context.
        sqlHelper = DBManager.getInstance(MyApp.context);
        db = sqlHelper.getWritableDatabase();

        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Listeners are attached again on every show().
        mBtnLogin.setOnClickListener(this);

        tvUserAgreement.setOnClickListener(this);
        ivSegOffline.setOnClickListener(this);

        // Clearing any pending message before posting a new one stops a second show() from
        // starting a second polling loop.
        intentHandler.removeMessages(REFRESH_INTERNET);
        intentHandler.sendEmptyMessage(REFRESH_INTERNET);

        tvSwitchUrl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_agreement:
                new UserAgreementDialog(context).show();
                break;
            case R.id.tv_switch_url:
                new SwitchUrlDialog(context).showSwitch();
                break;
            case R.id.btn_login:
                // The network is checked again at tap time rather than read from the polled icon;
                // an offline tap shows a network-unavailable toast and reveals the offline icon.
                boolean checkInternet = InternetCheckUtils.checkInternet(context);
                if (checkInternet) {//有网
                    checkLogin();
                    ivSegOffline.setVisibility(View.INVISIBLE);
                } else {
                    ToastUtils.showLong(context, "当前网络不可用，请检查网络！");
                    ivSegOffline.setVisibility(View.VISIBLE);
                }
                break;
            // Opens OfflineActivity through the host cast to FirstActivity; any other host type
            // throws ClassCastException here.
            case R.id.iv_seg_offline:
                //离线分段查询
                Intent intent = new Intent();
                ((FirstActivity) context).startActivity(intent.setClass(context, OfflineActivity.class));
                break;
            default:
                break;
        }
    }

    private void checkLogin() {

        // 取出url_type的值，判断是不是BaseUrl
        Object object = SPUtils.get("url_type", "");
        // "ten" and "test" select their own hosts, and any other value, including the default,
        // selects the main host. Url.BASE_URL and IMG_URL are static, so later requests, such as
        // the message list, use the same choice.
        String s = object.toString();
        if (s.equals("ten")){
            Url.BASE_URL = "http://ten.example:8080";
            Url.IMG_URL = "http://ten.example:8080";
            Url.URL_TYPE = "";
        }else if (s.equals("test")){
            Url.BASE_URL = "http://test.example:8008";
            Url.IMG_URL = "http://test.example:8008";
            Url.URL_TYPE = "";
        }else {
            Url.BASE_URL = "http://api.example:20001";
            Url.IMG_URL = "http://api.example:20001";
            Url.URL_TYPE = "";
        }


        UserNamePassword userNamePassword = new UserNamePassword();
        userNamePassword.setLoginName(mEtUser.getText().toString().trim());
        userNamePassword.setPassword(mEtPassword.getText().toString().trim());
        // Both inputs are trimmed and then Base64-encoded, and these encoded forms are what is
        // sent, saved through UserManage and put in preferences.
        final String user = Base64Util.encodeData(mEtUser.getText().toString().trim());
        final String password = Base64Util.encodeData(mEtPassword.getText().toString().trim());

        // If either encoded value is empty, no request is made and a toast asks for the account
        // and password.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            ToastUtils.showLong(context, "请输入账号密码");
            return;
        }
        // The POST carries the encoded name, the encoded password and cid, with a 5000 ms connect
        // timeout.
        PostRequest request = OkGo.<String>post(Url.BASE_URL + "/v1/mobile/user/login").params("loginName", user).params("password", password).params("cid", cid).connTimeOut(5000);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null or empty body returns with no toast, and the dialog stays open.
                if (s == null || s.length() <= 0)
                    return;
                Gson gson = new Gson();
                try {
                    LoginResponse loginResponse = gson.fromJson(s, LoginResponse.class);
                    // Code 1 is success; any other code shows the wrong-credentials toast.
                    if (loginResponse.getCode() == 1) {
                        UserManage.getInstance().saveUserInfo(context, user, password);
                        loginData = loginResponse.getData();
                        String token = loginData.getToken();
                        String mCode = loginData.getCode();
                        String username = loginData.getUsername();
                        Integer type = loginData.getType();
                        // Searches the raw JSON body, not a parsed field, for the quoted role
                        // label and sets the flag when it is found.
                        if (s.contains("报警消警人")) {
                            TempValueUtils.setIsPoliceClear(true);
                        }

                        // These preferences are what later screens read; MsgDialog reads "token"
                        // and "type" from them.
                        SPUtils.put("code", mCode);
                        SPUtils.put("token", token);
                        SPUtils.put("username", username);
                        SPUtils.put("password", password);
                        SPUtils.put("type", type);
                        String parentCompanyName = loginData.getParentCompanyName();
                        String userId = loginData.getUserId();
                        // The permission request runs on its own and is not awaited, so navigation
                        // can happen before it returns.
                        getUserContain(token, userId);
                        TempValueUtils.setUserId(userId);
                        Intent intent = new Intent();
                        // Type 0, 1 or 3 goes to CompanyActivity with the parent company name, and
                        // type 2 or 4 goes to ProjectActivityCom with the project id and name. A
                        // null or other type also goes to CompanyActivity. For example, type 4
                        // with a null project name stores "" under projectName.
                        if (type != null && (type == 0 || type == 1 || type == 3)) {
                            TempValueUtils.setIsProjectUser(false);
                            // The Guangzhou flag is only ever set to true in this dialog, from the
                            // company name here or from the project name in the branch below.
                            if (loginData.getCompany_name() != null && loginData.getCompany_name().contains("广州")) {
                                TempValueUtils.setIs_guangzhou(true);
                            }
                            TempValueUtils.setParentCompName(parentCompanyName);
                            intent.setClass(context, CompanyActivity.class);
                        } else if (type != null && (type == 2 || type == 4)) {
                            TempValueUtils.setIsProjectUser(true);
                            String projectId = loginData.getProject_id();
                            String projectName = loginData.getProject_name();
                            if (projectName != null && projectName.contains("广州")) {
                                TempValueUtils.setIs_guangzhou(true);
                            }
                            if (projectName == null) {
                                projectName = "";
                            }
                            if (projectId == null) {
                                projectId = "";
                            }
                            SPUtils.put("projectId", projectId);
                            SPUtils.put("projectName", projectName);
                            intent.setClass(context, ProjectActivityCom.class);
                        } else {
                            TempValueUtils.setIsProjectUser(false);
                            TempValueUtils.setParentCompName(parentCompanyName);
                            intent.setClass(context, CompanyActivity.class);
                        }

                        // The order matters: clearDBData reopens sqlHelper and db and empties the
                        // user table, initBaseDataToDB writes this login's user from loginData,
                        // and getAllProject then fills lines through the same handles.
                        clearDBData();
                        initBaseDataToDB();
                        getAllProject(token, mCode, intent);
                    } else {
                        ToastUtils.showLong(context, "登陆失败,用户名或密码错误");
                    }
                } catch (Exception e) {
                    ToastUtils.showLong(context, "登陆失败,用户名或密码错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // With no HTTP response, the toast says the network is unavailable. A response
                // whose text contains both "login" and "200" gets the credentials toast, and
                // anything else gets a generic communication-error toast.
                if (response == null) {
                    ToastUtils.showLong(context, "当前网络不可用，请检查网络！");
                } else if (response.toString().contains("login") && response.toString().contains("200")) {
                    ToastUtils.showLong(context, "登陆失败,用户名或密码错误");
                } else {
                    ToastUtils.showLong(context, "网络通信异常");
                }
            }
        });
    }


    /*
     * 清除数据库数据
     * */
    public void clearDBData() {
        // Replaces the sqlHelper and db fields with a helper from the dialog context; the null
        // check only guards the cleanup.
        sqlHelper = DBManager.getInstance(context);
        db = sqlHelper.getWritableDatabase();
        if (null != db && null != sqlHelper) {
            clearDutyInfo(sqlHelper, db);
        }
    }

    //清除用户表中的所有信息
    private void clearDutyInfo(SqliteHelper sqlHelper, SQLiteDatabase db) {
        // Deletes every row of the user table, but only when the helper reports that the table
        // exists.
        boolean exist = sqlHelper.checkUserInfoExist(db);
        if (exist) {
            DBManager.execSQL(db, "delete from " + "user");
        }
    }


    /*
     * 初始化基本数据（登录成功之后用户信息） */
    public void initBaseDataToDB() {
        // Writes the loginData from the latest successful login, and silently skips the write if
        // either handle is null.
        if (null != sqlHelper && null != db) {
            sqlHelper.UserInit(db, loginData);
        }
    }

    /**
     * Fetches the user's permission string; on success the raw body is stored unchanged through
     * setUser_Contain.
     */
    private void getUserContain(String token, String userId) {
        GetRequest request = OkGo.<String>get(Url.BASE_URL + "/v1/mobile/user/getPermissionByUserId").params("token", token).params("userId", userId);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                TempValueUtils.setUser_Contain(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //取出url_type的值
                Object object = SPUtils.get("url_type", "");
                String url_type = object.toString();
                // The fixed permission list is used only on the ten or test server; a failure on
                // the main server leaves the stored value unchanged.
                if (url_type.equals("ten") || url_type.equals("test")){
                    TempValueUtils.setUser_Contain("muck,line,cfcr,drive,speed,video,drive,manage,security,progress,device,quality");
                }
            }
        });
    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value fits inside a quoted SQL literal, for example a'b
        // becomes a''b; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Flattens the project, section and line tree into one row per line in the lines table, each
     * tagged with the login code.
     */
    private void getAllProject(String token, final String mCode, final Intent intent) {
        PostRequest request = OkGo.<UserOwnProjectResponse>post(Url.BASE_URL + "/v1/mobile/project/search/getUserProjects").params("token", token);
        request.execute(new JsonCallback<UserOwnProjectResponse>() {
            @Override
            public void onSuccess(UserOwnProjectResponse userOwnProjectResponse, Call call, Response response) {
                // Any other code skips storage, but the dialog still dismisses and navigates
                // below.
                if (userOwnProjectResponse.getCode() == 1) {
                    List<UserOwnProjectData> data_list = userOwnProjectResponse.getData();
                    if (data_list != null && data_list.size() > 0) {
                        for (UserOwnProjectData projectData : data_list) {
                            String project_id = projectData.getProjectId();
                            String project_name = projectData.getProjectName();
                            List<UserOwnSectionData> datasectionList = projectData.getSectionList();
                            if (datasectionList != null && datasectionList.size() > 0) {
                                for (UserOwnSectionData sectionData : datasectionList) {
                                    String section_id = sectionData.getSectionId();
                                    String section_name = sectionData.getSectionName();
                                    List<UserOwnLineData> dataLineList = sectionData.getLineList();
                                    if (dataLineList != null && dataLineList.size() > 0) {
                                        for (UserOwnLineData lineData : dataLineList) {
                                            String line_id = lineData.getLineId();
                                            String line_name = lineData.getLineName();
                                            //判断是否有相同的单位工程
                                            String where_line = "where line_id = '" + escapeSql(line_id) + "' and code = '" + escapeSql(mCode) + "'";
                                            // Looks up rows by line id and login code, for example
                                            // line L7 under code C1 gives where line_id = 'L7' and
                                            // code = 'C1'. A row is inserted unless querySize
                                            // reports exactly one match, so a line repeated later
                                            // in the same response finds its earlier insert.
                                            if (1 != sqlHelper.querySize(db, "lines", where_line)) {
                                                // Each row copies the project and section ids and
                                                // names down to the line; one project with one
                                                // section holding two lines gives two rows that
                                                // share those fields.
                                                Map<String, String> map_line = new HashMap<String, String>();
                                                map_line.put("code", mCode);
                                                map_line.put("project_id", project_id);
                                                map_line.put("project_name", project_name);
                                                map_line.put("section_id", section_id);
                                                map_line.put("section_name", section_name);
                                                map_line.put("line_id", line_id);
                                                map_line.put("line_name", line_name);
                                                if (sqlHelper != null) {
                                                    sqlHelper.insert(db, "lines", map_line);
                                                }
                                            }


                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Dismisses and navigates whether or not the code was 1.
                dismiss();
                ((FirstActivity) context).jump(intent);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed project fetch still navigates, so login finishes without lines data.
                dismiss();
                ((FirstActivity) context).jump(intent);
            }
        });
    }

}
