/*
 * Shows projects that are about to start, about to arrive or overdue, one row each with a status
 * icon, a status message and the project name. The list comes from the caller or, with the
 * one-argument constructor, is an empty list the adapter owns. addData replaces the list's
 * contents in place and refreshes every row. Row taps go to a listener that must be set before
 * rows are created.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.startEnd.StarendData;
import com.gallenex.shield.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class StartendAdapter extends RecyclerView.Adapter<StartendAdapter.AuthorViewHolder>  {

    /**
     * addData changes this list in place, so a list passed to the two-argument constructor must
     * support clear and addAll.
     */
    private List<StarendData> startEndList;
    private MyItemClickListener mItemClickListener;
    private Context mContext;
    private String str;



    /**
     * 数据的绑定
     */
    public StartendAdapter(Context mContext) {
        this.mContext = mContext;
        // The adapter's own mutable list, so addData works on an adapter built without data.
        this.startEndList =  new ArrayList<StarendData>();
    }

    /**
     * 数据的绑定
     */
    public StartendAdapter(Context mContext,List<StarendData> startendeList) {
        this.mContext = mContext;
        this.startEndList = startendeList;
    }

    /**
     * @return 该方法返回的viewHolder将会在onBindViewHolder中的方法参数中使用
     */
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start_end, parent, false);

        // 实例化viewholder
        AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);


        return viewHolder;
    }

    /**
     * 绑定viewholder中控件要显示的数据
     */

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        StarendData se = startEndList.get(position);
        // Unboxed in the comparisons below, so a null status throws NullPointerException.
        Integer status = se.getStatus();
        String name = se.getProjectname();
        // Statuses 1 and 2 both show the arrival icon and text. Any other value sets neither, so a
        // recycled row keeps the icon and text from its previous bind.
        if (status==0){
            holder.Iv_startend_state.setBackgroundResource(R.mipmap.line_shifa);
            holder.Tv_startend_type.setText("即将始发！");
        }else if(status == 1){
            holder.Iv_startend_state.setBackgroundResource(R.mipmap.line_daoda);
            holder.Tv_startend_type.setText("即将到达！");
        }else if(status == 2){
            holder.Iv_startend_state.setBackgroundResource(R.mipmap.line_daoda);
            holder.Tv_startend_type.setText("即将到达！");
        }else if(status == 3){
            holder.Iv_startend_state.setBackgroundResource(R.mipmap.yuqi);
            holder.Tv_startend_type.setText("进度逾期！");
        }
        // The project name is set for every status.
        holder.Tv_startend_line.setText(name);

    }


    /**
     * 要显示的item的个数
     */
    @Override
    public int getItemCount() {
        // Counted through ValueUtils.SizeJudge.
        return ValueUtils.SizeJudge(startEndList);

    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 定义MyItemClickListener接口，在AuthorViewHolder的onClick方法中回调
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * 定义viewHolder，绑定控件
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Iv_startend_state;
        TextView Tv_startend_line;
        TextView Tv_startend_type ;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Iv_startend_state = (ImageView) itemView.findViewById(R.id.iv_startend_state);
            Tv_startend_line = (TextView) itemView.findViewById(R.id.tv_startend_line);
            Tv_startend_type = (TextView) itemView.findViewById(R.id.tv_startend_type);

            this.mListener = listener;

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Taps are ignored when no listener was set.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Because clear runs first, the argument must be a different list object; passing the
     * adapter's own list would leave it empty.
     */
    public void addData(List<StarendData> startEndList) {
        this.startEndList.clear();
        this.startEndList.addAll(startEndList);
        // A full refresh, since every row may have changed.
        super.notifyDataSetChanged();
    }



}
