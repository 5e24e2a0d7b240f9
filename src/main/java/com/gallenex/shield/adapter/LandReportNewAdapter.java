/*
 * Backs a RecyclerView of editable land report rows, each with a ring label and a value field.
 * Each bind loads the row's stored value, then installs a new TextWatcher. That watcher is
 * attached only while the field has focus and forwards the typed text and the bound position to
 * the EditChange listener. Binding never writes typed text back into the data list, so that is
 * left to the listener, which must be set before the user edits.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandReportData;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class LandReportNewAdapter extends RecyclerView.Adapter<LandReportNewAdapter.AuthorViewHolder> {

  private Context mContext;
  private MyItemClickListener mItemClickListener;
  private EditChange mEditChangeListener;


  private List<LandReportData> dataList;


  public LandReportNewAdapter(Context context, List<LandReportData> dataList){
    mContext = context;
    this.dataList = dataList;
  }

  @Override
  public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_report, parent,false);
    AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final AuthorViewHolder holder, final int pos) {
    LandReportData data = dataList.get(pos);
    holder.mtv_land_ring.setText(data.getLand_ring());
    // The previous binding's watcher is removed before setText, so loading this row's value is not
    // reported as an edit under the new position.
    if (holder.watcher != null) {
      holder.met_land_value.removeTextChangedListener(holder.watcher);
    }
    holder.met_land_value.setText(data.getLand_value());

    final TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(Editable s) {
        // Reports only while the field is focused. pos is the position at bind time, so it matches
        // the list only as long as rows are rebound after items move.
        if(holder.met_land_value.hasFocus()){
          mEditChangeListener.onItemChange(holder.met_land_value.getText().toString(),pos);
        }
      }
    };
    holder.watcher = watcher;
    // A rebound holder whose field already has focus gets no focus-gained event, so the watcher is
    // attached at once.
    if (holder.met_land_value.hasFocus()) {
      holder.met_land_value.addTextChangedListener(watcher);
    }
    // Each bind replaces the focus listener, so focus changes add or remove only the newest
    // watcher.
    holder.met_land_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if(b){
          holder.met_land_value.addTextChangedListener(watcher);
        }else{
          holder.met_land_value.removeTextChangedListener(watcher);
        }
      }
    });

  }

  @Override
  public int getItemCount() {

    // A null list shows no rows.
    return dataList == null ? 0 : dataList.size();
  }


  class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView mtv_land_ring;
    MaterialEditText met_land_value;
    TextWatcher watcher;

    public AuthorViewHolder(View itemView, MyItemClickListener listener) {
      super(itemView);
      mtv_land_ring = (TextView) itemView.findViewById(R.id.tv_land_ring);
      met_land_value = (MaterialEditText) itemView.findViewById(R.id.et_land_value);

    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        default:
          break;
      }
    }

  }

  public void setItemClickListener(MyItemClickListener itemClickListener){
    mItemClickListener = itemClickListener;
  }

  public void setEditChangeListener(EditChange mEditChangeListener) {
    this.mEditChangeListener = mEditChangeListener;
  }

  public interface MyItemClickListener {
    void onItemClick(View view, int position);
  }

  public interface EditChange {

    void onItemChange(String value, int poi);
  }
}
