/*
 * Wires the risk fragment's six annotated view fields to views in an inflated layout, and clears
 * them again. `bind` handles each field in two steps: it looks the view up by id as a required
 * view, then casts it to the field's declared type. The quoted field name is the description
 * ButterKnife puts in its error when a lookup or cast fails. `unbind` nulls every field so the
 * fragment stops holding views once its view is gone.
 */
package com.gallenex.shield.fragment.company;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class MangFragmentRisk$$ViewBinder<T extends MangFragmentRisk> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: if the layout lacks the id, ButterKnife throws instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_firstlevel, "field 'tvFirstlevel'");
    target.tvFirstlevel = finder.castView(view, R.id.tv_firstlevel, "field 'tvFirstlevel'");
    view = finder.findRequiredView(source, R.id.tv_secondlevel, "field 'tvSecondlevel'");
    target.tvSecondlevel = finder.castView(view, R.id.tv_secondlevel, "field 'tvSecondlevel'");
    view = finder.findRequiredView(source, R.id.tv_thirdlevel, "field 'tvThirdlevel'");
    target.tvThirdlevel = finder.castView(view, R.id.tv_thirdlevel, "field 'tvThirdlevel'");
    view = finder.findRequiredView(source, R.id.tv_fourthlevel, "field 'tvFourthlevel'");
    target.tvFourthlevel = finder.castView(view, R.id.tv_fourthlevel, "field 'tvFourthlevel'");
  }

  @Override
  public void unbind(T target) {
    // `MangFragmentRisk` checks `tvFirstlevel` against null, and relies on these nulls to ignore
    // network replies that arrive after the view is destroyed.
    target.ivBack = null;
    target.toolbar = null;
    target.tvFirstlevel = null;
    target.tvSecondlevel = null;
    target.tvThirdlevel = null;
    target.tvFourthlevel = null;
  }
}
