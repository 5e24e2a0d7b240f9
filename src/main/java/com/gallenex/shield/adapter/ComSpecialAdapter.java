/*
 * Shows ComShowSpecial records as rows of item_comp_special, shading odd rows, and lets the list
 * be narrowed by project name. The constructor stores one list as both the full source (dataList)
 * and the shown list (showDataList). Binding, counting and clicks read showDataList. The filter
 * always searches dataList and replaces showDataList with its result before refreshing. Tapping a
 * row's check icon saves that row's project id through SPUtils, sets TempValueUtils' special
 * current value to 2, and starts ProjectActivityTo with FT_CURRENT 1, so the adapter's Context
 * must be a CompanyActivity.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.model.special.ComShowSpecial;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ComSpecialAdapter extends RecyclerView.Adapter<ComSpecialAdapter.AuthorViewHolder> implements Filterable {
    private Context mContext;
    /**
     * Full list that the filter searches; filtering never changes its contents.
     */
    private List<ComShowSpecial> dataList;
    private NoScrollViewPager viewpager;

    /*-----------------------过滤（Filterable）---------------------*/
    private List<ComShowSpecial> showDataList;

    public ComSpecialAdapter(Context context, List<ComShowSpecial> list, NoScrollViewPager viewpager) {
        this.mContext = context;
        this.dataList = list;
        this.showDataList = list;
        this.viewpager = viewpager;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comp_special, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        // The position indexes the filtered list, not dataList, so a filtered row 0 can be any
        // item of the full list.
        ComShowSpecial comShowSpecial = showDataList.get(position);
        String area = comShowSpecial.getArea();
        String projectName = comShowSpecial.getProjectName();
        String weight = comShowSpecial.getWeight();
        String sling = comShowSpecial.getSling();
        String load = comShowSpecial.getLoad();
        String electric = comShowSpecial.getElectric();
        String other = comShowSpecial.getOther();
        holder.item_special_area.setText(area);
        holder.item_special_pro.setText(projectName);
        holder.item_special_weight.setText(weight);
        holder.item_special_sling.setText(sling);
        // Only load gets a fallback value; a missing load reads "0/0".
        if (load != null) {
            holder.item_special_load.setText(load);
        } else {
            holder.item_special_load.setText("0/0");
        }
        holder.item_special_electric.setText(electric);
        holder.item_special_other.setText(other);

        // Odd positions (1, 3, 5…) get the tinted colour and even positions get white. Both
        // branches set a colour, so a recycled view never keeps the previous row's shade.
        if (position % 2 != 0) {
            int oddBackgroundColor = Color.parseColor("#fff5f7fa");
            holder.ll_special_item.setBackgroundColor(oddBackgroundColor);
        } else {
            holder.ll_special_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return showDataList == null ? 0 : showDataList.size();
    }

    private MyItemClickListener mItemClickListener;

    /**
     * Caches the row's views; the only view with a click listener is the check icon.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_special_item;
        ImageView iv_list_check;
        TextView item_special_area;
        TextView item_special_pro;
        TextView item_special_weight;
        TextView item_special_sling;
        TextView item_special_load;
        TextView item_special_electric;
        TextView item_special_other;

        public AuthorViewHolder(View itemView, MyItemClickListener mItemClickListener) {
            super(itemView);
            ll_special_item = itemView.findViewById(R.id.ll_special_item);
            iv_list_check = itemView.findViewById(R.id.iv_list_check);
            item_special_area = itemView.findViewById(R.id.item_special_area);
            item_special_pro = itemView.findViewById(R.id.item_special_pro);
            item_special_weight = itemView.findViewById(R.id.item_special_weight);
            item_special_sling = itemView.findViewById(R.id.item_special_sling);
            item_special_load = itemView.findViewById(R.id.item_special_load);
            item_special_electric = itemView.findViewById(R.id.item_special_electric);
            item_special_other = itemView.findViewById(R.id.item_special_other);

            iv_list_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_list_check:
                    // getAdapterPosition indexes showDataList, so after filtering the project
                    // opened is the one shown in the tapped row.
                    final ComShowSpecial showSpecial = showDataList.get(getAdapterPosition());
                    // The cast throws ClassCastException unless the adapter was built with a
                    // CompanyActivity as its Context.
                    CompanyActivity companyActivity = (CompanyActivity) mContext;
                    // The project id is saved through SPUtils under the key projectId before the
                    // new activity starts.
                    SPUtils.put("projectId", showSpecial.getProjectId());
                    Intent intent = new Intent(companyActivity, ProjectActivityTo.class);
                    intent.putExtra("FT_CURRENT", 1);

                    TempValueUtils.setProSpecialCurrent(2);
                    companyActivity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;

    }

    /*-----------------------过滤（Filterable）---------------------*/

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter whose two steps both touch the adapter's lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<ComShowSpecial> resultList;

                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = dataList;
                } else {
                    List<ComShowSpecial> filteredList = new ArrayList<>();

                    for (ComShowSpecial p : dataList) {
                        if (p.getProjectName().contains(charString)) {
                            filteredList.add(p);

                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The result replaces the shown list, and notifyDataSetChanged redraws every row.
                showDataList = (ArrayList<ComShowSpecial>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
