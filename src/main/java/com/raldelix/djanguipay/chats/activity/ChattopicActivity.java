/*
 * Shows one chat topic. It loads the topic's message history from the chat server with Volley,
 * posts new messages back to the server, and appends messages that arrive through local "fcm"
 * broadcasts, all into one list that backs a ChatMessageAdapter on a ListView. onCreate reads the
 * topic and participant ids from the launching Intent, wires the input, send and emoji controls,
 * and calls loadMessages only after the adapter exists, because the response handler notifies it.
 * The broadcast receiver is registered in onResume and unregistered in onPause, and the
 * ServiceCommunicator listener is added in onCreate and removed in onDestroy, both using id 999.
 * The emoji panel is attached straight to the WindowManager as a panel of this activity's window,
 * and it is removed on hide and on pause.
 */
package com.raldelix.djanguipay.chats.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import services.ServiceCommunicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.chats.utils.AndroidUtilities;
import com.raldelix.djanguipay.chats.widgets.EmojiUtils;
import com.raldelix.djanguipay.chats.widgets.EmojiView;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;

import chat.adapter.ChatMessageAdapter;
import app.config.AppState;
import event.AppEvent;
import model.ChatUser;
import model.ChatMessage;
import model.MessageStatus;
import model.MessageType;
import notification.NotificationHelper;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ServiceListener lets ServiceCommunicator call onServiceNotification once this
 * instance is registered under id 999 in onCreate.
 */
public class ChattopicActivity extends AppCompatActivity implements ServiceCommunicator.ServiceListener {
    /**
     * Shared by the Enter-key and send-button listeners, the send failure handler (which puts
     * unsent text back here) and the emoji panel, which inserts symbols at its cursor.
     */
    EditText messageInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ListView messagesList;
    int permissionRequestCode = 201;
    private ImageView sendButton;
    /**
     * Backing list of the adapter. History entries, date headers, confirmed sent messages and
     * broadcast messages are all appended here, and each append path then calls
     * notifyDataSetChanged. Volley listeners and the local broadcast receiver both run on the main
     * thread, so the list is only touched from that thread.
     */
    private ArrayList<ChatMessage> messages;
    private ChatMessageAdapter adapter;
    Activity activity;
    private String logTag = ChattopicActivity.class.getSimpleName() + "acmewallet";
    /**
     * topicId is substituted into both endpoint paths and compared against incoming broadcasts.
     * onCreate finishes the activity when it is absent.
     */
    private String topicId, title;
    private BroadcastReceiver receiver;
    /**
     * Participant id lists passed through from the Intent. Both null and the text "-1" mean
     * absent, and an absent list is left out of the send parameters and the participants Intent.
     */
    private String businessClientIds;
    private String businessAgentIds;
    private String businessEmployeIds;
    private boolean isAdmin;
    private EmojiView emojiPopup;
    /**
     * Static and public, so a single value is shared by every instance of this screen. It holds
     * the date of the last date header that loadMessages added, and it is reset to null at the
     * start of each load.
     */
    public static Date lastMessageDate;
    /**
     * Set at the very start of showEmojiPopup, so it records the last request even when attaching
     * the view fails.
     */
    private boolean emojiPopupShown;
    /**
     * Stays 0 until the first show, which then reads it from preferences.
     */
    private int keyboardHeight;
    private ImageView emojiButton;
    /**
     * Built once, together with the panel, and reused for every later show. Only the height and
     * width are refreshed each time.
     */
    private WindowManager.LayoutParams popupParams;

    /**
     * Fetches the topic's history with one GET and turns each entry into a ChatMessage, inserting
     * date-header rows where the day changes. It appends to messages and never clears it, so a
     * second call would add the history again. onCreate calls it only once.
     */
    private void loadMessages() {
        String chatUrl = "https://www.chatserver.example/mysalary/topics_authenticate/_ID_";
        chatUrl = chatUrl.replace("_ID_", topicId);
        if (AppState.debugEnabled) {
            Log.e(logTag, "endPoint: " + chatUrl);
        }
        // Clearing the shared header date means the header logic starts fresh for this load. It
        // also drops any value left behind by another instance.
        lastMessageDate=null;

        // The listeners below are delivered by Volley on the main thread, which is why they may
        // touch messages and the adapter directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                chatUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "my_chat_response: " + response);
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    boolean isError = obj.getBoolean("error");
                    if (!isError) {
                        JSONArray messageArray = obj.getJSONArray("messages");
                        // Server times are read in the zone named by AppState.timeZoneId and
                        // rendered in the device zone. For example, if the server zone is UTC+1
                        // and the device is UTC+3, a created_at of "… 10:00:00" is displayed as "…
                        // 12:00:00".
                        TimeZone currentTimeZoneId = TimeZone.getDefault();
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        formatter.setTimeZone(currentTimeZoneId);
                        DateFormat formatterResponse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        formatterResponse.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject adminObj = (JSONObject) messageArray.get(i);
                            String message = adminObj.getString("message");
                            String createdAt = adminObj.getString("created_at");
                            String _username = adminObj.getString("sendername");
                            String userId= adminObj.getString("user_id");

                            if (AppState.debugEnabled) {
                                Log.e(logTag, "vcvcvcvcvsendername:" + _username);
                            }

                            // Only entries whose sender name is exactly "Administrator" get a
                            // ChatUser attached. Every other entry keeps its user unset.
                            ChatUser user_r=null;
                            if(_username.equals("Administrator")){
                               user_r=new ChatUser(userId,_username,null,null,null,null,null,null);
                            }

                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setSenderName(_username);
                            // The type starts as OTHER. It is then overwritten by up to three
                            // checks against the stored client, employe and user identities, each
                            // of which is skipped when that identity or its id is missing. A match
                            // gives OTHER and a mismatch gives SELF, so when a user is stored, the
                            // user-id check at the end decides. OTHER is also the type the send
                            // listeners give to outgoing messages.
                            chatMessage.setType(MessageType.OTHER);

                            String cid = adminObj.getString("business_client_id");
                            Client  client = new Client();
                            client.setClient_id(cid);
                            chatMessage.setClient(client);
                            if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id()!=null) {
                                if (cid.equals(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id())) {
                                    chatMessage.setType(MessageType.OTHER);
                                } else {
                                    chatMessage.setType(MessageType.SELF);
                                }
                            }

                            String employe_id = adminObj.getString("business_employe_id");
                            Employe   employe = new Employe();
                            employe.setEmploye_id(employe_id);
                            chatMessage.setEmploye(employe);
                            // If both a client and an employe are stored, this result replaces the
                            // client check's result.
                            if(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()!=null        && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id()!=null) {
                                if (employe_id.equals(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id())) {
                                    chatMessage.setType(MessageType.OTHER);
                                } else {
                                    chatMessage.setType(MessageType.SELF);
                                }
                            }


                            String agent_id = adminObj.getString("business_agent_id");
                            Agent  agent = new Agent();
                            agent.setAgent_id(agent_id);
                            chatMessage.setAgent(agent);
                            // This check compares against the entry's user_id, not its
                            // business_agent_id; the agent id is only stored on the message.
                            if(MyApplication.getInstance().getPreferenceManager().getUser()!=null        && MyApplication.getInstance().getPreferenceManager().getUser().getId()!=null) {
                                if (userId.equals(MyApplication.getInstance().getPreferenceManager().getUser().getId())) {
                                    chatMessage.setType(MessageType.OTHER);
                                } else {
                                    chatMessage.setType(MessageType.SELF);
                                }
                            }


                            chatMessage.setMessage(message);
                            // History entries are always marked DELIVERED, regardless of what the
                            // server would report.
                            chatMessage.setStatus(MessageStatus.DELIVERED);

                            // local time of the message; replaced by the day text when a date header is added
                            String now_time = null;
                            // A created_at that cannot be parsed skips both the date fields and
                            // the header logic. now_time then stays null, and the raw created_at
                            // text becomes the display text below.
                            try {
                                if (createdAt != null) {
                                    Date createdAt_Date = formatterResponse.parse(createdAt);
                                    now_time = formatter.format(createdAt_Date);
                                    chatMessage.setDate(createdAt_Date);
                                    chatMessage.setTimeMillis(createdAt_Date.getTime());

                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "now_time:   " + now_time);
                                        Log.e(logTag, "date.getTime()_now_time:   " + createdAt_Date.getTime());
                                    }
                                }
                                boolean isDateChanged = false;
                                boolean isTodayDate = false;
                                // Date headers compare the calendar day (dayOf) against today and
                                // against the last header's date. A header is added when a past-day message starts
                                // a new day, or when the first of today's messages follows an
                                // older header. If the first message is already from today, no
                                // "today" header is added, because lastMessageDate is still null.
                                if (dayOf(chatMessage.getDate()) != dayOf(new Date()) && lastMessageDate == null) {
                                    isDateChanged = true;
                                    lastMessageDate = chatMessage.getDate();
                                } else if (dayOf(chatMessage.getDate()) != dayOf(new Date()) && lastMessageDate != null && dayOf(chatMessage.getDate()) != dayOf(lastMessageDate)) {
                                    isDateChanged = true;
                                    lastMessageDate = chatMessage.getDate();
                                } else if (dayOf(chatMessage.getDate()) == dayOf(new Date()) && lastMessageDate != null && dayOf(chatMessage.getDate()) != dayOf(lastMessageDate)) {
                                    isTodayDate = true;
                                    isDateChanged = true;
                                    lastMessageDate = chatMessage.getDate();
                                }

                                if (isDateChanged) {
                                    ChatMessage dateMessage = new ChatMessage();
                                    dateMessage.setDate(chatMessage.getDate());
                                    // This keeps only the "yyyy-MM-dd" day of the message in the
                                    // device zone, and drops the time of day. The header text
                                    // therefore always ends in 00:00:00 (local midnight of that
                                    // day). The same text also becomes the message's own display
                                    // text, as the comment above says.
                                    DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    // Uses the device default zone, the same zone that formatter
                                    // renders in, so the day kept here is the one the user sees.
                                    Date date_change = dayFormat.parse(dayFormat.format(chatMessage.getDate()));
                                    now_time = formatter.format(date_change);
                                    if (isTodayDate) {
                                        dateMessage.setDisplayText(getResources().getString(R.string.today));
                                    } else {
                                        dateMessage.setDisplayText(now_time);
                                    }
                                    dateMessage.setDateHeader(true);
                                    dateMessage.setType(MessageType.DATE);
                                    // A header is added to messages directly before its message,
                                    // so the adapter shows it above that message.
                                    if (dateMessage.getDisplayText() != null && !dateMessage.getDisplayText().equals("null"))
                                        messages.add(dateMessage);
                                }
                            } catch (ParseException e) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "Error SimpleDateFormat:   " + e.getMessage());
                                    e.printStackTrace();
                                }
                            }

                            if (AppState.debugEnabled) {
                                Log.e(logTag, "createdAt:   " + createdAt);
                                Log.e(logTag, "currentTimeZone:   " + currentTimeZoneId.getDisplayName());
                                Log.e(logTag, "TimeZone   " + currentTimeZoneId.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + currentTimeZoneId.getID());
                            }

                            // When a header was added, now_time holds the header text, so the
                            // message shows the midnight text of its day rather than its own time.
                            if (now_time != null) {
                                chatMessage.setDisplayText(now_time);
                            } else {
                                chatMessage.setDisplayText(createdAt);
                            }
                            if (user_r != null) {
                                chatMessage.setUser(user_r);
                            }
                            // Android's org.json getString returns the text "null" for a JSON
                            // null. An entry whose created_at is null therefore fails to parse,
                            // gets "null" as its display text, and is dropped here.
                            if (chatMessage.getDisplayText() != null && !chatMessage.getDisplayText().equals("null"))
                                messages.add(chatMessage);
                        }

                        // Skipping the refresh for an empty array leaves the list unchanged.
                        if(messageArray.length()>0) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the server sets the error flag, nothing is added, and the server's
                        // message is shown only in debug builds.
                        if (AppState.debugEnabled) {
                            Toast.makeText(activity, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // JSON error
                    if (AppState.debugEnabled) {
                        // A missing field in any entry throws and ends the whole loop. Entries
                        // added before it stay in messages, but the notifyDataSetChanged above is
                        // skipped.
                        Log.e(logTag, "json parsing error: " + e.getMessage());
                        Toast.makeText(activity, "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only a ServerError that carries a response body is examined, and that body
                // affects nothing but debug logging. Other failures leave the list as it is, with
                // no notice to the user.
                NetworkResponse networkResponse = error.networkResponse;
                if (error instanceof ServerError) {
                    if (networkResponse != null) {
                        try {
                            String jsonError = new String(networkResponse.data,
                                    HttpHeaderParser
                                            .parseCharset(networkResponse.headers));
                            JSONObject obj = new JSONObject(jsonError);
                            boolean isError = obj.getBoolean("error");
                            if (!isError) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "No error");
                                } else {
                                    String msg = obj.getString("message");
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "msge: " + msg);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException ex) {
                            if (AppState.debugEnabled) {
                                ex.printStackTrace();
                            }
                        } catch (JSONException e) {
                            if (AppState.debugEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("content-Type", "application/x-www-form-urlencoded");
                // The "na" key value means there is no API key, so the authorization header is
                // added only for a real key.
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na"))
                    params.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                return params;
            }
        };

        // The initial timeout of 0 ms is combined with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(strReq);


    }

    /**
     * Added to the send parameters only when it is non-empty, so the initial empty string keeps
     * fcm_tokens out of the request.
     */
    private String fcmTokens = "";

    // the calendar day of a date, so that days a month apart differ
    private static int dayOf(Date date) {
        // For getYear()=y, getMonth()=m and getDate()=d, the key is (12y+m)*31+d. Because d is at
        // most 31, the first day of month m+1 gives at least (12y+m+1)*31+1, which is above every
        // day of month m, so different days never share a key. These Date getters work in the
        // device default zone.
        return (date.getYear() * 12 + date.getMonth()) * 31 + date.getDate();
    }

    /**
     * Posts one message to the topic. The message is added to the list only after the server
     * answers with error=false, so a failed send never shows in the list. The sender's identity is
     * chosen in a fixed order: a user with a name, then an employe with a non-empty id, then a
     * client with a non-empty id, then a fallback. getParams applies the same order, so the local
     * sender name matches the one sent.
     */
    private void sendMessage(final String message, final MessageType type) {

        // The listeners already filter out blank text through sendTextMessage, so this check
        // catches only direct calls with empty text.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, "Enter a message", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every non-empty send sets this shared flag before the request goes out, whether or not
        // it later succeeds.
        AppState.isAdminLogged = true;
        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.setStatus(MessageStatus.SENT);
        chatMessage.setMessage(message);
        chatMessage.setRawText(message);
        chatMessage.setType(type);
        final Date now = new Date();
        final long timeMillis = now.getTime();
        chatMessage.setTimeMillis(timeMillis);

        if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null) {
            // A stored user with a name is always shown as "Administrator", not by their own name.
            chatMessage.setSenderName("Administrator");
        } else if ((MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null)
                && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().isEmpty()
                ) {
            // The employe's display name is the first and last name joined by "_", the same value
            // getParams sends as sendername.
            chatMessage.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() + "_" + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam());
        } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {
            chatMessage.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
        } else {
            chatMessage.setSenderName("Administrator");
        }



        String chatUrl = "https://www.chatserver.example/mysalary/topics_authenticate/_ID_/message";

        chatUrl = chatUrl.replace("_ID_", topicId);
        if(AppState.debugEnabled) {
            Log.e(logTag, "endpoint topic_id:  " + chatUrl);
        }


        // Because the message text is captured as final, the failure handler can put it back into
        // the input.
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                chatUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "response: " + response);
                }
                try {
                    JSONObject obj = new JSONObject(response);

                    TimeZone currentTimeZoneId = TimeZone.getDefault();
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatter.setTimeZone(currentTimeZoneId);
                    DateFormat formatterResponse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    formatterResponse.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));

                    // check for error flag
                    if (obj.getBoolean("error") == false) {
                        JSONObject commentObj = obj.getJSONObject("message");

                        String commentId = commentObj.getString("business_message_id");
                        String commentText = commentObj.getString("message");
                        String createdAt = commentObj.getString("created_at");
                        JSONObject userObj = null;
                        String userId = null;
                        String userName = null;
                        // The first of the client, employe or agent blocks present in the response
                        // is read. A missing field inside it throws a JSONException, and then the
                        // message is not appended even though the server set error=false.
                        if (obj.has("client")) {
                            userObj = obj.getJSONObject("client");
                            userId = userObj.getString("business_client_id");
                            String c_list = userObj.getString("business_client_list");
                            userName = userObj.getString("name");
                        } else if (obj.has("employe")) {
                            userObj = obj.getJSONObject("employe");
                            userId = userObj.getString("business_employe_id");
                            String e_list = userObj.getString("business_employe_list");
                            userName = userObj.getString("name");

                        } else if (obj.has("agent")) {
                            userObj = obj.getJSONObject("agent");
                            userId = userObj.getString("business_agent_id");
                            String a_list = userObj.getString("business_agent_list");
                            userName = userObj.getString("name");
                        }

                        try {
                            // The converted time is only logged. The message's display fields are
                            // not set from it.
                            String now_time = formatter.format(formatterResponse.parse(createdAt)).toString();
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "now_time:   " + now_time);
                            }
                        } catch (ParseException e) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "Error SimpleDateFormat:   " + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "createdAt:   " + createdAt);
                            Log.e(logTag, "currentTimeZone:   " + currentTimeZoneId.getDisplayName());
                            Log.e(logTag, "TimeZone   " + currentTimeZoneId.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: " + currentTimeZoneId.getID());
                        }


                        // The message enters the list only here, so it always appears as
                        // DELIVERED, never as SENT.
                        chatMessage.setStatus(MessageStatus.DELIVERED);

                        // Guards the case where no list exists yet, so the add cannot fail on a
                        // null list.
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        messages.add(chatMessage);
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "nbnbnbnbnbn111111");
                        }
                        adapter.notifyDataSetChanged();
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "nbnbnbnbnbn2222222");
                        }

                    } else {
                        if (AppState.debugEnabled) {
                            Toast.makeText(activity, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // JSON error
                    Log.e(logTag, "json parsing error: " + e.getMessage());
                    if (AppState.debugEnabled) {
                        Toast.makeText(activity, "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                // Both send listeners clear the input right after calling send. Putting the text
                // back only when the field is still empty keeps anything the user has typed since
                // then.
                if (messageInput.getText().length() == 0) {
                    messageInput.setText(message);
                }
                // Every failure shows this notice, whatever the error type. The ServerError
                // parsing below affects only debug logs.
                Toast.makeText(activity, activity.getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
                if (error instanceof ServerError) {
                    if (networkResponse != null) {
                        try {
                            String jsonError = new String(networkResponse.data,
                                    HttpHeaderParser
                                            .parseCharset(networkResponse.headers));
                            JSONObject obj = new JSONObject(jsonError);
                            boolean isError = obj.getBoolean("error");
                            if (!isError) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "No error");
                                } else {
                                    String msge = obj.getString("message");
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "msge: " + msge);
                                    }
                                }
                            }
                        } catch (UnsupportedEncodingException ex) {
                            if (AppState.debugEnabled) {
                                ex.printStackTrace();
                            }
                        } catch (JSONException e) {
                            if (AppState.debugEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na"))
                    params.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The identity fields here follow the same order as the sender name in
                // sendMessage. When no identity is stored, the request is sent as user_id "-1"
                // under the name "Administrator".
                if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null) {
                    params.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getId());
                    params.put("sendername", "Administrator");
                } else if ((MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null)
                        && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().isEmpty()
                           ) {
                    params.put("business_employe_id", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id());
                    params.put("sendername", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() + "_" + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam());
                } else if ((MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null)
                        && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()
                            ) {
                    params.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                    params.put("sendername", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
                } else {
                    params.put("user_id", "-1");
                    params.put("sendername", "Administrator");
                }
                // The topic parameter comes from AppState.chatChannelId, while topicId appears
                // only in the URL path.
                params.put("topic", AppState.chatChannelId);
                params.put("message", message);
                params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                // Lists that are null or "-1" are left out entirely, not sent as empty values.
                if (businessClientIds != null && !businessClientIds.equals("-1")) {
                    params.put("business_client_ids", businessClientIds);
                }
                if (businessAgentIds != null && !businessAgentIds.equals("-1")) {
                    params.put("business_agent_ids", businessAgentIds);
                }
                if (businessEmployeIds != null && !businessEmployeIds.equals("-1")) {
                    params.put("business_employe_ids", businessEmployeIds);
                }
                if (fcmTokens != null && !fcmTokens.isEmpty()) {
                    params.put("fcm_tokens", fcmTokens);
                }
                if (AppState.debugEnabled) {
                    Log.e(logTag, "Param topic_id: " + params.toString());
                }

                return params;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().addToRequestQueue(strReq);

    }


    /**
     * Handles local "fcm" broadcasts. Type 6 carries a chat message for a topic, and every other
     * type carries payment fields that are only read. The receiver is registered only between
     * onResume and onPause, and an activity that finishes in onCreate never reaches onResume, so
     * topicId is non-null here.
     */
    private void handleBroadcast(Intent intent) {

        final int type_broadcast = intent.getIntExtra("type", -1);
        if (AppState.debugEnabled) {
            Log.e(logTag, "BroadcastReceiver_type:" + type_broadcast);
        }


        String topic_id = intent.getStringExtra("topic_id");

        // The early return applies only to type-6 broadcasts for another topic, or with no
        // topic_id at all. Broadcasts of other types go on to the payment branch, whatever their
        // topic.
        if (!topicId.equals(topic_id) && type_broadcast == 6) {
            return;
        } else {

            if (type_broadcast == 6) {
                ChatMessage message = (ChatMessage) intent.getSerializableExtra("message");
                // Pushed messages are marked SELF, the type history entries get when they do not
                // match the stored identity.
                message.setType(MessageType.SELF);
                // The message's own display text is kept when present. The created_at extra is
                // used only as a fallback.
                if (message.getDisplayText() == null) message.setDisplayText(intent.getStringExtra("created_at"));
                if (AppState.debugEnabled) {
                    Log.e(logTag, "chatRoomId topic_id: " + topicId);
                }
                // As in loadMessages, a message whose display text is null or the text "null" is
                // not shown.
                if (topicId != null && message.getDisplayText() != null && !message.getDisplayText().equals("null")) {

                    messages.add(message);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Payment broadcasts do not change the list. Their fields only appear in a debug
                // toast, and the optional month and bouquet extras are read only when present.
                String paid_number = intent.getStringExtra("number");
                String paid_amount = intent.getStringExtra("amount");
                String paid_client_id = intent.getStringExtra("business_client_id");
                String paid_client_name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");
                String agent_name = intent.getStringExtra("agent_name");
                boolean is_cash_pay = intent.getBooleanExtra("is_cash_pay", false);

                String paid_number_of_months = null;
                String paid_bouquet_name = null;

                if (AppState.debugEnabled) {
                    // Displaying the message on toast
                    Toast.makeText(activity, "number: " + paid_number + "\n" + "+ amount: " + paid_amount + "\n "
                            + "+name: " + paid_client_name + "\n +business_client_id: " + paid_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();

                    }
                if(intent.hasExtra("number_of_months")) {
                    paid_number_of_months = intent.getStringExtra("number_of_months");
                }
                if(intent.hasExtra("bouquet_name")) {
                    paid_bouquet_name = intent.getStringExtra("bouquet_name");
                }

            }
        }
    }

    private View.OnKeyListener inputKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the key-down of Enter and consumes it, so Enter never inserts a
            // newline. The key-up and every other key fall through as not handled.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                EditText editText = (EditText) v;
                if (v == messageInput) {
                    sendTextMessage(editText.getText().toString(), MessageType.OTHER);
                }
                // The input is cleared as soon as the message is sent, before the server replies.
                // The send failure handler relies on this to decide whether to restore the text.
                messageInput.setText("");
                return true;
            }
            return false;
        }
    };

    private void sendTextMessage(String text, MessageType type) {
        // Text that is empty or only whitespace is dropped without any notice. Other text is
        // passed to the server exactly as typed, spaces included.
        if (text.trim().length() == 0) {
            return;
        }
        sendMessage(text, type);
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends with type OTHER, the same type loadMessages gives history entries from the
            // stored identity.
            if (v == sendButton) {
                sendTextMessage(messageInput.getText().toString(), MessageType.OTHER);
            }
            messageInput.setText("");
        }
    };

    /**
     * Switches the send button between its idle and active icons. afterTextChanged decides the
     * icon from whether the text is empty, so clearing the field restores the idle icon.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            if (!messageInput.getText().toString().equals("")) {
                sendButton.setImageResource(R.drawable.input_send);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() == 0) {
                sendButton.setImageResource(R.drawable.send);
            } else {
                sendButton.setImageResource(R.drawable.input_send);
            }
        }
    };

    /**
     * Order matters here. ButterKnife.bind must run before setSupportActionBar uses the bound
     * toolbar, the adapter must exist before loadMessages starts, and the receiver is only created
     * here, to be registered in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_details);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= 21) {
            // The layout is drawn behind the system bars. The status bar height measured below is
            // stored for other code to use.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }


        activity = this;
        Intent i = getIntent();
        topicId = i.getStringExtra("topic_id");
        title = i.getStringExtra("name");
        businessClientIds = i.getStringExtra("business_client_ids");
        businessAgentIds = i.getStringExtra("business_agent_ids");
        businessEmployeIds = i.getStringExtra("business_employe_ids");
        isAdmin = i.getBooleanExtra("is_admin", false);
        if (AppState.debugEnabled) {
            Log.e(logTag, "000xxxxxxxbusiness_client_ids:" + businessClientIds);
            Log.e(logTag, "000xxxxxxxbusiness_employe_ids:" + businessEmployeIds);
            Log.e(logTag, "000xxxxxxxbusiness_agent_ids:" + businessAgentIds);
            Log.e(logTag, "000xxxxxxxis_admin:" + isAdmin);
        }
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if ((getSupportActionBar() != null)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);


            getSupportActionBar().setTitle(title);
        }
        // Without a topic there is no endpoint or topic filter, so the screen closes before any
        // views, the adapter or the listeners are set up.
        if (topicId == null) {
            if (AppState.debugEnabled) {
                Toast.makeText(activity, "Chat room not found!", Toast.LENGTH_SHORT).show();
            }

            finish();
            return;
        }
        AndroidUtilities.counter = getStatusBarHeight();
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.background));

        messages = new ArrayList<>();
        messagesList = (ListView) findViewById(R.id.chats_details_recyclerview);
        messageInput = (EditText) findViewById(R.id.chat_edit_text1);
        sendButton = (ImageView) findViewById(R.id.send_mgs_btn);
        // Tapping the input while the emoji panel is open closes the panel, so the keyboard and
        // the panel are not shown together.
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiPopupShown) {
                    hideEmojiPopup();
                }
            }
        });
        emojiButton = (ImageView) findViewById(R.id.emojiButton);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji button toggles the panel according to the current flag.
                showEmojiPopup(!emojiPopupShown);
            }
        });


        //instantiate the adapter with the list of messages
        if (messages == null) {
            messages = new ArrayList<>();
        }
        adapter = new ChatMessageAdapter(messages, this);
        //set the adapter to the ListView
        messagesList.setAdapter(adapter);

        //set the keylistener to enable sending messages on pressing enter
        messageInput.setOnKeyListener(inputKeyListener);
        sendButton.setOnClickListener(sendClickListener);
        messageInput.addTextChangedListener(inputWatcher);


        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "xxxmRegistrationBroadcastReceiver...");
                }
                // checking for type intent filter
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {
                    // new push message is received
                    handleBroadcast(intent);
                }
            }
        };


        // Paired with removeListener in onDestroy. Id 999 is also the only id
        // onServiceNotification reacts to.
        ServiceCommunicator.getInstance().addListener(this, 999);
        loadMessages();
    }


    @Override
    public void onDestroy() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "being destroyed");
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "ServiceCommunicator is being destroyiny...");
        }
        ServiceCommunicator.getInstance().removeListener(this, 999);
        super.onDestroy();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(logTag, " Chate receivedEventMessage...");
        }
        event.getAction().equals("Refresh_ChatMessage");


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chats_paricipants, menu);
        return true;
    }

    /**
     * The group-info item opens the participants screen with request code 1711. It forwards only
     * the admin flag and the id lists that are present, using the same null and "-1" rule as
     * getParams.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_group_info:
                Intent intent = new Intent(this.activity, ActivityChatParticipants.class);
                if (isAdmin) {
                    intent.putExtra("is_admin", true);
                }
                if (businessClientIds != null && !businessClientIds.equals("-1")) {
                    intent.putExtra("business_client_ids", businessClientIds);
                }
                if (businessAgentIds != null && !businessAgentIds.equals("-1")) {
                    intent.putExtra("business_agent_ids", businessAgentIds);
                }
                if (businessEmployeIds != null && !businessEmployeIds.equals("-1")) {
                    intent.putExtra("business_employe_ids", businessEmployeIds);
                }

                intent.putExtra("title", title);
                if (AppState.debugEnabled) {
                    Log.e(logTag, "qqqqqqbusiness_client_ids:" + businessClientIds);
                    Log.e(logTag, "qqqqqqbusiness_agent_ids:" + businessAgentIds);
                    Log.e(logTag, "qqqqqqbusiness_employe_ids:" + businessEmployeIds);
                }
                startActivityForResult(intent, 1711);
                return true;
            case android.R.id.home:
                // -1 is the value of Activity.RESULT_OK, so the caller sees a normal result when
                // the user leaves with Up.
                setResult(-1);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        // The panel is attached through the WindowManager with this window's token, so it is
        // removed before the activity leaves the foreground.
        hideEmojiPopup();
        // Matches the registration in onResume, so this screen gets no broadcasts while paused.
        // Pushed messages that arrive in that time are not added to the list.
        LocalBroadcastManager.getInstance(ChattopicActivity.this).unregisterReceiver(receiver);

        MyApplication.markPaused();
        super.onPause();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            int permission = grantResults[0];
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        if (AppState.debugEnabled) {
            Log.e(logTag, "From resume");
        }

        // Registered on every resume and removed on every pause. The receiver object created in
        // onCreate is reused each time.
        LocalBroadcastManager.getInstance(ChattopicActivity.this).registerReceiver(receiver,
                new IntentFilter("fcm"));

        NotificationHelper.cancelAllNotifications(getApplicationContext());

    }

    @Override
    public void onStart() {
        super.onStart();

        if (AppState.debugEnabled) {
            Log.e(logTag, "ClientOn Start .....");
        }
    }


    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "Client onStop...");
        }

        super.onStop();
    }
    private Activity getActivity() {
        return this;
    }
    /**
     * Does nothing unless the panel is currently flagged as shown.
     */
    public void hideEmojiPopup() {
        if (emojiPopupShown) {
            showEmojiPopup(false);
        }
    }
    /**
     * Shows or hides the emoji panel. On show, the view and its layout params are created once and
     * reused. The panel height is the remembered keyboard height, and any attached copy is removed
     * before the view is added again, since adding a view that is already attached fails. On hide,
     * it calls dismissEmojiPopup.
     */
    private void showEmojiPopup(boolean show) {
        emojiPopupShown = show;

        if(AppState.debugEnabled) {
             Log.e(logTag, "showEmojiPopup: " + emojiPopupShown);
        }
        if (show) {
            if (emojiPopup == null) {
                if (getActivity() == null) {
                    return;
                }
                emojiPopup = new EmojiView(getActivity());
                emojiPopup.setListener(new EmojiView.EmojiListener() {
                    @Override
                    public void onEmojiSelected(String symbol) {
                        // getSelectionEnd returns -1 when the field has no cursor, so the
                        // insertion point is clamped to the start of the text.
                        int startindex = messageInput.getSelectionEnd();
                        if (startindex < 0) {
                            startindex = 0;
                        }
                        try {
                            CharSequence smiley_str = EmojiUtils.replaceEmoji(symbol, messageInput.getPaint().getFontMetricsInt(), AndroidUtilities.dpToPx(20.0F));
                            messageInput.setText(messageInput.getText().insert(startindex, smiley_str));
                            // The cursor moves to just after the inserted span, whose length is
                            // that of the replaced emoji text, so repeated picks are inserted in
                            // order.
                            int _startindex=(startindex + smiley_str.length());
                            messageInput.setSelection(_startindex, _startindex);
                        } catch (Exception e) {
                            Log.e("acme", "Error showing emoji");
                        }
                    }

                    @Override
                    public void onBackspace() {
                        // 0 is KeyEvent.ACTION_DOWN, so each backspace sends one delete key-down
                        // to the input, which removes the character before the cursor.
                        messageInput.dispatchKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DEL));
                    }
                });

                popupParams = new WindowManager.LayoutParams();
                popupParams.gravity= Gravity.BOTTOM | Gravity.LEFT;

                // A panel tied to this activity's window token: system window types are refused to
                // apps.
                popupParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                // The token is read once, when the params are first built, and later shows reuse
                // it.
                popupParams.token = getActivity().getWindow().getDecorView().getWindowToken();
                popupParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }

            if (keyboardHeight <= 0) {
                // Until a height is known, it is read from the "emoji" preferences key
                // "kbd_height", falling back to 200 dp converted to pixels.
                keyboardHeight = MyApplication.getInstance().getSharedPreferences("emoji", Activity.MODE_PRIVATE).getInt("kbd_height", AndroidUtilities.dpToPx(200.0F));
            }
            int currentHeight = keyboardHeight;

            WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE);

            popupParams.height = currentHeight;
            // The panel spans the full screen width given by AndroidUtilities.screenSize, with its
            // height taken from the keyboard height above.
            popupParams.width = AndroidUtilities.screenSize.x;
            try {
                if (emojiPopup.getParent() != null) {
                    if (wm != null) {
                        wm.removeViewImmediate(emojiPopup);
                    }
                }
            } catch (Exception e) {
                Log.e("acme", e.getMessage());
            }
            try {
                if (wm != null) {
                    wm.addView(emojiPopup, popupParams);
                }
            } catch (Exception e) {
                Log.e("acme", e.getMessage());
            }
            return;
        }

        dismissEmojiPopup();
    }
    /**
     * Detaches the panel only if it is attached. The view itself is kept, so the next show reuses
     * it instead of building it again.
     */
    private void dismissEmojiPopup() {
        if (emojiPopup == null) {
            return;
        }
        try {
            if (emojiPopup.getParent() != null) {
                WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Activity.WINDOW_SERVICE);
                if (wm != null) {
                    wm.removeViewImmediate(emojiPopup);
                }
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e("acme", e.getMessage());
            }
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * does not exist.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * On notification id 999, the emoji grids are rebuilt and the visible message rows redrawn.
     * Each is skipped if its view does not exist yet.
     */
    @Override
    public void onServiceNotification(int id, Object... args) {
        if (id == 999) {
            if (emojiPopup != null) {
                emojiPopup.refreshGrids();
            }
            if (messagesList != null) {
                messagesList.invalidateViews();
            }
        }
    }

}
