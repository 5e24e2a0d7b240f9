/*
 * Binds the view fields of QualityRecyclerAdapterTo.AuthorViewHolder from an inflated item_quality
 * row, and clears them again. bind looks up each view by resource id in source and casts it to the
 * field's declared type. ButterKnife.bind(this, view) in the holder's constructor must therefore
 * run before that constructor touches ivDealBt. unbind sets every field filled here back to null,
 * so the adapter must not bind that holder again afterwards.
 */
package com.gallenex.shield.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

/**
 * The bound type may be AuthorViewHolder or any subclass, since only fields declared there are
 * written. Those fields are package-private so this class, in the same package, can assign them
 * directly.
 */
public class QualityRecyclerAdapterTo$AuthorViewHolder$$ViewBinder<T extends QualityRecyclerAdapterTo.AuthorViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is paired with a cast, and both can stop binding. findRequiredView fails with an
     * error naming the quoted field when source has no view with that id. castView fails the same
     * way when the view is of another type. A layout change that drops or retypes one of these
     * views therefore fails as soon as the holder is created, not later in onBindViewHolder.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; only the cast result is kept, in the target's
        // field.
        View view;
        // The quoted descriptions only feed error messages, so keep them matching the field names
        // or failures will point at the wrong field.
        view = finder.findRequiredView(source, R.id.ll_quality_info, "field 'llQualityInfo'");
        target.llQualityInfo = finder.castView(view, R.id.ll_quality_info, "field 'llQualityInfo'");
        view = finder.findRequiredView(source, R.id.tv_quality_ring, "field 'tvQualityRing'");
        target.tvQualityRing = finder.castView(view, R.id.tv_quality_ring, "field 'tvQualityRing'");
        view = finder.findRequiredView(source, R.id.tv_quality_type, "field 'tvQualityType'");
        target.tvQualityType = finder.castView(view, R.id.tv_quality_type, "field 'tvQualityType'");
        view = finder.findRequiredView(source, R.id.tv_quality_deal, "field 'tvQualityDeal'");
        target.tvQualityDeal = finder.castView(view, R.id.tv_quality_deal, "field 'tvQualityDeal'");
        view = finder.findRequiredView(source, R.id.tv_quality_time, "field 'tvQualityTime'");
        target.tvQualityTime = finder.castView(view, R.id.tv_quality_time, "field 'tvQualityTime'");
        view = finder.findRequiredView(source, R.id.tv_gp_pingpian, "field 'tvGpPingpian'");
        target.tvGpPingpian = finder.castView(view, R.id.tv_gp_pingpian, "field 'tvGpPingpian'");
        view = finder.findRequiredView(source, R.id.tv_gp_cuotai, "field 'tvGpCuotai'");
        target.tvGpCuotai = finder.castView(view, R.id.tv_gp_cuotai, "field 'tvGpCuotai'");
        view = finder.findRequiredView(source, R.id.tv_gp_gaopian, "field 'tvGpGaopian'");
        target.tvGpGaopian = finder.castView(view, R.id.tv_gp_gaopian, "field 'tvGpGaopian'");
        view = finder.findRequiredView(source, R.id.tv_hp_cuotai, "field 'tvHpCuotai'");
        target.tvHpCuotai = finder.castView(view, R.id.tv_hp_cuotai, "field 'tvHpCuotai'");
        view = finder.findRequiredView(source, R.id.tv_gp_weizhi, "field 'tvGpWeizhi'");
        target.tvGpWeizhi = finder.castView(view, R.id.tv_gp_weizhi, "field 'tvGpWeizhi'");
        view = finder.findRequiredView(source, R.id.tv_problem_type, "field 'tvProblemType'");
        target.tvProblemType = finder.castView(view, R.id.tv_problem_type, "field 'tvProblemType'");
        view = finder.findRequiredView(source, R.id.tv_report_user, "field 'tvReportUser'");
        target.tvReportUser = finder.castView(view, R.id.tv_report_user, "field 'tvReportUser'");
        view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
        target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
        view = finder.findRequiredView(source, R.id.ll_wrong_info, "field 'llWrongInfo'");
        target.llWrongInfo = finder.castView(view, R.id.ll_wrong_info, "field 'llWrongInfo'");
        view = finder.findRequiredView(source, R.id.ll_quality, "field 'llQuality'");
        target.llQuality = finder.castView(view, R.id.ll_quality, "field 'llQuality'");
        view = finder.findRequiredView(source, R.id.iv_wrong_pho, "field 'ivWrongPho'");
        target.ivWrongPho = finder.castView(view, R.id.iv_wrong_pho, "field 'ivWrongPho'");
        view = finder.findRequiredView(source, R.id.tv_wrong_desc, "field 'tvWrongDesc'");
        target.tvWrongDesc = finder.castView(view, R.id.tv_wrong_desc, "field 'tvWrongDesc'");
        view = finder.findRequiredView(source, R.id.tv_wrong_beizhu, "field 'tvWrongBeizhu'");
        target.tvWrongBeizhu = finder.castView(view, R.id.tv_wrong_beizhu, "field 'tvWrongBeizhu'");
        // ivDealBt has to be filled here, because the holder constructor attaches its click
        // listener right after binding returns.
        view = finder.findRequiredView(source, R.id.iv_deal_bt, "field 'ivDealBt'");
        target.ivDealBt = finder.castView(view, R.id.iv_deal_bt, "field 'ivDealBt'");
        view = finder.findRequiredView(source, R.id.ll_wrong, "field 'llWrong'");
        target.llWrong = finder.castView(view, R.id.ll_wrong, "field 'llWrong'");
        view = finder.findRequiredView(source, R.id.iv_deal_pho, "field 'ivDealPho'");
        target.ivDealPho = finder.castView(view, R.id.iv_deal_pho, "field 'ivDealPho'");
        view = finder.findRequiredView(source, R.id.tv_deal_beizhu, "field 'tvDealBeizhu'");
        target.tvDealBeizhu = finder.castView(view, R.id.tv_deal_beizhu, "field 'tvDealBeizhu'");
        view = finder.findRequiredView(source, R.id.ll_deal, "field 'llDeal'");
        target.llDeal = finder.castView(view, R.id.ll_deal, "field 'llDeal'");
    }

    /**
     * Drops the holder's references to the row views. Nothing here removes the click listeners the
     * holder constructor set on the row and on ivDealBt.
     */
    @Override
    public void unbind(T target) {
        target.llQualityInfo = null;
        target.tvQualityRing = null;
        target.tvQualityType = null;
        target.tvQualityDeal = null;
        target.tvQualityTime = null;
        target.tvGpPingpian = null;
        target.tvGpCuotai = null;
        target.tvGpGaopian = null;
        target.tvHpCuotai = null;
        target.tvGpWeizhi = null;
        target.tvProblemType = null;
        target.tvReportUser = null;
        target.tvChange = null;
        target.llWrongInfo = null;
        target.llQuality = null;
        target.ivWrongPho = null;
        target.tvWrongDesc = null;
        target.tvWrongBeizhu = null;
        target.ivDealBt = null;
        target.llWrong = null;
        target.ivDealPho = null;
        target.tvDealBeizhu = null;
        target.llDeal = null;
    }
}
