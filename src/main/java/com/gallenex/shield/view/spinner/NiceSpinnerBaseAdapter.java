package com.gallenex.shield.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallenex.shield.R;

/**
 * NiceSpinner 下拉列表的适配器: every item in order (position = index in the data), in the
 * spinner's text color on its background selector; the chosen item is shown selected.
 */
public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int textColor;
    private final int backgroundSelector;
    private int selectedIndex = 0;

    public NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector) {
        this.context = context;
        this.textColor = textColor;
        this.backgroundSelector = backgroundSelector;
    }

    @Override
    public abstract T getItem(int position);

    /**
     * The data item at the position, as the spinner shows it once chosen.
     */
    public abstract T getItemInDataset(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void notifyItemSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.shared_spinner_list_item, parent, false);
            textView.setTextColor(textColor);
            textView.setBackgroundResource(backgroundSelector);
        }
        Object item = getItem(position);
        textView.setText(item == null ? "" : item.toString());
        textView.setSelected(position == selectedIndex);
        return textView;
    }
}
