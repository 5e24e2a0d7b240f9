/*
 * Shows and submits a daily status report for one shield machine. The report is either an existing
 * entry handed over through TempValueUtils or a new one built from the current device and the line
 * held in ParseLineidUtils. When lazyLoading runs with the view ready, it binds the views, fills
 * the header and fetches two option lists; each response builds a spinner and restores the saved
 * choice. Picking status position 4 or 5 reveals the stop-time rows, and the time picker fills
 * startTime, endTime and totalHour, which reportDaily validates before posting one JSON record.
 * Back and a successful save both clear the shared state through setViewNull and switch the static
 * pager to the page stored by setBackCurrent.
 */
package com.gallenex.shield.fragment.company;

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
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * State flows through fields set by earlier steps: statusPosition and faultPosition come from the
 * spinners, startTime, endTime and totalHour from the time picker, and the header values from
 * initView, so reportDaily reads only what those steps left behind.
 */
public class FirstToFragmentDeviceReport extends NoscroBaseFragment implements View.OnClickListener {
    private ImageView ivBack, ivTbmDailyReport;
    private TextView tvDailyReportTime, tvDailyReportName, tvDailyReportNumb, tvDailyReportProject, tvDailyReportSection, tvDailyReportLine,
            tvDailyTbmStart, tvDailyTbmEnd, tvDailyTbmTime;
    /**
     * Declared as Spinner: tvDailyTbmState holds the status options and tvDailyTbmWrong the fault
     * options.
     */
    private Spinner tvDailyTbmState, tvDailyTbmWrong;
    private RelativeLayout rlDailyTbmStart, rlDailyTbmEnd;
    private EditText etDailyWrongState, etDailyWrongReason, etDailyWrongMeasures, etDailyWrongMark;


    private View view;
    private Context context;
    /**
     * Row groups whose visibility the status spinner listener sets.
     */
    private LinearLayout llTbmStart, llTbmEnd, llTbmTotal, llTbmWrong, llTbmFault;
    /**
     * Static, so one pager and one return page are shared by every instance; setViewPager and
     * setBackCurrent must have been called before back or a successful save switches pages.
     */
    private static NoScrollViewPager viewpager;
    private static int backCurrent;

    /**
     * Hour, minute and second text from the picker; empty means not picked, which reportDaily
     * rejects for status indexes 3 and 4.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Picked Date values, used only to measure the stop duration.
     */
    private Date startData, endData;

    /**
     * statusData and faultData hold the server options; statusList and faultList are the spinner
     * labels built from them, statusList with an extra first entry.
     */
    private List<StatusOptionData> statusData;
    private List<String> statusList;
    private List<String> faultList;
    private List<FaultOptionData> faultData;

    /**
     * Filled by initTime from the current clock.
     */
    private int mHour, mMinute, mMillisecond;
    private String mtoken;                                             //token全局

    private String mprojectId, msectionId, mlineId;                   //项目id、区间id、线路Id
    private String mprojectName, msectionname, mlinename;

    private DailyHistoryData dailyData;                               //上个界面传来的本日概况
    private String reportTime, tbmId, tbmName, manageno, downDay;     //上报时间 设备id 名称 管理号 停机日期
    private long totalHour;                                           //停机总时间
    private int statusPosition = -1, faultPosition = -1;              //设备状态 故障信息 spinner的点击位置

    /**
     * Reassigned by every newInstance call, so it refers to the most recently created instance.
     */
    private static FirstToFragmentDeviceReport fragment;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentDeviceReport();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        FirstToFragmentDeviceReport.viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and reads the token; view lookups wait for lazyLoading, which needs this
        // inflated view.
        view = inflater.inflate(R.layout.fragment_ft_devi_daily_report, container, false);
        context = getContext();
        // Read once per view creation and sent as the token parameter of both option requests.
        mtoken = SPUtils.get("token", "").toString();

        return view;
    }


    @Override
    public void lazyLoading() {
        // Both flags come from the base class; setup runs every time this method is called with
        // both true, so views are re-bound and options re-fetched each time.
        if (isViewCreated && isUIVisible) {
            mprojectId = ParseLineidUtils.projectId;
            msectionId = ParseLineidUtils.sectionId;
            mlineId = ParseLineidUtils.lineId;

            mprojectName = ParseLineidUtils.show_projectName;
            msectionname = ParseLineidUtils.show_sectionname;
            mlinename = ParseLineidUtils.show_linename;

            // Without a selected line nothing is set up, leaving the views unbound and the
            // listeners unset.
            if (mlineId != null) {
                initTime();
                initView();
                getSpinnerOption();
            }
        }
    }

    private void initTime() {
        final Calendar calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mMillisecond = calendar.get(Calendar.MILLISECOND);
    }

    private void initView() {
        //title
        ivBack = view.findViewById(R.id.iv_back);
        tvDailyReportTime = view.findViewById(R.id.tv_daily_report_time);
        tvDailyReportName = view.findViewById(R.id.tv_daily_report_name);
        tvDailyReportNumb = view.findViewById(R.id.tv_daily_report_numb);
        tvDailyReportProject = view.findViewById(R.id.tv_daily_report_project);
        tvDailyReportSection = view.findViewById(R.id.tv_daily_report_section);
        tvDailyReportLine = view.findViewById(R.id.tv_daily_report_line);
        tvDailyTbmState = view.findViewById(R.id.tv_daily_tbm_state);

        //start and end
        rlDailyTbmStart = view.findViewById(R.id.rl_daily_tbm_start);
        rlDailyTbmEnd = view.findViewById(R.id.rl_daily_tbm_end);
        tvDailyTbmStart = view.findViewById(R.id.tv_daily_tbm_start);
        tvDailyTbmEnd = view.findViewById(R.id.tv_daily_tbm_end);
        tvDailyTbmTime = view.findViewById(R.id.tv_daily_tbm_time);

        //wrong
        tvDailyTbmWrong = view.findViewById(R.id.tv_daily_tbm_wrong);
        etDailyWrongState = view.findViewById(R.id.et_daily_wrong_state);
        etDailyWrongReason = view.findViewById(R.id.et_daily_wrong_reason);
        etDailyWrongMeasures = view.findViewById(R.id.et_daily_wrong_measures);

        llTbmStart = view.findViewById(R.id.ll_tbm_start);
        llTbmEnd = view.findViewById(R.id.ll_tbm_end);
        llTbmTotal = view.findViewById(R.id.ll_tbm_total);
        llTbmWrong = view.findViewById(R.id.ll_tbm_wrong);
        llTbmFault = view.findViewById(R.id.ll_tbm_fault);

        etDailyWrongMark = view.findViewById(R.id.et_daily_wrong_mark);
        ivTbmDailyReport = view.findViewById(R.id.iv_tbm_daily_report);

        ivBack.setOnClickListener(this);
        ivTbmDailyReport.setOnClickListener(this);

        rlDailyTbmStart.setOnClickListener(this);
        rlDailyTbmEnd.setOnClickListener(this);

        // A non-null dailyData means an existing report is edited; null means a new report for the
        // device stored in TempValueUtils.
        dailyData = TempValueUtils.getDailyData();
        // downDay is always today's date from DateFormatUtils and prefixes both picked times in
        // reportDaily, whatever date the edited report had.
        downDay = DateFormatUtils.getDateDayNow();
        if (dailyData != null) {
            String repTime = dailyData.getReporttime();
            String tbmName = dailyData.getTbmName();
            String tbmLh = dailyData.getTbmSbglh();
            String proName = dailyData.getProName();
            String sectionName = dailyData.getSectionName();
            String lineName = dailyData.getLineName();
            if (lineName == null)
                lineName = "";
            String statusContent = dailyData.getStatusContent();
            String downTime = dailyData.getDowntime();
            // Keeps the part after the first space (up to any second space), so a stored date, a
            // space and 08:00:00 shows as 08:00:00; a value without a space shows unchanged.
            if (downTime.contains(" "))
                downTime = downTime.split(" ", -1)[1];

            String restoreTime = dailyData.getRestoretime();
            if (restoreTime.contains(" "))
                restoreTime = restoreTime.split(" ", -1)[1];

            tvDailyReportTime.setText("上报时间：" + repTime);
            tvDailyReportName.setText("设备名称：" + tbmName);
            tvDailyReportNumb.setText("设备管理号：" + tbmLh);
            tvDailyReportProject.setText("所在项目：" + proName);
            tvDailyReportSection.setText("盾构区间：" + sectionName);
            tvDailyReportLine.setText("线路：" + lineName);

            // These labels show the saved times, but startTime, endTime and totalHour are set only
            // by showTimePick, so they keep their previous values until a time is picked.
            tvDailyTbmStart.setText(downTime);
            tvDailyTbmEnd.setText(restoreTime);
            tvDailyTbmTime.setText(dailyData.getTotaltime());

            etDailyWrongState.setText(dailyData.getFaultPhen());
            etDailyWrongReason.setText(dailyData.getFaultCause());
            etDailyWrongMeasures.setText(dailyData.getHandling());
            etDailyWrongMark.setText(dailyData.getLog());
        } else {
            // reportTime, tbmName, manageno and tbmId go into fields because reportDaily sends
            // them for a new report.
            reportTime = DateFormatUtils.getDateDayNow();
            // deviceData is used without a null check, so a device must have been stored before a
            // new report opens.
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

    /**
     * The two requests run independently; each builds its own spinner when its response arrives,
     * in either order.
     */
    private void getSpinnerOption() {
        getStatusOption();
        getFaultOption();
    }

    private void getStatusOption() {
        // A fresh list per request, so getStatusList appends to an empty list even when options
        // are loaded again.
        statusList = new ArrayList<>();
        OkGo.<StatusOptionResponse>get(Url.BASE_URL + "/v1/web/company/tbm/overview/statistics/statusChoice")
                .params("token", mtoken)
                .execute(new JsonCallback<StatusOptionResponse>() {
                    @Override
                    public void onSuccess(StatusOptionResponse response, Call call, Response response2) {
                        // Only code 1 fills the spinner; any other code or an error leaves the
                        // spinner as it was.
                        if (response.getCode() == 1) {
                            getStatusList(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    private void getFaultOption() {
        faultList = new ArrayList<>();
        OkGo.<FaultOptionResponse>get(Url.BASE_URL + "/v1/web/project/tbm/daily/overview/fault")
                .params("token", mtoken)
                .execute(new JsonCallback<FaultOptionResponse>() {
                    @Override
                    public void onSuccess(FaultOptionResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            getFaultList(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    private void getStatusList(StatusOptionResponse response) {

        // Index 0 of statusList is the placeholder, so spinner position p maps to statusData index
        // p - 1.
        statusData = response.getData();
        statusList.add("未上报");
        if (statusData != null && statusData.size() > 0) {
            for (int i = 0; i < statusData.size(); i++) {
                String status = statusData.get(i).getTbmStatus();
                if (dailyData != null && status.equals(dailyData.getStatusContent())) {
                    // Here statusPosition holds a statusData index; its spinner position is
                    // index + 1 because of the placeholder at 0. It stays -1 when the saved status
                    // matches no option.
                    statusPosition = i;
                }
                statusList.add(status);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout_com, statusList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvDailyTbmState.setAdapter(adapter);
        // statusPosition + 1 turns the data index into a spinner position: -1 selects the
        // placeholder, index 2 selects position 3.
        tvDailyTbmState.setSelection(statusPosition + 1);
        tvDailyTbmState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder resets statusPosition to -1, which reportDaily rejects, and
                // hides every row group.
                if (position == 0) {
                    statusPosition = -1;
                    llTbmStart.setVisibility(View.GONE);
                    llTbmEnd.setVisibility(View.GONE);
                    llTbmTotal.setVisibility(View.GONE);
                    llTbmWrong.setVisibility(View.GONE);
                    llTbmFault.setVisibility(View.GONE);
                } else {
                    // Every group is hidden first, then positions 4 and 5 reveal theirs; any other
                    // position leaves all hidden.
                    statusPosition = position - 1;
                    llTbmStart.setVisibility(View.GONE);
                    llTbmEnd.setVisibility(View.GONE);
                    llTbmTotal.setVisibility(View.GONE);
                    llTbmWrong.setVisibility(View.GONE);
                    llTbmFault.setVisibility(View.GONE);
                    // Position 4 (statusData index 3) shows the start and end rows; position 5
                    // (index 4) shows them plus the total, fault text and fault spinner rows.
                    // These are the two indexes for which reportDaily requires times.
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

    private void getFaultList(FaultOptionResponse response) {
        // No placeholder here: the spinner position equals the faultData index.
        faultData = response.getData();
        if (faultData != null && faultData.size() > 0) {
            for (int i = 0; i < faultData.size(); i++) {
                String fault = faultData.get(i).getSysName();
                // faultPosition stays -1 for a new report or when no option matches the saved
                // fault system name.
                if (dailyData != null && fault.equals(dailyData.getFaultSysName())) {
                    faultPosition = i;
                }
                faultList.add(fault);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_layout_com, faultList);
        adapter.setDropDownViewResource(R.layout.spinner_layout_black);
        tvDailyTbmWrong.setAdapter(adapter);
        tvDailyTbmWrong.setSelection(faultPosition);
        tvDailyTbmWrong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // reportDaily turns this position into faultSysId and faultSysName.
                faultPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clears state before leaving, so the next load takes the new-report branch unless
                // other code stores daily data again.
                setViewNull();
                viewpager.setCurrentItem(backCurrent);
                break;

            case R.id.iv_tbm_daily_report:
                reportDaily();
                break;

            case R.id.rl_daily_tbm_start:
                // 1 marks the start picker and 2 the end picker; showTimePick uses it to choose
                // which fields it fills.
                showTimePick(tvDailyTbmStart, 1);
                break;

            case R.id.rl_daily_tbm_end:
                showTimePick(tvDailyTbmEnd, 2);
                break;


        }
    }

    private void reportDaily() {
        // Every check runs and each failing one shows its own toast; go records whether any
        // failed.
        boolean go = true;
        if (statusPosition == -1) {
            ToastUtils.showLong(context, "设备状态不能为未上报");
            go = false;
        } else if (statusPosition == 3 || statusPosition == 4) {
            if (totalHour <= 0) {
                ToastUtils.showLong(context, "停机时长错误！");
                go = false;
            }
            if (endTime.isEmpty()) {
                ToastUtils.showLong(context, "停机截止时间不能为空！");
                go = false;
            }
            if (startTime.isEmpty()) {
                ToastUtils.showLong(context, "停机开始时间不能为空！");
                go = false;
            }
        }

        if (go) {
            Map<String, Object> postParam = new HashMap<>();
            // Both branches send the same keys; only the id and the sources of the project,
            // section, line, device and report time differ, with an empty id for a new report.
            if (dailyData != null) {
                postParam.put("id", dailyData.getId());
                // downDay joined to the picked time, for example today's date, a space and
                // 08:00:00; with no picked time the value ends in a space.
                postParam.put("downtime", downDay + " " + startTime);
                postParam.put("faultCause", etDailyWrongReason.getText().toString());
                postParam.put("faultLocId", "");
                postParam.put("faultLocName", "");
                postParam.put("faultPhen", etDailyWrongState.getText().toString());
                // Fault fields fall back to empty strings when no fault is selected or the fault
                // options never loaded.
                postParam.put("faultSysId", faultData != null && faultPosition >= 0 ? faultData.get(faultPosition).getId() : "");
                postParam.put("faultSysName", faultData != null && faultPosition >= 0 ? faultData.get(faultPosition).getSysName() : "");
                postParam.put("handling", etDailyWrongMeasures.getText().toString());
                postParam.put("lineId", dailyData.getLineId());
                postParam.put("lineName", dailyData.getLineName());
                postParam.put("log", etDailyWrongMark.getText().toString());
                postParam.put("proId", dailyData.getProId());
                postParam.put("proName", dailyData.getProName());
                postParam.put("reporttime", dailyData.getReporttime());
                postParam.put("restoretime", downDay + " " + endTime);
                postParam.put("sectionId", dailyData.getSectionId());
                postParam.put("sectionName", dailyData.getSectionName());
                // statusPosition is at least 0 here because of the check above, and it indexes
                // statusData directly.
                postParam.put("statusContent", statusData.get(statusPosition).getTbmStatus());
                postParam.put("statusId", statusData.get(statusPosition).getId());
                postParam.put("tbmContactName", "");
                postParam.put("tbmContactPhone", "");
                postParam.put("tbmHaedId", "");
                postParam.put("tbmHaedName", "");
                postParam.put("tbmHeadPhone", "");
                postParam.put("tbmId", dailyData.getTbmId());
                postParam.put("tbmName", dailyData.getTbmName());
                postParam.put("tbmPos", "");
                postParam.put("tbmSbglh", dailyData.getTbmSbglh());
                // totalHour as computed by DateFormatUtils.calculateTotalTime, or 0 if no valid
                // span was picked.
                postParam.put("totaltime", totalHour);
                postParam.put("type", 1);
                postParam.put("updatetime", DateFormatUtils.getDateDayNow());
            } else {
                postParam.put("id", "");
                postParam.put("downtime", downDay + " " + startTime);
                postParam.put("faultCause", etDailyWrongReason.getText().toString());
                postParam.put("faultLocId", "");
                postParam.put("faultLocName", "");
                postParam.put("faultPhen", etDailyWrongState.getText().toString());
                postParam.put("faultSysId", faultData != null && faultPosition >= 0 ? faultData.get(faultPosition).getId() : "");
                postParam.put("faultSysName", faultData != null && faultPosition >= 0 ? faultData.get(faultPosition).getSysName() : "");
                postParam.put("handling", etDailyWrongMeasures.getText().toString());
                postParam.put("lineId", mlineId);
                postParam.put("lineName", mlinename);
                postParam.put("log", etDailyWrongMark.getText().toString());
                postParam.put("proId", mprojectId);
                postParam.put("proName", mprojectName);
                postParam.put("reporttime", reportTime);
                postParam.put("restoretime", downDay + " " + endTime);
                postParam.put("sectionId", msectionId);
                postParam.put("sectionName", msectionname);
                postParam.put("statusContent", statusData.get(statusPosition).getTbmStatus());
                postParam.put("statusId", statusData.get(statusPosition).getId());
                postParam.put("tbmContactName", "");
                postParam.put("tbmContactPhone", "");
                postParam.put("tbmHaedId", "");
                postParam.put("tbmHaedName", "");
                postParam.put("tbmHeadPhone", "");
                postParam.put("tbmId", tbmId);
                postParam.put("tbmName", tbmName);
                postParam.put("tbmPos", "");
                postParam.put("tbmSbglh", manageno);
                postParam.put("totaltime", totalHour);
                postParam.put("type", 1);
                postParam.put("updatetime", DateFormatUtils.getDateDayNow());
            }
            // Posts the map as a JSON body with a JSON content type header.
            OkGo.<String>post(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview/saveTbmDaily")
                    .upJson(String.valueOf(new JSONObject(postParam)))
                    .headers("Content-Type", "application/json")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The reply is parsed into a map and its code is cast to int; 1 means
                            // saved, and anything else shows a failure toast and keeps the form as
                            // filled.
                            Map<String, Object> map = JsonUtils.getMap4Json(s);
                            int flag = (int) map.get("code");
                            if (flag == 1) {
                                ToastUtils.showLong(context, "上报成功!");
                                // Cleared as on back, so the next opening starts a new report.
                                setViewNull();
                                viewpager.setCurrentItem(backCurrent);
                            } else {
                                ToastUtils.showLong(context, "上报失败!");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ToastUtils.showLong(context, "上报失败!");
                        }
                    });
        }


    }

    /**
     * Stores the pager page that back and a successful save return to; the field is static, so the
     * value is shared by all instances.
     */
    public static void setBackCurrent(int currentItem) {
        backCurrent = currentItem;
    }

    /**
     * Opens a picker limited to hour, minute and second; type 1 stores the start, and type 2
     * stores the end and recomputes the total.
     */
    private void showTimePick(final TextView tvDaily, final int type) {
        Calendar selectedDate = Calendar.getInstance();

        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Only the time of day is kept as text; the date part of the picked Date is
                // dropped.
                String time = DateFormatUtils.Date2HMS(date);
                // Picking a new start does not recompute totalHour, so the end must be picked
                // again after the start changes.
                if (type == 1) {
                    startData = date;
                    startTime = time;
                } else if (type == 2) {
                    endData = date;
                    endTime = time;

                    // The duration is measured from the picked Date objects, but only their hour,
                    // minute and second text is sent, joined to downDay. Without a picked start
                    // time only a toast is shown. For example,
                    // 08:00:00 to 10:30:00 gives 9,000,000 ms, which is positive, so the total is
                    // shown.
                    long startT = startData != null ? startData.getTime() : 0;
                    long endT = endData.getTime();
                    long totalTime = endT - startT;
                    // A zero or negative span shows a toast and clears totalHour, the shown
                    // total and the chosen end time.
                    if (startData == null) {
                        ToastUtils.showLong(context, "停机开始时间不能为空！");
                    } else if (totalTime <= 0) {
                        endTime = "";
                        totalHour = 0;
                        tvDailyTbmTime.setText("");
                        time = "";
                        ToastUtils.showLong(context, "停机截止时间应晚于开始时间！");
                    } else {
                        totalHour = DateFormatUtils.calculateTotalTime(startData, endData);
                        tvDailyTbmTime.setText(totalHour + "");
                    }
                }
                // Shows the picked time, or clears the label when an invalid end was rejected
                // above.
                tvDaily.setText(time);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})
                .build();
        pvTime.show();
    }

    /**
     * Resets everything a report depends on, including the daily data in TempValueUtils, so the
     * next initView takes the new-report branch. The spinners keep their adapters and selections;
     * only the stored positions go back to -1.
     */
    private void setViewNull() {
        TempValueUtils.setDailyData(null);

        startData = null;
        endData = null;
        startTime = "";
        endTime = "";
        totalHour = 0;
        statusPosition = -1;
        faultPosition = -1;

        reportTime = "";
        tbmId = "";
        tbmName = "";
        manageno = "";
        // downDay is emptied as well; initView sets it again on the next load.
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

}
