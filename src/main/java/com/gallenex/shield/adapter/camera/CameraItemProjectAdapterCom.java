/*
 * Shows one row per monitored camera in a RecyclerView and opens the camera player screen when a
 * row is tapped. Callers pass parallel lists that share one index per camera: details, ids, follow
 * flags, names, follow data and preview settings. Binding a row fills its project/line label and
 * camera name. It also attaches the matching play view's surface holder to that row's preview
 * settings. A tap packs the tapped camera's connection fields, plus per-camera arrays for the
 * whole list, into the Intent so the player can move between cameras.
 */
package com.gallenex.shield.adapter.camera;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CameraPlayerActivity;
import com.gallenex.shield.fragment.company.ComVideoFragment;
import com.gallenex.shield.model.camera.CameraData;
import com.gallenex.shield.model.camera.FollowCameraData;
import com.gallenex.shield.view.PlayCameraSurfaceView;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;

import java.util.List;

/**
 * 项目监控adapter
 */
public class CameraItemProjectAdapterCom extends RecyclerView.Adapter<CameraItemAdapterHolderNew> {
    private final String TAG = "CameraDataItemProjectAdapter";
    public Context mContext;
    private List<CameraData> CameraData_list;
    private List<FollowCameraData> followDataList;
    private List<Integer> background;
    private List<Integer> player;
    private List<String> CameraData_name;
    private List<String> IdList;
    private List<Integer> AttentionList;
    private List<NET_DVR_PREVIEWINFO> previewInfos;
    /**
     * Static, so every adapter instance shares one array. Building a new adapter replaces the
     * array for any earlier adapter too. It must have an element at every position that gets
     * bound.
     */
    private static PlayCameraSurfaceView[] playViews;
    public int m_iPreviewHandle = -1;
    public ComVideoFragment framement;
    private String mToken;

    /**
     * Keeps the caller's list and array references rather than copies, so later changes the caller
     * makes to them show up at the next bind. Each list must hold at least getItemCount() entries.
     */
    public CameraItemProjectAdapterCom(ComVideoFragment framement, Context mContext, String token,
                                       List<String> IdList, List<CameraData> CameraData_list,
                                       List<Integer> background, List<Integer> player,
                                       List<String> cameraName, List<Integer> isAttention,
                                       List<NET_DVR_PREVIEWINFO> previewInfos,
                                       PlayCameraSurfaceView[] playViews,
                                       List<FollowCameraData> followDataList) {
        this.background = background;
        this.player = player;
        mToken = token;
        this.IdList = IdList;
        this.CameraData_name = cameraName;// 监控设备名称
        this.AttentionList = isAttention;//关注标识
        this.mContext = mContext;
        this.framement = framement;
        this.CameraData_list = CameraData_list;
        this.previewInfos = previewInfos;
        CameraItemProjectAdapterCom.playViews = playViews;
        this.followDataList = followDataList;
    }

    @Override
    public int getItemViewType(final int position) {
        // Giving every position its own view type means RecyclerView only reuses a holder for the
        // same position. A row's views are therefore never rebound to another camera's data.
        return position;
    }

    @Override
    public CameraItemAdapterHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView. The layout
        // parent is still used to resolve the row's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shield_camera_item_new, parent, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0;
        lp.leftMargin = 0;
        lp.gravity = Gravity.CENTER;
        return new CameraItemAdapterHolderNew(view, mContext);
    }

    @Override
    public void onBindViewHolder(CameraItemAdapterHolderNew holder, final int position) {
        // Project and line come from followDataList and the name from CameraData_name, both at
        // this position. Both lists must stay index-aligned with CameraData_list.
        holder.tv_camera_line.setText(followDataList.get(position).getProject() +" "+ followDataList.get(position).getLine());
        holder.camera_name.setText(CameraData_name.get(position));

        // The listener captures this bind's position. Because each position has its own view type,
        // that value stays matched to the holder.
        holder.ll_camera_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraData selectData = CameraData_list.get(position);
                // Order is ip, port as text, username, password, channel; the player reads the
                // "camerainfo" extra in this order. A port of 8000 becomes "8000".
                String[] cameraInfo = {selectData.getIp(), selectData.getPort() + "", selectData.getUsername(),
                        selectData.getPassword(), selectData.getChannel()};
                // Both branches build the same extras. They differ only in the Context given to
                // the Intent: the fragment's activity when a fragment was supplied, otherwise
                // mContext. Both start the activity through mContext.
                if (framement != null) {
                    Intent intent = new Intent(framement.getActivity(), CameraPlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("camerainfo", cameraInfo);
                    intent.putExtra("position", position);  //点击的item位置
                    // These six arrays hold one slot per camera, at the same index it has in
                    // CameraData_list. With three cameras, slot 2 of each array holds the third
                    // camera's channel, id, follow flag, log id, log sign and name.
                    String[] channels = new String[CameraData_list.size()];
                    String[] Ids = new String[CameraData_list.size()];
                    int[] isAttentions = new int[CameraData_list.size()];
                    int[] mLogIds = new int[CameraData_list.size()];
                    int[] mLogIdSigns = new int[CameraData_list.size()];
                    String[] cameraName = new String[CameraData_list.size()];
                    for (CameraData data : CameraData_list) {
                        channels[CameraData_list.indexOf(data)] = data.getChannel();
                        Ids[CameraData_list.indexOf(data)] = IdList.get(CameraData_list.indexOf(data));
                        // AttentionList holds Integer objects that are unboxed into int here, so a
                        // null entry throws a NullPointerException.
                        isAttentions[CameraData_list.indexOf(data)] = AttentionList.get(CameraData_list.indexOf(data));
                        mLogIds[CameraData_list.indexOf(data)] = CameraData_list.get(CameraData_list.indexOf(data)).getMlogId();
                        mLogIdSigns[CameraData_list.indexOf(data)] = CameraData_list.get(CameraData_list.indexOf(data)).getLogIdSign();
                        cameraName[CameraData_list.indexOf(data)] = CameraData_name.get(CameraData_list.indexOf(data));
                    }
                    intent.putExtra("channels", channels);
                    intent.putExtra("mLogIds", mLogIds);
                    intent.putExtra("mLogIdSigns", mLogIdSigns);
                    intent.putExtra("Ids", Ids);
                    intent.putExtra("isAttentions", isAttentions);
                    intent.putExtra("cameraName", cameraName);
                    mContext.startActivity(intent);
                } else {
                    // Used when no fragment was supplied. Building the Intent from mContext alone
                    // requires that context to be able to start an activity.
                    Intent intent = new Intent(mContext, CameraPlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("camerainfo", cameraInfo);
                    intent.putExtra("position", position);
                    String[] channels = new String[CameraData_list.size()];
                    String[] Ids = new String[CameraData_list.size()];
                    int[] isAttentions = new int[CameraData_list.size()];
                    int[] mLogIds = new int[CameraData_list.size()];
                    int[] mLogIdSigns = new int[CameraData_list.size()];
                    String[] cameraName = new String[CameraData_list.size()];
                    for (CameraData data : CameraData_list) {
                        channels[CameraData_list.indexOf(data)] = data.getChannel();
                        Ids[CameraData_list.indexOf(data)] = IdList.get(CameraData_list.indexOf(data));
                        isAttentions[CameraData_list.indexOf(data)] = AttentionList.get(CameraData_list.indexOf(data));
                        mLogIds[CameraData_list.indexOf(data)] = CameraData_list.get(CameraData_list.indexOf(data)).getMlogId();
                        mLogIdSigns[CameraData_list.indexOf(data)] = CameraData_list.get(CameraData_list.indexOf(data)).getLogIdSign();
                        cameraName[CameraData_list.indexOf(data)] = CameraData_name.get(CameraData_list.indexOf(data));
                    }
                    intent.putExtra("channels", channels);
                    intent.putExtra("mLogIds", mLogIds);
                    intent.putExtra("mLogIdSigns", mLogIdSigns);
                    intent.putExtra("Ids", Ids);
                    intent.putExtra("isAttentions", isAttentions);
                    intent.putExtra("cameraName", cameraName);
                    mContext.startActivity(intent);
                }
            }
        });

        //------------------------监控----------------------------
        previewInfos.get(position).hHwnd = playViews[position].getHolder();
    }

    @Override
    public int getItemCount() {
        // The row count comes from CameraData_list alone, so every other list and the playViews
        // array must be at least this long.
        return CameraData_list.size();
    }

}
