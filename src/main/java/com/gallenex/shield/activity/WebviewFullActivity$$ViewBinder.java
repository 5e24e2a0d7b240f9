/*
 * Looks up the title text, back icon and full-size WebView in the given source and assigns them to
 * the matching WebviewFullActivity fields. unbind nulls all three fields.
 */
package com.gallenex.shield.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class WebviewFullActivity$$ViewBinder<T extends com.gallenex.shield.activity.WebviewFullActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field when the source has no view with that id,
    // so all three ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_web_name, "field 'Tv_web_name'");
    target.Tv_web_name = finder.castView(view, R.id.tv_web_name, "field 'Tv_web_name'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'Iv_back'");
    target.Iv_back = finder.castView(view, R.id.iv_back, "field 'Iv_back'");
    view = finder.findRequiredView(source, R.id.wb_view_full, "field 'Wb_view_full'");
    target.Wb_view_full = finder.castView(view, R.id.wb_view_full, "field 'Wb_view_full'");
  }

  @Override
  public void unbind(T target) {
    target.Tv_web_name = null;
    target.Iv_back = null;
    target.Wb_view_full = null;
  }
}
