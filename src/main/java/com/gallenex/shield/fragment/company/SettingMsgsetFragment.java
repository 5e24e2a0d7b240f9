/*
 * Shows and changes the user's master push-message switch. When lazyLoading runs with the view
 * ready, initToggle binds the views and fetches the stored switch value, and initView sets the
 * toggle to it before attaching the change listener. Each flip by the user posts the new value. On
 * success the JPush tags are cleared or set to the user's project set. On a failing code or a
 * network error the toggle is put back without posting again.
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

import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 1.消息设置界面
 */

public class SettingMsgsetFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently made by newInstance; it is replaced on each call.
     */
    public static SettingMsgsetFragment fragment = null;
    private View view;
    /**
     * Static, so one pager set through setViewPager serves every instance; the back arrow does
     * nothing while it is null.
     */
    private static NoScrollViewPager viewpager;
    private String mtoken;
    private ImageView ivBack;
    //推送消息开启状态
    private ToggleButton btnToggle;

    public static Fragment newInstance() {
        fragment = new SettingMsgsetFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_msg_set, container, false);
        // Read once per created view and reused by both requests; it falls back to an empty string
        // when no token is stored.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags must be set, so the findViewById calls in initToggle never run against a null
        // view.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        initToggle();
    }

    private void initToggle() {
        btnToggle = (ToggleButton) view.findViewById(R.id.btn_toggle);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        OkGo.<MsgstateResponse>get(Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig")
            .params("token", mtoken)
            .execute(new JsonCallback<MsgstateResponse>() {
                @Override
                public void onSuccess(MsgstateResponse response, Call call,
                                      Response response2) {
                    // Only code 1 sets the toggle. Any other code, or onError, leaves the toggle
                    // with no listener, so flips are not sent.
                    if (response.getCode() == 1) {
                        int mainSwitch = response.getData().getMainSwitch();
                        initView(mainSwitch);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                }
            });
    }

    private void initView(int mainSwitchState) {
        // A value other than 0 or 1 leaves the checked state unchanged but still attaches the
        // listener.
        if (mainSwitchState == 0) {
            btnToggle.setChecked(false);
        } else if (mainSwitchState == 1) {
            btnToggle.setChecked(true);
        }

        // The listener is attached after setChecked, so setting the stored state does not post it
        // straight back to the server.
        btnToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    updateToggleState(1);
                } else {
                    updateToggleState(0);
                }
            }
        });

    }

    /**
     * isChecked is the value sent as mainSwitch: 1 for on, 0 for off.
     */
    private void updateToggleState(final int isChecked) {
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/message/updateUserMessageConfig")
            .params("token", mtoken)
            .params("mainSwitch", isChecked)
            .execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Map<String, Object> map4Json = JsonUtils.getMap4Json(s);
                    if ((int) map4Json.get("code") == 1) {
                        if (isChecked == 0) {
                            // Turning the switch off removes this device's JPush tags.
                            JPushInterface.cleanTags(getActivity(), 0);
                            ToastUtils.showLong(getContext(), "推送消息已关闭");
                        } else if (isChecked == 1) {
                            Set<String> userProjectsSet = TempValueUtils.getUserProjectsSet();
                            // Turning the switch on replaces the device's tags with the user's
                            // project set.
                            JPushInterface.setTags(getActivity(), 0, userProjectsSet);
                            ToastUtils.showLong(getContext(), "推送消息已开启");
                        }

                    } else {
                        // The listener is detached before initView checks the opposite state, so
                        // the rollback does not trigger another post; initView then attaches it
                        // again. For example, the user turns the switch on (1), the server returns
                        // code 0, and initView(0) unchecks the toggle.
                        btnToggle.setOnCheckedChangeListener(null);
                        initView(isChecked == 1 ? 0 : 1);
                        ToastUtils.showLong(getContext(), "提交失败");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A network failure rolls the toggle back the same way.
                    btnToggle.setOnCheckedChangeListener(null);
                    initView(isChecked == 1 ? 0 : 1);
                    ToastUtils.showLong(getContext(), "提交失败");
                }
            });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (viewpager != null) {
                viewpager.setCurrentItem(2);
            }
        }
    }

    public static void setViewPager(NoScrollViewPager vp) {
        // A null argument is ignored, so any pager set earlier stays in place.
        if (vp != null) {
            SettingMsgsetFragment.viewpager = vp;
        }
    }
}
