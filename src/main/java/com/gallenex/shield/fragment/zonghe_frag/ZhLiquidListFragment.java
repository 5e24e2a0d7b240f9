/*
 * Loads the muck record list for the current line and shows it in a RecyclerView, with an
 * empty-state label when nothing comes back. lazyLoading runs on each resume as well as on
 * visibility changes. It reads the token and line id, fills the header through initView, then
 * posts to the list endpoint, and the reply flows through parseListData into showLandData. Tapping
 * a row hands that record to LandEditActivity through TempValueUtils. The report icon passes the
 * first record, or a blank ring-0 record, to ZhLiquidReportFragmentNew and switches the shared
 * pager to page 28; the back icon returns to page 0.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.content.Intent;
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
import com.gallenex.shield.activity.LandEditActivity;
import com.gallenex.shield.adapter.LiquidListAdapter;
import com.gallenex.shield.adapter.QualityRecyclerAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhLiquidListFragment extends NoscroBaseFragment implements View.OnClickListener {
    private static ZhLiquidListFragment fragment;
    /**
     * Shared by every instance and set through setViewPager; both click paths depend on it.
     */
    private static NoScrollViewPager viewpager;
    private View view;
    private QualityRecyclerAdapter qualityAdapter;
    private int lastClickPosition = -1;

    private Context context;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private TextView tvLiquidDevice;
    private TextView tvLiquidProject;
    private TextView tvLiquidSection;
    private TextView tvLiquidLine;
    private ImageView ivReportLiquid;
    private TextView tvNull;
    private RecyclerView rcyvLiquid;

    private ImageView ivDivingSwitch;
    private String mlineId;
    private String mtoken;
    /**
     * Holds the divider added by the last showLandData call so it can be removed before a new one
     * is added; without this, each reload would stack another divider.
     */
    private DividerItemDecoration divider;

    /**
     * Last successfully fetched list; the report icon uses its first entry, and the back icon
     * clears it.
     */
    private List<LandLIstDataResponse.LandListData> dataList;
    public static Fragment newInstance() {
        fragment = new ZhLiquidListFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_liquid_list, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Nothing is fetched until the view exists and the page is visible.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        // initView must run before getLiquidData, because the request callbacks use tvNull and the
        // RecyclerView that it looks up.
        initView();
        getLiquidData();
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLiquidDevice = view.findViewById(R.id.tv_liquid_device);
        tvLiquidProject = view.findViewById(R.id.tv_liquid_project);
        tvLiquidSection = view.findViewById(R.id.tv_liquid_section);
        tvLiquidLine = view.findViewById(R.id.tv_liquid_line);
        ivReportLiquid = view.findViewById(R.id.iv_report_liquid);
        tvNull = view.findViewById(R.id.tv_null);
        rcyvLiquid = view.findViewById(R.id.rcyv_liquid);
        ivBack.setOnClickListener(this);
        ivReportLiquid.setOnClickListener(this);

        String projectName = TempValueUtils.getProjectName();
        String section = TempValueUtils.getSectionLineName();
        String sectionName = "";
        String lineName = "";
        if (section.contains("-")) {
            String[]  sectionNames = section.split("-");
            sectionName = sectionNames[0];
            lineName = sectionNames[1];
        } else {
            sectionName = section;
            lineName = section;
        }
        String shieldName = TempValueUtils.getTbm_Name();

        toolbarTitle.setText(section);
        tvLiquidDevice.setText("设备名称：" + shieldName);
        tvLiquidProject.setText("所属项目：" + projectName);
        tvLiquidSection.setText("盾构区间：" + sectionName);
        tvLiquidLine.setText("线路：" + lineName);
    }

    private void getLiquidData() {
        String baseUrl = "http://api.example/riskDivisionWeb";
        String path = "/v2/muckGroutVolume/muckList/" + mlineId;      //渣土数据查询
        OkGo.post(baseUrl + path)
                .headers("token", mtoken)
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On a failed request only the empty label is shown; any list already
                        // bound to the RecyclerView stays in place.
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Returns without changing the view when the reply is null, is not valid JSON, or has a
     * non-zero status.
     */
    private void parseListData(String response) {
        if (null == response) {
            return;
        }

        Gson gson = new Gson();
        LandLIstDataResponse listDataResponse;
        try {
            listDataResponse = gson.fromJson(response, LandLIstDataResponse.class);
        } catch (JsonParseException e) {
            return;
        }
        if (listDataResponse == null) {
            return;
        }
        int result = listDataResponse.getStatus();
        if (result != 0) {
            return;
        }
        dataList = listDataResponse.getData();
        // A null or empty data list shows the empty label but leaves any previously set adapter
        // bound.
        if (dataList != null && dataList.size() > 0) {

            showLandData(dataList);

            tvNull.setVisibility(View.GONE);
        } else {
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    private void showLandData(List<LandLIstDataResponse.LandListData> dataList) {
        // A new adapter is built for each successful load, replacing the previous one.
        LiquidListAdapter adapter = new LiquidListAdapter(context, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rcyvLiquid.setLayoutManager(layoutManager);
        if (divider != null) {
            rcyvLiquid.removeItemDecoration(divider);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        rcyvLiquid.addItemDecoration(dividerItemDecoration);
        divider = dividerItemDecoration;
        rcyvLiquid.setAdapter(adapter);
        adapter.setItemClickListener(new LiquidListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped record travels through TempValueUtils rather than the intent; the
                // intent carries only edit_type 1.
                TempValueUtils.setEdit_Data(dataList.get(position));
                Intent intent  = new Intent(context, LandEditActivity.class);
                intent.putExtra("edit_type", 1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report_liquid:
                // The first entry, in the order the server returned it, seeds the report page with
                // edit type 1.
                if (dataList != null && dataList.size() > 0) {
                    ZhLiquidReportFragmentNew.setEditData(dataList.get(0), 1);
                } else {
                    // With no fetched records, a blank record with ring 0 is passed instead, so
                    // the report page still receives a non-null record.
                    LandLIstDataResponse.LandListData data = new LandLIstDataResponse.LandListData();
                    data.setSubloopNumber(0);
                    ZhLiquidReportFragmentNew.setEditData(data, 1);
                }
                viewpager.setCurrentItem(28);
                break;
            case R.id.iv_back:
                // Clears the cached list so the report icon cannot reuse stale records before the
                // next fetch completes.
                dataList = null;
                viewpager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the list whenever the host resumes, for example after returning from
        // LandEditActivity, subject to the same visibility check.
        lazyLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
