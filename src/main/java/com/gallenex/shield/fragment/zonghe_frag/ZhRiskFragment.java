/*
 * Shows the list returned by getGroundSetList for the current line and lets a row open another
 * page of the outer pager. lazyLoading reads the line id from SPUtils, clears both flags, binds
 * the views and calls getRiskEarthInfo. getRiskEarthInfo posts the token, the line id and today's
 * date, then either fills the RecyclerView or shows the empty text. Row clicks and onClick move
 * the outer pager, which setViewPager must supply beforehand, and the selected row's code is
 * passed on through TempValueUtils. onDestroy drops the static references that would otherwise
 * keep this instance or an old pager.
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
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.RiskEarthAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.RiskEartchData;
import com.gallenex.shield.model.risk.RiskEarthResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhRiskFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Holds the instance most recently created by newInstance; onDestroy clears it only if it
     * still points here.
     */
    private static ZhRiskFragment fragment;
    private Context context;
    private View view;
    private String mtoken;
    private TextView tvNull;
    private RecyclerView recyvRisk;
    private String mlineId;

    public static Fragment newInstance() {
        fragment = new ZhRiskFragment();
        return fragment;
    }

    /**
     * Outer pager shared by all instances; every navigation in this class goes through it.
     */
    private static NoScrollViewPager viewpager;

    public static void setViewPager(NoScrollViewPager viewpagerRisk) {
        viewpager = viewpagerRisk;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_risk, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }

    @Override
    public void lazyLoading() {
        if(isViewCreated && isUIVisible){
            mlineId = SPUtils.get("lineId", "").toString();
            // Clearing both flags makes later calls do nothing until the flags are set true again,
            // so the request is sent once per such reset rather than on every visibility change.
            isViewCreated = isUIVisible = false;
            initView();
            getRiskEarthInfo();
        }
    }

    private void initView() {
        tvNull = view.findViewById(R.id.tv_null);
        recyvRisk = view.findViewById(R.id.recyv_risk);
    }

    private void getRiskEarthInfo() {
        // Sends form parameters; the date comes from DateFormatUtils.getDateDayNow, so the server
        // gets the current day.
        OkGo.post(Url.BASE_URL + "/v1/web/project/security/groundset/getGroundSetList")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("date", DateFormatUtils.getDateDayNow())
                .execute(new JsonCallback<RiskEarthResponse>() {
                    @Override
                    public void onSuccess(RiskEarthResponse riskEarthResponseResponse, Call call, Response response) {
                        int code = riskEarthResponseResponse.getCode();
                        if (code == 1) {
                            List<RiskEartchData> riskData = riskEarthResponseResponse.getData();

                            // A null or empty list shows tvNull instead of the list.
                            if (riskData != null && riskData.size() > 0) {
                                tvNull.setVisibility(View.GONE);
                                recyvRisk.setVisibility(View.VISIBLE);
                                RiskEarthAdapter riskEarthAdapter = new RiskEarthAdapter(context, riskData);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                                recyvRisk.setLayoutManager(linearLayoutManager);
                                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                                // Adds another divider each time this branch runs, while the
                                // layout manager and adapter are replaced rather than added.
                                recyvRisk.addItemDecoration(dividerItemDecoration);
                                recyvRisk.setAdapter(riskEarthAdapter);


                                riskEarthAdapter.setItemClickListener(new RiskEarthAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // riskData is the same list the adapter shows, so the
                                        // position maps straight to its entry; the code is stored
                                        // in TempValueUtils before the outer pager moves to page
                                        // 3.
                                        String riskCode = riskData.get(position).getCode();
                                        TempValueUtils.setSelectRiskCode(riskCode);
                                        viewpager.setCurrentItem(3);
                                    }
                                });
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                                recyvRisk.setVisibility(View.GONE);
                            }

                        } else {
                            // A code other than 1 shows tvNull but leaves the list's visibility as
                            // it was.
                            tvNull.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Request failures behave like a rejected response: tvNull is shown and
                        // the list's visibility is left unchanged.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both targets are pages of the outer pager: back goes to page 0 and the list button to
        // page 5.
        switch (v.getId()){
            case R.id.iv_back:
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_to_risklist:
                viewpager.setCurrentItem(5);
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
        // Clears the static reference only if it still points at this instance, so a newer
        // instance is not dropped.
        if (fragment == this) {
            fragment = null;
        }
        // Releases the outer pager only when the activity is finishing or being recreated; a plain
        // view teardown keeps it for the next instance.
        if (getActivity() != null && (getActivity().isFinishing() || getActivity().isChangingConfigurations())) {
            viewpager = null;
        }
    }
}
