/*
 * Lets the user report one shield-segment assembly record for the current line, and keeps the
 * record locally when it cannot be reported. lazyLoading reads the token and ids from SPUtils,
 * builds the form, then fetches the line's assembly points from the server to fill the point
 * spinner; the type spinner is filled from four fixed labels. A report tap copies the selected
 * labels into type and point, requires a ring number and POSTs a JSON body. A reply with code 1
 * only shows a toast; any other code, a failed request or no connection stores the record in the
 * local offline table instead, replacing a row with the same line id and ring. Each path then
 * clears the form and turns the static shared pager to page 14.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.InternetCheckUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 综合管理-质量管理-管片拼装-上报
 */
public class ZhQualityAssembleReport extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Set by newInstance to the most recently created instance; static, so every caller sees the
     * same one.
     */
    public static ZhQualityAssembleReport fragment;
    /**
     * Static and shared by all instances, set through setViewPager; the back handler skips the
     * page switch while it is still null.
     */
    private static NoScrollViewPager viewpager;
    private ImageView ivBack, ivAssReport;
    private TextView tvAssProject, tvAssSection, tvAssLine;
    private EditText tvAssRing;
    private Spinner tvAssSegType, tvAssPoint;
    private String mtoken, mprojectId, msectionId, mlineId;
    private List<String> pointList, typeList;
    private Context context;
    private View view;
    /**
     * Indexes into typeList and pointList, written by the spinner listeners and read only in
     * reportAssemble; 0 matches the first entry that both spinners select.
     */
    private int typePosition = 0, pointPosition = 0;
    /**
     * Labels copied from the lists at report time; cleared on every lazyLoading so a label from an
     * earlier visit is not reported again.
     */
    private String type = "", point = "";

    public ZhQualityAssembleReport() {
    }

    //newInstance方法，用来初始化
    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleReport();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zh_quality_assemble_report, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Work happens only once the view exists and the page is visible, both flags coming from
        // NoscroBaseFragment, so settings are re-read on every visible load.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mprojectId = SPUtils.get("projectId", "").toString();
            msectionId = SPUtils.get("sectionId", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();

            type = "";
            point = "";

            // initView must run first, because the points response fills tvAssPoint, which
            // initView looks up.
            initView();
            getAssemblePoint();
        }
    }

    /**
     * 拼装点位
     */
    private void getAssemblePoint() {
        // The line id is the last path segment and the token a query parameter; the reply is a
        // JSON map with code and data.
        OkGo.get(Url.BASE_URL + "/v1/mobile/project/segment/segment/points/" + mlineId)
                .params("token", mtoken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        Integer code = (Integer) map.get("code");
                        // Only code 1 with a non-empty data array fills the spinner; otherwise
                        // pointList keeps its earlier value, or null before the first good load.
                        if (code == 1) {
                            JSONArray json = (JSONArray) (map.get("data"));
                            if (json != null && json.length() > 0) {
                                // The data array is re-parsed with fastjson into plain strings,
                                // one spinner entry per element.
                                pointList = JSONObject.parseArray(json.toString(), String.class);
                                setSpinnerList();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void setSpinnerList() {
        // Runs on every successful load, so the adapter and listener are replaced rather than
        // added.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, pointList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPoint.setAdapter(adapter);
        tvAssPoint.setSelection(0);
        tvAssPoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pointPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Widgets are looked up again on each lazyLoading, because initView runs on every visible
        // load.
        tvAssProject = (TextView) view.findViewById(R.id.tv_ass_project);
        tvAssSection = (TextView) view.findViewById(R.id.tv_ass_section);
        tvAssLine = (TextView) view.findViewById(R.id.tv_ass_line);
        tvAssRing = (EditText) view.findViewById(R.id.tv_ass_ring);
        tvAssSegType = (Spinner) view.findViewById(R.id.tv_ass_seg_type);
        tvAssPoint = (Spinner) view.findViewById(R.id.tv_ass_point);
        ivAssReport = (ImageView) view.findViewById(R.id.iv_ass_report);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        ivAssReport.setOnClickListener(this);

        //管片类型
        typeList = new ArrayList<>();
        typeList.add("BP标准环");
        typeList.add("通用环");
        typeList.add("LP左转环");
        typeList.add("YP右转环");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, typeList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssSegType.setAdapter(adapter);
        tvAssSegType.setSelection(0);
        tvAssSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                typePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //工程名称赋值
        String mprojectName = TempValueUtils.getProjectName();
        String msectionName_report = TempValueUtils.getSectionName_report();
        String mlineName_report = TempValueUtils.getLineName_report();

        tvAssProject.setText(mprojectName);
        tvAssSection.setText(msectionName_report);
        tvAssLine.setText(mlineName_report);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ass_report:
                reportAssemble();
                break;
            case R.id.iv_back:
                // The form is cleared before leaving, so the next visit starts with no ring number
                // and the first entries selected.
                initFlag();
                if (viewpager != null) {
                    // Page 14 of the shared pager is where back and every report path return to.
                    viewpager.setCurrentItem(14);
                }
                break;
        }
    }

    /**
     * 上报
     */
    private void reportAssemble() {
        // Taken as plain text; the only check is the empty-string test below.
        final String rings = tvAssRing.getText().toString();
        // Labels are read from the current positions before validation; without a loaded point
        // list, point keeps its earlier value, "" after lazyLoading.
        if (typeList != null) {
            type = typeList.get(typePosition);
        }
        if (pointList != null) {
            point = pointList.get(pointPosition);
        }
        // An empty ring number stops here with a toast: nothing is sent, stored or cleared.
        if (rings.equals("")) {
            ToastUtils.showShort(context, "环号不能为空");
            return;
        }

        // Fields not known here go as empty strings; only the three ids, ring, type and point
        // carry values.
        JSONObject json = new JSONObject();
        json.put("createtime", "");
        json.put("deleteflag", "");
        json.put("id", "");
        json.put("line", "");
        json.put("lineId", mlineId);
        json.put("point", point);
        json.put("proId", mprojectId);
        json.put("project", "");
        json.put("ringnum", rings);
        json.put("secId", msectionId);
        json.put("section", "");
        json.put("type", type);
        final String reportType = type;
        final String reportPoint = point;

        // With no connection the request is skipped and the record goes straight to offline
        // storage.
        if (InternetCheckUtils.checkInternet(context)) {
            //上报
            OkGo.post(Url.BASE_URL + "/v1/mobile/project/segment/register/segment/infos?token=" + mtoken)
                    .upJson(String.valueOf(json))
                    .headers("Content-Type", "application/json")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Map map = JsonUtils.getMap4Json(s);
                            Integer code = (Integer) map.get("code");
                            // A reply with code 1 only shows a toast; any other code stores the
                            // record offline and shows the server's errorDescription.
                            if (code == 1) {
                                ToastUtils.showLong(context, "上报成功!");
                            } else {
                                // rings, type and point were fixed when the report was tapped, so
                                // a later lazyLoading, which clears the fields to "", or another
                                // tap does not change what is stored offline.
                                saveToOffline(rings, reportType, reportPoint);
                                String errorDescription = (String) map.get("errorDescription");
                                ToastUtils.showLong(context, errorDescription);
                            }
                            // Both reply branches end the same way: the form is cleared and the
                            // pager returns to page 14.
                            initFlag();
                            viewpager.setCurrentItem(14);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A failed request keeps the record offline too, with the values fixed
                            // when the report was tapped.
                            saveToOffline(rings, reportType, reportPoint);
                            ToastUtils.showLong(context, "上报失败!");
                            initFlag();
                            viewpager.setCurrentItem(14);
                        }
                    });
        } else {
            // The fields were set earlier in this same call, so they still hold what the user
            // chose.
            saveToOffline(rings, type, point);
            initFlag();
            viewpager.setCurrentItem(14);
        }
    }

    /**
     * Writes one row with status "0" to the offline table and keeps at most one row per line id
     * and ring pair: matching rows are deleted first. Example: storing ring 120 twice for one line
     * leaves a single row with the later type and point.
     */
    private void saveToOffline(String rings, String type, String point) {
        String mprojectName = TempValueUtils.getProjectName();
        String msectionName_report = TempValueUtils.getSectionName_report();
        String mlineName_report = TempValueUtils.getLineName_report();

        //保存
        Map<String, String> values = new HashMap<>();
        values.put("status", "0");
        values.put("project_id", mprojectId);
        values.put("project_name", mprojectName);
        values.put("section_id", msectionId);
        values.put("section_name", msectionName_report);
        values.put("line_id", mlineId);
        values.put("line_name", mlineName_report);
        values.put("ring", rings);
        values.put("seg_type", type);
        values.put("point", point);

        // 转义单引号，避免输入破坏SQL语句
        String safeLineId = mlineId == null ? null : mlineId.replace("'", "''");
        String safeRings = rings == null ? null : rings.replace("'", "''");
        // The clause starts with the word where and is handed as built to both querySize and
        // delete.
        String whereClause = "where line_id = '" + safeLineId + "' and ring = '" + safeRings + "'";
        SqliteHelper sqliteHelper = new SqliteHelper(context);
        SQLiteDatabase database = sqliteHelper.getWritableDatabase();
        // Count first and delete only when rows match, then insert the new row.
        int offlineSize = sqliteHelper.querySize(database, "offline", whereClause);
        if (offlineSize > 0) {
            sqliteHelper.delete(database, "offline", whereClause);
        }
        sqliteHelper.insert(database, "offline", values);
        // A new helper is opened on each save and closed here.
        sqliteHelper.close();
    }

    /**
     * 重置输入
     */
    private void initFlag() {
        // Setting the text to null leaves the ring field empty.
        tvAssRing.setText(null);
        tvAssSegType.setSelection(0);
        tvAssPoint.setSelection(0);
    }

    /**
     * 设置viewpager的方法，通过该方法传值
     */
    public static void setViewPager(NoScrollViewPager viewpager1) {
        // A null argument leaves the earlier pager in place.
        if (viewpager1 != null) {
            viewpager = viewpager1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
