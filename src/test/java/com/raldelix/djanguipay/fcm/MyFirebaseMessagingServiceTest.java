package com.raldelix.djanguipay.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.messaging.RemoteMessage;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.activity.ActivityChats;
import com.raldelix.djanguipay.client.AgentSession;
import com.raldelix.djanguipay.server.ServerActivityLigth;
import com.raldelix.djanguipay.server.ServerPhoneTest;
import com.raldelix.djanguipay.service.USSDServiceLight;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.billing.Approval;
import app.config.AppState;
import backend.Backend;

/** Pushes as FCM hands them to the service: a RemoteMessage whose "data" entry holds {"payload": {...}}. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    final ServerPhoneTest.Events events = new ServerPhoneTest.Events();
    MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        TestBackend.start();
        EventBus.getDefault().register(events);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        TestBackend.stop();
        ServerPhoneTest.reset();
        AgentSession.reset();
        USSDServiceLight.activeInstance = null;
    }

    void push(Object... keyValues) throws Exception {
        JSONObject payload = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) payload.put((String) keyValues[i], keyValues[i + 1]);
        String data = new JSONObject().put("payload", payload).toString();
        service.onMessageReceived(new RemoteMessage.Builder("to").setData(Map.of("data", data)).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clientPhone() throws Exception {
        AgentSession.signIn(1, 5000);
    }

    static Map<String, String> call(String path) {
        for (Map<String, String> r : Backend.rows("call")) if (r.get("path").endsWith(path)) return r;
        return null;
    }

    static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void serverOperationPushReachesTheServerScreen() throws Exception {
        AppState.isServer = true;
        Robolectric.buildActivity(ServerActivityLigth.class, ServerPhoneTest.signIn(0)).setup();
        push("operator", "orange", "operation_typ", "depot", "number", "677112233", "amount", "5000", "business_client_id", "55");
        assertEquals("677112233", AppState.operationNumber);
        assertEquals("55", AppState.businessClientId);
        assertEquals("orange", AppState.operatorName);
        assertTrue(AppState.isDepot);
    }

    @Test
    public void cancelPushNotifiesTheClientOrCancelsTheRunningUssd() throws Exception {
        AppState.isServer = true;
        push("isCancelTransaction", "1", "business_client_id", "55");
        TestBackend.await(() -> call("/notify_abord") != null);
        assertTrue(call("/notify_abord").get("topic").endsWith("_55"));

        AppState.autoCancelUssd = true;
        AppState.businessClientId = "55";
        Robolectric.buildService(USSDServiceLight.class, new Intent().putExtra("ussd_code", "*126#")).create().startCommand(0, 1);
        assertNotNull(USSDServiceLight.activeInstance);
        push("isCancelTransaction", "1", "business_client_id", "55");
        assertTrue(USSDServiceLight.ussdController.isCancelled());
        assertEquals(1, Backend.rows("call").size());
    }

    @Test
    public void onlinePayPushIsConfirmedByThePaymentSms() throws Exception {
        AppState.isServer = true;
        push("message_typ", "online_pay", "my_topic", "topic41", "business_client_id", "41", "amount", "10000", "number", "677998877");
        assertEquals(1, MyApplication.getInstance().getPreferenceManager().getTransferRequests().size());
        ServerPhoneTest.sms("8000", "Transfert de 677998877 JOHN DOE transfered reussi. Montant transaction: 10000 FCFA.");
        TestBackend.await(() -> ServerPhoneTest.confirmation("677998877") != null);
        assertEquals("SUCCEED", ServerPhoneTest.confirmation("677998877").get("status"));
        assertEquals("topic41", ServerPhoneTest.confirmation("677998877").get("my_topic"));
    }

    @Test
    public void accountRechargePushStoresTheNewBalance() throws Exception {
        clientPhone();
        push("your_new_solde", 15000, "your_account_recharger", "1", "sendername", "Bob", "sendernumber", "677000111");
        assertTrue(events.has("AccountRecharge"));
        assertEquals(15000.0, MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel(), 0.001);
    }

    @Test
    public void errorFlagPushPostsItsEvent() throws Exception {
        clientPhone();
        push("is_not_orange_network_issue", "1");
        assertTrue(events.has("is_not_orange_network_issue"));
    }

    @Test
    public void activationPushIsStoredAndNotified() throws Exception {
        push("business_client_activation_list", "{\"business_client_id\":\"7\"}", "business_client_activation_id", "77");
        LiveData<List<Approval>> rows = MyApplication.getInstance().getAppRoomDatabase().activationPendingDao().getByStatus("Not Activated");
        Object[] seen = new Object[1];
        rows.observeForever(v -> seen[0] = v);
        TestBackend.await(() -> seen[0] != null && !((List<?>) seen[0]).isEmpty());
        assertEquals("77", ((List<Approval>) seen[0]).get(0).getActivationId());
        assertEquals("PayApp", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void chatPushShowsANotificationThatOpensTheChats() throws Exception {
        push("chat_message", new JSONObject(), "sendername", "Ann", "is_chate_msg", "1", "message", "Bonjour", "is_business_chat", "1");
        Notification n = notifications().get(0);
        assertEquals("PayApp Chat", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann:Bonjour", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ActivityChats.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void forceLogoutPushClearsTheSession() throws Exception {
        clientPhone();
        push("force_logout_user", "1");
        assertNull(MyApplication.getInstance().getPreferenceManager().getOnlyClient());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.raldelix.djanguipay.activity.Splash", next.getComponent().getClassName());
    }

    @Test
    public void logUploadPushSendsTheServerLog() throws Exception {
        AppState.isServer = true;
        MyApplication.getInstance().getPreferenceManager().saveLogMessage("line one");
        push("upload_server_log_info", "1");
        TestBackend.await(() -> call("/updatebusiness_server_log_info") != null);
        assertTrue(call("/updatebusiness_server_log_info").get("djanguipay_server_log_info").contains("line one"));
    }
}
