/*
 * Builds a list of ring-number and value rows for the current line and uploads them in one POST
 * request. lazyLoading reads the token and line id from SPUtils, then initView fills the header
 * labels from TempValueUtils, seeds the first row from the static editData and edit_Type, and
 * wires the adapter. The add icon and the adapter's add callback append rows with consecutive ring
 * numbers, and text edits are written back into reportList. The report icon sends every row as a
 * JSON map in the query string, and a success reply switches the shared pager to page 24.
 * setEditData and setViewPager must be called before the page is used, because their static values
 * are shared by every instance.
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

public class ZhLandReportFragmentNew extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Only the most recent instance from newInstance is kept here.
     */
    private static ZhLandReportFragmentNew fragment;
    /**
     * Shared by every instance and set through setViewPager; the back and success paths both call
     * it, so it must be set before either runs.
     */
    private static NoScrollViewPager viewpager;
    private View view;

    private Context context;
    private TextView toolbarTitle;
    private ImageView ivBack;
    private TextView tvLandDevice;
    private TextView tvLandProject;
    private TextView tvLandSection;
    private TextView tvLandLine;
    private ImageView ivLandAdd;
    private ImageView ivReportLand;
    private RecyclerView recyLandAdd;

    private LandReportFootAdapter landReportNewAdapter;
    private List<LandReportData> reportList;
    /**
     * Kept across instances and visits until the back icon clears it, so a later visit reuses the
     * record unless it is cleared or replaced.
     */
    private static LandLIstDataResponse.LandListData editData;
    private static int edit_Type;//0-修改本底信息，1-新增本底信息

    /**
     * Ring number of the last row added; each appended row increments it first, so rows get
     * consecutive numbers.
     */
    private int subloopNumber;      //本底环号

    private String mtoken;
    private String mlineId;

    public static Fragment newInstance() {
        fragment = new ZhLandReportFragmentNew();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_land_report_new, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Returns until the view exists and the page is visible, so the fields below are read only
        // when the page is actually shown.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        mtoken = SPUtils.get("token", "").toString();
        mlineId = SPUtils.get("lineId", "").toString();
        initView();
    }

    /**
     * Call before this page is shown. Type 0 with a non-null record prefills the first row with
     * its measured value; without a record the first row starts empty.
     */
    public static void setEditData(LandLIstDataResponse.LandListData data, int type) {
        editData = data;
        edit_Type = type;
    }

    /**
     * Runs on every visible lazyLoading pass and builds a new reportList, so rows typed during an
     * earlier pass are discarded.
     */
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
        String section = TempValueUtils.getSectionLineName();
        String shieldName = TempValueUtils.getTbm_Name();

        String sectionName = "";
        String lineName = "";
        // Splits "A-B" into section A and line B; without a dash, both labels show the whole
        // string.
        if (section.contains("-")) {
            String[]  sectionNames = section.split("-");
            sectionName = sectionNames[0];
            lineName = sectionNames[1];
        } else {
            sectionName = section;
            lineName = section;
        }

        toolbarTitle.setText(section);
        tvLandDevice.setText("设备名称：" + shieldName);
        tvLandProject.setText("所属项目：" + projectName);
        tvLandSection.setText("盾构区间：" + sectionName);
        tvLandLine.setText("线路：" + lineName);

        reportList = new ArrayList<>();
        // With no record the counter starts at 0, so the else branch below gives a first row of
        // ring 1.
        if (null != editData) {
            subloopNumber = editData.getSubloopNumber();
        } else {
            subloopNumber = 0;
        }
        LandReportData data = new LandReportData();
        // Type 0 with a record keeps the stored ring and prefills its value. Otherwise the first row
        // starts at the next ring: a stored ring of 37 gives a first row of 38.
        if (edit_Type == 0 && editData != null) {
            data.setLand_ring(subloopNumber + "");
            data.setLand_value(editData.getMeasuredQuantityMuck());
        } else {
            subloopNumber += 1;
            data.setLand_ring(subloopNumber + "");
            data.setLand_value("");
        }
        reportList.add(data);
        // The adapter receives reportList itself, so rows added or edited here and in the adapter
        // are the same objects that rePortLandData reads.
        landReportNewAdapter = new LandReportFootAdapter(context, reportList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyLandAdd.setLayoutManager(layoutManager);
        // The same RecyclerView survives repeated initView calls, so the divider is added only
        // once instead of stacking an extra divider on each pass.
        if (recyLandAdd.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
            recyLandAdd.addItemDecoration(dividerItemDecoration);
        }
        recyLandAdd.setAdapter(landReportNewAdapter);

        // Appends a row exactly as addLandData does, incrementing the shared counter so both add
        // paths continue one sequence.
        landReportNewAdapter.setOnAddClickListener(new LandReportFootAdapter.OnAddClickListener() {
            @Override
            public void OnAddClick() {
                LandReportData newData = new LandReportData();
                subloopNumber += 1;
                newData.setLand_ring(subloopNumber + "");
                newData.setLand_value("");
                reportList.add(newData);
                landReportNewAdapter.notifyDataSetChanged();
            }
        });

        // Copies typed text into the row at that position, which keeps reportList current for the
        // upload without reading the views.
        landReportNewAdapter.setEditChangeListener(new LandReportNewAdapter.EditChange() {
            @Override
            public void onItemChange(String content, int position) {
                reportList.get(position).setLand_value(content);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_land_add:
                addLandData();
                break;
            case R.id.iv_back:
                // Clears the record and counter so the next visit starts fresh; edit_Type is left
                // as it was.
                editData = null;
                subloopNumber = 0;
                viewpager.setCurrentItem(24);
                break;
            case R.id.iv_report_land:
                rePortLandData();
                break;
        }
    }

    /**
     * With a last ring of 38, the new row gets ring 39 and an empty value.
     */
    private void addLandData() {
        LandReportData data = new LandReportData();
        subloopNumber += 1;
        data.setLand_ring(subloopNumber + "");
        data.setLand_value("");
        reportList.add(data);
        landReportNewAdapter.notifyDataSetChanged();
    }

    private void rePortLandData() {
        if (reportList.size() > 0) {
            JSONObject object = new JSONObject();
            Map<String, String> valJson = new HashMap<>();
            for (LandReportData data : reportList) {
                String landRing = data.getLand_ring();
                String landValue = data.getLand_value();
                // The ring string is the map key, so two rows with the same ring keep only the
                // later value.
                object.put(landRing, landValue);
                valJson.put(landRing, landValue);
            }
            String userid = TempValueUtils.getUserId();
            // Only the braces are percent-encoded: {"38":"12"} becomes %7B"38":"12"%7D, and every
            // other character is passed through unchanged.
            String params = object.toString().replace("{", "%7B").replace("}", "%7D");
            // The line id becomes the last path segment, followed by the map and user id as query
            // parameters.
            String url = mlineId + "?map=" + params + "&userId=" + userid;

            // All row data travels in the URL; the request carries only the token and content-type
            // headers.
            OkGo.post("http://api.example/riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/" + url)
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
                            // Shows the exception's text after the base callback has done its own
                            // error handling.
                            ToastUtils.showShort(context, e.toString());
                        }
                    });
        }
    }

    //解析上报数据返回的结果
    private void parseBackData(String response) {
        // The reply's message is always toasted, and the pager moves only when the message equals
        // 成功 exactly.
        String message = JsonUtils.getMap4Json(response).get("message").toString();
        ToastUtils.showShort(context, message);
        if (message.equals("成功")) {
            viewpager.setCurrentItem(24);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
