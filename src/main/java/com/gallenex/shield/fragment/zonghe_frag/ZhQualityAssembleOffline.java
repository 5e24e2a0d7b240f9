/*
 * Offline form for one segment assembly entry. The user picks a project, section, line, segment
 * type and point, types a ring number, and the entry is written to the local SQLite offline table.
 * Project, section and line rows are read from the database into memory and chained: choosing a
 * project refills the sections by project name, and choosing a section refills the lines by
 * section id. Spinner listeners keep index fields in step with parallel name and id lists, and
 * saveOfflineData reads those indexes. Setup runs in lazyLoading once both the view and visibility
 * flags are true.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.segment.SegmentLine;
import com.gallenex.shield.model.segment.SegmentProject;
import com.gallenex.shield.model.segment.SegmentSection;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZhQualityAssembleOffline extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances and set from outside through setViewPager; both
     * click cases use it to leave this page.
     */
    private static NoScrollViewPager viewpager;
    private Context context;
    private View view;
    private ImageView ivBack, ivAssReport;
    private Spinner tvAssPro, tvAssSect, tvAssLine, tvAssSegType, tvAssPoint, tvAssPointType;
    private EditText tvAssRing;
    private RelativeLayout rlSect, rlLine;
    private String mtoken;
    /**
     * Overwritten by each newInstance call, so it refers to the latest instance.
     */
    public static ZhQualityAssembleOffline fragment;

    public static Fragment newInstance() {
        fragment = new ZhQualityAssembleOffline();
        return fragment;
    }

    /**
     * Selected indexes into proj_names/proj_ids, sect_names/sect_ids, line_names/line_ids and
     * segList, each updated by its spinner's listener; the section and line indexes are not reset
     * when those lists are refilled, which is why saveOfflineData bounds-checks them.
     */
    private int proj_position = 0, sect_position = 0, line_position = 0, point_position = 0, seg_position = 0;


    //sqlite相关
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    /**
     * Each names list is filled in the same loop as its ids list, so one index gives both the name
     * and the id of a row.
     */
    private List<String> proj_names, sect_names, line_names;
    private List<String> proj_ids, sect_ids, line_ids;
    private List<SegmentProject> project_list;
    private List<SegmentSection> section_list;
    private List<SegmentLine> line_list;
    private List<String> segList, point_type, point_10, point_12, point_16;
    private ArrayAdapter<String> adapterPoint;
    /**
     * Stays "0" until the point spinner reports a selection.
     */
    private String offline_point = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept for the lookups in initView.
        view = inflater.inflate(R.layout.activity_offline, container, false);
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // isViewCreated and isUIVisible come from NoscroBaseFragment; the whole setup, including
        // the database reads, repeats each time this runs with both flags true.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            // Order matters: the views must be found before setSpinnerData attaches adapters, and
            // initDb must fill the lists those adapters are built on.
            initView();
            initDb();
            setSpinnerData();
        }
    }

    //对控件进行初始化
    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvAssPro = view.findViewById(R.id.tv_ass_pro);
        tvAssSect = view.findViewById(R.id.tv_ass_sect);
        tvAssLine = view.findViewById(R.id.tv_ass_line);
        tvAssRing = view.findViewById(R.id.tv_ass_ring);
        tvAssSegType = view.findViewById(R.id.tv_ass_seg_type);
        tvAssPointType = view.findViewById(R.id.tv_ass_point_type);
        tvAssPoint = view.findViewById(R.id.tv_ass_point);
        ivAssReport = view.findViewById(R.id.iv_ass_report);
        rlSect = view.findViewById(R.id.rl_sect);
        rlLine = view.findViewById(R.id.rl_line);
    }

    //数据
    private void initDb() {
        // All lists are recreated on each call, so a repeated load starts empty instead of
        // appending duplicates.
        proj_names = new ArrayList<>();
        sect_names = new ArrayList<>();
        line_names = new ArrayList<>();
        project_list = new ArrayList<>();
        section_list = new ArrayList<>();
        line_list = new ArrayList<>();
        proj_ids = new ArrayList<>();
        sect_ids = new ArrayList<>();
        line_ids = new ArrayList<>();

        // The position in point_type chooses the list in filterPoint: 0 gives point_10, 1 gives
        // point_12 and 2 gives point_16.
        point_type = new ArrayList<>();
        point_type.add("10点位");
        point_type.add("12点位");
        point_type.add("16点位");

        // The point spinner shows these labels and the saved value is the label itself. For
        // example, with point_10 position 5 stores "6".
        point_10 = new ArrayList<>();
        point_10.add("1");
        point_10.add("2");
        point_10.add("3");
        point_10.add("4");
        point_10.add("5");
        point_10.add("6");
        point_10.add("7");
        point_10.add("8");
        point_10.add("9");
        point_10.add("10");

        point_12 = new ArrayList<>();
        point_12.add("1");
        point_12.add("2");
        point_12.add("3");
        point_12.add("4");
        point_12.add("5");
        point_12.add("6");
        point_12.add("7");
        point_12.add("8");
        point_12.add("9");
        point_12.add("10");
        point_12.add("11");
        point_12.add("12");

        point_16 = new ArrayList<>();
        point_16.add("1");
        point_16.add("2");
        point_16.add("3");
        point_16.add("4");
        point_16.add("5");
        point_16.add("6");
        point_16.add("7");
        point_16.add("8");
        point_16.add("9");
        point_16.add("10");
        point_16.add("11");
        point_16.add("12");
        point_16.add("13");
        point_16.add("14");
        point_16.add("15");
        point_16.add("16");

        // seg_position indexes this list, and the chosen label itself is saved as seg_type.
        segList = new ArrayList<>();
        segList.add("BP标准环");
        segList.add("通用环");
        segList.add("LP左转环");
        segList.add("YP右转环");

        // This writable handle is kept for later query, delete and insert calls in
        // saveOfflineData. It is reused on later visits and closed in onDestroyView.
        if (db == null || !db.isOpen()) {
            sqlHelper = new SqliteHelper(context);
            db = sqlHelper.getWritableDatabase();
        }
        // Each row is a column-name to value map; the three reads load whole tables, which are
        // filtered later in memory.
        List<LinkedHashMap<String, String>> projects = sqlHelper.getProjects(db);
        List<LinkedHashMap<String, String>> sections = sqlHelper.getSections(db);
        List<LinkedHashMap<String, String>> lines = sqlHelper.getLines(db);
        // Only projects go straight into the spinner lists; sections and lines wait for the
        // cascade to pick the rows that apply.
        if (projects != null && projects.size() > 0) {
            for (LinkedHashMap<String, String> projMap : projects) {
                String project_id = projMap.get("project_id");
                String project_name = projMap.get("project_name");

                SegmentProject sp = new SegmentProject();
                sp.setProject_id(project_id);
                sp.setProject_name(project_name);
                project_list.add(sp);

                proj_names.add(project_name);
                proj_ids.add(project_id);
            }
        }

        if (sections != null && sections.size() > 0) {
            for (LinkedHashMap<String, String> sectMap : sections) {
                String project_id = sectMap.get("project_id");
                String project_name = sectMap.get("project_name");
                String section_id = sectMap.get("section_id");
                String section_name = sectMap.get("section_name");

                SegmentSection ss = new SegmentSection();
                // The project name is copied because filterSection matches sections to projects by
                // name, not id.
                ss.setProject_id(project_id);
                ss.setProject_name(project_name);
                ss.setSection_id(section_id);
                ss.setSection_name(section_name);
                section_list.add(ss);

            }
        }

        if (lines != null && lines.size() > 0) {
            for (LinkedHashMap<String, String> lineMap : lines) {
                String project_id = lineMap.get("project_id");
                String project_name = lineMap.get("project_name");
                String section_id = lineMap.get("section_id");
                String section_name = lineMap.get("section_name");
                String line_id = lineMap.get("line_id");
                String line_name = lineMap.get("line_name");

                // Project and section names are carried along, but filterLine reads only
                // section_id, line_name and line_id.
                SegmentLine sl = new SegmentLine();
                sl.setProject_id(project_id);
                sl.setProject_name(project_name);
                sl.setSection_id(section_id);
                sl.setSection_name(section_name);
                sl.setLine_id(line_id);
                sl.setLine_name(line_name);
                line_list.add(sl);

            }
        }
    }

    //设置数据
    private void setSpinnerData() {
        // Click listeners are set here, so the buttons do nothing until lazyLoading has run.
        ivBack.setOnClickListener(this);
        rlSect.setOnClickListener(this);
        rlLine.setOnClickListener(this);
        ivAssReport.setOnClickListener(this);

        ArrayAdapter<String> adapterProj = new ArrayAdapter<>(context, R.layout.spinner_layout_com, proj_names);
        adapterProj.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPro.setAdapter(adapterProj);//设置适配器
        // With a non-empty list the spinner reports this first selection, which runs filterSection
        // for the first project and starts the cascade.
        tvAssPro.setSelection(0);//设置默认下标
        tvAssPro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                proj_position = position;

                // The name, not the id, is passed on because sections are matched on project_name.
                String selected_project = proj_names.get(position);
                //过滤数据
                filterSection(selected_project);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //点位类型设置数据
        ArrayAdapter<String> adapterPointType = new ArrayAdapter<>(context, R.layout.spinner_layout_com, point_type);
        adapterPointType.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPointType.setAdapter(adapterPointType);//设置适配器
        // The first selection runs filterPoint(0), so the point spinner starts with the 10-point
        // list.
        tvAssPointType.setSelection(0);//设置默认下标
        tvAssPointType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //过滤数据
                filterPoint(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //管片类型设置数据
        ArrayAdapter<String> adapterSeg = new ArrayAdapter<>(context, R.layout.spinner_layout_com, segList);
        adapterSeg.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssSegType.setAdapter(adapterSeg);//设置适配器
        tvAssSegType.setSelection(0);//设置默认下标
        tvAssSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is kept; saveOfflineData turns it back into the label.
                seg_position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //过滤区间
    private void filterSection(String str_proj) {
        // The shared lists are cleared and refilled in place and a new adapter is set, so the
        // previous section choices disappear.
        sect_names.clear();
        sect_ids.clear();
        for (SegmentSection sec : section_list) {
            String project_name = sec.getProject_name();
            String section_name = sec.getSection_name();
            String section_id = sec.getSection_id();
            // For example, if two sections belong to project A and one to B, picking A leaves the
            // two A sections in database order; if nothing matches, the spinner is empty and
            // saveOfflineData refuses to save.
            if (project_name.equals(str_proj)) {
                sect_names.add(section_name);
                sect_ids.add(section_id);
            }
        }

        ArrayAdapter<String> adapterSec = new ArrayAdapter<>(context, R.layout.spinner_layout_com, sect_names);
        adapterSec.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssSect.setAdapter(adapterSec);//设置适配器
        tvAssSect.setSelection(0);//设置默认下标
        tvAssSect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sect_position = position;

                // The id at the same index as the chosen name comes from the parallel sect_ids
                // list and drives the line filter.
                String selected_sect = sect_ids.get(position);
                filterLine(selected_sect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //线路
    private void filterLine(String sectionId) {
        // Like filterSection, this refills the shared lists in place and swaps in a new adapter.
        line_names.clear();
        line_ids.clear();
        for (SegmentLine line : line_list) {
            String section_id = line.getSection_id();
            String line_name = line.getLine_name();
            String line_id = line.getLine_id();
            // Lines are matched by section id, not section name.
            if (section_id.equals(sectionId)) {
                line_names.add(line_name);
                line_ids.add(line_id);
            }
        }

        ArrayAdapter<String> adapterLine = new ArrayAdapter<>(context, R.layout.spinner_layout_com, line_names);
        adapterLine.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssLine.setAdapter(adapterLine);//设置适配器
        tvAssLine.setSelection(0);//设置默认下标
        tvAssLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index into line_names/line_ids, read back in saveOfflineData.
                line_position = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //点位
    private void filterPoint(final int positionType) {
        // positionType is final so that the listener below reads from the same list the adapter
        // was built from.
        if (positionType == 0) {
            adapterPoint = new ArrayAdapter<>(context, R.layout.spinner_layout_com, point_10);
        } else if (positionType == 1) {
            adapterPoint = new ArrayAdapter<>(context, R.layout.spinner_layout_com, point_12);
        } else if (positionType == 2) {
            adapterPoint = new ArrayAdapter<>(context, R.layout.spinner_layout_com, point_16);
        }
        adapterPoint.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPoint.setAdapter(adapterPoint);         //设置适配器
        tvAssPoint.setSelection(0);         //设置默认下标
        tvAssPoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (positionType == 0) {
                    offline_point = point_10.get(position);
                } else if (positionType == 1) {
                    offline_point = point_12.get(position);
                } else if (positionType == 2) {
                    offline_point = point_16.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //监听所有点击事件
    @Override
    public void onClick(View v) {
        // Both cases move the pager to item 14; the back button does so only when a pager has been
        // set.
        switch (v.getId()) {
            case R.id.iv_back:
                if (viewpager != null) {
                    viewpager.setCurrentItem(14);
                }
                break;
            case R.id.iv_ass_report://立即上报
                // The pager moves on after this call whether or not the save went through.
                saveOfflineData();//保存离线数据
                viewpager.setCurrentItem(14);
                break;
        }
    }

    //保存离线数据
    private void saveOfflineData() {
        // The ring number is the only typed field, and an empty value stops the save.
        String ringno = tvAssRing.getText().toString();//环号
        if (ringno.equals("")) {
            ToastUtils.showShort(context, "环号不能为空");
            return;
        }

        // Guards against stale or empty lists, since the indexes are not reset on refill. For
        // example, sect_position 2 with two sections gives 2 >= 2, so the save is refused instead
        // of throwing; an empty section list with index 0 is refused the same way.
        if (proj_position >= proj_names.size() || sect_position >= sect_names.size()
                || line_position >= line_names.size()) {
            ToastUtils.showShort(context, "请选择项目、标段和线路");
            return;
        }
        String project_name = proj_names.get(proj_position);//项目名称
        String section_name = sect_names.get(sect_position);//区间名称
        String line_name = line_names.get(line_position);//线路名称
        String project_id = proj_ids.get(proj_position);//项目id
        String section_id = sect_ids.get(sect_position);//区间id
        String line_id = line_ids.get(line_position);//线路id
        // seg_position starts at 0, so the first segment type is used if the user never changed
        // it.
        String segType = segList.get(seg_position);

        Map<String, String> values = new HashMap<>();
        // New rows are written with status "0".
        values.put("status", "0");
        values.put("project_id", project_id);
        values.put("project_name", project_name);
        values.put("section_id", section_id);
        values.put("section_name", section_name);
        values.put("line_id", line_id);
        values.put("line_name", line_name);
        values.put("ring", ringno);
        values.put("seg_type", segType);
        values.put("point", offline_point);
        //查询离线数据中是否包此条数据（环号中的单引号需转义）
        String where = "where line_id = '" + line_id + "' and ring = '" + ringno.replace("'", "''") + "'";
        // Rows matching that clause are deleted before the insert, so saving the same line and
        // ring again replaces the earlier entry instead of adding a second one.
        int offlineSize = sqlHelper.querySize(db, "offline", where);
        if (offlineSize > 0) {
            //删除
            sqlHelper.delete(db, "offline", where);
        }
        sqlHelper.insert(db, "offline", values);
        ToastUtils.showShort(context, "保存成功");
    }

    public static void setViewPager(NoScrollViewPager vp) {
        // A null argument is ignored, so an earlier pager stays in place.
        if (vp != null) viewpager = vp;
    }

    @Override
    public void onDestroyView() {
        // After this, db is non-null but closed, so the isOpen check in initDb opens a new helper
        // and handle on the next load.
        if (db != null) {
            db.close();
        }
        super.onDestroyView();
    }

}
