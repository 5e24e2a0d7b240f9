/*
 * Drives the company home screen under Robolectric through its region and advance rankings, risk
 * overview and special-personnel list, reusing CompanyHomeTest's login and visibility-aware
 * lookups. Chart pages are WebViews: loaded() fires the page-finished callback so the app answers
 * with a javascript: call whose prefix the tests match, and bridge() fetches the object registered
 * as window.android so a test can call back as the page would. Requests are checked by prefix with
 * sent(), and stored ids through SPUtils. The Guangzhou tests serve an extra resource folder ahead
 * of the shared ones.
 */
package com.gallenex.shield.fragment.company;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.gallenex.shield.Jobs.frame;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.login;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.sent;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.shown;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.shownText;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company home: region ranking, advance ranking, risk overview and special personnel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CompanyHomeRankTest {

    /**
     * JUnit runs this after every test, including failing ones, so the flag is reset whatever the
     * outcome.
     */
    @After
    public void notGuangzhou() {
        TempValueUtils.setIs_guangzhou(false); // a static the next login would keep
    }

    /** Finishes loading the shown chart page as the browser engine would; returns the URL the app then loaded. */
    static String loaded(Activity a, int webViewId) {
        WebView web = (WebView) shown(a, webViewId);
        // Robolectric's WebView shadow only records loads, so the page-finished callback is
        // invoked by hand with the last loaded URL; the app's handler then loads its javascript:
        // call, which becomes the URL read on the next line.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The bridge object the shown chart page calls as window.android. */
    static Object bridge(Activity a, int webViewId) {
        // Returns the object registered under the name "android", or null if none was; callers
        // cast it to the fragment's own JsInteration type.
        return shadowOf((WebView) shown(a, webViewId)).getJavascriptInterface("android");
    }

    @Test
    public void regionRankingOpensALine() throws Exception {
        CompanyActivity a = login();
        ((ViewPager) a.findViewById(R.id.vp_auto)).getChildAt(0).findViewById(R.id.ll_auto_bg).performClick();
        frame();
        // area=0 belongs to the first region tab; after tab 2 is selected below the request
        // carries area=2, so the tab index reaches the query unchanged.
        assertTrue(sent("GET api.example:20001 /v1/mobile/competition/area?token=tok-1&area=0"));
        RecyclerView rows = (RecyclerView) shown(a, R.id.recyv_rank);
        assertEquals("盾构1号(一号线工程)", text(rows.getChildAt(0), R.id.item_rank_name));
        assertEquals("霸榜3天", text(rows.getChildAt(0), R.id.tv_rank_result));
        // Child 3 is the fourth row and its rank label reads 4: ranks count from one while child
        // positions count from zero.
        assertEquals("4", text(rows.getChildAt(3), R.id.tv_rank));
        ((TabLayout) shown(a, R.id.tab_title)).getTabAt(2).select();
        frame();
        assertTrue(sent("GET api.example:20001 /v1/mobile/competition/area?token=tok-1&area=2"));

        // A row opens its line's detail in the same activity, titled with the line name; iv_to_pro
        // then starts the project screen.
        rows.getChildAt(1).performClick();
        frame();
        assertEquals("东站~西站区间-左线", shownText(a, R.id.toolbar_title));
        shown(a, R.id.iv_to_pro).performClick();
        // Jobs.next() takes the activity just started; the stored project and line ids are read
        // only after frame().
        assertTrue(Jobs.next() instanceof ProjectActivityCom);
        frame();
        assertEquals("P02", SPUtils.get("projectId", ""));
        assertEquals("L03", SPUtils.get("lineId", ""));
    }

    @Test
    public void advanceRankingRowOpensProjectProgress() throws Exception {
        CompanyActivity a = login();
        shown(a, R.id.ib_gs_jindu).performClick();
        frame();
        // The default period lists P01 first and the month period lists P02 first, so the first
        // projectId tells the two answers apart.
        assertTrue(loaded(a, R.id.wb_progress_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P01\""));
        shown(a, R.id.rb_progress_month).performClick();
        frame();
        assertTrue(loaded(a, R.id.wb_progress_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P02\""));

        ((FirstFragmentProgress.JsInteration) bridge(a, R.id.wb_progress_rank)).testback("P02");
        // peek leaves the intent queued for Jobs.next() on the next line; the advance ranking
        // passes FT_CURRENT 0 where the risk ranking below passes 1.
        assertEquals(0, shadowOf(a).peekNextStartedActivity().getIntExtra("FT_CURRENT", -1));
        assertTrue(Jobs.next() instanceof ProjectActivityTo);
        frame();
        assertTrue(sent("POST api.example:20001 /v1/web/system/manager/SectionLine/getSectionLineData token=tok-1&projectId=P02"));
    }

    @Test
    public void riskOverviewAndSpecialPersonnel() throws Exception {
        CompanyActivity a = login();
        shown(a, R.id.ib_gs_anquan).performClick();
        frame();
        assertEquals("2", shownText(a, R.id.tv_firstlevel));
        // The pie page is called through CallJS with a quoted code while the ranking uses callJS
        // with a numeric code, so the two prefixes differ in both name and quoting.
        assertTrue(loaded(a, R.id.wb_comp_risk_piechart).startsWith("javascript:CallJS({\"code\":\"1\""));
        assertTrue(loaded(a, R.id.wb_comp_risk_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P03\""));
        ((FirstFragmentSafe.JsInteration) bridge(a, R.id.wb_comp_risk_rank)).testbackRisk("P03");
        // getNextStartedActivity removes the intent it returns, unlike peek above, so the later
        // call gets the next start.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectActivityTo.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("FT_CURRENT", -1));
        // Opening from the risk ranking sets the special-personnel index back to 0.
        assertEquals(0, TempValueUtils.getProSpecialCurrent());
        assertEquals("P03", SPUtils.get("projectId", ""));

        ((TabLayout) shown(a, R.id.tab_risk)).getTabAt(1).select();
        frame();
        RecyclerView people = (RecyclerView) shown(a, R.id.recy_special_person);
        assertEquals(2, people.getAdapter().getItemCount());
        // Each cell holds a pair such as 3/4; the first person shows 0/0 for load, the second 1/2.
        View first = people.getChildAt(0), second = people.getChildAt(1);
        assertEquals("3/4", text(first, R.id.item_special_weight));
        assertEquals("0/0", text(first, R.id.item_special_load));
        assertEquals("5/5", text(first, R.id.item_special_other));
        assertEquals("1/2", text(second, R.id.item_special_load));
        // The second row's check icon also opens the project screen at FT_CURRENT 1, but records 2
        // as the special-personnel index and stores that row's project.
        second.findViewById(R.id.iv_list_check).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("FT_CURRENT", -1));
        assertEquals(2, TempValueUtils.getProSpecialCurrent());
        assertEquals("P02", SPUtils.get("projectId", ""));
    }

    /** Guangzhou users: the ranking by date range, a "toapp:" link opening the project, back from the manage tab's page. */
    @Test
    public void guangzhouRankingByDatesAndBack() throws Exception {
        // The gz folder is served before company-home and start, so its answers take precedence.
        CompanyActivity a = login("company-home/gz");
        shown(a, R.id.ib_gs_jindu).performClick();
        frame();
        assertTrue(loaded(a, R.id.wb_progress_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P02\""));
        // Month arguments are zero-based, so 0 and 1 reach the request as months 01 and 02.
        pickDate(a, R.id.tv_date_start, 2026, 0, 5);
        pickDate(a, R.id.tv_date_end, 2026, 1, 5);
        assertTrue(sent("POST api.example:20001 /v1/mobile/overview/getOverviewProgressRankOfMonth"
                + " token=tok-1&startDate=2026-01-05&endDate=2026-02-05"));
        WebView web = (WebView) shown(a, R.id.wb_progress_rank);
        // A toapp: link carries the project id after the colon; handling it starts the project
        // screen and stores that id.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "toapp:P02");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectActivityTo.class.getName(), started.getComponent().getClassName());
        assertEquals("P02", SPUtils.get("projectId", ""));

        ((ViewGroup) a.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        // Bottom-bar child 3 is the manage tab, whose overview holds the progress entry.
        frame();
        shown(a, R.id.ll_comp_progress).performClick();
        frame();
        assertTrue(loaded(a, R.id.wb_progress_rank).startsWith("javascript:callJS("));
        // Back leaves the ranking and returns to the manage overview, where the progress entry is
        // visible again.
        shown(a, R.id.iv_back).performClick();
        frame();
        assertTrue(shown(a, R.id.ll_comp_progress) != null);
    }

    /** A Guangzhou company's carousel has two pages and keeps turning: 1, then 0 again. */
    @Test
    public void guangzhouCarouselTurnsBackToItsFirstPage() throws Exception {
        CompanyActivity a = login("company-home/gz");
        ViewPager carousel = a.findViewById(R.id.vp_auto);
        // Two pages only, so one turn past page 1 must land on page 0.
        assertEquals(2, carousel.getAdapter().getCount());
        // Six seconds of idle time brings one automatic turn to page 1; four more bring it back to
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        frame();
        assertEquals(1, carousel.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        frame();
        assertEquals(0, carousel.getCurrentItem());
    }

    /**
     * Clicks the date field, sets the picker's date and confirms; the latest dialog must be the
     * picker that click just showed.
     */
    static void pickDate(Activity a, int field, int year, int month, int day) throws Exception {
        shown(a, field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is the first month.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
    }
}
