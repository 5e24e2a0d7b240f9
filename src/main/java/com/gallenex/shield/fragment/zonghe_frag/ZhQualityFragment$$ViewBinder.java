/*
 * Connects the views of the quality chart screen to the fields of ZhQualityFragment and releases
 * them again. bind looks up each of the eight view ids in the given source, casts the view to the
 * field's type and assigns it. unbind sets the same eight fields back to null, so the fragment
 * must not use them until bind runs again.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ZhQualityFragment$$ViewBinder<T extends com.gallenex.shield.fragment.zonghe_frag.ZhQualityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the id is not in the inflated
    // layout. castView reuses the same text when the view's type does not match the field, so
    // every id here must exist with a matching view type.
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_quality_info, "field 'ivQualityInfo'");
    target.ivQualityInfo = finder.castView(view, R.id.iv_quality_info, "field 'ivQualityInfo'");
    view = finder.findRequiredView(source, R.id.iv_quality_report, "field 'ivQualityReport'");
    target.ivQualityReport = finder.castView(view, R.id.iv_quality_report, "field 'ivQualityReport'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_null_h, "field 'tvNullH'");
    target.tvNullH = finder.castView(view, R.id.tv_null_h, "field 'tvNullH'");
    view = finder.findRequiredView(source, R.id.tv_null_v, "field 'tvNullV'");
    target.tvNullV = finder.castView(view, R.id.tv_null_v, "field 'tvNullV'");
  }

  @Override
  public void unbind(T target) {
    // Each field is released, so the fragment keeps no reference to views from a destroyed layout.
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.toolbar = null;
    target.ivQualityInfo = null;
    target.ivQualityReport = null;
    target.toolbarTitle = null;
    target.tvNullH = null;
    target.tvNullV = null;
  }
}
