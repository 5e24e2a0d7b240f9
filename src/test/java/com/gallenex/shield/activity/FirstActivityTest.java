/*
 * Drives the start screen through its login cases against a test back end that answers from
 * resource folders and logs each request as a line. Each test starts FirstActivity through
 * start(), which grants storage permissions first and returns the dialog shown. It then works that
 * dialog and checks the next started activity, the stored preferences, the database and the logged
 * requests. Folders passed to Jobs.serve are searched in order, so a case folder listed before
 * start overrides only the answers it holds. The package-visible helpers start, login, nextStarted
 * and sent are reused by the other activity tests.
 */
package com.gallenex.shield.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.db.DBManager;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.dialog.LoginDialog;
import com.gallenex.shield.dialog.SwitchUrlDialog;
import com.gallenex.shield.dialog.UserAgreementDialog;
import com.gallenex.shield.model.sharedPrefs.UserManage;
import com.gallenex.shield.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start jobs: tables and login dialog, login from the dialog, auto-login, server switch, user agreement. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * This is the shared tail of the login request line, from the path on, so each test prepends
     * the method and host it expects. The user and password appear encoded rather than as typed,
     * and cid ends empty.
     */
    static final String LOGIN = " /v1/mobile/user/login loginName=ZGVtbw==&password=ZGVtbzIwMjQ=&cid=";

    @Before
    public void standIn() throws Exception {
        // Default answers for every test; a test that needs other answers calls serve again with
        // its case folder ahead of start.
        Jobs.serve("start");
    }

    /** Starts FirstActivity (storage access granted earlier, as a user would) and returns the dialog it shows. */
    static Dialog start() {
        // Granted before setup, so start-up runs as it would after the user has allowed storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(FirstActivity.class).setup();
        // Runs the work posted to the main thread so that the dialog shown after setup exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static Intent login(Dialog dialog, String user, String password) throws Exception {
        ((EditText) dialog.findViewById(R.id.et_user)).setText(user);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.btn_login).performClick();
        // Waits for the login exchange before reading which activity was started; the result is
        // null when none was.
        return nextStarted();
    }

    /** The activity the app started once its requests were answered. */
    static Intent nextStarted() throws Exception {
        Jobs.settle();
        // Each call takes the intent off Robolectric's recorded queue, so a second call gives the
        // following start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean sent(String line) throws Exception {
        // Prefix match on each logged request line, so a test can fix the method, host and path
        // while ignoring the parameters after them.
        for (String l : Backend.requests()) if (l.startsWith(line)) return true;
        return false;
    }

    @Test
    public void startMakesTablesAndShowsLogin() {
        Dialog dialog = start();
        SqliteHelper helper = new SqliteHelper(MyApp.context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Every listed table must exist after start; the table name is the failure message.
        for (String table : new String[]{"user", "history", "message", "user_message", "lines", "offline"})
            assertTrue(table, helper.isTableExist(db, table));
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
    }

    @Test
    public void companyUserLogsIn() throws Exception {
        Intent next = login(start(), "demo", "demo2024");
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        // The dialog login goes to a different host than the automatic login at start, which
        // savedLoginLogsInAtStart checks.
        assertTrue(sent("POST api.example:20001" + LOGIN));
        // The token and user type are the values from the login answer in the start folder.
        assertEquals("tok-1", SPUtils.get("token", ""));
        assertEquals(1, SPUtils.get("type", 0));
        assertTrue(UserManage.getInstance().hasUserInfo(MyApp.context));
        SqliteHelper helper = DBManager.getInstance(MyApp.context);
        // The login answer's lines for company code C1 are written to the lines table as two rows.
        assertEquals(2, helper.querySize(helper.getReadableDatabase(), "lines", "where code = 'C1'"));
    }

    @Test
    public void projectUserLogsIn() throws Exception {
        // start-project comes first, so its answers replace those in start for the same requests
        // and leads to the project screen instead of the company screen.
        Jobs.serve("start-project", "start");
        Intent next = login(start(), "demo", "demo2024");
        assertEquals(ProjectActivityCom.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", SPUtils.get("projectId", ""));
    }

    @Test
    public void emptyFieldsOnlyToast() throws Exception {
        // Both fields are left empty.
        start().findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        // An empty log proves the empty form only raises the toast and sends no request.
        assertTrue(Backend.requests().isEmpty());
    }

    @Test
    public void savedLoginLogsInAtStart() throws Exception {
        // Saved credentials are stored already encoded, in the same form the login request
        // carries.
        UserManage.getInstance().saveUserInfo(MyApp.context, "ZGVtbw==", "ZGVtbzIwMjQ=");
        start();
        Intent next = nextStarted();
        assertEquals(CompanyActivity.class.getName(), next.getComponent().getClassName());
        // Auto-login at start uses the main host rather than the dialog's host.
        assertTrue(sent("POST main.example:20001" + LOGIN));
    }

    @Test
    public void refusedSavedLoginShowsLoginDialog() throws Exception {
        // start-refused answers the login with a refusal, and every other request falls through to
        // start.
        Jobs.serve("start-refused", "start");
        UserManage.getInstance().saveUserInfo(MyApp.context, "ZGVtbw==", "ZGVtbzIwMjQ=");
        start();
        // No activity starts; instead the app shows the error toast and falls back to the login
        // dialog.
        assertNull(nextStarted());
        assertEquals("登陆失败,用户名或密码错误", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
    }

    @Test
    public void switchedServerIsUsedAtLogin() throws Exception {
        Dialog dialog = start();
        // The switch link opens a server dialog on top of the login dialog; choosing test and
        // confirming stores url_type as test.
        dialog.findViewById(R.id.tv_switch_url).performClick();
        Dialog switchUrl = ShadowDialog.getLatestDialog();
        assertTrue(switchUrl instanceof SwitchUrlDialog);
        switchUrl.findViewById(R.id.rb_url_test).performClick();
        switchUrl.findViewById(R.id.btn_switch_sure).performClick();
        assertEquals("test", SPUtils.get("url_type", ""));
        // The same login dialog is reused after the switch, and the request must now reach the
        // test host on port 8008.
        login(dialog, "demo", "demo2024");
        assertTrue(sent("POST test.example:8008" + LOGIN));
    }

    @Test
    public void agreementOpensItsPage() {
        start().findViewById(R.id.tv_user_agreement).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog && agreement.isShowing());
        // The agreement dialog's WebView loads the protocol page as soon as it opens.
        assertEquals("http://agreement.example:8001/static/help/app_user_protocol.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.wb_user_agreement)).getLastLoadedUrl());
    }
}
