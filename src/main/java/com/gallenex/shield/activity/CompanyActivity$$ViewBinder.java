/*
 * Copies the four views that CompanyActivity marks with @Bind out of the inflated layout into its
 * fields, and sets them back to null on unbind. Each lookup uses findRequiredView, which takes the
 * quoted field description for when an id is absent from the layout.
 */
package com.gallenex.shield.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.BottomBar;

public class CompanyActivity$$ViewBinder<T extends CompanyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is cast to its field's declared type with castView, except viewBottomLine, which is
   * stored as a plain View and so needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    target.viewBottomLine = finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
    target.bottomBar = null;
    target.viewBottomLine = null;
    target.rlBottom = null;
  }
}
