/*
 * Drives the start-up intro. On a first run IntroActivity shows three image pages, and a tap on
 * the last page opens HomeActivity flagged as a first run, finishes the intro and clears the
 * first-run flag in SPUtil. On a later run the intro goes straight to HomeActivity without that
 * flag. Pages are found by the drawable they show, not by child position.
 */
package com.lannolor.hrdapp.business.startup;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() {
        // Each test starts from fresh stub data with its latestVersion set to 1.0.
        AppRun.reset().data().put("latestVersion", "1.0");
    }

    @Test
    public void firstRunPagesThroughIntroAndTapOnLastPageOpensHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The banner holds its ViewPager as its first child.
        ViewPager pager = (ViewPager) ((ViewGroup) intro.findViewById(R.id.banner_intro)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        pageShowing(pager, R.drawable.intro2).performClick();
        // Tapping a page that is not the last does nothing to the intro.
        assertFalse(intro.isFinishing());

        pager.setCurrentItem(2);
        // Lets the pager lay out the last page before it is looked up among the children.
        AppRun.settle();
        pageShowing(pager, R.drawable.intro3).performClick();

        Intent next = AppRun.nextStarted(intro);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(HomeActivity.PARAM_IS_FIRST, false));
        assertTrue(intro.isFinishing());
        // The first-run flag is written as false, so the next launch takes the later-run path.
        assertFalse(SPUtil.get(RuntimeEnvironment.getApplication(), SPUtil.KEY_FIRST, true));

        // Home is started from the same intent, so it sees the first-run flag.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The first-run home screen opens by asking about push notifications.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("想给您发送推送通知"));
        // Finishes home so it does not outlive the test.
        home.finish();
    }

    @Test
    public void laterRunGoesStraightToHome() {
        // Clears the first-run flag before the intro is built, as a previous first run would have.
        SPUtil.set(RuntimeEnvironment.getApplication(), SPUtil.KEY_FIRST, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent next = AppRun.nextStarted(intro);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The default of false means the flag was either left out or passed as false.
        assertFalse(next.getBooleanExtra(HomeActivity.PARAM_IS_FIRST, false));
        assertTrue(intro.isFinishing());
    }

    /**
     * Pager children are not kept in page order and only nearby pages are attached, so each child
     * is matched by the resource id its drawable came from.
     */
    private static View pageShowing(ViewPager pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (Shadows.shadowOf(page.getDrawable()).getCreatedFromResId() == drawable) {
                return page;
            }
        }
        // Fails the test when no attached page shows the drawable, for instance if the pager has
        // not laid it out yet.
        throw new AssertionError("no page shows " + drawable);
    }
}
