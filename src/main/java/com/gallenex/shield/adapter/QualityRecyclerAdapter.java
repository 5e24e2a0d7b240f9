/*
 * Shows a list of ContentData entries in a RecyclerView, one row each, with a detail panel that
 * expands on tap and two images fetched over HTTP. onCreateViewHolder inflates item_quality into
 * an AuthorViewHolder whose view fields ButterKnife fills. onBindViewHolder copies one entry into
 * those views, choosing labels, colors and panel visibility from its quality and status values.
 * The opened field is state shared between binding and the holder's click handler: a tap changes
 * it and asks for the affected rows to be rebound, and binding reads it to show or hide the detail
 * panel. addData and clearData change the list given to the constructor, so that list is shared
 * with the caller.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.model.quality.ContentData;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QualityRecyclerAdapter extends RecyclerView.Adapter<QualityRecyclerAdapter.AuthorViewHolder> {
    private List<ContentData> dataList;
    private MyItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Adapter position of the single expanded row, or -1 when none is expanded; a tap on another
     * row replaces it, so at most one row is open.
     */
    private int opened = -1;
    private NoScrollViewPager viewpager;

    /**
     * Stores references only: dataList is the caller's list, and mItemClickListener stays null
     * until setItemClickListener is called.
     */
    public QualityRecyclerAdapter(Context mContext, List<ContentData> dataList, NoScrollViewPager viewpager) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.viewpager = viewpager;
    }


    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quality, parent, false);
        AuthorViewHolder vh = new AuthorViewHolder(view, mItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AuthorViewHolder holder, int position) {
        // Every view is set or reset on each bind where the code allows it, because holders are
        // recycled and otherwise keep the previous row's values.
        ContentData data = dataList.get(position);
        int rings_no = data.getRings_no();
        int quality = data.getQuality();
        String qualityType = "";
        if (quality == 0) {
            qualityType = "正常";
        } else {
            qualityType = "异常";
        }
        int status = data.getStatus();
        // Stays "--" when quality is 0 or when status is outside -1 to 1.
        String dealType = "--";
        String report_date = data.getReport_date();
        double horizontal_deviation = data.getHorizontal_deviation();
        double vertical_deviation = data.getVertical_deviation();
        double tube_dislocation = data.getTube_dislocation();
        double ring_dislocation = data.getRing_dislocation();
        int kPosition = data.getK_position();
        String report_user_name = data.getReport_user_name();
        String desc_fix_before = data.getDesc_fix_before();
        final String image_fix_before = data.getImage_fix_before();
        String desc_fix_after = data.getDesc_fix_after();
        final String image_fix_after = data.getImage_fix_after();
        // Restores the color captured in the holder's constructor, because a recycled holder may
        // still carry the red set for an earlier row with status -1 or 0.
        holder.tvQualityDeal.setTextColor(holder.dealDefaultColors);
        // Quality 0 hides all three detail panels and reuses tvChange and tvProblemType as a
        // reporter label and name instead of a problem category.
        if (quality == 0) {
            holder.tvChange.setText("上报人：");
            holder.tvProblemType.setText(report_user_name);
            holder.tvQualityType.setTextColor(Color.parseColor("#ff15d2b8"));
            holder.llWrongInfo.setVisibility(View.GONE);
            holder.llWrong.setVisibility(View.GONE);
            holder.llDeal.setVisibility(View.GONE);
        } else if (status == -1 || status == 0 || status == 1) {
            if (status == -1) {
                holder.llWrongInfo.setVisibility(View.VISIBLE);
                holder.ivDealBt.setVisibility(View.VISIBLE);
                holder.llWrong.setVisibility(View.VISIBLE);
                holder.llDeal.setVisibility(View.VISIBLE);
                holder.tvQualityDeal.setTextColor(Color.parseColor("#fffb5072"));
                dealType = "暂不处理";
            } else if (status == 0) {
                holder.llWrongInfo.setVisibility(View.VISIBLE);
                holder.ivDealBt.setVisibility(View.VISIBLE);
                holder.llWrong.setVisibility(View.VISIBLE);
                holder.llDeal.setVisibility(View.GONE);
                holder.tvQualityDeal.setTextColor(Color.parseColor("#fffb5072"));
                dealType = "未处理";
            } else if (status == 1) {
                holder.llWrongInfo.setVisibility(View.VISIBLE);
                holder.llWrong.setVisibility(View.VISIBLE);
                holder.ivDealBt.setVisibility(View.GONE);
                holder.llDeal.setVisibility(View.VISIBLE);
                dealType = "已处理";
            }

            // Null descriptions become empty so the concatenated label does not read "null".
            String quality_desc = desc_fix_before == null ? "" : desc_fix_before;
            holder.tvWrongDesc.setText("问题描述：" + quality_desc);
            String beizhu = desc_fix_before == null ? "" : desc_fix_before;
            holder.tvWrongBeizhu.setText("备注：" + beizhu);
            holder.tvQualityType.setTextColor(Color.parseColor("#fffb5072"));
            holder.tvReportUser.setText(report_user_name);
            String qType = "";
            // Quality 1, 2 and 3 each pick a category; any other non-zero value leaves the
            // category text empty.
            if (quality == 1) {
                qType = "错台";
            } else if (quality == 2) {
                qType = "破损";
            } else if (quality == 3) {
                qType = "渗漏水";
            }
            holder.tvChange.setText("问题分类：");
            holder.tvProblemType.setText(qType);
        }
        // Numbers print through Java string concatenation, e.g. rings_no 12 gives "12环" and a
        // deviation of 3.0 gives "3.0mm".
        holder.tvQualityRing.setText(rings_no + "环");
        holder.tvQualityType.setText(qualityType);
        holder.tvQualityDeal.setText(dealType);
        holder.tvQualityTime.setText(report_date);
        holder.tvGpPingpian.setText(horizontal_deviation + "mm");
        holder.tvGpCuotai.setText(tube_dislocation + "mm");
        holder.tvGpGaopian.setText(vertical_deviation + "mm");
        holder.tvHpCuotai.setText(ring_dislocation + "mm");
        String positionStr = "";
        // kPosition 1 to 6 map to labels, e.g. 4 gives "L1"; any other value shows an empty
        // string.
        if (kPosition == 1) {
            positionStr = "B1";
        } else if (kPosition == 2) {
            positionStr = "B2";
        } else if (kPosition == 3) {
            positionStr = "B3";
        } else if (kPosition == 4) {
            positionStr = "L1";
        } else if (kPosition == 5) {
            positionStr = "L2";
        } else if (kPosition == 6) {
            positionStr = "K";
        }
        holder.tvGpWeizhi.setText(positionStr);
        String deal_beizhu = desc_fix_after == null ? "" : desc_fix_after;
        holder.tvDealBeizhu.setText("备注：" + deal_beizhu);

        if (position % 2 != 0) {
            holder.llQuality.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        }
        //后面处理图片
        holder.ivDealPho.setImageDrawable(null);
        // The ImageView is blanked first, then tagged with the path it should show. The success
        // callback compares against this tag, so a response that arrives after the holder was
        // rebound to another row is dropped.
        holder.ivDealPho.setTag(image_fix_after);
        // A null or empty path skips the request and leaves the view blank.
        if (image_fix_after != null && image_fix_after.length() > 0 && !image_fix_after.equals("")) {
            // Requests Url.IMG_URL plus the path, tagged "img" in OkGo, with connect, read and
            // write timeouts of 5000 ms each.
            OkGo.get(Url.IMG_URL + image_fix_after)
                    .tag("img")
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            new BitmapDrawable(bitmap);
                            // Example: a holder bound to a row with path "a.jpg" is rebound to
                            // "b.jpg" before the first response comes; the tag is now "b.jpg", so
                            // the "a.jpg" bitmap is not shown.
                            if (image_fix_after.equals(holder.ivDealPho.getTag())) {
                                holder.ivDealPho.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Failures go to the base callback's handling, so the view stays
                            // blank.
                            super.onError(call, response, e);
                        }
                    });
        }
        //前期处理图片
        holder.ivWrongPho.setImageDrawable(null);
        // The before-fix image uses the same tag check as the after-fix image above.
        holder.ivWrongPho.setTag(image_fix_before);
        if (image_fix_before != null && image_fix_before.length() > 0 && !image_fix_before.equals("")) {
            OkGo.get(Url.IMG_URL + image_fix_before)
                    .tag("img")
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            new BitmapDrawable(bitmap);
                            if (image_fix_before.equals(holder.ivWrongPho.getTag())) {
                                holder.ivWrongPho.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
        // Background and panel are set on every bind so recycled rows lose any old highlight. The
        // open row is highlighted; other rows alternate by parity, e.g. position 3 is light grey
        // and position 4 white.
        if (position == opened) {
            holder.llQualityInfo.setVisibility(View.VISIBLE);
            holder.llQuality.setBackgroundColor(Color.parseColor("#ffe2eeff"));
        } else {
            holder.llQualityInfo.setVisibility(View.GONE);
            if (position % 2 != 0) {
                holder.llQuality.setBackgroundColor(Color.parseColor("#fff5f7fa"));
            } else {
                holder.llQuality.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Appends to the shared list and rebinds every row; opened still refers to the same position.
     */
    public void addData(List<ContentData> list) {
        dataList.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * Clears the rows and redraws the whole list. The value of opened is kept, so the same
     * position stays expanded.
     */
    public void clearData() {
        dataList.clear();
        super.notifyDataSetChanged();
    }

    /**
     * A tap on the row toggles its expansion; a tap on ivDealBt hands the row's data to another
     * page instead.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ll_quality_info)
        LinearLayout llQualityInfo;
        @Bind(R.id.tv_quality_ring)
        TextView tvQualityRing;
        @Bind(R.id.tv_quality_type)
        TextView tvQualityType;
        @Bind(R.id.tv_quality_deal)
        TextView tvQualityDeal;
        @Bind(R.id.tv_quality_time)
        TextView tvQualityTime;
        @Bind(R.id.tv_gp_pingpian)
        TextView tvGpPingpian;
        @Bind(R.id.tv_gp_cuotai)
        TextView tvGpCuotai;
        @Bind(R.id.tv_gp_gaopian)
        TextView tvGpGaopian;
        @Bind(R.id.tv_hp_cuotai)
        TextView tvHpCuotai;
        @Bind(R.id.tv_gp_weizhi)
        TextView tvGpWeizhi;
        @Bind(R.id.tv_problem_type)
        TextView tvProblemType;
        @Bind(R.id.tv_report_user)
        TextView tvReportUser;
        @Bind(R.id.tv_change)
        TextView tvChange;
        @Bind(R.id.ll_wrong_info)
        LinearLayout llWrongInfo;
        @Bind(R.id.ll_quality)
        LinearLayout llQuality;
        @Bind(R.id.tv_wrong_desc)
        TextView tvWrongDesc;
        @Bind(R.id.tv_wrong_beizhu)
        TextView tvWrongBeizhu;
        @Bind(R.id.iv_deal_bt)
        ImageView ivDealBt;
        @Bind(R.id.ll_wrong)
        LinearLayout llWrong;
        @Bind(R.id.iv_deal_pho)
        ImageView ivDealPho;
        @Bind(R.id.iv_wrong_pho)
        ImageView ivWrongPho;
        @Bind(R.id.tv_deal_beizhu)
        TextView tvDealBeizhu;
        @Bind(R.id.ll_deal)
        LinearLayout llDeal;
        /**
         * Captured before any bind changes the color, so it holds the layout's own text colors.
         */
        ColorStateList dealDefaultColors;
        private MyItemClickListener mListener;

        public AuthorViewHolder(View view, MyItemClickListener listener) {
            super(view);
            // Must come before the next lines, which read tvQualityDeal and ivDealBt and would
            // find them null otherwise.
            ButterKnife.bind(AuthorViewHolder.this, view);
            dealDefaultColors = tvQualityDeal.getTextColors();
            this.mListener = listener;
            view.setOnClickListener(this);
            // The button has its own listener, and onClick tells the two apart by view id.
            ivDealBt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_deal_bt) {
                // Stores the row's ContentData in TempValueUtils, then switches the pager to item
                // 9.
                TempValueUtils.setReportData(dataList.get(getPosition()));
                viewpager.setCurrentItem(9);
            } else {
                // toggle the expanded row
                if (opened == getAdapterPosition()) {
                    // Tapping the row that is already open collapses it and rebinds only that row.
                    opened = -1;
                    notifyItemChanged(getAdapterPosition());
                } else {
                    // Example: row 2 open, tap row 5; oldOpened is 2, opened becomes 5, and both
                    // rows are rebound so row 2 hides its panel and row 5 shows it. With no row
                    // open, oldOpened is -1.
                    int oldOpened = opened;
                    opened = getAdapterPosition();
                    notifyItemChanged(oldOpened);
                    notifyItemChanged(opened);
                }
            }
        }
    }

    //define interface
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Holders read this field only when they are created, so holders made before this call keep
     * the earlier value.
     */
    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
