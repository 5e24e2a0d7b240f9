/*
 * Binds a list of LineRiskData into item_risk_now rows, one record per row, and passes row taps to
 * an optional MyItemClickListener. onBindViewHolder reads the record's warning fields and picks a
 * text color from the grade level string. It then runs every text through ValueUtils.NohaveJudge
 * before showing it. onCreateViewHolder hands the listener to each holder as it builds it, so
 * setItemClickListener must be called before the list first lays out rows if taps are to reach the
 * listener.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.manager_risk.LineRiskData;
import com.gallenex.shield.utils.ValueUtils;

import java.util.List;

/**
 *  function: 短期风险适配器
 */
public class RiskComeAdapter extends RecyclerView.Adapter<RiskComeAdapter.AuthorViewHolder> {

    private Context mContext;
    private List<LineRiskData> LineRiskDataList;
    /**
     * Kept here only to be copied into each new holder; changing it later does not update holders
     * that already exist.
     */
    private MyItemClickListener mItemClickListener;

    public RiskComeAdapter(Context context, List<LineRiskData> dataLists) {
        this.mContext = context;
        this.LineRiskDataList = dataLists;
    }

    @Override
    public RiskComeAdapter.AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View AuthorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_risk_now, parent, false);
        return new RiskComeAdapter.AuthorViewHolder(AuthorView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RiskComeAdapter.AuthorViewHolder holder, int position) {
        LineRiskData listData = LineRiskDataList.get(position);

        listData.getSign();                              //当前风险
        String sideline = listData.getSideline();        //预警环号
        String gradelevel = listData.getGradelevel();    //预警级别
        String dangerside = listData.getDangerside();    //风险隐患段名称
        String dangertype = listData.getDangertype();    //风险类别名称
        String bydate = listData.getBydate();            //风险预测时间

        // Starts from the dark default, which stays for a null level or any string other than "1"
        // to "4"; "5" picks the same dark color. For example, "3" gives #ff40adff and "1" gives
        // #fffb5072.
        int cor = Color.parseColor("#ff303133");
        if (gradelevel != null) {
            if (gradelevel.equals("1"))
                cor = Color.parseColor("#fffb5072");
            else if (gradelevel.equals("2"))
                cor = Color.parseColor("#fffec24a");
            else if (gradelevel.equals("3"))
                cor = Color.parseColor("#ff40adff");
            else if (gradelevel.equals("4"))
                cor = Color.parseColor("#ff00d355");
            else if (gradelevel.equals("5"))
                cor = Color.parseColor("#ff303133");
        }

        // Colors are set on every bind because holders are recycled, so a reused row never keeps
        // the previous record's color. The side segment and type views are not recolored and keep
        // the layout's color.
        holder.tv_sideline_odd.setTextColor(cor);
        holder.tv_gradelevel_odd.setTextColor(cor);
        holder.tv_bydate_odd.setTextColor(cor);
        // The ring number is wrapped in full-width brackets, so the brackets show even around
        // whatever NohaveJudge returns for a missing value.
        holder.tv_sideline_odd.setText("（"+ValueUtils.NohaveJudge(sideline) +"）");
        holder.tv_gradelevel_odd.setText(ValueUtils.NohaveJudge(gradelevel));
        holder.tv_dangerside_odd.setText(ValueUtils.NohaveJudge(dangerside));
        holder.tv_dangertype_odd.setText(ValueUtils.NohaveJudge(dangertype));
        holder.tv_bydate_odd.setText(ValueUtils.NohaveJudge(bydate));
    }

    @Override
    public int getItemCount() {
        // The row count is delegated to ValueUtils.SizeJudge, the same helper the horizontal list
        // adapter uses.
        return ValueUtils.SizeJudge(LineRiskDataList);
    }

    ////item Click///////////////////////////////////////////////////////////////////////////////
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Caches the five text views once per inflated row and makes the whole row the click target.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_sideline_odd;
        TextView tv_gradelevel_odd;
        TextView tv_dangerside_odd;
        TextView tv_dangertype_odd;
        TextView tv_bydate_odd;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);

            tv_sideline_odd = (TextView) itemView.findViewById(R.id.tv_sideline_odd);
            tv_gradelevel_odd = (TextView) itemView.findViewById(R.id.tv_gradelevel_odd);
            tv_dangerside_odd = (TextView) itemView.findViewById(R.id.tv_dangerside_odd);
            tv_dangertype_odd = (TextView) itemView.findViewById(R.id.tv_dangertype_odd);
            tv_bydate_odd = (TextView) itemView.findViewById(R.id.tv_bydate_odd);

            this.mListener = myItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Reports the holder's position at tap time, not the position it had when it was
                // bound.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
