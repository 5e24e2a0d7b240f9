/*
 * Binds each line-progress record from a list into a row of a RecyclerView, and lets a tap on a
 * row choose that line for the rest of the screen. Binding maps the record's machine status text
 * and line-status code to icons and copies the ring counts and percent into text views and a
 * progress bar. For lines still in progress it also shows a near-end marker and an overdue marker.
 * The row's view holder is a non-static inner class, so its click handler reads the adapter's list
 * and pager directly. A click saves the line's ids and names, then moves the pager to page 1.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.pro_info.ProLineInfoData;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ProLineinfoAdapter extends RecyclerView.Adapter<ProLineinfoAdapter.AuthorViewHolder> {
    private Context mContext;

    private List<ProLineInfoData> dataList;

    private MyItemClickListener mItemClickListener;

    private NoScrollViewPager viewpager;

    private int opened = -1;

    /**
     * Taken once in the constructor, so every bind compares plan dates against that same instant
     * rather than the time of binding.
     */
    private long milliSecondNow;

    /**
     * Date-only pattern, so a parsed plan end date is midnight at the start of that day in the
     * default time zone.
     */
    private SimpleDateFormat sdf;

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes to that list show on the
     * next bind.
     */
    public ProLineinfoAdapter(Context mContext, List<ProLineInfoData> recentPros, NoScrollViewPager viewpager) {
        this.mContext = mContext;
        this.dataList = recentPros;
        this.viewpager = viewpager;
        this.milliSecondNow = DateFormatUtils.getMilliSecondNow();
        this.sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * RecyclerView创建的视图对象
     */
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_info, parent, false);
        AuthorViewHolder vh = new AuthorViewHolder(view, mItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        ProLineInfoData info = dataList.get(position);
        String sectionName = info.getSectionName();
        String lineName = info.getLineName();
        int today_finished = info.getToday_finished();
        int month_finished = info.getMonth_finished();
        int currency_circle_num = info.getCurrency_circle_num();
        int lineRingCount = info.getLineRingCount();
        String tbmStatus = info.getTbmStatus();
        int lineStatus = info.getLineStatus();
        String playEndDate = info.getPlayEndDate();
        // A negative percent is shown as 0: for example -5 gives a progress of 0 and the text
        // "0%".
        int percent = info.getPercent();
        if(percent < 0){
            percent = 0;
        }
        String percentStr = percent + "%";
        String ringStr = currency_circle_num + "";
        // Only these five fixed status texts set an icon; any other text leaves whatever icon the
        // recycled view last had.
        if (tbmStatus.equals("停机")) {
            holder.miv_tbm_status.setBackgroundResource(R.mipmap.drive_tingji);
        } else if (tbmStatus.equals("拼环")) {
            holder.miv_tbm_status.setBackgroundResource(R.mipmap.drive_pinhuan);
        } else if (tbmStatus.equals("掘进")) {
            holder.miv_tbm_status.setBackgroundResource(R.mipmap.drive_juejin);
        } else if (tbmStatus.equals("离线")) {
            holder.miv_tbm_status.setBackgroundResource(R.mipmap.drive_lixian);
        } else if (tbmStatus.equals("未绑定盾构机")) {
            holder.miv_tbm_status.setBackgroundResource(R.mipmap.drive_wbd);
            percentStr = "- -%";
            ringStr = "- -";
        }

        holder.mtv_section_line.setText(sectionName + " - " + lineName);
        holder.mbar_line_progress.setProgress(percent);
        holder.mtv_day_ring.setText(today_finished + "");
        holder.mtv_month_ring.setText(month_finished + "");
        holder.mtv_current_ring.setText(ringStr + "");
        holder.mtv_count_ring.setText(lineRingCount + "");

        // Codes 0, 1 and 2 each pick their own line-status icon; other codes set none.
        if (lineStatus == 0) {
            holder.miv_line_status.setBackgroundResource(R.mipmap.line_wkg_l);
        } else if (lineStatus == 1) {
            holder.miv_line_status.setBackgroundResource(R.mipmap.line_ykg_l);
        } else if (lineStatus == 2) {
            holder.miv_line_status.setBackgroundResource(R.mipmap.line_ywg_l);
        }


        // Both markers are hidden first because holders are reused; without this a row could keep
        // a marker set for an earlier row.
        holder.miv_arrive_status.setVisibility(View.GONE);
        holder.miv_exceed_status.setVisibility(View.GONE);
        if (lineStatus == 1) {
            // Near-end marker when fewer than 20 rings remain: a total of 500 and a current ring
            // of 485 leaves 15, so it is shown, while 480 leaves exactly 20 and it is not.
            if (lineRingCount - currency_circle_num < 20) {
                holder.miv_arrive_status.setVisibility(View.VISIBLE);
            }

            // Null or empty plan dates skip the overdue check, and a date that fails to parse is
            // only logged, leaving the marker hidden.
            if (playEndDate != null && !playEndDate.equals("")) {
                try {
                    long plan = sdf.parse(playEndDate).getTime();
                    long l = milliSecondNow - plan;
                    // Because the plan date parses to midnight, any moment after the start of the
                    // plan end day itself already counts as overdue.
                    if (l > 0) {
                        holder.miv_exceed_status.setVisibility(View.VISIBLE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        holder.mtv_line_percent.setText(percentStr + "");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * AuthorViewHolder创建ViewHolder的内部类
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mll_item;
        TextView mtv_section_line;
        ProgressBar mbar_line_progress;
        TextView mtv_day_ring;
        TextView mtv_month_ring;
        TextView mtv_current_ring;
        TextView mtv_count_ring;
        ImageView miv_tbm_status;
        ImageView miv_line_status;
        ImageView miv_arrive_status;
        ImageView miv_exceed_status;
        TextView mtv_line_percent;

        public AuthorViewHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);

            mll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            mtv_section_line = (TextView) view.findViewById(R.id.tv_section_line);
            mbar_line_progress = (ProgressBar) view.findViewById(R.id.bar_line_progress);
            mtv_day_ring = (TextView) view.findViewById(R.id.tv_day_ring);
            mtv_month_ring = (TextView) view.findViewById(R.id.tv_month_ring);
            mtv_current_ring = (TextView) view.findViewById(R.id.tv_current_ring);
            mtv_count_ring = (TextView) view.findViewById(R.id.tv_count_ring);
            miv_tbm_status = (ImageView) view.findViewById(R.id.iv_tbm_status);
            miv_line_status = (ImageView) view.findViewById(R.id.iv_line_status);
            miv_arrive_status = (ImageView) view.findViewById(R.id.iv_arrive_status);
            miv_exceed_status = (ImageView) view.findViewById(R.id.iv_exceed_status);
            mtv_line_percent = (TextView) view.findViewById(R.id.tv_line_percent);

            // Only the row's outer layout takes clicks, and it routes them to onClick below.
            mll_item.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_item:
                    // Without a pager nothing is saved or switched.
                    if (viewpager != null) {
                        // getPosition gives the holder's position in the layout, which indexes the
                        // adapter's list.
                        ProLineInfoData mdata = dataList.get((getPosition()));
                        int lineStatus = mdata.getLineStatus();
                        String sectionName = mdata.getSectionName();
                        String lineName = mdata.getLineName();
                        String lineId = mdata.getLineId();
                        // The section and line ids are kept in persistent preferences, while the
                        // line id, status and the combined "section-line" name go to in-memory
                        // holders for the next page to read.
                        SPUtils.put("sectionId",mdata.getSectionId());
                        SPUtils.put("lineId",lineId);
                        TempValueUtils.setSwitchLineID(lineId);
                        TempValueUtils.setLineStatus(lineStatus);
                        TempValueUtils.setSectionLineName(sectionName + "-" + lineName);
                        // Page 1 of the pager is where the chosen line is shown; the values are
                        // set before this switch so that page can read them.
                        viewpager.setCurrentItem(1);

                    }
                    break;
            }

        }

    }

    /**
     * Holders built after this call get this listener through their constructor; holders built
     * earlier keep the old one.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

}
