/*
 * Drives the screen that moves money into the treasure account, started with a total of 2000.00,
 * against the stub server that AppRun.reset returns. Each test logs in one user and then reads
 * both the pages the activity shows and the user's records on the stub server. A nextOutDate in
 * the user's monthly record makes the activity show the InfoIn page. Without one, it shows the In
 * form, whose submit checks the amount locally before any transfer. A third test destroys the
 * activity while a transfer is still under way.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.treasure.controller.TransferInActivity;
import com.lannolor.hrdapp.business.my.treasure.fragment.In;
import com.lannolor.hrdapp.business.my.treasure.fragment.InResult;
import com.lannolor.hrdapp.business.my.treasure.fragment.InfoIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferInTest {

    /**
     * The stub server keys its records by this user, so every server lookup below must use the
     * same name.
     */
    private static final String USER = "user-j18";
    private ServerReplacement server;

    @Before
    public void setUp() {
        // Must run before logIn: reset gives a fresh stub server, so a change to it in one test
        // never carries into the next.
        server = AppRun.reset();
        AppRun.logIn(USER);
    }

    private TransferInActivity open() {
        // setup() takes the activity through create, start and resume, so its first request is
        // already sent when this returns; the total extra is the ceiling that the pages show and
        // check against.
        return Robolectric.buildActivity(TransferInActivity.class, new Intent().putExtra("total", "2000.00")).setup().get();
    }

    @Test
    public void aNextDateShowsInfoInWithTheMaximum() {
        // Set before open() so the activity's first load already sees the date; setting it
        // afterwards would leave the In form showing.
        server.user(USER).getJSONObject("monthly").put("nextOutDate", "2027-01-15");
        TransferInActivity activity = open();
        // Pages are added once the server's reply arrives, so the page is polled for rather than
        // read at once.
        AppRun.waitUntil(() -> AppRun.page(activity, InfoIn.class) != null);
        String text = ((TextView) AppRun.page(activity, InfoIn.class).findViewById(R.id.tv_next_date)).getText().toString();
        // Both the stored date and the total extra, unchanged as 2000.00, go into one line.
        assertEquals("下次可转入日期：2027-01-15, 最多可转入2000.00元", text);
    }

    @Test
    public void withoutANextDateTheInFormTransfersAndInResultShowsIt() {
        TransferInActivity activity = open();
        AppRun.waitUntil(() -> AppRun.page(activity, In.class) != null);
        // No result page yet, since nothing has been submitted.
        assertNull(AppRun.page(activity, InResult.class));
        View in = AppRun.page(activity, In.class);
        assertEquals("可转入2000.00元", ((TextView) in.findViewById(R.id.tv_avail)).getText().toString());
        ((TextView) in.findViewById(R.id.tv_amount)).setText("2500");
        in.findViewById(R.id.btn_submit).performClick();
        // 2500 is more than the 2000.00 total, so submit is refused with a dialog.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("余额不足"));
        ((TextView) in.findViewById(R.id.tv_amount)).setText("600");
        in.findViewById(R.id.btn_submit).performClick();
        // Polls the user's record for channel 11 until its available amount reads 600.00, which
        // shows the transfer reached the server.
        AppRun.waitUntil(() -> "600.00".equals(server.channel(server.user(USER), 11).getString("avlAmount")));
        // The server changes before the app handles its reply, so pending UI work has to run
        // before the result page can be read.
        AppRun.settle();
        View result = AppRun.page(activity, InResult.class);
        assertEquals("600", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString());
        // The monthly total drops by the amount moved: 2000.00 - 600 = 1400.00.
        assertEquals("1400.00", server.user(USER).getJSONObject("monthly").getString("total"));
    }

    @Test
    public void aReplyThatComesAfterTheScreenIsGoneIsLeftAlone() {
        // The controller is kept, unlike in open(), so the test can end the activity's lifecycle
        // itself.
        ActivityController<TransferInActivity> controller = Robolectric.buildActivity(TransferInActivity.class,
                new Intent().putExtra("total", "2000.00")).setup();
        AppRun.waitUntil(() -> AppRun.page(controller.get(), In.class) != null);
        View in = AppRun.page(controller.get(), In.class);
        ((TextView) in.findViewById(R.id.tv_amount)).setText("600");
        in.findViewById(R.id.btn_submit).performClick();
        // Destroys the activity while the transfer request is still open, so the reply comes back
        // to a screen that is gone.
        controller.pause().stop().destroy();
        // The test passes if the late reply is processed through settle() without throwing; no
        // page is checked.
        AppRun.waitUntil(() -> "600.00".equals(server.channel(server.user(USER), 11).getString("avlAmount")));
        AppRun.settle();
    }
}
