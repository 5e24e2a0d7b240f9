/*
 * Shows the threshold settings of one blocking division, chosen earlier through the static
 * setParams. lazyLoading waits until the view exists and the page is visible, then binds the
 * header title from TempValueUtils and posts a request keyed by division_id. A parsed non-empty
 * list is bound to a DivisionInfoAdapter. The back button moves the static pager to page index 29.
 * onDestroy drops the static pager and instance references when the activity is finishing or
 * changing configurations.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.DivisionInfoAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.DivisionInfoResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhDivisionInfoFragment extends NoscroBaseFragment implements View.OnClickListener {
    private static ZhDivisionInfoFragment fragment;
    /**
     * Strong static reference set through setViewPager; it is cleared only in onDestroy, under the
     * conditions checked there.
     */
    private static NoScrollViewPager viewpager;

    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;
    /**
     * Shared by all instances. It is written by setParams and sent as blockingDivisionId, and
     * onDestroy does not clear it, so a later load reuses the last id until setParams runs again.
     */
    private static String division_id;

    private TextView toolbarTitle;
    private ImageView ivBack;
    private TextView tvNull;
    private RecyclerView rcyvControlInfo;

    public static Fragment newInstance() {
        fragment = new ZhDivisionInfoFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhDivisionInfoFragment.viewpager = viewpager;
    }

    public static void setParams(String divisionId) {
        division_id = divisionId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_division_info, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Each pass that meets both flags rebinds the title and reloads using whatever division_id
        // holds at that moment.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getListData();
        }
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvNull = view.findViewById(R.id.tv_null);
        rcyvControlInfo = view.findViewById(R.id.rcyv_control_info);
        ivBack.setOnClickListener(this);

        //显示隔断详情抬头
        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);
    }

    private void getListData() {
        // This request is a POST. Only the first page of up to 100 settings is requested, with the
        // token in a header.
        OkGo.<String>post("http://risk.example/riskDivisionWeb/v2/dgThresholdSetting/list")
                .headers("token", mtoken)
                .params("blockingDivisionId", division_id)
                .params("pageIndex", "1")
                .params("pageSize", "100")
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure only the empty hint is shown, and rows from an earlier load
                        // stay bound.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void parseListData(String response) {
        if (response != null) {
            DivisionInfoResponse resp = new Gson().fromJson(response, DivisionInfoResponse.class);
            // Status 0 is success; any other status, or a null body, leaves the view unchanged,
            // while an empty or missing list shows the hint.
            if (resp.getStatus() == 0) {
                List<DivisionInfoResponse.DivisionInfoData.SettingVOSBean> listdata = resp.getData().getSettingVOS();
                if (listdata != null && listdata.size() > 0) {
                    showsettingData(listdata);
                    tvNull.setVisibility(View.GONE);
                } else {
                    tvNull.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showsettingData(List<DivisionInfoResponse.DivisionInfoData.SettingVOSBean> listdata) {
        DivisionInfoAdapter adapter = new DivisionInfoAdapter(context, listdata);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcyvControlInfo.setLayoutManager(linearLayoutManager);
        // The divider is added once per RecyclerView and keeps the platform's default drawable.
        if (rcyvControlInfo.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            rcyvControlInfo.addItemDecoration(itemDecoration);
        }
        rcyvControlInfo.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back moves the static pager to page index 29, so it must have been set through
                // setViewPager.
                viewpager.setCurrentItem(29);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static fields are cleared only when the activity is finishing or changing
        // configurations, so a plain fragment destroy keeps them. fragment is cleared only if it
        // still points at this instance, so a newer instance made by newInstance is not dropped.
        if (getActivity() != null && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewpager = null;
            if (fragment == this) {
                fragment = null;
            }
        }
    }
}
