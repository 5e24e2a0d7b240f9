/*
 * Shows ring quality reports in a RecyclerView, where each row can expand into a detail panel and
 * at most one row is expanded at a time. onBindViewHolder reads one ContentData and uses its
 * quality and status codes to set labels, colours and which problem and handling sections are
 * visible. It then starts OkGo downloads for the before-fix and after-fix photos, tagging the
 * image views so that a late download cannot land in a recycled row. The shared opened field holds
 * the expanded position: a row click updates it and rebinds the rows affected. A click on the deal
 * button instead stores the row's data in TempValueUtils and moves the NoScrollViewPager to page
 * 9.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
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

public class QualityRecyclerAdapterTo extends RecyclerView.Adapter<QualityRecyclerAdapterTo.AuthorViewHolder> {

    /**
     * Inner, not static, so the click handler can reach the adapter's dataList, viewpager and
     * opened and call notifyItemChanged.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ll_quality_info)
        LinearLayout llQualityInfo;
        @Bind(R.id.tv_quality_ring)
        TextView tvQualityRing;
        @Bind(R.id.tv_quality_type)
        TextView tvQualityType;
        /**
         * Copied from the adapter's mItemClickListener when the holder is created. A listener set
         * later with setItemClickListener does not reach holders that already exist.
         */
        private MyItemClickListener mListener;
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
        @Bind(R.id.iv_wrong_pho)
        ImageView ivWrongPho;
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
        @Bind(R.id.tv_deal_beizhu)
        TextView tvDealBeizhu;
        @Bind(R.id.ll_deal)
        LinearLayout llDeal;
        public AuthorViewHolder(View view, MyItemClickListener listener) {
            super(view);
            // Must come before the listener setup below: binding fills ivDealBt, which would still
            // be null otherwise.
            ButterKnife.bind(this, view);
            this.mListener = listener;
            // The row and the deal button share this holder as their listener; onClick tells them
            // apart by view id.
            view.setOnClickListener(this);
            ivDealBt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The deal button returns early, so it neither reports an item click nor opens or
            // closes the detail panel.
            if (v.getId() == R.id.iv_deal_bt) {
                TempValueUtils.setReportData(dataList.get(getPosition()));
                viewpager.setCurrentItem(9);
                return;
            }
                if (mListener != null) {
                    mListener.onItemClick(v, getAdapterPosition());
                }
                // toggle the detail panel of this item
                if (opened == getAdapterPosition()) {
                    // Clicking the open row closes it. opened goes back to -1, which matches no
                    // position, and only that row is rebound.
                    opened = -1;
                    notifyItemChanged(getAdapterPosition());
                } else {
                    // Example: row 2 is open and row 5 is clicked. opened becomes 5, and rows 2
                    // and 5 are rebound, so row 2 collapses and row 5 expands.
                    int before = opened;
                    opened = getAdapterPosition();
                    notifyItemChanged(before);
                    notifyItemChanged(opened);
                }
        }
    }

    /**
     * Held by reference: addData and clearData change the caller's list itself. getItemCount
     * treats null as no rows.
     */
    private List<ContentData> dataList;
    private Context mContext;
    /**
     * Used only by the deal button to change page.
     */
    private NoScrollViewPager viewpager;
    /**
     * Position of the single expanded row, or -1 when none is open. onClick writes it;
     * onBindViewHolder compares each position against it.
     */
    private int opened = -1;

    public QualityRecyclerAdapterTo(Context mContext, List<ContentData> dataList, NoScrollViewPager viewpager) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.viewpager = viewpager;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder viewHolder, int position) {
        // quItem takes the first label only when quality is 0. Every other value, including codes
        // not listed below, gets the abnormal label.
        ContentData contentData = dataList.get(position);
        int rings_no = contentData.getRings_no();
        int quality = contentData.getQuality();
        String quItem = "";
        if (quality == 0){
            quItem = "正常";
        }else {
            quItem = "异常";
        }
        int status = contentData.getStatus();
        String report_date = contentData.getReport_date();
        double horizontal_deviation = contentData.getHorizontal_deviation();
        double vertical_deviation = contentData.getVertical_deviation();
        double tube_dislocation = contentData.getTube_dislocation();
        double ring_dislocation = contentData.getRing_dislocation();
        //处理情况
        String healItem = "--";
        int k_position = contentData.getK_position();
        String report_user_name = contentData.getReport_user_name();
        String desc_fix_before = contentData.getDesc_fix_before();
        String image_fix_before = contentData.getImage_fix_before();

        String desc_fix_after = contentData.getDesc_fix_after();
        String image_fix_after = contentData.getImage_fix_after();

            // The deal text colour is reset to dark first, because a recycled holder may still
            // carry the red set for status -1 or 0. Status 1 and normal rows rely on this reset.
            viewHolder.tvQualityDeal.setTextColor(Color.parseColor("#ff333333"));
            // Normal rows reuse tvChange and tvProblemType to show the reporter, and hide the
            // problem and handling sections.
            if(quality==0){
                viewHolder.tvChange.setText("上报人：");
                viewHolder.tvProblemType.setText(report_user_name);
                viewHolder.tvQualityType.setTextColor(Color.parseColor("#ff15d2b8"));
                viewHolder.llWrongInfo.setVisibility(View.GONE);
                viewHolder.llWrong.setVisibility(View.GONE);
                viewHolder.llDeal.setVisibility(View.GONE);
            }else {
                // Only these three status values change the row. With any other status, this
                // branch sets nothing and healItem stays "--".
                if(status == -1 || status == 0 || status == 1){
                    // The deal button is shown here, and the status 1 case hides it again, so only
                    // status -1 and 0 leave it visible.
                    viewHolder.ivDealBt.setVisibility(View.VISIBLE);
                    //状态的判断
                    if(status == -1){
                        // Status -1 and 1 show the handling section llDeal, while status 0 hides
                        // it. All three status values show both problem sections.
                        viewHolder.llWrongInfo.setVisibility(View.VISIBLE);
                        viewHolder.llWrong.setVisibility(View.VISIBLE);

                        viewHolder.llDeal.setVisibility(View.VISIBLE);

                        viewHolder.tvQualityDeal.setTextColor(Color.parseColor("#fffb5072"));
                        healItem = "暂不处理";
                    }else if(status == 0){
                        viewHolder.llWrongInfo.setVisibility(View.VISIBLE);
                        viewHolder.llWrong.setVisibility(View.VISIBLE);

                        viewHolder.llDeal.setVisibility(View.GONE);

                        viewHolder.tvQualityDeal.setTextColor(Color.parseColor("#fffb5072"));
                        healItem = "未处理";
                    }else if(status == 1){

                        viewHolder.llWrongInfo.setVisibility(View.VISIBLE);
                        viewHolder.llWrong.setVisibility(View.VISIBLE);

                        viewHolder.ivDealBt.setVisibility(View.GONE);
                        viewHolder.llDeal.setVisibility(View.VISIBLE);

                        healItem = "已处理";
                    }
                    //问题描述
                    viewHolder.tvWrongDesc.setText("问题描述："+(desc_fix_before==null?"":desc_fix_before));
                    //问题备注
                    viewHolder.tvWrongBeizhu.setText("备注："+(desc_fix_before==null?"":desc_fix_before));

                    //数据是否正常
                    viewHolder.tvQualityType.setTextColor(Color.parseColor("#fffb5072"));//异常红色
                    //处理之前的上报人
                    viewHolder.tvReportUser.setText(report_user_name);
                    //问题分类
                    String wrongStatus = "";
                    // Quality 1, 2 and 3 each map to one category. Any other nonzero quality
                    // leaves the category blank, while the row is still marked abnormal.
                    if(quality==1){//错台
                        wrongStatus = "错台";
                    }else if(quality==2){//破损
                        wrongStatus = "破损";
                    }else if(quality==3){//渗漏水
                        wrongStatus = "渗漏水";
                    }
                    viewHolder.tvChange.setText("问题分类：");
                    viewHolder.tvProblemType.setText(wrongStatus);

                }

            }


        //管片评判等级
        viewHolder.tvQualityRing.setText(rings_no + "环");
        // These setters run for every row after the branch above, so the quItem and healItem
        // chosen there take effect here.
        viewHolder.tvQualityType.setText(quItem);
        viewHolder.tvQualityDeal.setText(healItem);
        viewHolder.tvQualityTime.setText(report_date);
        // The deviations print with Java's default double formatting; for example, 3.0 shows as
        // "3.0mm" and 12.75 as "12.75mm".
        viewHolder.tvGpPingpian.setText(horizontal_deviation + "mm");
        viewHolder.tvGpCuotai.setText( tube_dislocation + "mm");
        viewHolder.tvGpGaopian.setText(vertical_deviation + "mm");
        viewHolder.tvHpCuotai.setText(ring_dislocation + "mm");


        String weizhi = "";
        // k_position 1 to 6 map to fixed codes, so 4 shows "L1". The value 0, negatives and
        // anything above 6 leave the text empty.
        if(k_position == 1){
            weizhi = "B1";
        }else if(k_position == 2){
            weizhi = "B2";
        }else if(k_position == 3){
            weizhi = "B3";
        }else if(k_position == 4){
            weizhi = "L1";
        }else if(k_position == 5){
            weizhi = "L2";
        }else if(k_position == 6){
            weizhi = "K";
        }

        viewHolder.tvGpWeizhi.setText(weizhi);

        //处理后的备注
        viewHolder.tvDealBeizhu.setText("备注："+(desc_fix_after==null?"":desc_fix_after));

        // This striping is overwritten by the expand and collapse block at the end of the method,
        // which also restores white for even rows.
        if (position % 2 != 0){
            viewHolder.llQuality.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        }


        /**
         * 图片加载 处理后的
         */
        viewHolder.ivDealPho.setImageDrawable(null);
        // Each image is cleared and tagged with the path it should show before any download
        // starts. A recycled holder then shows no stale photo, and a callback can check whether
        // the view still wants the same path.
        viewHolder.ivDealPho.setTag(image_fix_after);
        viewHolder.ivWrongPho.setImageDrawable(null);
        viewHolder.ivWrongPho.setTag(image_fix_before);
        // length() > 0 already excludes the empty string. A null or empty path sends no request
        // and leaves the image cleared.
        if (image_fix_after != null && image_fix_after.length() > 0 && !image_fix_after.equals("")){
            // Paths are appended to Url.IMG_URL. Every request shares the tag "img", so OkGo can
            // cancel them as a group by that tag. Connect, read and write each time out after 5000
            // ms.
            OkGo.get(Url.IMG_URL +image_fix_after)
                    .tag("img")
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            // Compares the path captured at bind time with the view's current tag.
                            // Example: row 3 requests a.jpg, then the holder is rebound to row 10
                            // with b.jpg. When a.jpg arrives, the tag is b.jpg, so the bitmap is
                            // dropped.
                            if (image_fix_after.equals(viewHolder.ivDealPho.getTag())) {
                                viewHolder.ivDealPho.setImageBitmap(bitmap);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // A failure goes only to the library's default handling, and the image
                            // stays empty.
                            super.onError(call, response, e);
                        }
                    });



        }
        /**
         * 图片加载 处理前的
         */
        if (image_fix_before != null && image_fix_before.length() > 0 && !image_fix_before.equals("")){
            OkGo.get(Url.IMG_URL +image_fix_before)
                    .tag("img")
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            // The same tag check as for the after-fix photo, made against
                            // ivWrongPho.
                            if (image_fix_before.equals(viewHolder.ivWrongPho.getTag())) {
                                viewHolder.ivWrongPho.setImageBitmap(bitmap);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });



        }


            // This block has the final say on panel and background. Only the position equal to
            // opened is expanded and highlighted. Other rows collapse and get the stripe when odd
            // or white when even, which also removes a highlight left in a recycled holder.
            if (position==opened) {    //click to open or close detail info
                viewHolder.llQualityInfo.setVisibility(View.VISIBLE);
                viewHolder.llQuality.setBackgroundColor(Color.parseColor("#ffe2eeff"));
            } else {
                viewHolder.llQualityInfo.setVisibility(View.GONE);
                if (position % 2 != 0){
                    viewHolder.llQuality.setBackgroundColor(Color.parseColor("#fff5f7fa"));
                }else {
                    viewHolder.llQuality.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }


            }

    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row itself, and the parent's layout
        // params are still applied.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality,parent, false);
        // The holder receives whatever listener is set at this moment.
        return new AuthorViewHolder(view,mItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (dataList == null){
            return 0;
        }else {
            return dataList.size();
        }

    }

    /**
     * Appends to the shared list and rebinds every row. opened is left as it is, so the same
     * position stays expanded.
     */
    public void addData(List<ContentData> list) {
        this.dataList.addAll(list);
        super.notifyDataSetChanged();
    }

    /**
     * Empties dataList in place, which also empties the caller's list; opened keeps its value.
     */
    public void clearData(){
        this.dataList.clear();
    }


    //define interface
    public static interface MyItemClickListener {
        /**
         * Receives the clicked row view and its adapter position. It is not called for the deal
         * button.
         */
        public void onItemClick(View view , int position);
    }
    private MyItemClickListener mItemClickListener;
    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }
}
