/*
 * Robolectric tests that drive the project user's screens from login onward. Each test uses Jobs
 * to serve a stack of response folders, writes url_type into SPUtils, logs in and takes the
 * started activity as the screen. The helpers search the window for the visible view with an id,
 * click bottom-bar or pager tabs, and call frame() after each action so posted work runs before
 * anything is asserted. WebView pages are marked finished through the app's own client, so the
 * javascript call the app sends next becomes the last loaded URL. Outgoing requests are checked by
 * searching Backend.requests(), and url_type "ten" switches to the other first page.
 */
package com.gallenex.shield.fragment.project;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.mapapi.map.MapView;
import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.CameraPlayerActivity;
import com.gallenex.shield.activity.CameraPlayerActivityGZ;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.activity.WebviewFullActivity;
import com.gallenex.shield.dialog.LineMsgDialog;
import com.gallenex.shield.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;


import standin.Backend;

import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project user's screens: overview, line detail, drive data, cameras, me. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ProjectUserJobsTest {

    /** Logs in as the project user of start-project (url_type as given) and returns the project screen, settled. */
    static ProjectActivityCom login(String urlType, String... extraFolders) throws Exception {
        // The caller's extra folders come before the three fixed ones. For example, login("",
        // "project-newline") serves {"project-newline", "project-user", "start-project", "start"},
        // and with no extras the array holds only the fixed three.
        String[] folders = new String[extraFolders.length + 3];
        System.arraycopy(extraFolders, 0, folders, 0, extraFolders.length);
        folders[extraFolders.length] = "project-user";
        folders[extraFolders.length + 1] = "start-project";
        folders[extraFolders.length + 2] = "start";
        Jobs.serve(folders);
        // This is written before Jobs.login() so the session starts on the chosen server type. The
        // tests use "" and "ten".
        SPUtils.put("url_type", urlType);
        Jobs.login();
        // The activity started by the login must be a ProjectActivityCom, or the cast throws
        // ClassCastException.
        ProjectActivityCom screen = (ProjectActivityCom) Jobs.next();
        // Lets the screen's startup work and loaded data reach the views before callers read them.
        frame();
        return screen;
    }

    /**
     * Clicks the index-th child of the bottom bar. As the tests use it, 0 is the first page, 1
     * drive data, 2 cameras and 4 me.
     */
    static void tab(Activity a, int index) throws Exception {
        ((ViewGroup) a.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        frame();
    }

    /** The shown view with this id under root (pagers keep hidden pages that reuse ids). */
    static View shown(View root, int id) {
        // The search is depth-first and drops a whole subtree when its root is not VISIBLE. A
        // matching id on a hidden pager page is therefore never returned, and the first visible
        // match in child order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    static View shown(Activity a, int id) {
        // Starting at the decor view covers the whole window, not just the content view.
        return shown(a.getWindow().getDecorView(), id);
    }

    /**
     * Throws NullPointerException when no visible view has the id, and ClassCastException when
     * that view is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) shown(a, id)).getText().toString();
    }

    static View row(Activity a, int listId, int position) {
        return ((RecyclerView) shown(a, listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void pageTab(Activity a, int tabsId, int index) throws Exception {
        ((TabLayout) shown(a, tabsId)).getTabAt(index).select();
        frame();
    }

    /** The page in the WebView has loaded: the URL the app then calls. */
    static String loaded(Activity a, int webId) {
        // Robolectric neither runs the page nor fires onPageFinished, so the app's own
        // WebViewClient is called with the last loaded URL.
        WebView web = (WebView) shown(a, webId);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // This reads the URL after the app reacted to the finished page, usually a
        // "javascript:initData(...)" call, not the page it first loaded.
        return shadowOf(web).getLastLoadedUrl();
    }

    static void pickLine(int position) throws Exception {
        // The latest dialog must be the line switch dialog, or findViewById returns null and the
        // next line throws.
        ListView lines = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_switch_line);
        // A null view and id 0 are enough for performItemClick to call the list's
        // OnItemClickListener for that position.
        lines.performItemClick(null, position, 0);
        frame();
    }

    static boolean sent(String line) throws Exception {
        // Each recorded request is matched by substring, so any piece of the path or query is
        // enough. The loop stops at the first hit.
        for (String l : Backend.requests()) if (l.contains(line)) return true;
        return false;
    }

    static int background(View v) {
        // Compares by the resource id the background drawable was created from, so a test can
        // check for a mipmap directly.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void overviewShowsCountsLinesRisksAndInfo() throws Exception {
        ProjectActivityCom screen = login("");
        assertEquals("一号线项目", text(screen, R.id.tv_project_name));
        assertEquals("2", text(screen, R.id.tv_pro_sections));
        assertEquals("3", text(screen, R.id.tv_pro_lines));
        assertEquals("30%", text(screen, R.id.tv_pro_progress)); // the line without a TBM is left out
        // The progress list has three rows even though the average above leaves one line out.
        assertEquals(3, ((RecyclerView) shown(screen, R.id.recy_pro_progress)).getAdapter().getItemCount());
        View unbound = row(screen, R.id.recy_pro_progress, 2);
        assertEquals("乙丙区间 - 左线", ((TextView) unbound.findViewById(R.id.tv_section_line)).getText().toString());
        // Row 2 is the line with no TBM, so it shows a placeholder instead of a percentage.
        assertEquals("- -%", ((TextView) unbound.findViewById(R.id.tv_line_percent)).getText().toString());
        View worst = row(screen, R.id.recy_pro_risk, 0);
        assertEquals("甲乙区间-右线", ((TextView) worst.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("项目负责人：张工", text(screen, R.id.tv_xmfzr));
        // With url_type "" the line message icon stays INVISIBLE (not GONE), so it still takes its
        // space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_line_gzh).getVisibility());
    }

    @Test
    public void lineDetailShowsChartsMapDrawingsAndGeology() throws Exception {
        ProjectActivityCom screen = login("");
        // Row 1 opens that line's detail in the same activity. The toolbar takes the line's name
        // and the bottom bar is hidden until iv_back restores it.
        row(screen, R.id.recy_pro_progress, 1).performClick();
        frame();
        assertEquals("甲乙区间-左线", text(screen, R.id.toolbar_title));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("TBM-01", text(screen, R.id.tv_tbm_name));
        assertEquals("350 环/ 1000 环", text(screen, R.id.tv_line_ring));
        // One chart point whose y of 35.0 matches 350 of 1000 rings.
        assertEquals("javascript:initData([{\"x\":1.0,\"y\":35.0}])", loaded(screen, R.id.wb_progress));
        // The risk entry carries its start x, its level y and its end x2.
        assertTrue(loaded(screen, R.id.wb_risk).contains("\"risk\":[{\"x\":100,\"y\":2,\"x2\":180}]"));

        // Page tab 1 is the map, 2 the drawings and 3 the geology.
        pageTab(screen, R.id.tab_title, 1);
        assertEquals("完成进度：35%", text(screen, R.id.tv_map_tbm_percent));
        assertEquals("已掘长度：525.0米", text(screen, R.id.tv_map_finish_length));

        pageTab(screen, R.id.tab_title, 2);
        // Tapping the loading image builds the CAD viewer URL from the section's drawing files,
        // type=1, and the line id joined to the current ring ("L1-350").
        shown(screen, R.id.iv_loading_pingmian).performClick();
        String plan = "http://plugins.example:8001/third_party_plugin/cad/index.html?vds=S1.vds&json=S1.json&type=1&lineAndRingNumber=L1-350";
        assertEquals(plan, shadowOf((WebView) shown(screen, R.id.wb_pingmiantu)).getLastLoadedUrl());
        // The full-screen button starts WebviewFullActivity, which is given the line name plus a
        // suffix as its title and the same plan URL.
        shown(screen, R.id.iv_full_pm).performClick();
        Activity full = Jobs.next();
        assertTrue(full instanceof WebviewFullActivity);
        assertEquals("甲乙区间-左线 平面图", text(full, R.id.tv_web_name));
        assertEquals(plan, shadowOf((WebView) full.findViewById(R.id.wb_view_full)).getLastLoadedUrl());

        pageTab(screen, R.id.tab_title, 3);
        assertEquals("http://plugins.example:8001/third_party_plugin/cad/map.html?file=S1-geo.pdf",
                shadowOf((WebView) shown(screen, R.id.wb_dizhi)).getLastLoadedUrl());
        // Once the page finishes, the app passes the same file URL into callJS.
        assertEquals("javascript:callJS('http://plugins.example:8001/third_party_plugin/cad/map.html?file=S1-geo.pdf')",
                loaded(screen, R.id.wb_dizhi));
        shown(screen, R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** A completed line counts as 100 %; its map centres on the project point, where a tap on the risk shows it. */
    @Test
    public void completedLineMapShowsTappedRisk() throws Exception {
        ProjectActivityCom screen = login("");
        // Row 2 is a completed line, so its ring count and chart both show the full 1000 rings and
        // 100.0.
        row(screen, R.id.recy_pro_progress, 2).performClick();
        frame();
        assertEquals("1000 环/ 1000 环", text(screen, R.id.tv_line_ring));
        assertEquals("javascript:initData([{\"x\":1.0,\"y\":100.0}])", loaded(screen, R.id.wb_progress));
        pageTab(screen, R.id.tab_title, 1);
        assertEquals("完成进度：100%", text(screen, R.id.tv_map_tbm_percent));
        MapView map = (MapView) shown(screen, R.id.map_baidu);
        // Taps the map 4 px above its centre. That is where the risk marker sits when the map is
        // centred on the project point.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 4;
        long t = SystemClock.uptimeMillis();
        // A down and up at the same point 50 ms apart make one tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap hides the line info panel and fills the risk name and level fields.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_line_info).getVisibility());
        assertEquals("风险名称：下穿河道", text(screen, R.id.tv_map_risk_name));
        assertEquals("风险等级：Ⅱ级", text(screen, R.id.tv_map_risk_level));
    }

    /** A line with no rings yet shows 0 % on its map. */
    @Test
    public void newLineMapShowsNoProgress() throws Exception {
        // The extra folder goes ahead of the fixed ones, and in it row 0 is a line with no rings.
        ProjectActivityCom screen = login("", "project-newline");
        row(screen, R.id.recy_pro_progress, 0).performClick();
        frame();
        pageTab(screen, R.id.tab_title, 1);
        assertEquals("完成进度：0%", text(screen, R.id.tv_map_tbm_percent));
    }

    @Test
    public void driveDataShowsStateKeyParametersAndPoints() throws Exception {
        ProjectActivityCom screen = login("");
        tab(screen, 1);
        assertEquals("TBM-01", text(screen, R.id.tv_tbm_num));
        assertEquals("完成进度:35%", text(screen, R.id.tv_finish_rate));
        assertEquals("当前位置:第352环", text(screen, R.id.tv_current_loction));
        // The run state of the served data selects the drive_juejin icon.
        assertEquals(R.mipmap.drive_juejin, background(shown(screen, R.id.iv_tbm_state)));
        assertEquals("20.1", text(screen, R.id.tv_fourth_bar_a));
        assertEquals("1.2", text(screen, R.id.tv_fourth_top_value));
        String attitude = loaded(screen, R.id.wb_shield_status);
        // Passing the URL as the message prints it on failure. Only the start and two point
        // entries are checked, so the order of the data array does not matter.
        assertTrue(attitude, attitude.startsWith("javascript:initData({\"data\":[")
                && attitude.contains("{\"point_id\":\"Tag_18\",\"tagvalue\":\"12\"}")
                && attitude.contains("{\"point_id\":\"Tag_14\",\"tagvalue\":\"0.5\"}"));
        assertEquals(2, ((RecyclerView) shown(screen, R.id.lv_regions)).getAdapter().getItemCount());
        // Tab 1 of tab_driving lists the data points with their names and units.
        pageTab(screen, R.id.tab_driving, 1);
        View first = row(screen, R.id.rcv_point, 0);
        assertEquals("上区土压", ((TextView) first.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals("bar", ((TextView) first.findViewById(R.id.tv_item_unit)).getText().toString());
    }

    /** The run state picks the TBM icon; a state the app does not know hides it. */
    @Test
    public void tbmStateMapping() throws Exception {
        // The assembling folder is served first, which changes the TBM's run state to the
        // assembling icon.
        ProjectActivityCom screen = login("", "project-user/assembling");
        tab(screen, 1);
        assertEquals(R.mipmap.drive_pinhuan, background(shown(screen, R.id.iv_tbm_state)));
        // Serving a new stack mid-test changes what the next fetch returns. Leaving the drive tab
        // and opening it again makes it fetch again.
        Jobs.serve("project-user/unknown-state", "project-user");
        tab(screen, 0);
        tab(screen, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_tbm_state).getVisibility());
    }

    /** Switching the drive tab to a completed line asks for that line and shows the completed notice. */
    @Test
    public void driveLineSwitch() throws Exception {
        ProjectActivityCom screen = login("");
        tab(screen, 1);
        // The switch icon opens the line dialog, and position 2 is the completed third line.
        shown(screen, R.id.iv_diving_switch).performClick();
        pickLine(2);
        assertEquals("乙丙区间-左线", text(screen, R.id.toolbar_title));
        // The line request carries the session token tok-2 and the picked line's id.
        assertTrue(sent("/v1/web/system/manager/SectionLine/getLineDateForMap?token=tok-2&lineId=L3"));
        assertEquals("线路已完工", text(screen, R.id.tv_line_status));
        // The refresh layout is no longer visible for a completed line, so shown() finds nothing.
        assertNull(shown(screen, R.id.refreshLayout));
    }

    @Test
    public void camerasOpenTheHikvisionPlayerOrTheStream() throws Exception {
        ProjectActivityCom screen = login("");
        tab(screen, 2);
        View second = row(screen, R.id.rcyv_video, 1);
        assertEquals("出土口", ((TextView) second.findViewById(R.id.camera_name)).getText().toString());
        // The camera row opens CameraPlayerActivity, which shows the camera's name, its place as
        // second of two, and its followed state.
        second.findViewById(R.id.ll_camera_item).performClick();
        Activity player = Jobs.next();
        assertTrue(player instanceof CameraPlayerActivity);
        assertEquals("出土口", text(player, R.id.toolbar_title));
        assertEquals("第2路 / 共2路", text(player, R.id.tv_camera_index));
        assertEquals("已关注", text(player, R.id.tv_attention));

        shown(screen, R.id.iv_diving_switch).performClick();
        pickLine(1);
        row(screen, R.id.rcyv_video, 0).findViewById(R.id.ll_camera_item).performClick();
        Activity stream = Jobs.next();
        assertTrue(stream instanceof CameraPlayerActivityGZ);
        assertEquals("右线洞口", text(stream, R.id.toolbar_title));
        ShadowVideoView video = shadowOf((VideoView) stream.findViewById(R.id.videoView));
        // The stream path ends in the line id, and the video has been started.
        assertEquals("rtmp://video.example/live/L2", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void meTabShowsTheUser() throws Exception {
        ProjectActivityCom screen = login("");
        tab(screen, 4);
        assertEquals("项目用户", text(screen, R.id.username));
        assertEquals("C2", text(screen, R.id.usercode));
        // Unlike the line detail, the me tab keeps the bottom bar visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** "ten": the line header, its messages, and switching the line from the header. */
    @Test
    public void tenFirstPageMessagesAndLineSwitch() throws Exception {
        // With "ten", the first page header joins the project and line names and shows the TBM.
        ProjectActivityCom screen = login("ten");
        assertEquals("一号线项目 甲乙区间-左线", text(screen, R.id.tv_project_line));
        assertEquals("TBM-01", text(screen, R.id.tv_tbm_name));
        // The message icon opens a LineMsgDialog whose first tab lists one message. Its third tab
        // has none and shows the tv_null view.
        shown(screen, R.id.iv_msg_line).performClick();
        Dialog messages = ShadowDialog.getLatestDialog();
        assertTrue(messages instanceof LineMsgDialog);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.tab_msg_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        ((TabLayout) messages.findViewById(R.id.tab_msg_type)).getTabAt(2).select();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_null).getVisibility());
        messages.findViewById(R.id.iv_back).performClick();

        // Switching from the header reloads both the line data and the risk warnings for L2. The
        // header text then uses " - " between section and side.
        shown(screen, R.id.iv_line_switch).performClick();
        pickLine(1);
        assertEquals("一号线项目 甲乙区间 - 右线", text(screen, R.id.tv_project_line));
        assertTrue(sent("/v1/web/system/manager/SectionLine/getLineDateForMap?token=tok-2&lineId=L2"));
        assertTrue(sent("/v1/web/project/overview/getRiskWarnNotice token=tok-2&lineId=L2"));
    }

    /** "ten": a line picked on the drive tab is the one the first page reloads, and switching back works. */
    @Test
    public void tenLineSwitchedElsewhereIsTheFirstPagesLine() throws Exception {
        ProjectActivityCom screen = login("ten");
        tab(screen, 1);
        shown(screen, R.id.iv_diving_switch).performClick();
        pickLine(1);
        // Records how many requests exist now, so only those sent after going back to the first
        // page are checked.
        int mark = Backend.requests().size();
        tab(screen, 0);
        assertEquals("一号线项目 甲乙区间 - 右线", text(screen, R.id.tv_project_line));
        // toString() joins every later request into one string that can be searched with contains.
        String asked = Backend.requests().subList(mark, Backend.requests().size()).toString();
        assertTrue(asked.contains("getLineDateForMap?token=tok-2&lineId=L2"));
        // The first page must reload the line picked on the drive tab and must not fall back to
        // L1.
        assertFalse(asked.contains("lineId=L1"));
        shown(screen, R.id.iv_line_switch).performClick();
        pickLine(0);
        assertEquals("一号线项目 甲乙区间 - 左线", text(screen, R.id.tv_project_line));
    }
}
