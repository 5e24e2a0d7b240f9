/*
 * Shows a RecyclerView list of items, each with a picture taken from a drawable resource id and a
 * name. The click listener set through setItemClickListener is handed to each holder when the
 * holder is created. The holder then forwards row taps with the view and the row position.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.jingpin.JingpinData;
import com.gallenex.shield.utils.ValueUtils;

import java.util.List;

public class JingpinAdapter extends RecyclerView.Adapter<JingpinAdapter.AuthorViewHolder> {


    private Context mContext;
    private List<JingpinData> jingpinDataList;

    public JingpinAdapter(Context context, List<JingpinData> jingpinDataList) {
        this.mContext = context;
        this.jingpinDataList = jingpinDataList;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jingpin, parent, false);
        // Each holder keeps the listener that is current when it is created, so the listener must
        // be set before rows are first created.
        return new AuthorViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        JingpinData itemData = jingpinDataList.get(position);
       int pic = itemData.getJp_pic();
       String name = itemData.getJp_name();
       // The picture field is a resource id. It is applied as the image view's background, not as
       // its image source.
       holder.Iv_jingpin_pic.setBackgroundResource(pic);
       holder.Tv_jingpin_name.setText(name);
    }

    @Override
    public int getItemCount() {
        // The row count comes from ValueUtils.SizeJudge applied to the list.
        return ValueUtils.SizeJudge(jingpinDataList);
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Iv_jingpin_pic;
        TextView  Tv_jingpin_name;
        private MyItemClickListener mListener;
        public AuthorViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            Iv_jingpin_pic = (ImageView) itemView.findViewById(R.id.iv_jingpin_pic);
            Tv_jingpin_name = (TextView) itemView.findViewById(R.id.tv_jingpin_name);
            //为ItemView添加点击事件
            mListener = listener;
            // The holder itself is the click handler for the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No callback runs if no listener was set.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    private MyItemClickListener mItemClickListener;

    public interface MyItemClickListener{
        public void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }


}
