/*
 * Turns an existing warning into an alarm. Before this page is used, the caller stores the warning
 * id through the static setParams and the pager through setViewPager. The page collects an alarm
 * level from a three-button RadioGroup and a description from an EditText. Confirming checks both,
 * then POSTs them as JSON with the token in a header. On status 0 it clears the form and moves the
 * pager to page index 31; back does the same reset without sending anything.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
 * 综合 - 预警转报警 界面
 */
public class ZhWarnChangeFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private Context context;

    private static NoScrollViewPager viewpager;
    private static ZhWarnChangeFragment fragment = null;

    public static Fragment newInstance() {
        fragment = new ZhWarnChangeFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    /**
     * warn_level holds "0", "1" or "2" once a button is checked, and null before that or after a
     * reset.
     */
    private String mlineId, mtoken, warn_level;
    /**
     * Static, so it keeps the id from the last setParams call across instances and is read only
     * when the request is built.
     */
    private static String warn_id;

    private ImageView ivBack, ivSure;
    private RadioButton rbnOne, rbnTwo, rbnThree;
    private RadioGroup rgpWarnLevel;
    private EditText etWarnInfo;

    public static void setParams(String where_warn_id) {
        warn_id = where_warn_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_warn_change, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        mlineId = SPUtils.get("lineId", "").toString();
        initView();
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        rbnOne = (RadioButton) view.findViewById(R.id.rbn_one);
        rbnTwo = (RadioButton) view.findViewById(R.id.rbn_two);
        rbnThree = (RadioButton) view.findViewById(R.id.rbn_three);
        rgpWarnLevel = (RadioGroup) view.findViewById(R.id.rgp_warn_level);
        etWarnInfo = (EditText) view.findViewById(R.id.et_warn_info);
        ivSure = (ImageView) view.findViewById(R.id.iv_sure);

        ivBack.setOnClickListener(this);
        ivSure.setOnClickListener(this);

        // Maps the three buttons to the level strings sent as riskLevel. clearCheck reports an id
        // of -1, which matches no branch, so the level has to be nulled separately.
        rgpWarnLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbn_one) {
                    warn_level = "0";
                } else if (checkedId == R.id.rbn_two) {
                    warn_level = "1";
                } else if (checkedId == R.id.rbn_three) {
                    warn_level = "2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The level is reset before clearCheck for the reason given at the listener, and
                // the text is emptied so the next visit starts blank.
                warn_level = null;
                rgpWarnLevel.clearCheck();
                etWarnInfo.setText(null);
                viewpager.setCurrentItem(31);
                break;
            case R.id.iv_sure:
                ChangeWarn();
                break;
        }
    }

    //将预警转为报警信息
    private void ChangeWarn() {
        String content = etWarnInfo.getText().toString();
        // The description is checked first, so when both fields are missing only the description
        // message appears. The text is not trimmed, so a lone space passes this check.
        if (content.isEmpty()) {
            ToastUtils.showShort(context, "报警内容不可为空！");
        } else if (warn_level == null || warn_level.isEmpty()) {
            ToastUtils.showShort(context, "报警等级为必选！");
        } else {
            String url = "http://dg.gz.example/riskDivisionWeb/v2/dgAlarmInfo/WarningToAlarm";
            // The body carries the warning id, the chosen level and the description under the keys
            // the server reads.
            JSONObject requestData = new JSONObject();
            requestData.put("id", warn_id);//主键
            requestData.put("riskLevel", warn_level);//风险等级
            requestData.put("riskDesc", content);//预警内容
            // Unlike the list pages, the token goes in a request header rather than a query
            // parameter.
            OkGo.<String>post(url).headers("token", mtoken).upJson(String.valueOf(requestData)).execute(new DialogStringCallback(context) {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    parseListData(s);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Shows the exception text itself as the error message.
                    ToastUtils.showShort(context, e.toString());
                }
            });
        }
    }

    //解析预警转报警的返回结果
    private void parseListData(String data) {
        // The status value must be an Integer; if it is absent, unboxing the null throws.
        Map json = JsonUtils.getMap4Json(data);
        int status = (int) json.get("status");
        // Status 0 means success and triggers the same reset and navigation as back; any other
        // status shows the server's message and keeps the form as it is.
        if (status == 0) {
            ToastUtils.showShort(context, "预警转报警成功");
            warn_level = null;
            rgpWarnLevel.clearCheck();
            etWarnInfo.setText(null);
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
