/*
 * Fills the six view fields of FirstFragmentOverview from the inflated layout and clears them
 * again. bind looks up each id through the finder, casts the view to the field's type and assigns
 * it. unbind sets the same six fields back to null. ButterKnife.bind and ButterKnife.unbind in the
 * fragment drive these two calls.
 */
package com.gallenex.shield.fragment.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class FirstFragmentOverview$$ViewBinder<T extends FirstFragmentOverview> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source. The description string
        // names the field in that error and in a failed cast.
        target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.tvSearchPro = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_pro, "field 'tvSearchPro'"), R.id.tv_search_pro, "field 'tvSearchPro'");
        target.compFirstMesg = finder.castView((View) finder.findRequiredView(source, R.id.comp_first_mesg, "field 'compFirstMesg'"), R.id.comp_first_mesg, "field 'compFirstMesg'");
        target.tvCompGk = finder.castView((View) finder.findRequiredView(source, R.id.tv_comp_gk, "field 'tvCompGk'"), R.id.tv_comp_gk, "field 'tvCompGk'");
        target.rvJingpin = finder.castView((View) finder.findRequiredView(source, R.id.rv_jingpin, "field 'rvJingpin'"), R.id.rv_jingpin, "field 'rvJingpin'");
        target.llCompanyGaikuang = finder.castView((View) finder.findRequiredView(source, R.id.ll_company_gaikuang, "field 'llCompanyGaikuang'"), R.id.ll_company_gaikuang, "field 'llCompanyGaikuang'");
    }

    @Override
    public void unbind(T target) {
        // After this, the fragment's bound fields are null until the next bind, and any use of
        // them in between would see null.
        target.ivBack = null;
        target.tvSearchPro = null;
        target.compFirstMesg = null;
        target.tvCompGk = null;
        target.rvJingpin = null;
        target.llCompanyGaikuang = null;
    }
}
