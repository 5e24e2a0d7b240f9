/*
 * Feeds PointShowData entries to a BaseAdapter-driven list, one row of name, value and unit per
 * entry. getView inflates item_regions only when no row is offered for reuse. A new row's three
 * TextViews are cached in a MyHolder stored as the view's tag, and the row is scaled once with
 * AutoUtils. A reused row takes the holder back from its tag and only gets new text.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.tbm.point.PointShowData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RegionsAdapter extends BaseAdapter {

    private Context context;
    private List<PointShowData> datas;

    /**
     * Keeps the caller's list by reference; getCount, getItem and getView read it directly.
     */
    public RegionsAdapter( Context context, List<PointShowData> list) {
        super();
        this.datas = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than entries when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_regions, null);
            holder = new MyHolder();
            holder.tv_regions_name = (TextView) convertView.findViewById(R.id.tv_regions_name);
            holder.tv_regions_value = (TextView) convertView.findViewById(R.id.tv_regions_value);
            holder.tv_regions_unit = (TextView) convertView.findViewById(R.id.tv_regions_unit);

            convertView.setTag(holder);
            // Scaling runs only on freshly inflated rows, so a reused row is not scaled a second
            // time.
            AutoUtils.auto(convertView);
        }else{
            holder = (MyHolder) convertView.getTag();
        }
        PointShowData pointShowData = datas.get(position);
        String p_name = pointShowData.getP_name();
        String p_value = pointShowData.getP_value();
        String p_unit = pointShowData.getP_unit();

        holder.tv_regions_name.setText(p_name);
        holder.tv_regions_value.setText(p_value);
        holder.tv_regions_unit.setText(p_unit);

        return convertView;
    }
    /**
     * Holds a row's three TextViews so that reused rows skip findViewById.
     */
    class MyHolder{        //组件
        TextView tv_regions_name;
        TextView tv_regions_value;
        TextView tv_regions_unit;
    }
}
