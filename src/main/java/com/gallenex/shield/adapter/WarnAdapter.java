/*
 * Shows a list of risk warnings in a RecyclerView and lets the user act on each one.
 * onBindViewHolder turns each entry's risk level and handling state into a colored label, a status
 * label and a set of visible action buttons. The holder's click handler does one of two things. It
 * can confirm and send a response request through responseWarn, whose reply parseListData checks
 * before notifying the registered listener. Or it hands the entry's id to a fragment's static
 * setParams and moves the shared NoScrollViewPager to that fragment's page. The list and pager are
 * the caller's own references, stored here as given.
 */
package com.gallenex.shield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnChangeFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnClearFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnRecordFragment;
import com.gallenex.shield.model.risk.WarnResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WarnAdapter extends RecyclerView.Adapter<WarnAdapter.AuthorViewHolder> {

    private Context mContext;
    /**
     * Entries are read by position both when binding and when a button is clicked, so the list
     * must still match what is on screen at click time.
     */
    private List<WarnResponse.WarnData.WarnInfoList> dataList;
    /**
     * Pager owned by the host; the record, clear and change buttons switch it to fixed page
     * indices.
     */
    private NoScrollViewPager mViewpager;
    /**
     * Set through setItemClickListener and may be null; only parseListData calls it, after a
     * successful response.
     */
    private WarnAdapter.MyItemClickListener mItemClickListener;

    public WarnAdapter(Context context, List<WarnResponse.WarnData.WarnInfoList> dataList, NoScrollViewPager viewPager) {
        this.mContext = context;
        this.dataList = dataList;
        this.mViewpager = viewPager;
    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        view = layoutInflater.inflate(R.layout.item_warn, parent, false);
        return new AuthorViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, int position) {
        WarnResponse.WarnData.WarnInfoList data = dataList.get(position);
        String riskLevel = data.getRiskLevel();
        String dealMethod = data.getDealMethod();
        String ring = data.getRingNumber();
        String riskName = data.getRiskName();
        String riskDesc = data.getRiskDesc();
        String riskTime = data.getRiskTime();
        String warnColor = "";
        String warnType = "";

        // riskLevel "0", "1" and "2" map to yellow, orange and red warning labels with matching
        // text colors; any other value leaves the label text empty. riskLevel must be non-null,
        // since equals is called on it.
        if (riskLevel.equals("0")) {
            holder.tvWarnColor.setTextColor(Color.parseColor("#FFF7DB00"));
            warnColor = "黄色预警";
        } else if (riskLevel.equals("1")) {
            holder.tvWarnColor.setTextColor(Color.parseColor("#FFFF8C08"));
            warnColor = "橙色预警";
        } else if (riskLevel.equals("2")) {
            holder.tvWarnColor.setTextColor(Color.parseColor("#FFFF0000"));
            warnColor = "红色预警";
        }

        // recycled holders may still have buttons hidden by a previous item
        holder.btnResponseWarn.setVisibility(View.VISIBLE);
        holder.btnClearWarn.setVisibility(View.VISIBLE);
        holder.btnChangeWarn.setVisibility(View.VISIBLE);
        // dealMethod decides which actions are offered. "0" (awaiting response) shows only the
        // response button. "1" (responded) hides it and keeps clear and change. "2" (cleared)
        // hides all three. Any other value keeps all three visible. The response-record button is
        // never hidden here, and the constant-first equals accepts a null dealMethod.
        if ("0".equals(dealMethod)) {
            holder.btnClearWarn.setVisibility(View.GONE);
            holder.btnChangeWarn.setVisibility(View.GONE);
            warnType = "待响应预警";
        } else if ("1".equals(dealMethod)) {
            holder.btnResponseWarn.setVisibility(View.GONE);
            warnType = "已响应";
        } else if ("2".equals(dealMethod)) {
            holder.btnResponseWarn.setVisibility(View.GONE);
            holder.btnClearWarn.setVisibility(View.GONE);
            holder.btnChangeWarn.setVisibility(View.GONE);
            warnType = "已消除预警";
        }

        holder.tvWarnColor.setText(warnColor);
        holder.tvWarnType.setText(warnType);
        // String concatenation prints a null ring number as "null" after the label.
        holder.tvWarnRing.setText("环号：" + ring);
        holder.tvWarnName.setText(riskName);
        holder.tvWarnDesc.setText(riskDesc);
        holder.tvControlTime.setText(riskTime);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Fired with no arguments once the server reports status 0 for a warning response.
     */
    public interface MyItemClickListener {
        void onItemClick();
    }

    class AuthorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvWarnColor;
        TextView tvWarnType;
        TextView tvWarnRing;
        TextView tvWarnName;
        TextView tvWarnDesc;
        TextView tvControlTime;
        ImageView btnResponseWarn;
        ImageView btnResponseInfo;
        ImageView btnClearWarn;
        ImageView btnChangeWarn;

        /**
         * Looks up the row's views once; all four buttons share this holder as their click
         * handler, and onClick tells them apart by view id.
         */
        public AuthorViewHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            tvWarnColor = (TextView) itemView.findViewById(R.id.tv_warn_color);
            tvWarnType = (TextView) itemView.findViewById(R.id.tv_warn_type);
            tvWarnRing = (TextView) itemView.findViewById(R.id.tv_warn_ring);
            tvWarnName = (TextView) itemView.findViewById(R.id.tv_warn_name);
            tvWarnDesc = (TextView) itemView.findViewById(R.id.tv_warn_desc);
            tvControlTime = (TextView) itemView.findViewById(R.id.tv_control_time);
            btnResponseWarn = (ImageView) itemView.findViewById(R.id.btn_response_warn);
            btnResponseInfo = (ImageView) itemView.findViewById(R.id.btn_response_info);
            btnClearWarn = (ImageView) itemView.findViewById(R.id.btn_clear_warn);
            btnChangeWarn = (ImageView) itemView.findViewById(R.id.btn_change_warn);

            btnResponseWarn.setOnClickListener(this);
            btnResponseInfo.setOnClickListener(this);
            btnClearWarn.setOnClickListener(this);
            btnChangeWarn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_response_warn://---预警响应
                    // The id is read now and captured as final, so the confirm button later sends
                    // the id of the row that was tapped. getPosition gives the holder's position
                    // at click time.
                    final String warn_id_1 = dataList.get(getPosition()).getId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示：");
                    builder.setMessage("是否响应预警?");
                    builder.setCancelable(true);
                    //点击确定按钮取消对话框
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            responseWarn(warn_id_1);
                            dialog.dismiss(); //继续其他操作
                        }
                    });
                    //点击取消按钮取消对话框
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss(); //不再进行其他操作
                        }
                    });
                    AlertDialog dialog = builder.create();
                    // show() has to come before getButton, because AlertDialog creates its buttons
                    // only when shown; called earlier, getButton returns null.
                    dialog.show();

//改变对话框中的文字按钮的颜色
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                    break;
                case R.id.btn_response_info://---响应记录
                    // Record, clear and change all work the same way. Each passes the row id
                    // through a static setParams on the target fragment, then switches the pager
                    // to that fragment's fixed index: 35, 33 or 32.
                    ZhWarnRecordFragment.setParams(dataList.get(getPosition()).getId());
                    mViewpager.setCurrentItem(35);
                    break;
                case R.id.btn_clear_warn://---预警消除
                    ZhWarnClearFragment.setParams(dataList.get(getPosition()).getId());
                    mViewpager.setCurrentItem(33);
                    break;
                case R.id.btn_change_warn://---预警调整
                    ZhWarnChangeFragment.setParams(dataList.get(getPosition()).getId());
                    mViewpager.setCurrentItem(32);
                    break;
            }
        }
    }

    /**
     * Sends the response request for one warning. The saved token goes in a header, empty if none
     * is saved, and the warning id goes in the id parameter. A success body goes to parseListData.
     * An error runs the base handler first, then toasts the exception text.
     */
    private void responseWarn(String warnId) {
        String token = SPUtils.get("token", "").toString();
        OkGo.get("http://api.example/riskDivisionWeb/v2/dgAlarmInfo/resWarning")
                .headers("token", token)
                .params("id", warnId)
                .execute(new DialogStringCallback(mContext) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext, e.toString());
                    }
                });

    }

    /**
     * 处理数据
     *
     * @param response response
     */
    private void parseListData(String response) {
        // Expects a JSON object with an integer status, where 0 means success. On success a toast
        // is shown and the listener, if set, is notified; otherwise the server's message field is
        // toasted.
        Map<String, Object> map = JsonUtils.getMap4Json(response);
        int status = (int) map.get("status");
        if (status == 0) {
            ToastUtils.showShort(mContext, "响应成功");
            if (null != mItemClickListener)
                mItemClickListener.onItemClick();
        } else {
            String message = (String) map.get("message");
            ToastUtils.showShort(mContext, message);
        }
    }


    /**
     * May be called at any time before a reply arrives, because parseListData reads the field only
     * when the response is handled.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }
}
