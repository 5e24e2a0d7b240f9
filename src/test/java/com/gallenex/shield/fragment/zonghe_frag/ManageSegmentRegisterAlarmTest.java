/*
 * Robolectric tests that walk the project user's management tab through its pager pages and check
 * three things: the page index the NoScrollViewPager shows, what lists, toasts and dialogs
 * display, and which request lines the backend log recorded. Every step goes through tap, which
 * clicks and then runs frame, so that posted work and replies land before the next assertion.
 * page() is looked up again on each call because taps switch the current item. sent and count
 * match request lines by prefix. Setup serves again once the tab is open, so these checks only see
 * requests that the test itself causes.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.LandEditActivity;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.DeleteOffSegDialog;
import com.gallenex.shield.dialog.DeleteSegDialog;
import com.gallenex.shield.dialog.PhotoViewDialog;
import com.gallenex.shield.view.NoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import standin.Backend;

import static com.gallenex.shield.fragment.zonghe_frag.ManageProgressDeviceRiskQualityTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's pages for segment assembly, analysis, muck/grout registers, risk divisions,
 * warnings and alarms, reached from the project user's "项目管理" tab as a user taps through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ManageSegmentRegisterAlarmTest {
    /**
     * The activity reached after login; segmentAssembly takes its connectivity service offline,
     * and alarms hands it to pickPhoto.
     */
    private Activity main;
    /**
     * Holds every page of the tab; tests identify pages by index, such as 14 for segment assembly
     * and 16 and 17 for its online and offline report forms.
     */
    private NoScrollViewPager pager;

    /** Logs in as the project user of src/test/resources/manage-b and opens the management tab. */
    @Before
    public void dashboard() throws Exception {
        Field helper = DBManager.class.getDeclaredField("helper"); // the app-wide helper of an earlier test's app
        helper.setAccessible(true);
        // Null is passed as the target because the field is static.
        helper.set(null, null);
        Jobs.serve("manage-b", "start-project", "start");
        Jobs.login();
        main = Jobs.next();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        // The pager is fetched only after this frame, once the tab tap's work has run.
        frame();
        pager = main.findViewById(R.id.viewpager_manager);
        Jobs.serve("manage-b", "start-project", "start"); // the request log starts here
    }

    /**
     * Settles, advances the main looper clock by 50 ms so that posted and delayed UI tasks run,
     * then settles again for whatever those tasks started. Running it after every click keeps
     * assertions from seeing a half-updated page.
     */
    private void frame() throws Exception {
        Jobs.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Jobs.settle();
    }

    private View page() {
        // Asks the adapter for the item at the current position and returns its root view; the
        // cast assumes that each page is a support Fragment.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private void tap(int id) throws Exception {
        // The view is looked up on the page that is current at call time, so lookups follow a page
        // that an earlier tap switched to.
        tap(page(), id);
    }

    private void tap(View in, int id) throws Exception {
        // performClick runs the listener at once; the frame after it lets the requests and page
        // switches the listener posted finish.
        in.findViewById(id).performClick();
        frame();
    }

    /**
     * Sets the text directly without a frame, so watchers on the field run but nothing posted is
     * waited for.
     */
    private void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return page().findViewById(id);
    }

    /** The row of list id showing this text, scrolled into view. */
    private View row(int id, String shown) throws Exception {
        // A RecyclerView only has child views for rows on screen, so each position is scrolled
        // into view and the attached children are searched after a frame.
        RecyclerView list = list(id);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so
                // "32" would also find a row showing 132; the first matching child wins.
                list.getChildAt(i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) return list.getChildAt(i);
            }
        }
        // Every position was tried without a match.
        throw new AssertionError("no row " + shown);
    }

    private static boolean sent(String start) throws Exception {
        return count(start) > 0;
    }

    private static int count(String start) throws Exception {
        int n = 0;
        // Any line starting with the prefix counts, so a prefix that stops before the query
        // matches every call to that path, as in the torque check in analysis.
        for (String l : Backend.requests()) if (l.startsWith(start)) n++;
        return n;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The message is the dialog's toString, or "null" when no dialog was ever shown; a
        // dismissed dialog of the right type also fails.
        assertTrue(String.valueOf(d), type.isInstance(d) && d.isShowing());
        return type.cast(d);
    }

    /** Calls the method the page calls on its "android" bridge object. */
    private static void bridge(WebView web, String method, String... args) throws Exception {
        // Robolectric's shadow keeps the objects added with addJavascriptInterface by name; no
        // page script runs, so tests call the bridge method directly.
        Object js = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        // Every argument is a String, so the method is looked up with that many String parameters.
        // A different signature throws NoSuchMethodException, and an exception thrown inside the
        // method arrives wrapped in InvocationTargetException.
        java.util.Arrays.fill(types, String.class);
        js.getClass().getMethod(method, types).invoke(js, (Object[]) args);
    }

    @Test
    public void segmentAssembly() throws Exception {
        tap(R.id.btn_drive);
        tap(R.id.btn_analysis_chunnel);
        // Page 14 is the assembly list, which starts with the two server rows.
        assertEquals(14, pager.getCurrentItem());
        assertEquals(2, list(R.id.recy_quality_ass).getAdapter().getItemCount());

        // no network: the report button leads to the offline form, which saves into the local table
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; a null active network is how the app
        // is put offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Ring 32 is entered twice: each save toasts success, yet the list ends at 2 server rows +
        // 32 + 34 = 4.
        for (String ring : new String[]{"32", "32", "34"}) {
            tap(R.id.iv_ass_report);
            assertEquals(17, pager.getCurrentItem());
            type(R.id.tv_ass_ring, ring);
            // The form's save button shares the id iv_ass_report with the list's report button.
            tap(R.id.iv_ass_report);
            assertEquals("保存成功", toast());
        }
        assertEquals(4, list(R.id.recy_quality_ass).getAdapter().getItemCount()); // ring 32 saved once
        assertEquals("未同步", ((TextView) row(R.id.recy_quality_ass, "34").findViewById(R.id.tv_seg_state)).getText());

        // back online: upload one offline row, delete the other, delete an uploaded ring on the server
        shadowOf(cm).setActiveNetworkInfo(online);
        // Uploading offline ring 32 sends the same register request as an online report.
        tap(row(R.id.recy_quality_ass, "32"), R.id.iv_seg_upload);
        assertEquals("上报成功!", toast());
        assertTrue(sent("POST api.example:20001 /v1/mobile/project/segment/register/segment/infos?token=tok-2 "));
        tap(row(R.id.recy_quality_ass, "34"), R.id.iv_seg_delete);
        shown(DeleteOffSegDialog.class).findViewById(R.id.btn_clear).performClick();
        frame();
        SqliteHelper db = new SqliteHelper(main);
        // The offline table is empty, so uploading 32 removed that row just as deleting 34 did.
        assertEquals(0, db.querySize(db.getReadableDatabase(), "offline", ""));
        assertEquals(2, list(R.id.recy_quality_ass).getAdapter().getItemCount());
        // Ring 31 is a server row, so it gets DeleteSegDialog and a server delete request instead
        // of the offline dialog.
        tap(row(R.id.recy_quality_ass, "31"), R.id.iv_seg_delete);
        shown(DeleteSegDialog.class).findViewById(R.id.btn_clear).performClick();
        frame();
        assertTrue(sent("POST api.example:20001 /v1/mobile/project/segment/delete-actual-construct token=tok-2&lineId=L1&ringNum=31"));

        // Online, the same button opens page 16 rather than 17, and a successful report returns to
        // page 14.
        tap(R.id.iv_ass_report); // online report
        assertEquals(16, pager.getCurrentItem());
        type(R.id.tv_ass_ring, "33");
        tap(R.id.iv_ass_report);
        assertTrue(sent("POST api.example:20001 /v1/mobile/project/segment/register/segment/infos?token=tok-2 {"));
        assertEquals(14, pager.getCurrentItem());

        tap(R.id.iv_ass_statistic);
        WebView chart = page().findViewById(R.id.wb_seg_hori_cumulative);
        // Robolectric never finishes loading a page, so onPageFinished is called by hand; the app
        // then pushes its data as a javascript: URL, which becomes the last loaded URL.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        assertTrue(shadowOf(chart).getLastLoadedUrl().startsWith("javascript:initData({\"rings\":[30,31]"));
        tap(R.id.iv_back);
        tap(R.id.iv_check_data);
        // Page 23 holds the check-data tabs, and tab 1 is the line design tab.
        assertEquals(23, pager.getCurrentItem());
        TabLayout tabs = page().findViewById(R.id.tab_assemble);
        assertEquals("线路设计信息", tabs.getTabAt(1).getText());
    }

    @Test
    public void analysis() throws Exception {
        tap(R.id.btn_drive);
        tap(R.id.btn_analysis_drive);
        WebView rings = page().findViewById(R.id.wb_drive_a);
        bridge(rings, "testSelect", "11", "130"); // up to 130: no ring chart
        frame();
        // The first selection sends no onedata request and shows the empty hint; the second, ring
        // 12 at 135.5, requests ring 12 and shows the second chart.
        assertFalse(sent("GET api.example:20001 /v1/mobile/analysis/tunnelling/monitor/onedata"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.tv_drive_null).getVisibility());
        bridge(rings, "testSelect", "12", "135.5");
        frame();
        assertTrue(sent("GET api.example:20001 /v1/mobile/analysis/tunnelling/monitor/onedata?token=tok-2&lineId=L1&ringNum=12"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.wb_drive_b).getVisibility());
        tap(R.id.iv_back);

        tap(R.id.btn_analysis_gsm);
        assertEquals("β（按环）", text(R.id.tv_csm_c));
        assertEquals("K值（按时间）", text(R.id.tv_csm_h));
        tap(R.id.iv_back);

        tap(R.id.btn_analysis_torque); // the last 30 rings up to the line's current ring
        // With current ring 120, the window runs from 120 - 30 = 90 to 120.
        assertTrue(sent("GET api.example:20001 /v1/mobile/analysis/tunnelling/monitor/invalid/data?token=tok-2&lineId=L1&start=90&end=120"));
        assertEquals("120", text(R.id.et_end));
        // Start 80 to end 120 spans 40 rings, over the 30-ring limit, so a toast appears and the
        // count stays at the 1 request from the page's first load.
        type(R.id.et_start, "80");
        tap(R.id.btn_analysis);
        assertEquals("分析环号需在30环以内!", toast());
        assertEquals(1, count("GET api.example:20001 /v1/mobile/analysis/tunnelling/monitor/invalid/data"));
        tap(R.id.iv_back);

        tap(R.id.btn_analysis_muck); // the latest volume first, then the one chosen on the chart
        // The first load asks for volume V2 and shows its 43.0.
        assertTrue(sent("GET api.example:20001 /v1/mobile/muckVolumeUpgrade/getMuckVolumeByLineIdAndVolumeId?token=tok-2&lineId=L1&volumeId=V2"));
        assertEquals("43.0", text(R.id.tv_land_count));
        // Choosing V1 on the chart through the bridge loads that volume.
        bridge(page().findViewById(R.id.wb_land_value), "testSelect", "V1");
        frame();
        assertTrue(sent("GET api.example:20001 /v1/mobile/muckVolumeUpgrade/getMuckVolumeByLineIdAndVolumeId?token=tok-2&lineId=L1&volumeId=V1"));
    }

    @Test
    public void muckAndGroutRegisters() throws Exception {
        tap(R.id.btn_muck_report);
        // Page 24 is the muck register; editing ring 37 opens a separate LandEditActivity.
        assertEquals(24, pager.getCurrentItem());
        tap(row(R.id.rcyv_liquid, "37"), R.id.iv_land_edit);
        LandEditActivity edit = (LandEditActivity) Jobs.next();
        assertEquals("42.5", ((EditText) edit.findViewById(R.id.et_land_value)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_land_value)).setText("44.0");
        edit.findViewById(R.id.iv_report_land).performClick();
        frame();
        // The edited ring goes as a JSON map from ring to value, together with the user id; the
        // edit activity then finishes.
        assertTrue(sent("POST api.example /riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/L1?map={\"37\":\"44.0\"}&userId=u-2"));
        assertTrue(edit.isFinishing());

        tap(R.id.iv_report_land); // batch report from the ring after the last one
        // Page 26 is the batch form.
        assertEquals(26, pager.getCurrentItem());
        tap(R.id.iv_land_add);
        RecyclerView rows = list(R.id.recy_land_add);
        for (int i = 0; i < 2; i++) { // as typed: the rows take what is typed while they have focus
            EditText value = rows.getChildAt(i).findViewById(R.id.et_land_value);
            value.requestFocus();
            // The added rows take rings 38 and 39 and the values 40 and 41, as the posted map
            // shows.
            value.setText("4" + i);
        }
        tap(R.id.iv_report_land);
        assertTrue(sent("POST api.example /riskDivisionWeb/v2/muckGroutVolume/batchUploadMuck/L1?map={\"38\":\"40\",\"39\":\"41\"}&userId=u-2"));
        // After the batch upload the app returns to the register, page 24.
        assertEquals(24, pager.getCurrentItem());
        tap(R.id.iv_back);

        tap(R.id.btn_liquid_report);
        assertEquals("2024-06-02", ((TextView) row(R.id.rcyv_liquid, "37").findViewById(R.id.tv_land_time)).getText());
        tap(row(R.id.rcyv_liquid, "37"), R.id.iv_land_edit);
        edit = (LandEditActivity) Jobs.next();
        assertEquals("6.1", ((EditText) edit.findViewById(R.id.et_land_value)).getText().toString());
        edit.findViewById(R.id.iv_report_land).performClick();
        frame();
        // Unlike the muck upload, the grout upload sends no userId; the unchanged value 6.1 goes
        // as it was.
        assertTrue(sent("POST api.example /riskDivisionWeb/v2/muckGroutVolume/batchUploadGroud/L1?map={\"37\":\"6.1\"}"));
        tap(R.id.iv_report_liquid);
        assertEquals(28, pager.getCurrentItem());
        tap(R.id.iv_report_land);
        // Nothing was typed on the grout batch form, so ring 38 goes with an empty value, and the
        // app then shows page 25.
        assertTrue(sent("POST upload.example /riskDivisionWeb/v2/muckGroutVolume/batchUploadGroud/L1?map={\"38\":\"\"}"));
        assertEquals(25, pager.getCurrentItem());
    }

    @Test
    public void riskDivisions() throws Exception {
        tap(R.id.btn_zdhf);
        // Page 29 lists risk points; its check button opens page 30, which posts for the
        // thresholds of division D1 as a form body.
        assertEquals(29, pager.getCurrentItem());
        tap(row(R.id.recyv_risk_control, "风险点名称：下穿河道"), R.id.iv_check_control);
        assertEquals(30, pager.getCurrentItem());
        assertTrue(sent("POST risk.example /riskDivisionWeb/v2/dgThresholdSetting/list blockingDivisionId=D1&"));
        assertEquals(2, list(R.id.rcyv_control_info).getAdapter().getItemCount());
    }

    @Test
    public void warnings() throws Exception {
        tap(R.id.btn_yjxj);
        assertEquals(31, pager.getCurrentItem());
        View w1 = row(R.id.recyv_warn, "推力超限");
        assertEquals(View.GONE, w1.findViewById(R.id.btn_clear_warn).getVisibility()); // not yet responded
        tap(w1, R.id.btn_response_warn);
        // The response needs confirmation in an AlertDialog, and only its positive button sends
        // resWarning for W1.
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals("响应成功", toast());
        assertTrue(sent("GET api.example /riskDivisionWeb/v2/dgAlarmInfo/resWarning?id=W1"));

        tap(row(R.id.recyv_warn, "土压偏低"), R.id.btn_change_warn);
        assertEquals(32, pager.getCurrentItem());
        type(R.id.et_warn_info, "推力持续超限");
        tap(R.id.iv_sure);
        // Without a level chosen nothing is sent; picking the third level and confirming posts
        // WarningToAlarm with a JSON body and returns to page 31.
        assertEquals("报警等级为必选！", toast());
        page().findViewById(R.id.rbn_three).performClick();
        tap(R.id.iv_sure);
        assertTrue(sent("POST dg.gz.example /riskDivisionWeb/v2/dgAlarmInfo/WarningToAlarm {"));
        assertEquals(31, pager.getCurrentItem());

        tap(row(R.id.recyv_warn, "土压偏低"), R.id.btn_clear_warn);
        type(R.id.et_warn_remark, "已复核");
        tap(R.id.iv_sure);
        assertEquals("消除预警成功", toast());
        tap(row(R.id.recyv_warn, "推力超限"), R.id.btn_response_info);
        assertEquals("2024-06-01 10:00预警发生", text(R.id.tv_creat_time));
        tap(R.id.iv_back);
        ((TabLayout) page().findViewById(R.id.tab_warn)).getTabAt(1).select();
        frame();
        // Tab 1 of the warning page lists a single entry.
        assertEquals(1, list(R.id.recyv_warn).getAdapter().getItemCount());
    }

    @Test
    public void alarms() throws Exception {
        tap(R.id.btn_bjxj);
        assertEquals(34, pager.getCurrentItem());
        View a1 = row(R.id.recyv_police, "沉降超限");
        // The clear button is hidden for this alarm, so the only action offered is the request to
        // clear it.
        assertEquals(View.GONE, a1.findViewById(R.id.btn_clear_police).getVisibility());
        tap(a1, R.id.btn_ask_clear_police);
        tap(R.id.iv_add_pho); // the photo is picked in the system's picker and uploaded
        pickPhoto(main, "site.png");
        // Picking the photo uploads it at once as multipart.
        assertTrue(sent("POST upload.example /riskDivisionWeb/v2/dgAlarmInfo/upload (multipart"));
        tap(R.id.iv_back); // the request is left, and opened again with no photo shown
        tap(row(R.id.recyv_police, "沉降超限"), R.id.btn_ask_clear_police);
        type(R.id.et_police_remark, "已整改");
        tap(R.id.iv_sure);
        // The photo picked before leaving is not kept, so the request is refused until a new one
        // is added.
        assertEquals("图片必须上传！", toast());
        tap(R.id.iv_add_pho);
        pickPhoto(main, "site.png");
        tap(R.id.iv_sure);
        assertEquals("申请成功", toast());
        // The request carries the remark, the alarm id and the path that the upload returned.
        assertTrue(sent("POST api.example /riskDivisionWeb/v2/dgAlarmInfo/applyRemoveAlarm {\"riskDesc\":\"已整改\",\"id\":\"A1\",\"offlineAbarbeitungInfo\":\"/img/up-1.jpg\"}"));
        assertEquals(34, pager.getCurrentItem());

        tap(row(R.id.recyv_police, "姿态偏差"), R.id.btn_clear_police); // shown to 报警消警人 users
        tap(R.id.iv_pho_view);
        assertNotNull(shown(PhotoViewDialog.class));
        // Viewing the photo opens PhotoViewDialog, which loads the image from the api host.
        assertTrue(sent("GET api.example:20001 /img/a2.jpg"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo_full).performClick();
        type(R.id.et_clear_remark, "复测合格");
        tap(R.id.iv_sure);
        assertEquals("消除报警成功", toast());
        tap(row(R.id.recyv_police, "姿态偏差"), R.id.btn_response_info);
        // The process page, 38, loads the deal steps for flow A2.
        assertEquals(38, pager.getCurrentItem());
        assertTrue(sent("GET api.example /riskDivisionWeb/v2/dgAlarmDealProcess/list?responseFlowId=A2"));
    }

    /** A warning or alarm that has no deal method yet is listed as pending on both pages. */
    @Test
    public void entryWithoutDealMethodIsPending() throws Exception {
        // Serving again replaces setup's fixtures with the no-deal set and restarts the request
        // log.
        Jobs.serve("manage-b/no-deal", "manage-b", "start-project", "start");
        tap(R.id.btn_bjxj);
        assertEquals(View.VISIBLE, row(R.id.recyv_police, "螺旋机卡滞").findViewById(R.id.btn_ask_clear_police).getVisibility());
        tap(R.id.iv_back);
        tap(R.id.btn_yjxj);
        assertEquals(View.VISIBLE, row(R.id.recyv_warn, "螺旋机卡滞").findViewById(R.id.btn_response_warn).getVisibility());
    }

    @Test
    public void refusedAssemblyReportIsKeptOffline() throws Exception {
        Jobs.serve("manage-b/refused", "manage-b", "start-project", "start");
        tap(R.id.btn_drive);
        tap(R.id.btn_analysis_chunnel);
        tap(R.id.iv_ass_report);
        // An empty ring is rejected before any request: a toast appears and page 16 stays.
        type(R.id.tv_ass_ring, "");
        tap(R.id.iv_ass_report);
        assertEquals("环号不能为空", toast());
        assertEquals(16, pager.getCurrentItem());
        type(R.id.tv_ass_ring, "33");
        tap(R.id.iv_ass_report);
        // The server refuses ring 33, and the report is kept as an unsynced offline row.
        assertEquals("第33环已登记", toast());
        View kept = row(R.id.recy_quality_ass, "33");
        assertEquals("未同步", ((TextView) kept.findViewById(R.id.tv_seg_state)).getText());
        tap(kept, R.id.iv_seg_upload); // refused again: the row stays for a later upload
        // There are two register posts: the refused report and the refused upload.
        assertEquals(2, count("POST api.example:20001 /v1/mobile/project/segment/register/segment/infos?token=tok-2 "));
        // The two server rows plus the kept ring 33 make 3.
        assertEquals(3, list(R.id.recy_quality_ass).getAdapter().getItemCount());
    }
}
