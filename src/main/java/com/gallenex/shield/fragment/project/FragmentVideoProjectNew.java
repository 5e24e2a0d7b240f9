/*
 * Shows the cameras of the currently selected section line, built from one of two server replies
 * and, for directly connected devices, from logins made through HCNetSDK. On creation it reads the
 * token and project id, binds its views, loads section-line data if none is held yet, and then
 * calls lazyLoad; lazyLoad runs again whenever the fragment becomes visible or the user picks
 * another line. The normal load chain is lazyLoad, then getFollowCamera, then getSectionCameraNew,
 * then parseDataValue2List, then parseSectionCamera, and each step starts the next from its
 * network callback. parseSectionCamera fills several parallel lists that share one index per
 * displayed camera and hands them to the list adapter. loginNormalDevice writes the handle and
 * channel fields that its callers read right after each call, so a login must come before the
 * values that depend on it are used.
 */
package com.gallenex.shield.fragment.project;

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
 * 项目标段摄像头列表
 */
public class FragmentVideoProjectNew extends Fragment implements View.OnClickListener {
    /**
     * toolbarTitle shows the section-line name, tvNull is shown whenever no camera can be listed,
     * and tvVideoContain is hidden once the user's permissions include "video".
     */
    private TextView toolbarTitle, tvNull, tvVideoContain;
    /**
     * This is the adapter for the device-login path. It is kept as a field so that
     * parseDataValue2List can notify it after clearing the lists when the selected line has no
     * cameras.
     */
    private CameraItemProjectAdapterNew cameraItemProjectAdapter;
    /**
     * camera_photo, player, camera_name, star, cameraIds and cameraData are parallel lists. Index
     * i in each one describes the same displayed camera, so each is appended once per camera in
     * the same order and all are cleared together.
     */
    private List<Integer> camera_photo = new ArrayList<>();
    private List<Integer> player = new ArrayList<>();
    private List<String> camera_name = new ArrayList<>();
    private RecyclerView rcyvVideo;
    private FragmentVideoProjectNew fragment;
    private ImageView ivDivingSwitch;
    private Context context;

    /**
     * star holds one entry per listed camera: 1 when the camera matches a followed camera and 0
     * otherwise.
     */
    private List<Integer> star = new ArrayList<>();
    private String mSectionId;
    private String mlineId;
    private String mtoken;
    private String mProjectId;
    private RelativeLayout rlNoLine;
    private List<String> cameraIds = new ArrayList<>();
    /**
     * logId collects every login handle returned while building the list. CameraUtils.logout
     * receives this list before a rebuild and again in onDestroy.
     */
    private List<Integer> logId = new ArrayList<>();
    /**
     * followDataList is replaced only when the follow request answers with code 1. Otherwise it
     * keeps its previous value, which is null before any successful reply.
     */
    private List<FollowCameraData> followDataList;
    /**
     * sectionCameraList holds the parsed camera entries of the selected line. parseSectionCamera
     * reads it, and initCameraData uses it to match device channel names.
     */
    private List<SectionCameraData> sectionCameraList;
    /**
     * sectionCameraMap is replaced with a fresh map at the start of each section-camera request.
     */
    private Map<String, Integer> sectionCameraMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The token and project id are read before initView and the first request, because
        // initAllSectionData sends both values. Views are bound before either load path runs,
        // because lazyLoad writes to them.
        View view = inflater.inflate(R.layout.fragment_video_project_new, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        mProjectId = SPUtils.get("projectId", "").toString();
        initView(view);
        // When no switch-line data is held yet, the section lines are fetched first and lazyLoad
        // runs from that request's success callback. Otherwise the list loads at once.
        if (TempValueUtils.getSwitchLines() == null) {
            initAllSectionData();
        } else {
            lazyLoad();
        }
        fragment = new FragmentVideoProjectNew();
        //切线情况处理
        ivDivingSwitch.setOnClickListener(this);
        return view;
    }

    /**
     * 初始化当前控件
     *
     * @param view
     */
    private void initView(View view) {
        // initView must run before lazyLoad or any callback, since every load path writes to these
        // views.
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        rcyvVideo = (RecyclerView) view.findViewById(R.id.rcyv_video);
        rlNoLine = (RelativeLayout) view.findViewById(R.id.rl_no_line);
        tvVideoContain = (TextView) view.findViewById(R.id.tv_video_contain);
    }

    /**
     * 首次进入请求后台初始化所有标段
     */
    private void initAllSectionData() {
        // Posts the token and project id. On success the response goes to
        // ParseLineidUtils.parseSectionLineCom before lazyLoad, so lazyLoad reads whatever that
        // call stores. On error only the default handling runs and lazyLoad is not reached, so the
        // list stays empty.
        OkGo.post(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token", mtoken)
                .params("projectId", mProjectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse projectInfoResponse, Call call, Response response) {
                        ParseLineidUtils.parseSectionLineCom(projectInfoResponse);
                        lazyLoad();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list reloads every time the fragment becomes visible. The getView() check keeps
        // lazyLoad from touching views before onCreateView has bound them.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When a hidden fragment is shown again, this routes through setUserVisibleHint(true),
        // which reloads only if the view already exists.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setUserVisibleHint(true);
        }
    }

    /**
     * num counts device logins made in initCameraData, and a response with exactly that many
     * devices skips the rebuild. sum counts the listed entries that ChangeSingleSurFace is called
     * for. lazyLoad resets both values to zero.
     */
    private int num = 0, sum = 0;

    private void lazyLoad() {
        // Token, line id and section id are read again from SPUtils on every load, because a line
        // switch writes new values there before calling lazyLoad. The toolbar title comes from
        // TempValueUtils for the same reason.
        isParsedLogID = false;
        sum = 0;
        num = 0;
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        mSectionId = SPUtils.get("sectionId", "").toString();
        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        String url_type = SPUtils.get("url_type", "").toString();
        // When url_type is "test", a one-item list ["1"] goes to the test adapter and both notice
        // texts are hidden. No network request is made.
        if (url_type.equals("test")) {
            List<String> list = new ArrayList<>();
            list.add("1");
            CameraItemProjectAdapterTest itemProjectAdapterTest = new CameraItemProjectAdapterTest(context, list);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            rcyvVideo.setLayoutManager(manager);
            setDivider(itemDecor);
            rcyvVideo.setAdapter(itemProjectAdapterTest);
            tvNull.setVisibility(View.GONE);
            tvVideoContain.setVisibility(View.GONE);
        } else {
            // An empty line id means no line is selected, so the no-line panel is shown and
            // nothing is fetched.
            if (mlineId.equals("")) {
                rlNoLine.setVisibility(View.VISIBLE);
            } else {
                rlNoLine.setVisibility(View.GONE);
                // The camera chain starts only when the user's permission string contains "video".
                // Without it the list is left as it was.
                if (TempValueUtils.getUser_Contain().contains("video")) {
                    tvVideoContain.setVisibility(View.GONE);
                    getFollowCamera();
                }
            }
        }
    }

    /**
     * 初始化标段收藏数据
     */
    private void getFollowCamera() {
        String url = Url.BASE_URL + "/v1/mobile/overview/follow/getFollowCamera";
        // Both the success and the error callbacks go on to getSectionCameraNew, so cameras still
        // load when the follow request fails. In that case they simply have no star marks from a
        // new reply.
        OkGo.post(url)
                .params("token", mtoken)
                .execute(new JsonCallback<FollowCameraResponse>() {
                    @Override
                    public void onSuccess(FollowCameraResponse followCameraResponse, Call call, Response response) {
                        if (followCameraResponse.getCode() == 1) {
                            followDataList = followCameraResponse.getData();
                        }
                        getSectionCameraNew();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        getSectionCameraNew();
                    }
                });
    }

    private void getSectionCameraNew() {
        sectionCameraMap = new HashMap<>();
        // A GET request that sends the token as a header and the section id as a parameter. The
        // reply's data object is keyed by line id.
        String url = "https://camera.example/riskDivisionWeb/v2/web/guangzhou/camera/getSectionCameras";
        OkGo.get(url)
                .headers("Content-Type", "application/json")
                .headers("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s!=null){
                            // tvNull is shown in four cases: a null body, a reply without "code",
                            // a code other than 1, or a failed request. Only code 1 passes its
                            // "data" object on to parseDataValue2List.
                            Map map=JsonUtils.getMap4Json(s);
                            if (map.containsKey("code")){
                                int code= (int) map.get("code");
                                if (code==1){
                                    JSONObject json= (JSONObject) map.get("data");
                                    parseDataValue2List(json);
                                }else {
                                    tvNull.setVisibility(View.VISIBLE);
                                }
                            }else {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        }else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 初始化标段摄像头数据
     */
    private void getSectionCamera() {
        // Follows the same reply handling as getSectionCameraNew, but posts to the project base
        // URL and sends the token as a form parameter instead of a header.
        sectionCameraMap = new HashMap<>();
        String url = Url.BASE_URL + "/v1/web/camera/getSectionCameras";
        OkGo.post(url)
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            Map map = JsonUtils.getMap4Json(s);
                            if (map.containsKey("code")) {
                                int code = (int) map.get("code");
                                if (code == 1) {
                                    JSONObject json = (JSONObject) map.get("data");
                                    parseDataValue2List(json);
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
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 解析获取到标段数据
     *
     * @param json
     */
    private void parseDataValue2List(JSONObject json) {
        // Walks the line-id keys of the data object and uses only the key equal to mlineId. If no
        // key matches, nothing is cleared or redrawn. A JSONException is caught inside the loop,
        // so one bad key does not stop the remaining keys from being checked.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            try {
                String lineId = keys.next();
                JSONArray jsonArray = (JSONArray) json.get(lineId);
                if (lineId.equals(mlineId)) {
                    int size = jsonArray.length();
                    // A non-empty array is parsed with fastjson into SectionCameraData objects and
                    // shown. An empty array clears every parallel list and notifies the existing
                    // adapter so that old rows disappear, then shows tvNull.
                    if (size > 0) {
                        sectionCameraList = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), SectionCameraData.class);
                        parseSectionCamera(sectionCameraList);
                        tvNull.setVisibility(View.GONE);
                    } else {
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

    private void parseSectionCamera(List<SectionCameraData> sectionCameraList) {
        // Clears the parallel lists and logs out all earlier handles before the SDK is initialised
        // again. If initialisation fails, the method returns with the lists already cleared and
        // the view left unchanged.
        cameraData.clear();
        camera_photo.clear();
        player.clear();
        camera_name.clear();
        star.clear();
        cameraIds.clear();
        CameraUtils.logout(logId);
        if (!CameraUtils.initeSdk()) {
            return;
        }
        if (sectionCameraList != null && sectionCameraList.size() > 0) {
            boolean isULR = false;
            for (int i = 0; i < sectionCameraList.size(); i++) {
                SectionCameraData sectionCameraData = sectionCameraList.get(i);
                String ip = sectionCameraData.getIp();
                String appPort = sectionCameraData.getAppPort();
                String userName = sectionCameraData.getUserName();
                String password = sectionCameraData.getPassword();
                String channelName = sectionCameraData.getChannelName();
                String url = sectionCameraData.getRtmpUrl();
                // An entry with a non-empty RTMP URL only sets isULR. Entries without one log in
                // to their device and add one row to each parallel list.
                if (url != null && !url.equals("")) {
                    isULR = true;
                } else {
                    if (channelName == null) {
                        channelName = "";
                    }
                    String cameraId = sectionCameraData.getCameraId();
                    // The server's channel number is one-based, so it is turned into a zero-based
                    // offset. For example, channel 3 on a device whose start channel is 1 gives an
                    // offset of 2 and a stored channel of "3". The offset is also stored as the
                    // log id sign.
                    int channel = sectionCameraData.getChannel() - 1;
                    int port = DataTypeUtils.String2Int(appPort);
                    // This call sets m_iLogID and m_iStartChan, which the next lines read. A
                    // failed login leaves a negative m_iLogID, and the start channel stays as it
                    // was after the last successful login.
                    loginNormalDevice(ip, port, userName, password);
                    NET_DVR_PREVIEWINFO previewInfo;
                    previewInfo = new NET_DVR_PREVIEWINFO();
                    previewInfo.lChannel = m_iStartChan;
                    previewInfo.dwStreamType = 0; //主码流
                    previewInfo.bBlocked = 1;
                    // These appends run in the same order as the cameraData and cameraIds appends
                    // below, which keeps every list on the same index.
                    camera_name.add(channelName);
                    camera_photo.add(R.drawable.camera_background);
                    player.add(R.drawable.camera_play);
                    CameraData cameraData = new CameraData();
                    cameraData.setChannel(String.valueOf(m_iStartChan + channel));
                    cameraData.setIp(ip);
                    cameraData.setPort(port);
                    cameraData.setUsername(userName);
                    cameraData.setPassword(password);
                    cameraData.setMlogId(m_iLogID);
                    cameraData.setLogIdSign(channel);
                    logId.add(m_iLogID);
                    this.cameraData.add(cameraData);
                    cameraIds.add(cameraId);
                    boolean isStar = false;
                    // A camera is starred when any followed entry has the same camera id and the
                    // same zero-based channel (its channel minus 1). The first match ends the
                    // search, and with no follow data every camera gets 0.
                    if (followDataList != null && followDataList.size() > 0) {
                        for (FollowCameraData followData : followDataList) {
                            int needChannel = followData.getChannel() - 1;
                            String followCameraId = followData.getId();
                            if (cameraId.equals(followCameraId)) {
                                if (channel == needChannel) {
                                    isStar = true;
                                    break;
                                }
                            }
                        }
                        if (isStar) {
                            star.add(1);
                        } else {
                            star.add(0);
                        }
                    } else {
                        star.add(0);
                    }
                }
            }
            // If even one entry had an RTMP URL, the whole sectionCameraList goes to
            // CameraItemProjectAdapteGZ, including entries that logged in to a device. The
            // parallel lists built for those entries are not given to this adapter.
            if (isULR) {
                sum = 0;
                CameraItemProjectAdapteGZ itemProjectAdapter = new CameraItemProjectAdapteGZ(context, sectionCameraList);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                itemDecor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                rcyvVideo.setLayoutManager(manager);
                setDivider(itemDecor);
                rcyvVideo.setAdapter(itemProjectAdapter);
            } else {
                // Without any RTMP URL, sum becomes the number of section entries and
                // ChangeSingleSurFace is called once for each index.
                sum = sectionCameraList.size();
                for (int i = 0; i < sum; i++) {
                    ChangeSingleSurFace(true, i);
                }
                String token = SPUtils.get("token", "").toString();
                // The token is read again here, and the adapter receives the parallel lists, which
                // by now are all the same length.
                cameraItemProjectAdapter = new CameraItemProjectAdapterNew(context, token, cameraIds, cameraData, camera_photo, player, camera_name, star);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                itemDecor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                rcyvVideo.setLayoutManager(manager);
                setDivider(itemDecor);
                rcyvVideo.setAdapter(cameraItemProjectAdapter);
            }
            tvNull.setVisibility(View.GONE);
        }
    }

    /**
     * m_iStartChan, m_iChanNum, m_iLogID and m_oNetDvrDeviceInfoV30 hold the result of the most
     * recent loginNormalDevice call. m_iLogID starts at -1 before any login.
     */
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;
    private int m_iLogID = -1;
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    /**
     * 初始化登录当前标段摄像头
     */
    private void initCameraData() {
        // Fetches the device list of the current line, logs in to each device, and reads every
        // channel's name from the device. It keeps only the channels whose name contains the
        // channel name of a section camera entry.
        cameraData.clear();
        camera_photo.clear();
        player.clear();
        camera_name.clear();
        star.clear();
        String url = Url.BASE_URL + "/v1/mobile/project/camera/getCameraList";
        OkGo.post(url)
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProjectCameraResponse>() {

                    @Override
                    public void onSuccess(ProjectCameraResponse resp, Call call, Response response) {
                        if (resp.getCode() == 1) {
                            List<ProjectCameraResp> data = resp.getData();
                            if (data.size() == 0) {
                                tvNull.setVisibility(View.VISIBLE);
                            } else {
                                camera_name.clear();
                                camera_photo.clear();
                                player.clear();
                                star.clear();
                                cameraIds.clear();
                                CameraUtils.logout(logId);
                                if (!CameraUtils.initeSdk()) {
                                    return;
                                }
                                cameraData.clear();
                                // When the response holds exactly num devices, the rebuild is
                                // skipped. num only grows for devices handled while
                                // sectionCameraList is non-empty.
                                if (data.size() != num) {
                                    for (ProjectCameraResp projectCameraResp : data) {
                                        if (sectionCameraList != null) {
                                            if (sectionCameraList.size() != 0) {
                                                num++;
                                                loginNormalDevice(projectCameraResp.getIp(), projectCameraResp.getPort(), projectCameraResp.getUsername(), projectCameraResp.getPassword());
                                                int logIdSign = 0;
                                                // Walks the m_iChanNum channels of the device that
                                                // was just logged in, starting at m_iStartChan.
                                                // These are the values loginNormalDevice set for
                                                // this device.
                                                for (int i = 0; i < m_iChanNum; i++) {
                                                    CameraData cameraData = new CameraData();
                                                    int channel = m_iStartChan + i;
                                                    //显示通道名称
                                                    NET_DVR_PICCFG_V30 struPicCfg = new NET_DVR_PICCFG_V30();
                                                    // Reads the picture settings of one channel into
                                                    // struPicCfg. The name bytes are decoded as GB2312
                                                    // and split at the first NUL so the padding is
                                                    // dropped. For example, "Gate A\0\0\0" becomes "Gate
                                                    // A". A channel with an empty name is skipped.
                                                    HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, HCNetSDK.NET_DVR_GET_PICCFG_V30, channel, struPicCfg);
                                                    String[] split = new String[2];
                                                    try {
                                                        byte[] chanName = struPicCfg.sChanName;
                                                        split = new String(chanName, "GB2312").split("\0", 2);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (split != null) {
                                                        if (split[0] != null) {
                                                            if (split[0].length() == 0) {
                                                                continue;
                                                            }
                                                            String lineTag = (String) SPUtils.get("lineTag", "");
                                                            if (sectionCameraList.size() > 0) {
                                                                Iterator<SectionCameraData> it = sectionCameraList.iterator();
                                                                while (it.hasNext()) {
                                                                    SectionCameraData sectionCameraData = it.next();
                                                                    String channelName = sectionCameraData.getChannelName();
                                                                    // Matching uses contains, so the device name "Gate A
                                                                    // North" matches the section entry "Gate A". An
                                                                    // empty section channel name would match every
                                                                    // channel.
                                                                    if (split[0].contains(channelName)) {
                                                                        NET_DVR_PREVIEWINFO previewInfo;
                                                                        previewInfo = new NET_DVR_PREVIEWINFO();
                                                                        previewInfo.lChannel = channel;
                                                                        previewInfo.dwStreamType = 0; //主码流
                                                                        previewInfo.bBlocked = 1;
                                                                        camera_name.add(split[0]);
                                                                        boolean b = false;
                                                                        camera_photo.add(R.drawable.camera_background);
                                                                        player.add(R.drawable.camera_play);
                                                                        // Here the star test compares the absolute channel
                                                                        // number with the device's followed channels, not a
                                                                        // zero-based offset as in parseSectionCamera. For
                                                                        // example, channel 33 is starred only if 33 is in
                                                                        // the list.
                                                                        List<Integer> channels = projectCameraResp.getChannel();
                                                                        if (channels.size() != 0) {
                                                                            for (Integer integer : channels) {
                                                                                if (integer == channel) {
                                                                                    star.add(1);
                                                                                    b = true;
                                                                                    break;
                                                                                }
                                                                            }
                                                                            if (!b) {
                                                                                star.add(0);
                                                                            }
                                                                        } else {
                                                                            star.add(0);
                                                                        }
                                                                        cameraData.setChannel(String.valueOf(channel));
                                                                        cameraData.setIp(projectCameraResp.getIp());
                                                                        cameraData.setPort(projectCameraResp.getPort());
                                                                        cameraData.setUsername(projectCameraResp.getUsername());
                                                                        cameraData.setPassword(projectCameraResp.getPassword());
                                                                        cameraData.setMlogId(m_iLogID);
                                                                        // logIdSign numbers the matched channels of one
                                                                        // device as 0, 1, 2 and so on. After the channel
                                                                        // loop that count is added to sum.
                                                                        cameraData.setLogIdSign(logIdSign);
                                                                        logId.add(m_iLogID);
                                                                        FragmentVideoProjectNew.this.cameraData.add(cameraData);
                                                                        cameraIds.add(projectCameraResp.getCameraId());
                                                                        logIdSign++;
                                                                        // 每个通道只取第一个匹配的标段摄像头
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                sum = sum + logIdSign;
                                            }
                                        }
                                    }
                                    // After all devices are done, ChangeSingleSurFace runs once
                                    // for each matched channel, and the adapter is rebuilt from
                                    // the parallel lists.
                                    for (int i = 0; i < sum; i++) {
                                        ChangeSingleSurFace(true, i);
                                    }
                                    String token = SPUtils.get("token", "").toString();
                                    cameraItemProjectAdapter = new CameraItemProjectAdapterNew(context, token, cameraIds, cameraData, camera_photo, player, camera_name, star);
                                    LinearLayoutManager manager = new LinearLayoutManager(context);
                                    DividerItemDecoration itemDecor = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                                    itemDecor.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
                                    rcyvVideo.setLayoutManager(manager);
                                    setDivider(itemDecor);
                                    rcyvVideo.setAdapter(cameraItemProjectAdapter);
                                    tvNull.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 登录
     *
     * @param ip
     * @param port
     * @param userName
     * @param password
     */
    private void loginNormalDevice(String ip, int port, String userName, String password) {
        // Returns early when ip is null. In that case the handle and channel fields keep the
        // values from the previous call.
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            return;
        }
        if (ip == null) {
            return;
        }
        // NET_DVR_Login_V30 returns a handle of zero or more on success and fills the device info.
        // A negative result stops here, leaving the old channel fields unchanged.
        m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, userName, password, m_oNetDvrDeviceInfoV30);
        if (m_iLogID < 0) {
            return;
        }
        // Analog channels are used first. Otherwise the IP channel count is joined from a low byte
        // and a high byte. For example, byIPChanNum 32 and byHighDChanNum 1 give 32 + 256 = 288
        // channels.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum
                    + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
    }

    /**
     * lazyLoad resets isParsedLogID to false on every load.
     */
    private boolean isParsedLogID = false;
    /**
     * Each displayed device channel gets one CameraData holding its address, credentials, login
     * handle and channel. This list is parallel to the name, image, star and id lists.
     */
    private List<CameraData> cameraData = new ArrayList<>();
    /** Adds the divider once: every reload reuses the same list view and the same line. */
    private void setDivider(RecyclerView.ItemDecoration itemDecor) {
        if (rcyvVideo.getItemDecorationCount() == 0) {
            rcyvVideo.addItemDecoration(itemDecor);
        }
    }

    private void ChangeSingleSurFace(boolean bHard, int i) {
        DisplayMetrics dm = new DisplayMetrics();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Every collected login handle is logged out before the fragment is destroyed, so device
        // sessions do not outlive it.
        CameraUtils.logout(logId);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the line-switch icon has a click action here. It opens a dialog listing the project
        // data, and the listener's position indexes that same list.
        switch (v.getId()) {
            case R.id.iv_diving_switch:
                TempValueUtils.getSwitchLines();
                List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
                SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);

                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        SearchProjectShowData data = projectDatas.get(position);
                        String sectionId = data.getSectionId();
                        String lineId = data.getLineId();
                        String lineName = data.getSectionName() + "-" + data.getLineName();
                        int lineStatus = data.getLineStatus();
                        // Selecting the line that is already shown does nothing. Otherwise the new
                        // ids and name are stored in TempValueUtils and SPUtils before lazyLoad,
                        // because lazyLoad reads the line id, section id and title back from them.
                        // The old rows are removed first.
                        if (mlineId != null && !mlineId.equals(lineId)) {
                            toolbarTitle.setText(lineName);
                            TempValueUtils.setSwitchLineID(lineId);
                            TempValueUtils.setSectionLineName(lineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            SPUtils.put("sectionId", sectionId);
                            SPUtils.put("lineId", lineId);
                            rcyvVideo.removeAllViews();
                            lazyLoad();
                            // isReloading_3 is set to false only after setAllReloading and the
                            // reload call have run.
                            TempValueUtils.isReloading_3 = false;
                        }
                    }
                });
                break;
        }
    }
}
