/*
 * Shows a list fetched for the current line on the current day, with a text placeholder when the
 * list cannot be shown. The pager is passed in statically through setViewPager. lazyLoading,
 * triggered by the base fragment, binds the views and, if ParseLineidUtils holds a line id, posts
 * the token, line id and today's date and fills the RecyclerView from the reply. Tapping a row
 * stores that row's code in TempValueUtils and switches the shared pager to page 3. The token is
 * read from SPUtils in onCreateView, so the view must be created before lazyLoading sends a
 * request.
 */
package com.gallenex.shield.fragment.company;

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
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FirstToFragmentSafe extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance; each call replaces it with the newest instance.
     */
    private static FirstToFragmentSafe fragment;
    private View view;
    private Context context;
    /**
     * Static, so every instance shares it; the row click below uses it, so setViewPager must have
     * been called before a row can be tapped.
     */
    private static NoScrollViewPager viewpager;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentSafe();
        return fragment;
    }


    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    private RecyclerView recyvRisk;
    private TextView tvNull;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_safe, container, false);
        context = getContext();
        // Read once per view creation and sent as-is by getRiskEarthInfo, so a token saved later
        // is only picked up after the view is recreated.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    private String mtoken;
    private String mlineId;

    @Override
    public void lazyLoading() {
        super.lazyLoading();
        //保证只有视图被创建之后才——即调用onCreateView后才加载数据
        //保证只有当前的Fragment对用户可见时才——即调用setUserVisibleHint(true)后才加载数据
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // Views are bound here rather than in onCreateView, and the request callbacks below depend
        // on these fields, so this must run before the request is sent.
        initView();
        mlineId = ParseLineidUtils.lineId;
        // With no line id, no request is made and the list and placeholder keep the visibility
        // given by the layout.
        if (mlineId != null) {
            getRiskEarthInfo();
        }
    }

    private void initView() {
        recyvRisk = (RecyclerView) view.findViewById(R.id.recyv_risk);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
    }

    private void getRiskEarthInfo() {
        // Asynchronous: the callbacks run later on the fields bound by initView, and nothing
        // cancels the request when the view goes away.
        OkGo.<RiskEarthResponse>post(Url.BASE_URL + "/v1/web/project/security/groundset/getGroundSetList")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("date", DateFormatUtils.getDateDayNow())
                .execute(new JsonCallback<RiskEarthResponse>() {
                    @Override
                    public void onSuccess(RiskEarthResponse riskEarthResponse, Call call, Response response) {
                        // Only code 1 counts as success. Any other code, a null or empty list, and
                        // a network error in onError all end in the same state: placeholder shown,
                        // list hidden.
                        if (riskEarthResponse.getCode() == 1) {
                            List<RiskEartchData> riskData = riskEarthResponse.getData();
                            if (riskData != null && riskData.size() > 0) {
                                tvNull.setVisibility(View.GONE);
                                recyvRisk.setVisibility(View.VISIBLE);
                                RiskEarthAdapter adapter = new RiskEarthAdapter(context, riskData);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                recyvRisk.setLayoutManager(layoutManager);
                                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                                recyvRisk.addItemDecoration(dividerItemDecoration);
                                recyvRisk.setAdapter(adapter);
                                adapter.setItemClickListener(new RiskEarthAdapter.MyItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // riskData is captured from this reply, so position
                                        // indexes into the same list the adapter was built from.
                                        TempValueUtils.setSelectRiskCode(riskData.get(position).getCode());
                                        viewpager.setCurrentItem(3);
                                    }
                                });
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                                recyvRisk.setVisibility(View.GONE);
                            }

                        } else {
                            tvNull.setVisibility(View.VISIBLE);
                            recyvRisk.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                        recyvRisk.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
