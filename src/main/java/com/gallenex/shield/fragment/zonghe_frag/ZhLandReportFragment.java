/*
 * Builds a table of ring number and value rows for the current line and uploads them in one
 * request. A caller first stores a record and mode through the static setEditData; lazyLoading
 * then fills the header and builds the rows. In mode 0 one row shows the record's ring and
 * measured value; in mode 1 the first row is the next ring with a blank value, a footer button
 * adds later rings, and an edit listener copies typed text into the rows. The report button turns
 * the rows into a JSON object keyed by ring, puts it in the query string and posts it. A reply
 * whose message equals the success text returns the pager to page 24, as back does.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.adapter.LandReportAdapter;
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

/**
 * 地面上报页面
 */
public class ZhLandReportFragment extends NoscroBaseFragment implements View.OnClickListener {
    private View view;
    private TextView toolbarTitle, tvLandDevice, tvLandProject, tvLandSection, tvLandLine, tvNull;
    /**
     * Shared by every instance and set through setViewPager; back and a successful upload both
     * move it.
     */
    private static NoScrollViewPager viewpager;
    private ImageView ivBack, ivReportLand, ivDivingSwitch;
    private Context context;
    private static ZhLandReportFragment fragment;
    /**
     * Static and set by setEditData before the pager shows this page; read only inside initView,
     * so it must be set before lazyLoading runs.
     */
    private static LandLIstDataResponse.LandListData editData;
    private ListView lvLandDatas;
    /**
     * Ring number given to the most recently created row; each added row raises it by one.
     */
    private int lastClickPosition = -1,subloopNumber;
    private String mtoken, mlineId;
    private List<LandReportData> reportList;
    private static int edit_Type;//0是查看  1是上报

    public static Fragment newInstance() {
        fragment = new ZhLandReportFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager mviewPager) {
        viewpager = mviewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_land_report, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            initView();
        }
    }

    /**
     * Only stores the record and mode; nothing on screen changes until the next initView.
     */
    public static void setEditData(LandLIstDataResponse.LandListData landListData, int edit_type) {
        editData = landListData;
        edit_Type = edit_type;
    }

    /**
     * Each call re-binds the header and recreates reportList, so rows typed but not sent are
     * dropped.
     */
    private void initView() {
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivBack = view.findViewById(R.id.iv_back);
        tvLandDevice = view.findViewById(R.id.tv_land_device);
        tvLandProject = view.findViewById(R.id.tv_land_project);
        tvLandSection = view.findViewById(R.id.tv_land_section);
        tvLandLine = view.findViewById(R.id.tv_land_line);
        ivReportLand = view.findViewById(R.id.iv_report_land);
        tvNull = view.findViewById(R.id.tv_null);
        lvLandDatas = view.findViewById(R.id.lv_land_datas);
        ivReportLand = view.findViewById(R.id.iv_report_land);

        ivBack.setOnClickListener(this);
        ivReportLand.setOnClickListener(this);

        String projectName = TempValueUtils.getProjectName();
        String sectionLineName = TempValueUtils.getSectionLineName();
        String tbm_Name = TempValueUtils.getTbm_Name();
        String sectionName, lineName;
        if (sectionLineName.contains("-")) {
            String[] splitSectionLine = sectionLineName.split("-");
            sectionName = splitSectionLine[0];
            lineName = splitSectionLine[1];
        } else {
            sectionName = sectionLineName;
            lineName = sectionLineName;
        }

        toolbarTitle.setText(sectionLineName);
        tvLandDevice.setText("设备名称：" + tbm_Name);
        tvLandProject.setText("所属项目：" + projectName);
        tvLandSection.setText("盾构区间：" + sectionName);
        tvLandLine.setText("线路：" + lineName);

        reportList = new ArrayList<>();
        // A missing record counts as ring 0.
        if (editData != null){
            subloopNumber = editData.getSubloopNumber();
        }else {
            subloopNumber = 0;
        }
        LandReportData reportData = new LandReportData();
        // View mode reads editData directly, so this branch needs a record to have been set.
        if (edit_Type == 0) {//查看
            reportData.setLand_ring(subloopNumber + "");
            reportData.setLand_value(editData.getMeasuredQuantityMuck());
        } else {//上报
            // Report mode starts one past the record's ring, e.g. record ring 57 gives a first row
            // of ring 58 with an empty value.
            subloopNumber = subloopNumber + 1;
            reportData.setLand_ring(subloopNumber + "");
            reportData.setLand_value("");
        }
        reportList.add(reportData);
        // The adapter is given reportList itself, so rows added later appear after
        // notifyDataSetChanged.
        final LandReportAdapter adapter = new LandReportAdapter(context, reportList);
        lvLandDatas.setAdapter(adapter);
        // The add button and edit listener exist only in report mode; view mode shows a single
        // fixed row.
        if (edit_Type == 1) {//上报
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.mipmap.btn_add);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.MATCH_PARENT, 1);
            imageView.setLayoutParams(params);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            // Pads the footer 20 px from the top and 130 px from the right and aligns the button
            // right.
            relativeLayout.setPadding(0, 20, 130, 0);
            relativeLayout.setGravity(Gravity.RIGHT);
            relativeLayout.addView(imageView);
            lvLandDatas.addFooterView(relativeLayout);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap appends the next ring with an empty value, e.g. 58, then 59, then
                    // 60.
                    LandReportData reportData = new LandReportData();
                    subloopNumber = subloopNumber + 1;
                    reportData.setLand_ring(subloopNumber + "");
                    reportData.setLand_value("");
                    reportList.add(reportData);
                    adapter.notifyDataSetChanged();
                }
            });

            // Typed text is written straight into the row at that position; the footer comes after
            // all rows, so positions match reportList indices.
            adapter.setEditChangeListener(new LandReportAdapter.EditChange() {
                @Override
                public void onItemChange(String land_value, int position) {
                    LandReportData reportData = reportList.get(position);
                    reportData.setLand_value(land_value);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Resets the shared record and counter before returning to page 24, so a later
                // visit starts from what setEditData supplies next.
                editData = null;
                subloopNumber = 0;
                viewpager.setCurrentItem(24);
                break;
            case R.id.iv_report_land:
                //上报数据
                rePortLandData();
                break;
        }
    }

    private void rePortLandData() {
        // Sends nothing when there are no rows.
        if (reportList.size() > 0) {
            JSONObject landJson = new JSONObject();
            Map<String, String> mapList = new HashMap<>();
            // Each row becomes ring → value; a repeated ring keeps the later value, e.g. rows
            // 58:"3.2" and 59:"" give {"58":"3.2","59":""}.
            for (LandReportData reportData : reportList) {
                String land_ring = reportData.getLand_ring();
                String land_value = reportData.getLand_value();

                landJson.put(land_ring, land_value);
                mapList.put(land_ring, land_value);
            }

            String userId = TempValueUtils.getUserId();
            //花括号转义后作为URL参数
            String mapdata = landJson.toString().replace("{", "%7B").replace("}", "%7D");
            String url = "http://api.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/" + mlineId +
                    "?map=" + mapdata + "&userId=" + userId;

            // The rows travel in the map query parameter, with the token and JSON content type as
            // headers.
            OkGo.post(url)
                    .headers("token", mtoken)
                    .headers("Content-Type", "application/json")
                    .execute(new DialogStringCallback(context) {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseBackData(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // After the base handling, the exception text is shown as a toast and
                            // the page stays as it is so the rows can be sent again.
                            ToastUtils.showShort(context, e.toString());
                        }
                    });
        }
    }

    private void parseBackData(String s) {
        // The reply's message is always shown; only an exact match to the success text moves the
        // pager back to page 24, and any other message keeps the rows on screen.
        Map<String, Object> dataMap = JsonUtils.getMap4Json(s);
        String message = dataMap.get("message").toString();
        ToastUtils.showShort(context, message);
        if (message.equals("成功")) {
            viewpager.setCurrentItem(24);
        }
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the base; editData and edit_Type keep their static values.
        super.onDestroyView();
    }
}
