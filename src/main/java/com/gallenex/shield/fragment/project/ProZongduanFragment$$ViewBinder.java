/*
 * ButterKnife binder that fills the three view fields of ProZongduanFragment from the inflated
 * layout and clears them again; bind runs when the fragment calls ButterKnife.bind, unbind when it
 * calls ButterKnife.unbind.
 */
package com.gallenex.shield.fragment.project;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;

public class ProZongduanFragment$$ViewBinder<T extends ProZongduanFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails here; the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.wb_zongduanmiantu, "field 'Wb_zongduanmiantu'");
        target.Wb_zongduanmiantu = finder.castView(view, R.id.wb_zongduanmiantu, "field 'Wb_zongduanmiantu'");
        view = finder.findRequiredView(source, R.id.iv_full_zdm, "field 'Iv_full_zdm'");
        target.Iv_full_zdm = finder.castView(view, R.id.iv_full_zdm, "field 'Iv_full_zdm'");
        view = finder.findRequiredView(source, R.id.tv_null_zdm, "field 'Tv_null_zdm'");
        target.Tv_null_zdm = finder.castView(view, R.id.tv_null_zdm, "field 'Tv_null_zdm'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields is what the fragment's async callbacks check to know the views are
        // gone.
        target.Wb_zongduanmiantu = null;
        target.Iv_full_zdm = null;
        target.Tv_null_zdm = null;
    }
}
