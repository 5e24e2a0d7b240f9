/*
 * Backs the spinner with a plain List. getItem and getItemInDataset both return the same element
 * by index, so the shown value and the chosen value are one object. The list is stored as given,
 * and an out-of-range position throws from List.get.
 */
package com.gallenex.shield.view.spinner;

import android.content.Context;

import java.util.List;

/**
 * NiceSpinner 的列表数据适配器 (attachDataSource): shows the list's items by toString.
 */
public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter<T> {

    private final List<T> items;

    public NiceSpinnerAdapter(Context context, List<T> items, int textColor, int backgroundSelector) {
        super(context, textColor, backgroundSelector);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public T getItemInDataset(int position) {
        return items.get(position);
    }
}
