/*
 * Feeds a ListView ranking from RankResponse.RankData with the same item_comp_rank layout and the
 * same row rules as ComRankAdapter, except that the name shows no project. getView inflates a row
 * only when the ListView offers no recycled view, and caches its child views in a Holder stored as
 * the view's tag. refreshData swaps in a new list and asks the ListView to redraw.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.rank.RankResponse;
import com.gallenex.shield.utils.CalculationUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 公用的排行列表
 */
public class ComRankListAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount calls size on it without a check.
     */
    private List<RankResponse.RankData> dataList;
    private Context mContext;

    public ComRankListAdapter(Context mContext, List<RankResponse.RankData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public RankResponse.RankData getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // A null convertView means there is nothing to recycle, so the row is built and its
        // lookups are done once; later calls reuse the tagged Holder.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comp_rank, null);
            holder = new Holder();

            holder.llRankItem = (LinearLayout) convertView.findViewById(R.id.ll_rank_item);
            holder.ivRank = (ImageView) convertView.findViewById(R.id.iv_rank);
            holder.tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.itemRankName = (TextView) convertView.findViewById(R.id.item_rank_name);
            holder.itemRankType = (TextView) convertView.findViewById(R.id.item_rank_type);
            holder.itemRankWeek = (TextView) convertView.findViewById(R.id.item_rank_week);
            holder.itemRankMonth = (TextView) convertView.findViewById(R.id.item_rank_month);
            holder.ivRankResult = (ImageView) convertView.findViewById(R.id.iv_rank_result);
            holder.tvRankResult = (TextView) convertView.findViewById(R.id.tv_rank_result);

            convertView.setTag(holder);

            //添加分辨率适配
            AutoUtils.autoSize(convertView);

        }else{
            holder = (Holder) convertView.getTag();
        }

        RankResponse.RankData rankData = dataList.get(position);
        String tbmName = rankData.getTbmName();//设备名字
        int tbmType = rankData.getTbmType();//设备类别
        double weekMetre = rankData.getWeekMetre();//本周进尺
        double monthMetre = rankData.getMonthMetre();//本月进尺
        // Unlike ComRankAdapter, this code does not replace a null trend, so trend must be
        // non-null for the equals checks.
        String trend = rankData.getTrend();//趋势
        String continuity = rankData.getContinuity();//霸榜天数

        holder.itemRankName.setText(tbmName);
        // Only types 1 and 2 set a label; other types keep the text a recycled row already had.
        if(tbmType == 1){
            holder.itemRankType.setText("土压");
        }else if(tbmType == 2){
            holder.itemRankType.setText("泥水");
        }
        holder.itemRankWeek.setText(CalculationUtils.round(weekMetre + "",0));
        holder.itemRankMonth.setText(CalculationUtils.round(monthMetre + "",0));

        if(trend.equals("上升")){
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_a);
        }else if(trend.equals("持平")){
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_b);
        }else if(trend.equals("下降")){
            holder.ivRankResult.setBackgroundResource(R.mipmap.rank_result_c);
        }else{
            holder.ivRankResult.setBackgroundResource(0);
        }

        // The first three positions show a medal and, unless continuity is "0", a leader-days
        // label. Both visibility states are set in every branch because views are reused.
        if(position == 0 || position == 1 || position == 2){
            holder.tvRank.setVisibility(View.GONE);
            holder.ivRank.setVisibility(View.VISIBLE);
            if(position == 0){
                holder.ivRank.setBackgroundResource(R.mipmap.rank_a);
            }else if(position == 1){
                holder.ivRank.setBackgroundResource(R.mipmap.rank_b);
            }else if(position == 2){
                holder.ivRank.setBackgroundResource(R.mipmap.rank_c);
            }

            if(continuity.equals("0")){
                holder.tvRankResult.setVisibility(View.INVISIBLE);
            }else{
                holder.tvRankResult.setText("霸榜" + continuity + "天");
                holder.tvRankResult.setVisibility(View.VISIBLE);
            }
        }else{
            holder.ivRank.setVisibility(View.GONE);
            holder.tvRank.setVisibility(View.VISIBLE);
            // The int sum is formed before the string concatenation, so position 9 shows "10".
            holder.tvRank.setText(position + 1 + "");

            holder.tvRankResult.setVisibility(View.INVISIBLE);
        }

        // Even positions are tinted, so position 0 gets the tint and position 1 is white.
        if(position % 2 == 0){
            holder.llRankItem.setBackgroundColor(Color.parseColor("#fffff0f0"));
        }else{
            holder.llRankItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        return convertView;
    }

    class Holder{
        LinearLayout llRankItem;
        ImageView ivRank;
        TextView tvRank;
        TextView itemRankName;
        TextView itemRankType;
        TextView itemRankWeek;
        TextView itemRankMonth;
        ImageView ivRankResult;
        TextView tvRankResult;
    }

    /**
     * 刷新数据
     * @param dataList 排行数据
     */
    public void refreshData(List<RankResponse.RankData> dataList){
        // The new list replaces the old reference, and notifyDataSetChanged makes the ListView
        // call getView again for visible rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
