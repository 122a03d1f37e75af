/*
 * Tests BaseModel and DialogUtils together against a plain Activity. The first test sends a
 * request from a small BaseModel subclass to a local HTTP server that answers with an empty body,
 * and then to a port nothing listens on. In each case the loading dialog that DialogUtils put up
 * must close. The second test checks that the dialog's OK and cancel buttons report the standard
 * positive and negative button codes to the listeners passed in.
 */
package com.lannolor.hrdapp.common.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** What a screen sees of a request that fails, and of its dialog's buttons. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    private Activity activity;

    @Before
    public void setUp() {
        AppRun.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aReplyThatFailsOrIsEmptyClosesTheLoadingDialog() throws Exception {
        // Port 0 lets the system pick a free port, read back with getAddress().getPort().
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/empty", ex -> {
            // A length of -1 sends a 200 with no body at all.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        local.start();
        ServerSocket closed = new ServerSocket(0);
        // The port is bound and then closed at once, so a connection to it should be refused.
        closed.close();
        try {
            for (String url : new String[]{"http://127.0.0.1:" + local.getAddress().getPort() + "/empty",
                    "http://127.0.0.1:" + closed.getLocalPort() + "/refused"}) {
                // The loading dialog is shown first; the request path is what has to close it.
                AlertDialog loading = DialogUtils.showAlert(activity, "温馨提示", "加载中...", null, "", null, "", Gravity.CENTER);
                // The subclass only picks the URL and the bean class; the request itself runs in
                // BaseModel.
                new BaseModel() {
                    @Override
                    protected String getUrl(int requestTag) {
                        return url;
                    }

                    @Override
                    protected Class getBeanClass(int requestTag) {
                        return BaseBean.class;
                    }
                }.requestDataByParamWithID(null, 1);
                // Fails by timeout if a failed or empty reply leaves the dialog open.
                AppRun.waitUntil(() -> !loading.isShowing());
            }
        } finally {
            // Stops the local server even if an assert fails, with no delay for open exchanges.
            local.stop(0);
        }
    }

    @Test
    public void theDialogTellsItsListenersWhichButtonWasPressed() {
        List<Integer> pressed = new ArrayList<>();
        // One listener is used for both buttons, so only the recorded code tells them apart.
        DialogInterface.OnClickListener listener = (dialog, which) -> pressed.add(which);
        DialogUtils.showAlert(activity, "温馨提示", "确定吗", listener, listener).findViewById(R.id.btn_ok).performClick();
        DialogUtils.showAlert(activity, "温馨提示", "确定吗", listener, listener).findViewById(R.id.btn_cancel).performClick();
        // OK must report BUTTON_POSITIVE and cancel BUTTON_NEGATIVE, in the order they were
        // pressed.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), pressed);
    }
}
