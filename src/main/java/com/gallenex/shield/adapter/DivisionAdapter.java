/*
 * Shows DgSegmentVOSBean segments as item_division cards, each line a Chinese label followed by
 * the value, with ranges joined by " ~ ". Each card's check icon forwards taps to the
 * MyItemClickListener given to setItemClickListener, passing the tapped view and the holder's
 * position. The listener is read from the adapter field when the tap happens, not from the
 * holder's constructor argument. So setting it after holders exist still takes effect, but it must
 * be set before any tap.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.risk.DivisionResponse;

import java.util.List;

public class DivisionAdapter  extends RecyclerView.Adapter<DivisionAdapter.AuthorViewHolder> {
    private Context mContext;
    private List<DivisionResponse.DivisionData.DgSegmentVOSBean> dataList;

    public DivisionAdapter(Context mContext,List<DivisionResponse.DivisionData.DgSegmentVOSBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_division, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        DivisionResponse.DivisionData.DgSegmentVOSBean dgSegmentVOSBean = dataList.get(position);
        // Stored as a double, so a segment number of 3 shows as "3.0".
        double number = dgSegmentVOSBean.getNumber();   //组段序号
        int startRingNumber = dgSegmentVOSBean.getStartRingNumber();    //环号开始
        int endRingNumber = dgSegmentVOSBean.getEndRingNumber();    //环号结束
        double tunnelLength = dgSegmentVOSBean.getTunnelLength();   //长度(米)
        double startTunnelDepth = dgSegmentVOSBean.getStartTunnelDepth();    //掘进深度开始
        double endTunnelDepth = dgSegmentVOSBean.getEndTunnelDepth();   //掘进深度结束
        double startWaterTable = dgSegmentVOSBean.getStartWaterTable(); //地下水位开始
        double endWaterTable = dgSegmentVOSBean.getEndWaterTable(); //地下水位结束
        String overlyingSoil = dgSegmentVOSBean.getOverlyingSoil();     //穿越地质
        String riskName = dgSegmentVOSBean.getRiskName();   //风险点名称
        String riskDesc = dgSegmentVOSBean.getRiskDesc();   //风险源描述

        // String concatenation uses Java's default formatting: doubles keep a decimal (depth 8
        // shows "8.0", 12.5 stays "12.5"), while int ring numbers don't, giving e.g. "环号：10 ~ 25".
        holder.tvControlNumb.setText("组段序号："+number);
        holder.tvControlRing.setText("环号："+startRingNumber+" ~ "+endRingNumber);
        holder.tvControlLength.setText("长度(米)："+tunnelLength);
        holder.tvControlDeep.setText("埋深(米)："+startTunnelDepth+" ~ "+endTunnelDepth);
        holder.tvControlWater.setText("地下水位(米)："+startWaterTable+" ~ "+endWaterTable);
        // A null string field prints as the word null after its label.
        holder.tvControlEarth.setText("穿越地质："+ overlyingSoil);
        holder.tvControlName.setText("风险点名称："+riskName);
        holder.tvControlDescribe.setText("风险源描述："+riskDesc);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private MyItemClickListener mItemClickListener;

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvControlNumb;
        TextView tvControlRing;
        TextView tvControlLength;
        TextView tvControlDeep;
        TextView tvControlWater;
        TextView tvControlEarth;
        TextView tvControlName;
        TextView tvControlDescribe;
        ImageView ivCheckControl;

        /**
         * The listener parameter is not stored; onClick uses the outer field instead.
         */
        public AuthorViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);
            tvControlNumb=itemView.findViewById(R.id.tv_control_numb);
            tvControlRing=itemView.findViewById(R.id.tv_control_ring);
            tvControlLength=itemView.findViewById(R.id.tv_control_length);
            tvControlDeep=itemView.findViewById(R.id.tv_control_deep);
            tvControlWater=itemView.findViewById(R.id.tv_control_water);
            tvControlEarth=itemView.findViewById(R.id.tv_control_earth);
            tvControlName=itemView.findViewById(R.id.tv_control_name);
            tvControlDescribe=itemView.findViewById(R.id.tv_control_describe);
            ivCheckControl=itemView.findViewById(R.id.iv_check_control);

            // Only the check icon is clickable; the rest of the card does not respond to taps.
            ivCheckControl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_check_control:
                    // The field is dereferenced directly, so setItemClickListener must have been
                    // called before the user can tap.
                    mItemClickListener.onItemClick(v, getPosition());
                    break;
                default:
                    break;
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;

    }


}
