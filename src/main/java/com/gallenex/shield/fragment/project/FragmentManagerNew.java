/*
 * Hosts a pager of 39 project-management pages and gives that pager to each page class through a
 * static setViewPager. On view creation it builds the pager at once if TempValueUtils already
 * holds a switch-line list. Otherwise it first posts the token and projectId to the section-line
 * endpoint, parses the reply with ParseLineidUtils, and builds the pager only if a lineId
 * preference is then set. When the fragment is shown again and TempValueUtils.isReloading_4 is
 * set, the pager is rebuilt and the flag is cleared.
 */
package com.gallenex.shield.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapterNoStr;
import com.gallenex.shield.fragment.zonghe_frag.ZhAnalysisCSMFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhAnalysisDriveFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhAnalysisFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhAnalysisTorqueFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhDeviceFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhDeviceHistoryFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhDeviceReportFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhDivisionFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhDivisionInfoFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhLandEditFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhLandFragmentNew;
import com.gallenex.shield.fragment.zonghe_frag.ZhLandListFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhLandReportFragmentNew;
import com.gallenex.shield.fragment.zonghe_frag.ZhLiquidListFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhLiquidReportFragmentNew;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceAskFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceClearFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhPoliceRecordFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhProgressFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityAssemble;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityAssembleData;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityAssembleOffline;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityAssembleReport;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityAssembleStatistic;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityDealFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityListFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhQualityRespondFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskFragmentTab;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskInfoFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskListFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskListItemFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskSpecialFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhRiskSpecialPersonFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnChangeFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnClearFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnFragment;
import com.gallenex.shield.fragment.zonghe_frag.ZhWarnRecordFragment;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenManagInfoFragment;
import com.gallenex.shield.ten.TenZhDeviceFragment;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentManagerNew extends Fragment implements View.OnClickListener{
    /**
     * Bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView, so it is usable
     * only between those two callbacks.
     */
    @Bind(R.id.viewpager_manager)
    NoScrollViewPager viewpagerManager;
    /**
     * Holds no state that is read; it is only tested for null in onHiddenChanged, which turns it
     * into a marker that onCreateView has run at least once.
     */
    private FragmentManagerNew fragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_manager_new, container, false);
        // Binding must come before either branch below, because initView uses viewpagerManager.
        ButterKnife.bind(this, view);
        // A null switch-line list means section data has not been loaded yet in this session, so
        // it is fetched before the pager is built; any non-null list, even an empty one, skips the
        // request.
        if(TempValueUtils.getSwitchLines()==null) {
            initAllSectionData();
        }else{
            initView();
        }
       // Assigned after the first load starts, so onHiddenChanged cannot trigger a rebuild before
       // the view exists.
       fragment=new FragmentManagerNew();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reacts only when the fragment becomes visible (hidden is false) and the view has been
        // created at least once.
        if (fragment != null && !hidden) {
            // The flag is cleared only after initView returns, so a rebuild is asked for once per
            // raise of the flag.
            if (TempValueUtils.isReloading_4) {
                initView();
                TempValueUtils.isReloading_4 = false;
            }
        }
    }

    /**
     * 获取全部标段的数据
     */
    private void initAllSectionData(){
        // Both preferences default to an empty string, so the request is still sent with empty
        // parameters when nothing is stored.
        String token= SPUtils.get("token","").toString();
        String projectId=SPUtils.get("projectId","").toString();
        // Asynchronous; onCreateView returns before this answers, so the pager stays without an
        // adapter until onSuccess builds it.
        OkGo.post(Url.BASE_URL+"/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token",token)
                .params("projectId",projectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse response, Call call, Response response2) {
                        // Parsing comes first because the lineId check on the next line reads a
                        // preference that this parse is expected to write.
                        ParseLineidUtils.parseSectionLineCom(response);
                        // With no selected line there is nothing to show, so the pager is left
                        // empty; for example an empty section list from the server leaves lineId
                        // as "".
                        if(!SPUtils.get("lineId","").toString().equals("")){
                            initView();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the base JsonCallback handling runs on failure; the pager is not
                        // built and no retry is made here.
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 初始化界面View
     */
    public void initView(){
        // Read on every rebuild, so a change of url_type takes effect the next time initView runs.
        String url_type=SPUtils.get("url_type","").toString();
        //底部导航Fragment集合
        Fragment[] mFragmentArrays = new Fragment[39];
        // Slot 0 is either TenManagInfoFragment or ManagInfoFragment; both classes receive the
        // pager below, whichever one is in the slot.
        if(url_type.equals("ten")){
            mFragmentArrays[0] = TenManagInfoFragment.newInstance();
        }else{
            mFragmentArrays[0] = ManagInfoFragment.newInstance();
        }
        // Each index is the pager position of that page, so inserting or reordering slots shifts
        // the position every later page sits at.
        mFragmentArrays[1] = ZhProgressFragment.newInstance();
        mFragmentArrays[2] = ZhRiskFragmentTab.newInstance();
        mFragmentArrays[3] = ZhRiskInfoFragment.newInstance();
        if(url_type.equals("ten")){
            mFragmentArrays[4] = TenZhDeviceFragment.newInstance();
        }else{
            mFragmentArrays[4] = ZhDeviceFragment.newInstance();
        }
        mFragmentArrays[5] = ZhRiskListFragment.newInstance();
        mFragmentArrays[6] = ZhRiskListItemFragment.newInstance();
        mFragmentArrays[7] = ZhQualityFragment.newInstance();
        mFragmentArrays[8] = ZhQualityListFragment.newInstance();
        mFragmentArrays[9] = ZhQualityDealFragment.newInstance();
        mFragmentArrays[10] = ZhQualityRespondFragment.newInstance();
        mFragmentArrays[11] = ZhDeviceHistoryFragment.newInstance();
        mFragmentArrays[12] = ZhDeviceReportFragment.newInstance();
        mFragmentArrays[13] = ZhRiskSpecialPersonFragment.newInstance();
        mFragmentArrays[14] = ZhQualityAssemble.newInstance();//管片拼装
        mFragmentArrays[15] = ZhQualityAssembleStatistic.newInstance();//管片拼装统计
        mFragmentArrays[16] = ZhQualityAssembleReport.newInstance();//错台报表
        mFragmentArrays[17] = ZhQualityAssembleOffline.newInstance();//离线管片
        mFragmentArrays[18] = ZhAnalysisFragment.newInstance();//统计分析
        mFragmentArrays[19] = ZhAnalysisDriveFragment.newInstance();//统计分析-掘进
        mFragmentArrays[20] = ZhAnalysisCSMFragment.newInstance();//统计分析-克泥效
        mFragmentArrays[21] = ZhAnalysisTorqueFragment.newInstance();//统计分析-扭矩
        mFragmentArrays[22]=ZhLandFragmentNew.newInstance();//地表沉降
        mFragmentArrays[23] = ZhQualityAssembleData.newInstance();//管片拼装数据
        mFragmentArrays[24]=ZhLandListFragment.newInstance();
        mFragmentArrays[25]=ZhLiquidListFragment.newInstance();//盾尾同步注浆
        mFragmentArrays[26]=ZhLandReportFragmentNew.newInstance();//地表沉降--报表展示
        mFragmentArrays[27]=ZhLandEditFragment.newInstance();//地表沉降--报表展示-编辑
        mFragmentArrays[28]=ZhLiquidReportFragmentNew.newInstance();//盾尾同步-报表展示
        mFragmentArrays[29]=ZhDivisionFragment.newInstance();//项目重难点
        mFragmentArrays[30]=ZhDivisionInfoFragment.newInstance();//项目重难点
        mFragmentArrays[31]=ZhWarnFragment.newInstance();//预警
        mFragmentArrays[32]=ZhWarnChangeFragment.newInstance();//预警
        mFragmentArrays[33]=ZhWarnClearFragment.newInstance();//预警
        mFragmentArrays[34]=ZhPoliceFragment.newInstance();//预警
        mFragmentArrays[35]=ZhWarnRecordFragment.newInstance();//预警
        mFragmentArrays[36]=ZhPoliceAskFragment.newInstance();//预警
        mFragmentArrays[37]=ZhPoliceClearFragment.newInstance();//预警
        mFragmentArrays[38]=ZhPoliceRecordFragment.newInstance();//预警
        // All 39 page instances are created before this check; when the fragment is not attached
        // they are dropped and the pager is left as it was.
        if(!isAdded()){
            return ;
        }else {
            // The child fragment manager scopes the pages to this fragment, so they are managed
            // together with it rather than by the activity.
            MyViewPagerAdapterNoStr myViewPagerAdapter=new MyViewPagerAdapterNoStr(getChildFragmentManager(),mFragmentArrays);
            viewpagerManager.setAdapter(myViewPagerAdapter);
            // Enables swiping on the custom NoScrollViewPager, unlike FragmentProjectFirst, which
            // turns it off.
            viewpagerManager.setScroll(true);
            // Each rebuild returns to the first page, so the page the user was on is not kept
            // across a reload.
            viewpagerManager.setCurrentItem(0);
            // The pager is handed over statically, so each page class keeps the latest pager until
            // the next rebuild replaces it.
            ManagInfoFragment.setViewPager(viewpagerManager);
            ZhProgressFragment.setViewPager(viewpagerManager);
            // ZhRiskFragment and ZhRiskSpecialFragment hold no slot in the array above but still
            // receive the pager.
            ZhRiskFragment.setViewPager(viewpagerManager);
            ZhRiskFragmentTab.setViewPager(viewpagerManager);
            ZhRiskSpecialFragment.setViewPager(viewpagerManager);
            ZhRiskInfoFragment.setViewPager(viewpagerManager);
            ZhDeviceFragment.setViewPager(viewpagerManager);
            ZhRiskListFragment.setViewPager(viewpagerManager);
            ZhRiskListItemFragment.setViewPager(viewpagerManager);
            ZhQualityFragment.setViewPager(viewpagerManager);
            ZhQualityListFragment.setViewPager(viewpagerManager);
            ZhQualityDealFragment.setViewPager(viewpagerManager);
            ZhQualityRespondFragment.setViewPager(viewpagerManager);
            ZhDeviceHistoryFragment.setViewPager(viewpagerManager);
            ZhDeviceReportFragment.setViewPager(viewpagerManager);
            ZhRiskSpecialPersonFragment.setViewPager(viewpagerManager);
            ZhQualityAssemble.setViewPager(viewpagerManager);
            ZhQualityAssembleStatistic.setViewPager(viewpagerManager);
            ZhQualityAssembleReport.setViewPager(viewpagerManager);
            ZhQualityAssembleOffline.setViewPager(viewpagerManager);
            ZhAnalysisDriveFragment.setViewPager(viewpagerManager);
            ZhAnalysisFragment.setViewPager(viewpagerManager);
            ZhAnalysisDriveFragment.setViewPager(viewpagerManager);
            ZhAnalysisCSMFragment.setViewPager(viewpagerManager);
            ZhAnalysisTorqueFragment.setViewPager(viewpagerManager);
            ZhLandFragmentNew.setViewPager(viewpagerManager);
            ZhQualityAssembleData.setViewPager(viewpagerManager);
            ZhLandListFragment.setViewPager(viewpagerManager);
            ZhLiquidListFragment.setViewPager(viewpagerManager);
            ZhLandReportFragmentNew.setViewPager(viewpagerManager);
            ZhLandEditFragment.setViewPager(viewpagerManager);
            ZhLiquidReportFragmentNew.setViewPager(viewpagerManager);
            ZhDivisionFragment.setViewPager(viewpagerManager);
            ZhDivisionInfoFragment.setViewPager(viewpagerManager);
            ZhWarnFragment.setViewPager(viewpagerManager);
            ZhWarnChangeFragment.setViewPager(viewpagerManager);
            ZhWarnClearFragment.setViewPager(viewpagerManager);
            ZhPoliceFragment.setViewPager(viewpagerManager);
            ZhWarnRecordFragment.setViewPager(viewpagerManager);
            ZhPoliceAskFragment.setViewPager(viewpagerManager);
            ZhPoliceClearFragment.setViewPager(viewpagerManager);
            ZhPoliceRecordFragment.setViewPager(viewpagerManager);
            // Both Ten variants and their standard counterparts get the pager, so whichever one
            // url_type put in slot 0 or 4 has it.
            TenManagInfoFragment.setViewPager(viewpagerManager);
            TenZhDeviceFragment.setViewPager(viewpagerManager);
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Clears viewpagerManager; a section-line response or rebuild that arrives after this
        // point finds the field null.
        ButterKnife.unbind(this);
    }

    /**
     * Required by View.OnClickListener; the body does nothing.
     */
    @Override
    public void onClick(View view) {

    }
}
