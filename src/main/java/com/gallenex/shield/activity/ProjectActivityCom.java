/*
 * Hosts a five-tab bottom bar for a project's screens, and adds push messaging, update and token
 * checks, image picking with upload, and upload of stored offline records. onCreate picks the tab
 * set from the "url_type" preference and from whether the user is a project user. For user types 2
 * and 4 it also sets up push. It then queues the offline upload through reportHandler. Fragments
 * reach the activity through public methods such as openAlbum, the loading-dialog pair and the
 * bottom-bar visibility pair. A picked image goes from onActivityResult through a path resolver
 * into displayImage, whose upload result is routed by the openType saved in openAlbum.
 */
package com.gallenex.shield.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.CheckVerisonDialogAct;
import com.gallenex.shield.dialog.SettingChangePasswordDIalog;
import com.gallenex.shield.fragment.ManageFragment;
import com.gallenex.shield.fragment.project.FragmentDrive;
import com.gallenex.shield.fragment.project.FragmentManagerNew;
import com.gallenex.shield.fragment.project.FragmentProjectFirst;
import com.gallenex.shield.fragment.project.FragmentProjectFirstNew;
import com.gallenex.shield.fragment.project.FragmentVideoProjectNew;
import com.gallenex.shield.fragment.project.ProSettingFragment;
import com.gallenex.shield.fragment.project.ProSettingMsgFragment;
import com.gallenex.shield.fragment.project.ProSettingUsebackFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceAskFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityDealFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityRespondFragment;
import com.gallenex.shield.model.VersionData;
import com.gallenex.shield.model.VersionModel;
import com.gallenex.shield.model.message.MsgstateData;
import com.gallenex.shield.model.message.MsgstateResponse;
import com.gallenex.shield.model.message.UserProjectsResponse;
import com.gallenex.shield.model.pro_info.ProjectInfoHead;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.pushJG.ExampleUtil;
import com.gallenex.shield.ten.TenFragmentDrive;
import com.gallenex.shield.ten.TenFragmentVideoProject;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.UtilsStyle;
import com.gallenex.shield.view.BottomBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectActivityCom extends BaseActivity {
    /**
     * Intent extra names for push broadcasts; MessageReceiver reads the message and extras keys.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * These four fields are filled by the generated view binder during ButterKnife.bind in
     * onCreate and are null again after unbind.
     */
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.bottom_bar)
    BottomBar bottomBar;
    @Bind(R.id.view_bottom_line)
    View viewBottomLine;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private String mToken;
    private String mSectionId;
    private List<String> switchLines ;

    /**
     * Request code for the image picker started in openAlbum; onActivityResult acts only on this
     * code.
     */
    private static final int REQUEST_SYSTEM_PIC = 1;
    /**
     * Upload target saved by openAlbum: 4 selects the alarm upload endpoint, and 1 to 3 select
     * which fragment gets the URL in displayImage. It is only updated when the picker is actually
     * launched.
     */
    private int openType = 0;
    private String police_id = "";
    private String projectName;
    private List<SearchProjectShowData> projectDatas;
    private ProjectInfoHead infoHead;
    private ProgressDialog loadingDialog;

    private MessageReceiver mMessageReceiver;
    /**
     * Action the MessageReceiver is registered for through LocalBroadcastManager, so only
     * in-process local broadcasts reach it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Read from the "type" preference in onCreate; types 2 and 4 enable push setup here and the
     * message jump in onResume.
     */
    private int user_type;
    /**
     * Static flags shared by every instance: isForeground is true between onResume and onPause,
     * isSrvival between onResume and onDestroy.
     */
    public static boolean isForeground = false;
    public static boolean isSrvival = false;
    /**
     * Push switch from the message config: 1 sets tags, 0 clears them. It keeps its last value
     * when a reply's code is not 1, which is 0 before any reply.
     */
    private int mainSwitch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ButterKnife.bind(this);
        TempValueUtils.setProjectActivityCom(this);
        user_type = (int) SPUtils.get("type", 0);
        // Only user types 2 and 4 get push initialisation, the local broadcast receiver and an
        // alias.
        if (user_type == 2 || user_type == 4 ) {
            initJG();
            registerMessageReceiver();
            String id = TempValueUtils.getUserId();
            // Dashes in the user id become underscores before it is used as the alias, e.g.
            // "a-b-c" becomes "a_b_c". A null id takes the else branch unchanged.
            if (id!=null && id.contains("-")){
                id= id.replace("-","_");
                JPushInterface.setAlias(this, 0,id);
            }else {
                JPushInterface.setAlias(this, 0,id);
            }
        }
        mToken = SPUtils.get("token", "").toString();
        String url_type ="";
        url_type = SPUtils.get("url_type", "").toString();
        // Project users get a settings tab as the fifth item. Everyone else gets a
        // return-to-company tab, whose selection finishes this activity through the switch
        // listener below.
        if (TempValueUtils.isIsProjectUser()){
            // The "ten" value swaps in the Ten variants for the drive and video tabs and
            // FragmentProjectFirstNew for the overview. The management and fifth tabs are the same
            // in both sets.
            if (url_type.equals("ten")){
                bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                        .addItem(FragmentProjectFirstNew.class, "项目概览", R.mipmap.shouye, R.mipmap.shouye_press)
                        .addItem(TenFragmentDrive.class, "掘进数据", R.mipmap.juejin, R.mipmap.juejin_press)
                        .addItem(TenFragmentVideoProject.class, "视频监控", R.mipmap.shipin, R.mipmap.shipin_press)
                        .addItem(FragmentManagerNew.class, "项目管理", R.mipmap.guanli, R.mipmap.guanli_press)
                        .addItem(ProSettingFragment.class, "我的", R.mipmap.wode, R.mipmap.wode_press)
                        .build();
            }else {
                bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                        .addItem(FragmentProjectFirst.class, "项目概览", R.mipmap.shouye, R.mipmap.shouye_press)
                        .addItem(FragmentDrive.class, "掘进数据", R.mipmap.juejin, R.mipmap.juejin_press)
                        .addItem(FragmentVideoProjectNew.class, "视频监控", R.mipmap.shipin, R.mipmap.shipin_press)
                        .addItem(FragmentManagerNew.class, "项目管理", R.mipmap.guanli, R.mipmap.guanli_press)
                        .addItem(ProSettingFragment.class, "我的", R.mipmap.wode, R.mipmap.wode_press)
                        .build();
            }

            // The version check and the push-tag setup run only for project users.
            checkNetVersion();
            getUserProjects(); // 推送标签：用户的项目
            // With url_type "test" the bar opens on the fourth tab, the management tab.
            if (url_type.equals("test")) {
                bottomBar.JumpToFourth();
            }
        }else {
            if (url_type.equals("ten")){
                bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                        .addItem(FragmentProjectFirstNew.class, "项目概览", R.mipmap.shouye, R.mipmap.shouye_press)
                        .addItem(TenFragmentDrive.class, "掘进数据", R.mipmap.juejin, R.mipmap.juejin_press)
                        .addItem(TenFragmentVideoProject.class, "视频监控", R.mipmap.shipin, R.mipmap.shipin_press)
                        .addItem(FragmentManagerNew.class, "项目管理", R.mipmap.guanli, R.mipmap.guanli_press)
                        .addItem(ManageFragment.class, "返回公司", R.mipmap.back_comp, R.mipmap.back_comp_press)
                        .build();
            }else {
                bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                        .addItem(FragmentProjectFirst.class, "项目概览", R.mipmap.shouye, R.mipmap.shouye_press)
                        .addItem(FragmentDrive.class, "掘进数据", R.mipmap.juejin, R.mipmap.juejin_press)
                        .addItem(FragmentVideoProjectNew.class, "视频监控", R.mipmap.shipin, R.mipmap.shipin_press)
                        .addItem(FragmentManagerNew.class, "项目管理", R.mipmap.guanli, R.mipmap.guanli_press)
                        .addItem(ManageFragment.class, "返回公司", R.mipmap.back_comp, R.mipmap.back_comp_press)
                        .build();
            }
            bottomBar.setSwitchListener(new BottomBar.OnBottmoBarSwitchListener() {
                @Override
                public boolean isContinue(int position) {
                    // Position 4 is the fifth tab. Returning true lets the switch go ahead while
                    // exitActivity clears shared state and finishes; isbackComp is set after that
                    // reset, so CompanyActivity shows its first tab again.
                    if (position == 4) {
                        exitActivity();
                        TempValueUtils.isbackComp = true;
                    }
                    return true;
                }
            });
        }
        // Callers can preselect a tab: jumpFrag 1 opens the second tab and 2 the third, while 0 or
        // any other value leaves the current tab. This runs after the "test" jump, so it wins when
        // both apply.
        int intExtra = getIntent().getIntExtra("jumpFrag", 0);
        if (intExtra == 1 ||intExtra ==2){
            if (intExtra == 1 ){
                bottomBar.JumpToSecond();
            }else if (intExtra ==2 ){
                bottomBar.JumpToThrid();
            }
        }

        // Posting to the main-thread handler defers the offline upload until the message loop
        // handles REPORT, after onCreate has returned.
        reportHandler.sendEmptyMessage(REPORT);

        checkPassword();
    }

    /**
     * Fetches the latest published version. Only a code of 1 with non-null data leads to the
     * comparison in checkVersion; any other reply or an error shows nothing.
     */
    private void checkNetVersion() {
        OkGo.<VersionModel>get(Url.BASE_URL + "/v1/mobile/message/getMobEditionNumber")//
                .params("token", mToken)
                .execute(new JsonCallback<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel oKModel, Call call, Response response) {

                        if (oKModel != null) {
                            if (oKModel.getCode() == 1) {
                                if (oKModel.getData() != null) {
                                    VersionData versionData = oKModel.getData();
                                    String apkVersion = checkApkVersion();
                                    checkVersion(apkVersion, versionData);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * 检测当前版本号
     *
     * @return 版本号
     */
    private String checkApkVersion() {
        // Returned unchanged, as an empty string, when the package lookup throws.
        String apkVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            apkVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkVersion;
    }

    /**
     * 比较本地与服务器版本号，服务器版本较新时弹出更新对话框
     */
    private void checkVersion(String apkVersion, VersionData versionData) {
        // The remark field is passed to the dialog as the download address, together with the size
        // and the server version.
        String serverVersion = versionData.getMobEditionNubmer();
        String andriodAppSize = versionData.getAndriodAppSize();
        String appUrl = versionData.getRemark();
        SPUtils.get("url_type", "").toString();

        // Equal strings never prompt. Otherwise the dot-separated parts are compared as integers
        // from left to right, and only a strictly newer server version shows the dialog. For
        // example, "1.2.10" against "1.3.0" gives 2 < 3, so the update dialog appears.
        if (!apkVersion.equals(serverVersion)) {
            if (compareVersion(serverVersion, apkVersion) > 0) {
                CheckVerisonDialogAct cd = new CheckVerisonDialogAct(this,
                        mToken, serverVersion, andriodAppSize, appUrl);
                cd.show();
            }
        }


    }

    /**
     * Returns 1 when a is newer, -1 when older and 0 when equal. Parts are compared by position
     * and a missing part counts as 0. For example, "1.2" and "1.2.0" compare equal, and "2.0"
     * against "1.9.9" returns 1 at the first part.
     */
    private int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? DataTypeUtils.String2Int(pa[i]) : 0;
            int y = i < pb.length ? DataTypeUtils.String2Int(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Shows the change-password dialog when the stored user's password equals a fixed literal. The
     * stored user info and its password must be non-null, since equals is called on them directly.
     */
    private void checkPassword(){
        if (UserManage.getInstance().getUserInfo(this).getPassword().equals("MTIzNDU2")){
            SettingChangePasswordDIalog dialog = new SettingChangePasswordDIalog(this,mToken);
            dialog.show();
        }

    }

    /**
     * Loads the ids of the user's projects; a non-empty list is handed to setJgTags, which turns
     * them into push tags.
     */
    private void getUserProjects() {
        OkGo.<UserProjectsResponse>get(Url.BASE_URL + "/v1/mobile/message/getProjects")//
                .params("token", mToken)
                .execute(new JsonCallback<UserProjectsResponse>() {
                    @Override
                    public void onSuccess(UserProjectsResponse okModel, Call call, Response response) {
                        if (okModel != null) {
                            if (okModel.getCode() == 1) {
                                if (okModel.getData() != null) {
                                    List<String> siteManagerProjectIds = okModel.getData();
                                    int size = siteManagerProjectIds.size();
                                    if (siteManagerProjectIds != null && siteManagerProjectIds.size() > 0) {
                                        //设置用户所有项目的id
                                        setJgTags(siteManagerProjectIds);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * A LinkedHashSet drops duplicate ids and keeps first-seen order; e.g. ids [7, 3, 7] become
     * tags {7, 3}. The set is stored in TempValueUtils before the config request, so it is kept
     * even if that request fails.
     */
    private void setJgTags(List<String> siteManagerProjectIds) {
        Set<String> tagSet = new LinkedHashSet<>();
        for (String Id : siteManagerProjectIds) {
            tagSet.add(Id);
        }
        TempValueUtils.setUserProjectsSet(tagSet);

        // Tags are set or cleared only once the user's message config arrives, so an error leaves
        // the current push tags untouched.
        OkGo.<MsgstateResponse>get(Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig")//
                .params("token", mToken)
                .execute(new JsonCallback<MsgstateResponse>() {
                    @Override
                    public void onSuccess(MsgstateResponse mModel, Call call, Response response) {
                        if (mModel.getCode() == 1) {
                            MsgstateData data = mModel.getData();

                            mainSwitch = data.getMainSwitch();
                        }


                        // A switch value other than 0 or 1 leaves the tags as they are.
                        if (mainSwitch == 1) {
                            JPushInterface.setTags(ProjectActivityCom.this, 0, tagSet);
                        } else if (mainSwitch == 0) {
                            JPushInterface.cleanTags(ProjectActivityCom.this, 0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        isSrvival = true;

        // Opening from a push shows the message list when news is flagged, the user type is 2 or
        // 4, and the launching intent carries "jg_extras". The JSON's type field then tells the
        // message fragment which type to show after the jump to the fifth tab.
        boolean todayIsHaveNews = TempValueUtils.isIsHaveNews();
        if (todayIsHaveNews) {
            if (user_type == 2 || user_type == 4) {
                Intent intent = getIntent();
                Bundle bundle = intent.getExtras();
                String extra = intent.getStringExtra("jg_extras");

                if (extra != null) {
                    Map map = (Map) JSON.parse(extra);
                    // The cast expects the extras to carry "type" as a JSON integer; a missing or
                    // non-integer value throws here.
                    int msgType = (int) map.get("type");
                    //跳转到消息页
                    bottomBar.JumpToFifth();
                    // The target is handed to the settings and message fragments through static
                    // setters rather than arguments.
                    ProSettingFragment.setToMsg(true);
                    ProSettingMsgFragment.setToType(msgType);

                }

            }
        }

        // On every resume the version endpoint doubles as a token check. A code of 0 whose error
        // text contains "token有误" sends the user to FirstActivity and finishes this activity.
        OkGo.<VersionModel>get(Url.BASE_URL + "/v1/mobile/message/getMobEditionNumber")//
                .params("token", mToken)
                .execute(new JsonCallback<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel oKModel, Call call, Response response) {
                        if (oKModel != null) {
                            if (oKModel.getCode() == 0) {
                                if (oKModel.getErrorDescription().contains("token有误")) {
                                    Intent intent = new Intent();
                                    intent.setClass(ProjectActivityCom.this, FirstActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Resets the project-level static state in TempValueUtils and the saved section and line ids,
     * then finishes. The next project screen therefore starts with no selections. It is called
     * from the switch listener when the fifth tab is chosen.
     */
    private void exitActivity() {
        TempValueUtils.selectFollowLineId = null;
        TempValueUtils.isJumpLine = false;
        SPUtils.put("sectionId", "");
        SPUtils.put("lineId", "");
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
        TempValueUtils.setProjectName(null);


        TempValueUtils.isReloading_1= false;
        TempValueUtils.isReloading_2= false;
        TempValueUtils.isReloading_3= false;
        TempValueUtils.isReloading_4= false;
        TempValueUtils.setSwitchLineID(null);
        TempValueUtils.setTbm_ID(null);
        TempValueUtils.setReportData(null);

        TempValueUtils.isJumpLine = false;
        TempValueUtils.isFirst2jindu = false;
        TempValueUtils.isFirst2anquan = false;
        TempValueUtils.isFirst2shebei = false;
        TempValueUtils.isFirst2zhiliang = false;
        TempValueUtils.isbackComp = false;
        TempValueUtils.isProjectUser=false;
        TempValueUtils.setParentCompName(null);
        TempValueUtils.setUserId(null);
        TempValueUtils.setLineStatus(0);

        TempValueUtils.isEnabled = false;
        TempValueUtils.setTbm_Name(null);
        TempValueUtils.setDailyData(null);
        TempValueUtils.setDeviceData(null);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void setStatusBar() {
        UtilsStyle.setTransparentForImageView(this, null);
        UtilsStyle.statusBarLightMode(this);

    }

    /**
     * Without storage permission this only requests it and returns, so the caller has to call
     * again once it is granted. openType and police_id are saved only when the picker starts, so
     * the result handler uses the values from the latest call that got that far.
     */
    public void openAlbum(int openType, String police_id) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            this.openType = openType;
            this.police_id = police_id;

            // Any app that answers GET_CONTENT for images can reply; the returned Uri is turned
            // into a file path in onActivityResult.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_SYSTEM_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SYSTEM_PIC:
                // Cancelled picks and a null result intent are ignored without any message.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // 4.4及以上系统使用这个方法处理图片
                            handleImageOnKitkat(data);
                        } else {
                            // 4.4以下系统使用这个方法处理图片
                            handleImageBeforeKitkat(data);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Document Uris are resolved by authority; an authority other than media or downloads
        // leaves the path null, which ends in the failure toast.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form type:number, e.g. "image:42" gives id 42 and
                // the selection "_id=42" on external images.
                String id = docId.split(":")[1];// 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri
                    .getAuthority())) {
                // Non-numeric download document ids leave the path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        // 根据图片路径显示图片
        displayImage(imagePath);
    }

    /**
     * Before KITKAT the picker's Uri is queried directly for its DATA column.
     */
    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);

    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor, no rows or
     * no such column. The cursor is closed whenever it is non-null.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection,null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Uploads the picked file and hands the returned image URL plus the local path to the fragment
     * chosen by openType. A null path only shows a toast.
     */
    private void displayImage(final String imagePath) {
        if (imagePath != null) {
            File file = new File(imagePath);

            // Type 4 posts to a separate host, sends the token as a header and treats status 0 as
            // success. Every other type sends the token as a parameter and treats code 1 as
            // success.
            if (openType == 4) {
                //报警整改图片上传
                OkGo.<String>post("http://upload.example/riskDivisionWeb/v2/dgAlarmInfo/upload")
                        .isMultipart(true)
                        .headers("token", mToken)
                        .params("id", police_id)
                        .params("rectifyFile", file)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String msg, Call call, Response response) {
                                Map map4Json = JsonUtils.getMap4Json(msg);
                                int code = (int) map4Json.get("status");
                                if (code == 0) {
                                    String imgUrl = map4Json.get("data").toString();
                                    ZhPoliceAskFragment.setBackImgUrl(imgUrl, imagePath);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
            } else {
                //其他页面的图片上传
                OkGo.<String>post(Url.BASE_URL + "/v1/web/system/management/risk/report/imageUpload")
                        .isMultipart(true)
                        .params("token", mToken)
                        .params("file", file)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String msg, Call call, Response response) {
                                Map map4Json = JsonUtils.getMap4Json(msg);
                                int code = (int) map4Json.get("code");
                                if (code == 1) {
                                    String imgUrl = map4Json.get("data").toString();
                                    // openType 1, 2 and 3 route the URL to ZhQualityDealFragment,
                                    // ZhQualityRespondFragment and ProSettingUsebackFragment; any
                                    // other value drops it.
                                    if (openType == 1) {
                                        ZhQualityDealFragment.setBackImgUrl(imgUrl, imagePath);
                                    } else if (openType == 2) {
                                        ZhQualityRespondFragment.setBackImgUrl(imgUrl, imagePath);
                                    } else if (openType == 3) {
                                        ProSettingUsebackFragment.setBackImgUrl(imgUrl, imagePath);
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
            }

        } else {
            ToastUtils.showLong(this, "获取照片失败");
        }
    }

    /**
     * Reads a whole file into a buffer sized by available() and prints each byte as a binary
     * string, then writes the bytes to a fixed path. Errors are only printed.
     * Integer.toBinaryString sign-extends negative bytes, so byte 5 prints "101" but byte -1
     * prints 32 ones.
     */
    private void parseOutStream(String imgPath) {
        try {
            File file = new File(imgPath);
            FileInputStream in = new FileInputStream(file);
            byte[] buf = new byte[in.available()];
            StringBuilder sb = new StringBuilder();
            in.read(buf);
            for (byte b1 : buf) {
                String s = Integer.toBinaryString(b1);
                sb.append(s);
            }
            String s2 = sb.toString();
            System.out.println("输出二进制字符串+===" + s2);

            File file2 = new File("D:/apple.jpg");

            FileOutputStream out = new FileOutputStream(file2);
            out.write(buf);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new dialog and keeps only the latest one in loadingDialog;
     * disshowLoadingDialog dismisses that latest one.
     */
    public void showLoadingDialog() {
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this, getResources().getString(R.string.loading_message));

    }

    public void disshowLoadingDialog() {
        LoadingDialogUtils.disDialog(loadingDialog);

    }

    /**
     * Hides the bar container and its separator line together; setBottomBarVisi shows both again.
     */
    public void setBottomBarGone() {
        viewBottomLine.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
    }

    public void setBottomBarVisi() {
        viewBottomLine.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Gives fragments a way to close the activity, since the back key does not.
     */
    public void setfinish() {
        finish();
    }


    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Message code for reportHandler, sent once from onCreate.
     */
    private static final int REPORT = 23;
    /**
     * off_size counts rows not yet deleted and drives the all-synced toast; off_pending counts
     * uploads still waiting for a callback and drives closing the database.
     */
    private int off_size = 0;
    private int off_pending = 0;

    /**
     * Runs once per upload callback, success or error. The last one closes the database and helper
     * that all requests share; e.g. with 3 rows they close on the third callback.
     */
    private void releaseOffline(SqliteHelper sqlHelper, SQLiteDatabase db) {
        off_pending--;
        if (off_pending <= 0) {
            db.close();
            sqlHelper.close();
        }
    }
    /**
     * Created with the activity on the main thread, so handleMessage and reportOffline run there
     * as well.
     */
    private Handler reportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REPORT:
                    reportOffline();
                    break;
            }
        }
    };

    //离线管片拼装数据上传
    private void reportOffline() {
        // One helper and database serve every upload in this batch and stay open until
        // releaseOffline sees the last callback; with no rows to send they are closed right away.
        final SqliteHelper sqlHelper = new SqliteHelper(ProjectActivityCom.this);
        final SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // Only rows still at status 0 are read for upload.
        final String where = "where status = 0 ";

        List<LinkedHashMap<String, String>> offline = sqlHelper.getOffline(db, where);
        off_size = offline.size();
        off_pending = off_size;
        if (offline != null && off_size > 0) {
            for (LinkedHashMap<String, String> map : offline) {
                String projectID = map.get("project_id");
                String projectName = map.get("project_name");
                String sectionID = map.get("section_id");
                String sectionName = map.get("section_name");
                String lineID = map.get("line_id");
                String lineName = map.get("line_name");
                String ring = map.get("ring");
                String seg_type = map.get("seg_type");
                String point = map.get("point");


                int ringNum = DataTypeUtils.String2Int(ring);
                int pointNum = DataTypeUtils.String2Int(point);
                // The delete matches on line_id and ring, the pair under which the offline forms
                // keep at most one row.
                final String where_delete = "where line_id = '" + lineID + "' and ring = '" + ring + "'";

                // Fields without local values are sent as empty strings; ring and point are sent
                // as integers converted from the stored text.
                JSONObject object = new JSONObject();
                object.put("createtime", "");
                object.put("deleteflag", "");
                object.put("id", "");
                object.put("line", "");
                object.put("lineId", lineID);
                object.put("point", pointNum);
                object.put("proId", projectID);
                object.put("project", "");
                object.put("ringnum", ringNum);
                object.put("secId", sectionID);
                object.put("section", "");
                object.put("type", seg_type);
                // The token travels in the query string and the record as a raw JSON body.
                OkGo.<String>post(Url.BASE_URL + "/v1/mobile/project/segment/register/segment/infos?token=" + mToken)
                        .upJson(String.valueOf(object))
                        .headers("Content-Type", "application/json")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Map map4Json = JsonUtils.getMap4Json(s);
                                int code = (int) map4Json.get("code");
                                // A row is deleted only after a code of 1. A failed upload or
                                // delete leaves it at status 0, so the next onCreate sends it
                                // again.
                                if (code == 1) {
                                    Boolean deleteData = sqlHelper.delete(db, "offline", where_delete);
                                    if (deleteData) {
                                        off_size--;
                                        // The toast appears only when every row of this batch was
                                        // uploaded and deleted; e.g. 3 rows with one failure leave
                                        // off_size at 1 and show no toast.
                                        if (off_size == 0) {
                                            ToastUtils.showLong(ProjectActivityCom.this, "离线管片拼装数据已全部同步上传");
                                        }

                                    }
                                }
                                releaseOffline(sqlHelper, db);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                releaseOffline(sqlHelper, db);
                            }
                        });

            }
        } else {
            db.close();
            sqlHelper.close();
        }
    }

    /*========================================
       ========
       ==    广播 消息接收处理
       ========
      ========================================*/
    private void initJG() {

        JPushInterface.init(getApplicationContext());


    }

    @Override
    protected void onDestroy() {
        isSrvival = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * 广播注册
     */
    public void registerMessageReceiver() {
        // The receiver is kept in mMessageReceiver so that onDestroy and unregisterMessageReceiver
        // can remove the same instance.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public void unregisterMessageReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * 广播接收
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only MESSAGE_RECEIVED_ACTION intents are read. The message and any non-empty extras
            // are formatted into text, and any exception thrown here is swallowed.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
