/*
 * Shows a monthly progress ranking in a WebView, optionally narrowed to a date range chosen in two
 * date dialogs. Nothing loads until lazyLoading runs with the view created and visible; it then
 * wires the back button and both date labels, resets the range and loads the unfiltered ranking.
 * Each response body is injected into a remote ranking page through callJS once the page finishes
 * loading, and a failure shows the empty-data label. Navigation in the page is intercepted: a link
 * containing "toapp" opens the project screen for the id after its colon, and no link is followed.
 */
package com.gallenex.shield.fragment.company;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.CalendarUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.ToastUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentProgressGZ extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * Static, so all instances share it. setViewPager must run before the back button is used.
     */
    private static NoScrollViewPager viewpager;
    private View view;
    private Context context;
    private ImageView ivBack;
    public static FirstFragmentProgressGZ fragment;
    private String mtoken;
    private WebView wbProgressRank;
    private CompanyActivity activity;
    private TextView tvDateStart, tvDateEnd;
    /**
     * mYear, mMonth and mDay hold the date the picker opens on: yesterday after initCalendar, then
     * the last date picked. mMonth is zero-based, as in Calendar and DatePicker.
     */
    private int mYear = 0;
    private int mMonth;
    private int mDay = 0;
    /**
     * Both stay null until initCalendar sets them to an empty string. showDatePick calls isEmpty
     * on them, so initCalendar must run first, which lazyLoading ensures.
     */
    private String start_Time, end_Time;
    public FirstFragmentProgressGZ() {
    }

    public static Fragment newInstance() {
        fragment = new FirstFragmentProgressGZ();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_progress_gz, container, false);
        mtoken = SPUtils.get("token", "").toString();
        // The host must be a CompanyActivity, because the back button calls its setBottomBarVisi.
        activity = (CompanyActivity) getContext();
        context = getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        if (isViewCreated && isUIVisible) {
            initView();
            initCalendar();
            mtoken = SPUtils.get("token", "").toString();
            // A null start date makes getPropelRankData send only the token, so the first load
            // covers no chosen range.
            getPropelRankData(null, null);
        }
    }

    private void initCalendar() {
        Calendar calendar = Calendar.getInstance();

        // Calendar is lenient by default, so an hour of -24 rolls back past midnight into the
        // previous day. On the first of a month this gives the last day of the previous month.
        // Only year, month and day are read afterwards.
        calendar.set(Calendar.HOUR_OF_DAY, -24);  //倒退一天
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);//获取月，这里从0开始记数
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.getTime();
        // An empty string, not null, marks an end of the range as not yet chosen for the checks in
        // showDatePick.
        start_Time = "";
        end_Time = "";
    }

    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvDateStart = (TextView) view.findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) view.findViewById(R.id.tv_date_end);


        ivBack.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //布局内点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Clears the chosen range, so both ends must be picked again before a filtered
                // request is sent. The date labels keep their text.
                start_Time = "";
                end_Time = "";
                activity.setBottomBarVisi();
                viewpager.setCurrentItem(0);//返回主页面
                break;
            case R.id.tv_date_start:
                showDatePick(1);
                break;
            case R.id.tv_date_end:
                showDatePick(2);
                break;
        }
    }

    /**
     * 推进排名数据加载  广州
     */
    private void getPropelRankData(String startDate, String endDate) {
        // Both branches post to the same month endpoint. Only a non-null start adds startDate and
        // endDate, and endDate is sent exactly as given.
        if (startDate == null) {
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfMonth")
                    .params("token", mtoken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            initPropelRank(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Null signals failure, and initPropelRank then shows the empty-data
                            // label.
                            initPropelRank(null);
                        }
                    });
        } else {
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfMonth")
                    .params("token", mtoken)
                    .params("startDate", startDate)
                    .params("endDate", endDate)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            initPropelRank(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            initPropelRank(null);
                        }
                    });
        }


    }

    /**
     * 推进排名数据展示 广州
     */
    private void initPropelRank(final String propelRankResultData) {
        TextView tv_progress_null = (TextView) view.findViewById(R.id.tv_progress_null);
        wbProgressRank = (WebView) view.findViewById(R.id.wb_progress_rank);
        // On failure only the label is shown; the WebView keeps its previous content.
        if (propelRankResultData == null) {
            tv_progress_null.setVisibility(View.VISIBLE);
        } else {
            tv_progress_null.setVisibility(View.GONE);
            wbProgressRank.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {//链接中含"toapp"时跳转到项目页面，其余链接不加载
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("toapp")) {
                            // Splits on every colon and takes the second part as the project id.
                            // "toapp:42" gives ["toapp", "42"] and stores "42"; a URL with no
                            // colon yields one part and is ignored.
                            String[] split = url.split(":");
                            if (split.length > 1) {
                                SPUtils.put("projectId", split[1]);
                                Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
                                intent.putExtra("FT_CURRENT", 0);
                                startActivity(intent);
                            }
                        }
                    }
                    // Returning true for every URL keeps the WebView on the ranking page; it loads
                    // no link, including "toapp" ones.
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    if (wbProgressRank == null) {
                        return;
                    }
                    if (!wbProgressRank.getSettings().getLoadsImagesAutomatically()) {
                        wbProgressRank.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The body becomes the literal callJS argument, so it must be a valid
                    // JavaScript expression, such as a JSON object.
                    wbProgressRank.loadUrl("javascript:callJS(" + propelRankResultData + ")");
                }
            });
            wbProgressRank.setWebChromeClient(new WebChromeClient());
            WebViewUtil.webSetting(wbProgressRank.getSettings());
            // This ranking page comes from the network, not from the bundled assets.
            wbProgressRank.loadUrl("http://reports.example/PropelRankList/");
            // Remote debugging of the WebView contents is enabled only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }


    /**
     * type 1 sets the start date and type 2 the end date. Any other value only updates the date
     * the picker remembers.
     */
    private void showDatePick(final int type) {
        new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mMonth = month;
                        mDay = dayOfMonth;
                        // DatePicker months are zero-based, hence month + 1. Picking the fifth of
                        // March passes "year-3-5" to CalendarUtils.String2Date, and its result is
                        // both displayed and sent as the request date.
                        String date = CalendarUtils.String2Date(year + "-" + (month + 1) + "-" + mDay);
                        if (type == 1) {
                            start_Time = date;
                            tvDateStart.setText(date);
                        } else if (type == 2) {
                            end_Time = date;
                            tvDateEnd.setText(date);
                        }
                        // With only an end date, the user is asked for a start date. With only a
                        // start date, nothing happens until the end is picked. Otherwise the range
                        // is requested with both stored dates.
                        if (start_Time.isEmpty() && !end_Time.isEmpty()) {
                            ToastUtils.showShort(context,"请选择开始时间！");
                        } else if (!start_Time.isEmpty() && end_Time.isEmpty()) {

                        } else {
                            getPropelRankData(start_Time, end_Time);
                        }
                    }
                }, mYear,
                mMonth, mDay
        ).show();
    }

    /**
     * Offers testback and testbackRisk to scripts; each only returns a label echoing the value it
     * was given.
     */
    public class JsInteration {

        @JavascriptInterface
        public String testback(String value) {
            return "选择了: testback: " + value;
        }

        @JavascriptInterface
        public String testbackRisk(String value) {
            return "选择了: testbackRisk: " + value;
        }
    }
}
