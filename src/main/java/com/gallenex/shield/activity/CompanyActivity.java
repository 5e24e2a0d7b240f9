/*
 * Runs the company-side home screen. onCreate binds views, sets the push alias, registers a local
 * broadcast receiver and builds a five-tab BottomBar whose second tab depends on the stored
 * url_type. It then starts a version check, a push-tag sync, an offline data upload and a password
 * check. onResume opens message pages from push extras and sends the user to FirstActivity when
 * the server rejects the token. Image picking runs through openAlbum, the permission and result
 * callbacks, path lookup and a multipart upload, and offline rows from SQLite are posted one
 * request each, then deleted on success.
 */
package com.gallenex.shield.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.CheckVerisonDialogAct;
import com.gallenex.shield.dialog.SettingChangePasswordDIalog;
import com.gallenex.shield.fragment.company.ComDriveFragment;
import com.gallenex.shield.fragment.company.ComFirstFragments;
import com.gallenex.shield.fragment.company.ComManagerFragment;
import com.gallenex.shield.fragment.company.ComSettingFragmentNew;
import com.gallenex.shield.fragment.company.ComVideoFragment;
import com.gallenex.shield.fragment.company.MangFragmentDevice;
import com.gallenex.shield.fragment.company.MangFragmentProgress;
import com.gallenex.shield.fragment.company.MangFragmentQuality;
import com.gallenex.shield.fragment.company.MangFragmentRisk;
import com.gallenex.shield.fragment.company.SettingMsgFragment;
import com.gallenex.shield.fragment.company.SettingUsebackFragment;
import com.gallenex.shield.model.VersionData;
import com.gallenex.shield.model.VersionModel;
import com.gallenex.shield.model.message.MsgstateData;
import com.gallenex.shield.model.message.MsgstateResponse;
import com.gallenex.shield.model.message.UserProjectsResponse;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.pushJG.ExampleUtil;
import com.gallenex.shield.ten.TenComDriveFragment;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.UtilsStyle;
import com.gallenex.shield.view.BottomBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  公司端
 */
public class CompanyActivity extends BaseActivity {

    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind in onCreate, so
     * they are null before that call and after unbind.
     */
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.bottom_bar)
    BottomBar bottomBar;
    @Bind(R.id.view_bottom_line)
    View viewBottomLine;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Session token read from SPUtils in onCreate and sent with every request in this class; it is
     * an empty string when none is stored.
     */
    private String mToken;
    /**
     * Push switch from the message config: 1 sets project tags, 0 clears them. It stays 0 unless
     * the config reply has code 1.
     */
    private int mainSwitch=0;
    private Handler reportHandler;
    /**
     * Only message code reportHandler acts on; onCreate posts it once, so reportOffline runs on
     * the main looper after onCreate has returned.
     */
    private static final int REPORT = 23;
    /**
     * Offline rows still waiting for a confirmed server accept and local delete; the "all synced"
     * toast fires when it reaches 0.
     */
    private int off_size = 0;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_SYSTEM_PIC = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        // Stores this instance in TempValueUtils so it can be reached from outside the activity.
        TempValueUtils.setCompanyActivity(this);
        // Handler bound to the main looper; any message code other than REPORT is ignored.
        reportHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REPORT:
                        reportOffline();
                        break;
                }
            }
        };
        // The push SDK is initialised before the alias is set below.
        initJG();

        //初始化广播
        registerMessageReceiver();

        String userId = TempValueUtils.getUserId();
        // An id containing '-' is set as the alias with every '-' replaced by '_', e.g. "a-b-c"
        // becomes "a_b_c"; any other id is passed unchanged.
        if (userId!=null&&userId.contains("-")) {
            JPushInterface.setAlias(this, 0, userId.replace("-","_"));
        }else{
            JPushInterface.setAlias(this, 0, userId);
        }
        //获取 Token
        mToken = SPUtils.get("token", "").toString();
        //判断内外网
        String net_type = SPUtils.get("url_type", "").toString();
        // When url_type is "ten" the second tab uses TenComDriveFragment; any other value,
        // including the empty default, uses ComDriveFragment. Colours, titles, icons and the other
        // four tabs are the same in both branches.
        if (net_type.equals("ten")) {
            bottomBar.setContainer(R.id.fl_container)
                    .setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                    .addItem(ComFirstFragments.class,"首页", R.mipmap.shouye,R.mipmap.shouye_press)
                    .addItem(TenComDriveFragment.class,"掘进数据", R.mipmap.juejin,R.mipmap.juejin_press)
                    .addItem(ComVideoFragment.class,"视频监控", R.mipmap.shipin,R.mipmap.shipin_press)
                    .addItem(ComManagerFragment.class,"管理数据", R.mipmap.guanli,R.mipmap.guanli_press)
                    .addItem(ComSettingFragmentNew.class,"我的", R.mipmap.wode,R.mipmap.wode_press)
                    .build();
        }else {
            bottomBar.setContainer(R.id.fl_container)
                    .setTitleBeforeAndAfterColor("#878787", "#5A7BEF")
                    .addItem(ComFirstFragments.class,"首页", R.mipmap.shouye,R.mipmap.shouye_press)
                    .addItem(ComDriveFragment.class,"掘进数据", R.mipmap.juejin,R.mipmap.juejin_press)
                    .addItem(ComVideoFragment.class,"视频监控", R.mipmap.shipin,R.mipmap.shipin_press)
                    .addItem(ComManagerFragment.class,"管理数据", R.mipmap.guanli,R.mipmap.guanli_press)
                    .addItem(ComSettingFragmentNew.class,"我的", R.mipmap.wode,R.mipmap.wode_press)
                    .build();
        }
        //添加管理数据子界面
        bottomBar.addFragment(MangFragmentProgress.class);
        // The four management sub-screens are registered with the bar after build(); unlike
        // addItem, they are given no title or icon here.
        bottomBar.addFragment(MangFragmentRisk.class);
        bottomBar.addFragment(MangFragmentDevice.class);
        bottomBar.addFragment(MangFragmentQuality.class);
        // These startup calls are issued in this order, but the three network ones finish
        // asynchronously, in whatever order the server answers.
        checkNetVersion();
        getUserProjects(); // 推送标签：用户的项目
        reportHandler.sendEmptyMessage(REPORT); // 上报
        checkPassword();
    }

    /**
     * Fetches the server's published version; only a reply with code 1 and data goes on to be
     * compared with the installed versionName in checkVersion.
     */
    private void checkNetVersion() {
              String url = Url.BASE_URL + "/v1/mobile/message/getMobEditionNumber";
                OkGo.<VersionModel>get(url)//
                .params("token",mToken)
                        .execute(new JsonCallback<VersionModel>() {
                            @Override
                            public void onSuccess(VersionModel model, Call call, Response response) {
                                if (model != null && model.getCode() == 1&&model.getData()!=null) {
                                   VersionData data = model.getData();
                                   String apkVersioni =  checkApkVersion();
                                   checkVersion(apkVersioni,data);
                                }
                            }
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                            }
                        });
        }

    /**
     * The update dialog appears only when the two strings differ and compareVersion finds the
     * server version numerically greater. For example, server "1.2" against installed "1.10" gives
     * 2-10 = -8, so nothing is shown. A null remark is replaced with a default note.
     */
    private void checkVersion(String apkVersioni, VersionData data) {
        String mobEditionNubmer = data.getMobEditionNubmer();
        String andriodAppSize = data.getAndriodAppSize();
        String remark = data.getRemark();
        if (remark == null) {
            remark = "根据反馈，优化软件。";
        }
        String net_type =  SPUtils.get("url_type", "").toString();

        if (!apkVersioni.equals(mobEditionNubmer)) {
            int i = compareVersion(mobEditionNubmer,apkVersioni);//大于0表示服务器版本较新
            if (i>0) {
                CheckVerisonDialogAct dialogAct = new CheckVerisonDialogAct(this,mToken,mobEditionNubmer,andriodAppSize,remark);
                dialogAct.show();
            }
        }
    }

    /**
     * Returns a positive value when version is newer than version1, a negative one when older and
     * 0 when equal. For example, "2.10.0" against "2.9.5" returns 10-9 = 1. When all shared
     * segments match, more segments wins, so "1.2.0" against "1.2" returns 1. The -1 limit keeps
     * trailing empty segments, so "1.2." has three parts and the last counts as 0.
     */
    private int compareVersion(String version, String version1) {
        String[] versionArray1 = version.split("\\.", -1);//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version1.split("\\.", -1);//注意此处为正则匹配，不能用"."；
        int minLength = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        for (int idx = 0; idx < minLength; idx++) {
            //逐段按数值比较，空段按0处理
            int num1 = "".equals(versionArray1[idx]) ? 0 : Integer.parseInt(versionArray1[idx]);
            int num2 = "".equals(versionArray2[idx]) ? 0 : Integer.parseInt(versionArray2[idx]);
            if (num1 != num2) {
                return num1 - num2;
            }
        }
        //未分出大小，则再比较位数，有子版本的为大；
        return versionArray1.length - versionArray2.length;
    }

    /**
     * Returns the installed package's versionName, or an empty string when the package lookup
     * throws NameNotFoundException.
     */
    private  String  checkApkVersion() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /***
     * 检查密码，必要时提示修改密码
     */
    private void checkPassword() {
        // Compares the stored password with a fixed string; on a match, the change-password dialog
        // opens with the current token.
        String password = UserManage.getInstance().getUserInfo(this).getPassword();
        if (password.equals("MTIzNDU2")) {
            SettingChangePasswordDIalog alertDialog = new SettingChangePasswordDIalog(this,mToken);
            alertDialog.show();
        }
    }


    /**
     * Starts the given activity and finishes this one, so the company screen leaves the back
     * stack.
     */
    public void jump(Intent intent) {
        startActivity(intent);
        finish();
    }

    //获取工区
    private void getUserProjects() {
        // Loads the user's project names. Only a code-1 reply with a non-empty list is passed to
        // setJgTags, where the names become push tags.
        String url = Url.BASE_URL + "/v1/mobile/message/getProjects";
        OkGo.<UserProjectsResponse>get(url)//
                .params("token", mToken)
                .execute(new JsonCallback<UserProjectsResponse>() {
                    @Override
                    public void onSuccess(UserProjectsResponse response, Call call, Response response1) {
                        if (response != null && response.getCode() == 1&&response.getData()!=null) {
                            List<String> data = response.getData();
                            int size = data.size();
                            if (data!=null && size>0) {
                                setJgTags(data);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //获取配置
    private void setJgTags(List<String> data) {
        // LinkedHashSet drops duplicate project names and keeps the server order. The set is saved
        // in TempValueUtils before the config request is sent.
        final Set<String> tagSet = new LinkedHashSet<>();
        for (String name:data) {
            tagSet.add(name);
        }
        TempValueUtils.setUserProjectsSet(tagSet);
        String url = Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig";
        OkGo.<MsgstateResponse>get(url)//
                .params("token", mToken)
                .execute(new JsonCallback<MsgstateResponse>() {
                    @Override
                    public void onSuccess(MsgstateResponse response, Call call, Response response1) {
                        // mainSwitch changes only on a code-1 reply; otherwise the earlier value,
                        // initially 0, decides. A value other than 0 or 1 leaves the tags as they
                        // are.
                        if (response.getCode() == 1 ) {
                            MsgstateData data = response.getData();

                            mainSwitch = data.getMainSwitch();

                        }
                        if (mainSwitch == 1) {
                            // setTags replaces the push tags with the project set, and cleanTags
                            // removes them; both calls use sequence 0.
                            JPushInterface.setTags(CompanyActivity.this, 0, tagSet);
                        }else if(mainSwitch == 0){
                            JPushInterface.cleanTags(CompanyActivity.this,0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent and switches it to light mode for this screen.
        UtilsStyle.setTransparentForImageView(this, null);
        UtilsStyle.statusBarLightMode(this);
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long firstTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press less than 2000 ms after the recorded one exits the process. For
            // example, presses at 5000 and 6500 differ by 1500, so the app exits. A later press
            // shows the toast again and restarts the window. Back is always consumed, and other
            // keys go to the superclass.
            if (secondTime - firstTime < 2000) {
                // The shared selected line id is cleared before the process exits.
                TempValueUtils.selectFollowLineId=null;
                System.exit(0);
                finish();
            } else {
                ToastUtils.showLong(this,"再按一次返回键退出");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //底部导航栏切换到指定页面
    public void switchFragment(int index){
        // Delegates to BottomBar, so index follows the order in which the tabs were added in
        // onCreate.
        bottomBar.switchFragment(index);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag, true between onResume and onPause, readable without an instance.
        isForeground = true;
        //获取极光推送信息
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String stringExtra = intent.getStringExtra("jg_extras");
        // This branch runs only when TempValueUtils reports news and the launch intent carries a
        // "jg_extras" string. Because getIntent returns the intent that started the activity, the
        // same extras are read again on each resume while the news flag stays set.
        if (TempValueUtils.isIsHaveNews()){
        if (bundle != null && stringExtra !=null) {//根据key值取出value
            Map<String, Object> map = (Map<String, Object>) JSON.parse(stringExtra);
            int type = (int) map.get("type");
            // Moves to the fifth tab and sets static flags, so ComSettingFragmentNew opens
            // messages and SettingMsgFragment opens the page for the JSON "type".
            bottomBar.JumpToFifth();
            ComSettingFragmentNew.setToMsg(true);//设置进入消息
            SettingMsgFragment.setToType(type);//设置进入具体页面

        }}

        // A pending return-to-company flag sends the bar to the first tab once, then the flag is
        // cleared.
        if (TempValueUtils.isIsbackComp()){
            bottomBar.JumpToFirst();
            TempValueUtils.setIsbackComp(false);
        }

        // The version endpoint is called again as a token probe. A code-0 reply whose
        // errorDescription contains "token有误" opens FirstActivity and finishes this screen.
        String url = Url.BASE_URL + "/v1/mobile/message/getMobEditionNumber";
        OkGo.<VersionModel>get(url)//
                .params("token",mToken)
                .execute(new JsonCallback<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel model, Call call, Response response) {
                        if (model != null && model.getCode() == 0 ) {
                            String errorDescription = model.getErrorDescription();
                            if (errorDescription.contains("token有误")) {
                                Intent intent=new Intent();
                                intent.setClass(CompanyActivity.this, FirstActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the storage request made in openAlbum. A granted first result calls
        // openAlbum again, which this time opens the picker.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    Toast.makeText(this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    /**
     * 打开系统相册选择图片，未授权时先申请存储权限，在授权回调里再打开相册。
     */
    public void openAlbum(){
        // Without write-storage permission, the method only requests it and returns;
        // onRequestPermissionsResult continues after a grant. With permission, an
        // ACTION_GET_CONTENT picker limited to images is started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent intent0 = new Intent(Intent.ACTION_GET_CONTENT);
            intent0.setType("image/*");
            startActivityForResult(intent0, REQUEST_SYSTEM_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SYSTEM_PIC with RESULT_OK and non-null data is handled. API 19 and above go
        // through handleImageOnKitkat, because picker results there can be document URIs.
        switch (requestCode) {
            case REQUEST_SYSTEM_PIC:
                if (resultCode == RESULT_OK && data != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitkat(data);
                    } else {
                        handleImageBeforeKitkat(data);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Turns the picked URI into a file path. A media document uses the part of its id after ':' as
     * the image _ID, e.g. "image:42" queries _ID=42. A download document appends its numeric id to
     * the public downloads URI. A plain content URI is queried directly, and a file URI gives its
     * own path. Any other URI leaves the path null, and displayImage then shows a failure toast.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Non-numeric download document ids leave the path null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        displayImage(imagePath); // 根据图片路径上传图片
    }

    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    /**
     * Reads the DATA column of the first row matched by uri and selection. It returns null when
     * the query gives no cursor, no row matches or the column is absent. Any cursor returned is
     * closed before the method returns.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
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
     * Uploads the file at imagePath as the multipart part "file", along with the token. On code 1,
     * the returned data string and the local path go to SettingUsebackFragment. A null path shows
     * a toast and nothing is sent.
     */
    private void displayImage(final String imagePath) {
        if (imagePath != null) {
            File file = new File(imagePath);
            String url = Url.BASE_URL + "/v1/web/system/management/risk/report/imageUpload";
            OkGo.<String>post(url)
                    .isMultipart(true)
                    .params("token",mToken)
                    .params("file",file)//添加文件参数
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String response, Call call, okhttp3.Response response1) {
                            Map<String, Object> map4Json = JsonUtils.getMap4Json(response);
                            int code = (int) map4Json.get("code");
                            if (code == 1) {
                                String img_path = map4Json.get("data").toString();
                                SettingUsebackFragment.setBackImgUrl(img_path,imagePath);
                            }
                        }
                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        } else {
            ToastUtils.showLong(this,"获取照片失败");
        }
    }

    /**
     * Hides both the divider line and the bottom container; setBottomBarVisi shows them again.
     */
    public void setBottomBarGone(){
        viewBottomLine.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
    }
    public void setBottomBarVisi(){
        viewBottomLine.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
    }
    /**
     * Static, so other classes can check whether this screen is resumed without holding an
     * instance.
     */
    public static boolean isForeground = false;
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //离线数据片装上传
    private void reportOffline() {
        //------------------离线管片拼装数据上报----------------
        //从数据库拿到离线数据
        final SqliteHelper sqlHelper = new SqliteHelper(this);
        // Kept open until every upload has answered, because the response callbacks delete
        // through this handle.
        final SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // Reads every offline row with status 0 through the handle opened just above. Each row is
        // then posted as its own JSON request.
        List<LinkedHashMap<String, String>> data = sqlHelper.getOffline(db,"where status = 0 ");
        off_size = data.size();
        // pending counts requests not yet answered, whether by success or error. The callback that
        // brings it to 0 closes db, so the handle stays open after the loop, e.g. 3 rows close db
        // on the third reply. It is a one-element array so the anonymous callbacks can decrement
        // it. With no rows, the else branch closes db at once.
        final int[] pending = {off_size};
        if (data != null && off_size > 0) {
            for (final LinkedHashMap<String, String> map : data) {
                final String project_id = map.get("project_id");
                final String project_name = map.get("project_name");
                final String section_id = map.get("section_id");
                final String section_name = map.get("section_name");
                final String line_id = map.get("line_id");
                final String line_name = map.get("line_name");
                String ring = map.get("ring");
                String seg_type = map.get("seg_type");
                String point = map.get("point");
                // ring and point are converted to int for the JSON body, while the delete filter
                // below uses the raw ring string.
                final int ringNum = DataTypeUtils.String2Int(ring);
                final int pointNum = DataTypeUtils.String2Int(point);
                // The delete matches line_id and ring, so one accepted upload removes every
                // offline row with that line and ring.
                final String where_delete = "where line_id = '"+line_id+"' and ring = '"+ring+"'";

                // Fields the server fills in are sent as empty strings. Only the line, project and
                // section ids, point, ring number and segment type carry data.
                JSONObject body = new JSONObject();
                body.put("createtime", "");
                body.put("deleteflag", "");
                body.put("id", "");
                body.put("line", "");
                body.put("lineId", line_id);
                body.put("point", pointNum);
                body.put("proId", project_id);
                body.put("project", "");
                body.put("ringnum", ringNum);
                body.put("secId", section_id);
                body.put("section", "");
                body.put("type", seg_type);

                // Here the token goes in the query string, because the body is raw JSON rather
                // than form params.
                String url = Url.BASE_URL + "/v1/mobile/project/segment/register/segment/infos" + "?token=" + mToken;
                OkGo.<String>post(url)//
                        .upJson(String.valueOf(body))
                        .headers("Content-Type", "application/json")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, okhttp3.Response response) {
                                Map<String, Object> map4Json = JsonUtils.getMap4Json(s);
                                int code = (int) map4Json.get("code");
                                // off_size drops only when the server returns code 1 and the local
                                // delete succeeds. The toast therefore appears only if every row
                                // managed both: with 3 rows and one failure, off_size ends at 1
                                // and no toast is shown.
                                if (code == 1) {
                                    boolean isDelete = sqlHelper.delete(db,"offline",where_delete);
                                    if (isDelete) {
                                        off_size -= 1;
                                        if (off_size == 0) {
                                            ToastUtils.showLong(CompanyActivity.this,"离线管片拼装数据已全部同步上传");
                                        }
                                    }
                                }
                                // Decremented on both the success and error paths, so db is closed
                                // once, after the last reply.
                                if (--pending[0] == 0) {
                                    db.close();
                                }
                            }
                            @Override
                            public void onError(Call call, okhttp3.Response response, Exception e) {
                                super.onError(call, response, e);
                                if (--pending[0] == 0) {
                                    db.close();
                                }
                            }
                        });
            }
        } else {
            db.close();
        }
    }

    /**
     * Initialises the push SDK with the application context rather than the activity.
     */
    private void initJG() {
        JPushInterface.init(this.getApplicationContext());
    }

    private MessageReceiver mMessageReceiver;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Action matched by MessageReceiver; only broadcasts sent through LocalBroadcastManager with
     * this action reach it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * Unregisters the receiver that onCreate registered through registerMessageReceiver.
     */
    @Override
    protected void onDestroy() {
        //注销广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Registration is through LocalBroadcastManager, so the receiver only gets broadcasts sent
        // through that manager inside this app.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public void unregisterMessageReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * For MESSAGE_RECEIVED_ACTION it reads the message and extras strings into a local
     * StringBuilder, adding extras only when ExampleUtil finds them non-empty. Any exception
     * thrown inside is caught and dropped.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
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
