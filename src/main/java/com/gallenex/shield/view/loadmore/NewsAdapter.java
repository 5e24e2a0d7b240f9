/*
 * Binds one row per QualityData entry in the list it was given. The title counts that entry's
 * content records, and the body has one line per record with ring number, horizontal and vertical
 * deviation and, when set, the report date. The constructor stores the caller's list itself, so
 * the owner appends to it and calls notifyDataSetChanged to show the new rows.
 */
package com.gallenex.shield.view.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.model.quality.QualityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量记录列表 of LoadMoreRecyclerView: one item per loaded page of quality records, listing each
 * record's ring, deviations and report date. Keeps the caller's list, so notifyDataSetChanged
 * shows what was added to it.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private final Context context;
    private final ArrayList<QualityData> dataList;

    public NewsAdapter(Context context, ArrayList<QualityData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_news_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        QualityData data = dataList.get(position);
        List<ContentData> contents = data.getContent();
        // A null content list counts as zero, so the title reads 0 and the body falls back to the
        // placeholder below.
        int count = contents == null ? 0 : contents.size();
        holder.tvTitle.setText("质量记录（" + count + "条）");
        StringBuilder info = new StringBuilder();
        if (contents != null) {
            for (ContentData content : contents) {
                // The newline goes only between records, so two records give exactly two lines
                // with no leading or trailing blank line.
                if (info.length() > 0) {
                    info.append('\n');
                }
                info.append("第").append(content.getRings_no()).append("环  水平偏差 ")
                        .append(content.getHorizontal_deviation()).append("  竖直偏差 ")
                        .append(content.getVertical_deviation());
                // The date is added only when it is non-null; otherwise the line ends after the
                // vertical deviation.
                if (content.getReport_date() != null) {
                    info.append("  ").append(content.getReport_date());
                }
            }
        }
        // Empty text means there were no records (null or empty list), so the 暂无数据 placeholder is
        // shown instead of a blank body.
        holder.tvInfo.setText(info.length() > 0 ? info.toString() : "暂无数据");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvInfo;

        NewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvInfo = itemView.findViewById(R.id.tv_news_info);
        }
    }
}
