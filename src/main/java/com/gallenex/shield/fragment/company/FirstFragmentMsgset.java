/*
 * Shows one push-message switch and keeps it in step with the server. When the view-created and
 * visible flags inherited from the base fragment are both set, lazyLoading looks up the views and
 * sends a GET for the user's message config with the stored token. The returned mainSwitch sets
 * the toggle, and only after that is a change listener attached. Each later flip sends the new
 * value in a POST; on success the push tags are cleared or replaced by the user's project set, and
 * on failure the toggle is put back without sending another request. The back arrow moves a shared
 * static pager to page 8.
 */
package com.gallenex.shield.fragment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.message.MsgstateResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息设置
 */
public class FirstFragmentMsgset extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    private ToggleButton btnToggle;
    private ImageView ivBack;
    private String mtoken;
    /**
     * Shared by all instances of this class; setViewPager writes it and the back-arrow handler
     * reads it.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Holds the instance most recently made by newInstance, replacing any earlier one.
     */
    public static FirstFragmentMsgset fragment;
    public static Fragment newInstance() {
        fragment = new FirstFragmentMsgset();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg_set, container, false);
        // The token is read once per view creation and reused by the GET and by every later POST;
        // if nothing is stored under "token", it is an empty string.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }


    @Override
    public void lazyLoading() {
        // Neither flag is cleared here, so each call that finds both set looks up the views again
        // and fetches the config again.
        if (isViewCreated && isUIVisible) {
            initToggle();
        }
    }

    private void initToggle() {
        btnToggle = (ToggleButton) view.findViewById(R.id.btn_toggle);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig")
                .params("token", mtoken);
        request.execute(new JsonCallback<MsgstateResponse>() {
            @Override
            public void onSuccess(MsgstateResponse msgstateResponse, Call call, Response response) {
                // Only code 1 reaches initView. On any other code, or on an error, the toggle gets
                // no listener from this request, so flips made then send nothing.
                if (msgstateResponse.getCode() == 1) {
                    int mainSwitch = msgstateResponse.getData().getMainSwitch();
                    initView(mainSwitch);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void initView(int mainSwitch) {
        // Values other than 0 or 1 leave the checked state as it is. setChecked runs before the
        // listener is attached, so showing the server's value does not post it back.
        if (mainSwitch == 0) {
            btnToggle.setChecked(false);
        } else if (mainSwitch == 1) {
            btnToggle.setChecked(true);
        }
        btnToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The boolean is sent as 1 or 0, the same encoding that the GET returns in
                    // mainSwitch.
                    updateToggleState(1);
                } else {
                    updateToggleState(0);
                }
            }
        });
    }

    /**
     * isChecked 改变执行
     */
    private void updateToggleState(final int isChecked) {
        PostRequest postRequest = OkGo.post(Url.BASE_URL + "/v1/mobile/message/updateUserMessageConfig")
                .params("token", mtoken)
                .params("mainSwitch", isChecked);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String requestPro, Call call, Response response) {
                Map<String, Object> returnMap = JsonUtils.getMap4Json(requestPro);
                // The cast unboxes the value, so the parsed map must hold an Integer under "code".
                int code = (int) returnMap.get("code");
                if (code == 1) {
                    if (isChecked == 0) {
                        // Turning push off clears the tags. Turning it on replaces them with the
                        // user's project set. Both calls pass sequence 0.
                        JPushInterface.cleanTags(getActivity(),0);
                        ToastUtils.showLong(getContext(), "推送消息已关闭");
                    } else if (isChecked == 1) {
                        Set<String> userProjectsSet = TempValueUtils.getUserProjectsSet();
                        JPushInterface.setTags(getActivity(),0,userProjectsSet);
                        ToastUtils.showLong(getContext(), "推送消息已开启");
                    }

                } else {
                    // The listener is detached first so that the revert below does not fire
                    // another POST; initView attaches it again. Example: the user switches on
                    // (isChecked 1) and the server answers with code 0. initView(0) then unchecks
                    // the toggle without posting, and the next flip is live again.
                    btnToggle.setOnCheckedChangeListener(null);
                    initView(isChecked == 1 ? 0 : 1);
                    ToastUtils.showLong(getContext(), "提交失败");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // This is the same revert as for a refused update, taken here when the request
                // itself fails.
                btnToggle.setOnCheckedChangeListener(null);
                initView(isChecked == 1 ? 0 : 1);
                ToastUtils.showLong(getContext(), "提交失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // If no pager has been registered, the tap does nothing.
            if (viewpager != null) {
                viewpager.setCurrentItem(8);
            }
        }
    }

    public static void setViewPager(NoScrollViewPager viewPager_) {
        // A null argument is ignored, so a pager registered earlier stays in place.
        if (viewPager_ != null) {
            viewpager = viewPager_;
        }
    }
}
