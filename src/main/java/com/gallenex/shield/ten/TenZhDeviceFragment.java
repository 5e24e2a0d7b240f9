/*
 * Shows one tunnel boring machine's detail page inside a paging container. The page covers the
 * machine's live ring position and connection, its static record, a daily report for a chosen
 * date, and two charts drawn in WebViews. Loading waits until the view exists and the page is
 * visible; lazyLoading then binds the views and starts independent HTTP requests whose callbacks
 * each fill their own part of the screen. The selected date lives in submitTime and is copied into
 * TempValueUtils. The three time-range results for the run-state pie are cached in fields, so the
 * radio buttons can switch charts without refetching.
 */
package com.gallenex.shield.ten;

import android.app.DatePickerDialog;
import android.content.Context;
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
import com.gallenex.shield.fragment.zonghe_frag.ZhDeviceReportFragment;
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
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.FastJsonUtils;
import com.gallenex.shield.utils.JsonUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Calendar;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click and radio-group listener, so onClick and onCheckedChanged dispatch on the
 * view ids registered in initView.
 */
public class TenZhDeviceFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Root inflated in onCreateView; initView and both chart methods look up their views in it by
     * id.
     */
    private View view;
    private TextView toolbarTitle;
    private ImageView ivDivingSwitch;
    private ImageView ivBack;
    private Toolbar toolbar;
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
    private RadioButton rbYesterday;
    private RadioButton rbMonth;
    private RadioButton rbCount;
    private RadioGroup rgRbGroup;
    private TextView tvTbmNum;
    private ImageView ivTbmState;
    private TextView tvCurrentLoction;
    private TextView tvFinishRate;
    private TextView tvConnectState;
    private TextView tvCurrentTime;
    private TextView tvDeviceTime;
    private ImageView ivTimeChoose;
    private TextView tvDeviceManageNumb;
    private TextView tvDeviceState;
    private TextView tvStopTime;
    private TextView tvStopReason;
    private TextView tvStopMeasure;
    private TextView tvDeviceDesc;
    private LinearLayout llDeviceA;
    private ImageView ivDeviceHistoryA;
    private ImageView ivDeviceReport;
    private LinearLayout llDeviceB;
    private ImageView ivDeviceHistoryB;

    /**
     * Static pager shared by every instance; setViewPager must have run before any button handled
     * in onClick is tapped, since each case switches pages through it.
     */
    private static NoScrollViewPager viewpager;
    private Context context;
    /**
     * mlineId and mtbmId are read in lazyLoading and mtoken in onCreateView; the requests send
     * them as parameters, so they must be set before the get methods run.
     */
    private String mlineId;
    private String mtbmId;
    private String mtoken;
    /**
     * Day the daily report is requested for, as produced by CalendarUtils; written by initCalendar
     * or the date picker and mirrored into TempValueUtils.
     */
    private String submitTime;
    private boolean isViewCreated = false;//该布尔值判断该fragment的布局文件是否被创建
    private boolean isUIVisible=false;//该布尔值判断fragment是否可见
    /**
     * Holds the instance most recently made by newInstance; each call replaces it.
     */
    private static TenZhDeviceFragment fragment;
    /**
     * Both WebViews stay null until their first chart is drawn; onCheckedChanged relies on that to
     * skip redraws.
     */
    private WebView wbDeviceRunState;
    private WebView wbDeviceWeek;
    /**
     * Filled asynchronously by getDeviceRunWbData for timeType 2, 1 and 0; each stays at its
     * earlier value, null on first load, until a response with code 1 arrives.
     */
    private TbmStateByTime tbmStateCount;
    private TbmStateByTime tbmStateMonth;
    private TbmStateByTime tbmStateYesterday;

    /**
     * Date the picker opens on; mMonth is zero-based like Calendar.MONTH, so January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private boolean isInit = false;//判断是否沿用已选日期，否则取前一天


    public static Fragment newInstance() {

        fragment = new TenZhDeviceFragment();
        return fragment;
    }
    public static void setViewPager(NoScrollViewPager vp){
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Context and token are captured here because lazyLoading may run later, from
        // setUserVisibleHint.
        view = inflater.inflate(R.layout.fragment_zh_device, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible is handled; hiding the page does not reset isUIVisible, so
        // once shown, a later onViewCreated can load again on its own.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoading();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Whichever of this and setUserVisibleHint runs second finds both flags set and performs
        // the load.
        isViewCreated = true;
        lazyLoading();
    }


    private void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        } else {
            // 这里才是真正的数据加载的过程
            initCalendar();
            initView();
            // Line and machine ids are read fresh on every load, so the requests use whatever ids
            // SPUtils and TempValueUtils hold at that moment.
            mlineId = SPUtils.get("lineId","").toString();
            mtbmId = TempValueUtils.getTbm_ID();
            // With the flag cleared, later visibility changes skip loading until onViewCreated
            // sets it again for a new view.
            isViewCreated = false;//重复的可能保证不受影响
            // These calls run in parallel and their callbacks finish in any order; each callback
            // touches only its own views or fields.
            getDeviceState();
            getDeviceData();
            getDeviceDaily();
            getDeviceRunWbData();
            getDeviceWeekWbData();
        }
    }

    private void initCalendar() {
        // While isInit is false the default date becomes yesterday; once set, a date picked
        // earlier survives reloads until iv_back clears isInit.
        if(!isInit)
        {
            isInit = true;
            Calendar calendar = Calendar.getInstance();
            // On a lenient Calendar, hour -24 of today rolls back to midnight of the previous day,
            // so a load on the 10th yields the 9th, and a load on the 1st yields the last day of
            // the previous month.
            calendar.set(Calendar.HOUR_OF_DAY, -24);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            submitTime = CalendarUtils.Calendar2Date(calendar.getTime());
        }
        // Runs on every load, so TempValueUtils carries the same date this page requests.
        TempValueUtils.setDailySubmitTime(submitTime);
    }

    private void initView() {
        // Views are looked up again on every load because lazyLoading calls initView each time.
        toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ivDivingSwitch = (ImageView) view.findViewById(R.id.iv_diving_switch);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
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
        tvDeviceManageNumb = (TextView) view.findViewById(R.id.tv_device_manage_numb);
        tvDeviceState = (TextView) view.findViewById(R.id.tv_device_state);
        tvStopTime = (TextView) view.findViewById(R.id.tv_stop_time);
        tvStopReason = (TextView) view.findViewById(R.id.tv_stop_reason);
        tvStopMeasure = (TextView) view.findViewById(R.id.tv_stop_measure);
        tvDeviceDesc = (TextView) view.findViewById(R.id.tv_device_desc);
        llDeviceA = (LinearLayout) view.findViewById(R.id.ll_device_a);
        ivDeviceHistoryA = (ImageView) view.findViewById(R.id.iv_device_history_a);
        ivDeviceReport = (ImageView) view.findViewById(R.id.iv_device_report);
        llDeviceB = (LinearLayout) view.findViewById(R.id.ll_device_b);
        ivDeviceHistoryB = (ImageView) view.findViewById(R.id.iv_device_history_b);

        toolbarTitle.setText(TempValueUtils.getSectionLineName());
        ivBack.setOnClickListener(this);
        ivTimeChoose.setOnClickListener(this);
        ivDeviceHistoryA.setOnClickListener(this);
        ivDeviceReport.setOnClickListener(this);
        ivDeviceHistoryB.setOnClickListener(this);
        rgRbGroup.setOnCheckedChangeListener(this);

        // If the button was not already checked, this fires onCheckedChanged through the listener
        // set just above; on the first load wbDeviceRunState is still null, so no chart is drawn
        // until the yesterday response arrives.
        rbYesterday.setChecked(true);
    }

    /**
     * 获取TBM实时状态及线路数据
     */
    private void getDeviceState() {
        // Asks for the live state limited to the key 当前环号 via jsonKeys; setDataView runs only when
        // the response, its success flag and its data are all present.
        OkGo.<TbmStateResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmRealState")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .params("jsonKeys", "当前环号")
                .execute(new JsonCallback<TbmStateResponse>() {
                    @Override
                    public void onSuccess(TbmStateResponse tbmStateResponse, Call call, Response response) {
                        if (tbmStateResponse != null)
                        {
                            if (tbmStateResponse.isSuccess() == true)
                            {
                                TbmState tbmState = tbmStateResponse.getData();
                                if(tbmState != null){
                                    setDataView(tbmState);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        // Independent second request for the line's map data; its result only drives the state
        // icon in setLineDataView.
        OkGo.<ProInfoResponseNew>get(Url.BASE_URL + "/v1/web/system/manager/SectionLine/getLineDateForMap")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .execute(new JsonCallback<ProInfoResponseNew>() {
                    @Override
                    public void onSuccess(ProInfoResponseNew proInfoResponseNew, Call call, Response response) {
                        setLineDataView(proInfoResponseNew);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Picks one of three icons for the machine's state string: 停机, 拼环 or 掘进. A null proData or
     * tbmData, or any other state string, leaves the icon as it was, and a null state returns
     * early.
     */
    private void setLineDataView(ProInfoResponseNew proInfoResponseNew) {
        ProData proData = proInfoResponseNew.getData();
        if(proData != null)
        {
            LinesForProjectBean lineData = proData.getLineData();
            int ringCount = DataTypeUtils.String2Int(lineData.getRingCount());
            String lineStatus = lineData.getLineStatus();
            TbmDataBean tbmData = lineData.getTbmData();
            if(tbmData != null)
            {
                String tbmName = tbmData.getTbmName();
                int ringFinish = DataTypeUtils.String2Int(tbmData.getRingFinish());
                String tbmState = tbmData.getTbmState();
                if(tbmState == null)
                {
                    return;
                }
                if(tbmState.equals("停机"))
                {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_tingji);
                }
                else if(tbmState.equals("拼环"))
                {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_pinhuan);
                }
                else if(tbmState.equals("掘进"))
                {
                    ivTbmState.setBackgroundResource(R.mipmap.drive_juejin);
                }
            }
        }
    }

    /**
     * Fills the live row: device number, completion percentage, current ring and connection state.
     * The percentage uses integer math, so ring 150 of 600 gives 15000/600 = 25, and ring 149
     * gives 14900/600 = 24; fractions are dropped, not rounded.
     */
    private void setDataView(TbmState tbmState){
        String deviceNum = tbmState.getDeviceNum();
        int totalRing = tbmState.getTotalRing();
        String thisRingNum = tbmState.getMetrics().get当前环号();
        // The raw string is kept for the location label, where null prints as an empty ring
        // number, while the long value feeds the percentage.
        long thisRingNumd = DataTypeUtils.String2Long(thisRingNum);
        String finishRate;
        // A negative ring number from DataTypeUtils.String2Long, or a line with no total rings, is
        // shown as 0%.
        if(thisRingNumd >= 0 && totalRing != 0){
            // The 100L operand keeps the multiplication in long arithmetic before dividing by the
            // int total.
            finishRate = "" + thisRingNumd*100L/totalRing;
        }else {
            finishRate = "0";
        }
        String connState = tbmState.getConnState();
        String tbmTime = tbmState.getCurrentTime();
        String state = tbmState.getRunState();

        tvTbmNum.setText(deviceNum);
        tvFinishRate.setText("完成进度:"+finishRate+"%");
        tvCurrentLoction.setText("当前位置第:"+(thisRingNum==null?"":thisRingNum)+"环");
        tvConnectState.setText("连接状态:"+connState);
        tvCurrentTime.setText(tbmTime);
    }

    /**
     * Fetches the machine's static record by tbmId; the result reaches setTbmDataView only under
     * the conditions noted in the callback.
     */
    private void getDeviceData() {
        OkGo.<DeviceDataResponse>post(Url.BASE_URL + "/v1/mobile/project/tbm/realData/getTbmForId")
                .params("token", mtoken)
                .params("tbmId", mtbmId)
                .execute(new JsonCallback<DeviceDataResponse>() {
                    @Override
                    public void onSuccess(DeviceDataResponse deviceDataResponse, Call call, Response response) {
                        // Only code 1 fills the views, and only while the page is attached. Any
                        // other code leaves the previous contents.
                        if(deviceDataResponse.getCode() == 1 && isAdded()){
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
     * Stores the record in TempValueUtils for other pages, then compares its charityId with the
     * user id held in TempValueUtils. A match sets the enabled flag and shows llDeviceA instead of
     * llDeviceB; otherwise the flag is cleared and llDeviceB is shown.
     */
    private void setTbmDataView(DeviceData data) {
        String charityId = data.getCharityId();
        String userId = TempValueUtils.getUserId();
        TempValueUtils.setDeviceData(data);
        if(charityId.equals(userId))
        {
            TempValueUtils.setIsEnabled(true);
            llDeviceA.setVisibility(View.VISIBLE);
            llDeviceB.setVisibility(View.GONE);
        }else {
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

        // Type code "1" maps to 土压 and "2" to 泥水; a null or any other code leaves the label empty.
        String stype = "";
        if(shieldtype != null){
            if(shieldtype.equals("1")){
                stype = "土压";
            }else if(shieldtype.equals("2")){
                stype = "泥水";
            }
        }

        // Organisation code "1" maps to 公司 and "2" to 项目; a null or any other code leaves the
        // label empty.
        String group = "";
        if(orgType != null){
            if(orgType.equals("1")){
                group = "公司";
            }else if(orgType.equals("2")){
                group = "项目";
            }
        }

        // Each label is a string-resource prefix plus the value; the values guarded with a null
        // check print as empty text, and Java string concatenation renders any other null as the
        // word null.
        tvDeviceName.setText(getResources().getString(R.string.device_name)+shieldname);
        tvDeviceLength.setText(getResources().getString(R.string.device_length)+(currentmileage==null?"":currentmileage));
        tvDeviceType.setText(getResources().getString(R.string.device_type)+stype);
        tvDeviceStratum.setText(getResources().getString(R.string.device_shydc)+(suit==null?"":suit));
        tvDeviceNumb.setText(getResources().getString(R.string.device_numb)+shieldno);
        tvDeviceArea.setText(getResources().getString(R.string.device_area)+(area==null?"":area));
        tvDeviceOrg.setText(getResources().getString(R.string.device_group)+group);
        tvDeviceManager.setText(getResources().getString(R.string.device_fzr)+charityname);
        tvDeviceBrand.setText(getResources().getString(R.string.device_brand)+(brand==null?"":brand));
        tvDeviceOwner.setText(getResources().getString(R.string.device_zchgsh)+(ownership==null?"":ownership));
        tvDeviceManageNumb.setText("设备管理号："+manageno);

        // Stored after the views are filled, so TempValueUtils receives the name only when the
        // whole record has been shown.
        TempValueUtils.setTbm_Name(shieldname);
    }

    /**
     * Requests the daily overview for the current submitTime without a token; code 1 passes the
     * data, which may be null, to showDeviceDaily, and other codes leave the section unchanged.
     */
    private void getDeviceDaily() {
        OkGo.<DeviceDailyResponse>get(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview")
                .params("tbmId", mtbmId)
                .params("dateStr", submitTime)
                .execute(new JsonCallback<DeviceDailyResponse>() {
                    @Override
                    public void onSuccess(DeviceDailyResponse deviceDailyResponse, Call call, Response response) {
                        if(deviceDailyResponse.getCode() == 1){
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
     * Sets the date label from submitTime before looking at data. The status string then decides
     * which detail rows show: 未上报 hides all four. 正常掘进 shows only the description, and 正常停机 adds
     * the stop duration. 故障停机 shows duration, cause, measure and description, and any other status
     * shows only the description.
     */
    private void showDeviceDaily(DeviceDailyData data) {
        tvDeviceTime.setText("当前数据时间："+submitTime);
        if(data != null) {
            String reportTime = data.getReporttime();
            String tbm = data.getTbmSbglh();
            String statusContent = data.getStatusContent();
            tvDeviceState.setText("当日设备状态："+ statusContent);
            // Total time is printed as the raw integer, with no unit conversion.
            int time = data.getTotaltime();
            String faultCause = data.getFaultCause();
            String handling = data.getHandling();
            String log = data.getLog();
            // Null texts become empty so the labels built below print only their prefix.
            if(faultCause == null){
                faultCause = "";
            }
            if(handling == null){
                handling = "";
            }
            if(log == null){
                log = "";
            }
            if(statusContent.equals("未上报")){
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.GONE);
            }else if(statusContent.equals("正常掘进")){
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述："+log);
            }else if(statusContent.equals("正常停机")){
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvStopTime.setText("停机时长："+time);
                tvDeviceDesc.setText("具体描述："+log);
            }else if(statusContent.equals("故障停机")){
                tvStopTime.setVisibility(View.VISIBLE);
                tvStopReason.setVisibility(View.VISIBLE);
                tvStopMeasure.setVisibility(View.VISIBLE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvStopTime.setText("停机时长："+time);
                tvStopReason.setText("停机原因："+faultCause);
                tvStopMeasure.setText("处理措施："+handling);
                tvDeviceDesc.setText("具体描述："+log);
            }else {
                tvStopTime.setVisibility(View.GONE);
                tvStopReason.setVisibility(View.GONE);
                tvStopMeasure.setVisibility(View.GONE);
                tvDeviceDesc.setVisibility(View.VISIBLE);
                tvDeviceDesc.setText("具体描述："+log);
            }
        }
        else {
            // With no data the state label keeps only its prefix and all four detail rows are
            // hidden.
            tvDeviceState.setText("当日设备状态：");
            tvStopTime.setVisibility(View.GONE);
            tvStopReason.setVisibility(View.GONE);
            tvStopMeasure.setVisibility(View.GONE);
            tvDeviceDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Three requests to the same endpoint differ only in timeType: 2 fills tbmStateCount, 1 fills
     * tbmStateMonth and 0 fills tbmStateYesterday. Only the yesterday result is drawn at once,
     * matching the button initView checks; the others wait until their button is chosen.
     */
    private void getDeviceRunWbData() {
        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 2)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if(tbmStateByTimeResponse.getCode() == 1)
                        {
                            tbmStateCount = tbmStateByTimeResponse.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 1)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if(tbmStateByTimeResponse.getCode() == 1)
                        {
                            tbmStateMonth = tbmStateByTimeResponse.getData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

        OkGo.<TbmStateByTimeResponse>post(Url.BASE_URL + "/v1/web/project/progress/getTBMStatus")
                .params("token", mtoken)
                .params("lineId", mlineId)
                .params("timeType", 0)
                .execute(new JsonCallback<TbmStateByTimeResponse>() {
                    @Override
                    public void onSuccess(TbmStateByTimeResponse tbmStateByTimeResponse, Call call, Response response) {
                        if(tbmStateByTimeResponse.getCode() == 1)
                        {
                            tbmStateYesterday = tbmStateByTimeResponse.getData();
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
     * Wraps the chosen range as an object with a data key and reloads the pie page; when it
     * finishes loading, callJS receives that object. A fresh client is installed on every call, so
     * the injected JSON is always the range passed last. A null range still yields the wrapper,
     * with no data value.
     */
    private void showPieWbView(TbmStateByTime tbmState) {
        JSONObject tbmJson = new JSONObject();
        tbmJson.put("data", tbmState);

        wbDeviceRunState = (WebView)view.findViewById(R.id.wb_device_run_state);
        wbDeviceRunState.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Turns image loading back on once the page has loaded, in case the settings left
                // it off.
                if (!wbDeviceRunState.getSettings().getLoadsImagesAutomatically())                        {
                    wbDeviceRunState.getSettings().setLoadsImagesAutomatically(true);
                }
                // The JSON object is spliced into a javascript: URL as a literal argument, so the
                // page must define callJS for the chart to receive it.
                wbDeviceRunState.loadUrl("javascript:callJS(" + tbmJson + ")");
            }
        });
        wbDeviceRunState.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbDeviceRunState.getSettings());
        wbDeviceRunState.loadUrl("file:///android_asset/html/project/tbmdevice/Pie_device_run.html");
        // Exposes a JsInteration bound to this fragment to the page's scripts under the name
        // android.
        wbDeviceRunState.addJavascriptInterface(new JsInteration(TenZhDeviceFragment.this), "android");
    }

    private static boolean isAssetUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equals(uri.getScheme())
                && path != null
                && path.startsWith("/android_asset/")
                && !path.contains("..");
    }

    /**
     * Fetches a week of state times as raw text, which JsonUtils parses into a map. With code 1,
     * the data entry is cast to org.json.JSONObject, reshaped by FastJsonUtils.getWeekArry into a
     * fastjson object, and its text is handed to the chart. Two JSON libraries meet here: org.json
     * for the parsed map and fastjson for the chart payload.
     */
    private void getDeviceWeekWbData() {
        PostRequest stringPostRequest = OkGo.post(Url.BASE_URL + "/v1/mobile/project/progress/getProjectProgressTBMStatusTimeForWeek")
                .params("token", mtoken)
                .params("lineId", mlineId);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Map map = JsonUtils.getMap4Json(s);
                // The cast unboxes the code, so the map must hold it as an Integer.
                int code = (int) map.get("code");
                if(code == 1)
                {
                    org.json.JSONObject weekTimeByTimeJson = (org.json.JSONObject) map.get("data");//已经为json格式
                    JSONObject jsonObject = FastJsonUtils.getWeekArry(weekTimeByTimeJson);
                    showWeekWbView(jsonObject.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Same page pattern as showPieWbView, but for the seven-day chart, passing already serialised
     * JSON text to initData.
     */
    private void showWeekWbView(String jsonObject) {
        wbDeviceWeek = (WebView)view.findViewById(R.id.wb_device_week);
        wbDeviceWeek.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAssetUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!wbDeviceWeek.getSettings().getLoadsImagesAutomatically())                        {
                    wbDeviceWeek.getSettings().setLoadsImagesAutomatically(true);
                }
                wbDeviceWeek.loadUrl("javascript:initData(" + jsonObject + ")");
            }
        });
        wbDeviceWeek.setWebChromeClient(new WebChromeClient());
        WebViewUtil.webSetting(wbDeviceWeek.getSettings());
        wbDeviceWeek.loadUrl("file:///android_asset/html/project/tbmdevice/DriveTBMSevenDayState.html");
        wbDeviceWeek.addJavascriptInterface(new JsInteration(TenZhDeviceFragment.this), "android");
    }

    /**
     * Targets are fixed positions in the shared pager: back goes to 0, both history buttons to 11
     * and the report button to 12.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clearing isInit makes the next load reset the date to yesterday, discarding any
                // picked date.
                isInit = false;
                viewpager.setCurrentItem(0);
                break;
            case R.id.iv_time_choose:
                showDatePick();
                break;
            case R.id.iv_device_history_a:
                viewpager.setCurrentItem(11);
                break;
            case R.id.iv_device_report:
                // Passes 4 to ZhDeviceReportFragment.setBackCurrent before moving to the report
                // page.
                ZhDeviceReportFragment.setBackCurrent(4);
                viewpager.setCurrentItem(12);
                break;
            case R.id.iv_device_history_b:
                viewpager.setCurrentItem(11);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getCheckedRadioButtonId();
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_yesterday:
                if(wbDeviceRunState != null)
                {
                    // History is cleared before the asset page is reloaded with the chosen range.
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateYesterday);
                }
                break;
            case R.id.rb_month:
                if(wbDeviceRunState != null)
                {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateMonth);
                }
                break;
            case R.id.rb_count:
                if(wbDeviceRunState != null)
                {
                    wbDeviceRunState.clearHistory();
                    showPieWbView(tbmStateCount);
                }
                break;
        }
    }

    /**
     * Opens a picker seeded with mYear, mMonth and mDay. Choosing a date stores it, rebuilds
     * submitTime, pushes it to TempValueUtils and refetches only the daily report; the other
     * sections keep their data.
     */
    private void showDatePick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                mYear = year;
                mMonth = month;
                mDay = dayOfMonth;
                // The picker's month is zero-based, so year Y, month 2, day 5 becomes Y-3-5 before
                // CalendarUtils.String2Date converts it.
                String dateString = year + "-" + (month + 1) + "-" + dayOfMonth;
                submitTime = CalendarUtils.String2Date(dateString);
                TempValueUtils.setDailySubmitTime(submitTime);
                getDeviceDaily();
            }
        }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }
}
