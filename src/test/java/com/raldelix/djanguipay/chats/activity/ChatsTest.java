package com.raldelix.djanguipay.chats.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.client.AgentSession;
import com.raldelix.djanguipay.ui.activity.OwnerScreensTest;
import com.raldelix.djanguipay.TestBackend;
import com.raldelix.djanguipay.activity.LoginActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.camerafileupload.CameraMainActivity;
import com.raldelix.djanguipay.chats.widgets.EmojiView;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Client;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import app.billing.Order;
import app.config.AppState;
import backend.Backend;
import model.ChatMessage;
import model.MessageStatus;
import model.MessageType;

/** The business chat: topic list, participant chooser, new topic, topic chats and participants, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        AppState.chatTopics = null;
        AppState.contactList = null;
        AppState.hostAddress = null;
        AppState.pendingSmsBody = null;
        ActivityChats.topicProposed = false;
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    // ---- helpers

    static void post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.port() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getInputStream().readAllBytes();
        c.disconnect();
    }

    static String topic(String name, String clientIds) throws Exception {
        post("/mysalary/propose_topic_authenticate/" + MyApplication.getInstance().getPreferenceManager().getDbKey(), "name", name, "sender_name", "Administrator", "business_client_ids", clientIds);
        List<Map<String, String>> rows = Backend.rows("business_topics");
        return rows.get(rows.size() - 1).get("business_topics_id");
    }

    static Client client(String id, String name) {
        Client c = new Client();
        c.setClient_id(id);
        c.setName(name);
        return c;
    }

    /** The owner signs in through the app's login. */
    static void signInOwner() throws Exception {
        LoginActivity login = OwnerScreensTest.signInOwner();
        TestBackend.await(() -> shadowOf(login).getNextStartedActivity() != null);
    }

    /** Alice and the clients affiliated to her, posted as the sign-up form does; she signs in as a client does: login, PIN. */
    static Client signInClient(String... affiliated) throws Exception {
        Client alice = client(null, "Alice");
        alice.setTransaction_pin("1234");
        post("/mysalary/createbusiness_client_authenticate", "business_key", AppState.merchantCodeB, "business_id", AppState.merchantCodeA, "username", "alice",
                "passwort", "secret", "name", "Alice", "business_client_list", new Gson().toJson(alice));
        String id = Backend.rows("business_client").get(0).get("business_client_id");
        for (String name : affiliated) {
            post("/mysalary/createbusiness_client_authenticate", "business_key", AppState.merchantCodeB, "business_id", AppState.merchantCodeA, "username", name,
                    "name", name, "affiliated_business_client_id", id, "business_client_list", new Gson().toJson(client(null, name)));
        }
        AgentSession.logIn("alice", "secret", "1234");
        return MyApplication.getInstance().getPreferenceManager().getOnlyClient();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** A finger on the row at position: a tap, or held for a long press. */
    static void touch(RecyclerView rv, int position, boolean hold) {
        layout(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** The topic list, once its topics have arrived. */
    static ActivityChats chats() {
        int[] done = {0};
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> done[0]++);
        ActivityChats a = Robolectric.buildActivity(ActivityChats.class).setup().get();
        TestBackend.await(() -> done[0] > 0);
        return a;
    }

    // ---- ActivityChats

    @Test
    public void theSignedInClientSeesItsTopicsAndATapOpensOne() throws Exception {
        String me = signInClient().getClient_id();
        String savings = topic("Savings", me + ",2");
        topic("Others", "11,12");
        topic("Solo", me);
        ActivityChats a = chats();
        RecyclerView list = a.findViewById(R.id.recycler_view_chat);

        assertEquals(2, ActivityChats.chatAdapter.getItemCount());
        assertEquals("Savings", rowText(list, 0, R.id.name));
        assertEquals("Solo", rowText(list, 1, R.id.name));
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());

        touch(list, 0, false);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Specificchat.class.getName(), opened.getComponent().getClassName());
        assertEquals(savings, opened.getStringExtra("topic_id"));
        assertEquals("Savings", opened.getStringExtra("name"));
        assertEquals(me + ",2", opened.getStringExtra("business_client_ids"));
    }

    @Test
    public void aChatPushRefreshesTheTopicRow() throws Exception {
        signInOwner();
        String id = topic("Savings", "1,2");
        ActivityChats a = chats();
        RecyclerView list = a.findViewById(R.id.recycler_view_chat);
        layout(list);

        ChatMessage pushed = new ChatMessage();
        pushed.setMessage("Hi all");
        ChatHelper.updateTopicOnMessage(id, pushed);
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("fcm").putExtra("type", 6).putExtra("topic_id", id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hi all", rowText(list, 0, R.id.message));
        assertEquals("1", rowText(list, 0, R.id.count));
    }

    @Test
    public void chosenParticipantsGetANewTopicThatIsOpened() throws Exception {
        Client me = signInClient("Bob", "Carl");
        ActivityChats a = chats();
        ShadowActivity chatsShadow = shadowOf(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.fab_add).getVisibility());
        chatsShadow.clickMenuItem(R.id.action_new_group);
        assertEquals(ActivityChooseContact.class.getName(), chatsShadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        a.findViewById(R.id.fab_add).performClick();
        ShadowActivity.IntentForResult toChooser = chatsShadow.getNextStartedActivityForResult();
        assertEquals(1211, toChooser.requestCode);

        // the chooser: Administrator, Bob, Carl; a tap on Bob selects him along with the signed-in client
        ActivityChooseContact chooser = Robolectric.buildActivity(ActivityChooseContact.class, toChooser.intent).setup().get();
        RecyclerView contacts = chooser.findViewById(R.id.recyclerview);
        assertEquals(3, contacts.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) row(contacts, 1)).getText().toString());
        touch(contacts, 1, false);
        assertEquals(2, ((RecyclerView) chooser.findViewById(R.id.recyclerview_selected)).getAdapter().getItemCount());
        assertEquals("2 of 3 selected", ((TextView) chooser.findViewById(R.id.tv_subtitle)).getText().toString());
        chooser.findViewById(R.id.fab_add).performClick();
        ShadowActivity.IntentForResult toGroup = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(ActivityNewGroupTopic.class.getName(), toGroup.intent.getComponent().getClassName());

        // the new group: participants shown, a subject
        ActivityNewGroupTopic group = Robolectric.buildActivity(ActivityNewGroupTopic.class, toGroup.intent).setup().get();
        assertEquals("Participants: 2", ((TextView) group.findViewById(R.id.tv_participants)).getText().toString());
        assertEquals(2, ((GridView) group.findViewById(R.id.gridview)).getAdapter().getCount());
        ((EditText) group.findViewById(R.id.et_subject)).setText("Savings");
        group.findViewById(R.id.fab_add).performClick();
        assertTrue(group.isFinishing());
        shadowOf(chooser).receiveResult(toGroup.intent, Activity.RESULT_CANCELED, null);
        assertTrue(chooser.isFinishing());

        // back on the list: the topic is proposed with the participants' ids, listed and opened
        chatsShadow.receiveResult(toChooser.intent, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> ActivityChats.chatAdapter.getItemCount() == 1);
        List<Map<String, String>> rows = Backend.rows("business_topics");
        assertEquals(1, rows.size());
        assertEquals("Savings_Alice", rows.get(0).get("name"));
        assertEquals(me.getClient_id(), rows.get(0).get("business_client_id"));
        assertTrue(Arrays.asList(rows.get(0).get("business_client_ids").split(",")).containsAll(Arrays.asList(me.getClient_id(), me.affiliatedClients.get(0).getClient_id())));
        Intent opened = null;
        for (Intent next = chatsShadow.getNextStartedActivity(); next != null; next = chatsShadow.getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(Specificchat.class.getName())) opened = next;
        }
        assertEquals(rows.get(0).get("business_topics_id"), opened.getStringExtra("topic_id"));

        // backing out of the chooser later proposes nothing again
        a.findViewById(R.id.fab_add).performClick();
        chatsShadow.receiveResult(chatsShadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> true);
        assertEquals(1, Backend.rows("business_topics").size());
    }

    // ---- ActivityChooseContact, ActivityNewGroupTopic: refused inputs, logo

    @Test
    public void theChooserRefusesAnEmptySelection() throws Exception {
        signInClient("Bob");
        ActivityChooseContact chooser = Robolectric.buildActivity(ActivityChooseContact.class).setup().get();
        chooser.findViewById(R.id.fab_add).performClick();
        assertEquals("Nothing selected!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void aNewTopicNeedsASubjectAndTakesItsLogoFromTheCamera() throws Exception {
        signInOwner();
        ActivityNewGroupTopic group = Robolectric.buildActivity(ActivityNewGroupTopic.class).setup().get();
        group.findViewById(R.id.fab_add).performClick();
        assertEquals("Subject is missing!", ShadowToast.getTextOfLatestToast());
        assertFalse(group.isFinishing());
        assertNull(AppState.hostAddress);

        group.findViewById(R.id.logo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(group).getNextStartedActivityForResult();
        assertEquals(CameraMainActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(group).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("filename", "IMG_1.jpg").putExtra("filePath", "/sdcard/IMG_1.jpg"));
        assertEquals("IMG_1.jpg", AppState.pendingSmsBody);
    }

    // ---- Specificchat

    static Intent topicIntent(String id) {
        return new Intent().putExtra("topic_id", id).putExtra("name", "Savings").putExtra("business_client_ids", "2,3");
    }

    @Test
    public void aTopicLoadsWithDateSeparatorsAndSendsAText() throws Exception {
        String me = signInClient().getClient_id();
        String id = topic("Savings", me + ",2");
        post("/mysalary/topics_authenticate/" + id + "/message", "message", "old one", "sendername", "Bob");
        post("/mysalary/topics_authenticate/" + id + "/message", "message", "new one", "sendername", "Bob");
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        server.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));
        Calendar when = Calendar.getInstance();
        when.add(Calendar.MINUTE, -1);
        Backend.rows("business_message").get(1).put("created_at", server.format(when.getTime()));
        when.add(Calendar.MONTH, -1);
        Backend.rows("business_message").get(0).put("created_at", server.format(when.getTime()));

        Specificchat chat = Robolectric.buildActivity(Specificchat.class, topicIntent(id)).setup().get();
        TestBackend.await(() -> chat.messages.size() >= 3);
        List<MessageType> types = new ArrayList<>();
        for (ChatMessage m : chat.messages) types.add(m.getUserType());
        assertEquals(Arrays.asList(MessageType.DATE, MessageType.SELF, MessageType.DATE, MessageType.SELF), types);
        assertEquals("Today", chat.messages.get(2).getCreatedAt());
        assertEquals("old one", chat.messages.get(1).getMessage());

        EditText input = chat.findViewById(R.id.getmessage);
        chat.findViewById(R.id.imageviewsendmessage).performClick();
        assertEquals("Enter message first", ShadowToast.getTextOfLatestToast());
        input.setText("Hello");
        chat.findViewById(R.id.imageviewsendmessage).performClick();
        assertEquals("", input.getText().toString());
        TestBackend.await(() -> chat.messages.size() == 5);
        Map<String, String> sent = Backend.rows("business_message").get(2);
        assertEquals("Hello", sent.get("message"));
        assertEquals(me, sent.get("business_client_id"));
        assertEquals("2,3", sent.get("business_client_ids"));
        assertEquals(MessageStatus.DELIVERED, chat.messages.get(4).getStatus());
    }

    @Test
    public void aPushedMessageOfTheTopicIsAppended() throws Exception {
        signInOwner();
        String id = topic("Savings", "1,2");
        Specificchat chat = Robolectric.buildActivity(Specificchat.class, topicIntent(id)).setup().get();
        TestBackend.await(() -> true);
        ChatMessage pushed = new ChatMessage();
        pushed.setMessage("Hi all");
        Intent push = new Intent("fcm").putExtra("type", 6).putExtra("message", pushed).putExtra("created_at", "2026-12-16 10:00:00");
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent(push).putExtra("topic_id", "other"));
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent(push).putExtra("topic_id", id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.messages.size());
        assertEquals("Hi all", chat.messages.get(0).getMessage());
    }

    @Test
    public void anImageIsPickedFromTheGallery() throws Exception {
        signInOwner();
        String id = topic("Savings", "1,2");
        Specificchat chat = Robolectric.buildActivity(Specificchat.class, topicIntent(id)).setup().get();
        chat.findViewById(R.id.attachbtn).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pick Image From", shadowOf(picker).getTitle().toString());
        shadowOf(picker).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(chat.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(image));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
    }

    // ---- ActivityChatParticipants (opened from the topic's menu)

    @Test
    public void participantsAreSplitByTheTopicsOneIdWithCounts() throws Exception {
        signInOwner();
        com.raldelix.djanguipay.livedata.AppRoomDatabase db = MyApplication.getInstance().getAppRoomDatabase();
        Executors.newSingleThreadExecutor().submit(() -> {
            db.clientDao().deleteAllClients();
            for (String[] c : new String[][]{{"2", "Bob"}, {"3", "Carl"}, {"4", "Dan"}}) {
                Order o = new Order();
                o.setClient(client(c[0], c[1]));
                o.setReference(c[0]);
                db.clientDao().insertClient(o);
            }
            db.getInvalidationTracker().refreshVersionsSync();
        }).get();
        String id = topic("Savings", "2");
        Specificchat chat = Robolectric.buildActivity(Specificchat.class, topicIntent(id).putExtra("is_admin", true).putExtra("business_client_ids", "2")).setup().get();
        shadowOf(chat).clickMenuItem(R.id.action_group_info);
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals("Savings", info.getStringExtra("title"));

        ActivityChatParticipants p = Robolectric.buildActivity(ActivityChatParticipants.class, info).setup().get();
        TextView count = p.findViewById(R.id.tv_participants);
        TestBackend.await(() -> "3 participants".equals(count.getText().toString()));
        assertEquals("Savings", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1 of 3 selected", ((TextView) p.findViewById(R.id.tv_subtitle)).getText().toString());
        RecyclerView selected = p.findViewById(R.id.recyclerview_media);
        assertEquals(1, selected.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) row(selected, 0)).getText().toString());
    }

    // ---- ChattopicActivity (a long press on a topic row) with its emoji panel

    @Test
    public void aLongPressOpensTheTopicChatWhichLoadsSendsAndShowsEmoji() throws Exception {
        signInOwner();
        String id = topic("Savings", "1,2");
        post("/mysalary/topics_authenticate/" + id + "/message", "message", "hello there", "sendername", "Bob");
        ActivityChats list = chats();
        touch(list.findViewById(R.id.recycler_view_chat), 0, true);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ChattopicActivity.class.getName(), opened.getComponent().getClassName());

        ChattopicActivity chat = Robolectric.buildActivity(ChattopicActivity.class, opened).setup().get();
        ListView messages = chat.findViewById(R.id.chats_details_recyclerview);
        TestBackend.await(() -> messages.getAdapter().getCount() == 1);
        assertEquals("hello there", ((ChatMessage) messages.getAdapter().getItem(0)).getMessage());
        layout(messages);
        assertTrue(((TextView) messages.getChildAt(0).findViewById(R.id.textview_message)).getText().toString().startsWith("hello there"));

        EditText input = chat.findViewById(R.id.chat_edit_text1);
        chat.findViewById(R.id.send_mgs_btn).performClick();
        input.setText("Sent from the topic chat");
        chat.findViewById(R.id.send_mgs_btn).performClick();
        TestBackend.await(() -> messages.getAdapter().getCount() == 2);
        assertEquals(2, Backend.rows("business_message").size());
        assertEquals("Sent from the topic chat", Backend.rows("business_message").get(1).get("message"));

        chat.findViewById(R.id.emojiButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EmojiView emoji = null;
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v instanceof EmojiView) emoji = (EmojiView) v;
        }
        assertNotNull(emoji);
        layout(emoji);
        GridView smileys = smileyGrid(emoji);
        smileys.getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", input.getText().toString());
    }

    static GridView smileyGrid(View v) {
        if (v instanceof GridView && ((GridView) v).getChildCount() > 0 && ((GridView) v).getItemIdAtPosition(0) == 0xD83DDE00L) return (GridView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = smileyGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
