/*
 * Lists each line's risk counts in four grades, A to D, with row backgrounds alternating by
 * position. Tapping a row stores that line's section id and line id through SPUtils under
 * "sectionId" and "lineId". It also records the line id and name in TempValueUtils, then switches
 * the shared pager to page 1. The tap does nothing when no pager was supplied.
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
import com.gallenex.shield.model.pro_info.ProRiskData;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

/**
 * 各线路的风险统计
 */
public class ProLineRiskAdapter extends RecyclerView.Adapter<ProLineRiskAdapter.AuthorViewHolder> {
    private List<ProRiskData> datas;
    private NoScrollViewPager viewpager;
    private Context context;

    public ProLineRiskAdapter(Context context,List<ProRiskData> datas, NoScrollViewPager viewpager) {
        this.context = context;
        this.datas = datas;
        this.viewpager = viewpager;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed in must be non-null.
        return datas.size();
    }

    @Override
    public ProLineRiskAdapter.AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_risk, parent, false);
        ProLineRiskAdapter.AuthorViewHolder holder = new ProLineRiskAdapter.AuthorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        ProRiskData data_line = datas.get(position);
        String lineName = data_line.getLineName();//线路名
        int riskA = data_line.getRiskA();
        int riskB = data_line.getRiskB();
        int riskC = data_line.getRiskC();
        int riskD = data_line.getRiskD();
        holder.mtv_line_name.setText(lineName);
        // Counts are concatenated into strings so setText does not read them as resource ids.
        holder.mtv_risk_a.setText(riskA + "");
        holder.mtv_risk_b.setText(riskB + "");
        holder.mtv_risk_c.setText(riskC + "");
        holder.mtv_risk_d.setText(riskD + "");

        // Odd positions get the tinted colour and even ones white. Setting both keeps recycled
        // rows correct.
        if (position % 2 != 0){
            holder.mll_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        } else {
            holder.mll_item.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
    }

    /**
     * The id of each item is simply its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView  mtv_line_name;

        TextView mtv_risk_a, mtv_risk_b, mtv_risk_c,mtv_risk_d;

        LinearLayout mll_item;


        public AuthorViewHolder(View itemView) {
            super(itemView);
            mll_item = itemView.findViewById(R.id.ll_item);
            mtv_line_name = itemView.findViewById(R.id.tv_line_name);

            mtv_risk_a = itemView.findViewById(R.id.tv_risk_a);
            mtv_risk_b = itemView.findViewById(R.id.tv_risk_b);
            mtv_risk_c = itemView.findViewById(R.id.tv_risk_c);
            mtv_risk_d = itemView.findViewById(R.id.tv_risk_d);
            // The whole row is the click target, with this holder as its listener.
            mll_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_item:
                    // A null pager makes the tap a no-op, and nothing is stored.
                    if (viewpager != null) {
                        // The row's position is read at click time, so the stored ids belong to
                        // the row that was tapped.
                        ProRiskData proRiskData = datas.get(getPosition());
                        String lineName = proRiskData.getLineName();

                        String LineID = proRiskData.getLineID();

                        // Both ids are stored before the page switch, so they are already in place
                        // when page 1 is shown.
                        SPUtils.put("sectionId", proRiskData.getSectionID());
                        SPUtils.put("lineId",LineID);

                        TempValueUtils.setSwitchLineID(LineID);
                        TempValueUtils.setSectionLineName(lineName);
                        viewpager.setCurrentItem(1);

                    }
                    break;
            }
        }
    }
}
