/*
 * Fills a RecyclerView with fixed test rows using the same item layout and holder as the real
 * camera adapters, and opens CameraTestActivity when any row is tapped. The list only decides how
 * many rows appear; its contents are never displayed.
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
import com.gallenex.shield.activity.CameraTestActivity;

import java.util.List;

public class CameraItemProjectAdapterTest extends RecyclerView.Adapter<CameraItemAdapterHolderNew> {
    public Context mContext;
    private List<String> data;

    public CameraItemProjectAdapterTest(Context context, List<String> data){
        this.mContext = context;
        this.data = data;
    }

    @Override
    public CameraItemAdapterHolderNew onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shield_camera_item_new, parent, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 0 ;
        lp.leftMargin = 0;
        lp.gravity= Gravity.CENTER;
        return new CameraItemAdapterHolderNew(view,mContext);
    }

    @Override
    public void onBindViewHolder(CameraItemAdapterHolderNew holder, final int position) {
        // Every row gets the same hard-coded line and camera labels, whatever the list holds.
        holder.tv_camera_line.setText("测试线路");
        holder.camera_name.setText("测试摄像机");

        holder.ll_camera_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so the test activity cannot tell which row was tapped.
                Intent intent = new Intent(mContext, CameraTestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are only reused for their own position.
        return position;
    }
}
