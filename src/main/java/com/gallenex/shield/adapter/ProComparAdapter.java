/*
 * Shows staffing comparison rows: a 1-based index, the profession name, and the planned, actual
 * and missing counts, with row backgrounds alternating by position. Each holder looks up its five
 * text views and the row layout once, and onBindViewHolder fills them from the ProComparData at
 * that position. The list is held as passed in, and a null list shows no rows.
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
import com.gallenex.shield.model.special.ProComparData;

import java.util.List;

public class ProComparAdapter extends RecyclerView.Adapter<ProComparAdapter.AuthorViewHolder> {
    private List<ProComparData> dataList;
    private MyItemClickListener mItemClickListener;
    private Context mContext;

    public ProComparAdapter(Context context, List<ProComparData> datas) {
        mContext = context;
        dataList = datas;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_compar, parent, false);
        AuthorViewHolder holder = new AuthorViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
       ProComparData proComparData = dataList.get(position);
        String professionName = proComparData.getProfessionName();//项目
        int fixedNum = proComparData.getFixedNum();//计划数
        int actualNum = proComparData.getActualNum();//编制数
        int needNum = proComparData.getNeedNum();//欠缺数
        // Position 0 shows "1", so the index is 1-based.
        holder.tv_compar_numb.setText( (position + 1) + "");//序号
        holder.tv_compar_type.setText(professionName);
        // Counts are turned into strings first, because setText(int) would treat the number as a
        // resource id.
        holder.tv_compar_plan.setText(fixedNum + "");
        holder.tv_compar_realy.setText(actualNum + "");
        holder.tv_compar_need.setText(needNum + "");

        // Both branches set a colour, so a recycled row never keeps its old stripe. Positions 1
        // and 3 take the first colour, and 0 and 2 take white.
        if (position % 2 != 0) {
            holder.ll_comp_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        } else {
            holder.ll_comp_item.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_compar_type, tv_compar_plan, tv_compar_realy, tv_compar_need,tv_compar_numb;
        LinearLayout ll_comp_item;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ll_comp_item = (LinearLayout) itemView.findViewById(R.id.ll_comp_item);
            tv_compar_numb = (TextView) itemView.findViewById(R.id.tv_compar_numb);//序号
            tv_compar_type = (TextView) itemView.findViewById(R.id.tv_compar_type);//项目
            tv_compar_plan = (TextView) itemView.findViewById(R.id.tv_compar_plan);//计划数
            tv_compar_realy = (TextView) itemView.findViewById(R.id.tv_compar_realy);//编制数
            tv_compar_need = (TextView) itemView.findViewById(R.id.tv_compar_need);//欠缺数
        }

        @Override
        public void onClick(View view) {
        }
    }
}
