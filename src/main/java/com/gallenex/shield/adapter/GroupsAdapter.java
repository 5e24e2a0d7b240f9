/*
 * Supplies an adapter view with one row per group of readings: each entry of datas is an inner
 * list, and getView writes up to three value-plus-unit strings from it into the row's text views.
 * Rows are recycled through the convertView and holder pattern, so the four TextView lookups and
 * the AutoUtils scaling happen only when a row is first inflated. The first column of each row
 * gets a fixed group label chosen by its position, with letters A for row 0 through F for row 5.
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

public class GroupsAdapter extends BaseAdapter {

    private Context context;
    /**
     * One inner list per row. The outer size is the row count, and each inner list is expected to
     * hold two or three readings.
     */
    private List<List<PointShowData>> datas;

    public GroupsAdapter(Context context, List<List<PointShowData>> datas) {
        this.context = context;
        this.datas = datas;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A new row is inflated only when no recycled view is offered. The holder is stored as the
        // view's tag so that later calls can skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_groups, null);
            holder = new MyHolder();
            holder.tv_groups_a = (TextView) convertView.findViewById(R.id.tv_groups_a);
            holder.tv_groups_b = (TextView) convertView.findViewById(R.id.tv_groups_b);
            holder.tv_groups_c = (TextView) convertView.findViewById(R.id.tv_groups_c);
            holder.tv_groups_d = (TextView) convertView.findViewById(R.id.tv_groups_d);
            convertView.setTag(holder);
            //自适应控件
            AutoUtils.auto(convertView);
        } else {
            // This works only because the inflate branch above always tags the view with its
            // holder before returning it.
            holder = (MyHolder) convertView.getTag();
        }

        List<PointShowData> bz_shanghaidatas = datas.get(position);

        int size_bz = bz_shanghaidatas.size();

        // With two readings, the third value column is hidden. With three readings it is filled
        // and made visible again, which matters because a recycled row may have had it hidden.
        // Example: readings with values 12 and 15 and unit bar show "12 bar" in b and "15 bar" in
        // c, and d is hidden.
        if (size_bz == 2) {
            PointShowData itemData_bz = bz_shanghaidatas.get(0);
            holder.tv_groups_b.setText(itemData_bz.getP_value() + " " + itemData_bz.getP_unit());
            PointShowData itemData_bz2 = bz_shanghaidatas.get(1);
            holder.tv_groups_c.setText(itemData_bz2.getP_value() + " " + itemData_bz2.getP_unit());
            holder.tv_groups_d.setVisibility(View.GONE);
        } else if (size_bz == 3) {
            PointShowData itemData_bz = bz_shanghaidatas.get(0);
            holder.tv_groups_b.setText(itemData_bz.getP_value() + " " + itemData_bz.getP_unit());
            PointShowData itemData_bz2 = bz_shanghaidatas.get(1);
            holder.tv_groups_c.setText(itemData_bz2.getP_value() + " " + itemData_bz2.getP_unit());
            PointShowData itemData_bz3 = bz_shanghaidatas.get(2);
            holder.tv_groups_d.setText(itemData_bz3.getP_value() + " " + itemData_bz3.getP_unit());
            holder.tv_groups_d.setVisibility(View.VISIBLE);
        }



        // The position picks the label letter: 0 gives the A group label, 1 gives B, and so on up
        // to 5 for F.
        if (position == 0) {
            holder.tv_groups_a.setText("A组油缸");
        } else if (position == 1) {
            holder.tv_groups_a.setText("B组油缸");
        } else if (position == 2) {
            holder.tv_groups_a.setText("C组油缸");
        } else if (position == 3) {
            holder.tv_groups_a.setText("D组油缸");
        } else if (position == 4) {
            holder.tv_groups_a.setText("E组油缸");
        } else if (position == 5) {
            holder.tv_groups_a.setText("F组油缸");
        }

        return convertView;
    }

    /**
     * Caches the four text views of one row: a holds the group label, and b to d hold up to three
     * readings.
     */
    class MyHolder {
        TextView tv_groups_a;
        TextView tv_groups_b;
        TextView tv_groups_c;
        TextView tv_groups_d;
    }
}
