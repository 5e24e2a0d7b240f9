/*
 * Shows the live state of the tbm on the currently chosen line, with two pages of parameters under
 * it. onViewCreated runs lazyLoading, which calls initView. If TempValueUtils has no switch lines
 * yet, it first fetches the project's section lines; otherwise it uses the lineId stored in
 * SPUtils. With a non-empty line, getTbmID asks for the line's usingTbmId. A tbm id leads to
 * getTbmData, which fills the header, and to initFragments, which builds the pager; an empty id
 * resets the header. The line-switch dialog writes the new ids into SPUtils and TempValueUtils and
 * runs the same chain again, and so does showing the fragment after it was hidden.
 */
package com.gallenex.shield.ten;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.fragment.project.DriPointDataFragment;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TenFragmentDrive extends Fragment implements View.OnClickListener {

    private TextView mtoolbar_title;
    private TabLayout mtab_driving;
    private NoScrollViewPager mviewpager_driving;
    private ImageView ivDivingSwitch;

    public Fragment[] mFragmentArrays;  // 存放TabFragment
    public String[] mTabTitles;
    private View view;
    /**
     * Set only in onViewCreated. lazyLoading builds nothing until it is true, so views are looked
     * up only after the layout exists.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    private String mProjectId;
    private SmartRefreshLayout refreshLayout;

    private Context context;
    private TextView tvTbmNum;
    private ImageView ivTbmState;
    private TextView tvCurrentLoction;
    private TextView tvFinishRate;
    private TextView tvConnectState;
    private TextView tvCurrentTtime;
    /**
     * An empty string means no line is chosen, and every line-based request is then skipped.
     */
    private String mlineId;
    private String mtoken;
    /**
     * Becomes non-null only when initView runs. onHiddenChanged checks it, so a visibility change
     * before the views are set up does nothing.
     */
    private TenFragmentDrive fragment;
    private RelativeLayout rlLineStatus;
    private TextView tvLineStatus;
    private ImageView ivLineStatus;
    private String mtbmId;
    private TextView tvDriveContain;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The root view is kept in a field because initView looks up its children later, and again
        // after every line switch.
        view = inflater.inflate(R.layout.fragment_driving, container, false);
        mProjectId = SPUtils.get("projectId", "").toString();
        context = getContext();
        return view;
    }

    /**
     * Also called from switchLoading, so every line switch looks up the views again and reattaches
     * their listeners.
     */
    private void initView() {
        mtoolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tvDriveContain = (TextView) view.findViewById(R.id.tv_drive_contain);
        mtab_driving = (TabLayout) view.findViewById(R.id.tab_driving);
        mviewpager_driving = (NoScrollViewPager) view.findViewById(R.id.viewpager_driving);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        tvTbmNum = (TextView) view.findViewById(R.id.tv_tbm_num);
        ivTbmState = (ImageView) view.findViewById(R.id.iv_tbm_state);
        tvCurrentLoction = (TextView) view.findViewById(R.id.tv_current_loction);
        tvFinishRate = (TextView) view.findViewById(R.id.tv_finish_rate);
        tvConnectState = (TextView) view.findViewById(R.id.tv_connect_state);
        tvCurrentTtime = (TextView) view.findViewById(R.id.tv_current_time);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rlLineStatus = (RelativeLayout) view.findViewById(R.id.rl_line_status);
        tvLineStatus = (TextView) view.findViewById(R.id.tv_line_status);
        ivLineStatus = (ImageView) view.findViewById(R.id.iv_line_status);

        // Only pull-to-refresh is enabled. A refresh runs getTbmID again, and both its callbacks
        // call finishRefresh to stop the spinner.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTbmID();
            }
        });
        // The token is read here, before lazyLoading starts any request that sends it.
        mtoken = SPUtils.get("token", "").toString();
        fragment = new TenFragmentDrive();
        // Expects the layout to declare at least two tabs, since tabs 0 and 1 are used directly.
        // setupWithViewPager in initFragments later rebuilds the tabs with the same titles.
        mtab_driving.getTabAt(0).setText("关键参数");
        mtab_driving.getTabAt(1).setText("详细参数");

        // initView can run more than once, so old tab listeners are removed first; otherwise one
        // tab change would move the pager several times.
        mtab_driving.clearOnTabSelectedListeners();
        mtab_driving.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager's swiping is turned off with setScroll(false), so a tab selection is
                // the only way to change page.
                int tabPosition = mtab_driving.getSelectedTabPosition();
                mviewpager_driving.setCurrentItem(tabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ivDivingSwitch.setOnClickListener(this);
        // This check only sets the notice's visibility. Loading continues either way.
        if (TempValueUtils.getUser_Contain().contains("drive")) {
            tvDriveContain.setVisibility(View.GONE);
        } else {
            tvDriveContain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A null switch-line list means the section lines have not been loaded yet, so they are
     * fetched first. Otherwise the stored line and its name are used directly.
     */
    private void lazyLoading() {
        if (isViewCreated) {
            initView();
            if (TempValueUtils.getSwitchLines() == null) {
                initAllSectionData();
            } else {
                mlineId = SPUtils.get("lineId", "").toString();
                mtoolbar_title.setText(TempValueUtils.getSectionLineName());
                if (!mlineId.equals("")) {
                    getTbmID();
                    initLineStatus();
                }
            }
        }
    }

    /**
     * 获取全部标段线路
     */
    private void initAllSectionData() {
        // After ParseLineidUtils.parseSectionLineCom handles the response, lineId and the
        // section-line name are read back from SPUtils and TempValueUtils, so the title and the
        // requests use whatever that parse stored.
        OkGo.<ProjectInfoResponse>post(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token", mtoken)
                .params("projectId", mProjectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse pir, Call call, Response response) {
                        //解析SectionLine数据
                        ParseLineidUtils.parseSectionLineCom(pir);
                        mlineId = SPUtils.get("lineId", "").toString();
                        mtoolbar_title.setText(TempValueUtils.getSectionLineName());
                        if (!mlineId.equals("")) {
                            getTbmID();
                            initLineStatus();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragment != null) {
            // When the fragment is shown again, the line is read again from SPUtils and
            // TempValueUtils, so a line chosen while it was hidden is picked up.
            if (!hidden) {
                mtoolbar_title.setText(TempValueUtils.getSectionLineName());
                mlineId = SPUtils.get("lineId", "").toString();
                if (!mlineId.equals("")) {
                    initLineStatus();
                    getTbmID();
                }
                TempValueUtils.isReloading_2 = false;
            }
        }
    }

    /**
     * 初始化线路状态
     */
    private void initLineStatus() {
        // Status 0 shows the not-started banner and status 2 the finished banner; both hide the
        // data area. Any other value, for example 1, hides the banner and shows the refreshable
        // data.
        int lineStatus = TempValueUtils.getLineStatus();
        if (lineStatus == 0 || lineStatus == 2) {
            if (lineStatus == 0) {
                tvLineStatus.setText("线路未开工");
                ivLineStatus.setBackgroundResource(R.mipmap.status_wkg);
            } else if (lineStatus == 2) {
                tvLineStatus.setText("线路已完工");
                ivLineStatus.setBackgroundResource(R.mipmap.status_ywg);
            }
            rlLineStatus.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            rlLineStatus.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取TbmId
     */
    private void getTbmID() {
        // GET for the line's map data. Only usingTbmId is used: a null or empty value clears the
        // header through setNullView, and any other value becomes mtbmId and the TempValueUtils
        // tbm id before the live data and the pages load.
        OkGo.<ProInfoResponseNew>get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        ProData data = pirn.getData();
                        if (data != null) {
                            LinesForProjectBean lineData = data.getLineData();
                            if (lineData != null) {
                                lineData.getTbmData();
                                String usingTbmId = lineData.getUsingTbmId();
                                if (usingTbmId == null || usingTbmId.equals("")) {
                                    setNullView();
                                } else {
                                    mtbmId = usingTbmId;
                                    TempValueUtils.setTbm_ID(usingTbmId);
                                    getTbmData();
                                    initFragments();
                                }
                            }
                        }
                        // Reached even when data or lineData is null, so the refresh spinner
                        // always stops after a successful response.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 获取tbm实时数据
     */
    private void getTbmData() {
        // jsonKeys asks only for the 当前环号 metric, which setDataView reads through
        // getMetrics().get当前环号() to show the current ring and compute the finish rate.
        OkGo.<TbmStateResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tsp, Call call, Response response) {
                        // A null or unsuccessful response changes nothing, so the header keeps its
                        // earlier values.
                        if (tsp != null && tsp.isSuccess()) {
                            TbmState data = tsp.getData();
                            if (data != null) {
                                setDataView(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void setDataView(TbmState tbmState) {
        String deviceNum = tbmState.getDeviceNum();
        int totalRing = tbmState.getTotalRing();
        String currentRing = tbmState.getMetrics().get当前环号();
        long currentRingLong = DataTypeUtils.String2Long(currentRing);
        // Integer percent, truncated. For example, ring "150" of 600 gives 150*100/600 = 25. A
        // negative parsed ring, or a total of 0 rings, shows "0".
        String finishRate = currentRingLong >= 0 && totalRing != 0 ? currentRingLong * 100 / totalRing + "" : "0";
        String connState = tbmState.getConnState();
        String currentTime = tbmState.getCurrentTime();
        String runState = tbmState.getRunState();
        tvTbmNum.setText(deviceNum);
        tvFinishRate.setText("完成进度:" + finishRate + "%");
        // A null ring number shows an empty position instead of the text "null".
        tvCurrentLoction.setText("当前位置第:" + (currentRing == null ? "" : currentRing) + "环");
        tvConnectState.setText("连接状态:" + connState);
        tvCurrentTtime.setText(currentTime);
        ivTbmState.setVisibility(View.VISIBLE);
        // The three known run states each get their own icon. Any other state hides the icon,
        // which was made visible just above.
        if (runState.equals("未掘进")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_tingji);
        } else if (runState.equals("掘进中")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_juejin);
        } else if (runState.equals("拼装中")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_pinhuan);
        } else {
            ivTbmState.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two new page fragments and a new adapter on every successful getTbmID with a tbm id,
     * so a refresh or a line switch replaces the pages instead of reusing them.
     */
    private void initFragments() {
        int length = 2;
        mFragmentArrays = new Fragment[length];
        mTabTitles = new String[length];
        mTabTitles[0] = "关键参数";
        mTabTitles[1] = "详细参数";
        mFragmentArrays[0] = TenDriKnifeDataFragment.newInstance();
        mFragmentArrays[1] = DriPointDataFragment.newInstance();
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are taken from mFragmentArrays by position, so getCount and the titles
                // array must stay the same length, here 2.
                return mFragmentArrays[position];
            }

            @Override
            public int getCount() {
                return mFragmentArrays.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        };
        mviewpager_driving.setAdapter(mAdapter);
        mviewpager_driving.setScroll(false);
        mtab_driving.setupWithViewPager(mviewpager_driving);
        mviewpager_driving.setCurrentItem(0);
    }

    /**
     * Placeholder header for a line with no tbm in use. Clearing the TempValueUtils tbm id means
     * later readers of that value also see no tbm. The pager is not changed.
     */
    private void setNullView() {
        tvTbmNum.setText("");
        tvFinishRate.setText("完成进度:0 %");
        tvCurrentLoction.setText("当前位置:第 0 环");
        tvConnectState.setText("连接状态:");
        tvCurrentTtime.setText("0000/00/00");
        ivTbmState.setBackgroundResource(R.color.white);
        TempValueUtils.setTbm_ID("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_diving_switch:
                TempValueUtils.getSwitchLines();
                // The dialog lists the projects kept in TempValueUtils, and the chosen position
                // indexes the same list.
                List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
                SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int pos) {
                        // The loading dialog is created and dismissed inside this same callback,
                        // on every path.
                        final ProgressDialog loadDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        final SearchProjectShowData chooseResult = projectDatas.get(pos);
                        String sectionId = chooseResult.getSectionId();
                        String lineId = chooseResult.getLineId();
                        String sectionLineName = chooseResult.getSectionName() + "-" + chooseResult.getLineName();
                        int lineStatus = chooseResult.getLineStatus();
                        // Picking the line that is already shown changes nothing; the switch
                        // happens only for a different line, or when no line was set.
                        if (mlineId == null || !mlineId.equals(lineId)) {
                            mlineId = lineId;
                            // The section and line ids are saved to SPUtils so that lazyLoading
                            // and onHiddenChanged load the new line later.
                            SPUtils.put("sectionId", sectionId);
                            SPUtils.put("lineId", lineId);
                            mtoolbar_title.setText(sectionLineName);
                            TempValueUtils.setSwitchLineID(lineId);
                            TempValueUtils.setSectionLineName(sectionLineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            switchLoading();
                        }
                        LoadingDialogUtils.disDialog(loadDialog);
                    }
                });
                break;
        }
    }

    /**
     * Runs the load chain for the new line: views and listeners are set up again, the pager's
     * child views are removed, then the tbm and the line status are loaded.
     */
    private void switchLoading() {
        if (!mlineId.equals("")) {
            initView();
            mviewpager_driving.removeAllViews();
            getTbmID();
            initLineStatus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
