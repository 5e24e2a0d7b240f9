/*
 * Shows the detail dashboard for the boring machine on the currently selected line. Loading starts
 * only once the view exists and the page is visible. It resolves the machine id from the static
 * line id in ParseLineidUtils, then fires independent requests whose callbacks each fill their own
 * panel, including two WebView charts fed through JavaScript calls. Responses also feed shared
 * static holders in TempValueUtils that other pages read. The line-switch dialog, the date picker
 * and the yesterday/month/total radio group re-enter that flow or redraw parts of it.
 */
package com.gallenex.shield.fragment.company;

import android.content.pm.ApplicationInfo;
import com.gallenex.shield.activity.MyApp;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.DeviceDataResponse;
import com.gallenex.shield.model.device.daily.DeviceDailyData;
import com.gallenex.shield.model.device.daily.DeviceDailyResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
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
 * 这是盾构机的详情页面
 */

public class FirstToFragmentDevice extends android.support.v4.app.Fragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView ivDivingSwitch;
    private ImageView ivBack;

    //设备信息
    private TextView tvDeviceName,
            tvDeviceLength,
            tvDeviceType,
            tvDeviceStratum,
            tvDeviceNumb,
            tvDeviceArea,
            tvDeviceOrg,
            tvDeviceManager,
            tvDeviceBrand,
            tvDeviceOwner;


    //Rb
    private RadioButton rbYesterday,
            rbMonth,
            rbCount;
    private RadioGroup rgRbGroup;


    //盾构机实时状态
    private TextView tvTbmNum,
            tvFinishRate,
            tvCurrentLoction,
            tvConnectState,
            tvCurrentTime;

    /**
     * The state icon is shown or hidden by setLineDataView according to the machine's state text;
     * the time icon opens the date picker.
     */
    private ImageView ivTbmState,
            ivTimeChoose;

    //盾构机运行状态,运行状况
    private TextView tvDeviceTime, tvDeviceManageNumb;

    /**
     * These stay null until showPieWbView or showWeekWbView first runs, because initView does not
     * bind them; onCheckedChanged relies on that null to skip redrawing before the first pie
     * response.
     */
    private WebView wbDeviceRunState,
            wbDeviceWeek;

    //盾构机当日状态
    private TextView tvDeviceState,
            tvStopTime,
            tvStopReason,
            tvStopMeasure,
            tvDeviceDesc;

    //盾构机操作
    private LinearLayout llDeviceA,
            llDeviceB;

    /**
     * History icon A and the report icon sit in layout A, history icon B in layout B;
     * setTbmDataView shows only one of the two layouts.
     */
    private ImageView ivDeviceHistoryA,
            ivDeviceReport,
            ivDeviceHistoryB;

    /**
     * The inflated root, kept so initView and the chart methods can look up child views after
     * onCreateView returns.
     */
    private View view;

    //token
    private String mtoken;

    //ParseLineidUtils中保存的lineId
    private String mlineId;

    //盾构机id
    private String mtbmId;

    /**
     * Holds the last instance made by newInstance, so each call replaces the stored reference.
     */
    private static FirstToFragmentDevice fragment;

    //viewpager
    private static NoScrollViewPager viewpager;

    /**
     * Both flags must be true before lazyLoading does anything; neither is ever set back to false,
     * so every later visible hint reloads the page.
     */
    private boolean isViewCreated = false;
    private boolean isUIVisible = false;
    /**
     * Taken in onCreateView and used for the line-switch, loading and date dialogs.
     */
    private Context context;
    /**
     * Zero means no date has been chosen yet, and initCalendar then computes yesterday; mMonth is
     * 0-based as in Calendar and DatePicker.
     */
    private int mYear = 0;
    private int mMonth;
    private int mDay;
    /**
     * Date string sent as dateStr to the daily overview and published through TempValueUtils; it
     * is set by initCalendar or by the date picker.
     */
    private String submitTime;
    /**
     * Caches for the three getTBMStatus answers (month, yesterday, total) so the radio group can
     * redraw the pie without a new request; each stays null until its response returns code 1.
     */
    private TbmStateByTime tbmStateMonth;
    private TbmStateByTime tbmStateYesterday;
    private TbmStateByTime tbmStateCount;

    /**
     * The instance is also stored in the static field, overwriting any earlier one.
     */
    public static Fragment newInstance() {
        fragment = new FirstToFragmentDevice();
        return fragment;
    }

    /**
     * Must be called before any history or report click, since onClick pages the static pager
     * without a null check.
     */
    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Only inflation happens here; the child views are bound later in lazyLoading, once the
        // page is also visible.
        view = inflater.inflate(R.layout.fragment_ft_device, container, false);

        context = getContext();
        //获取token
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the true case is handled, so leaving the page does nothing and coming back triggers
        // a full reload.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either this or setUserVisibleHint may come first; whichever arrives second passes the
        // check in lazyLoading.
        isViewCreated = true;
        lazyLoading();
    }

    /**
     * Runs each time both flags hold, so it can run many times: views are rebound, listeners
     * re-registered and every request is repeated.
     */
    private void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            //初始化时间控件
            initCalendar();

            initView();

            //获取Lineid
            mlineId = ParseLineidUtils.lineId;
            // With no line selected, no machine id is fetched and every data panel stays empty;
            // only the title is set.
            if (mlineId != null) {
                //根据mlineId获取Tbmid
                getTbmId();
            }

            //设置标题
            String show_sectionname = ParseLineidUtils.show_sectionname == null ? "" : ParseLineidUtils.show_sectionname;
            // Null names become empty so the length checks and concatenation below cannot fail.
            String show_linename = ParseLineidUtils.show_linename == null ? "" : ParseLineidUtils.show_linename;
            // Section names are cut to 7 characters plus an ellipsis and line names to 10, for
            // example a 12-character line name shows its first 10 characters followed by "...".
            if (show_sectionname.length() > 7) {
                show_sectionname = show_sectionname.substring(0, 7) + "...";
            }

            if (show_linename.length() > 10) {
                show_linename = show_linename.substring(0, 10) + "...";
            }

            // This title uses a bare dash, while the line-switch dialog writes " - " with spaces.
            toolbarTitle.setText(show_sectionname + "-" + show_linename);
        }
    }

    //请求盾构机相关数据
    private void getTbmData() {
        //3.盾构机实时状态
        getDeviceState();
        //4.盾构机设备信息
        getDeviceData();
        //5.盾构机当日状态
        getDeviceDaily();
        //6.盾构机运行状态
        getDeviceRunWbData();
        // All five requests start at once with no chaining, so their callbacks can arrive in any
        // order; each one only touches its own views.
        getDeviceWeekWbData();
    }

    //初始化时间控件
    private void initCalendar() {
        // On the first load no date has been picked, so yesterday is used; after the user picks a
        // date, later reloads keep that date.
        if (mYear == 0) {
            //获取系统时间，默认取前一天
            Calendar c = Calendar.getInstance();
            // A lenient Calendar resolves hour -24 as midnight of the previous day, for example
            // 14:30 on the 5th becomes 00:30 on the 4th, so the date fields below read yesterday.
            c.set(Calendar.HOUR_OF_DAY, -24);

            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DATE);
            submitTime = CalendarUtils.Calendar2Date(c.getTime());
        }
        // The date is published on every load, even when it was not recomputed, so other pages see
        // the date this page uses.
        TempValueUtils.setDailySubmitTime(submitTime);
    }

    /**
     * Called on each lazy load, so views are looked up and listeners set again every time.
     */
    private void initView() {
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        //设备信息
        tvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        tvDeviceLength = (TextView) view.findViewById(R.id.tv_device_length);
        tvDeviceType = (TextView) view.findViewById(R.id.tv_device_type);
        tvDeviceStratum = (TextView) view.findViewById(R.id.tv_device_stratum);
        tvDeviceNumb = (TextView) view.findViewById(R.id.tv_device_numb);
        tvDeviceArea = (TextView) view.findViewById(R.id.tv_device_area);
        tvDeviceOrg = (TextView) view.findViewById(R.id.tv_device_org);
        tvDeviceManager = (TextView) view.findViewById(R.id.tv_device_manager);
        tvDeviceBrand = (TextView) view.findViewById(R.id.tv_device_brand);
        tvDeviceOwner = (TextView) view.findViewById(R.id.tv_device_owner);
        //TBM Drivage state
        rbYesterday = (RadioButton) view.findViewById(R.id.rb_yesterday);
        rbMonth = (RadioButton) view.findViewById(R.id.rb_month);
        rbCount = (RadioButton) view.findViewById(R.id.rb_count);
        rgRbGroup = (RadioGroup) view.findViewById(R.id.rg_rb_group);

        //盾构机实时状态
        tvTbmNum = (TextView) view.findViewById(R.id.tv_tbm_num);
        ivTbmState = (ImageView) view.findViewById(R.id.iv_tbm_state);
        tvCurrentLoction = (TextView) view.findViewById(R.id.tv_current_loction);
        tvFinishRate = (TextView) view.findViewById(R.id.tv_finish_rate);
        tvConnectState = (TextView) view.findViewById(R.id.tv_connect_state);
        tvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);

        //盾构机运行状态,运行状况
        tvDeviceTime = (TextView) view.findViewById(R.id.tv_device_time);
        ivTimeChoose = (ImageView) view.findViewById(R.id.iv_time_choose);

        //设备管理号
        tvDeviceManageNumb = (TextView) view.findViewById(R.id.tv_device_manage_numb);

        //盾构机当日状态
        tvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
        tvStopTime = (TextView) view.findViewById(R.id.tv_stop_time);
        tvStopReason = (TextView) view.findViewById(R.id.tv_stop_reason);
        tvStopMeasure = (TextView) view.findViewById(R.id.tv_stop_measure);
        tvDeviceDesc = (TextView) view.findViewById(R.id.tv_device_desc);

        //盾构机操作
        llDeviceA = (LinearLayout) view.findViewById(R.id.ll_device_a);
        ivDeviceHistoryA = (ImageView) view.findViewById(R.id.iv_device_history_a);
        ivDeviceReport = (ImageView) view.findViewById(R.id.iv_device_report);

        llDeviceB = (LinearLayout) view.findViewById(R.id.ll_device_b);
        ivDeviceHistoryB = (ImageView) view.findViewById(R.id.iv_device_history_b);

        ivBack.setOnClickListener(this);
        ivDivingSwitch.setOnClickListener(this);
        ivTimeChoose.setOnClickListener(this);
        ivDeviceHistoryA.setOnClickListener(this);
        ivDeviceReport.setOnClickListener(this);
        ivDeviceHistoryB.setOnClickListener(this);
        //监听
        rgRbGroup.setOnCheckedChangeListener(this);

        // Checking yesterday fires onCheckedChanged, but on a first load the pie WebView is still
        // null and nothing is drawn; if yesterday is already checked, no event fires.
        rbYesterday.setChecked(true);
    }

    /**
     * 1.根据mlineid获取Tbmid
     */
    private void getTbmId() {
        //根据mlineid获取TbmId
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    // The same endpoint is called again in getDeviceState for the progress icon;
                    // this call only resolves the machine id.
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {
                        // Only when code is 1 is the TBM id read and the dependent requests
                        // started. When the line has no tbmData, its usingTbmId is taken, as the
                        // project dashboard does, and getTbmData still runs.
                        if (pirn.getCode() == 1) {
                            // The line data and its getters are read without a null check on the
                            // response data.
                            LinesForProjectBean lineData = pirn.getData().getLineData();
                            TbmDataBean tbmData = lineData.getTbmData();
                            if (tbmData != null) {
                                mtbmId = tbmData.getId();
                            } else {
                                mtbmId = lineData.getUsingTbmId();
                            }
                            // The id is shared through TempValueUtils, so other pages can read the
                            // machine id without fetching it again.
                            TempValueUtils.setTbm_ID(mtbmId);

                            //根据ID获取数据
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
     * 2。这个接口总共获取了两个数据
     * -->盾构机实时状态    2.盾构机运行状态
     */
    private void getDeviceState() {
        //3.盾构机实时状态
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbmStateResponse, Call call, Response response) {
                        // This endpoint signals success with a boolean, while the others check
                        // code == 1.
                        boolean success = tbmStateResponse.isSuccess();
                        if (success) {
                            TbmState data = tbmStateResponse.getData();
                            // A null data object leaves the previous live-state texts in place.
                            if (data != null) {
                                setDataView(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });


        //标段施工进度--盾构机掘进概况--施工进度
        OkGo.get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    // The result is used without checking the response code.
                    @Override
                    public void onSuccess(ProInfoResponseNew pirn, Call call, Response response) {

                        //标段施工进度--盾构掘进概况--施工进度
                        setLineDataView(pirn);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //1.盾构机实时状态
    private void setLineDataView(ProInfoResponseNew pirn) {
        // Several getters here are called and their results discarded; only the machine state
        // string changes the view.
        LinesForProjectBean lineData = pirn.getData().getLineData();

        lineData.getRingCount();
        lineData.getLineStatus();

        // When the line has no machine data, the state icon keeps whatever visibility and image it
        // already had.
        TbmDataBean tbmData = lineData.getTbmData();
        if (tbmData != null) {
            tbmData.getTbmName();
            tbmData.getRingFinish();
            String tbmState = tbmData.getTbmState();//停机、拼环、掘进

            // Only these three state strings have icons. Any other value hides the icon.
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

    /**
     * Fills the live-state panel from the real-state response; the run state is read but not
     * shown.
     */
    private void setDataView(TbmState data) {
        String deviceNum = data.getDeviceNum();

        int totalRing = data.getTotalRing();
        int currentRing = data.getCurrentRing();
        int currentLineRing = data.getCurrentLineRing();
        String connState = data.getConnState();
        String currentTime = data.getCurrentTime();
        data.getRunState();

        tvTbmNum.setText(deviceNum);

        //计算完成率
        String rate = (totalRing == 0 ? 0 : currentLineRing * 100 / totalRing) + "";
        // The rate uses integer division on line rings against total rings, for example 37 * 100 /
        // 150 gives 24, and a total of 0 shows 0 instead of dividing by zero.
        tvFinishRate.setText("完成进度:" + rate + "%");
        // Position shows the machine's current ring, while the rate above uses the line ring
        // count.
        tvCurrentLoction.setText("当前位置第:" + currentRing + "环");
        tvConnectState.setText("连接状态:" + connState);
        tvCurrentTime.setText(currentTime);
    }

    /**
     * 3。盾构机设备信息
     * Post
     * /v1/mobile/project/tbm/realData/getTbmForId
     */
    private void getDeviceData() {
        //4.盾构机设备信息
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmForId")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<DeviceDataResponse>() {
                    @Override
                    public void onSuccess(DeviceDataResponse deviceDataResponse, Call call, Response response) {
                        int code = deviceDataResponse.getCode();
                        // isAdded guards setTbmDataView, which calls getResources; a detached
                        // fragment throws there.
                        if (code == 1 && isAdded()) {
                            DeviceData data = deviceDataResponse.getData();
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
     * Besides filling the device panel, it decides whether the user may edit: only the machine's
     * responsible person gets layout A with the report button.
     */
    private void setTbmDataView(DeviceData data) {
        String charityId = data.getCharityId();
        //拿到已经设置好的id
        String userId = TempValueUtils.getUserId();
        // The whole device record is stored for other pages before any field is shown.
        TempValueUtils.setDeviceData(data);
        // A null responsible-person id becomes empty so equals cannot throw; an empty id then
        // matches only an empty user id.
        if (charityId == null) {
            charityId = "";
        }
        //负责人的ID 等于当前登录人的ID，就可以进入编辑页面
        boolean be = charityId.equals(userId);
        // The enabled flag in TempValueUtils and the A/B layouts are switched together, so other
        // pages see the same permission this page shows.
        if (be) {
            TempValueUtils.setIsEnabled(true);
            llDeviceA.setVisibility(View.VISIBLE);
            llDeviceB.setVisibility(View.GONE);
        } else {
            TempValueUtils.setIsEnabled(false);
            llDeviceA.setVisibility(View.GONE);
            llDeviceB.setVisibility(View.VISIBLE);
        }

        String shieldname = data.getShieldname();
        String currentmileage = data.getCurrentmileage();
        String shieldtype = data.getShieldtype();
        String suit = data.getSuit();
        String shieldno = data.getShieldno();
        String area = data.getArea();
        String orgType = data.getOrgType();
        String charityname = data.getCharityname();
        String brand = data.getBrand();
        String ownership = data.getOwnership();
        String manageno = data.getManageno();


        // Type codes map as "1" to earth pressure and "2" to slurry; any other code, or null,
        // shows an empty type.
        String typeName = "";
        if (shieldtype != null) {
            if (shieldtype.equals("1")) {
                typeName = "土压";
            } else if (shieldtype.equals("2")) {
                typeName = "泥水";
            }
        }

        // Only these five optional fields are turned into empty strings before display.
        currentmileage = currentmileage == null ? "" : currentmileage;
        brand = brand == null ? "" : brand;
        ownership = ownership == null ? "" : ownership;
        suit = suit == null ? "" : suit;
        area = area == null ? "" : area;

        // Organisation codes map as "1" to company and "2" to project; any other value shows
        // empty.
        String orgName = "";
        if (orgType != null) {
            if (orgType.equals("1")) {
                orgName = "公司";
            } else if (orgType.equals("2")) {
                orgName = "项目";
            }
        }

        // Each label comes from a string resource followed by the value, which is why the isAdded
        // check is needed earlier.
        tvDeviceName.setText(getResources().getString(R.string.device_name) + shieldname);
        tvDeviceLength.setText(getResources().getString(R.string.device_length) + currentmileage);
        tvDeviceType.setText(getResources().getString(R.string.device_type) + typeName);
        tvDeviceStratum.setText(getResources().getString(R.string.device_shydc) + suit);
        tvDeviceNumb.setText(getResources().getString(R.string.device_numb) + shieldno);
        tvDeviceArea.setText(getResources().getString(R.string.device_area) + area);
        tvDeviceOrg.setText(getResources().getString(R.string.device_group) + orgName);
        tvDeviceManager.setText(getResources().getString(R.string.device_fzr) + charityname);
        tvDeviceBrand.setText(getResources().getString(R.string.device_brand) + brand);
        tvDeviceOwner.setText(getResources().getString(R.string.device_zchgsh) + ownership);
        tvDeviceManageNumb.setText("设备管理号：" + manageno);
        // The machine name is shared for other pages that title themselves with it.
        TempValueUtils.setTbm_Name(shieldname);
    }

    /**
     * 4,
     * 6。设备运行状态，检测日志
     */
    private void getDeviceDaily() {
        // The current date is copied into a local before the request is sent, so the request uses
        // the date as it was at call time.
        String submitTime = this.submitTime;
        // Unlike the other requests, this one sends no token, only the machine id and date.
        OkGo.get(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview")
                .params("tbmId", mtbmId)
                .params("dateStr", submitTime)
                .execute(new JsonCallback<DeviceDailyResponse>() {
                    @Override
                    public void onSuccess(DeviceDailyResponse deviceDailyResponse, Call call, Response response) {
                        int code = deviceDailyResponse.getCode();
                        // Any other code leaves the daily panel as it was, including the data time
                        // label.
                        if (code == 1) {
                            DeviceDailyData data = deviceDailyResponse.getData();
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
     * Chooses which detail rows to show from the reported status text; the four known statuses
     * each have a fixed set of rows.
     */
    private void showDeviceDaily(DeviceDailyData data) {
        // The label reads the field at display time, so a date picked while the request is in
        // flight can make it differ from the date actually queried.
        tvDeviceTime.setText("当前数据时间：" + submitTime);
        // Null data means no report for that date: the status reads empty and all detail rows are
        // hidden.
        if (data != null) {
            data.getReporttime();
            data.getTbmSbglh();
            String statusContent = data.getStatusContent();
            tvDeviceState.setText("当日设备状态：" + statusContent);

            int totaltime = data.getTotaltime();
            String faultCause = data.getFaultCause();
            String handling = data.getHandling();
            String log = data.getLog();

            // Only the three text fields are made empty; statusContent is used as is in the checks
            // below.
            faultCause = faultCause == null ? "" : faultCause;
            handling = handling == null ? "" : handling;
            log = log == null ? "" : log;

            // "Not reported" hides every detail row, leaving just the status line.
            if (statusContent.equals("未上报")) {  //--隐藏其他的控件
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.GONE);
            } else if (statusContent.equals("正常掘进")) {  //--设备描述
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述：" + log);
            } else if (statusContent.equals("正常停机")) {  //--停机时长--设备描述
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);

                // Stop duration is shown only for the two stop statuses; a normal stop shows
                // duration and description.
                tvStopTime.setText("停机时长：" + totaltime);
                tvDeviceDesc.setText("具体描述：" + log);
            } else if (statusContent.equals("故障停机")) {  //--停机时长--停机原因--处理措施--设备描述
                // A fault stop is the only status that shows all four detail rows, including the
                // fault cause and the handling taken.
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.VISIBLE);
                tvStopMeasure.setVisibility(View.VISIBLE);
                tvDeviceDesc.setVisibility(View.VISIBLE);

                tvStopTime.setText("停机时长：" + totaltime);
                tvStopReason.setText("停机原因：" + faultCause);
                tvStopMeasure.setText("处理措施：" + handling);
                tvDeviceDesc.setText("具体描述：" + log);
            } else {  //--设备描述
                // Any unrecognised status shows only the description, like normal boring.
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述：" + log);
            }
        } else {
            // The status label is reset here so the text from a previous date does not remain.
            tvDeviceState.setText("当日设备状态：");
            tvStopTime.setVisibility(View.GONE);
            tvStopReason.setVisibility(View.GONE);
            tvStopMeasure.setVisibility(View.GONE);
            tvDeviceDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 5。
     * 盾构机运行状态,运行状况
     * "/v1/web/project/progress/getTBMStatus"
     * "timeType"   0 昨天  1 当月  2 总的
     */
    private void getDeviceRunWbData() {
        // Three requests differ only in timeType, 2 for total, 1 for this month and 0 for
        // yesterday, and complete in any order.
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, okhttp3.Response response1) {
                        int code = response.getCode();
                        if (code == 1) {
                            TbmStateByTime data = response.getData();
                            // Month and total answers are only cached; they are drawn when their
                            // radio button is checked.
                            tbmStateCount = data;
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
                    public void onSuccess(TbmStateByTimeResponse response, Call call, okhttp3.Response response1) {
                        int code = response.getCode();
                        if (code == 1) {
                            TbmStateByTime data = response.getData();
                            tbmStateMonth = data;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // Only the yesterday answer draws the pie directly, matching the radio button checked in
        // initView.
        OkGo.post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 0)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, okhttp3.Response response1) {
                        int code = response.getCode();
                        if (code == 1) {
                            TbmStateByTime data = response.getData();
                            tbmStateYesterday = data;
                            // This draws yesterday's data even if the user has already switched
                            // the radio group to month or total.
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
     * Reloads the pie page every time it is called and, once the page finishes, passes the data to
     * its callJS function.
     */
    private void showPieWbView(TbmStateByTime tbmState) {
        //返回一个JSON对象
        JSONObject jsonObject = new JSONObject();
        // The data is wrapped under a "data" key, and the JSON text of this object becomes the
        // literal argument of the JavaScript call.
        jsonObject.put("data", tbmState);

        //显示分析
        wbDeviceRunState = (WebView) view.findViewById(R.id.wb_device_run_state);
        // A fresh client is set on every redraw, each capturing its own JSON object, so the latest
        // call decides what is drawn.
        wbDeviceRunState.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL ourselves keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Image loading is forced on once the page is ready, whatever
                // WebViewUtil.webSetting set earlier.
                if (!wbDeviceRunState.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceRunState.getSettings().setLoadsImagesAutomatically(true);
                }
                // The JavaScript call runs only after the asset page has loaded, because callJS
                // must exist before it can be called.
                wbDeviceRunState.loadUrl("javascript:callJS(" + jsonObject + ")");


            }
        });
        // A bare WebChromeClient is set, so the page gets default browser-chrome handling.
        wbDeviceRunState.setWebChromeClient(new WebChromeClient());

        WebSettings settings = wbDeviceRunState.getSettings();
        WebViewUtil.webSetting(settings);
        // The chart page ships in the app's assets; the data is not part of the URL but injected
        // later by onPageFinished.
        wbDeviceRunState.loadUrl("file:///android_asset/html/project/tbmdevice/Pie_device_run.html");

        //js交互
        JsInteration jsInteration = new JsInteration(this);
        // The bridge is exposed to page scripts under the name "android"; a new bridge object is
        // added on every redraw.
        wbDeviceRunState.addJavascriptInterface(jsInteration, "android");
        // This static switch applies to every WebView in the process and is turned on only when
        // the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    /**
     * 6。
     * 运行状况
     * 2。/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek
     */
    private void getDeviceWeekWbData() {
        // Parsed by hand from a raw string rather than through JsonCallback, because the data
        // object is reshaped by FastJsonUtils before it reaches the page.
        OkGo.post(Url.BASE_URL + "/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Map map = JsonUtils.getMap4Json(s);
                        // The code is cast straight to Integer, so the map must hold a number
                        // under "code".
                        int code = (Integer) map.get("code");
                        if(code == 1){
                            // The map holds an org.json object for "data", which
                            // FastJsonUtils.getWeekArry turns into the fastjson object the chart
                            // expects.
                            org.json.JSONObject  data = (org.json.JSONObject ) map.get("data");
                            JSONObject weekArry = FastJsonUtils.getWeekArry(data);

                            // The JSON text is inserted as-is into the JavaScript call, so it must
                            // be a valid JavaScript literal.
                            String weekJson = weekArry.toString();
                            showWeekWbView(weekJson);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Works like showPieWbView but loads the seven-day chart and calls its initData function with
     * the week JSON.
     */
    private void showWeekWbView(String weekJson) {
        //显示分析
        wbDeviceWeek = (WebView) view.findViewById(R.id.wb_device_week);
        wbDeviceWeek.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (!wbDeviceWeek.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                // initData must be defined by the seven-day page; the call runs only after that
                // page has finished loading.
                wbDeviceWeek.loadUrl("javascript:initData(" + weekJson + ")");

            }
        });
        wbDeviceWeek.setWebChromeClient(new WebChromeClient());

        WebSettings settings = wbDeviceWeek.getSettings();
        WebViewUtil.webSetting(settings);

        // Every successful week response reloads this asset page from scratch.
        wbDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");

        //js交互
        JsInteration jsInteration = new JsInteration(this);
        wbDeviceWeek.addJavascriptInterface(jsInteration, "android");
        // The debugging switch is set again here, with the same rule as for the pie.
        WebView.setWebContentsDebuggingEnabled((MyApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    //点击监听
    @Override
    public void onClick(View view) {
        // The same listener serves every clickable icon, dispatching on the view id.
        switch (view.getId()) {
            case R.id.iv_diving_switch:
                showSwitchLineDialog();
                break;
            // Back finishes the host activity instead of popping a fragment, so the cast requires
            // that host type.
            case R.id.iv_back:
                ((ProjectActivityTo) getActivity()).finish();
                break;
            // Both history icons lead to the same page, whichever layout is showing.
            case R.id.iv_device_history_a:
            case R.id.iv_device_history_b:
                // Page 10 of the shared pager is the history page; the pager must have been set
                // through setViewPager.
                viewpager.setCurrentItem(10);
                break;
            // The report page is told to return to page 5 before the pager switches to it at index
            // 11.
            case R.id.iv_device_report:
                FirstToFragmentDeviceReport.setBackCurrent(5);
                viewpager.setCurrentItem(11);
                break;
            case R.id.iv_time_choose:
                showDatePick();
                break;
        }
    }

    //点击切换
    private void showSwitchLineDialog() {
        //所有的标段与标段状态
        List<String> switchLines = ParseLineidUtils.switchLines;
        //所有标段信息
        List<SearchProjectShowData> projectDatas = ParseLineidUtils.projectDatas;

        // The dialog lists the section lines held in the static ParseLineidUtils data; switchLines
        // is read but not passed to it.
        SwitchLineDialog dialog = new SwitchLineDialog(context);
        dialog.show(projectDatas);

        // Picking a line only reloads when it differs from the current one; picking the same line
        // just closes the loading dialog.
        dialog.setSwitchLineListener(new SwitchLineDialog.OnSwitchListener() {
            @Override
            public void onLineClick(View view, int position) {
                // The loading dialog is dismissed at the end of this callback, before getTbmId's
                // request completes.
                ProgressDialog dialog = LoadingDialogUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading_message));

                //根据touchlineid修改标题
                //保存touchlineid
                SearchProjectShowData data = projectDatas.get(position);
                // The section id is only stored back into ParseLineidUtils below, not used for any
                // request here.
                String sectionId = data.getSectionId();
                String lineId = data.getLineId();
                //标段-线名称
                String showName = data.getSectionName() + " - " + data.getLineName();
                // A null current line always counts as a change, so the first pick always loads.
                if (mlineId == null || !mlineId.equals(lineId)) {

                    //标题显示新选中的标段与线路
                    String show_sectionname = data.getSectionName() == null ? "" : data.getSectionName();
                    String show_linename = data.getLineName() == null ? "" : data.getLineName();
                    if (show_sectionname.length() > 7) {
                        show_sectionname = show_sectionname.substring(0, 7) + "...";
                    }

                    if (show_linename.length() > 10) {
                        show_linename = show_linename.substring(0, 10) + "...";
                    }

                    // Titles use the same 7 and 10 character limits as lazyLoading, but with
                    // spaces around the dash.
                    toolbarTitle.setText(show_sectionname + " - " + show_linename);

                    // The choice is written back to the shared statics, so later lazy loads and
                    // other pages use the new line.
                    ParseLineidUtils.lineId = lineId;
                    ParseLineidUtils.sectionId = sectionId;
                    ParseLineidUtils.show_sectionname = data.getSectionName();
                    ParseLineidUtils.show_linename = data.getLineName();

                    // The field is updated before getTbmId, because that request and every
                    // follow-up read mlineId.
                    mlineId = lineId;
                    // The new line's pie opens on yesterday, as on a first load.
                    rbYesterday.setChecked(true);
                    //根据mlineId获取Tbmid
                    getTbmId();
                }
                // The request started above keeps running after this dismiss; its callbacks fill
                // the panels when they return.
                LoadingDialogUtils.disDialog(dialog);
            }
        });
    }

    //TBM Drivage state rb图状切换
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is read from the group, which matches the id passed in as i.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        // Each case redraws from the cached answer; a cache still null makes the pie page receive
        // a null data value.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_yesterday:
                //清空缓存
                if (wbDeviceRunState != null) {
                    // Clearing history before reloading keeps the WebView from building up back
                    // entries with each switch.
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateYesterday);
                }
                break;
            case R.id.rb_month: //月
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateMonth);
                }
                break;
            case R.id.rb_count: //累计
                if (wbDeviceRunState != null) {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateCount);
                }
                break;
        }
    }

    /**
     * Opens a date picker seeded with the current date fields; choosing a date refreshes only the
     * daily state panel.
     */
    private void showDatePick() {
        // Seeding with mYear, mMonth and mDay relies on initCalendar having filled them, which
        // lazyLoading does before any click can happen.
        DatePickerDialog mDateDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are 0-based, as stored here; mMonth + 1 below gives the
                // calendar month.
                mYear = i;
                mMonth = i1;
                mDay = i2;

                //选中的日期作为上报时间
                String time = mYear + "-" + (mMonth + 1) + "-" + mDay;
                // For example picking 7 March 2021 arrives as month 2 and builds "2021-3-7" before
                // CalendarUtils.String2Date formats it.
                submitTime = CalendarUtils.String2Date(time);


                // The new date is shared before the refresh, so other pages see the same date as
                // this panel.
                TempValueUtils.setDailySubmitTime(submitTime);
                //本页面刷新
                //6.盾构机当日状态
                getDeviceDaily();


            }
        }, mYear, mMonth, mDay);
        mDateDialog.show();
    }
}
