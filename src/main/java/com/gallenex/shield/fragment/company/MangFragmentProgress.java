/*
 * Shows a ranking of project progress as a bar chart drawn by a local HTML page inside a WebView,
 * and lets the user switch between a daily and a monthly range. onCreateView binds the views,
 * checks the day button and requests data; lazyLoading repeats the request when the base-class
 * flags say the view is created and visible. getPropelRankData posts the stored token to the day
 * or month endpoint, and every outcome ends in initPropelRank. That method either shows the
 * empty-state text or loads the page and, once the page has loaded, hands the response to the
 * page's callJS function. The page calls back through JsInteration to open a project screen, and a
 * static instance and a static view pager are shared with the host for back navigation.
 */
package com.gallenex.shield.fragment.company;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import okhttp3.Response;

/**
 * 项目全局进度 排名
 */
public class MangFragmentProgress extends NoscroBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Shared by every instance of this class. The host sets it through setViewPager, and the back
     * button uses it whenever isFirst2jindu is false.
     */
    private static NoScrollViewPager viewpager;
    /**
     * The last instance made by newInstance. onDestroy clears it only while it still points at the
     * instance being destroyed, so a newer instance is kept.
     */
    public static MangFragmentProgress fragment;
    private WebView wbProgressRank;

    public static Fragment newInstance() {
        fragment = new MangFragmentProgress();
        return fragment;
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rb_progress_day)
    RadioButton rbProgressDay;
    @Bind(R.id.rb_progress_month)
    RadioButton rbProgressMonth;
    @Bind(R.id.rg_rb_group)
    RadioGroup rgRbGroup;
    /**
     * Holds "day" or "month". onCheckedChanged updates it, and lazyLoading reuses it, so a reload
     * keeps the range the user chose.
     */
    private String PropelDataType = "day"; //进度排名数据类型
    private String mtoken;
    private View view;

    public static void setViewPager(NoScrollViewPager viewPager) {
        MangFragmentProgress.viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_progress, container, false);
        ButterKnife.bind(this, view);

        ivBack.setOnClickListener(this);
        rgRbGroup.setOnCheckedChangeListener(this);
        // The listener is already attached at this point. If the layout did not already check this
        // button, checking it here fires onCheckedChanged, which sends a day request on top of the
        // one below.
        rbProgressDay.setChecked(true);

        // The token saved under "token" is read again here and in lazyLoading, so each load uses
        // the currently stored value. A missing token is read as an empty string.
        mtoken = SPUtils.get("token", "").toString();
        getPropelRankData(PropelDataType);

        return view;
    }

    @Override
    public void lazyLoading() {

        // isViewCreated and isUIVisible come from NoscroBaseFragment. Clearing isUIVisible stops
        // further calls from reloading until that flag is true again. isViewCreated stays true, so
        // a later visit can reload.
        if (isViewCreated && isUIVisible){
            mtoken = SPUtils.get("token", "").toString();
            //加载Propel数据
            isUIVisible = false;
            getPropelRankData(PropelDataType);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                // When the shared isFirst2jindu flag is set, the flag is cleared and the host,
                // which getContext must return as a CompanyActivity, switches to fragment 0.
                // Otherwise the static pager, which setViewPager must have set, moves back to page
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection rather than checkedId. Any id other than the two
        // buttons leaves both the range and the chart unchanged.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_progress_day:
                PropelDataType = "day";
                getPropelRankData(PropelDataType);
                break;
            case R.id.rb_progress_month:
                PropelDataType = "month";
                getPropelRankData(PropelDataType);
                break;
        }
    }

    //请求Propel数据
    private void getPropelRankData(String data) {
        // Only "day" and "month" send a request; any other string does nothing. Both branches
        // handle results the same way: the raw body goes to initPropelRank on success, and null
        // goes to it on error.
        if (data.equals("day")) {
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfDay")
                    .params("token", mtoken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            initPropelRank(s);
                        }
                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Passing null makes initPropelRank show the empty-state text instead
                            // of building a chart.
                            initPropelRank(null);
                        }
                    });
        } else if (data.equals("month")) {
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
        }
    }

    //显示进度排名
    private void initPropelRank(final String propelRankResultData) {
        // Views are looked up in the stored root view on each call, because this runs from a
        // network callback after onCreateView has returned.
        final TextView tv_progressnull = (TextView) view.findViewById(R.id.tv_progress_null);
        wbProgressRank = (WebView) view.findViewById(R.id.wb_progress_rank);

        // A null value means the request failed. Any non-null body, even an empty string, hides
        // the empty-state text and goes on to build the chart.
        if (propelRankResultData == null) {
            tv_progressnull.setVisibility(View.VISIBLE);
            return;
        } else {
            tv_progressnull.setVisibility(View.GONE);
        }

        // A new client replaces the old one on every call. Its onPageFinished therefore injects
        // the response captured by this call.
        wbProgressRank.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked in the page load in this same WebView rather than being passed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (wbProgressRank == null) {
                    return;
                }
                WebSettings settings = wbProgressRank.getSettings();
                // Image loading is switched on only after the page finishes. The response is then
                // placed unquoted inside a javascript: URL, so a body of {"code":1} becomes
                // callJS({"code":1}) and the page receives it as a script object.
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
        wbProgressRank.loadUrl("file:///android_asset/html/project/progress/PropelRankList.html");
        // Exposes a JsInteration object to page scripts under the name android, so the page can
        // call android.testback(id) or android.testbackRisk(id).
        wbProgressRank.addJavascriptInterface(new JsInteration(), "android");
        // WebView content debugging is enabled only when the app's FLAG_DEBUGGABLE bit is set,
        // that is, in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((wbProgressRank.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

    }

    //与JS交互
    public class JsInteration {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public String testback(String toMessage) {
            // Called from page scripts on a WebView background thread rather than the main thread.
            Log.d("选择了", "testback" + toMessage);
            // Stores the id the page passes under "projectId" and then opens ProjectActivityTo
            // with FT_CURRENT 0. The two bridge methods differ only in their log text and returned
            // string.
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
