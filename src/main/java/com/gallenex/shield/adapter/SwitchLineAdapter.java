/*
 * Feeds a ListView with one row per SearchProjectShowData, showing a shortened "section-line" name
 * and an icon for the line's status. Rows are recycled through convertView. A MyHolder is stored
 * as the view's tag, so the view lookups happen only when a row is first inflated. Every row is
 * set to full width and a fixed height of 90 pixels.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SwitchLineAdapter extends BaseAdapter {

    private  Context context;
    private List<SearchProjectShowData> mdatas;

    public SwitchLineAdapter(Context context, List<SearchProjectShowData> datas) {
        this.context = context;
        // Held by reference. A null list reads as zero items.
        this.mdatas = datas;
    }

    @Override
    public int getCount() {
        if (mdatas != null) {
            return mdatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (mdatas != null) {
            return mdatas.get(i);
        }
        // Returns an empty string instead of an item when there is no list.
        return "";
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes if the list is reordered.
        return i;
    }

    //复用 convertView
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        //1.获取convertView复用
        MyHolder myHolder = null;
        if (convertView == null) {
            // Inflated without a parent. The layout params set at the end of getView supply the
            // sizing.
            convertView = View.inflate(context, R.layout.item_switch_line, null);
            myHolder = new MyHolder();
            myHolder.mll_switch_item = (LinearLayout) convertView.findViewById(R.id.ll_switch_item);
            myHolder.mtv_switch_name = (TextView) convertView.findViewById(R.id.tv_switch_name);
            myHolder.miv_switch_status = (ImageView)convertView.findViewById(R.id.iv_switch_status);
            //设置储存
            convertView.setTag(myHolder);
            //自动适配
            AutoUtils.auto(convertView);
        }else{
            //复用
            myHolder = (MyHolder)convertView.getTag();
        }

        //2.convertView 设置数据
        final SearchProjectShowData bean = mdatas.get(i);
        // getView runs only for positions below getCount, so mdatas is non-null here.
        String sectionName = bean.getSectionName() == null ? "" : bean.getSectionName();
        // Section names longer than 7 characters are cut to 7 plus "...", so a 9-character name
        // becomes 10 characters. Line names are cut the same way at 10. A null name shows empty.
        if(sectionName.length() > 7 ){
            sectionName = sectionName.substring(0,7)+"...";
        }
        String lineName = bean.getLineName() == null ? "" : bean.getLineName();
        if(lineName.length() > 10){
            lineName = lineName.substring(0,10) +"...";
        }
        // Statuses 0, 1 and 2 each pick an icon. Any other value leaves the background from the
        // row's earlier use.
        int lineStatus = bean.getLineStatus();
        // The names are joined with a hyphen, so section A and line B read A-B.
        myHolder.mtv_switch_name.setText(sectionName+"-"+lineName);

        //显示对应的背景
        if (lineStatus == 0){
            myHolder.miv_switch_status.setBackgroundResource(R.mipmap.line_wkg_l);
        }else if (lineStatus == 1){
            myHolder.miv_switch_status.setBackgroundResource(R.mipmap.line_ykg_l);
        }else if (lineStatus == 2){
            myHolder.miv_switch_status.setBackgroundResource(R.mipmap.line_ywg_l);
        }

        ViewGroup.LayoutParams params;
        // AbsListView.LayoutParams takes the height in pixels. It is reapplied on every call, so
        // recycled rows keep the same size.
        params=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
        convertView.setLayoutParams(params);


        return convertView;
    }
    /**
     * Holds the row's views between reuses through the convertView tag.
     */
    class MyHolder{
        LinearLayout mll_switch_item;
        TextView mtv_switch_name;
        ImageView miv_switch_status;
    }

}
