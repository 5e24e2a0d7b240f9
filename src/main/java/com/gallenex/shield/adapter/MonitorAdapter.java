/*
 * Shows monitoring readings in a RecyclerView, one row per reading with its name, value and unit.
 * Rows are striped with alternating background colours, and a value given as the text "null" is
 * displayed blank.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.tbm.point.MonitorDataResponse;

import java.util.List;

public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.AuthorViewHolder> {

  private Context mContext;
  private MyItemClickListener mItemClickListener;
  private int opened  = -1;

  private List<MonitorDataResponse.MonitorData> dataList;

  public MonitorAdapter(Context context,List<MonitorDataResponse.MonitorData> dataList){
    mContext = context;
    this.dataList = dataList;
  }

  @Override
  public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regions, parent,false);
    AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(AuthorViewHolder holder, int position) {
    MonitorDataResponse.MonitorData data = dataList.get(position);
    String name = data.getName();
    String value = data.getValue();
    String unit = data.getUnit();
    holder.mtv_regions_name.setText(name);
    // Only the literal four-letter string "null" is shown as an empty field; any other value,
    // including an empty string, is shown as it is. equals is called on the value, so the value
    // must be non-null here.
    if(value.equals("null")){
      holder.mtv_regions_value.setText("");
    }else{
      holder.mtv_regions_value.setText(value);
    }

    holder.mtv_regions_unit.setText(unit);
    // Odd rows get the #fff5f7fa background and even rows white. Every bind sets one of the two,
    // so a recycled row never keeps its old stripe.
    if(position%2!=0){
      holder.mll_regions.setBackgroundColor(Color.parseColor("#fff5f7fa"));
    }else{
      holder.mll_regions.setBackgroundColor(Color.parseColor("#ffffffff"));
    }
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows.
    return dataList == null ? 0 : dataList.size();
  }


  class AuthorViewHolder extends RecyclerView.ViewHolder{

    LinearLayout mll_regions;
    TextView mtv_regions_name,mtv_regions_value,mtv_regions_unit;
    private MyItemClickListener mListener;

    /**
     * The listener argument is not stored; the holder only caches the row's container and its
     * three text views.
     */
    public AuthorViewHolder(View itemView, MyItemClickListener listener) {
      super(itemView);
      mll_regions = (LinearLayout) itemView.findViewById(R.id.ll_regions);
      mtv_regions_name = (TextView) itemView.findViewById(R.id.tv_regions_name);
      mtv_regions_value = (TextView) itemView.findViewById(R.id.tv_regions_value);
      mtv_regions_unit = (TextView) itemView.findViewById(R.id.tv_regions_unit);
    }


  }

  public void setItemClickListener(MyItemClickListener itemClickListener){
    mItemClickListener = itemClickListener;
  }


  public interface MyItemClickListener {
    void onItemClick(View view, int position);
  }
}
