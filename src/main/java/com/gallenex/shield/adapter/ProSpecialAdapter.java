/*
 * Lists special-role personnel in a RecyclerView, showing each person's name, trade and a
 * recheck-state label colored by how many months remain before the recheck date. Rows alternate
 * between two background colors by position. Tapping a row's check icon hands that person's record
 * to a shared holder and switches the pager to the page index given at construction, where the
 * record is read.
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
import com.gallenex.shield.model.special.SpecialProData;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.List;

public class ProSpecialAdapter extends RecyclerView.Adapter<ProSpecialAdapter.AuthorViewHolder> {
    private Context mContext;

    private List<SpecialProData> dataList;

    private MyItemClickListener mItemClickListener;

    private NoScrollViewPager viewpager;

    /**
     * Pager page index to open when a row's check icon is tapped.
     */
    private int pager_current;

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public ProSpecialAdapter(Context mContext, List<SpecialProData> recentPros, NoScrollViewPager viewpager, int pager_current) {
        this.mContext = mContext;
        this.dataList = recentPros;
        this.viewpager = viewpager;
        this.pager_current = pager_current;
    }

    /**
     * RecyclerView创建的视图对象
     */
    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_special, parent, false);
        AuthorViewHolder vh = new AuthorViewHolder(view, mItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {
        SpecialProData specialProData = dataList.get(position);
        String recheckDate = specialProData.getRecheckDate();
        String personName = specialProData.getName();
        // A missing profession entity gives a null trade, which is set as the trade text.
        String profession = specialProData.getSpecialPersonProfessionEntity() == null ? null : specialProData.getSpecialPersonProfessionEntity().getName();

        // Whole months from now until the recheck date; the three branches below split this into
        // three bands.
        int i = CalendarUtils.calculateDivMonth(recheckDate);
        String cardState = "";
        // Three or more months is the normal state, 0 to 2 months is the warning state, and a
        // negative value means the recheck date has passed, each with its own text color and
        // label: for example 2 months falls in the warning band.
        if (i >= 3) {
            holder.item_cark_state.setTextColor(Color.parseColor("#ff303133"));
            cardState = "正常";
        } else if (i >= 0 && i < 3) {
            holder.item_cark_state.setTextColor(Color.parseColor("#ffffba30"));
            cardState = "即将到期 临近复查";
        } else if (i < 0) {
            holder.item_cark_state.setTextColor(Color.parseColor("#fffb5072"));
            cardState = "已过复查期";
        }

        holder.item_cark_state.setText(cardState);
        holder.item_work_kind.setText(profession);
        holder.item_person_name.setText(personName);

        // Odd positions get the tinted background and even positions the plain one, so positions
        // 0, 2, 4 look alike and 1, 3, 5 look alike.
        if (position % 2 != 0) {
            holder.ll_special_item.setBackgroundColor(Color.parseColor("#fff5f7fa"));
        } else {
            holder.ll_special_item.setBackgroundColor(Color.parseColor("#ffffffff"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * AuthorViewHolder创建ViewHolder的内部类
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView item_cark_state;
        TextView item_work_kind;
        TextView item_person_name;
        LinearLayout ll_special_item;
        ImageView iv_list_check;

        public AuthorViewHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            ll_special_item = (LinearLayout) view.findViewById(R.id.ll_special_item);
            iv_list_check = (ImageView) view.findViewById(R.id.iv_list_check);
            item_cark_state = (TextView) view.findViewById(R.id.item_cark_state);
            item_work_kind = (TextView) view.findViewById(R.id.item_work_kind);
            item_person_name = (TextView) view.findViewById(R.id.item_person_name);
            // Only the check icon takes clicks; the rest of the row does not respond.
            iv_list_check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_list_check:
                    int adapterPosition = getAdapterPosition();
                    // A holder that is no longer bound to an item, such as one being removed,
                    // reports NO_POSITION, and the click is then ignored rather than reading the
                    // list with it.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        break;
                    }
                    SpecialProData adaterPsitionData = dataList.get(adapterPosition);
                    // The record is stored before the pager switch so the target page can read it
                    // when shown.
                    TempValueUtils.setShowSpecialPerson(adaterPsitionData);
                    viewpager.setCurrentItem(pager_current);
                    break;
            }

        }

    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

}
