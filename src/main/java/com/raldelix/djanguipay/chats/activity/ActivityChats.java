/*
 * Lists the chat topics the logged-in business user may see and lets them open an existing topic
 * or create a new one. onCreate sets up the toolbar, the floating button and a RecyclerView backed
 * by the shared list AppState.chatTopics, then loadTopics fetches topics with Volley, converts
 * their times to the device zone, filters them for the stored employee or client and refreshes the
 * adapter. Picking contacts in ActivityChooseContact comes back through onActivityResult with
 * request code 1211, and proposeTopic then POSTs a new topic built from AppState.contactList,
 * appends it and opens it in Specificchat. displayContent hides the empty placeholder once topics
 * exist, and it also runs on "Refresh_Chat" EventBus events. A local broadcast receiver is
 * registered only between onResume and onPause.
 */
package com.raldelix.djanguipay.chats.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.adapter.ChatRoomsAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.AppState;
import event.AppEvent;
import model.ChatMember;
import model.ChatTopic;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;

public class ActivityChats extends AppCompatActivity {

    /**
     * Log tag for every log line in this class; each log call is guarded by AppState.debugEnabled,
     * so nothing is logged when that flag is off.
     */
    private static String TAG = ActivityChats.class.getSimpleName() + "walletapp";
    private boolean hasPendingTopic = false;
    /**
     * Static, so it outlives the activity instance. onCreate assigns it, and loadTopics,
     * proposeTopic, displayContent and the broadcast receiver all call it assuming onCreate has
     * already run.
     */
    public static ChatRoomsAdapter chatAdapter = null;
    /**
     * Set to true by proposeTopic and never reset in this class; once it is true, displayContent
     * hides the empty placeholder even while the topic list is still empty.
     */
    public static boolean topicProposed = false;
    /**
     * Keeps this activity for Intents and Toasts created inside anonymous listeners, where this
     * would refer to the listener rather than the activity.
     */
    Activity activity;
    @BindView(R.id.click_here_chat)
    TextView click_here;
    @BindView(R.id.recycler_view_chat)
    RecyclerView recyclerView;
    @BindView(R.id.empty_chat)
    TextView emptyView;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_add)
    FloatingActionButton mFloatingActionButton;
    /**
     * The id lists and the admin flag below are filled by getParams of the propose request and
     * read back by its response listener, which copies them onto the newly created ChatTopic.
     */
    String businessClientIds = null;
    String businessAgentIds = null;
    String businessEmployeIds = null;
    boolean isAdminChat = false;

    /**
     * Fetches the business's topics with a GET request and rebuilds AppState.chatTopics in place
     * before refreshing the list. Volley delivers the response later on the main thread, after
     * onCreate has created chatAdapter, so this can be started before the adapter exists.
     */
    private void loadTopics() {
        // making fresh volley request and getting json
        if(AppState.debugEnabled) Log.e(TAG,"start topics....");
        // The _ID_ placeholder is replaced with the stored db key, so the returned topic list
        // belongs to that key.
        String endPoint = "https://www.chatserver.example/mysalary/topics_business_authenticate/_ID_".replace("_ID_",
                MyApplication.getInstance().getPreferenceManager().getDbKey());
        StringRequest jsonReq = new StringRequest(0 /* GET */,
                endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(AppState.debugEnabled) Log.e(TAG, "1111response: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // check for error flag
                    if (obj.getBoolean("error") == false) {
                        // formatter writes times in the device's default zone while sdf reads them
                        // in AppState.timeZoneId; parsing with one and formatting with the other
                        // shifts each server time into local time.
                        TimeZone tz = TimeZone.getDefault();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //set the timezone to current device time zone
                        formatter.setTimeZone(tz);

                        final SimpleDateFormat sdf = new
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // Example: a created_at of 10:00:00 read in a zone two hours behind the
                        // device's zone is formatted as 12:00:00 for display.
                        sdf.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));

                        JSONArray chatArray = obj.getJSONArray("topics_business");

                        // The list is cleared instead of replaced because chatAdapter holds this
                        // same list object; a new list would leave the adapter showing the old
                        // rows.
                        if (AppState.chatTopics != null) {
                            AppState.chatTopics.clear();
                        } else {
                            AppState.chatTopics = new ArrayList<>();
                        }

                        for (int i = 0; i < chatArray.length(); i++) {
                            JSONObject chatObj = (JSONObject) chatArray.get(i);
                            // chat topic id
                            ChatTopic c = new ChatTopic();
                            c.setTopicId(chatObj.getString("business_topics_id"));
                            // is_admin is compared as the string "1"; any other value or a missing
                            // key leaves the topic's admin flag at its default.
                            if (chatObj.has("is_admin") && chatObj.getString("is_admin").equals("1")){
                                c.setAdmin(true);
                            }

                            // Member id lists are copied only when present, so topics without them
                            // keep null, and the tap handler checks for null before adding the
                            // matching Intent extras.
                            if (chatObj.has("business_client_ids")) {
                                c.setBusinessClientIds(chatObj.getString("business_client_ids"));
                                if(AppState.debugEnabled) Log.e(TAG, "111json " + "business_client_ids" + ": " + chatObj.getString("business_client_ids"));
                            }
                            if (chatObj.has("business_agent_ids")) {
                                c.setBusinessAgentIds(chatObj.getString("business_agent_ids"));
                                if(AppState.debugEnabled) Log.e(TAG, "111json " + "business_agent_ids" + ": " + chatObj.getString("business_agent_ids"));
                            }
                            if (chatObj.has("business_employe_ids")) {
                                c.setBusinessEmployeIds(chatObj.getString("business_employe_ids"));
                                if(AppState.debugEnabled) Log.e(TAG, "111json " + "business_employe_ids" + ": " + chatObj.getString("business_employe_ids"));
                            }
                            if(AppState.debugEnabled) Log.e(TAG, "111json topic_id: " + chatObj.getString("business_topics_id"));
                            if(AppState.debugEnabled) Log.e(TAG, "111json sender_name: " + chatObj.getString("sender_name"));
                            if(AppState.debugEnabled) Log.e(TAG, "111json name: " + chatObj.getString("name"));
                            // name, sender_name and created_at are required: getString throws
                            // JSONException when one is missing, which ends the loop, and only the
                            // topics added before that entry remain in the list.
                            String name = chatObj.getString("name");
                            c.setName(name);

                            String sender_name = chatObj.getString("sender_name");
                            c.setSenderName(sender_name);
                            // Every loaded topic starts with an empty preview and zero unread
                            // messages; these values are only changed locally afterwards.
                            c.setLastMessage("");
                            c.setUnreadCount(0);

                            String createdAt = chatObj.getString("created_at");

                            // now_time stays null when created_at cannot be parsed, and the raw
                            // server string is then stored as the timestamp instead.
                            String now_time = null;
                            try {
                                Date d = sdf.parse(createdAt);
                                now_time = formatter.format(d).toString();
                                if(AppState.debugEnabled) Log.e(TAG, "now_time:   " + now_time);
                            } catch (ParseException fe) {
                                if(AppState.debugEnabled) {
                                    Log.e(TAG, "Error SimpleDateFormat:   " + fe.getMessage());
                                    fe.printStackTrace();
                                }
                            }

                            if(AppState.debugEnabled) Log.e(TAG, "createdAt:   " + createdAt);
                            if(AppState.debugEnabled) Log.e(TAG, i+".currentTimeZone:   "  + tz.getDisplayName());
                            if(AppState.debugEnabled) Log.e(TAG, "TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT)+" Timezon id :: " + tz.getID());
                            if (now_time != null){
                                c.setTimestamp(now_time);
                            }else{
                                c.setTimestamp(createdAt);
                            }


                            if(AppState.debugEnabled) if(chatObj.has("business_client_ids"))
                                Log.e(TAG, i+".nvnvvnvnbusiness_client_ids:"+chatObj.getString("business_client_ids"));

                            // A logged employee skips topics whose client ids and agent ids both
                            // hold more than one id, e.g. clients "3,4" with agents "7,8"; a
                            // single id in either list lets the topic go on to the checks below.
                            if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()!= null &&
                                    chatObj.has("business_client_ids") && chatObj.getString("business_client_ids").contains(",")
                                    &&
                                    chatObj.has("business_agent_ids")  && chatObj.getString("business_agent_ids").contains(",")
                            )
                            {// a logged employee does not get topics shared between several clients and several agents
                            }
                             else  {
                                // Employee rule: the topic is kept only when its split employee
                                // ids contain the employee id exactly, so "5,19" matches id "19"
                                // but not id "1". An employee topic without business_employe_ids
                                // falls to the client branch, and with no stored client the last
                                // branch also drops it because an employee is stored.
                                if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                                        && chatObj.has("business_employe_ids")) {

                                    if (Arrays.asList(chatObj.getString("business_employe_ids").split(",")).contains(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id()))
                                        AppState.chatTopics.add(c);


                                } else {
                                    // Client rule: the topic is kept when its split client ids
                                    // contain the stored client id exactly, e.g. "3,12" with
                                    // client id "12".
                                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                                            && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                                            && chatObj.has("business_client_ids")) {

                                        if(AppState.debugEnabled) Log.e(TAG, "xxxxxidididi:" + chatObj.getString("business_client_ids"));
                                        if(AppState.debugEnabled) Log.e(TAG, "xxxxccc:" + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());

                                        if (Arrays.asList(chatObj.getString("business_client_ids").split(",")).contains(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id())) {
                                            AppState.chatTopics.add(c);
                                        }
                                    } else {
                                        // All topics are shown unfiltered only when neither a
                                        // client nor an employee is stored in preferences.
                                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null &&
                                                MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() == null){
                                            AppState.chatTopics.add(c);
                                        }
                                    }

                                }
                            }
                        }

                    } else {
                        // error in fetching chat rooms
                        if (AppState.debugEnabled) {
                            // When the server reports an error, the list keeps whatever it held
                            // before, and the server's message is shown only when debugEnabled is
                            // on.
                            Toast.makeText(activity, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (JSONException e) {
                    if (AppState.debugEnabled) Log.e(TAG, "json parsing error: " + e.getMessage());
                    if (AppState.debugEnabled) {
                        Toast.makeText(activity, "Json parse error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after both a successful parse and a parse failure, so the adapter always
                // shows whatever the list holds at this point.
                chatAdapter.notifyDataSetChanged();
                displayContent();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(AppState.debugEnabled) Log.e(TAG, "Login Error: " + error.getMessage());

                // Only an authentication failure that carries a response body is examined, and its
                // content is only logged; any other failure leaves the list and the screen
                // unchanged.
                NetworkResponse response = error.networkResponse;

                if (error instanceof AuthFailureError && response != null) {
                    try {
                        // The body is decoded with the charset named in the response headers;
                        // HttpHeaderParser.parseCharset falls back to ISO-8859-1 when no charset
                        // is given.
                        String res = new String(response.data,
                                com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));

                        if(AppState.debugEnabled) Log.e(TAG, "chatServerError_endPoint: " + endPoint);
                        if(AppState.debugEnabled) Log.e(TAG, "ServerError: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);
                        // A body whose error flag is false only logs "No error"; otherwise its
                        // message field is read and logged.
                        if (obj.has("error") && obj.getBoolean("error") == false) {
                            if(AppState.debugEnabled) Log.e(TAG, "No error");
                        } else {
                            String msge = obj.getString("message");
                            if(AppState.debugEnabled) Log.e(TAG, "msge: " + msge);
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string

                        if(AppState.debugEnabled) e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        if(AppState.debugEnabled)   e2.printStackTrace();
                    }
                }
            }
        })

        {
            // The authorization header is added only when an API key is stored; the stored value
            // "na" is treated as no key, and the header is then left out.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na"))
                    params.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                return params;
            }
        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(AppState.debugEnabled) Log.e(TAG, "2222onActivityResult...");
        // Request code 1211 is used by both the floating button and the new-group menu item to
        // open ActivityChooseContact. The result code is not consulted: a non-null
        // AppState.hostAddress alone triggers the proposal.
        if (requestCode == 1211) {
            if(AppState.hostAddress != null)
            proposeTopic(AppState.hostAddress);

        }
    }

    /**
     * Binds the views, sets up the toolbar and window, starts the topic fetch and connects the
     * RecyclerView to the shared AppState.chatTopics list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        activity =this;
        // merchantCodeA is read later by proposeTopic's getParams and sent as the business_id
        // parameter.
        AppState.merchantCodeA = MyApplication.getInstance().getPreferenceManager().getDbId();

        // The toolbar title is the app name followed by the chats label in parentheses, e.g. "App(
        // Chats )".
        String strMyPrefferedCurrencyCode = getString(R.string.app_name)+"( " + getString(R.string.chats) + " )";
        toolbar.setTitle(strMyPrefferedCurrencyCode);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // From API 21 the layout extends under the status bar while keeping stable insets for the
        // rest of the content.
        if (Build.VERSION.SDK_INT >= 21) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        }

        // Floating button: shown for a client with affiliated clients, hidden for a client without
        // any; when no client is stored, the visibility set in the layout is kept.
        if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null &&
                MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients!= null &&
                MyApplication.getInstance().getPreferenceManager().getOnlyClient().affiliatedClients.size()>0){
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }else if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null) {
            mFloatingActionButton.setVisibility(View.GONE);
        }

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ActivityChooseContact.class);
                if(AppState.debugEnabled) Log.e(TAG, "Config.current_topic_id:" + AppState.currentTopicId);
                if(AppState.debugEnabled) Log.e(TAG, "Config.current_topic_name:" + AppState.currentTopicName);

                // The picked contacts come back to onActivityResult under request code 1211, which
                // then calls proposeTopic.
                startActivityForResult(i, 1211);

            }
        });


        // Registered here and unregistered in onDestroy, so "Refresh_Chat" events reach onEvent
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        // Called before the adapter is built; this works because Volley delivers the response on
        // the main thread only after onCreate has returned.
        loadTopics();

        // The list is created when absent so the adapter receives the same object that loadTopics
        // later clears and fills again.
        if (AppState.chatTopics == null)
                AppState.chatTopics = new ArrayList<>();
            chatAdapter = new ChatRoomsAdapter(activity, AppState.chatTopics);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(mLayoutManager);
            // 1 is DividerItemDecoration.VERTICAL, which matches the vertical LinearLayoutManager
            // set just above.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, 1);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(chatAdapter);
            recyclerView.setHasFixedSize(true);
            //Define recyclerview click
            recyclerView.addOnItemTouchListener(new ChatRoomsAdapter.RoomItemTouchListener(activity, recyclerView,
                new ChatRoomsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores a position that is no longer in the list, e.g. after the list was
                    // cleared during a reload.
                    if(position >= AppState.chatTopics.size()) return;
                         ChatTopic item = AppState.chatTopics.get(position);
                        //reset chat pending sms
                        for (final ChatTopic c2 : AppState.chatTopics) {
                            if (c2.getTopicId().equals(item.getTopicId())) {
                                final int index = AppState.chatTopics.indexOf(c2);
                                c2.setLastMessage(item.getName());
                                c2.setUnreadCount(0);
                                AppState.chatTopics.remove(index);
                                AppState.chatTopics.add(index, c2);
                                break;
                            }
                        }


                        chatAdapter.notifyDataSetChanged();

                    // The pending-topic flag is cleared on a tap only when a db key is stored,
                    // i.e. when the stored key is not "na".
                    if (!MyApplication.getInstance().getPreferenceManager().getDbKey().equals("na")) {
                        if(hasPendingTopic) {
                            hasPendingTopic = false;
                        }
                    }

                    // Extras for Specificchat: topic id and name are always sent, each member id
                    // list only when it is non-null, and is_admin only when it is true.
                    Intent in = new Intent(activity, Specificchat.class);
                    in.putExtra("topic_id", item.getTopicId());
                     if(AppState.debugEnabled) Log.e(TAG, "click topic_id: " + item.getTopicId());
                    in.putExtra("name", item.getName());
                     if(AppState.debugEnabled) Log.e(TAG, "qqqqqqbusiness_client_ids:" + item.getBusinessClientIds());
                    if(item.getBusinessClientIds() != null)
                    in.putExtra("business_client_ids", item.getBusinessClientIds());
                       if(item.isAdmin()) {
                           in.putExtra("is_admin", true);
                       }
                    if(item.getBusinessAgentIds() != null)
                    in.putExtra("business_agent_ids", item.getBusinessAgentIds());
                    if(item.getBusinessEmployeIds() != null)
                    in.putExtra("business_employe_ids", item.getBusinessEmployeIds());
                    startActivity(in);
                }

                @Override
                public void onItemLongClick(View view, int position) {
                    // a long press opens the same topic in the topic chat screen
                    if(position >= AppState.chatTopics.size()) return;
                    // Unlike a tap, every extra is put even when it is null, is_admin is always
                    // sent as a boolean, and the unread count is not reset.
                    ChatTopic item = AppState.chatTopics.get(position);
                    Intent in = new Intent(activity, ChattopicActivity.class);
                    in.putExtra("topic_id", item.getTopicId());
                    in.putExtra("name", item.getName());
                    in.putExtra("business_client_ids", item.getBusinessClientIds());
                    in.putExtra("business_agent_ids", item.getBusinessAgentIds());
                    in.putExtra("business_employe_ids", item.getBusinessEmployeIds());
                    in.putExtra("is_admin", item.isAdmin());
                    startActivity(in);
                }
            }));

            displayContent();

        }


   /**
    * Hides the empty placeholder once a topic was proposed or the list holds items, then refreshes
    * the adapter. It never makes the placeholder visible again, so it only shows while the
    * layout's initial visibility is in effect.
    */
   void displayContent(){
       if(topicProposed){
           empty_view.setVisibility(View.GONE);

           chatAdapter.notifyDataSetChanged();
       }
        if(AppState.chatTopics != null && AppState.chatTopics.size() > 0) {
            empty_view.setVisibility(View.GONE);

            chatAdapter.notifyDataSetChanged();
        }
   }

   /**
    * Creates a topic named hostAddress on the server with the members chosen in
    * AppState.contactList, then appends it locally and opens it in Specificchat.
    * AppState.hostAddress is cleared first, so a later return to onActivityResult does not propose
    * the same name again.
    */
   void proposeTopic(final String hostAddress){
       topicProposed = true;
       AppState.hostAddress = null;
       // The shared AppState.isAdminLogged flag is set before the request is sent, whether or not
       // the proposal later succeeds.
       AppState.isAdminLogged = true;
       final String endPoint = "https://www.chatserver.example/mysalary/propose_topic_authenticate/_ID_".replace("_ID_", MyApplication.getInstance().getPreferenceManager().getDbKey());
       if(AppState.debugEnabled) Log.e(TAG, "endpoint: " + endPoint);
       if(AppState.debugEnabled) Log.e(TAG, "message: " + hostAddress);
       StringRequest jsonReq = new StringRequest(1 /* POST */,
               endPoint, new Response.Listener<String>() {

           @Override
           public void onResponse(String response) {
               if(AppState.debugEnabled) Log.e(TAG, "response: " + response);
               try {
                   JSONObject obj = new JSONObject(response);
                   // check for error flag
                   if (obj.getBoolean("error") == false) {
                       // The local topic is named after the proposed name, not after a value from
                       // the response; only the topic id and the optional url come from the
                       // server.
                       String message = hostAddress;
                       // chat topic id
                       String topicId = obj.getString("business_topics_id");
                       final ChatTopic c = new ChatTopic();
                       if(obj.has("url")) c.setUrl(obj.getString("url"));
                       c.setTopicId(topicId);
                       c.setName(message);
                       // A pending SMS body, when present, replaces the server url and is
                       // consumed, so it is attached to this one topic only.
                       if(AppState.pendingSmsBody != null) {
                           c.setUrl(AppState.pendingSmsBody);
                           AppState.pendingSmsBody = null;
                       }
                       // Sender name priority: "Administrator" for a user with an admin id, then
                       // the employee's non-empty first name, then the client's non-empty name;
                       // when none of these applies, the sender name stays unset.
                       if(MyApplication.getInstance().getPreferenceManager().getUser()!= null &&
                               MyApplication.getInstance().getPreferenceManager().getUser().getAdminId()!= null) {
                           c.setSenderName("Administrator");
                       }else if(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()!= null &&
                               MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName()!= null
                               && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName().isEmpty()) {
                           c.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName());
                       }else if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null &&
                               MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName()!= null
                       && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName().isEmpty()) {
                           c.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
                       }
                       c.setLastMessage("");
                       c.setUnreadCount(0);
                       // The timestamp is the device's current time in the default zone, in the
                       // same pattern that loadTopics produces for loaded topics.
                       SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                       Date date = new Date();
                       String strDate = formatter.format(date);
                       c.setTimestamp(strDate);
                          // These fields were filled by getParams for this same request, because
                          // Volley builds the request body before any response can arrive.
                          if(businessClientIds != null)
                           c.setBusinessClientIds(businessClientIds);

                       if(isAdminChat)
                         c.setAdmin(isAdminChat);

                       if(businessAgentIds != null)
                       c.setBusinessAgentIds(businessAgentIds);

                       if(businessEmployeIds != null)
                           c.setBusinessEmployeIds(businessEmployeIds);

                       // The new topic is appended at the end, and the list scrolls to that last
                       // row only when there is more than one row.
                       empty_view.setVisibility(View.GONE);

                       //add this message to list
                       if(AppState.chatTopics == null)
                           AppState.chatTopics = new ArrayList<>();
                       AppState.chatTopics.add(c);

                       chatAdapter.notifyDataSetChanged();

                       if (chatAdapter.getItemCount() > 1
                               && recyclerView.getLayoutManager() != null) {
                           recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, chatAdapter.getItemCount() - 1);
                       }

                       // Opens the new topic right away, passing only its id and name, without the
                       // member id extras a tap would add.
                       Intent in = new Intent(activity, Specificchat.class);
                       in.putExtra("topic_id", c.getTopicId());

                       if(AppState.debugEnabled) Log.e(TAG, "click topic_id: " + c.getTopicId());
                       in.putExtra("name", c.getName());

                       startActivity(in);
                   } else {
                       if(AppState.debugEnabled) {
                           Toast.makeText(activity, "" + obj.getString("message"), Toast.LENGTH_LONG).show();
                           Log.e(TAG, "Error_message:" + obj.getString("message"));
                       }
                   }

               } catch (JSONException e) {
                   if(AppState.debugEnabled) Log.e(TAG, "json parsing error: " + e.getMessage());
                   if(AppState.debugEnabled)  Toast.makeText(activity, "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

               }

           }
       }, new Response.ErrorListener() {

           @Override
           public void onErrorResponse(VolleyError error) {
               // Only logs, and only when debugEnabled is on; a failed proposal does not change
               // the list, although topicProposed and the cleared hostAddress stay set.
               NetworkResponse response = error.networkResponse;
               if (error instanceof AuthFailureError && response != null) {
                   try {
                       String res = new String(response.data,
                               com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
                       // Now you can use any deserializer to make sense of data
                       if(AppState.debugEnabled) Log.e(TAG, "onErrorResponse::::"+res);
                       if(AppState.debugEnabled) Log.e(TAG, "onErrorResponse_networkResponse::::"+response.toString());
                       JSONObject obj = new JSONObject(res);
                       boolean error2 = obj.getBoolean("error");
                       if (error2) {
                       } else {
                           if(AppState.debugEnabled) {
                               Log.e(TAG, "No error");
                           } else {
                               String msge = obj.getString("message");
                               if(AppState.debugEnabled) Log.e(TAG, "msge: " + msge);
                           }
                       }
                   } catch (UnsupportedEncodingException e1) {
                       // Couldn't properly decode data to string

                       if(AppState.debugEnabled) e1.printStackTrace();
                   } catch (JSONException e2) {
                       // returned data is not JSONObject?
                       if(AppState.debugEnabled)  e2.printStackTrace();
                   }
               }
           }
       })

       {
           @Override
           public Map<String, String> getHeaders() {

               Map<String, String> params = new HashMap<String, String>();
               params.put("content-Type", "application/x-www-form-urlencoded");
               // Same header rule as in loadTopics: the authorization header is added only when
               // the stored API key is not "na".
               if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na"))
                   params.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());

               return params;
           }

           @Override
           protected Map<String, String> getParams() {
               // Builds the POST body. The sender is the first match among a user with a user id
               // (sent as "Administrator"), a stored employee with a non-empty id, and a stored
               // client with a non-empty id.
               Map<String, String> params = new HashMap<String, String>();
               if(MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getUserId() != null) {
                   params.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getUserId());
                   params.put("sender_name", "Administrator");
               }else if(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                       && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null
                       && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().isEmpty()) {
                   params.put("business_employe_id", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id());
                   // The employee's sender_name joins first and last name with a comma, e.g.
                   // "First,Last".
                   params.put("sender_name", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() +","+ MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam());
               }else if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() !=null
                       && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() !=null
                       && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {
                   params.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                   params.put("sender_name", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());
               }

             params.put("name", hostAddress);

               // Email and phone each fall back to the other one prefixed with "na": a user with
               // phone "555" and email "na" sends email "na555" and phone "555".
               if(MyApplication.getInstance().getPreferenceManager().getUser() !=null &&
               MyApplication.getInstance().getPreferenceManager().getUser().getEmail() !=null &&
               !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty()
                       && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")){
                   params.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
               }else if(MyApplication.getInstance().getPreferenceManager().getUser() !=null &&
                       MyApplication.getInstance().getPreferenceManager().getUser().getPhone() !=null &&
                       !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty()
                       && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                   params.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
               }

               if(MyApplication.getInstance().getPreferenceManager().getUser() !=null &&
                       MyApplication.getInstance().getPreferenceManager().getUser().getPhone() !=null &&
                       !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty()
                       && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")){
                   params.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
               }else if(MyApplication.getInstance().getPreferenceManager().getUser() !=null &&
                       MyApplication.getInstance().getPreferenceManager().getUser().getEmail() !=null &&
                       !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty()
                       && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                   params.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
               }

               // The password is sent only when a real value is stored, i.e. when it is non-empty
               // and not "na".
               if(MyApplication.getInstance().getPreferenceManager().getUser() !=null &&
                       MyApplication.getInstance().getPreferenceManager().getUser().getPassword() !=null &&
                       !MyApplication.getInstance().getPreferenceManager().getUser().getPassword().isEmpty()
                       && !MyApplication.getInstance().getPreferenceManager().getUser().getPassword().equals("na")){
                   params.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
               }
               // The business is identified by the db id saved in onCreate and by the same db key
               // used in the endpoint path.
               params.put("business_id", AppState.merchantCodeA);
               params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());



               String idsClient = "";
               String idsEmploye = "";
               boolean isAdmin = false;
               // is_array is sent as "1" whenever at least one contact was chosen.
               if(AppState.contactList != null){
                   if(AppState.contactList.size() > 0)
                       params.put("is_array", "1");
                   for(int i = 0; i< AppState.contactList.size(); i++) {
                       ChatMember contact = AppState.contactList.get(i);
                       if(AppState.debugEnabled)  Log.e(TAG,i+"aaaaaselected_chat_members....");

                       try {
                       // An admin contact only sets the admin flag and adds no id; each contact
                       // counts in at most one role, checked in the order admin, client, employee.
                       if (contact.isAdmin) {
                           isAdmin = true;
                       } else if (contact.getClient() != null && contact.getClient().getClient_id() != null && !contact.getClient().getClient_id().isEmpty()) {
                           // The logged client's own id is inserted after the first client contact
                           // only: contacts 5 and 6 with logged client 2 give "5,2,6". Employee
                           // ids are built the same way from the stored employee.
                           if (idsClient.isEmpty()) {
                               if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                                   idsClient = contact.getClient().getClient_id() + "," + MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id();
                               } else {
                                   idsClient = contact.getClient().getClient_id();
                               }
                           } else {
                               idsClient += "," + contact.getClient().getClient_id();
                           }

                       } else if (contact.getEmploye() != null && contact.getEmploye().getEmploye_id() != null && !contact.getEmploye().getEmploye_id().isEmpty()) {
                           if (idsEmploye.isEmpty()) {
                               if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null) {
                                   idsEmploye = contact.getEmploye().getEmploye_id() + "," + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id();
                               } else {
                                   idsEmploye = contact.getEmploye().getEmploye_id();
                               }
                           } else {
                               idsEmploye += "," + contact.getEmploye().getEmploye_id();
                           }
                       }
                   }catch (Exception ex){
                           // A failure on one contact is logged and that contact is skipped, so
                           // the remaining contacts still join the lists.
                           if (AppState.debugEnabled)  Log.e(TAG, "error:"+ex.getMessage());
                       }
               }
               }
                   if(AppState.debugEnabled)  Log.e(TAG, "xxxxxxxbusiness_client_ids:"+idsClient);
                   // Reset before filling, so the response listener never copies ids or the admin
                   // flag left over from an earlier proposal.
                   businessClientIds = null;
                   businessEmployeIds = null;
                   isAdminChat = false;
                   if(idsClient != null && !idsClient.isEmpty()) {
                       params.put("business_client_ids", idsClient);
                       businessClientIds = idsClient;
                   }
                   if(isAdmin) {
                       params.put("is_admin", "1");
                       isAdminChat = true;
                   }
                   if(idsEmploye != null && !idsEmploye.isEmpty()) {
                       params.put("business_employe_ids", idsEmploye);
                       businessEmployeIds = idsEmploye;
                   }
               if(AppState.debugEnabled) {
                   // the password is kept out of the log
                   Map<String, String> loggedParams = new HashMap<String, String>(params);
                   loggedParams.remove("password");
                   Log.e(TAG,"Chat_Params: "+ loggedParams.toString());
               }
               return params;
           }
       };

       // With one retry allowed, Volley may send this POST a second time after a failed first
       // attempt.
       jsonReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
       // Adding request to request queue
       MyApplication.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Stops EventBus delivery and empties the shared topic list, so the next instance of this
     * screen starts from an empty list and loads again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppState.chatTopics.clear();
        if(AppState.debugEnabled) Log.e(TAG, "onDestroy .....");
    }
    /**
     * Runs on the main thread; only the "Refresh_Chat" message reruns displayContent, and every
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if(AppState.debugEnabled) Log.e(TAG, "onBus...: " +event);
        if(event.getMessage().equals("Refresh_Chat")) {
            if(AppState.debugEnabled) Log.e(TAG, "displayContent...");
            displayContent();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chats, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // New group follows the same contact-picking path as the floating button, ending in
            // onActivityResult with request code 1211.
            case R.id.action_new_group:
                Intent intent = new Intent(this, ActivityChooseContact.class);
                if(AppState.debugEnabled) Log.e(TAG, "Config.current_topic_id:" + AppState.currentTopicId);
                if(AppState.debugEnabled) Log.e(TAG, "Config.current_topic_name:" + AppState.currentTopicName);

                startActivityForResult(intent, 1211);
                break;
            // No action here; the case breaks out and falls through to the superclass handler.
            case R.id.action_new_broadcast:
                break;
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Handling the received Intents from local broadcast for the user specific data and message
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the "fcm" action, the same action used as the filter in onResume.
            // Type 6 only refreshes the adapter; any other type, including a missing one read as
            // -1, reads the payment extras, which are shown in a Toast only when debugEnabled is
            // on.
            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {
                //handle received new message
                int type = intent.getIntExtra("type",-1);
                if(AppState.debugEnabled) Log.e(TAG,"BroadcastReceiver_type:" + type);
                if(type == 6) {
                    //refresh recycleviewer
                    chatAdapter.notifyDataSetChanged();

                } else {


                    String npe = intent.getStringExtra("number");
                    String narrationMessage = intent.getStringExtra("amount");
                    String business_client_id = intent.getStringExtra("business_client_id");
                    String name = intent.getStringExtra("name");
                    String pay_date = intent.getStringExtra("pay_date");
                    String agent_name = intent.getStringExtra("agent_name");
                    boolean is_cash_payment = intent.getBooleanExtra("is_cash_pay", false);
                    if(AppState.debugEnabled)   Toast.makeText(activity, "number: " + npe + "\n+ amount: " + narrationMessage+ "\n +name: " +name+
                            "\n +business_client_id: " +business_client_id + " pay_date:"+pay_date, Toast.LENGTH_LONG).show();

                    if(intent.hasExtra("number_of_months")){
                       String number_of_months = intent.getStringExtra("number_of_months");
                    }
                    if(intent.hasExtra("bouquet_name")){
                       String bouquet_name = intent.getStringExtra("bouquet_name");
                    }

                }
            }
        }
    };


    /**
     * Only logs; topics are loaded once in onCreate and are not fetched again on each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(AppState.debugEnabled) Log.e(TAG, "Chats_onStart");

    }

    @Override
    protected void onPause() {
        // Pairs with onResume, so the "fcm" receiver gets broadcasts only while this screen is in
        // the foreground.
        MyApplication.markPaused();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.markResumed();
        // registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));

        // Clears the shared AppState.isSupportOpen flag each time this screen resumes.
        AppState.isSupportOpen = false;

    }

    @Override
    public void onStop() {
        if(AppState.debugEnabled) Log.e(TAG, "Chats_onStop");

        super.onStop();
    }
}
