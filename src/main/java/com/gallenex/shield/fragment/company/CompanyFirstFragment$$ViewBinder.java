/*
 * Binds each view field of CompanyFirstFragment to its view in the inflated layout and clears
 * those fields again. bind runs from ButterKnife.bind in the fragment's onCreateView, and unbind
 * runs from ButterKnife.unbind in onDestroyView, so the fields hold views only between those two
 * calls. Each lookup pairs a resource id with a field description that the finder uses in its
 * error messages.
 */
package com.gallenex.shield.fragment.company;

import android.view.View;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

/**
 * The bound T lets a subclass of the fragment reuse this binder. The target's fields must stay
 * non-private and in this package, because the assignments below write them directly.
 */
public class CompanyFirstFragment$$ViewBinder<T extends CompanyFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each view is found as a plain View and then cast
    // to the type of the field it is stored in.
    View view;
    // Every lookup is required. If the layout lacks one of these ids, findRequiredView throws with
    // the quoted field description, so the layout and the fragment's @Bind annotations must change
    // together.
    view = finder.findRequiredView(source, R.id.ib_gs_jindu, "field 'ibGsJindu'");
    // castView is generic and infers the field's type, here an ImageView. A view of another class
    // under the same id fails at this step rather than later in the fragment.
    target.ibGsJindu = finder.castView(view, R.id.ib_gs_jindu, "field 'ibGsJindu'");
    view = finder.findRequiredView(source, R.id.ib_gs_anquan, "field 'ibGsAnquan'");
    target.ibGsAnquan = finder.castView(view, R.id.ib_gs_anquan, "field 'ibGsAnquan'");
    view = finder.findRequiredView(source, R.id.ib_gs_shebei, "field 'ibGsShebei'");
    target.ibGsShebei = finder.castView(view, R.id.ib_gs_shebei, "field 'ibGsShebei'");
    view = finder.findRequiredView(source, R.id.ib_gs_zhiliang, "field 'ibGsZhiliang'");
    target.ibGsZhiliang = finder.castView(view, R.id.ib_gs_zhiliang, "field 'ibGsZhiliang'");
    view = finder.findRequiredView(source, R.id.bt_fengxian, "field 'btFengxian'");
    target.btFengxian = finder.castView(view, R.id.bt_fengxian, "field 'btFengxian'");
    view = finder.findRequiredView(source, R.id.bt_yichang, "field 'btYichang'");
    target.btYichang = finder.castView(view, R.id.bt_yichang, "field 'btYichang'");
    view = finder.findRequiredView(source, R.id.bt_chenjiang, "field 'btChenjiang'");
    target.btChenjiang = finder.castView(view, R.id.bt_chenjiang, "field 'btChenjiang'");
    view = finder.findRequiredView(source, R.id.tv_comp_gk, "field 'tvCompGk'");
    target.tvCompGk = finder.castView(view, R.id.tv_comp_gk, "field 'tvCompGk'");
    view = finder.findRequiredView(source, R.id.recycler_start_end, "field 'Recycler_start_end'");
    target.Recycler_start_end = finder.castView(view, R.id.recycler_start_end, "field 'Recycler_start_end'");
    // The cast target is SmartRefreshLayout because the fragment declares the field with that
    // type. Changing the layout widget means changing the field type as well.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_search_pro, "field 'Tv_search_pro'");
    target.Tv_search_pro = finder.castView(view, R.id.tv_search_pro, "field 'Tv_search_pro'");
    view = finder.findRequiredView(source, R.id.comp_first_mesg, "field 'Comp_first_mesg'");
    target.Comp_first_mesg = finder.castView(view, R.id.comp_first_mesg, "field 'Comp_first_mesg'");
    view = finder.findRequiredView(source, R.id.ib_gs_gaikuang, "field 'Ib_gs_gaikuang'");
    target.Ib_gs_gaikuang = finder.castView(view, R.id.ib_gs_gaikuang, "field 'Ib_gs_gaikuang'");
    view = finder.findRequiredView(source, R.id.ib_gs_guanzhu, "field 'Ib_gs_guanzhu'");
    target.Ib_gs_guanzhu = finder.castView(view, R.id.ib_gs_guanzhu, "field 'Ib_gs_guanzhu'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'Toolbar_title'");
    target.Toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'Toolbar_title'");
    view = finder.findRequiredView(source, R.id.ll_company_normal, "field 'Ll_company_normal'");
    target.Ll_company_normal = finder.castView(view, R.id.ll_company_normal, "field 'Ll_company_normal'");
    view = finder.findRequiredView(source, R.id.ll_company_gaikuang, "field 'Ll_company_gaikuang'");
    target.Ll_company_gaikuang = finder.castView(view, R.id.ll_company_gaikuang, "field 'Ll_company_gaikuang'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'Iv_back'");
    target.Iv_back = finder.castView(view, R.id.iv_back, "field 'Iv_back'");
    view = finder.findRequiredView(source, R.id.rv_jingpin, "field 'Rv_jingpin'");
    target.Rv_jingpin = finder.castView(view, R.id.rv_jingpin, "field 'Rv_jingpin'");
  }

  /**
   * Pairs with bind field for field. A new lookup added above needs its matching null assignment
   * here, or the fragment keeps a view after its view hierarchy is destroyed.
   */
  @Override
  public void unbind(T target) {
    // Once these assignments run, any fragment code that touches these fields meets null until
    // bind runs again.
    target.ibGsJindu = null;
    target.ibGsAnquan = null;
    target.ibGsShebei = null;
    target.ibGsZhiliang = null;
    target.btFengxian = null;
    target.btYichang = null;
    target.btChenjiang = null;
    target.tvCompGk = null;
    target.Recycler_start_end = null;
    target.refreshLayout = null;
    target.Tv_search_pro = null;
    target.Comp_first_mesg = null;
    target.Ib_gs_gaikuang = null;
    target.Ib_gs_guanzhu = null;
    target.Toolbar_title = null;
    target.Ll_company_normal = null;
    target.Ll_company_gaikuang = null;
    target.Iv_back = null;
    target.Rv_jingpin = null;
  }
}
