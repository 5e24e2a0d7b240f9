/*
 * Binds MessageItemData rows into a RecyclerView: the type picks the title and which figure shows
 * in the info line, and isRead picks the dot drawable. The list is read by reference at bind time,
 * so swapping it changes what later binds show.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.message.MessageItemData;

import java.util.List;

/**
 * 消息列表 (MsgDialog): type 1 位移 messages show the move size, type 2 风险 messages the risk
 * level; a red dot marks the unread ones (isRead 0).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private final Context context;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is not called.
     */
    private List<MessageItemData> msgDatas;

    public MessageAdapter(Context context, List<MessageItemData> msgDatas) {
        this.context = context;
        this.msgDatas = msgDatas;
    }

    /**
     * Shows another list; the caller then notifies the change.
     */
    public void setNewMsgDatas(List<MessageItemData> msgDatas) {
        this.msgDatas = msgDatas;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MessageItemData data = msgDatas.get(position);
        // Type 1 shows the move size and type 2 shows the risk level, so risk level 3 reads
        // 风险等级：3级. Other types get a generic title and an empty info line, so a recycled row drops
        // its old text.
        if (data.getType() == 1) {
            holder.tvTitle.setText("位移预警");
            holder.tvInfo.setText("位移量：" + data.getMoveSize());
        } else if (data.getType() == 2) {
            holder.tvTitle.setText("风险预警");
            holder.tvInfo.setText("风险等级：" + data.getRiskLevel() + "级");
        } else {
            holder.tvTitle.setText("消息");
            holder.tvInfo.setText("");
        }
        holder.tvTime.setText(data.getTime() == null ? "" : data.getTime());
        // Only isRead 0 gets the unread dot; any other value shows as read.
        holder.viewRead.setBackgroundResource(data.getIsRead() == 0 ? R.drawable.shared_unread_dot : R.drawable.shared_read_dot);
    }

    @Override
    public int getItemCount() {
        return msgDatas == null ? 0 : msgDatas.size();
    }

    /**
     * Looks up its four views once per inflated row, so binding does no findViewById.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final View viewRead;
        final TextView tvTitle;
        final TextView tvInfo;
        final TextView tvTime;

        MessageViewHolder(View itemView) {
            super(itemView);
            viewRead = itemView.findViewById(R.id.view_message_read);
            tvTitle = itemView.findViewById(R.id.tv_message_title);
            tvInfo = itemView.findViewById(R.id.tv_message_info);
            tvTime = itemView.findViewById(R.id.tv_message_time);
        }
    }
}
