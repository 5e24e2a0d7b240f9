/*
 * Lists projects with their counts of not-started, started and finished lines, filters them by
 * project name, and opens the project screen when a row is tapped. mSourceList stays the full list
 * that filtering searches, while showDataList is whatever the last filter published. Binding,
 * counting and clicks all read showDataList. A tap stores the project id in SPUtils, clears the
 * section id, and starts ProjectActivityCom with the constructor's jumpFrag value before calling
 * any item listener. The hosting context must be a CompanyActivity.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.model.search.AllLineStatusResponse;
import com.gallenex.shield.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchProAdapter extends RecyclerView.Adapter<SearchProAdapter.AuthorViewHolder> implements Filterable {

    /**
     * The constructor replaces this initial empty list, so both fields begin as the same list the
     * caller passed.
     */
    private List<AllLineStatusResponse.LineStatusData> mSourceList = new ArrayList<AllLineStatusResponse.LineStatusData>();
    private List<AllLineStatusResponse.LineStatusData> showDataList;

    private MyItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * Passed unchanged to ProjectActivityCom under the extra key jumpFrag on every row tap.
     */
    private int jumpFrag;

    /**
     * 数据的绑定
     */
    public SearchProAdapter(Context context, List<AllLineStatusResponse.LineStatusData> lineStatusDataList, int jumpFrag) {
        this.mContext = context;
        this.showDataList = lineStatusDataList;
        this.mSourceList = lineStatusDataList;
        this.jumpFrag = jumpFrag;
    }


    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_pro, parent, false);
        // 实例化viewholder
        AuthorViewHolder viewHolder = new AuthorViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    /**
     * 绑定viewholder中控件要显示的数据
     */
    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {

        // Reads the shown list, so positions refer to what is currently displayed, not to the full
        // source.
        AllLineStatusResponse.LineStatusData lineStatusData = showDataList.get(position);

        String name1 = lineStatusData.getProName();

        String off;
        String start;
        String finish;
        // Each count is appended to its label by concatenation, so a count of 3 shows as 未开工 3.
        off = "未开工 " + lineStatusData.getLineStatusNotStarted();
        start = "已开工 " + lineStatusData.getLineStatusIsStarted();
        finish = "已完工 " + lineStatusData.getLineStatusHasFinished();

        holder.Tv_pro_name.setText(name1);

        holder.Tv_off_count.setText(off);
        holder.Tv_start_count.setText(start);
        holder.Tv_finish_count.setText(finish);
    }

    /**
     * 要显示的item的个数
     */
    @Override
    public int getItemCount() {
        // Counts the shown list, which shrinks or grows with each published filter.
        return showDataList == null ? 0 : showDataList.size();

    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Per the Filter contract this runs on a worker thread. The constraint must be
                // non-null, since it is converted with toString.
                String s = constraint.toString();
                List<AllLineStatusResponse.LineStatusData> result;
                // An empty query publishes the full source list unchanged.
                if (s.isEmpty()) {
                    result = mSourceList;
                } else {
                    List<AllLineStatusResponse.LineStatusData> filteredList = new ArrayList<>();
                    for (AllLineStatusResponse.LineStatusData dataInList : mSourceList) {
                        if (dataInList.getProName().contains(s)) {
                            filteredList.add(dataInList);
                        }
                    }
                    // showDataList is set only in publishResults, from the returned
                    // result.
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Swapping the reference and notifying redraws the rows,
                // and mSourceList is left as it was.
                showDataList = (ArrayList<AllLineStatusResponse.LineStatusData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 定义MyItemClickListener接口，在AuthorViewHolder的onClick方法中回调
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * 定义viewHolder，绑定控件
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView Tv_pro_name;
        TextView Tv_off_count;
        TextView Tv_start_count;
        TextView Tv_finish_count;

        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Tv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            Tv_off_count = (TextView) itemView.findViewById(R.id.tv_off_count);
            Tv_start_count = (TextView) itemView.findViewById(R.id.tv_start_count);
            Tv_finish_count = (TextView) itemView.findViewById(R.id.tv_finish_count);

            this.mListener = listener;

            itemView.setOnClickListener(this);
        }

        /**
         * 回调监听事件
         */
        @Override
        public void onClick(View v) {
            // The index goes into showDataList, so after filtering the tapped row's own project is
            // stored.
            SPUtils.put("projectId", showDataList.get(getPosition()).getProId());
            // The section id is reset to empty before the project screen opens.
            SPUtils.put("sectionId", "");

            // The adapter's context must be a CompanyActivity, otherwise this cast throws
            // ClassCastException.
            final CompanyActivity activity = (CompanyActivity) mContext;
            Intent intent = new Intent();

            intent.setClass(mContext, ProjectActivityCom.class);
            intent.putExtra("jumpFrag", jumpFrag);

            activity.startActivity(intent);

            // The listener runs after the activity has been started and is skipped when none was
            // set.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }


}
