/*
 * Attaches the fragment's annotated view fields to views in an inflated layout. bind looks up each
 * of eight ids in the source, casts each view and stores it in the matching field of the target;
 * unbind sets the same eight fields back to null. bind has to run after the layout is inflated and
 * before any of those fields is read, and unbind pairs with it when the view is torn down.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.loadmore.LoadMoreRecyclerView;

public class ZhQualityListFragmentNew$$ViewBinder<T extends com.gallenex.shield.fragment.zonghe_frag.ZhQualityListFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes ButterKnife fail here
   * instead of leaving a field null; the quoted field name goes into that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tv_nodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.nodata_layout, "field 'nodataLayout'");
    target.nodataLayout = finder.castView(view, R.id.nodata_layout, "field 'nodataLayout'");
    view = finder.findRequiredView(source, R.id.rcyv_quality, "field 'rcyvQuality'");
    target.rcyvQuality = finder.castView(view, R.id.rcyv_quality, "field 'rcyvQuality'");
    view = finder.findRequiredView(source, R.id.list_swiperefreshlayout, "field 'listSwiperefreshlayout'");
    target.listSwiperefreshlayout = finder.castView(view, R.id.list_swiperefreshlayout, "field 'listSwiperefreshlayout'");
  }

  /**
   * Clearing each field drops the fragment's references to the destroyed view hierarchy, so after
   * this call the fragment must not touch these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvNodata = null;
    target.nodataLayout = null;
    target.rcyvQuality = null;
    target.listSwiperefreshlayout = null;
  }
}
