/*
 * Signs a business client in by posting a business key, username and password with Volley, then
 * storing the returned business settings, client profile and succeeded payments in the app's
 * preference manager. It also moves Firebase topic subscriptions to channels built from the key
 * and client id, and opens either the transaction-PIN screen or the agent main screen. On creation
 * the two SessionCleaner flags decide the path. With both set, it routes from the stored client
 * without any network call. With only the first set, it re-logs in from the stored client's
 * credentials. Otherwise it resets the session and waits for the login button. An API key saved by
 * an earlier login switches later requests to a second endpoint and adds an authorization header.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.helper.SessionCleaner;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.google.firebase.messaging.FirebaseMessaging;

import app.config.AppState;
import event.AppEvent;
import data.SmsInfoList;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCompanyLogin extends AppCompatActivity {
    /**
     * Prefix for every log line in this class; all logging here is gated by AppState.debugEnabled.
     */
    private static final String logTag = ActivityCompanyLogin.class.getSimpleName() + "djanguipay: ";
    @BindView(R.id.input_username)
    TextView _usernameText;
    @BindView(R.id.input_business_key)
    TextView _business_keyText;

    /**
     * Static, so these hold the last entered or resumed credentials across instances; attemptLogin
     * and resumeSavedSession write them.
     */
    public static String   username = "";
    public static String   password = "";

    @BindView(R.id.input_password)
    TextView _passwordText;
    @BindView(R.id.btn_login)
    Button _loginButton;
    boolean enabled = true;
    /**
     * Created in onCreate. Every dismiss below checks for null and isShowing, because the
     * automatic re-login in onCreate sends a request without ever showing the dialog.
     */
    ProgressDialog progressDialog = null;
    /**
     * Kept so the anonymous Volley listeners can pass a Context to Toast.
     */
    private Activity activity;
    /**
     * Defaults to "na" and is replaced in onCreate when the launching intent carries a "mode"
     * extra.
     */
    String mode = "na";
    /**
     * Holds the two logged-in flags that onCreate reads and the success path sets.
     */
    private SessionCleaner session;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Builds one POST and queues it; the outcome is handled later in the listeners below, not
     * returned. The key, username and password reach the server through getParams.
     */
    public void requestLogin(String  username, String passwort, String key){

        // The tag joins the username and password, so each credential pair gets its own tag in the
        // request queue.
        String  tag_string_req = "req_business_client" + username + passwort;

        // Both flags are set before the request is sent, whatever its outcome.
        AppState.isNotified = true;
        AppState.isPrivacyAccepted = true;


        String SERVER_URL_GETLOGINCLIENT = "https://api.example/mysalary/GetAllBusinessClientByAndClientIDKey";

        if(AppState.debugEnabled ) {
            Log.e(logTag, "EndPoints.LOGINGETCLIENTBYKEY:" + SERVER_URL_GETLOGINCLIENT);
            Log.e(logTag, "username:" + username);
            Log.e(logTag, "passwort:****");

        }

        String url = SERVER_URL_GETLOGINCLIENT;
        // The API key is stored only after a successful login, and "na" marks its absence. On a
        // first login the base endpoint is used with no authorization header. Once a key exists,
        // both this URL and getHeaders change.
        if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
            url = "https://api.example/mysalary/GetAllBusinessClientByAndClientIDKeyAuthenticate";

        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if(AppState.debugEnabled ) {
                    Log.e(logTag, "CleintGetallusertontines_ids Response: " + response);
                    Log.e(logTag, "username: " + username);
                    Log.e(logTag, "passwort: ****");
                    Log.e(logTag, "response: " + response);
                }
                // A null body returns at once, with no toast and no further handling.
                if(response == null){
                    return;
                }

                try {
                    JSONObject responseObject = new JSONObject(response);


                    // Failure is signalled by a boolean "error" field. getBoolean throws
                    // JSONException if the field is missing, and that also ends in the catch
                    // block's no-account toast.
                    if(responseObject.getBoolean("error")== true) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(activity, ActivityCompanyLogin.this.getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG).show();

                        if(AppState.debugEnabled ) {
                            if(responseObject.has("error")) {
                                // optJSONObject returns null when "error" is a plain boolean, so
                                // the message is then taken from the top level of the response.
                                JSONObject objectError = responseObject.optJSONObject("error");
                                String messagee = objectError != null ? objectError.optString("message") : responseObject.optString("message");
                                Log.e(logTag, "Error" + messagee);
                            }
                        }

                        return;
                    }

                    // A response without a "business_client" array throws here and is handled as a
                    // failed login by the catch block.
                    JSONArray tontinesObj = responseObject.getJSONArray("business_client");

                    if(AppState.debugEnabled ) {
                        Log.e(logTag, "tontinesObj.length(): " + tontinesObj.length());

                    }

                    // These keep their defaults (null, false, "na") when the array is empty, which
                    // leads to the no-account branch further down.
                    Client client = null;
                    boolean is_user_exist = false;
                    String api_key = "na";

                        // The business payment mode can be written up to four times per response:
                        // here, again in the client branch, from the client's company mode, and in
                        // the success block. The last write wins. If the top-level field is
                        // present it is the final value; if it is absent, the client's company
                        // mode is kept.
                        if(responseObject.has("businessPaymentMode")) {
                            String businessPaymentMode = responseObject.getString("businessPaymentMode");

                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);


                            }
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);

                        }

                    if(responseObject.has("server_sms_info_list")) {


                        String server_sms_info_list = responseObject.getString("server_sms_info_list");



                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "mnnknnkfserver_sms_info_list:" + server_sms_info_list);


                        }
                        // The SMS info arrives as a string field and is turned into an SmsInfoList
                        // through ChatHelper with a fresh Gson before being stored.
                        SmsInfoList smsInfoList = (SmsInfoList) ChatHelper.parseJsonOrString(
                                server_sms_info_list,
                                SmsInfoList.class,
                                new Gson(),
                                true
                        );

                        MyApplication.getInstance().getPreferenceManager().setSmsInfo(smsInfoList);

                    }

                    if(responseObject.has("currency")) {
                        String currency = responseObject.getString("currency");

                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "mnnknnkfcurrency:" + currency);


                        }
                        MyApplication.getInstance().getPreferenceManager().setBusinessCurrency(currency);

                    }

                    if(responseObject.has("business_id")) {
                        String business_id = responseObject.getString("business_id");

                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "mnnknnkfbusiness_id:" + business_id);


                        }
                        // The business id is stored here before the client check, and written
                        // again in the success block.
                        MyApplication.getInstance().getPreferenceManager().setDbId(business_id);

                    }


                    if(responseObject.has("businessname")) {
                        String businessname = responseObject.getString("businessname");
                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "mnnknnkfbusinessname:" + businessname);


                        }

                        MyApplication.getInstance().getPreferenceManager().setBusinessName(businessname);

                    }
                    // Only the first element of business_client is used; any further rows are not
                    // read.
                    if(tontinesObj.length() > 0) {
                        JSONObject type = (JSONObject) tontinesObj.get(0);
                        // Each of these getString keys is required. A missing one throws
                        // JSONException and aborts the whole login into the catch block.
                        String archived = type.getString("archived");
                        String archivename = type.getString("archivename");
                        String deleted = type.getString("deleted");
                        String business_client_key = type.getString("business_client_key");
                        String business_client_id = type.getString("business_client_id");
                        String business_id = type.getString("business_id");
                        // This string holds the client profile as embedded JSON; it is parsed a
                        // few lines below.
                        String business_client_list = type.getString("business_client_list");
                        String comment = type.getString("comment");
                        String created_at = type.getString("created_at");
                        if(type.has("api_key")) {
                            api_key = type.getString("api_key");
                        }

                        if(responseObject.has("businessPaymentMode")) {
                            String businessPaymentMode = responseObject.getString("businessPaymentMode");

                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);


                            }
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);

                        }


                        // "na" means no PIN was sent, and only a real value replaces the PIN
                        // parsed into the client.
                        String transaction_pin = "na";
                        if(type.has("transaction_pin")) {
                             transaction_pin = type.getString("transaction_pin");
                        }

                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "xxxxtransaction_pin:****");
                        }

                        // The same mapper parses the client and its payments
                        Gson jsonMapper = new Gson();
                        client = (Client) ChatHelper.parseJsonOrString(
                                business_client_list,
                                Client.class,
                                jsonMapper,
                                true
                        );

                        if(type.has("card_id_1_info")) {
                            client.setCard_id_1_info(type.getString("card_id_1_info"));
                        }

                        if(type.has("card_id_2_info")) {
                            client.setCard_id_2_info(type.getString("card_id_2_info"));
                        }

                        if(type.has("card_id_1_url")) {
                            client.setCard_id_1_url(type.getString("card_id_1_url"));
                        }

                        if(type.has("card_id_2_url")) {
                            client.setCard_id_2_url(type.getString("card_id_2_url"));
                        }

                        if(!transaction_pin.equals("na")) {
                            client.setTransaction_pin(transaction_pin);
                        }


                        // Wait times are applied only when longer than two characters. For
                        // example, "" or "0" keep the parsed value, while "30 min" replaces it.
                        if(responseObject.has("depot_wait_time")) {
                            String depot_wait_time = responseObject.getString("depot_wait_time");
                            if(depot_wait_time.length() > 2) {
                                client.setDepot_wait_time(depot_wait_time);
                            }

                        }


                        if(responseObject.has("retrait_wait_time")) {
                            String retrait_wait_time = responseObject.getString("retrait_wait_time");
                            if(retrait_wait_time.length() > 2) {
                                client.setRetrait_wait_time(retrait_wait_time);
                            }

                        }


                        // The number must be longer than five characters to be used. "12345" is
                        // ignored and the parsed value stays; "677123456" replaces it.
                        String mobile_money_number = "na";
                        if(type.has("mobile_money_number")) {
                            String hha = type.getString("mobile_money_number");
                            if(hha.length() > 5) {
                                mobile_money_number = hha;
                            }
                        }

                        if(!mobile_money_number.equals("na")) {
                            client.setMobileMoneyNumber(mobile_money_number);
                        }





                        // The client id always comes from the row, not from the embedded profile.
                        client.setClient_id(business_client_id);

                        if(client.getCompany_payment_mode() != null) {
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(client.getCompany_payment_mode());
                        }

                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "client.getName:" + client.getName());
                            Log.e(logTag, "client.getUsername:" + client.getUsername());
                            Log.e(logTag, "username:" + username);
                            Log.e(logTag, "client.getPassword:****");
                            Log.e(logTag, "passwort:****");
                            Log.e(logTag, "business_client_id:" + client.getClient_id());

                        }

                            // No local check of username or password is made; getting a first row
                            // parsed is enough to count the user as found.
                            is_user_exist = true;

                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "Found_client.getUsername:" + client.getUsername());
                                Log.e(logTag, "Found_client.getPassword:****");
                                Log.e(logTag, "Found_username:" + username);
                                Log.e(logTag, "Found_passwort:****");
                                Log.e(logTag, "1Found_business_client_id:" + client.getClient_id());
                                Log.e(logTag, "1Found_business_client_id:" + business_client_id);
                                Log.e(logTag, "1Found_business_payments:" + client.payments);
                                if(client.payments != null) {
                                    Log.e(logTag, "1Found_client.payments.size():" + client.payments.size());
                                    Log.e(logTag, "1Found_business_payments:" + client.payments.toString());
                                }


                            }

                            // Each payment is parsed from its embedded JSON string. Its id comes
                            // from the row, and its status from the row when present, defaulting
                            // to "not_confirmed".
                            if(type.has("business_client_payment")) {
                                JSONArray tontinesPayments = type.getJSONArray("business_client_payment");

                                ArrayList<Payment> payments = new ArrayList<Payment>();
                                for (int j = 0; j < tontinesPayments.length(); j++) {
                                    JSONObject typePayment = (JSONObject) tontinesPayments.get(j);
                                    String payment_amount = typePayment.getString("amount");
                                    String payment_getPay_date = typePayment.getString("pay_date");
                                    String payment_getName = typePayment.getString("name");
                                    String payment_id = typePayment.getString("business_client_payment_id");
                                    String business_client_payment_list = typePayment.getString("business_client_payment_list");
                                    String status = "not_confirmed";
                                    if(typePayment.has("status")) {
                                        status = typePayment.getString("status");

                                        if(AppState.debugEnabled ) {
                                            Log.e(logTag, "xxxxxstatus:" + status);


                                        }

                                    }

                                    Payment payment = (Payment) ChatHelper.parseJsonOrString(
                                            business_client_payment_list,
                                            Payment.class,
                                            jsonMapper,
                                            true
                                    );

                                    payment.setPayment_id(payment_id);
                                    payment.setStatus(status);
                                    if(AppState.debugEnabled ) {
                                        Log.e(logTag, "ccccpayment_amount:" + payment.getAmount());
                                        Log.e(logTag, "cccpayment_getPay_methode:" + payment.getPay_methode());


                                    }
                                    // Only status exactly "SUCCEED" is kept. Entries with SUCCEED,
                                    // PENDING and SUCCEED give a list of two.
                                    if(status.equals("SUCCEED")) {
                                        payments.add(payment);

                                    }
                                }
                                // When nothing succeeded, the client keeps whatever payments were
                                // parsed from its profile, and the has-payments flag stays at its
                                // previous value.
                                if(payments.size() > 0)
                                {
                                    client.setPayments(payments);
                                    MyApplication.getInstance().getPreferenceManager().setHasPayments(true);

                                }

                            }

                    }


                    if(AppState.debugEnabled ) {
                        Log.e(logTag, "xxxxxxxis_user_exist:" + is_user_exist);


                    }


                    // is_user_exist is set only in the branch that also assigns client, so both
                    // are reached together.
                    if(is_user_exist) {
                        if(client != null) {
                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "xxxxxxclientxxx");


                            }
                            if(responseObject.has("business_id")) {
                                String business_id = responseObject.getString("business_id");

                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "ebebebebusiness_id:" + business_id);


                                }
                                MyApplication.getInstance().getPreferenceManager().setDbId(business_id);

                            }


                            if(responseObject.has("SMSSenderID")) {
                                String SMSSenderID = responseObject.getString("SMSSenderID");

                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "mnnknnkSMSSenderID:" + SMSSenderID);


                                }


                                MyApplication.getInstance().getPreferenceManager().setSmsSenderId(SMSSenderID);

                            }

                            if(responseObject.has("is_SMSResetCounter")) {
                                String is_SMSResetCounter = responseObject.getString("is_SMSResetCounter");
                                // Only the exact string "1" resets the stored SMS sender counter,
                                // to -1; any other value leaves it unchanged.
                                if(is_SMSResetCounter.equals("1")) {

                                    MyApplication.getInstance().getPreferenceManager().setSmsSenderCounter(-1L);

                                }

                            }



                            if(responseObject.has("SMSThreshold")) {
                                String SMSThreshold = responseObject.getString("SMSThreshold");

                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "mnnknnkSMSThreshold:" + SMSThreshold);


                                }
                            }

                            if(responseObject.has("is_sms_api_enable")) {

                                String is_sms_api_enable = responseObject.getString("is_sms_api_enable");
                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "mnnknnkis_sms_api_enable:" + is_sms_api_enable);


                                }

                                MyApplication.getInstance().getPreferenceManager().setSmsApiEnabled(is_sms_api_enable);
                            }



                            // The key is stored only when the row carried one. From then on,
                            // requests go to the authenticating endpoint with the authorization
                            // header.
                            if(!api_key.equals("na")) {
                                MyApplication.getInstance().getPreferenceManager().setApiKey(api_key);

                            }

                            // The credentials and business key are persisted here so that
                            // resumeSavedSession and later launches can reuse them.
                            MyApplication.getInstance().getPreferenceManager().setUsername(username);
                            MyApplication.getInstance().getPreferenceManager().setPassword(passwort);
                            MyApplication.getInstance().getPreferenceManager().setDbKey(key);

                            if(responseObject.has("businessPaymentMode")) {
                                String businessPaymentMode = responseObject.getString("businessPaymentMode");

                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);


                                }
                                MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);

                            }


                            // The client is saved after every override, PIN and payments included,
                            // so later reads of getOnlyClient see the final object.
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);



                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "ccccGetFCMToken.....");
                            }

                            // The per-client channel is defaultChannelId + key + "_" + client id.
                            // With key "ABC123" and client id "42", the suffix is "ABC123_42".
                            AppState.baseChannelId = AppState.defaultChannelId + key +  "_" + client.getClient_id();


                            // The client topic saved by an earlier login is dropped first, so
                            // switching accounts stops the old client's messages. The new topic is
                            // saved at the end of this block.
                            if(!MyApplication.getInstance().getPreferenceManager().getClientTopic().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getClientTopic());

                            }


                            // The per-business default topic is replaced by the per-client one,
                            // and the per-business general topic is unsubscribed and then
                            // subscribed again.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.defaultChannelId + key);
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.generalChannelId + key);
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.generalChannelId + key);



                            if(!MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat().isEmpty()) {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat());


                            }
                            // getDbKey was set to key a few lines above, so this must stay after
                            // that write. The chat topic is chatChannelId + key + client id with
                            // no separator, and it is stored so the next login can unsubscribe it.
                            MyApplication.getInstance().getPreferenceManager().setTopicRegisterChat(AppState.chatChannelId  + MyApplication.getInstance().getPreferenceManager().getDbKey() + client.getClient_id());
                            FirebaseMessaging.getInstance().subscribeToTopic(AppState.chatChannelId  + MyApplication.getInstance().getPreferenceManager().getDbKey() + client.getClient_id());



                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "subscribeToTopic_topic:" + AppState.baseChannelId);


                            }

                            MyApplication.getInstance().getPreferenceManager().setTopicSubscribed(true);
                            MyApplication.getInstance().getPreferenceManager().setClientTopic(AppState.baseChannelId);

                        }

                        // This flag sits outside the client null check. With it set, the next
                        // onCreate goes straight to resumeSavedSession.
                        session.setMyLoggedIn(true);


                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                            // The same call is made on the resume path, so both ways into the app
                            // fetch pending activations.
                            MyApplication.getInstance().getApiHelper().fetchActivationPending();


                            // The default destination is the PIN screen. A PIN that is non-null,
                            // non-empty and not "0" switches to the agent screen, so "0" leads to
                            // the PIN screen and "1234" leads to the agent screen. The replacement
                            // intent does not carry is_first_login.
                            Intent intent = new Intent( ActivityCompanyLogin.this, ActivityTransactionPin.class);
                            intent.putExtra("is_first_login", true);

                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "client.getTransaction_pin():****");


                            }

                            if(client.getTransaction_pin() != null && !client.getTransaction_pin().isEmpty() && !client.getTransaction_pin().equals("0")) {
                                intent = new Intent(ActivityCompanyLogin.this, ActivityAgentMain.class);
                            }


                            startActivity(intent);
                            // Finishing the activity keeps back navigation from returning to the
                            // login form.
                            finish();

                    }


                    else {
                        // No row was returned, so this is treated as an unknown account.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(activity, ActivityCompanyLogin.this.getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG).show();

                    }



                }catch (JSONException e) {
                    // Any missing or mistyped field in the success path ends here with the same
                    // toast as an unknown account.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity, ActivityCompanyLogin.this.getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG).show();
                    // JSON error
                    if(AppState.debugEnabled ) {
                        e.printStackTrace();
                        Log.e(logTag, "Login Error: " + e.getMessage());
                    }


                }




            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed before anything else, so it closes whatever the error
                // is.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                NetworkResponse response = error.networkResponse;
                // Volley raises AuthFailureError for HTTP 401 and 403. Only then is the body
                // decoded, using the charset from the response headers, and inspected for logging.
                if(error instanceof AuthFailureError && response!=null){
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                        if(AppState.debugEnabled ) {
                            Log.e(logTag, "res: " + res);
                        }


                        JSONObject obj = new JSONObject(res);
                        if(obj.getBoolean("error") != true) {
                            if(AppState.debugEnabled ) {
                                Log.e(logTag, "No error");
                            }
                            else {
                                String message = obj.getString("message");
                                if(AppState.debugEnabled ) {
                                    Log.e(logTag, "msge: " + message);
                                }
                            }

                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        if(AppState.debugEnabled ) {
                            e1.printStackTrace();
                        }
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        if(AppState.debugEnabled ) {
                            e2.printStackTrace();
                        }
                    }
                }

                // Every network error ends with the no-account toast, whether or not the body
                // could be decoded.
                Toast.makeText(activity, ActivityCompanyLogin.this.getResources().getString(R.string.login_no_account), Toast.LENGTH_LONG).show();


            }
        }){
            @Override
            public Map getHeaders() {

                Map params = new HashMap();
                params.put("content-Type", "application/x-www-form-urlencoded");
                if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {

                    params.put("authorization",MyApplication.getInstance().getPreferenceManager().getApiKey());

                }
                return params;
            }

            @Override
            protected Map getParams(){
                Map params = new HashMap();
                params.put("business_key", key);
                params.put("username", username);
                params.put("passwort", passwort);




                return params;
            }};
        if(AppState.debugEnabled ) {
            Log.d(logTag, "Login Response: request sent ...");
        }
        // Default timeout and backoff with one retry, so a timed-out request is sent at most
        // twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with the tag built above, on the application-wide request queue.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, tag_string_req);



    }

    /**
     * Routes without a network call, using the stored client. Here the PIN must be non-null,
     * non-empty, not "na" and not "0" to reach the agent screen. Unlike the login path,
     * is_first_login is put on whichever intent is chosen.
     */
    void resumeSavedSession(){

        String key = "";
        String username = "";
        String password = "";
        // Each stored value replaces the empty default only when it is non-empty.
        if(!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty()) {
            key = MyApplication.getInstance().getPreferenceManager().getDbKey();

        }

        if(!MyApplication.getInstance().getPreferenceManager().getUsername().isEmpty()) {
            username = MyApplication.getInstance().getPreferenceManager().getUsername();

        }

        if(!MyApplication.getInstance().getPreferenceManager().getPassword().isEmpty()) {
            password = MyApplication.getInstance().getPreferenceManager().getPassword();

        }

        // Written through the instance, but the fields are static, so every instance sees these
        // values.
        ActivityCompanyLogin.this.username = username;
        ActivityCompanyLogin.this.password = password;


        MyApplication.getInstance().getApiHelper().fetchActivationPending();


        Intent intent = new Intent(ActivityCompanyLogin.this, ActivityTransactionPin.class);

        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null) {

            if (!MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("na") && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("0")) {
                intent = new Intent(ActivityCompanyLogin.this, ActivityAgentMain.class);

            }

        }
        intent.putExtra("is_first_login", true);

        startActivity(intent);
        finish();

    }
    /**
     * Called from the login button. When the input check fails, showLoginFailure re-enables the
     * button and closes the dialog.
     */
    public void attemptLogin() {
        if(AppState.debugEnabled ) {
            Log.d(logTag, "Login");
        }


        if (!isInputValid()) {
            if(AppState.debugEnabled ) {
                Log.e(logTag, "Login");
            }
            showLoginFailure();
            return;
        }
        else {

            String username = _usernameText.getText().toString();
            String password = _passwordText.getText().toString();
            String key = _business_keyText.getText().toString();
            // Only the key is trimmed; the username and password are sent exactly as typed.
            key = key.trim();

            // A request is sent only with a non-empty username and password and a trimmed key
            // longer than five characters. A five-character key, or a long key with an empty
            // field, falls to the verify-details toast.
            if (!username.isEmpty() && (!key.isEmpty() && key.length() > 5 && !password.isEmpty())) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "Start");
                }

                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(this.getResources().getString(R.string.authenticating));
                progressDialog.show();

                ActivityCompanyLogin.this.password = password;
                ActivityCompanyLogin.this.username = username;

                requestLogin(username, password, key);

            } else if (key.isEmpty() || key.length() >= 5) {
                Toast.makeText(getBaseContext(), this.getResources().getString(R.string.register_verify_details), Toast.LENGTH_LONG).show();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {
                String errorText = "";

                // Reached only with a key of one to four characters. An empty username names the
                // username field; otherwise the non-empty key names the business key field, so
                // errorText is never left empty here.
                if (username.isEmpty()) {
                    errorText = this.getResources().getString(R.string.username);
                } else if (!key.isEmpty()) {
                    errorText = this.getResources().getString(R.string.business_key);
                }
                Toast.makeText(getBaseContext(), errorText, Toast.LENGTH_LONG).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


            }
        }


    }

    /**
     * Shows the failure toast, re-enables the login button and closes the dialog if it is showing.
     */
    public void showLoginFailure() {
        Toast.makeText(getBaseContext(), this.getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
        _loginButton.setEnabled(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    public boolean isInputValid() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(AppState.debugEnabled ) {
            Log.e(logTag, "callback come1!");
        }

        if (requestCode == 37701){
            if(AppState.debugEnabled ) {
                Log.e(logTag, "callback come2!");
            }

            if (resultCode == RESULT_OK) {

                if(AppState.debugEnabled ) {
                    Log.e(logTag, "callback come3!");
                }

            }

        } else{
            if(AppState.debugEnabled ) {
                Log.e(logTag, "callback cancel!");


            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_login);
        // Views must be bound before the toolbar and login button below are used.
        ButterKnife.bind(this);

        activity = this;

        setSupportActionBar(toolbar);


        if(AppState.debugEnabled ) {
            Log.e(logTag, "ActivityCompanyLogin...");
        }
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);

        }

        // The "mode" extra is optional; without it the field keeps "na".
        Bundle extras = getIntent().getExtras();
        if(extras!=null)
        {
            if(extras.containsKey("mode")) {
                mode = extras.getString("mode");

            }

        }


        session = new SessionCleaner(activity);

        // Built with the dark dialog style; it is shown only by attemptLogin.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);


       _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               attemptLogin();
            }
        });
        if(AppState.debugEnabled ) {
            Log.e(logTag, "session.isLoggedIn: " + session.isLoggedIn());
            Log.e(logTag, "session.isMyLoggedIn: " + session.isMyLoggedIn());
            Log.e(logTag, "GetBusinessKey: " + MyApplication.getInstance().getPreferenceManager().getDbKey());
            Log.e(logTag, "GetUserName: " + MyApplication.getInstance().getPreferenceManager().getUsername());
            Log.e(logTag, "GetPasswort: ****");
        }

        // Routing: with both flags set, resumeSavedSession runs and returns. With only isLoggedIn
        // set, the second flag is left alone, isLoggedIn is set again, and a re-login is tried.
        // Otherwise the session is reset.
        if(session.isLoggedIn())
        {

            // The proxy flag is cleared on both the resume and the re-login paths.
            AppState.isUsingProxy = false;

            if(session.isMyLoggedIn()) {
                resumeSavedSession();
                return;
            }
            else {
                session.setLoggedIn(true);
            }


            // The re-login uses the stored client's own username, password and business key, and
            // needs all three to be non-empty. It runs without the progress dialog, so only toasts
            // report the outcome.
            if(MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername().isEmpty()
                    && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key().isEmpty()) {

                requestLogin(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername(), MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword(), MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key());
                return;
            }


        }
        // Reached when there is no session or the stored client is incomplete; the user then logs
        // in through the form.
        MyApplication.getInstance().resetSession();


    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent appEvent) {
        if(AppState.debugEnabled ) {
            Log.e(logTag, "onEvent...: " + appEvent);
        }

        if (appEvent.getType().equals("Login_event")) {

            if (AppState.debugEnabled) {
                Log.e(logTag, "Login_event...");
            }

        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the home menu, whose exit item is handled below.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the up arrow and the exit item just finish this activity.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;


            case R.id.action_exit:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onStart() {
        super.onStart();
        if(AppState.debugEnabled ) {
            Log.e(logTag, "onStart...");
        }



        // Paired with unregister in onStop. Registering twice without unregistering would make
        // EventBus throw.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        if(AppState.debugEnabled ) {
            Log.e(logTag, "onStop...");
        }

         // Unregistering before super.onStop keeps events from arriving after the activity stops.
         EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // alive.
        moveTaskToBack(true);

    }



}
