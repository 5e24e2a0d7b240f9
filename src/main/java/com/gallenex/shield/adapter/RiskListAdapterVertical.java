/*
 * Lists LineRiskData records in item_risk_list_vertical rows and turns the numeric grade level
 * into a bracketed label and a color. Tapping a row's check icon stores that record in
 * TempValueUtils as the selected risk. It then moves the supplied NoScrollViewPager to page 6. The
 * pager comes in through the constructor and must be non-null before any tap.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

/** function: 竖屏风险列表适配器
 *
 */
public class RiskListAdapterVertical extends RecyclerView.Adapter<RiskListAdapterVertical.AuthorViewHolder> {

    private List<LineRiskData> dataList;
    private Context mContext;
    private MyItemClickListener mItemClickListener;
    /**
     * This pager is switched by check-icon taps; the target page index is fixed in onClick.
     */
    private NoScrollViewPager viewpager;

    public RiskListAdapterVertical(Context context, List<LineRiskData> dataLists, NoScrollViewPager viewpager) {
        this.mContext = context;
        this.dataList = dataLists;
        this.viewpager = viewpager;

    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View AuthorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_risk_list_vertical, parent, false);
        return new AuthorViewHolder(AuthorView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        LineRiskData data = dataList.get(position);
        String gradelevel = data.getGradelevel();//预警级别
        String dangerside = data.getDangerside();//风险隐患名称
        String dangertype = data.getDangertype();//风险类型
        String sideline = data.getSideline();    //预警环号

        // These defaults apply when the level is null. A non-null level that matches nothing
        // reaches the same values through the final else.
        String show_level = "（未知）";
        int cor = Color.parseColor("#ff303133");

        // Example: "2" gives "（Ⅱ级）" in #fffec24a, while "5", an empty string or any other
        // unmatched string gives "（未知）" in the dark default.
        if (gradelevel != null) {
            if (gradelevel.equals("1")) {
                cor = Color.parseColor("#fffb5072");
                show_level = "（Ⅰ级）";
            }else if (gradelevel.equals("2")) {
                cor = Color.parseColor("#fffec24a");
                show_level = "（Ⅱ级）";
            }else if (gradelevel.equals("3"))
            {   cor = Color.parseColor("#ff40adff");
            show_level = "（Ⅲ级）";}
            else if (gradelevel.equals("4"))
            {   cor = Color.parseColor("#ff00d355");
            show_level = "（Ⅳ级）";}
            else {                                                  //未知
                cor = Color.parseColor("#ff303133");
                show_level = "（未知）";
            }
        }


        // Only the level label is colored. The name, type and ring texts are set as given, with no
        // placeholder for missing values.
        holder.tv_list_level.setText(show_level);
        holder.tv_list_name.setText(dangerside);
        holder.tv_list_type.setText(dangertype);
        holder.tv_list_ring.setText(sideline);
        holder.tv_list_level.setTextColor(cor);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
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
        ImageView iv_list_check;
        TextView tv_list_level;
        TextView tv_list_name;
        TextView tv_list_type;
        TextView tv_list_ring;

        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            // The check icon is the only click target in the row.
            iv_list_check = (ImageView) itemView.findViewById(R.id.iv_list_check);

            tv_list_level = (TextView) itemView.findViewById(R.id.tv_list_level);
            tv_list_name = (TextView) itemView.findViewById(R.id.tv_list_name);
            tv_list_type = (TextView) itemView.findViewById(R.id.tv_list_type);
            tv_list_ring = (TextView) itemView.findViewById(R.id.tv_list_ring);

            iv_list_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The record is looked up with getAdapterPosition at tap time, so the selection
                // matches what the row currently shows.
                case R.id.iv_list_check:
                    //记录所选风险并切换页面
                    TempValueUtils.setSelectLineRiskData(dataList.get(getAdapterPosition()));
                    // The record is stored before the page change, so it is already in place when
                    // page 6 becomes current.
                    viewpager.setCurrentItem(6);
                    break;
            }
        }
    }
}
