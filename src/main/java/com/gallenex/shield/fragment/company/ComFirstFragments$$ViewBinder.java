/*
 * Binds ComFirstFragments' one view field: bind finds the required viewpager_manager view in the
 * source and casts it to NoScrollViewPager, and unbind sets the field back to null.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.NoScrollViewPager;

public class ComFirstFragments$$ViewBinder<T extends ComFirstFragments> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_manager, "field 'viewpagerManager'");
    target.viewpagerManager = finder.castView(view, R.id.viewpager_manager, "field 'viewpagerManager'");
  }

  @Override
  public void unbind(T target) {
    // Cleared when the fragment's view is destroyed so the old pager is not kept alive.
    target.viewpagerManager = null;
  }
}
