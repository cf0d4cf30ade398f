/*
 * Signs a user in against a remote backend, either as a client or, when AppState.cancelled is set,
 * as an employee, by posting form-encoded credentials through the application's Volley request
 * queue. A successful JSON reply is parsed into a Client or Employe, and business settings,
 * credentials and that object are copied into the preference manager. Firebase Cloud Messaging
 * topics are then switched to the new account before the next screen starts and this activity
 * finishes. Failure paths show a toast, re-enable the login button and dismiss the progress
 * dialog. The static language field drives a French/English toggle that rewrites the resource
 * locale and relaunches the activity. onCreate has to run first, because the login callbacks use
 * the views and dialog it sets up.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Recharge;
import com.raldelix.djanguipay.ui.activity.Home;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.ChatTopic;
import androidx.appcompat.app.AppCompatActivity;
import app.config.AppState;
import event.AppEvent;
import data.SmsInfoList;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.android.volley.ServerError;

public class LoginAsClientActivity extends AppCompatActivity {

    /**
     * The suffix is appended to the simple class name, so every log line from this activity
     * carries the same prefix.
     */
    private static final String TAG = LoginAsClientActivity.class.getSimpleName()+"app: ";
    /**
     * Static, so it outlives the instance that changeLanguage finishes. The relaunched activity
     * reads it in onCreate to pick the label, the flag and the terms page. It defaults to "fr" and
     * is not read back from the stored preference here.
     */
    public static String language ="fr";
    TextView disclaimerView, languageLabel;
    ImageView flagImage;
    LinearLayout registerLayout,languageLayout;
    Button loginButton;
    EditText usernameInput;
    TextView passwordText;
    TextView signUpLink;
    /**
     * Set to this in onCreate. Anonymous listeners use it as the Context for toasts and intents,
     * where a bare this would be the listener.
     */
    Activity activity;
    /**
     * Created in onCreate and shown by the login button before a request goes out. Failure paths
     * dismiss it, and so do the employee paths before they navigate.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the Locale last applied by changeLanguage.
     */
    Locale locale;



    /**
     * Posts the credentials to the client endpoint. The response listener does all of the work: it
     * stores business settings, builds the Client from the first business_client row, switches
     * messaging topics and then opens the pin screens. The method returns right after queuing, so
     * the caller only sees the result through the UI.
     */
    public void loginClient(final String username, final String password) {

        // The queue tag joins both credentials, so each username/password pair gets its own tag in
        // the request queue.
        String tag_string_req = "req_business_client" + username + password;

        // Both flags are raised before the request is queued, so other code can already see that a
        // login is in progress while it is in flight.
        AppState.loginStarted = true;
        AppState.loginRequested = true;

        if (AppState.debugEnabled) {
            Log.e(TAG, "EndPoints.GetallBusinessClientById:https://www.backend.example/mysalary/GetAllBusinessClientByAndClientIDKey");
            Log.e(TAG, "username:" + username);
            Log.e(TAG, "passwort:***");
        }
        // "na" is the sentinel for "no API key stored". With any other stored key, the
        // authenticated variant of the endpoint is used, and getHeaders below adds the key as an
        // authorization header.
        String strRequest = "https://www.backend.example/mysalary/GetAllBusinessClientByAndClientIDKey";
        if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")){
            strRequest = "https://www.backend.example/mysalary/GetAllBusinessClientByAndClientIDKeyAuthenticate";
        }

        // Volley hands the body to this listener on the main thread, which lets it touch views and
        // start activities directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,strRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled) {
                    Log.e(TAG, "CleintGetallusertontines_ids Response: " + response);
                    Log.e(TAG, "username: " + username);
                    Log.e(TAG, "passwort: ***");
                    Log.e(TAG, "response: " + response);
                }

                // A null body stops handling here, before any JSON parsing.
                if (response == null) {
                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when "error" is missing or is not a boolean.
                    // The catch at the end then reports a failed login.
                    boolean error = jObj.getBoolean("error");

                    Client client = null;
                    boolean is_user_exist = false;
                    // Starts as the "na" sentinel. It changes only if the business row has an
                    // api_key, and it is saved only when it is no longer "na".
                    String api_key = "na";

                    if (!error) {

                        // A missing business_client array throws here and ends in the catch block
                        // as a failed login.
                        JSONArray tontinesObj = jObj.getJSONArray("business_client");
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "tontinesObj.length(): " + tontinesObj.length());
                        }

                        // Top-level business settings are saved before the row count is checked.
                        // They stay stored even when the array is empty and the login is then
                        // reported as failed.
                        if(jObj.has("businessPaymentMode")){
                            String value=  jObj.getString("businessPaymentMode");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessPaymentMode:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(value);
                        }
                        if(jObj.has("currency")){
                            String value=  jObj.getString("currency");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfcurrency:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessCurrency(value);
                        }
                        if(jObj.has("business_id")){
                            String value=  jObj.getString("business_id");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusiness_id:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setDbId(value);
                        }
                        // Only the string "1" turns the SMS mode on. Any other value leaves the
                        // stored flag as it was, because nothing here sets it back to false.
                        if(jObj.has("IsSMSModeEnable")){
                            String value=  jObj.getString("IsSMSModeEnable");
                            if (value.equals("1")){
                                MyApplication.getInstance().getPreferenceManager().setSmsModeEnabled(true);
                            }
                        }
                        // The same one-way rule as the SMS mode: "1" sets the flag true, and other
                        // values leave it unchanged.
                        if(jObj.has("IsYoumeeActivated")){
                            String value=  jObj.getString("IsYoumeeActivated");
                            if (value.equals("1")){
                                MyApplication.getInstance().getPreferenceManager().setYoumeeEnabled(true);
                            }
                        }
                        if(jObj.has("businessname")){
                            String value=  jObj.getString("businessname");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessname:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessName(value);
                        }
                        // Posts a RestartTimer event on the default EventBus for whichever
                        // subscribers are registered. It is posted again once the client is saved.
                        EventBus.getDefault().post(new AppEvent("RestartTimer"));


                        // With an empty array this block is skipped, is_user_exist stays false and
                        // client stays null, so the login ends in showLoginFailed.
                        if (tontinesObj.length() > 0) {

                            // The body reads only index 0 and ends with break, so only the first
                            // business_client row is ever used.
                            for (int i = 0; i < 1; i++) {

                                JSONObject businessObj = (JSONObject) tontinesObj.get(i);
                                // Each getString throws JSONException when its key is absent.
                                // These keys therefore work as required fields, and a row missing
                                // any of them fails the whole login through the catch block.
                                String archived = businessObj.getString("archived");
                                String archivename = businessObj.getString("archivename");
                                String deleted = businessObj.getString("deleted");
                                String business_client_key = businessObj.getString("business_client_key");
                                String business_client_id = businessObj.getString("business_client_id");
                                String business_id = businessObj.getString("business_id");
                                String business_client_list = businessObj.getString("business_client_list");
                                String comment = businessObj.getString("comment");
                                String created_at = businessObj.getString("created_at");

                                // The row may carry an API key. It is kept in the local variable
                                // and saved only after the client is confirmed.
                                if(businessObj.has("api_key")){ api_key = businessObj.getString("api_key"); }

                                if(jObj.has("businessPaymentMode")){
                                    String value=  jObj.getString("businessPaymentMode");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessPaymentMode:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(value);
                                }

                                // The SMS info list is a JSON string inside the top-level object.
                                // It is turned into an SmsInfoList by ChatHelper.parseJsonOrString
                                // with Gson and stored as is.
                                if(jObj.has("server_sms_info_list")){

                                    String server_sms_info_list =  jObj.getString("server_sms_info_list");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfserver_sms_info_list:"+server_sms_info_list); }

                                    SmsInfoList smsInfoList = (SmsInfoList) ChatHelper.parseJsonOrString(server_sms_info_list,SmsInfoList.class, new Gson(),true);
                                    MyApplication.getInstance().getPreferenceManager().setSmsInfo(smsInfoList);
                                }

                                // business_client_list holds the serialized client as a string.
                                // The parsed Client is the base, and the row fields below
                                // overwrite parts of it.
                                client = (Client) ChatHelper.parseJsonOrString( business_client_list,Client.class ,new Gson(),true);

                                // "na" marks "no number". A number is taken only when it is longer
                                // than 5 characters: "123456" is copied onto the client, while
                                // "12345" leaves the parsed value in place.
                                String mobilemoneynumber = "na";
                                if(businessObj.has("mobile_money_number") &&  businessObj.getString("mobile_money_number").length() > 5){
                                     mobilemoneynumber = businessObj.getString("mobile_money_number");
                                }

                                if(!mobilemoneynumber.equals("na")){
                                    client.setMobileMoneyNumber(mobilemoneynumber);
                                }
                                // For the pin and the card fields, an absent key and the value
                                // "na" are treated alike, and the parsed client value is kept.
                                if(businessObj.has("transaction_pin") &&  !businessObj.getString("transaction_pin").equals("na")){
                                    client.setTransaction_pin(businessObj.getString("transaction_pin"));}

                                // getDouble throws when the value cannot be read as a number,
                                // which sends the login to the catch block.
                                if(businessObj.has("superagent_commission") ){
                                    client.setSuperAgentCommission(businessObj.getDouble("superagent_commission")); }

                                if(businessObj.has("card_id_1_info") &&  !businessObj.getString("card_id_1_info").equals("na")){
                                    client.setCard_id_1_info(businessObj.getString("card_id_1_info"));}

                                if(businessObj.has("card_id_2_info") &&  !businessObj.getString("card_id_2_info").equals("na")){
                                    client.setCard_id_2_info(businessObj.getString("card_id_2_info"));}

                                if(businessObj.has("card_id_1_url") &&  !businessObj.getString("card_id_1_url").equals("na")){
                                    client.setCard_id_1_url(businessObj.getString("card_id_1_url"));}

                                if(businessObj.has("card_id_2_url") &&  !businessObj.getString("card_id_2_url").equals("na")){
                                    client.setCard_id_2_url(businessObj.getString("card_id_2_url"));}

                                // The deposit wait time is read from the top-level object, and the
                                // withdrawal wait time below from the business row. Both need more
                                // than 2 characters: "30" is ignored and "120" is copied.
                                if(jObj.has("depot_wait_time") &&  jObj.getString("depot_wait_time").length()>2){
                                    client.setDepot_wait_time(jObj.getString("depot_wait_time"));}

                                if(businessObj.has("retrait_wait_time") &&  businessObj.getString("retrait_wait_time").length() > 2){
                                    client.setRetrait_wait_time(businessObj.getString("retrait_wait_time"));}

                                if (AppState.debugEnabled) { Log.e(TAG, "nndndndgetRetrait_wait_time:"+client.getRetrait_wait_time()); }
                                if (AppState.debugEnabled) { Log.e(TAG, "nndndndgetgetDepot_wait_time:"+client.getDepot_wait_time()); }

                                // The row id replaces any id inside the parsed JSON. The topic
                                // names built below depend on this id.
                                client.setClient_id(business_client_id);

                                // This overrides the businessPaymentMode saved earlier. The
                                // success branch saves the top-level value again later, so the
                                // final mode is the top-level one when present and the client's
                                // otherwise.
                                if (client.getCompany_payment_mode() != null) {
                                    MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(client.getCompany_payment_mode());
                                }

                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "client.getName:" + client.getName());
                                    Log.e(TAG, "client.getUsername:" + client.getUsername());
                                    Log.e(TAG, "username:" + username);
                                    Log.e(TAG, "client.getPassword:***");
                                    Log.e(TAG, "passwort:***");
                                    Log.e(TAG, "business_client_id:" + client.getClient_id());
                                }

                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "Found_client.getUsername:" + client.getUsername());
                                    Log.e(TAG, "Found_client.getPassword:***");
                                    Log.e(TAG, "Found_username:" + username);
                                    Log.e(TAG, "Found_passwort:***");
                                    Log.e(TAG, "1Found_business_client_id:" + client.getClient_id());
                                    Log.e(TAG, "1Found_business_client_id:" + business_client_id);
                                    Log.e(TAG, "1Found_business_payments:" + client.payments);

                                    if (client.payments != null) {
                                        Log.e(TAG, "1Found_client.payments.size():" + client.payments.size());
                                        Log.e(TAG, "1Found_business_payments:" + client.payments.toString());

                                    }
                                }

                                // Each payment row wraps a serialized Payment string plus an id
                                // and an optional status. Only payments with a usable amount are
                                // collected.
                                if (businessObj.has("business_client_payment")) {
                                    JSONArray payments = businessObj.getJSONArray("business_client_payment");

                                    ArrayList<Payment> payms = new ArrayList<>();

                                    for (int p = 0; p < payments.length(); p++) {
                                        JSONObject payObj = (JSONObject) payments.get(p);
                                        String rawAmount = payObj.getString("amount");
                                        String payDate = payObj.getString("pay_date");
                                        String name = payObj.getString("name");
                                        String business_client_payment_id = payObj.getString("business_client_payment_id");
                                        String business_client_payment_list = payObj.getString("business_client_payment_list");

                                        // Rows without a status key are recorded as
                                        // "not_confirmed".
                                        String status = "not_confirmed";

                                        if (payObj.has("status")) {
                                            status = payObj.getString("status");
                                            if (AppState.debugEnabled) {   Log.e(TAG,"xxxxxstatus:"+status);}
                                        }

                                        // The id and status from the row replace whatever the
                                        // parsed JSON held for them.
                                        Payment payment = (Payment) ChatHelper.parseJsonOrString( business_client_payment_list,Payment.class ,new Gson(),true);
                                        payment.setPayment_id(business_client_payment_id);
                                        payment.setStatus(status);

                                        if (AppState.debugEnabled) {
                                            Log.e(TAG,"ccccpayment_amount:"+payment.getAmount());
                                            Log.e(TAG,"cccpayment_getPay_methode:"+payment.getPay_methode());
                                        }

                                        if (payment.getAmount() != null) {
                                            String amount1 = payment.getAmount()
                                                    .replace("(XFA)", "")
                                                    .replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                                        }
                                        // Strips a currency suffix from the amount text. With a
                                        // non-empty business currency such as "XAF", the pattern
                                        // removed is "( XAF)", with a space after the bracket, so
                                        // "500( XAF)" becomes "500". Otherwise the literal "(XFA)"
                                        // is removed.
                                        String amount = null;
                                        if (payment.getAmount() != null && !MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                                            amount = payment.getAmount()
                                                    .replace("( " +MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() +")","");
                                        }else if (payment.getAmount() != null){
                                            amount = payment.getAmount()
                                                    .replace("(XFA)", "")
                                                    .replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                                        }

                                        // The payment is kept only if its stripped amount is all
                                        // digits once dots are removed, and is at least 2
                                        // characters long. "1500" and "12.50" pass; "5" and "1
                                        // 500" do not. The stored Payment keeps its original
                                        // amount text.
                                        if (amount != null && !amount.isEmpty() && amount.replace(".","").matches("[0-9]+") && amount.length() > 1) {
                                            double paym = ChatHelper.parseAmount(amount);
                                            payms.add(payment);
                                        }
                                    }

                                    // The client's payment list is replaced only when at least one
                                    // payment passed. The HasPayments preference is only ever set
                                    // to true here, never cleared.
                                    if (payms.size() > 0) {
                                        client.setPayments(payms);
                                        MyApplication.getInstance().getPreferenceManager().setHasPayments(true);
                                    }

                                }

                                // Topics become ChatTopic objects. The first one in the array also
                                // becomes the client's current topic, and is_admin is true only
                                // for the string "1".
                                if (businessObj.has("topics")) {
                                    JSONArray topics = businessObj.getJSONArray("topics");

                                    ArrayList<ChatTopic> topics1 = new ArrayList<>();

                                    for (int p = 0; p < topics.length(); p++) {

                                        JSONObject topObj = (JSONObject) topics.get(p);
                                        String business_topics_id = topObj.getString("business_topics_id");
                                        String business_client_ids = topObj.getString("business_client_ids");
                                        String name = topObj.getString("name");
                                        String created_at_1 = topObj.getString("created_at");
                                        String business_employe_id = topObj.getString("business_employe_id");
                                        boolean is_admin = topObj.has("is_admin") && topObj.getString("is_admin").equals("1") ;

                                        ChatTopic topic = new ChatTopic();
                                        topic.setTopicId(business_topics_id);
                                        topic.setClientIds(business_client_ids);
                                        topic.setName(name);
                                        topic.setCreatedAt(created_at_1);
                                        topic.setEmployeId(business_employe_id);
                                        topic.setAdmin(is_admin);
                                        topics1.add(topic);

                                        if (p == 0) {
                                            client.setTopic(topic);
                                        }
                                    }

                                    client.setTopics(topics1);
                                }

                                // Each recharge is a serialized Recharge string under
                                // business_client_recharge_list, parsed with the same helper as
                                // the client.
                                if (businessObj.has("recharges")) {
                                    JSONArray recharges = businessObj.getJSONArray("recharges");

                                    ArrayList<Recharge> recharges1 = new ArrayList<>();

                                    for (int p = 0; p < recharges.length(); p++) {
                                        JSONObject tontineObj = (JSONObject) recharges.get(p);
                                        String recharge_list = tontineObj.getString("business_client_recharge_list");

                                        Recharge recharge = (Recharge) ChatHelper.parseJsonOrString( recharge_list,Recharge.class ,new Gson(),true);
                                        recharges1.add(recharge);
                                    }

                                    client.setRecharges(recharges1);
                                }

                                // Affiliated clients are built as small Client objects that carry
                                // only id, paid flag, name and subscription date. The flag is true
                                // only for "1".
                                if (businessObj.has("affiliatedClients")) {
                                    JSONArray affiliatedClients = businessObj.getJSONArray("affiliatedClients");

                                    ArrayList<Client> clients1 = new ArrayList<>();

                                    for (int p = 0; p < affiliatedClients.length(); p++) {
                                        JSONObject tontineObj = (JSONObject) affiliatedClients.get(p);
                                        String client_id_ = tontineObj.getString("business_client_id");
                                        String subscription_date = tontineObj.getString("subscription_date");
                                        String name = tontineObj.getString("name");
                                        String is_affiliated_paid = tontineObj.getString("is_affiliated_paid");
                                        boolean isAffiliated_paid = is_affiliated_paid.equals("1");

                                        Client client1 = new Client();
                                        client1.setClient_id(client_id_);
                                        client1.setIs_affiliated_paid(isAffiliated_paid);
                                        client1.setName(name);
                                        client1.setSubscription_date(subscription_date);
                                        client1.setClient_id(client_id_);

                                        clients1.add(client1);
                                    }
                                    client.setAffiliatedClients(clients1);
                                }

                                // The flag is set only after the whole row, with its payments,
                                // topics, recharges and affiliates, was handled without an
                                // exception.
                                is_user_exist = true;
                                break;
                            }

                            // Usage types 1 and 2 leave the registration-fee state alone. Any
                            // other type marks the fees paid, both on the client and in AppState.
                            if (client.getUsageTyp() == 1 || client.getUsageTyp() == 2) {

                            } else {

                                client.setRegistrationFeesPaid(true);
                                AppState.registrationFeesPaid = true;
                            }
                            // The client is stored here so that later reads of the preference see
                            // it. The success branch stores it twice more.
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);

                            // The current topic is channel id + merchant code + "_" + client id.
                            // For channel "ch", merchant "m1" and client "42", that gives
                            // "chm1_42".
                            AppState.currentTopic = AppState.defaultChannelId + AppState.merchantCodeB + "_" + client.getClient_id();
                            // Topics saved by an earlier login are dropped first, so the device
                            // stops getting that account's messages before the new ones are
                            // joined.
                            if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopic());
                            }
                            if (!MyApplication.getInstance().getPreferenceManager().getClientTopic().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getClientTopic());
                            }
                            // The per-client topic is channel id + stored db key + client id, with
                            // no separator. It reads the db key already stored: this method stores
                            // AppState.merchantCodeB as db key only further down, so the value
                            // here comes from earlier state.
                            String t1 = AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey() + client.getClient_id();
                            MyApplication.getInstance().getPreferenceManager().setClientTopic(t1);
                            FirebaseMessaging.getInstance().subscribeToTopic(t1);
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.currentTopic);
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.currentTopic);
                            // Swaps the merchant-code business topic for the db-key one, and
                            // records that name as the business topic.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.defaultChannelId + AppState.merchantCodeB);
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
                            MyApplication.getInstance().getPreferenceManager().setBusinessTopic(AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
                            // The general channel for the merchant code is unsubscribed and then
                            // subscribed again.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.generalChannelId + AppState.merchantCodeB);
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.generalChannelId + AppState.merchantCodeB);
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "subscribeToTopic_topic:" + AppState.currentTopic);
                            }
                            // Login state and the current topic are stored together, so the next
                            // start can find the topic to drop.
                            MyApplication.getInstance().getPreferenceManager().setLoggedIn(true);
                            MyApplication.getInstance().getPreferenceManager().setTopic(AppState.currentTopic);
                        }

                    } else {
                        // Error in login. Get the error message
                        showLoginFailed();
                        // In debug builds the server's message is only logged; the user sees the
                        // generic failure toast.
                        if (AppState.debugEnabled) {
                            if (jObj.has("error")) {
                                String message = jObj.getString("message");
                                Log.e(TAG, "Error" + message);
                            }
                        }
                        // Returning here keeps the failure branch away from the navigation block
                        // below.
                        return;
                    }

                    if (AppState.debugEnabled) { Log.e(TAG, "xxxxxxxis_user_exist:"+is_user_exist); }

                    // Navigation happens only when a row was fully handled and a client was built;
                    // every other case is reported as a failed login.
                    if (is_user_exist && client != null) {

                        if (AppState.debugEnabled) {  Log.e(TAG,"xxxxxxclientxxx"); }

                        if(jObj.has("business_id")){
                            String value=  jObj.getString("business_id");
                            if (AppState.debugEnabled) { Log.e(TAG, "ebebebebusiness_id:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setDbId(value);
                        }
                        if(jObj.has("SMSSenderID")){
                            String value=  jObj.getString("SMSSenderID");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkSMSSenderID:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setSmsSenderId(value);
                        }

                        // A reset request from the server is stored as counter -1. Other values
                        // leave the counter unchanged.
                        if(jObj.has("is_SMSResetCounter")){
                            String value=  jObj.getString("is_SMSResetCounter");
                            if (value.equals("1")){
                                MyApplication.getInstance().getPreferenceManager().setSmsSenderCounter(-1);}
                        }

                        if(jObj.has("SMSThreshold")){
                            String value=  jObj.getString("SMSThreshold");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkSMSThreshold:"+value); }
                        }

                        if(jObj.has("is_sms_api_enable")){
                            String value=  jObj.getString("is_sms_api_enable");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkis_sms_api_enable:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setSmsApiEnabled(value);
                        }

                        // Once a key is saved, later logins use the authenticated endpoint and
                        // send the key in the authorization header.
                        if (!api_key.equals("na")) {
                            MyApplication.getInstance().getPreferenceManager().setApiKey(api_key);
                        }

                        // The credentials stored here are what onCreate reuses for its automatic
                        // login. The merchant code becomes the db key that topic names are built
                        // from.
                        MyApplication.getInstance().getPreferenceManager().setUsername(username);
                        MyApplication.getInstance().getPreferenceManager().setPassword(password);
                        MyApplication.getInstance().getPreferenceManager().setDbKey(AppState.merchantCodeB);

                        MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);

                        // Saved again after the client, so the top-level payment mode, when
                        // present, is the final stored value.
                        if(jObj.has("businessPaymentMode")){
                            String value=  jObj.getString("businessPaymentMode");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessPaymentMode:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(value);
                        }

                        MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                        EventBus.getDefault().post(new AppEvent("RestartTimer"));
                        if (AppState.debugEnabled) Log.e(TAG,"ccccGetFCMToken.....");

                        Intent intent = new Intent(LoginAsClientActivity.this, ActivityAgentMain.class);

                        // A stored client with a real transaction pin, one that is non-null,
                        // non-empty and not "na", goes to ActivityPin. This activity then finishes
                        // so Back does not return to the login form.
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null && (!MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("na")) ){

                            Intent intent_pin = new Intent(LoginAsClientActivity.this, ActivityPin.class);
                            LoginAsClientActivity.this.startActivity(intent_pin);
                            finish();

                        }else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null){
                            // A stored client without a usable pin goes to ActivityTransactionPin,
                            // with is_first_login set.
                            Intent intent_ = new Intent(LoginAsClientActivity.this, ActivityTransactionPin.class);
                            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null && (!MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("na")) ){
                                intent_ = new Intent(LoginAsClientActivity.this, ActivityAgentMain.class);
                            }
                            intent_.putExtra("is_first_login", true);
                            LoginAsClientActivity.this.startActivity(intent_);
                            finish();
                        }else{
                            // If the stored client reads back as null, the login is reported as
                            // failed even though the server answered.
                            showLoginFailed();}

                    } else {
                        showLoginFailed();
                    }

                } catch (JSONException e) {
                    // JSON error
                    showLoginFailed();
                    // Any JSON error in the success branch ends here after showLoginFailed, with
                    // the stack trace only in debug builds.
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(TAG, "Login Error: " + e.getMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The failure is shown at once. What follows only tries to read the server's
                // message for the debug log.
                showLoginFailed();

                NetworkResponse response = volleyError.networkResponse;
                // Only a ServerError that carries a response body is decoded. The body's charset
                // comes from the response headers through HttpHeaderParser.
                if (volleyError instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        // Now you can use any deserializer to make sense of data
                        if (AppState.debugEnabled) Log.e(TAG,"res: "+res);
                        JSONObject obj = new JSONObject(res);
                        if (!obj.getBoolean("error")){
                            if (AppState.debugEnabled) Log.e(TAG,"No error");
                            else {
                                String msge = obj.getString("message");
                                if (AppState.debugEnabled) Log.e(TAG,"msge: "+msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        if (AppState.debugEnabled) e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        if (AppState.debugEnabled) e2.printStackTrace();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers*
             */
            @Override
            public Map getHeaders() {
                // The content type matches the form-encoded body that getParams produces.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");

                // The stored key is sent raw as the authorization value, and only when it is not
                // the "na" sentinel.
                if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")){
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();

                // The request sends a fixed "1" flag, the typed credentials under the server's
                // "passwort" key, AppState.merchantCodeB as business_key, and the stored serial
                // number.
                params.put("is4Djanguipay", "1");
                params.put("username", username);
                params.put("passwort", password);
                params.put("business_key", AppState.merchantCodeB);
                params.put("serialnumber", MyApplication.getInstance().getPreferenceManager().getSerialNumber());

                return params;
            }
        };

        if (AppState.debugEnabled) {
            Log.d(TAG, "Login Response: " + "request sent ...");
        }

        // Volley's default timeout with one retry. A backoff multiplier of 1 means the retry waits
        // twice as long as the first attempt, since Volley adds timeout × multiplier. A retry
        // resends the same POST.
        strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
        // Queued with the credential-based tag built at the start of the method.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, tag_string_req);

    }

    /**
     * Posts credentials and a business key to the employee endpoint. The server returns the
     * business's employee rows, and the listener looks for a matching username and password among
     * them. A match stores the employee, switches messaging topics and opens Home.
     */
    private void loginEmployee(final String username, final String password, final String businessKey) {

        // The same in-progress flags as the client login. The non-admin branch raises loginStarted
        // again once it has navigated.
        AppState.loginRequested = true;
        AppState.loginStarted = true;
        String tag_string_req = "req_business_employe" + username + password;
        // The endpoint is chosen the same way as in loginClient: the authenticated variant is used
        // when a stored API key other than "na" exists.
        String str_req = "https://www.backend.example/mysalary/GetAllBusinessEmployeByBusinessKey";

        if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")){
            str_req = "https://www.backend.example/mysalary/getAllBusinessEmployeByBusinessKey_authenticate";
        }

        if (AppState.debugEnabled) {
            Log.e(TAG, "EndPoints.LOGINGETEMPLOYEBYKEY:" + str_req);
            Log.e(TAG, "username:" + username);
            Log.e(TAG, "passwort:***");
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,str_req, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled) {
                    Log.e(TAG, "GetalluserEmploye_ids Response: " + response);
                    Log.e(TAG, "username: " + username);
                    Log.e(TAG, "passwort: ***");
                    Log.e(TAG, "response: " + response);
                }

                // With a null body the button is re-enabled so the user can try again, and
                // handling stops.
                if (response == null) {

                    loginButton.setEnabled(true);


                    return;
                }

                try {
                    JSONObject jObj = new JSONObject(response);

                    boolean error = jObj.getBoolean("error");
                    if (!error) {

                        // A missing business_employe array throws and ends in the catch block,
                        // which shows the no-account toast.
                        JSONArray tontinesObj = jObj.getJSONArray("business_employe");
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "tontinesObj.length(): " + tontinesObj.length());
                        }

                        // The business name and payment mode are saved before any employee is
                        // matched, so they are written even when no row matches.
                        if(jObj.has("businessname")){
                            String value=  jObj.getString("businessname");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessname:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessName(value);
                        }

                        if(jObj.has("businessPaymentMode")){
                            String value=  jObj.getString("businessPaymentMode");
                            if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessPaymentMode:"+value); }
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(value);
                        }


                        boolean is_user_exist = false;
                        Employe employe = null;
                        String api_key = "na";
                        // Rows are scanned in order and the loop stops at the first match. api_key
                        // keeps the value from the last scanned row that carried one, so the
                        // matching row's key wins if it has one.
                        for (int i = 0; i < tontinesObj.length(); i++) {

                            JSONObject tontineObj = (JSONObject) tontinesObj.get(i);
                            // As in the client login, each getString makes its key required. A row
                            // missing one aborts the whole scan through the catch block.
                            String archived = tontineObj.getString("archived");
                            String archivename = tontineObj.getString("archivename");
                            String deleted = tontineObj.getString("deleted");
                            String business_employe_key = tontineObj.getString("business_employe_key");
                            String business_employe_id = tontineObj.getString("business_employe_id");
                            String business_id = tontineObj.getString("business_id");
                            String business_employe_list = tontineObj.getString("business_employe_list");
                            String comment = tontineObj.getString("comment");
                            String created_at = tontineObj.getString("created_at");

                            if(tontineObj.has("api_key")){
                                api_key =  tontineObj.getString("api_key");
                            }

                            Gson jsonMapper = new Gson();
                            // The employee is parsed with Gson from the serialized
                            // business_employe_list, and the row id replaces the id inside it.
                            employe = jsonMapper.fromJson(business_employe_list, Employe.class);
                            employe.setEmploye_id(business_employe_id);

                            if (AppState.debugEnabled) {
                                Log.e(TAG, "11employe.getName:" + employe.getFirstName());
                                Log.e(TAG, "11employe.getUsername:" + employe.getUserName());
                                Log.e(TAG, "111deleted:" + deleted);
                                Log.e(TAG, "11username:" + username);
                                Log.e(TAG, "11employe.getPassword:***");
                                Log.e(TAG, "11passwort:***");
                                Log.e(TAG, "11business_employe_id:" + employe.getEmploye_id());
                            }
                            // A row matches when deleted is not "1" and both stored credentials
                            // are non-empty and equal to the typed ones after trimming both sides.
                            // Stored " ana " matches typed "ana"; "Ana" does not, because the
                            // comparison is case-sensitive.
                            if ((deleted != null && !deleted.equals("1")) && (employe.getUserName() != null && !employe.getUserName().trim().isEmpty() && employe.getUserName().trim().equals(username.trim())) && (employe.getPassWord() != null && !employe.getPassWord().trim().isEmpty() && employe.getPassWord().trim().equals(password.trim()))) {

                                // The employee's own payment mode, when set, replaces the
                                // business-level mode saved before the scan.
                                if(employe.getPayment_mode() != null){
                                    MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(employe.getPayment_mode());
                                }

                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "Found_employe.getUsername:" + employe.getUserName());
                                    Log.e(TAG, "Found_employe.getPassword:***");
                                    Log.e(TAG, "Found_username:" + username);
                                    Log.e(TAG, "Found_passwort:***");
                                    Log.e(TAG, "1Found_business_employe_id:" + employe.getEmploye_id());
                                    Log.e(TAG, "1Found_business_employe_id:" + business_employe_id);
                                }

                                is_user_exist = true;

                                break;
                            }
                        }
                        if (is_user_exist) {
                            if (employe != null) {

                                if(jObj.has("is_tvplus_special_promo")){

                                    String value=  jObj.getString("is_tvplus_special_promo");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfis_tvplus_special_promo:"+value); }
                                }
                                if(jObj.has("is_exported_allowed")){

                                    String value=  jObj.getString("is_exported_allowed");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfis_exported_allowed:"+value); }
                                }

                                if(jObj.has("is_company_removed")){

                                    String value=  jObj.getString("is_company_removed");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfis_company_removed:"+value); }
                                }

                                if(jObj.has("is_tmp_blocked")){

                                    String value=  jObj.getString("is_tmp_blocked");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfis_tmp_blocked:"+value); }
                                }

                                if(jObj.has("businessname")){
                                    String value=  jObj.getString("businessname");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfbusinessname:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setBusinessName(value);
                                }

                                // State and city are stored only on the employee path.
                                if(jObj.has("state")){
                                    String value=  jObj.getString("state");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkfstate:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setBusinessState(value);
                                }
                                if(jObj.has("city")){
                                    String value=  jObj.getString("city");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkcity:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setBusinessCity(value);
                                }

                                if(jObj.has("SMSSenderID")){
                                    String value=  jObj.getString("SMSSenderID");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkSMSSenderID:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setSmsSenderId(value);
                                }

                                // The SMS threshold is stored as the server threshold on the
                                // employee path, which the client path does not do.
                                if(jObj.has("SMSThreshold")){
                                    String value=  jObj.getString("SMSThreshold");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkSMSThreshold:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setServerSmsThreshold(value);
                                }

                                if(jObj.has("SMSThreshold")){
                                    String value=  jObj.getString("SMSThreshold");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkSMSThreshold:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setServerSmsThreshold(value);
                                }

                                if(jObj.has("is_sms_api_enable")){
                                    String value=  jObj.getString("is_sms_api_enable");
                                    if (AppState.debugEnabled) { Log.e(TAG, "mnnknnkis_sms_api_enable:"+value); }
                                    MyApplication.getInstance().getPreferenceManager().setSmsApiEnabled(value);
                                }

                                // A saved key switches later logins to the authenticated endpoint
                                // and the authorization header.
                                if (!api_key.equals("na")) {
                                    MyApplication.getInstance().getPreferenceManager().setApiKey(api_key);
                                }

                                // The db key becomes the employee's business key, which the topic
                                // names below are built from.
                                MyApplication.getInstance().getPreferenceManager().setUsername(username);
                                MyApplication.getInstance().getPreferenceManager().setPassword(password);
                                MyApplication.getInstance().getPreferenceManager().setDbKey(employe.getBusiness_key());
                                MyApplication.getInstance().getPreferenceManager().setOnlyEmploye(employe);
                                // The previous account's topic is dropped before logged-in state
                                // is set and new topics are joined.
                                if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopic());
                                }
                                MyApplication.getInstance().getPreferenceManager().setLoggedIn(true);
                                // Swaps the merchant-code business topic for the db-key one and
                                // records it as the business topic.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.defaultChannelId+AppState.merchantCodeB);
                                FirebaseMessaging.getInstance().subscribeToTopic(AppState.defaultChannelId+MyApplication.getInstance().getPreferenceManager().getDbKey());
                                MyApplication.getInstance().getPreferenceManager().setBusinessTopic(AppState.defaultChannelId+MyApplication.getInstance().getPreferenceManager().getDbKey());
                                // For employees the current topic is channel id + the businessKey
                                // argument, with no client id, unlike the client path.
                                AppState.currentTopic = AppState.defaultChannelId + businessKey;
                                FirebaseMessaging.getInstance().subscribeToTopic(AppState.currentTopic);
                                MyApplication.getInstance().getPreferenceManager().setTopic(AppState.currentTopic);

                                // Non-admin employees fetch the business's clients and payments
                                // through the ApiHelper, then go straight to Home. The timer below
                                // acts as a delayed second route to Home.
                                if (!employe.isIs_admin()) {


                                    AppState.employeLogin = true;
                                    MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
                                    MyApplication.getInstance().getApiHelper().fetchClientPayments(MyApplication.getInstance());
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(activity,Home.class);
                                    intent.putExtra("is_first_login",true);
                                    startActivity(intent);
                                    finish();


                                    // The delay is 7 seconds, or 60 seconds when the stored
                                    // business name contains a particular substring in lower case.
                                    int waitTime = 7 * 1000;
                                    if (MyApplication.getInstance().getPreferenceManager().getBusinessName().toLowerCase().contains("tvplus")) {
                                        waitTime = 60 * 1000;
                                    }
                                    // Timer(false) runs its task on a non-daemon background
                                    // thread. The task cancels its own timer, so that thread ends
                                    // after the single run.
                                    final Timer timer_waittime = new Timer(false);
                                    timer_waittime.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            timer_waittime.cancel();
                                            // The task runs off the main thread, so the dialog and
                                            // startActivity calls are posted to the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (AppState.debugEnabled) {   Log.e(TAG,"Elapse ShowSplash ..."); }

                                                    // This route runs only if the dialog is showing when
                                                    // the delay ends. It then opens Home with
                                                    // is_waiting_requested as well as is_first_login.
                                                    if (progressDialog!=null && progressDialog.isShowing()){
                                                        progressDialog.dismiss();
                                                        Intent intent = new Intent(activity,Home.class);
                                                        intent.putExtra("is_waiting_requested",true);
                                                        intent.putExtra("is_first_login",true);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            });
                                        }
                                    }, waitTime);

                                    AppState.loginStarted = true;
                                } else {

                                    // Admins get the company-logged-in flag only when their
                                    // business id is non-empty. They skip the client and payment
                                    // fetch.
                                    if (employe.getBusiness_id() != null &&!employe.getBusiness_id().isEmpty()) {

                                        MyApplication.getInstance().getPreferenceManager().setCompanyLoggedIn(true);
                                    }
                                    // An admin employee goes on to Home as the others do.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Intent intent = new Intent(activity,Home.class);
                                    intent.putExtra("is_first_login",true);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } else {
                            // No matching row, so the user sees the no-account toast and can try
                            // again.
                            loginButton.setEnabled(true);
                            Toast.makeText(activity, getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG)
                                    .show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }


                        }

                    } else {
                        // Error in login. Get the error message
                        loginButton.setEnabled(true);

                        // A server-side error flag is reported to the user as "no account", just
                        // like a failed match.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(activity, getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG)
                                .show();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (jObj.optJSONObject("error") != null && jObj.optJSONObject("error").has("message")) {
                            JSONObject errorObj = jObj.getJSONObject("error");
                            String message = errorObj.getString("message");
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "Error" + message);
                            }

                        }
                    }

                } catch (JSONException e) {
                    // JSON error
                    loginButton.setEnabled(true);
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(TAG, "Login Error: " + e.getMessage());
                    }
                    Toast.makeText(activity, getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG)
                            .show();

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP failures show a different message from a failed match, namely
                // the "business account does not exist" string.
                if (AppState.debugEnabled) {
                    Log.e(TAG, "Login_employe Error: " + volleyError.getMessage());
                }

                loginButton.setEnabled(true);
                Toast.makeText(activity, getResources().getString(R.string.businessaccount_not_exit), Toast.LENGTH_LONG)
                        .show();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                NetworkResponse response = volleyError.networkResponse;
                // As in loginClient, only a ServerError with a body is decoded, and only for the
                // debug log.
                if (volleyError instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        // Now you can use any deserializer to make sense of data
                        if (AppState.debugEnabled) Log.e(TAG,"res: "+res);
                        JSONObject obj = new JSONObject(res);
                        if (!obj.getBoolean("error")){
                            if (AppState.debugEnabled) Log.e(TAG,"No error");
                            else {
                                String msge = obj.getString("message");
                                if (AppState.debugEnabled) Log.e(TAG,"msge: "+msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        if (AppState.debugEnabled) e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        if (AppState.debugEnabled) e2.printStackTrace();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");

                // As in loginClient, the stored key is sent as the authorization value unless it
                // is the "na" sentinel.
                if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")){
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                // The business key comes from the argument. Its only caller here runs when
                // AppState.cancelled is true, so the extra admin flag is sent unless that state
                // changes before Volley builds the body.
                params.put("business_key", businessKey);
                if (AppState.cancelled) {
                    params.put("is_4_7hotbet_admin", "1");
                }
                params.put("passwort", password);
                params.put("username", username);
                if (AppState.debugEnabled) {
                    Log.e(TAG, "username:" + username);
                    Log.e(TAG, "passwort:***");
                    Log.e(TAG, "params:" + params.keySet());
                }
                return params;
            }
        };

        if (AppState.debugEnabled) {
            Log.d(TAG, "Login Response: " + "request sent ...");
        }
        // One retry on the same terms as loginClient, under an employee-specific tag.
        strReq.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, tag_string_req);
    }

    /**
     * The shared failure handler of loginClient: a generic toast, the button re-enabled and the
     * dialog dismissed if it is showing.
     */
    public void showLoginFailed() {
        Toast.makeText(getBaseContext(), getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
        loginButton.setEnabled(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Applies the language to the app's Resources configuration and stores it as a preference. It
     * then finishes this instance and starts a new one, so the layout is inflated again with
     * strings for the new locale.
     */
    protected void changeLanguage(String language) {
        locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        MyApplication.getInstance().getPreferenceManager().setLanguage(language);

        Intent intent = new Intent(LoginAsClientActivity.this, LoginAsClientActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * Binds the views, sets the language toggle, may start an automatic client login, and wires
     * the login, disclaimer and sign-up actions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        // Stored so that anonymous listeners and the login callbacks have the activity as their
        // Context.
        activity = this;
        loginButton = findViewById(R.id.btn_login);
        disclaimerView = findViewById(R.id.disclaim);
        registerLayout = findViewById(R.id.ly_reg);
        usernameInput = findViewById(R.id.input_username);
        passwordText = findViewById(R.id.input_password);
        signUpLink = findViewById(R.id.link_signup);
        languageLayout = findViewById(R.id.ly_select_language);
        languageLabel = findViewById(R.id.tv_language);
        flagImage = findViewById(R.id.img_flag);

        // The label and flag offer the other language: English shows "Francais" with the French
        // flag, French shows "English" with the US flag. Any other value leaves the layout
        // defaults.
        if (language.equals("en")){
            languageLabel.setText("Francais");
            flagImage.setImageResource(R.drawable.french_flag);
        }else if (language.equals("fr")){
            languageLabel.setText("English");
            flagImage.setImageResource(R.drawable.usa_flag);
        }

        // The static field is flipped before changeLanguage relaunches the activity, so the new
        // instance shows the matching label.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (language.equals("fr")){
                    language = "en";
                    changeLanguage("en");
                }else if (language.equals("en")){
                    language = "fr";
                    changeLanguage("fr");
                }
            }
        });



        // When all three AppState flags are set and an earlier successful login stored both
        // credentials, loginClient runs at once. The button is not disabled and the dialog is not
        // shown.
        if (AppState.shouldExit && AppState.readyFlag && AppState.isOwnerEdition) {

            if (MyApplication.getInstance().getPreferenceManager().getUsername() != null &&
                    !MyApplication.getInstance().getPreferenceManager().getUsername().isEmpty() &&
                    MyApplication.getInstance().getPreferenceManager().getPassword() != null &&
                    !MyApplication.getInstance().getPreferenceManager().getPassword().isEmpty())
            {loginClient(MyApplication.getInstance().getPreferenceManager().getUsername(), MyApplication.getInstance().getPreferenceManager().getPassword());}

        }

        // The dialog is built once per instance and reused by every login attempt.
        progressDialog = new ProgressDialog(LoginAsClientActivity.this,R.style.AppTheme_Dark_Dialog);

        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The button is disabled before anything else so repeated taps cannot queue more
                // requests. The login failure paths turn it back on.
                loginButton.setEnabled(false);
                // When neither debugEnabled nor showBalance is set, login is refused with an
                // availability toast, and no request is sent.
                if (!AppState.debugEnabled && !AppState.showBalance) {
                    Toast.makeText(activity, "Désolé. Cette application n'est pas disponible dans votre pays", Toast.LENGTH_SHORT).show();
                    return;
                }
                String password = passwordText.getText().toString();
                String username = usernameInput.getText().toString();

                // Both fields need more than 3 characters: "abcd" is accepted and "abc" is
                // rejected with the invalid-input toast.
                if (username.length() > 3 && password.length() > 3) {

                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage(getResources().getString(R.string.connecting));

                    // Any exception from showing the dialog is swallowed, so the request below is
                    // still sent.
                    try {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception oe) {
                    }

                    // AppState.cancelled chooses the employee login, with the merchant code as
                    // business key. Otherwise the client login runs.
                    if (AppState.cancelled) {
                        loginEmployee(username, password, AppState.merchantCodeB);
                    } else {
                        loginClient(username, password);
                    }
                } else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.invalid), Toast.LENGTH_LONG).show();
                    loginButton.setEnabled(true);
                }
            }
        });

        // The registration area is hidden under the same condition that blocks login.
        if (!AppState.debugEnabled && !AppState.showBalance) {
            registerLayout.setVisibility(View.GONE);
        }
        disclaimerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the terms page in WebViewActivity. The URL follows the static language
                // field, with "en" selecting the English page, and the extras mark it as a
                // disclaimer opened from registration.
                Intent intent = new Intent(activity, WebViewActivity.class);

                String url="https://www.webapp.example/useguide/condition_utilisation.html";
                if (language .equals("en")){
                    url="https://www.webapp.example/useguide/condition_utilisation_en.html";
                }

                intent.putExtra("title", getResources().getString(R.string.disclaim));
                intent.putExtra("url_adress", url);
                intent.putExtra("is_from_register", true);
                intent.putExtra("is_disclaim", true);
                startActivity(intent);
            }
        });

        // Registration is also hidden for the employee mode and for the hotBetEdition flag.
        if (AppState.cancelled || AppState.hotBetEdition) {
            registerLayout.setVisibility(View.GONE);
        }

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start the Signup activity
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();

            }
        });


    }

}
