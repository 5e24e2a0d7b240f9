/*
 * Lists threshold settings as item_division_info rows. Each row shows a 1-based row number, the
 * threshold name, its lower and upper limits, and its unit, and binding is display-only.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.risk.DivisionInfoResponse;

import java.util.List;

public class DivisionInfoAdapter extends RecyclerView.Adapter<DivisionInfoAdapter.AuthorViewHolder> {
    private Context mContext;
    private List<DivisionInfoResponse.DivisionInfoData.SettingVOSBean> dataList;

    public DivisionInfoAdapter(Context mContext,List<DivisionInfoResponse.DivisionInfoData.SettingVOSBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_division_info, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        DivisionInfoResponse.DivisionInfoData.SettingVOSBean settingVOSBean = dataList.get(position);
        String thresholdName = settingVOSBean.getThresholdName(); //Name
        double thresholdLowerLimit = settingVOSBean.getThresholdLowerLimit();   //Down
        double thresholdToplimit = settingVOSBean.getThresholdToplimit(); //Up
        String unit = settingVOSBean.getUnit();

        // The row number comes from the position, not the data: position 0 shows "1", position 4
        // shows "5". The empty-string prefix turns the int into text.
        holder.tvInfoNumb.setText(""+(position+1));
        holder.tvInfoName.setText(thresholdName);
        // Limits are doubles and keep a decimal when shown, so a limit of 5 shows "5.0" and 2.75
        // shows "2.75".
        holder.tvInfoDown.setText(""+thresholdLowerLimit);
        holder.tvInfoUp.setText(""+thresholdToplimit);
        holder.tvInfoUnit.setText(unit);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    private MyItemClickListener mItemClickListener;

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvInfoNumb;
        TextView tvInfoName;
        TextView tvInfoDown;
        TextView tvInfoUp;
        TextView tvInfoUnit;

        /**
         * No click listener is registered on any view here, so taps on these rows reach no
         * handler.
         */
        public AuthorViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);
            tvInfoNumb=itemView.findViewById(R.id.tv_info_numb);
            tvInfoName=itemView.findViewById(R.id.tv_info_name);
            tvInfoDown=itemView.findViewById(R.id.tv_info_down);
            tvInfoUp=itemView.findViewById(R.id.tv_info_up);
            tvInfoUnit=itemView.findViewById(R.id.tv_info_unit);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_item_name:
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
