/*
 * Shows the monthly progress ranking as a chart in a WebView loaded from a web address, with start
 * and end date labels and a back button. onCreateView only inflates the layout. The views,
 * listeners, date fields and first request are all set up in lazyLoading, once the base-class
 * flags say the view is created and visible. getPropelRankData posts the token, plus startDate and
 * endDate when a start time is given, and initPropelRank either shows the empty-state text or
 * loads the page and passes it the response through callJS. Project links clicked in the page are
 * caught in shouldOverrideUrlLoading and open the project screen.
 */
package com.gallenex.shield.fragment.company;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Calendar;

import okhttp3.Response;

//进度排名
public class MangFragmentProgressGZ extends NoscroBaseFragment implements View.OnClickListener {
    /**
     * The most recent instance made by newInstance. No code in this class clears it.
     */
    public static MangFragmentProgressGZ fragment;
    public static Fragment newInstance() {
        fragment = new MangFragmentProgressGZ();
        return fragment;
    }
    /**
     * Shared by every instance and set by the host through setViewPager. The back button uses it
     * whenever isFirst2jindu is false.
     */
    private static NoScrollViewPager viewpager;
    public static void setViewPager(NoScrollViewPager viewPager) {
        MangFragmentProgressGZ.viewpager = viewPager;
    }

    private String mtoken,start_Time, end_Time;
    private View view;
    private Context context;
    private WebView wbProgressRank;
    private TextView tvDateStart,tvDateEnd;
    private ImageView ivBack;
    /**
     * initCalendar sets these to the day before the current date. mMonth is zero-based, as
     * Calendar.MONTH returns it.
     */
    private int mYear=0, mMonth, mDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike MangFragmentProgress, no views are bound here. initView must run, which happens
        // in lazyLoading, before any click can reach onClick.
        view = inflater.inflate(R.layout.fragment_company_manager_progress_gz, container, false);
        context = getContext();

        return view;
    }

    @Override
    public void lazyLoading() {

        // Nothing here clears isViewCreated or isUIVisible. Every call made while both are true
        // repeats the view setup, resets the date fields and sends a new request.
        if (isViewCreated && isUIVisible){
            mtoken = SPUtils.get("token", "").toString();
            initView();
            initCalendar();
            // A null start time selects the request that carries no date parameters.
            getPropelRankData(null,null);
        }

    }

    //各控件初始化
    private void initView() {
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvDateStart = (TextView) view.findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) view.findViewById(R.id.tv_date_end);

        ivBack.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
    }

    //初始化日期
    private void initCalendar() {
        Calendar now = Calendar.getInstance();
        // Calendar is lenient by default, so setting HOUR_OF_DAY to -24 rolls back to midnight at
        // the start of the previous day. For example, 15:40 on the 10th becomes 00:40 on the 9th,
        // because minutes and seconds keep their values.
        now.set(Calendar.HOUR_OF_DAY, -24);
        mYear = (now.get(Calendar.YEAR));
        mMonth = (now.get(Calendar.MONTH));
        mDay = (now.get(Calendar.DAY_OF_MONTH));

        now.getTime();

        // These are set to empty strings, but lazyLoading still passes null to getPropelRankData,
        // so the first request carries no dates.
        start_Time = "";
        end_Time = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // When isFirst2jindu is set, the flag is cleared and the host, which must be a
                // CompanyActivity, shows fragment 0. Otherwise the static pager moves back to page
                // 0.
                if (TempValueUtils.isFirst2jindu) {
                    TempValueUtils.setIsFirst2jindu(false);
                    //直接跳转Fragment
                    ((CompanyActivity) getContext()).switchFragment(0);
                } else {
                    viewpager.setCurrentItem(0);
                }
                break;
        }
    }


    //请求Propel数据
    private void getPropelRankData(String start_Time, String end_Time) {
        // Only start_Time is checked; when it is non-null, both values are sent as startDate and
        // endDate. Both branches post to the same month endpoint, pass the body to initPropelRank
        // on success and pass null on error.
        if (start_Time == null){
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfMonth")
                    .params("token", mtoken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            initPropelRank(s);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            initPropelRank(null);
                        }
                    });
        } else {
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfMonth")
                    .params("token",mtoken)
                    .params("startDate",start_Time)
                    .params("endDate",end_Time)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            initPropelRank(s);
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            initPropelRank(null);
                        }
                    });
        }
    }

    //显示进度排名
    private void initPropelRank(final String propelRankResultData) {
        // Views are looked up in the root view on each call, because this runs from the network
        // callback. A null body shows the empty-state text and returns before the WebView is
        // touched.
        final TextView tv_progressnull = (TextView) view.findViewById(R.id.tv_progress_null);
        wbProgressRank = (WebView) view.findViewById(R.id.wb_progress_rank);

        if (propelRankResultData == null) {
            tv_progressnull.setVisibility(View.VISIBLE);
            return;
        } else {
            tv_progressnull.setVisibility(View.GONE);
        }

        wbProgressRank.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "toapp:<projectId>" 形式的链接跳转到项目页
                if (!TextUtils.isEmpty(url)) {
                    // Any URL containing toapp is split on ":", and the second piece is stored as
                    // projectId before ProjectActivityTo opens with FT_CURRENT 0. For example,
                    // toapp:123 stores 123, and toapp:12:34 stores only 12.
                    if (url.contains("toapp")) {
                        String[] s = url.split(":");
                        if (s.length > 1) {
                            SPUtils.put("projectId", s[1]);

                            Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
                            intent.putExtra("FT_CURRENT", 0);
                            startActivity(intent);
                        }
                    }
                }
                // Returning true for every URL stops all in-page navigation, whether or not the
                // link was a project link.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Injection is skipped when the field is null. Otherwise image loading is turned
                // on and the response goes unquoted into callJS, so a JSON body reaches the page
                // as a script object.
                if (wbProgressRank == null) {
                    return;
                }
                WebSettings settings = wbProgressRank.getSettings();
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                //传递条形图数据
                wbProgressRank.loadUrl("javascript:callJS(" + propelRankResultData + ")");
            }
        });
        wbProgressRank.setWebChromeClient(new WebChromeClient());
        //webview基本设置
        WebViewUtil.webSetting(wbProgressRank.getSettings());
        //加载条形图页面
        wbProgressRank.loadUrl("http://rank.example/PropelRankList/");
        // WebView content debugging is enabled only in builds whose FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled((wbProgressRank.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    //与JS交互
    public class JsInteration {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public String testback(String toMessage) {
            // When page scripts call these methods, they run on a WebView background thread. Each
            // one stores the passed id as projectId and opens ProjectActivityTo with FT_CURRENT 0;
            // the two differ only in log text and return value.
            Log.d("选择了", "testback" + toMessage);
            SPUtils.put("projectId", toMessage);

            Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
            intent.putExtra("FT_CURRENT", 0);
            startActivity(intent);

            return "选择了: testback: " + toMessage;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public String testbackRisk(String toMessage) {
            Log.d("选择了", "testbackRisk" + toMessage);
            SPUtils.put("projectId", toMessage);

            Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
            intent.putExtra("FT_CURRENT", 0);
            startActivity(intent);

            return "选择了: testbackRisk: " + toMessage;
        }

    }

}
