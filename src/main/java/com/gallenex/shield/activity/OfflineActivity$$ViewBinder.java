/*
 * Looks up each required view of an OfflineActivity by its resource id, casts it to the type of
 * the matching field, and stores it on the target. unbind clears the same eleven fields. bind has
 * to run before the activity touches any of these fields, because each one stays null until then.
 */
package com.gallenex.shield.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class OfflineActivity$$ViewBinder<T extends OfflineActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For every field, findRequiredView resolves the id against source and castView converts the
   * view to the field's declared type. The quoted text names the field in ButterKnife's failure
   * message when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for each lookup; only the typed field assignments matter after each pair
    // of calls.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_ass_pro, "field 'tvAssPro'");
    target.tvAssPro = finder.castView(view, R.id.tv_ass_pro, "field 'tvAssPro'");
    view = finder.findRequiredView(source, R.id.tv_ass_sect, "field 'tvAssSect'");
    target.tvAssSect = finder.castView(view, R.id.tv_ass_sect, "field 'tvAssSect'");
    view = finder.findRequiredView(source, R.id.tv_ass_line, "field 'tvAssLine'");
    target.tvAssLine = finder.castView(view, R.id.tv_ass_line, "field 'tvAssLine'");
    view = finder.findRequiredView(source, R.id.tv_ass_ring, "field 'tvAssRing'");
    target.tvAssRing = finder.castView(view, R.id.tv_ass_ring, "field 'tvAssRing'");
    view = finder.findRequiredView(source, R.id.tv_ass_seg_type, "field 'tvAssSegType'");
    target.tvAssSegType = finder.castView(view, R.id.tv_ass_seg_type, "field 'tvAssSegType'");
    view = finder.findRequiredView(source, R.id.tv_ass_point_type, "field 'tvAssPointType'");
    target.tvAssPointType = finder.castView(view, R.id.tv_ass_point_type, "field 'tvAssPointType'");
    view = finder.findRequiredView(source, R.id.tv_ass_point, "field 'tvAssPoint'");
    target.tvAssPoint = finder.castView(view, R.id.tv_ass_point, "field 'tvAssPoint'");
    view = finder.findRequiredView(source, R.id.iv_ass_report, "field 'ivAssReport'");
    target.ivAssReport = finder.castView(view, R.id.iv_ass_report, "field 'ivAssReport'");
    view = finder.findRequiredView(source, R.id.rl_sect, "field 'rlSect'");
    target.rlSect = finder.castView(view, R.id.rl_sect, "field 'rlSect'");
    view = finder.findRequiredView(source, R.id.rl_line, "field 'rlLine'");
    target.rlLine = finder.castView(view, R.id.rl_line, "field 'rlLine'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references afterwards; bind
   * must run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvAssPro = null;
    target.tvAssSect = null;
    target.tvAssLine = null;
    target.tvAssRing = null;
    target.tvAssSegType = null;
    target.tvAssPointType = null;
    target.tvAssPoint = null;
    target.ivAssReport = null;
    target.rlSect = null;
    target.rlLine = null;
  }
}
