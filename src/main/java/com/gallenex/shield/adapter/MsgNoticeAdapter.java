/*
 * Shows NoticeData titles and contents in RecyclerView rows and highlights one tapped row with a
 * tinted background. The opened field holds that position, or -1 when no row is highlighted. A
 * holder's onClick updates it and calls notifyItemChanged, so onBindViewHolder repaints the old
 * row and the new row. No layout is shown or hidden here; only the background color changes.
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
import com.gallenex.shield.model.line_msg.NoticeData;

import java.util.List;

public class MsgNoticeAdapter extends RecyclerView.Adapter<MsgNoticeAdapter.AuthorViewHolder> {

    private List<NoticeData> dataList;        //数据集合
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * Highlighted position, or -1 for none; read by onBindViewHolder and written only by the
     * holder's onClick.
     */
    private int opened = -1;

    // 项点击的接口
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    // 构造函数，传入数据
    public MsgNoticeAdapter(Context context, List<NoticeData> dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
    }

    // 创建新View
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notice_item, parent, false);

        // The listener current at creation is stored in the holder; setting a new one later does
        // not reach holders already made.
        AuthorViewHolder vh = new AuthorViewHolder(view,mItemClickListener);
        return vh;
    }

    // 绑定布局
    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        // 绑定数据
        NoticeData data = dataList.get(position);
        String titel = data.getNoticetitle();
        String content = data.getNoticecontent();
        holder.Tv_notice_name.setText(titel);
        holder.Tv_notice_desc.setText(content);
       // Both branches set a color, so a recycled holder never keeps the previous row's highlight.
       if(position == opened){
            holder.Item_notice.setBackgroundColor(Color.parseColor("#fff5f7fa"));
       }else{
           holder.Item_notice.setBackgroundColor(Color.parseColor("#ffffff"));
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
        LinearLayout Item_notice;
        TextView Tv_notice_name;
        TextView Tv_notice_desc;
        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Item_notice = (LinearLayout) itemView.findViewById(R.id.item_notice);
            Tv_notice_name = (TextView) itemView.findViewById(R.id.tv_notice_name);
            Tv_notice_desc = (TextView) itemView.findViewById(R.id.tv_notice_desc);
            this.mListener = listener;
            itemView.setOnClickListener(this);

        }

        /**
         * Tapping the highlighted row clears opened and repaints it white; tapping row 4 while row
         * 1 is highlighted sets opened to 4 and repaints 1 and 4.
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
