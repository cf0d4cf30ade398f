/*
 * Shows one chat topic, whose id, title and participant id lists arrive as intent extras, and lets
 * the user send text into it. onCreate binds the messages list to a ChatMessagesAdapter and then
 * calls loadMessages. loadMessages fetches the history, sets each entry's type by comparing its
 * sender ids with the stored profile, inserts date separators and appends everything to that same
 * list. sendMessage posts new text and appends the locally built copy once the server accepts it,
 * while handleBroadcast appends pushed messages for this topic but only while the receiver
 * registered in onResume is active. The attach button goes through a camera or gallery picker and
 * the permission callbacks before reaching sendImage.
 */
package com.raldelix.djanguipay.chats.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import chat.adapter.ChatMessagesAdapter;
import model.ChatMessage;
import model.MessageStatus;
import model.MessageType;
import app.config.AppState;
import event.AppEvent;
import model.ChatUser;
import notification.NotificationHelper;

/**
 * This is the chat screen for one topic. It loads the topic's history, posts text messages, and
 * appends pushed messages received as "fcm" local broadcasts. Logs and diagnostic toasts appear
 * only while AppState.debugEnabled is true.
 */
public class Specificchat extends AppCompatActivity {

    EditText messageinput;
    ImageButton sendmessagebutton;
    /**
     * Set to this in onCreate; hasStoragePermission, showImagePicker and most toasts use it, so
     * those must run after onCreate.
     */
    Activity activity;
    private String logTag = Specificchat.class.getSimpleName() + "payapp";
    Toolbar toolbar;
    TextView UsernameTextView;
    ImageView userimageview;
    String contactName;
    ImageButton backButton;
    Calendar calendar;
    /**
     * A 12-hour clock with an AM/PM marker, using the device's default locale and time zone.
     */
    SimpleDateFormat timeFormat;
    /**
     * The same list object is handed to ChatMessagesAdapter, so entries added by loadMessages,
     * handleBroadcast or sendMessage appear once notifyDataSetChanged runs; assigning a new list
     * to this field would leave the adapter showing the old one.
     */
    ArrayList<ChatMessage> messages;
    ChatMessagesAdapter adapter;

    RecyclerView recyclerview;

    String timestamp;
    private String messageText;
    /**
     * Sent as fcm_tokens only when it is non-null and non-empty; it starts as an empty string.
     */
    private String fcmTokens = "";

    // Permission Constants
    private static final int CAMERA_REQUEST_CODE = 100;
    /**
     * The two permission request codes come back in onRequestPermissionsResult, and the two
     * IMAGE_PICK codes come back in onActivityResult, which acts on no other codes.
     */
    private static final int STORAGE_REQUEST_CODE = 200;
    private static final int IMAGE_PICK_GALLERY_CODE = 300;
    private static final int IMAGE_PICK_CAMERA_CODE = 400;
    /**
     * Holds getIntent() from onCreate; the parameters named intent in onReceive and
     * handleBroadcast shadow it inside those methods.
     */
    private Intent intent;

    // Permission arrays
    String[] cameraPermissions;
    /**
     * cameraPermissions lists CAMERA first and WRITE_EXTERNAL_STORAGE second, and
     * onRequestPermissionsResult reads grantResults by that same order.
     */
    String[] storagePermissions;

    // Chat Variables
    boolean uploading = false;
    boolean pending = false;
    /**
     * Carries the Uri made by openCamera until the camera result arrives, because that result is
     * read from this field and not from the returned Intent; a gallery pick overwrites it with the
     * chosen Uri.
     */
    Uri imageUri = null;




    private String title;
    /**
     * When null, loadMessages returns without a request and sendMessage shows operation_failed; it
     * is also compared with the topic_id of each broadcast.
     */
    private String topicId;
    /**
     * Each of the three id lists uses "-1" for none; getParams and the participants screen leave
     * out a null or "-1" value.
     */
    private String clientIds;
    private String agentIds;
    private String employeIds;
    ImageButton attachButton;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts only
     * reach this screen while it is in the foreground.
     */
    private BroadcastReceiver fcmReceiver;

    /**
     * Comes from the is_admin extra and defaults to false; it is only forwarded to the
     * participants screen.
     */
    private boolean isAdmin = false;





    // Date of the last date separator inserted into the message list
    public static Date lastShownDate;

    // the calendar day of a date, so that days a month apart differ
    private static int dayOf(Date date) {
        // Date's getYear, getMonth and getDate read the date in the device's default time zone,
        // and getDate runs 1 to 31, so the values increase from day to day. Example: year index
        // 100, month 0, day 31 gives 1200 * 31 + 31 = 37231, and month 1, day 1 gives 1201 * 31 +
        // 1 = 37232.
        return (date.getYear() * 12 + date.getMonth()) * 31 + date.getDate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chats_paricipants, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen becomes visible again, the adapter is refreshed and the list
        // scrolls to its last item; with one item or none, no scroll is done.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

            if (recyclerview != null && adapter != null && adapter.getItemCount() > 1) {
                Objects.requireNonNull(recyclerview.getLayoutManager()).smoothScrollToPosition(recyclerview, null, adapter.getItemCount() - 1);
            }
        }

        // Paired with unregister in onStop. EventBus throws if the same subscriber is registered
        // twice, so registering anywhere else as well would fail.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Both camera and write-storage must be granted, matching cameraPermissions. From API 29 on
     * the storage permission is not needed (and no longer granted from API 33 on).
     */
    private Boolean hasCameraPermissions() {
        boolean flagcameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // On API 29 and above this half of the check is always true, so only the camera permission
        // decides.
        boolean flagstorageGranted = hasStoragePermission();

        return flagcameraGranted && flagstorageGranted;
    }

    private Boolean hasStoragePermission() {
        // SDK_INT 29 is Android 10. From there on the write-storage check is skipped, so the
        // gallery opens without asking for any permission.
        return Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        // The system answers asynchronously in onRequestPermissionsResult with
        // CAMERA_REQUEST_CODE; nothing opens until then.
        requestPermissions(cameraPermissions, CAMERA_REQUEST_CODE);
    }

    private void requestStoragePermission() {
        // Answered in onRequestPermissionsResult with STORAGE_REQUEST_CODE, which opens the
        // gallery if the permission is granted.
        requestPermissions(storagePermissions, STORAGE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case CAMERA_REQUEST_CODE: {
                // grantResults can be empty when the request was interrupted; then neither the
                // camera nor the toast appears.
                if (grantResults.length > 0) {
                    boolean flagcameraGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 is WRITE_EXTERNAL_STORAGE, following the order of cameraPermissions;
                    // on API 29 and above that result is ignored.
                    boolean flagstorageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= 29;
                    if (flagcameraGranted && flagstorageGranted) {
                        // Once both permissions are granted the camera opens straight away, so the
                        // user does not have to pick Camera a second time.
                        openCamera();
                    } else {
                        Toast.makeText(this, "Please Enable Camera and Storage Permissions", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
            case STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0) {
                    // The storage request asks for one permission, so its result sits at index 0.
                    boolean flagstorageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (flagstorageGranted) {
                        openGallery();
                    } else {
                        Toast.makeText(this, "Please Enable Storage Permissions", Toast.LENGTH_LONG).show();

                    }
                }
            }
            break;
        }
    }

    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Temp_pic");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Temp Description");
        // The insert creates an empty image entry and returns its content Uri. The camera app
        // writes the photo there through EXTRA_OUTPUT, and the Uri is kept in the field so
        // onActivityResult can read it back.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The result arrives in onActivityResult with IMAGE_PICK_CAMERA_CODE.
        startActivityForResult(cameraIntent, IMAGE_PICK_CAMERA_CODE);
    }


    private void openGallery() {
        Intent gallaryIntent = new Intent(Intent.ACTION_PICK);
        gallaryIntent.setType("image/*");
        startActivityForResult(gallaryIntent, IMAGE_PICK_GALLERY_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored;
        // super.onActivityResult is called in every case.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_PICK_GALLERY_CODE) {
                // For a gallery pick, the Uri returned in the Intent replaces the field.
                imageUri = data.getData();
                try {
                    sendImage(imageUri);
                } catch (IOException e) {
                    // An IOException from decoding is only printed; the user sees no message.
                    e.printStackTrace();
                }

            }
            if (requestCode == IMAGE_PICK_CAMERA_CODE) {
                try {
                    // A camera result uses the imageUri that openCamera stored before launching,
                    // not anything in the returned Intent.
                    sendImage(imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showImagePicker() {
        // The index passed to onClick follows this array's order: 0 is Camera and 1 is Gallery.
        String[] options = {"Camera", "Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Pick Image From");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int mwhich) {
                if (mwhich == 0) {
                    //Camera
                    if (!hasCameraPermissions()) {
                        // Without both permissions the system prompt appears first, and
                        // onRequestPermissionsResult opens the camera itself once both are
                        // granted.
                        requestCameraPermission();
                    } else {
                        openCamera();
                    }
                } else if (mwhich == 1) {
                    if (!hasStoragePermission()) {
                        // Only reached below API 29, because hasStoragePermission is true from
                        // there on.
                        requestStoragePermission();
                    } else {
                        openGallery();
                    }
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specificchat);

        // Must be set before anything below that uses activity, such as the toasts, the dialog or
        // the permission check.
        activity = this;

        messageinput = (EditText) findViewById(R.id.getmessage);
        attachButton = (ImageButton) findViewById(R.id.attachbtn);
        sendmessagebutton = (ImageButton) findViewById(R.id.imageviewsendmessage);
        toolbar = (Toolbar) findViewById(R.id.toolbarofspecificchat);
        UsernameTextView = (TextView) findViewById(R.id.Nameofspecificuser);
        userimageview = (ImageView) findViewById(R.id.specificuserimageinimageview);
        backButton = (ImageButton) findViewById(R.id.backbuttonofspecificchat);

        messages = new ArrayList<>();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerviewofspecific);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Items fill from the bottom, so a short conversation sits just above the input and the
        // newest entry is at the end.
        mLayoutManager.setStackFromEnd(true);
        recyclerview.setLayoutManager(mLayoutManager);
        // The adapter gets the same list that loadMessages and the send and broadcast paths later
        // append to.
        adapter = new ChatMessagesAdapter(this, messages);
        recyclerview.setAdapter(adapter);

        // The order here matters: onRequestPermissionsResult reads index 0 as the camera result
        // and index 1 as the storage result.
        cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        intent = getIntent();

        // Missing string extras come back as null, and a missing is_admin comes back as false.
        topicId = intent.getStringExtra("topic_id");
        title = intent.getStringExtra("name");
        clientIds = intent.getStringExtra("business_client_ids");
        agentIds = intent.getStringExtra("business_agent_ids");
        employeIds = intent.getStringExtra("business_employe_ids");
        isAdmin = intent.getBooleanExtra("is_admin", false);

        if(AppState.debugEnabled) Log.e(logTag, "000xxxxxxxbusiness_client_ids:" + clientIds);
        if(AppState.debugEnabled) Log.e(logTag, "000xxxxxxxbusiness_employe_ids:" + employeIds);
        if(AppState.debugEnabled) Log.e(logTag, "000xxxxxxxbusiness_agent_ids:" + agentIds);
        if(AppState.debugEnabled) Log.e(logTag, "000xxxxxxxis_admin:" + isAdmin);

        // Must come before getSupportActionBar further down; without it that call returns null and
        // the title is never set.
        setSupportActionBar(toolbar);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePicker();
            }
        });


        // Built here but active only between onResume and onPause; it runs on the main thread, so
        // handleBroadcast can touch the list and adapter directly.
        fcmReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if(AppState.debugEnabled) Log.e(logTag, "xxxmRegistrationBroadcastReceiver...");

                // checking for type intent filter
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {


                    // Only intents whose action equals "fcm", ignoring case, are handed on; the
                    // IntentFilter used in onResume already limits delivery to that action.
                    handleBroadcast(intent);


                }
            }
        };

        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat("hh:mm a");
        // Reads the same "name" extra as title, so the toolbar name and the action bar title show
        // the same text.
        contactName = getIntent().getStringExtra("name");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        UsernameTextView.setText(contactName);
        sendmessagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                messageText = messageinput.getText().toString();

                // Only an empty field is rejected here. Text made only of spaces passes this check
                // and is then dropped without a toast by sendTextIfNotEmpty.
                if (messageText.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Enter message first", Toast.LENGTH_SHORT).show();
                    return;
                }

                Date time = new Date();
                timestamp = timeFormat.format(calendar.getTime());
                // Text from the input is sent with type OTHER. The field is cleared right away,
                // before the request finishes, and sendMessage's error listener puts the text back
                // if the field is still empty.
                sendTextIfNotEmpty(messageText, MessageType.OTHER);
                messageinput.setText(null);

            }
        });


        // The up arrow and home icon are hidden, so the back button defined above is how this
        // screen closes.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setTitle(title);
        }

        // Called last, after the adapter and the extras are in place, because the response appends
        // to messages and the request needs topicId.
        loadMessages();

    }


    /**
     * This GETs the topic's history and expects {"error": bool, "messages": [...]}. When error is
     * true nothing is added, and a toast appears only while AppState.debugEnabled is set.
     */
    private void loadMessages() {
        // Without a topic id no request is made and the list stays empty.
        if (topicId == null) {
            return;
        }

        String endPoint = "https://www.chatserver.example/mysalary/topics_authenticate/_ID_";
        // The id is put into the path as is, by plain text replacement, with no URL encoding.
        endPoint = endPoint.replace("_ID_", topicId);

        if(AppState.debugEnabled) Log.e(logTag, "endPoint: " + endPoint);


        // Reset before the request so that this load's separators start from scratch. The field is
        // static, so a date left by an earlier screen would otherwise change where the first
        // separator goes.
        lastShownDate = null;

        StringRequest q = new StringRequest(Request.Method.GET, endPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String my_chat_response) {
                        if(AppState.debugEnabled) Log.e(logTag, "my_chat_response: " + my_chat_response);

                        try {

                            // Volley delivers responses on the main thread, which is why messages
                            // and the adapter are changed directly in this listener.
                            JSONObject jObj = new JSONObject(my_chat_response);

                            // A missing error key throws JSONException, which is caught at the
                            // end, so nothing is added.
                            boolean error = jObj.getBoolean("error");
                            if (error) {
                                if(AppState.debugEnabled)  Toast.makeText(activity, "" + jObj.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            }


                            JSONArray json_messages = jObj.getJSONArray("messages");

                            TimeZone tz = TimeZone.getDefault();

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            // sdf formats in the device's zone, while sdf_local parses in
                            // AppState.timeZoneId. Example: a created_at of 10:00:00 read in a
                            // UTC+1 zone, on a device set to UTC+3, is formatted as 12:00:00.
                            sdf.setTimeZone(tz);


                            SimpleDateFormat sdf_local = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            sdf_local.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));



                            // Entries are appended in array order. Each one is checked only
                            // against the last separator, so separators land one per day when the
                            // server lists entries oldest first.
                            for (int i = 0; i < json_messages.length(); i++) {
                                JSONObject json_message = (JSONObject) json_messages.get(i);


                                String message = json_message.getString("message");


                                // getString throws for a missing key, which ends the loop in the
                                // JSONException catch; entries added before that stay in messages,
                                // but notifyDataSetChanged is not called for them.
                                String created_at = json_message.getString("created_at");
                                String sendername = json_message.getString("sendername");
                                String user_id = json_message.getString("user_id");

                                if(AppState.debugEnabled) Log.e(logTag, "vcvcvcvcvsendername:" + sendername);
                                ChatUser channelUser = null;
                                // Only entries whose sendername is exactly "Administrator" get a
                                // ChatUser, built from user_id and that name with every other
                                // field null; it is attached to the message further down.
                                if(sendername.equals("Administrator")){
                                     channelUser = new ChatUser(user_id,
                                            sendername,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null);

                                }

                                ChatMessage chatmessage = new ChatMessage();
                                chatmessage.setSenderName(sendername);
                                chatmessage.setType(MessageType.OTHER);


                                String business_client_id = json_message.getString("business_client_id");
                                // A Client, Employe and Agent object is attached to every entry
                                // with whatever id the server sent, whether or not any profile is
                                // stored.
                                Client client = new Client();
                                client.setClient_id(business_client_id);
                                chatmessage.setClient(client);
                                // The three checks run in this order, and each one that applies
                                // overwrites the type set before it, so the stored user decides
                                // first, then the employe, then the client. A matching id gives
                                // OTHER and any other id gives SELF. Example: with a stored
                                // employe id "7" and no stored user, an entry whose
                                // business_employe_id is "7" becomes OTHER and one with "9"
                                // becomes SELF.
                                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {

                                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {

                                        if (business_client_id.equals(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id())) {
                                            chatmessage.setType(MessageType.OTHER);
                                        } else {
                                            chatmessage.setType(MessageType.SELF);
                                        }

                                    }
                                }

                                String business_employe_id = json_message.getString("business_employe_id");
                                Employe employe = new Employe();
                                employe.setEmploye_id(business_employe_id);
                                chatmessage.setEmploye(employe);
                                if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null) {

                                    if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null) {

                                        if (business_employe_id.equals(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id())) {
                                            chatmessage.setType(MessageType.OTHER);
                                        } else {
                                            chatmessage.setType(MessageType.SELF);
                                        }

                                    }
                                }


                                String business_agent_id = json_message.getString("business_agent_id");
                                Agent agent = new Agent();
                                agent.setAgent_id(business_agent_id);
                                chatmessage.setAgent(agent);
                                // This check compares the entry's user_id with the stored user id;
                                // business_agent_id is only stored on the message.
                                if (MyApplication.getInstance().getPreferenceManager().getUser() != null) {

                                    if (MyApplication.getInstance().getPreferenceManager().getUser().getUserId() != null) {

                                        if (user_id.equals(MyApplication.getInstance().getPreferenceManager().getUser().getUserId())) {
                                            chatmessage.setType(MessageType.OTHER);
                                        } else {
                                            chatmessage.setType(MessageType.SELF);
                                        }

                                    }
                                }
                                chatmessage.setMessage(message);
                                // Every history entry is marked DELIVERED.
                                chatmessage.setStatus(MessageStatus.DELIVERED);


                                // Stays null if parsing fails; in that case the raw created_at
                                // string becomes the message's createdAt further down.
                                String now_time = null;

                                if (created_at != null) {

                                    try {

                                        // A ParseException skips the rest of this block, so the
                                        // entry is still added, but with no Date, no timestamp and
                                        // no separator.
                                        Date date = sdf_local.parse(created_at);

                                        now_time = sdf.format(date);

                                        chatmessage.setDate(date);
                                        // The timestamp is in milliseconds since the epoch, taken
                                        // from the instant parsed in AppState.timeZoneId.
                                        chatmessage.setTimestamp(date.getTime());

                                        if(AppState.debugEnabled) Log.e(logTag, "now_time:   " + now_time);
                                        if(AppState.debugEnabled) Log.e(logTag, "date.getTime()_now_time:   " + date.getTime());

                                        // insert a date separator before the first message of each new day
                                        boolean showDate = false;
                                        boolean showTodayDate = false;

                                        // Days are compared as calendar days (dayOf). The first
                                        // separator of a load goes before the
                                        // first message whose day differs from today's. After
                                        // that, a separator goes before each message whose day
                                        // differs from the last separator's, and it reads "Today"
                                        // when that day is today's. A first message from today
                                        // gets no separator, because lastShownDate is still null.
                                        if (dayOf(chatmessage.getDate()) != dayOf(new Date()) && lastShownDate == null) {

                                            // Example with entries from days A, A, B and then
                                            // today: the first A takes this branch and gets a
                                            // separator, the second A matches no branch, B takes
                                            // the third branch, and the first of today's entries
                                            // takes the second branch with a Today label; later
                                            // entries from today match no branch.
                                            showDate = true;
                                            lastShownDate = chatmessage.getDate();

                                        } else if (dayOf(chatmessage.getDate()) == dayOf(new Date()) && lastShownDate != null
                                                && dayOf(chatmessage.getDate()) != dayOf(lastShownDate)) {

                                            showDate = true;
                                            // Marks the separator text to come from R.string.today
                                            // instead of a date string.
                                            showTodayDate = true;
                                            lastShownDate = chatmessage.getDate();

                                        } else if (dayOf(chatmessage.getDate()) != dayOf(new Date()) && lastShownDate != null
                                                && dayOf(chatmessage.getDate()) != dayOf(lastShownDate)) {

                                            showDate = true;
                                            lastShownDate = chatmessage.getDate();

                                        }

                                        if (showDate || showTodayDate) {

                                            // The separator is its own ChatMessage of type DATE
                                            // with setDateHeader(true), added just before the
                                            // message it introduces.
                                            ChatMessage chat_message = new ChatMessage();
                                            chat_message.setDate(chatmessage.getDate());

                                            // Parsing with "yyyy-MM-dd" reads only the leading
                                            // date part of created_at and ignores the time after
                                            // it, in the device's zone. Formatting that with sdf
                                            // gives the same day at 00:00:00, so a created_at
                                            // ending 10:15:00 yields text ending 00:00:00.
                                            now_time = sdf.format(new SimpleDateFormat(
                                                    "yyyy-MM-dd").parse(created_at));

                                            if (showTodayDate) {
                                                chat_message.setCreatedAt(getResources().getString(R.string.today));
                                            } else {
                                                chat_message.setCreatedAt(now_time);
                                            }

                                            chat_message.setDateHeader(true);

                                            chat_message.setType(MessageType.DATE);

                                            // org.json's getString turns a JSON null into the text
                                            // "null", so this check skips a separator built from
                                            // such a value.
                                            if (chat_message.getCreatedAt() != null && !chat_message.getCreatedAt().equals("null")) {

                                                messages.add(chat_message);

                                            }


                                        }

                                    } catch (ParseException e) {
                                        if(AppState.debugEnabled) Log.e(logTag, "Error SimpleDateFormat:   " + e.getMessage());
                                        if(AppState.debugEnabled) e.printStackTrace();
                                    }

                                }

                                if(AppState.debugEnabled) Log.e(logTag, "createdAt:   " + created_at);
                                if(AppState.debugEnabled) Log.e(logTag, "currentTimeZone:   " + tz.getDisplayName());
                                if(AppState.debugEnabled) Log.e(logTag,
                                        "TimeZone   "
                                                + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: "
                                                + tz.getID());



                                // The formatted local time is used when parsing worked, and the
                                // raw server string otherwise.
                                if( now_time != null){

                                    chatmessage.setCreatedAt(now_time);
                                }else{
                                    chatmessage.setCreatedAt(created_at);
                                }

                                if(channelUser != null){
                                    chatmessage.setUser(channelUser);
                                }

                                // Entries whose createdAt is null or the text "null" are left out
                                // of the list.
                                if (chatmessage.getCreatedAt() != null && !chatmessage.getCreatedAt().equals("null")) {

                                    messages.add(chatmessage);

                                }


                            }


                            // The list is refreshed once after the whole array is processed, then
                            // scrolls to the newest item when there are at least two.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();

                                if (recyclerview != null && adapter != null && adapter.getItemCount() > 1) {
                                    Objects.requireNonNull(recyclerview.getLayoutManager()).smoothScrollToPosition(recyclerview, null, adapter.getItemCount() - 1);
                                }
                            }



                        } catch (JSONException e) {
                            if(AppState.debugEnabled) Log.e(logTag, "json parsing error: " + e.getMessage());

                            if(AppState.debugEnabled) Toast.makeText(activity, "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only an AuthFailureError that carries a response body is inspected, and
                        // its JSON is only logged; the list and screen stay as they were.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof AuthFailureError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));
                                JSONObject obj = new JSONObject(res);

                                boolean error2 = obj.getBoolean("error");
                                if (!error2) {
                                    if(AppState.debugEnabled) {
                                        Log.e(logTag, "No error");
                                    } else {
                                        String msge = obj.getString("message");
                                        if(AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
                                    }
                                }
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                if(AppState.debugEnabled) e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                if(AppState.debugEnabled) e2.printStackTrace();
                            }
                        }
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The same headers are built in sendMessage's request.
                headers.put("content-Type", "application/x-www-form-urlencoded");

                // "na" is the stored value that means no API key; in that case no authorization
                // header is sent.
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey()
                        .equals("na")) {

                    String Jwt_token = MyApplication.getInstance().getPreferenceManager()
                            .getApiKey();
                    headers.put("authorization", Jwt_token);
                }

                return headers;
            }


        };

        // Adding request to request queue
        q.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The retry policy set above gives an initial timeout of 0 ms with Volley's default retry
        // count and backoff multiplier. The queue owned by MyApplication runs the request
        // asynchronously, so loadMessages returns before any message arrives.
        MyApplication.getInstance().addToRequestQueue(q);

    }


    private void handleBroadcast(Intent intent) {

        // Without a type extra the value is -1, which goes to the else branch below.
        int type = intent.getIntExtra("type", -1);
        if(AppState.debugEnabled) Log.e(logTag, "BroadcastReceiver_type:" + type);


        String fmc_topic_id = intent.getStringExtra("topic_id");
        // Objects.equals treats two nulls as equal, so a type 6 broadcast with no topic_id gets
        // past this check when topicId is null, but the topicId test below then drops it.
        // Broadcasts of other types are not filtered by topic at all.
        if(!Objects.equals(topicId, fmc_topic_id)){
            // chat messages of other topics are ignored
            if (type == 6){
                return;
            }

        }



        if (type == 6) {

            // The message extra must hold a serialized ChatMessage. Pushed chat messages are shown
            // as SELF, and created_at from the intent fills in only when the message has no
            // createdAt of its own.
            ChatMessage message = (ChatMessage) intent.getSerializableExtra("message");
            message.setType(MessageType.SELF);
            if (message.getCreatedAt() == null) message.setCreatedAt(intent.getStringExtra("created_at"));

            if(AppState.debugEnabled) Log.e(logTag, "chatRoomId topic_id: " + topicId);

            if (topicId != null) {
                // Same rule as the history load: an entry whose createdAt is null or the text
                // "null" is not added.
                if (message.getCreatedAt() != null && !message.getCreatedAt().equals("null")) {

                    if (messages == null) {
                        messages = new ArrayList<>();
                    }

                    messages.add(message);


                    if (adapter != null) {
                        // Refreshes the list and scrolls to the newest item, the same way the
                        // history load does.
                        adapter.notifyDataSetChanged();
                        if (recyclerview != null && adapter != null && adapter.getItemCount() > 1) {
                            Objects.requireNonNull(recyclerview.getLayoutManager()).smoothScrollToPosition(recyclerview, null, adapter.getItemCount() - 1);
                        }
                    }

                }
            }

        } else {

            // Broadcasts of any other type only read payment extras and, in debug mode, show them
            // in a toast; nothing is added to the list.
            String number = intent.getStringExtra("number");
            String amount = intent.getStringExtra("amount");
            String business_client_id = intent.getStringExtra("business_client_id");
            String name = intent.getStringExtra("name");
            String pay_date = intent.getStringExtra("pay_date");
            String agent_name = intent.getStringExtra("agent_name");
            boolean is_cash_pay = intent.getBooleanExtra("is_cash_pay", false);

            if(AppState.debugEnabled) Toast.makeText(activity, "number: " + number +
                    "\n+ amount: " + amount +
                    "\n +name: " + name +
                    "\n +business_client_id: " + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();



            if (intent.hasExtra("number_of_months")) {
                String number_of_months = intent.getStringExtra("number_of_months");
            }

            if (intent.hasExtra("bouquet_name")) {
                String bouquet_name = intent.getStringExtra("bouquet_name");
            }


        }

    }

    private void sendImage(Uri imageUri) throws IOException {

        uploading = true;

        // The dialog is shown on the calling thread and dismissed in the finally block, so it
        // closes even when getBitmap throws; that IOException then reaches the catch in
        // onActivityResult.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Sending Image");
        pd.show();

        final String name = "" + System.currentTimeMillis();

        try {
            Bitmap image = MediaStore.Images.Media
                    .getBitmap(Specificchat.this.getContentResolver(), imageUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray();
        } finally {
            pd.dismiss();
        }

    }

    private void sendTextIfNotEmpty(@NonNull @Size(min = 1) String message, MessageType type) {
        // Text made only of whitespace returns here without a toast. The trim is used only for
        // this check, so the text that is sent keeps its surrounding spaces.
        if (message.trim().length() == 0) {
            return;
        }
        sendMessage(message, type);
    }

    private void sendMessage(String message, MessageType type) {
        // TextUtils.isEmpty is true for both null and "", so this covers a null message too.
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, "Enter a message", Toast.LENGTH_SHORT).show();
            return;
        }


        AppState.isAdminLogged = true;
        // This local copy is built before the request and is appended only after the server
        // answers with error false.
        ChatMessage chat_message = new ChatMessage();
        chat_message.setStatus(MessageStatus.SENT);
        chat_message.setMessage(message);
        chat_message.setContent(message);
        chat_message.setType(type);
        chat_message.setTimestamp(new java.util.Date().getTime());


        // The sender name follows the same order as getParams: a stored user with a username gives
        // "Administrator", then an employe with a non-empty id gives first and last name joined by
        // an underscore, such as "First_Last", then a client with a non-empty id gives its name,
        // and otherwise "Administrator".
        if (MyApplication.getInstance().getPreferenceManager().getUser() != null
                && MyApplication.getInstance().getPreferenceManager().getUser().getUsername() != null) {

            chat_message.setSenderName("Administrator");

        }else if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().isEmpty()) {

            chat_message.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() + "_" +
                    MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam());

        }else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {

            chat_message.setSenderName(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());

        }else{
            chat_message.setSenderName("Administrator");
        }

        // Checked after the local message is built; with no topic id nothing is sent and the
        // message is not added.
        if (topicId == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        String endPoint = "https://www.chatserver.example/mysalary/topics_authenticate/_ID_/message";
        // topicId goes into the path without URL encoding, as in loadMessages.
        endPoint = endPoint.replace("_ID_", topicId);

        if(AppState.debugEnabled)Log.e(logTag, "endpoint topic_id:  " + endPoint);

        AppState.isAdminLogged = true;


        StringRequest q = new StringRequest(Request.Method.POST, endPoint,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String my_chat_response) {
                        if(AppState.debugEnabled) Log.e(logTag, "response: " + my_chat_response);


                        try {

                            JSONObject jObj = new JSONObject(my_chat_response);

                            TimeZone tz = TimeZone.getDefault();

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            sdf.setTimeZone(tz);


                            SimpleDateFormat sdf_local = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            sdf_local.setTimeZone(TimeZone.getTimeZone(AppState.timeZoneId));

                            // When the server reports an error, nothing is appended, and in debug
                            // mode its message appears in a toast.
                            boolean error = jObj.getBoolean("error");
                            if (error) {
                                if(AppState.debugEnabled) Toast.makeText(activity, "" + jObj.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                // A missing message object or a missing field in it throws into
                                // the JSONException catch below, so nothing is appended.
                                JSONObject json_messageobj = jObj.getJSONObject("message");


                                String business_message_id = json_messageobj.getString("business_message_id");
                                String message_x = json_messageobj.getString("message");
                                String created_at = json_messageobj.getString("created_at");

                                String user_id = "";
                                String user_name = "";
                                String business_client_list = "";
                                String username = "";
                                String business_agent_list = "";
                                String agent_name = "";
                                String business_employe_list = "";
                                String employe_name = "";

                                // Only the first of client, employe and agent found in the
                                // response is read, in that order.
                                if (jObj.has("client")) {
                                    JSONObject client_json = jObj.getJSONObject("client");
                                    user_id = client_json.getString("business_client_id");
                                    user_name = client_json.getString("business_client_list");
                                    username = client_json.getString("name");

                                } else if (jObj.has("employe")) {
                                    JSONObject employe_json = jObj.getJSONObject("employe");
                                    user_id = employe_json.getString("business_employe_id");
                                    business_employe_list = employe_json.getString("business_employe_list");
                                    employe_name = employe_json.getString("name");

                                } else if (jObj.has("agent")) {
                                    JSONObject agent_json = jObj.getJSONObject("agent");
                                    user_id = agent_json.getString("business_agent_id");
                                    business_agent_list = agent_json.getString("business_agent_list");
                                    agent_name = agent_json.getString("name");

                                }


                                try {

                                    Date date = sdf_local.parse(created_at);

                                    String now_time = "";

                                    now_time = sdf.format(date);


                                    if(AppState.debugEnabled)  Log.e(logTag, "now_time:   " + now_time);
                                } catch (ParseException e) {
                                    if(AppState.debugEnabled) Log.e(logTag, "Error SimpleDateFormat:   " + e.getMessage());
                                    if(AppState.debugEnabled) e.printStackTrace();
                                }

                                if(AppState.debugEnabled) Log.e(logTag, "createdAt:   " + created_at);
                                if(AppState.debugEnabled) Log.e(logTag, "currentTimeZone:   " + tz.getDisplayName());
                                if(AppState.debugEnabled) Log.e(logTag,
                                        "TimeZone   "
                                                + tz.getDisplayName(false, TimeZone.SHORT) + " Timezon id :: "
                                                + tz.getID());

                                // The entry appended is the one built before the request, now
                                // marked DELIVERED; unlike loadMessages, the list is not scrolled
                                // afterwards.
                                chat_message.setStatus(MessageStatus.DELIVERED);

                                if(messages == null){
                                    messages = new ArrayList<>();
                                }
                                messages.add(chat_message);
                                if(AppState.debugEnabled) Log.e(logTag, "nbnbnbnbnbn111111");
                                adapter.notifyDataSetChanged();
                                if(AppState.debugEnabled) Log.e(logTag, "nbnbnbnbnbn2222222");
                            }

                        } catch (JSONException e) {
                            // This log line runs whether or not AppState.debugEnabled is set.
                            Log.e(logTag, "json parsing error: " + e.getMessage());
                            if(AppState.debugEnabled) Toast.makeText(activity, "json parse error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The click handler cleared the input before sending, so the failed text
                        // is put back unless the user has already typed something new.
                        if (messageinput.getText().length() == 0) {
                            messageinput.setText(message);
                        }
                        // Every failure shows operation_failed, whatever kind of error it was.
                        Toast.makeText(activity, activity.getResources().getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof AuthFailureError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));
                                JSONObject obj = new JSONObject(res);

                                boolean error2 = obj.getBoolean("error");
                                if (!error2) {
                                    if(AppState.debugEnabled) {
                                        Log.e(logTag, "No error");
                                    } else {
                                        String msge = obj.getString("message");
                                        if(AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
                                    }
                                }
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                if(AppState.debugEnabled) e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                if(AppState.debugEnabled) e2.printStackTrace();
                            }
                        }
                    }
                }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");

                if (!MyApplication.getInstance().getPreferenceManager().getApiKey()
                        .equals("na")) {

                    String Jwt_token = MyApplication.getInstance().getPreferenceManager()
                            .getApiKey();
                    headers.put("authorization", Jwt_token);
                }

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // Volley calls this when it builds the form-encoded body, so the stored profile is
                // read at that time and not when the button was pressed.
                Map<String, String> params = new HashMap<String, String>();

                // Adding All values to Params.
                if (MyApplication.getInstance().getPreferenceManager().getUser() != null
                        && MyApplication.getInstance().getPreferenceManager().getUser().getUsername() != null) {

                    // A stored user with a username sends its user id under the fixed name
                    // "Administrator", which is the sendername that loadMessages gives a ChatUser.
                    params.put("user_id", MyApplication.getInstance().getPreferenceManager().getUser().getUserId());
                    params.put("sendername", "Administrator");

                }else if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                        && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id() != null
                        && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id().isEmpty()) {

                    params.put("business_employe_id", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_id());

                    params.put("sendername", MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() + "_" +
                            MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam());

                }else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                        && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null
                        && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {

                    params.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());

                    params.put("sendername", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName());

                }else{
                    // With no stored user, employe or client, the request goes out as user "-1"
                    // named "Administrator".
                    params.put("user_id", "-1");

                    params.put("sendername", "Administrator");
                }



                params.put("message", message);
                // business_key comes from the preference manager's getDbKey and is sent with every
                // message.
                params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());

                // An id list that is "-1" or null is left out of the form, matching how the
                // participants intent is built.
                if(clientIds != null && !clientIds.equals("-1")){
                    params.put("business_client_ids", clientIds);
                }

                if(agentIds != null && !agentIds.equals("-1")){
                    params.put("business_agent_ids", agentIds);
                }

                if(employeIds != null && !employeIds.equals("-1")){
                    params.put("business_employe_ids", employeIds);
                }
                // The topic field comes from AppState.chatChannelId, while the URL path uses this
                // screen's topicId.
                params.put("topic", AppState.chatChannelId);

                if(fcmTokens != null && !fcmTokens.isEmpty()){
                    params.put("fcm_tokens", fcmTokens);
                }

                if(AppState.debugEnabled) {
                    // keep the business key and push tokens out of the log
                    Map<String, String> loggedParams = new HashMap<String, String>(params);
                    loggedParams.remove("business_key");
                    loggedParams.remove("fcm_tokens");
                    Log.e(logTag, "Param topic_id: " + loggedParams.toString());
                }


                return params;

            }

        };

        // Same retry settings as loadMessages: an initial timeout of 0 ms with Volley's default
        // retry count and backoff multiplier.
        q.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(q);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_group_info: {

                // The participants screen gets the topic title and only the id lists that are set
                // and not "-1".
                Intent intent = new Intent(activity, ActivityChatParticipants.class);


                if(isAdmin) {
                    // is_admin is put in only when true, so the participants screen sees a missing
                    // extra for non-admins.
                    intent.putExtra("is_admin", true);
                }

                if(clientIds != null  && !clientIds.equals("-1")){
                    intent.putExtra("business_client_ids", clientIds);
                }

                if(agentIds != null  && !agentIds.equals("-1")){
                    intent.putExtra("business_agent_ids", agentIds);
                }

                if(employeIds != null  && !employeIds.equals("-1")){
                    intent.putExtra("business_employe_ids", employeIds);
                }

                intent.putExtra("title", title);

                if(AppState.debugEnabled) Log.e(logTag, "qqqqqqbusiness_client_ids:" + clientIds);
                if(AppState.debugEnabled)  Log.e(logTag, "qqqqqqbusiness_agent_ids:" + agentIds);
                if(AppState.debugEnabled)  Log.e(logTag, "qqqqqqbusiness_employe_ids:" + employeIds);

                // 1711 is not one of the codes onActivityResult acts on, so this screen's result
                // only reaches super.
                startActivityForResult(intent, 1711);

                return true;
            }



            case android.R.id.home: {
                // Reports RESULT_OK to whichever screen started this one, then closes.
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Being sticky, the last sticky AppEvent posted is delivered as soon as onStart registers, and
     * MAIN runs this on the UI thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(AppEvent appEvent) {
        if(AppState.debugEnabled) Log.e(logTag, " Chate receivedEventMessage...");
        if (appEvent.getMessage().equals("Refresh_ChatMessage")) {


        }
    }


    @Override
    protected void onPause() {

        // Unregistered before super.onPause; pushed messages that arrive while the screen is
        // paused do not reach handleBroadcast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);

        // MyApplication.markPaused here and markResumed in onResume are called on every pause and
        // resume, so the two stay paired.
        MyApplication.markPaused();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.markResumed();

        if(AppState.debugEnabled) Log.e(logTag, "From resume");

        // Registered on every resume, matching the unregister in onPause, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver,
                new IntentFilter("fcm"));

        // Runs on every resume, after the receiver is registered.
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }



}
