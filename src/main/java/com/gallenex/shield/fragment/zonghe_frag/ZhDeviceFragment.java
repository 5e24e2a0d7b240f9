/*
 * Shows one tunnel boring machine's detail page: live state, base data, the daily report for a
 * chosen date and two charts drawn in local HTML pages. Loading is deferred until the view exists
 * and the page is visible; lazyLoading then reads the line id and machine id and starts every
 * request. Each request calls back into a setter that fills its own views, and the charts are
 * drawn by handing JSON to JavaScript once each WebView page finishes loading. The report date,
 * shared through TempValueUtils, is yesterday by default and can be changed with the date picker,
 * which reloads only the daily report. Navigation uses a static pager that the host must set
 * first.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.DeviceDataResponse;
import com.gallenex.shield.model.device.daily.DeviceDailyData;
import com.gallenex.shield.model.device.daily.DeviceDailyResponse;
import com.gallenex.shield.model.pro_info.LinesForProjectBean;
import com.gallenex.shield.model.pro_info.ProData;
import com.gallenex.shield.model.pro_info.ProInfoResponseNew;
import com.gallenex.shield.model.pro_info.TbmDataBean;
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
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens both for clicks on the toolbar and section icons and for changes of the chart period
 * radio group.
 */
public class ZhDeviceFragment extends Fragment implements View.OnClickListener , RadioGroup.OnCheckedChangeListener {


    private View view;
    private Context context;
    private Toolbar toolbar;

    private TextView toolbarTitle;
    private ImageView ivBack;
    private ImageView ivDivingSwitch;
    /**
     * Overwritten on every newInstance call, so it holds only the most recently created instance.
     */
    private static ZhDeviceFragment fragment;
    private TextView tvDeviceName;
    private TextView tvDeviceLength;
    private TextView tvDeviceType;
    private TextView tvDeviceStratum;
    private TextView tvDeviceNumb;
    private TextView tvDeviceArea;
    private TextView tvDeviceOrg;
    private TextView tvDeviceManager;
    private TextView tvDeviceBrand;
    private TextView tvDeviceOwner;
    private WebView wbDeviceRunState;
    private WebView wbDeviceWeek;
    private RadioButton rbYesterday;
    private RadioButton rbMonth;
    private RadioButton rbCount;
    private RadioGroup rgRbGroup;
    // tbm_state
    private TextView tvTbmNum;
    private ImageView ivTbmState;
    private TextView tvCurrentLoction;
    private TextView tvFinishRate;
    private TextView tvConnectState;
    private TextView tvCurrentTime;
    // tbm daily
    private static NoScrollViewPager viewpager;
    private TextView tvDeviceTime;
    private ImageView ivTimeChoose;

    private TextView tvDeviceState;
    private TextView tvStopTime;
    private TextView tvStopReason;
    private TextView tvStopMeasure;
    private TextView tvDeviceDesc;

    // tbm_data
    private TextView tvDeviceManageNumb;

    /**
     * 流程控制变量
     */
    private boolean isViewCreated = false;
    /**
     * Set once the fragment first becomes visible and never cleared in this class, so after that
     * only isViewCreated gates loading.
     */
    private boolean isUIVisible = false;
    /**
     * Guards initCalendar so the report date is reset to yesterday only on the first load after
     * creation or after the back button clears it.
     */
    private boolean isInit = false;

    /**
     * token
     */

    private String mtoken;
    /**
     * Both ids are read from shared storage in lazyLoading just before the requests are sent, so
     * every request in one load uses the same pair.
     */
    private String mtbmId;
    private String mlineId;
    private LinearLayout llDeviceA;
    private ImageView ivDeviceHistoryA;
    private ImageView ivDeviceReport;
    private LinearLayout llDeviceB;
    private ImageView ivDeviceHistoryB;

    /**
     * Report date sent as dateStr by getDeviceDaily and shown above the report; set by
     * initCalendar to yesterday or by the date picker.
     */
    private String submitTime;

    // 三种状态的图表数据
    private TbmStateByTime tbmStateCount;
    /**
     * Cached results for the three chart periods, filled independently as each response arrives; a
     * period whose response has not arrived, or failed, stays null.
     */
    private TbmStateByTime tbmStateMonth;
    private TbmStateByTime tbmStateYesterday;

    public ZhDeviceFragment(){
        super();
    }
    /**
     * Each call replaces the static fragment reference with a fresh instance.
     */
    public static Fragment newInstance() {
        fragment = new ZhDeviceFragment();

        return fragment;
    }
    /**
     * Must be called by the host before the user can tap back, history or report, since those
     * cases switch pages on this pager.
     */
    public static void setViewPager(NoScrollViewPager vp){
        viewpager=vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated root is kept because initView and the chart methods look up views on it
        // later; the token is reread on each view creation.
        view = inflater.inflate(R.layout.fragment_zh_device , container , false);
        context = getContext();
        // token
        mtoken = SPUtils.get("token","").toString();

        return view;
    }

    /**
     * Only a change to visible triggers loading; hiding the page changes no flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    /**
     * Marks the view ready and tries loading, which covers the case where the page was already
     * visible before its view existed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;

        lazyLoading();
    }

    //懒加载：视图已创建且可见时才加载
    private void  lazyLoading(){
        // Loads only when both flags are true; whichever of onViewCreated or setUserVisibleHint
        // comes second performs the load.
        if (isViewCreated && isUIVisible){


            // initCalendar must run before getDeviceDaily, which sends submitTime, and initView
            // must run before the requests because their callbacks write to the views it looks up.
            initCalendar();
            initView();
            // 线路id
            mlineId = SPUtils.get("lineId","").toString();
            // id
            mtbmId = TempValueUtils.getTbm_ID();

            // Clearing this flag stops later visibility changes from reloading until onViewCreated
            // runs again for a new view.
            isViewCreated = false;



            /**
             * 网络加载数据
             */

            //获得TBM设备状态信息
            getDeviceState();


            // tbm
            getDeviceData();
            //  tbm daily
            getDeviceDaily();

            // 设备运行状态
            getDeviceRunWbData();

            // 七日状态
            getDeviceWeekWbData();

        }

    }
    /**
     * 获取当前日期
     */
    private int mYear;
    /**
     * Zero-based month as given by Calendar and DatePickerDialog; together with mYear and mDay it
     * is the date the picker opens on.
     */
    private int mMonth;
    private int mDay;


    /**
     * On the first call it computes yesterday's date into submitTime and the picker fields; on
     * every call it republishes submitTime through TempValueUtils, so other pages see the date
     * this fragment uses.
     */
    private void initCalendar(){
        if (!isInit) {
            isInit = true;
            Calendar calendar = Calendar.getInstance();
            // The default Calendar is lenient, so an hour of -24 rolls back to midnight at the
            // start of the previous day, and the fields read next give yesterday's date.
            calendar.set(Calendar.HOUR_OF_DAY, -24);
            mYear = calendar.get(Calendar.YEAR);
            mMonth= calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);


            // 获取昨天日期
            submitTime = CalendarUtils.Calendar2Date(calendar.getTime());
        }
        // 保存日报时间
        TempValueUtils.setDailySubmitTime(submitTime);

    }
    /**
     * Looks up every view on the stored root and wires listeners; rerun on each load because the
     * root may be a new inflation.
     */
    private void initView(){

        toolbarTitle = view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = view.findViewById(R.id.iv_diving_switch);
        ivBack = view.findViewById(R.id.iv_back);
        toolbar = view.findViewById(R.id.toolbar);

        // data

        tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvDeviceLength = view.findViewById(R.id.tv_device_length);
        tvDeviceType = view.findViewById(R.id.tv_device_type);
        tvDeviceStratum = view.findViewById(R.id.tv_device_stratum);
        tvDeviceNumb = view.findViewById(R.id.tv_device_numb);
        tvDeviceArea = view.findViewById(R.id.tv_device_area);
        tvDeviceOrg = view.findViewById(R.id.tv_device_org);
        tvDeviceManager = view.findViewById(R.id.tv_device_manager);
        tvDeviceBrand = view.findViewById(R.id.tv_device_brand);
        tvDeviceOwner = view.findViewById(R.id.tv_device_owner);

        // 状态记录
        rbYesterday = view.findViewById(R.id.rb_yesterday);
        rbMonth = view.findViewById(R.id.rb_month);
        rbCount = view.findViewById(R.id.rb_count);
        rgRbGroup = view.findViewById(R.id.rg_rb_group);
        // The fragment's onCheckedChanged switches the run-state chart between the cached periods.
        rgRbGroup.setOnCheckedChangeListener(this);


        // TbmState
        tvTbmNum = view.findViewById(R.id.tv_tbm_num);
        ivTbmState = view.findViewById(R.id.iv_tbm_state);
        tvCurrentLoction = view.findViewById(R.id.tv_current_loction);
        tvFinishRate = view.findViewById(R.id.tv_finish_rate);
        tvConnectState = view.findViewById(R.id.tv_connect_state);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);


        //  TbmDaily
        tvDeviceTime = view.findViewById(R.id.tv_device_time);
        ivTimeChoose = view.findViewById(R.id.iv_time_choose);


        tvDeviceState = view.findViewById(R.id.tv_device_state);
        tvStopTime = view.findViewById(R.id.tv_stop_time);
        tvStopReason = view.findViewById(R.id.tv_stop_reason);
        tvStopMeasure = view.findViewById(R.id.tv_stop_measure);
        tvDeviceDesc = view.findViewById(R.id.tv_device_desc);

        // TbmData
        tvDeviceManageNumb = view.findViewById(R.id.tv_device_manage_numb);

        // 点击权限
        llDeviceA = view.findViewById(R.id.ll_device_a);
        ivDeviceHistoryA = view.findViewById(R.id.iv_device_history_a);
        ivDeviceReport = view.findViewById(R.id.iv_device_report);

        llDeviceB = view.findViewById(R.id.ll_device_b);
        ivDeviceHistoryB = view.findViewById(R.id.iv_device_history_b);

        // data
        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        // Back, date choice, both history icons and the report icon share onClick; only one of the
        // two icon blocks is shown, as decided in setTbmDataView.
        ivBack.setOnClickListener(this);
        ivTimeChoose.setOnClickListener(this);
        ivDeviceHistoryA.setOnClickListener(this);
        ivDeviceReport.setOnClickListener(this);
        ivDeviceHistoryB.setOnClickListener(this);

        // radio
        rbYesterday.setChecked(true);

    }
    /**
     * 获取设备状态信息
     */
    private void getDeviceState(){
        // tbm 实时数据
        final String url = Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState";
        // Two independent requests: a POST for the machine's live state and a GET for the line's
        // map data, which sets the state icon; they may finish in either order.
        OkGo.<TbmStateResponse>post(url).params("token",mtoken).params("tbmId",mtbmId)
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse response, Call call, Response okResponse) {
                        // A null or unsuccessful response leaves the live state views unchanged.
                        if (response == null || !response.isSuccess()){
                            return;
                        }
                        TbmState data = response.getData();
                        if (data != null){
                            setDataView(data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // 线路状态
        final String url2 = Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap";
        // Only the token and line id are sent; the response is handed to setLineDataView even when
        // its data is null.
        OkGo.<ProInfoResponseNew>get(url2).params("token",mtoken).params("lineId",mlineId)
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
     * Walks line data to the machine data and picks the state icon from the machine state text.
     */
    private void setLineDataView(ProInfoResponseNew pirn) {
        // data
        ProData data = pirn.getData();
        if (data == null){
            return;
        }
        // data
        LinesForProjectBean lineData = data.getLineData();

        // 环数
        lineData.getRingCount();
        // 线路状态
        lineData.getLineStatus();
        // tbm
        TbmDataBean tbmData = lineData.getTbmData();
        if (tbmData == null){
            return;
        }
        //  tbmName
        tbmData.getTbmName();
        // 成型环数
        tbmData.getRingFinish();
        // tbm状态
        String tbmState = tbmData.getTbmState();
        if (tbmState == null){
            return;
        }
        // Exactly three state texts map to an icon; any other value leaves the previous background
        // in place.
        if (tbmState.equals("停机")){
            ivTbmState.setBackgroundResource(R.mipmap.drive_tingji);
        } else if (tbmState.equals("拼环")){
            ivTbmState.setBackgroundResource(R.mipmap.drive_pinhuan);
        } else if (tbmState.equals("掘进")){
            ivTbmState.setBackgroundResource(R.mipmap.drive_juejin);
        }




    }
    /**
     * Fills the live state views; progress is integer percent of current line ring over total
     * ring, 0 when total is 0. Example: current line ring 37 of total 200 gives 3700 / 200 = 18,
     * shown as 完成进度:18%. Location shows the current ring count, not the line ring count.
     */
    private void setDataView(TbmState tbmState) {
        // tbm编号
        String deviceNum = tbmState.getDeviceNum();
        // tbm环数
        int totalRing = tbmState.getTotalRing();
        // 实时环数
        int currentRing = tbmState.getCurrentRing();
        // 完成进度
        String rate = (totalRing == 0 ? 0 : tbmState.getCurrentLineRing() * 100 / totalRing) + "";

        // 连接状态
        String connState = tbmState.getConnState();
        // 当前时间
        String currentTime = tbmState.getCurrentTime();
        // 当前状态
        tbmState.getRunState();

        tvTbmNum.setText(deviceNum);
        tvFinishRate.setText("完成进度:" + rate + "%");
        tvCurrentLoction.setText("当前位置第:" + currentRing + "环");
        tvConnectState.setText("连接状态:" + connState);
        tvCurrentTime.setText(currentTime);

    }

    /**
     * 获得设备base信息
     **/
    private void getDeviceData(){
        // tbm 获得ID
        final String url = Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmForId";
        // Fetches the machine's base record; its callback also decides which action icons the user
        // gets.
        OkGo.<DeviceDataResponse>post(url).params("token",mtoken).params("tbmId",mtbmId)
                .execute(new JsonCallback<DeviceDataResponse>() {
                    @Override
                    public void onSuccess(DeviceDataResponse response, Call call, Response okResponse) {

                        // isAdded is checked because setTbmDataView calls getResources, which
                        // needs the fragment attached to its host.
                        if (response.getCode() == 1 && isAdded()){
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
     * Stores the record in TempValueUtils, sets the shared edit permission and fills the base data
     * views, then saves the machine name for other pages.
     */
    private void setTbmDataView(DeviceData data) {
        // 获得用户信息相关的
        String charityId = data.getCharityId();
        final String uid = TempValueUtils.getUserId();
        // 存放设备信息
        TempValueUtils.setDeviceData(data);

        // Only when the record's responsible person id equals the current user id is editing
        // enabled and block A, with history and report, shown; otherwise block B with history only
        // is shown.
        if (charityId != null && charityId.equals(uid)){
            //权限
            TempValueUtils.setIsEnabled(true);

            llDeviceA.setVisibility(View.VISIBLE);
            llDeviceB.setVisibility(View.GONE);


        } else {
            TempValueUtils.setIsEnabled(false);

            llDeviceA.setVisibility(View.GONE);
            llDeviceB.setVisibility(View.VISIBLE);
        }
        // 设备名称
        String shieldname = data.getShieldname();
        // 隧道长度
        String currentmileage = data.getCurrentmileage();
        // 设备类型
        String shieldtype = data.getShieldtype();
        // Type code 1 and 2 map to their labels; any other code, or null, gives an empty label.
        String typeName = "";
        if (shieldtype != null){
            if (shieldtype.equals("1")){
                typeName = "土压";
            } else if (shieldtype.equals("2")){
                typeName = "泥水";
            }
        }
        // 适用地层
        String suit = data.getSuit();
        // 设备编号
        String shieldno = data.getShieldno();
        // 施工区段
        String area = data.getArea();
        // 机构类型
        String orgType = data.getOrgType();
        // Organisation type code 1 and 2 map to their labels; other codes or null give an empty
        // label.
        String typeName2 = "";
        if (orgType != null){
            if (orgType.equals("1")){
                typeName2 = "公司";
            } else if (orgType.equals("2")){
                typeName2 = "项目";
            }
        }

        // 负责人
        String charityname = data.getCharityname();

        // 品牌 brand
        String brand = data.getBrand();

        // 资产归属公司
        String ownership = data.getOwnership();

        // 设备管理号 manageno
        String manageno = data.getManageno();

        // Each label prefix comes from string resources; mileage, stratum, area, brand and
        // ownership fall back to an empty string when null.
        tvDeviceName.setText(getResources().getString(R.string.device_name) + shieldname);
        tvDeviceLength.setText(getResources().getString(R.string.device_length) +
                (currentmileage != null ? currentmileage : ""));
        tvDeviceType.setText(getResources().getString(R.string.device_type) + typeName);

        tvDeviceStratum.setText(getResources().getString(R.string.device_shydc) +
                (suit != null ? suit : ""));

        tvDeviceNumb.setText(getResources().getString(R.string.device_numb) + shieldno);
        tvDeviceArea.setText(getResources().getString(R.string.device_area) +
                (area != null ? area : ""));

        tvDeviceOrg.setText(getResources().getString(R.string.device_group) + typeName2);
        tvDeviceManager.setText(getResources().getString(R.string.device_fzr) + charityname);
        tvDeviceBrand.setText(getResources().getString(R.string.device_brand) +
                (brand != null ? brand : ""));

        tvDeviceOwner.setText(getResources().getString(R.string.device_zchgsh) + (ownership != null ? ownership : ""));
        tvDeviceManageNumb.setText("设备管理号：" + manageno);

        // Saved after the views are filled so pages opened from here can show the machine name.
        TempValueUtils.setTbm_Name(shieldname);

    }



    /**
     * 获得设备日报
     */

    private void getDeviceDaily(){
        // Sends only the machine id and submitTime, without the token; called on each load and
        // again after a date is picked.
        String reportDate = submitTime;
        final String url = Url.BASE_URL + "/v1/mob/project/tbm/daily/overview";
        OkGo.<DeviceDailyResponse>get(url).params("tbmId",mtbmId).params("dateStr", reportDate)
                .execute(new JsonCallback<DeviceDailyResponse>() {
                    @Override
                    public void onSuccess(DeviceDailyResponse response, Call call, Response okResponse) {

                        // Only code 1 updates the report views; other codes leave the previous
                        // report showing.
                        if (response.getCode() == 1){
                            DeviceDailyData data = response.getData();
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
     * Always shows the current submitTime, then picks which detail rows to show from the status
     * text.
     */
    private void showDeviceDaily(DeviceDailyData data) {
        // 日期
        tvDeviceTime.setText("当前数据时间：" + submitTime);

        if (data != null){
            data.getReporttime();
            data.getTbmSbglh();

            String statusContent = data.getStatusContent();

            tvDeviceState.setText("当日设备状态：" + statusContent);
            int totaltime = data.getTotaltime();
            String faultCause = data.getFaultCause();
            String handling = data.getHandling();
            String log = data.getLog();
            // Missing cause, handling or log are replaced by empty strings so the labels never
            // show the word null.
            if (faultCause == null){
                faultCause = "";
            }
            if (handling == null){
                handling = "";
            }
            if (log == null){
                log = "";
            }
            // Not reported hides all details; normal tunnelling shows only the description; normal
            // stop adds stop duration; fault stop shows duration, cause, measure and description;
            // any other status shows only the description.
            if (statusContent.equals("未上报")){
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.GONE);


            } else if (statusContent.equals("正常掘进")){
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述：" + log);

            } else if (statusContent.equals("正常停机")){
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvStopTime.setText("停机时长：" + totaltime);
                tvDeviceDesc.setText("具体描述：" + log);
            } else if (statusContent.equals("故障停机")){
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.VISIBLE);
                tvStopMeasure.setVisibility(View.VISIBLE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvStopTime.setText("停机时长：" + totaltime);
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
            // With no report data the status label is left empty and all detail rows are hidden.
            tvDeviceState.setText("当日设备状态：");
            tvStopTime.setVisibility(View.GONE);
            tvStopReason.setVisibility(View.GONE);
            tvStopMeasure.setVisibility(View.GONE);
            tvDeviceDesc.setVisibility(View.GONE);
        }

    }

    /**
     * 获取设备运行状态（累计、本月、昨天）
     */
    private void getDeviceRunWbData(){
        // 累计
        String url1 = Url.BASE_URL + "/v1/web/project/progress/getTBMStatus";
        // Three POSTs to the same endpoint differ only by timeType: 2 for cumulative, 1 for month,
        // 0 for yesterday; results go into the three cached fields.
        OkGo.<TbmStateByTimeResponse>post(url1).params("token",mtoken).params("lineId",mlineId)
                .params("timeType",2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response okResponse) {
                        // Cumulative data is only cached; it is drawn when the user selects that
                        // radio button.
                        if (response.getCode() == 1){
                            tbmStateCount = response.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // month
        String url2 = Url.BASE_URL + "/v1/web/project/progress/getTBMStatus";
        OkGo.<TbmStateByTimeResponse>post(url2).params("token",mtoken).params("lineId",mlineId)
                .params("timeType",1)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response okResponse) {
                        if (response.getCode() == 1){
                            tbmStateMonth = response.getData();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
        // 昨天
        String url3 = Url.BASE_URL + "/v1/web/project/progress/getTBMStatus";
        OkGo.<TbmStateByTimeResponse>post(url3).params("token",mtoken).params("lineId",mlineId)
                .params("timeType",0)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse response, Call call, Response okResponse) {
                        // Yesterday is the default radio selection, so its response is the only
                        // one that draws the chart directly.
                        if (response.getCode() == 1){
                            tbmStateYesterday= response.getData();

                            // 默认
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
     * Wraps the period data under the key data, reloads the pie chart page and passes the JSON
     * once the page has loaded; a null argument is serialized as a null data value.
     */
    private void showPieWbView(TbmStateByTime tsbt){

        //JSON格式的数据
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("data",tsbt);

        // Looked up again on each call so the chart always uses the view in the current root.
        wbDeviceRunState = view.findViewById(R.id.wb_device_run_state);

        WebSettings webSettings = wbDeviceRunState.getSettings();
        // The client is set before loadUrl, so onPageFinished is in place when the page completes;
        // links open inside the WebView instead of a browser.
        wbDeviceRunState.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns automatic image loading back on after load in case WebViewUtil configured
                // it off.
                if (!wbDeviceRunState.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceRunState.getSettings().setLoadsImagesAutomatically(true);
                }
                // The fastjson object's string form is inlined as a JavaScript literal, so callJS
                // receives the object itself, not a string.
                wbDeviceRunState.loadUrl("javascript:callJS("+json+")");
            }

        });

        wbDeviceRunState.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(webSettings);

        // Reloading the asset page on each call means every radio change redraws the chart from
        // scratch.
        wbDeviceRunState.loadUrl("file:///android_asset/html/project/tbmdevice/Pie_device_run.html");
        // Exposes a JsInteration bound to this fragment to the page under the name android.
        wbDeviceRunState.addJavascriptInterface(new JsInteration(this), "android");
        // Remote WebView debugging is on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


    }
    /**
     * Fetches the seven-day state series as a raw string and converts it before drawing the weekly
     * chart.
     */
    private void getDeviceWeekWbData(){
        String url = Url.BASE_URL + "/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek";
        OkGo.<String>post(url).params("token",mtoken).params("lineId",mlineId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                        // JsonUtils turns the body into a map; code is cast to Integer and data to
                        // an org.json object, so a body without those keys or types throws here.
                        Map mapJson = JsonUtils.getMap4Json(s);
                        int code = (Integer) mapJson.get("code");
                        if (code == 1){
                            org.json.JSONObject jsonData = (org.json.JSONObject)mapJson.get("data");
                            // FastJsonUtils reshapes the org.json data into the fastjson object
                            // the weekly page expects.
                            JSONObject json = FastJsonUtils.getWeekArry(jsonData);

                            showWeekWbView(json.toString());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
    /**
     * Same load-then-inject sequence as showPieWbView, with the weekly page and its initData
     * function.
     */
    private void showWeekWbView(String json){
        wbDeviceWeek = view.findViewById(R.id.wb_device_week);

        WebSettings webSettings = wbDeviceWeek.getSettings();
        wbDeviceWeek.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDeviceWeek.getSettings().getLoadsImagesAutomatically()) {
                    wbDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                // The JSON text is inlined as a literal argument, so initData gets the parsed
                // object.
                wbDeviceWeek.loadUrl("javascript:initData("+json+")");
            }

        });

        wbDeviceWeek.setWebChromeClient(new WebChromeClient());

        WebViewUtil.webSetting(webSettings);

        wbDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");
        wbDeviceWeek.addJavascriptInterface(new JsInteration(this), "android");
        WebView.setWebContentsDebuggingEnabled((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);


    }
    @Override
    public void onClick(View v) {
        // Every navigation switches the static pager; a null pager here fails on click.
        switch (v.getId()){
            case R.id.iv_back:
                // 重新设置状态
                isInit = false;
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_time_choose:

                showDatePick();
                break;
            case R.id.iv_device_history_a:
                // Both history icons lead to the same page, so the permission blocks differ only
                // in whether the report icon is present.
                viewpager.setCurrentItem(11);
                break;
            case R.id.iv_device_history_b:
                viewpager.setCurrentItem(11);

                break;
            case R.id.iv_device_report:
                // Passes 4 to the report fragment before switching to it.
                ZhDeviceReportFragment.setBackCurrent(4);
                viewpager.setCurrentItem(12);

                break;
        }
    }

    /**
     * Reads the checked id from the group instead of the argument; each case redraws the pie with
     * that period's cached data.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int i) {

        switch (group.getCheckedRadioButtonId()){
            case R.id.rb_yesterday:
                // The null check skips redraws until the first chart has been shown, for example
                // when initView checks the default button before any data has arrived.
                if(wbDeviceRunState!=null){
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateYesterday);
                }
                break;
            case R.id.rb_month:
                if(wbDeviceRunState!=null){
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateMonth);
                }
                break;
            case R.id.rb_count:
                if(wbDeviceRunState!=null){
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateCount);
                }
                break;
        }
    }
    /**
     * 时间选择
     */

    private void showDatePick(){
        // Opens on the date held in the three fields, which is yesterday or the last picked date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // Stored so the next dialog opens on the picked date.
                        mYear = i;
                        mMonth = i1;
                        mDay = i2;

                        //修改年月日之后，获取到时间，并等待点击确定刷新数据。
                        String str = i + "-" + (i1 + 1) + "-" + i2;
                        // The picker's month is zero-based, so 1 is added: month index 2 becomes 3
                        // in the string passed to CalendarUtils.
                        submitTime = CalendarUtils.String2Date(str);
                        // 修改
                        TempValueUtils.setDailySubmitTime(submitTime);

                        //点击确认后刷新数据。
                        getDeviceDaily();
                    }
                },mYear,mMonth,mDay);
        // Only the daily report is refetched on selection; state, base data and charts keep their
        // data.
        datePickerDialog.show();
    }

}
