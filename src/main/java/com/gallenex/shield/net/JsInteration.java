package com.gallenex.shield.net;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.gallenex.shield.utils.SPUtils;

/**
 * 图表页面与 Java 的交互对象, registered on the chart WebViews as "android": the page calls
 * window.android.testback(projectId) / testbackRisk(projectId) when a project is picked in a chart
 * and window.android.testSelect(value) when a ring or point is picked. A picked project becomes
 * the current project (SPUtils "projectId"), as in the screens' own bridges; the returned text is
 * what the calling script receives. Screens that act on a pick (open a page, load data) register
 * their own bridge instead.
 */
public class JsInteration {

    private static final String TAG = "选择了";

    private final Fragment fragment;

    public JsInteration(Fragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public String testback(String projectId) {
        Log.d(TAG, source() + "testback" + projectId);
        if (!TextUtils.isEmpty(projectId)) {
            SPUtils.put("projectId", projectId);
        }
        return "选择了: testback: " + projectId;
    }

    @JavascriptInterface
    public String testbackRisk(String projectId) {
        Log.d(TAG, source() + "testbackRisk" + projectId);
        if (!TextUtils.isEmpty(projectId)) {
            SPUtils.put("projectId", projectId);
        }
        return "选择了: testbackRisk: " + projectId;
    }

    @JavascriptInterface
    public String testSelect(String value) {
        Log.d(TAG, source() + "testSelect" + value);
        return "选择了: ring: " + value;
    }

    /**
     * The screen the page belongs to, for the log.
     */
    private String source() {
        return fragment == null ? "" : fragment.getClass().getSimpleName() + " ";
    }
}
