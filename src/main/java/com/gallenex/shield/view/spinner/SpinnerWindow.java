/*
 * Fills a NiceSpinner from a list or array of strings by passing it, through setAdapter, an
 * anonymous NiceSpinnerBaseAdapter that has a red text color and the selector background.
 */
package com.gallenex.shield.view.spinner;

import android.content.Context;
import android.graphics.Color;

import com.gallenex.shield.R;

import java.util.List;

/**
 * Fills a NiceSpinner of this package with strings.
 */
public class SpinnerWindow {

    public static void show(Context context, NiceSpinner niceSpinner, List<String> items) {
        if (items != null) items.size();
        // A null or empty list gives a count of 0 and an empty string for any item lookup, so the
        // spinner keeps its text and shows no rows.
        niceSpinner.setAdapter(new NiceSpinnerBaseAdapter<String>(context, Color.parseColor("#FF1E1E"), R.drawable.selector){

            @Override
            public String getItem(int position) {
                return items !=null&&items.size()>0? items.get(position) :"";
            }

            @Override
            public int getCount() {
                return items != null ? items.size() : 0;
            }

            @Override
            public String getItemInDataset(int position) {
                return items !=null&&items.size()>0? items.get(position) :"";
            }
        });
    }

    public static void show(Context context, NiceSpinner niceSpinner, String[] items) {
        // The array reference is read on each call, so later changes to its elements appear on the
        // next refresh.
        niceSpinner.setAdapter(new NiceSpinnerBaseAdapter<String>(context, Color.parseColor("#FF1E1E"), R.drawable.selector){

            @Override
            public String getItem(int position) {
                return items[position];
            }

            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public String getItemInDataset(int position) {
                return items[position];
            }
        });
    }
}
