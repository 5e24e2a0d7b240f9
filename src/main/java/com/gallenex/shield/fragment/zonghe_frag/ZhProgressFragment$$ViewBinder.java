/*
 * Binds the ten view fields of ZhProgressFragment to views found by id in its inflated layout, and
 * clears them again. ButterKnife runs bind when the fragment calls ButterKnife.bind in
 * onCreateView, and unbind when it calls ButterKnife.unbind in onDestroyView, so the fields hold
 * views from the first call until the second.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ZhProgressFragment$$ViewBinder<T extends ZhProgressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through the same two steps. findRequiredView looks the id up in source and
   * fails with the quoted field description if the view is absent. castView then converts the view
   * to the field's declared type and fails with the same description on a type mismatch. Each
   * lookup is independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_zh_prog_ring, "field 'tvZhProgRing'");
    target.tvZhProgRing = finder.castView(view, R.id.tv_zh_prog_ring, "field 'tvZhProgRing'");
    view = finder.findRequiredView(source, R.id.tv_zh_prog_devie, "field 'tvZhProgDevie'");
    target.tvZhProgDevie = finder.castView(view, R.id.tv_zh_prog_devie, "field 'tvZhProgDevie'");
    view = finder.findRequiredView(source, R.id.tv_zh_prog_today, "field 'tvZhProgToday'");
    target.tvZhProgToday = finder.castView(view, R.id.tv_zh_prog_today, "field 'tvZhProgToday'");
    view = finder.findRequiredView(source, R.id.tv_zh_prog_yest, "field 'tvZhProgYest'");
    target.tvZhProgYest = finder.castView(view, R.id.tv_zh_prog_yest, "field 'tvZhProgYest'");
    view = finder.findRequiredView(source, R.id.tv_show_date, "field 'tvShowDate'");
    target.tvShowDate = finder.castView(view, R.id.tv_show_date, "field 'tvShowDate'");
    view = finder.findRequiredView(source, R.id.ll_switch_date, "field 'llSwitchDate'");
    target.llSwitchDate = finder.castView(view, R.id.ll_switch_date, "field 'llSwitchDate'");
  }

  /**
   * Sets the same ten fields back to null, so the fragment no longer references views from the
   * destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvZhProgRing = null;
    target.tvZhProgDevie = null;
    target.tvZhProgToday = null;
    target.tvZhProgYest = null;
    target.tvShowDate = null;
    target.llSwitchDate = null;
  }
}
