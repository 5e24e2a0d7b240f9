/*
 * Binds five views from the inflated layout to FragmentVideoProjectView's fields by resource id,
 * and unbind sets the same fields back to null. The fragment's checks of toolbarTitle and tvNull
 * against null depend on this reset to tell whether its view still exists.
 */
package com.gallenex.shield.fragment.project;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class FragmentVideoProjectView$$ViewBinder<T extends FragmentVideoProjectView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing or renamed view
    // fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tvNull'");
    target.tvNull = finder.castView(view, R.id.tv_null, "field 'tvNull'");
    view = finder.findRequiredView(source, R.id.rcyv_video, "field 'rcyvVideo'");
    target.rcyvVideo = finder.castView(view, R.id.rcyv_video, "field 'rcyvVideo'");
    view = finder.findRequiredView(source, R.id.rl_no_line, "field 'rlNoLine'");
    target.rlNoLine = finder.castView(view, R.id.rl_no_line, "field 'rlNoLine'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment's network callbacks detect a destroyed view and keeps
    // the old views from staying referenced.
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.tvNull = null;
    target.rcyvVideo = null;
    target.rlNoLine = null;
  }
}
