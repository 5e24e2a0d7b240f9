/*
 * Shows a ranking list filtered by region inside a non-swipeable pager page. When the page first
 * becomes visible, lazyLoading builds eight region tabs and requests data for area 0. Choosing a
 * tab sets rankType to that tab's index and requests again. Each reply is parsed with Gson and
 * shown either in the RecyclerView or as the empty-state text. Tapping a row saves its ids and
 * names for later use and moves the shared static pager to page 7, while the back icon returns it
 * to page 0, so setViewPager must be called before either happens.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.adapter.ComRankAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.rank.RankResponse;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 排名
 */
//首个fragment页面
public class FirstFragmentRank extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView and searched by initView, so initView only works after onCreateView
     * has run.
     */
    private View view;
    private ImageView ivBack;
    private RecyclerView recyvRank;
    private Context context;
    private CompanyActivity activity;
    private String mtoken;
    /**
     * Holds the most recent instance from newInstance; each call overwrites it.
     */
    public static FirstFragmentRank fragment;
    public static Fragment newInstance() {
        fragment = new FirstFragmentRank();
        return fragment;
    }
    /**
     * Static, so every instance shares one pager; item clicks and the back icon dereference it.
     */
    private static NoScrollViewPager viewpager; // 禁止滚动vp

    public static void setViewPager(NoScrollViewPager viewpager) {
        FirstFragmentRank.viewpager = viewpager;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_first_rank,container,false);
        // The token is read again in lazyLoading, so a token saved after the view is built is
        // still sent.
        mtoken = SPUtils.get("token","").toString();
        context = getContext();
        // The cast throws ClassCastException if the host context is not a CompanyActivity.
        activity = (CompanyActivity) getContext();
        return view;
    }
    @Override
    public void lazyLoading() {
        //视图已创建且可见时才加载
        if (isViewCreated && isUIVisible) {
            // Resetting to 0 matches the first tab, which initView adds as selected.
            rankType = 0;
            initView();
            mtoken = SPUtils.get("token","").toString();
            getRankData();
        }
    }
    private TabLayout tabTitle;
    private TextView tvNull;
    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tabTitle = (TabLayout) view.findViewById(R.id.tab_title);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        recyvRank = (RecyclerView) view.findViewById(R.id.recyv_rank);
        ivBack.setOnClickListener(this);

        // lazyLoading can run more than once, so tabs and listeners are cleared first; otherwise
        // tabs would repeat and stacked listeners would send several requests per selection.
        // Because the listener is attached only after the tabs are added, selecting the first tab
        // here sends no request of its own.
        tabTitle.clearOnTabSelectedListeners();
        tabTitle.removeAllTabs();
        tabTitle.addTab(tabTitle.newTab().setText("全部"),true);
        tabTitle.addTab(tabTitle.newTab().setText("华东片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("华北片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("华中片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("华南片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("西南片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("西北片区"),false);
        tabTitle.addTab(tabTitle.newTab().setText("东北片区"),false);
        tabTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is used as the area, e.g. the third tab has position 2 and sends
                // area=2. Reselecting the current tab sends nothing.
                int selectedTabPosition = tabTitle.getSelectedTabPosition();
                rankType = selectedTabPosition; //相当于数字 0,1,2
                getRankData();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        DividerItemDecoration decoration = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // A layout manager is present only after an earlier initView, so this check keeps dividers
        // from stacking while the manager is still replaced.
        if (recyvRank.getLayoutManager() == null) {
            recyvRank.addItemDecoration(decoration); //设置分割线
        }
        recyvRank.setLayoutManager(manager);
    }
    //区域 area=0:全部；area=1：华东；area=2华北；area=3：华中；area=4：华南；area=5：西南；area=6：西北;area=7:东北
    private int rankType;
    private void getRankData() {
        // Sends the token and the current rankType as query parameters.
        OkGo.get(Url.BASE_URL+ "/v1/mobile/competition/area")
                .params("token", mtoken)
                .params("area", rankType)
                .execute(new DialogStringCallback(context) {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parsseRankData(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    private void parsseRankData(String s) {
        Gson gson = new Gson();
        // Any code other than 1, or a null or empty data list, hides the list and shows the
        // empty-state text.
        RankResponse response = gson.fromJson(s, RankResponse.class);
        int code = response.getCode();
        if (code == 1) {
            List<RankResponse.RankData> dataList = response.getData();
            if (dataList != null && dataList.size() > 0) {
                tvNull.setVisibility(View.GONE);
                recyvRank.setVisibility(View.VISIBLE);
                showRankData(dataList,recyvRank);
            } else {
                tvNull.setVisibility(View.VISIBLE);
                recyvRank.setVisibility(View.GONE);
            }
        } else {
            tvNull.setVisibility(View.VISIBLE);
            recyvRank.setVisibility(View.GONE);
        }
    }
    private void showRankData(final List<RankResponse.RankData> rankList, RecyclerView recyvRank) {
        // Each reply gets a new adapter, which replaces the rows from the previous area.
        ComRankAdapter adapter = new ComRankAdapter(context,rankList);
        recyvRank.setAdapter(adapter);
        recyvRank.setItemViewCacheSize(50);
        adapter.setItemClickListener(new ComRankAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the same list the adapter was built from.
                RankResponse.RankData data = rankList.get(position);
                TempValueUtils.setLineStatus(1);
                String sectionName = data.getSectionName();
                String lineName = data.getLineName();

                String projectId = data.getProjectId();
                String sectionId = data.getSectionId();
                String lineId = data.getLineId();

                // The ids are saved to SPUtils, and the names are joined with a dash, e.g. section
                // "A" and line "B" give "A-B".
                SPUtils.put("projectId", projectId);
                SPUtils.put("sectionId", sectionId);
                SPUtils.put("lineId", lineId);
                TempValueUtils.setSectionLineName(sectionName + "-" + lineName);
                // Moves the shared pager straight to page 7 and does not swipe.
                viewpager.setCurrentItem(7);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // The activity's bottom bar is shown again before the pager returns to page 0.
                activity.setBottomBarVisi(); //显示主得底部导航栏
                viewpager.setCurrentItem(0);
                break;
        }
    }
}
