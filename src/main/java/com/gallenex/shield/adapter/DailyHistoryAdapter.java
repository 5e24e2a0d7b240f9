/*
 * Shows daily report history entries (status text and report time) in item_daily_history rows,
 * each with an edit icon. The icon's image and its behaviour both depend on the shared flag
 * TempValueUtils.isEnabled. When the flag is set, a tap hands the tapped DailyHistoryData to
 * TempValueUtils, sets a back page on one of two fragments chosen by jumpCurrent, and moves the
 * NoScrollViewPager to page jumpCurrent. When the flag is clear, a tap shows a toast instead. The
 * flag is read at bind time and again at click time, so the icon can disagree with the click
 * result if the flag changes without a rebind.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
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
import com.gallenex.shield.fragment.company.FirstToFragmentDeviceReport;
import com.gallenex.shield.fragment.zonghe_frag.ZhDeviceReportFragment;
import com.gallenex.shield.model.device.daily.DailyHistoryData;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

public class DailyHistoryAdapter extends RecyclerView.Adapter<DailyHistoryAdapter.AuthorViewHolder> {
    private Context mContext;
    private List<DailyHistoryData> historyDataList;
    private NoScrollViewPager mViewpager;
    /**
     * Pager page opened on edit; values 11 and 12 also choose which fragment gets its back page
     * set.
     */
    private int jumpCurrent;

    public DailyHistoryAdapter(Context context, List<DailyHistoryData> list, NoScrollViewPager viewpager, int currentItem) {
        this.mContext = context;
        this.historyDataList = list;
        this.mViewpager = viewpager;
        this.jumpCurrent = currentItem;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_history, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        // Read on every bind, so the icon reflects the flag as it was when the row was last bound.
        boolean enabled = TempValueUtils.isEnabled;
        DailyHistoryData dailyHistoryData = historyDataList.get(position);
        String state = dailyHistoryData.getStatusContent();
        String time = dailyHistoryData.getReporttime();

        if (enabled) {
            holder.iv_history_edit.setImageResource(R.mipmap.edit_true);
        } else {
            holder.iv_history_edit.setImageResource(R.mipmap.edit_false);
        }

        holder.tv_history_state.setText(state);
        holder.tv_history_time.setText(time);


        // Odd rows get a tinted ColorDrawable. Even rows get back the layout's own background
        // saved in the holder, so a recycled row does not keep the tint.
        if (position % 2 != 0) {
            int oddBackgroundColor = Color.parseColor("#fff5f7fa");
            holder.ll_daily_item.setBackgroundDrawable(new ColorDrawable(oddBackgroundColor));
        } else {
            holder.ll_daily_item.setBackgroundDrawable(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return historyDataList == null ? 0 : historyDataList.size();
    }

    private MyItemClickListener mItemClickListener;

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_daily_item;
        ImageView iv_history_edit;
        TextView tv_history_state;
        TextView tv_history_time;
        /**
         * Background from the inflated layout, used to restore even rows.
         */
        Drawable defaultBackground;

        public AuthorViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);
            ll_daily_item = itemView.findViewById(R.id.ll_daily_item);
            // Captured right after lookup and before any bind changes it, so it holds the layout's
            // original background.
            defaultBackground = ll_daily_item.getBackground();
            iv_history_edit = itemView.findViewById(R.id.iv_history_edit);
            tv_history_state = itemView.findViewById(R.id.tv_history_state);
            tv_history_time = itemView.findViewById(R.id.tv_history_time);

            iv_history_edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_history_edit:
                    // The flag is checked again here instead of trusting the icon image.
                    if (TempValueUtils.isEnabled) {
                        // getAdapterPosition gives the row's current index into historyDataList.
                        final DailyHistoryData dailyHistoryData = historyDataList.get(getAdapterPosition());

                        //编辑项目+日报

                        if (jumpCurrent==11){
                            // For jumpCurrent 11, FirstToFragmentDeviceReport gets back page 10;
                            // for 12, ZhDeviceReportFragment gets 11. Any other value sets neither
                            // a back page nor the daily data.
                            FirstToFragmentDeviceReport.setBackCurrent(10);
                            TempValueUtils.setDailyData(dailyHistoryData);
                        } else if (jumpCurrent==12){
                            ZhDeviceReportFragment.setBackCurrent(11);
                            TempValueUtils.setDailyData(dailyHistoryData);
                        }

                        // Runs for any jumpCurrent, including values that skipped both branches
                        // above.
                        mViewpager.setCurrentItem(jumpCurrent);

                    } else {
                        // Toast text says the account has no edit permission.
                        ToastUtils.showShort(mContext, "该账号无编辑权限");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;

    }
}
