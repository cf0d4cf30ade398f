package com.raldelix.djanguipay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

/** The agent's and client's operation screens, driven as a user does, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        AgentSession.reset();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static List<Map<String, String>> payments() {
        return Backend.rows("business_client_payment");
    }

    @Test
    public void terminalPaySendsTheRequestAndShowsThePushedStatus() {
        org.robolectric.android.controller.ActivityController<ActivityTerminalPay> screen =
                Robolectric.buildActivity(ActivityTerminalPay.class).setup();
        ActivityTerminalPay a = screen.get();
        type(a, R.id.client_phone, "699123456");
        type(a, R.id.expected_amount, "5000");
        a.findViewById(R.id.confirm).performClick();
        TestBackend.await(() -> payments().size() == 1);
        assertEquals("5000", payments().get(0).get("amount"));
        assertEquals("699123456", payments().get(0).get("number"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_dialog).getVisibility());

        Intent push = new Intent("fcm").putExtra("number", "699123456").putExtra("amount", "5000")
                .putExtra("pay_status", "SUCCEED").putExtra("pay_date", "2026-12-16");
        screen.pause(); // the result arrives while another screen is in front
        LocalBroadcastManager.getInstance(a).sendBroadcast(push);
        TestBackend.await(() -> true);
        screen.resume();
        assertTrue(((TextView) a.findViewById(R.id.status)).getText().toString().contains("reussi"));
        assertEquals(View.GONE, a.findViewById(R.id.progress_dialog).getVisibility());
    }

    @Test
    public void terminalPayRefusesAShortNumber() {
        ActivityTerminalPay a = Robolectric.buildActivity(ActivityTerminalPay.class).setup().get();
        type(a, R.id.client_phone, "69912");
        type(a, R.id.expected_amount, "5000");
        a.findViewById(R.id.confirm).performClick();
        assertEquals(a.getString(R.string.number_not_valid), ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> true);
        assertEquals(0, payments().size());
    }

    @Test
    public void callBoxSendsAWithdrawalByOrange() {
        ActivityCallBox a = Robolectric.buildActivity(ActivityCallBox.class).setup().get();
        ((Spinner) a.findViewById(R.id.sp_choose_oper_typ)).setSelection(1);
        ((Spinner) a.findViewById(R.id.sp_choose_pay_mode)).setSelection(0);
        TestBackend.await(() -> true);
        type(a, R.id.client_phone, "699123456");
        type(a, R.id.expected_amount, "2000");
        a.findViewById(R.id.confirm).performClick();
        TestBackend.await(() -> payments().size() == 1);
        assertEquals("retrait", payments().get(0).get("operation_typ"));
        assertEquals("orange", payments().get(0).get("operator"));
    }

    /** A pay-status push carries no amount and nothing was re-sent from these lists: the screens stay up. */
    @Test
    public void requestListsTakeAPayStatusPushWithoutAmount() {
        Intent push = new Intent("fcm").putExtra("number", "699123456").putExtra("pay_status", "SUCCEED")
                .putExtra("pay_date", "2026-12-16");
        ActivityMyRequests requests = Robolectric.buildActivity(ActivityMyRequests.class).setup().get();
        LocalBroadcastManager.getInstance(requests).sendBroadcast(push);
        TestBackend.await(() -> true);
        assertEquals("reussi", requests.payStatus);
        ActivityPaymentsNotification notifications = Robolectric.buildActivity(ActivityPaymentsNotification.class).setup().get();
        LocalBroadcastManager.getInstance(notifications).sendBroadcast(push);
        TestBackend.await(() -> true);
        assertEquals("reussi", notifications.paymentStatus);
    }
}
