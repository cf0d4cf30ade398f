/*
 * Shows a grid of service tiles and, from the options menu, refreshes the stored client login
 * against the server. Each tile carries a screen type, and a tap goes through onMenuItemSelected
 * to an open method. That method sets static AppState flags and starts the target screen for a
 * result. The refresh item shows a progress dialog, then calls loginBusinessClient with the saved
 * credentials. That call posts the business key, scans the returned client list for an active
 * entry whose username and password match, and saves it to preferences. It also moves the Firebase
 * topic subscription to that client. The request callbacks dismiss the dialog.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.activity.Settings;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;
import com.raldelix.djanguipay.ui.activity.ActivityCustomerTransactions;
import com.raldelix.djanguipay.ui.activity.ActivityHelp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.ServiceCardAdapter;
import app.config.AppState;
import dialog.MessageDialog;
import com.google.gson.Gson;
import model.HomeMenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Raw list of HomeMenuItem tiles. The grid click listener indexes straight into it by
     * position, so its order must match what the adapter shows.
     */
    private List menuItems;
    /**
     * Set to this in onCreate, so code inside anonymous callbacks can use it as the context for
     * dialogs.
     */
    Activity activity;
    /**
     * Created only by the refresh menu item and null until then, which is why every dismiss checks
     * for null first.
     */
    ProgressDialog progressDialog;
    /**
     * Request code shared by the three launches of ActivityCashIn: deposit, withdrawal and
     * payment, plus top-up.
     */
    static int cashInRequestCode = 200;


    private static final String logTag = MainActivity.class.getSimpleName() + "djanguipay: ";

    /**
     * Filled by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.gridview) GridView gridView;

    /**
     * Builds the ten home tiles in display order, so grid position 0 is cash-in and position 9 is
     * settings. Icons are picked by index into the array. Payment and recharge both use index 3,
     * history uses 4 and requests uses 8.
     */
    private void buildMenuItems() {
        int[] serviceIcons = new int[] {
                R.drawable.baseline_add_circle_white_48,
                R.drawable.baseline_remove_circle_white_48,
                R.drawable.baseline_phone_callback_white_48,
                R.drawable.baseline_money_white_48,
                R.drawable.ic_account_balance_white_48dp,
                R.drawable.baseline_history_white_48,
                R.drawable.baseline_add_circle_white_48,
                R.drawable.ic_account_box_white_48dp,
                R.drawable.baseline_history_white_48,
                R.drawable.ic_info_outline_white_48dp,
                R.drawable.ic_settings_white_48dp,
        };

        // A new list is made on each call, so running it again replaces the tiles instead of
        // adding duplicates.
        menuItems = new ArrayList();
        HomeMenuItem mi;

        // The label is for display only. Dispatch in onMenuItemSelected uses the screen type set
        // on the next line.
        mi = new HomeMenuItem(getResources().getString(R.string.mobile_money_cash_in), serviceIcons[0]);
        mi.setScreenType(AppState.ScreenType.DEPOT);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.mobile_money_cash_out), serviceIcons[1]);
        mi.setScreenType(AppState.ScreenType.RETRAIT);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.topup), serviceIcons[2]);
        mi.setScreenType(AppState.ScreenType.TOPUP);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.mobile_money_payment), serviceIcons[3]);
        mi.setScreenType(AppState.ScreenType.PAYMENT);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.recharge), serviceIcons[3]);
        mi.setScreenType(AppState.ScreenType.RECHARGE);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.myhistory), serviceIcons[4]);
        mi.setScreenType(AppState.ScreenType.HISTORY);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.myrequests), serviceIcons[8]);
        mi.setScreenType(AppState.ScreenType.REQUET);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.myaccount), serviceIcons[7]);
        mi.setScreenType(AppState.ScreenType.MYACCOUNT);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.help), serviceIcons[9]);
        mi.setScreenType(AppState.ScreenType.HELP);
        menuItems.add(mi);

        mi = new HomeMenuItem(getResources().getString(R.string.settings), serviceIcons[10]);
        mi.setScreenType(AppState.ScreenType.SETTING);
        menuItems.add(mi);
    }

    /**
     * Only businessKey is sent. Username and password are checked on the device against each
     * returned record. The method returns as soon as the request is queued, and all results arrive
     * later on the Volley callbacks.
     */
    public void loginBusinessClient(final String username, final String password, final String businessKey) {


        if (AppState.debugEnabled) {
            Log.e(logTag, "EndPoints.LOGINGETCLIENTBYKEY:https://api.payments.example/mysalary/GetAllBusinessClientByBusinessKey");
            Log.e(logTag, "username:" + username);
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://api.payments.example/mysalary/GetAllBusinessClientByBusinessKey", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled) {

                    Log.e(logTag, "username: " + username);

                }
                // A null body falls through with no action, so the progress dialog stays up in
                // that case.
                if (response == null) {

                }
                else {

                    try {



                        // Expects an object with a boolean "error" and, when false, an array
                        // "business_client". A missing key throws JSONException, which the catch
                        // below handles.
                        JSONObject jObj = new JSONObject(response);
                        boolean error = jObj.getBoolean("error");
                        if (!error) {

                            String business_client_list;

                            Client business_client = null;
                            JSONArray tontinesObj = jObj.getJSONArray("business_client");
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "tontinesObj.length(): " + tontinesObj.length());
                            }
                            boolean found = false;

                            // The loop stops at the first match. When nothing matches,
                            // business_client still holds the last parsed entry, so success is
                            // decided by found, not by a null check.
                            for (int i = 0; i < tontinesObj.length(); i++) {
                                JSONObject introObj = (JSONObject) tontinesObj.get(i);

                                // These reads discard their results, but getString still throws if
                                // the key is absent. One record that lacks any of these fields
                                // aborts the whole response.
                                introObj.getString("archived");
                                introObj.getString("archivename");
                                String deleted = introObj.getString("deleted");
                                introObj.getString("business_client_key");
                                String _business_client_id = introObj.getString("business_client_id");
                                introObj.getString("business_id");
                                // business_client_list is itself a JSON string inside the record.
                                // Gson turns it into the Client separately.
                                business_client_list = introObj.getString("business_client_list");
                                introObj.getString("comment");
                                introObj.getString("created_at");


                                    business_client = new Gson().fromJson(business_client_list, Client.class);
                                // The id from the outer record overwrites any id in the nested
                                // JSON, so the topic name below uses the outer value.
                                business_client.setClient_id(_business_client_id);

                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "client.getName:" + business_client.getName());

                                    Log.e(logTag, "client.getUsername:" + business_client.getUsername());
                                    Log.e(logTag, "deleted:" + deleted);
                                    Log.e(logTag, "username:" + username);

                                    Log.e(logTag, "business_client_id:" + business_client.getClient_id());


                                }


                                // skip disabled or deleted clients and clients whose credentials do not match
                                if (business_client.isAccountDisable() || (deleted != null && deleted.equals("1"))) {
                                    continue;
                                }
                                // Both sides are trimmed, so a stored " user1 " matches a typed
                                // "user1". A blank stored username never matches anything.
                                if ((business_client.getUsername().trim().isEmpty()) ||
                                        (!business_client.getUsername().trim().equals(username.trim()))) {
                                    continue;
                                }

                                // The password check follows the same rules as the username:
                                // trimmed on both sides, and a blank stored password never
                                // matches.
                                if ((business_client.getPassword().trim().isEmpty()) ||
                                        ((!business_client.getPassword().trim().equals(password.trim())))) {

                                    continue;
                                }

                                if (AppState.debugEnabled) {

                                    Log.e(logTag, "Found_client.getUsername:" + business_client.getUsername());

                                    Log.e(logTag, "Found_username:" + username);
                                    Log.e(logTag, "1Found_business_client_id:" + business_client.getClient_id());
                                    Log.e(logTag, "1Found_business_client_id:" + _business_client_id);
                                }

                                found = true;

                                break;
                            }

                            if (found) {
                                if (business_client != null) {


                                    // The values passed in are stored untrimmed, even though the
                                    // match above was done on trimmed values.
                                    MyApplication.getInstance().getPreferenceManager().setUsername(username);
                                    MyApplication.getInstance().getPreferenceManager().setPassword(password);
                                    MyApplication.getInstance().getPreferenceManager().setDbKey(businessKey);

                                    MyApplication.getInstance().getPreferenceManager().setOnlyClient(business_client);

                                    // Example: with business key "K1" and client id "7", the topic
                                    // becomes defaultChannelId + "K1_7".
                                    AppState.baseChannelId = AppState.defaultChannelId + businessKey + "_" + business_client.getClient_id();


                                    // The old stored topic and the business-wide topic are
                                    // unsubscribed before the client topic is subscribed. The new
                                    // topic is then saved, so the next login can undo it and the
                                    // device does not keep getting another client's messages.
                                    if (!MyApplication.getInstance().getPreferenceManager().getSubscribedTopic().isEmpty()) {
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(MyApplication.getInstance().getPreferenceManager().getSubscribedTopic());
                                    }
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(AppState.defaultChannelId + businessKey);

                                    FirebaseMessaging.getInstance().subscribeToTopic(AppState.baseChannelId);

                                    MyApplication.getInstance().getPreferenceManager().setLoggedIn(true);
                                    MyApplication.getInstance().getPreferenceManager().setSubscribedTopic(AppState.baseChannelId);
                                }


                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A transaction PIN counts as set when it is non-null, non-empty
                                // and not "0". In that case the method returns at once.
                                if (business_client.getTransaction_pin() != null && !business_client.getTransaction_pin().isEmpty()
                                        && !business_client.getTransaction_pin().equals("0")) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    return;
                                }

                            }
                            else {
                                // No active, matching record was found. The dialog says the
                                // account was deactivated, and confirming it logs the user out of
                                // the app.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                MessageDialog dialog = new MessageDialog(activity, 3);
                                dialog.setTitleText("Votre compte a \u00e9t\u00e9 d\u00e9activer");
                                dialog.setContentText("Votre compte a \u00e9t\u00e9 d'activer par le super agent, veuillez le contacter afin de r\u00e9soudre ce probl\u00e8me, nous allons malheureusement vous d\u00e9connecter du system!");
                                dialog.setConfirmText(getResources().getString(R.string.ok));
                                dialog.setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();

                                        MyApplication.getInstance().logout();
                                    }
                                });
                                dialog.show();

                            }

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The server's message is only logged and never shown to the user.
                            String errorMsg = jObj.optString("message");
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "Error" + errorMsg);
                            }
                        }
                    } catch (JSONException e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // JSON error
                        if (AppState.debugEnabled) {
                            e.printStackTrace();
                            Log.e(logTag, "Login Error: " + e.getMessage());

                        }
                    }

                }
            }

        }, new Response.ErrorListener() {

            // On network or HTTP failure, nothing is shown. The progress dialog is just closed.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "Login Error: " + error.getMessage());
                }


                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }) {

            // Volley sends this map as a form-encoded POST body. The business key is its only
            // field.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_key", businessKey);
                return params;
            }

        }

                ;

        if (AppState.debugEnabled) {
            Log.d(logTag, "Login Response: request sent ...");
        }

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, "req_business_employe");
    }
    /**
     * Dispatches on the tile's screen type. A type not listed here starts nothing, but the slide
     * transition below still runs. Help and settings are started right here with request code
     * 1310.
     */
    void onMenuItemSelected(AppState.ScreenType type) {

        if (type == AppState.ScreenType.DEPOT) {
            openDeposit(null);
        }
        else if (type == AppState.ScreenType.RETRAIT) {
            openWithdrawal(null);
        }
        else if (type == AppState.ScreenType.PAYMENT) {
            openPayment(null);
        }

        else if (type == AppState.ScreenType.TOPUP) {
            openTopUp(null);
        }
        else if (type == AppState.ScreenType.HISTORY) {
            openTransactionHistory(null);
        }

        else if (type == AppState.ScreenType.REQUET) {
            openMyRequests(null);
        }

        else if (type == AppState.ScreenType.MYACCOUNT) {
            openMyAccount(null);
        }
        else if (type == AppState.ScreenType.RECHARGE) {
            openRecharge(null);
        }
        else if (type == AppState.ScreenType.HELP) {
            Intent i = new Intent(this, ActivityHelp.class);
            startActivityForResult(i, 1310);
        }

        else if (type == AppState.ScreenType.SETTING) {

            Intent i = new Intent(this, Settings.class);
            startActivityForResult(i, 1310);
        }

        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }


    /**
     * The Button argument is never read, so onMenuItemSelected passes null.
     */
    public void openDeposit(Button but) {
        // For deposit, isCashIn is true and the airtime and data-bundle flags are cleared. These
        // static flags stay set across launches, so each opener sets its own.
        AppState.isAirtime = false;
        AppState.isCashIn = true;
        AppState.isDataBundle = false;
        AppState.isAdvancedMode = false;
        Intent i = new Intent(this, ActivityCashIn.class);
        i.putExtra("mode", "yes");
        startActivityForResult(i, cashInRequestCode);

        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }


    /**
     * Opens the same ActivityCashIn as deposit, but with isCashIn false. It also clears
     * isThemeDark.
     */
    public void openWithdrawal(Button but) {
        AppState.isDataBundle = false;
        AppState.isCashIn = false;
        AppState.isAirtime = false;
        AppState.isThemeDark = false;
        AppState.isAdvancedMode = false;
        Intent i = new Intent(this, ActivityCashIn.class);
        i.putExtra("mode", "yes");
        startActivityForResult(i, cashInRequestCode);

        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Request code 19 is shared by account, history, requests and recharge.
     */
    public void openMyAccount(Button but) {
        AppState.isDataBundle = false;
        Intent i = new Intent(this, ActivityCustomer.class);
        startActivityForResult(i, 19);
        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void openTransactionHistory(Button but) {
        AppState.isDataBundle = false;
        Intent i = new Intent(this, ActivityCustomerTransactions.class);
        startActivityForResult(i, 19);
        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void openMyRequests(Button but) {
        Intent i = new Intent(this, ActivityMyRequests.class);
        startActivityForResult(i, 19);
        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }



    /**
     * Payment also opens ActivityCashIn, with isAirtime true, isCashIn false and isSmsFallback
     * true.
     */
    public void openPayment(Button but) {
        AppState.isSmsFallback = true;
        AppState.isDataBundle = false;
        AppState.isThemeDark = false;
        AppState.isAdvancedMode = false;
        Intent i = new Intent(this, ActivityCashIn.class);
        i.putExtra("mode", "yes");
        AppState.isCashIn = false;
        AppState.isAirtime = true;
        startActivityForResult(i, cashInRequestCode);


        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }


    public void openRecharge(Button but) {
        AppState.isDataBundle = false;
        Intent i = new Intent(this, ActivityRecharge.class);
        startActivityForResult(i, 19);
        // Override the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }


    /**
     * Top-up also opens ActivityCashIn, with isDataBundle true, isCashIn false and isSmsFallback
     * true.
     */
    public void openTopUp(Button but) {
        AppState.isThemeDark = false;
        AppState.isAdvancedMode = false;
        AppState.isSmsFallback = true;
        Intent i = new Intent(this, ActivityCashIn.class);
        i.putExtra("mode", "yes");
        AppState.isCashIn = false;
        AppState.isDataBundle = true;
        startActivityForResult(i, cashInRequestCode);


        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the toolbar and grid
        // views in it.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        activity = this;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw under the status bar while keeping a stable layout, on API 21 and
            // later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The home screen is the app's root, so it shows no up button.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // The list must be built before the adapter is created, because the adapter is given this
        // same list.
        buildMenuItems();

        ServiceCardAdapter adapter = new ServiceCardAdapter(this, menuItems);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                HomeMenuItem mi = (HomeMenuItem) menuItems.get(position);

                onMenuItemSelected(mi.getScreenType());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Exit logs out and closes the screen. Refresh shows the spinner and, if a full client is
     * stored, starts the pending-activation fetch and then the login check.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_exit) {
            MyApplication.getInstance().logout();
            finish();
            return true;
        }
        else if (id == R.id.action_refresh) {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // If there is no stored client, or any of its password, username or business key is
            // empty, the spinner is closed and nothing is sent.
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null ||
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword().isEmpty() ||
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername().isEmpty() ||
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key().isEmpty()) {
                progressDialog.dismiss();
                return  true;
            }

            MyApplication.getInstance().getApiHelper().fetchActivationPending();
            // The stored client's own business key is passed, so the refresh checks against the
            // same business the client logged into.
            loginBusinessClient(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername(),
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword(),
                    MyApplication.getInstance().getPreferenceManager().getOnlyClient().getBusiness_key());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
