/*
 * Connects the quality-handling page's fields to views in its inflated layout and lets them go
 * again. bind walks a fixed list of ids, looks each one up in source through the finder, casts it
 * to the type of the matching field and assigns it on the target. unbind sets the same 21 fields
 * back to null. The ids here must stay in step with the annotated fields of the page class, and
 * the page's onDestroyView reaches unbind through ButterKnife.unbind.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

/**
 * The type parameter lets the same binder fill any subclass of the page, since it only touches
 * fields that the page declares.
 */
public class FirstToFragmentQualityDeal$$ViewBinder<T extends FirstToFragmentQualityDeal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup and only holds a view between its find and its
    // cast.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // under source. A layout that lacks any of these ids therefore fails here instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    // castView takes its target type from the field being assigned, so a view of another class
    // fails here and the error names the field.
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_rep_project, "field 'tvRepProject'");
    target.tvRepProject = finder.castView(view, R.id.tv_rep_project, "field 'tvRepProject'");
    view = finder.findRequiredView(source, R.id.tv_rep_section, "field 'tvRepSection'");
    target.tvRepSection = finder.castView(view, R.id.tv_rep_section, "field 'tvRepSection'");
    view = finder.findRequiredView(source, R.id.tv_rep_line, "field 'tvRepLine'");
    target.tvRepLine = finder.castView(view, R.id.tv_rep_line, "field 'tvRepLine'");
    view = finder.findRequiredView(source, R.id.tv_rep_ring, "field 'tvRepRing'");
    target.tvRepRing = finder.castView(view, R.id.tv_rep_ring, "field 'tvRepRing'");
    view = finder.findRequiredView(source, R.id.tv_rep_weizhi, "field 'tvRepWeizhi'");
    target.tvRepWeizhi = finder.castView(view, R.id.tv_rep_weizhi, "field 'tvRepWeizhi'");
    view = finder.findRequiredView(source, R.id.tv_rep_gp_x, "field 'tvRepGpX'");
    target.tvRepGpX = finder.castView(view, R.id.tv_rep_gp_x, "field 'tvRepGpX'");
    view = finder.findRequiredView(source, R.id.tv_rep_gp_y, "field 'tvRepGpY'");
    target.tvRepGpY = finder.castView(view, R.id.tv_rep_gp_y, "field 'tvRepGpY'");
    view = finder.findRequiredView(source, R.id.tv_rep_gp_ct, "field 'tvRepGpCt'");
    target.tvRepGpCt = finder.castView(view, R.id.tv_rep_gp_ct, "field 'tvRepGpCt'");
    view = finder.findRequiredView(source, R.id.tv_rep_hp_ct, "field 'tvRepHpCt'");
    target.tvRepHpCt = finder.castView(view, R.id.tv_rep_hp_ct, "field 'tvRepHpCt'");
    view = finder.findRequiredView(source, R.id.tv_rep_nohave, "field 'tvRepNohave'");
    target.tvRepNohave = finder.castView(view, R.id.tv_rep_nohave, "field 'tvRepNohave'");
    view = finder.findRequiredView(source, R.id.tv_rep_wrong_type, "field 'tvRepWrongType'");
    target.tvRepWrongType = finder.castView(view, R.id.tv_rep_wrong_type, "field 'tvRepWrongType'");
    view = finder.findRequiredView(source, R.id.iv_rep_before_pic, "field 'ivRepBeforePic'");
    target.ivRepBeforePic = finder.castView(view, R.id.iv_rep_before_pic, "field 'ivRepBeforePic'");
    view = finder.findRequiredView(source, R.id.tv_rep_before_decr, "field 'tvRepBeforeDecr'");
    target.tvRepBeforeDecr = finder.castView(view, R.id.tv_rep_before_decr, "field 'tvRepBeforeDecr'");
    view = finder.findRequiredView(source, R.id.tv_rep_before_mark, "field 'tvRepBeforeMark'");
    target.tvRepBeforeMark = finder.castView(view, R.id.tv_rep_before_mark, "field 'tvRepBeforeMark'");
    view = finder.findRequiredView(source, R.id.et_rep_after_mark, "field 'etRepAfterMark'");
    target.etRepAfterMark = finder.castView(view, R.id.et_rep_after_mark, "field 'etRepAfterMark'");
    // The view behind this et_ id is assigned to a Spinner field; the cast follows the field's
    // type, not the id's prefix.
    view = finder.findRequiredView(source, R.id.et_rep_deal_type, "field 'etRepDealType'");
    target.etRepDealType = finder.castView(view, R.id.et_rep_deal_type, "field 'etRepDealType'");
    view = finder.findRequiredView(source, R.id.iv_report_bt, "field 'ivReportBt'");
    target.ivReportBt = finder.castView(view, R.id.iv_report_bt, "field 'ivReportBt'");
  }

  /**
   * Only the references held by the target are cleared. The views themselves and any listeners set
   * on them stay as they are, so the page must not use these fields after this runs.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvRepProject = null;
    target.tvRepSection = null;
    target.tvRepLine = null;
    target.tvRepRing = null;
    target.tvRepWeizhi = null;
    target.tvRepGpX = null;
    target.tvRepGpY = null;
    target.tvRepGpCt = null;
    target.tvRepHpCt = null;
    target.tvRepNohave = null;
    target.tvRepWrongType = null;
    target.ivRepBeforePic = null;
    target.tvRepBeforeDecr = null;
    target.tvRepBeforeMark = null;
    target.etRepAfterMark = null;
    target.etRepDealType = null;
    target.ivReportBt = null;
  }
}
