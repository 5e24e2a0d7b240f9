/*
 * Binds RiskData into RecyclerView rows that show the risk name, the project, section and line,
 * the ring range, and a grade image with a Roman-numeral label. Only one row at a time is
 * expanded. opened holds its position, the holder's onClick changes it and calls
 * notifyItemChanged, and onBindViewHolder then shows the description layout and the tinted
 * background only for that position. All text fields are rebuilt on every bind, so recycled
 * holders show only current data.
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
import com.gallenex.shield.model.line_msg.RiskData;

import java.util.List;

public class MsgRiskAdapter extends RecyclerView.Adapter<MsgRiskAdapter.AuthorViewHolder> {

    private List<RiskData> dataList;        //数据集合
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * Expanded position, or -1 when none; compared with each position in onBindViewHolder.
     */
    private int opened = -1;

    // 项点击的接口
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    // 构造函数，传入数据
    public MsgRiskAdapter(Context context, List<RiskData> dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
    }

    // 创建新View
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_risk_item, parent, false);
        // The holder copies the current listener, so setItemClickListener has to come before rows
        // are created to reach them.
        AuthorViewHolder vh = new AuthorViewHolder(view,mItemClickListener);
        return vh;
    }

    // 绑定布局
    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        // 绑定数据
        RiskData risk = dataList.get(position);
        String title = risk.getRiskname();
        String pro = risk.getProjectName();
        String line = risk.getSection() +"["+risk.getLine()+"]";
        int level = risk.getGrade();
        // The range reads start环 - end环; start 120 and end 150 give 120环 - 150环.
        String ring = risk.getStartRings() + "环 - "+risk.getEndRings() +"环";
        holder.Tv_risk_name.setText(title);
        holder.Tv_risk_pro.setText(pro);
        holder.Tv_risk_line.setText(line);
        holder.Tv_risk_huan.setText(ring);
        // Grades outside 1–4 show 未知 and clear the level image, so a recycled holder does not
        // keep the previous row's background.
        String rank = "未知";
        holder.iv_risk_level.setBackgroundResource(0);
        if(level ==1){
            holder.iv_risk_level.setBackgroundResource(R.mipmap.risk_a);
            rank = "Ⅰ级";
        }else if(level==2){
            holder.iv_risk_level.setBackgroundResource(R.mipmap.risk_b);
            rank = "Ⅱ级";
        }else if(level==3){
            holder.iv_risk_level.setBackgroundResource(R.mipmap.risk_c);
            rank = "Ⅲ级";
        }else if(level==4){
            holder.iv_risk_level.setBackgroundResource(R.mipmap.risk_d);
            rank = "Ⅳ级";
        }


        holder.Tv_risk_level.setText(rank);
        // Both branches set the background and the description visibility, so a recycled holder
        // does not carry over another row's expanded state.
        if(position == opened){
            // 打开数据项
            holder.Item_risk.setBackgroundColor(Color.parseColor("#fff5f7fa"));
            holder.Ll_risk_desc.setVisibility(View.VISIBLE);
        }else{
            // 收起数据项
            holder.Item_risk.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.Ll_risk_desc.setVisibility(View.GONE);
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
        LinearLayout Item_risk;
        ImageView iv_risk_level;
        TextView Tv_risk_name;
        TextView Tv_risk_pro;
        TextView Tv_risk_line;
        TextView Tv_risk_level;
        TextView Tv_risk_huan;
        LinearLayout Ll_risk_desc;
        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Item_risk = (LinearLayout) itemView.findViewById(R.id.item_risk);
            iv_risk_level = (ImageView) itemView.findViewById(R.id.iv_risk_level);
            Tv_risk_name = (TextView) itemView.findViewById(R.id.tv_risk_name);
            Tv_risk_pro = (TextView) itemView.findViewById(R.id.tv_risk_pro);
            Tv_risk_line = (TextView) itemView.findViewById(R.id.tv_risk_line);
            Tv_risk_level = (TextView) itemView.findViewById(R.id.tv_risk_level);
            Tv_risk_huan = (TextView) itemView.findViewById(R.id.tv_risk_huan);
            Ll_risk_desc = (LinearLayout) itemView.findViewById(R.id.ll_risk_desc);
            this.mListener = listener;
            itemView.setOnClickListener(this);

        }

        /**
         * Tapping the expanded row sets opened to -1 and collapses it; tapping row 3 while row 0
         * is open sets opened to 3 and rebinds 0 to collapse and 3 to expand.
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
