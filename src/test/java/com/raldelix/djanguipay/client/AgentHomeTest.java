package com.raldelix.djanguipay.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.fcm.MyFirebaseMessagingService;
import com.raldelix.djanguipay.ui.activity.ActivityCustomerTransactions;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import app.config.AppState;
import backend.Backend;

/** The client home (MainActivity) and its tiles, opened from the agent's menu after the agent signs in through the app. */
@RunWith(RobolectricTestRunner.class)
public class AgentHomeTest {

    String agentId;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AgentSession.post("createbusiness_client_authenticate", "business_key=" + AppState.merchantCodeB + "&business_id="
                + AppState.merchantCodeA + "&username=699000111&passwort=secret&business_client_list="
                + URLEncoder.encode("{\"name\":\"Ann\",\"usageTyp\":1,\"transaction_pin\":\"1234\"}", "UTF-8"));
        agentId = Backend.rows("business_client").get(0).get("business_client_id");
    }

    @After
    public void tearDown() throws Exception {
        TestBackend.stop();
        AgentSession.reset();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Client login, PIN, then the agent's menu entry that opens the client home. */
    static MainActivity signInAndOpenHome() {
        ActivityAgentMain main = Robolectric.buildActivity(ActivityAgentMain.class, AgentSession.logIn("699000111", "secret", "1234")).setup().get();
        shadowOf(main).clickMenuItem(ActivityAgentMain.MY_SERVICES);
        return next(main, MainActivity.class);
    }

    @Test
    public void eachOperationTileSendsItsRequest() {
        MainActivity home = signInAndOpenHome();
        String[] types = {"depot", "retrait", "topup", "payment"};
        for (int tile = 0; tile < types.length; tile++) {
            click(home.findViewById(R.id.gridview), tile);
            ActivityCashIn form = next(home, ActivityCashIn.class);
            click(form.findViewById(R.id.gridview), tile % 2);
            type(form, R.id.client_phone, "67712345" + tile);
            if (tile == 0) {
                form.findViewById(R.id.btconfirm).performClick();
                assertEquals(form.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
                shadowOf(Looper.getMainLooper()).idle();
            }
            type(form, R.id.expected_amount, (tile + 1) + "000");
            form.findViewById(R.id.btconfirm).performClick();
            int sent = tile + 1;
            TestBackend.await(() -> Backend.rows("business_client_payment").size() == sent);
            Map<String, String> row = Backend.rows("business_client_payment").get(tile);
            assertEquals(types[tile], row.get("operation_typ"));
            assertEquals(sent + "000", row.get("amount"));
            assertEquals("67712345" + tile, row.get("number"));
            assertEquals(tile % 2 == 0 ? "mtn" : "orange", row.get("operator"));
            assertEquals(agentId, row.get("business_client_id"));
        }
    }

    @Test
    public void myHistoryAndMyRequestsListTheAgentsPaymentsAndRequests() throws Exception {
        // the operator's confirmations of two of the agent's payments; a third waits for its confirmation
        for (String amount : new String[]{"2500", "1000"}) {
            AgentSession.post("send_agent_pay_confirmation", "business_key=" + AppState.merchantCodeB + "&business_client_id="
                    + agentId + "&number=677123456&operator=mtn&amount=" + amount);
        }
        AgentSession.post("send_agent_pay_request", "business_key=" + AppState.merchantCodeB + "&business_client_id="
                + agentId + "&number=677123456&operator=mtn&amount=4000");
        MainActivity home = signInAndOpenHome();
        click(home.findViewById(R.id.gridview), 5);
        ActivityCustomerTransactions history = next(home, ActivityCustomerTransactions.class);
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Total: 3500.0 FCFA", ((TextView) history.findViewById(R.id.tv_total_amount)).getText().toString());

        // the server's push of a request on the waiting payment, as FCM hands it to the app
        JSONObject payload = new JSONObject().put("business_client_requet_id", "9").put("business_client_id", agentId)
                .put("business_client_requet_list", "{\"pay_state\":\"pending\",\"payment\":{\"number\":\"677123456\",\"amount\":\"4000\"}}");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("to")
                .setData(Map.of("data", new JSONObject().put("payload", payload).toString())).build());
        click(home.findViewById(R.id.gridview), 6);
        RecyclerView requests = next(home, ActivityMyRequests.class).findViewById(R.id.recyclerview);
        TestBackend.await(() -> requests.getAdapter().getItemCount() == 1);
    }
}
