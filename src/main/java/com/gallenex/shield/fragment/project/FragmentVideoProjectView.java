/*
 * Shows the cameras of the currently selected line of a project as a list and marks the ones found
 * in the follow list. Loading runs as a chain: lazyLoad reads the token, line id and section id
 * from SPUtils, getFollowCamera fetches the followed cameras, getSectionCamera fetches cameras
 * grouped by line id, and parseDataValue2List with parseSectionCamera builds the adapter. lazyLoad
 * is reached from onCreateView, from visibility changes, after section-line data arrives, and
 * after the switch dialog picks another line. The bound view fields are nulled on unbind, so the
 * network callbacks check them before touching the view.
 */
package com.gallenex.shield.fragment.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.camera.CameraItemProjectAdapterView;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.model.camera.FollowCameraData;
import com.gallenex.shield.model.camera.FollowCameraResponse;
import com.gallenex.shield.model.camera.SectionCameraData;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页三级页面：项目-视频
 */

public class FragmentVideoProjectView extends Fragment implements View.OnClickListener{
    private CameraItemProjectAdapterView cameraItemProjectAdapter;
    private String mProjectId;
    private String mlineId;
    private String mSectionId;
    private String mtoken;
    private Context context;
    private List<SectionCameraData> sectionCameraList;
    private ProgressDialog loadingDialog_init;
    /**
     * Followed cameras from the last follow reply with code 1; a failed request or another code
     * keeps the earlier list, which parseSectionCamera then uses for the follow marks.
     */
    private List<FollowCameraData> followDataList;
    /**
     * Divider added by the last list build, kept so the next build can remove it before adding its
     * own.
     */
    private DividerItemDecoration lineDecoration;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.iv_diving_switch)
    ImageView ivDivingSwitch;
    @Bind(R.id.tv_null)
    TextView tvNull;
    @Bind(R.id.rcyv_video)
    RecyclerView rcyvVideo;
    @Bind(R.id.rl_no_line)
    RelativeLayout rlNoLine;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_project_new, container, false);
        ButterKnife.bind(this, rootView);
        context = this.getContext();
        mtoken = SPUtils.get("token", "").toString();
        mProjectId = SPUtils.get("projectId", "").toString();
        // When no switch-line data is held yet, section-line data is fetched first and lazyLoad
        // runs from that callback; otherwise the list loads at once.
        if(TempValueUtils.getSwitchLines() == null){
            initAllSectionData();
        }else {
            lazyLoad();
        }
        ivDivingSwitch.setOnClickListener(this);
        return rootView;
    }

    //获取项目分部分项信息
    private void initAllSectionData(){
        PostRequest<ProjectInfoResponse> getSectionLineData = OkGo.<ProjectInfoResponse>post(Url.BASE_URL+"/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token",mtoken)
                .params("projectId",mProjectId);
        getSectionLineData.execute(new JsonCallback<ProjectInfoResponse>(){
            @Override
            public void onSuccess(ProjectInfoResponse projectInfoResponse, Call call, Response response) {
                ParseLineidUtils.parseSectionLineCom(projectInfoResponse);
                // toolbarTitle is null before binding and after onDestroyView unbinds, so a reply
                // for a destroyed view is still parsed but the view is left alone.
                if (toolbarTitle != null) lazyLoad();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure lazyLoad is not run, so the list stays empty until a visibility
                // change triggers loading.
                super.onError(call, response, e);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView binds the views, so the null check skips
        // loading until they exist.
        if (isVisibleToUser && toolbarTitle != null)
            lazyLoad();
    }
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Becoming shown again goes through the visibility path, so a fragment toggled by show and
        // hide reloads the same way as one paged into view.
        if (!isHidden)
            setUserVisibleHint(true);
    }

    private void lazyLoad() {
        // The values are read again on each call so that ids written by the switch dialog take
        // effect.
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        mSectionId = SPUtils.get("sectionId", "").toString();
        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        // An empty line id means no line is chosen: the no-line panel is shown and no request or
        // loading dialog is started.
        if(mlineId.equals("")){
            rlNoLine.setVisibility(View.VISIBLE);
        }else {
            //显示正在加载
            if (loadingDialog_init != null) LoadingDialogUtils.disDialog(loadingDialog_init);
            loadingDialog_init = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
            rlNoLine.setVisibility(View.GONE);
            //获取我的关注数据
            getFollowCamera();
        }
    }

    //获取我的关注数据
    private void getFollowCamera() {
        PostRequest<FollowCameraResponse> postRequest = OkGo.<FollowCameraResponse>post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowCamera")
                .params("token", mtoken);
        postRequest.execute(new JsonCallback<FollowCameraResponse>() {
            @Override
            public void onSuccess(FollowCameraResponse followCameraResponse, Call call, Response response) {
                // Only code 1 replaces followDataList; other codes keep the earlier list.
                if (followCameraResponse.getCode() == 1) {
                    followDataList = followCameraResponse.getData();
                }
                getSectionCamera();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed follow request still loads the cameras, just without fresh follow
                // marks.
                getSectionCamera();
            }
        });
    }

    //获取摄像头列表
    private void getSectionCamera() {
        PostRequest<String> postRequest = OkGo.<String>post(Url.BASE_URL+"/v1/web/camera/getSectionCameras")
                .params("token", mtoken)
                .params("sectionId", mSectionId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A null tvNull means the view was unbound while the request ran; the dialog is
                // still closed so it does not remain on screen.
                if (tvNull == null) {
                    LoadingDialogUtils.disDialog(loadingDialog_init);
                    return;
                }
                Map map = JsonUtils.getMap4Json(s);
                // The reply must carry an integer code; 1 means data holds an object keyed by line
                // id, and any other code shows the empty-state text.
                int code = (int) map.get("code");
                if(code == 1) {
                    JSONObject data = (JSONObject) map.get("data");
                    parseDataValue2List(data);
                }else{
                    tvNull.setVisibility(View.VISIBLE);
                }
                LoadingDialogUtils.disDialog(loadingDialog_init);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (tvNull == null) {
                    LoadingDialogUtils.disDialog(loadingDialog_init);
                    return;
                }
                tvNull.setVisibility(View.VISIBLE);
                LoadingDialogUtils.disDialog(loadingDialog_init);
            }
        });
    }

    //解析摄像头数据列表
    private void parseDataValue2List(JSONObject data) {
        // data maps each line id to an array of cameras, and only the array under mlineId is used.
        // With keys "A" and "B" and mlineId "B", only B's array is parsed; if no key matches, the
        // list and the empty-state text stay as they were.
        Iterator it = data.keys();
        while (it.hasNext()) {
            try {
                String key = (String) it.next();
                // A JSONException on one key is printed and the loop goes on to the next key.
                JSONArray childList = (JSONArray) data.get(key);
                //判断摄像头所属线路
                if (key.equals(mlineId)) {
                    //解析服务器返回的摄像头列表数据
                    if (childList.length() > 0) {
                        sectionCameraList = com.alibaba.fastjson.JSONArray.parseArray(childList.toString(), SectionCameraData.class);
                        parseSectionCamera(sectionCameraList);
                        tvNull.setVisibility(View.GONE);
                    } else {
                        tvNull.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSectionCamera(List<SectionCameraData> sectionCameraList){
        // A null or empty list changes nothing, so the previous adapter and empty-state text
        // remain.
        if(sectionCameraList!=null && sectionCameraList.size()>0){
            // The four arrays are filled index by index with the list, so entry i of each
            // describes camera i for the adapter.
            int[] isFollowArr = new int[sectionCameraList.size()];
            String[] channelNameArr = new String[sectionCameraList.size()];
            String[] ipArr = new String[sectionCameraList.size()];
            int[] channelArr = new int[sectionCameraList.size()];
            for(int i=0;i<sectionCameraList.size();i++){
                SectionCameraData cameraItem = sectionCameraList.get(i);
                String ip = cameraItem.getIp();
                int appPort = com.gallenex.shield.utils.DataTypeUtils.String2Int(cameraItem.getAppPort());
                String userName = cameraItem.getUserName();
                String password = cameraItem.getPassword();
                String channelName = cameraItem.getChannelName();
                int channel = cameraItem.getChannel();
                String cameraId = cameraItem.getCameraId();
                int isFollow = 0;
                // A camera is marked followed when its id equals any followed id. With three
                // cameras and a follow list holding only the second camera's id, isFollowArr
                // becomes {0, 1, 0}.
                if(followDataList!=null && followDataList.size()>0){
                    for(FollowCameraData ids:followDataList){
                        String followIds = ids.getId();
                        if(cameraId.equals(followIds))isFollow = 1;
                    }
                }
                isFollowArr[i] = isFollow;
                channelNameArr[i] = channelName;
                ipArr[i] = ip;
                channelArr[i] = channel;
            }
            cameraItemProjectAdapter = new CameraItemProjectAdapterView(context, sectionCameraList,
                    isFollowArr,channelNameArr,ipArr,channelArr);
            LinearLayoutManager ms = new LinearLayoutManager(context);

            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            rcyvVideo.setLayoutManager(ms);
            // The old divider is removed before the new one is added; without this, each reload
            // would stack one more divider under every row.
            if (lineDecoration != null) rcyvVideo.removeItemDecoration(lineDecoration);
            lineDecoration = decoration;
            rcyvVideo.addItemDecoration(decoration);
            rcyvVideo.setAdapter(cameraItemProjectAdapter);
            tvNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the null checks in the callbacks rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        TempValueUtils.getSwitchLines();
        final List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
        switch (v.getId()) {
            case R.id.iv_diving_switch:
                SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        // This dialog is created and dismissed within the same call, whether or
                        // not the line changes.
                        final ProgressDialog loadingDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData acceptedLine = projectDatas.get(position);
                        String chosenSectionId = acceptedLine.getSectionId();
                        String chosenLineId = acceptedLine.getLineId();
                        String lineName = acceptedLine.getSectionName() + "-" + acceptedLine.getLineName();
                        int lineStatus = acceptedLine.getLineStatus();

                        // Choosing the line already shown only opens and closes the loading
                        // dialog.
                        if(mlineId == null || !mlineId.equals(chosenLineId)){
                            //刷新界面
                            toolbarTitle.setText(lineName);
                            TempValueUtils.setSwitchLineID(chosenLineId);
                            TempValueUtils.setSectionLineName(lineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            // The ids are stored in SPUtils before lazyLoad, which reads them back
                            // from there; reversing the order would reload the old line.
                            SPUtils.put("sectionId",chosenSectionId);
                            SPUtils.put("lineId",chosenLineId);
                            // The list is cleared first so the old line's cameras are not shown
                            // while the new line loads.
                            rcyvVideo.removeAllViews();
                            rcyvVideo.setAdapter(null);
                            lazyLoad();
                            // The flag is cleared only after lazyLoad has returned.
                            TempValueUtils.isReloading_3 = false;
                        }
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
                break;
        }
    }
}
