/*
 * Hosts a pager of thirteen project-management pages and runs two background jobs. On create it
 * stores the line_id extra and fetches the project's section and line data. The pages are built
 * only after that data arrives. A posted message uploads the offline segment records stored in
 * SQLite with status 0, deleting each row the server accepts. Each resume asks the server whether
 * the token is still valid and returns to FirstActivity when it is not. Pages call openAlbum to
 * pick a photo; the result is resolved to a file path, uploaded, and the returned URL is handed to
 * the quality deal or quality respond page that openType selects.
 */
package com.gallenex.shield.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapterNoStr;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.fragment.company.FirstToFragmentDevice;
import com.gallenex.shield.fragment.company.FirstToFragmentDeviceHistory;
import com.gallenex.shield.fragment.company.FirstToFragmentDeviceReport;
import com.gallenex.shield.fragment.company.FirstToFragmentProgress;
import com.gallenex.shield.fragment.company.FirstToFragmentQuality;
import com.gallenex.shield.fragment.company.FirstToFragmentQualityDeal;
import com.gallenex.shield.fragment.company.FirstToFragmentQualityList;
import com.gallenex.shield.fragment.company.FirstToFragmentQualityRespond;
import com.gallenex.shield.fragment.company.FirstToFragmentSafe;
import com.gallenex.shield.fragment.company.FirstToFragmentSafeDetail;
import com.gallenex.shield.fragment.company.FirstToFragmentSafeDetailInfo;
import com.gallenex.shield.fragment.company.FirstToFragmentSafeListInfo;
import com.gallenex.shield.fragment.company.FirstToFragmentSafeTab;
import com.gallenex.shield.fragment.company.FirstToFragmentSpecial;
import com.gallenex.shield.fragment.company.FirstToFragmentSpecialPerson;
import com.gallenex.shield.model.VersionModel;
import com.gallenex.shield.model.pro_info.ProjectInfoHead;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenFirstToFragmentDevice;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.UtilsStyle;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProjectActivityTo extends BaseActivity {
    /**
     * Message code that starts reportOffline when reportHandler receives it.
     */
    private static final int REPORT = 23;
    /**
     * Used both as the permission request code and as the picker's activity request code;
     * onActivityResult only acts on the picker result.
     */
    private static final int REQUEST_SYSTEM_PIC = 1;
    private static final int REFRESH_VIEW = 86;

    @Bind(R.id.viewpager_manager)
    NoScrollViewPager viewpagerManager;
    private String mtoken, projectId;
    /**
     * Chooses where an uploaded image URL goes: 1 sends it to FirstToFragmentQualityDeal and 2 to
     * FirstToFragmentQualityRespond. Any other value drops the URL.
     */
    private int openType=0;
    /**
     * Count of offline rows not yet deleted after upload. It reaches 0 only if every row was
     * accepted and deleted.
     */
    private  int off_size=0;

    private String mSectionId, projectName;

    private ProgressDialog loadingDialog;
    private List<String> switchLines;
    private List<SearchProjectShowData> projectDatas;
    private ProjectInfoHead infoHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_to);
        ButterKnife.bind(this);

        // The line_id extra goes into shared static state before any page exists.
        TempValueUtils.adapter_lineId = getIntent().getStringExtra("line_id");

        // The pager stays empty until this request succeeds, because initFragments runs only in
        // its success callback.
        getAllSectionData();
        // Sending a message instead of calling reportOffline directly defers the upload until
        // onCreate has returned and the main queue reaches it.
        reportHandler.sendEmptyMessage(REPORT);
    }

    /**
     * Created with the no-argument constructor during construction, so it runs on the main looper;
     * any message other than REPORT is ignored.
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

    @Override
    protected void onResume() {
        super.onResume();


        // mtoken is already set here, because getAllSectionData runs in onCreate, which precedes
        // the first onResume.
        String url = Url.BASE_URL + "/v1/mobile/message/getMobEditionNumber";
        OkGo.<VersionModel>get(url)
                .params("token", mtoken)
                .execute(new JsonCallback<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel versionModel, Call call, Response response) {
                        //判断token是否过期，成功状态下再执行
                        if (versionModel!=null &&versionModel.getCode()==0){
                            String err_msg = versionModel.getErrorDescription();
                            // A code of 0 alone does nothing; only an error text that contains the
                            // token message closes this screen and opens FirstActivity.
                            if (err_msg.contains("token有误")){
                                Intent intent=new Intent();
                                intent.setClass(ProjectActivityTo.this, FirstActivity.class);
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

    private void getAllSectionData() {

        // The token is kept in a field, so onResume and the image upload reuse it without reading
        // it again.
        mtoken = SPUtils.get("token","").toString();
        projectId = SPUtils.get("projectId", "").toString();
        String url = Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData";

        OkGo.<ProjectInfoResponse>post(url)
                .params("token", mtoken)
                .params("projectId", projectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse projectInfoResponse, Call call, Response response) {
                        // Any code other than 1 leaves the pager without an adapter; errors go
                        // only to the base callback.
                        if (projectInfoResponse.getCode() == 1) {

                            // The response is parsed into shared section and line state before the
                            // pages are created.
                            ParseLineidUtils.parseSectionLinedTo(projectInfoResponse);
                            initFragments();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void initFragments() {

        String url_type = SPUtils.get("url_type","").toString();

        // Array order is page order, so FT_CURRENT indexes these slots; for example, an FT_CURRENT
        // of 6 opens FirstToFragmentQuality.
        Fragment fragments[] = new Fragment[13];
        fragments[0] = FirstToFragmentProgress.newInstance();//项目进展
        fragments[1] = FirstToFragmentSafeTab.newInstance();//安全管理
        fragments[2] = FirstToFragmentSafeDetail.newInstance();
        fragments[3] = FirstToFragmentSafeListInfo.newInstance();
        fragments[4] = FirstToFragmentSafeDetailInfo.newInstance();
        // Slot 5 holds the "ten" device page only when url_type is exactly "ten". Any other value,
        // including the "" default, selects the standard device page.
        if (url_type.equals("ten")){
            fragments[5] = TenFirstToFragmentDevice.newInstance();//设备管理
        }else {
            fragments[5] = FirstToFragmentDevice.newInstance();//设备管理
        }

        fragments[6] = FirstToFragmentQuality.newInstance();//质量管理
        fragments[7] = FirstToFragmentQualityRespond.newInstance();
        fragments[8] = FirstToFragmentQualityList.newInstance();
        fragments[9] = FirstToFragmentQualityDeal.newInstance();
        fragments[10] = FirstToFragmentDeviceHistory.newInstance();
        fragments[11] = FirstToFragmentDeviceReport.newInstance();
        fragments[12] = FirstToFragmentSpecialPerson.newInstance();//专项管理

        MyViewPagerAdapterNoStr adapterNoStr = new MyViewPagerAdapterNoStr(getSupportFragmentManager(), fragments);
        viewpagerManager.setAdapter(adapterNoStr);
        viewpagerManager.setScroll(true);
        // A missing extra reads as 0, so both branches open page 0 unless a nonzero index was
        // passed.
        int mCurrent = getIntent().getIntExtra("FT_CURRENT", 0);
        if (mCurrent != 0) {
            viewpagerManager.setCurrentItem(mCurrent);
        } else {
            viewpagerManager.setCurrentItem(0);
        }


        // Each page class receives the pager through a static setter. Both device classes receive
        // it, whichever one fills slot 5.
        FirstToFragmentProgress.setViewPager(viewpagerManager);
        FirstToFragmentSafeTab.setViewPager(viewpagerManager);
        FirstToFragmentSafe.setViewPager(viewpagerManager);
        FirstToFragmentSpecial.setViewPager(viewpagerManager);
        FirstToFragmentSafeDetail.setViewPager(viewpagerManager);
        FirstToFragmentSafeListInfo.setViewPager(viewpagerManager);
        FirstToFragmentSafeDetailInfo.setViewPager(viewpagerManager);
        FirstToFragmentDevice.setViewPager(viewpagerManager);
        FirstToFragmentQuality.setViewPager(viewpagerManager);
        FirstToFragmentQualityRespond.setViewPager(viewpagerManager);
        FirstToFragmentQualityList.setViewPager(viewpagerManager);
        FirstToFragmentQualityDeal.setViewPager(viewpagerManager);
        FirstToFragmentDeviceHistory.setViewPager(viewpagerManager);
        FirstToFragmentDeviceReport.setViewPager(viewpagerManager);
        FirstToFragmentSpecialPerson.setViewPager(viewpagerManager);

        TenFirstToFragmentDevice.setViewPager(viewpagerManager);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as unhandled and never reaches super, so the activity's default
        // back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    protected void setStatusBar() {
        UtilsStyle.setTransparentForImageView(this, null);
        UtilsStyle.statusBarLightMode(this);
    }



    public void openAlbum(int openType) {

        // Without the storage permission, only the request is made and the picker does not open;
        // the caller must call openAlbum again once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SYSTEM_PIC);
        } else {
            // Stored only when the picker actually opens, so a denied call leaves the previous
            // openType in place.
            this.openType = openType;
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_SYSTEM_PIC); // 打开相册
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_SYSTEM_PIC:
                //图库选取
                if (resultCode == RESULT_OK && data != null) {
                    // From KitKat on, the picker can return document URIs that need decoding.
                    // Older versions return a URI that is queried directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitkat(data);
                    } else {
                        handleImageBeforeKitkat(data);
                    }
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitkat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // Document URIs carry an id whose meaning depends on the provider authority. A document
        // from any other authority leaves imagePath null.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id such as "image:42" splits to "42", which gives the selection
                // "_id=42" against external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A downloads document id must parse as a long. A non-numeric id throws
                    // NumberFormatException and leaves the path null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                } catch (NumberFormatException e) {
                    imagePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried as is; a file URI already holds the path.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // A null path is passed on too, and displayImage shows the failure toast for it.
        displayImage(imagePath);
    }


    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // Returns the DATA column of the first row. It returns null when the cursor is null or
        // empty, or when that column is absent.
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



    private void displayImage(final String imagePath) {

        // The image is sent as a multipart upload with the token and the file.
        if (imagePath != null) {
            File file = new File(imagePath);

            String url = Url.BASE_URL + "/v1/web/system/management/risk/report/imageUpload";
            OkGo.<String>post(url)
                    .isMultipart(true)
                    .params("token", mtoken)
                    .params("file", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            // The reply is read as a map. Only code 1 continues, and then its data
                            // entry is the uploaded image URL.
                            Map<String, Object> mapJson = JsonUtils.getMap4Json(s);
                            int code = (int) mapJson.get("code");
                            if (code == 1) {
                                String imgUrl = mapJson.get("data").toString();
                                // openType is read when the reply arrives, so a later openAlbum
                                // call with a different type changes where this URL goes.
                                if (openType==1) {
                                    FirstToFragmentQualityDeal.setBackImgUrl(imgUrl, imagePath);
                                } else if (openType==2) {
                                    FirstToFragmentQualityRespond.setBackImgUrl(imgUrl, imagePath);
                                }

                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });

        } else {
            ToastUtils.showLong(this, "获取照片失败");
        }
    }

    private void reportOffline(){

        // The token is read again from storage here, because this runs independently of
        // getAllSectionData.
        final String token = SPUtils.get("token","").toString();

        // One writable database is opened and shared by every upload callback; the pending counter
        // below decides when to close it.
        final SqliteHelper sqlHelper = new SqliteHelper(this);
        final SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // Only rows with status 0 are uploaded.
        List<LinkedHashMap<String, String>> offlineList = sqlHelper.getOffline(db, "where status = 0 ");

        off_size = offlineList.size();
        if (offlineList==null || off_size<1){
            db.close();
            return;
        }
        // Closed once every upload has answered, because the callbacks delete through it.
        final int[] pending = {off_size};

        for (LinkedHashMap<String, String> map : offlineList) {

            final String proId = map.get("project_id");
            String proName = map.get("project_name");
            final String secId = map.get("section_id");
            String secName = map.get("section_name");
            final String lineId = map.get("line_id");
            String lineName = map.get("line_name");
            final String ringnum = map.get("ring");
            final String pointStr = map.get("point");
            final String segType = map.get("seg_type");
            // ring and point go into the JSON as numbers, while where_delete matches on the raw
            // ring text.
            final int ring = DataTypeUtils.String2Int(ringnum);
            final int point = DataTypeUtils.String2Int(pointStr);

            // The delete condition matches on line_id and ring, the pair under which the offline
            // forms keep at most one row.
            final String where_delete = "where line_id = '" + lineId + "' and ring = '"+ringnum+"'";

            // Fields other than ids, ring, point and type are sent as empty strings.
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("createtime","");
            jsonObject.put("deleteflag","");
            jsonObject.put("id","");
            jsonObject.put("line","");
            jsonObject.put("lineId",lineId);
            jsonObject.put("point",point);
            jsonObject.put("proId",proId);
            jsonObject.put("project","");
            jsonObject.put("ringnum",ring);
            jsonObject.put("secId",secId);
            jsonObject.put("section","");
            jsonObject.put("type",segType);
            String jsonStr = String.valueOf(jsonObject);//发送JSONObject类型的json数据

            // The token goes in the query string because the body carries only the JSON payload.
            String url = Url.BASE_URL + "/v1/mobile/project/segment/register/segment/infos"+"?token="+token;

            OkGo.<String>post(url)
                    .upJson(jsonStr)//发送json数据
                    .headers("Content-Type", "application/json")//设置请求头Content-Type为json格式
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Map<String, Object> mapJson = JsonUtils.getMap4Json(s);
                            int code = (int) mapJson.get("code");
                            if (code==1){
                                // A row is deleted only when the server answers code 1; other
                                // codes keep it for the next run.
                                boolean delete = sqlHelper.delete(db, "offline", where_delete);
                                if (delete){
                                    // Example: with 3 rows where 2 are accepted, off_size ends at
                                    // 1 and no success toast appears.
                                    off_size--;
                                    if (off_size==0){
                                        ToastUtils.showLong(ProjectActivityTo.this,"离线管片拼装数据已全部同步上传");
                                    }
                                }
                            }
                            // This count drops on every answer, success or not, so the database
                            // closes after the last reply.
                            if (--pending[0] == 0) {
                                db.close();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Failed requests count toward closing the database but leave off_size
                            // unchanged, so the all-synced toast cannot appear.
                            if (--pending[0] == 0) {
                                db.close();
                            }
                        }
                    });
        }

    }
}
