/*
 * Lists the blocking divisions of the current section line and opens a detail page for a tapped
 * row. lazyLoading waits until the view exists and the page is visible, then reads the line id,
 * fills the header from TempValueUtils and requests the list with the stored token. A parsed
 * non-empty list is bound to a DivisionAdapter. Tapping a row hands its id to
 * ZhDivisionInfoFragment through a static setter and then moves the pager. The pager is held only
 * through a WeakReference, so navigation does nothing if it was never set or has been collected.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.DivisionAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.DivisionResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhDivisionFragment extends NoscroBaseFragment implements View.OnClickListener {
    private static ZhDivisionFragment fragment;
    /**
     * Weak, so this static field does not keep the pager alive; it is read only through
     * setCurrentPage.
     */
    private static WeakReference<NoScrollViewPager> viewpager;

    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;

    private TextView toolbarTitle;
    private ImageView ivBack;
    private TextView tvRiskDevice;
    private TextView tvRiskProject;
    private TextView tvRiskSection;
    private TextView tvRiskLine;
    private TextView tvNull;
    private RecyclerView recyvRiskControl;

    public static Fragment newInstance() {
        fragment = new ZhDivisionFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhDivisionFragment.viewpager = new WeakReference<>(viewpager);
    }

    /**
     * Null-safe page switch: with no pager set, or with a collected pager, this does nothing.
     */
    private static void setCurrentPage(int item) {
        NoScrollViewPager pager = viewpager != null ? viewpager.get() : null;
        if (pager != null) {
            pager.setCurrentItem(item);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_division, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    //懒加载
    @Override
    public void lazyLoading() {
        // Runs only when the base class reports a created view and a visible page; each pass
        // re-reads lineId, rebinds the header and reloads the list.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getListData(); /*设备隔断详情列表 */
        }
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvRiskDevice = view.findViewById(R.id.tv_risk_device);
        tvRiskProject = view.findViewById(R.id.tv_risk_project);
        tvRiskSection = view.findViewById(R.id.tv_risk_section);
        tvRiskLine = view.findViewById(R.id.tv_risk_line);
        tvNull = view.findViewById(R.id.tv_null);
        recyvRiskControl = view.findViewById(R.id.recyv_risk_control);

        ivBack.setOnClickListener(this);

        //显示隔断详情抬头
        String projectName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();
        String lineName, sectionName;
        // The name is split on '-': "A-B" gives section "A" and line "B", parts after the second
        // are ignored, and without a '-' both labels show the whole name.
        if (sectionLineName.contains("-")) {
            String[] sss = sectionLineName.split("-");
            sectionName = sss[0];
            lineName = sss[1];
        } else {
            lineName = sectionName = sectionLineName;
        }
        String tbm_Name = TempValueUtils.getTbm_Name();

        toolbarTitle.setText(sectionLineName);
        tvRiskDevice.setText("设备名称：" + tbm_Name);
        tvRiskProject.setText("所属项目：" + projectName);
        tvRiskSection.setText("盾构区间：" + sectionName);
        tvRiskLine.setText("线路：" + lineName);
    }

    /**
     * 获取隔段详情列表，根据左右线id
     */
    private void getListData() {
        // Requests only the first page of up to 100 rows for the line id, with the token in a
        // header; DialogStringCallback hands the raw body to parseListData.
        OkGo.<String>get("http://risk.example/riskDivisionWeb/v2/dgBlockingDivision/list")
                .headers("token", mtoken)
                .params("sectionLineId", mlineId)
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
                        // On failure only the empty hint is shown, and any list already bound
                        // stays in the RecyclerView.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void parseListData(String response) {
        // A null body is skipped and status 0 counts as success; other statuses leave both the
        // list and the hint as they were.
        if (response != null) {
            DivisionResponse resp = new Gson().fromJson(response, DivisionResponse.class);
            if (resp.getStatus() == 0) {
                List<DivisionResponse.DivisionData.DgSegmentVOSBean> divisionlist = resp.getData().getDgSegmentVOS();
                if (divisionlist != null && divisionlist.size() > 0) {
                    showDivisionData(divisionlist);
                    tvNull.setVisibility(View.GONE);
                } else {
                    tvNull.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 显示隔断详情列表
     */
    private void showDivisionData(List<DivisionResponse.DivisionData.DgSegmentVOSBean> divisionlist) {
        DivisionAdapter adapter = new DivisionAdapter(context, divisionlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyvRiskControl.setLayoutManager(linearLayoutManager);
        // The guard keeps repeated loads from stacking dividers on the same RecyclerView.
        if (recyvRiskControl.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white));
            recyvRiskControl.addItemDecoration(itemDecoration);
        }
        recyvRiskControl.setAdapter(adapter);

        //点击跳转rcyvControlInfo
        adapter.setItemClickListener(new DivisionAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The id is written to ZhDivisionInfoFragment's static field before the pager
                // moves to page index 30, so it is already set when that fragment next loads its
                // list.
                String id = divisionlist.get(position).getId();
                ZhDivisionInfoFragment.setParams(id);
                setCurrentPage(30);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back goes to page index 0 through the null-safe helper.
                setCurrentPage(0);
                break;
        }
    }

    /**
     * Only delegates to the base class; the static pager reference is left as it is.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
