/*
 * Shows and submits a daily report form for one shield machine, either prefilled from an existing
 * record held in TempValueUtils for editing or started fresh from the current device data.
 * lazyLoading runs only once the view exists and is visible. It binds the views, fills the header,
 * then fires two GET requests whose callbacks build the status and fault spinners. The status
 * spinner's listener keeps statusPosition and shows the time and fault sections for the shutdown
 * states, while the time picker keeps startTime, endTime and totalHour. reportDaily checks those
 * fields and posts the record as JSON. On success it clears the shared state through setViewNull
 * and moves the static pager back to backCurrent, as the back button does.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.daily.DailyHistoryData;
import com.gallenex.shield.model.device.daily.FaultOptionData;
import com.gallenex.shield.model.device.daily.FaultOptionResponse;
import com.gallenex.shield.model.device.daily.StatusOptionData;
import com.gallenex.shield.model.device.daily.StatusOptionResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 页面名称：ZhDeviceReportFragment
 * 页面功能：综合-设备上报-综合-设备日报
 */
public class ZhDeviceReportFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * newInstance stores each instance it creates here; the field is static, so it refers to the
     * most recent one.
     */
    private static ZhDeviceReportFragment fragment;

    /**
     * Static, so all instances share one pager and one return index. The back case in onClick and
     * the successful-save callback both call setCurrentItem on it, so setViewPager must run before
     * either can happen.
     */
    private static NoScrollViewPager viewpager;
    private static int backCurrent;

    private View view;
    private Context context;
    private String mtoken;
    /**
     * These stay empty until a time is picked, or hold the edited record's times. For the shutdown
     * states, reportDaily treats an empty value as not chosen.
     */
    private String startTime = "", endTime = "";
    /**
     * This is set when an end time later than the start is picked, or from the edited record.
     * A rejected end time resets it to 0. Otherwise it keeps its last value, which starts at 0.
     */
    private long totalHour;
    /**
     * Status options as returned by the server. statusList holds their names after a leading
     * placeholder, so statusList.size() is statusData.size() + 1. Stays null until the status
     * request succeeds with code 1.
     */
    private List<StatusOptionData> statusData;
    /**
     * Fault options with no placeholder, so faultList and the fault spinner's positions line up
     * with faultData directly.
     */
    private List<FaultOptionData> faultData;
    private List<String> statusList;
    private List<String> faultList;
    /**
     * This is an index into statusData, or -1 for the placeholder. The matching spinner position
     * is the data index + 1.
     */
    private int statusPosition = -1;
    /**
     * Index into faultData and the fault spinner alike, or -1 when no row matches; hasFault checks
     * it before any read.
     */
    private int faultPosition = -1;

    /**
     * Dates behind the picked times, kept only to compare the end against the start in
     * showTimePick and to compute totalHour.
     */
    private Date startData, endData;
    private ImageView ivBack;
    private TextView tvDailyReportTime;
    private TextView tvDailyReportName;
    private TextView tvDailyReportNumb;
    private TextView tvDailyReportProject;
    private TextView tvDailyReportSection;
    private TextView tvDailyReportLine;
    private Spinner tvDailyTbmState;
    private RelativeLayout rlDailyTbmStart;
    private RelativeLayout rlDailyTbmEnd;
    private TextView tvDailyTbmStart;
    private TextView tvDailyTbmEnd;
    private TextView tvDailyTbmTime;
    private Spinner tvDailyTbmWrong;
    private EditText etDailyWrongState;
    private EditText etDailyWrongReason;
    private EditText etDailyWrongMeasures;
    private LinearLayout llTbmStart;
    private LinearLayout llTbmEnd;
    private ImageView ivTbmDailyReport;
    private EditText etDailyWrongMark;
    private LinearLayout llTbmTotal;
    private LinearLayout llTbmWrong;
    private LinearLayout llTbmFault;
    /**
     * reportTime, tbmId, tbmName and manageno are filled only in the new-report branch of initView
     * and are sent by reportDaily in that case; the edit branch uses the record's values instead.
     */
    private String reportTime;
    private String tbmId;
    private String tbmName;
    private String manageno;
    private DailyHistoryData dailyData;

    private int mHour, mMinute, mMillisecond;
    /**
     * This is the date part put in front of the picked times when reporting. It is taken from the
     * current day when the view is built, or from the edited record's stop time.
     */
    private String downDay;
    /**
     * Ids come from SPUtils and names from TempValueUtils on every lazyLoading pass; only the
     * new-report header and payload use them.
     */
    private String mprojectId, msectionId, mlineId, mprojectName, msectionname, mlinename;

    /**
     * Creates a fresh fragment and remembers it in the static field before returning it.
     */
    public static Fragment newInstance() {
        fragment = new ZhDeviceReportFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    public static void setBackCurrent(int current) {
        backCurrent = current;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflation and the token read happen here; views are bound and data loaded later in
        // lazyLoading, once the page is visible. The token read here is sent with both option
        // requests.
        view = inflater.inflate(R.layout.fragment_ft_devi_daily_report, container, false);

        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }


    private void getSpinnerOption() {
        // The two requests run independently, each filling its own spinner when its response
        // arrives, so their order is not fixed.
        getStatusOption();
        getFaultOption();
    }

    @Override
    public void lazyLoading() {

        // Every call that passes this check runs the whole setup again: each visible pass rebinds
        // views, refills the header and issues new option requests. initView must come before
        // getSpinnerOption because the option callbacks compare against dailyData and use the
        // spinners that initView sets.
        if (isViewCreated && isUIVisible) {
            mprojectId = SPUtils.get("projectId", "").toString();
            msectionId = SPUtils.get("sectionId", "").toString();
            mlineId = SPUtils.get("lineId", "").toString();
            mprojectName = TempValueUtils.getProjectName();
            msectionname = TempValueUtils.getSectionName_report();
            mlinename = TempValueUtils.getLineName_report();
            initTime();
            initView();
            getSpinnerOption();
        }
    }

    private void initTime() {
        // Takes the hour (0 to 23, via HOUR_OF_DAY), minute and millisecond of the current moment.
        Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mMillisecond = calendar.get(Calendar.MILLISECOND);
    }

    /**
     * Binds every view and click listener, then fills the form from the record kept in
     * TempValueUtils if there is one, otherwise from the current device data.
     */
    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        tvDailyReportTime = (TextView) view.findViewById(R.id.tv_daily_report_time);
        tvDailyReportName = (TextView) view.findViewById(R.id.tv_daily_report_name);
        tvDailyReportNumb = (TextView) view.findViewById(R.id.tv_daily_report_numb);
        tvDailyReportProject = (TextView) view.findViewById(R.id.tv_daily_report_project);
        tvDailyReportSection = (TextView) view.findViewById(R.id.tv_daily_report_section);
        tvDailyReportLine = (TextView) view.findViewById(R.id.tv_daily_report_line);

        tvDailyTbmState = (Spinner) view.findViewById(R.id.tv_daily_tbm_state);
        rlDailyTbmStart = (RelativeLayout) view.findViewById(R.id.rl_daily_tbm_start);
        rlDailyTbmEnd = (RelativeLayout) view.findViewById(R.id.rl_daily_tbm_end);

        tvDailyTbmStart = (TextView) view.findViewById(R.id.tv_daily_tbm_start);
        tvDailyTbmEnd = (TextView) view.findViewById(R.id.tv_daily_tbm_end);
        tvDailyTbmTime = (TextView) view.findViewById(R.id.tv_daily_tbm_time);
        tvDailyTbmWrong = (Spinner) view.findViewById(R.id.tv_daily_tbm_wrong);

        etDailyWrongState = (EditText) view.findViewById(R.id.et_daily_wrong_state);
        etDailyWrongReason = (EditText) view.findViewById(R.id.et_daily_wrong_reason);
        etDailyWrongMeasures = (EditText) view.findViewById(R.id.et_daily_wrong_measures);

        llTbmStart = (LinearLayout) view.findViewById(R.id.ll_tbm_start);
        llTbmEnd = (LinearLayout) view.findViewById(R.id.ll_tbm_end);
        llTbmTotal = (LinearLayout) view.findViewById(R.id.ll_tbm_total);
        llTbmWrong = (LinearLayout) view.findViewById(R.id.ll_tbm_wrong);
        llTbmFault = (LinearLayout) view.findViewById(R.id.ll_tbm_fault);

        etDailyWrongMark = (EditText) view.findViewById(R.id.et_daily_wrong_mark);

        ivTbmDailyReport = (ImageView) view.findViewById(R.id.iv_tbm_daily_report);

        ivBack.setOnClickListener(this);
        ivTbmDailyReport.setOnClickListener(this);
        rlDailyTbmStart.setOnClickListener(this);
        rlDailyTbmEnd.setOnClickListener(this);

        // A non-null record means an existing report is being edited; setViewNull clears it after
        // back or a successful save, so the next pass starts a new one.
        dailyData = TempValueUtils.getDailyData();
        downDay = DateFormatUtils.getDateDayNow();
        if (dailyData != null) {

            String reporttime = dailyData.getReporttime();
            // These locals shadow the fields of the same name, so the tbmName field keeps its old
            // value in this branch; for edits reportDaily reads the record anyway.
            String tbmName = dailyData.getTbmName();
            String tbmNumb = dailyData.getTbmSbglh();
            String projectName = dailyData.getProName();
            String sectionName = dailyData.getSectionName();
            String lineName = dailyData.getLineName();
            if (lineName == null) lineName = "";
            dailyData.getStatusContent();
            String downStart = dailyData.getDowntime();
            // For a value of the form yyyy-MM-dd HH:mm:ss, the text before the first space becomes
            // downDay and the text after it becomes the start time shown and saved. A value
            // without a space is kept whole, and downDay stays the value from getDateDayNow.
            if (downStart.contains(" ")) {
                downDay = downStart.split(" ")[0];
                downStart = downStart.split(" ", -1)[1];
            }
            String downEnd = dailyData.getRestoretime();
            // Only the time part of the restore time is kept and its day part is dropped; saving
            // puts downDay in front of both times.
            if (downEnd.contains(" ")) {
                downEnd = downEnd.split(" ", -1)[1];
            }

            tvDailyReportTime.setText("上报时间：" + reporttime);
            tvDailyReportName.setText("设备名称：" + tbmName);
            tvDailyReportNumb.setText("设备管理号：" + tbmNumb);
            tvDailyReportProject.setText("所在项目：" + projectName);
            tvDailyReportSection.setText("盾构区间：" + sectionName);
            tvDailyReportLine.setText("线路：" + lineName);

            tvDailyTbmStart.setText(downStart);
            tvDailyTbmEnd.setText(downEnd);
            tvDailyTbmTime.setText(this.dailyData.getTotaltime());
            // Saving reads these, not the labels above.
            startTime = downStart;
            endTime = downEnd;
            // The picker dates its times today, so the record's start is dated today too for the
            // end-time check. A record without a start time leaves it null.
            startData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getDateDayNow() + " " + downStart, new ParsePosition(0));
            // Loaded from the record so that an unchanged edit can still pass the
            // shutdown-duration check in reportDaily.
            totalHour = DataTypeUtils.String2Int(this.dailyData.getTotaltime());
            etDailyWrongState.setText(this.dailyData.getFaultPhen());
            etDailyWrongReason.setText(this.dailyData.getFaultCause());
            etDailyWrongMeasures.setText(this.dailyData.getHandling());
            etDailyWrongMark.setText(this.dailyData.getLog());

        } else {

            // New report: the date comes from getDateDayNow and the device fields from the device
            // held in TempValueUtils; project, section and line use the values read in
            // lazyLoading.
            reportTime = DateFormatUtils.getDateDayNow();
            DeviceData deviceData = TempValueUtils.getDeviceData();
            tbmName = deviceData.getShieldname();
            manageno = deviceData.getManageno();
            tbmId = deviceData.getShieldid();

            tvDailyReportTime.setText("上报时间：" + reportTime);
            tvDailyReportName.setText("设备名称：" + tbmName);
            tvDailyReportNumb.setText("设备管理号：" + manageno);
            tvDailyReportProject.setText("所在项目：" + mprojectName);
            tvDailyReportSection.setText("盾构区间：" + msectionname);
            tvDailyReportLine.setText("线路：" + mlinename);
        }
    }


    //获取spinner状态类型
    private void getStatusOption() {
        // A new list replaces any from an earlier pass before the request starts; getStatusList
        // fills it in the callback.
        statusList = new ArrayList<>();
        String url_oveGet = Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/statusChoice";

        OkGo.<StatusOptionResponse>get(url_oveGet)
                .params("token", mtoken)
                .execute(new JsonCallback<StatusOptionResponse>() {

                    @Override
                    public void onSuccess(StatusOptionResponse statusOptionResponse, Call call, Response response) {

                        // Only code 1 builds the spinner; any other code or an error leaves
                        // statusData and the spinner as they were.
                        if (statusOptionResponse.getCode() == 1) {

                            getStatusList(statusOptionResponse);

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //获取spinner故障类型
    private void getFaultOption() {

        // Replaced on each call, like statusList, so repeated passes do not append duplicate
        // names.
        faultList = new ArrayList<>();
        String url_oveGet = Url.BASE_URL + "/v1/web/project/tbm/daily/overview/fault";

        OkGo.<FaultOptionResponse>get(url_oveGet)
                .params("token", mtoken)
                .execute(new JsonCallback<FaultOptionResponse>() {

                    @Override
                    public void onSuccess(FaultOptionResponse faultOptionResponse, Call call, Response response) {

                        // Any other code leaves faultData unchanged, and hasFault then decides
                        // whether fault fields are sent.
                        if (faultOptionResponse.getCode() == 1) {

                            getFaultList(faultOptionResponse);

                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //更新spinner状态内容
    private void getStatusList(StatusOptionResponse response) {

        // Spinner row 0 is the placeholder, and row n shows statusData entry n - 1. When editing,
        // the entry whose name equals the record's status content is preselected. If several
        // match, the last one wins; if none match, the placeholder stays selected.
        statusData = response.getData();
        statusList.add("未上报");
        if (statusData != null && statusData.size() > 0) {
            for (int i = 0; i < statusData.size(); i++) {
                String tbmStatus = statusData.get(i).getTbmStatus();
                if (dailyData != null) {
                    String statusName = dailyData.getStatusContent();
                    if (tbmStatus.equals(statusName)) {
                        // This stores a data index. setSelection below adds 1 to pick the
                        // matching row.
                        statusPosition = i;
                    }
                }
                statusList.add(tbmStatus);
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, statusList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvDailyTbmState.setAdapter(adapter);
        // Selecting a row triggers the listener, which stores the data index of that row.
        tvDailyTbmState.setSelection(statusPosition + 1);

        tvDailyTbmState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every optional section is hidden first, then only what the chosen status needs
                // is shown.
                if (position == 0) {
                    statusPosition = -1;

                    llTbmStart.setVisibility(View.GONE);
                    llTbmEnd.setVisibility(View.GONE);
                    llTbmTotal.setVisibility(View.GONE);
                    llTbmWrong.setVisibility(View.GONE);
                    llTbmFault.setVisibility(View.GONE);

                } else {
                    statusPosition = position - 1;

                    llTbmStart.setVisibility(View.GONE);
                    llTbmEnd.setVisibility(View.GONE);
                    llTbmTotal.setVisibility(View.GONE);
                    llTbmWrong.setVisibility(View.GONE);
                    llTbmFault.setVisibility(View.GONE);

                    // Rows 4 and 5 are statusData entries 3 and 4, the two states reportDaily
                    // treats as shutdown. Row 4 shows only the start and end pickers, while row 5
                    // also shows the total time and both fault sections. For example, choosing row
                    // 5 stores statusPosition 4 and makes all five sections visible.
                    if (position == 4) {
                        llTbmStart.setVisibility(View.VISIBLE);
                        llTbmEnd.setVisibility(View.VISIBLE);
                        llTbmTotal.setVisibility(View.GONE);
                        llTbmWrong.setVisibility(View.GONE);
                        llTbmFault.setVisibility(View.GONE);
                    } else if (position == 5) {
                        llTbmStart.setVisibility(View.VISIBLE);
                        llTbmEnd.setVisibility(View.VISIBLE);
                        llTbmTotal.setVisibility(View.VISIBLE);
                        llTbmWrong.setVisibility(View.VISIBLE);
                        llTbmFault.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    //更新spinner故障内容
    private void getFaultList(FaultOptionResponse response) {

        // Unlike the status list, no placeholder row is added, so a null or empty response leaves
        // the fault spinner empty. When editing, the option whose system name equals the record's
        // fault system is preselected, and the last match wins.
        faultData = response.getData();

        if (faultData != null && faultData.size() > 0) {
            for (int i = 0; i < faultData.size(); i++) {
                String sysName = faultData.get(i).getSysName();
                if (dailyData != null) {
                    String faultSysName = dailyData.getFaultSysName();
                    if (sysName.equals(faultSysName)) {
                        faultPosition = i;
                    }
                }
                faultList.add(sysName);
            }
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.spinner_layout_com, faultList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvDailyTbmWrong.setAdapter(adapter);
        tvDailyTbmWrong.setSelection(faultPosition);

        tvDailyTbmWrong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position and faultData index are the same number here because there is
                // no placeholder.
                faultPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                // Clears the form and the shared record before returning, so the next visit starts
                // as a new report.
                setViewNull();
                viewpager.setCurrentItem(backCurrent);
                break;
            case R.id.iv_tbm_daily_report:
                reportDaily();
                break;
            case R.id.rl_daily_tbm_start:
                // The type argument tells showTimePick which time it sets: 1 for the start, 2 for
                // the end.
                showTimePick(tvDailyTbmStart, 1);
                break;
            case R.id.rl_daily_tbm_end:
                showTimePick(tvDailyTbmEnd, 2);
                break;
        }
    }

    /**
     * 设备日报上报
     */
    private void reportDaily() {

        // All checks run before the flag is tested, so a shutdown report missing several values
        // shows one message per failing check.
        boolean checkReport = true;

        if (statusPosition == -1) {
            ToastUtils.showLong(context, "设备状态不能为未上报");
            checkReport = false;
        } else if (statusPosition == 3 || statusPosition == 4) {//停机

            // Only statusData entries 3 and 4, the shutdown states, need times and a positive
            // duration; a rejected end pick leaves totalHour at 0, which fails here. Other states
            // skip these checks and save whatever times are held. In a new report those are empty,
            // so downtime and restoretime become downDay followed by a space.
            if (totalHour <= 0) {
                ToastUtils.showLong(context, "停机时长错误！");
                checkReport = false;
            }
            if (endTime.isEmpty()) {
                ToastUtils.showLong(context, "停机截止时间不能为空！");
                checkReport = false;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showLong(context, "停机开始时间不能为空！");
                checkReport = false;
            }
        }

        if (checkReport) {
            // This reads statusData and faultData at the current positions. The status list must
            // have loaded. The fault fields are sent empty when no fault option is available.
            JSONObject json_report = new JSONObject();


            // Edits send the record's own id with its project, section, line and device fields,
            // together with the current status, times and fault text. New reports send an empty id
            // and take those fields from lazyLoading and the device data.
            if (dailyData != null) {

                json_report.put("id", dailyData.getId());
                json_report.put("downtime", downDay + " " + startTime);
                json_report.put("faultCause", etDailyWrongReason.getText().toString());
                json_report.put("faultLocId", "");
                json_report.put("faultLocName", "");
                json_report.put("faultPhen", etDailyWrongState.getText().toString());
                // hasFault guards the lookup, so an unloaded or empty fault list sends empty
                // strings instead of indexing out of range.
                json_report.put("faultSysId", hasFault() ? faultData.get(faultPosition).getId() : "");
                json_report.put("faultSysName", hasFault() ? faultData.get(faultPosition).getSysName() : "");
                json_report.put("handling", etDailyWrongMeasures.getText().toString());
                json_report.put("lineId", dailyData.getLineId());
                json_report.put("lineName", dailyData.getLineName());
                json_report.put("log", etDailyWrongMark.getText().toString());
                json_report.put("proId", dailyData.getProId());
                json_report.put("proName", dailyData.getProName());
                json_report.put("reporttime", dailyData.getReporttime());
                json_report.put("restoretime", downDay + " " + endTime);
                json_report.put("sectionId", dailyData.getSectionId());
                json_report.put("sectionName", dailyData.getSectionName());
                json_report.put("statusContent", statusData.get(statusPosition).getTbmStatus());
                json_report.put("statusId", statusData.get(statusPosition).getId());
                json_report.put("tbmContactName", "");
                json_report.put("tbmContactPhone", "");
                json_report.put("tbmHaedId", "");
                json_report.put("tbmHaedName", "");
                json_report.put("tbmHeadPhone", "");
                json_report.put("tbmId", dailyData.getTbmId());
                json_report.put("tbmName", dailyData.getTbmName());
                json_report.put("tbmPos", "");
                json_report.put("tbmSbglh", dailyData.getTbmSbglh());
                // Sent as the number held in totalHour, whether it was loaded from the record or
                // computed by the last accepted end pick.
                json_report.put("totaltime", totalHour);
                json_report.put("type", 1);
                json_report.put("updatetime", DateFormatUtils.getDateDayNow());
            } else {

                json_report.put("id", "");
                json_report.put("downtime", downDay + " " + startTime);
                json_report.put("faultCause", etDailyWrongReason.getText().toString());
                json_report.put("faultLocId", "");
                json_report.put("faultLocName", "");
                json_report.put("faultPhen", etDailyWrongState.getText().toString());
                json_report.put("faultSysId", hasFault() ? faultData.get(faultPosition).getId() : "");
                json_report.put("faultSysName", hasFault() ? faultData.get(faultPosition).getSysName() : "");
                json_report.put("handling", etDailyWrongMeasures.getText().toString());
                json_report.put("lineId", mlineId);
                json_report.put("lineName", mlinename);
                json_report.put("log", etDailyWrongMark.getText().toString());
                json_report.put("proId", mprojectId);
                json_report.put("proName", mprojectName);
                json_report.put("reporttime", reportTime);
                json_report.put("restoretime", downDay + " " + endTime);
                json_report.put("sectionId", msectionId);
                json_report.put("sectionName", msectionname);
                json_report.put("statusContent", statusData.get(statusPosition).getTbmStatus());
                json_report.put("statusId", statusData.get(statusPosition).getId());
                json_report.put("tbmContactName", "");
                json_report.put("tbmContactPhone", "");
                json_report.put("tbmHaedId", "");
                json_report.put("tbmHaedName", "");
                json_report.put("tbmHeadPhone", "");
                json_report.put("tbmId", tbmId);
                json_report.put("tbmName", tbmName);
                json_report.put("tbmPos", "");
                json_report.put("tbmSbglh", manageno);
                json_report.put("totaltime", totalHour);
                json_report.put("type", 1);
                json_report.put("updatetime", DateFormatUtils.getDateDayNow());
            }


            // The request body is the JSON text sent with a JSON content type; unlike the option
            // requests, no token parameter is added.
            String urlOve = Url.BASE_URL + "/v1/mob/project/tbm/daily/overview/saveTbmDaily";

            OkGo.<String>post(urlOve)
                    .upJson(String.valueOf(json_report))
                    .headers("Content-Type", "application/json")
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Map<String, Object> map = JsonUtils.getMap4Json(s);
                            // Code 1 means saved, and the pager returns to backCurrent. The form
                            // state is cleared as on back, so the next opening starts a new report.
                            int code = (int) map.get("code");
                            if (code == 1) {

                                ToastUtils.showLong(context, "上报成功!");
                                setViewNull();
                                viewpager.setCurrentItem(backCurrent);

                            } else {
                                // Any other code keeps the form as filled, so it can be corrected
                                // and submitted again.
                                ToastUtils.showLong(context, "上报失败!");
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Network or HTTP failures show the same message as a rejected save
                            // and also keep the form.
                            ToastUtils.showLong(context, "上报失败!");
                        }
                    });
        }
    }


    //停机时间控件
    private void showTimePick(TextView tvDaily, int type) {

        Calendar.getInstance();
        // Opens a picker for hour, minute and second only, because the setType flags follow the
        // library's order of year, month, day, hour, minute, second. The chosen value is formatted
        // by Date2HMS and written to the given label.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateFormatUtils.Date2HMS(date);

                // Picking a start time stores it but neither recomputes totalHour nor checks the
                // end, so the total changes only when an end time is picked afterwards.
                if (type == 1) {
                    startData = date;
                    startTime = time;
                } else if (type == 2) {

                    endData = date;
                    endTime = time;
                    long starTime = startData != null ? startData.getTime() : 0;
                    // This local shadows the endTime field, which is why the rejection branch
                    // writes the field through ZhDeviceReportFragment.this.
                    long endTime = endData.getTime();

                    long diff = endTime - starTime;
                    // Rejects an end pick made before any start, or one that is not later than the
                    // start. For example, a start of 08:00:00 and an end of 10:30:00 give a
                    // positive diff and are accepted. An end of 08:00:00 gives diff 0 and is
                    // rejected, which clears the end time, totalHour and the total label.
                    if (startData == null || diff <= 0) {
                        ToastUtils.showLong(context, "停机截止时间应晚于开始时间！");
                        ZhDeviceReportFragment.this.endTime = "";
                        totalHour = 0;
                        tvDailyTbmTime.setText("");
                        time = "";
                    } else {
                        // The total comes from DateFormatUtils.calculateTotalTime and is shown as
                        // its plain number.
                        totalHour = DateFormatUtils.calculateTotalTime(startData, endData);
                        tvDailyTbmTime.setText(totalHour + "");
                    }

                }
                // A rejected end time is cleared from its label too.
                tvDaily.setText(time);
            }
        }).setType(new boolean[]{false, false, false, true, true, true})
                .build();
        pvTime.show();
    }

    private void setViewNull() {

        // Dropping the shared record makes the next initView take the new-report branch.
        TempValueUtils.setDailyData(null);

        startData = null;
        endData = null;
        startTime = "";
        endTime = "";
        totalHour = 0;
        // Both positions return to -1, the value meaning no chosen row, so neither index carries
        // into the next report until the spinners select rows again.
        statusPosition = -1;
        faultPosition = -1;
        reportTime = "";
        tbmId = "";
        tbmName = "";
        manageno = "";
        // initView sets downDay again on the next lazyLoading pass.
        downDay = "";
        tvDailyReportTime.setText("上报时间：");
        tvDailyReportName.setText("设备名称：");
        tvDailyReportNumb.setText("设备管理号：");
        tvDailyReportProject.setText("所在项目：");
        tvDailyReportSection.setText("盾构区间：");
        tvDailyReportLine.setText("线路：");
        tvDailyTbmStart.setText("");
        tvDailyTbmEnd.setText("");
        tvDailyTbmTime.setText("");
        etDailyWrongState.setText(null);
        etDailyWrongReason.setText(null);
        etDailyWrongMeasures.setText(null);
        etDailyWrongMark.setText(null);

    }

    private boolean hasFault() {
        // True only when the fault list is loaded and faultPosition is a valid index. With three
        // options, positions 0 to 2 pass, while -1 and 3 fail.
        return faultData != null && faultPosition >= 0 && faultPosition < faultData.size();
    }

}
