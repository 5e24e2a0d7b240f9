/*
 * Shows segment type records as read-only list rows, one per SegmentTypeData, with type, wedge,
 * level and vertical wedge, point, diameter and width. Odd positions get a fixed stripe color, and
 * even positions get back the background the row layout was inflated with. Each holder keeps that
 * original background so that recycled rows move correctly between striped and default.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.segment.SegmentTypeResponse;

import java.util.List;

public class AssembleTypeAdapter extends RecyclerView.Adapter<AssembleTypeAdapter.AuthorViewHolder> {
    /**
     * This is the caller's list itself, and getItemCount returns 0 when it is null.
     */
    private List<SegmentTypeResponse.SegmentTypeData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;

    public AssembleTypeAdapter(Context context, List<SegmentTypeResponse.SegmentTypeData> beans) {
        this.mContext = context;
        this.dataList = beans;
    }
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assemble_type, parent, false);
        return new AuthorViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        SegmentTypeResponse.SegmentTypeData bean = dataList .get(position);
        String  type          = bean.getType();
        String  wedge         = bean.getWedge();
        String  levelwedge    = bean.getLevelwedge();
        String  verticalwedge = bean.getVerticalwedge();
        // point is the only numeric field; the others arrive as strings and are set as they are.
        int point             = bean.getPoint();
        String  diameter      = bean.getDiameter();
        String  width         = bean.getWidth();
        holder.item_assemble_type.setText(type);
        holder.item_assemble_wedge.setText(wedge);
        holder.item_assemble_levelwedge.setText(levelwedge);
        holder.item_assemble_verticalwedge.setText(verticalwedge);
        // The int is turned into text by concatenation, so a point of 6 shows as "6".
        holder.item_assemble_point.setText(point+"");
        holder.item_assemble_diameter.setText(diameter);
        holder.item_assemble_width.setText(width);
        // Odd positions get a new stripe drawable on each bind, and even positions restore the
        // saved default. For example, position 5 gives 5 % 2 = 1 and is striped, and position 6
        // gives 0 and gets the default.
        if (position %2 != 0){
            holder.ll_assemble_item.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        } else {
            holder.ll_assemble_item.setBackgroundDrawable(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_assemble_item;
        /**
         * This is the drawable the row had right after inflation. Restoring it on even rows clears
         * a stripe left over from the row's previous position.
         */
        Drawable defaultBackground;
        TextView  item_assemble_type;
        TextView  item_assemble_wedge;
        TextView  item_assemble_levelwedge;
        TextView  item_assemble_verticalwedge;
        TextView  item_assemble_point;
        TextView  item_assemble_diameter;
        TextView  item_assemble_width;
        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ll_assemble_item = (LinearLayout) itemView.findViewById(R.id.ll_assemble_item);
            defaultBackground = ll_assemble_item.getBackground();
            item_assemble_type = (TextView) itemView.findViewById(R.id.item_assemble_type);
            item_assemble_wedge = (TextView) itemView.findViewById(R.id.item_assemble_wedge);
            item_assemble_levelwedge = (TextView) itemView.findViewById(R.id.item_assemble_levelwedge);
            item_assemble_verticalwedge = (TextView) itemView.findViewById(R.id.item_assemble_verticalwedge);
            item_assemble_point = (TextView) itemView.findViewById(R.id.item_assemble_point);
            item_assemble_diameter = (TextView) itemView.findViewById(R.id.item_assemble_diameter);
            item_assemble_width = (TextView) itemView.findViewById(R.id.item_assemble_width);
        }

        @Override
        public void onClick(View view) {
        }

    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
