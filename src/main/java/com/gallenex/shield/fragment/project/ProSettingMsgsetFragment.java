/*
 * Shows one toggle for the user's push-message main switch and keeps it in step with the server.
 * When the page becomes visible, initToggle fetches getUserMessageConfig, and initView sets the
 * toggle and then attaches the change listener. Each user change posts the new value through
 * updateToggleState. On success the device's push tags are cleared or set from the user's project
 * set; on any failure the toggle is put back without sending another request.
 */
package com.gallenex.shield.fragment.project;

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

import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class ProSettingMsgsetFragment extends NoscroBaseFragment implements View.OnClickListener {

    private View view;
    public static ProSettingMsgsetFragment fragment;
    private ImageView ivBack;
    private ToggleButton btnToggle;
    private String mtoken;

    /**
     * Static, so setViewPager can set it for all instances; the back button moves it.
     */
    private static NoScrollViewPager viewpager;

    public static Fragment newInstance() {
        fragment = new ProSettingMsgsetFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg_set, container, false);
        // The token is read once per created view, not on each visible load.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            initToggle();
        }
    }

    private void initToggle() {
        btnToggle = (ToggleButton) view.findViewById(R.id.btn_toggle);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        OkGo.get(Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig")
                .params("token",mtoken)
                .execute(new JsonCallback<MsgstateResponse>() {

                    @Override
                    public void onSuccess(MsgstateResponse msgstateResponse, Call call, Response response) {
                        // Only code 1 sets the toggle. Otherwise it keeps its layout state and
                        // never gets a listener.
                        if (msgstateResponse.getCode() == 1) {
                            int isSHow = msgstateResponse.getData().getMainSwitch();
                            initView(isSHow);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void initView(int isShow) {
        // Values other than 0 and 1 leave the toggle as it is.
        if (isShow == 0) {
            btnToggle.setChecked(false);
        } else if (isShow == 1) {
            btnToggle.setChecked(true);
        }

        // The listener is attached after setChecked, so putting in the server value does not post
        // it back.
        btnToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateToggleState(1);
                } else {
                    updateToggleState(0);
                }
            }
        });
    }


    /**
     * isChecked is 1 for on and 0 for off and is sent as mainSwitch.
     */
    private void updateToggleState(final int isChecked) {
        OkGo.post(Url.BASE_URL + "/v1/mobile/message/updateUserMessageConfig")
                .params("token",mtoken)
                .params("mainSwitch", isChecked)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map<String, Object> resultMap = JsonUtils.getMap4Json(s);
                        int code = (Integer) resultMap.get("code");
                        if (code == 1) {
                            if (isChecked == 0) {
                                // cleanTags removes this device's JPush tags, so pushes sent by
                                // tag stop reaching it; 0 is the call's sequence number.
                                JPushInterface.cleanTags(getActivity(), 0);
                                ToastUtils.showLong(getContext(), "推送消息已关闭");
                            } else if (isChecked == 1) {
                                // Turning the switch on sets the tags to the user's projects, so
                                // pushes for those projects arrive again.
                                Set<String> userProject = TempValueUtils.getUserProjectsSet();
                                JPushInterface.setTags(getActivity(), 0, userProject);
                                ToastUtils.showLong(getContext(), "推送消息已开启");
                            }
                        } else {
                            // Detaching first stops initView's setChecked from posting again;
                            // initView then restores the old value and reattaches the listener.
                            // Example: a failed switch-on (1) calls initView(0), which unchecks
                            // the toggle.
                            btnToggle.setOnCheckedChangeListener(null);
                            initView(isChecked == 1 ? 0 : 1);
                            ToastUtils.showLong(getContext(), "提交失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error rolls back the same way as a request the server rejects.
                        btnToggle.setOnCheckedChangeListener(null);
                        initView(isChecked == 1 ? 0 : 1);
                        ToastUtils.showLong(getContext(), "提交失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back goes to page 2 of the shared pager.
                if (viewpager != null)
                    viewpager.setCurrentItem(2);
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        if (viewpager != null) {
            ProSettingMsgsetFragment.viewpager = viewpager;
        }
    }

}
