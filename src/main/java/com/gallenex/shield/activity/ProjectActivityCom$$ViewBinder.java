/*
 * Copies the activity's four layout views into its fields by id and clears them again. bind looks
 * each view up with findRequiredView and casts it where the field type needs one. unbind nulls the
 * same four fields.
 */
package com.gallenex.shield.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.BottomBar;

public class ProjectActivityCom$$ViewBinder<T extends ProjectActivityCom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
    // viewBottomLine is declared as a plain View, so the found view is stored without a cast.
    target.viewBottomLine = view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
  }

  @Override
  public void unbind(T target) {
    target.flContainer = null;
    target.bottomBar = null;
    target.viewBottomLine = null;
    target.rlBottom = null;
  }
}
