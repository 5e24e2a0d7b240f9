/*
 * Shows the records for the line whose id is stored in SPUtils under "lineId" and lets the user
 * open one for editing or start a new report. When the page is first created and visible,
 * lazyLoading reads the token and line id, fills the header from TempValueUtils and posts to the
 * list endpoint. The JSON reply is parsed with Gson into dataList and bound to the RecyclerView. A
 * row tap hands that row to ZhLandEditFragment and TempValueUtils and opens LandEditActivity. The
 * report button hands the first record, or a blank one with subloop number 0, to both report
 * fragments and moves the shared pager to page 26.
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
import com.gallenex.shield.adapter.LandListAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 地面页面listfragment
 */
public class ZhLandListFragment extends NoscroBaseFragment implements View.OnClickListener {
    private View view;
    private TextView toolbarTitle, tvLandDevice, tvLandProject, tvLandSection, tvLandLine, tvNull;
    /**
     * Static, so every instance shares the pager passed to setViewPager; onClick dereferences it,
     * so it must be set before back or report is pressed.
     */
    private static NoScrollViewPager viewpager;
    private ImageView ivBack, ivReportLand, ivDivingSwitch;
    private Context context;
    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    private static ZhLandListFragment fragment;
    private RecyclerView rcyvLiquid;
    private LinearLayoutManager layoutManager;
    private int lastClickPosition = -1;
    private String mtoken, mlineId;
    /**
     * Latest list from a status-0 reply; null before the first load and after back, and read by
     * the report button.
     */
    private List<LandLIstDataResponse.LandListData> dataList;

    public static Fragment newInstance() {
        fragment = new ZhLandListFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager mviewPager) {
        viewpager = mviewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the pager attaches the view itself; the context kept
        // here is used later by the adapter, the network callback and startActivity.
        view = inflater.inflate(R.layout.fragment_zh_land_list, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only once the base class reports the view created and the page visible; token and
        // line id are re-read on each run, so values saved elsewhere are picked up.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            // Created only here, so onResume uses a null layoutManager as the sign that
            // lazyLoading has not run yet.
            layoutManager = new LinearLayoutManager(context);
            getLandData();
        }
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandDevice = view.findViewById(R.id.tv_land_device);
        tvLandProject = view.findViewById(R.id.tv_land_project);
        tvLandSection = view.findViewById(R.id.tv_land_section);
        tvLandLine = view.findViewById(R.id.tv_land_line);
        ivReportLand = view.findViewById(R.id.iv_report_land);
        tvNull = view.findViewById(R.id.tv_null);
        rcyvLiquid = view.findViewById(R.id.rcyv_liquid);

        ivBack.setOnClickListener(this);
        ivReportLand.setOnClickListener(this);

        String projectName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();
        String tbm_Name = TempValueUtils.getTbm_Name();
        String sectionName,lineName;
        // "A-B" gives section "A" and line "B"; "A-B-C" gives "A" and "B" and drops the rest; a
        // name without a hyphen fills both labels.
        if (sectionLineName.contains("-")){
            String[] splitSectionLine = sectionLineName.split("-");
            sectionName = splitSectionLine[0];
            lineName = splitSectionLine[1];
        }else {
            sectionName = sectionLineName;
            lineName = sectionLineName;
        }

        toolbarTitle.setText(sectionLineName);
        tvLandDevice.setText("设备名称：" + tbm_Name);
        tvLandProject.setText("所属项目：" + projectName);
        tvLandSection.setText("盾构区间：" + sectionName);
        tvLandLine.setText("线路：" + lineName);
    }

    private void getLandData() {
        // The line id is appended as the last path segment; with the "" default the URL ends in a
        // slash.
        String url = "http://api.example/riskDivisionWeb/v2/muckGroutVolume/muckList/" + mlineId;
        OkGo.post(url)
                .headers("token", mtoken)
                .execute(new DialogStringCallback(context) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The base callback's error handling runs first, then the empty-state text
                        // is shown.
                        super.onError(call, response, e);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void parseListData(String s) {
        // Only a status-0 reply replaces dataList; any other status leaves the previous list and
        // empty-state view as they were.
        if (s != null) {
            Gson gson = new Gson();
            LandLIstDataResponse listDataResponse = gson.fromJson(s, LandLIstDataResponse.class);
            if (listDataResponse.getStatus() == 0) {
                dataList = listDataResponse.getData();
                // An empty or missing data array shows the empty-state text instead of building an
                // adapter.
                if (dataList != null && dataList.size() > 0) {
                    showLandData();
                    tvNull.setVisibility(View.GONE);
                } else {
                    tvNull.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void showLandData() {
        // Kept in a final local so the click listener keeps indexing this exact list even after
        // dataList is replaced by a reload or cleared by back.
        final List<LandLIstDataResponse.LandListData> shownList = dataList;
        final LandListAdapter adapter = new LandListAdapter(context, shownList);
        // A new adapter is built on every load while the one layout manager from lazyLoading is
        // reused.
        rcyvLiquid.setLayoutManager(layoutManager);
        //设置分隔线
        if (rcyvLiquid.getItemDecorationCount() == 0) {
            // The count check above keeps repeated loads from stacking another divider each time
            // showLandData runs.
            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            rcyvLiquid.addItemDecoration(decoration);
        }
        rcyvLiquid.setAdapter(adapter);
        // Both hand-offs are made before startActivity so the edit screen can find the selected
        // row once it opens.
        adapter.setItemClickListener(new LandListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the list this adapter was built with, so the position indexes the rows
                // shown.
                LandLIstDataResponse.LandListData landListData = shownList.get(position);

                //传递选中项数据给界面
                ZhLandEditFragment.setEditData(landListData);
                //传递选中项数据为全局变量
                TempValueUtils.setEdit_Data(landListData);

                //跳转至填写页面
                Intent intent = new Intent(context, LandEditActivity.class);
                intent.putExtra("edit_type", 0);//不同type作不同的跳转
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Clearing dataList means a report started after coming back, before a reload,
                // uses a blank record.
                dataList = null;
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_report_land:
                //跳转至上报地面信息
                if (dataList != null && dataList.size() > 0) {
                    LandLIstDataResponse.LandListData landListData = dataList.get(0);
                    // Both report fragments get the same record and mode 1 (report) so whichever
                    // sits at the target page has it.
                    ZhLandReportFragment.setEditData(landListData,1);
                    ZhLandReportFragmentNew.setEditData(landListData,1);
                } else {
                    LandLIstDataResponse.LandListData landListData = new LandLIstDataResponse.LandListData();
                    landListData.setSubloopNumber(0);
                    ZhLandReportFragment.setEditData(landListData,1);
                    ZhLandReportFragmentNew.setEditData(landListData,1);
                }
                viewpager.setCurrentItem(26);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload until lazyLoading has run, because initView needs the inflated view and
        // header data.
        if (layoutManager == null) {
            return;
        }
        // Once lazyLoading has run, rebuilds the header and reloads the list each time the page
        // resumes, so returning from LandEditActivity shows fresh data.
        initView();
        //请求数据
        getLandData();
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the base; the static pager, instance and data in the other fragments
        // keep their values.
        super.onDestroyView();
    }
}
