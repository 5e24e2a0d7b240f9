/*
 * Adapts any ListAdapter to the spinner's base adapter. Count and items are read from the wrapped
 * adapter on every call, so they follow its data. The row views still come from the base class, so
 * rows use the spinner's own text color and background rather than the wrapped adapter's views.
 */
package com.gallenex.shield.view.spinner;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * NiceSpinner.setAdapter: any ListAdapter's items, shown in the spinner's own item style.
 */
public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter<Object> {

    private final ListAdapter baseAdapter;

    public NiceSpinnerAdapterWrapper(Context context, ListAdapter baseAdapter, int textColor, int backgroundSelector) {
        super(context, textColor, backgroundSelector);
        this.baseAdapter = baseAdapter;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return baseAdapter.getItem(position);
    }

    @Override
    public Object getItemInDataset(int position) {
        return baseAdapter.getItem(position);
    }
}
