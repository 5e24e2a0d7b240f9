/*
 * Shows the alarm list for the stored project, section and line, split into pending and handled
 * groups under a two-tab layout. Each time the base class reports the view as created and visible,
 * lazyLoading reads the stored IDs, rebinds the views and posts the list request. parseListData
 * sorts the returned alarms into the two lists and renders only the group that matches tabIndex.
 * The tab listener later swaps between those stored lists without refetching. Both the back button
 * and the adapter navigate through the static pager, so setViewPager must run first.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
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

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.PoliceAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.WarnResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhPoliceFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares the last pager passed to setViewPager; it stays null until
     * that call, and onClick and the adapter both use it.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Each newInstance call overwrites this reference, so it only ever holds the most recently
     * created fragment.
     */
    private static ZhPoliceFragment fragment;
    private View view;
    private Context context;
    private String mlineId, mtoken,mprojectId,msectionId;
    private TextView toolbarTitle, tvPoliceDevice, tvPoliceProject, tvPoliceSection,
            tvPoliceLine, tvNull;
    private ImageView ivBack;
    private TabItem tabFirst, tabSecond;
    private TabLayout tabPolice;
    private RecyclerView recyvPolice;
    /**
     * Selected tab position, where 0 is pending and 1 is handled; it survives reloads so a refresh
     * redraws the same group, and the back button resets it to 0.
     */
    private int tabIndex;
    /**
     * Both lists stay null until the first response that has a non-empty list; parseListData
     * replaces them with new lists on each such response.
     */
    private List<WarnResponse.WarnData.WarnInfoList> not_yet, already;

    public static Fragment newInstance() {
        fragment = new ZhPoliceFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhPoliceFragment.viewpager = viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_police, container, false);
        context = getContext();
        // The token is read only here, so a token stored later is not used until the view is
        // recreated.
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class; because this runs on each visibility change, views
        // are rebound and the data is fetched again every time the page is shown.
        if (isViewCreated && isUIVisible) {
            mprojectId = SPUtils.get("projectId", "").toString();
            msectionId = SPUtils.get("sectionId", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
            getListData();
        }
    }

    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvPoliceDevice = (TextView) view.findViewById(R.id.tv_police_device);
        tvPoliceProject = (TextView) view.findViewById(R.id.tv_police_project);
        tvPoliceSection = (TextView) view.findViewById(R.id.tv_police_section);
        tvPoliceLine = (TextView) view.findViewById(R.id.tv_police_line);
        tabFirst = (TabItem) view.findViewById(R.id.tab_first);
        tabSecond = (TabItem) view.findViewById(R.id.tab_second);
        tabPolice = (TabLayout) view.findViewById(R.id.tab_police);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        recyvPolice = (RecyclerView) view.findViewById(R.id.recyv_police);

        ivBack.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyvPolice.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white));
        // initView runs on every lazy load, and this guard stops a new divider from being stacked
        // onto the list each time.
        if (recyvPolice.getItemDecorationCount() == 0) {
            recyvPolice.addItemDecoration(dividerItemDecoration);
        }

        String thisProjectName = TempValueUtils.getProjectName();
        String thisSectionLineName = TempValueUtils.getSectionLineName();
        String section, line;
        // A name such as "A-B" gives section "A" and line "B"; a name without a hyphen is shown
        // unchanged in both fields.
        if (thisSectionLineName.contains("-")) {
            String sectionLine[] = thisSectionLineName.split("-");
            section = sectionLine[0];
            line = sectionLine[1];
        } else {
            section = thisSectionLineName;
            line = thisSectionLineName;
        }

        String thisTbmName = TempValueUtils.getTbm_Name();
        toolbarTitle.setText(thisSectionLineName);
        tvPoliceDevice.setText("设备名称：" + thisTbmName);
        tvPoliceProject.setText("所属项目：" + thisProjectName);
        tvPoliceSection.setText("盾构区间：" + section);
        tvPoliceLine.setText("线路：" + line);

        // Emptying the old lists means a tab switch before the new response arrives shows the
        // empty view rather than the previous alarms.
        if (not_yet != null)
            not_yet.clear();
        if (already != null)
            already.clear();

        // initView is re-run on each load, so the old listener is removed first; otherwise each
        // load would add another handler.
        tabPolice.clearOnTabSelectedListeners();
        tabPolice.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from the TabLayout and stored, so parseListData can later
                // render the group that matches it.
                tabIndex = tabPolice.getSelectedTabPosition();
                if (tabIndex == 0) {
                    if (not_yet != null && not_yet.size() > 0) {
                        recyvPolice.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        showPoliceInfoData(not_yet);
                    } else {
                        recyvPolice.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                } else if (tabIndex == 1) {
                    if (already != null && already.size() > 0) {
                        recyvPolice.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        showPoliceInfoData(already);
                    } else {
                        recyvPolice.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void getListData() {
        JSONObject jsonObject = new JSONObject();
        // The JSON body carries the stored IDs, with the line ID sent under the key stationId.
        jsonObject.put("infoType", 1);
        jsonObject.put("projectId", mprojectId);
        jsonObject.put("sectionId", msectionId);
        jsonObject.put("stationId", mlineId);

        // The token is sent as a header and the paging values as params with the JSON body; only
        // the first page of up to 100 alarms is requested.
        PostRequest postRequest = OkGo.post("https://api.example/riskDivisionWeb/v2/dgAlarmInfo/list")
                .headers("token", mtoken)
                .params("pageIndex", "1")
                .params("pageSize", "100")
                .upJson(String.valueOf(jsonObject));
        postRequest.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parseListData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base callback's own handling, the list is hidden and the empty view is
                // shown.
                super.onError(call, response, e);
                recyvPolice.setVisibility(View.GONE);
                tvNull.setVisibility(View.VISIBLE);
            }
        });
    }

    //解析数据
    private void parseListData(String s) {
        // Starts in the empty state, which stays if the body is null, the status is non-zero or
        // the list is empty; the list is shown only when the selected group has items.
        recyvPolice.setVisibility(View.GONE);
        tvNull.setVisibility(View.VISIBLE);
        if (s != null) {
            Gson gson = new Gson();
            WarnResponse warnResponse = gson.fromJson(s, WarnResponse.class);
            if (warnResponse.getStatus() == 0) {
                WarnResponse.WarnData warnData = warnResponse.getData();
                List<WarnResponse.WarnData.WarnInfoList> warnInfoList = warnData.getList();
                if (warnInfoList != null && warnInfoList.size() > 0) {
                    // The lists are rebuilt on each parse; for example, items with dealMethod "5",
                    // null and "2" give already one item and not_yet two.
                    not_yet = new ArrayList<>();
                    already = new ArrayList<>();
                    for (WarnResponse.WarnData.WarnInfoList infoList : warnInfoList) {
                        String dealMethod = infoList.getDealMethod();
                        // dealMethod "5" puts an item in the handled list and every other value
                        // puts it in the pending list. A null dealMethod counts as pending.
                        if ("5".equals(dealMethod)) {
                            already.add(infoList);
                        } else {
                            not_yet.add(infoList);
                        }
                    }
                    // Only the group for the current tab is drawn here; the other list is kept for
                    // the tab listener to show later.
                    if (tabIndex == 0) {
                        if (not_yet.size() > 0) {
                            recyvPolice.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            showPoliceInfoData(not_yet);
                        }
                    } else if (tabIndex == 1) {
                        if (already.size() > 0) {
                            recyvPolice.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            showPoliceInfoData(already);
                        }
                    }
                }
            }
        }
    }

    private void showPoliceInfoData(List<WarnResponse.WarnData.WarnInfoList> warnInfoList) {
        // A new adapter is built on each call and gets the shared pager, so the pager must already
        // be set.
        PoliceAdapter policeAdapter = new PoliceAdapter(context, warnInfoList, viewpager);
        recyvPolice.setAdapter(policeAdapter);
        // The view cache size matches the page size requested in getListData.
        recyvPolice.setItemViewCacheSize(100);
        // A click reported by the adapter triggers a full refetch, which re-splits both lists and
        // redraws the current tab.
        policeAdapter.setItemClickListener(new PoliceAdapter.MyItemClickListener() {
            @Override
            public void onItemClick() {
                getListData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Resetting to the pending tab before switching the pager to page 0 means the next
                // parse renders pending alarms.
                tabIndex = 0;
                viewpager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
