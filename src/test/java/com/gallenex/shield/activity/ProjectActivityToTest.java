/*
 * Runs ProjectActivityTo the way a company list row opens it and follows the pages reached from
 * there: progress, safety lists, device daily reports, line switching and quality handling. open()
 * serves answers from any case folders first, then company-more, then start. It stores the token,
 * project and user that a company login leaves, and builds the activity with the FT_CURRENT page
 * and an optional line id. The screen is one NoScrollViewPager of fragments, so page() reads the
 * current fragment's view, and each tap waits a frame so replies and list layout are done before
 * the next check. The fixed screen size gives the lists room to lay out the rows the tests click.
 */
package com.gallenex.shield.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.utils.DateFormatUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import standin.Backend;

import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company user's drill-down into one line: ProjectActivityTo started with the extras and stored ids
 * that the company lists give it (progress ranking: FT_CURRENT 0; risk ranking: 1; device list: 5; quality list: 6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProjectActivityToTest {
    private ActivityController<ProjectActivityTo> controller;
    private ProjectActivityTo screen;

    /** As a company login leaves it and a list row hands it on; lineId null: a row of a whole project. */
    private void open(int page, String lineId, String... before) throws Exception {
        // Case folders come first so their answers win; for example, before = {"x"} gives {"x",
        // "company-more", "start"}.
        String[] folders = Arrays.copyOf(before, before.length + 2);
        folders[before.length] = "company-more";
        folders[before.length + 1] = "start";
        Jobs.serve(folders);
        SPUtils.put("token", "tok-1");
        SPUtils.put("projectId", "P1");
        TempValueUtils.setUserId("u-1");
        // Clears the daily record held in TempValueUtils, a static holder that outlives a single
        // test, before the screen starts.
        TempValueUtils.setDailyData(null);
        Intent intent = new Intent(MyApp.context, ProjectActivityTo.class).putExtra("FT_CURRENT", page);
        // Without a line id the screen shows the project's first line, as
        // progressOfTheProjectsFirstLine checks.
        if (lineId != null) intent.putExtra("line_id", lineId);
        controller = Robolectric.buildActivity(ProjectActivityTo.class, intent).setup();
        screen = controller.get();
        // Waits for the first page's requests and lets its lists lay out.
        frame();
    }

    private NoScrollViewPager pager() {
        return screen.findViewById(R.id.viewpager_manager);
    }

    /** The page shown now. */
    private View page() {
        NoScrollViewPager pager = pager();
        // For a position the FragmentStatePagerAdapter already holds, instantiateItem returns the
        // existing fragment, so this is the page on screen, not a new one.
        return ((android.support.v4.app.Fragment) ((FragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private void tap(int id) throws Exception {
        page().findViewById(id).performClick();
        // Every tap waits a frame, so page changes and replies settle before the next lookup.
        frame();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(View parent, int listId, int index) {
        // getChildAt counts rows that have been laid out, so the list must have been through a
        // frame before a row is taken.
        return ((RecyclerView) parent.findViewById(listId)).getChildAt(index);
    }

    /** The call the chart page gets once it has loaded. */
    private static String chart(View parent, int id) {
        WebView web = parent.findViewById(id);
        // onPageFinished is called by hand because no page really loads. The screen then passes
        // its data as a javascript: URL, which becomes the last loaded URL returned.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    private static boolean sent(String start) throws Exception {
        // Matches anywhere in the logged line, so a path part or parameters alone are enough,
        // unlike the prefix match in FirstActivityTest.sent.
        for (String l : Backend.requests()) if (l.contains(start)) return true;
        return false;
    }

    @Test
    public void progressOfTheProjectsFirstLine() throws Exception {
        // No line id, so the title and figures belong to the project's first line.
        open(0, null);
        View p = page();
        assertEquals("甲乙区间-左线", text(p, R.id.toolbar_title));
        assertEquals("420 环/ 1000 环", text(p, R.id.tv_zh_prog_ring));
        assertEquals("今日完成环数：3环", text(p, R.id.tv_zh_prog_today));
        // Chart data reaches the page as one javascript:initData call with its points in JSON.
        assertEquals("javascript:initData([{\"x\":1.0,\"y\":42.0}])", chart(p, R.id.wb_zh_prog_info));
        assertTrue(chart(p, R.id.wb_zh_device_week).contains("\"date\":[\"418环\",\"419环\"]"));
    }

    @Test
    public void safetyRisksSettlementAndSpecialPersonnel() throws Exception {
        open(1, "L1");
        // Checking the first risk row opens the risk detail at pager index 4.
        row(page(), R.id.recyv_risk_list, 0).findViewById(R.id.iv_list_check).performClick();
        frame();
        assertEquals(4, pager().getCurrentItem());
        assertEquals("风险名称：下穿河道", text(page(), R.id.tv_danger_side));
        assertEquals("Ⅱ级", text(page(), R.id.tv_danger_level));
        // Back returns to the safety page, so the tab lookup below finds it again.
        tap(R.id.iv_back);

        ((TabLayout) page().findViewById(R.id.tab_safe)).getTabAt(1).select();
        frame();
        row(page(), R.id.recyv_risk, 0).findViewById(R.id.iv_rick_check).performClick();
        frame();
        assertEquals(3, pager().getCurrentItem());
        // The seven-day settlement data is requested with the line and the clicked row's point
        // number, and its two records fill the week list.
        assertTrue(sent("/groundset/getSevenDayData token=tok-1&lineId=L1&pointNo=DB-01"));
        assertEquals(2, ((RecyclerView) page().findViewById(R.id.recyv_risk_week)).getAdapter().getItemCount());
        tap(R.id.iv_back);

        ((TabLayout) page().findViewById(R.id.tab_safe)).getTabAt(2).select();
        frame();
        row(page(), R.id.recyv_special_list, 0).findViewById(R.id.iv_list_check).performClick();
        frame();
        // Special-personnel detail sits at pager index 12.
        assertEquals(12, pager().getCurrentItem());
        assertEquals("工种：电工", text(page(), R.id.tv_person_kind));
    }

    @Test
    public void deviceDailyReportAndHistory() throws Exception {
        open(5, "L1");
        assertEquals("设备名称：盾构1号", text(page(), R.id.tv_device_name));
        assertEquals("当日设备状态：故障停机", text(page(), R.id.tv_device_state));
        // the user is the device's owner: report today's daily
        tap(R.id.iv_device_report);
        assertEquals("设备名称：盾构1号", text(page(), R.id.tv_daily_report_name));
        tap(R.id.iv_tbm_daily_report);
        // The daily form is refused with this toast while the device state is still unreported.
        assertEquals("设备状态不能为未上报", ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_back);
        // Back from the daily form lands on the device page again, index 5.
        assertEquals(5, pager().getCurrentItem());

        tap(R.id.iv_device_history_a);
        tap(R.id.ll_history_choose); // OK without a change asks for the picker's month: yesterday's (initCalendar)
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        // The header shows the year-month of yesterday, the first seven characters of the ISO
        // date; on the 1st of a month that is the previous month.
        assertEquals(LocalDate.now().minusDays(1).toString().substring(0, 7), text(page(), R.id.tv_show_date));
        // Editing a history row fills the form with that row's report date instead of today's.
        row(page(), R.id.lv_daily_history, 0).findViewById(R.id.iv_history_edit).performClick();
        frame();
        assertEquals("上报时间：2026-12-15", text(page(), R.id.tv_daily_report_time));
        tap(R.id.iv_tbm_daily_report);
        assertTrue(sent("/saveTbmDaily {"));
        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(10, pager().getCurrentItem());
        // the next report from the device page is a new one again
        tap(R.id.iv_back);
        tap(R.id.iv_device_report);
        // The expected text is built with DateFormatUtils.getDateDayNow, so the check holds on any
        // day the test runs.
        assertEquals("上报时间：" + DateFormatUtils.getDateDayNow(), text(page(), R.id.tv_daily_report_time));
    }

    @Test
    public void deviceTitleOfALineWithoutSectionName() throws Exception {
        // This case folder answers with a line that has no section name, so the title starts with
        // the bare hyphen.
        open(5, "L1", "company-more/unnamed-section");
        assertEquals("-左线", text(page(), R.id.toolbar_title));
        assertEquals("设备名称：盾构1号", text(page(), R.id.tv_device_name));
        tap(R.id.iv_diving_switch);
        ListView lines = ShadowDialog.getLatestDialog().findViewById(R.id.lv_switch_line);
        // The switch dialog names lines the same way; the row is built straight from its adapter.
        assertEquals("-左线", text(lines.getAdapter().getView(0, null, lines), R.id.tv_switch_name));
    }

    @Test
    public void deviceOfALineWithoutTbmData() throws Exception {
        // With no TBM data for the line, the device is fetched by its id T1.
        open(5, "L1", "manage-a/notbmdata");
        assertTrue(sent("/getTbmForId token=tok-1&tbmId=T1"));
    }

    @Test
    public void switchedLineShowsYesterdaysPie() throws Exception {
        open(5, "L1");
        // Month view is chosen before switching; after the switch the pie must be back on
        // yesterday.
        tap(R.id.rb_month);
        tap(R.id.iv_diving_switch);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_switch_line)).performItemClick(null, 1, 0);
        frame();
        assertTrue(((RadioButton) page().findViewById(R.id.rb_yesterday)).isChecked());
    }

    @Test
    public void deviceReplyAfterTheUserLeft() throws Exception {
        // Has no assertion: the test passes only if no exception is thrown when replies reach the
        // destroyed screen.
        open(5, "L1");
        tap(R.id.iv_diving_switch);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_switch_line)).performItemClick(null, 1, 0);
        controller.pause().stop().destroy(); // the user leaves before the other line's device data arrives
        frame(); // the replies come to a page that is gone
    }

    @Test
    public void qualityChartsReportListAndHandling() throws Exception {
        open(6, "L1");
        // The horizontal deviation chart gets ring labels from 418 to 420.
        assertTrue(chart(page(), R.id.wb_deviation_h).startsWith(
                "javascript:initData({\"data\":{\"ring\":[\"418环\",\"419环\",\"420环\"]"));

        tap(R.id.iv_quality_report);
        tap(R.id.iv_respond_bt);
        // All five missing fields are reported in one toast, in form order.
        assertEquals("请输入环号!请输入管片平偏!请输入管片高偏!请输入相邻管片错台!请输入相邻环片错台!",
                ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_resp_ring, R.id.et_resp_gp_x, R.id.et_resp_gp_y, R.id.et_resp_gp_ct, R.id.et_resp_hp_ct};
        // The five fields are filled with 420, 421, 422, 423 and 424.
        for (int i = 0; i < fields.length; i++) ((EditText) page().findViewById(fields[i])).setText("42" + i);
        tap(R.id.iv_respond_bt);
        assertTrue(sent("/addQualityProblemHandle?token=tok-1 {"));
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_back_resp);

        // The quality list's first problem is ring 419, shown on the handling page.
        tap(R.id.iv_quality_info);
        row(page(), R.id.rcyv_quality, 0).findViewById(R.id.iv_deal_bt).performClick();
        frame();
        assertEquals("419", text(page(), R.id.tv_rep_ring));
        ((EditText) page().findViewById(R.id.et_rep_after_mark)).setText("已修补");
        tap(R.id.iv_report_bt);
        // The handling request carries the chosen problem's id Q1 and the entered text.
        assertTrue(sent("/saveQualityProblemHandle token=tok-1&qualityId=Q1&afterDesc=已修补&status=-1"));
        // After handling, the pager is back at index 8, the page holding the quality list that is
        // clicked next.
        assertEquals(8, pager().getCurrentItem());
        // the next problem chosen is the one shown and handled
        row(page(), R.id.rcyv_quality, 1).findViewById(R.id.iv_deal_bt).performClick();
        frame();
        assertEquals("420", text(page(), R.id.tv_rep_ring));
        tap(R.id.iv_report_bt);
        // The second request must name Q2, so the form took the newly chosen problem rather than
        // keeping the first.
        assertTrue(sent("qualityId=Q2"));
    }
}
