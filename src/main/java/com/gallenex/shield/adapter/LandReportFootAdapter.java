/*
 * Backs a RecyclerView of land report rows followed by one footer row that holds an add button.
 * Each data row has a ring label and an editable value. Edits go to a
 * LandReportNewAdapter.EditChange listener as value and position, and footer clicks go to
 * OnAddClickListener. All binding happens in the payload overload of onBindViewHolder, and the
 * footer holder needs none. A header view can be stored and read back, but it does not change the
 * item count or the view types.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandReportData;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class LandReportFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //item类型
    private static final int TYPE_FOOTER = 2;  //说明是脚部
    public static final int TYPE_NORMAL = 1;  //说明是带数据的item
    public static final int TYPE_HEADER = 0;  //说明是头部

    //数据
    private List<LandReportData> mCategoryBeen = new ArrayList<>();
    private Context mContext;
    private View mHeaderView;

    private OnAddClickListener mOnAddClickListener;
    private LandReportNewAdapter.EditChange mEditChangeListener;

    public LandReportFootAdapter(Context context, List<LandReportData> CategoryBeen) {
        mContext = context;
        mCategoryBeen = CategoryBeen;
    }

    /**
     * 设置头部
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    /**
     * The last adapter position is always the footer. With 3 data rows the count is 4, so
     * positions 0 to 2 are TYPE_NORMAL and position 3 is TYPE_FOOTER. TYPE_HEADER is never
     * returned here.
     */
    @Override
    public int getItemViewType(int position) {
        if(position + 1 == getItemCount()){
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }else{
            return TYPE_NORMAL;
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //进行判断显示类型，来创建返回不同的View
        if(viewType == TYPE_FOOTER){
            View foot_view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_foot,parent,false);
            ImageView mbtn_land_add=(ImageView) foot_view.findViewById(R.id.btn_land_add);
            // The listener is read at click time, so it may be set after the footer is created;
            // with none set the click does nothing.
            mbtn_land_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAddClickListener!=null){
                        mOnAddClickListener.OnAddClick();
                    }
                }
            });
            FooterViewHolder vh=new FooterViewHolder(foot_view);
            return vh;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_land_report, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Left empty because the payload overload below does all the binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,List<Object> payloads) {
        // The base implementation only forwards to the empty two-argument overload.
        super.onBindViewHolder(holder, position,payloads);
        // Uses the holder's layout position rather than the position argument.
        final int pos = getRealPosition(holder);

        if(holder instanceof ViewHolder){
            final ViewHolder viewHolder = (ViewHolder) holder;
            // A data holder at the footer index has no data behind it, so it is left unbound.
            if(pos==mCategoryBeen.size()){
                return ;
            }
            final LandReportData data = mCategoryBeen.get(pos);
            // The previous binding's watcher is detached before setText, so loading the stored
            // value is not reported as an edit.
            viewHolder.met_land_value.removeTextChangedListener(viewHolder.mWatcher);
            viewHolder.mtv_land_ring.setText(data.getLand_ring());
            viewHolder.met_land_value.setText(data.getLand_value());

            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // A second guard on focus: a change that arrives while the field is not
                    // focused is dropped even if the watcher is still attached.
                    if(viewHolder.met_land_value.hasFocus()){
                        mEditChangeListener.onItemChange(viewHolder.met_land_value.getText().toString(),pos);
                    }
                }
            };
            viewHolder.mWatcher = watcher;
            // A holder rebound while its field already has focus gets no new focus event, so the
            // watcher is attached now.
            if(viewHolder.met_land_value.hasFocus()){
                viewHolder.met_land_value.addTextChangedListener(watcher);
            }
            // Replaces the previous binding's focus listener. Gaining focus attaches this
            // binding's watcher and losing focus detaches it.
            viewHolder.met_land_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(b){
                        viewHolder.met_land_value.addTextChangedListener(watcher);
                    }else{
                        viewHolder.met_land_value.removeTextChangedListener(watcher);
                    }
                }
            });
        }
    }

    //真实的position
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return position;
    }

    @Override
    public int getItemCount() {
        //数据条数加1为脚部
        return mHeaderView == null ? mCategoryBeen.size() + 1 : mCategoryBeen.size() + 1;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener){
        mOnAddClickListener = onAddClickListener;
    }
    /**
     * Takes the EditChange type nested in LandReportNewAdapter, not the one declared in this
     * class.
     */
    public void setEditChangeListener(LandReportNewAdapter.EditChange mEditChangeListener) {
        this.mEditChangeListener = mEditChangeListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mtv_land_ring;
        private MaterialEditText met_land_value;
        private TextWatcher mWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            mtv_land_ring = (TextView) itemView.findViewById(R.id.tv_land_ring);
            met_land_value = (MaterialEditText) itemView.findViewById(R.id.et_land_value);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View footer_view) {
            super(footer_view);
        }
    }

    public interface OnAddClickListener {
        void OnAddClick();
    }
    public interface EditChange {
        void onItemChange(String value, int poi);
    }
}
