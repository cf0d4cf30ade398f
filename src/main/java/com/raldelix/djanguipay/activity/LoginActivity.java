/*
 * Signs a user in against a remote login endpoint, then fetches the user's business record, copies
 * it into the app's preference store, moves push-topic subscriptions over to that business and
 * opens the next screen. A tap on the login button runs attemptLogin, which sorts the input into
 * email or phone and calls loginUser. A successful reply there calls loadBusinessOfUser, whose
 * reply leads either through a chain of setup dialogs on server devices or straight to
 * navigateAfterLogin, which picks the next activity from the stored business id. The activity
 * reference, progress dialog and session helper made in onCreate are shared by all these
 * callbacks. Static login fields and an EventBus subscription let a "Login_event" replay the login
 * while the activity is started.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.helper.SessionCleaner;
import com.raldelix.djanguipay.model.BusinessExtraInfos;
import com.raldelix.djanguipay.server.ServerActivity;
import com.raldelix.djanguipay.server.ServerActivityLigth;
import com.raldelix.djanguipay.ui.activity.ActivityAdministrator;
import com.raldelix.djanguipay.ui.activity.Home;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import dialog.MessageDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import event.AppEvent;
import model.ChatUser;
import com.android.volley.NetworkResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.google.gson.Gson;
import app.config.AppState;

public class LoginActivity extends AppCompatActivity {

    /**
     * Log tag made of the class's simple name plus a fixed suffix; every debug log line in this
     * activity uses it.
     */
    private static final String TAG = LoginActivity.class.getSimpleName() + "payapp: ";
    /**
     * Its text is read by attemptLogin and split into email or phone by whether it contains an
     * "@".
     */
    @BindView(R.id.input_username)
    EditText _usernameText;
    @BindView(R.id.input_password)
    TextView _passwordText;
    /**
     * Disabled by attemptLogin while a login is in flight; showLoginFailed, navigateAfterLogin and
     * the mode dialog's cancel button enable it again.
     */
    @BindView(R.id.btn_login)
    Button _loginButton;
    @BindView(R.id.link_signup)
    TextView _signupLink;
    @BindView(R.id.link_pwd_lost)
    TextView link_pwd_lost;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.disclaim)
    TextView disclaim;
    boolean isFirstLaunch = true;
    /**
     * Created in onCreate and dismissed on every response path of loginUser and
     * loadBusinessOfUser, so it must exist before either request can start.
     */
    ProgressDialog progressDialog = null;
    /**
     * Holds the logged-in and business-loaded flags that onCreate reads to decide whether to skip
     * the form.
     */
    private SessionCleaner sessionCleaner;
    /**
     * Set to this in onCreate; the network callbacks and dialogs use it as their context.
     */
    private Activity activity;
    String defaultCode = "3773";
    /**
     * Written by the spinner listener in showMobileMoneyUsageDialog and read by that dialog's OK
     * button; it stays empty if no item is ever reported.
     */
    String selectedMobileMoney = "";
    /**
     * Static, so the values outlive a single call; the password-reset dialogs fill loginEmail or
     * loginPhone, and onEvent passes all three to loginUser.
     */
    public static String loginEmail,loginPhone,loginPassword;

    /**
     * Posts the user id to the business endpoint and, on a reply without the error flag, stores
     * the first business of the "business" array in preferences and resubscribes push topics to
     * its key. Every outcome ends by dismissing the progress dialog and moving on: a server device
     * with a business gets the mode dialogs, every other case goes to navigateAfterLogin,
     * including JSON and network errors.
     */
    private void loadBusinessOfUser(final String user_id) {
        // These two flags are set before the request goes out, so they hold even if the request
        // fails.
        AppState.isNotified = true;
        AppState.isPrivacyAccepted = true;
        Log.e(TAG, "Login user_id: " + user_id);
        if (AppState.debugEnabled) {
            Log.e(TAG, "Login enterring: ");
            Log.e(TAG, "Login user_id: " + user_id);
        }

        // Volley calls the listener or the error listener on the main thread, which is why both
        // can touch the dialog and button directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.appserver.example/mysalary/getBusinessOfUser", new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {

                if (AppState.debugEnabled) {
                    Log.e(TAG, "Infosreal  Response: " + response1.toString());
                }

                try {
                    // Any missing key read below with getString or getJSONArray throws
                    // JSONException, which skips the remaining steps and lands in the catch that
                    // still navigates on.
                    JSONObject jObj = new JSONObject(response1);
                    boolean error = jObj.getBoolean("error");

                    // Check for error node in json

                    if (!error) {


                            JSONArray jsonArray = jObj.getJSONArray("business");
                            // An empty array skips all storage and topic work, but the dismiss and
                            // navigation after this block still run.
                            if (jsonArray.length() > 0) {

                                // Only the first entry is used; any further businesses in the
                                // array are ignored.
                                JSONObject businessObj = (JSONObject) jsonArray.get(0);
                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "0businessObj:" + businessObj.getString("business_id"));

                                }
                                // Reading this array also works as a check: a business without
                                // "business_event" throws and ends in the catch, before anything
                                // is stored.
                                JSONArray jsonArrayDetail = ((JSONObject) jsonArray.get(0)).getJSONArray("business_event");


                                // extra_infos arrives as a JSON string inside the object and is
                                // parsed a second time with Gson; an empty string skips it, and
                                // the result is stored only when no profile is loaded yet.
                                if (businessObj.has("extra_infos")) {
                                    String infos = businessObj.getString("extra_infos");
                                    if (!infos.isEmpty()) {
                                        Gson jsonMapper = new Gson();
                                        BusinessExtraInfos businessExtraInfos = jsonMapper.fromJson(infos, BusinessExtraInfos.class);
                                        if (businessExtraInfos != null && !AppState.isProfileLoaded ) {
                                            MyApplication.getInstance().getPreferenceManager().setBusinessExtraInfos(businessExtraInfos);

                                        }

                                    }

                                }
                                // "na" is the sentinel for no key; the stored key is overwritten
                                // only when the reply carries one, and getHeaders in loginUser
                                // checks the same sentinel before sending it.
                                String apiKey="na";
                                if (businessObj.has("api_key")) {

                                     apiKey = businessObj.getString("api_key");

                                 }
                                 if(!apiKey.equals("na")){
                                     MyApplication.getInstance().getPreferenceManager().setApiKey(apiKey);
                                 }

                                // With a profile already loaded, the stored business details are
                                // kept and only the key, the has-business flag and the topics
                                // below are refreshed.
                                if (!AppState.isProfileLoaded ) {
                                    MyApplication.getInstance().getPreferenceManager().setDbId(businessObj.getString("business_id"));
                                    MyApplication.getInstance().getPreferenceManager().setLogoUrl(businessObj.getString("imageUrl"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessName(businessObj.getString("name"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessEmail(businessObj.getString("email"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessPhone(businessObj.getString("phone"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessCountry(businessObj.getString("country"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessInfo(businessObj.getString("info"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessAddress(businessObj.getString("address"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessCity(businessObj.getString("city"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessOpenTime(businessObj.getString("opentime"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessCloseTime(businessObj.getString("closetime"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessObj.getString("payementmode"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessKwatt(businessObj.getString("kwatt"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessType(businessObj.getString("business_type"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessState(businessObj.getString("state"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessCurrency(businessObj.getString("currency"));
                                    MyApplication.getInstance().getPreferenceManager().setBusinessRatNum(businessObj.getString("ratenumber"));
                                    MyApplication.getInstance().getPreferenceManager().setLongitude(businessObj.getString("position_Longitude"));
                                    MyApplication.getInstance().getPreferenceManager().setLatitude(businessObj.getString("position_Latitude"));

                                }
                                // The business key is stored in both cases because every topic
                                // name built below is derived from it.
                                MyApplication.getInstance().getPreferenceManager().setDbKey(businessObj.getString("business_key"));
                                MyApplication.getInstance().getPreferenceManager().setHasBusiness(true);
                                // Only non-server devices are marked as client devices; on a
                                // server the stored flag keeps its previous value.
                                if (!AppState.isServer) {
                                    MyApplication.getInstance().getPreferenceManager().setClientDevice(true);
                                }

                                // The previously stored topic names are unsubscribed first,
                                // because the setters below overwrite them and nothing else keeps
                                // track of the old subscriptions.
                                if (!MyApplication.getInstance().getPreferenceManager().getTopicActivation().isEmpty()) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicActivation());
                                }
                                if (!MyApplication.getInstance().getPreferenceManager().getBaseTopic().isEmpty()) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getBaseTopic());
                                }

                                MyApplication.getInstance().getPreferenceManager().setTopicSubscribed(true);


                                //Subscribing to all topics
                                if(AppState.isProfileLoaded) {
                                    // With a loaded profile the API channel part sits between the
                                    // default prefix and the key; otherwise the name is just
                                    // prefix plus key. The result is kept in AppState and in
                                    // preferences so a later run can unsubscribe it.
                                    AppState.baseChannelId = AppState.defaultChannelId + AppState.apiChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey();

                                    FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
                                    MyApplication.getInstance().getPreferenceManager().setBaseTopic(AppState.baseChannelId);
                                }else {
                                    AppState.baseChannelId = AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey();

                                    FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);
                                    MyApplication.getInstance().getPreferenceManager().setBaseTopic(AppState.baseChannelId);

                                }

                                //Subscribing to pro channel topic if not is Server
                                if (!AppState.isServer) {

                                    // Client devices also swap their chat topic: the old one is
                                    // dropped, then the chat prefix plus the business key is
                                    // stored and subscribed.
                                    if (!MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat().isEmpty()) {
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicRegisterChat());
                                    }

                                    MyApplication.getInstance().getPreferenceManager().setTopicRegisterChat(AppState.chatChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());

                                    FirebaseMessaging.getInstance().subscribeToTopic(AppState.chatChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
                                }


                            /**Subscribe to topic for account creation**/
                                String ActivationTopic = AppState.defaultChannelId + AppState.activationChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey();
                                // Activation topic is the default prefix plus the activation
                                // channel plus the key; it is stored so onCreate can unsubscribe
                                // it once the user is logged out.
                                FirebaseMessaging.getInstance().subscribeToTopic(ActivationTopic);

                                MyApplication.getInstance().getPreferenceManager().setTopicActivation(ActivationTopic);

                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "xxxxxxxxx Config.TOPIC:" + AppState.baseChannelId);
                                }

                                MyApplication.getInstance().getPreferenceManager().setTopicSubscribed( true);

                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "xxxxxx_Config.TOPIC:" + AppState.baseChannelId);
                                }


                            }

                        if (AppState.debugEnabled) {
                            Log.e(TAG, "Config.is_server:" + AppState.isServer);
                        }

                            // A server device gets the top-up mode dialog, whose last step calls
                            // navigateAfterLogin; client devices navigate at once.
                            progressDialog.dismiss();
                            if (AppState.isServer) {
                                showTopupModeDialog(activity);
                            } else {
                                navigateAfterLogin();
                            }
                        } else {
                            // A reply with the error flag set still leaves the login screen, using
                            // whatever business data is already stored.
                            progressDialog.dismiss();
                            navigateAfterLogin();


                        }

                } catch (JSONException e) {
                    // JSON error
                    progressDialog.dismiss();
                    // A parse failure also navigates on, so a malformed reply does not keep the
                    // user on the form.
                    navigateAfterLogin();
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "commercial Error: " + error.getMessage());
                }
                // Navigation happens before the error body is read; the decoding below only feeds
                // the log.
                progressDialog.dismiss();
                navigateAfterLogin();

                NetworkResponse networkResponse = error.networkResponse;
                // Only server errors that carry a response are decoded, using the charset named in
                // the response headers.
                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        String result = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers));
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "res: " + result);
                        }
                        JSONObject response = new JSONObject(result);
                        // This part only logs: with debugging on a false error flag logs a fixed
                        // line, with debugging off the reply's message is logged.
                        if (!response.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "No error");
                            } else {
                                String message = response.getString("message");
                                Log.e(TAG, "msge: " + message);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (AppState.debugEnabled) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        // invalid request
                        if (AppState.debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }) {

            @Override
            protected Map getParams() {
                Map params = new HashMap();
                params.put("user_id", user_id);
                params.put("appVersion", AppState.appVersionLabel);
                if (AppState.debugEnabled) {
                    Log.e(TAG, "My_Params: " + params.toString());
                    Log.e(TAG, "My_Endpoint: " + "https://www.appserver.example/mysalary/getBusinessOfUser");
                }
                return params;
            }
        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_login");
    }



    /**
     * Opens a chooser pre-filled with a support address, subject and body; the signup link calls
     * it. When no app can handle the intent, ActivityNotFoundException is caught and a short toast
     * is shown instead.
     */
    private void sendSupportEmail() {

        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@appmaker.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Demande de test");
        email.putExtra(Intent.EXTRA_TEXT, "Je souhaiterai tester votre plate-forme dans mon restaurant");

        try {
            startActivity(Intent.createChooser(email, "Send mail..."));

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Posts the credentials to the login endpoint. On success it marks the session logged in,
     * rejects a set of placeholder user ids, saves the password, user id, admin flag and a
     * ChatUser built from the reply, then chains into loadBusinessOfUser; each failure path shows
     * the failure toast and dialog and re-enables the button.
     */
    private void loginUser(final String email, final String password, final String phone ) {
        // Tag used to cancel the request
        String calulated_tag = "req_login" + email + password;
        // The tag below combines the fixed prefix with the credentials, so attempts with different
        // credentials are queued under different tags.
        if (AppState.debugEnabled) {
            Log.e(TAG, "Login enterring: ");
            Log.e(TAG, "Login email: " + email);
            Log.e(TAG, "Login phone: " + phone);

        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.appserver.example/mobile_api/user/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled) {
                    Log.e(TAG, "real Login Response: " + response);
                }

                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");

                    // Check for error node in json

                    if (!error) {
                        // The logged-in flag is set as soon as the reply has no error flag, before
                        // the user id below is checked.
                        sessionCleaner.setLoggedIn(true);
                        // user successfully logged in

                        JSONObject user = jObj.getJSONObject("user");
                        final String user_id = user.getString("user_id");
                        // Ids "null", empty, "na", "nop", "1" and "0" count as a failed login: the
                        // progress dialog is dismissed, the failure message shown and the method
                        // returns before anything is stored.
                        if (user.getString("user_id").equals("null") ||
                                user.getString("user_id").isEmpty() ||
                                user.getString("user_id").equals("na") ||
                                user.getString("user_id").equals("nop") ||
                                user.getString("user_id").equals("1") ||
                                user.getString("user_id").equals("0")) {

                            progressDialog.dismiss();
                            showLoginFailed();

                            String title = activity.getResources().getString(R.string.login_passwort_not_valid_title);
                            String msg = activity.getResources().getString(R.string.login_passwort_not_valid_msg);

                            new MessageDialog(activity, 3)
                                    .setTitleText(title)
                                    .setContentText(msg)
                                    .setConfirmText(activity.getResources().getString(R.string.yes))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .show();
                            // Returning here skips storage and loadBusinessOfUser; the dismiss
                            // above is the only cleanup this path needs.
                            return;
                        }


                        // Stored before the business request so later screens and a replay can
                        // reuse them.
                        MyApplication.getInstance().getPreferenceManager().setServerLoginPassword(password);
                        MyApplication.getInstance().getPreferenceManager().setBusinessUserId(user_id);
                        // Each accepted login is stored with the admin flag set.
                        MyApplication.getInstance().getPreferenceManager().setIsAdmin(true);

                        ChatUser chatUser = null;

                        // The seventh constructor argument is null; the phone is set separately
                        // right below.
                        chatUser = new ChatUser(user_id, user.getString("name"), user.getString("email"), user.getString("situation"),
                                user.getString("number_of_name"), user.getString("received_day"), null,
                                password);

                        // attemptLogin always passes a non-null phone, possibly empty; a null
                        // phone only arrives through onEvent when loginPhone was never set, and it
                        // is stored as an empty string.
                        if (phone != null) {
                            // Storing phone if gotten

                            chatUser.setPhone(phone);

                        } else {
                            chatUser.setPhone("");
                        }
                        chatUser.setPassword(password);

                        // save chatUser in pref
                        MyApplication.getInstance().getPreferenceManager().setUser(chatUser);


                        // The same placeholder ids were rejected above and that branch returns, so
                        // whenever execution reaches this test it passes and the business request
                        // starts.
                        if (!user.getString("user_id").equals("null") &&
                                !user.getString("user_id").isEmpty() &&
                                !user.getString("user_id").equals("na") &&
                                !user.getString("user_id").equals("nop") &&
                                !user.getString("user_id").equals("1") &&
                                !user.getString("user_id").equals("0")) {

                            loadBusinessOfUser(user_id);
                        }


                    } else {
                        // Error in login
                        progressDialog.dismiss();
                        // The server-side error flag gets the same toast and dialog as the
                        // placeholder-id case.
                        showLoginFailed();
                        String title = activity.getResources().getString(R.string.login_passwort_not_valid_title);
                        String msg = activity.getResources().getString(R.string.login_passwort_not_valid_msg);

                        new MessageDialog(activity, 3)
                                .setTitleText(title)
                                .setContentText(msg)
                                .setConfirmText(activity.getResources().getString(R.string.yes))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();

                                    }
                                })
                                .show();

                        // The server's error_msg is shown only when debugging is enabled; users
                        // see the generic dialog.
                        if (AppState.debugEnabled) {
                            String errorMsg = jObj.getString("error_msg");
                            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // JSON error
                    progressDialog.dismiss();
                    showLoginFailed();
                    String title= activity.getResources().getString(R.string.login_passwort_not_valid_title);
                    String msg=activity.getResources().getString(R.string.login_passwort_not_valid_msg);

                    new MessageDialog(activity, 3)
                            .setTitleText(title)
                            .setContentText(msg)
                            .setConfirmText(activity.getResources().getString(R.string.yes))
                            .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();

                                }
                            })
                            .show();
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is reported with the same toast and dialog as a wrong
                // password.
                showLoginFailed();
                if (AppState.debugEnabled) {
                    Log.e(TAG, "Login Error:  first:" + error.getMessage());
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
                String title = activity.getResources().getString(R.string.login_passwort_not_valid_title);
                String msg = activity.getResources().getString(R.string.login_passwort_not_valid_msg);

                new MessageDialog(activity, 3)
                        .setTitleText(title)
                        .setContentText(msg)
                        .setConfirmText(activity.getResources().getString(R.string.yes))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();

                            }
                        })
                        .show();

            }
        }) {

            @Override
            public Map getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("content-Type", "application/x-www-form-urlencoded");

                if(!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    params.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }

                return params;
            }

            @Override
            protected Map getParams() {
                Map params = new HashMap();


                if (email != null && !email.isEmpty() && !email.equals("na")) {
                    params.put("email", email);
                } else if (phone != null && !phone.isEmpty() && !phone.equals("na")) {
                    params.put("email", "na" + phone);
                }

                if (phone != null && !phone.isEmpty() && !phone.equals("na")) {
                    params.put("phone", phone);
                } else if (!email.isEmpty() && email != null && !email.equals("na")) {
                    params.put("phone", "na" + email);
                }


                // Password and app version are added the same way in every case.
                params.put("password", password);
                params.put("appVersion", AppState.appVersionLabel);

                if (AppState.debugEnabled) {
                    // Only the key names are logged, not the values.
                    Log.e(TAG, "Params: " + params.keySet().toString());
                }

                return params;
            }
        };

        // DefaultRetryPolicy takes the timeout in milliseconds, the retry count and the backoff
        // multiplier; with 2500, 1 and 1 the first try waits 2500 ms and the single retry waits
        // 2500 + 2500 × 1 = 5000 ms.
        RetryPolicy originalPolicy = new DefaultRetryPolicy(2500, 1, 1);
        RetryPolicy policy = new DefaultRetryPolicy(
                0,
                -1,
                1);
        strReq.setRetryPolicy(originalPolicy);
        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, calulated_tag);
    }


    /**
     * First setup dialog after a server device loads its business. The top-up button enables
     * top-up mode, sets the mobile-money flag and opens the usage dialog with the top-up list; the
     * mobile-money button opens the combined-mode dialog instead.
     */
    void showTopupModeDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_topup_mode);
        Button dialogButtonTopup = (Button) dialog.findViewById(R.id.dialogButtonTopup);
        Button dialogButtonMobileMoney = (Button) dialog.findViewById(R.id.dialogButtonMobileMoney);
        dialogButtonTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().getPreferenceManager().setTopup4Enabled(true);
                AppState.isMobileMoney = true;
                showMobileMoneyUsageDialog(activity, true);
            }
        });
        dialogButtonMobileMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showTopupAndMobileMoneyDialog(activity);
            }
        });
        dialog.show();

    }

    /**
     * Second setup step; both buttons open the usage dialog with the full payment list and differ
     * only in the stored combined-mode flag, true for the top-up button and false for the other.
     */
    void showTopupAndMobileMoneyDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_topup_and_mobile_money_mode);
        Button dialogButtonTopup = (Button) dialog.findViewById(R.id.dialogButtonTopup);
        Button dialogButtonMobileMoney = (Button) dialog.findViewById(R.id.dialogButtonMobileMoney);
        dialogButtonTopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().getPreferenceManager().setTopupAndMobileMoneyEnabled(true);
                showMobileMoneyUsageDialog(activity, false);
            }
        });
        dialogButtonMobileMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().getPreferenceManager().setTopupAndMobileMoneyEnabled(false);
                showMobileMoneyUsageDialog(activity, false);
            }
        });
        dialog.show();

    }

    /**
     * Last setup step: the spinner choice is stored as the device's mobile-usage setting, then
     * navigateAfterLogin runs. onlyTopup swaps the default payment list, built first, for the
     * top-up list.
     */
    void showMobileMoneyUsageDialog(final Activity activity, boolean onlyTopup) {

        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_mobile_money_usage);
        dialog.setTitle(getResources().getString(R.string.choose_sim_typ_4_mobil_money_title));
        TextView txt = (TextView) dialog.findViewById(R.id.text);
        txt.setText(getResources().getString(R.string.choose_sim_typ_4_mobil_money_msg));
        Spinner spinner = (Spinner) dialog.findViewById(R.id.sp_mobil_money);
        ArrayAdapter<CharSequence> adapter = null;
        adapter = ArrayAdapter.createFromResource(activity,
                R.array.paymentMethodeValues,
                android.R.layout.simple_spinner_dropdown_item);
        if (onlyTopup) {
            adapter = ArrayAdapter.createFromResource(activity,
                    R.array.topupMethodeValues,
                    android.R.layout.simple_spinner_dropdown_item);
        }

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The label comes from the adapter; three exact labels are swapped for longer
                // display names, and the final replace also rewrites the first label wherever it
                // appears inside any other entry. The combined label, for instance, is rewritten
                // by the third test, after which the replace finds nothing left to change.
                selectedMobileMoney = (String) parent.getSelectedItem();
                selectedMobileMoney = (String) parent.getSelectedItem();
                if (selectedMobileMoney.equals("MTN")) {
                    selectedMobileMoney = "MOMO";
                } else if (selectedMobileMoney.equals("Orange")) {
                    selectedMobileMoney = "Orange Money";
                }else if (selectedMobileMoney.equals("Orange et MTN")) {
                    selectedMobileMoney = "Orange Money et MOMO";
                }
                selectedMobileMoney=selectedMobileMoney.replace("MTN","MOMO");
                if (AppState.debugEnabled) {
                    Log.e(TAG, "mobile_money:" + selectedMobileMoney);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores whatever selectedMobileMoney holds at tap time; if the listener never ran
                // it is still the empty string.
                MyApplication.getInstance().getPreferenceManager().setMobileUsage(selectedMobileMoney);

                navigateAfterLogin();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel leaves the user on the login screen with the button usable again; no
                // navigation happens.
                _loginButton.setEnabled(true);

            }
        });
        dialog.show();

    }

    /**
     * Client devices start background fetches of clients, employees and payments before leaving;
     * server devices skip them. The target is Home, or for server devices one of the two server
     * screens chosen by the auto-sync flag, and finish removes the login screen from the back
     * stack.
     */
    void openNextScreen() {
        if (!AppState.isServer) {

            MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
            MyApplication.getInstance().getApiHelper().fetchEmployees();
            MyApplication.getInstance().getApiHelper().fetchClientPayments(getApplication());
        }


        Intent intent = new Intent(LoginActivity.this, Home.class);
        if (AppState.isServer) {
            if (AppState.isAutoSync) {
                intent = new Intent(LoginActivity.this, ServerActivityLigth.class);
            } else {
                intent = new Intent(LoginActivity.this, ServerActivity.class);
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * Reads the form, treats a user name without "@" as a phone number and starts loginUser only
     * for an email or for a phone longer than five characters with a password; other input gets an
     * explanatory dialog. isInputValid returns true, so the early failure branch is not taken.
     */
    public void attemptLogin() {

        if (AppState.debugEnabled) {
            Log.d(TAG, "Login");
        }

        if (!isInputValid()) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Login");
            }
            showLoginFailed();
            return;
        }

        String password = _passwordText.getText().toString();
        String username = _usernameText.getText().toString();
        String phone = "";
        // Without "@" the user name is taken as a phone number
        if (!username.contains("@")) {
            phone = username;
            username = "";
        }
        if ((!username.isEmpty() && username.contains("@")) || (!phone.isEmpty() && phone.length() > 5 && !password.isEmpty())) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Start");
            }
            // The button is disabled and progress shown before the request so a second tap cannot
            // start another login; the callbacks undo both.
            _loginButton.setEnabled(false);

            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.authenticating));
            progressDialog.show();

            // Only the values passed on are trimmed; the length checks above use the untrimmed
            // text, so spaces around a number count toward its length.
            loginUser(username.trim(), password.trim(), phone.trim());
        } else if ((!username.isEmpty() && !username.contains("@")) || (!phone.isEmpty() && phone.length() < 5)
            ) {
            // Because the swap above empties username whenever it lacks "@", this branch is
            // reached for phone numbers under five characters, and the phone title is chosen
            // below.
            String title = "";
            if (!username.isEmpty()) {
                title = getResources().getString(R.string.register_email_not_valid);

            } else if (!phone.isEmpty()) {
                title = getResources().getString(R.string.register_phone_not_valid_title);
            }

            String msg = getResources().getString(R.string.register_phone_not_valid_msg);
            new MessageDialog(activity, 3)
                    .setTitleText(title)
                    .setContentText(msg)
                    .setConfirmText(getResources().getString(R.string.yes))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();

                        }
                    })
                    .show();
        } else if ((username.isEmpty() || !username.contains("@")) &&
                (phone.isEmpty() || phone.length() <= 5 || password.isEmpty())
        ) {
            // Reached for what is left: empty input, a phone of exactly five characters, or a
            // longer phone with an empty password. Confirming does not dismiss the dialog; it
            // rewrites its texts, hides the cancel button and changes its alert type.
            new MessageDialog(activity, 3)
                    .setTitleText(getResources().getString(R.string.register_verify_details))
                    .setContentText(getResources().getString(R.string.register_verify_details))
                    .setConfirmText(getResources().getString(R.string.yes))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.setTitleText(getResources().getString(R.string.cancel))
                                    .setContentText(getResources().getString(R.string.cancel))
                                    .setConfirmText(getResources().getString(R.string.cancel))
                                    .showCancelButton(false)
                                    .setCancelClickListener(null)
                                    .setConfirmClickListener(null).changeAlertType(1);
                        }
                    })
                    .show();

        }

    }

    /**
     * Shared failure feedback: a long toast plus re-enabling the login button that attemptLogin
     * disabled.
     */
    public void showLoginFailed() {

        Toast.makeText(getBaseContext(), getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();

        _loginButton.setEnabled(true);

    }

    /**
     * Chooses the screen after login from stored business data. A non-null id that is empty,
     * "null" or "na", or an empty business name, leads to the administrator screen or a server
     * screen, with client devices first starting a wider set of fetches; any other id, including
     * null, goes through openNextScreen. Example: id "na" opens the administrator screen; id "42"
     * with name "Shop" calls openNextScreen.
     */
    public void navigateAfterLogin() {
        _loginButton.setEnabled(true);
        if (AppState.debugEnabled) {

            Log.e(TAG, "MyApplication.getInstance().getPreferenceManager().GetBusinessDBId(): " + MyApplication.getInstance().getPreferenceManager().getDbId());
            Log.e(TAG, "MyApplication.getInstance().getPreferenceManager().GetBusinessName(): " + MyApplication.getInstance().getPreferenceManager().getBusinessName());
            Log.e(TAG, "MyApplication.getInstance().getPreferenceManager().GetBusinessDBId(): " + MyApplication.getInstance().getPreferenceManager().getDbId());


        }
        if (MyApplication.getInstance().getPreferenceManager().getDbId() != null &&
                (MyApplication.getInstance().getPreferenceManager().getDbId().isEmpty() ||
                MyApplication.getInstance().getPreferenceManager().getDbId().equals("null") ||
                MyApplication.getInstance().getPreferenceManager().getDbId().equals("na") ||
                MyApplication.getInstance().getPreferenceManager().getBusinessName().isEmpty() ||
                MyApplication.getInstance().getPreferenceManager().getDbId().isEmpty())
                ) {

            if (!AppState.isServer) {
                MyApplication.getInstance().getApiHelper().fetchBusinessClients(MyApplication.getInstance());
                MyApplication.getInstance().getApiHelper().fetchEmployees();
                MyApplication.getInstance().getApiHelper().fetchClientPayments(getApplication());
                MyApplication.getInstance().getApiHelper().fetchBusinessRequests();
                MyApplication.getInstance().getApiHelper().fetchActivationPending();


                // Both flags are raised before the pending-payments fetch is started.
                AppState.isEditMode = true;
                AppState.searching = true;
                MyApplication.getInstance().getApiHelper().fetchPendingPayments();
            }
            Intent intent = new Intent(LoginActivity.this, ActivityAdministrator.class);
            if (AppState.isServer) {
                if (AppState.isAutoSync) {
                    intent = new Intent(LoginActivity.this, ServerActivityLigth.class);
                } else {
                    intent = new Intent(LoginActivity.this, ServerActivity.class);
                }
            }
            // The extra lets the opened activity tell that it was started from this screen.
            intent.putExtra("FROM_LOGIN", true);
            startActivity(intent);
            finish();
        } else {
            openNextScreen();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "callback come1!");
        }
        if (requestCode == 37701) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "callback come2!");
            }
            if (resultCode == RESULT_OK) {

                if (AppState.debugEnabled) {
                    Log.e(TAG, "callback come3!");
                }
            }
        } else {
            if (AppState.debugEnabled) {
                Log.e(TAG, "callback cancel!");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Both links are hidden; their listeners are still set below, so showing a link again
        // brings its flow back.
        _signupLink.setVisibility(View.GONE);
        link_pwd_lost.setVisibility(View.GONE);
        // Must be set before any listener or request below, since they use it as context.
        activity = this;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        }

        disclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the terms page in WebViewActivity; the extras carry the title, the page
                // address and two flags that activity reads.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.disclaim));
                intent.putExtra("url_adress", "https://payapp.example/useguide/condition_utilisation_payapp.html");
                intent.putExtra("is_from_register", true);
                intent.putExtra("is_disclaim", true);

                startActivity(intent);
        }
    });



        sessionCleaner = new SessionCleaner(activity);
        progressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        // One-time load for the owner edition on a first run marked ready; clearing firstRun stops
        // later creations from repeating it. The id is the stored user's id, or the stored
        // business user id when that is empty.
        if (AppState.firstRun && AppState.readyFlag && AppState.isOwnerEdition) {
            AppState.firstRun=false;

            loadBusinessOfUser(MyApplication.getInstance().getPreferenceManager().getUser().getId().isEmpty()?MyApplication.getInstance().getPreferenceManager().getBusinessUserId():MyApplication.getInstance().getPreferenceManager().getUser().getId());

        }

        _signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSupportEmail();
                // The push-left animation replaces the default transition for the chooser that
                // sendSupportEmail starts.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });




        // Check if user is already logged in or not
        if (sessionCleaner.isLoggedIn()) {
            // A logged-in session does not use the proxy. A server device whose business was not
            // loaded yet reloads it once, with the flag set before the request; every other
            // logged-in case goes straight to openNextScreen.
            AppState.isUsingProxy = false;
            if (!sessionCleaner.isBusinessLoaded() && AppState.isServer) {
                sessionCleaner.setBusinessLoaded(true);
                loadBusinessOfUser(MyApplication.getInstance().getPreferenceManager().getUser().getId().isEmpty()?MyApplication.getInstance().getPreferenceManager().getBusinessUserId():MyApplication.getInstance().getPreferenceManager().getUser().getId());
            }else{
                openNextScreen();
            }
        } else {
            // Guest path: the proxy flag is raised, the session reset, and both stored push topics
            // are unsubscribed and cleared, so a later login starts with empty topic names.
            AppState.isUsingProxy = true;
            /**Resett all session settings to run as gest**/
            MyApplication.getInstance().resetSession();
            /**UnSubscribe all topics**/
            if(!MyApplication.getInstance().getPreferenceManager().getBaseTopic().isEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getBaseTopic());
            }
            MyApplication.getInstance().getPreferenceManager().setTopicSubscribed( false);
            MyApplication.getInstance().getPreferenceManager().setBaseTopic("");

            if( !MyApplication.getInstance().getPreferenceManager().getTopicActivation().isEmpty()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getTopicActivation());
            }

            MyApplication.getInstance().getPreferenceManager().setTopicSubscribed(false);
            MyApplication.getInstance().getPreferenceManager().setTopicActivation("");
            // Password reset offers two routes: the confirm button asks for an email, the cancel
            // button for a phone number; each posts to the reset endpoint through
            // ChatHelper.sendFormRequest.
            link_pwd_lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = getResources().getString(R.string.passwort_los_choose_title);
                String msg = getResources().getString(R.string.passwort_los_choose_msg);
                new MessageDialog(activity, 3)
                        .setTitleText(title)
                        .setContentText(msg)
                        .setConfirmText(getResources().getString(R.string.hint_email))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        final EditText input = new EditText(activity);

                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.passwort_los_msg));
                        builder.setTitle(getResources().getString(R.string.passwort_los_title));
                        builder.setIcon(R.mipmap.ic_launcher);

                        input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        builder.setView(input);
                        builder.setView(input);
                        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editable email = input.getText();
                                // An address without "@" gets an error dialog and nothing is sent.
                                if(!email.toString().contains("@")){
                                    String title = getResources().getString(R.string.register_email_not_valid);
                                    String msg = getResources().getString(R.string.register_email_not_valid);
                                    new MessageDialog(activity, 3)
                                            .setTitleText(title)
                                            .setContentText(msg)
                                            .setConfirmText(getResources().getString(R.string.yes))
                                            .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                                @Override
                                                public void onClick(MessageDialog dialog) {
                                                    dialog.dismiss();

                                                }
                                            })
                                            .show();
                                    return;
                                }
                                Map<String, String> params = new HashMap<>();
                                // Remembered so a later "Login_event" can replay loginUser with
                                // this address.
                                loginEmail=email.toString();
                                params.put("email",email.toString());
                                params.put("language",MyApplication.language);
                                // The phone field gets "na" plus the address, the same placeholder
                                // pattern loginUser uses.
                                params.put("phone","na"+email.toString());
                                params.put("name", "na");
                                params.put("appVersion", AppState.appVersionLabel);


                                // The last argument is false on this email route and true on the
                                // phone route below.
                                ChatHelper.sendFormRequest("https://www.appserver.example/mobile_api/user/resetpasswort", params, activity, false);
                            }

                        });


                        builder.show();
                        // The choice dialog closes once the input dialog is on screen.
                        dialog.dismiss();
                    }
                })
                        .setCancelText(getResources().getString(R.string.phone))
                        .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {

                        final EditText input = new EditText(activity);

                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(activity);
                        builder.setMessage(getResources().getString(R.string.phone));
                        builder.setTitle(getResources().getString(R.string.phone));
                        builder.setIcon(R.mipmap.ic_launcher);

                        input.setInputType(InputType.TYPE_CLASS_PHONE);
                        input.setHint(getResources().getString(R.string.phone));

                        builder.setView(input);

                        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Editable phone = input.getText();

                                // Numbers under six characters are refused: "12345" shows the
                                // invalid-phone dialog, "123456" is sent.
                                if (phone.toString().length() < 6) {
                                    if (AppState.debugEnabled) {
                                        Log.e(TAG, "not reset here!");
                                    }
                                    new MessageDialog(activity, 3)
                                            .setTitleText(getResources().getString(R.string.register_phone_not_valid_title))
                                            .setContentText(getResources().getString(R.string.register_phone_not_valid_msg))
                                            .setConfirmText(getResources().getString(R.string.yes))
                                            .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                                @Override
                                                public void onClick(MessageDialog dialog) {
                                                    dialog.dismiss();

                                                }
                                            })
                                            .show();

                                    return;
                                }
                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "reset here!");
                                }

                                // Kept for the same replay as loginEmail; the email field below
                                // gets "na" plus the number.
                                loginPhone=phone.toString();
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("email", "na" + phone.toString());
                                params.put("phone", phone.toString());
                                params.put("name", "na");
                                params.put("language",MyApplication.language);
                                params.put("appVersion", AppState.appVersionLabel);

                                // Posting parameters to reset password url
                                ChatHelper.sendFormRequest("https://www.appserver.example/mobile_api/user/resetpasswort", params, activity, true);
                            }

                        });


                        builder.show();
                        dialog.dismiss();
                    }
                })
                        .show();
            }
        });
        }
    }
    /**
     * Returns true, so attemptLogin's early failure branch is not taken; the real checks are the
     * branches in attemptLogin.
     */
    public boolean isInputValid() {
        return true;
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);

        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent messageEvent) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onEvent...: " + messageEvent);
        }
        if (messageEvent.getEventName().equals("Login_event") ) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Login_event...");
            }

            loginUser(loginEmail, loginPassword, loginPhone );


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if(id == R.id.action_exit){

            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStart...");
        }

        // Paired with the unregister in onStop, so onEvent is delivered only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onStop...");
        }

        // Unregistered before super.onStop so no event is delivered while the activity stops or
        // afterwards.
        EventBus.getDefault().unregister(this);

        super.onStop();

    }
}
