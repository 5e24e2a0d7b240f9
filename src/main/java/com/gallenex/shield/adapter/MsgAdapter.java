/*
 * Binds a list of MsginfoData messages into RecyclerView rows that each hold a collapsed layout
 * and an expanded layout, both showing the same title, content, time and type image. Read state
 * comes from a local SQLite table. onBindViewHolder counts user_message rows that match the
 * message id and the stored user code, and opening a row deletes those rows, so a later bind shows
 * that row as read. The opened field holds the single expanded position. A holder's onClick
 * changes it and calls notifyItemChanged, and RecyclerView then calls onBindViewHolder again for
 * the affected rows. The click listener must be set before holders are created, because each
 * holder copies it when it is built.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.model.message.MsginfoData;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.AuthorViewHolder> {

    private List<MsginfoData> dataList;        //数据集合
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * Position of the one expanded row, or -1 when every row is collapsed; onBindViewHolder
     * compares each position with it.
     */
    private int opened = -1;
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    /**
     * One calendar and one parser are shared by every bind instead of being made per row;
     * createTime strings must match the pattern or the time views are not updated.
     */
    private Calendar calendar;
    private SimpleDateFormat sdf;
    // 项点击的接口
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    // 构造函数，传入数据
    public MsgAdapter(Context context, List<MsginfoData> dataList) {
        super();
        this.mContext = context;
        this.dataList = dataList;
        calendar = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The helper and a writable handle are opened once here, because binding both queries rows
        // in user_message and deletes them.
        sqlHelper =  DBManager.getInstance(mContext);
        db = sqlHelper.getWritableDatabase();
    }

    // 创建新View
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_msg_item, parent, false);

        // The holder keeps the listener set at this moment; a later setItemClickListener call does
        // not reach holders already built.
        AuthorViewHolder vh = new AuthorViewHolder(view,mItemClickListener);
        return vh;
    }

    // 绑定布局
    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        // 绑定数据
        String userCode = SPUtils.get("code","").toString();
        TempValueUtils.getUserId();
        MsginfoData  msg = dataList.get(position);
        int type = msg.getType();
        String title = msg.getTitle();
        String time = msg.getCreateTime();
        String content = msg.getContent();
        // 单引号转义后再拼入查询条件
        String args = "where message_id = '"+String.valueOf(msg.getId()).replace("'", "''")+"' and user_code = '"+userCode.replace("'", "''")+"'";
        // Any matching row means unread: a count of 1 gives status 0 and the read_no image, while
        // a count of 0 gives status 1 and the read_yes image.
        int count = sqlHelper.querySize(db,"user_message",args);
        Integer status = 0;
        if(count <=0){
            status = 1;
        }
        if(status == 0){
            holder.Iv_msg_norm_read.setBackground(mContext.getResources().getDrawable(R.mipmap.read_no));
        }else if (status == 1){
            holder.Iv_msg_norm_read.setBackground(mContext.getResources().getDrawable(R.mipmap.read_yes));
        }
        // Types 1 to 7, 9 and 10 each set the same image on both layouts; any other value, 8
        // included, sets none and leaves whatever the holder showed before.
        if(type ==1){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_shifa));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_shifa));
        }else if(type ==2){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_jindu));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_jindu));
        }else if(type ==3){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_tezhong));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_tezhong));
        }else if(type ==4){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_zhiliang));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_zhiliang));
        }else if(type ==5){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_canshu));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_canshu));
        }else if(type ==6){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_zitai));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_zitai));
        }else if(type ==7){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_fengxian));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_fengxian));
        }else if(type == 9){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_jj));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_jj));
        }else if(type == 10){
            holder.Iv_msg_norm_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_xx));
            holder.Iv_msg_read_type.setBackground(mContext.getResources().getDrawable(R.mipmap.msg_xx));
        }

        holder.Tv_msg_norm_title.setText(title);
        holder.Tv_msg_norm_info.setText(content);
        holder.Tv_msg_read_title.setText(title);
        holder.Tv_msg_read_info.setText(content);
        Date date = null;
        try {
            //先将日期字符串转成日期格式
            date = sdf.parse(time);
            // 将日期对象装进日历中
            calendar.setTime(date);
            // Calendar months count from 0, so MONTH 0 becomes 1; the label joins month, day and
            // 24-hour hour with 月, 日 and 时.
            int month  = calendar.get(Calendar.MONTH)+1 ;
            int day = calendar.get(Calendar.DAY_OF_MONTH) ;
            int hour = calendar.get(Calendar.HOUR_OF_DAY) ;
            holder.Tv_msg_norm_time.setText(month+"月"+day+"日"+hour+"时");
            holder.Tv_msg_read_time.setText(month+"月"+day+"日"+hour+"时");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the opened position shows the expanded layout; status was computed before the
        // delete, so the read icon changes on the next bind, not this one.
        if (position == opened) {
            holder.Ll_msg_normal.setVisibility(View.GONE);
            holder.Ll_msg_read.setVisibility(View.VISIBLE);
            if(status == 0){
                sqlHelper.delete(db,"user_message",args);
            }
        } else {
            holder.Ll_msg_normal.setVisibility(View.VISIBLE);
            holder.Ll_msg_read.setVisibility(View.GONE);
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
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        LinearLayout Ll_msg_normal;
        ImageView Iv_msg_norm_type;
        TextView Tv_msg_norm_title;
        TextView Tv_msg_norm_time;
        TextView Tv_msg_norm_info;
        ImageView Iv_msg_norm_read;
        LinearLayout Ll_msg_read;
        ImageView Iv_msg_read_type;
        TextView Tv_msg_read_title;
        TextView Tv_msg_read_time;
        TextView Tv_msg_read_info;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Ll_msg_normal = (LinearLayout) itemView.findViewById(R.id.ll_msg_normal);
            Iv_msg_norm_type = (ImageView) itemView.findViewById(R.id.iv_msg_norm_type);
            Tv_msg_norm_title = (TextView) itemView.findViewById(R.id.tv_msg_norm_title);
            Tv_msg_norm_time = (TextView) itemView.findViewById(R.id.tv_msg_norm_time);
            Tv_msg_norm_info = (TextView) itemView.findViewById(R.id.tv_msg_norm_info);
            Iv_msg_norm_read = (ImageView) itemView.findViewById(R.id.iv_msg_norm_read);
            Ll_msg_read = (LinearLayout) itemView.findViewById(R.id.ll_msg_read);
            Iv_msg_read_type = (ImageView) itemView.findViewById(R.id.iv_msg_read_type);
            Tv_msg_read_title = (TextView) itemView.findViewById(R.id.tv_msg_read_title);
            Tv_msg_read_time = (TextView) itemView.findViewById(R.id.tv_msg_read_time);
            Tv_msg_read_info = (TextView) itemView.findViewById(R.id.tv_msg_read_info);
            this.mListener = listener;
            itemView.setOnClickListener(this);


        }

        /**
         * Clicking the opened row sets opened to -1 and rebinds it collapsed; clicking row 5 while
         * row 2 is open sets opened to 5 and rebinds 2 to collapse and 5 to expand.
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
            // The listener runs only after opened has changed, and gets the holder's current
            // adapter position.
            if (mListener != null) {
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }



}
