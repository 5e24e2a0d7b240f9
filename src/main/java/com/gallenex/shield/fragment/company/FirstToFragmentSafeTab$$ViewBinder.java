/*
 * ButterKnife binder for FirstToFragmentSafeTab: bind finds the toolbar title and line switch
 * views by id and casts them into the target's fields, failing with the field name if either id is
 * missing, and unbind sets both fields back to null.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class FirstToFragmentSafeTab$$ViewBinder<T extends FirstToFragmentSafeTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
    target.ivDivingSwitch = finder.castView(view, R.id.iv_diving_switch, "field 'ivDivingSwitch'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.ivDivingSwitch = null;
  }
}
