/*
 * Shows the live state of the TBM currently assigned to the selected section line, plus a two-tab
 * pager of parameter fragments. Loading runs as a chain: it resolves a line id, either cached in
 * SPUtils or by fetching all section lines; then it requests that line's map data to find the TBM
 * in use. That TBM id starts the real-state request and builds the pager. Line status 0 or 2 hides
 * the data area behind a status panel. Picking another line in the switch dialog writes the new
 * ids to SPUtils and TempValueUtils and reruns the chain, so other screens read the same shared
 * values.
 */
package com.gallenex.shield.fragment.project;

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
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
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

public class FragmentDrive extends Fragment implements View.OnClickListener{

    /**
     * Taken from getContext() in onCreateView; used later to build the switch dialog and the
     * loading dialog.
     */
    private Context context;
    /**
     * Set true in onViewCreated; lazyLoading does nothing until it is true, because initView needs
     * the inflated view.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;

    private View view;
    // 项目ID
    private String mProjectId;
    // 标段线路ID
    private String mlineId;
    // tbmID
    private String mtbmId;
    /**
     * Read from SPUtils key "token" in initView and sent with every request, so initView must run
     * before any request is made.
     */
    private String mtoken;
    /**
     * Rebuilt on every initFragments call. The adapter indexes both arrays by pager position, so
     * they must stay the same length.
     */
    public Fragment[] mFragmentArrays;
    public String[] mTabTitles;
    /**
     * Assigned in initView and only tested for null in onHiddenChanged, so showing the fragment
     * before initView has run reloads nothing.
     */
    private FragmentDrive fragment;
    private TabLayout mtab_driving;
    private TextView mtoolbar_title,tvDriveContain;
    /**
     * Swiping is turned off in initFragments, so tab selection is the only way to change pages.
     */
    private NoScrollViewPager  mviewpager_driving;
    private ImageView ivDivingSwitch;   //切换标段
    private TextView tvTbmNum,tvFinishRate,tvCurrentLoction,tvConnectState,tvCurrentTtime;  //关键参数
    private ImageView ivTbmState;   //掘进状态
    private SmartRefreshLayout refreshLayout;   //下拉刷新
    /**
     * Shown in place of refreshLayout when the line status is 0 or 2, and hidden otherwise.
     */
    private RelativeLayout rlLineStatus; //线路未开工  已完工
    private TextView tvLineStatus;  //线路状态
    private ImageView ivLineStatus; //状态取决背景

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout here; child views are looked up later in initView. The project
        // id read here is what initAllSectionData sends.
        view = inflater.inflate(R.layout.fragment_driving, container, false);
        mProjectId = SPUtils.get("projectId", "").toString();
        context=getContext();
        return view;
    }

    /**
     * Binds every view and attaches listeners. It runs again on each line switch, which is why the
     * tab listeners are cleared first and the refresh listener is simply replaced.
     */
    private void initView() {
        mtoolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        tvDriveContain =(TextView)view.findViewById(R.id.tv_drive_contain);
        mtab_driving = (TabLayout) view.findViewById(R.id.tab_driving);
        mviewpager_driving = (NoScrollViewPager) view.findViewById(R.id.viewpager_driving);
        ivDivingSwitch =(ImageView)view.findViewById(R.id.iv_diving_switch);
        tvTbmNum =(TextView)view.findViewById(R.id.tv_tbm_num);
        ivTbmState =(ImageView)view.findViewById(R.id.iv_tbm_state);
        tvCurrentLoction =(TextView)view.findViewById(R.id.tv_current_loction);
        tvFinishRate =(TextView)view.findViewById(R.id.tv_finish_rate);
        tvConnectState =(TextView)view.findViewById(R.id.tv_connect_state);
        tvCurrentTtime =(TextView)view.findViewById(R.id.tv_current_time);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        rlLineStatus =(RelativeLayout)view.findViewById(R.id.rl_line_status);
        tvLineStatus =(TextView)view.findViewById(R.id.tv_line_status);
        ivLineStatus =(ImageView)view.findViewById(R.id.iv_line_status);
        // Only pull-down refresh is used; a refresh re-runs getTbmID, which reloads both the TBM
        // id and its live state.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getTbmID();
            }
        });

        mtoken = SPUtils.get("token", "").toString();
        fragment = new FragmentDrive();
        // Requires the layout's TabLayout to declare at least two tabs; setupWithViewPager later
        // replaces them with the adapter's titles, which are the same texts.
        mtab_driving.getTabAt(0).setText("关键参数");
        mtab_driving.getTabAt(1).setText("详细参数");
        mtab_driving.clearOnTabSelectedListeners();
        mtab_driving.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the selected index from the TabLayout rather than the callback's tab and
                // moves the pager to match.
                int position=mtab_driving.getSelectedTabPosition();
                mviewpager_driving.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ivDivingSwitch.setOnClickListener(this);
        // The hint text is shown unless the user's contain string includes "drive".
        if (TempValueUtils.getUser_Contain().contains("drive")){
            tvDriveContain.setVisibility(View.GONE);
        }else{
            tvDriveContain.setVisibility(View.VISIBLE);
        }
    }



    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set just before lazyLoading, so the check inside lazyLoading always passes on this path.
        isViewCreated = true;
        lazyLoading();
    }

    /**
     * Only forwards to the superclass; visibility changes do not trigger any loading here.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void lazyLoading() {
        if (isViewCreated) {
            initView();
            // No cached switch-line list means the section lines have not been parsed yet, so they
            // are fetched. Otherwise the stored lineId and name are used directly. An empty lineId
            // skips all requests.
            if (TempValueUtils.getSwitchLines()==null){
                initAllSectionData();
            }else{
                mlineId = SPUtils.get("lineId", "").toString();
                mtoolbar_title.setText(TempValueUtils.getSectionLineName());
                if (!mlineId.equals("")){
                    getTbmID();
                    initLineStatus();
                }
            }
        }
    }

    // 获取该项目下的所有标段线路信息
    private void initAllSectionData() {
        // Once parsing succeeds, the code reads lineId from SPUtils and the line name from
        // TempValueUtils, so it depends on the parse step having stored both. On error only the
        // superclass runs and the screen keeps its previous state.
        OkGo.post(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token", mtoken)
                .params("projectId", mProjectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse projectInfoResponse, Call call, Response response) {
                        ParseLineidUtils.parseSectionLineCom(projectInfoResponse);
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
        // When the fragment is shown again, the title and line id are re-read from shared state,
        // so a line picked on another screen is picked up here. isReloading_2 is cleared even when
        // lineId is empty.
        if (fragment != null&&(!hidden)) {
            mtoolbar_title.setText(TempValueUtils.getSectionLineName());
            mlineId = SPUtils.get("lineId", "").toString();
            if (!mlineId.equals("")){
                initLineStatus();
                getTbmID();
            }
            TempValueUtils.isReloading_2=false;
        }
    }


    /**
     * Status 0 shows the "not started" panel and 2 the "finished" panel, each hiding the data
     * area. Any other value, for example 1, shows the data area. The call is synchronous, so its
     * order relative to getTbmID does not matter.
     */
    private void initLineStatus() {
        int lineStatus = TempValueUtils.getLineStatus();
        if (lineStatus==0 || lineStatus==2){
            if (lineStatus==0){
                tvLineStatus.setText("线路未开工");
                ivLineStatus.setBackgroundResource(R.mipmap.status_wkg);
            }else if (lineStatus==2){
                tvLineStatus.setText("线路已完工");
                ivLineStatus.setBackgroundResource(R.mipmap.status_ywg);
            }
            rlLineStatus.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else{
            rlLineStatus.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }


    private void getTbmID() {
        // GET with the current line id. A null data or lineData leaves the views unchanged. An
        // empty usingTbmId clears the display through setNullView.
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token",mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess( ProInfoResponseNew pirn, Call call, Response response) {
                        ProData pdata = pirn.getData();
                        if (pdata!=null){
                            LinesForProjectBean lineData = pdata.getLineData();
                            if (lineData !=null){
                                //tbm设备
                                lineData.getTbmData();
                                //当前使用的tbm设备ID
                                String usingTbmId = lineData.getUsingTbmId();

                                // 标段线路下面 tbm 不为空
                                if (usingTbmId !=null && !usingTbmId.equals("")){
                                    //获取tbm设备ID
                                    mtbmId = usingTbmId;
                                    // 全局保存 tbmID
                                    TempValueUtils.setTbm_ID(usingTbmId);
                                    // getTbmData is asynchronous, so the pager is built before the
                                    // live state arrives.
                                    getTbmData();
                                    initFragments();
                                }else{
                                    setNullView();
                                }
                            }
                        }
                        // Called on both the success and the error path so the pull-to-refresh
                        // spinner always stops.
                        refreshLayout.finishRefresh();
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        refreshLayout.finishRefresh();
                    }
                });

    }

    // 获取tbm实时  关键参数
    private void getTbmData() {
        // Views change only when the response reports success and carries non-null data. A failure
        // or empty data leaves the previous values on screen.
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token",mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbmStateResponse, Call call, Response response) {
                        // 是否请求成功
                        if (tbmStateResponse!=null && tbmStateResponse.isSuccess()) {
                            TbmState tbmState = tbmStateResponse.getData();
                            // TBM实时 参数data 不为空
                            if (tbmState != null) {
                                setDataView(tbmState);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    // 根据返回值给相应空间赋值
    private void setDataView(TbmState tbmState) {
        String deviceNum = tbmState.getDeviceNum();
        int totalRing = tbmState.getTotalRing();
        int currentRing = tbmState.getCurrentRing();
        // 总环数为0时进度按0处理
        int finishRateInt = totalRing == 0 ? 0 : tbmState.getCurrentLineRing() * 100 / totalRing;
        String finishRate = finishRateInt+"";
        String connState = tbmState.getConnState();
        String currentTime = tbmState.getCurrentTime();
        String runState = tbmState.getRunState();

        tvTbmNum.setText(deviceNum);
        tvFinishRate.setText("完成进度:" + finishRate +"%");
        tvCurrentLoction.setText("当前位置:第"+currentRing+"环");
        tvConnectState.setText("连接状态:"+connState);
        tvCurrentTtime.setText(currentTime);
        // Made visible first so that a previous unknown state, which hid the icon, does not keep
        // it hidden.
        ivTbmState.setVisibility(View.VISIBLE);
        if (runState.equals("未掘进")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_tingji);
        } else if (runState.equals("掘进中")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_juejin);
        } else if (runState.equals("拼装中")) {
            ivTbmState.setBackgroundResource(R.mipmap.drive_pinhuan);
        }else{
            ivTbmState.setVisibility(View.GONE);
        }
    }

    //viewpager fragment加载
    private void initFragments() {

        // Creates new child fragments each time. The adapter uses the child fragment manager, and
        // both arrays have exactly two entries to match the two tabs.
        mFragmentArrays = new Fragment[2];
        mTabTitles = new String[2];
        mTabTitles[0] = "关键参数";
        mTabTitles[1] = "详细参数";
        mFragmentArrays[0] = DriKnifeDataFragment.newInstance();
        mFragmentArrays[1] = DriPointDataFragment.newInstance();
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        mviewpager_driving.setAdapter(adapter);
        //禁止滑动
        mviewpager_driving.setScroll(false);
        // Rebuilds the tabs from the adapter's getPageTitle, so mTabTitles decides the tab text
        // from here on.
        mtab_driving.setupWithViewPager(mviewpager_driving);
        //从哪一页开始显示
        mviewpager_driving.setCurrentItem(0);
    }

    /**
     * Placeholder state for a line with no TBM in use. Setting the global TBM id to "" makes any
     * reader of TempValueUtils see no device. The icon's visibility is not changed, only its
     * background.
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
        // Only the line-switch icon is handled; the list given to the dialog is the same list
        // later indexed by the clicked position.
        switch (v.getId()){
            case R.id.iv_diving_switch:
                TempValueUtils.getSwitchLines();
                final List<SearchProjectShowData> projectDatas = TempValueUtils.getProjectDatas();
                SwitchLineDialog linesDialog = new SwitchLineDialog(context);
                linesDialog.show(projectDatas);
                linesDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        // Created and dismissed within this same callback. The requests started by
                        // switchLoading are asynchronous, so the dialog closes before they finish.
                        ProgressDialog dialogLoad = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData showData = projectDatas.get(position);
                        String sectionId = showData.getSectionId();
                        String trueLineID = showData.getLineId();
                        String sectionName = showData.getSectionName();
                        String lineName = showData.getLineName();
                        String sectionLineName=sectionName+"-"+lineName;
                        int lineStatus = showData.getLineStatus();
                        // Picking the line already shown does nothing. A new line updates the
                        // field, SPUtils and TempValueUtils together so lazyLoading and
                        // onHiddenChanged later read the same id.
                        if (mlineId==null || (!mlineId.equals(trueLineID))){
                            mlineId = trueLineID;
                            SPUtils.put("sectionId", sectionId);
                            SPUtils.put("lineId", trueLineID);
                            mtoolbar_title.setText(sectionLineName);
                            TempValueUtils.setSwitchLineID(trueLineID);
                            TempValueUtils.setSectionLineName(sectionLineName);
                            TempValueUtils.setAllReloading();
                            TempValueUtils.setLineStatus(lineStatus);
                            switchLoading();
                        }
                        LoadingDialogUtils.disDialog(dialogLoad);
                    }
                });
                break;
        }
    }

    /**
     * Re-binds views and listeners, clears the pager's views, then reloads. The new adapter is set
     * only when getTbmID finds a TBM in use; without one, the old pager contents are not rebuilt.
     */
    private void switchLoading() {
        if (!mlineId.equals("")){
            initView();
            mviewpager_driving.removeAllViews();
            getTbmID();
            initLineStatus();
        }
    }

    /**
     * Only forwards to the superclass; pending OkGo requests are not cancelled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
