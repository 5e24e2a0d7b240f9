/*
 * Generated ButterKnife binder that fills FragmentProjectFirst's tab pager field from the inflated
 * view and clears it again on unbind.
 */
package com.gallenex.shield.fragment.project;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.view.NoScrollViewPager;

 public class FragmentProjectFirst$$ViewBinder<T extends FragmentProjectFirst> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
     View view;
     // findRequiredView fails with this field description if R.id.tab_viewpager is missing from
     // the bound view.
     view = finder.findRequiredView(source, R.id.tab_viewpager, "field 'tabViewpager'");
     target.tabViewpager = finder.castView(view, R.id.tab_viewpager, "field 'tabViewpager'");
   }

   @Override public void unbind(T target) {
     target.tabViewpager = null;
   }
 }
