/*
 * Binds warning and alarm records to list rows and turns each row's buttons into navigation inside
 * a shared NoScrollViewPager. onBindViewHolder maps the risk level to a coloured label and uses
 * dealMethod to decide which buttons show and what state text appears. A button click reads the
 * row's record at its current position and passes its id, plus its offline info for the two clear
 * actions, to a fragment through a static setParams. It then switches the pager to a fixed page
 * for that action.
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
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceAskFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceClearFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceRecordFragment;
import com.gallenex.shield.model.risk.WarnResponse;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

/**
 * 预警消息/报警消息
 */
public class PoliceAdapter extends RecyclerView.Adapter<PoliceAdapter.AuthorViewHolder> {
    private List<WarnResponse.WarnData.WarnInfoList> dataList;
    private MyItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Pager whose page the row buttons switch.
     */
    private NoScrollViewPager mViewpager;

    public PoliceAdapter(Context context, List<WarnResponse.WarnData.WarnInfoList> datas,NoScrollViewPager viewPager) {
        mContext = context;
        dataList = datas;
        mViewpager = viewPager;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_police, parent, false);
        AuthorViewHolder holder = new AuthorViewHolder(view, mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        WarnResponse.WarnData.WarnInfoList warnInfoList = dataList.get(position);
        String riskLevel = warnInfoList.getRiskLevel();
        String dealMethod = warnInfoList.getDealMethod();
        String ringNumber = warnInfoList.getRingNumber();
        String riskName = warnInfoList.getRiskName();
        String riskDesc = warnInfoList.getRiskDesc();
        String riskTime = warnInfoList.getRiskTime();
        String color = "";
        String state = "";
        // Levels "0", "1" and "2" each set a label and a text colour. Any other level leaves the
        // label empty and keeps whatever colour the recycled view already had.
        if(riskLevel.equals("0")) {
            color = "黄色预警";
            holder.tvPoliceColor.setTextColor(Color.parseColor("#FFF7DB00"));
        } else if (riskLevel.equals("1")) {
            color = "橙色预警";
            holder.tvPoliceColor.setTextColor(Color.parseColor("#FFFF8C08"));
        } else if(riskLevel.equals("2")) {
            color = "红色预警";
            holder.tvPoliceColor.setTextColor(Color.parseColor("#FFFF0000"));
        }
        // 复用的holder可能隐藏过按钮，先恢复显示
        holder.btnAskClearPolice.setVisibility(View.VISIBLE);
        holder.btnClearPolice.setVisibility(View.VISIBLE);
        // "3" hides only the clear button. "4" hides the ask button, and also hides clear unless
        // TempValueUtils.isIsPoliceClear() is true. "5" hides both. Any other value, including
        // null, leaves both visible.
        if ("3".equals(dealMethod)) {
            holder.btnClearPolice.setVisibility(View.GONE);
        } else if("4".equals(dealMethod)) {
            holder.btnAskClearPolice.setVisibility(View.GONE);
            if(!TempValueUtils.isIsPoliceClear()) {
                holder.btnClearPolice.setVisibility(View.GONE);
            }
            // State text is set only for "4" and "5". Other values show an empty string.
            state = "申请消除报警";
        } else if("5".equals(dealMethod)) {
            holder.btnAskClearPolice.setVisibility(View.GONE);
            holder.btnClearPolice.setVisibility(View.GONE);
            state = "已消除预警";
        }
        holder.tvPoliceColor.setText(color);
        holder.tvPoliceType.setText(state);
        // The ring number is shown after a fixed "环号：" prefix.
        holder.tvPoliceRing.setText("环号：" + ringNumber);
        holder.tvPoliceName.setText(riskName);
        holder.tvPoliceDesc.setText(riskDesc);
        holder.tvControlTime.setText(riskTime);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public interface MyItemClickListener{
        void onItemClick();
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tvPoliceColor,tvPoliceName,tvPoliceType,tvPoliceRing,tvPoliceDesc,tvControlTime;
        ImageView btnAskClearPolice,btnClearPolice,btnResponseInfo;
        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            tvPoliceColor = (TextView) itemView.findViewById(R.id.tv_police_color);
            tvPoliceType = (TextView) itemView.findViewById(R.id.tv_police_type);
            tvPoliceRing = (TextView) itemView.findViewById(R.id.tv_police_ring);
            tvPoliceName = (TextView) itemView.findViewById(R.id.tv_police_name);
            tvPoliceDesc = (TextView) itemView.findViewById(R.id.tv_police_desc);
            tvControlTime = (TextView) itemView.findViewById(R.id.tv_police_time);
            btnAskClearPolice = (ImageView) itemView.findViewById(R.id.btn_ask_clear_police);
            btnClearPolice = (ImageView) itemView.findViewById(R.id.btn_clear_police);
            btnResponseInfo = (ImageView) itemView.findViewById(R.id.btn_response_info);

            // All three buttons share this holder as their listener, and onClick dispatches on the
            // clicked view's id.
            btnAskClearPolice.setOnClickListener(this);
            btnResponseInfo.setOnClickListener(this);
            btnClearPolice.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_ask_clear_police:
                    // The row's position is read at click time, so the record matches what the row
                    // currently shows.
                    WarnResponse.WarnData.WarnInfoList asksPan = dataList.get(getPosition());
                    String asksId = asksPan.getId();
                    String asksTimeod = asksPan.getOfflineAbarbeitungInfo();
                    // Parameters are handed over before the page switch, so they are already set
                    // when the page changes.
                    ZhPoliceAskFragment.setParams(asksId,asksTimeod);
                    mViewpager.setCurrentItem(36);
                    break;
                case R.id.btn_clear_police:
                    WarnResponse.WarnData.WarnInfoList warnInfoList = dataList.get(getPosition());
                    String warnId = warnInfoList.getId();
                    String offtime = warnInfoList.getOfflineAbarbeitungInfo();
                    ZhPoliceClearFragment.setParams(warnId,offtime);
                    mViewpager.setCurrentItem(37);
                    break;
                // This action passes only the record id, with no offline info.
                case R.id.btn_response_info:
                    WarnResponse.WarnData.WarnInfoList rePan = dataList.get(getPosition());
                    String rePainfId = rePan.getId();
                    ZhPoliceRecordFragment.setParams(rePainfId);
                    mViewpager.setCurrentItem(38);
                    break;
            }
        }
    }
}
