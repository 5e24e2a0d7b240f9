/*
 * Connects the quality list screen's seven views to the fields of ZhQualityListFragment and
 * releases them again. bind finds each required id in the source and casts it to the field's type,
 * and fails if an id is missing or has the wrong type. unbind nulls the same seven fields.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ZhQualityListFragment$$ViewBinder<T extends com.gallenex.shield.fragment.zonghe_frag.ZhQualityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcyv_quality, "field 'rcyvQuality'");
    target.rcyvQuality = finder.castView(view, R.id.rcyv_quality, "field 'rcyvQuality'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
    // The refresh layout must be bound here, because onCreateView configures its listeners right
    // after binding.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once this has run, showQualityData sees rcyvQuality as null and returns early.
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.toolbar = null;
    target.rcyvQuality = null;
    target.tvNull = null;
    target.refreshLayout = null;
  }
}
