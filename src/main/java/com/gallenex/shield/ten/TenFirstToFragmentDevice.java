/*
 * Shows one tunnelling machine's dashboard for the current line inside a pager: live state, the
 * machine's details, a daily report for a chosen date and two WebView charts. Loading starts in
 * lazyLoading only once the view exists and the page is visible. It reads the line from
 * ParseLineidUtils, asks the server for the line's machine id in getTbmId, and only then starts
 * the data loads in getTbmData, which key on mtbmId or mlineId. Responses arrive on asynchronous
 * callbacks that fill the text views or feed JSON into local HTML pages through javascript: URLs.
 * Static holders (ParseLineidUtils, TempValueUtils) carry the line, date and device values to
 * other screens, and the line-switch dialog rewrites them before reloading.
 */
package com.gallenex.shield.ten;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.dialog.SwitchLineDialog;
import com.gallenex.shield.fragment.company.FirstToFragmentDeviceReport;
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.DeviceDataResponse;
import com.gallenex.shield.model.device.daily.DeviceDailyData;
import com.gallenex.shield.model.device.daily.DeviceDailyResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.TbmDataBean;
import com.gallenex.shield.model.search.SearchProjectShowData;
import com.gallenex.shield.model.tbm.TbmState;
import com.gallenex.shield.model.tbm.TbmStateResponse;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTime;
import com.gallenex.shield.model.tbm.data_by_time.TbmStateByTimeResponse;
import com.gallenex.shield.net.JsInteration;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens to its own clicks and to the chart radio group; both listeners are attached in initView,
 * so they are live only after lazyLoading has run.
 */
public class TenFirstToFragmentDevice extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * This holds the most recent instance made by newInstance, shared across the process until
     * that instance is destroyed.
     */
    private static TenFirstToFragmentDevice fragment;

    private ImageView ivDivingSwitch;
    private ImageView ivBack;
    private ImageView ivDeviceHistoryA;
    private ImageView ivDeviceReport;
    private ImageView ivDeviceHistoryB;
    private Context context;
    private View view;
    private LinearLayout llDeviceA;
    private LinearLayout llDeviceB;
    private RadioGroup rgRbGroup;
    private RadioButton rbYesterday;
    private RadioButton rbMonth;
    private RadioButton rbCount;
    private WebView wbDeviceWeek;
    private WebView wbDeviceRunState;

    /**
     * Copied from ParseLineidUtils.lineId on each lazy load and replaced by the line-switch
     * dialog; while it is null, lazyLoading makes no request.
     */
    private String mlineId;
    private TextView toolbarTitle;
    private ImageView ivTbmState;
    private TextView tvFinishRate;
    private TextView tvCurrentLoction;
    private TextView tvConnectState;
    private TextView tvCurrentTime;
    private TextView tvDeviceName;//盾构名称
    private TextView tvDeviceLength;//装备长度
    private TextView tvDeviceType;//盾构类型
    private TextView tvDeviceStratum;//适用地层
    private TextView tvDeviceNumb;//盾构编号
    private TextView tvDeviceArea;//施工面积
    private TextView tvDeviceOrg;//组织形式
    private TextView tvDeviceManager;//盾构负责人
    private TextView tvDeviceBrand;//盾构品牌
    private TextView tvDeviceOwner;//所有权归属
    /**
     * Set only in getTbmId's success callback, from the line's TBM data or, failing that, its
     * usingTbmId.
     */
    private String mtbmId;
    /**
     * Date string sent as dateStr for the daily overview; it starts as yesterday in initCalendar
     * and changes only when a date is picked.
     */
    private String submitTime;
    /**
     * Zero means the date has not been set yet; initCalendar checks it so a picked date survives
     * later lazy loads. The month is zero-based, as Calendar and DatePicker use it.
     */
    private int mYear = 0;
    private int mMonth;
    private int mDay;
    private TextView tvDeviceDesc;
    private TextView tvDeviceState;
    private TextView tvStopTime;
    private TextView tvStopReason;
    private TextView tvStopMeasure;
    private TextView tvDeviceTime;
    private ImageView ivTimeChoose;
    private TextView tvDeviceManageNumb;
    /**
     * Read from SPUtils in onCreateView and sent as the token parameter; an absent entry gives the
     * empty string.
     */
    private String mtoken;
    /**
     * 判断是否已绑定视图
     */
    private boolean isViewCreated = false;
    /**
     * 判断是否对用户可见
     */
    private boolean isUIVisible = false;
    private Toolbar toolbar;
    private TextView tvTbmNum;
    /**
     * Pie data per period, filled by getDeviceRunWbData: timeType 2 goes here, 1 to tbmStateMonth
     * and 0 to tbmStateYesterday. Each stays null until its response succeeds with code 1.
     */
    private TbmStateByTime tbmStateCount;
    private TbmStateByTime tbmStateMonth;
    /**
     * Static, set through setViewPager; the history and report buttons use it, so it must be set
     * before they are tapped.
     */
    private static NoScrollViewPager viewpager;
    private TbmStateByTime tbmStateYesterday;

    /**
     * Builds a new fragment and records it in the static field, replacing any earlier one.
     */
    public static Fragment newInstance() {
        fragment = new TenFirstToFragmentDevice();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        TenFirstToFragmentDevice.viewpager = viewpager;
    }

    /**
     * Clears the static reference only if it still points to this instance, so destroying an older
     * fragment does not clear a newer one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * Only inflates the layout and captures context and token; view lookups wait for initView,
     * which lazyLoading calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_device, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    /**
     * The flag is set to true here and is not set back to false anywhere in this class, so each
     * later visible call reloads everything. The load itself is gated in lazyLoading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isUIVisible = true;
            lazyLoading();
        }
    }

    /**
     * Covers the case where the page became visible before its view existed: whichever of the two
     * flags turns true second triggers the load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isViewCreated = true;
        lazyLoading();
    }

    /**
     * Runs on every call where both flags are true, so each time the page is shown again the views
     * are looked up anew and all data is fetched again.
     */
    private void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            initCalendar();
            initView();
            // The machine id is unknown until getTbmId answers, so the data loads are started from
            // its callback rather than here.
            mlineId = ParseLineidUtils.lineId;
            if (mlineId != null) {
                getTbmId();
            }

            // Null names become empty strings, then the section name is cut to 7 characters and
            // the line name to 10, each followed by "..."; for example a 9-character section name
            // keeps its first 7 characters plus the ellipsis.
            String sectionName = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
            String lineName = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
            if (sectionName.length() > 7) {
                sectionName = sectionName.substring(0, 7) + "...";
            }
            if (lineName.length() > 10) {
                lineName = lineName.substring(0, 10) + "...";
            }
            toolbarTitle.setText(sectionName + "-" + lineName);

        }
    }

    /**
     * Starts five asynchronous loads with no order among their answers. The first three send
     * mtbmId, so this must only run after getTbmId has set it; the last two send mlineId.
     */
    private void getTbmData() {
        getDeviceState();
        getDeviceData();
        getDeviceDaily();
        getDeviceRunWbData();
        getDeviceWeekWbData();
    }

    /**
     * On first use, sets the date to yesterday; afterwards it only republishes the current
     * submitTime to TempValueUtils.
     */
    private void initCalendar() {
        if (mYear == 0) {
            Calendar calendar = Calendar.getInstance();
            // A lenient Calendar rolls an hour of -24 back into the previous day, so the date
            // fields read yesterday; for example, a call made on the 15th yields the 14th.
            calendar.set(Calendar.HOUR_OF_DAY, -24);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            submitTime = CalendarUtils.Calendar2Date(calendar.getTime());
        }
        // Published on every load so other screens read the same date this page uses.
        TempValueUtils.setDailySubmitTime(submitTime);
    }

    /**
     * Looks up all views from the inflated layout and wires listeners; it is repeated on each lazy
     * load and re-binds the same views.
     */
    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);//浮动的切换按钮
        ivBack = (ImageView) view.findViewById(R.id.iv_back);//浮动的返回按钮
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);   //盾构名称
        tvDeviceLength = (TextView) view.findViewById(R.id.tv_device_length);//装备长度
        tvDeviceType = (TextView) view.findViewById(R.id.tv_device_type);//盾构类型
        tvDeviceStratum = (TextView) view.findViewById(R.id.tv_device_stratum);//适用地层
        tvDeviceNumb = (TextView) view.findViewById(R.id.tv_device_numb);//盾构编号
        tvDeviceArea = (TextView) view.findViewById(R.id.tv_device_area);//施工面积
        tvDeviceOrg = (TextView) view.findViewById(R.id.tv_device_org);//组织形式
        tvDeviceManager = (TextView) view.findViewById(R.id.tv_device_manager);//盾构负责人
        tvDeviceBrand = (TextView) view.findViewById(R.id.tv_device_brand);//盾构品牌
        tvDeviceOwner = (TextView) view.findViewById(R.id.tv_device_owner);//所有权归属

        rbYesterday = (RadioButton) view.findViewById(R.id.rb_yesterday);
        rbMonth = (RadioButton) view.findViewById(R.id.rb_month);
        rbCount = (RadioButton) view.findViewById(R.id.rb_count);
        rgRbGroup = (RadioGroup) view.findViewById(R.id.rg_rb_group);

        tvTbmNum = (TextView) view.findViewById(R.id.tv_tbm_num);
        ivTbmState = (ImageView) view.findViewById(R.id.iv_tbm_state);
        tvCurrentLoction = (TextView) view.findViewById(R.id.tv_current_loction);
        tvFinishRate = (TextView) view.findViewById(R.id.tv_finish_rate);
        tvConnectState = (TextView) view.findViewById(R.id.tv_connect_state);
        tvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);

        tvDeviceTime = (TextView) view.findViewById(R.id.tv_device_time);
        ivTimeChoose = (ImageView) view.findViewById(R.id.iv_time_choose);
        tvDeviceManageNumb = (TextView) view.findViewById(R.id.tv_device_manage_numb);//设备管理号
        tvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);//设备状态
        tvStopTime = (TextView) view.findViewById(R.id.tv_stop_time);//停机时长
        tvStopReason = (TextView) view.findViewById(R.id.tv_stop_reason);//停机原因
        tvStopMeasure = (TextView) view.findViewById(R.id.tv_stop_measure);//停机措施
        tvDeviceDesc = (TextView) view.findViewById(R.id.tv_device_desc);//描述

        llDeviceA = (LinearLayout) view.findViewById(R.id.ll_device_a);
        ivDeviceHistoryA = (ImageView) view.findViewById(R.id.iv_device_history_a);
        ivDeviceReport = (ImageView) view.findViewById(R.id.iv_device_report);
        llDeviceB = (LinearLayout) view.findViewById(R.id.ll_device_b);
        ivDeviceHistoryB = (ImageView) view.findViewById(R.id.iv_device_history_b);

        ivBack.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        ivTimeChoose.setOnClickListener(this);// 切换日期

        ivDeviceHistoryA.setOnClickListener(this);// 切换历史
        ivDeviceReport.setOnClickListener(this);// 切换报表
        ivDeviceHistoryB.setOnClickListener(this);// 切换历史


        rgRbGroup.setOnCheckedChangeListener(this);//图表显示按钮切换
        // Checking the button fires onCheckedChanged only if the selection actually changes; on
        // the first load the pie WebView is still null there, so the pie is first drawn by the
        // yesterday response.
        rbYesterday.setChecked(true);//默认显示日统计图
    }


    /**
     * 获取Tbmid
     */
    private void getTbmId() {
        // Looks up the line record to find which machine is on it. Only a response code of 1
        // continues; any other code, or an error, leaves mtbmId unchanged and loads nothing.
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        if (pirn.getCode() == 1) {
                            ProData data = pirn.getData();
                            LinesForProjectBean lineData = data.getLineData();
                            TbmDataBean tbmData = lineData.getTbmData();
                            if (tbmData != null) {
                                mtbmId = tbmData.getId();
                            } else {
                                mtbmId = lineData.getUsingTbmId();
                            }
                            // Shared so other pages use the same machine id.
                            TempValueUtils.setTbm_ID(mtbmId);
                            // Every later request sends mtbmId, so they are started only from
                            // here, after the line lookup answers. If the line has no TBM data,
                            // its usingTbmId is taken and the requests still run.
                            getTbmData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Sends two requests: the machine's real-time state, asking only for the current-ring metric,
     * and the line record again, which drives the work-state icon. Their answers update different
     * views and may arrive in either order.
     */
    private void getDeviceState() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse response, Call call, Response response2) {
                        // Nothing is shown unless the body parsed, reports success and carries
                        // data.
                        if (response == null) return;
                        if (response.isSuccess()) {
                            TbmState responseData = response.getData();
                            if (responseData != null) {
                                setDataView(responseData);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        setLineDataView(pirn);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Picks the work-state icon from the machine's state label: each of the three known labels has
     * its own image, and any other value hides the icon. With no data or no machine data, the icon
     * is left as it was.
     */
    private void setLineDataView(ProInfoResponseNew pirn) {
        ProData data = pirn.getData();
        if (data != null) {
            LinesForProjectBean lineData = data.getLineData();
            lineData.getRingCount();
            lineData.getLineStatus();
            TbmDataBean tbmData = lineData.getTbmData();
            if (tbmData != null) {
                //盾构名称
                tbmData.getTbmName();
                //当前环号
                tbmData.getRingFinish();
                //工作状态：停机 拼环 掘进
                String tbmState = tbmData.getTbmState();
                ivTbmState.setVisibility(View.VISIBLE);
                if ("停机".equals(tbmState)) {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_tingji);
                } else if ("拼环".equals(tbmState)) {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_pinhuan);
                } else if ("掘进".equals(tbmState)) {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_juejin);
                } else {
                    ivTbmState.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the header with the machine number, completion rate, current ring and connection
     * state.
     */
    private void setDataView(TbmState responseData) {
        String deviceNum = responseData.getDeviceNum();//盾构机
        int totalRing = responseData.getTotalRing();//总环数
        String ringNoStr = responseData.getMetrics().get当前环号();//环号
        // The ring number arrives as a string; DataTypeUtils turns it into a number for the rate
        // only, while the raw string is what the location line shows.
        long ringNo = DataTypeUtils.String2Long(ringNoStr);//环号数字
        String rate = "0";//完成进度
        // The rate is an integer percentage computed in long arithmetic, so ring × 100 cannot
        // overflow int. For example, ring 150 of 600 total gives 15000 / 600 = 25. A negative
        // parsed ring number, or a total of 0 rings, leaves the rate at "0".
        if (ringNo >= 0 && totalRing != 0) {
            rate = ringNo * 100 / totalRing + "";
        }

        String connState = responseData.getConnState();//连接状态
        String currentTime = responseData.getCurrentTime();//当前时间
        String runState = responseData.getRunState();//工作状态
        tvTbmNum.setText(deviceNum);
        tvFinishRate.setText("完成进度:" + rate + "%");
        // A null ring string shows as an empty ring number rather than the word null.
        tvCurrentLoction.setText("当前位置第:" + (ringNoStr == null ? "" : ringNoStr) + "环");
        tvConnectState.setText("连接状态:" + connState);
        tvCurrentTime.setText(currentTime);
    }

    /**
     * Fetches the machine's detail record; it is applied only when the code is 1 and the fragment
     * is still attached, since setTbmDataView reads resources.
     */
    private void getDeviceData() {
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmForId")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<DeviceDataResponse>() {
                    @Override
                    public void onSuccess(DeviceDataResponse response, Call call, Response response2) {
                        if (response.getCode() == 1 && isAdded()) {
                            DeviceData data = response.getData();
                            setTbmDataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Stores the record for other pages, decides whether editing is enabled, and fills the details
     * panel.
     */
    private void setTbmDataView(DeviceData data) {
        String charityId = data.getCharityId();
        if (charityId == null) {
            charityId = "";
        }
        String userId = TempValueUtils.getUserId();
        TempValueUtils.setDeviceData(data);
        // The record's charityId is compared with the logged-in user id. A match enables editing
        // and shows panel A, which holds both the history and report buttons; otherwise panel B,
        // with only a history button, is shown. A null charityId becomes an empty string first, so
        // it matches only an empty user id.
        if (charityId.equals(userId)) {
            TempValueUtils.setIsEnabled(true);
            llDeviceA.setVisibility(View.VISIBLE);
            llDeviceB.setVisibility(View.GONE);
        } else {
            TempValueUtils.setIsEnabled(false);
            llDeviceA.setVisibility(View.GONE);
            llDeviceB.setVisibility(View.VISIBLE);
        }

        String shieldname = data.getShieldname();//盾构名称
        String currentmileage = data.getCurrentmileage();//装配长度
        String shieldtype = data.getShieldtype();
        String suit = data.getSuit();
        String shieldno = data.getShieldno();
        String area = data.getArea();
        String orgType = data.getOrgType();
        String charityname = data.getCharityname();
        String brand = data.getBrand();
        String ownership = data.getOwnership();
        String manageno = data.getManageno();//设备管理号

        // Type codes map "1" and "2" to their two labels; any other code, or null, shows no type.
        // orgType below follows the same rule.
        String typeName = "";
        if (shieldtype != null) {
            if (shieldtype.equals("1")) {
                typeName = "土压";
            } else if (shieldtype.equals("2")) {
                typeName = "泥水";
            }
        }

        String orgName = "";
        if (orgType != null) {
            if (orgType.equals("1")) {
                orgName = "公司";
            } else if (orgType.equals("2")) {
                orgName = "项目";
            }
        }

        // Each line is a string resource label plus the value; length, stratum, area, brand and
        // ownership show empty when null.
        tvDeviceName.setText(getResources().getString(R.string.device_name) + shieldname);//盾构名称
        tvDeviceLength.setText(getResources().getString(R.string.device_length) + (currentmileage == null ? "" : currentmileage));//装备长度
        tvDeviceType.setText(getResources().getString(R.string.device_type) + typeName);//盾构类型
        tvDeviceStratum.setText(getResources().getString(R.string.device_shydc) + (suit == null ? "" : suit));//适用地层
        tvDeviceNumb.setText(getResources().getString(R.string.device_numb) + shieldno);//盾构编号
        tvDeviceArea.setText(getResources().getString(R.string.device_area) + ((area == null ? "" : area)));//施工面积
        tvDeviceOrg.setText(getResources().getString(R.string.device_group) + orgName);//组织形式
        tvDeviceManager.setText(getResources().getString(R.string.device_fzr) + charityname);//盾构负责人
        tvDeviceBrand.setText(getResources().getString(R.string.device_brand) + (brand == null ? "" : brand));//盾构品牌
        tvDeviceOwner.setText(getResources().getString(R.string.device_zchgsh) + (ownership == null ? "" : ownership));//所有权归属
        tvDeviceManageNumb.setText("设备管理号：" + manageno);//设备管理号
        // The machine name is shared for other screens once the panel is filled.
        TempValueUtils.setTbm_Name(shieldname);

    }

    /**
     * 盾构机日统计信息
     */
    private void getDeviceDaily() {
        // Daily overview for the machine on submitTime; the date picker reruns it with the new
        // date.
        OkGo.get(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview")
                .params("tbmId", mtbmId)
                .params("dateStr", submitTime)
                .execute(new JsonCallback<DeviceDailyResponse>() {
                    @Override
                    public void onSuccess(DeviceDailyResponse dailyResponse, Call call, Response response) {
                        if (dailyResponse.getCode() == 1) {
                            DeviceDailyData data = dailyResponse.getData();
                            showDeviceDaily(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Shows the chosen date, then sets which of the four detail rows appear from the reported
     * status. The two stop statuses show the stop time, and only the fault stop also shows reason
     * and measure. The unreported status hides all four rows; normal tunnelling and any unknown
     * status show only the description. Null data clears the status and hides all four rows.
     */
    private void showDeviceDaily(DeviceDailyData data) {
        tvDeviceTime.setText("当前数据时间：" + submitTime);
        if (data != null) {
            String reportTime = data.getReporttime();//上报时间
            String TbmSbglh = data.getTbmSbglh();//管理号
            String statusContent = data.getStatusContent();//状态
            tvDeviceState.setText("当日设备状态：" + statusContent);
            int TotalTime = data.getTotaltime();//停机时间
            String faultCause = data.getFaultCause();//原因
            String handling = data.getHandling();//措施
            String log = data.getLog();//日志
            // Null texts become empty so the rows show only their label.
            if (faultCause == null) {
                faultCause = "";
            }
            if (handling == null) {
                handling = "";
            }
            if (log == null) {
                log = "";
            }
            if (statusContent.equals("未上报")) {
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.GONE);
            } else if (statusContent.equals("正常掘进")) {
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述：" + log);
            } else if (statusContent.equals("正常停机")) {
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                // TotalTime is an int, so it is shown as a bare number with no unit added.
                tvStopTime.setText("停机时长：" + TotalTime);
                tvDeviceDesc.setText("具体描述：" + log);
            } else if (statusContent.equals("故障停机")) {
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.VISIBLE);
                tvStopMeasure.setVisibility(View.VISIBLE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvStopTime.setText("停机时长：" + TotalTime);
                tvStopReason.setText("停机原因：" + faultCause);
                tvStopMeasure.setText("处理措施：" + handling);
                tvDeviceDesc.setText("具体描述：" + log);
            } else {
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述：" + log);
            }

        } else {
            tvDeviceState.setText("当日设备状态：");
            tvStopTime.setVisibility(View.GONE);
            tvStopReason.setVisibility(View.GONE);
            tvStopMeasure.setVisibility(View.GONE);
            tvDeviceDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 盾构 运行状态
     */
    private void getDeviceRunWbData() {
        // Three requests for the same chart over different periods. Only yesterday's answer draws
        // the pie at once; the month and cumulative answers are cached for the radio buttons.
        // Answers may come in any order, so a button pressed before its answer arrives shows the
        // earlier cached value, or null.
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {

                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            tbmStateCount = response.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 1)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {

                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            tbmStateMonth = response.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 0)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {

                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response response2) {
                        if (response.getCode() == 1) {
                            tbmStateYesterday = response.getData();
                            showPieWbView(tbmStateYesterday);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Redraws the pie for one period. It wraps the data as {"data": ...}, reloads the local chart
     * page, and once the page finishes hands the JSON to the page's callJS. Each call installs a
     * new client, so the client from the latest call is the one that passes its data.
     */
    private void showPieWbView(TbmStateByTime tbmStateByTime) {
        JSONObject tbmState = new JSONObject();
        tbmState.put("data", tbmStateByTime);
        wbDeviceRunState = (WebView) view.findViewById(R.id.wb_device_run_state);
        wbDeviceRunState.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation; only file URLs under /android_asset/
                // are reloaded by hand, so links never leave the bundled pages.
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            /**
             * 页面加载完成调用
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDeviceRunState.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceRunState.getSettings().setLoadsImagesAutomatically(true);
                }
                // The JSON text is spliced into a javascript: URL, so the page must define callJS
                // taking one object argument.
                wbDeviceRunState.loadUrl("javascript:callJS(" + tbmState + ")");
            }
        });
        wbDeviceRunState.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbDeviceRunState.getSettings());
        wbDeviceRunState.loadUrl("file:///android_asset/html/project/tbmdevice/Pie_device_run.html");
        // JsInteration is exposed to page scripts under the name android.
        wbDeviceRunState.addJavascriptInterface(new JsInteration(this), "android");
        // Remote WebView debugging is turned on only in debuggable builds; the setting is static
        // and applies to all WebViews in the process.
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
    }

    /**
     * 盾构 周的掘进状态图
     */
    private void getDeviceWeekWbData() {
        // Weekly tunnelling state for the line, read as a raw string. The body is parsed into a
        // map, and only code 1 goes on to FastJsonUtils, which turns the data object into the JSON
        // the week chart takes.
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map4Json = JsonUtils.getMap4Json(s);
                        int code = (int) map4Json.get("code");
                        if (code == 1) {
                            org.json.JSONObject data = (org.json.JSONObject) map4Json.get("data");
                            JSONObject weekArry = FastJsonUtils.getWeekArry(data);

                            String string = weekArry.toString();
                            showWeekWbView(string);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Same setup as the pie chart, but the week page receives its JSON through initData.
     */
    private void showWeekWbView(String deviceState) {
        wbDeviceWeek = (WebView) view.findViewById(R.id.wb_device_week);
        wbDeviceWeek.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetPage(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            /**
             * 页面加载完成调用
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDeviceWeek.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                // deviceState is already JSON text, so it is passed into the call unchanged.
                wbDeviceWeek.loadUrl("javascript:initData(" + deviceState + ")");
            }
        });
        wbDeviceWeek.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbDeviceWeek.getSettings());
        wbDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");
        wbDeviceWeek.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled(isDebuggable());
    }

    /**
     * Handles line switching, back, date choice, and the history and report buttons; the last
     * three move the shared pager to page 10 or 11.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_diving_switch:
                List<String> switchLines = ParseLineidUtils.switchLines;
                List projectDatas = ParseLineidUtils.projectDatas;
                // The dialog lists ParseLineidUtils.projectDatas, and the tapped position indexes
                // the same list, so the list must not change while the dialog is open.
                SwitchLineDialog dialog = new SwitchLineDialog(context);
                dialog.show(projectDatas);
                dialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
                    @Override
                    public void onLineClick(View view, int position) {
                        ProgressDialog loading_dialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));
                        SearchProjectShowData data = (SearchProjectShowData) projectDatas.get(position);
                        String sectionId = data.getSectionId();
                        String lineId = data.getLineId();
                        String projectSecteionLineName = data.getSectionName() + " - " + data.getLineName();
                        // Picking the line already shown does nothing beyond the loading dialog. A
                        // new line rewrites the title, the shared ParseLineidUtils fields and
                        // mlineId, then reloads everything through getTbmId.
                        if (TenFirstToFragmentDevice.this.mlineId == null || !TenFirstToFragmentDevice.this.mlineId.equals(lineId)) {
                            String sectionName = data.getSectionName() == null ? "" : data.getSectionName();
                            String lineName = data.getLineName() == null ? "" : data.getLineName();
                            // Same truncation as in lazyLoading, but the two names are joined with
                            // " - " here.
                            if (sectionName.length() > 7) {
                                sectionName = sectionName.substring(0, 7) + "...";
                            }
                            if (lineName.length() > 10) {
                                lineName = lineName.substring(0, 10) + "...";
                            }
                            toolbarTitle.setText(sectionName + " - " + lineName);
                            ParseLineidUtils.lineId = lineId;
                            ParseLineidUtils.sectionId = sectionId;
                            ParseLineidUtils.show_sectionname = data.getSectionName();
                            ParseLineidUtils.show_linename = data.getLineName();
                            TenFirstToFragmentDevice.this.mlineId = lineId;
                            // The new line's pie opens on yesterday, as on a first load.
                            rbYesterday.setChecked(true);
                            getTbmId();
                        }
                        // The loading dialog is dismissed at the end of this handler in both
                        // branches.
                        LoadingDialogUtils.disDialog(loading_dialog);
                    }
                });
                break;
            case R.id.iv_back:
                ((ProjectActivityTo) getActivity()).finish();
                break;
            case R.id.iv_time_choose://切换日期
                showDatePick();
                break;
            case R.id.iv_device_history_a: //切换历史
                viewpager.setCurrentItem(10);
                break;
            case R.id.iv_device_report://切换报表
                // The report page is given 5 through its static setter before the pager moves to
                // it.
                FirstToFragmentDeviceReport.setBackCurrent(5);
                viewpager.setCurrentItem(11);
                break;
            case R.id.iv_device_history_b://切换历史
                viewpager.setCurrentItem(10);
                break;
        }
    }

    /**
     * Reloads the pie with the cached data for the checked period: yesterday, month or cumulative.
     * Nothing happens until the pie WebView exists, that is, until yesterday's response has drawn
     * it once.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_yesterday:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateYesterday);
                }
                break;
            case R.id.rb_month:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateMonth);
                }
                break;
            case R.id.rb_count:
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateCount);
                }
                break;
        }
    }

    /**
     * Opens a date picker at the current date fields, initially yesterday; picking a date
     * refreshes only the daily overview, not the other sections.
     */
    private void showDatePick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        // DatePicker months are zero-based, so one is added; for example month 0
                        // and day 9 give "…-1-9" before CalendarUtils formats it.
                        String days = year + "-" + (month + 1) + "-" + dayOfMonth;
                        submitTime = CalendarUtils.String2Date(days);
                        // Republished so other screens see the picked date.
                        TempValueUtils.setDailySubmitTime(submitTime);
                        getDeviceDaily();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Accepts only file URLs whose path starts with /android_asset/ and contains no ".." anywhere;
     * a null URL, a null path or any other scheme returns false.
     */
    private static boolean isAssetPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the app's ApplicationInfo, reached through the inflated
     * view's context.
     */
    private boolean isDebuggable() {
        return (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
