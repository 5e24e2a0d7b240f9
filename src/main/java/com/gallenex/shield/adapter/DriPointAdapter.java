/*
 * Shows point readings (name, value and unit) as striped rows of adapter_dripoint_item. The
 * adapter owns its list, created empty in the constructor. addData replaces that list's contents
 * wholesale and redraws every row. Values that are null, empty or the literal text "null" show as
 * a blank cell.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.tbm.point.PointShowData;

import java.util.ArrayList;
import java.util.List;

public class DriPointAdapter extends RecyclerView.Adapter<DriPointAdapter.AuthorViewHolder> {
    private Context mContext;
    private List<PointShowData> dataList;
    private int opened = -1;

    public DriPointAdapter(Context context) {
        this.mContext = context;
        // The adapter owns this list. addData fills it by copying, so later changes to the
        // caller's list don't alter what is shown until the next addData.
        this.dataList = new ArrayList<>();
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dripoint_item, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        PointShowData pointShowData = dataList.get(position);
        String p_name = pointShowData.getP_name();
        String p_value = pointShowData.getP_value();
        String p_unit = pointShowData.getP_unit();
        if (p_name.equals("总推进力")) {
            Log.i("ae86", "123");
        }
        // Covers three cases: null, "" and the four-letter text "null" all become a blank value
        // instead of showing the word null.
        if (p_value == null || p_value.equals("") || p_value.equals("null")) {
            p_value = "";
        }
        holder.mtv_item_name.setText(p_name);
        holder.mtv_item_value.setText(p_value);
        holder.mtv_item_unit.setText(p_unit);


        // Odd positions (1, 3, 5…) get the tinted colour and even ones white. Both are set
        // explicitly so recycled rows don't keep a stale shade.
        if (position % 2 != 0) {
            int oddBackgroundColor = Color.parseColor("#fff5f7fa");
            holder.mll_dripoint.setBackgroundColor(oddBackgroundColor);
        } else {
            holder.mll_dripoint.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Clearing before addAll makes this a full replacement rather than an append. An empty list
     * blanks the display, and the argument must not be null because addAll dereferences it.
     */
    public void addData(List<PointShowData> list) {
        dataList.clear();
        dataList.addAll(list);
        this.notifyDataSetChanged();

    }

    private MyItemClickListener mItemClickListener;

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mll_dripoint;
        TextView mtv_item_name;
        TextView mtv_item_value;
        TextView mtv_item_unit;

        /**
         * Only view lookups happen here; no click listener is attached to any view in the row.
         */
        public AuthorViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);

            mll_dripoint = itemView.findViewById(R.id.ll_dripoint);
            mtv_item_name = itemView.findViewById(R.id.tv_item_name);
            mtv_item_value = itemView.findViewById(R.id.tv_item_value);
            mtv_item_unit = itemView.findViewById(R.id.tv_item_unit);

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
