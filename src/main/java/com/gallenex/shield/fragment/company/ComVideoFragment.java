/*
 * Shows the user's followed cameras in a pull-to-refresh list, gated on a permission string. When
 * the fragment becomes visible or resumes and that string contains "video", it triggers a refresh.
 * The refresh posts the stored token to the follow-camera endpoint. On a success code, getCamera
 * resets its parallel lists, logs out earlier device sessions and initialises the camera SDK. It
 * then logs into each listed device, builds preview info, a CameraData and a surface view per
 * entry, and passes all of these to the list adapter. The search field and the add button both
 * open a project search dialog, chosen by the stored url_type.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.camera.CameraItemProjectAdapterCom;
import com.gallenex.shield.dialog.SearchProjectDialog;
import com.gallenex.shield.model.camera.CameraData;
import com.gallenex.shield.model.camera.FollowCameraData;
import com.gallenex.shield.model.camera.FollowCameraResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenSearchProjectDialog;
import com.gallenex.shield.utils.CameraUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.PlayCameraSurfaceView;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频页面
 */

public class ComVideoFragment extends Fragment implements View.OnClickListener {

    /**
     * Overwritten by every newInstance call.
     */
    private static ComVideoFragment fragment;

    //阴影的输入框
    @Bind(R.id.tv_search_pro)
    TextView tvSearchPro;

    @Bind(R.id.recy_follow_video)
    RecyclerView recyFollowVideo;

    @Bind(R.id.ll_refreshLayout)
    SmartRefreshLayout llRefreshLayout;

    @Bind(R.id.iv_add_follow)
    ImageView ivAddFollow;

    @Bind(R.id.ll_null)
    LinearLayout llNull;

    @Bind(R.id.tv_video_contain)
    TextView tvVideoContain;

    /**
     * Both are captured once in onCreateView and reused by the request, the adapter and the
     * dialogs.
     */
    private Context mcontext;
    private String mtoken;

    /**
     * These lists run in parallel: index i in each one describes the same server entry i, and the
     * adapter receives them together.
     */
    private List<Integer> camera_photo = new ArrayList<>();
    private List<Integer> player = new ArrayList<>();
    private List<String> camera_name = new ArrayList<>();
    private List<Integer> star = new ArrayList<>();

    private List<CameraData> cameraData = new ArrayList<>();
    /**
     * Login handles collected for each device and passed to CameraUtils.logout at the start of
     * every reload.
     */
    private List<Integer> logId = new ArrayList<>();
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    private List<String> cameraIds = new ArrayList<>();
    private List<NET_DVR_PREVIEWINFO> previewInfos = new ArrayList<>();
    /**
     * Static array with one surface per followed camera; getCamera replaces it on each reload and
     * onDestroyView drops it.
     */
    private static PlayCameraSurfaceView[] playViews;
    private DividerItemDecoration mDecoration;

    /**
     * loginNormalDevice writes these, and getCamera reads them right after each login, so they
     * hold the values of the last device that logged in.
     */
    private int m_iStartChan = 0; // start channel no
    private int m_iChanNum = 0; // channel number
    private int m_iLogID = -1; // return by NET_DVR_Login_v30

    /**
     * Number of entries in the last non-empty reload, used to size playViews.
     */
    private int sum = 0;


    public static Fragment newInstance() {
        fragment = new ComVideoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_com, container, false);
        ButterKnife.bind(this, view);

        mcontext = getContext();
        mtoken = SPUtils.get("token", "").toString();

        // Only pull-down refresh is used; the list is reloaded whole each time.
        llRefreshLayout.setEnableLoadMore(false);

        //下拉刷新
        llRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新事件
                getFollowCamera();
                // OkGo's execute is asynchronous, so the spinner is stopped as soon as the request
                // is queued, not when the data arrives.
                llRefreshLayout.finishRefresh();
            }
        });

        tvSearchPro.setOnClickListener(this);
        ivAddFollow.setOnClickListener(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView or after unbind, when the bound views are null,
        // so the check avoids touching them then.
        if (isVisibleToUser && tvVideoContain != null) {
            if (TempValueUtils.getUser_Contain().contains("video")) {
                //包含视频
                tvVideoContain.setVisibility(View.GONE);
                llRefreshLayout.autoRefresh();
            } else {
                tvVideoContain.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // By onResume the views are bound, so no null check is made here.
        if (TempValueUtils.getUser_Contain().contains("video")) {
            //包含视频
            tvVideoContain.setVisibility(View.GONE);
            llRefreshLayout.autoRefresh();
        } else {
            tvVideoContain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取所有跟进的监控
     */
    private void getFollowCamera() {
        // The token is sent as a form parameter; the JsonCallback parses the body into
        // FollowCameraResponse.
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowCamera")
                .params("token", mtoken)
                .execute(new JsonCallback<FollowCameraResponse>() {
                    @Override
                    public void onSuccess(FollowCameraResponse followResponse, Call call, Response response) {
                        // Code 1 is treated as success; the null check skips the update if the
                        // view was unbound while the request was in flight.
                        if (followResponse.getCode() == 1 && recyFollowVideo != null) {
                            List<FollowCameraData> dataList = followResponse.getData();
                            getCamera(dataList);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                    }
                });
    }

    private void getCamera(List<FollowCameraData> dataList) {
        // Lists are emptied and earlier sessions logged out before any new login, so a reload
        // never mixes old and new entries.
        cameraData.clear();
        camera_photo.clear();
        player.clear();
        camera_name.clear();
        star.clear();
        cameraIds.clear();
        previewInfos.clear();
        CameraUtils.logout(logId);


        //初始化sdk
        if (!CameraUtils.initeSdk()) {
            return;
        }

        if (dataList != null && dataList.size() > 0) {
            llNull.setVisibility(View.GONE);
            //获取监控列表
            for (int i = 0; i < dataList.size(); i++) {
                FollowCameraData data = dataList.get(i);
                String ip = data.getIp();
                // The port goes through a string and back to an int with DataTypeUtils.String2Int
                // before it is used for login.
                String port = "" + data.getPort();
                String username = data.getUsername();
                String password = data.getPassword();
                String channelname = data.getChannelname();
                String cameraCode = data.getId();
                // The server's 1-based channel becomes 0-based here, for example channel 3 becomes
                // 2.
                int channel = data.getChannel() - 1;

                int num = DataTypeUtils.String2Int(port);
                //登录设备
                loginNormalDevice(ip, num, username, password);

                //不管有没有监控 都加之
                NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
                // Preview channel is the start channel plus the 0-based server channel, e.g. start
                // 1 and server channel 3 give lChannel 3.
                previewInfo.lChannel = m_iStartChan + channel;
                previewInfo.dwStreamType = 0;
                previewInfo.bBlocked = 1;
                previewInfos.add(previewInfo);


                camera_photo.add(R.drawable.camera_background);
                player.add(R.drawable.camera_play);
                camera_name.add(channelname);

                CameraData cameraInfo = new CameraData();
                // Stores the same channel sum as the preview's lChannel, as a string.
                cameraInfo.setChannel(m_iStartChan + channel + "");
                cameraInfo.setIp(ip);
                cameraInfo.setPort(num);
                cameraInfo.setUsername(username);
                cameraInfo.setPassword(password);
                // The handle is stored even when it is negative after a failed login, so the lists
                // stay aligned with dataList.
                cameraInfo.setMlogId(m_iLogID);
                cameraInfo.setLogIdSign(channel);
                logId.add(m_iLogID);
                cameraData.add(cameraInfo);

                cameraIds.add(cameraCode);
                star.add(1);

            }
            // A new array means each slot starts empty, so ChangeSingleSurFace creates a view for
            // every index.
            sum = dataList.size();
            playViews = new PlayCameraSurfaceView[sum];

            for (int i = 0; i < sum; i++) {
                // Every surface is set up in the small-screen mode (true) described on
                // ChangeSingleSurFace.
                ChangeSingleSurFace(true, i);
            }

            String token = SPUtils.get("token", "").toString();
            // The token is read again from SPUtils, and the lists go in the same order in which
            // they were filled.
            CameraItemProjectAdapterCom adapterCom = new CameraItemProjectAdapterCom(this, mcontext, token, cameraIds, cameraData, camera_photo, player, camera_name, star, previewInfos, playViews, dataList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
            DividerItemDecoration decoration = new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(mcontext, R.drawable.recycler_line_white_small));
            recyFollowVideo.setLayoutManager(linearLayoutManager);
            // The previous divider is removed first so repeated refreshes do not stack dividers on
            // the list.
            if (mDecoration != null) {
                recyFollowVideo.removeItemDecoration(mDecoration);
            }
            mDecoration = decoration;
            recyFollowVideo.addItemDecoration(decoration);
            recyFollowVideo.setAdapter(adapterCom);

        } else {
            // An empty or null list shows the empty-state layout instead.
            llNull.setVisibility(View.VISIBLE);
        }

    }

    /***
     * Description: trigger normal login
     ***/
    private void loginNormalDevice(String ip, int port, String username, String
            password) {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            return;
        }


        // A negative handle is treated as failure, and the method then leaves the channel fields
        // unchanged.
        m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, m_oNetDvrDeviceInfoV30);


        if (m_iLogID < 0) {
            return;
        }

        // Analog channels are used first; if there are none, IP channels are counted as low byte
        // plus high byte times 256, for example 4 and 1 give 260.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum
                    + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }

    }

    /***
     * Description: change single surface layout
     * Input: blFlag：TRUE -- small screen   false -- big screen  nIndex - screen number
     ***/
    private void ChangeSingleSurFace(boolean blFlag, int nIndex) {
        //屏幕对象
        DisplayMetrics dm = new DisplayMetrics();

        //如果区域对象没有创建
        if (playViews[nIndex] == null) {
            // A view is created only for an empty slot; after getCamera makes a new array, every
            // slot is empty.
            playViews[nIndex] = new PlayCameraSurfaceView(mcontext);
            playViews[nIndex].setParam(500);

            FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                    .WRAP_CONTENT);
            pl.topMargin = 0 * 0;//参数表示surface之间距离
            pl.leftMargin = 0;
            pl.gravity = Gravity.CENTER;//surface居中显示
            playViews[nIndex].setVisibility(View.INVISIBLE);

        }
        // Small mode hides the view, sets its parameter to 1000, applies centred wrap-content
        // layout params and shows it again.
        if (blFlag) {
            playViews[nIndex].setVisibility(View.INVISIBLE);

            playViews[nIndex].setParam(1000);
            FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                    .WRAP_CONTENT);
            l2.topMargin = 0;//参数表示surface之间距离
            l2.leftMargin = 0;
            l2.gravity = Gravity.CENTER;

            playViews[nIndex].setLayoutParams(l2);
            playViews[nIndex].setVisibility(View.VISIBLE);

        } else {
            playViews[nIndex].setVisibility(View.VISIBLE);

            playViews[nIndex].setParam(dm.widthPixels);

            FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                    .WRAP_CONTENT);
            l2.topMargin = 0;//参数表示surface之间距离
            l2.leftMargin = 0 * playViews[nIndex].getM_iWidth();
            l2.gravity = Gravity.CENTER;
            playViews[nIndex].setLayoutParams(l2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the request callback and
        // setUserVisibleHint check them for null.
        ButterKnife.unbind(this);
        // The static array would otherwise keep holding surfaces built with this fragment's
        // context after its view is destroyed.
        playViews = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_pro:
                // A stored url_type of "ten" selects TenSearchProjectDialog; any other value,
                // including a missing one, selects SearchProjectDialog.
                if (SPUtils.get("url_type", "").toString().equals("ten")) {
                    TenSearchProjectDialog projectDialog = new TenSearchProjectDialog(mcontext, mtoken, 2);
                    projectDialog.show();
                    projectDialog.setItemClickListener(new TenSearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {

                        }
                    });
                } else {
                    SearchProjectDialog projectDialog = new SearchProjectDialog(mcontext, mtoken, 2);
                    projectDialog.show();
                    projectDialog.setItemClickListener(new SearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {

                        }
                    });
                }
                break;
            // The add button opens the same dialog, with the same arguments, as the search field.
            case R.id.iv_add_follow:
                if (SPUtils.get("url_type", "").toString().equals("ten")) {
                    TenSearchProjectDialog projectDialog = new TenSearchProjectDialog(mcontext, mtoken, 2);
                    projectDialog.show();
                    projectDialog.setItemClickListener(new TenSearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {

                        }
                    });
                } else {
                    SearchProjectDialog projectDialog = new SearchProjectDialog(mcontext, mtoken, 2);
                    projectDialog.show();
                    projectDialog.setItemClickListener(new SearchProjectDialog.MySearchClickListener() {
                        @Override
                        public void onSearchClick() {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
