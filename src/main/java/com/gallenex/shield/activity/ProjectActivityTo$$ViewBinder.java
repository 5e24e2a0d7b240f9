/*
 * Looks up the viewpager_manager view in the given source and assigns it to the target activity's
 * pager field. unbind clears that field so the activity stops holding the view.
 */
package com.gallenex.shield.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ProjectActivityTo$$ViewBinder<T extends com.gallenex.shield.activity.ProjectActivityTo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming 'viewpagerManager' when the source has no view
    // with this id, so the layout must contain it.
    view = finder.findRequiredView(source, R.id.viewpager_manager, "field 'viewpagerManager'");
    target.viewpagerManager = finder.castView(view, R.id.viewpager_manager, "field 'viewpagerManager'");
  }

  @Override
  public void unbind(T target) {
    target.viewpagerManager = null;
  }
}
