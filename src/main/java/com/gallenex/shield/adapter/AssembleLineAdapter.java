/*
 * Shows segment line records as read-only list rows, one per SegmentLineData, with type, elements,
 * direction, start, end and radius. Odd rows get a fixed stripe color, and even rows get back the
 * background the row layout was inflated with. The holder keeps that original background so that
 * recycled rows switch cleanly between the two.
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
import com.gallenex.shield.model.segment.SegmentLineResponse;

import java.util.List;

public class AssembleLineAdapter extends RecyclerView.Adapter<AssembleLineAdapter.AuthorViewHolder> {
    /**
     * This is the caller's list, used directly, and a null list counts as zero rows.
     */
    private List<SegmentLineResponse.SegmentLineData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;

    public AssembleLineAdapter(Context context, List<SegmentLineResponse.SegmentLineData> beans) {
        this.mContext = context;
        this.dataList = beans;
    }
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assemble_line, parent, false);
        return new AuthorViewHolder(v, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        SegmentLineResponse.SegmentLineData bean = dataList .get(position);
        String  type      = bean.getType();
        String  elements  = bean.getElements();
        String  direction = bean.getDirection();
        String  start     = bean.getStart();
        String  end       = bean.getEnd();
        double radius    = bean.getRadius();

        holder.item_assemble_mold.setText(type);
        holder.item_assemble_elements.setText(elements);
        holder.item_assemble_direction.setText(direction);
        holder.item_assemble_start.setText(start);
        holder.item_assemble_end.setText(end);
        // radius is a double, so it shows in Java's default form; for example, a radius of 350
        // displays as 350.0.
        holder.item_assemble_radius.setText(radius+"");
        // A new stripe drawable is made for each odd-row bind, and even rows restore the saved
        // default. For example, position 1 is striped and position 2 gets the default, which
        // undoes any stripe a recycled holder still carries.
        if (position %2 != 0){
            holder.ll_line_item.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        } else {
            holder.ll_line_item.setBackgroundDrawable(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_line_item;
        /**
         * This is the exact drawable instance from inflation, kept per holder and reused for every
         * even-row bind of that holder.
         */
        Drawable defaultBackground;
        TextView  item_assemble_mold;
        TextView  item_assemble_elements;
        TextView  item_assemble_direction;
        TextView  item_assemble_start;
        TextView  item_assemble_end;
        TextView  item_assemble_radius;
        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ll_line_item = (LinearLayout) itemView.findViewById(R.id.ll_line_item);
            defaultBackground = ll_line_item.getBackground();
            item_assemble_mold = (TextView) itemView.findViewById(R.id.item_assemble_mold);
            item_assemble_elements = (TextView) itemView.findViewById(R.id.item_assemble_elements);
            item_assemble_direction = (TextView) itemView.findViewById(R.id.item_assemble_direction);
            item_assemble_start = (TextView) itemView.findViewById(R.id.item_assemble_start);
            item_assemble_end = (TextView) itemView.findViewById(R.id.item_assemble_end);
            item_assemble_radius = (TextView) itemView.findViewById(R.id.item_assemble_radius);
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
