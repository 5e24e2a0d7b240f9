/*
 * Generated ButterKnife binder that fills FragmentManagerNew's pager field from the inflated view
 * and clears it again on unbind.
 */
package com.gallenex.shield.fragment.project;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.NoScrollViewPager;

 public class FragmentManagerNew$$ViewBinder<T extends FragmentManagerNew> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
     View view;
     // findRequiredView fails with this field description if R.id.viewpager_manager is missing
     // from the bound view.
     view = finder.findRequiredView(source, R.id.viewpager_manager, "field 'viewpagerManager'");
     target.viewpagerManager = finder.castView(view, R.id.viewpager_manager, "field 'viewpagerManager'");
   }

   @Override public void unbind(T target) {
     target.viewpagerManager = null;
   }
 }
