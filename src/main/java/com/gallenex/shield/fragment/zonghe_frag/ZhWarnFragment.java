/*
 * Shows the warning list for the currently selected project, section and line, split into an
 * unhandled tab and a released tab. Once the view exists and is visible, lazyLoading reads the
 * stored ids, initView binds the views and header text, and getListData posts the query.
 * parseListData then sorts each item by dealMethod into not_yet or already. The tab listener and
 * parseListData both use tabIndex to pick which list goes to showWarnInfoData, and that list's
 * adapter can trigger a reload. The back button returns to the first tab and moves the shared
 * static pager to page 0.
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
import com.gallenex.shield.adapter.WarnAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.risk.WarnResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 综合管理-风险预警（预警列表）
 */

public class ZhWarnFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    private static ZhWarnFragment fragment;
    /**
     * Static, so every instance shares it; setViewPager must run before the back button is pressed
     * or an adapter is built, as both use it.
     */
    private static NoScrollViewPager viewpager;

    /**
     * Read again on every lazyLoading and sent in the request body; mlineId goes out under the key
     * stationId.
     */
    private String mprojectId, msectionId, mlineId;
    private Context context;
    /**
     * Read once when the view is created and sent as the token header on every list request.
     */
    private String mtoken;
    private ImageView ivBack;
    private TextView toolbarTitle, tvWarnDevice, tvWarnProject, tvWarnSection, tvWarnLine;
    private TabItem tabFirst, tabSecond;
    private TabLayout tabWarn;
    private TextView tvNull;
    private RecyclerView recyvWarn;
    private View view;

    /**
     * Starts at 0, so the unhandled list is shown first; the tab listener and the back button
     * change it.
     */
    private int tabIndex;//分级标记, 0-未处理，1-已解除
    /**
     * Both lists stay null until the first non-empty response; parseListData swaps in new lists
     * and initView and parseListData clear the old ones.
     */
    private List<WarnResponse.WarnData.WarnInfoList> not_yet;
    private List<WarnResponse.WarnData.WarnInfoList> already;

    /**
     * Also stores the new instance in the static field, overwriting any earlier one.
     */
    public static Fragment newInstance() {
        fragment = new ZhWarnFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vpager) {
        viewpager = vpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept because the view lookups happen later, in initView, not here.
        view = inflater.inflate(R.layout.fragment_zh_warn, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class; loading waits until the view exists and the page is
        // visible.
        if (!isViewCreated || !isUIVisible) {
            return;
        }

        // Reloaded on each visit so a change of project, section or line made elsewhere is picked
        // up.
        mprojectId = SPUtils.get("projectId", "").toString();
        msectionId = SPUtils.get("sectionId", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();

        // initView must run first because the request callbacks write to recyvWarn and tvNull.
        initView();
        getListData();
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvWarnDevice = view.findViewById(R.id.tv_warn_device);
        tvWarnProject = view.findViewById(R.id.tv_warn_project);
        tvWarnSection = view.findViewById(R.id.tv_warn_section);
        tvWarnLine = view.findViewById(R.id.tv_warn_line);
        tabFirst = view.findViewById(R.id.tab_first);
        tabSecond = view.findViewById(R.id.tab_second);
        tabWarn = view.findViewById(R.id.tab_warn);
        tvNull = view.findViewById(R.id.tv_null);
        recyvWarn = view.findViewById(R.id.recyv_warn);

        ivBack.setOnClickListener(this);

        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        recyvWarn.setLayoutManager(linearLayout);//1.设置布局样式
        DividerItemDecoration itemLine = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemLine.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white));
        // initView runs on every lazyLoading, so without this check each visit would add one more
        // divider.
        if (recyvWarn.getItemDecorationCount() == 0) {
            recyvWarn.addItemDecoration(itemLine);//添加分割线
        }

        String projectName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();
        // Section and line both default to the full name; with a dash they take the first two
        // parts, e.g. "S1-L2" gives section "S1" and line "L2".
        String section = sectionLineName;
        String line = sectionLineName;
        if (sectionLineName.contains("-")) {
            String[] split = sectionLineName.split("-");
            section = split[0];
            line = split[1];
        }
        String tbm_name = TempValueUtils.getTbm_Name();
        toolbarTitle.setText(sectionLineName);
        tvWarnDevice.setText("设备名称：" + tbm_name);
        tvWarnProject.setText("所属项目：" + projectName);
        tvWarnSection.setText("盾构区间：" + section);
        tvWarnLine.setText("线路：" + line);

        // Drops the previous visit's items so a tab switch before the new response shows the
        // placeholder rather than old data.
        if (null != not_yet) not_yet.clear();
        if (null != already) already.clear();

        // Removes the listener added on an earlier visit so only one listener handles each
        // selection.
        tabWarn.clearOnTabSelectedListeners();
        tabWarn.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // An empty or null list for the chosen tab hides the list and shows the
                // placeholder.
                tabIndex = tabWarn.getSelectedTabPosition();
                if (tabIndex == 0) {
                    if (null != not_yet && not_yet.size() > 0) {
                        recyvWarn.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        showWarnInfoData(not_yet);
                    } else {
                        recyvWarn.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                } else if (tabIndex == 1) {
                    if (null != already && already.size() > 0) {
                        recyvWarn.setVisibility(View.VISIBLE);
                        tvNull.setVisibility(View.GONE);
                        showWarnInfoData(already);
                    } else {
                        recyvWarn.setVisibility(View.GONE);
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
        JSONObject infoJson = new JSONObject();
        // Asks for page 1 with up to 100 items, so at most 100 warnings are split and shown.
        infoJson.put("infoType", 0);
        infoJson.put("projectId", mprojectId);
        infoJson.put("sectionId", msectionId);
        infoJson.put("stationId", mlineId);
        OkGo.<String>post("https://shield-api.example/riskDivisionWeb/v2/dgAlarmInfo/list")
                .headers("token", mtoken)
                .params("pageIndex", "1")
                .params("pageSize", "100")
                .upJson(String.valueOf(infoJson))
                .execute(new DialogStringCallback(context) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseListData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the base error handling, the placeholder replaces the list.
                        super.onError(call, response, e);
                        recyvWarn.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void parseListData(String s) {
        // Starts from the placeholder state, so a non-zero status, null data list or empty list
        // leaves only the placeholder visible.
        recyvWarn.setVisibility(View.GONE);
        tvNull.setVisibility(View.VISIBLE);
        if (null != not_yet) not_yet.clear();
        if (null != already) already.clear();

        Gson gson = new Gson();
        if (null != s) {
            WarnResponse warnResponse = gson.fromJson(s, WarnResponse.class);
            if (warnResponse.getStatus() == 0) {
                WarnResponse.WarnData warnData = warnResponse.getData();
                List<WarnResponse.WarnData.WarnInfoList> warnInfoLists = warnData.getList();
                if (null != warnInfoLists && warnInfoLists.size() > 0) {
                    // New lists are made on each response, so an adapter built earlier keeps its
                    // own older list.
                    not_yet = new ArrayList<>();
                    already = new ArrayList<>();
                    for (WarnResponse.WarnData.WarnInfoList info : warnInfoLists) {
                        String dealMethod = info.getDealMethod(); //处理方式：2为已处理，其余为未处理
                        // "2" means handled and goes to already; any other value, including null,
                        // goes to not_yet. E.g. values "2", "0", null give one released and two
                        // unhandled items.
                        if ("2".equals(dealMethod)) {
                            already.add(info);
                        } else {
                            not_yet.add(info);
                        }
                    }
                    // Only the list for the current tab is shown, and only when it has items; the
                    // other list waits for a tab switch.
                    if (tabIndex == 0) {
                        if (not_yet.size() > 0) {
                            recyvWarn.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            showWarnInfoData(not_yet);
                        }
                    } else if (tabIndex == 1) {
                        if (already.size() > 0) {
                            recyvWarn.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            showWarnInfoData(already);
                        }
                    }
                }
            }
        }
    }

    //展示预警信息列表
    private void showWarnInfoData(List<WarnResponse.WarnData.WarnInfoList> infoLists) {
        // A new adapter is built on every call and gets the shared static pager.
        WarnAdapter adapter = new WarnAdapter(context, infoLists, viewpager);
        recyvWarn.setAdapter(adapter);//3.设置适配器
        recyvWarn.setItemViewCacheSize(100);
        // When the adapter reports an item click, the whole list is fetched again from the server.
        adapter.setItemClickListener(new WarnAdapter.MyItemClickListener() {
            @Override
            public void onItemClick() {
                getListData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Set directly because select() on a tab that is already selected fires
                // onTabReselected, not onTabSelected, which would leave tabIndex unchanged.
                tabIndex = 0;
                TabLayout.Tab firstTab = tabWarn.getTabAt(0);
                if (firstTab != null) firstTab.select();
                // Moves the shared pager to its first page.
                viewpager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
