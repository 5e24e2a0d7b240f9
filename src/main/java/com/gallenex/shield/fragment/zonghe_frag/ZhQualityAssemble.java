/*
 * Shows the segment assembly records for the current line by merging rows stored offline in SQLite
 * with rows fetched from the server. A load starts in lazyLoading or refreshData. First,
 * getOfflineData replaces the shared showInfoList with the offline rows. Then getAssembleInfos
 * requests the server rows asynchronously and hands them to showSegmentAssembleInfo, which appends
 * them and either rebuilds the RecyclerView or shows the empty text. Nearly all state is static,
 * so the static load chain, refreshData and the adapter's click callback all reach the same list
 * and views without an instance, while the toolbar buttons move an outer pager supplied through
 * setViewPager.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.AssembleInfoAdapter;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.segment.SegmentAssembleData;
import com.gallenex.shield.model.segment.SegmentAssembleResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.InternetCheckUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhQualityAssemble extends NoscroBaseFragment implements View.OnClickListener {
    private View view;
    /**
     * Context and the views below are static so the static methods can use them; each points at
     * whatever the most recent onCreateView or initView stored.
     */
    private static Context context;
    private TextView toolbarTitle;
    private ImageView ivCheckData;
    private ImageView ivAssStatistic;
    private ImageView ivAssReport;
    private ImageView ivBack;
    private static TextView tvAssNull;
    private static RecyclerView recyQualityAss;
    private static String mtoken;
    private static String mlineId;
    /**
     * Rows on screen are the offline rows first, sorted by ring number descending, then the server
     * rows sorted the same way; getOfflineData replaces this list at the start of every load.
     */
    private static List<SegmentAssembleData> showInfoList;
    /**
     * Blocks lazyLoading and refreshData from starting a second load while one is running. It is cleared only at
     * the end of showSegmentAssembleInfo, which runs on success and on error.
     */
    private static boolean isLoading = false;
    private static SqliteHelper sqlHelper;
    private static NoScrollViewPager viewpager;
    public static ZhQualityAssemble fragment;

    public ZhQualityAssemble() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        fragment = new ZhQualityAssemble();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble, container, false);
        context = getContext();

        // A new helper is made for each view and closed in onDestroyView; the static
        // getOfflineData uses whichever helper was created last.
        sqlHelper = new SqliteHelper(context);

        return view;
    }

    @Override
    public void lazyLoading() {
        // isViewCreated and isUIVisible are not declared here, so they come from the base class,
        // and loading waits until the view exists and the page is visible. Token and line id are
        // read again on every call so a changed line selection is picked up, and the views are
        // bound again before loading.
        if(isViewCreated && isUIVisible){
            mtoken = SPUtils.get("token","").toString();
            mlineId = SPUtils.get("lineId","").toString();
            initView();

            // Offline rows must be read before the request, because getOfflineData creates the
            // list that the asynchronous reply appends to.
            if(!isLoading) {
                isLoading = true;

                //获取离线的数据
                getOfflineData();

                //获取数据
                getAssembleInfos();
            }
        }
    }

    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivCheckData = (ImageView) view.findViewById(R.id.iv_check_data);
        ivAssStatistic = (ImageView) view.findViewById(R.id.iv_ass_statistic);
        ivAssReport = (ImageView) view.findViewById(R.id.iv_ass_report);
        tvAssNull = (TextView) view.findViewById(R.id.tv_ass_null);
        recyQualityAss = (RecyclerView) view.findViewById(R.id.recy_quality_ass);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        ivAssStatistic.setOnClickListener(this);
        ivAssReport.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivCheckData.setOnClickListener(this);

        String sectionLineName = TempValueUtils.getSectionLineName();
        toolbarTitle.setText(sectionLineName);
    }

    /**
     * Requests the server rows for mlineId with the token as a query parameter; either callback
     * ends in showSegmentAssembleInfo, which is where isLoading is reset.
     */
    private static void getAssembleInfos() {
        OkGo.<SegmentAssembleResponse>get(Url.BASE_URL + "/v1/mobile/project/segment/register/segment/infos/" + mlineId)
                .params("token", mtoken)
                .execute(new JsonCallback<SegmentAssembleResponse>() {
                    @Override
                    public void onSuccess(SegmentAssembleResponse segmentAssembleResponse, Call call, Response response) {
                        List<SegmentAssembleData> dataList = null;
                        // Only a non-null body with code 1 counts; any other code passes null,
                        // which leaves the screen showing the offline rows alone.
                        if(segmentAssembleResponse!=null) {
                            if(segmentAssembleResponse.getCode() == 1) {
                                dataList = segmentAssembleResponse.getData();
                            }
                        }
                        showSegmentAssembleInfo(dataList);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Passing null still runs the display step and so resets isLoading;
                        // without it no later lazyLoading or refreshData could start a load.
                        super.onError(call, response, e);
                        showSegmentAssembleInfo(null);
                    }
                });
    }

    private static void showSegmentAssembleInfo(List<SegmentAssembleData> dataList) {
        //将数据列表按环号从大到小进行排序
        if(dataList!=null) {
            if(dataList.size() > 1) {
                // Sorts by ring number descending: for rings 5 and 12, compare(ring5, ring12)
                // returns 12 - 5 = 7, a positive result, so ring 12 is placed first. The sort
                // covers only this reply and is not merged with the offline rows already in
                // showInfoList.
                Collections.sort(dataList, new Comparator<SegmentAssembleData>() {
                    @Override
                    public int compare(SegmentAssembleData responseData, SegmentAssembleData t1) {
                        return t1.getRingnum() - responseData.getRingnum();
                    }
                });
            }

            showInfoList.addAll(dataList);
        }

        //展示数据
        if(showInfoList.size() > 0) {
            // Any non-empty list, even offline rows alone, shows the RecyclerView; the layout
            // manager and adapter are built anew on every load rather than updated.
            tvAssNull.setVisibility(View.GONE);
            recyQualityAss.setVisibility(View.VISIBLE);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            recyQualityAss.setLayoutManager(layoutManager);
            // Loads repeat on the same RecyclerView, so the divider is added only once; adding it
            // on every load would stack dividers.
            if (recyQualityAss.getItemDecorationCount() == 0) {
                recyQualityAss.addItemDecoration(itemDecoration);
            }
            AssembleInfoAdapter adapter = new AssembleInfoAdapter(context, showInfoList);
            recyQualityAss.setAdapter(adapter);

            // An item click starts a full reload through refreshData, which does nothing while a
            // load is running.
            adapter.setItemClickListener(new AssembleInfoAdapter.MyItemClickListener() {
                @Override
                public void onItemClick() {
                    refreshData();
                }
            });
        }else {
            tvAssNull.setVisibility(View.VISIBLE);
            recyQualityAss.setVisibility(View.GONE);
        }

        isLoading = false;
    }

    /**
     * Reads the rows with status 0 for the current line from the local database and turns each
     * into a SegmentAssembleData, sorted the same way as the server rows. It starts a new
     * showInfoList, so it must run before getAssembleInfos in each load.
     */
    private static void getOfflineData() {
        showInfoList = new ArrayList<>();

        //获取离线数据
        String condition = "where status = 0 and line_id ='" + mlineId.replace("'", "''") + "'";
        // Single quotes in the line id are doubled so the id stays inside the quoted SQL literal
        // of the condition passed to getOffline.
        List<LinkedHashMap<String, String>> offlineDatas = sqlHelper.getOffline(sqlHelper.getWritableDatabase(), condition);

        List<SegmentAssembleData> dataList = new ArrayList<>();

        //保存到相关数据点管片检测的数据实体类里面
        if(offlineDatas != null && offlineDatas.size() > 0) {
            LinkedHashMap<String, String> offlineData;
            String projectId;
            String projectName;
            String sectionId;
            String sectionName;
            String lineId;
            String lineName;
            String ring;
            String segType;
            String point;

            for(int i = 0; i < offlineDatas.size(); i++) {
                offlineData = offlineDatas.get(i);
                //获取相关的值
                projectId = offlineData.get("project_id");
                projectName = offlineData.get("project_name");
                sectionId = offlineData.get("section_id");
                sectionName = offlineData.get("section_name");
                lineId = offlineData.get("line_id");
                lineName = offlineData.get("line_name");
                ring = offlineData.get("ring");
                segType = offlineData.get("seg_type");
                point = offlineData.get("point");

                // Ring and point are stored as text and converted here; the ring number is the
                // sort key used below.
                int intRing = DataTypeUtils.String2Int(ring);
                int intPoint = DataTypeUtils.String2Int(point);

                SegmentAssembleData data = new SegmentAssembleData();
                data.setProId(projectId);
                data.setProject(projectName);
                data.setSecId(sectionId);
                data.setSection(sectionName);
                data.setLineId(lineId);
                data.setLine(lineName);
                data.setRingnum(intRing);
                data.setType(segType);
                data.setPoint(intPoint);
                // The creation time is set to "--" because none of the columns read above holds
                // one.
                data.setCreatetime("--");

                //将数据加入到列表
                dataList.add(data);
            }
        }

        //将数据列表按环号从大到小进行排序
        if(dataList.size() > 1) {
            Collections.sort(dataList, new Comparator<SegmentAssembleData>() {
                @Override
                public int compare(SegmentAssembleData responseData, SegmentAssembleData t1) {
                    return t1.getRingnum() - responseData.getRingnum();
                }
            });
        }

        showInfoList.addAll(dataList);
    }

    //重新加载离线和在线数据
    public static void refreshData() {
        // Runs in the same order as lazyLoading, offline rows first and then the request. It is
        // public and static so the adapter callback can call it without an instance, and a call
        // made while isLoading is set does nothing.
        if(!isLoading) {
            isLoading = true;
            getOfflineData();
            getAssembleInfos();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button moves the outer pager given to setViewPager to a fixed page index.
        switch (view.getId()) {
            case R.id.iv_check_data:
                //基础数据
                viewpager.setCurrentItem(23);
                break;

            case R.id.iv_ass_statistic:
                //统计信息
                viewpager.setCurrentItem(15);
                break;

            case R.id.iv_ass_report:
                //上报安装
                //先判断网络状态，根据网络状态定位
                if(InternetCheckUtils.checkInternet(context)) {
                    //有网，去手动上报
                    viewpager.setCurrentItem(16);
                }else {
                    //无网，去手动上报的离线部分
                    viewpager.setCurrentItem(17);
                }

                break;

            case R.id.iv_back:
                if (viewpager!=null) {
                    viewpager.setCurrentItem(0);
                }
                break;

            default:
                break;
        }
    }

    public static void setViewPager(NoScrollViewPager vp){
        // A null argument is ignored, so the last non-null pager stays in place.
        if(vp!=null){
            viewpager = vp;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An upload reply may still reload after this; getOfflineData then reopens through the helper.
        sqlHelper.close();
    }
}
