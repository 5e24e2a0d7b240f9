/*
 * Shows one shield machine's daily reports for a chosen month. onCreateView sets the default year,
 * month and submitTime. Once the page is visible, lazyLoading reads the line id and machine id
 * from shared helpers, fills the header from TempValueUtils.getDeviceData(), and requests that
 * month's report list if a line id exists. Picking a month in the date dialog updates submitTime
 * and sends a new request, and each response is applied only if submitTime still matches the month
 * it was sent for. The back icon resets the month fields and switches the shared static viewpager
 * to page 5.
 */
package com.gallenex.shield.fragment.company;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.adapter.DailyHistoryAdapter;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.device.DeviceData;
import com.gallenex.shield.model.device.daily.DailyHistoryData;
import com.gallenex.shield.model.device.daily.DailyHistoryResponse;
import com.gallenex.shield.net.JsonCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.ParseLineidUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
 * description:单机历史日报
 */
public class FirstToFragmentDeviceHistory extends NoscroBaseFragment implements View.OnClickListener {

    private View view;

    private static FirstToFragmentDeviceHistory fragment;
    /**
     * Static and shared across instances; the adapter and the back button both use it, so
     * setViewPager must run before either.
     */
    private static NoScrollViewPager            viewpager;
    private        Context                      context;
    private        String                       mtoken;

    //Data
    private String mtbmId;

    //有线路Id才进行下一步
    private String mlineId;

    /**
     * Month string sent as monthDateStr and shown in tvShowDate; it is also the key used to
     * discard responses for a month no longer selected.
     */
    private String submitTime;//提交的时间

    //初始化控件
    private TextView       tvDailyTbmName;//日报界面显示设备名称
    private TextView       tvDailyTbmNumb;//日报界面显示设备管理号
    private TextView       tvDailyTbmProject;//日报界面显示所属项目
    private TextView       tvDailyTbmSection;//日报界面显示施工区间
    private TextView       tvDailyTbmLine;//日报界面显示线路
    private LinearLayout   llHistoryChoose;//在这里选时间
    private TextView       tvShowDate;//显示选择的日期
    private TextView       tvNull;//没有数据
    private RecyclerView   lvDailyHistory;//显示日报历史
    private ImageView      ivBack;//返回按钮
    //日历使用
    private int              mYear;
    private int              mMonth;
    /**
     * Starts at 1, so the picker opens on the first day until a date is chosen; only year and
     * month are used, since the day column is hidden.
     */
    private int              mDay = 1;

    public static Fragment newInstance() {
        fragment = new FirstToFragmentDeviceHistory();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager vp) {
        viewpager = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.
                fragment_ft_devi_daily_history, container, false);
        context = getContext();
        //获取到在进行操作
        mtoken = SPUtils.get("token", "").toString();

        initCalendar();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        // Both flags are cleared, so later calls return early until both are true again; a reload
        // needs the page to become visible anew.
        isViewCreated = false;
        isUIVisible = false;

        mlineId = ParseLineidUtils.lineId;
        mtbmId = TempValueUtils.getTbm_ID();

        // initView runs even without a line id, so the header and list setup still happen; only
        // the request is skipped.
        initView();

        if (mlineId == null) {
            return;
        }

        getHistoryDaily();

    }

    /**
     * Setting HOUR_OF_DAY to -24 on a lenient Calendar moves it to midnight of the previous day,
     * so mYear and mMonth describe yesterday; on the first day of a month they point at the
     * previous month. submitTime comes separately from DateFormatUtils and is also pushed to
     * TempValueUtils.
     */
    private void initCalendar() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, -24);
        mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
        mMonth = mCalendar.get(Calendar.MONTH);// 获取当前月份
        submitTime = DateFormatUtils.getDateMonthNow();//当前提交月份
        TempValueUtils.setDailySubmitTime(submitTime);
    }

    private void initView() {
        //初始化控件
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        tvDailyTbmName = (TextView) view.findViewById(R.id.tv_daily_tbm_name);
        tvDailyTbmNumb = (TextView) view.findViewById(R.id.tv_daily_tbm_numb);
        tvDailyTbmProject = (TextView) view.findViewById(R.id.tv_daily_tbm_project);
        tvDailyTbmSection = (TextView) view.findViewById(R.id.tv_daily_tbm_section);
        tvDailyTbmLine = (TextView) view.findViewById(R.id.tv_daily_tbm_line);

        llHistoryChoose = (LinearLayout) view.findViewById(R.id.ll_history_choose);
        tvShowDate = (TextView) view.findViewById(R.id.tv_show_date);
        tvNull = (TextView) view.findViewById(R.id.tv_null);
        lvDailyHistory = (RecyclerView) view.findViewById(R.id.lv_daily_history);

        //设置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        lvDailyHistory.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_line_white_small));
        // initView runs on every lazyLoading pass; the count check stops dividers from stacking on
        // the same RecyclerView.
        if (lvDailyHistory.getItemDecorationCount() == 0) {
            lvDailyHistory.addItemDecoration(itemDecoration);
        }

        //设置数值
        DeviceData deviceData = TempValueUtils.getDeviceData();
        // Without device data the header keeps its layout text and neither click listener is
        // attached, so back and month selection do nothing.
        if (deviceData != null) {
            String deviceName = deviceData.getShieldname();
            String deviceNum = deviceData.getManageno();

            tvDailyTbmName.setText("设备名称:" + deviceName);
            tvDailyTbmNumb.setText("设备管理号:" + deviceNum);
            tvDailyTbmProject.setText("所属项目:" + ParseLineidUtils.show_projectName);
            tvDailyTbmSection.setText("    盾构区间:" + ParseLineidUtils.show_sectionname);
            tvDailyTbmLine.setText("        线路:" + ParseLineidUtils.show_linename);
            tvShowDate.setText(submitTime);

            //设置监听,返回按钮事件监听
            ivBack.setOnClickListener(this);
            llHistoryChoose.setOnClickListener(this);
        }
    }

    private void getHistoryDaily() {
        // Captures the month this request belongs to; both callbacks compare it with the current
        // submitTime.
        final String reqTime = submitTime;
        OkGo.get(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview/getTbmDailyListForMonth")
                .params("tbmId", mtbmId)
                .params("monthDateStr", reqTime)
                .execute(new JsonCallback<DailyHistoryResponse>() {
                    @Override
                    public void onSuccess(DailyHistoryResponse response, Call call, Response response2) {
                        // A null-safe inequality. If the user picked another month while this
                        // request was in flight, the reply is stale and is ignored, so a slower
                        // earlier reply cannot overwrite the newer month's list. Example: the
                        // request for month A is sent, the user picks B, and A's reply then
                        // arrives and is dropped here.
                        if (reqTime == null ? submitTime != null : !reqTime.equals(submitTime)) {
                            return;
                        }
                        // Code 1 shows the list; any other code hides it and shows the empty view.
                        if (response.getCode() == 1) {
                            lvDailyHistory.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            List<DailyHistoryData> dailyHistoryDataList = response.getData();
                            //显示界面
                            showHistoryData(dailyHistoryDataList);
                        } else {
                            lvDailyHistory.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same staleness check as onSuccess, so a late failure for an old month
                        // cannot hide the current month's list.
                        if (reqTime == null ? submitTime != null : !reqTime.equals(submitTime)) {
                            return;
                        }
                        lvDailyHistory.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * A null or empty list switches to the empty view; a non-empty one gets a new adapter each
     * time, with tag 11 passed as given.
     */
    private void showHistoryData(List<DailyHistoryData> dailyHistoryDataList) {
        if (dailyHistoryDataList != null && dailyHistoryDataList.size() > 0) {
            DailyHistoryAdapter dailyHistoryAdapter =
                    new DailyHistoryAdapter(context, dailyHistoryDataList, viewpager, 11);
            lvDailyHistory.setAdapter(dailyHistoryAdapter);
        } else {
            lvDailyHistory.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Restores the default month fields before switching the shared viewpager to page
                // 5.
                initCalendar();
                viewpager.setCurrentItem(5);
                break;
            //选日期
            case R.id.ll_history_choose:
                showDatePick();
                break;
        }
    }

    private void showDatePick() {
        DatePickerDialog dpdDate = new DatePickerDialog(context,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar月份从0开始计数。所以实际传递的月份需要+1。
                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                        // Because DatePicker months are 0-based, monthOfYear 2 becomes "year-3"
                        // here, and CalendarUtils.String2Month then converts it to the form stored
                        // in submitTime.
                        String time = year + "-" + (monthOfYear + 1);
                        submitTime = CalendarUtils.String2Month(time);
                        tvShowDate.setText(submitTime);

                        // submitTime is already updated, so any request still pending for the
                        // previous month is discarded by its callback.
                        getHistoryDaily();//点击确定后
                    }
                }, mYear, mMonth, mDay);

        // After show(), the day column is hidden by looking it up by its platform id, so the
        // locale's column order does not matter; the view tree walk is used only if it is not found.
        dpdDate.show();
        //设置只显示年月,不显示日
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View dayView = dayId != 0 ? dpdDate.getDatePicker().findViewById(dayId) : null;
        if (dayView != null) {
            dayView.setVisibility(View.GONE);
        } else {
            ((ViewGroup) ((ViewGroup) dpdDate.getDatePicker().getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }
}
