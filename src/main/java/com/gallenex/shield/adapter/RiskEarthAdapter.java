/*
 * Shows RiskEartchData records in adapter_riskearth_item rows: the code, the date part of the
 * check time, and the current and total change, each followed by "mm". Only the check image in
 * each row is clickable. Its taps go to the MyItemClickListener captured when the holder was
 * created, so setItemClickListener must come before rows are built.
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
import com.gallenex.shield.model.risk.RiskEartchData;

import java.util.List;

/** function: 风险近况适配器
 *
 */
public class RiskEarthAdapter extends RecyclerView.Adapter<RiskEarthAdapter.AuthorViewHolder> {

    private List<RiskEartchData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;

    public RiskEarthAdapter(Context context, List<RiskEartchData> dataLists) {
        this.mContext = context;
        this.dataList = dataLists;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View AuthorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_riskearth_item, parent, false);
        return new AuthorViewHolder(AuthorView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        RiskEartchData data = dataList.get(position);
        String code = data.getCode();
        String ddate = data.getCheckTime();   //上次检测时间
        String nowchange = data.getNowchange();
        String sumchange = data.getSumchange();

        holder.tv_rick_numb.setText(code);
        // Keeps only the text before the first space, so "day time" shows as "day" and a value
        // with no space shows whole. The check time must not be null here, or split throws.
        holder.tv_rick_time.setText(ddate.split(" ")[0]);
        // The change values are shown as given with a unit suffix and no placeholder, so a null
        // change shows as "nullmm".
        holder.tv_rick_now.setText(nowchange+"mm");
        holder.tv_rick_count.setText(sumchange+"mm");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    ////item Click///////////////////////////////////////////////////////////////////////////////
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_rick_check;
        TextView tv_rick_numb;
        TextView tv_rick_time;
        TextView tv_rick_now;
        TextView tv_rick_count;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            iv_rick_check = (ImageView) itemView.findViewById(R.id.iv_rick_check);

            tv_rick_numb = (TextView) itemView.findViewById(R.id.tv_rick_numb);
            tv_rick_time = (TextView) itemView.findViewById(R.id.tv_rick_time);
            tv_rick_now = (TextView) itemView.findViewById(R.id.tv_rick_now);
            tv_rick_count = (TextView) itemView.findViewById(R.id.tv_rick_count);

            this.mListener = myItemClickListener;
            // Only the icon receives taps, not the whole row.
            iv_rick_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id check lets only iv_rick_check taps through to the listener.
            switch (v.getId()) {
                case R.id.iv_rick_check:
                    if (mListener != null) {
                        mListener.onItemClick(v, getPosition());
                    }
                    break;
            }
        }
    }
}
