/*
 * Lets the user register a device with a business: it checks a business key and phone number,
 * saves both to preferences, and posts the key to a remote endpoint that returns the business's
 * clients. A successful reply refills AppState.clients and picks a Firebase messaging topic (the
 * last client's business topic, or AppState.defaultChannelId plus the phone). A server error flag,
 * a JSON parse failure or a network error instead goes through continueToServer, which builds the
 * topic from the phone field. Whichever path runs, the previously stored topic is unsubscribed
 * before the new one is subscribed and stored, the server is marked registered, and ServerActivity
 * opens with is_first_login. Calls run in the order SaveInfo, validateAndRegister,
 * fetchBusinessClients, and then a Volley callback.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.server.ServerActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppState;

public class ActivityServerRegistration extends AppCompatActivity {
    private static final String TAG = ActivityServerRegistration.class.getSimpleName() + "walletapp: ";

    Activity activity;
    /**
     * Created in validateAndRegister just before the request is sent; every callback path
     * dismisses it only when it is showing, so a dialog that was never shown is left alone.
     */
    ProgressDialog progressDialog = null;
    /**
     * Read from the come_from intent extra in onCreate and false when that extra is absent.
     */
    boolean comeFrom = false;

    @BindView(R.id.et_business_key) EditText et_business_key;
    @BindView(R.id.et_business_phone) EditText et_business_phone;
    @BindView(R.id.confirm) Button confirm;

    /**
     * Only businessKey goes into the request body; phone is used only to build the fallback topic
     * when the reply yields no client topic. The result arrives asynchronously in the Volley
     * listener or error listener below.
     */
    public void fetchBusinessClients(final String businessKey, final String phone){
        if (AppState.debugEnabled) {
            Log.e(TAG, "EndPoints.LOGINGETCLIENTBYKEY:https://www.paysite.example/mysalary/GetAllBusinessClientByBusinessKey");
            Log.e(TAG, "username:" + businessKey);
        }
        // 1 = POST
        StringRequest strReq = new StringRequest(1,
                "https://www.paysite.example/mysalary/GetAllBusinessClientByBusinessKey", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "Getallusertontines_ids Response: " + response);
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when "error" is missing or not a boolean,
                    // which sends control to the catch block and so to continueToServer.
                    Boolean error = jObj.getBoolean("error");
                    if (!error) {
                        JSONArray tontinesObj = jObj.getJSONArray("business_client");
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "tontinesObj.length(): " + tontinesObj.length());
                        }

                        // The shared list is created on first use. It is cleared only when the
                        // reply holds at least one client, so an empty array keeps the clients
                        // from an earlier fetch (3 old clients plus 0 new ones still leaves 3).
                        if(AppState.clients == null){

                            AppState.clients = new ArrayList<>();
                        }
                        if(tontinesObj.length() > 0) {
                            AppState.clients.clear();
                        }
                        // This ends as the business topic of the last client in the array, because
                        // each pass overwrites it. It stays null for an empty array, and is null
                        // again when the last client has no topic; either case selects the
                        // default-channel branch.
                        String topic = null;
                        for (int u = 0; u < tontinesObj.length(); u++) {
                            // A missing field makes getString throw partway through the loop.
                            // Clients added before that point stay in AppState.clients, because
                            // the list was already cleared, and control falls back to
                            // continueToServer.
                            JSONObject _object = (JSONObject) tontinesObj.get(u);
                            String _archived = _object.getString("archived");
                            String _archivename = _object.getString("archivename");
                            String _deleted = _object.getString("deleted");
                            String business_client_key = _object.getString("business_client_key");
                            String business_client_id = _object.getString("business_client_id");
                            String business_id = _object.getString("business_id");
                            String business_client_list = _object.getString("business_client_list");
                            String comment = _object.getString("comment");
                            String created_at = _object.getString("created_at");
                            String transaction_pin = _object.getString("transaction_pin");

                            Gson parser = new Gson();
                            // business_client_list holds a nested JSON string that Gson maps onto
                            // Client; the id and PIN are then overwritten from the outer object's
                            // fields.
                            Client client = parser.fromJson(business_client_list, Client.class);
                            client.setClient_id(business_client_id);
                            client.setTransaction_pin(transaction_pin);
                            topic = client.getBusiness_topic();
                            AppState.clients.add(client);

                            if (AppState.debugEnabled) {
                                Log.e(TAG, "topic:" + topic);
                                Log.e(TAG, "client.getName:" + client.getName());
                                Log.e(TAG, "client.getUsername:" + client.getUsername());
                                Log.e(TAG, "business_client_id:" + client.getClient_id());
                            }



                        }

                        // Unsubscribing the stored topic first keeps the device on one topic, the
                        // one saved in preferences. For example, with "abc" stored and a new topic
                        // "xyz", it unsubscribes abc, subscribes xyz and stores xyz for the next
                        // swap.
                        if(topic != null) {
                            if (!MyApplication.getInstance().getPreferenceManager().getSubscribedTopic().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getSubscribedTopic());
                            }
                            MyApplication.getInstance().getPreferenceManager().setServerRegistered(true);
                            AppState.baseChannelId = topic;
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
                            MyApplication.getInstance().getPreferenceManager().setSubscribedTopic(AppState.baseChannelId);
                        } else {
                            if (!MyApplication.getInstance().getPreferenceManager().getSubscribedTopic().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getSubscribedTopic());
                            }
                            MyApplication.getInstance().getPreferenceManager().setServerRegistered(true);
                            // Uses the trimmed phone argument, giving defaultChannelId followed by
                            // the digits, for example defaultChannelId + "69123456".
                            AppState.baseChannelId = AppState.defaultChannelId+phone;
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
                            MyApplication.getInstance().getPreferenceManager().setSubscribedTopic(AppState.baseChannelId);
                        }

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        // finish() removes this screen, so Back from ServerActivity does not
                        // return to registration.
                        Intent intent = new Intent(ActivityServerRegistration.this, ServerActivity.class);
                        intent.putExtra("is_first_login", true);
                        startActivity(intent);
                        finish();

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // The server message is only logged. The user is not shown it, and the
                        // flow still proceeds through continueToServer.
                        String errorMessage = jObj.getString("message");
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "Error" + errorMessage);
                        }
                        continueToServer();
                    }
                } catch (JSONException e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    continueToServer();
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(TAG, "Login Error: " + e.getMessage());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "Login Error: " + error.getMessage());
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Network failures also fall back, so every outcome of the request ends in
                // ServerActivity with the server marked registered.
                continueToServer();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_key", businessKey);
                return params;
            }
        };
        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(TAG, "Login Response: request sent ...");
        }
        // Queued under the tag "req_business_employe" through the application's shared request
        // queue.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_employe");
    }

    /**
     * Fallback path. It swaps the subscription to defaultChannelId plus the phone field's text,
     * trimmed, marks the server registered, then opens ServerActivity with
     * is_first_login and finishes.
     */
    void continueToServer(){
        if(!MyApplication.getInstance().getPreferenceManager().getSubscribedTopic().isEmpty()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getSubscribedTopic());
        }

        MyApplication.getInstance().getPreferenceManager().setServerRegistered(true);
        // Reads the field again rather than taking an argument. The trim matches the phone passed
        // to fetchBusinessClients, so both branches give the same topic unless the field has been
        // edited since.
        AppState.baseChannelId = AppState.defaultChannelId+et_business_phone.getText().toString().trim();
        FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
        MyApplication.getInstance().getPreferenceManager().setSubscribedTopic(AppState.baseChannelId);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("is_first_login", true);
        startActivity(intent);
        finish();
    }

    /**
     * The checks run in order: empty key, then empty phone, then lengths. A phone under 8
     * characters or a key under 5 shows login_bad_error; for example, key "abcd" (4) fails.
     * Lengths are measured before trimming, and preferences receive the untrimmed text while the
     * request gets trimmed values.
     */
    void validateAndRegister(){
        if(et_business_key.getText().toString().isEmpty()){
            Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
        } else if(et_business_phone.getText().toString().isEmpty()){
            Toast.makeText(this, getString(R.string.empty_field), Toast.LENGTH_SHORT).show();
        } else if(et_business_phone.getText().toString().length() <8 || et_business_key.getText().toString().length()<5){
            Toast.makeText(this, getString(R.string.login_bad_error), Toast.LENGTH_SHORT).show();
        } else {
            MyApplication.getInstance().getPreferenceManager().setBusinessPhone(et_business_phone.getText().toString());
            MyApplication.getInstance().getPreferenceManager().setDbKey(et_business_key.getText().toString());
            progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
            fetchBusinessClients(et_business_key.getText().toString().trim(), et_business_phone.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_registration);
        // Must follow setContentView because binding looks the views up in the inflated layout;
        // until then the @BindView fields are null.
        ButterKnife.bind(this);
        activity = this;

        Intent appLinkIntent = getIntent();
        if (appLinkIntent != null && appLinkIntent.hasExtra("come_from")) {
            comeFrom = appLinkIntent.getBooleanExtra("come_from", false);
        }

        // Pre-fills the fields from values saved by an earlier validateAndRegister, so a returning
        // user only taps confirm.
        if(!MyApplication.getInstance().getPreferenceManager().getBusinessPhone().isEmpty()){
            et_business_phone.setText(MyApplication.getInstance().getPreferenceManager().getBusinessPhone());
        }

        if(!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()){
            et_business_key.setText(MyApplication.getInstance().getPreferenceManager().getDbKey());
        }

    }

    /**
     * Reached through the debounced click listener installed by the view binding.
     */
    @OnClick(R.id.confirm)
    public void SaveInfo(){
        validateAndRegister();
    }
}
