/*
 * Loads the project's sections and lines and chooses the current section and line, then shows a
 * four-page project pager. onCreateView reads the token, projectId and sectionId preferences and
 * notes any pending follow selection. It then posts to the section-line endpoint. On a successful
 * reply, getSelectSectionLineId builds the switch-line labels and SearchProjectShowData entries,
 * stores them in TempValueUtils, and writes the chosen lineId and sectionId back to preferences.
 * Once that is done, initFragments builds the pager. The choice of line follows a fixed order: a
 * follow jump first, then an isJumpLine jump, then the stored section, and finally the first line.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapter;
import com.gallenex.shield.model.pro_info.ProjectInfoBody;
import com.gallenex.shield.model.pro_info.ProjectInfoBodyData;
import com.gallenex.shield.model.pro_info.ProjectInfoHead;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.net.DialogCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目信息
 */
public class FragmentProjectFirst extends Fragment {

    /**
     * Bound in onCreateView and nulled by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tab_viewpager)
    NoScrollViewPager tabViewpager;

    //底部导航Fragment标题
    public String[] mTabTitles;
    //底部导航Fragment集合
    public Fragment[] mFragmentArrays;

    private String mtoken;
    private String projectId;
    private String projectName;
    private String mSectionId;
    /**
     * Set only by getSelectSectionLineId; it mirrors the lineId preference that method writes.
     */
    private String mLineId;
    private Context context;
    /**
     * Set again on each onCreateView and cleared after one selection pass, so a follow jump
     * applies to one load only.
     */
    private boolean isFollowJump = false;//是否关注的跳转
    private String selectFollowLineId;
    /**
     * Labels of the form "section - line", one per line across all sections, in server order.
     */
    private List<String> switchLines;//所有的标段
    /**
     * One entry per line, at the same index as its label in switchLines.
     */
    private List<SearchProjectShowData> projectDatas;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_first, container, false);
        ButterKnife.bind(this, view);

        mtoken=SPUtils.get("token","").toString();
        projectId=SPUtils.get("projectId","").toString();
        // Starts from the stored section; getSelectSectionLineId may replace it, and an empty
        // value makes it fall back to the first line.
        mSectionId=SPUtils.get("sectionId","").toString();
        context = getContext();
        // A non-null id means the screen was opened from a followed line, and that line takes
        // priority over the stored selection.
        selectFollowLineId = TempValueUtils.getSelectFollowLineId();
        if(selectFollowLineId!=null){
            isFollowJump = true;
        }else{
            isFollowJump = false;
        }
        // Must run after the fields above are read, because the callback and the selection pass
        // use mtoken, projectId, mSectionId and the follow fields.
        initAllSectionData();
        return view;
    }

    /**
     * 获取全部标段的数据
     */
    private void initAllSectionData(){
        // DialogCallback is given the context captured in onCreateView, which lets it show a
        // dialog while the request runs.
        OkGo.post(Url.BASE_URL+"/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token",mtoken)
                .params("projectId",projectId)
                .execute(new DialogCallback<ProjectInfoResponse>(context) {
                    @Override
                    public void onSuccess(ProjectInfoResponse response, Call call, Response response2) {
                        // Replies with any code other than 1 are ignored, so no selection is made
                        // and the pager is never built.
                        if(response.getCode()==1){
                            //标段信息
                             ProjectInfoHead projectInfoHead= response.getData();
                             projectName=projectInfoHead.getProjectName();
                             // The server's project id replaces the one read from preferences, and
                             // it is copied into every SearchProjectShowData entry.
                             projectId=projectInfoHead.getProjrctId();
                            //标段数据
                            List<ProjectInfoBody> sectionDatas= projectInfoHead.getSection();
                            //处理标段数据
                            if(sectionDatas!=null&&sectionDatas.size()>0){
                                // Skipped when there are no sections, and then projectDatas keeps
                                // its earlier value, which is null on the first load.
                                getSelectSectionLineId(sectionDatas);
                            }
                            //加载Fragment
                            initFragments();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
/*** 判断当前选择的标段，没有 选择第一个标段*/
    private void getSelectSectionLineId(List<ProjectInfoBody> sectionDatas) {
        // Runs only with a non-empty section list. It rebuilds both lists from scratch and picks
        // one line, writing its lineId and sectionId to preferences and its status and names to
        // TempValueUtils.
        String switchLine;
        switchLines =new ArrayList<>();
        projectDatas = new ArrayList<>();
        TempValueUtils.setProjectName(projectName);
        // Sections whose line list is null or empty add no labels or entries and can never be
        // selected.
        for(ProjectInfoBody data:sectionDatas){
            //标段信息
            String sectionName=data.getSectionName();
            String mSectionId2=data.getSectionId();
            List<ProjectInfoBodyData> lineData= data.getLine();
            //判断是否有标段线路数据
            if (lineData != null && lineData.size() > 0) {
                for (int i = 0; i < lineData.size(); i++) {
                    ProjectInfoBodyData ddData = lineData.get(i);
                    String bduanLinename = ddData.getLineName();
                    int  linestatus = ddData.getLineStatus();
                    // For example, section "S1" with line "L2" gives the label "S1 - L2".
                    switchLine = sectionName + " - " + bduanLinename;
                    switchLines.add(switchLine);//切换账号的标段数据
                    String mLineId1=ddData.getLineId();

                    SearchProjectShowData projectData = new SearchProjectShowData();
                    projectData.setLabel(projectName);
                    projectData.setLineName(bduanLinename);
                    projectData.setProjectId(projectId);
                    projectData.setSectionId(mSectionId2);
                    projectData.setSectionName(sectionName);
                    projectData.setLineId(mLineId1);
                    projectData.setLineStatus(linestatus);
                    projectDatas.add(projectData);
                    //关注跳转的处理
                    if(isFollowJump){
                        // Matches on the line id alone, so the section that contains the followed
                        // line becomes the current section.
                        if(selectFollowLineId.equals(mLineId1)){//根据lineld判断是否是一个线路
                            mLineId = selectFollowLineId;
                            mSectionId = mSectionId2;
                            SPUtils.put("lineId",mLineId);
                            SPUtils.put("sectionId",mSectionId);
                            String selectLineSectionName = sectionName + " - " + bduanLinename;
                            String sectionLine = projectName+" "+selectLineSectionName;
                            TempValueUtils.setLineStatus(linestatus);//隧道状态
                            TempValueUtils.setProjectName(projectName);//项目名称
                            TempValueUtils.setSectionLineName(selectLineSectionName);//线路信息
                        }
                    }else if(TempValueUtils.isJumpLine){//其它Frag中点击查看详情时跳转
                        //从缓存中获取当前选中的标段与线路
                        mLineId =SPUtils.get("lineId","").toString();
                        // Both values are re-read from preferences for every line, so a match on
                        // an earlier line is kept through the later lines.
                        mSectionId =SPUtils.get("sectionId","").toString();
                        // When the stored line is found, its section replaces the stored
                        // sectionId; if no line matches, both preferences stay as they were.
                        if(mLineId.equals(mLineId1)){
                            mSectionId = mSectionId2;
                            SPUtils.put("sectionId",mSectionId);
                            String selectLineSectionName =ddData.getLineName();
                            String sectionLine = projectName+" "+sectionName+"-"+selectLineSectionName;
                            SPUtils.put("lineId",mLineId);
                            TempValueUtils.setLineStatus(linestatus);//隧道状态
                            TempValueUtils.setProjectName(projectName);//项目信息
                            TempValueUtils.setSectionLineName(sectionName+"-"+ddData.getLineName());//线路信息
                        }
                    }else{//默认登录
                        //从缓存中获取当前选中的标段与线路
                        if(!mSectionId.equals("")){
                            // Every line of the matching section takes this branch, and each time
                            // it selects the section's first line, so the result is the first line
                            // of the stored section.
                            if(mSectionId.equals(mSectionId2)){
                                List<ProjectInfoBodyData> linedata = data.getLine();
                                String sectionName2 = data.getSectionName();
                                if (linedata != null && linedata.size() > 0) {
                                    ProjectInfoBodyData ddData2 = linedata.get(0);
                                    mLineId = ddData2.getLineId();
                                    String mLineName2 = ddData2.getLineName();
                                    String sectionLine = projectName+" "+sectionName2+"-"+mLineName2;
                                    SPUtils.put("lineId",mLineId);
                                    TempValueUtils.setLineStatus(ddData2.getLineStatus());//隧道状态
                                    TempValueUtils.setProjectName(projectName);//项目信息
                                    TempValueUtils.setSectionLineName(sectionName2+"-"+mLineName2);//线路信息
                                }
                            }
                        }
                    }
                }
            }
            // Called once per section with the growing lists, so after the last section
            // TempValueUtils holds every line of the project.
            TempValueUtils.setSwitchLines(switchLines);
            TempValueUtils.setProjectDatas(projectDatas);
        }
        // Both jump modes are one-shot, so a later reload of this fragment falls back to the
        // stored selection.
        isFollowJump=false;
        TempValueUtils.setIsJumpLine(false);
        // Fallback when no section is chosen; for example, on a first login sectionId is "", so
        // the first line of the first section with lines becomes current.
        if(mSectionId.equals("")&&projectDatas.size()>0){
            SearchProjectShowData projectData = projectDatas.get(0);
            String proId=projectData.getProjectId();
            String sectionName=projectData.getSectionName();
            String sectionId=projectData.getSectionId();
            String mLineName2=projectData.getLineName();
            mLineId=projectData.getLineId();
            SPUtils.put("lineId",mLineId);
            SPUtils.put("sectionId",sectionId);
            int linestatus = projectData.getLineStatus();
            String sectionLine = projectName+" "+sectionName+"-"+mLineName2;
            TempValueUtils.setLineStatus(linestatus);//隧道状态
            TempValueUtils.setProjectName(projectName);//项目信息
            TempValueUtils.setSectionLineName(sectionName+"-"+mLineName2);//线路信息
        }
    }


    /**
     * 初始化Fragment
     */
    private void initFragments() {
        //底部导航Fragment
        mFragmentArrays = new Fragment[4];

        //底部导航Fragment标题
        mTabTitles = new String[4];
        // Slots 2 and 3 reuse the titles of slots 0 and 1.
        mTabTitles[0] = "项目信息";
        mTabTitles[1] = "平面图";
        mTabTitles[2] = "项目信息";
        mTabTitles[3] = "平面图";

        // The array index is the page position: 0 overview, 1 line, 2 message, 3 message settings.
        mFragmentArrays[0] = FragmentProjectFirstOverview.newInstance();
        mFragmentArrays[1] = FragmentProjectFirstLine.newInstance();
        mFragmentArrays[2] = FragmentProjectFirstMsg.newInstance();
        mFragmentArrays[3] = FragmentProjectFirstMsgset.newInstance();


        // The array and titles are built before this check, so they are already set on the
        // fragment even when the pager is not created.
        if (tabViewpager == null || getActivity() == null) {
            return;
        }
        // Uses the activity's fragment manager rather than getChildFragmentManager, so these pages
        // are held by the activity and not by this fragment.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), mFragmentArrays, mTabTitles);
        tabViewpager.setAdapter(myViewPagerAdapter);
        // Swiping is off, so the only way to change pages is through setCurrentItem.
        tabViewpager.setScroll(false);
        tabViewpager.setCurrentItem(0);


        // Each page class receives the pager through a static setter, so the most recently built
        // pager replaces any earlier one.
        FragmentProjectFirstOverview.setViewPager(tabViewpager);
        FragmentProjectFirstLine.setViewPager(tabViewpager);
        FragmentProjectFirstMsg.setViewPager(tabViewpager);
        FragmentProjectFirstMsgset.setViewPager(tabViewpager);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls tabViewpager; initFragments skips the pager setup if the response arrives
        // after this.
        ButterKnife.unbind(this);
    }

}
