/*
 * Clears an existing warning with a written reason. The caller stores the warning id through the
 * static setParams and the pager through setViewPager before the page is used. Confirming requires
 * a non-empty reason, then POSTs the id and reason as JSON with the token header. On status 0 it
 * empties the field and moves the pager to page index 31; back does the same without sending
 * anything.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 综合 - 预警消除 界面
 */
public class ZhWarnClearFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private Context context;

    private static NoScrollViewPager viewpager;
    private static ZhWarnClearFragment fragment = null;

    public static Fragment newInstance() {
        fragment = new ZhWarnClearFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    /**
     * Static, so the id from the last setParams call is shared across instances and is read only
     * when the request is built.
     */
    private static String warn_id;
    private String mlineId, mtoken;
    private ImageView ivBack, ivSure;
    private EditText etWarnRemark;

    /**
     * Must be called before confirming, because clearWarn puts this value into the request as the
     * id.
     */
    public static void setParams(String where_warn_id) {
        warn_id = where_warn_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_warn_clear, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // Flags inherited from the base class hold off view setup until the page exists and is
        // visible.
        mlineId = SPUtils.get("lineId", "").toString();
        initView();
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        etWarnRemark = (EditText) view.findViewById(R.id.et_warn_remark);
        ivSure = (ImageView) view.findViewById(R.id.iv_sure);

        ivBack.setOnClickListener(this);
        ivSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The reason is emptied before leaving so the next warning starts with a blank
                // field.
                etWarnRemark.setText(null);
                viewpager.setCurrentItem(31);
                break;
            case R.id.iv_sure:
                clearWarn();
                break;
        }
    }

    //警告消除
    private void clearWarn() {
        String content = etWarnRemark.getText().toString();
        // The text is not trimmed, so whitespace alone counts as a reason.
        if (content.isEmpty()) {
            ToastUtils.showShort(context, "理由不可为空！");
        } else {
            String url = "http://dg.gz.example/riskDivisionWeb/v2/dgAlarmInfo/remWarning";
            // The reason is sent under riskDesc, the same key the warning-to-alarm request uses
            // for its description.
            JSONObject requestData = new JSONObject();
            requestData.put("id", warn_id);//主键
            requestData.put("riskDesc", content);//消除说明
            // The token travels in a header, and the callback takes the context it was given here.
            OkGo.<String>post(url).headers("token", mtoken).upJson(String.valueOf(requestData)).execute(new DialogStringCallback(context) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseListData(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ToastUtils.showShort(context, e.toString());
                }
            });
        }
    }

    //解析消除预警的返回结果
    private void parseListData(String data) {
        Map json = JsonUtils.getMap4Json(data);
        // The status value must be an Integer; if it is missing, the null unboxing throws.
        int status = (int) json.get("status");
        // Only status 0 resets the field and moves to page index 31; any other status shows the
        // server message and leaves the entered reason in place.
        if (status == 0) {
            ToastUtils.showShort(context, "消除预警成功");
            etWarnRemark.setText(null);
            viewpager.setCurrentItem(31);
        } else {
            String msg = (String) json.get("message");
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
