/*
 * Shows each LineRiskData entry as one RecyclerView row and turns its grade string into a
 * labelled, colour-coded risk level. The caller's list is held by reference, so changes to it
 * appear only after the adapter is notified. onCreateViewHolder hands the listener from
 * setItemClickListener to each new holder, so the listener must be set before rows are created.
 * The holder then forwards row taps with the row position.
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

public class RiskNowAdapter extends RecyclerView.Adapter<RiskNowAdapter.AuthorViewHolder> {

    /**
     * Held by reference, not copied. The row count and each bound row read this list directly.
     */
    private List<LineRiskData> LineRiskDataList;
    /**
     * Read only in onCreateViewHolder, so each holder keeps whatever listener, or null, was set
     * when that holder was made.
     */
    private RiskNowAdapter.MyItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * 数据的绑定
     */
    public RiskNowAdapter(Context mContext, List<LineRiskData> mlineRiskDataList) {
        this.mContext = mContext;
        this.LineRiskDataList = mlineRiskDataList;
    }

    /**
     * @return 该方法返回的viewHolder将会在onBindViewHolder中的方法参数中使用
     */
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_risk_now, parent, false);

        // 实例化viewholder
        AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);


        return viewHolder;
    }

    /**
     * 绑定viewholder中控件要显示的数据
     */

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {

        // The position is below the count from getItemCount, so it indexes this same list.
        LineRiskData lineRiskData = LineRiskDataList.get(position);

        lineRiskData.getSign();
        String sideline = lineRiskData.getSideline();
        String GradelevelOdd = lineRiskData.getGradelevel();
        String dangerside = lineRiskData.getDangerside();
        String DangertypeOdd = lineRiskData.getDangertype();
        String BydateOdd = lineRiskData.getBydate();


        //设置风险等级显示情况
        String RiskLevel = "";         //风险显示文本
        // The default text colour. It is kept when the grade is null or is not one of the strings
        // "1" to "5", and in those cases RiskLevel also stays empty.
        int FinalColor = Color.parseColor("#ff303133");

        if (GradelevelOdd != null) {
            // Grades match exact strings only, so values such as "01" or " 1" fall through to the
            // defaults. For example, "2" yields the label (Ⅱ 级) and that grade's own colour.
            if (GradelevelOdd.equals("1")) {
                RiskLevel = "(Ⅰ 级)";
                FinalColor = Color.parseColor("#fffb5072");
            } else if (GradelevelOdd.equals("2")) {
                RiskLevel = "(Ⅱ 级)";
                FinalColor = Color.parseColor("#fffec24a");
            } else if (GradelevelOdd.equals("3")) {
                RiskLevel = "(Ⅲ 级)";
                FinalColor = Color.parseColor("#ff40adff");
            } else if (GradelevelOdd.equals("4")) {
                RiskLevel = "(Ⅳ 级)";
                FinalColor = Color.parseColor("#ff00d355");
            }else if (GradelevelOdd.equals("5")) {
                // Grade "5" gets a label of its own but the same colour as the default.
                RiskLevel = "(未 知)";
                FinalColor = Color.parseColor("#ff303133");
            }
        }


        // The colour is set on every bind, so a recycled row never keeps a previous row's colour.
        // The two danger fields are not recoloured and keep the layout's colour.
        holder.tv_sideline_odd.setTextColor(FinalColor);
        holder.tv_gradelevel_odd.setTextColor(FinalColor);
        holder.tv_bydate_odd.setTextColor(FinalColor);

        // The side line value passes through ValueUtils.NohaveJudge and is then wrapped in
        // full-width brackets. The other four texts also pass through NohaveJudge.
        holder.tv_sideline_odd.setText("（" + ValueUtils.NohaveJudge(sideline) + "）");
        holder.tv_gradelevel_odd.setText(ValueUtils.NohaveJudge(RiskLevel));
        holder.tv_dangerside_odd.setText(ValueUtils.NohaveJudge(dangerside));
        holder.tv_dangertype_odd.setText(ValueUtils.NohaveJudge(DangertypeOdd));
        holder.tv_bydate_odd.setText(ValueUtils.NohaveJudge(BydateOdd));

    }


    /**
     * 要显示的item的个数
     */
    @Override
    public int getItemCount() {
        // The count goes through ValueUtils.SizeJudge rather than calling size on the list.
        return ValueUtils.SizeJudge(LineRiskDataList);

    }

    /**
     * This affects only holders created after the call, since onCreateViewHolder copies the field
     * into each new holder.
     */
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

        /**
         * The views are looked up once per holder in the constructor and reused on every bind.
         */
        TextView tv_sideline_odd;
        TextView tv_gradelevel_odd;
        TextView tv_dangerside_odd;
        TextView tv_dangertype_odd;
        TextView tv_bydate_odd;


        private RiskNowAdapter.MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, RiskNowAdapter.MyItemClickListener listener) {
            super(itemView);

            tv_sideline_odd = (TextView) itemView.findViewById(R.id.tv_sideline_odd);
            tv_gradelevel_odd = (TextView) itemView.findViewById(R.id.tv_gradelevel_odd);
            tv_dangerside_odd = (TextView) itemView.findViewById(R.id.tv_dangerside_odd);
            tv_dangertype_odd = (TextView) itemView.findViewById(R.id.tv_dangertype_odd);
            tv_bydate_odd = (TextView) itemView.findViewById(R.id.tv_bydate_odd);
            this.mListener = listener;

            // The whole row is the click target, and onClick below forwards the tap.
            itemView.setOnClickListener(this);
        }

        /**
         * 回调监听事件
         */
        @Override
        public void onClick(View v) {

            // With no listener, a tap does nothing.
            if (mListener != null) {
                // The position the holder reports is passed on so the listener can index
                // LineRiskDataList.
                mListener.onItemClick(v, getPosition());
            }
        }
    }


}
