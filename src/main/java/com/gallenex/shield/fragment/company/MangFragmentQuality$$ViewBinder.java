/*
 * Fills the three views that MangFragmentQuality marks with @Bind, looking up each id in the
 * source view and casting it to the field's type. unbind sets the same fields back to null when
 * ButterKnife.unbind runs from onDestroyView.
 */
package com.gallenex.shield.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class MangFragmentQuality$$ViewBinder<T extends MangFragmentQuality> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in its error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recy_comp_quality, "field 'recyCompQuality'");
    target.recyCompQuality = finder.castView(view, R.id.recy_comp_quality, "field 'recyCompQuality'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.toolbar = null;
    target.recyCompQuality = null;
  }
}
