/*
 * Collects muck-volume readings per ring number and uploads them in one batch for the current
 * line. Before the page is shown, setEditData may hand over an existing record and a type.
 * lazyLoading then reads the token and line id from SPUtils and runs initView, which fills the
 * header from TempValueUtils and seeds reportList with one row. The add button and the adapter's
 * footer callback append rows with the next ring number, and typed values are written back into
 * reportList. The report button puts that list into the request URL and, when the reply carries
 * the success message, moves the shared pager to page 25.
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

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.LandReportFootAdapter;
import com.gallenex.shield.adapter.LandReportNewAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.model.land.LandReportData;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ZhLiquidReportFragmentNew extends NoscroBaseFragment implements View.OnClickListener{
    private View view;
    private Context context;
    private String mtoken;
    private String mlineId;
    private LandReportFootAdapter landReportNewAdapter;
    private int lastClickPosition = -1;
    /**
     * Rows backing the adapter. The list is rebuilt with a single seed row every time initView
     * runs, so rows from an earlier visit are dropped.
     */
    private List<LandReportData> reportList;

    private static ZhLiquidReportFragmentNew fragment;
    private static NoScrollViewPager viewpager;

    private ImageView ivReportLand;
    private TextView tvLandDevice;
    private TextView tvLandProject;
    private TextView tvLandSection;
    private TextView tvLandLine;
    private RecyclerView recyLandAdd;
    private ImageView ivLandAdd;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private ImageView ivDivingSwitch;

    //跳转获取的数据  环号
    private int subloopNumber = 0;
    /**
     * Record handed in through setEditData. It is static so it can be set before the instance is
     * visible. Its subloop number seeds the ring counter, and only the back button clears it.
     */
    private static LandLIstDataResponse.LandListData editData;
    /**
     * Mode passed with editData: 0 together with a record edits that record's ring, and any other
     * value starts at the next ring.
     */
    private static int edit_Type;

    public ZhLiquidReportFragmentNew() {
    }

    /**
     * Replaces the static fragment reference with the new instance on each call.
     */
    public static Fragment newInstance() {
        fragment = new ZhLiquidReportFragmentNew();
        return fragment;
    }

    //获取到viewpager的引用
    public static void setViewPager(NoScrollViewPager viewpager) {
        // Pager used to leave this page. It must be set before any back press or successful
        // upload, since both call setCurrentItem on it.
        ZhLiquidReportFragmentNew.viewpager = viewpager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_liquid_report_new, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Runs only once the view exists and the page is visible. Because initView runs again on
        // each such call, the header text and rows are reset each time.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    /**
     * Call before the page becomes visible, because initView reads these values only when it runs.
     */
    public static void setEditData(LandLIstDataResponse.LandListData data, int type){
        editData = data;
        edit_Type = type;
    }

    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandDevice = view.findViewById(R.id.tv_land_device);
        tvLandProject = view.findViewById(R.id.tv_land_project);
        tvLandSection = view.findViewById(R.id.tv_land_section);
        tvLandLine = view.findViewById(R.id.tv_land_line);
        ivReportLand = view.findViewById(R.id.iv_report_land);
        recyLandAdd = view.findViewById(R.id.recy_land_add);
        ivLandAdd = view.findViewById(R.id.iv_land_add);
        ivReportLand = view.findViewById(R.id.iv_report_land);

        ivBack.setOnClickListener(this);
        ivLandAdd.setOnClickListener(this);
        ivReportLand.setOnClickListener(this);

        String projectName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();
        String tbm_name = TempValueUtils.getTbm_Name();
        String section = sectionLineName;
        String line = sectionLineName;

        // Splits a name such as "A-B" into section A and line B. Pieces after the second are
        // ignored, and a name without a dash is shown as both section and line.
        if(sectionLineName.contains("-")){
            String sectionLine[] = sectionLineName.split("-");
            section = sectionLine[0];
            line = sectionLine[1];
        }
        toolbarTitle.setText(sectionLineName);
        tvLandDevice.setText("设备名称：" + tbm_name);
        tvLandProject.setText("所属项目：" + projectName);
        tvLandSection.setText("盾构区间：" + section);
        tvLandLine.setText("线路：" + line);

        reportList = new ArrayList<>();
        //环号用来计算每个环的编号的
        if(editData != null){
            subloopNumber = editData.getSubloopNumber();
        }else{
            subloopNumber = 0;
        }
        //区分编辑的时候没有数据的时候，重置编辑的数据。
        LandReportData report = new LandReportData();
        // Example: a record with subloop number 120 and type 0 gives a first row for ring 120
        // holding its measured value. With another type the first row is ring 121 and empty, and
        // with no record it is ring 1.
        if(edit_Type == 0 && editData != null){
            report.setLand_ring("" + subloopNumber);
            report.setLand_value(editData.getMeasuredQuantityMuck());
        }else{
            subloopNumber = subloopNumber + 1;
            report.setLand_ring("" + subloopNumber);
            report.setLand_value("");
        }
        reportList.add(report);
        landReportNewAdapter = new LandReportFootAdapter(context,reportList);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
        recyLandAdd.setLayoutManager(linearLayoutManager);
        // initView can run more than once on the same RecyclerView, so the divider is added only
        // while none is attached; this keeps dividers from stacking.
        if (recyLandAdd.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration1 = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
            itemDecoration1.setDrawable(ContextCompat.getDrawable(context,R.drawable.recycler_line_white_small));
            recyLandAdd.addItemDecoration(itemDecoration1);
        }

        recyLandAdd.setAdapter(landReportNewAdapter);
        // The footer add button in the list appends an empty row with the next ring number, as
        // addLandData does, so both paths share one counter; for example, after ring 121 the next
        // row is 122.
        landReportNewAdapter.setOnAddClickListener(new LandReportFootAdapter.OnAddClickListener() {
            @Override
            public void OnAddClick() {
                LandReportData report = new LandReportData();
                subloopNumber = subloopNumber + 1;
                report.setLand_ring("" + subloopNumber);
                report.setLand_value("");
                reportList.add(report);
                landReportNewAdapter.notifyDataSetChanged();
            }
        });

        landReportNewAdapter.setEditChangeListener(new LandReportNewAdapter.EditChange() {
            @Override
            public void onItemChange(String name, int position) {
                // Copies each edited value into its row so the upload reads what was typed;
                // position must index reportList.
                reportList.get(position).setLand_value(name);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_land_add:
                addLandData();
                break;
            case R.id.iv_report_land:
                rePortLandData();
                break;
            case R.id.iv_back:
                // Clearing the record and counter makes the next visit start a fresh entry at ring
                // 1 unless setEditData is called again. edit_Type keeps its value.
                editData = null;
                subloopNumber = 0;
                viewpager.setCurrentItem(25);
                break;
        }
    }

    private void addLandData() {
        LandReportData report = new LandReportData();
        subloopNumber = subloopNumber + 1;
        report.setLand_ring("" + subloopNumber);
        report.setLand_value("");
        reportList.add(report);
        landReportNewAdapter.notifyDataSetChanged();
    }

    //进行上传数据
    private void rePortLandData() {
        // Builds a JSON object mapping ring to value and sends it inside the URL query, not the
        // body. Each row uses its ring as the key, so two rows with the same ring keep only the
        // later value.
        if(reportList.size() > 0){
            JSONObject jsonObject = new JSONObject();
            Map<String, Object> data = new HashMap<>();
            for (LandReportData report :reportList) {
                String ring = report.getLand_ring();
                String value = report.getLand_value();
                jsonObject.put(ring, value);
                data.put(ring, value);
            }

            String staffId = TempValueUtils.getUserId();
            StringBuilder para = new StringBuilder();
            // Only braces are percent-encoded; other characters such as quotes and colons go into
            // the URL as they are. Example: one row with ring 121 and value 3.5 gives
            // map=%7B"121":"3.5"%7D.
            String dataPara = jsonObject.toString().replace("{","%7B").replace("}","%7D");
            para.append(mlineId);
            para.append("?map=");
            para.append(dataPara);
            para.append("&userId=");
            para.append(staffId);

            // The path is the line id followed by the query built above, giving
            // .../batchUploadGroud/<lineId>?map=...&userId=<id>.
            String url = "http://upload.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadGroud/" + para;
            OkGo.<String>post(url)
                    .headers("token", mtoken)
                    .headers("Content-Type","application/json")
                    .execute(new DialogStringCallback(context) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseBackData(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showShort(context, e.toString());
                        }
                    });
        }
    }

    /**
     * Expects a response with a message key. That message is always shown, and the page moves to
     * pager item 25 only when it equals the success text, so a failed upload keeps the rows for
     * another try.
     */
    private void parseBackData(String result) {
        Map<String, Object> data =  JsonUtils.getMap4Json(result);
        String mess = data.get("message").toString();
        ToastUtils.showShort(context,mess);
        if(mess.equals("成功")){
            viewpager.setCurrentItem(25);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
