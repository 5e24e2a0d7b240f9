/*
 * Loads and shows a project's special-personnel screen once the lazy-loading base class reports
 * the view as created and visible. It reads the saved token and project id from SPUtils, looks up
 * two RecyclerViews and an empty-state text, then sends two independent OkGo GET requests. The
 * demand-ratio reply fills the upper list through ProComparAdapter. The personnel-list reply fills
 * the lower list through ProSpecialAdapter, or shows the empty-state text when there is nothing to
 * list. The pager stored by the static setViewPager is handed to ProSpecialAdapter when that list
 * is built.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ProComparAdapter;
import com.gallenex.shield.adapter.ProSpecialAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.special.ProComparData;
import com.gallenex.shield.model.special.ProComparResponse;
import com.gallenex.shield.model.special.SpecialProData;
import com.gallenex.shield.model.special.SpecialProResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人员信息 界面
 */

public class ZhRiskSpecialFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept so that initView can look up child views after
     * onCreateView has returned.
     */
    private View view;
    private Context context;

    /**
     * Static, so one pager is shared by every instance; it stays null until setViewPager is
     * called.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Each newInstance call replaces this reference, so it always points at the most recently
     * created instance.
     */
    public static ZhRiskSpecialFragment fragment = null;

    public static Fragment newInstance() {
        fragment = new ZhRiskSpecialFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    private RecyclerView recyvSpecialCompar, recyvSpecialList;
    private TextView tvNull;
    private String mtoken, mprojectId;

    /**
     * Only inflates the layout and reads the token; no request is sent here, because lazyLoading
     * does the loading once the page is actually visible.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_special, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags are inherited from NoscroBaseFragment, and loading goes ahead only when both
        // are true, so a page created but never shown sends no request.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        ButterKnife.bind(this, view);
        mtoken = SPUtils.get("token", "").toString();
        // Falls back to an empty string when no project id is saved, and that empty value is still
        // sent as a query parameter.
        mprojectId = SPUtils.get("projectId", "").toString();
        initView();
    }

    /**
     * The views must be assigned before the two requests start, because both callbacks write to
     * these fields.
     */
    private void initView() {
        recyvSpecialCompar = (RecyclerView) view.findViewById(R.id.recyv_special_compar);
        recyvSpecialList = (RecyclerView) view.findViewById(R.id.recyv_special_list);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        getProCompar();
        getProSpecial();
    }

    //获取项目列表 人员需求比例
    private void getProCompar() {
        // Token and project id travel as query parameters of the GET request.
        String url = Url.BASE_URL + "/v1/mobile/specialPerson/getDemandList";
        OkGo.<ProComparResponse>get(url).params("token", mtoken).params("projectId", mprojectId).execute(new JsonCallback<ProComparResponse>() {

            @Override
            public void onSuccess(ProComparResponse proComparResponse, Call call, Response response) {
                // Only code 1 fills the list; any other code, or an error, leaves the upper list
                // empty and does not show the empty-state text.
                if (proComparResponse.getCode() == 1) {
                    List<ProComparData> data = proComparResponse.getData();
                    showComparData(data);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //获取项目列表 项目特种人员列表
    private void getProSpecial() {
        String url = Url.BASE_URL + "/v1/mobile/specialPerson/getProjecPageList";
        OkGo.<SpecialProResponse>get(url).params("token", mtoken).params("projectId", mprojectId).execute(new JsonCallback<SpecialProResponse>() {

            @Override
            public void onSuccess(SpecialProResponse specialProResponse, Call call, Response response) {
                // Any code other than 1 shows the empty-state text instead of the list.
                if (specialProResponse.getCode() == 1) {
                    List<SpecialProData> data = specialProResponse.getData();
                    showSpecialData(data);
                } else {
                    tvNull.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tvNull.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a vertical divider from a drawable and a linear layout, then sets a new adapter; the
     * list is passed on without a null or size check.
     */
    private void showComparData(List<ProComparData> data) {

        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable itemDrawable = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
        itemDecoration.setDrawable(itemDrawable);
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyvSpecialCompar.setLayoutManager(layoutManager);
        recyvSpecialCompar.addItemDecoration(itemDecoration);
        ProComparAdapter adapter = new ProComparAdapter(context, data);
        recyvSpecialCompar.setAdapter(adapter);
    }

    private void showSpecialData(List<SpecialProData> data) {
        // A null or empty list shows the empty-state text, and a non-empty list hides it, so a
        // later good reply clears an earlier empty state.
        if (data != null && data.size() > 0) {
            tvNull.setVisibility(View.GONE);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable itemDrawable = ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small);
            itemDecoration.setDrawable(itemDrawable);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyvSpecialList.setLayoutManager(layoutManager);
            recyvSpecialList.addItemDecoration(itemDecoration);
            // Passes the static pager, which is null if setViewPager was never called.
            ProSpecialAdapter adapter = new ProSpecialAdapter(context, data, viewpager, 13);
            recyvSpecialList.setAdapter(adapter);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
