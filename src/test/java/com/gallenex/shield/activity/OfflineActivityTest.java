/*
 * Follows one segment registration made offline through to its upload. The test seeds the lines
 * table with lines of two projects under the same code and section name, turns the network off,
 * and registers ring 12 at a point through the login dialog's offline button, then checks the
 * offline table. It then restores the network and starts the app again with saved credentials. At
 * the end the row must be sent and removed.
 */
package com.gallenex.shield.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.db.SqliteHelper;
import com.gallenex.shield.model.sharedPrefs.UserManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Offline segment registration from the login screen, and its upload by the main screen at the next online start. */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {

    @Test
    public void offlineRingIsSavedThenUploaded() throws Exception {
        Jobs.serve("start");
        // Saved credentials let the second start log in without typing.
        UserManage.getInstance().saveUserInfo(MyApp.context, "ZGVtbw==", "ZGVtbzIwMjQ=");
        SqliteHelper helper = new SqliteHelper(MyApp.context);
        SQLiteDatabase db = helper.getWritableDatabase();
        Map<String, String> line = new HashMap<>();
        line.put("code", "C1");
        line.put("project_id", "P1");
        line.put("project_name", "一号线项目");
        line.put("section_id", "S1");
        line.put("section_name", "甲乙区间");
        line.put("line_id", "L1");
        line.put("line_name", "左线");
        helper.insert(db, "lines", line);
        // The second row shares code and section name with the first but belongs to another
        // project, so the single line asserted below shows the list does not merge lines by
        // section name alone.
        line.put("project_id", "P2"); // another project's section of the same name
        line.put("project_name", "二号线项目");
        line.put("section_id", "S2");
        line.put("line_id", "L9");
        line.put("line_name", "右线");
        helper.insert(db, "lines", line);

        ConnectivityManager cm = (ConnectivityManager) MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the login dialog offers offline registration; the original
        // network info is kept so it can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog login = FirstActivityTest.start();
        View offline = login.findViewById(R.id.iv_seg_offline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        offline.performClick();
        // The offline screen is the activity the button started, built and resumed by Jobs.next.
        OfflineActivity screen = (OfflineActivity) Jobs.next();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner lines = screen.findViewById(R.id.tv_ass_line);
        // One line is shown despite the two seeded rows.
        assertEquals(1, lines.getCount());
        assertEquals("左线", lines.getSelectedItem());
        ((Spinner) screen.findViewById(R.id.tv_ass_point)).setSelection(5); // of the 10 points
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.tv_ass_ring)).setText("12");
        // The report is checked at once with no settle, because it is saved locally and nothing
        // goes over the network.
        screen.findViewById(R.id.iv_ass_report).performClick();
        assertEquals(1, helper.querySize(db, "offline", "where line_id = 'L1' and ring = '12'"));
        // Spinner index 5 is stored as point 6, one more than the index.
        assertEquals(1, helper.querySize(db, "offline", "where point = '6'"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Second start with the network back: the saved login runs by itself and leads to
        // CompanyActivity.
        FirstActivityTest.start();
        Jobs.settle();
        assertTrue(Jobs.next() instanceof CompanyActivity);
        // Settles again so the upload started by the main screen, created only after the first
        // settle, is answered.
        Jobs.settle();
        // After the upload the offline table is empty.
        assertEquals(0, helper.querySize(db, "offline", ""));
        assertTrue(FirstActivityTest.sent("POST main.example:20001 /v1/mobile/project/segment/register/segment/infos?token=tok-1 "));
    }
}
