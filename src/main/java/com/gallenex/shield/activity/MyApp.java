/*
 * Application subclass that sets up the app's libraries at process start and keeps a static list
 * of open activities. onCreate stores the application context in a static field, then initialises
 * in order: push, the desktop badge, pull-to-refresh styles, the OkGo HTTP client, crash
 * reporting, Baidu maps, the X5 web core and the WebView data directory. getInstance returns this
 * object by casting the stored context, so it gives null until onCreate has run. Activities
 * register through addActivity and removeActivity, and exit finishes every registered one and then
 * kills the process.
 */
package com.gallenex.shield.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.gallenex.shield.R;
import com.gallenex.shield.model.login.LoginResponse;
import com.gallenex.shield.model.sharedPrefs.UserInfo;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.net.DialogCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DeskBadgeUtil;
import com.gallenex.shield.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：      Application全局变量管理类
 */

public class MyApp extends Application {
    /**
     * Package name, passed to the badge helper as the process name.
     */
    private static final String PROCESSNAME = "com.gallenex.shield";
    /**
     * Filled on first call to getInstance from the static context.
     */
    private static MyApp instance;
    /**
     * Holds each activity at most once, because addActivity checks contains before adding.
     */
    private static List<Activity> activityList = new LinkedList<>();
    /**
     * Null until onCreate assigns it; static readers that run earlier get null.
     */
    public static Context context;
    private int activityNumber = 0;
    private long front = 0;
    private long back = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        /*app-context环境初始化*/
        context = getApplicationContext();

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        /*桌面消息数量提示初始化*/
        DeskBadgeUtil.init(PROCESSNAME, "com.gallenex.shield.activity.FirstActivity", getApplicationContext());

        // 初始化 SmartRefreshLayout 公共样式
        initSmartRefresh();
        // 初始化okgo网络请求框架
        initOkGo();
        //初始化Bugly异常收集框架
        initBugly();
        //初始化百度基础地图
        initBaidu();
        //初始化腾讯X5内核
        initX5();
        //初始化WebView
        initWebView();
    }

    /**
     * Logs in again with the stored user name and password. When the response code is 1, it saves
     * the new token under "token" in shared preferences, the key LandEditActivity reads.
     */
    private void initLogin() {
        UserInfo userInfo = UserManage.getInstance().getUserInfo(context);
        String support_name = userInfo.getUserName();
        String support_password = userInfo.getPassword();
        String url = Url.BASE_URL + "/v1/mobile/user/login";
        OkGo.post(url)
                .params("loginName", support_name)
                .params("password", support_password)
                .params("cid", "")
                .execute(new DialogCallback<LoginResponse>(context) {
                    @Override
                    public void onSuccess(LoginResponse s, Call call, Response response) {
                        // Any other code leaves the stored token unchanged.
                        if (s.getCode() == 1) {
                            SPUtils.put("token", s.getData().getToken());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    private void initSmartRefresh() {
        //设置 Header 为 经典样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Sets the primary colours on each layout the header is created for.
                layout.setPrimaryColorsId(R.color.white, R.color.text_com_color);
                return new ClassicsHeader(context);
            }
        });

        //设置 Footer 为 经典样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    private void initOkGo() {
        HttpHeaders headers = new HttpHeaders();
        // OkGo.init must come before getInstance() is configured.
        OkGo.init(this);
        try {
            // Each timeout is 1000*60*10 ms = 600000 ms, ten minutes. Failed requests retry 3
            // times. Cookies live only in memory, so they are lost when the process ends.
            OkGo.getInstance().debug("OkGo", Level.INFO, false)  //是否打开调试 Level.INFO  Level.OFF
                    .setConnectTimeout(1000 * 60 * 10)  //全局的连接超时时间
                    .setReadTimeOut(1000 * 60 * 10)     //全局的读取超时时间
                    .setWriteTimeOut(1000 * 60 * 10)    //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)  //可以使用全局缓存设置
                    .setCacheTime(-1L)   //全局缓存时间，不过期
                    .setRetryCount(3)   //全局超时重试次数
                    .setCookieStore(new MemoryCookieStore());    //cookie使用内存缓存（app退出后cookie消失）
        } catch (Exception e) {
            // A failure here is only printed; startup continues with whatever settings were
            // already applied.
            e.printStackTrace();
        }
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // The third argument turns on Bugly's debug mode.
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);//app bugly
    }

    private void initBaidu() {
        SDKInitializer.initialize(this);
        // Makes the map SDK use BD09LL latitude/longitude coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initWebView() {
        // setDataDirectorySuffix exists from API 28. From that level Android does not allow
        // several processes to share one WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process keeps the default directory. Any other process uses its own name as
            // the suffix, or "ae86" when the name is null or blank.
            if (!"com.gallenex.shield".equals(processName)) {
                WebView.setDataDirectorySuffix(getString(processName, "ae86"));
            }
        }
    }

    /**
     * Finds the current process by matching its pid among running app processes; returns null for
     * a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public String getString(String str, String defaultStr) {
        // Examples: getString(null, "x") and getString("  ", "x") return "x"; getString("a", "x")
        // returns "a".
        return isEmpty(str) ? defaultStr : str;
    }

    public boolean isEmpty(String str) {
        // A string of only whitespace counts as empty.
        return null == str || str.trim().length() == 0;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    /**
     * Casts the application context stored in onCreate. Before that the context is null, so this
     * returns null and caches nothing.
     */
    public static MyApp getInstance() {
        if (instance == null) {
            instance = (MyApp) context;
        }
        return instance;
    }

    /**
     * Activity关闭时，删除Activity列表中的Activity对象
     */
    public static void removeActivity(Activity activity) {
        // Removing an activity that is not in the list has no effect.
        activityList.remove(activity);
    }

    /**
     * 向Activity列表中添加Activity对象
     */
    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭Activity列表中的所有Activity
     */
    public static void exit() {
        // Finishes every registered activity, clears the list, then kills the current process, so
        // no code after exit runs.
        for (Activity activity : activityList) {
            activity.finish();
        }
        if (activityList != null) {
            activityList.clear();
        }
        Process.killProcess(Process.myPid());
    }


}
