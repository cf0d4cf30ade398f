package com.raldelix.djanguipay.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.ui.activity.OwnerScreensTest;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.ActivityServerChangeMode;
import com.raldelix.djanguipay.activity.ActivityServerMobilPin;
import com.raldelix.djanguipay.activity.ActivityServerRegistration;
import com.raldelix.djanguipay.activity.LoginActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.AgentSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppState;
import backend.Backend;
import data.Transfer;
import event.AppEvent;

/** The server phone: SMS delivered through the receiver, its main screen and its set-up screens. */
@RunWith(RobolectricTestRunner.class)
public class ServerPhoneTest {

    public static class Events {
        public final List<AppEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(AppEvent event) {
            seen.add(event);
        }

        public boolean has(String type) {
            for (AppEvent e : seen) if (e.getType().equals(type)) return true;
            return false;
        }
    }

    final Events events = new Events();

    @Before
    public void setUp() {
        TestBackend.start();
        AppState.isServer = true;
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        TestBackend.stop();
        reset();
        AgentSession.reset();
    }

    /** The AppState flags these tests set, back to their first values. */
    public static void reset() {
        AppState.isServer = false;
        AppState.isLightMode = false;
        AppState.isDepot = false;
        AppState.transferRequests = null;
        AppState.operationAmount = null;
        AppState.operationNumber = "na";
        AppState.operatorName = "na";
        AppState.orangeRetraitAmount = "na";
        AppState.orangeRetraitNumber = "na";
        AppState.businessClientId = "na";
        AppState.buyFeesTransactionId = null;
        AppState.receiptMessage = "na";
        AppState.lastSmsMessage = "na";
        AppState.autoCancelUssd = false;
        AppState.isMobileMoney = false;
    }

    /** The owner signs in on the server phone: login, top-up mode, then the mobile money chosen (Orange, MTN, both). */
    public static Intent signIn(int mobileMoney) throws Exception {
        LoginActivity login = OwnerScreensTest.signInOwner();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonTopup) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonTopup).performClick();
        Dialog usage = ShadowDialog.getLatestDialog();
        ((Spinner) usage.findViewById(R.id.sp_mobil_money)).setSelection(mobileMoney);
        shadowOf(Looper.getMainLooper()).idle();
        usage.findViewById(R.id.dialogButtonOK).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** An SMS as the network delivers it: SMS-DELIVER PDUs (UCS-2, 70 characters each) in an SMS_RECEIVED broadcast. */
    public static void sms(String from, String body) {
        List<byte[]> pdus = new ArrayList<>();
        for (int start = 0; start < body.length(); start += 70) {
            pdus.add(pdu(from, body.substring(start, Math.min(body.length(), start + 70))));
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus.toArray(new Object[0]));
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        o.write(0x00); // no service centre
        o.write(0x04); // SMS-DELIVER
        o.write(digits.length());
        o.write(from.startsWith("+") ? 0x91 : 0x81);
        String d = digits.length() % 2 == 1 ? digits + "F" : digits;
        for (int i = 0; i < d.length(); i += 2) o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        o.write(0x00); // protocol
        o.write(0x08); // UCS-2
        o.write(new byte[]{0x62, 0x21, 0x61, 0x41, 0x00, 0x00, 0x00}, 0, 7);
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    /** The confirmation the backend got for this number (null if none). */
    public static Map<String, String> confirmation(String number) {
        for (Map<String, String> r : Backend.rows("business_client_payment")) {
            if (number.equals(r.get("number"))) return r;
        }
        return null;
    }

    static void post(String path, Map<String, String> form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    static String log(ServerActivity screen) {
        return screen.log.getText().toString();
    }

    @Test
    public void smsCommandReachesTheServerScreen() throws Exception {
        ServerActivity screen = Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup().get();
        sms("+237699000000", "1,677112233,5000");
        assertEquals("677112233", AppState.operationNumber);
        assertEquals("5000", AppState.orangeRetraitAmount);
        assertTrue(AppState.isDepot);
        assertTrue(AppState.isLightMode);
        assertTrue(log(screen), log(screen).contains("sender_phone=699000000"));
    }

    @Test
    public void operatorSmsConfirmsTheOperationInCourse() throws Exception {
        Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup();
        sms("+237699000000", "2,677112233,5000");
        sms("8000", "Retrait de 5000 FCFA par 677112233 reussi. Votre solde: 20000 FCFA.");
        TestBackend.await(() -> confirmation("677112233") != null);
        assertEquals("SUCCEED", confirmation("677112233").get("status"));
        assertEquals("retrait", confirmation("677112233").get("operation_typ"));
    }

    @Test
    public void depositSmsConfirmsTheDepositInCourse() throws Exception {
        Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup();
        sms("+237699000000", "1,677112233,5000");
        sms("8000", "Depot vers 677112233 JOHN DOE reussi. Montant: 5000 XAF. ID transaction: CI1234.");
        TestBackend.await(() -> confirmation("677112233") != null);
        assertEquals("SUCCEED", confirmation("677112233").get("status"));
        assertEquals("depot", confirmation("677112233").get("operation_typ"));
    }

    @Test
    public void operatorFailureSmsIsSentAsFailedAndShown() throws Exception {
        ServerActivity screen = Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup().get();
        sms("+237699000000", "#3000#677445566#0#0#0#0#1#0#orange#0#0#0#88#");
        assertEquals("orange", AppState.operatorName);
        assertEquals("88", AppState.businessClientId);
        sms("8000", "Echec de la transaction. Solde insuffisant.");
        TestBackend.await(() -> confirmation("677445566") != null);
        assertEquals("FAILED", confirmation("677445566").get("status"));
        assertEquals("1", confirmation("677445566").get("is_not_orange_network_issue"));
        assertEquals("88", confirmation("677445566").get("business_client_id"));
        assertTrue(log(screen).contains("is_not_orange_network_issue=true"));
    }

    @Test
    public void receivedPaymentSmsIsMatchedWithThePendingTransfer() {
        Transfer pending = new Transfer();
        pending.setNumber("677998877");
        pending.setAmount("10000");
        pending.setClientId("41");
        pending.setTopic("topic41");
        AppState.transferRequests = new ArrayList<>(List.of(pending));
        sms("8000", "Transfert de 677998877 JOHN DOE transfered reussi. Montant transaction: 8000 FCFA, Frais: 0 FCFA.");
        TestBackend.await(() -> confirmation("677998877") != null);
        Map<String, String> row = confirmation("677998877");
        assertEquals("NOT_ENOUGH", row.get("status"));
        assertEquals("8000", row.get("amount"));
        assertEquals("41", row.get("business_client_id"));
        assertEquals("topic41", row.get("my_topic"));
        assertTrue(AppState.transferRequests.isEmpty());
    }

    @Test
    public void clientPhoneSmsConfirmsTheRegistrationFee() throws Exception {
        AppState.isServer = false;
        AgentSession.signIn(1, 5000);
        AppState.buyFeesTransactionId = "TX4455";
        sms("8000", "Paiement de 1000 FCFA a DJANGUI reussi. Transaction: TX4455");
        assertTrue(events.has("BuyFeesConfirmed"));
        sms("8000", "Votre paiement a echoue.");
        assertTrue(events.has("BuyFeesNotConfirmed"));
        assertNull(AppState.buyFeesTransactionId);
    }

    @Test
    public void statusReplySmsPostsPayStatusOnAClientPhone() throws Exception {
        AppState.isServer = false;
        AgentSession.signIn(1, 5000);
        sms("+237699000000", "#5000#677112233#SUCCEED#20000#150#0#0#0#pay#0#2026.12.16#1#JOHN DOE#");
        assertTrue(events.has("PayStatus"));
        assertEquals("Bien verifié, Nom:JOHN DOE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unrelatedSmsIsIgnored() throws Exception {
        ServerActivity screen = Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup().get();
        sms("+237699000000", "Salut, on se voit demain au marche ?");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", log(screen));
        assertTrue(events.seen.isEmpty());
        assertTrue(Backend.rows("call").isEmpty());
        assertTrue(Backend.rows("business_client_payment").isEmpty());
    }

    // set-up screens, opened from the server screen's menu

    /** A tap; ButterKnife's click debouncing waits for the main looper before the next tap counts. */
    static void click(android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent open(ServerActivity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void registrationTakesTheBusinessTopic() throws Exception {
        post("/mysalary/createbusiness_client_authenticate", Map.of("business_key", "KEY12345", "business_id", "9",
                "username", "ann", "transaction_pin", "na", "business_client_list", "{\"name\":\"Ann\",\"business_topic\":\"topic_biz9\"}"));
        ServerActivity server = Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup().get();
        Intent intent = open(server, ServerActivity.MENU_REGISTRATION);
        ActivityServerRegistration screen = Robolectric.buildActivity(ActivityServerRegistration.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_business_key)).setText("KEY12345");
        ((EditText) screen.findViewById(R.id.et_business_phone)).setText("6771");
        click(screen.findViewById(R.id.confirm));
        assertEquals(screen.getString(R.string.login_bad_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.et_business_phone)).setText("677112233");
        click(screen.findViewById(R.id.confirm));
        TestBackend.await(screen::isFinishing);
        assertEquals("topic_biz9", MyApplication.getInstance().getPreferenceManager().getSubscribedTopic());
        assertEquals("KEY12345", MyApplication.getInstance().getPreferenceManager().getDbKey());
        assertEquals("Ann", AppState.clients.get(0).getName());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first_login", false));
    }

    @Test
    public void pinScreenRefusesAShortPinThenSavesThePins() throws Exception {
        ServerActivity server = Robolectric.buildActivity(ServerActivityLigth.class, signIn(2)).setup().get();
        ActivityServerMobilPin screen = Robolectric.buildActivity(ActivityServerMobilPin.class,
                open(server, ServerActivity.MENU_PIN)).setup().get();
        ((EditText) screen.findViewById(R.id.et_number_momo)).setText("13579");
        ((EditText) screen.findViewById(R.id.et_number)).setText("12");
        click(screen.findViewById(R.id.confirm));
        assertEquals(screen.getString(R.string.pin_not_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_number)).setText("2468");
        click(screen.findViewById(R.id.confirm));
        assertTrue(screen.isFinishing());
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DjanguiPay10", Context.MODE_PRIVATE);
        assertEquals("2468", prefs.getString("DjanguiPay10MyCodePin_orange", ""));
        assertEquals("13579", prefs.getString("DjanguiPay10MyCodePin_momo", ""));
        assertEquals(ServerActivityLigth.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modeScreenWarnsBeforeLeavingUnsavedThenSaves() throws Exception {
        ServerActivity server = Robolectric.buildActivity(ServerActivityLigth.class, signIn(0)).setup().get();
        ActivityServerChangeMode screen = Robolectric.buildActivity(ActivityServerChangeMode.class,
                open(server, ServerActivity.MENU_MODE)).setup().get();
        click(screen.findViewById(R.id.puce_collect));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertFalse(screen.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("confirmer"));

        click(screen.findViewById(R.id.confirm));
        assertTrue(screen.isFinishing());
        assertTrue(MyApplication.getInstance().getPreferenceManager().isChangeMode());
    }

    /** A request of the server phone that fails is sent again after the reconnect delay, not at once and without end. */
    @Test
    public void failedRequestIsNotResentAtOnce() throws Exception {
        try (java.net.ServerSocket down = new java.net.ServerSocket(0)) {
            java.util.concurrent.atomic.AtomicInteger tries = new java.util.concurrent.atomic.AtomicInteger();
            Thread refuse = new Thread(() -> {
                try {
                    while (true) {
                        down.accept().close();
                        tries.incrementAndGet();
                    }
                } catch (java.io.IOException closed) {
                }
            });
            refuse.setDaemon(true);
            refuse.start();
            System.setProperty(MyApplication.BACKEND_PROPERTY, "http://127.0.0.1:" + down.getLocalPort());
            MyApplication.getInstance().getApiHelper().sendClientRequest(
                    "https://www.server.example/mysalary/send_agent_pay_confirmation", new java.util.HashMap<>(Map.of("amount", "500")), null);
            long end = System.currentTimeMillis() + 3000;
            TestBackend.await(() -> System.currentTimeMillis() > end);
            assertTrue("tries: " + tries.get(), tries.get() >= 1 && tries.get() <= 2);
        }
    }
}
