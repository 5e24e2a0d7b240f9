/*
 * Drives a company user into one project and back. company() logs in against the "project-user"
 * and "start" fixtures and replays the started intent into a controller. open() saves project P1
 * to SPUtils, starts ProjectActivityCom on the requested page and returns it settled. followToggle
 * checks that two clicks on the follow icon send an add request and then a remove request for P1,
 * each with its toast. backToCompany checks that the project bar's fifth item closes the project,
 * clears lineId and leaves the resumed company screen on its home fragment.
 */
package com.gallenex.shield.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.gallenex.shield.Jobs;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.company.ComFirstFragments;
import com.gallenex.shield.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.gallenex.shield.Jobs.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company user in one project: the follow toggle and the "返回公司" tab. */
@RunWith(RobolectricTestRunner.class)
public class ProjectCompanyUserTest {

    /** Logs in as the company user of start and returns the company screen's controller. */
    static ActivityController<CompanyActivity> company() throws Exception {
        Jobs.serve("project-user", "start");
        Jobs.login();
        // Login starts the company screen itself. Its intent is taken from the application shadow
        // and rebuilt with buildActivity, so the test holds a controller it can drive through
        // later lifecycle steps.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CompanyActivity> company = Robolectric.buildActivity(CompanyActivity.class, next).setup();
        frame();
        return company;
    }

    /** Opens project P1 from the company screen as the project lists do, on the page given. */
    static ProjectActivityCom open(CompanyActivity from, int jumpFrag) throws Exception {
        SPUtils.put("projectId", "P1");
        SPUtils.put("sectionId", "");
        from.startActivity(new Intent(from, ProjectActivityCom.class).putExtra("jumpFrag", jumpFrag));
        // Jobs.next is cast to ProjectActivityCom, so the project screen must be the next activity
        // started after startActivity.
        ProjectActivityCom project = (ProjectActivityCom) Jobs.next();
        frame();
        return project;
    }

    @Test
    public void followToggle() throws Exception {
        // The same icon is clicked twice. The first click follows P1 and the second unfollows it,
        // and each is checked by the request it sent and the latest toast.
        ProjectActivityCom project = open(company().get(), 0);
        project.findViewById(R.id.iv_line_gzh).performClick();
        frame();
        assertTrue(FirstActivityTest.sent("POST api.example:20001 /v1/mobile/overview/follow/addProjectAttention token=tok-1&projectId=P1"));
        assertEquals("您已关注该项目!", ShadowToast.getTextOfLatestToast());
        project.findViewById(R.id.iv_line_gzh).performClick();
        frame();
        assertTrue(FirstActivityTest.sent("POST api.example:20001 /v1/mobile/overview/follow/removeProjectAttention token=tok-1&projectId=P1"));
        assertEquals("您已取消关注该项目!", ShadowToast.getTextOfLatestToast());
    }

    /** "返回公司" leaves the project, forgets its line and brings the company screen back to its first tab. */
    @Test
    public void backToCompany() throws Exception {
        ActivityController<CompanyActivity> company = company();
        ((ViewGroup) company.get().findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        frame();
        ProjectActivityCom project = open(company.get(), 1);
        // Robolectric controllers move only when told. The company screen is paused and stopped
        // here as it would be under the project screen, and is restarted further down to replay
        // the return.
        company.pause().stop();
        assertEquals("返回公司", ((android.widget.TextView) ((ViewGroup) ((ViewGroup) project.findViewById(R.id.bottom_bar))
                .getChildAt(4)).getChildAt(1)).getText().toString());
        ((ViewGroup) project.findViewById(R.id.bottom_bar)).getChildAt(4).performClick();
        assertTrue(project.isFinishing());
        assertEquals("", SPUtils.get("lineId", ""));
        company.restart().start().resume();
        frame();
        // home ends as the last ComFirstFragments in the fragment manager. If there is none it
        // stays null, and the assertion fails.
        Fragment home = null;
        for (Fragment f : company.get().getSupportFragmentManager().getFragments())
            if (f instanceof ComFirstFragments) home = f;
        assertTrue(home != null && home.isVisible());
    }
}
