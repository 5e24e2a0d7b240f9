/*
 * Shows project search results as a list of labels that can be narrowed by text and tapped. Two
 * references are kept: mSourceList is the full list from the constructor, and showDataList is what
 * the rows display. The Filter builds a new list from mSourceList and swaps it into showDataList,
 * so a search never changes the source list. A tap reads its row from showDataList, stores the
 * projectId and sectionId with SPUtils, and opens ProjectActivityCom with jumptype as the
 * "jumpFrag" extra. It then calls the listener given to setItemClickListener.
 */
package com.gallenex.shield.ten;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.model.search.SearchProjectData;
import com.gallenex.shield.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TenSearchProAdapter extends RecyclerView.Adapter<TenSearchProAdapter.AuthorViewHolder> implements Filterable {

    private Context mContext;
    private List<SearchProjectData> showDataList;
    /**
     * Captured only when a holder is created in onCreateViewHolder, so holders built before
     * setItemClickListener is called keep a null listener.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Full list; the constructor points it at the same object as showDataList, and filtering only
     * reads it, so an empty query brings every item back.
     */
    private List<SearchProjectData> mSourceList = new ArrayList<>();

    private int jumptype; //路由类型

    public TenSearchProAdapter( Context mContext , List<SearchProjectData> showDataList, int jumptype) {
        this.mContext = mContext;
        this.showDataList = showDataList;
        this.mSourceList = showDataList;
        this.jumptype = jumptype;
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView Iv_search_follow;
        TextView Tv_search_name;
        private MyItemClickListener mListener;

        public AuthorViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);

            Iv_search_follow = itemView.findViewById(R.id.iv_search_follow);
            Tv_search_name   = itemView.findViewById(R.id.tv_search_name);

            this.mListener =listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads showDataList at tap time, so after a filter the position indexes the filtered
            // rows, matching the label shown.
            SearchProjectData data = showDataList.get(getPosition());
            String projectId = data.getProjectId();
            String sectionId = data.getSectionId();

            SPUtils.put("projectId",projectId);
            SPUtils.put("sectionId",sectionId);

            // The context passed to the constructor has to be a CompanyActivity, or this cast
            // throws ClassCastException.
            CompanyActivity companyActivity = (CompanyActivity) mContext;
            Intent mIntent = new Intent();
            mIntent.putExtra("jumpFrag",jumptype);
            mIntent.setClass(mContext, ProjectActivityCom.class);   //全局搜索之后返回的journey 是project
            companyActivity.startActivity(mIntent);


            // The outer listener is called only after startActivity, so the search dialog closes
            // once the project screen has been requested.
            if (mListener !=null){
                mListener.onItemClick(v,getPosition());
            }
        }
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //加载视图  实例化item
        View inflate = inflater.inflate(R.layout.item_search_pro_ten, parent , false);
        //返回ViewHolder
        return new AuthorViewHolder(inflate,mItemClickListener);

    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        SearchProjectData data = showDataList.get(position);

        String label = data.getLabel();
        holder.Tv_search_name.setText(label);
    }

    @Override
    public int getItemCount() {
        return showDataList == null ? 0 : showDataList.size();
    }

/***************************条目添加点击事件*************************************/
    public interface MyItemClickListener {
        public void onItemClick(View view,int postion);
    }
    //公开点击事件方法
    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener=mItemClickListener;
    }


    @Override
    public Filter getFilter() {
        return new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                //执行过滤操作
                String charString = charSequence.toString();
                List<SearchProjectData> result;
                if (charString.isEmpty()) {
                    //没有过滤的内容，则使用源数据
                    result = mSourceList;
                } else {
                    List<SearchProjectData> filteredList = new ArrayList<>();
                    // Case-sensitive substring test on the label: for the label "Tunnel A", the
                    // query "nel" keeps it and "tunnel" drops it.
                    for (SearchProjectData data : mSourceList) {
                        //判断源数据的某些条件
                        if (data.getLabel().contains(charString)) {
                            //这里根据需求，添加匹配规则
                            filteredList.add(data);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the list swap and refresh happen on the thread where the RecyclerView reads its
            // data.
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                //在这里显示过滤结果
                showDataList = (ArrayList<SearchProjectData>)filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
