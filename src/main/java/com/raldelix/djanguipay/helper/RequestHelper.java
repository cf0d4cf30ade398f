/*
 * Builds and queues Volley POST requests against the payapp server and routes each reply into
 * local state or onto the EventBus. The fetch methods pull clients, payments, requests, employees,
 * pending payments and activations. They either hand the raw reply to a ChatHelper background task
 * or parse it into AppState and the preference manager, and they record refresh times so later
 * calls can send a date window. The send methods post caller-supplied form maps and turn replies
 * into AppEvent posts or stored records, many of them matched by path after onPayApp rewrites the
 * host. Credentials, business keys and the API key are read from the preference manager when
 * Volley builds each request, while static AppState flags such as pendingRequests and
 * vibrateOnAlert carry state between calls to replay failed sends in order.
 */
package com.raldelix.djanguipay.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.activity.SignUpActivity;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.ActivationPending;
import com.raldelix.djanguipay.model.Agent;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.Order;
import org.greenrobot.eventbus.EventBus;
import app.client.ClientRepository;
import app.client.PaymentRepository;
import app.config.AppState;
import event.AppEvent;
import com.google.gson.Gson;

/**
 * Each public method builds one anonymous StringRequest and enqueues it. The getHeaders and
 * getParams overrides read the preference manager, AppState and the fields below when Volley calls
 * them, not when the method returns. Values changed between the call and the actual send are
 * therefore the ones that go out.
 */
public class RequestHelper {
    /**
     * The tag is the class's simple name with "payapp" appended, giving "RequestHelperpayapp".
     * Most log lines in the class are gated by AppState.debugEnabled.
     */
    private static final String logTag = RequestHelper.class.getSimpleName() + "payapp";
    /**
     * fetchBusinessClients and fetchClientPayments write endPoint, and their error listeners read
     * it back later, so a newer call on the same instance changes what an older failing request
     * logs. fetchActivationPending resets and fills agencyKeys and isArray, and its getParams
     * reads them at send time. The other methods declare a local endPoint or take one as a
     * parameter, which shadows this field.
     */
    String endPoint, agencyKeys, isArray;

    /**
     * Requests the business's client list, adding a from/to date window once a previous refresh
     * has been recorded, and passes the raw reply to ChatHelper.ClientSyncTask without parsing it
     * here. The error listener only logs, so a failure leaves the stored refresh time unchanged
     * and the next call asks for the same window again.
     */
    public void fetchBusinessClients(Application application) {

        // Assigned to the shared field, which the error listener below reads back when it logs a
        // server error.
        endPoint = "https://www.payapp.example/mysalary/getBusinessClientByBusinessIDLigh_authenticate";

        if (AppState.debugEnabled) Log.e(logTag, "GetallBusinessClientById_endPoint.." + endPoint);

        StringRequest strReq = new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessClientById Response: " + response.toString());

                // A null reply returns before the refresh time is stored, so the next request
                // repeats the same date window.
                if (response == null) {
                    return;
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(new Date());
                // The reply time, in the device's default time zone and the yyyy-MM-dd HH:mm:ss
                // pattern, becomes lastRefreshCall. getParams sends it as my_from_date on the next
                // call. It is stored before ClientSyncTask has handled the reply.
                MyApplication.getInstance().getPreferenceManager().setLastRefreshCall(currentDateandTime);

                // execute() puts the task on AsyncTask's default serial executor, so it waits
                // behind any other task started the same way. The employee, pending-payment and
                // activation tasks below use THREAD_POOL_EXECUTOR instead.
                new ChatHelper.ClientSyncTask(response, application).execute();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "Login Error: " + error.getMessage());
                // Only a ServerError that carries a response is inspected. Timeouts, lost
                // connections and other failures end with the debug log above.
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        // Decodes the body with the charset named in the response headers. An
                        // unsupported charset name raises UnsupportedEncodingException, which the
                        // catch below handles.
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));


                        if (AppState.debugEnabled) Log.e(logTag, "ServerError_endPoint: " + endPoint);
                        if (AppState.debugEnabled) Log.e(logTag, "ServerError: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        // getBoolean throws JSONException when the body has no error field, and
                        // the catch swallows it. When error is true, the server's message is read,
                        // but it only reaches the debug log.
                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) Log.e(logTag, "No error");
                        } else {
                            msge = obj.getString("message");
                            if (AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
                        }
                    } catch (UnsupportedEncodingException | JSONException e1) {
                        if (AppState.debugEnabled) e1.printStackTrace();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Form encoding is declared as a header. The authorization header is left out
                // while the stored API key is still the placeholder "na"; handleResponse replaces
                // that placeholder once a reply carries api_key.
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey_authorization:" + headers.containsKey("authorization"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // The map is named headers but holds the form fields of the POST body, which
                // Volley encodes from whatever getParams returns.
                Map<String, String> headers = new HashMap<String, String>();


                // With no stored user, no email, phone or password is sent, and only the business
                // fields below go out.
                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    // email prefers the user's real email. When that is null, empty or "na", the
                    // phone is sent with an "na" prefix instead: email "na" and phone "12345" give
                    // email "na12345" and phone "12345". If both are unusable, neither key is set.
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }


                // This endpoint is keyed by business_id from getDbId, while the payment and
                // request fetches send business_key from getDbKey. sendBusinessCreateRequest
                // stores both values.
                headers.put("business_id", MyApplication.getInstance().getPreferenceManager().getDbId());
                headers.put("app_name", "PayApp");

                // The window runs from the last recorded reply time to now. While lastRefreshCall
                // is still "na", as before the first reply, no window is sent.
                if (!MyApplication.getInstance().getPreferenceManager().getLastRefreshCall().equals("na")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDateandTime = sdf.format(new Date());
                    headers.put("my_from_date", MyApplication.getInstance().getPreferenceManager().getLastRefreshCall());
                    headers.put("my_to_date", currentDateandTime);
                }
                // An extra flag param is sent only while AppState.cancelled is true.
                // fetchClientPayments adds the same flag under the same condition.
                if (AppState.cancelled) {
                    headers.put("is_4_7hotbet_admin", "1");
                }
                if (AppState.debugEnabled) Log.e(logTag, "tontine_id_params:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        // Zero initial timeout with one retry. The retry's timeout grows by its own value times
        // the multiplier, so it also stays zero. When Volley's HurlStack is in use, the value goes
        // to HttpURLConnection, which treats zero as no timeout.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag req_business_client through MyApplication's own queue helper.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_client");

    }


    /**
     * Fetches payments for the business key, choosing between a full list and an incremental
     * LastModif list. It then records the reply time as lastPaymentRefreshCall and hands the raw
     * reply to ChatHelper.ClientRefreshTask. The application argument goes to both
     * PaymentRepository and the task.
     */
    public void fetchClientPayments(Application application) {
        // Kept in the shared field, so the error listener logs whatever the field holds when the
        // failure arrives, which may already be a later call's URL.
        endPoint = "https://www.payapp.example/mysalary/GetAllBusinessClientPaymentByBusinessKeyLight_authenticate";

        // The LastModif variant is chosen only when AppState.firstSyncApp is false and a client
        // refresh time exists. This test reads getLastRefreshCall, which fetchBusinessClients
        // sets, while the window below uses getLastPaymentRefreshCall.
        if (!AppState.firstSyncApp && !MyApplication.getInstance().getPreferenceManager().getLastRefreshCall().equals("na")) {
            endPoint = "https://www.payapp.example/mysalary/GetAllBusinessClientPaymentByBusinessKeyLastModifLight_authenticate";
        } else {
            // This log line runs whether or not debugging is enabled.
            Log.e(logTag, "Config.clients_nulllllll");
        }


        if (AppState.debugEnabled)
            Log.e(logTag, "GetallBusinessClientPaymentByKeyId_endPoint.." + endPoint);
        // The full list replaces the stored payments; the LastModif list only adds to them.
        final boolean fullList = !endPoint.contains("LastModif");

        StringRequest strReq = new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessClientPaymentByKeyId Response: " + response);

                if (response == null) {
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(new Date());
                // Stored before the repository and the task run, so the next call's my_from_date
                // is this reply time even if later processing fails.
                MyApplication.getInstance().getPreferenceManager().setLastPaymentRefreshCall(currentDateandTime);

                // fullList was fixed when this request was built, so the reply is handled for the
                // endpoint it was actually sent to, even if the endPoint field has been reassigned
                // since. The repository call is made before ClientRefreshTask is created.
                if (fullList) new PaymentRepository(application).savePayment(null);
                // Runs on AsyncTask's serial executor, behind ClientSyncTask if one is still
                // pending.
                new ChatHelper.ClientRefreshTask(response, application)
                        .execute();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "Login Error: " + error.getMessage());

                // Handled as in fetchBusinessClients: only a ServerError body is decoded, and its
                // message reaches only the debug log.
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));


                        if (AppState.debugEnabled) Log.e(logTag, "ServerError_endPoint: " + endPoint);
                        if (AppState.debugEnabled) Log.e(logTag, "ServerError: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) Log.e(logTag, "No error");
                        } else {
                            msge = obj.getString("message");
                            if (AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey_authorization:" + headers.containsKey("authorization"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }


                headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());

                // The window uses the payment-specific refresh time, so client and payment syncs
                // advance independently. While that value is "na", no window is sent.
                if (!MyApplication.getInstance().getPreferenceManager().getLastPaymentRefreshCall().equals("na")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDateandTime = sdf.format(new Date());
                    headers.put("my_from_date", MyApplication.getInstance().getPreferenceManager().getLastPaymentRefreshCall());
                    headers.put("my_to_date", currentDateandTime);
                }
                // isFullData is "1" for both the full endpoint and the LastModif endpoint.
                headers.put("isFullData", "1");

                if (AppState.cancelled) {
                    headers.put("is_4_7hotbet_admin", "1");
                }
                if (AppState.debugEnabled) Log.e(logTag, "payment_id_params:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        // No retry policy is set here, so the request keeps Volley's DefaultRetryPolicy defaults
        // rather than the zero-timeout policy of fetchBusinessClients.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_GetallBusinessClientPaymentByKey");

    }


    /**
     * Fetches business requests, either for the one stored client or for the whole business. It
     * stores the reply time as lastRequestRefreshCall and passes the raw reply to
     * ChatHelper.RequestRefreshTask. Unlike the two fetches above, it checks the error flag and
     * the business_client_requet array before handing off.
     */
    public void fetchBusinessRequests() {
        if (AppState.debugEnabled) Log.e(logTag, "GetallBusinessRequet_endPoint:" + "https://www.payapp.example/mysalary/getAllbusiness_request_authenticate");
        // A local endPoint shadows the field, so this method leaves the shared field untouched.
        String endPoint = "https://www.payapp.example/mysalary/getAllbusiness_request_authenticate";
        // The by-client URL is used when the stored client has a client id. getParams makes the
        // same test, so business_client_id goes with this URL and business_key with the business
        // URL.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                endPoint = "https://www.payapp.example/mysalary/getAllbusiness_request_by_client_id_authenticate";
            }
        }

        StringRequest strReq = new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "Getallrequette Response: " + response);

                if (response == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    // When error is false, the business_client_requet array must exist; otherwise
                    // getJSONArray throws and the catch drops the reply. The array's length only
                    // feeds a debug log.
                    if (!jObj.getBoolean("error")) {
                        JSONArray jArray = jObj.getJSONArray("business_client_requet");

                        if (AppState.debugEnabled)
                            Log.e(logTag, "business_client_requett.length(): " + jArray.length());

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String currentDateandTime = sdf.format(new Date());
                        // Saved only after the array was found, so a reply with error true, or one
                        // without the array, keeps the previous request refresh time.
                        MyApplication.getInstance().getPreferenceManager().setLastRequestRefreshCall(currentDateandTime);

                        // The task receives the whole reply string, not the parsed array, and runs
                        // on the serial executor.
                        new ChatHelper.RequestRefreshTask(response, MyApplication.getInstance())
                                .execute();


                    } else {
                        if (jObj.has("error")) {

                            if (AppState.debugEnabled) Log.e(logTag, "Errorqqq");

                        }
                    }
                } catch (JSONException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(logTag, "Login Error: " + e.getMessage());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "111Login requetError: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                        if (AppState.debugEnabled) Log.e(logTag, "requet_ServerError: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) Log.e(logTag, "No error");
                        } else {
                            msge = obj.getString("message");
                            if (AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey_authorization:" + headers.containsKey("authorization"));


                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }
                // Same choice as the URL above: a stored client with a client id sends
                // business_client_id; otherwise business_key is sent.
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id() != null) {
                        headers.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                    } else {
                        headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                    }
                } else {
                    headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                }


                if (AppState.debugEnabled) Log.e(logTag, "tontine_id_params:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_requete");

    }


    /**
     * Fetches employees for the agency or for the business and hands the raw reply to
     * ChatHelper.EmployeSyncTask. AppState.isAgentLogin marks a fetch in progress, but the method
     * returns early only while AppState.isSearchActive is also true.
     */
    public void fetchEmployees() {
        // The agency URL pairs with business_agency_key in getParams, and the business URL with
        // business_key. isForAgency is read once here and again when Volley asks for the params.
        String endPoint = MyApplication.getInstance().getPreferenceManager().isForAgency()
                ? "https://www.payapp.example/mysalary/getAllBusinessEmployeByAgenyKey_authenticate"
                : "https://www.payapp.example/mysalary/getAllBusinessEmployeByBusinessKey_authenticate";

        if (AppState.debugEnabled)
            Log.e(logTag, "Employe_endPoint:" + endPoint);

        // The URL is built, and the debug log written, before this check, so a skipped call still
        // logs. With isSearchActive false, a second fetch starts even while isAgentLogin is set.
        if (AppState.isAgentLogin && AppState.isSearchActive)
            return;

        // Set before the request is queued. The null-reply path and the error listener clear it,
        // but the success path leaves it set after handing off to EmployeSyncTask.
        AppState.isAgentLogin = true;

        StringRequest strReq = new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessEmployeById Response: " + response);

                if (response == null) {
                    AppState.isAgentLogin = false;
                    return;
                }

                // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel, rather
                // than behind serial tasks such as ClientSyncTask.
                new ChatHelper.EmployeSyncTask(response, MyApplication.getInstance())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppState.isAgentLogin = false;
                if (AppState.debugEnabled) Log.e(logTag, "Login Error: " + error.getMessage());

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }
                // Mirrors the URL choice above: business_agency_key in agency mode, business_key
                // otherwise.
                if (MyApplication.getInstance().getPreferenceManager().isForAgency()) {
                    headers.put("business_agency_key", MyApplication.getInstance().getPreferenceManager().getAgencyKey());
                } else {
                    headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                }


                if (AppState.debugEnabled) Log.e(logTag, "GetallBusinessEmployeByIdparams:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_employe");

    }


    /**
     * Loads the payments of the one stored client, parses them in the response listener itself,
     * rebuilds AppState.payments and persists the list through setPayments. By default, Volley
     * calls this listener on the main thread.
     */
    public void fetchClientPaymentList() {
        if (AppState.debugEnabled) Log.e(logTag, "GetallClientpayment called");

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.payapp.example/mysalary/GetClientPaymentByBusinessClientId_authenticate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessAllpayment Response: " + response);

                if (response == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (AppState.debugEnabled) Log.e(logTag, "");
                    if (!jObj.getBoolean("error")) {
                        JSONArray jArray = jObj.getJSONArray("business_client_payment");
                        if (AppState.debugEnabled)
                            Log.e(logTag, "business_client_payment.length: " + jArray.length());

                        // The list is created on first use. It is cleared only when the reply
                        // array is non-empty, so a reply of [] keeps the previous payments: with
                        // three stored and an empty array, three remain and are saved again.
                        if (AppState.payments == null) {
                            AppState.payments = new ArrayList<>();
                        }
                        if (jArray.length() > 0) {
                            AppState.payments.clear();
                        }
                        // A reply array of exactly [[]] has length 1, so the list was already
                        // cleared above. The loop is then skipped, and the stored payments become
                        // empty.
                        if (!jArray.toString().equals("[[]]")) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = (JSONObject) jArray.get(i);

                                // getString throws JSONException for any absent key. That ends the
                                // loop and skips setPayments below, so payments added before the
                                // bad element stay in AppState.payments but are not persisted.
                                String amount = obj.getString("amount");
                                String request_date = obj.getString("request_date");
                                String pay_typ = obj.getString("pay_typ");
                                String operator = obj.getString("operator");
                                String status = obj.getString("status");
                                String business_client_id = obj.getString("business_client_id");
                                String business_client_payment_list = obj.getString("business_client_payment_list");
                                String comment = obj.getString("comment");
                                String created_at = obj.getString("created_at");
                                Gson mapper = new Gson();

                                // Each element carries its payment as a JSON string in
                                // business_client_payment_list. Gson builds the Payment from that
                                // string, and the outer business_client_id is then set on it,
                                // overwriting whatever client id Gson read.
                                Payment item = mapper.fromJson(business_client_payment_list, Payment.class);
                                item.setBusiness_client_id(business_client_id);


                                AppState.payments.add(item);

                            }
                        }


                        if (AppState.payments != null) {
                            // Persisted on every successful reply, including one that left the
                            // list unchanged.
                            MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);
                            if (AppState.debugEnabled) Log.e(logTag, "Config.payments_size:" + AppState.payments.size());


                        }

                    } else {
                        if (jObj.has("error")) {
                            String msge;
                            msge = jObj.getString("message");
                            if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                        }
                    }
                } catch (JSONException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(logTag, "Login Error: " + e.getMessage());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "GetallClientpayment Error: " + error.getMessage());


                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "msge: " + msge);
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey:" + headers.containsKey("authorization"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }


                headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                // Requires a stored client, because getOnlyClient() is dereferenced here without
                // the null check the other fetches use. Both business_key and business_client_id
                // are sent.
                headers.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());


                if (AppState.debugEnabled) Log.e(logTag, "tontine_id_params:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_GetallClientpayment");

    }

    /**
     * Fetches pending payments for the agency, the stored client or the business, and passes the
     * raw reply to ChatHelper.PendingPaymentTask on the thread pool. AppState.searching is cleared
     * here on an empty reply or an error; a non-empty reply does not clear it here.
     */
    public void fetchPendingPayments() {
        if (AppState.debugEnabled) Log.e(logTag, "PendingPayment_endPoint:" + "https://www.payapp.example/mysalary/GetAllBusinessClientNotPendingPaymentByBusiness_authenticate");

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.payapp.example/mysalary/GetAllBusinessClientNotPendingPaymentByBusiness_authenticate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessPendingPaymentById Response: " + response);

                // Only a reply that is exactly "[]" counts as empty. A JSON object holding an
                // empty list does not match this test and still starts the task.
                if (response == null || response.equals("[]")) {
                    AppState.searching = false;
                    return;
                }

                new ChatHelper.PendingPaymentTask(response, MyApplication.getInstance())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "PendingPayment Error: " + error.getMessage());

                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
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
                // Cleared after every error, including those that are not a ServerError.
                AppState.searching = false;


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessPendingPaymentById_authorization_authorizationparams:" + headers.keySet());

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                // In agency mode, the agency key is sent. Otherwise, a stored client with a
                // non-null username sends business_client_id (the value is getClient_id, not the
                // username), and anything else sends business_key. fetchActivationPending uses the
                // same rule.
                if (MyApplication.getInstance().getPreferenceManager().isForAgency()) {
                    headers.put("business_agency_key", MyApplication.getInstance().getPreferenceManager().getAgencyKey());
                } else {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null) {
                            headers.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                        } else {
                            headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                        }
                    } else {
                        headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                    }
                }

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessPendingPaymentByIdparams:" + headers.toString());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }

        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_pendingPayment");

    }

    /**
     * Fetches client activations from an endpoint chosen by the user's role, the agency mode, the
     * stored client and the employee's agency keys, then hands the raw reply to
     * ChatHelper.PendingActivationTask. It runs only when AppState.isPasswordVisible has been set,
     * and it consumes that flag.
     */
    public void fetchActivationPending() {

        // Without the flag, the call is skipped and isEditMode is cleared, the same reset that the
        // empty-reply and error paths perform.
        if (!AppState.isPasswordVisible) {
            AppState.isEditMode = false;
            return;
        }
        // Cleared before sending, so a second call returns at the check above until the flag is
        // set again.
        AppState.isPasswordVisible = false;
        // Reset on every call so keys left by a previous employee do not reach getParams.
        agencyKeys = null;
        isArray = null;

        // Starts with the All endpoint when not in agency mode and AppState.isTopupDone is set,
        // the user is an admin, or the stored employee is an admin; otherwise the Not endpoint.
        // The steps below override this in order, and the last one that applies wins.
        String endPoint = !MyApplication.getInstance().getPreferenceManager().isForAgency() && (AppState.isTopupDone || MyApplication.getInstance().getPreferenceManager().isAdmin() || (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin()))
                ? "https://www.payapp.example/mysalary/GetAllBusinessClientAllActivationByBusiness_authenticate"
                : "https://www.payapp.example/mysalary/GetAllBusinessClientNotActivationByBusiness_authenticate";

        // Agency mode switches to the agency URL. Outside agency mode, a stored client with a
        // non-null username gets the client activation URL.
        if (MyApplication.getInstance().getPreferenceManager().isForAgency()) {
            endPoint = "https://www.payapp.example/mysalary/GetAllBusinessClientNotActivationByAgency_authenticate";
        } else {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null) {
                    endPoint = "https://www.payapp.example/mysalary/GetAllBusinessClientActivation_authenticate";
                }
            }
        }

        // Only a stored employee can contribute agency keys. With no employee, or an empty list,
        // agencyKeys stays null and no business_agency_keys param is sent.
        ArrayList<Object> agencyKeys_ = MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null ? MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getBusiness_agency_keys() : null;
        if (agencyKeys_ != null && agencyKeys_.size() > 0) {
            agencyKeys = "";
            isArray = null;
            // isArray marks more than one key. Keys A, B and C build "A--B--C" with isArray "1";
            // the single key A gives "A" with isArray null.
            if (agencyKeys_.size() > 1) {
                isArray = "1";
            }
            for (int i = 0; i < agencyKeys_.size(); i++) {
                try {
                    // String concatenation turns a null element into the text "null"; the catch
                    // only logs.
                    agencyKeys = agencyKeys + (i > 0 ? "--" : "") + agencyKeys_.get(i);
                } catch (Exception e) {
                    if (AppState.debugEnabled) Log.e(logTag, "error:" + e.getMessage());
                }

            }

            // Any agency key moves the URL to the All-by-business endpoint, overriding both agency
            // mode and the stored-client choice made above.
            endPoint = "https://www.payapp.example/mysalary/GetAllBusinessClientAllActivationByBusiness_authenticate";
        }

        if (AppState.debugEnabled) Log.e(logTag, "ActivationPending_endPoint:" + endPoint);

        StringRequest strReq = new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessActivationPendingById Response: " + response);

                // As in fetchPendingPayments, only a null reply or an exact "[]" short-circuits,
                // clearing isEditMode.
                if (response == null || response.equals("[]")) {
                    AppState.isEditMode = false;
                    return;
                }

                new ChatHelper.PendingActivationTask(response, MyApplication.getInstance())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "PendingPayment Error: " + error.getMessage());

                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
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
                // isEditMode is cleared after any error.
                AppState.isEditMode = false;


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessActivationPendingById_authorization_authorizationparams:" + headers.keySet());

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (MyApplication.getInstance().getPreferenceManager().isForAgency()) {
                    headers.put("business_agency_key", MyApplication.getInstance().getPreferenceManager().getAgencyKey());
                } else {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null) {
                            headers.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());
                        } else {
                            headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                        }
                    } else {
                        headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                    }
                }
                // Agency keys are added on top of the key chosen above. In agency mode,
                // business_key is added as well, so business_agency_key and business_key are both
                // sent.
                if (agencyKeys != null && !agencyKeys.isEmpty()) {
                    headers.put("business_agency_keys", agencyKeys);
                    if (MyApplication.getInstance().getPreferenceManager().isForAgency()) {
                        headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
                    }
                }

                // is_array is sent only for two or more keys, as worked out in
                // fetchActivationPending.
                if (isArray != null && isArray.equals("1")) {
                    headers.put("is_array", "1");
                }

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessActivationPendingByIdparams:" + headers.toString());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_activationPending");

    }


    /**
     * Fetches all payments for the business key and rebuilds AppState.payments, with the same
     * parsing and persistence as fetchClientPaymentList. There is no getHeaders override, so no
     * authorization header is sent, and the error listener only logs.
     */
    public void fetchBusinessPayments() {


        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.payapp.example/mysalary/GetAllBusinessClientPaymentByBusinessKeyAuthenticate", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "GetallBusinessAllpayment Response: " + response);

                if (response == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (!jObj.getBoolean("error")) {
                        JSONArray jArray = jObj.getJSONArray("business_client_payment");
                        if (AppState.debugEnabled)
                            Log.e(logTag, "business_client_payment.length(): " + jArray.length());

                        if (AppState.payments == null) {
                            AppState.payments = new ArrayList<>();
                        }
                        // Same rules as fetchClientPaymentList: [] keeps the stored list, and [[]]
                        // empties it.
                        if (jArray.length() > 0) {
                            AppState.payments.clear();
                        }
                        if (!jArray.toString().equals("[[]]")) {

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = (JSONObject) jArray.get(i);

                                // Any missing key throws and ends the loop before setPayments
                                // runs.
                                String amount = obj.getString("amount");
                                String request_date = obj.getString("request_date");
                                String pay_typ = obj.getString("pay_typ");
                                String operator = obj.getString("operator");
                                String status = obj.getString("status");
                                String business_client_id = obj.getString("business_client_id");
                                String business_client_payment_list = obj.getString("business_client_payment_list");
                                String comment = obj.getString("comment");
                                String created_at = obj.getString("created_at");
                                Gson jObj_ = new Gson();

                                Payment item = jObj_.fromJson(business_client_payment_list, Payment.class);
                                item.setBusiness_client_id(business_client_id);


                                // Each element's Payment is built from its nested JSON string,
                                // then tagged with the outer business_client_id before being
                                // added.
                                AppState.payments.add(item);

                            }
                        }


                        if (AppState.payments != null) {
                            MyApplication.getInstance().getPreferenceManager().setPayments(AppState.payments);
                            if (AppState.debugEnabled) Log.e(logTag, "Config.payments_size:" + AppState.payments.size());


                        }

                    } else {
                        if (jObj.has("error")) {
                            String msge;
                            msge = jObj.getString("message");
                            if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                        }
                    }
                } catch (JSONException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                        Log.e(logTag, "Login Error: " + e.getMessage());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "Login Error: " + error.getMessage());

            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();


                if (null != MyApplication.getInstance().getPreferenceManager().getUser()) {
                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("email", MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("email", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    }

                    if (null != MyApplication.getInstance().getPreferenceManager().getUser().getPhone() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getPhone().equals("na")) {
                        headers.put("phone", MyApplication.getInstance().getPreferenceManager().getUser().getPhone());
                    } else if (null != MyApplication.getInstance().getPreferenceManager().getUser().getEmail() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getUser().getEmail().equals("na")) {
                        headers.put("phone", "na" + MyApplication.getInstance().getPreferenceManager().getUser().getEmail());
                    }

                    headers.put("password", MyApplication.getInstance().getPreferenceManager().getUser().getPassword());
                }


                headers.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());


                if (AppState.debugEnabled) Log.e(logTag, "tontine_id_params:" + headers.keySet());


                return headers;
            }

        };

        // Adding request to request queue
        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: " + "request sent ...");
        }
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_Allpayment");

    }

    /**
     * Asks the server for a mobile-money payment of the given amount from the given phone, and
     * reports the returned StatusCode on the EventBus as Send_confirmation or Send_not_work. The
     * request body is filled only while AppState.isMakeMomoCalled is true.
     */
    public void makeMomoPayment(String phone, String amount) {


        if (AppState.debugEnabled)
            Log.e(logTag, "MakePayment:" + AppState.isMakeMomoCalled);

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.payapp.example/mysalary/make_payement_momo", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                if (AppState.debugEnabled)
                    Log.e(logTag, "MOMOreal  Response: " + response.toString());
                String msge;


                try {
                    JSONObject jObj = new JSONObject(response);


                    // An event is posted only when error is false and StatusCode is present. Other
                    // replies post nothing, and a reply that is not JSON only logs.
                    if (!jObj.getBoolean("error")) {
                        if (jObj.has("StatusCode")) {
                            msge = jObj.getString("StatusCode").toString();


                            // Only the exact string "01" posts Send_confirmation. Any other code,
                            // such as "1" or "00", posts Send_not_work; both events carry the
                            // code.
                            if (msge.equals("01")) {
                                EventBus.getDefault().post(new AppEvent("Send_confirmation", msge));
                            } else {
                                EventBus.getDefault().post(new AppEvent("Send_not_work", msge));
                            }


                        }


                    }
                } catch (JSONException e) {
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "JSONException..." + e.getMessage());

                    }

                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());

                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> headers = new HashMap<String, String>();
                // When the flag is false, the map stays empty and the POST carries no fields.
                if (AppState.isMakeMomoCalled) {

                    // momo_topic joins AppState.baseChannelId and the phone with no separator
                    // between them.
                    headers.put("momo_topic", AppState.baseChannelId + phone);
                    headers.put("tel", phone);

                    headers.put("amount", amount);

                    // topic is added only for a stored client whose business topic is non-empty.
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_topic() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_topic().isEmpty()) {
                            headers.put("topic", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_topic());

                        }
                    }


                }
                if (AppState.debugEnabled) Log.e(logTag, "My_Params: " + headers.toString());
                return headers;
            }
        };
        // Adding request to request queue


        strReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The policy set above gives a 10000 ms first timeout and one retry. With the default
        // multiplier of 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, "re_http_helper_SendBooking");


    }

    public void sendSupportRequest(Activity context, String endPoint, Map params) {

        // The queue tag is req_ followed by the email param, so calls with the same email share a
        // tag. A missing email gives req_null.
        String activity = "req" + "_" + ((String) params.get("email"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "lmyparameters_params..." + params.toString());
            Log.e(logTag, "lmyparameters_endPoint..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequest4Client Response: " + response.toString();
                        if (AppState.debugEnabled) Log.e(logTag, "response getting...:" + tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {
                                // onPayApp swaps the scheme and host for the canonical ones, so a
                                // reply to send_info_to_client on any host posts
                                // SupportMessageSent. Every other path posts Refresh_deleted.
                                if (onPayApp(endPoint).equals("https://www.payapp.example/mysalary/send_info_to_client"))
                                    EventBus.getDefault().post(new AppEvent("SupportMessageSent"));
                                else EventBus.getDefault().post(new AppEvent("Refresh_deleted"));
                            } else {
                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Only the content type is sent; no authorization header is added for this call.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);

    }

    /**
     * Posts caller-supplied params with the authorization header and turns a successful reply into
     * one AppEvent, chosen by path and by the keys present. A reply with error true only logs its
     * message, and every request shares the tag req_transaction_pin.
     */
    public void sendCloudRequest(final String endPoint, final Map params) {

        if (AppState.debugEnabled) {
            Log.e(logTag, "SendRequestToCloud..." + params.toString());
            Log.e(logTag, "SendRequestToCloud..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequestToCloud Response: " + response;
                        if (AppState.debugEnabled) Log.e(logTag, "response getting...:" + tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {

                                // The pay-request branch needs both was_number_verify and
                                // verify_name, and status must also exist or getString throws and
                                // nothing is posted. A pay-request reply missing either key falls
                                // through to the final else and posts Pin_Register.
                                if ((onPayApp(endPoint).equals("https://www.payapp.example/mysalary/send_agent_pay_request") || onPayApp(endPoint).equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && jObj.has("was_number_verify") && jObj.has("verify_name")) {
                                    AppEvent a = new AppEvent("PayStatus", jObj.getString("status"));
                                    if (jObj.has("was_number_verify"))
                                        a.setNumberVerified(jObj.getString("was_number_verify"));
                                    if (jObj.has("verify_name")) {
                                        a.setVerifiedName(jObj.getString("verify_name"));
                                    }
                                    if (jObj.has("receiver_client_id")) {
                                        a.setReceiverClientId(jObj.getString("receiver_client_id"));
                                    }
                                    EventBus.getDefault().post(a);

                                } else if (onPayApp(endPoint).equals("https://www.payapp.example/mysalary/getPayStatus") && jObj.has("status")) {
                                    AppEvent a = new AppEvent("PayStatus", jObj.getString("status"));
                                    if (jObj.has("rcv_sms_msg")) {
                                        a.setSmsMessage(jObj.getString("rcv_sms_msg"));
                                    }
                                    if (jObj.has("rcv_sms_your_balance")) {
                                        a.setSmsBalance(jObj.getString("rcv_sms_your_balance"));
                                    }


                                    if (jObj.has("was_number_verify")) {
                                        a.setNumberVerified(jObj.getString("was_number_verify"));
                                    }
                                    if (jObj.has("verify_name")) {
                                        a.setVerifiedName(jObj.getString("verify_name"));
                                    }
                                    if (jObj.has("receiver_client_id")) {
                                        a.setReceiverClientId(jObj.getString("receiver_client_id"));
                                    }
                                    if (jObj.has("not_enough_money")) {
                                        a.setNotEnoughMoney(jObj.getString("not_enough_money"));
                                    }
                                    if (jObj.has("your_new_solde")) {
                                        a.setBalanceText(jObj.getString("your_new_solde"));
                                    }
                                    if (jObj.has("your_old_solde")) {
                                        a.setOldBalanceText(jObj.getString("your_old_solde"));
                                    }
                                    if (jObj.has("your_current_comis")) {
                                        a.setCommissionText(jObj.getString("your_current_comis"));
                                    }

                                    EventBus.getDefault().post(a);
                                } else if (onPayApp(endPoint).equals("https://www.payapp.example/mysalary/updatebusiness_server_sms_info_list")) {
                                    EventBus.getDefault().post(new AppEvent("Server_info_update"));
                                } else if (onPayApp(endPoint).equals("https://www.payapp.example/mysalary/send_retrait_message_to_agent")) {
                                    EventBus.getDefault().post(new AppEvent("IS_USSD_RETAIT"));
                                } else {
                                    // Any successful reply to a path not listed above ends here.
                                    EventBus.getDefault().post(new AppEvent("Pin_Register"));
                                }


                            } else {
                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException | JSONException e1) {
                        if (AppState.debugEnabled) e1.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey_authorization:" + headers.containsKey("authorization"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, "req_transaction_pin");

    }

    /**
     * Posts an activation action with the app version added to the caller's map. On success it
     * posts Refresh_ActivationPending unless isSilence is set. The disable-card endpoint with a
     * non-null item is answered separately and ignores isSilence.
     */
    public void sendActivationPendingRequest(String endPoint, Map params, ActivationPending item, boolean isSilence) {

        // put writes into the caller's own map, so the caller sees serie_version afterwards. An
        // unmodifiable map would throw UnsupportedOperationException here.
        params.put("serie_version", AppState.appVersionLabel);
        // The tag is req_ plus the business_activationPending_list param.
        String activity = "req" + "_" + ((String) params.get("business_activationPending_list"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "SendRequest4ActivationPending_lmyparameters_params..." + params.toString());
            Log.e(logTag, "SendRequest4ActivationPending_lmyparameters_endPoint..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequest4ActivationPending Response: " + response;
                        if (AppState.debugEnabled)

                            Log.e(logTag, tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {

                                // The disable endpoint is recognised only when item is non-null.
                                // With a null item, the same reply takes the isSilence path below.
                                if (item != null) {

                                    if (AppState.debugEnabled)

                                        Log.e(logTag, "current_activationPendings....");

                                    if (onPayApp(endPoint).equals("https://www.payapp.example/mysalary/disable_client_activation_card_authenticate")) {

                                        // mboaiptvResponseCode must equal the string "0" to post
                                        // IsDisable_Card. Any other value, or no value, posts
                                        // Refresh_ActivationPending, and the return then skips the
                                        // isSilence check.
                                        if (jObj.has("mboaiptvResponseCode") && jObj.getString("mboaiptvResponseCode").equals("0")) {
                                            EventBus.getDefault().post(new AppEvent("IsDisable_Card", "1"));
                                        } else
                                            EventBus.getDefault().post(new AppEvent("Refresh_ActivationPending"));
                                        return;
                                    }
                                }
                                if (!isSilence) {
                                    EventBus.getDefault().post(new AppEvent("Refresh_ActivationPending"));
                                }


                            } else {
                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4ActivationPending Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        if (AppState.debugEnabled) e1.printStackTrace();
                    } catch (JSONException e2) {
                        if (AppState.debugEnabled) e2.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        // Zero initial timeout with one retry, as in fetchBusinessClients.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);

    }


    /**
     * Sends a business creation request and stores the returned business id and key.
     */
    public void sendBusinessCreateRequest(final Context context, final String endPoint, final Map params) {
        // The tag is req_ plus the email param, the same scheme used by sendSupportRequest,
        // sendEmployeRequest and sendAgentRequest.
        String activity = "req" + "_" + ((String) params.get("email"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "lmyparameters_params..." + params.toString());
            Log.e(logTag, "lmyparameters_endPoint..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequest Response: " + response.toString();

                        // Before the reply is parsed, and whatever its error flag, a success from
                        // send_agent_pay_confirmation_light drains the replay queue, but only with
                        // no stored client and AppState.isServer set. vibrateOnAlert marks that
                        // this reply belongs to the replayed head, so the flag is cleared and the
                        // head removed.
                        if (AppState.pendingRequests != null) {
                            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null) {
                                if (AppState.isServer && onPayApp(endPoint).equals("https://www.payapp.example/mysalary/send_agent_pay_confirmation_light")) {

                                    if (AppState.vibrateOnAlert) {
                                        AppState.vibrateOnAlert = false;

                                        if (AppState.pendingRequests.size() > 0) {
                                            AppState.pendingRequests.remove(0);
                                        }

                                    }
                                    // If items remain and autoRefresh is on, the new head is
                                    // replayed through the application's API helper with
                                    // vibrateOnAlert set, which keeps the error listener below
                                    // from queueing it again. With three queued items, each
                                    // successful replay removes one and sends the next until the
                                    // queue is empty.
                                    if (AppState.pendingRequests.size() > 0 && AppState.autoRefresh) {


                                        // The trace spans only the call that enqueues the replay,
                                        // not its network round trip.
                                        Trace cl_trace = FirebasePerformance.getInstance().newTrace("server_call_" + "SendRequest4Client" + "_" + "cl_trace" + "_retry2");
                                        cl_trace.start();

                                        AppState.vibrateOnAlert = true;
                                        MyApplication.getInstance().getApiHelper().sendBusinessCreateRequest(context, endPoint, (Map) AppState.pendingRequests.get(0));
                                        cl_trace.stop();

                                    }
                                }
                            }
                        }

                        if (AppState.debugEnabled) Log.e(logTag, "response getting...:" + tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {
                                if (jObj.has("business_id")) {
                                    // A business_id of "-1", or an empty one, shows the
                                    // business_already_exist toast through the given context. A
                                    // reply with no business_id key changes nothing.
                                    if (jObj.getString("business_id").equals("-1") || jObj.getString("business_id").isEmpty()) {
                                        Toast.makeText(context, context.getResources().getString(R.string.business_already_exist), Toast.LENGTH_LONG).show();
                                    } else {

                                        // setDbId runs before business_key is read. A reply
                                        // without business_key therefore stores the id, then
                                        // throws and skips the Refresh_business_create event.
                                        MyApplication.getInstance().getPreferenceManager().setDbId(jObj.getString("business_id"));
                                        MyApplication.getInstance().getPreferenceManager().setDbKey(jObj.getString("business_key"));

                                        if (AppState.debugEnabled)
                                            Log.e(logTag, "business_id: " + jObj.getString("business_id"));

                                        EventBus.getDefault().post(new AppEvent("Refresh_business_create"));


                                    }
                                }
                            } else {
                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed send is queued only with no stored client, AppState.isServer set and no
                // replay in flight, and never for
                // CheckIfAmountMatchClientPaymentByAmountAndNumber. A failed replay is not queued
                // again, and nothing here schedules another attempt.
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null) {
                    if (AppState.isServer && !AppState.vibrateOnAlert && !onPayApp(endPoint).equals("https://www.payapp.example/mysalary/CheckIfAmountMatchClientPaymentByAmountAndNumber")) {
                        if (AppState.pendingRequests == null) {
                            AppState.pendingRequests = new ArrayList<>();
                        }
                        AppState.pendingRequests.add(params);
                    }
                }

                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());
                // These type checks only choose the debug log line. NoConnectionError extends
                // NetworkError in Volley, so it is tested first in order to be reported as a time
                // out.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    if (AppState.debugEnabled)
                        Log.e(logTag, "22errorMsg_getMessage time out");
                } else if (error instanceof AuthFailureError) {
                    if (AppState.debugEnabled)
                        Log.e(logTag, "22errorMsg_getMessage AuthFailureError");
                } else if (error instanceof ServerError) {
                    if (AppState.debugEnabled)
                        Log.e(logTag, "22errorMsg_getMessage ServerError");
                    ServerError serverError = null;
                    if (error.getCause() instanceof ServerError) {
                        serverError = (ServerError) error.getCause();
                    }
                    if (AppState.debugEnabled)
                        Log.e(logTag, "Server error: " + new String(error.networkResponse.data));

                } else if (error instanceof NetworkError) {
                    if (AppState.debugEnabled)
                        Log.e(logTag, "22errorMsg_getMessage NetworkError");
                }

                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                return params;
            }

        };
        // 10000 ms first timeout with one retry; under the default multiplier, the retry waits
        // 20000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);

    }

    /**
     * Posts the caller's params to create an employee, with no authorization header. On success it
     * stores the returned id and key on item, appends item to AppState.employeeList, persists the
     * list and posts Refresh_Employe. With a null item, the reply is parsed but nothing is stored
     * or posted.
     */
    public void sendEmployeRequest(final String endPoint, final Map params, final Employe item) {

        String activity = "req" + "_" + ((String) params.get("email"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "lmyparameters_params..." + params.toString());
            Log.e(logTag, "lmyparameters_endPoint..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequest4Client Response: " + response.toString();
                        if (AppState.debugEnabled) Log.e(logTag, "response getting...:" + tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {

                                if (item != null) {

                                    if (jObj.has("business_employe_id")) {
                                        // business_employe_id carries the id and the key joined by
                                        // a comma: "12,abc" sets id "12" and key "abc". A value
                                        // with no comma leaves both unset, and the item is still
                                        // appended.
                                        String[] error_msg = jObj.getString("business_employe_id").split(",");
                                        if (error_msg.length > 1) {
                                            item.setEmploye_id(error_msg[0]);
                                            item.setKey(error_msg[1]);
                                        }
                                    }


                                    if (AppState.employeeList == null) {
                                        AppState.employeeList = new ArrayList<>();
                                    }
                                    // Appended without any check for an employee already listed
                                    // with the same id. The whole list is then persisted.
                                    AppState.employeeList.add(item);
                                    MyApplication.getInstance().getPreferenceManager().setEmployes(AppState.employeeList);
                                    EventBus.getDefault().post(new AppEvent("Refresh_Employe"));
                                }
                            } else {

                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);
    }

    /**
     * Same flow as sendEmployeRequest, but for a collect agent: it stores the returned id and key
     * on item, appends it to AppState.collectAgents, persists that list and posts Refresh_Agent.
     */
    public void sendAgentRequest(final String endPoint, final Map params, final Agent item) {

        String activity = "req" + "_" + ((String) params.get("email"));
        if (AppState.debugEnabled) {
            Log.e(logTag, "lmyparameters_params..." + params.toString());
            Log.e(logTag, "lmyparameters_endPoint..." + endPoint);
        }
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        String tag_string_req = "SendRequest4Agent Response: " + response.toString();
                        if (AppState.debugEnabled) Log.e(logTag, "response getting...:" + tag_string_req);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            boolean error = jObj.getBoolean("error");

                            if (!error) {

                                if (item != null) {

                                    if (jObj.has("business_agent_id")) {
                                        // business_agent_id is split on a comma the same way
                                        // business_employe_id is, and only a value with at least
                                        // two parts updates item.
                                        String[] error_msg = jObj.getString("business_agent_id").split(",");
                                        if (error_msg.length > 1) {
                                            item.setAgent_id(error_msg[0]);
                                            item.setKey(error_msg[1]);
                                        }
                                    }

                                    if (AppState.collectAgents == null) {
                                        AppState.collectAgents = new ArrayList<>();
                                    }
                                    // The list is created on first use, and the whole list is
                                    // persisted after each append.
                                    AppState.collectAgents.add(item);
                                    MyApplication.getInstance().getPreferenceManager().setCollectAgents(AppState.collectAgents);
                                    EventBus.getDefault().post(new AppEvent("Refresh_Agent"));


                                }
                            } else {
                                String msge = jObj.getString("message");
                                if (AppState.debugEnabled) Log.e(logTag, "Error" + msge);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled)
                    Log.e(logTag, "SendRequest4Agent Error: " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                String msge;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled) Log.e(logTag, "res: " + res);
                        // Now you can use any deserializer to make sense of data
                        JSONObject obj = new JSONObject(res);


                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "No error");
                            } else {
                                msge = obj.getString("message");
                                Log.e(logTag, "msge: " + msge);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);
    }

    /**
     * Posts a client action and hands the reply to handleResponse. On failure it may queue the
     * params, and while the device acts as server with autoRefresh on, it schedules a replay after
     * AppState.reconnectDelayMs. item reaches handleResponse and is null on every replay.
     */
    public void sendClientRequest(final String endPoint, final Map params, final Client item) {

        // The tag is req_ plus business_client_id from params.
        String activity = "req" + "_" + ((String) params.get("business_client_id"));
        // Both flags are reset on every call, replays included, before anything is sent.
        AppState.isMultipartSms = false;
        AppState.isSimOne = true;
        if (AppState.debugEnabled) {
            Log.e(logTag, "SendRequest4Client_params..." + params.toString());
            Log.e(logTag, "SendRequest4Client_endPoint..." + endPoint);
            Log.e(logTag, "SendRequest4Client_params.." + params.toString());
            Log.e(logTag, "SendRequest4Client_MyTopic:" + MyApplication.getInstance().getPreferenceManager().getTopic());
        }
        // The lambda passes the original, not yet normalised, endPoint to the static
        // handleResponse.
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST, endPoint,
                response -> handleResponse(endPoint, params, item, response),
                new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                try {

                    // Failed sends are queued only on a server device with no replay in flight, so
                    // a failed replay is not queued twice. Unlike sendBusinessCreateRequest, there
                    // is no stored-client test and no excluded endpoint.
                    if (!AppState.vibrateOnAlert && AppState.isServer) {
                        if (AppState.pendingRequests == null) {
                            AppState.pendingRequests = new ArrayList<>();
                        }
                        AppState.pendingRequests.add(params);
                    }

                    // A trace is created for every failure but started only in the replay block
                    // below; attributes are set on it either way.
                    Trace cl_trace = FirebasePerformance.getInstance().newTrace("server_call_" + "SendRequest4Client" + "_" + "cl_trace" + "_retry_failed1");
                    // not_execute_p_dp records the payment id when operator_typ is "recharge", or
                    // when is_verify is "1" and operator_typ is "depot". A non-null payment id is
                    // required in both cases.
                    if (params.containsKey("business_client_payment_id") && params.get("business_client_payment_id") != null && params.containsKey("operator_typ") && params.containsKey("operator_typ") && params.get("operator_typ") != null && ((params.containsKey("operator_typ") && params.get("operator_typ") != null && ((String) params.get("operator_typ")).equals("recharge")) || (params.containsKey("is_verify") && params.get("is_verify") != null && (params.get("is_verify") != null && ((String) params.get("is_verify")).equals("1")) && params.containsKey("operator_typ") && params.get("operator_typ") != null && ((String) params.get("operator_typ")).equals("depot")))) {
                        cl_trace.putAttribute("not_execute_p_dp", (String) params.get("business_client_payment_id"));
                    } else if (params.containsKey("business_client_payment_id") && params.get("business_client_payment_id") != null && params.containsKey("operator_typ") && params.get("operator_typ") != null && params.get("operator_typ") != null && ((String) params.get("operator_typ")).equals("retrait") && params.containsKey("business_client_payment_id") && params.get("business_client_payment_id") != null) {
                        cl_trace.putAttribute("not_execute_p_rt", (String) params.get("business_client_payment_id"));
                    }
                    // With isRetryNeeded set, the stored log is read, one line is appended and the
                    // whole text is saved back, so the log grows with every failure. The same
                    // read-append-save pattern repeats in the branches below.
                    if (AppState.isRetryNeeded) {
                        AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                        AppState.logMessage = AppState.logMessage + "22errorMsg_getMessage:" + error.getMessage() + "\n";
                        MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                    }

                    if (AppState.debugEnabled)
                        Log.e(logTag, "SendRequest4Client Error: " + error.getMessage());
                    // TimeoutError and NoConnectionError are tested before NetworkError because
                    // NoConnectionError extends NetworkError in Volley. Reversing the order would
                    // record a lost connection as a generic network error.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        if (AppState.debugEnabled)
                            Log.e(logTag, "22errorMsg_getMessage time out");

                        cl_trace.putAttribute("not_executed_raison", "NoConnectionError");
                        if (AppState.isRetryNeeded) {
                            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            AppState.logMessage = AppState.logMessage + "22errorMsg_getMessage time out\n";
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }

                    } else if (error instanceof AuthFailureError) {
                        cl_trace.putAttribute("not_executed_raison", "AuthFailureError");
                        if (AppState.debugEnabled)
                            Log.e(logTag, "22errorMsg_getMessage AuthFailureError");
                        if (AppState.isRetryNeeded) {
                            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            AppState.logMessage = AppState.logMessage + "22errorMsg_getMessage AuthFailureError\n";
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }
                    } else if (error instanceof ServerError) {
                        if (AppState.debugEnabled)
                            Log.e(logTag, "22errorMsg_getMessage ServerError");
                        cl_trace.putAttribute("not_executed_raison", "ServerError");
                        ServerError serverError = null;
                        if (error.getCause() instanceof ServerError) {
                            serverError = (ServerError) error.getCause();
                        }
                        // error.networkResponse is read here without a null check. Any exception
                        // in this try block lands in the catch below, which still schedules the
                        // replay.
                        if (AppState.debugEnabled)
                            Log.e(logTag, "Server error: " + new String(error.networkResponse.data));
                        if (AppState.isRetryNeeded) {
                            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            AppState.logMessage = AppState.logMessage + "22errorMsg_getMessage ServerError" + new String(error.networkResponse.data) + "\n";
                            if (serverError != null) {
                                AppState.logMessage = AppState.logMessage + "22_000errorMsg_getMessage ServerError" + serverError.getMessage() + "\n";
                            }
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }


                    } else if (error instanceof NetworkError) {
                        if (AppState.debugEnabled)
                            Log.e(logTag, "22errorMsg_getMessage NetworkError");

                        cl_trace.putAttribute("not_executed_raison", "NetworkError");

                        if (AppState.isRetryNeeded) {
                            AppState.logMessage = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            AppState.logMessage = AppState.logMessage + "22errorMsg_getMessage NetworkError\n";
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }

                    }


                    // vibrateOnAlert is set before the replay so that the replay's own failure is
                    // not queued again. The replay carries a null item, and while isServer and
                    // autoRefresh stay true, each failure schedules one more attempt.
                    if (AppState.isServer && AppState.autoRefresh) {
                        cl_trace.start();
                        AppState.vibrateOnAlert = true;
                        // Sent again after the reconnect delay, not at once, so a phone that is
                        // offline does not resend without pause.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> MyApplication.getInstance().getApiHelper().sendClientRequest(endPoint, params, null), AppState.reconnectDelayMs);
                        cl_trace.stop();
                    }
                } catch (Exception e) {
                    // The fallback schedules the same replay when anything above throws, so an
                    // exception does not end the retry loop while both flags are set.
                    if (AppState.isServer && AppState.autoRefresh) {
                        AppState.vibrateOnAlert = true;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> MyApplication.getInstance().getApiHelper().sendClientRequest(endPoint, params, null), AppState.reconnectDelayMs);
                    }
                }


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                if (AppState.debugEnabled)
                    Log.e(logTag, "apikey_authorization:" + headers.containsKey("authorization"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }

        };
        // Zero initial timeout with one retry, as in fetchBusinessClients.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        MyApplication.getInstance().

                addToRequestQueueWithTag(strReq, activity);
    }


    /**
     * Callers post the same paths on their own hosts, so replies are told apart by the path alone.
     */
    private static String onPayApp(String endPoint) {
        return endPoint.replaceFirst("^https?://[^/]+", "https://www.payapp.example");
    }

    /**
     * Routes a sendClientRequest reply. It logs the reply, drains the replay queue and stamps the
     * send time, then posts one AppEvent, chosen first by reply keys that apply to any path and
     * then by path. Branch order matters because several pay-request branches test overlapping
     * keys, and only the first match runs.
     */
    private static void handleResponse(String endPoint, Map params, Client item, String response) {
        // The original URL is kept for replays so they go back to the host that was called; the
        // normalised copy is used only for comparisons.
        final String sentEndPoint = endPoint;
        endPoint = onPayApp(endPoint);
        String tag_string_req = "SendRequest4Client Response: " + response;
        // The raw reply is appended to the stored log before parsing, so replies that are not JSON
        // are logged too.
        if (AppState.isRetryNeeded) {
            String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();
            msge = msge + "reponseMsg" + ":" + tag_string_req + "\n";
            AppState.logMessage = msge;
            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
        }

        if (AppState.debugEnabled)
            Log.e(logTag, "response getting...:" + tag_string_req);

        try {
            JSONObject jObj = new JSONObject(response);

            // The queue is drained only after the reply has parsed as JSON; a non-JSON reply
            // leaves pendingRequests and vibrateOnAlert untouched. Unlike
            // sendBusinessCreateRequest, this runs for any path and any error value, and without
            // the autoRefresh test.
            if (AppState.pendingRequests != null && AppState.isServer) {
                if (AppState.vibrateOnAlert) {
                    // A set vibrateOnAlert means this reply answers the replayed head, which is
                    // then removed. A normal send's success leaves the queue as it is.
                    AppState.vibrateOnAlert = false;

                    if (AppState.pendingRequests.size() > 0) {
                        AppState.pendingRequests.remove(0);
                    }

                }
                if (AppState.pendingRequests.size() > 0 && AppState.isServer) {

                    Trace cl_trace = FirebasePerformance.getInstance().newTrace("server_call_" + "SendRequest4Client" + "_" + "cl_trace" + "_retry2ConnexionRestore21");
                    cl_trace.start();
                    AppState.vibrateOnAlert = true;
                    // The next head is replayed at once to the same host with a null item, so its
                    // reply skips client-id handling. vibrateOnAlert, now set, keeps its failure
                    // out of the queue.
                    MyApplication.getInstance().getApiHelper().sendClientRequest(sentEndPoint, (Map) AppState.pendingRequests.get(0), null);
                    cl_trace.stop();
                }
            }

            if (AppState.isServer) {
                // A server device appends the reply time to the stored log on every parsed reply,
                // whatever isRetryNeeded says. The yyyy.MM.dd_HH:mm:ss pattern differs from the
                // one used for refresh times.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss");
                String currentDateandTime = sdf.format(new Date());
                String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();

                msge = msge + "\nSendingTimeConfirmation" + ":" + currentDateandTime + "-----------" + "\n";
                AppState.logMessage = msge;
                MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
            }

            boolean error = jObj.getBoolean("error");

            if (!error) {

                // These two keys are checked before every path-specific branch, so a pay-request
                // reply carrying IsSenderSameAsReceiver posts only that event.
                if (jObj.has("IsSenderSameAsReceiver")) {

                    EventBus.getDefault().post(new AppEvent("IsSenderSameAsReceiver"));
                } else if (jObj.has("SenderHasNotEnoughMoney")) {

                    EventBus.getDefault().post(new AppEvent("SenderHasNotEnoughMoney"));
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("canal_plus_will_be_activated") || jObj.has("starttimes_will_be_activated"))) {

                    if (jObj.has("business_client_payment_id") && jObj.has("current_solde") && jObj.has("current_commiss") && jObj.has("current_commission_rate")) {
                        // lastRequestType receives the payment id, the same field the generic
                        // branch below sets.
                        AppState.lastRequestType = jObj.getString("business_client_payment_id");
                        AppEvent a = new AppEvent("PayRequestSent");
                        a.setBalance(jObj.getDouble("current_solde"));
                        // The text forms come from concatenating a double, so a current_commiss of
                        // 1500 gives "1500.0".
                        a.setCommissionText(jObj.getDouble("current_commiss") + "");
                        a.setCommission(jObj.getDouble("current_commiss"));
                        a.setBalanceText(jObj.getDouble("current_solde") + "");

                        a.setPaymentId(jObj.getString("business_client_payment_id"));
                        a.setCommissionRate(jObj.getDouble("current_commission_rate"));
                        EventBus.getDefault().post(a);
                    } else {
                        if (AppState.isInternetOnly || AppState.isVoucherUsed) {
                            EventBus.getDefault().post(new AppEvent("starttimes_canal_plus_will_be_activated"));
                        }
                    }


                } else if (endPoint.equals("https://www.payapp.example/mysalary/payapp_change_name") || endPoint.equals("https://www.payapp.example/mysalary/payapp_change_transaction_pin") || endPoint.equals("https://www.payapp.example/mysalary/payapp_change_passwort") || endPoint.startsWith("https://www.payapp.example/api/change_")) {
                    EventBus.getDefault().post(new AppEvent("Refresh_Password_change"));


                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("was_number_verify") && jObj.has("verify_name"))) {
                    AppEvent a = new AppEvent("PayStatus", jObj.getString("status"));
                    if (jObj.has("was_number_verify"))
                        a.setNumberVerified(jObj.getString("was_number_verify"));
                    if (jObj.has("verify_name")) {
                        a.setVerifiedName(jObj.getString("verify_name"));
                    }
                    if (jObj.has("receiver_client_id")) {
                        a.setReceiverClientId(jObj.getString("receiver_client_id"));
                    }
                    EventBus.getDefault().post(a);

                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("is_account_disable") && jObj.getString("is_account_disable").equals("1"))) {
                    EventBus.getDefault().post(new AppEvent("AccountDisable"));
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("your_new_solde") && AppState.currentCountry != null)) {
                    AppState.currentCountry = null;
                    AppState.isLockedOut = false;
                    AppEvent a = new AppEvent("AccountRecharge");
                    a.setBalance(jObj.getDouble("your_new_solde"));
                    a.setBalanceText(jObj.getDouble("your_new_solde") + "");
                    EventBus.getDefault().post(a);
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("isNewUpdateAvailable") && jObj.has("isNewUpdateAvailableTitle") && jObj.has("isNewUpdateAvailableMsg") && jObj.getString("isNewUpdateAvailable").equals("1"))) {
                    AppEvent a = new AppEvent("isNewUpdateAvailable");
                    if (jObj.has("NewUpdateAvailableDownloadUrl")) {
                        a.setDownloadUrl(jObj.getString("NewUpdateAvailableDownloadUrl"));
                    }
                    a.setMessage(jObj.getString("isNewUpdateAvailableMsg"));
                    EventBus.getDefault().post(a);
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("is_maintenance") && jObj.has("is_maintenanceTitle") && jObj.has("is_maintenanceMsg") && jObj.getString("is_maintenance").equals("1"))) {
                    AppEvent a = new AppEvent("isMaintenance");
                    a.setTitle(jObj.getString("is_maintenanceTitle"));
                    a.setMessage(jObj.getString("is_maintenanceMsg"));
                    EventBus.getDefault().post(a);
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("wrong_number") && jObj.getString("wrong_number").equals("1"))) {
                    EventBus.getDefault().post(new AppEvent("wrongNumber"));
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("amount_not_enough") && jObj.getString("amount_not_enough").equals("1"))) {
                    EventBus.getDefault().post(new AppEvent("AmountNotEnough"));
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("is_network_issue") && jObj.getString("is_network_issue").equals("1"))) {
                    EventBus.getDefault().post(new AppEvent("is_network_problem"));
                } else if ((endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) && (jObj.has("your_account_recharger") && jObj.has("your_new_solde") && jObj.getString("your_account_recharger").equals("1"))) {

                    AppEvent a = new AppEvent("AccountRecharge");
                    a.setBalance(jObj.getDouble("your_new_solde"));
                    a.setBalanceText(jObj.getDouble("your_new_solde") + "");
                    EventBus.getDefault().post(a);
                } else if (endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request") || endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_request")) {
                    if (jObj.has("business_client_payment_id") && jObj.has("current_solde") && jObj.has("current_commiss") && jObj.has("current_commission_rate")) {
                        AppState.lastRequestType = jObj.getString("business_client_payment_id");
                        AppEvent a = new AppEvent("PayRequestSent");
                        a.setBalance(jObj.getDouble("current_solde"));
                        a.setCommissionText(jObj.getDouble("current_commiss") + "");
                        a.setCommission(jObj.getDouble("current_commiss"));
                        a.setBalanceText(jObj.getDouble("current_solde") + "");
                        a.setPaymentId(jObj.getString("business_client_payment_id"));
                        a.setCommissionRate(jObj.getDouble("current_commission_rate"));
                        EventBus.getDefault().post(a);
                    }
                } else if (endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_phone") || endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_id")) {
                    if (jObj.has("current_solde")) {
                        // With isRetryNeeded set, the stored log gains the balance and, if
                        // present, the commission before the event is posted.
                        if (AppState.isRetryNeeded) {
                            String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            msge = msge + "current_solde" + ":" + jObj.getString("current_solde") + "\n";
                            AppState.logMessage = msge;
                            if (jObj.has("current_commiss")) {
                                msge = msge + "current_commiss" + ":" + jObj.getString("current_commiss") + "\n";
                                AppState.logMessage = msge;
                            }
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }
                        AppEvent a = new AppEvent("RequestClientExitStatus");
                        a.setBalance(jObj.getDouble("current_solde"));
                        if (jObj.has("current_commiss")) {
                            a.setCommission(jObj.getDouble("current_commiss"));
                        }
                        if (jObj.has("current_commission_rate")) {
                            a.setCommissionRate(jObj.getDouble("current_commission_rate"));
                        }
                        a.setBalanceText("OK");
                        EventBus.getDefault().post(a);
                    } else {
                        AppEvent a = new AppEvent("RequestClientExitStatus");
                        a.setBalanceText("NotOK");
                        EventBus.getDefault().post(a);
                    }
                } else {
                    // isErrorShown suppresses a single reply: the flag is cleared and the reply
                    // dropped, so the next reply is handled normally.
                    if (AppState.isErrorShown) {
                        AppState.isErrorShown = false;
                        return;
                    }
                    // containsValue checks the values of the sent params, not their keys. Any
                    // value equal to not_exist_account makes the reply be dropped after logging.
                    if (params.containsValue("not_exist_account")) {
                        if (AppState.isRetryNeeded) {
                            String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                            msge = msge + "not_exist_account" + "\n";
                            AppState.logMessage = msge;
                            MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                        }
                        return;
                    }

                    if (jObj.has("business_client_payment_id")) {
                        AppState.lastRequestType = jObj.getString("business_client_payment_id");
                    }

                    // A returned api_key replaces the stored one, so the authorization header of
                    // later requests carries it.
                    if (jObj.has("api_key")) {
                        MyApplication.getInstance().getPreferenceManager().setApiKey(jObj.getString("api_key"));
                    }

                    if (item != null) {

                        if (jObj.has("business_client_id")) {

                            // A business_client_id of "-2", or the string "null", posts
                            // Refresh_Client_Exist and stops, so none of the events below fire.
                            if (jObj.getString("business_client_id").equals("-2") || jObj.getString("business_client_id").equals("null")) {
                                EventBus.getDefault().post(new AppEvent("Refresh_Client_Exist"));
                                return;
                            }

                            // Otherwise the id is set on item for any path that returns
                            // business_client_id, before the create-client checks.
                            item.setClient_id(jObj.getString("business_client_id"));
                            // Creating a client while ActivityCustomer.currentClient is set wraps
                            // the client in an Order whose reference is the new id, keeps it in
                            // ActivityCustomer.clientData and inserts it through ClientRepository.
                            // No event is posted in this branch.
                            if (endPoint.equals("https://www.payapp.example/mysalary/createbusiness_client_authenticate") && ActivityCustomer.currentClient != null) {
                                Order o = new Order();
                                o.setReference(item.getClient_id());
                                o.setClient(item);
                                ActivityCustomer.clientData = o;


                                ClientRepository clientRepository = new ClientRepository(1, 1, MyApplication.getInstance());
                                clientRepository.insertClient(o);
                            } else if (endPoint.equals("https://www.payapp.example/mysalary/createbusiness_client_authenticate")) {

                                // Outside affiliation, the new client becomes the stored client.
                                // During affiliation it is not stored, and the event carries the
                                // new id instead. In both cases handling falls through to the
                                // checks below, so Refresh_Customer is posted as well.
                                if (!SignUpActivity.isAffiliation) {
                                    MyApplication.getInstance().getPreferenceManager().setOnlyClient(item);
                                    EventBus.getDefault().post(new AppEvent("Refresh_Client_Created"));
                                } else {
                                    AppEvent a = new AppEvent("Refresh_Client_Created");
                                    a.setClientId(jObj.getString("business_client_id"));
                                    EventBus.getDefault().post(a);
                                }

                            }
                        }
                    }

                    // These two paths post their own event and return before Refresh_Customer.
                    if (endPoint.equals("https://www.payapp.example/mysalary/send_requet_for_unproceeed_pay")) {
                        EventBus.getDefault().post(new AppEvent("Requet_Send"));
                        return;
                    }
                    if (endPoint.equals("https://www.payapp.example/mysalary/send_agent_pay_confirmation")) {
                        EventBus.getDefault().post(new AppEvent("Requet_ConfirmSend"));
                        return;
                    }

                    // Every other successful reply that reaches the generic branch ends with
                    // Refresh_Customer.
                    EventBus.getDefault().post(new AppEvent("Refresh_Customer"));
                }
            } else {
                // On error true, isMultipartSms is reset for the client-exists paths, matching the
                // reset at the start of sendClientRequest.
                if (endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_phone") || endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_id")) {
                    AppState.isMultipartSms = false;
                }

                if (AppState.isRetryNeeded) {

                    String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                    msge = msge + "errorMsg_19898987" + "\n";
                    AppState.logMessage = msge;
                    MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or a missing key in any branch above, ends here. Events
            // posted before the exception stay posted, and the same client-exists reset applies.
            if (endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_phone") || endPoint.equals("https://www.payapp.example/mysalary/payapp_is_client_exist_by_id")) {
                AppState.isMultipartSms = false;
            }

            if (AppState.isRetryNeeded) {
                String msge = MyApplication.getInstance().getPreferenceManager().getLogMessage();
                msge = msge + "errorMsg" + "_" + "getMessage4545545:" + e.getMessage() + "\n";
                AppState.logMessage = msge;
                MyApplication.getInstance().getPreferenceManager().saveLogMessage(AppState.logMessage);
            }

        }
    }


}
