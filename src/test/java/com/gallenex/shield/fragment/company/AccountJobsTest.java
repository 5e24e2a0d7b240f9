/*
 * Account jobs for both user kinds, run end to end under Robolectric. Each test supplies backend
 * replies, through Jobs.serve with fixture names or through Backend.start with a temporary
 * directory of JSON files written at API paths ahead of the resource folders. It then calls
 * start() and checks dialogs, toasts, started intents, badge broadcasts and user_message rows. tap
 * and tab click a view and then call Jobs.settle so the app's work finishes before the next check.
 * sent searches the backend's request log, and push feeds JPush intents straight into MyReceiver.
 * freshProcess runs first because the state it resets is static and would otherwise carry over
 * from the previous test in the same JVM.
 */
package com.gallenex.shield.fragment.company;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.activity.FirstActivity;
import com.gallenex.shield.activity.MyApp;
import com.gallenex.shield.activity.ProjectActivityCom;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.CheckVerisonDialogAct;
import com.gallenex.shield.dialog.CheckVerisonDialogSet;
import com.gallenex.shield.dialog.SettingChangePasswordDIalog;
import com.gallenex.shield.fragment.project.FragmentProjectFirstMsg;
import com.gallenex.shield.fragment.project.ProSettingMsgFragment;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.pushJG.MyReceiver;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.gallenex.shield.view.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs of the company user (我的: ComSettingFragmentNew) and the project user (ProSettingFragment): version
 * check, token check and default password, logout / password / feedback, message centre and push.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The leading space makes a substring match begin right after the host, so the path has to
     * start at /v1/mobile/.
     */
    static final String API = " /v1/mobile/";

    @Before
    public void freshProcess() {
        // what a new process starts with (these live in statics)
        TempValueUtils.setIsHaveNews(false);
        MyReceiver.count_msg = 0;
        // Both message pages have their type set back to 1. A type left by an earlier test's push
        // cannot then decide which tab opens.
        SettingMsgFragment.setToType(1);
        ProSettingMsgFragment.setToType(1);
        // Storage permissions are granted before each test, so any permission check in the app
        // finds them already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app; logs in through the dialog unless a saved login does it; returns the main screen, settled. */
    static Activity start(boolean typeLogin) throws Exception {
        // When a saved login exists, the screen goes on without the login dialog, so start(false)
        // skips the typing below.
        Robolectric.buildActivity(FirstActivity.class).setup();
        Jobs.settle();
        if (typeLogin) {
            // The latest dialog is taken to be the login dialog, so no other dialog may appear
            // before it.
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) login.findViewById(R.id.et_user)).setText("demo");
            ((EditText) login.findViewById(R.id.et_password)).setText("demo2024");
            login.findViewById(R.id.btn_login).performClick();
            Jobs.settle();
        }
        // Jobs.next returns whichever screen the login started, the company screen or
        // ProjectActivityCom, depending on the fixtures served.
        Activity main = Jobs.next();
        Jobs.settle();
        return main;
    }

    static void tap(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        Jobs.settle();
    }

    static void tap(Fragment page, int id) throws Exception {
        // Works only once the fragment has a view. For a page not yet created getView is null, and
        // findViewById then throws a NullPointerException.
        tap(page.getView(), id);
    }

    /** The bottom bar's tab (4: 我的). */
    static void tab(Activity main, int index) throws Exception {
        ((BottomBar) main.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        Jobs.settle();
    }

    static String text(Dialog dialog, int id) {
        // Throws a NullPointerException if the dialog is null, for example when shown() found no
        // visible dialog of that class.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A request the app sent: method, then path and query or form (any host). */
    static boolean sent(String method, String request) throws Exception {
        // A line counts when it starts with the method and a space and contains the request text
        // anywhere. The first such line returns true, so patterns carry enough of the path and
        // parameters to single out one request.
        for (String line : Backend.requests()) if (line.startsWith(method + " ") && line.contains(request)) return true;
        return false;
    }

    static Dialog shown(Class<? extends Dialog> cls) {
        // Dialogs that were shown and later dismissed are skipped by the isShowing check. null
        // means none of that class is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    static int unread(String where) {
        // Uses the app's own DBManager instance, so the count sees the database the receiver and
        // message pages write.
        SqliteHelper db = DBManager.getInstance(MyApp.context);
        // Each user_message row stands for an unread message, so the count of rows matching the
        // raw SQL condition is the unread count under it.
        return db.querySize(db.getReadableDatabase(), "user_message", where);
    }

    /** The count on the app's launcher badge: the last badge broadcast the app sent. */
    static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Walks back from the newest broadcast, so the count returned comes from the latest badge
        // update. -1 means no such broadcast was sent, or one without badge_count.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    static void push(String action, String extras) {
        // onReceive is called directly on a new receiver, so the app handles the push before the
        // next test line runs.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    /** The update prompt at the start, then 我的 -> 检查更新. */
    @Test
    public void versionCheck() throws Exception {
        Jobs.serve("account", "start");
        Activity main = start(true);
        Dialog prompt = shown(CheckVerisonDialogAct.class);
        // The start prompt shows the version and size from the "account" fixtures. The size is
        // shown with MB after it.
        assertEquals("1.1", text(prompt, R.id.tv_net_version));
        assertEquals("21MB", text(prompt, R.id.tv_net_size));
        // btn_past closes the start prompt without updating.
        prompt.findViewById(R.id.btn_past).performClick();
        assertFalse(prompt.isShowing());

        tab(main, 4);
        // r6 is 检查更新. With a newer version the dialog shows ll_update and the release note.
        tap(SettingFragment.fragment, R.id.r6);
        Dialog check = shown(CheckVerisonDialogSet.class);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_update).getVisibility());
        assertEquals("修复问题", text(check, R.id.tv_net_mark));
        // A browser activity is registered for the download URL so the view intent resolves. The
        // update button then starts a chooser whose wrapped intent carries that same URL.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://update.example:8001/static/shield23.apk"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browse, browser);
        check.findViewById(R.id.btn_update).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(browse.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    /** A saved default password asks for a new one (project user); a rejected token goes back to login. */
    @Test
    public void defaultPasswordAndTokenCheck() throws Exception {
        // The project user's fixtures are served along with account and start.
        Jobs.serve("account", "start-project", "start");
        // A saved login lets start(false) get past the login dialog. This saved password is the
        // default one, and it opens SettingChangePasswordDIalog at once.
        UserManage.getInstance().saveUserInfo(MyApp.context, "ZGVtbw==", "MTIzNDU2");
        Activity project = start(false);
        Dialog change = shown(SettingChangePasswordDIalog.class);
        // The form fields are reached from the dialog's root view, since type and tap take any
        // root View.
        View form = change.findViewById(R.id.et_new).getRootView();
        type(form, R.id.et_current, "old-one");
        type(form, R.id.et_new, "new-pass-1");
        type(form, R.id.et_new_confirm, "new-pass-1");
        tap(form, R.id.btn_sure);
        // The project user's token is tok-2; the company user's is tok-1.
        assertTrue(sent("POST", API + "user/updatePassword token=tok-2&currentPassword=old-one&newPassword=new-pass-1"));
        assertEquals("修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(FirstActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());
        assertTrue(project.isFinishing());
        // A successful change clears the saved login, so the next start shows the login dialog
        // again.
        assertFalse(UserManage.getInstance().hasUserInfo(MyApp.context));

        // With the account/badtoken fixtures served first, the token check fails. The screen
        // reached after login finishes and sends the app back to FirstActivity.
        Jobs.serve("account/badtoken", "account", "start");
        Activity company = start(true);
        assertTrue(company.isFinishing());
        assertEquals(FirstActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
    }

    /** Feedback with a picture and a new password (company user); logout (project user). */
    @Test
    public void feedbackPasswordLogout() throws Exception {
        Jobs.serve("account", "start");
        Activity main = start(true);
        tab(main, 4);
        tap(SettingFragment.fragment, R.id.r3);
        View feedback = SettingUsebackFragment.fragment.getView();
        tap(feedback, R.id.iv_use_back);
        // The picture button starts a GET_CONTENT picker for a result. The test answers it with a
        // real temporary PNG.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4×4 PNG is written, so the picked file is a valid image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Jobs.settle();
        // The upload goes to a /v1/web/ path rather than the mobile prefix, so API is not used
        // here, and it is sent as multipart.
        assertTrue(sent("POST", " /v1/web/system/management/risk/report/imageUpload (multipart"));
        type(feedback, R.id.et_report_title, "建议");
        type(feedback, R.id.et_report_tel, "13800138000");
        type(feedback, R.id.et_report_string, "请加夜间模式");
        tap(feedback, R.id.iv_report);
        // imgPath is the path the upload reply returned. email is empty because its field was
        // never filled. feedbackType is 2 on this page.
        assertTrue(sent("POST", API + "setting/feedback/submit token=tok-1&title=建议&message=请加夜间模式"
                + "&phone=13800138000&email=&imgPath=/upload/feedback/p1.png&feedbackType=2"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        tap(SettingFragment.fragment, R.id.r1);
        View password = SettingChangePasswordFragment.fragment.getView();
        type(password, R.id.et_current, "demo2024");
        type(password, R.id.et_new, "demo2025");
        type(password, R.id.et_new_confirm, "demo2025");
        tap(password, R.id.iv_update_password);
        assertTrue(sent("POST", API + "user/updatePassword token=tok-1&currentPassword=demo2024&newPassword=demo2025"));
        // A successful password change sends the user back to FirstActivity and empties the saved
        // token.
        assertEquals(FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.get("token", ""));

        Jobs.serve("account", "start-project", "start");
        Activity project = start(true);
        tab(project, 4);
        // findViewById on a view returns the view itself when its id matches, so the exit button
        // is both the root and the target of the tap.
        tap(project.findViewById(R.id.btn_exit), R.id.btn_exit);
        // Logout sends only the token. Afterwards both the token and the saved login are cleared.
        assertTrue(sent("POST", API + "user/logout token=tok-2"));
        assertEquals(FirstActivity.class.getName(), shadowOf(project).getNextStartedActivity().getComponent().getClassName());
        assertTrue(project.isFinishing());
        assertEquals("", SPUtils.get("token", ""));
        assertFalse(UserManage.getInstance().hasUserInfo(MyApp.context));
    }

    /** A push arrives and is tapped; the message page, reading, mark all read, push off/on, help, about. */
    @Test
    public void messageCentreAndPush() throws Exception {
        Jobs.serve("account", "start");
        start(true);
        // Push extras are JSON with a message id and a type. Type 3 is the 特种人员 tab.
        String extras = "{\"id\":\"m1\",\"type\":3}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
        // One received push sets the badge to 1 and stores one row for m1 under the logged-in user
        // C1.
        assertEquals(1, badge());
        assertEquals(1, unread("where message_id = 'm1' and user_code = 'C1'"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // Opening the notification starts the main screen again, and Jobs.next picks it up.
        Activity main = Jobs.next();
        Jobs.settle();
        // Opening asks for the first page of type-3 messages, 30 per page.
        assertTrue(sent("GET", API + "message/getMessage?token=tok-1&type=3&pageNum=1&pageSize=30"));
        View page = SettingMsgFragment.fragment.getView();
        TabLayout tabs = page.findViewById(R.id.tab_title);
        assertEquals("特种人员", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        // Opening the message page sets the badge back to 0.
        assertEquals(0, badge());
        RecyclerView list = page.findViewById(R.id.rcyv_msg);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the first item marks m1 read, which leaves no row for it.
        list.getChildAt(0).performClick();
        Jobs.settle();
        assertEquals(0, unread("where message_id = 'm1'"));

        // A second push adds m2 so that mark all read has something to clear.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"id\":\"m2\",\"type\":3}");
        tap(page, R.id.iv_msg_clear);
        // The confirm dialog's clear button is tapped through itself, as with btn_exit.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear), R.id.btn_clear);
        assertEquals(0, unread("where user_code = 'C1'"));

        tap(page, R.id.iv_msg_setting);
        View set = SettingMsgsetFragment.fragment.getView();
        // Push starts switched on. The first tap sends mainSwitch=0 and the second switches it
        // back on.
        assertTrue(((android.widget.ToggleButton) set.findViewById(R.id.btn_toggle)).isChecked());
        tap(set, R.id.btn_toggle);
        assertTrue(sent("POST", API + "message/updateUserMessageConfig token=tok-1&mainSwitch=0"));
        assertEquals("推送消息已关闭", ShadowToast.getTextOfLatestToast());
        tap(set, R.id.btn_toggle);
        assertEquals("推送消息已开启", ShadowToast.getTextOfLatestToast());

        tap(set, R.id.iv_back);
        tap(page, R.id.iv_back);
        // r4 and r5 move the settings pager to pages 4 and 5.
        tap(SettingFragment.fragment, R.id.r4);
        assertEquals(4, ComSettingFragmentNew.viewpagerSetting.getCurrentItem());
        tap(SettingHelpFragment.fragment, R.id.iv_back);
        tap(SettingFragment.fragment, R.id.r5);
        assertEquals(5, ComSettingFragmentNew.viewpagerSetting.getCurrentItem());
    }

    static void version(File data, String version) throws Exception {
        // The file sits at the API path, in the directory the version tests give Backend.start
        // first. Its reply is the one the app receives, and it is rewritten between taps so each
        // check reads the current version.
        File json = new File(data, "v1/mobile/message/getMobEditionNumber.json");
        json.getParentFile().mkdirs();
        Files.write(json.toPath(), ("{\"code\":1,\"data\":{\"mobEditionNubmer\":\"" + version
                + "\",\"andriodAppSize\":\"21\"}}").getBytes("UTF-8"));
    }

    /** Versions compare number by number (this build is 1.0): only a newer one is offered. */
    @Test
    public void versionComparison() throws Exception {
        File data = Files.createTempDirectory("version").toFile();
        // 1.0 equals this build, so no start prompt appears.
        version(data, "1.0");
        Backend.start(data, new File("src/test/resources/account"), new File("src/test/resources/start"));
        Activity main = start(true);
        assertNull(shown(CheckVerisonDialogAct.class));
        tab(main, 4);
        // Each case pairs a version with the panel expected. For 0.10 the first number is 0
        // against 1, so it is older. 1.0.1 equals 1.0 and then has an extra part, so it is newer.
        // For 1.2 the second number is 2 against 0, so it is newer. c[0] names a failing case.
        for (String[] c : new String[][]{{"1.0", "result"}, {"0.10", "result"}, {"1.0.1", "update"}, {"1.2", "update"}}) {
            version(data, c[0]);
            tap(SettingFragment.fragment, R.id.r6);
            Dialog check = shown(CheckVerisonDialogSet.class);
            assertEquals(c[0], c[1].equals("update") ? View.VISIBLE : View.GONE, check.findViewById(R.id.ll_update).getVisibility());
            assertEquals(c[0], c[1].equals("result") ? View.VISIBLE : View.GONE, check.findViewById(R.id.ll_result).getVisibility());
            // Dismissing lets shown() find the next dialog rather than this one.
            check.dismiss();
        }
    }

    /** The project user's start prompt compares number by number too: 0.9.9 is older than this 1.0. */
    @Test
    public void projectStartOffersNoOlderVersion() throws Exception {
        File data = Files.createTempDirectory("version").toFile();
        // 0.9.9 has 0 against 1 at its first number, so it is older even though it has more parts.
        version(data, "0.9.9");
        Backend.start(data, new File("src/test/resources/start-project"), new File("src/test/resources/account"),
                new File("src/test/resources/start"));
        assertTrue(start(true) instanceof ProjectActivityCom);
        assertNull(shown(CheckVerisonDialogAct.class));
    }

    static boolean drawn(View view, int res) {
        // Two drawables loaded from the same resource share one constant state. Equality therefore
        // means the background came from res.
        return view.getBackground().getConstantState() == view.getResources().getDrawable(res).getConstantState();
    }

    /** Unread means a user_message row of this user: the row icons, the 我的 icon, and mark all read leave others' rows. */
    @Test
    public void unreadStateIsPerUser() throws Exception {
        Jobs.serve("account", "start");
        Activity main = start(true);
        SqliteHelper db = DBManager.getInstance(MyApp.context);
        Map<String, String> other = new HashMap<>();
        other.put("user_code", "C9");
        other.put("message_id", "m2");
        other.put("message_status", "0");
        // A row for another user, C9, is stored for m2 before C1's push arrives.
        db.insert(db.getWritableDatabase(), "user_message", other);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"id\":\"m1\",\"type\":1}");
        // comp_first_mesg opens the message list on the first page.
        tap(main.getWindow().getDecorView(), R.id.comp_first_mesg);
        View page = FirstFragmentMsg.fragment.getView();
        RecyclerView list = page.findViewById(R.id.rcyv_msg);
        // Row 0 has a C1 row and shows as unread. Row 1 has only C9's row and shows as read.
        assertTrue(drawn(list.getChildAt(0).findViewById(R.id.iv_msg_norm_read), R.mipmap.read_no));
        assertTrue(drawn(list.getChildAt(1).findViewById(R.id.iv_msg_norm_read), R.mipmap.read_yes));
        tab(main, 4);
        // 我的 shows msg_have while C1 has an unread row.
        assertTrue(drawn(SettingFragment.fragment.getView().findViewById(R.id.iv_msg), R.mipmap.msg_have));

        tab(main, 0);
        tap(main.getWindow().getDecorView(), R.id.comp_first_mesg);
        tap(FirstFragmentMsg.fragment, R.id.iv_msg_clear);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear), R.id.btn_clear);
        // Mark all read removes only C1's rows. C9's row stays.
        assertEquals(0, unread("where user_code = 'C1'"));
        assertEquals(1, unread("where user_code = 'C9'"));
        tab(main, 4);
        assertTrue(drawn(SettingFragment.fragment.getView().findViewById(R.id.iv_msg), R.mipmap.msg_no));
    }

    /** Project user: the first page's messages; a tapped push of type 10 opens 线形质量 (types 9, 10 sit on tabs 7, 8). */
    @Test
    public void projectMessagesAndPushType() throws Exception {
        Jobs.serve("account", "start-project", "start");
        Activity project = start(true);
        // iv_pro_mesg opens the project user's message list, which holds two items.
        tap(project.getWindow().getDecorView(), R.id.iv_pro_mesg);
        assertEquals(2, ((RecyclerView) FragmentProjectFirstMsg.fragment.getView().findViewById(R.id.rcyv_msg))
                .getAdapter().getItemCount());
        String extras = "{\"id\":\"m3\",\"type\":10}";
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // Opening a type-10 push starts ProjectActivityCom again.
        Activity again = Jobs.next();
        Jobs.settle();
        assertTrue(again instanceof ProjectActivityCom);
        assertTrue(sent("GET", API + "message/getMessage?token=tok-2&type=10&pageNum=1"));
        TabLayout tabs = ProSettingMsgFragment.fragment.getView().findViewById(R.id.tab_title);
        assertEquals("线形质量", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        // Tab 7 holds type 9, so selecting it asks for type-9 messages.
        tabs.getTabAt(7).select();
        Jobs.settle();
        assertTrue(sent("GET", API + "message/getMessage?token=tok-2&type=9&pageNum=1"));
    }

    /** New passwords must match and have 6+ characters, feedback needs a mobile number; a refused change keeps the login. */
    @Test
    public void passwordAndFeedbackChecks() throws Exception {
        File data = Files.createTempDirectory("refuse").toFile();
        File refused = new File(data, "v1/mobile/user/updatePassword.json");
        refused.getParentFile().mkdirs();
        // The updatePassword reply has code 0 and an error description, which the app shows as its
        // toast.
        Files.write(refused.toPath(), "{\"code\":0,\"errorDescription\":\"原密码错误\"}".getBytes("UTF-8"));
        Backend.start(data, new File("src/test/resources/account"), new File("src/test/resources/start"));
        Activity main = start(true);
        tab(main, 4);
        tap(SettingFragment.fragment, R.id.r1);
        View password = SettingChangePasswordFragment.fragment.getView();
        // The pair that differs fails locally. abc12 is too short at 5 characters. abc123 passes
        // both local checks and reaches the server, which refuses it.
        for (String[] c : new String[][]{{"abc12345", "abc12346", "两次输入密码不一致!"},
                {"abc12", "abc12", "新密码最低长度不得小于6位!"}, {"abc123", "abc123", "原密码错误"}}) {
            type(password, R.id.et_new, c[0]);
            type(password, R.id.et_new_confirm, c[1]);
            tap(password, R.id.iv_update_password);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // After the refusal nothing is started and the token stays tok-1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("tok-1", SPUtils.get("token", ""));

        tap(password, R.id.iv_back);
        tap(SettingFragment.fragment, R.id.r3);
        View feedback = SettingUsebackFragment.fragment.getView();
        // A 10-digit number fails the phone format check.
        type(feedback, R.id.et_report_tel, "1380013800");
        tap(feedback, R.id.iv_report);
        assertEquals("联系电话格式错误!", ShadowToast.getTextOfLatestToast());
        // The format check stops the submit before any request is made.
        assertFalse(sent("POST", "feedback/submit"));
    }
}
