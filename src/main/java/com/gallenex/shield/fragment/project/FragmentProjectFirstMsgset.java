/*
 * Shows one switch that turns push messages on or off for the user. On first display it asks
 * getUserMessageConfig for mainSwitch, sets the switch from the answer and then listens for
 * changes. Each change is posted to updateUserMessageConfig and, on success, clears or sets the
 * JPush tags. A rejected or failed update flips the switch back without sending another request.
 * The back button moves the shared static pager to page 2.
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

/**
 * Function：设置之消息设置
 */
public class FragmentProjectFirstMsgset extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    public static FragmentProjectFirstMsgset fragment;
    private View view;
    private static NoScrollViewPager viewpager;
    //参数
    private String mtoken;
    //各种控件
    private ToggleButton btnToggle;
    private ImageView ivBack;//返回上页

    public static Fragment newInstance() {
        fragment = new FragmentProjectFirstMsgset();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        //前提准备
        view = inflater.inflate(R.layout.fragment_setting_msg_set, container, false);
        // The token is read once when the view is made and reused by both requests.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            // The back button is wired at once, but the switch listener waits for the server's
            // answer.
            initToggle();
        }
    }

    private void initToggle() {
        //初始化控件
        btnToggle = (ToggleButton) view.findViewById(R.id.btn_toggle);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        //判断初始化状态
        OkGo.<MsgstateResponse>get(Url.BASE_URL + "/v1/mobile/message/getUserMessageConfig")
                .params("token", mtoken)
                .execute(new JsonCallback<MsgstateResponse>() {
                    @Override
                    public void onSuccess(MsgstateResponse msgstateResponse, Call call, Response response) {
                        // Only code 1 sets up the switch; on any other code or on error the
                        // listener is never attached, so tapping the switch sends nothing.
                        if (msgstateResponse.getCode() == 1) {
                            //0关闭，1打开
                            int state = msgstateResponse.getData().getMainSwitch();
                            initView(state);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void initView(int state) {
        // The switch is set before its listener is attached, so showing the server state posts
        // nothing back; values other than 0 or 1 leave it unchanged.
        if (state == 0) {
            btnToggle.setChecked(false);
        } else if (state == 1) {
            btnToggle.setChecked(true);
        }

        //状态改变监听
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
     * isChecked is sent as mainSwitch: 1 for on, 0 for off. JPush tags change only after the
     * server answers with code 1. On any other answer or a failed request the toggle is set back
     * to its previous state.
     */
    private void updateToggleState(final int isChecked) {
        //改变上传状态，并改变极光的TAG标签
        OkGo.<String>post(Url.BASE_URL + "/v1/mobile/message/updateUserMessageConfig")
                .params("token", mtoken)
                .params("mainSwitch", isChecked)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        int code = (Integer) map.get("code");
                        if (code == 1) {
                            if (isChecked == 0) {
                                // Turning push off removes every JPush tag for this device; 0 is
                                // the request sequence number.
                                JPushInterface.cleanTags(getActivity(), 0);
                                ToastUtils.showLong(getContext(), "推送消息已关闭");
                            } else if (isChecked == 1) {
                                // Turning push on sets the tags to the user's project set,
                                // replacing any earlier tags.
                                Set<String> lineNumSet = TempValueUtils.getUserProjectsSet();
                                JPushInterface.setTags(getActivity(), 0, lineNumSet);
                                ToastUtils.showLong(getContext(), "推送消息已开启");
                            }
                        } else {
                            ToastUtils.showLong(getContext(), "提交失败");
                            revertToggle(isChecked);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        revertToggle(isChecked);
                    }
                });

    }

    private void revertToggle(int isChecked) {
        // The listener is dropped first so that setChecked inside initView does not fire
        // onCheckedChanged and post the reverted value; initView then attaches it again. For
        // example, a failed switch-on passes 1, so the switch goes back to unchecked.
        btnToggle.setOnCheckedChangeListener(null);
        initView(isChecked == 1 ? 0 : 1);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (viewpager != null) {
                    // Moves the shared pager to page 2; FragmentProjectFirstMsg's settings button
                    // opens page 3.
                    viewpager.setCurrentItem(2);
                }
                break;
        }
    }

    /**
     * Null is ignored, so an earlier pager is kept; the field is static and shared by every
     * instance.
     */
    public static void setViewPager(NoScrollViewPager nsviewpager) {
        if (nsviewpager != null) {
            viewpager = nsviewpager;
        }
    }
}
