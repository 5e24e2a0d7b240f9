/*
 * Binds WarningData into RecyclerView rows showing the warning name, equipment, description and
 * time, with one row at a time expanded to show its description layout. The opened field holds
 * that position. The holder's onClick updates it and calls notifyItemChanged for the old and new
 * positions. onBindViewHolder then sets the tinted background and the visible description only
 * where the position equals opened.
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
import com.gallenex.shield.model.line_msg.WarningData;

import java.util.List;

public class MsgWarningAdapter extends RecyclerView.Adapter<MsgWarningAdapter.AuthorViewHolder> {

    private List<WarningData> dataList;        //数据集合
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * Expanded position, or -1 when every row is collapsed.
     */
    private int opened = -1;

    // 项点击的接口
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    // 构造函数，传入数据
    public MsgWarningAdapter(Context context, List<WarningData> dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
    }

    // 创建新View
    @Override
    public MsgWarningAdapter.AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_warning_item, parent, false);

        // The holder stores the listener current at creation; a later setItemClickListener call
        // does not reach holders already built.
        MsgWarningAdapter.AuthorViewHolder vh = new MsgWarningAdapter.AuthorViewHolder(view,mItemClickListener);
        return vh;
    }

    // 绑定布局
    @Override
    public void onBindViewHolder(MsgWarningAdapter.AuthorViewHolder holder, int position) {
        // 绑定数据
        WarningData data = dataList.get(position);
        String title = data.getWarningname();
        String shebei = data.getEquipment();
        String describe = data.getDescription();
        String time = data.getTime();
        holder.Tv_warn_name.setText(title);
        holder.Tv_warn_shebei.setText(shebei);
        holder.Tv_warn_desc.setText(describe);
        // The same time string fills both the day view and the time view; it is not split or
        // reformatted.
        holder.Tv_warn_day.setText(time);
        holder.Tv_warn_time.setText(time);

        // Both branches set the color and the visibility, so recycled holders never keep another
        // row's expanded look.
        if(position == opened){
            holder.Item_warming.setBackgroundColor(Color.parseColor("#fff5f7fa"));
            holder.Ll_warn_desc.setVisibility(View.VISIBLE);
        }else{
            holder.Item_warming.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.Ll_warn_desc.setVisibility(View.GONE);
        }
    }

    // 获取项数
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    // 设置项点击监听
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    // 自定义ViewHolder，实例化项中的视图控件
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout Item_warming;
        TextView Tv_warn_name;
        TextView Tv_warn_shebei;
        TextView Tv_warn_desc;
        TextView Tv_warn_day;
        TextView Tv_warn_time;
        LinearLayout Ll_warn_desc;
        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Item_warming = (LinearLayout) itemView.findViewById(R.id.item_warming);
            Tv_warn_name = (TextView) itemView.findViewById(R.id.tv_warn_name);
            Tv_warn_shebei = (TextView) itemView.findViewById(R.id.tv_warn_shebei);
            Tv_warn_desc = (TextView) itemView.findViewById(R.id.tv_warn_desc);
            Tv_warn_day = (TextView) itemView.findViewById(R.id.tv_warn_day);
            Tv_warn_time = (TextView) itemView.findViewById(R.id.tv_warn_time);
            Ll_warn_desc = (LinearLayout) itemView.findViewById(R.id.ll_warn_desc);
            this.mListener = listener;
            itemView.setOnClickListener(this);

        }

        /**
         * Tapping the open row sets opened to -1 and collapses it; tapping row 2 while row 6 is
         * open sets opened to 2 and rebinds 6 to collapse and 2 to expand.
         */
        @Override
        public void onClick(View view) {
            // 将opened置为点击项的位置，并刷新之前打开的项使其收起
            // 刷新本身意味着打开
            if (opened == getAdapterPosition()) {
                opened = -1;
                notifyItemChanged(getAdapterPosition());
            } else {
                int oldOpened = opened;
                opened = getAdapterPosition();
                notifyItemChanged(oldOpened);
                notifyItemChanged(opened);
            }
        }
    }

}
