/*
 * Connects the six views of TenComDriveFragment's layout to the fragment's fields and later
 * releases them. bind looks up each id with findRequiredView and then casts the view to the
 * field's declared type, so a missing id or a wrong view type fails while binding, not at first
 * use. unbind sets the same six fields back to null, and the fragment's response callback relies
 * on that null to notice that its view is gone.
 */
package com.gallenex.shield.ten;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class TenComDriveFragment$$ViewBinder<T extends TenComDriveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The quoted field name is passed only so that a binding
    // error can say which field failed.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'");
    target.etSearchInput = finder.castView(view, R.id.et_search_input, "field 'etSearchInput'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.rv_search_com, "field 'rvSearchCom'");
    target.rvSearchCom = finder.castView(view, R.id.rv_search_com, "field 'rvSearchCom'");
    view = finder.findRequiredView(source, R.id.tv_drive_contain, "field 'tvDriveContain'");
    target.tvDriveContain = finder.castView(view, R.id.tv_drive_contain, "field 'tvDriveContain'");
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView, so the fields stop holding
   * views from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.etSearchInput = null;
    target.ivClear = null;
    target.rvSearchCom = null;
    target.tvDriveContain = null;
  }
}
