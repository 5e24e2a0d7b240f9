/*
 * Shows the cameras of the currently selected section line in a list and lets the user switch to
 * another line. On creation it reads the token and project id from SPUtils. If no switch-line data
 * is cached yet, it fetches that data first and then calls lazyLoad; otherwise it calls lazyLoad
 * directly, which also runs whenever the fragment becomes visible or is shown again. lazyLoad
 * first requests the user's followed cameras and then the section's cameras; the entry for the
 * current line is turned into parallel row lists, logging into each device through HCNetSDK on the
 * way. Login ids collect in logId and are passed to CameraUtils.logout before each rebuild and in
 * onDestroy.
 */
package com.gallenex.shield.ten;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.camera.CameraItemProjectAdapteGZ;
import com.gallenex.shield.adapter.camera.CameraItemProjectAdapterNew;
import com.gallenex.shield.adapter.camera.CameraItemProjectAdapterTest;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.model.camera.CameraData;
import com.gallenex.shield.model.camera.FollowCameraData;
import com.gallenex.shield.model.camera.FollowCameraResponse;
import com.gallenex.shield.model.camera.ProjectCameraResp;
import com.gallenex.shield.model.camera.ProjectCameraResponse;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CameraUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the cameras of one section line; also handles the click on the toolbar icon
 * that switches lines.
 */
public class TenFragmentVideoProject extends Fragment implements View.OnClickListener {

    private TextView toolbarTitle;
    private ImageView ivDivingSwitch;
    private RecyclerView rcyvVideo;
    private RelativeLayout rlNoLine;
    private Context context;
    /**
     * camera_photo, player, camera_name, star, cameraIds and cameraData are parallel lists: index
     * i of each describes the same row, so every rebuild clears all of them and adds exactly one
     * entry to each per row.
     */
    private List<Integer> camera_photo = new ArrayList<>();
    /**
     * Drawable resource id of the play icon, one per row.
     */
    private List<Integer> player = new ArrayList<>();
    private List<String> camera_name = new ArrayList<>();
    /**
     * 1 when the row's camera and channel appear in followDataList, otherwise 0.
     */
    private List<Integer> star = new ArrayList<>();
    private List<String> cameraIds = new ArrayList<>();
    private CameraItemProjectAdapterNew cameraItemProjectAdapter;
    private TextView tvNull;
    private TextView tvVideoContain;
    private String mtoken;
    private String mProjectId;
    private String mlineId;
    private String mSectionId;
    private TenFragmentVideoProject fragment;
    /**
     * Followed cameras from the last response with code 1; stays null until then and keeps its old
     * value when a later request fails or returns another code.
     */
    private List<FollowCameraData> followDataList;


    /**
     * Set by loginNormalDevice from the device info of the last successful login; keeps the
     * earlier device's values when a login fails or reports no channels.
     */
    private int m_iStartChan = 0; // Start channel number
    private int m_iChanNum = 0; // channel number

    /**
     * Holds the value returned by the last login call, including a negative value when that login
     * failed.
     */
    private int m_iLogID = -1; // return by NET_DVR_Login_v30

    /**
     * Filled by the login call with the device's channel layout, which loginNormalDevice reads.
     */
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    private List<CameraData> cameraData = new ArrayList<>();
    private int num = 0;
    /**
     * Number of rows built by the last non-streaming load; lazyLoad resets it to 0, and it is also
     * 0 after a load that uses the streaming-url adapter.
     */
    private int sum = 0;

    /**
     * Every login id stored in a row is appended here, so CameraUtils.logout receives all of them.
     */
    private List<Integer> logId = new ArrayList<>();
    private Map<String, Integer> sectionCameraMap;

    private boolean isParsedLogID = false;
    /**
     * Cameras of the current line from the last non-empty response, as parsed by fastjson.
     */
    private List<SectionCameraData> sectionCameraList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context, token and project id are captured before initView and loading, because the
        // request methods read these fields.
        View view = inflater.inflate(R.layout.fragment_video_project_new, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        mProjectId = SPUtils.get("projectId", "").toString();
        initView(view);
        // With no cached switch-line data, lazyLoad waits until the section-line response has gone
        // through ParseLineidUtils; otherwise it runs at once.
        if (TempValueUtils.getSwitchLines() == null) {
            initAllSectionData();
        } else {
            lazyLoad();
        }
        fragment = new TenFragmentVideoProject();
        ivDivingSwitch.setOnClickListener(this);
        return view;
    }

    private void initView(View view) {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        rcyvVideo = (RecyclerView) view.findViewById(R.id.rcyv_video);
        rlNoLine = (RelativeLayout) view.findViewById(R.id.rl_no_line);
        tvVideoContain = (TextView) view.findViewById(R.id.tv_video_contain);
    }

    /**
     * Posts the token and project id; on success the response is handed to ParseLineidUtils and
     * the list is loaded. On error only the base callback runs, so no camera request is made.
     */
    private void initAllSectionData() {
        OkGo.post(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token", mtoken)
                .params("projectId", mProjectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse response, Call call, okhttp3.Response response2) {
                        ParseLineidUtils.parseSectionLineCom(response);
                        lazyLoad();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Reloads the list each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; the getView() check keeps lazyLoad from
        // touching toolbarTitle and the other views while they are still null.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again goes through the same path as a visibility hint, so show and
        // hide transactions reload the list just like a pager would.
        if (!hidden) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Resets the counters and re-reads token, line and section ids from SPUtils on every call, so
     * a line switch stored there just before the call takes effect.
     */
    private void lazyLoad() {
        isParsedLogID = false;
        sum = 0;
        num = 0;
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        mSectionId = SPUtils.get("sectionId", "").toString();
        toolbarTitle.setText(TempValueUtils.getSectionLineName());

        // In the "test" url type no request is made: a one-item placeholder list is shown and both
        // hint texts are hidden.
        if (SPUtils.get("url_type", "").toString().equals("test")) {
            List<String> test = new ArrayList<>();
            test.add("1");
            CameraItemProjectAdapterTest result = new CameraItemProjectAdapterTest(context, test);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            rcyvVideo.setLayoutManager(layoutManager);
            // setDivider adds the decoration only the first time, so repeated reloads do not stack
            // dividers.
            setDivider(divider);
            rcyvVideo.setAdapter(result);
            tvNull.setVisibility(View.GONE);
            tvVideoContain.setVisibility(View.GONE);
        } else {
            // An empty line id means no line is selected: the no-line panel is shown and nothing
            // is fetched.
            if (mlineId.equals("")) {
                rlNoLine.setVisibility(View.VISIBLE);
            } else {
                rlNoLine.setVisibility(View.GONE);
                // Cameras are fetched only when the user's permission list contains "video";
                // otherwise tvVideoContain keeps its current visibility and the list is left
                // unchanged.
                if (TempValueUtils.getUser_Contain().contains("video")) {
                    tvVideoContain.setVisibility(View.GONE);
                    getFollowCamera();
                }
            }
        }
    }

    /**
     * 获取标段关注的摄像头 cameraId channel
     */
    private void getFollowCamera() {
        // Posts the token; the followed cameras only decide the star values, so the section
        // cameras are requested after both success and error.
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowCamera")
                .params("token", mtoken)
                .execute(new JsonCallback<FollowCameraResponse>() {
                    @Override
                    public void onSuccess(FollowCameraResponse response, Call call, okhttp3.Response response2) {
                        // Only code 1 replaces followDataList; any other code keeps the previous
                        // list.
                        if (response.getCode() == 1) {
                            followDataList = response.getData();
                        }

                        getSectionCamera();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        getSectionCamera();
                    }
                });
    }

    private void getSectionCameraNew() {
        sectionCameraMap = new HashMap<>();
        OkGo.get("http://video.example/riskDivisionWeb/v2/web/guangzhou/camera/getSectionCameras")
                .headers("Content-Type", "application/json")
                .headers("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        if (response != null) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) JsonUtils.getMap4Json(response);

                            if (map.containsKey("code")) {
                                int code = (Integer) map.get("code");
                                if (code == 1) {
                                    JSONObject data = (JSONObject) map.get("data");
                                    parseDataValue2List(data);
                                } else {
                                    tvNull.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Posts token and section id and reads the reply as a raw string. tvNull is shown when the
     * reply is null, lacks "code", has a code other than 1, or the request fails.
     */
    private void getSectionCamera() {
        sectionCameraMap = new HashMap<>();
        // A fresh map replaces the old one on each request.
        OkGo.post(Url.BASE_URL + "/v1/web/camera/getSectionCameras")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response2) {
                        if (response != null) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) JsonUtils.getMap4Json(response);

                            if (map.containsKey("code")) {
                                int code = (Integer) map.get("code");
                                if (code == 1) {
                                    // data maps each line id of the section to a JSON array of
                                    // that line's cameras.
                                    JSONObject data = (JSONObject) map.get("data");
                                    parseDataValue2List(data);
                                } else {
                                    tvNull.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Picks the camera list of the current line out of the per-line camera map.
     *
     * @param data camera arrays keyed by line id
     */
    private void parseDataValue2List(JSONObject data) {
        // Walks every key of the per-line map but acts only on the key equal to mlineId. When no
        // key matches, the rows and tvNull keep their previous state. For example, with keys "7"
        // and "9" and mlineId "9", only the array under "9" is parsed.
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            // The try sits inside the loop, so a JSONException on one key is printed and the loop
            // moves on to the next key.
            try {
                String key = it.next();
                JSONArray value = (JSONArray) data.get(key);
                if (key.equals(mlineId)) {
                    if (value.length() > 0) {
                        // fastjson rebuilds the org.json array from its text as SectionCameraData
                        // objects and keeps them in sectionCameraList.
                        sectionCameraList = com.alibaba.fastjson.JSONArray.parseArray(value.toString(), SectionCameraData.class);
                        parseSectionCamera(sectionCameraList);
                        tvNull.setVisibility(View.GONE);
                    } else {
                        // An empty array for the current line clears every row list and refreshes
                        // any existing adapter, so cameras of the previous line disappear before
                        // the empty hint is shown.
                        cameraData.clear();
                        camera_photo.clear();
                        player.clear();
                        camera_name.clear();
                        star.clear();
                        cameraIds.clear();
                        if (cameraItemProjectAdapter != null) {
                            cameraItemProjectAdapter.notifyDataSetChanged();
                        }
                        tvNull.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the rows for one line. Entries with a streaming url are skipped by the device loop;
     * if at least one exists, the whole list goes to the streaming adapter instead. Every other
     * entry is logged into and becomes one row of the parallel lists.
     */
    private void parseSectionCamera(List<SectionCameraData> data) {
        cameraData.clear();
        camera_photo.clear();
        player.clear();
        camera_name.clear();
        star.clear();
        cameraIds.clear();
        // Earlier logins are passed to CameraUtils.logout before new ones are made.
        CameraUtils.logout(logId);
        boolean isNeedRtmp = false;
        //Init SDK
        if (!CameraUtils.initeSdk()) {
            return;
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SectionCameraData sectionCameraData = data.get(i);
                String ip = sectionCameraData.getIp();
                String appPort = sectionCameraData.getAppPort();
                String userName = sectionCameraData.getUserName();
                String password = sectionCameraData.getPassword();
                String channelName = sectionCameraData.getChannelName();
                String rtmpUrl = sectionCameraData.getRtmpUrl();
                // A null or empty rtmpUrl means the camera is reached through a device login; a
                // non-empty one marks the whole load as streaming and adds no row for that entry.
                if (rtmpUrl != null) {
                    if (!rtmpUrl.equals("")) {
                        isNeedRtmp = true;
                        continue;
                    }
                }
                // A missing channel name becomes "" so the row label is never null.
                channelName = channelName == null ? "" : channelName;
                String cameraId = sectionCameraData.getCameraId();
                // The server counts channels from 1 and the code counts from 0: server channel 3
                // gives an offset of 2.
                int channels = sectionCameraData.getChannel() - 1;
                int port = DataTypeUtils.String2Int(appPort);
                // The login updates m_iLogID and m_iStartChan, which the following lines copy into
                // the row.
                loginNormalDevice(ip, port, userName, password);
                NET_DVR_PREVIEWINFO NetDvrPreviewInfo30 = new NET_DVR_PREVIEWINFO();
                NetDvrPreviewInfo30.lChannel = m_iStartChan;
                NetDvrPreviewInfo30.dwStreamType = 0;
                NetDvrPreviewInfo30.bBlocked = 1;
                camera_name.add(channelName);
                camera_photo.add(R.drawable.camera_background);
                player.add(R.drawable.camera_play);
                CameraData cameraData = new CameraData();
                // The device channel is the start channel plus the offset: a start channel of 33
                // and server channel 3 give "35".
                cameraData.setChannel("" + (m_iStartChan + channels));
                cameraData.setIp(ip);
                cameraData.setPort(port);
                cameraData.setUsername(userName);
                cameraData.setPassword(password);
                cameraData.setMlogId(m_iLogID);
                // The 0-based channel offset is stored as logIdSign, for example 2 for server
                // channel 3.
                cameraData.setLogIdSign(channels);
                // The login id is stored even when the login failed, so logId always has one entry
                // per row.
                logId.add(m_iLogID);
                this.cameraData.add(cameraData);
                cameraIds.add(cameraId);
                // A row is starred only when a followed entry has the same camera id and the same
                // 1-based channel. Exactly one star value is added per row, which keeps star
                // aligned with the other lists.
                if (followDataList != null && followDataList.size() > 0) {
                    boolean result = false;
                    for (FollowCameraData followData : followDataList) {
                        int channel2 = followData.getChannel() - 1;
                        if (cameraId.equals(followData.getId())) {
                            if (channels == channel2) {
                                result = true;
                                break;
                            }
                        }
                    }

                    if (result) {
                        star.add(1);
                    } else {
                        star.add(0);
                    }
                } else {
                    star.add(0);
                }
            }
            // The streaming adapter receives the full data list, including entries without a url.
            // sum stays 0 and the parallel lists are not shown.
            if (isNeedRtmp) {
                sum = 0;
                CameraItemProjectAdapteGZ adapteGZ = new CameraItemProjectAdapteGZ(context, data);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                rcyvVideo.setLayoutManager(layoutManager);
                setDivider(divider);
                rcyvVideo.setAdapter(adapteGZ);
            } else {
                // With no streaming entries, every entry produced one row, so the row count equals
                // data.size().
                sum = data.size();
                for (int i = 0; i < sum; i++) {
                    ChangeSingleSurFace(true, i);
                }
                // The token is read again from SPUtils and handed to the adapter along with all
                // the parallel lists.
                String token = SPUtils.get("token", "").toString();
                cameraItemProjectAdapter = new CameraItemProjectAdapterNew(context, token, cameraIds, this.cameraData, camera_photo, player, camera_name, star);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                rcyvVideo.setLayoutManager(layoutManager);
                setDivider(divider);
                rcyvVideo.setAdapter(cameraItemProjectAdapter);
            }
            // Hidden only when data was non-empty; a null or empty list leaves tvNull as it was.
            tvNull.setVisibility(View.GONE);
        }
    }

    private void initCameraData() {
        cameraData.clear();
        camera_photo.clear();
        player.clear();
        camera_name.clear();
        star.clear();
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/camera/getCameraList")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProjectCameraResponse>() {
                    @Override
                    public void onSuccess(ProjectCameraResponse response, Call call, okhttp3.Response response2) {
                        int code = response.getCode();
                        if (code == 1) {
                            List<ProjectCameraResp> data = response.getData();

                            if (data.size() == 0) {
                                tvNull.setVisibility(View.VISIBLE);
                            } else {

                                camera_name.clear();
                                camera_photo.clear();
                                player.clear();
                                star.clear();
                                cameraIds.clear();
                                CameraUtils.logout(logId);
                                //Init SDK
                                if (!CameraUtils.initeSdk()) {
                                    return;
                                }
                                TenFragmentVideoProject.this.cameraData.clear();
                                if (data.size() != TenFragmentVideoProject.this.num) {
                                    for (ProjectCameraResp cameraReq : data) {
                                        if (sectionCameraList == null) {
                                            break;
                                        } else {
                                            if(sectionCameraList.size() == 0) {
                                                break;
                                            }
                                        }
                                        num++;
                                        loginNormalDevice(cameraReq.getIp(), cameraReq.getPort(), cameraReq.getUsername(), cameraReq.getPassword());
                                        int logIdSign = 0;
                                        for (int k = 0; k < m_iChanNum; k++) {
                                            //Get cameras and channels
                                            CameraData cameraData = new CameraData();
                                            int channel = m_iStartChan + k;
                                            NET_DVR_PICCFG_V30 struPicCfg = new NET_DVR_PICCFG_V30();
                                            HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, HCNetSDK.NET_DVR_GET_PICCFG_V30, channel, struPicCfg);
                                            String[] str = new String[2];
                                            try {
                                                str = new String(struPicCfg.sChanName, "GB2312").split("\0", 2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (str == null || str[0] == null || str[0].length() == 0) {
                                                continue;
                                            }

                                            String lineTag = (String) SPUtils.get("lineTag", "");
                                            if(sectionCameraList.size() > 0) {
                                            } else {
                                                continue;
                                            }
                                            boolean isBreak = true;
                                            for(SectionCameraData sectionCameraData : sectionCameraList) {
                                                String channelName = sectionCameraData.getChannelName();
                                                if (!str[0].contains(channelName)) {
                                                    continue;
                                                } else {
                                                    isBreak = false;
                                                    break;
                                                }
                                            }

                                            if (isBreak){
                                                continue;
                                            }
                                            logIdSign++;
                                            NET_DVR_PREVIEWINFO NetDvrPreviewInfo30 = new NET_DVR_PREVIEWINFO();
                                            NetDvrPreviewInfo30.lChannel = channel;
                                            NetDvrPreviewInfo30.dwStreamType = 0;
                                            NetDvrPreviewInfo30.bBlocked = 1;
                                            camera_name.add(str[0]);
                                            camera_photo.add(R.drawable.camera_background);
                                            player.add(R.drawable.camera_play);
                                            if (cameraReq.getChannel().size() == 0) {
                                                star.add(0);
                                            } else {
                                                boolean light = false;
                                                for (Integer integer : cameraReq.getChannel()) {
                                                    if (integer == channel) {
                                                        star.add(1);
                                                        light = true;
                                                        break;
                                                    }
                                                }
                                                if (!light) {
                                                    star.add(0);
                                                }
                                            }
                                            cameraData.setChannel("" + channel);
                                            cameraData.setIp(cameraReq.getIp());
                                            cameraData.setPort(cameraReq.getPort());
                                            cameraData.setUsername(cameraReq.getUsername());
                                            cameraData.setPassword(cameraReq.getPassword());
                                            cameraData.setMlogId(m_iLogID);
                                            cameraData.setLogIdSign(logIdSign - 1);
                                            logId.add(m_iLogID);
                                            TenFragmentVideoProject.this.cameraData.add(cameraData);
                                            cameraIds.add(cameraReq.getCameraId());
                                        }
                                        sum += logIdSign;
                                    }
                                    for (int i = 0; i < sum; i++) {
                                        ChangeSingleSurFace(true, i);
                                    }
                                    String token = SPUtils.get("token", "").toString();
                                    cameraItemProjectAdapter = new CameraItemProjectAdapterNew(context, token, cameraIds, TenFragmentVideoProject.this.cameraData, camera_photo, player, camera_name, star);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                    DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                                    divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                                    rcyvVideo.setLayoutManager(layoutManager);
                                    setDivider(divider);
                                    rcyvVideo.setAdapter(cameraItemProjectAdapter);
                                    tvNull.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    /**
     * Logs into one device and records its login id and channel range in fields. A null ip makes
     * it return before logging in, so m_iLogID, m_iStartChan and m_iChanNum keep their earlier
     * values.
     */
    private void loginNormalDevice(String ip, int port, String userName, String password) {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (m_oNetDvrDeviceInfoV30 == null) {
            return;
        }

        if (ip == null) {
            return;
        }

        // A negative result means the login failed; the method then returns and the channel fields
        // keep their earlier values.
        m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, userName, password, m_oNetDvrDeviceInfoV30);
        if (m_iLogID < 0) {
            return;
        }

        // Analog channels take precedence. Without them, IP channels are used, and their count
        // combines a low and a high byte: byIPChanNum 4 and byHighDChanNum 1 give 4 + 256 = 260.
        // When both counts are zero, the previous values stay.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
    }

    /** Adds the divider once: every reload reuses the same list view and the same line. */
    private void setDivider(RecyclerView.ItemDecoration itemDecor) {
        if (rcyvVideo.getItemDecorationCount() == 0) {
            rcyvVideo.addItemDecoration(itemDecor);
        }
    }

    private void ChangeSingleSurFace(boolean bSingle, int view_id) {
        DisplayMetrics dm = new DisplayMetrics();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // All collected login ids are passed to CameraUtils.logout before the fragment is
        // destroyed.
        CameraUtils.logout(logId);
        super.onDestroy();
    }

    /**
     * Only the line-switch icon is handled. It opens SwitchLineDialog over the project data list,
     * and the chosen row indexes that same list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_diving_switch:
                TempValueUtils.getSwitchLines();
                final List projectDatas = TempValueUtils.getProjectDatas();
                SwitchLineDialog dialog = new SwitchLineDialog(context);
                dialog.show(projectDatas);
                dialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View v, int position) {
                        // The list is raw, so each element is cast to SearchProjectShowData;
                        // position refers to the list handed to the dialog.
                        SearchProjectShowData data = (SearchProjectShowData) projectDatas.get(position);
                        String sectionId = data.getSectionId();
                        String lineId = data.getLineId();
                        String sectionLineName = data.getSectionName() + "-" + data.getLineName();
                        int lineStatus = data.getLineStatus();
                        // mlineId is null only before lazyLoad has first run, and the click then
                        // does nothing. Picking the line already shown also returns without any
                        // change.
                        if (mlineId != null) {
                            if (mlineId.equals(lineId)) {
                                return;
                            }
                            // The new line is written to TempValueUtils and SPUtils before
                            // lazyLoad, because lazyLoad reads lineId and sectionId back from
                            // SPUtils. Calling it before these writes would reload the old line.
                            toolbarTitle.setText(sectionLineName);
                            TempValueUtils.setSwitchLineID(lineId);
                            TempValueUtils.setSectionLineName(sectionLineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            SPUtils.put("sectionId", sectionId);
                            SPUtils.put("lineId", lineId);
                            // Drops the old row views at once; lazyLoad's requests finish later
                            // and then install a new adapter.
                            rcyvVideo.removeAllViews();
                            lazyLoad();
                            // The flag is cleared right after lazyLoad starts its requests, so it
                            // is already false before their responses arrive.
                            TempValueUtils.isReloading_3 = false;
                        }
                    }
                });
                break;
        }
    }
}
