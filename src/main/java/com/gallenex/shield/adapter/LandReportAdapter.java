/*
 * Shows land report rows in a ListView, each with a ring label and an editable value, and sends
 * user edits to the EditChange callback as text plus row position. getView reuses row views
 * through a tag holder and rebinds the text each time. It then installs a fresh TextWatcher that
 * is attached only while the value field has focus, so text set during binding is never reported.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandReportData;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class LandReportAdapter extends BaseAdapter {

    private Context context;
    private List<LandReportData> datas;
    private EditChange mEditChangeListener;

    public void setEditChangeListener(EditChange mEditChangeListener) {
        this.mEditChangeListener = mEditChangeListener;
    }

    public LandReportAdapter(Context context, List<LandReportData> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // With no list this returns an empty string instead of a row, but getCount is zero then.
        return datas != null ? datas.get(i) : "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the row currently being bound and is overwritten on every getView call.
     */
    private MyHolder holder = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        holder = null;
        // A new row inflates the layout, caches both views in a holder stored as the view's tag,
        // and is scaled by AutoUtils once; a recycled row just reads that holder back.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_land_report,null);
            holder = new MyHolder();
            holder.mtv_land_ring = (TextView) convertView.findViewById(R.id.tv_land_ring);
            holder.met_land_value = (MaterialEditText) convertView.findViewById(R.id.et_land_value);

            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        // Every row, new or recycled, is set to full width and a fixed height of 90 pixels.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));

        LandReportData data = datas.get(position);
        holder.mtv_land_ring.setText(data.getLand_ring());
        // The previous binding's watcher is detached before setText, so loading this row's value
        // does not fire onItemChange with the new position.
        if (holder.watcher != null) {
            holder.met_land_value.removeTextChangedListener(holder.watcher);
        }
        holder.met_land_value.setText(data.getLand_value());

        // the listeners must keep this row's holder, the field is reused by later rows
        final MyHolder viewHolder = holder;
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                mEditChangeListener.onItemChange(viewHolder.met_land_value.getText().toString(),position);
            }
        };
        viewHolder.watcher = watcher;
        // A recycled field that already has focus gets no new focus-gained event, so the watcher
        // is attached at once.
        if (viewHolder.met_land_value.hasFocus()) {
            viewHolder.met_land_value.addTextChangedListener(watcher);
        }

        viewHolder.met_land_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus attaches the watcher and opens the soft keyboard, and losing focus
                // detaches it, so only typing in the focused field reaches onItemChange.
                if(b){
                    viewHolder.met_land_value.addTextChangedListener(watcher);
                    InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.showSoftInput(view, 0);
                }else{
                    viewHolder.met_land_value.removeTextChangedListener(watcher);
                }
            }
        });
        return convertView;
    }

    class MyHolder{
        TextView mtv_land_ring;
        MaterialEditText met_land_value;
        TextWatcher watcher;
    }

    public interface EditChange {
        void onItemChange(String value,int position);
    }
}
