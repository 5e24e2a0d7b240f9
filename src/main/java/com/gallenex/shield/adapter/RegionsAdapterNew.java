/*
 * Lists PointShowData entries in a RecyclerView as name, value and unit rows, with alternating
 * backgrounds and an optional click callback. onCreateViewHolder inflates item_regions and hands
 * the new holder the adapter's current listener. The holder looks up its views once, and
 * onBindViewHolder only sets text and background, so recycled rows keep their cached views.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.tbm.point.PointShowData;

import java.util.List;

public class RegionsAdapterNew extends RecyclerView.Adapter<RegionsAdapterNew.AuthorViewHolder> {

    private List<PointShowData> dataList;
    private Context mContext;

    private int opened = -1;

    /**
     * Keeps the caller's list by reference; getItemCount treats null as no rows.
     */
    public RegionsAdapterNew(Context mContext, List<PointShowData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder viewHolder, int position) {
        PointShowData pointShowData = dataList.get(position);
        String p_name = pointShowData.getP_name();
        String p_value = pointShowData.getP_value();
        String p_unit = pointShowData.getP_unit();

        viewHolder.mtv_regions_name.setText(p_name);
        // A value equal to the text "null" is shown blank. For example, "12.5" shows as is, while
        // "null" shows as an empty string.
        viewHolder.mtv_regions_value.setText(p_value.equals("null")?"":p_value);
        viewHolder.mtv_regions_unit.setText(p_unit);

        // Odd positions get the light stripe. Even positions get back the white the view was
        // inflated with.
        if (position % 2 != 0){
            viewHolder.mll_regions.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        } else {
            viewHolder.mll_regions.setBackgroundColor(Color.parseColor("#ffffffff"));
        }

    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regions,parent,false);
        // The listener is read here, so it has to be set through setItemClickListener before
        // holders are created in order to reach them.
        return new AuthorViewHolder(view,mItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (dataList == null){
            return 0;
        }else {
            return dataList.size();
        }

    }

    class AuthorViewHolder extends RecyclerView.ViewHolder {
        TextView mtv_regions_name;
        TextView mtv_regions_value;
        TextView mtv_regions_unit;
        LinearLayout mll_regions;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View view, MyItemClickListener listener) {
            super(view);
            // Views are found once per holder here, not on every bind.
            mll_regions = (LinearLayout)view.findViewById(R.id.ll_regions);
            mtv_regions_name = (TextView)view.findViewById(R.id.tv_regions_name);
            mtv_regions_value = (TextView)view.findViewById(R.id.tv_regions_value);
            mtv_regions_unit = (TextView)view.findViewById(R.id.tv_regions_unit);
            mListener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the item is being removed or its
                    // data awaits layout. Such clicks are ignored rather than reported with that
                    // value.
                    int position = getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
        }


    }



    //define interface
    public static interface MyItemClickListener {
        /**
         * Receives the tapped row view and its current adapter position.
         */
        public void onItemClick(View view , int position);
    }
    private MyItemClickListener mItemClickListener;
    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }

}
