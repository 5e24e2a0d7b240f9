/*
 * Covers the company user's device, quality and management overviews, the drive-data list and
 * followed cameras, with its own login that serves exactly the given resource folders in order.
 * Fragments are reached through each class's static fragment field, and views are found under a
 * parent with plain findViewById. tab and tap click and then call frame(); chart fires a WebView's
 * page-finished callback and returns the javascript: call the app loaded in reply; started takes
 * the next intent queued on the application. Assertions check shown text, request strings, intent
 * extras and stored ids.
 */
package com.gallenex.shield.fragment.company;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.CameraPlayerActivity;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.view.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import standin.Backend;

import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company user: device and quality overviews, management overview, drive-data list, followed cameras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CompanyMoreJobsTest {

    /** Logs in as the company user (all permissions, src/test/resources/company-more) and returns the settled home. */
    static CompanyActivity login() throws Exception {
        // company-more comes before start, so its answers win; the permission test reverses the
        // order to get a narrower user.
        return login("company-more", "start");
    }

    static CompanyActivity login(String... folders) throws Exception {
        Jobs.serve(folders);
        Jobs.login();
        CompanyActivity home = (CompanyActivity) Jobs.next();
        frame();
        return home;
    }

    /** Taps a tab of the bottom bar (0 home ... 4 me). */
    static void tab(Activity a, int index) throws Exception {
        ((BottomBar) a.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        frame();
    }

    static void tap(View parent, int id) throws Exception {
        // Throws NullPointerException when the id is absent under the parent.
        parent.findViewById(id).performClick();
        frame();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static RecyclerView list(View parent, int id) {
        // findViewById's generic return needs no cast; the result is null when the id is absent.
        return parent.findViewById(id);
    }

    /** The call the chart page gets once it has loaded. */
    static String chart(View parent, int id) {
        WebView web = parent.findViewById(id);
        // The shadow only records loads, so the page-finished callback is fired by hand and the
        // app's reply becomes the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    static Intent started() {
        // Read from the application's queue, so starts from any context are seen; each call
        // removes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void deviceOverviewOpensTheLinesDevicePage() throws Exception {
        CompanyActivity a = login();
        a.findViewById(R.id.ib_gs_shebei).performClick();
        frame();
        View device = FirstFragmentDevice.fragment.getView();
        assertEquals("7台", text(device, R.id.tv_tbm_count));
        assertEquals("离线：2台", text(device, R.id.tv_tbm_offline));
        // The pattern lets any keys surround "off":"2" inside data, so only that offline count is
        // pinned.
        assertTrue(chart(device, R.id.wb_device_pie).matches("javascript:initData\\(\\{\"data\":\\{.*\"off\":\"2\".*}}\\)"));
        tap(device, R.id.iv_comp_device_time_choose);
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 0 is the first month.
        pick.updateDate(2026, 0, 5);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals("当前数据时间：2026-01-05", text(device, R.id.tv_comp_device_time));
        // Searched anywhere in the joined request list rather than by prefix, so the path need not
        // start the line.
        assertTrue(Backend.requests().toString().contains("/getTbmStatusList?token=tok-1&dateTime=2026-01-05"));
        tap(list(device, R.id.recy_comp_device).getChildAt(0), R.id.iv_list_check);
        Intent next = started();
        assertEquals(ProjectActivityTo.class.getName(), next.getComponent().getClassName());
        // The device row opens the project screen at FT_CURRENT 5; the quality row below uses 6.
        assertEquals(5, next.getIntExtra("FT_CURRENT", 0));
        assertEquals("L1", next.getStringExtra("line_id"));
    }

    @Test
    public void qualityOverviewOpensTheChosenLine() throws Exception {
        CompanyActivity a = login();
        // Bottom-bar tab 3 is management, whose overview holds the quality block.
        tab(a, 3);
        tap(MangFragmentOverview.fragment.getView(), R.id.ll_comp_quality);
        View quality = MangFragmentQuality.fragment.getView();
        assertTrue(chart(quality, R.id.wb_quality_pie).matches("javascript:initData\\(\\{\"data\":\\{.*\"poor\":\"1\".*}}\\)"));
        RecyclerView rows = list(quality, R.id.recy_comp_quality);
        assertEquals("甲乙区间右线", text(rows.getChildAt(1), R.id.item_quality_line));
        // The second row's check icon opens its line L2 and stores project P1.
        tap(rows.getChildAt(1), R.id.iv_list_check);
        Intent next = started();
        assertEquals(6, next.getIntExtra("FT_CURRENT", 0));
        assertEquals("L2", next.getStringExtra("line_id"));
        assertEquals("P1", SPUtils.get("projectId", ""));
    }

    @Test
    public void managementOverviewSumsUpAndOpensItsPages() throws Exception {
        CompanyActivity a = login();
        tab(a, 3);
        View overview = MangFragmentOverview.fragment.getView();
        assertEquals("420环/1200环", text(overview, R.id.tv_line_rings));
        assertEquals("Ⅳ级风险：4个", text(overview, R.id.tv_comp_risk_d));
        assertEquals("总台数：7台", text(overview, R.id.tv_comp_devi_count));
        assertEquals("质量差：1条线路", text(overview, R.id.tv_comp_bad));
        // The overview's parent is the ViewPager of management pages; tapping the device block
        // moves it to page 3 and hides the bottom bar.
        ViewPager pager = (ViewPager) overview.getParent();
        tap(overview, R.id.ll_comp_devi);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("离线：2台", text(MangFragmentDevice.fragment.getView(), R.id.tv_tbm_offline));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void overviewShowsOnlyWhatTheUserMaySee() throws Exception {
        CompanyActivity a = login("start", "company-more"); // progress, but no security, device or quality
        tab(a, 3);
        View overview = MangFragmentOverview.fragment.getView();
        // Without device or quality permission their blocks are gone; tv_devi_contain shows while
        // tv_manager_contain stays hidden.
        assertEquals(View.VISIBLE, overview.findViewById(R.id.ll_comp_progress).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.ll_comp_devi).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.tv_devi_contain).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.ll_comp_quality).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.tv_manager_contain).getVisibility());
    }

    @Test
    public void tenServerOverviewAndDriveList() throws Exception {
        // Set before login, so every screen in this test is built with it.
        SPUtils.put("url_type", "ten");
        CompanyActivity a = login();
        tab(a, 3);
        // Under the ten setting the overview shows the driven rings in its own text view.
        assertEquals("已掘进环数：420环", text(a.findViewById(R.id.fl_container), R.id.tv_comp_ring_yesterday));
        tab(a, 1);
        RecyclerView rows = list(a.findViewById(R.id.fl_container), R.id.rv_search_com);
        assertEquals("二号线项目", text(rows.getChildAt(1), R.id.tv_search_name));
        rows.getChildAt(1).performClick();
        Intent next = started();
        assertEquals(ProjectActivityCom.class.getName(), next.getComponent().getClassName());
        // The drive list opens the project screen with jumpFrag 1 and, under ten, stores the
        // sectionId.
        assertEquals(1, next.getIntExtra("jumpFrag", 0));
        assertEquals("S2", SPUtils.get("sectionId", ""));
    }

    @Test
    public void driveListOpensTheProjectsDriveTab() throws Exception {
        CompanyActivity a = login();
        tab(a, 1);
        RecyclerView rows = list(a.findViewById(R.id.fl_container), R.id.rv_search_com);
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.et_search_input)).setText("二号");
        frame();
        // Typing the search text filters the two projects down to one.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("已完工 1", text(rows.getChildAt(0), R.id.tv_finish_count));
        rows.getChildAt(0).performClick();
        Intent next = started();
        assertEquals(ProjectActivityCom.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("jumpFrag", 0));
        assertEquals("P2", SPUtils.get("projectId", ""));
    }

    @Test
    public void followedCameraPlaysAndSwitches() throws Exception {
        CompanyActivity a = login();
        tab(a, 2);
        // Opening tab 2 sends the followed-camera request, found anywhere in the joined list.
        assertTrue(Backend.requests().toString().contains("/v1/mobile/overview/follow/getFollowCamera token=tok-1"));
        RecyclerView rows = list(a.findViewById(R.id.fl_container), R.id.recy_follow_video);
        assertEquals("一号线项目 右线", text(rows.getChildAt(1), R.id.tv_camera_line));
        tap(rows.getChildAt(1), R.id.ll_camera_item);
        // Tapping the camera starts the player, which Jobs.next() returns.
        CameraPlayerActivity player = (CameraPlayerActivity) Jobs.next();
        frame();
        assertEquals("盾构机内", text(player.getWindow().getDecorView(), R.id.toolbar_title));
        // The label counts from one; next after the second of two turns back to the first.
        assertEquals("第2路 / 共2路", text(player.getWindow().getDecorView(), R.id.tv_camera_index));
        tap(player.getWindow().getDecorView(), R.id.btn_next);
        assertEquals("始发井", text(player.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("第1路 / 共2路", text(player.getWindow().getDecorView(), R.id.tv_camera_index));
    }
}
