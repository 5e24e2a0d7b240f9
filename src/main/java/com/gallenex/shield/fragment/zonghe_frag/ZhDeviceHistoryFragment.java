/*
 * Shows a month's list of daily reports for the current tbm device on one page of a
 * NoScrollViewPager. onCreateView inflates the layout and builds a divider. lazyLoading waits
 * until the view exists and the page is visible, then reads the line and tbm ids, seeds the month
 * from the stored daily submit time, fills the header from TempValueUtils and requests that
 * month's list. Picking another month in the date dialog rewrites submitTime, relabels the header
 * and requests again. Each response is dropped if submitTime has changed since its request went
 * out.
 */
package com.gallenex.shield.fragment.zonghe_frag;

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
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZhDeviceHistoryFragment extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static holders. newInstance overwrites fragment with each new instance, and viewpager must
     * be set through setViewPager before onClick or the list adapter uses it.
     */
    private static ZhDeviceHistoryFragment fragment;
    private static NoScrollViewPager viewpager;

    private View view;
    private Context context;
    private String mtoken;

    private ImageView ivBack;
    private TextView tvDailyTbmName;
    private TextView tvDailyTbmNumb;
    private TextView tvDailyTbmProject;
    private TextView tvDailyTbmSection;
    private TextView tvDailyTbmLine;
    private LinearLayout llHistoryChoose;
    private TextView tvShowDate;
    private TextView tvNull;
    private RecyclerView lvDailyHistory;
    private DividerItemDecoration itemDecoration;

    private String mlineId;
    private String mtbmId;
    private boolean isInit = false;

    //日历
    private int mYear;// 起始年份
    /**
     * initCalendar fills mYear and mMonth from the stored submit time, onDateSet overwrites all
     * three, and showDatePick passes them to the dialog as its starting date; mDay is only ever
     * set by onDateSet.
     */
    private int mMonth;// 起始月份
    private int mDay;// 当前天
    /**
     * Month shown in tvShowDate and sent as monthDateStr; the request callbacks compare it with
     * their own snapshot to spot stale responses.
     */
    private String submitTime;

    public static Fragment newInstance() {
        fragment = new ZhDeviceHistoryFragment();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewpager) {
        ZhDeviceHistoryFragment.viewpager = viewpager;
    }

    /**
     * Only inflates the layout and prepares shared objects; views are looked up later in initView,
     * when lazyLoading runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ft_devi_daily_history, container, false);
        context = getContext();
        mtoken = SPUtils.get("token", "").toString();
        // The divider is built once per view creation, so initView can add this same instance and
        // check getItemDecorationCount before adding it.
        itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_line_white_small));
        return view;
    }

    //懒加载
    @Override
    public void lazyLoading() {
        // Both base-class flags must be true, so findViewById has a view and the request is only
        // sent for a visible page. Each pass resets the month from the stored submit time and
        // requests the list again.
        if (isViewCreated && isUIVisible) {
            mlineId = SPUtils.get("lineId", "").toString();
            mtbmId = TempValueUtils.getTbm_ID();
            initCalendar();
            initView();
            getHistoryDaily();
        }
    }

    /**
     * 初始化日历关联参数
     */
    private void initCalendar() {
        // The stored value needs at least one '-', or ss[1] throws ArrayIndexOutOfBoundsException.
        // For a value shaped year-month-day, ss[0] and ss[1] become mYear and mMonth, and
        // submitTime keeps only year-month, dropping the day.
        String[] ss = TempValueUtils.getDailySubmitTime().split("-");
        mYear = DataTypeUtils.String2Int(ss[0]);
        mMonth = DataTypeUtils.String2Int(ss[1]);
        submitTime = ss[0] + "-" + ss[1];
    }

    private void initView() {
        ivBack = view.findViewById(R.id.iv_back);
        tvDailyTbmName = view.findViewById(R.id.tv_daily_tbm_name);
        tvDailyTbmNumb = view.findViewById(R.id.tv_daily_tbm_numb);
        tvDailyTbmProject = view.findViewById(R.id.tv_daily_tbm_project);
        tvDailyTbmSection = view.findViewById(R.id.tv_daily_tbm_section);
        tvDailyTbmLine = view.findViewById(R.id.tv_daily_tbm_line);

        llHistoryChoose = view.findViewById(R.id.ll_history_choose);
        tvShowDate = view.findViewById(R.id.tv_show_date);
        tvNull = view.findViewById(R.id.tv_null);
        lvDailyHistory = view.findViewById(R.id.lv_daily_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lvDailyHistory.setLayoutManager(layoutManager);
        // The guard keeps repeated lazyLoading passes from adding a second divider each time
        // initView runs.
        if (lvDailyHistory.getItemDecorationCount() == 0) {
            lvDailyHistory.addItemDecoration(itemDecoration);
        }

        // TempValueUtils must already hold device data here, because the header reads its name and
        // management number directly.
        DeviceData info = TempValueUtils.getDeviceData();
        String shieldname = info.getShieldname();
        String manageno = info.getManageno();

        String projectName = TempValueUtils.getProjectName();
        String sectionName_report = TempValueUtils.getSectionName_report();
        String lineName_report = TempValueUtils.getLineName_report();

        tvDailyTbmName.setText("设备名称:" + shieldname);
        tvDailyTbmNumb.setText("设备管理号:" + manageno);
        tvDailyTbmProject.setText("所属项目:" + projectName);
        tvDailyTbmSection.setText("    盾构区间:" + sectionName_report);
        tvDailyTbmLine.setText("        线路:" + lineName_report);
        tvShowDate.setText(submitTime);

        //设置监听事件
        ivBack.setOnClickListener(this);
        llHistoryChoose.setOnClickListener(this);
    }

    /**
     * 获取历史日报数据
     */
    private void getHistoryDaily() {
        // Snapshot of the month this request is for; both callbacks compare it with the live
        // submitTime.
        final String reqTime = submitTime;
        OkGo.<DailyHistoryResponse>get(Url.BASE_URL + "/v1/mob/project/tbm/daily/overview/getTbmDailyListForMonth")
                .params("tbmId", mtbmId)
                .params("monthDateStr", reqTime)
                .execute(new JsonCallback<DailyHistoryResponse>() {
                    @Override
                    public void onSuccess(DailyHistoryResponse response, Call call, Response res) {
                        // Null-safe inequality: if the user picked another month after this
                        // request went out, the older response is ignored so it cannot overwrite
                        // the newer month's list.
                        if (reqTime == null ? submitTime != null : !reqTime.equals(submitTime)) {
                            return;
                        }
                        // A code of 1 is treated as success; any other code hides the list and
                        // shows the empty hint.
                        if (response.getCode() == 1) {
                            lvDailyHistory.setVisibility(View.VISIBLE);
                            tvNull.setVisibility(View.GONE);
                            List<DailyHistoryData> listdata = response.getData();
                            showHistoryData(listdata);
                        } else {
                            lvDailyHistory.setVisibility(View.GONE);
                            tvNull.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same staleness check as onSuccess, applied after the base callback's own
                        // error handling.
                        if (reqTime == null ? submitTime != null : !reqTime.equals(submitTime)) {
                            return;
                        }
                        lvDailyHistory.setVisibility(View.GONE);
                        tvNull.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 显示历史数据
     */
    private void showHistoryData(List<DailyHistoryData> list) {
        // Null or empty data shows the empty hint. A non-empty list gets a fresh adapter on each
        // call, which replaces the previous month's rows.
        if (list != null && list.size() > 0) {
            DailyHistoryAdapter adapter = new DailyHistoryAdapter(context, list, viewpager, 12);
            lvDailyHistory.setAdapter(adapter);
        } else {
            lvDailyHistory.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back switches the shared pager to page index 4, so viewpager must have been set
                // through setViewPager.
                viewpager.setCurrentItem(4);
                break;
            case R.id.ll_history_choose:
                showDatePick();
                break;
        }
    }

    /**
     * 选择月份弹窗
     * 更新日期显示和日报数据的显示
     */
    private void showDatePick() {
        // The dialog opens on mYear, mMonth and mDay, and DatePickerDialog treats the month
        // argument as zero-based.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;

                        //注意MONTH需要加1
                        String yearMonth = year + "-" + (month + 1);
                        // DatePicker months are zero-based, hence the +1 above. Choosing the fifth
                        // month gives month 4 and the string year-5, which
                        // CalendarUtils.String2Month turns into submitTime before the label is
                        // updated and the list is fetched again.
                        submitTime = CalendarUtils.String2Month(yearMonth);

                        tvShowDate.setText(submitTime);
                        getHistoryDaily();
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
        //隐藏日期
        DatePicker dp = datePickerDialog.getDatePicker();
        // getIdentifier returns 0 when the platform has no "day" id, and then the lookup falls
        // back to walking the picker's children.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View dayView = dayId != 0 ? dp.findViewById(dayId) : null;
        // A day column found by id is hidden directly. Otherwise the fallback relies on the
        // picker's first child holding a container whose third child is the day column.
        if (dayView != null) {
            dayView.setVisibility(View.GONE);
        } else {
            ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
        }
    }
}
