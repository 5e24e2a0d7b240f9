package com.gallenex.shield.fragment.company;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.activity.ProjectActivityTo;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.gallenex.shield.fragment.company.CompanyHomeTest.frame;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.login;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.page;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.sent;
import static com.gallenex.shield.fragment.company.CompanyHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company home (jobs 15-17): region ranking, advance ranking, risk overview and special personnel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CompanyHomeRankTest {

    /** Finishes loading the chart page as the browser engine would, and returns the URL the app then loaded. */
    static String loaded(View page, int webViewId) {
        WebView web = page.findViewById(webViewId);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void regionRankingOpensALine() throws Exception {
        CompanyActivity a = login();
        ViewPager carousel = a.findViewById(R.id.vp_auto);
        carousel.getChildAt(0).findViewById(R.id.ll_auto_bg).performClick();
        frame();
        View rank = FirstFragmentRank.fragment.getView();
        assertTrue(sent("GET api.example:20001 /v1/mobile/competition/area?token=tok-1&area=0"));
        RecyclerView rows = rank.findViewById(R.id.recyv_rank);
        assertEquals("盾构1号(一号线工程)", text(rows.getChildAt(0), R.id.item_rank_name));
        assertEquals("霸榜3天", text(rows.getChildAt(0), R.id.tv_rank_result));
        assertEquals("4", text(rows.getChildAt(3), R.id.tv_rank));
        ((TabLayout) rank.findViewById(R.id.tab_title)).getTabAt(2).select();
        frame();
        assertTrue(sent("GET api.example:20001 /v1/mobile/competition/area?token=tok-1&area=2"));

        rows.getChildAt(1).performClick();
        frame();
        View line = FirstFragmentRankLineTab.fragment.getView();
        assertEquals("东站~西站区间-左线", text(line, R.id.toolbar_title));
        line.findViewById(R.id.iv_to_pro).performClick();
        assertTrue(Jobs.next() instanceof ProjectActivityCom);
        frame();
        assertEquals("P02", SPUtils.get("projectId", ""));
        assertEquals("L03", SPUtils.get("lineId", ""));
    }

    @Test
    public void advanceRankingRowOpensProjectProgress() throws Exception {
        CompanyActivity a = login();
        page(a, R.id.recycler_start_end).findViewById(R.id.ib_gs_jindu).performClick();
        frame();
        View progress = FirstFragmentProgress.fragment.getView();
        assertTrue(loaded(progress, R.id.wb_progress_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P01\""));
        progress.findViewById(R.id.rb_progress_month).performClick();
        frame();
        assertTrue(loaded(progress, R.id.wb_progress_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P02\""));

        WebView chart = progress.findViewById(R.id.wb_progress_rank);
        ((FirstFragmentProgress.JsInteration) shadowOf(chart).getJavascriptInterface("android")).testback("P02");
        Intent started = shadowOf(a).peekNextStartedActivity();
        assertEquals(0, started.getIntExtra("FT_CURRENT", -1));
        Activity project = Jobs.next();
        assertTrue(project instanceof ProjectActivityTo);
        frame();
        assertTrue(sent("POST api.example:20001 /v1/web/system/manager/SectionLine/getSectionLineData token=tok-1&projectId=P02"));
    }

    @Test
    public void riskOverviewAndSpecialPersonnel() throws Exception {
        CompanyActivity a = login();
        page(a, R.id.recycler_start_end).findViewById(R.id.ib_gs_anquan).performClick();
        frame();
        View risk = FirstFragmentSafe.fragment.getView();
        assertEquals("2", text(risk, R.id.tv_firstlevel));
        assertEquals("1", text(risk, R.id.tv_fourthlevel));
        assertTrue(loaded(risk, R.id.wb_comp_risk_piechart).startsWith("javascript:CallJS({\"code\":\"1\""));
        assertTrue(loaded(risk, R.id.wb_comp_risk_rank).startsWith("javascript:callJS({\"code\":1,\"data\":[{\"projectId\":\"P03\""));
        WebView rank = risk.findViewById(R.id.wb_comp_risk_rank);
        ((FirstFragmentSafe.JsInteration) shadowOf(rank).getJavascriptInterface("android")).testbackRisk("P03");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectActivityTo.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("FT_CURRENT", -1));
        assertEquals(0, TempValueUtils.getProSpecialCurrent());
        assertEquals("P03", SPUtils.get("projectId", ""));

        View tab = FirstFragmentSafeTab.fragment.getView();
        ((TabLayout) tab.findViewById(R.id.tab_risk)).getTabAt(1).select();
        frame();
        RecyclerView people = FirstFragmentSpecial.fragment.getView().findViewById(R.id.recy_special_person);
        assertEquals(2, people.getAdapter().getItemCount());
        View first = people.getChildAt(0), second = people.getChildAt(1);
        assertEquals("3/4", text(first, R.id.item_special_weight));
        assertEquals("0/0", text(first, R.id.item_special_load));
        assertEquals("5/5", text(first, R.id.item_special_other));
        assertEquals("1/2", text(second, R.id.item_special_load));
        second.findViewById(R.id.iv_list_check).performClick();
        started = shadowOf(a).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("FT_CURRENT", -1));
        assertEquals(2, TempValueUtils.getProSpecialCurrent());
        assertEquals("P02", SPUtils.get("projectId", ""));
    }
}
