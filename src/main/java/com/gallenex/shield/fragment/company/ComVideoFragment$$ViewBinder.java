/*
 * Butter Knife view binder for ComVideoFragment. bind looks up each required view by ID in the
 * source and casts it into the matching field of the target. unbind sets the same six fields back
 * to null.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ComVideoFragment$$ViewBinder<T extends ComVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView fails with the quoted field description when the ID is
    // missing from the layout, so every one of these views must exist.
    view = finder.findRequiredView(source, R.id.tv_search_pro, "field 'tvSearchPro'");
    target.tvSearchPro = finder.castView(view, R.id.tv_search_pro, "field 'tvSearchPro'");

    view = finder.findRequiredView(source, R.id.recy_follow_video, "field 'recyFollowVideo'");
    target.recyFollowVideo = finder.castView(view, R.id.recy_follow_video, "field 'recyFollowVideo'");

    view = finder.findRequiredView(source, R.id.ll_refreshLayout, "field 'llRefreshLayout'");
    target.llRefreshLayout = finder.castView(view, R.id.ll_refreshLayout, "field 'llRefreshLayout'");

    view = finder.findRequiredView(source, R.id.iv_add_follow, "field 'ivAddFollow'");
    target.ivAddFollow = finder.castView(view, R.id.iv_add_follow, "field 'ivAddFollow'");

    view = finder.findRequiredView(source, R.id.ll_null, "field 'llNull'");
    target.llNull = finder.castView(view, R.id.ll_null, "field 'llNull'");

    view = finder.findRequiredView(source, R.id.tv_video_contain, "field 'tvVideoContain'");
    target.tvVideoContain = finder.castView(view, R.id.tv_video_contain, "field 'tvVideoContain'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field lets the target drop its view references once the fragment's view is
    // gone.
    target.tvSearchPro = null;
    target.recyFollowVideo = null;
    target.llRefreshLayout = null;
    target.ivAddFollow = null;
    target.llNull = null;
    target.tvVideoContain = null;
  }
}
