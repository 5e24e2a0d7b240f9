/*
 * Shows a progress ranking for the current day or month inside a WebView, switched by two radio
 * buttons. Nothing loads until lazyLoading runs with the view created and visible; it then wires
 * the controls and posts the saved token to the day or month endpoint. After the bundled HTML page
 * finishes loading, the raw response body is handed to it through a javascript callJS call, and a
 * failed request shows the empty-data label instead. Tapping a project in the page calls back into
 * JsInteration, which stores the project id and opens the project screen.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.WebViewUtil;
import com.gallenex.shield.view.NoScrollViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class FirstFragmentProgress extends NoscroBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so every instance shares it. setViewPager must be called before the back button is
     * pressed, because onClick uses it without a null check.
     */
    private static NoScrollViewPager viewpager;
    private View view;
    private ImageView ivBack;
    /**
     * Holds the instance most recently built by newInstance; a later call replaces it.
     */
    public static FirstFragmentProgress fragment;
    private RadioButton rbProgressDay, rbProgressMonth;
    private RadioGroup rgRbGroup;
    /**
     * Last selected range, "day" or "month"; getPropelRankData only acts on these two values.
     */
    private String PropelDataType = "day";
    private String mtoken;
    private WebView wbProgressRank;
    private CompanyActivity activity;

    public FirstFragmentProgress() {
    }

    public static Fragment newInstance() {
        fragment = new FirstFragmentProgress();
        return fragment;
    }

    public static void setViewPager(NoScrollViewPager viewPager) {
        viewpager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_company_manager_progress, container, false);
        mtoken = SPUtils.get("token", "").toString();
        // The host must be a CompanyActivity, because the back button calls its setBottomBarVisi;
        // any other host makes this cast throw ClassCastException.
        activity = (CompanyActivity) getContext();
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags are inherited from NoscroBaseFragment. Each time both hold, the listeners are
        // wired again and the data is reloaded.
        if (isViewCreated && isUIVisible) {
            initView();
            mtoken = SPUtils.get("token", "").toString();
            getPropelRankData(PropelDataType);
        }
    }

    private void initView() {
        rbProgressDay = (RadioButton) view.findViewById(R.id.rb_progress_day);
        rbProgressMonth = (RadioButton) view.findViewById(R.id.rb_progress_month);
        rgRbGroup = (RadioGroup) view.findViewById(R.id.rg_rb_group);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(this);
        // The listener is registered before the day button is checked. Checking it below therefore
        // fires onCheckedChanged and requests day data whenever the button was not already
        // checked.
        rgRbGroup.setOnCheckedChangeListener(this);
        rbProgressDay.setChecked(true);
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
                activity.setBottomBarVisi();
                // Checking the day button fires onCheckedChanged. If month was selected, this
                // switches the stored range back to day and reloads it before the page is left.
                rbProgressDay.setChecked(true);//重置单选按钮
                viewpager.setCurrentItem(0);//返回主页面
                break;
        }
    }

    //选项卡radioGroup组件监听
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the group's checked id rather than the passed one. Any id other than the two
        // buttons leaves the range and the data unchanged.
        switch (radioGroup.getCheckedRadioButtonId()) {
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

    /**
     * 推进排名数据加载
     */
    private void getPropelRankData(String PropelDataType) {
        // The parameter shadows the field of the same name. Any value other than "day" or "month"
        // sends no request and leaves the view as it is.
        if (PropelDataType.equals("day")) {
            OkGo.post(Url.BASE_URL + "/v1/mobile/overview/getOverviewProgressRankOfDay")
                    .params("token", mtoken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            initPropelRank(s);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A null argument is how a failure reaches initPropelRank, which then
                            // shows the empty-data label.
                            initPropelRank(null);
                        }
                    });
        } else if (PropelDataType.equals("month")){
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
                            initPropelRank(null);
                        }
                    });
        }
    }

    /**
     * 推进排名数据展示
     */
    private void initPropelRank(final String propelRankResultData) {
        TextView tv_progress_null = (TextView) view.findViewById(R.id.tv_progress_null);
        wbProgressRank = (WebView) view.findViewById(R.id.wb_progress_rank);
        // On null only the label is shown; the WebView keeps whatever it displayed before.
        if (propelRankResultData == null){
            tv_progress_null.setVisibility(View.VISIBLE);
        }else {
            tv_progress_null.setVisibility(View.GONE);
            // A new client is set on each call and captures this call's data, so the page renders
            // the latest response.
            wbProgressRank.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    if (wbProgressRank == null) {
                        return;
                    }
                    // Turns automatic image loading on once the page has finished, if the settings
                    // applied by WebViewUtil left it off.
                    if (!wbProgressRank.getSettings().getLoadsImagesAutomatically()) {
                        wbProgressRank.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The body becomes the literal argument of callJS, so it must be a valid
                    // JavaScript expression. For a body of {"list":[]} the page runs
                    // callJS({"list":[]}). Links load inside this WebView, so every page that
                    // finishes loading gets the same call.
                    wbProgressRank.loadUrl("javascript:callJS("+propelRankResultData+")");
                }
            });

            wbProgressRank.setWebChromeClient(new WebChromeClient());//加载进度调用
            WebViewUtil.webSetting(wbProgressRank.getSettings());
            wbProgressRank.loadUrl("file:///android_asset/html/project/progress/PropelRankList.html");
            wbProgressRank.addJavascriptInterface(new JsInteration(), "android");//提供了Js调用java代码的接口
            // Remote debugging of the WebView contents is enabled only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((wbProgressRank.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


    }

    //java端的跳转事件类
    public class JsInteration {

        /**
         * 提供给h5使用的ProjectId设置
         */
        @JavascriptInterface
        public String testback(String value) {
            // Called from the page's scripts with a project id. The id is saved in SPUtils under
            // "projectId", and ProjectActivityTo is started with FT_CURRENT set to 0. A label
            // echoing the value is then returned to the script.
            Log.d("选择了", "testback" + value);
            SPUtils.put("projectId", value);
            Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
            intent.putExtra("FT_CURRENT", 0);
            startActivity(intent);
            return "选择了: testback: " + value;
        }

        @JavascriptInterface
        public String testbackRisk(String value) {
            // Same steps as testback; only the log text and the returned label differ.
            Log.d("选择了", "testbackRisk" + value);
            SPUtils.put("projectId", value);
            Intent intent = new Intent(getActivity(), ProjectActivityTo.class);
            intent.putExtra("FT_CURRENT", 0);
            startActivity(intent);
            return "选择了: testbackRisk: " + value;
        }
    }
}
