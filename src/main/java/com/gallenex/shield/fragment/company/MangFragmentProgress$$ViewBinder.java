/*
 * Wires the four views that MangFragmentProgress marks with @Bind. bind looks up each id in the
 * source view and stores the cast view in the target's field. unbind sets the same four fields
 * back to null, so the fragment holds no views after ButterKnife.unbind runs in onDestroyView.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class MangFragmentProgress$$ViewBinder<T extends MangFragmentProgress> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the source view lacks
    // the id. Each id bound here must therefore exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.rb_progress_day, "field 'rbProgressDay'");
    target.rbProgressDay = finder.castView(view, R.id.rb_progress_day, "field 'rbProgressDay'");
    view = finder.findRequiredView(source, R.id.rb_progress_month, "field 'rbProgressMonth'");
    target.rbProgressMonth = finder.castView(view, R.id.rb_progress_month, "field 'rbProgressMonth'");
    view = finder.findRequiredView(source, R.id.rg_rb_group, "field 'rgRbGroup'");
    target.rgRbGroup = finder.castView(view, R.id.rg_rb_group, "field 'rgRbGroup'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.rbProgressDay = null;
    target.rbProgressMonth = null;
    target.rgRbGroup = null;
  }
}
