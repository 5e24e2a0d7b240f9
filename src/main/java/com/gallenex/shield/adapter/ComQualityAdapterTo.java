/*
 * Binds ComQualityData rows into the same item_comp_quality layout as ComQualityAdapter and
 * handles taps the same way: it saves line and project ids through SPUtils and opens
 * ProjectActivityTo with FT_CURRENT 6. It differs only in striping. Even rows restore the
 * background the layout had when the holder was built, instead of being painted white. The inner
 * AuthorViewHolder reads the adapter's dataList and mContext, and mContext must be a
 * CompanyActivity.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.model.quality.ComQualityData;
import com.gallenex.shield.utils.SPUtils;

import java.util.List;

/**
 * 质量详情二级Adapter
 */
public class ComQualityAdapterTo extends RecyclerView.Adapter<ComQualityAdapterTo.AuthorViewHolder> {

    /**
     * Held by reference. A null list shows no rows, but binding and clicks index into it without a
     * check.
     */
    private List<ComQualityData> dataList;
    private Context mContext;

    public ComQualityAdapterTo(Context mContext, List<ComQualityData> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    private MyItemClickListener mItemClickListener;

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_quality, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {

        ComQualityData data = dataList.get(position);

        // The level must be non-null, since it is compared with equals below.
        String level = data.getLevel();//质量等级
        String project = data.getProject();//所属项目
        String line = data.getLine();//所属线路
        String ring = data.getRing();//掘进环号

        holder.item_quality_level.setText(level);
        holder.item_quality_pro.setText(project);
        holder.item_quality_line.setText(line);
        holder.item_quality_ring.setText(ring);

        // 颜色变化
        if(level.equals("优")){
            holder.item_quality_level.setTextColor(Color.parseColor("#ff00d355"));
        }else if(level.equals("中")){
            holder.item_quality_level.setTextColor(Color.parseColor("#fffec24a"));
        }else if(level.equals("差")){
            holder.item_quality_level.setTextColor(Color.parseColor("#fffb5072"));
        }

        // Odd positions get a new light ColorDrawable. Even positions get the holder's saved
        // defaultBackground, which undoes a tint left by an earlier bind of a recycled holder. For
        // example, position 5 is tinted and position 6 is restored.
        if (position % 2 != 0) {
            holder.ll_quality_item.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fff5f7fa")));
        } else {
            holder.ll_quality_item.setBackgroundDrawable(holder.defaultBackground);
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

        LinearLayout ll_quality_item;
        /**
         * Captured once in the constructor from the freshly inflated layout, before any bind has
         * tinted it.
         */
        Drawable defaultBackground;
        ImageView iv_list_check;
        TextView item_quality_level;//质量等级
        TextView item_quality_pro;//项目
        TextView item_quality_line;//线路
        TextView item_quality_ring;//环

        public AuthorViewHolder(View view, MyItemClickListener itemClickListener) {
            super(view);

            ll_quality_item = (LinearLayout) view.findViewById(R.id.ll_quality_item);
            defaultBackground = ll_quality_item.getBackground();
            iv_list_check = (ImageView) view.findViewById(R.id.iv_list_check);
            item_quality_level = (TextView) view.findViewById(R.id.item_quality_level);
            item_quality_pro = (TextView) view.findViewById(R.id.item_quality_pro);
            item_quality_line = (TextView) view.findViewById(R.id.item_quality_line);
            item_quality_ring = (TextView) view.findViewById(R.id.item_quality_ring);

            // Only the check icon is wired to onClick.
            iv_list_check.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_list_check:
                    // Taken at click time, so it reflects where the row sits now.
                    int adapterPosition = getAdapterPosition();
                    ComQualityData data = dataList.get(adapterPosition);

                    // Throws ClassCastException if the adapter was built with any other Context.
                    CompanyActivity activity = (CompanyActivity) mContext;

                    String line_id = data.getLine_id();//线路id
                    String project_id = data.getProject_id();//项目id
                    // The ids go to SPUtils before the activity starts. line_id is also sent as an
                    // extra, as ComQualityAdapter does.
                    SPUtils.put("lineId",line_id);
                    SPUtils.put("projectId",project_id);

                    // 跳转项目详情
                    Intent it = new Intent(activity, ProjectActivityTo.class);
                    it.putExtra("line_id",line_id);
                    // Same FT_CURRENT value as ComQualityAdapter; ComDeviceAdapterTo uses 5.
                    it.putExtra("FT_CURRENT",6);
                    activity.startActivity(it);

                    break;
            }
        }
    }

    /**
     * Stored and handed only to holders created after this call.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

}
