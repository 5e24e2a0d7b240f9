/*
 * Shows a read-only RecyclerView of land list records, one row per record with its sub-loop
 * number, planned value, measured value and report date. Rows are striped with alternating
 * background colours. Tapping a row's edit icon passes the icon view and the row's position to
 * MyItemClickListener.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandLIstDataResponse;

import java.util.List;

public class LiquidListAdapter extends RecyclerView.Adapter<LiquidListAdapter.AuthorViewHolder> {

  private Context mContext;
  private MyItemClickListener mItemClickListener;

  private List<LandLIstDataResponse.LandListData> dataList;

  public LiquidListAdapter(Context context, List<LandLIstDataResponse.LandListData> dataList){
    mContext = context;
    this.dataList = dataList;
  }

  @Override
  public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_list, parent,false);
    AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(AuthorViewHolder holder, final int position) {
    LandLIstDataResponse.LandListData data = dataList.get(position);
    int id = data.getSubloopNumber();
    String fact = data.getMeasuredQuantityGrout();
    String plan = data.getTheoreticalValueGrout();
    String time = data.getReportedDateGrout();

    // Appending an empty string turns the int into text; passing the int alone would make setText
    // treat it as a string resource id.
    holder.mtv_land_ring.setText(id+"");
    // The measured quantity goes in the fact column and the theoretical value in the plan column.
    holder.mtv_land_fact.setText(fact);
    holder.mtv_land_plan.setText(plan);
    holder.mtv_land_time.setText(time);
    // Odd positions get the #fff5f7fa background and even positions white, so position 3 is tinted
    // and position 4 is plain. Both branches set a colour, so a recycled row never keeps its old
    // stripe.
    if(position%2!=0){
      holder.mll_land_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
    } else {
      holder.mll_land_item.setBackgroundColor(Color.parseColor("#ffffffff"));
    }
  }

  @Override
  public int getItemCount() {
    return dataList == null ? 0 : dataList.size();
  }


  class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout mll_land_item;
    ImageView miv_land_edit;
    TextView mtv_land_ring,mtv_land_plan,mtv_land_fact,mtv_land_time;

    /**
     * The listener argument is not kept. Clicks use the adapter's mItemClickListener as it is at
     * click time, so setItemClickListener may be called after holders exist.
     */
    public AuthorViewHolder(View itemView, MyItemClickListener listener) {
      super(itemView);
      mll_land_item = (LinearLayout) itemView.findViewById(R.id.ll_land_item);
      miv_land_edit = (ImageView) itemView.findViewById(R.id.iv_land_edit);
      mtv_land_ring = (TextView) itemView.findViewById(R.id.tv_land_ring);
      mtv_land_plan = (TextView) itemView.findViewById(R.id.tv_land_plan);
      mtv_land_fact = (TextView) itemView.findViewById(R.id.tv_land_fact);
      mtv_land_time = (TextView) itemView.findViewById(R.id.tv_land_time);

      miv_land_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.iv_land_edit:
          // Passes the holder's position from getPosition rather than a position captured at bind
          // time.
          mItemClickListener.onItemClick(v, getPosition());
          break;
        default:
          break;
      }
    }

  }

  public void setItemClickListener(MyItemClickListener itemClickListener){
    mItemClickListener = itemClickListener;
  }


  public interface MyItemClickListener {
    void onItemClick(View view, int position);
  }
}
