/*
 * Binds a flat list of readings to a RecyclerView, one row per reading, showing its name, value
 * and unit in three text columns. onCreateViewHolder inflates the item_groups layout and hands the
 * new holder whatever click listener is set at that moment. onBindViewHolder fills the columns and
 * stripes the rows. A tap on a row is reported with the holder's current adapter position.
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
import com.gallenex.shield.model.tbm.point.PointShowData;

import java.util.List;

public class GroupsAdapterNew extends RecyclerView.Adapter<GroupsAdapterNew.AuthorViewHolder>{

    private Context mContext;
    /**
     * This may be null, in which case getItemCount reports zero rows.
     */
    private List<PointShowData> dataList;

    public GroupsAdapterNew(Context context, List<PointShowData> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public GroupsAdapterNew.AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_groups, parent, false);
        // The listener is captured when the holder is built. setItemClickListener therefore has to
        // be called before rows are first created, because holders that already exist keep the
        // listener they were given.
        return new AuthorViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(GroupsAdapterNew.AuthorViewHolder holder, int position) {
        PointShowData itemData = dataList.get(position);
        String p_name = itemData.getP_name();
        String p_value = itemData.getP_value();
        String value = "";
        // A null value, an empty string or the literal text "null" all show as a blank value. Any
        // other string is shown unchanged.
        if (p_value == null || p_value.equals("") || p_value.equals("null")) {
            value = "";
        } else {
            value = p_value;
        }

        holder.tv_groups_a.setText(p_name);
        holder.tv_groups_b.setText(value);
        holder.tv_groups_c.setText(itemData.getP_unit());

        // Odd positions get a fixed tinted background, and even positions get back the layout's
        // own background saved in the holder. This way a recycled row never keeps the wrong
        // stripe. Example: position 3 is tinted, and position 4 gets its original background
        // again.
        if (position % 2 != 0) {
            holder.ll_item.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        } else {
            holder.ll_item.setBackgroundDrawable(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder {

            private MyItemClickListener mListener;
            TextView tv_groups_a;
            TextView tv_groups_b;
            TextView tv_groups_c;
            LinearLayout ll_item;
            Drawable defaultBackground;

            public AuthorViewHolder(View itemView, MyItemClickListener listener) {
                super(itemView);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
                tv_groups_a = (TextView) itemView.findViewById(R.id.tv_groups_a);
                tv_groups_b = (TextView) itemView.findViewById(R.id.tv_groups_b);
                tv_groups_c = (TextView) itemView.findViewById(R.id.tv_groups_c);
                // The background is saved once, before any binding changes it, so that even rows
                // can be reset to the layout's original background.
                defaultBackground = ll_item.getBackground();
                mListener = listener;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // getAdapterPosition gives the row's position at the time of the
                            // click, which can differ from the position it was bound at if items
                            // have moved since.
                            mListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }

        private MyItemClickListener mItemClickListener;

        /**
         * Callback for a tapped row. It receives the clicked view and the row's position.
         */
        public interface MyItemClickListener{
            public void onItemClick(View view, int postion);
        }

        public void setItemClickListener(MyItemClickListener listener){
            this.mItemClickListener = listener;
        }

    private int opened = -1;
}
