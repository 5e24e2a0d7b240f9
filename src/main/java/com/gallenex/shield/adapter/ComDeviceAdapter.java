/*
 * Shows company TBM devices as list rows from ComTbmData, one per device, with status, name,
 * project, section and line, type, size, stratum, cumulative drive mileage and area. Odd rows are
 * striped, and even rows restore the layout's original background. Tapping a row's check icon
 * saves that device's line and project ids through SPUtils and then opens ProjectActivityTo with
 * FT_CURRENT set to 5. The Context passed in must be a CompanyActivity, because the click handler
 * casts it to one to start the activity.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.model.tbm.com_tbm.ComTbmData;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

public class ComDeviceAdapter extends RecyclerView.Adapter<ComDeviceAdapter.AuthorViewHolder> {
    /**
     * This is the caller's list, held by reference, and a null list gives zero rows.
     */
    private List<ComTbmData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    private NoScrollViewPager viewpager;

    public ComDeviceAdapter(Context context, List<ComTbmData> dataList,NoScrollViewPager vp) {
        this.mContext = context;
        this.dataList = dataList;
        this.viewpager = vp;
    }
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_device, parent, false);
        return new AuthorViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        ComTbmData comTbmData = this.dataList.get(position);
        String  tbmStatus   = comTbmData.getTbmStatus();//状态
        String  tbmName  = comTbmData.getTbmName();//名字
        String  proName  = comTbmData.getProName();//项目
        String  sectionName    = comTbmData.getSectionName();//标段
        String  lineName    = comTbmData.getLineName();//线路
        String  tbmType   = comTbmData.getTbmType();//类型
        String  applicableSize  = comTbmData.getApplicableSize();
        String  adaptStratum = comTbmData.getAdaptStratum();
        String  historyDriveMileage  = comTbmData.getHistoryDriveMileage();//累计掘进
        String  areaName      = comTbmData.getAreaName();

        holder.item_tbm_state.setText(tbmStatus);
        holder.item_tbm_name.setText(tbmName);
        holder.item_tbm_pro.setText(proName);
        // Section and line names are joined with no separator, so "S2" and "L3" show as "S2L3",
        // and a null part appears as the text "null".
        holder.item_tbm_line.setText(sectionName+lineName);
        holder.item_tbm_type.setText(tbmType);
        holder.item_tbm_radius.setText(applicableSize);
        holder.item_tbm_earth.setText(adaptStratum);
        holder.item_tbm_lenth.setText(historyDriveMileage);
        holder.item_tbm_area.setText(areaName);

        // Odd rows get a new stripe drawable on each bind, and even rows get the saved background
        // back. For example, position 7 is striped and position 8 gets the default background.
        if(position%2 != 0){
            holder.ll_device.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        }else{
            holder.ll_device.setBackgroundDrawable(holder.ll_device_background);
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }


    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        LinearLayout  ll_device;
        /**
         * This is the row's background captured at inflation, reused on every even-row bind of
         * this holder.
         */
        Drawable ll_device_background;
        ImageView iv_list_check;
        TextView item_tbm_state;
        TextView item_tbm_name;
        TextView item_tbm_pro;
        TextView item_tbm_line;
        TextView item_tbm_type;
        TextView item_tbm_radius;
        TextView item_tbm_earth;
        TextView item_tbm_lenth;
        TextView item_tbm_area;
        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ll_device = (LinearLayout) itemView.findViewById(R.id.ll_device);
            ll_device_background = ll_device.getBackground();
            iv_list_check = (ImageView) itemView.findViewById(R.id.iv_list_check);
            item_tbm_state = (TextView) itemView.findViewById(R.id.item_tbm_state);//状态
            item_tbm_name = (TextView) itemView.findViewById(R.id.item_tbm_name);//名字
            item_tbm_pro = (TextView) itemView.findViewById(R.id.item_tbm_pro);//项目
            item_tbm_line = (TextView) itemView.findViewById(R.id.item_tbm_line);//线路
            item_tbm_type = (TextView) itemView.findViewById(R.id.item_tbm_type);//类型
            item_tbm_radius = (TextView) itemView.findViewById(R.id.item_tbm_radius);
            item_tbm_earth = (TextView) itemView.findViewById(R.id.item_tbm_earth);
            item_tbm_lenth= (TextView) itemView.findViewById(R.id.item_tbm_lenth);//累计掘进
            item_tbm_area = (TextView) itemView.findViewById(R.id.item_tbm_area);

            // Only the check icon gets this click handler, so a tap elsewhere on the row does
            // nothing here.
            iv_list_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_list_check:
                    // getAdapterPosition() gives the item's index in the data at the moment of the
                    // click.
                    ComTbmData comTbmData = dataList.get(getAdapterPosition());
                    // This cast requires that the adapter was built with a CompanyActivity as its
                    // Context; any other Context throws ClassCastException here.
                    CompanyActivity activity = (CompanyActivity) mContext;
                    String lineId = comTbmData.getLineId();
                    String proId = comTbmData.getProId();
                    // Both ids are written under the keys lineId and projectId before the activity
                    // starts, so they are already stored when ProjectActivityTo opens.
                    SPUtils.put("lineId",lineId);
                    SPUtils.put("projectId",proId);
                    Intent intent = new Intent(activity, ProjectActivityTo.class);
                    intent.putExtra("FT_CURRENT",5);
                    activity.startActivity(intent);
                    break;
            }
        }

    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
