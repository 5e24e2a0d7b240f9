/*
 * Starts the app: sets up the push SDK, asks for storage permissions, makes sure the local SQLite
 * tables exist, and then either logs in again with saved credentials or shows a login dialog.
 * checkLogin clears the stored session keys, picks the server from the stored url_type and posts
 * the credentials. On success it stores the new session, fetches permissions, clears and reseeds
 * the user table, and calls getAllProject. That method caches each project, section and line in
 * the lines table, then jump opens the next screen and finishes this one. The sqlHelper and db
 * fields are shared by these steps, and any login failure falls back to showLoginDialog.
 */
package com.gallenex.shield.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.LoginDialog;
import com.gallenex.shield.model.login.LoginData;
import com.gallenex.shield.model.login.LoginResponse;
import com.gallenex.shield.model.sharedPrefs.UserInfo;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.model.user.UserOwnLineData;
import com.gallenex.shield.model.user.UserOwnProjectData;
import com.gallenex.shield.model.user.UserOwnProjectResponse;
import com.gallenex.shield.model.user.UserOwnSectionData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.service.GtIntentService;
import com.gallenex.shield.service.GtPushService;
import com.gallenex.shield.utils.InternetCheckUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FirstActivity extends BaseActivity {

    /**
     * Set in onCreate from MyApp.context and used for preferences, database, push and toasts.
     */
    private Context context;
    /**
     * user and password come from the saved UserInfo and are blanked by clearSharedPreferences.
     * cid is the push client id; it is sent with the login request and passed to LoginDialog.
     */
    private String user,password,cid;
    private UserInfo userInfo;

    /**
     * initDb opens these with a helper created here. clearDBData later swaps both to the helper
     * returned by DBManager, so code after login works on that instance.
     */
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    /**
     * Set only by a successful login response; clearDutyInfo and initBaseDataToDB read it, so they
     * must run after that point.
     */
    private LoginData loginData;

    /**
     * Static, so other classes can read it without an instance: true between onResume and onPause,
     * false otherwise.
     */
    public static boolean isForeground = false;


    /**
     * Request code compared in onRequestPermissionsResult to decide whether push is initialised
     * again.
     */
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Push service class handed to PushManager.initialize from the permission result.
     */
    private Class userPushService = GtPushService.class;




    /**
     * Overridden with an empty body so whatever BaseActivity does here does not run for this
     * screen.
     */
    @Override
    protected void setStatusBar() {
    }


    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);
        context = MyApp.context;


        /*
        initialize the push service
         */
        PushManager.getInstance().initialize(context, GtPushService.class);//user push service

        // Registers the intent service right after initialize, so push messages are routed to
        // GtIntentService from startup.
        PushManager.getInstance().registerPushIntentService(context, GtIntentService.class);//push intent service


        cid = PushManager.getInstance().getClientid(getApplicationContext());
        // requestPermissions is asynchronous, so table setup and auto-login below go ahead without
        // waiting for the user's answer.
        initPermission();
        initDb();

        // Saved credentials lead to an automatic login, but only when the network check passes;
        // otherwise the user gets a toast and the manual login dialog.
        if(UserManage.getInstance().hasUserInfo(context)){
            userInfo = UserManage.getInstance().getUserInfo(context);
            user = userInfo.getUserName();
            password = userInfo.getPassword();
            if(InternetCheckUtils.checkInternet(context)){
                checkLogin();
            }
            else {
                ToastUtils.showLong(context,"当前网络不可用，请检查网络！");
                showLoginDialog();
            }
        }
        else {
            showLoginDialog();
        }

    }

    /**
     * Each table is created only when isTableExist reports it missing, so rows already stored
     * survive a relaunch; user_message is the one table emptied on every start.
     */
    private void initDb() {
        sqlHelper = new SqliteHelper(context);
        db = sqlHelper.getWritableDatabase();

        boolean user_status = sqlHelper.isTableExist(db, "user");
        if(!user_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createUserTable(db);
            }
        }

        boolean history_status = sqlHelper.isTableExist(db, "history");
        if(!history_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createHistoryTable(db);
            }
        }

        boolean message_status = sqlHelper.isTableExist(db, "message");
        if(!message_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createMessageTable(db);
            }
        }

        boolean usermessage_status = sqlHelper.isTableExist(db, "user_message");
        if(!usermessage_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createUserMessageTable(db);
            }
        }
        /*
        clear the content in the user_message table
         */
        sqlHelper.deleteUserMessage(db);

        boolean lines_status = sqlHelper.isTableExist(db, "lines");
        if(!lines_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createLinesTable(db);
            }
        }

        boolean offline_status = sqlHelper.isTableExist(db, "offline");
        if(!offline_status) {
            if(sqlHelper!=null && db!=null) {
                sqlHelper.createOfflineTable(db);
            }
        }
    }


    /**
     * check the user login status
     */
    private void checkLogin(){
        /* reset the stored login values */
        SPUtils.put("code","");
        // Clears the session keys before the request, so a failed login leaves no token or project
        // from an earlier run; only a successful response writes them again, and projectId and
        // projectName are only refilled for types 2 and 4.
        SPUtils.put("token","");
        SPUtils.put("username","");
        SPUtils.put("password","");
        SPUtils.put("type",0);
        SPUtils.put("projectId","");
        SPUtils.put("projectName","");
        SPUtils.put("sectionId","");
        SPUtils.put("lineId","");



        // Any url_type other than the two named values, including the empty default, selects the
        // third server. Url's fields are static, so every later request in the app uses the host
        // chosen here.
        String url_type = SPUtils.get("url_type","").toString();
        if(url_type.equals("ten")){
            Url.BASE_URL = "http://ten.example:8080";
            Url.IMG_URL = "http://ten.example:8080";
            Url.URL_TYPE = "";
        }
        else if(url_type.equals("test")){
            Url.BASE_URL = "http://test.example:8008";
            Url.IMG_URL = "http://test.example:8008";
            Url.URL_TYPE = "";
        }
        else{
            Url.BASE_URL = "http://main.example:20001";
            Url.IMG_URL = "http://main.example:20001";
            Url.URL_TYPE = "";
        }

        if(!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)){
            // Sends loginName, password and the push client id as form parameters.
            OkGo.<String>post(Url.BASE_URL + "/v1/mobile/user/login")
                    .params("loginName", user)
                    .params("password", password)
                    .params("cid", cid)
                    .execute(new DialogStringCallback(this) {
                        @Override
                        public void onSuccess(String  responseData, Call call, Response response) {
                            if (responseData != null && responseData.length() > 0) {
                                Gson loginGson = new Gson();
                                LoginResponse loginResponse;
                                try{
                                    // Parsing and all handling of the result sit inside the try,
                                    // so malformed JSON or a missing field that throws lands in
                                    // the catch below: a toast, then the login dialog.
                                    loginResponse = loginGson.fromJson(responseData, LoginResponse.class);
                                    // A code of 1 means the server accepted the credentials; any
                                    // other code shows an error toast and the login dialog.
                                    if(loginResponse.getCode() == 1){
                                        // Credentials are saved only after the server accepts
                                        // them, so the next launch logs in automatically with a
                                        // pair known to work.
                                        UserManage.getInstance().saveUserInfo(context,user,password);
                                        loginData = loginResponse.getData();
                                        String token = loginData.getToken();
                                        String code = loginData.getCode();
                                        String username = loginData.getUsername();
                                        Integer type = loginData.getType();
                                        // Looks for a fixed label in the raw JSON text, not in a
                                        // parsed field, to set the police-clear flag.
                                        if(responseData.contains("报警消警人")){
                                            TempValueUtils.setIsPoliceClear(true);
                                        }
                                        SPUtils.put("code",code);
                                        SPUtils.put("token",token);
                                        SPUtils.put("username",username);
                                        SPUtils.put("password",password);
                                        // type is an Integer and is unboxed by the comparisons
                                        // below; a null type throws and is handled by the catch as
                                        // bad data.
                                        SPUtils.put("type",type);

                                        String userId = loginData.getUserId();
                                        // The permission request runs on its own; getAllProject
                                        // does not wait for it, so the next screen can open before
                                        // TempValueUtils holds the permission string.
                                        getUserContain(token,userId);//get user permissions
                                        TempValueUtils.setUserId(userId);//store user id

                                        /*
                                        Enter the Company or project page: store the  companyName or projectId
                                         */
                                        String mParentCompName = loginData.getParentCompanyName();
                                        // Types 0, 1, 3 and any unlisted value open
                                        // CompanyActivity; types 2 and 4 open ProjectActivityCom
                                        // and need a project id. For example, type 4 with
                                        // project_id "p1" stores "p1" as projectId and opens the
                                        // project page.
                                        if(type == 0 || type == 1){//company type
                                            final Intent intent = new Intent(FirstActivity.this,CompanyActivity.class);
                                            TempValueUtils.setIsProjectUser(false);
                                            String comName = loginData.getCompany_name();
                                            // A company name containing the fixed place-name
                                            // substring sets the guangzhou flag; a null name
                                            // throws and ends in the catch.
                                            if(comName.contains("广州")) {
                                                TempValueUtils.setIs_guangzhou(true);
                                            }
                                            TempValueUtils.setParentCompName(mParentCompName);
                                            ToastUtils.showLong(FirstActivity.this, getResources().getString(R.string.login_succuss));

                                            // Order matters. clearDBData switches sqlHelper and db
                                            // to the managed helper and deletes this code's user
                                            // rows, then initBaseDataToDB writes fresh ones.
                                            // getAllProject comes last because its callback leaves
                                            // the screen.
                                            clearDBData();
                                            initBaseDataToDB();

                                            getAllProject(token,code,intent);
                                        }

                                        else if(type == 2){
                                            final Intent intent = new Intent(FirstActivity.this,ProjectActivityCom.class);
                                            TempValueUtils.setIsProjectUser(true);
                                            String projectId = loginData.getProject_id();
                                            String projectNme = loginData.getProject_name();
                                            // With no project id the user only gets a toast.
                                            // getAllProject is not called, so no navigation
                                            // happens and no login dialog is shown.
                                            if(projectId == null){
                                                ToastUtils.showLong(FirstActivity.this, "用户数据异常，请联系开发人员");
                                            }else{
                                                // Project users get no success toast; only the
                                                // place-name flag and the project keys are stored
                                                // before the database work.
                                                if(projectNme.contains("广州"))
                                                    TempValueUtils.setIs_guangzhou(true);

                                                SPUtils.put("projectId",projectId);
                                                SPUtils.put("projectName",projectNme);
                                                clearDBData();
                                                initBaseDataToDB();

                                                getAllProject(token,code,intent);
                                            }
                                        }
                                        else if(type == 3){
                                            final Intent intent = new Intent(FirstActivity.this,CompanyActivity.class);
                                            TempValueUtils.setIsProjectUser(false);
                                            String comName = loginData.getCompany_name();
                                            if(comName.contains("广州")) {
                                                TempValueUtils.setIs_guangzhou(true);
                                            }
                                            TempValueUtils.setParentCompName(mParentCompName);
                                            ToastUtils.showLong(FirstActivity.this, getResources().getString(R.string.login_succuss));

                                            clearDBData();
                                            initBaseDataToDB();

                                            getAllProject(token,code,intent);
                                        }
                                        else if(type == 4){
                                            final Intent intent = new Intent(FirstActivity.this,ProjectActivityCom.class);
                                            TempValueUtils.setIsProjectUser(true);
                                            String projectId = loginData.getProject_id();
                                            String projectNme = loginData.getProject_name();
                                            if(projectId == null){
                                                ToastUtils.showLong(FirstActivity.this, "用户数据异常，请联系开发人员");
                                            }else{
                                                if(projectNme.contains("广州"))
                                                    TempValueUtils.setIs_guangzhou(true);
                                                SPUtils.put("projectId",projectId);
                                                SPUtils.put("projectName",projectNme);

                                                clearDBData();
                                                initBaseDataToDB();

                                                getAllProject(token,code, intent);
                                            }
                                        }
                                        else{//any other type enters the company page
                                            final Intent intent = new Intent(FirstActivity.this,CompanyActivity.class);
                                            TempValueUtils.setIsProjectUser(false);
                                            TempValueUtils.setParentCompName(mParentCompName);
                                            ToastUtils.showLong(FirstActivity.this, getResources().getString(R.string.login_succuss));

                                            clearDBData();
                                            initBaseDataToDB();

                                            getAllProject(token,code,intent);
                                        }
                                    }
                                    else{
                                        ToastUtils.showLong(context,"登陆失败,用户名或密码错误");
                                        showLoginDialog();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToastUtils.showLong(context,"登陆失败,数据异常");
                                    showLoginDialog();
                                }
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A null response is treated as no network. A response whose text
                            // contains both "login" and "200" is treated as a bad password and
                            // wipes the stored credentials. Every case ends with the login dialog.
                            if(response == null){
                                ToastUtils.showLong(FirstActivity.this,"当前网络不可用，请检查网络！");
                            }
                            else if(response.toString().contains("login") && response.toString().contains("200")){
                                ToastUtils.showLong(FirstActivity.this,"登陆失败,用户名或密码错误");
                                clearSharedPreferences();
                            }
                            else{
                                ToastUtils.showLong(FirstActivity.this,"网络通信异常");
                            }
                            showLoginDialog();
                        }
                    });
        }

    }

    /**
     * get userPermission
     * @param token
     * @param userId
     */
    private void getUserContain(String token, String userId){

        OkGo.<String>get(Url.BASE_URL + "/v1/mobile/user/getPermissionByUserId")
                .params("token",token)
                .params("userId",userId)
                .execute(new DialogStringCallback(this) {
                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        TempValueUtils.setUser_Contain(responseData);
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        String url_type = SPUtils.get("url_type","").toString();
                        // When the request fails on either non-default server, a fixed
                        // comma-separated permission list is stored instead; on the default server
                        // a failure leaves the value unset.
                        if(url_type.equals("ten") || url_type.equals("test")) {
                            TempValueUtils.setUser_Contain("muck,line,cfcr,drive,speed,video,drive,manage,security" +
                                    ",progress,device,quality");
                        }
                    }
                });

    }

    /**
     * get all the info for project
     * get all the info for section
     * get all the info for line
     * @param token
     * @param mCode
     * @param intent
     */
    private void getAllProject(String token, final String mCode, final Intent intent){
        // Walks projects, then their sections, then their lines. For each line it counts the lines
        // rows that match line_id and the login code, and inserts a row when the count is not
        // exactly 1. A count of 0 adds the line; a count of 2 adds another row.
        OkGo.<UserOwnProjectResponse>post(Url.BASE_URL + "/v1/mobile/project/search/getUserProjects")
                .params("token",token)
                .execute(new JsonCallback<UserOwnProjectResponse>() {

                    @Override
                    public void onSuccess(UserOwnProjectResponse response, Call call, Response response1) {
                        if (response.getCode() == 1) {
                            List<UserOwnProjectData> projectDataList = response.getData();
                            if (projectDataList != null && projectDataList.size() > 0) {
                                for (int j = 0; j < projectDataList.size(); j++) {
                                    UserOwnProjectData userOwnProjectData = projectDataList.get(j);
                                    String projectId = userOwnProjectData.getProjectId();
                                    String projectName = userOwnProjectData.getProjectName();

                                    List<UserOwnSectionData> sectionDataList = userOwnProjectData.getSectionList();
                                    if (sectionDataList != null && sectionDataList.size() > 0) {
                                        for (int k = 0; k < sectionDataList.size(); k++) {
                                            UserOwnSectionData userOwnSectionData = sectionDataList.get(k);
                                            String sectionId = userOwnSectionData.getSectionId();
                                            String sectionName = userOwnSectionData.getSectionName();

                                            List<UserOwnLineData> lineDataList = userOwnSectionData.getLineList();
                                            if (lineDataList != null && lineDataList.size() > 0) {
                                                for (int l = 0; l < lineDataList.size(); l++) {
                                                    UserOwnLineData userOwnLineData = lineDataList.get(l);
                                                    String lineId = userOwnLineData.getLineId();
                                                    String lineName = userOwnLineData.getLineName();

                                                    // quotes are doubled so the values stay inside the SQL literals
                                                    String row = "where line_id = " + "'" + String.valueOf(lineId).replace("'", "''") + "'"
                                                            + " and code = " + "'" + String.valueOf(mCode).replace("'", "''") + "'";

                                                    // Rows are keyed by both line and code, so the same
                                                    // line stored for another login code does not stop
                                                    // an insert.
                                                    int size = sqlHelper.querySize(db, "lines", row);
                                                    if (size != 1) {
                                                        Map<String, String> linesMap = new HashMap<>();
                                                        linesMap.put("code", mCode);
                                                        linesMap.put("project_id", projectId);
                                                        linesMap.put("project_name", projectName);
                                                        linesMap.put("section_id", sectionId);
                                                        linesMap.put("section_name", sectionName);
                                                        linesMap.put("line_id", lineId);
                                                        linesMap.put("line_name", lineName);

                                                        if (sqlHelper != null) {
                                                            sqlHelper.insert(db, "lines", linesMap);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Called after every successful response, whatever its code and even with
                        // an empty list, so the user always moves on once the request completes.
                        jump(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed project request still navigates; the lines table just keeps
                        // whatever it held before.
                        jump(intent);
                    }
                });
    }

    /**
     * Blanks the in-memory credentials and session keys, then clears the whole "userInfo"
     * preferences file. commit writes it synchronously, before onError goes on to show the login
     * dialog.
     */
    private void clearSharedPreferences(){
        user = "";
        password = "";
        SPUtils.put("code","");
        SPUtils.put("token","");
        SPUtils.put("username","");
        SPUtils.put("password","");
        SPUtils.put("type",0);

        SharedPreferences userSharedPreferences = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The local helper is closed only when it is a different object from the managed one, so the
     * shared helper stays open for the rest of the app.
     */
    public void clearDBData() {
        /*
        清空表中的用户数据
         */
        SqliteHelper managedHelper = DBManager.getInstance(context);
        if(sqlHelper != null && sqlHelper != managedHelper) {
            sqlHelper.close();
        }
        sqlHelper = managedHelper;
        db = sqlHelper.getWritableDatabase();
        if(sqlHelper!=null && db!=null) {
            clearDutyInfo(sqlHelper, db);
        }
    }

    /**
     * Deletes only user rows whose code matches the current login, so rows for other codes stay.
     * checkUserInfoExist runs first so the table is there before querySize and the delete.
     */
    private void clearDutyInfo(SqliteHelper sqlHelper,SQLiteDatabase db) {
        /*
        if user info table exists, if data in user info table exists
        if so ,clear it
         */
        sqlHelper.checkUserInfoExist(db);
        String code = loginData.getCode();
        // Single quotes are doubled so the code stays inside the SQL literal used by both the
        // count and the delete.
        String quotedCode = String.valueOf(code).replace("'", "''");
        String row = " where code = " + "'" + quotedCode + "'";
        int size = sqlHelper.querySize(db, "user", row);
        if(size > 0)
            DBManager.execSQL(db,"delete from user where code = '"+quotedCode+"'");

    }


    /**
     * fill DB with base_data
     */
    public void initBaseDataToDB() {
        // Writes the user rows from loginData into whichever database clearDBData selected; it
        // does nothing if either field is null.
        if(sqlHelper!=null && db!=null) {
            sqlHelper.UserInit(db, loginData);
        }
    }


    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true while the base class resumes.
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();

    }

    /**
     * Only permissions not yet granted are requested, under request code 1. When both are already
     * granted no request is made and onRequestPermissionsResult is not called.
     */
    private void initPermission() {
        List<String> permissions = new ArrayList<>();

        /*
         * 读写权限
         */
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        if (!permissions.isEmpty()) {//未授予的权限为空，表示都授予了

            ActivityCompat.requestPermissions(FirstActivity.this,
                    permissions.toArray(new String[permissions.size()]),
                    1);
        }

    }


    /**
     * 响应授权
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        /**
         * 遍历用户的所有权限，如果有拒绝则结束页面
         */
        if (requestCode == 1 && grantResults.length > 0) {
            int size = grantResults.length;
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
            }
            for (int i = 0; i < size; i++) {
                //如果用户拒绝
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showShort(context, "未授予存储权限");
                    finish();
                    return;
                }
            }


        }


        // Both outcomes initialise push again with userPushService; the result only picks which
        // branch runs.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                PushManager.getInstance().initialize(context, userPushService);
            } else {
                PushManager.getInstance().initialize(context, userPushService);
            }
        } else {
            // Reached for every other request code, including code 1 when all results were
            // granted.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Closes the helper only if it is not the one DBManager manages, so the shared database
        // stays open for other screens.
        if(sqlHelper != null && sqlHelper != DBManager.getInstance(context)) {
            sqlHelper.close();
        }
    }

    /**
     * A new dialog is built on every call and given the push client id.
     */
    private void showLoginDialog(){
        LoginDialog loginDialog = new LoginDialog(FirstActivity.this,cid);
        loginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event finishes the activity; held-key repeats are
                // ignored. Returning false leaves the dialog's own key handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                }
                return false;
            }
        });
        loginDialog.show();
    }

    /**
     * Finishing after startActivity removes this screen from the back stack, so pressing back on
     * the next screen does not return to login.
     */
    public  void jump(final Intent intent){
        startActivity(intent);
        finish();
    }
}
