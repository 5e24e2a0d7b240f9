/*
 * Binds a list of cameras to a RecyclerView, labelling each row with the current project and
 * section-line names plus that camera's name, and opens CameraPlayerActivity when a row is tapped.
 * The constructor keeps references to several lists that are read by the same index as the camera
 * list: ids, display names and attention flags. On a tap, the clicked camera's connection data and
 * per-camera arrays for the whole list are packed into the launch intent. Nothing is copied, so
 * changes to the passed lists show up on the next bind or tap.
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
import com.gallenex.shield.model.camera.CameraData;
import com.gallenex.shield.utils.TempValueUtils;

import java.util.List;

public class CameraItemProjectAdapterNew extends RecyclerView.Adapter<CameraItemAdapterHolderNew> {

    private final String TAG = "CameraDataItemProjectAdapter";
    public Context mContext;
    /**
     * Drives the item count and supplies channel, log id and connection data when a row is tapped.
     */
    private List<CameraData> CameraData_list;
    private List<Integer> background ;
    /**
     * Read by the camera list's index, so it must hold at least as many entries as
     * CameraData_list.
     */
    private List<String> IdList;
    /**
     * Row titles, indexed like CameraData_list; the same size rule applies.
     */
    private List<String> CameraData_name;
    /**
     * Attention flags, indexed like CameraData_list; unboxed into an int array on a tap.
     */
    private List<Integer> AttentionList;
    private List<Integer> player ;
    public  int m_iPreviewHandle = -1;
    private String mToken;

    public CameraItemProjectAdapterNew(Context context,String aToken,List<String> IdList, List<CameraData> data,
                                       List<Integer> background, List<Integer> Player, List<String> CameraData_name,
                                       List<Integer> AttentionList){
        this.background = background;
        this.player = Player;
        this.mToken = aToken;
        this.IdList = IdList;
        this.CameraData_name = CameraData_name;
        this.AttentionList = AttentionList;
        this.mContext = context;
        this.CameraData_list = data;
    }

    @Override
    public CameraItemAdapterHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shield_camera_item_new, parent, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0 ;
        lp.leftMargin = 0;
        lp.gravity= Gravity.CENTER;
        return new CameraItemAdapterHolderNew(view,mContext);
    }

    @Override
    public void onBindViewHolder(CameraItemAdapterHolderNew holder, final int position) {
        holder.tv_camera_line.setText(TempValueUtils.getProjectName() + " " + TempValueUtils.getSectionLineName());//建筑 工程名字 区间名字
        // The title comes from the separate name list, not from the CameraData at this position.
        holder.camera_name.setText(this.CameraData_name.get(position));

        holder.ll_camera_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the value captured at bind time, so the tap reads whatever entry
                // holds that index when it happens.
                CameraData dataItem = CameraData_list.get(position);
                // Fixed order: ip, port turned into text by appending an empty string, user name,
                // password, channel.
                String[] camerainfo = new String[]{dataItem.getIp(), dataItem.getPort() + "", dataItem.getUsername(),
                        dataItem.getPassword(), dataItem.getChannel()};
                if (mContext != null){
                    Intent intent = new Intent(mContext, CameraPlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("camerainfo", camerainfo);
                    intent.putExtra("position", position);
                    // Every array is sized to the whole list: with five cameras and a tap on the
                    // third, the intent carries position 2 plus five entries per array.
                    final String[] channels = new String[CameraData_list.size()];
                    String[] Ids = new String[CameraData_list.size()];
                    int[] isAttentions = new int[CameraData_list.size()]; // 是否关注
                    int[] mLogIds = new int[CameraData_list.size()]; // mlog_id
                    int[] mLogIdSigns = new int[CameraData_list.size()]; // mlog_id_sign
                    String[] cameraNames = new String[CameraData_list.size()];
                    // Each slot index comes from indexOf, the first element equal to item, and
                    // that index also reads IdList, AttentionList and CameraData_name; a shorter
                    // parallel list makes get throw IndexOutOfBoundsException.
                    for (CameraData item : CameraData_list){
                        channels[CameraData_list.indexOf(item)] = item.getChannel();
                        Ids[CameraData_list.indexOf(item)] = IdList.get(CameraData_list.indexOf(item));
                        isAttentions[CameraData_list.indexOf(item)] = AttentionList.get(CameraData_list.indexOf(item));
                        mLogIds[CameraData_list.indexOf(item)] = CameraData_list.get(CameraData_list.indexOf(item)).getMlogId();
                        mLogIdSigns[CameraData_list.indexOf(item)] = CameraData_list.get(CameraData_list.indexOf(item)).getLogIdSign();
                        cameraNames[CameraData_list.indexOf(item)] = CameraData_name.get(CameraData_list.indexOf(item));
                    }

                    // The key strings must match those read by CameraPlayerActivity; the names
                    // array goes under "cameraName".
                    intent.putExtra("channels", channels);
                    intent.putExtra("mLogIds", mLogIds);
                    intent.putExtra("mLogIdSigns", mLogIdSigns);
                    intent.putExtra("Ids", Ids);
                    intent.putExtra("isAttentions", isAttentions);
                    intent.putExtra("cameraName", cameraNames);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, CameraPlayerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("camerainfo", camerainfo);
                    intent.putExtra("position", position);
                    final String[] channels = new String[CameraData_list.size()];
                    String[] Ids = new String[CameraData_list.size()];
                    int[] isAttentions = new int[CameraData_list.size()]; // 是否关注
                    int[] mLogIds = new int[CameraData_list.size()]; // mlog_id
                    int[] mLogIdSigns = new int[CameraData_list.size()]; // mlog_id_sign
                    String[] cameraNames = new String[CameraData_list.size()];
                    for (CameraData item : CameraData_list){
                        channels[CameraData_list.indexOf(item)] = item.getChannel();
                        Ids[CameraData_list.indexOf(item)] = IdList.get(CameraData_list.indexOf(item));
                        isAttentions[CameraData_list.indexOf(item)] = AttentionList.get(CameraData_list.indexOf(item));
                        mLogIds[CameraData_list.indexOf(item)] = CameraData_list.get(CameraData_list.indexOf(item)).getMlogId();
                        mLogIdSigns[CameraData_list.indexOf(item)] = CameraData_list.get(CameraData_list.indexOf(item)).getLogIdSign();
                        cameraNames[CameraData_list.indexOf(item)] = CameraData_name.get(CameraData_list.indexOf(item));
                    }

                    intent.putExtra("channels", channels);
                    intent.putExtra("mLogIds", mLogIds);
                    intent.putExtra("mLogIdSigns", mLogIdSigns);
                    intent.putExtra("Ids", Ids);
                    intent.putExtra("isAttentions", isAttentions);
                    intent.putExtra("cameraName", cameraNames);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the camera list decides the count; the parallel lists are not checked against it.
        return CameraData_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // pooled holder for the same position.
        return position;
    }
}
