/*
 * Shows a header and four tabs for one selected line of a project. On creation it reads the token,
 * project id and section id from SPUtils. For users who aren't project users it also loads the
 * follow list to set the follow icon. It then requests the project's sections and lines, and
 * getSelectSectionLineId picks the current line and writes it to SPUtils and TempValueUtils. After
 * that, getLineInfo sets the status icon and builds the tabs, and getLineMsg fetches the risk,
 * warning and notice lists and closes the loading dialog. Clicks toggle the follow state, open the
 * message dialog, or switch lines through reloadingData.
 */
package com.gallenex.shield.fragment.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.MyViewPagerAdapter;
import com.gallenex.shield.dialog.LineMsgDialog;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.model.collection.CollectionData;
import com.gallenex.shield.model.collection.CollectionParentData;
import com.gallenex.shield.model.collection.CollectionResponse;
import com.gallenex.shield.model.line_msg.LineMsgData;
import com.gallenex.shield.model.line_msg.LineMsgResponse;
import com.gallenex.shield.model.line_msg.NoticeData;
import com.gallenex.shield.model.line_msg.RiskData;
import com.gallenex.shield.model.line_msg.WarningData;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.ProjectInfoBody;
import com.gallenex.shield.model.pro_info.ProjectInfoBodyData;
import com.gallenex.shield.model.pro_info.ProjectInfoHead;
import com.gallenex.shield.model.pro_info.ProjectInfoResponse;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.webview.CadResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.ten.TenProStatusFragment;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Keeps the current selection in fields that the asynchronous OkGo callbacks read and write, so
 * each request uses whatever mLineId or mSectionId holds at the moment it is sent.
 */
public class FragmentProjectFirstNew extends Fragment implements View.OnClickListener {

    private TabLayout mtab_title;
    private TextView mtv_project_line;
    public String[] mTabTitles; //标题数组
    /**
     * Parallel to mTabTitles: both hold four entries whose indices match, and both are replaced on
     * every initFragments call before being handed to MyViewPagerAdapter.
     */
    public Fragment[] mFragmentArrays;
    public Handler mHandler;
    private NoScrollViewPager mtab_viewpager;
    private ImageView miv_line_gzh, miv_msg_line, miv_line_status, miv_switch_line;    //关注、信息、状态、切换
    /**
     * mLineId and mSectionId name the current line and section, and most changes to them are also
     * saved under the SPUtils keys lineId and sectionId, which onHiddenChanged re-reads; every
     * line request sends mLineId.
     */
    private String mtoken, projectId, projectName, mLineId, mSectionId;
    private View view;
    private Context context;
    private ProjectInfoHead infoHead;
    private ProgressDialog loadingDialog;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * Maps each followed id to its project; only its keys are checked, against projectId, to set
     * isGuanzhu and the follow icon.
     */
    private Map<String, String> followPro;
    private boolean isGuanzhu = false, isFollowJump = false;   //选中项目是否关注
    /**
     * switchLines and projectDatas are filled in the same loop, so index i of each describes the
     * same line; projectDatas is also what SwitchLineDialog shows and indexes by position.
     */
    private List<String> switchLines;
    private List<SearchProjectShowData> projectDatas;
    /**
     * Assigned a new instance in onCreateView and afterwards read only as a non-null check in
     * onHiddenChanged.
     */
    private FragmentProjectFirstNew fragment;
    /**
     * These three lists are set by getLineMsg on code 1 and stay null until then; onClick passes
     * them to LineMsgDialog as they are.
     */
    private List<WarningData> warningList;
    private List<RiskData> riskList;
    private List<NoticeData> noticeList;
    /**
     * Non-null when TempValueUtils holds a line to open directly; it sets isFollowJump so
     * getSelectSectionLineId selects this line on its first pass.
     */
    private String selectFollowLineId;

    /**
     * Reads stored ids, binds views and starts the requests. initView has to run before
     * initAllSectionData because the request callbacks write to the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_project_first_new, container, false);
        // Each value falls back to an empty string when nothing is stored; an empty mSectionId
        // later leads getSelectSectionLineId to choose the first line of the project.
        mtoken = SPUtils.get("token", "").toString();
        projectId = SPUtils.get("projectId", "").toString();
        mSectionId = SPUtils.get("sectionId", "").toString();
        context = getContext();
        fragment = new FragmentProjectFirstNew();
        selectFollowLineId = TempValueUtils.getSelectFollowLineId();

        // isFollowJump is cleared again at the end of getSelectSectionLineId, so the follow jump
        // applies to one section load only.
        if (selectFollowLineId != null) {
            isFollowJump = true;
        }else {
            isFollowJump = false;
        }

        initView();
        // Project users skip the follow request, and initView hides their follow icon.
        if (!TempValueUtils.isIsProjectUser()) {
            getAllProFllow();
        }

        // Starts the chain of requests that chooses a line and builds the tabs.
        initAllSectionData();
        return view;
    }

    /**
     * Runs when a fragment transaction shows or hides this fragment. When it becomes visible with
     * isReloading_1 set, it re-reads the stored ids and reloads the line whose id matches
     * TempValueUtils.getSwitchLineID. It then clears the flag so the reload happens once per
     * request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (fragment != null) {
            if (!hidden && TempValueUtils.isReloading_1) {
                mtoken = SPUtils.get("token", "").toString();
                mSectionId = SPUtils.get("sectionId", "").toString();
                mLineId = SPUtils.get("lineId", "").toString();
                projectId = SPUtils.get("projectId", "").toString();
                // Compares each entry by lineId, so reloadingData runs once for every entry that
                // matches, possibly more than once.
                for (SearchProjectShowData data : projectDatas) {
                    if (data.getLineId().equals(TempValueUtils.getSwitchLineID())) {
                        reloadingData(data);
                    }
                }
                TempValueUtils.isReloading_1 = false;
            }
        }
    }

    /**
     * Binds the header and tab views by id. miv_line_status gets no click listener, so onClick has
     * no case for it.
     */
    private void initView() {
        mtab_title = (TabLayout) view.findViewById(R.id.tab_title);
        mtv_project_line = (TextView) view.findViewById(R.id.tv_project_line);

        miv_line_gzh = (ImageView) view.findViewById(R.id.iv_line_gzh);
        miv_msg_line = (ImageView) view.findViewById(R.id.iv_msg_line);
        miv_switch_line = (ImageView) view.findViewById(R.id.iv_line_switch);
        miv_line_status = (ImageView) view.findViewById(R.id.iv_line_status);

        mtab_viewpager = (NoScrollViewPager) view.findViewById(R.id.tab_viewpager);

        if (TempValueUtils.isIsProjectUser()) {
            miv_line_gzh.setVisibility(View.INVISIBLE);
        }
        // Creates the loading dialog that getLineMsg or an error callback later closes;
        // reloadingData replaces it with a new one.
        loadingDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
        miv_line_gzh.setOnClickListener(this);
        miv_msg_line.setOnClickListener(this);
        miv_switch_line.setOnClickListener(this);
    }

    /**
     * 得到我的关注的项目
     */
    private void getAllProFllow() {
        // Starts from a fresh map each time, so ids from an earlier response can't remain.
        followPro = new HashMap<>();
        OkGo.<CollectionResponse>post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowProject").params("token", mtoken)
                .execute(new JsonCallback<CollectionResponse>() {
                    @Override
                    public void onSuccess(CollectionResponse collectionResponse, Call call, Response response) {
                        int code = collectionResponse.getCode();
                        // Only code 1 fills the map; any other code leaves it empty, which still
                        // reaches the check below and shows line_wgzh.
                        if (code == 1) {
                            List<CollectionParentData> data = collectionResponse.getData();
                            if (data != null && data.size() != 0) {
                                for (CollectionParentData collectionParentData : data) {
                                    String id = collectionParentData.getId();
                                    String project = collectionParentData.getProject();
                                    followPro.put(id, project);
                                }
                            }
                        }
                        //判断该项目已被关注
                        if (followPro.containsKey(projectId)) {
                            // isGuanzhu decides in onClick whether the next tap sends the remove
                            // or the add request.
                            isGuanzhu = true;
                            miv_line_gzh.setBackgroundResource(R.mipmap.line_ygzh);
                        } else {
                            isGuanzhu = false;
                            miv_line_gzh.setBackgroundResource(R.mipmap.line_wgzh);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取该项目所对应的标段线路
     */
    private void initAllSectionData() {
        // Sends token and projectId; the response's section list drives the line choice and every
        // later request.
        OkGo.<ProjectInfoResponse>post(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getSectionLineData")
                .params("token", mtoken)
                .params("projectId", projectId)
                .execute(new JsonCallback<ProjectInfoResponse>() {
                    @Override
                    public void onSuccess(ProjectInfoResponse response, Call call, Response response2) {
                        int code = response.getCode();
                        if (code == 1) {
                            infoHead = response.getData();
                            List<ProjectInfoBody> section = infoHead.getSection();
                            // A null or empty section list closes the dialog and skips the line
                            // requests, so no tabs are built and projectDatas stays unset.
                            if (section != null && section.size() > 0) {
                                //取得项目名称及选中的标段线路
                                getSelectSectionLineId(section);
                                // With isReloading_1 set, getLineInfo is sent twice, and
                                // initFragments runs on each success.
                                if (TempValueUtils.isReloading_1) {
                                    getLineInfo();
                                }
                                getLineInfo();
                                getLineMsg();
                            } else {
                                LoadingDialogUtils.disDialog(loadingDialog);
                            }
                        } else {
                            LoadingDialogUtils.disDialog(loadingDialog);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes the loading dialog on error as well; the success path leaves
                        // closing it to getLineMsg when line requests are sent.
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
    }

    /**
     * Flattens the sections into projectDatas and switchLines, one entry per line in
     * section-then-line order, and picks the current line by one rule per line. A follow jump
     * matches selectFollowLineId. A jump line matches the stored lineId and saves that line's
     * section. Otherwise the first line of the section equal to mSectionId is picked. If
     * mSectionId is still empty at the end, the first line overall is used.
     */
    private void getSelectSectionLineId(List<ProjectInfoBody> sections) {

        switchLines = new ArrayList<>();
        projectDatas = new ArrayList<>();

        projectName = infoHead.getProjectName();
        TempValueUtils.setProjectName(projectName);
        // This local variable shadows the field, so each entry gets the id from the response
        // through getProjrctId, while the requests keep sending the field read from SPUtils.
        String projectId = infoHead.getProjrctId();
        for (ProjectInfoBody pib : sections) {
            String sectionName = pib.getSectionName();
            String sectionId = pib.getSectionId();
            List<ProjectInfoBodyData> line = pib.getLine();
            if (line != null && line.size() > 0) {
                for (int j = 0; j < line.size(); j++) {
                    ProjectInfoBodyData pibd = line.get(j);
                    String lineName = pibd.getLineName();
                    int lineStatus = pibd.getLineStatus();
                    //添加切换线路名字
                    String allLineName = sectionName + " - " + lineName;
                    switchLines.add(allLineName);

                    String lineId = pibd.getLineId();

                    final SearchProjectShowData projectData = new SearchProjectShowData();
                    projectData.setLabel(projectName);
                    projectData.setLineName(lineName);
                    projectData.setProjectId(projectId);
                    projectData.setSectionId(sectionId);
                    projectData.setSectionName(sectionName);
                    projectData.setLineId(lineId);
                    projectData.setLineStatus(lineStatus);
                    projectDatas.add(projectData);

                    // The follow jump takes precedence over TempValueUtils.isJumpLine, and only
                    // one of the three branches runs for each line.
                    if (isFollowJump) {
                        // This branch sets no status icon; for this path the icon comes from
                        // setLinedataView when the line data arrives.
                        if (selectFollowLineId.equals(lineId)) {
                            mLineId = selectFollowLineId;
                            mSectionId = sectionId;
                            SPUtils.put("lineId", mLineId);
                            SPUtils.put("sectionId", mSectionId);

                            String sectionLineName = sectionName + "-" + lineName;
                            String projectLineName = projectName + " " + sectionLineName;
                            mtv_project_line.setText(projectLineName);
                            TempValueUtils.setProjectName(projectName);
                            TempValueUtils.setSectionLineName(sectionLineName);
                            TempValueUtils.setLineStatus(lineStatus);
                        }
                    } else if (TempValueUtils.isJumpLine) {
                        // Re-read for every line. After a match the stored sectionId is updated,
                        // so later iterations read back the matched section.
                        mLineId = SPUtils.get("lineId", "").toString();
                        mSectionId = SPUtils.get("sectionId", "").toString();
                        if (mLineId.equals(lineId)) {
                            mSectionId = sectionId;
                            SPUtils.put("sectionId", mSectionId);
                            String line_name = pibd.getLineName();
                            String project_sectionName_line = projectName + " " + sectionName + "-" + line_name;
                            mtv_project_line.setText(project_sectionName_line);
                            SPUtils.put("lineId", mLineId);

                            if (lineStatus == 0) {
                                miv_line_status.setBackgroundResource(R.mipmap.line_wkg);
                            } else if (lineStatus == 1) {
                                miv_line_status.setBackgroundResource(R.mipmap.line_ykg);
                            } else if (lineStatus == 2) {
                                miv_line_status.setBackgroundResource(R.mipmap.line_ywg);
                            }

                            TempValueUtils.setProjectName(projectName);
                            TempValueUtils.setSectionLineName(sectionName + "-" + line_name);
                            TempValueUtils.setLineStatus(lineStatus);
                        }
                    } else {
                        // Runs for every line of the matching section but always takes that
                        // section's first line, so every pass gives the same result; for example,
                        // lines A and B both set mLineId to A.
                        if (!mSectionId.equals("") && mSectionId.equals(sectionId)) {
                            List<ProjectInfoBodyData> lineList = pib.getLine();
                            String sectionName_ = pib.getSectionName();
                            if (lineList != null && lineList.size() > 0) {
                                ProjectInfoBodyData dlist = lineList.get(0);
                                mLineId = dlist.getLineId();
                                // Overwrites the loop variable with the first line's status, which
                                // the icon and TempValueUtils then use.
                                lineStatus = dlist.getLineStatus();
                                String line_name = dlist.getLineName();
                                String project_sectionName_line = projectName + " " + sectionName_ + "-" + line_name;
                                mtv_project_line.setText(project_sectionName_line);
                                SPUtils.put("lineId", mLineId);

                                if (lineStatus == 0) {
                                    miv_line_status.setBackgroundResource(R.mipmap.line_wkg);
                                } else if (lineStatus == 1) {
                                    miv_line_status.setBackgroundResource(R.mipmap.line_ykg);
                                } else if (lineStatus == 2) {
                                    miv_line_status.setBackgroundResource(R.mipmap.line_ywg);
                                }

                                TempValueUtils.setProjectName(projectName);
                                TempValueUtils.setSectionLineName(sectionName_ + "-" + line_name);
                                TempValueUtils.setLineStatus(lineStatus);
                            }
                        }
                    }
                }
            }
            //存储切换线路的名字及数据
            TempValueUtils.setSwitchLines(switchLines);
            // Called once per section with the same growing lists, so after the loop
            // TempValueUtils holds every line.
            TempValueUtils.setProjectDatas(projectDatas);
        }

        // Both jump modes are used up here, so a later call falls back to the stored section.
        isFollowJump = false;
        TempValueUtils.setIsJumpLine(false);
        //默认执行此处
        if (mSectionId.equals("")) {
            if (projectDatas.size() > 0) {
                SearchProjectShowData projectShowData = projectDatas.get(0);
                projectShowData.getProjectId();
                String sectionName = projectShowData.getSectionName();
                String sectionId = projectShowData.getSectionId();
                String lineName = projectShowData.getLineName();
                mLineId = projectShowData.getLineId();
                SPUtils.put("lineId", mLineId);
                // Saves the first line's section id to SPUtils, while the field mSectionId keeps
                // its empty value.
                SPUtils.put("sectionId", sectionId);
                int lineStatus = projectShowData.getLineStatus();

                String project_sectionName_line = projectName + " " + sectionName + "-" + lineName;
                mtv_project_line.setText(project_sectionName_line);

                if (lineStatus == 0) {
                    miv_line_status.setBackgroundResource(R.mipmap.line_wkg);
                } else if (lineStatus == 1) {
                    miv_line_status.setBackgroundResource(R.mipmap.line_ykg);
                } else if (lineStatus == 2) {
                    miv_line_status.setBackgroundResource(R.mipmap.line_ywg);
                }

                //存储项目名字
                TempValueUtils.setProjectName(projectName);
                TempValueUtils.setSectionLineName(sectionName + "-" + lineName);
                TempValueUtils.setLineStatus(lineStatus);
            }
        }
    }

    /**
     * 得到线路信息
     */
    private void getLineInfo() {
        // Requests the line data for the current mLineId. On success it always builds the tabs,
        // without checking a response code.
        OkGo.<ProInfoResponseNew>get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap").
                params("token", mtoken).
                params("lineId", mLineId).
                execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew response, Call call, Response response2) {
                        // setLinedataView returns early when the data or line data is null, but
                        // initFragments still runs afterwards.
                        setLinedataView(response);
                        initFragments();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On success this request leaves the dialog open and relies on getLineMsg
                        // to close it.
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
    }

    /**
     * 得到首页的预警信息
     */
    private void getLineMsg() {
        // Asks for the first page of up to ten items for the current line.
        OkGo.<LineMsgResponse>post(Url.BASE_URL + "/v1/web/project/overview/getRiskWarnNotice").
                params("token", mtoken).
                params("lineId", mLineId).
                params("pageNum", "1").
                params("pageSize", "10").
                execute(new JsonCallback<LineMsgResponse>() {
                    @Override
                    public void onSuccess(LineMsgResponse response, Call call, Response response2) {
                        // The dialog closes before the code check, so any successful response ends
                        // the loading state.
                        LoadingDialogUtils.disDialog(loadingDialog);
                        int code = response.getCode();
                        // Any other code keeps the previous lists, so after a switch the message
                        // dialog can still show the earlier line's items.
                        if (code == 1) {
                            LineMsgData data = response.getData();
                            riskList = data.getRiskList();
                            warningList = data.getWarningList();
                            noticeList = data.getNoticeList();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadingDialogUtils.disDialog(loadingDialog);
                    }
                });
    }

    /**
     * Updates only the status icon from the line-data response.
     */
    private void setLinedataView(ProInfoResponseNew response) {
        if (response.getData() == null || response.getData().getLineData() == null) {
            return;
        }
        LinesForProjectBean pibData = response.getData().getLineData();
        pibData.getRingCount();
        String lineStatus = pibData.getLineStatus();
        pibData.getYjsfrq();
        pibData.getYjcdrq();
        pibData.getSjsfrq();

        // The status arrives as a string here, unlike the int in the section data: "0", "1" or
        // "2". Any other value, including a null status, leaves the icon as it was.
        if ("0".equals(lineStatus)) {
            miv_line_status.setBackgroundResource(R.mipmap.line_wkg);
        } else if ("1".equals(lineStatus)) {
            miv_line_status.setBackgroundResource(R.mipmap.line_ykg);
        } else if ("2".equals(lineStatus)) {
            miv_line_status.setBackgroundResource(R.mipmap.line_ywg);
        }
    }

    /**
     * 获取标段的cad图纸
     */
    private void getWebviewCad() {
        // Requests drawings by section using mSectionId, whereas getWebviewPdf requests them by
        // line using mLineId; on code 1 both read the data without keeping it.
        OkGo.<CadResponse>post(Url.BASE_URL + "/v1/web/project/cad/getBySection")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            response.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 获取线路的图纸
     */
    private void getWebviewPdf() {
        OkGo.<CadResponse>post(Url.BASE_URL + "/v1/web/project/cad/getByLine")
                .params("token", mtoken)
                .params("lineId", mLineId)
                .execute(new JsonCallback<CadResponse>() {
                    @Override
                    public void onSuccess(CadResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            response.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Replaces the tab fragments and the adapter on each call, so any earlier child fragments are
     * dropped and the pager always opens on the first tab.
     */
    private void initFragments() {
        mFragmentArrays = new Fragment[4];
        mTabTitles = new String[4];    //标题赋值
        mTabTitles[0] = "线路概况";
        mTabTitles[1] = "项目简介";
        mTabTitles[2] = "线路图纸";
        mTabTitles[3] = "地质参数";

        //添加Fragment对象
        mFragmentArrays[0] = TenProStatusFragment.newInstance();
        mFragmentArrays[1] = ProInfoFragment.newInstance();
        mFragmentArrays[2] = ProCadFragment.newInstance();
        mFragmentArrays[3] = ProDizhiFragment.newInstance();

        //加载adapter并设置
        mtab_title.setTabMode(TabLayout.MODE_FIXED);
        // getChildFragmentManager nests the tab fragments inside this one, so their lifecycle
        // follows this fragment.
        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mFragmentArrays, mTabTitles);
        mtab_viewpager.setAdapter(pagerAdapter);
        mtab_viewpager.setCurrentItem(0);
        // With scrolling off, tabs change only through the TabLayout. setupWithViewPager runs
        // after setAdapter so the TabLayout can read the titles from the adapter.
        mtab_viewpager.setScroll(false);

        //TabLayout加载viewpager
        mtab_title.setupWithViewPager(mtab_viewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after the superclass teardown; the views in this class are bound with
        // findViewById.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the follow, message and switch icons; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.iv_line_gzh:
                // Sends the remove or the add request depending on isGuanzhu. Neither request has
                // an onError override here, so failures fall back to the JsonCallback handling.
                if (isGuanzhu) {
                    OkGo.<CollectionData>post(Url.BASE_URL + "/v1/mobile/overview/follow/removeProjectAttention").
                            params("token", mtoken).
                            params("projectId", projectId).
                            execute(new JsonCallback<CollectionData>() {
                                @Override
                                public void onSuccess(CollectionData data, Call call, Response response) {
                                    int code = data.getCode();
                                    if (code == 1) {
                                        isGuanzhu = false;
                                        miv_line_gzh.setBackgroundResource(R.mipmap.line_wgzh);
                                        Toast.makeText(context, "您已取消关注该项目!", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "取消关注该项目失败!请检查您的网络", Toast.LENGTH_LONG).show();
                                    }
                                }

                            });
                } else {
                    OkGo.<CollectionData>post(Url.BASE_URL + "/v1/mobile/overview/follow/addProjectAttention").
                            params("token", mtoken).
                            params("projectId", projectId).
                            execute(new JsonCallback<CollectionData>() {
                                @Override
                                public void onSuccess(CollectionData data, Call call, Response response) {
                                    int code = data.getCode();
                                    if (code == 1) {
                                        isGuanzhu = true;
                                        miv_line_gzh.setBackgroundResource(R.mipmap.line_ygzh);
                                        Toast.makeText(context, "您已关注该项目!", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "关注该项目失败!请检查您的网络", Toast.LENGTH_LONG).show();
                                    }
                                }

                            });
                }
                // isGuanzhu and the icon change only when the response code is 1. A request that
                // fails or returns another code leaves both as they were.
                break;
            case R.id.iv_msg_line:
                // The lists are null until getLineMsg has succeeded at least once, and they are
                // passed on without a check.
                new LineMsgDialog(context).show(warningList, riskList, noticeList);
                break;
            case R.id.iv_line_switch:
                SwitchLineDialog switchLineDialog = new SwitchLineDialog(context);
                // Shows projectDatas in the dialog; the click position indexes this same list.
                switchLineDialog.show(projectDatas);
                switchLineDialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {

                        //切换到其他线路时刷新界面
                        SearchProjectShowData projectData = projectDatas.get(position);
                        String selectLineId = projectData.getLineId();
                        // Choosing the line that is already current does nothing.
                        if (!mLineId.equals(selectLineId)) {
                            mSectionId = projectData.getSectionId();
                            mLineId = projectData.getLineId();
                            SPUtils.put("sectionId", mSectionId);
                            SPUtils.put("lineId", mLineId);
                            // Saves the id that onHiddenChanged compares against projectDatas when
                            // isReloading_1 is set.
                            TempValueUtils.setSwitchLineID(mLineId);
                            //设置刷新全部fragment
                            TempValueUtils.setAllReloading();
                            //重新加载线路数据
                            reloadingData(projectData);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 重新加载数据
     */
    private void reloadingData(SearchProjectShowData projectData) {
        // Closes the current dialog and creates a new one, so the new getLineMsg call closes the
        // dialog that belongs to this reload.
        LoadingDialogUtils.disDialog(loadingDialog);
        loadingDialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
        // getLineInfo runs asynchronously, so its success rebuilds the tabs a second time after
        // initFragments below.
        getLineInfo();
        getLineMsg();

        // The icon is set now from the cached entry, and set again by setLinedataView when the
        // line data arrives.
        int lineStatus = projectData.getLineStatus();
        if (lineStatus == 0) {
            miv_line_status.setBackgroundResource(R.mipmap.line_wkg);
        } else if (lineStatus == 1) {
            miv_line_status.setBackgroundResource(R.mipmap.line_ykg);
        } else if (lineStatus == 2) {
            miv_line_status.setBackgroundResource(R.mipmap.line_ywg);
        }

        // For example, section "S1", line "L2" and project "P" make the header read "P S1 - L2".
        String sectionLineName = projectData.getSectionName() + " - " + projectData.getLineName();
        //存储项目名字
        TempValueUtils.setProjectName(projectName);
        TempValueUtils.setSectionLineName(sectionLineName);
        TempValueUtils.setLineStatus(lineStatus);

        String projectLineName = projectName + " " + sectionLineName;
        mtv_project_line.setText(projectLineName);

        // Clears the pager's child views before initFragments sets a new adapter.
        mtab_viewpager.removeAllViews();
        initFragments();
    }
}
