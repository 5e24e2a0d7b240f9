/*
 * Records one offline ring entry. Cascading spinners pick a project, then a section of that
 * project, then a line of that section, next to spinners for ring type, point-count scheme and
 * point, plus a typed ring number. initDb loads projects, sections and lines from the local SQLite
 * store into in-memory lists, and setSpinnerData wires the spinners whose items do not depend on
 * other choices. Choosing a project or a section re-filters the level below it. The chosen
 * positions sit in fields that saveOfflineData reads to build a row, which replaces any earlier
 * row in the "offline" table for the same line and ring.
 */
package com.gallenex.shield.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.model.segment.SegmentLine;
import com.gallenex.shield.model.segment.SegmentProject;
import com.gallenex.shield.model.segment.SegmentSection;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.UtilsStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfflineActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_ass_pro)
    Spinner tvAssPro;
    @Bind(R.id.tv_ass_sect)
    Spinner tvAssSect;
    @Bind(R.id.tv_ass_line)
    Spinner tvAssLine;
    @Bind(R.id.tv_ass_ring)
    EditText tvAssRing;
    @Bind(R.id.tv_ass_seg_type)
    Spinner tvAssSegType;
    @Bind(R.id.tv_ass_point_type)
    Spinner tvAssPointType;
    @Bind(R.id.tv_ass_point)
    Spinner tvAssPoint;
    @Bind(R.id.iv_ass_report)
    ImageView ivAssReport;
    @Bind(R.id.rl_sect)
    RelativeLayout rlSect;
    @Bind(R.id.rl_line)
    RelativeLayout rlLine;

    /**
     * Taken from MyApp.context rather than from the activity itself; every adapter, toast and the
     * SqliteHelper use it.
     */
    private Context context;
    private String projectId, mtoken;//项目id，用户token
    private SqliteHelper sqlHelper;
    private SQLiteDatabase db;
    private List<SegmentProject> project_list;
    private List<SegmentSection> section_list;
    private List<SegmentLine> line_list;
    /**
     * Spinner contents for each level. A *_names list and the *_ids list of the same level share
     * indices, so one spinner position selects both a name and an id.
     */
    private List<String> proj_names, sect_names, line_names;
    private List<String> proj_ids, sect_ids, line_ids;
    /**
     * Fixed choice lists built in initDb. Positions 0, 1 and 2 of point_type pick point_10,
     * point_12 and point_16 in filterPoint.
     */
    private List<String> point_10, point_12, point_16, point_type, segList;

    /**
     * Replaced with a new adapter each time the point type changes.
     */
    private ArrayAdapter<String> adapterPoint;
    /**
     * Last index reported by each spinner's listener, read later by saveOfflineData. Each one is 0
     * until its listener fires.
     */
    private int proj_position = 0;
    private int sect_position = 0;
    private int line_position = 0;
    private int point_position = 0;
    private int seg_position = 0;
    /**
     * Holds the point text itself, not an index, and stays "0" until the point spinner reports a
     * selection.
     */
    private String offline_point = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        // Must come before setSpinnerData, which calls methods on the bound view fields.
        ButterKnife.bind(this);
        context = MyApp.context;
        // Runs first because the adapters built in setSpinnerData wrap the lists created here.
        initDb();
        setSpinnerData();
    }

    /**
     * Creates the lists, fills the fixed choices, then copies each project, section and line row
     * from SqliteHelper into a model object. Only projects also fill their name and id lists here;
     * section and line name lists are filled later by filterSection and filterLine.
     */
    private void initDb() {
        proj_names = new ArrayList<>();
        sect_names = new ArrayList<>();
        line_names = new ArrayList<>();
        project_list = new ArrayList<SegmentProject>();
        section_list = new ArrayList<SegmentSection>();
        line_list = new ArrayList<SegmentLine>();
        proj_ids = new ArrayList<>();
        sect_ids = new ArrayList<>();
        line_ids = new ArrayList<>();

        point_type = new ArrayList<>();
        point_type.add("10点位");
        point_type.add("12点位");
        point_type.add("16点位");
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
        segList = new ArrayList<>();
        segList.add("BP标准环");
        segList.add("通用环");
        segList.add("LP左转环");
        segList.add("YP右转环");

        //初始化表
        sqlHelper = new SqliteHelper(context);
        // The handle is kept in db for every later query and for saving, and onDestroy closes it.
        db = sqlHelper.getWritableDatabase();
        List<LinkedHashMap<String, String>> proj = sqlHelper.getProjects(db);
        List<LinkedHashMap<String, String>> sect = sqlHelper.getSections(db);
        List<LinkedHashMap<String, String>> line = sqlHelper.getLines(db);

        // A null or empty result leaves the lists empty, so the project spinner gets no items.
        if (proj != null && proj.size() > 0) {
            for (Map<String, String> p : proj) {
                String project_id = p.get("project_id");
                String project_name = p.get("project_name");
                SegmentProject project = new SegmentProject();
                project.setProject_id(project_id);
                project.setProject_name(project_name);
                project_list.add(project);
                proj_names.add(project_name);
                proj_ids.add(project_id);
            }//项目列表
        }
        // Each section keeps both project id and project name; filterSection matches on the name.
        if (sect != null && sect.size() > 0) {
            for (Map<String, String> s : sect) {
                String project_id = s.get("project_id");
                String project_name = s.get("project_name");
                String section_id = s.get("section_id");
                String section_name = s.get("section_name");
                SegmentSection section = new SegmentSection();
                section.setProject_id(project_id);
                section.setProject_name(project_name);
                section.setSection_id(section_id);
                section.setSection_name(section_name);
                section_list.add(section);
            }//标段列表
        }
        if (line != null && line.size() > 0) {
            for (Map<String, String> l : line) {
                String project_id = l.get("project_id");
                String project_name = l.get("project_name");
                String section_id = l.get("section_id");
                String section_name = l.get("section_name");
                String line_id = l.get("line_id");
                String line_name = l.get("line_name");
                SegmentLine lin = new SegmentLine();
                lin.setProject_id(project_id);
                lin.setProject_name(project_name);
                lin.setSection_id(section_id);
                lin.setSection_name(section_name);
                lin.setLine_id(line_id);
                lin.setLine_name(line_name);
                line_list.add(lin);
            }//线路列表
        }


    }

    /**
     * Registers this activity as the click listener, then gives the project, point-type and
     * ring-type spinners their adapters and listeners. The section, line and point spinners get
     * theirs later, from the filter methods.
     */
    private void setSpinnerData() {
        ivBack.setOnClickListener(this);
        rlSect.setOnClickListener(this);
        rlLine.setOnClickListener(this);
        ivAssReport.setOnClickListener(this);

        //项目列表
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, proj_names);
        spAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPro.setAdapter(spAdapter);
        // When there is at least one project, the spinner reports position 0 to the listener
        // below, which fills the section spinner. With no projects, the section and line spinners
        // never get an adapter.
        tvAssPro.setSelection(0);
        tvAssPro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                proj_position = i;
                // The project name, not the id, drives the section filter.
                String selPro = proj_names.get(i);
                //过滤标段
                filterSection(selPro);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //点位类型列表
        ArrayAdapter<String> segAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, point_type);
        segAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPointType.setAdapter(segAdapter);
        tvAssPointType.setSelection(0);
        tvAssPointType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is passed straight through as the point-type code: 0, 1 or 2.
                filterPoint(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //环类型列表
        ArrayAdapter<String> segTypeAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, segList);
        segTypeAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssSegType.setAdapter(segTypeAdapter);
        tvAssSegType.setSelection(0);
        tvAssSegType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Always an index into segList's four fixed entries.
                seg_position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds sect_names and sect_ids from section_list, keeping sections whose project name
     * equals s_project. It then gives the section spinner a new adapter and listener and selects
     * the first section. Example: sections (A, S1), (B, S2), (A, S3) filtered by A give S1 and S3
     * at positions 0 and 1.
     */
    private void filterSection(String s_project) {
        // The lists are reused across calls; without clearing them, sections of the previously
        // chosen project would stay and shift every index.
        sect_names.clear();//先清除数据
        sect_ids.clear();
        for (SegmentSection section : section_list) {
            String project = section.getProject_name();
            String section_name = section.getSection_name();
            String section_id = section.getSection_id();
            if (project.equals(s_project)) {
                sect_names.add(section_name);
                sect_ids.add(section_id);
            }
        }
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, sect_names);
        spAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssSect.setAdapter(spAdapter);
        // Selecting position 0 makes the new listener fire, which cascades into filterLine for the
        // first section.
        tvAssSect.setSelection(0);
        tvAssSect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sect_position = i;
                // The id goes down a level because filterLine compares it with each line's section
                // id.
                String sect = sect_ids.get(i);
                //过滤线路
                filterLine(sect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Same as filterSection, one level down. It keeps the lines whose section id equals
     * s_section and resets the line spinner to its first item.
     */
    private void filterLine(String s_section) {
        // Cleared for the same reason as the section lists: the index alignment with line_ids must
        // start fresh.
        line_names.clear();//先清除数据
        line_ids.clear();
        for (SegmentLine line : line_list) {
            String section = line.getSection_id();
            String line_name = line.getLine_name();
            String line_id = line.getLine_id();
            // Matches on section id, not section name.
            if (section.equals(s_section)) {
                line_names.add(line_name);
                line_ids.add(line_id);
            }
        }
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, line_names);
        spAdapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssLine.setAdapter(spAdapter);
        // Resets to the first line; its listener stores the position for saving.
        tvAssLine.setSelection(0);
        tvAssLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                line_position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Picks the point list by the point-type position: 0 gives points 1 to 10, 1 gives 1 to 12,
     * and 2 gives 1 to 16. It then resets the point spinner to its first point. Example: position
     * 1 shows twelve entries, "1" through "12".
     */
    private void filterPoint(int pointType) {
        if (pointType == 0) {
            adapterPoint = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, point_10);
        } else if (pointType == 1) {
            adapterPoint = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, point_12);
        } else if (pointType == 2) {
            adapterPoint = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, point_16);
        }
        adapterPoint.setDropDownViewResource(R.layout.spinner_layout_black);
        tvAssPoint.setAdapter(adapterPoint);
        // The listener below then stores "1" in offline_point, so a fresh type change always
        // starts from the first point.
        tvAssPoint.setSelection(0);
        tvAssPoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //取当前点位列表中选中的点位
                offline_point = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The database stays open for the whole screen, so that saveOfflineData can write to it.
        // It is closed here, before the base class is torn down.
        if (db != null) {
            db.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses return false and never reach the base implementation; every other key
        // does reach it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void setStatusBar() {
        // Fills BaseActivity's status-bar hook with the two UtilsStyle calls.
        UtilsStyle.setTransparentForImageView(this, null);
        UtilsStyle.statusBarLightMode(this);
    }

    @Override
    public void onClick(View view) {
        // rlSect and rlLine also send clicks here but have no case, so their clicks fall through
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ass_report:
                saveOfflineData();
                break;
        }
    }

    /**
     * Checks the ring number and the three cascading selections, gathers names and ids at the
     * stored positions, and writes one "offline" row. Any existing row for the same line and ring
     * is removed first. On success the screen closes; on a failed check it shows a toast and stays
     * open.
     */
    private void saveOfflineData() {
        String ring = tvAssRing.getText().toString();
        // Only a fully empty field is refused; a ring made only of spaces passes this check.
        if (ring.equals("")) {
            ToastUtils.showShort(context, "环号不能为空");
            return;
        }
        // A stored position can point past its list after the lists shrink or stay empty. For
        // example, no sections gives sect_position 0 against size 0, so saving stops here instead
        // of throwing an IndexOutOfBoundsException.
        if (proj_position >= proj_names.size() || sect_position >= sect_names.size()
                || line_position >= line_names.size()) {
            ToastUtils.showShort(context, "请选择项目、标段和线路");
            return;
        }
        String project_name = proj_names.get(proj_position);
        String section_name = sect_names.get(sect_position);
        String line_name = line_names.get(line_position);
        String project_id = proj_ids.get(proj_position);
        String section_id = sect_ids.get(sect_position);
        String line_id = line_ids.get(line_position);
        // No bounds check is needed here, because seg_position only ever comes from the fixed
        // four-item ring-type list.
        String seg_type = segList.get(seg_position);

        //先保存到本地数据库
        Map<String, String> offMap = new HashMap<>();
        // Every row written from this screen starts with status "0".
        offMap.put("status", "0");
        offMap.put("project_id", project_id);
        offMap.put("project_name", project_name);
        offMap.put("section_id", section_id);
        offMap.put("section_name", section_name);
        offMap.put("line_id", line_id);
        offMap.put("line_name", line_name);
        offMap.put("ring", ring);
        offMap.put("seg_type", seg_type);
        // Stays "0" if the point spinner never reported a selection.
        offMap.put("point", offline_point);

        //环号为用户输入，单引号需转义
        String where = "where line_id = '" + line_id + "' and ring = '" + ring.replace("'", "''") + "'";
        // The same clause drives both the count and the delete, so saving the same line and ring
        // twice leaves the later entry in place of the earlier one. Example: a ring typed as 5'A
        // is matched as '5''A' inside the quotes.
        int num = sqlHelper.querySize(db, "offline", where);
        if (num > 0) {
            sqlHelper.delete(db, "offline", where);//先删除这个环的信息
        }
        sqlHelper.insert(db, "offline", offMap);

        ToastUtils.showShort(context, "保存成功");
        // The screen closes only after the insert has been issued; each failed check above returns
        // before reaching here.
        finish();
    }
}
