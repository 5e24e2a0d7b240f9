/*
 * Shows one project's overview screen: the section, line and machine counts, per-line progress and
 * average progress, per-line risk counts, descriptive fields, and a follow toggle. When the
 * fragment's view exists and is visible, lazyLoading binds the views, reads the token, section id
 * and project id from SPUtils and fires independent requests. Each callback fills only its own
 * part of the layout, so the order in which responses arrive does not matter. The follow icon
 * sends an add or a remove request depending on isGuanzhu. Both list adapters and the message icon
 * use a static pager that setViewPager stores.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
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
import android.widget.Toast;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.ProLineRiskAdapter;
import com.gallenex.shield.adapter.ProLineinfoAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.collection.CollectionData;
import com.gallenex.shield.model.collection.CollectionParentData;
import com.gallenex.shield.model.collection.CollectionResponse;
import com.gallenex.shield.model.pro_info.ProLineInfoData;
import com.gallenex.shield.model.pro_info.ProLineInfoResponse;
import com.gallenex.shield.model.pro_info.ProOverviewData;
import com.gallenex.shield.model.pro_info.ProOverviewResponse;
import com.gallenex.shield.model.pro_info.ProRiskData;
import com.gallenex.shield.model.section_info.SectionInfo;
import com.gallenex.shield.model.section_info.SectionInfoResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading is gated by the isViewCreated and isUIVisible flags inherited from NoscroBaseFragment,
 * and clicks on the follow and message icons are routed to onClick through the
 * View.OnClickListener implemented here.
 */
public class FragmentProjectFirstOverview extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; newInstance and onCreateView each overwrite it
     * with a fresh object.
     */
    private static FragmentProjectFirstOverview fragment;
    /**
     * Static pager shared by all instances and written only through setViewPager; it is handed to
     * both adapters and is switched by the message icon.
     */
    private static NoScrollViewPager viewpager;
    /**
     * Root view inflated in onCreateView; initView looks up every child widget in it, so it must
     * be set before lazyLoading binds views.
     */
    private View view;
    /**
     * Session token read in lazyLoading and sent with every request made by this class.
     */
    private String mtoken;
    /**
     * Section id read in lazyLoading; only getSectionInfo sends it.
     */
    private String mSectionId;
    private Context context;
    private TextView tvProjectName;
    private ImageView ivLineGzh;
    private ImageView ivProMesg;
    private TextView tvProSections;//区间总数
    private TextView tvProLines;//线路总数
    private TextView tvProTbms;//盾构机总数
    private TextView tvProProgress;//平均进度
    private RecyclerView recyProProgress;//线路进度
    private RecyclerView recyProRisk;//线路风险
    private TextView tvProgressNull;//线路进度空
    private TextView tvRiskNull;//线路风险空

    private TextView tvXmfzr;//项目负责人
    private TextView tvShgdw;//施工单位
    private TextView tvChjdw;//承建单位
    private TextView tvJldw;//监理单位
    private TextView tvJshdw;//建设单位
    private TextView tvNtrzy;//拟投入资源
    private TextView tvGpgg;//管片规格
    private TextView tvDzhtj;//地质条件
    private TextView tvXmjj;//项目简介
    /**
     * Sent with the count, progress, risk and follow requests, and looked up among the followPro
     * keys to decide the initial follow state.
     */
    private String projectId;
    /**
     * Chooses whether a click on the follow icon sends the remove request (true) or the add
     * request (false).
     */
    private boolean isGuanzhu = false;
    /**
     * Maps project id to project name for every followed project; a new map is created on each
     * getAllProFllow call.
     */
    private Map<String, String> followPro;
    private String mLineId;
    /**
     * The last divider added to each list is remembered so it can be removed before a new one is
     * added; otherwise every reload would stack another divider line under each row.
     */
    private DividerItemDecoration proProgressDivider;
    private DividerItemDecoration proRiskDivider;

    /**
     * Creates a new instance and also stores it in the static field.
     */
    public static Fragment newInstance() {
        fragment = new FragmentProjectFirstOverview();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_project_first_overview, container, false);
        // Kept for the layout managers, adapters, drawables and toasts used later in the
        // callbacks.
        context = getContext();
        fragment = new FragmentProjectFirstOverview();
        return view;
    }


    @Override
    public void lazyLoading() {
        super.lazyLoading();
        // Work runs only when the view exists and the page is visible; each pass that meets both
        // conditions binds the views again and repeats every request.
        if (isViewCreated && isUIVisible) {
            initView();
            // SPUtils.get returns an Object, so each stored value is turned into a String with
            // toString.
            mtoken = SPUtils.get("token", "").toString();
            mSectionId = SPUtils.get("sectionId", "").toString();
            projectId = SPUtils.get("projectId", "").toString();
            //判断当前是否为项目级用户
            if (!TempValueUtils.isIsProjectUser()) {
                // Project-level users skip the follow lookup; initView also hides the follow icon
                // for them.
                getAllProFllow();
            }
            // The four requests run independently and may complete in any order.
            getProjectCount();//获取项目从属数量
            getLineInfo();//获取进度数据信息
            getCountRisk();//获取风险数量信息
            getSectionInfo();
        }
    }


    //获取当前登录用户的关注项目
    private void getAllProFllow() {
        // The map is created before the request, so the containsKey check below still works when
        // the response code is not 1 or the list is empty; in that case the icon shows the
        // not-followed state.
        followPro = new HashMap<>();
        OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/getFollowProject")
                .params("token", mtoken)
                .execute(new JsonCallback<CollectionResponse>() {
                    @Override
                    public void onSuccess(CollectionResponse bean, Call call, Response response) {
                        if (bean.getCode() == 1) {
                            List<CollectionParentData> sectionData = bean.getData();
                            if (sectionData != null && sectionData.size() != 0) {
                                for (CollectionParentData section : sectionData) {
                                    String proid = section.getId();
                                    String proName = section.getProject();
                                    followPro.put(proid, proName);
                                }
                            }
                        }
                        // For example, if projectId is "12" and the follow list contains id "12",
                        // the flag becomes true and the followed icon is shown.
                        if (followPro.containsKey(projectId)) {
                            isGuanzhu = true;
                            ivLineGzh.setBackgroundResource(R.mipmap.line_ygzh);
                        } else {
                            isGuanzhu = false;
                            ivLineGzh.setBackgroundResource(R.mipmap.line_wgzh);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /*********************************************首次访问数据************************************************/
    //获取项目从属信息数量
    private void getProjectCount() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/progress/getCountSectionLineForProject")
                .params("token", mtoken)
                .params("projectId", projectId)
                .execute(new JsonCallback<ProOverviewResponse>() {
                    @Override
                    public void onSuccess(ProOverviewResponse bean, Call call, Response response) {
                        // setCountDataView ignores a null or empty list, so the count labels then
                        // keep their layout text.
                        if (bean != null) {
                            List<ProOverviewData> data = bean.getData();
                            setCountDataView(data);//设置展示数据
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //获取项目风险数据
    private void getCountRisk() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/risk/getRiskCountForProject")
                .params("token", mtoken)
                .params("projectId", projectId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            // The raw body is parsed into a map; the code value is unboxed as an
                            // Integer and the data value is cast to JSONArray.
                            Map map = JsonUtils.getMap4Json(s);
                            int code = (Integer) map.get("code");
                            if (code == 1) {
                                // Code 1 shows the risk list and hides the empty label; any other
                                // code, a null body or an error shows the empty label instead.
                                tvRiskNull.setVisibility(View.GONE);
                                recyProRisk.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = (JSONArray) map.get("data");
                                setCountRiskView(jsonArray);//设置风险数据
                            } else {
                                tvRiskNull.setVisibility(View.VISIBLE);
                                recyProRisk.setVisibility(View.GONE);
                            }
                        } else {
                            tvRiskNull.setVisibility(View.VISIBLE);
                            recyProRisk.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvRiskNull.setVisibility(View.VISIBLE);
                        recyProRisk.setVisibility(View.GONE);
                    }
                });
    }

    //获取项目进度数据
    private void getLineInfo() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/progress/getLineCountMessgaeForProject")
                .params("token", mtoken)
                .params("projectId", projectId)
                .execute(new JsonCallback<ProLineInfoResponse>() {
                    @Override
                    public void onSuccess(ProLineInfoResponse bean, Call call, Response response) {
                        if (bean != null) {
                            // Only code 1 fills the progress list; any other code, a null bean or
                            // an error shows the empty label.
                            if (bean.getCode() == 1) {
                                tvProgressNull.setVisibility(View.GONE);
                                recyProProgress.setVisibility(View.VISIBLE);
                                List<ProLineInfoData> data = bean.getData();
                                // setProLineInfo sorts the list in place before the average is
                                // computed; the sort does not change the average.
                                setProLineInfo(data);//设置进度数据信息
                                calculateLinePercent(data);//计算总平均进度
                            } else {
                                tvProgressNull.setVisibility(View.VISIBLE);
                                recyProProgress.setVisibility(View.GONE);
                            }
                        } else {
                            tvProgressNull.setVisibility(View.VISIBLE);
                            recyProProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        tvProgressNull.setVisibility(View.VISIBLE);
                        recyProProgress.setVisibility(View.GONE);

                    }
                });
    }

    //获取项目概览中的数据信息
    private void getSectionInfo() {
        // This GET request is keyed by sectionId, whereas the other requests here send projectId.
        OkGo.get(Url.BASE_URL + "/v1/web/project/overview/getProjectOverview")
                .params("token", mtoken)
                .params("sectionId", mSectionId)
                .execute(new JsonCallback<SectionInfoResponse>() {
                    @Override
                    public void onSuccess(SectionInfoResponse bean, Call call, Response response) {
                        // Only code 1 fills the descriptive fields; otherwise they keep their
                        // layout text.
                        if (bean.getCode() == 1) {
                            //展示信息
                            SectionInfo data = bean.getData();
                            setDataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }


    private void initView() {
        tvProjectName = view.findViewById(R.id.tv_project_name);
        ivLineGzh = view.findViewById(R.id.iv_line_gzh);
        tvProSections = view.findViewById(R.id.tv_pro_sections);
        tvProLines = view.findViewById(R.id.tv_pro_lines);
        tvProTbms = view.findViewById(R.id.tv_pro_tbms);
        tvProProgress = view.findViewById(R.id.tv_pro_progress);
        recyProProgress = view.findViewById(R.id.recy_pro_progress);
        recyProRisk = view.findViewById(R.id.recy_pro_risk);
        tvProgressNull = view.findViewById(R.id.tv_progress_null);
        tvRiskNull = view.findViewById(R.id.tv_risk_null);

        tvXmfzr = view.findViewById(R.id.tv_xmfzr);
        tvShgdw = view.findViewById(R.id.tv_shgdw);
        tvChjdw = view.findViewById(R.id.tv_chjdw);
        tvJldw = view.findViewById(R.id.tv_jldw);
        tvJshdw = view.findViewById(R.id.tv_jshdw);
        tvNtrzy = view.findViewById(R.id.tv_ntrzy);
        tvGpgg = view.findViewById(R.id.tv_gpgg);
        tvDzhtj = view.findViewById(R.id.tv_dzhtj);
        tvXmjj = view.findViewById(R.id.tv_xmjj);
        ivProMesg = view.findViewById(R.id.iv_pro_mesg);
        String proName = TempValueUtils.getProjectName();
        tvProjectName.setText(proName);

        if (TempValueUtils.isIsProjectUser()) {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            ivLineGzh.setVisibility(View.INVISIBLE);
        }//隐藏项目关注

        ivLineGzh.setOnClickListener(this);
        ivProMesg.setOnClickListener(this);

        // The stored type is unboxed from the Object that SPUtils returns, with 0 as the default.
        int type = (int) SPUtils.get("type", 0);
        // Types 0, 1 and 3 hide the message icon; any other type, such as 2, keeps it visible.
        if (type == 0 || type == 1 || type == 3) {
            ivProMesg.setVisibility(View.INVISIBLE);//非总包人员，不在项目中显示消息图标
        }

    }

    private void setCountDataView(List<ProOverviewData> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Only the first element is read; any further elements are ignored.
            ProOverviewData overviewData = dataList.get(0);
            int intervalcount = overviewData.get区间总数();
            int linecount = overviewData.get线路总数();
            int tbmcount = overviewData.get盾构机总数();

            // Appending an empty string makes the text a String, so setText(CharSequence) is
            // called rather than setText(int), which would treat the number as a resource id.
            tvProSections.setText(intervalcount + "");
            tvProLines.setText(linecount + "");
            tvProTbms.setText(tbmcount + "");
        }
    }

    /***********************************RecyclerView相关内容****************************************/
    //设置进度数据
    private void setProLineInfo(List<ProLineInfoData> dataList) {
        //排序
        final Collator comparator = Collator.getInstance(Locale.CHINA);
        // Sorts the caller's list in place with a Chinese-locale Collator on the combined "section
        // - line" text, so rows are grouped by section and then ordered by line name within it.
        Collections.sort(dataList, new Comparator<ProLineInfoData>() {
            @Override
            public int compare(ProLineInfoData bean, ProLineInfoData t1) {
                String sectionAndLineName_pre = bean.getSectionName() + " - " + bean.getLineName();
                String sectionAndLineName_cur = t1.getSectionName() + " - " + t1.getLineName();
                return comparator.compare(sectionAndLineName_pre, sectionAndLineName_cur);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A new layout manager, divider and adapter are built on every call, replacing whatever
        // the list showed before.
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_small));
        recyProProgress.setLayoutManager(layoutManager);
        ProLineinfoAdapter adapter = new ProLineinfoAdapter(context, dataList, viewpager);
        // Removes the previous divider so repeated loads do not stack dividers.
        if (proProgressDivider != null) {
            recyProProgress.removeItemDecoration(proProgressDivider);
        }
        proProgressDivider = divider;
        recyProProgress.addItemDecoration(divider);
        recyProProgress.setAdapter(adapter);

    }

    //设置风险数据信息
    private void setCountRiskView(JSONArray jsonArray) {
        // If the array is null or empty, the sort and display still run, and the list is shown
        // with no rows.
        List<ProRiskData> riskData = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProRiskData bean = new ProRiskData();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // 每个对象只有一个键，格式为 "线路名||区间ID-线路ID"
                    String tempName = jsonObject.keys().next();

                    String lineName = "";
                    // Worked example: the key "L1||5-9" gives line name "L1", section id "5" and
                    // line id "9". A key without "||" leaves the line name empty and both ids
                    // unset, and "5-9-2" would use only "5" and "9".
                    if (tempName.contains("||")) {
                        String[] splits = tempName.split("\\|\\|");
                        if (splits.length > 1) {
                            lineName = splits[0];
                            String infos = splits[1];
                            if (infos.contains("-")) {
                                String[] idStr = infos.split("-");
                                if (idStr.length > 1) {
                                    String sectionID = idStr[0];
                                    String lineID = idStr[1];
                                    bean.setSectionID(sectionID);
                                    bean.setLineID(lineID);
                                }
                            }
                        }
                    }

                    // The value must be an array of at least four ints; getInt throws
                    // JSONException when fewer are present.
                    JSONArray value = (JSONArray) jsonObject.get(tempName);
                    int riskA = value.getInt(0);
                    int riskB = value.getInt(1);
                    int riskC = value.getInt(2);
                    int riskD = value.getInt(3);
                    bean.setLineName(lineName);

                    bean.setRiskA(riskA);
                    bean.setRiskB(riskB);
                    bean.setRiskC(riskC);
                    bean.setRiskD(riskD);
                    riskData.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //排序
        Collections.sort(riskData, new Comparator<ProRiskData>() {
            @Override
            public int compare(ProRiskData bean, ProRiskData t1) {
                int tempRiskA = bean.getRiskA() - t1.getRiskA();
                if (tempRiskA == 0) {
                    int tempRiskB = bean.getRiskB() - t1.getRiskB();
                    if (tempRiskB == 0) {
                        int tempRiskC = bean.getRiskC() - t1.getRiskC();
                        if (tempRiskC == 0) {
                            int tempRiskD = bean.getRiskD() - t1.getRiskD();
                            return tempRiskD;
                        }
                        return tempRiskC;
                    }
                    return tempRiskB;
                }
                return tempRiskA;
            }
        });
        // Reversing the ascending result puts the lines with the most A-level risks at the top.
        Collections.reverse(riskData);
        //展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        recyProRisk.setLayoutManager(layoutManager);
        // The adapter receives the sorted list and the shared static pager.
        ProLineRiskAdapter adapter = new ProLineRiskAdapter(context, riskData, viewpager);
        if (proRiskDivider != null) {
            recyProRisk.removeItemDecoration(proRiskDivider);
        }
        proRiskDivider = divider;
        recyProRisk.addItemDecoration(divider);
        recyProRisk.setAdapter(adapter);
    }

    //计算当前总平均进度
    private void calculateLinePercent(List<ProLineInfoData> dataList) {
        // Averages progress over the lines that are bound to a shield machine. Negative
        // percentages count as 0, and integer division drops the fraction.
        int count = 0, tempPercent = 0;
        for (ProLineInfoData data : dataList) {
            int percent = data.getPercent();
            String tbmStatus = data.getTbmStatus();
            // Lines with the unbound status are skipped, so they affect neither the sum nor the
            // count.
            if (!tbmStatus.equals("未绑定盾构机")) {//未绑定盾构机
                count++;
                if (percent < 0) {
                    percent = 0;
                }
                tempPercent = tempPercent + percent;
            }
        }
        // Example: percents 50, -10 and 75 on bound lines give 50 + 0 + 75 = 125, and 125 / 3 =
        // 41, so "41%" is shown. With no bound lines, a dash placeholder is shown instead.
        if (count > 0) {
            tempPercent = tempPercent / count;
            tvProProgress.setText(tempPercent + "%");
        } else {
            tvProProgress.setText("- -" + "%");
        }
    }


    private void setDataView(SectionInfo data) {
        // Each field goes through ValueUtils.StringJudge with a null second argument before being
        // joined to its label below.
        String projectLeader = ValueUtils.StringJudge(data.getProjectLeader(), null);
        String constructionUnit = ValueUtils.StringJudge(data.getConstructionUnit(), null);
        String contractorUnit = ValueUtils.StringJudge(data.getContractorUnit(), null);
        String controllerUnit = ValueUtils.StringJudge(data.getControllerUnit(), null);
        String builderUnit = ValueUtils.StringJudge(data.getBuilderUnit(), null);
        String mileage = ValueUtils.StringJudge(data.getSectionMileage(), null);
        String investResource = ValueUtils.StringJudge(data.getInvestedResources(), null);
        String gpgz = ValueUtils.StringJudge(data.getRingWidth(), null);
        String dzhtj = ValueUtils.StringJudge(data.getGeologicalConditions(), null);
        String xmjj = ValueUtils.StringJudge(data.getDescription(), null);


        // Each label is joined directly to its value, so whatever StringJudge returns appears
        // as-is after the colon.
        tvXmfzr.setText("项目负责人：" + projectLeader);
        tvShgdw.setText("施工单位：" + constructionUnit);
        tvChjdw.setText("承建单位：" + contractorUnit);
        tvJldw.setText("监理单位：" + controllerUnit);
        tvJshdw.setText("建设单位：" + builderUnit);
        tvNtrzy.setText("拟投入资源：" + investResource);
        tvGpgg.setText("管片规格：" + gpgz);
        tvDzhtj.setText("地质条件：" + dzhtj);
        tvXmjj.setText("项目简介：" + xmjj);
    }


    @Override
    public void onClick(View view) {
        // Only the follow icon and the message icon are registered in initView, so these two cases
        // cover every click.
        switch (view.getId()) {
            case R.id.iv_line_gzh:
                //进行关注操作
                if (isGuanzhu) {
                    OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/removeProjectAttention")
                            .params("token", mtoken)
                            .params("projectId", projectId)
                            .execute(new JsonCallback<CollectionData>() {
                                @Override
                                public void onSuccess(CollectionData bean, Call call, Response response) {
                                    // On code 1 the flag and the icon switch to the not-followed
                                    // state; any other code keeps both unchanged and shows a
                                    // failure toast.
                                    if (bean.getCode() == 1) {
                                        isGuanzhu = false;
                                        ivLineGzh.setBackgroundResource(R.mipmap.line_wgzh);
                                        Toast.makeText(context, "您已取消关注该项目!", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "取消关注该项目失败!请检查您的网络", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    OkGo.post(Url.BASE_URL + "/v1/mobile/overview/follow/addProjectAttention")
                            .params("token", mtoken)
                            .params("projectId", projectId)
                            .execute(new JsonCallback<CollectionData>() {
                                @Override
                                public void onSuccess(CollectionData bean, Call call, Response response) {
                                    // On code 1 the flag and the icon switch to the followed
                                    // state; any other code keeps both unchanged.
                                    if (bean.getCode() == 1) {
                                        isGuanzhu = true;
                                        ivLineGzh.setBackgroundResource(R.mipmap.line_ygzh);
                                        Toast.makeText(context, "您已关注该项目!", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "关注该项目失败!请检查您的网络", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
                // The flag changes only when a response with code 1 arrives, so it stays in step
                // with the icon and the server.
                break;
            case R.id.iv_pro_mesg:
                // If setViewPager has not been called, the pager is null and the click does
                // nothing.
                if (viewpager != null) {
                    // Page index 2 of the shared pager is the project-level alarm page.
                    viewpager.setCurrentItem(2);//跳转到项目级的告警
                }
                break;
        }
    }

    /**
     * A null argument is ignored, so a pager that was set earlier stays in use for every instance.
     */
    public static void setViewPager(NoScrollViewPager v) {
        if (v != null) {
            viewpager = v;
        }
    }
}
