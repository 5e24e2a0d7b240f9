/*
 * Starts two screens directly, with the intent extras and stored values their callers would set,
 * then checks what they show and send. The grout test fills preferences and TempValueUtils before
 * building the activity because the screen reads them during setup. The drawing test needs no
 * server, since the WebView only records the address it was told to load.
 */
package com.gallenex.shield.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.model.land.LandLIstDataResponse;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LandEditActivity and WebviewFullActivity, started with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
public class CallerStartedActivitiesTest {

    @Test
    public void groutRingIsEditedAndReported() throws Exception {
        Jobs.serve("start");
        // Stored before the activity is built; the line id L1 ends up in the upload path of the
        // request checked below.
        SPUtils.put("lineId", "L1");
        TempValueUtils.setUserId("u-1");
        // The full name 甲乙区间-左线 is shown as 线路：左线, keeping only the part after the hyphen.
        TempValueUtils.setSectionLineName("甲乙区间-左线");
        LandLIstDataResponse.LandListData ring = new LandLIstDataResponse.LandListData();
        ring.setSubloopNumber(12);
        ring.setMeasuredQuantityGrout("3.5");
        // The edited row is ring 12 with grout 3.5, and it reappears in the request as the map
        // entry 12 to 3.5.
        TempValueUtils.setEdit_Data(ring);
        Intent intent = new Intent(MyApp.context, LandEditActivity.class).putExtra("edit_type", 1);
        LandEditActivity screen = Robolectric.buildActivity(LandEditActivity.class, intent).setup().get();
        assertEquals("线路：左线", ((TextView) screen.findViewById(R.id.tv_land_line)).getText().toString());
        assertEquals("3.5", ((TextView) screen.findViewById(R.id.et_land_value)).getText().toString());
        screen.findViewById(R.id.iv_report_land).performClick();
        // Waits until the upload is answered, so that both the request log and the finishing state
        // are final before they are checked.
        Jobs.settle();
        assertTrue(FirstActivityTest.sent(
                "POST api.example /riskDivisionWeb/v2/muckGroutVolume/batchUploadGroud/L1?map={\"12\":\"3.5\"}&userId=u-1"));
        // The screen closes itself once the report has been answered.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void drawingOpensFullScreen() {
        String url = "http://plugins.example:8001/third_party_plugin/cad/map.html?line=L1";
        // The drawing page takes its address from this preference, and the last assertion checks
        // that it loads exactly that string.
        SPUtils.put("web_url_zongduanmian", url);
        TempValueUtils.setSectionLineName("甲乙区间-左线");
        Intent intent = new Intent(MyApp.context, WebviewFullActivity.class).putExtra("web_type", 2);
        WebviewFullActivity screen = Robolectric.buildActivity(WebviewFullActivity.class, intent).setup().get();
        // The title is the section line name followed by 纵断面图.
        assertEquals("甲乙区间-左线 纵断面图", ((TextView) screen.findViewById(R.id.tv_web_name)).getText().toString());
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.wb_view_full)).getLastLoadedUrl());
    }
}
