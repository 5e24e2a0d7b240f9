/*
 * Fills each item_risk_list_horizontal row from one ShowRiskData that carries two warnings side by
 * side: the odd one on the left and the even one on the right. Both halves are bound in the same
 * three steps. The sign picks the status icon, the level label picks a text color, and the five
 * texts are set through ValueUtils.NohaveJudge. Unlike the vertical adapters, the level arrives
 * already formatted as a label such as "（Ⅱ级）", so the color lookup compares labels rather than
 * digits. A tap anywhere on the row goes to the MyItemClickListener that was set before the holder
 * was created.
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
import com.gallenex.shield.model.manager_risk.ShowRiskData;
import com.gallenex.shield.utils.ValueUtils;

import java.util.List;

/** function: 横屏风险列表适配器
 *
 */
public class RiskListAdapterHorizontal extends RecyclerView.Adapter<RiskListAdapterHorizontal.AuthorViewHolder> {

    private Context mContext;
    /**
     * Each element fills one row and holds both halves, so every element carries two warnings.
     */
    private List<ShowRiskData> ShowRiskDataList;
    private MyItemClickListener mItemClickListener;

    public RiskListAdapterHorizontal(Context context, List<ShowRiskData> dataLists) {
        this.mContext = context;
        this.ShowRiskDataList = dataLists;

    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View AuthorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_risk_list_horizontal, parent, false);
        return new AuthorViewHolder(AuthorView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        ShowRiskData listData = ShowRiskDataList.get(position);

        // For both halves, sign 1 shows the risk_come icon and sign 2 the risk_now icon. Any other
        // value clears the background.
        int odd_sign = listData.getSign_odd();                       //风险状态
        // Left-half values. The level getter here is getShow_level_odd, which returns the
        // formatted label and not a raw grade number.
        String odd_sideline = listData.getSideline_odd();            //左边预警环号
        String odd_gradelevel = listData.getShow_level_odd();        //左边预警级别
        String odd_dangerside = listData.getDangerside_odd();        //左边风险隐患段名称
        String odd_dangertype = listData.getDangertype_odd();        //左边风险类别
        String odd_bydate = listData.getBydate_odd();                //左边风险预测时间


        // Right-half values, read the same way as the left half.
        int even_sign = listData.getSign_even();                       //风险状态
        String even_sideline = listData.getSideline_even();            //右边预警环号
        String even_gradelevel = listData.getShow_level_even();        //右边预警级别
        String even_dangerside = listData.getDangerside_even();        //右边风险隐患段名称
        String even_dangertype = listData.getDangertype_even();        //右边风险类别
        String even_bydate = listData.getBydate_even();                //右边风险预测时间

        //左边预警
        if(odd_sign == 1) holder.iv_state_odd.setBackgroundResource(R.mipmap.risk_come);
        else if(odd_sign == 2)holder.iv_state_odd.setBackgroundResource(R.mipmap.risk_now);
        else holder.iv_state_odd.setBackgroundResource(0);

        // The left color stays dark for a null label, "（未知）", or any label not listed. "（Ⅰ级）"
        // gives #fffb5072 and "（Ⅳ级）" gives #ff00d355. A bare digit such as "1" matches nothing and
        // stays dark.
        int odd_cor = Color.parseColor("#ff303133");
        if (odd_gradelevel != null) {
            if (odd_gradelevel.equals("（Ⅰ级）"))
                odd_cor = Color.parseColor("#fffb5072");
            else if (odd_gradelevel.equals("（Ⅱ级）"))
                odd_cor = Color.parseColor("#fffec24a");
            else if (odd_gradelevel.equals("（Ⅲ级）"))
                odd_cor = Color.parseColor("#ff40adff");
            else if (odd_gradelevel.equals("（Ⅳ级）"))
                odd_cor = Color.parseColor("#ff00d355");
            else if (odd_gradelevel.equals("（未知）"))
                odd_cor = Color.parseColor("#ff303133");
        }

        // The ring number, level and date share the level color, while the side segment and type
        // keep the layout color. Color and icon are reset on every bind, so recycled rows do not
        // carry over the previous record's state.
        holder.tv_sideline_odd.setTextColor(odd_cor);
        holder.tv_gradelevel_odd.setTextColor(odd_cor);
        holder.tv_bydate_odd.setTextColor(odd_cor);
        // The ring number is always bracketed, even when NohaveJudge substitutes something for a
        // missing value.
        holder.tv_sideline_odd.setText("（"+ValueUtils.NohaveJudge(odd_sideline) +"）");
        holder.tv_gradelevel_odd.setText(ValueUtils.NohaveJudge(odd_gradelevel));
        holder.tv_dangerside_odd.setText(ValueUtils.NohaveJudge(odd_dangerside));
        holder.tv_dangertype_odd.setText(ValueUtils.NohaveJudge(odd_dangertype));
        holder.tv_bydate_odd.setText(ValueUtils.NohaveJudge(odd_bydate));


        //右边预警
        if(even_sign == 1) holder.iv_state_even.setBackgroundResource(R.mipmap.risk_come);
        else if(even_sign == 2)holder.iv_state_even.setBackgroundResource(R.mipmap.risk_now);
        else holder.iv_state_even.setBackgroundResource(0);

        // The right color is worked out separately from the left, so one row can show two
        // different levels in two colors.
        int even_cor = Color.parseColor("#ff303133");
        if (even_gradelevel != null) {
            if (even_gradelevel.equals("（Ⅰ级）"))
                even_cor = Color.parseColor("#fffb5072");
            else if (even_gradelevel.equals("（Ⅱ级）"))
                even_cor = Color.parseColor("#fffec24a");
            else if (even_gradelevel.equals("（Ⅲ级）"))
                even_cor = Color.parseColor("#ff40adff");
            else if (even_gradelevel.equals("（Ⅳ级）"))
                even_cor = Color.parseColor("#ff00d355");
            else if (even_gradelevel.equals("（未知）"))
                even_cor = Color.parseColor("#ff303133");
        }

        // The right-hand views get the same coloring and text rules as the left half.
        holder.tv_sideline_even.setTextColor(even_cor);
        holder.tv_gradelevel_even.setTextColor(even_cor);
        holder.tv_bydate_even.setTextColor(even_cor);
        holder.tv_sideline_even.setText("（"+ValueUtils.NohaveJudge(even_sideline) +"）");
        holder.tv_gradelevel_even.setText(ValueUtils.NohaveJudge(even_gradelevel));
        holder.tv_dangerside_even.setText(ValueUtils.NohaveJudge(even_dangerside));
        holder.tv_dangertype_even.setText(ValueUtils.NohaveJudge(even_dangertype));
        holder.tv_bydate_even.setText(ValueUtils.NohaveJudge(even_bydate));
    }

    @Override
    public int getItemCount() {
        // Counts ShowRiskData elements, which means rows, not individual warnings.
        return ValueUtils.SizeJudge(ShowRiskDataList);
    }

    ////item Click///////////////////////////////////////////////////////////////////////////////
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Only holders created after this call receive the listener.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Caches twelve views per row: an icon and five texts for each half.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_state_odd;
        TextView tv_sideline_odd;
        TextView tv_gradelevel_odd;
        TextView tv_dangerside_odd;
        TextView tv_dangertype_odd;
        TextView tv_bydate_odd;
        ImageView iv_state_even;
        TextView tv_sideline_even;
        TextView tv_gradelevel_even;
        TextView tv_dangerside_even;
        TextView tv_dangertype_even;
        TextView tv_bydate_even;


        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);

            iv_state_odd = (ImageView) itemView.findViewById(R.id.iv_state_odd);
            tv_sideline_odd = (TextView) itemView.findViewById(R.id.tv_sideline_odd);
            tv_gradelevel_odd = (TextView) itemView.findViewById(R.id.tv_gradelevel_odd);
            tv_dangerside_odd = (TextView) itemView.findViewById(R.id.tv_dangerside_odd);
            tv_dangertype_odd = (TextView) itemView.findViewById(R.id.tv_dangertype_odd);
            tv_bydate_odd = (TextView) itemView.findViewById(R.id.tv_bydate_odd);
            iv_state_even = (ImageView) itemView.findViewById(R.id.iv_state_even);
            tv_sideline_even = (TextView) itemView.findViewById(R.id.tv_sideline_even);
            tv_gradelevel_even = (TextView) itemView.findViewById(R.id.tv_gradelevel_even);
            tv_dangerside_even = (TextView) itemView.findViewById(R.id.tv_dangerside_even);
            tv_dangertype_even = (TextView) itemView.findViewById(R.id.tv_dangertype_even);
            tv_bydate_even = (TextView) itemView.findViewById(R.id.tv_bydate_even);

            this.mListener = myItemClickListener;
            // The whole row is the click target, so a tap on either half reports the same position
            // and the same view. The listener cannot tell the halves apart from these arguments.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
