/*
 * Binds each RiskWeekGroundData entry to a RecyclerView row. The row shows the entry's code, the
 * date part of its check time, and its current and summed change with an mm suffix. The list is
 * held by reference and counts as empty when null.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.risk.RiskWeekGroundData;

import java.util.List;

public class RiskWeekAdapter extends RecyclerView.Adapter<RiskWeekAdapter.AuthorViewHolder> {

    /**
     * Held by reference. A null list gives zero rows.
     */
    private List<RiskWeekGroundData> dataList;
    private MyItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * 数据的绑定
     */
    public RiskWeekAdapter(Context mContext, List<RiskWeekGroundData> dataListadp) {
        this.mContext = mContext;
        this.dataList = dataListadp;

    }

    /**
     * @return 该方法返回的viewHolder将会在onBindViewHolder中的方法参数中使用
     */
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_riskweek_item, parent, false);
        // 实例化viewholder
        AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    /**
     * 绑定viewholder中控件要显示的数据
     */
    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        RiskWeekGroundData data = dataList.get(position);

        String numb = data.getCode();
        String time = data.getCheckTime();
        String nowChange = data.getNowchange();
        String count = data.getSumchange();



        // The code is passed unchanged, so a null code leaves the view empty.
        holder.tv_week_numb.setText(numb);
        // Keeps the text before the first space, so "A B" shows as "A", and a value with no space
        // shows whole. time must not be null, or split throws.
        holder.tv_week_time.setText(time.split(" ")[0]);
        // String concatenation turns a null change into the text "nullmm". A change of "3.5" shows
        // as "3.5mm".
        holder.tv_week_now.setText(nowChange+"mm");
        holder.tv_week_count.setText(count+"mm");

    }

    /**
     * 要显示的item的个数
     */
    @Override
    public int getItemCount() {
        // Returns 0 before any list is supplied.
        return dataList == null ? 0 : dataList.size();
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
        TextView tv_week_numb;
        TextView tv_week_time;
        TextView tv_week_now;
        TextView tv_week_count;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            // The views are found once per holder and reused on each bind.
            tv_week_numb = (TextView) itemView.findViewById(R.id.tv_week_numb);
            tv_week_time = (TextView) itemView.findViewById(R.id.tv_week_time);
            tv_week_now = (TextView) itemView.findViewById(R.id.tv_week_now);
            tv_week_count = (TextView) itemView.findViewById(R.id.tv_week_count);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
