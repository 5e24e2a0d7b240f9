/*
 * Shows a RecyclerView table of records, one row per entry, with an edit icon and four text
 * columns: a number, a measured value, a theoretical value and a reported date. Rows alternate
 * between a tinted background and a white one. Only the edit icon is wired for clicks. Tapping it
 * calls the listener set through setItemClickListener, passing the icon view and the row's
 * position.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandLIstDataResponse;

import java.util.List;

public class LandListAdapter extends RecyclerView.Adapter<LandListAdapter.AuthorViewHolder> {

    private Context mContext;
    private List<LandLIstDataResponse.LandListData> dataList;

    public LandListAdapter(Context context, List<LandLIstDataResponse.LandListData> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_list, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        LandLIstDataResponse.LandListData itemData = dataList.get(position);

        // The number is an int, so it is turned into text by string concatenation before setText.
        // Passing the int directly would make setText treat it as a string resource id.
        int id = itemData.getSubloopNumber();
        String ringNo_fact = itemData.getMeasuredQuantityMuck();
        String ringNo_plan = itemData.getTheoreticalValueMuck();
        String mtv_home_time = itemData.getReportedDateMuck();

        holder.mtv_land_ring.setText(id + "");
        holder.mtv_land_fact.setText(ringNo_fact);
        holder.mtv_land_plan.setText(ringNo_plan);
        holder.mtv_land_time.setText(mtv_home_time);

        //隔行间隙色
        if (position % 2 != 0) {
            // Both branches set a colour explicitly, so a recycled row always takes the stripe of
            // its new position: odd positions are tinted and even positions are white.
            holder.mll_land_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        } else {
            holder.mll_land_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return dataList == null ? 0 : dataList.size();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mll_land_item;
        ImageView miv_land_edit;
        TextView mtv_land_ring;
        TextView mtv_land_plan;
        TextView mtv_land_fact;
        TextView mtv_land_time;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mll_land_item = (LinearLayout) itemView.findViewById(R.id.ll_land_item);
            miv_land_edit = (ImageView) itemView.findViewById(R.id.iv_land_edit);
            mtv_land_ring = (TextView) itemView.findViewById(R.id.tv_land_ring);
            mtv_land_plan = (TextView) itemView.findViewById(R.id.tv_land_plan);
            mtv_land_fact = (TextView) itemView.findViewById(R.id.tv_land_fact);
            mtv_land_time = (TextView) itemView.findViewById(R.id.tv_land_time);
            // Only the edit icon gets the click handler, so taps elsewhere on the row are not
            // reported.
            miv_land_edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The handler branches on the clicked view's id. Since only one view is listened to,
            // only the edit case occurs.
            int i = v.getId();
            switch (i){
                case R.id.iv_land_edit:
                    // The listener is read from the adapter field at the time of the click, so it
                    // can be set after the holders are created. It must be set before the first
                    // tap on an edit icon.
                    mItemClickListener.onItemClick(v, getPosition());
                    break;
            }
        }
    }

    private MyItemClickListener mItemClickListener;

    /**
     * Callback for the edit icon. It receives the icon view and the position of the row that holds
     * it.
     */
    public interface MyItemClickListener{
        public void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }
}
