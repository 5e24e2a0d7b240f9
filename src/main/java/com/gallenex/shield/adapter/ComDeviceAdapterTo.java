/*
 * Shows company-side shield machine rows in a RecyclerView: onBindViewHolder copies each
 * ComTbmData's fields into the item_comp_device views and stripes alternate rows. Each
 * AuthorViewHolder is an inner class, so its click handler reads the adapter's dataList and
 * mContext directly. Tapping the iv_list_check icon stores the row's line and project ids through
 * SPUtils, then opens ProjectActivityTo with FT_CURRENT 5 and the row's line details. mContext
 * must be a CompanyActivity, because the click handler casts it to one before starting the
 * activity.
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

/**
 * 企业端的二级Adapter
 */
public class ComDeviceAdapterTo  extends RecyclerView.Adapter<ComDeviceAdapterTo.AuthorViewHolder> {

    /**
     * The list is held by reference. getItemCount treats null as empty, but binding and clicks
     * index into it directly.
     */
    private List<ComTbmData> dataList;
    private Context mContext;
    private NoScrollViewPager viewpager;

    public ComDeviceAdapterTo(Context mContext, List<ComTbmData> dataList, NoScrollViewPager viewpager) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.viewpager = viewpager;
    }

    /**
     * Stored by setItemClickListener and handed to each holder that onCreateViewHolder creates
     * afterwards.
     */
    private MyItemClickListener mItemClickListener;

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent passed but attachToRoot false, so the row gets the
        // RecyclerView's layout params and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_device, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        ComTbmData device = dataList.get(position);
        String tbmStatus = device.getTbmStatus();//状态
        String tbmName = device.getTbmName();//设备名称
        String proName = device.getProName();//项目名称
        String sectionName = device.getSectionName();//所属区间
        String lineName = device.getLineName();//所属线路
        String tbmType = device.getTbmType();//设备类型
        String applicableSize = device.getApplicableSize();//开挖直径
        String adaptStratum = device.getAdaptStratum();// 适应地层
        String historyDriveMileage = device.getHistoryDriveMileage();//累计里程
        String areaName = device.getAreaName();// 所在城市
        holder.item_tbm_state.setText(tbmStatus);
        holder.item_tbm_name.setText(tbmName);
        holder.item_tbm_pro.setText(proName);
        // Section and line names are joined with no separator, so "A" and "B" show as "AB".
        holder.item_tbm_line.setText(sectionName + lineName);
        holder.item_tbm_type.setText(tbmType);
        holder.item_tbm_radius.setText(applicableSize);
        holder.item_tbm_earth.setText(adaptStratum);
        holder.item_tbm_lenth.setText(historyDriveMileage);
        holder.item_tbm_area.setText(areaName);

        // Odd positions get the light tint and even ones get back the background captured when the
        // holder was built. Holders are recycled, so without the else branch an even row reusing a
        // tinted holder would stay tinted. Position 1 is tinted; positions 0 and 2 are not.
        if (position % 2 != 0) {
            holder.ll_device.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        } else {
            holder.ll_device.setBackgroundDrawable(holder.defaultBackground);
        }

    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }


    /**
     * ViewHolder
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_device;
        Drawable defaultBackground;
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

        public AuthorViewHolder(View view, MyItemClickListener mItemClickListener) {
            super(view);

            ll_device = (LinearLayout) view.findViewById(R.id.ll_device);
            // Read before any bind changes it, so it holds the layout's own background, which
            // onBindViewHolder restores on even rows.
            defaultBackground = ll_device.getBackground();
            iv_list_check = (ImageView) view.findViewById(R.id.iv_list_check);
            item_tbm_state = (TextView) view.findViewById(R.id.item_tbm_state);
            item_tbm_name = (TextView) view.findViewById(R.id.item_tbm_name);
            item_tbm_pro = (TextView) view.findViewById(R.id.item_tbm_pro);
            item_tbm_line = (TextView) view.findViewById(R.id.item_tbm_line);
            item_tbm_type = (TextView) view.findViewById(R.id.item_tbm_type);
            item_tbm_radius = (TextView) view.findViewById(R.id.item_tbm_radius);
            item_tbm_earth = (TextView) view.findViewById(R.id.item_tbm_earth);
            item_tbm_lenth = (TextView) view.findViewById(R.id.item_tbm_lenth);
            item_tbm_area = (TextView) view.findViewById(R.id.item_tbm_area);
            // Only the check icon is clickable; the rest of the row has no listener here.
            iv_list_check.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_list_check:

                    // The position is read at click time, not captured at bind, so it follows the
                    // row if items move after binding.
                    int adapterPosition = getAdapterPosition();
                    ComTbmData data = dataList.get(adapterPosition);

                    CompanyActivity activity = (CompanyActivity) mContext;

                    String lineId = data.getLineId();//线路id
                    String proId = data.getProId();//项目id
                    String sectionName = data.getSectionName();
                    String lineName = data.getLineName();
                    // Line and project ids are saved to SPUtils under "lineId" and "projectId"
                    // before the activity starts, alongside the extras on the intent.
                    SPUtils.put("lineId",lineId);
                    SPUtils.put("projectId",proId);
                    // 跳转项目详情
                    Intent it = new Intent(activity, ProjectActivityTo.class);
                    // FT_CURRENT is 5 here, while both quality adapters send 6.
                    it.putExtra("FT_CURRENT",5);
                    it.putExtra("line_id",lineId);
                    it.putExtra("sectionName",sectionName);
                    it.putExtra("lineName",lineName);
                    activity.startActivity(it);

                    break;
            }

        }
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

}
