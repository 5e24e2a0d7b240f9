/*
 * Tests the company home's start, arrival and overdue list, its carousel, both project search
 * dialogs, the followed-projects dialog and the company profile, and holds the helpers
 * CompanyHomeRankTest imports. login serves resource folders, logs in and settles the home; shown
 * walks the window's view tree and returns only views the user can see, skipping hidden subtrees
 * and off-screen pager pages; sent matches recorded requests by prefix. Each test taps through the
 * UI, calls frame() before checking, and reads stored ids from SPUtils to confirm which project or
 * line opened.
 */
package com.gallenex.shield.fragment.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.CompanyActivity;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.dialog.FollowProjectDialog;
import com.gallenex.shield.dialog.SearchProjectDialog;
import com.gallenex.shield.ten.TenSearchProjectDialog;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.Backend;

import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company home: start/arrival list, project search, followed projects, company profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CompanyHomeTest {

    /**
     * Logs in as the company user of src/test/resources/company-home (the folders given first answer before it)
     * and returns the home screen, settled.
     */
    static CompanyActivity login(String... before) throws Exception {
        // Appends company-home and start after the given folders: login("company-home/gz") serves
        // gz, company-home, start in that order, and a call with no arguments serves just the last
        // two.
        String[] folders = Arrays.copyOf(before, before.length + 2);
        folders[before.length] = "company-home";
        folders[before.length + 1] = "start";
        Jobs.serve(folders);
        Jobs.login();
        // Jobs.next() yields the activity the login started, cast to the company home.
        CompanyActivity home = (CompanyActivity) Jobs.next();
        frame();
        return home;
    }

    /** The view with this id that the user sees now: not hidden, and on the current page of each pager. */
    static View shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so the
        // search stops here even if the id lies below.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Tested after visibility, so a hidden view carrying the id is never returned.
        if (v.getId() == id) return v;
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A ViewPager keeps neighbouring pages attached; only the child whose left edge sits
            // at the current page's offset is searched, so an id repeated on every page resolves
            // to the visible one.
            if (group instanceof ViewPager && child.getLeft() != current((ViewPager) group)) continue;
            // Depth-first in child order; the first match found wins.
            View found = shown(child, id);
            if (found != null) return found;
        }
        return null;
    }

    /** Where a pager lays out its current page (a smooth scroll to it may still be under way). */
    private static int current(ViewPager pager) {
        // Page n starts at n times width plus margin: with a 720-pixel pager and no margin, page 1
        // lies at left 720.
        return pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
    }

    static String shownText(Activity a, int id) {
        // Throws NullPointerException when the view is not shown and ClassCastException when it is
        // no TextView.
        return ((TextView) shown(a, id)).getText().toString();
    }

    /** The last shown dialog of this type. */
    static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Each match overwrites the last, so the latest shown dialog of the type wins; null when
        // none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = type.cast(d);
        return found;
    }

    static String text(View parent, int id) {
        // Plain findViewById under the given parent, without shown's visibility rules.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean sent(String line) throws Exception {
        // A prefix match, so the expected line may stop before later parameters; any request
        // recorded so far counts.
        for (String l : Backend.requests()) if (l.startsWith(line)) return true;
        return false;
    }

    @Test
    public void homeListsStartsArrivalsAndOverdueLines() throws Exception {
        CompanyActivity a = login();
        RecyclerView list = a.findViewById(R.id.recycler_start_end);
        // Three rows in order: one starting, one arriving, one overdue.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("即将始发！", text(list.getChildAt(0), R.id.tv_startend_type));
        assertEquals("即将到达！", text(list.getChildAt(1), R.id.tv_startend_type));
        assertEquals("进度逾期！", text(list.getChildAt(2), R.id.tv_startend_type));
        assertEquals("三号线工程", text(list.getChildAt(2), R.id.tv_startend_line));

        ViewPager carousel = a.findViewById(R.id.vp_auto);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        frame();
        assertEquals(1, carousel.getCurrentItem());
        assertEquals("盾构机设备总计 6台\n今日运行设备数量 4台\n今日未运行设备数量 2台", shownText(a, R.id.tv_auto_info));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        frame();
        // Four seconds later the same text view shows the next page's totals.
        assertEquals("在建项目累计掘进 820环\n在建项目总环数 1500环\n在建项目总里程 2250米", shownText(a, R.id.tv_auto_info));

        shown(a, R.id.ib_gs_jindu).performClick(); // the pager drops the home, 返回 builds it again
        frame();
        shown(a, R.id.iv_back).performClick();
        frame();
        // Fetched again through shown, because the old list reference points at the view the pager
        // dropped.
        list = (RecyclerView) shown(a, R.id.recycler_start_end);
        assertEquals(3, list.getAdapter().getItemCount());
        // The overdue row opens project P03 on its line L05.
        list.getChildAt(2).performClick();
        assertTrue(Jobs.next() instanceof ProjectActivityCom);
        frame();
        assertTrue(sent("POST api.example:20001 /v1/web/system/manager/SectionLine/getSectionLineData token=tok-1&projectId=P03"));
        assertEquals("L05", SPUtils.get("lineId", ""));
    }

    /** Overdue rows come by their own request: they show, and open their line, when the start/arrival list fails. */
    @Test
    public void overdueRowsStandAloneAndIconsFollowPermissions() throws Exception {
        // start-failed is served first, so its failing start/arrival answer wins while the overdue
        // request still succeeds.
        CompanyActivity a = login("company-home/start-failed");
        RecyclerView list = a.findViewById(R.id.recycler_start_end);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("进度逾期！", text(list.getChildAt(0), R.id.tv_startend_type));
        shown(a, R.id.ib_gs_shebei).performClick(); // the user may see progress and security only
        frame();
        assertEquals("无权限查看", ShadowToast.getTextOfLatestToast());
        // The home stays in place: the same list object is still the one shown.
        assertEquals(list, shown(a, R.id.recycler_start_end));
        list.getChildAt(0).performClick();
        assertTrue(Jobs.next() instanceof ProjectActivityCom);
        frame();
        assertEquals("P03", SPUtils.get("projectId", ""));
        assertEquals("L05", SPUtils.get("lineId", ""));
    }

    @Test
    public void searchOpensTheChosenProject() throws Exception {
        CompanyActivity a = login();
        shown(a, R.id.tv_search_pro).performClick();
        frame();
        Dialog search = shown(SearchProjectDialog.class);
        RecyclerView rows = search.findViewById(R.id.rv_search_pro);
        // Two projects before filtering, one once the search text is typed.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.et_search_input)).setText("二号");
        frame();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("已完工 1", text(rows.getChildAt(0), R.id.tv_finish_count));
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectActivityCom.class.getName(), started.getComponent().getClassName());
        // The search dialog opens the project screen with jumpFrag 0 and then dismisses itself.
        assertEquals(0, started.getIntExtra("jumpFrag", -1));
        assertEquals("P02", SPUtils.get("projectId", ""));
        assertTrue(!search.isShowing());
    }

    @Test
    public void tenSearchListsWorkPoints() throws Exception {
        CompanyActivity a = login();
        // Set after login, yet the next search tap shows the ten dialog and requests getBasicInfo,
        // so the type is read when the search opens.
        SPUtils.put("url_type", "ten");
        shown(a, R.id.tv_search_pro).performClick();
        frame();
        Dialog search = shown(TenSearchProjectDialog.class);
        RecyclerView rows = search.findViewById(R.id.rv_search_pro);
        assertTrue(sent("POST api.example:20001 /v1/web/data/getBasicInfo token=tok-1"));
        assertEquals("二号线工程", text(rows.getChildAt(1), R.id.tv_search_name));
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectActivityCom.class.getName(), started.getComponent().getClassName());
        // The ten search stores the row's sectionId rather than a projectId.
        assertEquals("S02", SPUtils.get("sectionId", ""));
    }

    @Test
    public void followedLineOpensInItsProject() throws Exception {
        CompanyActivity a = login();
        shown(a, R.id.ib_gs_guanzhu).performClick();
        frame();
        Dialog follow = shown(FollowProjectDialog.class);
        ExpandableListView lines = follow.findViewById(R.id.exp_lv_follow);
        assertEquals("二号线工程", text(lines.getChildAt(0), R.id.tv_follow_project));
        // Clicking group 0 expands it, so its lines follow as children 1 and 2 and child 2 is its
        // second line.
        lines.performItemClick(lines.getChildAt(0), 0, 0);
        frame();
        assertEquals("东站-西站区间-右线", text(lines.getChildAt(2), R.id.tv_follow_line));
        lines.performItemClick(lines.getChildAt(2), 2, 0);
        Activity project = Jobs.next();
        assertTrue(project instanceof ProjectActivityCom);
        frame();
        assertEquals("P02", SPUtils.get("projectId", ""));
        assertEquals("L04", SPUtils.get("lineId", ""));
        ((ViewGroup) project.findViewById(R.id.bottom_bar)).getChildAt(4).performClick(); // 返回公司
        // The back-to-company tab finishes the project screen and clears the followed line id.
        assertTrue(project.isFinishing());
        assertNull(TempValueUtils.getSelectFollowLineId());
    }

    @Test
    public void profileShowsTheCompanysWorks() throws Exception {
        CompanyActivity a = login();
        shown(a, R.id.ib_gs_gaikuang).performClick();
        frame();
        assertEquals(a.getString(R.string.str_company_yj), shownText(a, R.id.tv_comp_gk));
        // The profile lists ten works and hides the bottom bar, which back restores.
        assertEquals(10, ((RecyclerView) shown(a, R.id.rv_jingpin)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        shown(a, R.id.iv_back).performClick();
        frame();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
    }
}
