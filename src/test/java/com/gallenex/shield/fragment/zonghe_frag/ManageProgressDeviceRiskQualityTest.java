/*
 * Robolectric tests for the project manage tab. manage() serves the response folders, logs in and
 * opens bottom-bar child 3. The management pages live in one ViewPager, and slot() gives its
 * current index, which tests compare with fixed values (0 dashboard, 1 progress, 4 device, 7
 * quality, 11 daily history and so on). Every lookup goes through page(), the current fragment's
 * view, so ids reused across pages resolve to the one shown. Each action is followed by frame(),
 * requests are checked in Backend.requests(), and @After clears the TempValueUtils statics after
 * each test.
 */
package com.gallenex.shield.fragment.zonghe_frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.ten.TenZhDeviceFragment;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.Backend;

import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project manage tab's dashboard and its progress, device, risk and quality pages. */
@RunWith(RobolectricTestRunner.class)
public class ManageProgressDeviceRiskQualityTest {
    /**
     * Set by manage(), which every test must call before using the view helpers.
     */
    private Activity a;

    /** Logs in as the project user of start-project (on the given server type) and opens the "项目管理" tab. */
    private void manage(String urlType, String... folders) throws Exception {
        // Extra folders come first. For example, manage("", "manage-a/notbmdata") serves
        // {"manage-a/notbmdata", "manage-a", "start-project", "start"}.
        String[] all = new String[folders.length + 3];
        System.arraycopy(folders, 0, all, 0, folders.length);
        all[folders.length] = "manage-a";
        all[folders.length + 1] = "start-project";
        all[folders.length + 2] = "start";
        Jobs.serve(all);
        SPUtils.put("url_type", urlType);
        Jobs.login();
        a = Jobs.next();
        frame();
        ((ViewGroup) a.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        frame();
    }

    /** Statics a project user's session keeps (the next login in this JVM would find them). */
    @After
    public void forgetSession() {
        TempValueUtils.setDailyData(null);
        TempValueUtils.setSwitchLines(null);
        TempValueUtils.setProjectDatas(null);
    }

    private int slot() {
        return ((ViewPager) a.findViewById(R.id.viewpager_manager)).getCurrentItem();
    }

    /** The view of the management page the user sees. */
    private View page() {
        ViewPager pager = a.findViewById(R.id.viewpager_manager);
        // Searching only the current page's view keeps matching ids on other pages out of reach.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private void tap(int id) throws Exception {
        page().findViewById(id).performClick();
        frame();
    }

    private void tapRow(int list, int row, int id) throws Exception {
        // getChildAt counts laid-out children rather than adapter positions. An id of 0 clicks the
        // whole row instead of a view inside it.
        View item = ((RecyclerView) page().findViewById(list)).getChildAt(row);
        (id == 0 ? item : item.findViewById(id)).performClick();
        frame();
    }

    /** The album that activity a started last answers with a small picture of that name. */
    static void pickPhoto(Activity a, String name) throws Exception {
        // Writes a 4x4 PNG into the app's cache directory. PNG is lossless, so the quality
        // argument of 100 has no effect.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker must already have been opened by a tap. If nothing was started for a result,
        // this call yields null and .intent throws.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers as an album would: RESULT_OK with the file's URI as data.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        frame();
    }

    private void tab(int index) throws Exception {
        ((TabLayout) page().findViewById(R.id.tab_safe)).getTabAt(index).select();
        frame();
    }

    private void select(int spinner, int position) throws Exception {
        ((Spinner) page().findViewById(spinner)).setSelection(position);
        frame();
    }

    private void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    /** What the chart page is called with once it has loaded. */
    private String chart(int id) {
        WebView web = page().findViewById(id);
        // The same manual onPageFinished step as in the project tests: the returned URL is the
        // app's javascript call.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Sets the shown time picker to hour:00:00 and confirms it. */
    private static void pickTime(int hour) throws Exception {
        // Takes the first NumberPicker in the latest dialog and treats its parent as the row of
        // wheels.
        ViewGroup wheels = (ViewGroup) ((NumberPicker) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                NumberPicker.class)).getParent();
        // Only even child indexes are cast, so the wheels must sit at 0, 2, 4 with other views
        // between them. Index 0 gets the hour and the rest get 0, so pickTime(8) yields 08:00:00.
        for (int i = 0; i < wheels.getChildCount(); i += 2) ((NumberPicker) wheels.getChildAt(i)).setValue(i == 0 ? hour : 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
    }

    private static View find(View v, Class<?> type) {
        // Depth-first, and the root itself counts, so the first view of the type in child order is
        // returned, or null.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static boolean sent(String part) throws Exception {
        for (String l : Backend.requests()) if (l.contains(part)) return true;
        return false;
    }

    @Test
    public void dashboardOpensItsPages() throws Exception {
        manage("");
        assertEquals(0, slot());
        assertEquals("120 环/ 600 环", text(R.id.tv_line_rings));
        assertEquals("3个", text(R.id.tv_safe_count));
        assertEquals("66%", text(R.id.tv_safe_dis));
        assertEquals("2 环", text(R.id.tv_wrong_ring));
        // Each pair is an entry view and the slot it should open. Every page hides the bottom bar,
        // and iv_back returns to slot 0 and shows it again.
        int[][] entries = {{R.id.ll_progress, 1}, {R.id.ll_devi, 4}, {R.id.btn_pz, 7}, {R.id.btn_earth, 2}};
        for (int[] entry : entries) {
            tap(entry[0]);
            assertEquals(entry[1], slot());
            assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
            tap(R.id.iv_back);
            assertEquals(0, slot());
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
        }
        // The special-persons button opens the risk page with its third tab (index 2) selected.
        tap(R.id.btn_specia);
        assertEquals(2, ((TabLayout) page().findViewById(R.id.tab_safe)).getSelectedTabPosition());
    }

    @Test
    public void dashboardAsksTheStateOfALineWithoutTbmData() throws Exception {
        // With no TBM data in the dashboard reply, the app asks for the TBM's live state by tbmId
        // and shows it.
        manage("", "manage-a/notbmdata");
        assertTrue(sent("/v1/mobile/project/tbm/realData/getTbmRealState token=tok-2&tbmId=T1"));
        assertEquals("今日状态：掘进", text(R.id.tv_devi_state));
    }

    @Test
    public void progressShowsTheLineAndItsDays() throws Exception {
        manage("");
        tap(R.id.ll_progress);
        assertEquals("设备当前环数：121环", text(R.id.tv_zh_prog_devie));
        assertEquals("本月完成环数：45环", text(R.id.tv_zh_prog_yest));
        // The efficiency chart gets the day labels and their counts as parallel arrays.
        String efficiency = chart(R.id.wb_zh_work_daynight);
        assertTrue(efficiency, efficiency.startsWith("javascript:initData({\"data\":{")
                && efficiency.contains("\"month\":[\"05-04\",\"05-05\"]") && efficiency.contains("\"count\":[3,5]"));
        tap(R.id.ll_switch_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May, and the chosen date is shown and sent unpadded as
        // "2024-5-6".
        picker.updateDate(2024, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals("2024-5-6", text(R.id.tv_show_date));
        assertTrue(sent("/v1/web/project/gantte/main token=tok-2&lineId=L1&date=2024-5-6"));
    }

    @Test
    public void tenDeviceHistoryAndDailyReport() throws Exception {
        manage("ten");
        tap(R.id.ll_devi);
        ViewPager pager = a.findViewById(R.id.viewpager_manager);
        // With url_type "ten", slot 4 of the adapter is TenZhDeviceFragment.
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4) instanceof TenZhDeviceFragment);
        assertEquals("当前位置第:121环", text(R.id.tv_current_loction));
        assertEquals("设备管理号：M-001", text(R.id.tv_device_manage_numb));
        assertEquals("停机原因：刀盘卡死", text(R.id.tv_stop_reason));
        // History opens at slot 11, and editing a record opens the report form at slot 12, filled
        // from that record.
        tap(R.id.iv_device_history_a);
        assertEquals(11, slot());
        assertEquals("        线路:左线", text(R.id.tv_daily_tbm_line));
        tapRow(R.id.lv_daily_history, 0, R.id.iv_history_edit);
        assertEquals(12, slot());
        assertEquals("正常停机", ((Spinner) page().findViewById(R.id.tv_daily_tbm_state)).getSelectedItem());
        assertEquals("08:00:00", text(R.id.tv_daily_tbm_start));
        tap(R.id.iv_tbm_daily_report); // saved as stored: the record's stop times
        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        // The ten server type sends the report to its own host.
        assertTrue(sent("ten.example:8080 /v1/mob/project/tbm/daily/overview/saveTbmDaily"));
        assertTrue(sent("\"id\":\"D1\""));
        assertTrue(sent("\"downtime\":\"2024-05-05 08:00:00\""));
        assertTrue(sent("\"restoretime\":\"2024-05-05 10:00:00\""));
        // totaltime 2 follows from the record's stop times, 08:00 to 10:00.
        assertTrue(sent("\"totaltime\":2,"));
        // After a successful report the app returns to the history page.
        assertEquals(11, slot());
        tap(R.id.iv_back);
        tap(R.id.iv_device_report);
        // A new report is stamped with today's date from DateFormatUtils.
        assertEquals("上报时间：" + DateFormatUtils.getDateDayNow(), text(R.id.tv_daily_report_time));
    }

    @Test
    public void tenDeviceOfALineWithoutRings() throws Exception {
        manage("ten", "manage-a/newline");
        tap(R.id.ll_devi);
        // A line with no rings shows 0% instead of failing on the empty data.
        assertEquals("完成进度:0%", text(R.id.tv_finish_rate));
    }

    @Test
    public void tenDeviceReplyAfterTheUserLeft() throws Exception {
        manage("ten");
        // No frame() runs between the two clicks, so the user is back on the dashboard before the
        // device reply is handled, and that reply must not move the pager.
        page().findViewById(R.id.ll_devi).performClick();
        page().findViewById(R.id.iv_back).performClick(); // back on the dashboard before the device data arrives
        frame();
        assertEquals(0, slot());
    }

    @Test
    public void riskListSettlementAndSpecialPersons() throws Exception {
        manage("");
        tap(R.id.btn_risk);
        // The risk list has three rows, and checking row 0 opens the risk detail at slot 6.
        assertEquals(3, ((RecyclerView) page().findViewById(R.id.recyv_risk_list)).getAdapter().getItemCount());
        tapRow(R.id.recyv_risk_list, 0, R.id.iv_list_check);
        assertEquals(6, slot());
        assertEquals("风险名称：下穿商场", text(R.id.tv_danger_side));
        assertEquals("Ⅰ级", text(R.id.tv_danger_level));
        tap(R.id.iv_back);
        tab(1);
        // On the settlement tab, checking row 1 opens slot 3 and asks for seven days of that
        // point's data by pointNo.
        tapRow(R.id.recyv_risk, 1, R.id.iv_rick_check);
        assertEquals(3, slot());
        assertTrue(sent("/v1/web/project/security/groundset/getSevenDayData token=tok-2&lineId=L1&pointNo=DB-02"));
        assertEquals(1, ((RecyclerView) page().findViewById(R.id.recyv_risk_week)).getAdapter().getItemCount());
        tap(R.id.iv_back);
        tab(2);
        // On the special-persons tab, checking a row opens that person's detail at slot 13.
        tapRow(R.id.recyv_special_list, 0, R.id.iv_list_check);
        assertEquals(13, slot());
        assertEquals("工种：电工", text(R.id.tv_person_kind));
        assertEquals("复查日期：2030-01-01", text(R.id.tv_check_time));
    }

    @Test
    public void qualityListAndHandling() throws Exception {
        manage("");
        tap(R.id.btn_pz);
        // The horizontal deviation chart gets ring labels, standard limits and deviations as
        // parallel arrays.
        assertEquals("javascript:initData({\"data\":{\"ring\":[\"119环\",\"120环\"],\"standard\":[50,50],"
                + "\"horizontalDeviation\":[12,-8]}})", chart(R.id.wb_deviation_h));
        tap(R.id.iv_quality_info);
        assertEquals(8, slot());
        View row = ((RecyclerView) page().findViewById(R.id.rcyv_quality)).getChildAt(0);
        assertTrue(row.findViewById(R.id.tv_quality_ring).isShown());
        assertEquals("118环", ((TextView) row.findViewById(R.id.tv_quality_ring)).getText().toString());
        // The handle button stays hidden until the row itself is tapped (id 0 below).
        assertFalse(row.findViewById(R.id.iv_deal_bt).isShown());
        tapRow(R.id.rcyv_quality, 0, 0);
        row = ((RecyclerView) page().findViewById(R.id.rcyv_quality)).getChildAt(0);
        assertTrue(row.findViewById(R.id.iv_deal_bt).isShown());
        row.findViewById(R.id.iv_deal_bt).performClick();
        frame();
        assertEquals(9, slot());
        tap(R.id.iv_rep_after_pic); // a photo picked, then 返回: the next submit sends none
        pickPhoto(a, "fixed.png");
        tap(R.id.iv_back);
        // Reopening the handle form after going back must start without the photo picked earlier.
        tapRow(R.id.rcyv_quality, 0, R.id.iv_deal_bt);
        assertEquals("破损", text(R.id.tv_rep_wrong_type));
        // Deal type position 2 goes out as status=1 in the request.
        select(R.id.et_rep_deal_type, 2);
        type(R.id.et_rep_after_mark, "已修补");
        tap(R.id.iv_report_bt);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/v1/mobile/project/quality/saveQualityProblemHandle token=tok-2&qualityId=Q1&afterDesc=已修补&status=1"));
        assertFalse(sent("&imgPath=/upload/q1.jpg"));
        assertEquals(8, slot());
        // Row 0 is tapped again and then row 1, and row 1's handle button opens the form for that
        // problem, which is sent as Q3.
        tapRow(R.id.rcyv_quality, 0, 0); // then another problem
        tapRow(R.id.rcyv_quality, 1, 0);
        ((RecyclerView) page().findViewById(R.id.rcyv_quality)).getChildAt(1).findViewById(R.id.iv_deal_bt).performClick();
        frame();
        assertEquals("渗漏水", text(R.id.tv_rep_wrong_type));
        tap(R.id.iv_report_bt);
        assertTrue(sent("/v1/mobile/project/quality/saveQualityProblemHandle token=tok-2&qualityId=Q3&"));
    }

    @Test
    public void qualityReportWithPhoto() throws Exception {
        manage("");
        tap(R.id.btn_pz);
        tap(R.id.iv_quality_report);
        assertEquals(10, slot());
        tap(R.id.iv_respond_bt);
        // An empty form gives one toast joining all five missing-field messages and sends nothing.
        assertEquals("请输入环号!请输入管片平偏!请输入管片高偏!请输入相邻管片错台!请输入相邻环片错台!",
                ShadowToast.getTextOfLatestToast());
        assertFalse(sent("addQualityProblemHandle"));
        type(R.id.et_resp_ring, "120");
        type(R.id.et_resp_gp_x, "3");
        type(R.id.et_resp_gp_y, "2");
        type(R.id.et_resp_gp_ct, "1");
        type(R.id.et_resp_hp_ct, "1");
        select(R.id.tv_resp_nohave, 0);
        // Wrong-type position 5 goes out as "quality":"4", and state position 1 goes out as
        // "status":"-1".
        select(R.id.tv_resp_wrong_type, 5);
        select(R.id.tv_resp_state, 1);
        tap(R.id.iv_resp_pic);
        pickPhoto(a, "crack.png");
        // Picking the photo uploads it at once, and the returned path is later sent as
        // image_fix_before.
        assertTrue(sent("/v1/web/system/management/risk/report/imageUpload"));
        tap(R.id.iv_respond_bt);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/v1/mobile/project/quality/addQualityProblemHandle?token=tok-2"));
        assertTrue(sent("\"image_fix_before\":\"/upload/q1.jpg\""));
        assertTrue(sent("\"quality\":\"4\""));
        assertTrue(sent("\"status\":\"-1\""));
        // A successful report returns to the quality page at slot 7.
        assertEquals(7, slot());
    }

    @Test
    public void newDailyReportChecksItsStatus() throws Exception {
        manage("");
        tap(R.id.ll_devi);
        tap(R.id.iv_device_report);
        assertEquals("设备名称：盾构1号", text(R.id.tv_daily_report_name));
        tap(R.id.iv_tbm_daily_report);
        // A new report starts in the unreported state, which submit rejects.
        assertEquals("设备状态不能为未上报", ShadowToast.getTextOfLatestToast());
        // State position 4 shows the stop-time row and hides the fault row, and without a start
        // time submit is rejected before any request goes out.
        select(R.id.tv_daily_tbm_state, 4);
        assertEquals(View.VISIBLE, page().findViewById(R.id.ll_tbm_start).getVisibility());
        assertEquals(View.GONE, page().findViewById(R.id.ll_tbm_fault).getVisibility());
        tap(R.id.iv_tbm_daily_report);
        assertEquals("停机开始时间不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("saveTbmDaily"));
        tap(R.id.rl_daily_tbm_start);
        pickTime(8);
        tap(R.id.rl_daily_tbm_end);
        pickTime(10);
        // Picking 08:00 and 10:00 fills a total of 2 hours, which is sent as totaltime.
        assertEquals("2", text(R.id.tv_daily_tbm_time));
        tap(R.id.iv_tbm_daily_report);
        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("\"statusId\":\"st4\""));
        assertTrue(sent(" 08:00:00\""));
        assertTrue(sent("\"totaltime\":2,"));
        // After reporting, the app returns to the device page at slot 4.
        assertEquals(4, slot());
    }

    @Test
    public void historyOfAnotherChargeCannotBeEdited() throws Exception {
        manage("", "manage-a/nocharge");
        tap(R.id.ll_devi);
        // For an account that is not in charge of the device, the device's action row is hidden.
        assertEquals(View.GONE, page().findViewById(R.id.ll_device_a).getVisibility());
        tap(R.id.iv_device_history_b);
        tapRow(R.id.lv_daily_history, 0, R.id.iv_history_edit);
        // Editing a record is refused with a toast, and the pager stays on the history page.
        assertEquals("该账号无编辑权限", ShadowToast.getTextOfLatestToast());
        assertEquals(11, slot());
    }

    @Test
    public void switchedLineIsUsedByTheDashboardAndItsPages() throws Exception {
        manage("");
        tap(R.id.iv_diving_switch);
        ListView lines = ShadowDialog.getLatestDialog().findViewById(R.id.lv_switch_line);
        // Position 1 is the second line. Its id is stored in SPUtils under lineId, and both the
        // dashboard and the progress page use it in their requests.
        shadowOf(lines).performItemClick(1);
        frame();
        assertEquals("L2", SPUtils.get("lineId", ""));
        assertEquals("甲乙区间-右线", text(R.id.toolbar_title));
        assertTrue(sent("/v1/web/project/security/risk/getRisksInfo token=tok-2&lineId=L2"));
        tap(R.id.ll_progress);
        assertEquals("甲乙区间-右线", text(R.id.toolbar_title));
        assertTrue(sent("/v1/web/project/progress/getSummaryInfo token=tok-2&lineId=L2"));
    }
}
