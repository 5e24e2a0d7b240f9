/*
 * Fills a RecyclerView ranking list from RankResponse.RankData in list order, so position 0 is
 * shown as first place. Each bind writes the name with its project, the machine type, weekly and
 * monthly footage and a trend icon. It also shows either a medal image with a leader-days label
 * for the top three or a plain rank number for the rest. Taps on a whole row go through the inner
 * holder to the MyItemClickListener given to setItemClickListener, which must be set before any
 * row is clicked.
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
import com.gallenex.shield.model.rank.RankResponse;
import com.gallenex.shield.utils.CalculationUtils;

import java.util.List;

/**
 * 企业端排行
 */
public class ComRankAdapter extends RecyclerView.Adapter<ComRankAdapter.AuthorViewHolder> {

    private List<RankResponse.RankData> dataList;
    private Context mContext;

    public ComRankAdapter(Context mContext, List<RankResponse.RankData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    private MyItemClickListener mItemClickListener;

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_rank, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        RankResponse.RankData rankData = dataList.get(position);
        String tbmName = rankData.getTbmName();//设备名字
        String projectName = rankData.getProjectName();//项目名称
        int tbmType = rankData.getTbmType();//设备类别
        double weekMetre = rankData.getWeekMetre();//本周进尺
        double monthMetre = rankData.getMonthMetre();//本月进尺
        String trend = rankData.getTrend();//趋势
        // A null trend becomes empty, so the equals checks below cannot throw and the row falls
        // through to no trend icon.
        if (trend == null) {
            trend = "";
        }
        String continuity = rankData.getContinuity();//霸榜天数

        // Shown as the name followed by the project in parentheses, so "A" and "B" give "A(B)".
        holder.itemRankName.setText(tbmName + "(" + projectName + ")");
        // Types 1 and 2 each get a label; any other type leaves the text as it was.
        if(tbmType == 1){
            holder.itemRankType.setText("土压");
        }else if(tbmType == 2){
            holder.itemRankType.setText("泥水");
        }
        // The double is turned into a string by concatenation, so 12.5 becomes "12.5", and is
        // passed to CalculationUtils.round with 0.
        holder.itemRankWeek.setText(CalculationUtils.round(weekMetre + "",0));
        holder.itemRankMonth.setText(CalculationUtils.round(monthMetre + "",0));

        if (trend.equals("上升")) {
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_a);
        } else if (trend.equals("持平")) {
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_b);
        } else if (trend.equals("下降")) {
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_c);
        } else {
            // Resource 0 clears the background, so a recycled holder loses an earlier row's icon.
            holder.ivRankResult.setBackgroundResource(0);
        }

        // 第一名，第二名，第三名
        if (position == 0 || position == 1 || position == 2) {
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.ivRank.setBackgroundResource(R.mipmap.rank_a);
            } else if (position == 1) {
                holder.ivRank.setBackgroundResource(R.mipmap.rank_b);
            } else if (position == 2) {
                holder.ivRank.setBackgroundResource(R.mipmap.rank_c);
            }

            //无霸榜天数的显示
            if (continuity.equals("0")) {
                holder.tvRankResult.setVisibility(View.INVISIBLE);
            } else {
                holder.tvRankResult.setText("霸榜" + continuity + "天");
                holder.tvRankResult.setVisibility(View.VISIBLE);
            }
        }else{
            //其他的隐藏视图
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setVisibility(View.VISIBLE);
            // Integer addition runs first, then string concatenation, so position 3 shows "4"
            // rather than "31".
            holder.tvRank.setText(position + 1 + "");

            //其他无霸榜天数的显示
            holder.tvRankResult.setVisibility(View.INVISIBLE);
        }

        // Here even positions get the tint, so first place (position 0) is tinted, unlike the
        // odd-row striping in the device and quality adapters.
        if (position % 2 == 0) {
            holder.llRankItem.setBackgroundColor(Color.parseColor("#fffff0f0"));
        } else {
            holder.llRankItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    /**
     * ViewHolder
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRankItem;
        ImageView ivRank;
        TextView tvRank;
        TextView itemRankName;
        TextView itemRankType;
        TextView itemRankWeek;
        TextView itemRankMonth;
        ImageView ivRankResult;
        TextView tvRankResult;

        public AuthorViewHolder(View view, MyItemClickListener itemClickListener) {
            super(view);

            llRankItem = (LinearLayout) view.findViewById(R.id.ll_rank_item);
            ivRank = (ImageView) view.findViewById(R.id.iv_rank);
            tvRank = (TextView) view.findViewById(R.id.tv_rank);
            itemRankName = (TextView) view.findViewById(R.id.item_rank_name);
            itemRankType = (TextView) view.findViewById(R.id.item_rank_type);
            itemRankWeek = (TextView) view.findViewById(R.id.item_rank_week);
            itemRankMonth = (TextView) view.findViewById(R.id.item_rank_month);
            ivRankResult = (ImageView) view.findViewById(R.id.iv_rank_result);
            tvRankResult = (TextView) view.findViewById(R.id.tv_rank_result);

            // The whole item view is clickable, not a single icon.
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // There is no null check, so a click before setItemClickListener has been called
            // throws NullPointerException. Reports getPosition, the holder's position at the time
            // of the click.
            mItemClickListener.onItemClick(v, getPosition());
        }

    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

}
