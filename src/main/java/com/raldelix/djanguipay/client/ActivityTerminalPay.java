/*
 * Lets a terminal user request a payment from a client's phone and shows the result when it comes
 * back. Tapping confirm runs submitPayRequest, which checks the form, shows the progress overlay,
 * subscribes to a per-request messaging topic and posts the request through the app's API helper.
 * The result arrives as a local broadcast with action "fcm", and payStatusReceiver turns it into
 * the status text and hides the overlay. The receiver is registered in onCreate and removed in
 * onDestroy. onResume reloads the shared AppState lists from stored preferences.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.AppState;

import java.util.HashMap;
import java.util.Map;

public class ActivityTerminalPay extends AppCompatActivity {

    private static String logTag = ActivityTerminalPay.class.getSimpleName()+ "payapp";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.client_phone)
    EditText client_phone;

    @BindView(R.id.expected_amount)
    EditText expected_amount;

    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.status)
    TextView status;

    /**
     * Holds the activity as the Context for toasts raised inside payStatusReceiver, where this
     * refers to the receiver rather than the activity. It is set before the receiver is
     * registered.
     */
    Activity activity;

    @BindView(R.id.progress_dialog)
    FrameLayout progress_dialog;

    @BindView(R.id.marker_progress)
    ProgressBar marker_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_terminal);
        // Fills every @BindView field and attaches the confirm click handler, so it must run after
        // setContentView and before any bound view is used below.
        ButterKnife.bind(this);

        activity = this;

        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        // The overlay starts hidden; submitPayRequest shows it and payStatusReceiver hides it
        // again.
        progress_dialog.setVisibility(View.GONE);
        progress_dialog.setVisibility(View.GONE);
        // Only intents whose action is "fcm" reach the receiver, and onReceive checks the action
        // again before reading extras.
        LocalBroadcastManager.getInstance(this).registerReceiver(payStatusReceiver, new IntentFilter("fcm"));

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_server, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemID = item.getItemId();
        if(itemID == android.R.id.home){
            finish(); // close this activity and return to the previous activity (if there is any)
            return true;
        }

        // finish() follows startActivity, so the finance report replaces this screen instead of
        // stacking on it, and Back from the report does not return here.
        if(itemID == R.id.action_finance_report){
            startActivity(new Intent(this, ActivityTerminalFinance.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        MyApplication.markPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, so a result that arrives while another screen
        // is in front still updates the status and hides the overlay.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payStatusReceiver);
        super.onDestroy();
    }

    /**
     * Each return to the foreground overwrites AppState.transferRequests, transferResponses and
     * clients with the copies held by the preference manager, so code reading AppState sees the
     * stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();


        MyApplication.markResumed();
        AppState.transferRequests = MyApplication.getInstance().getPreferenceManager().getTransferRequests();
        AppState.transferResponses = MyApplication.getInstance().getPreferenceManager().getTransferResponses();
        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
    }

    private BroadcastReceiver payStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() != null){
                // checking the action for which broadcast is initiated.
                if(intent.getAction().equalsIgnoreCase("fcm")){
                    String number = intent.getStringExtra("number");
                    String amount = intent.getStringExtra("amount");
                    String pay_status = intent.getStringExtra("pay_status");
                    String pay_date = intent.getStringExtra("pay_date");

                    // The raw extras are only shown as a toast while AppState.debugEnabled is set.
                    if (AppState.debugEnabled) {
                        Toast.makeText(activity, "number: " + number+ "\n amount: " +amount + "\n pay_status: " + pay_status + "\n + pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                    }
                    // pay_status is translated for display: "SUCCEED" becomes "reussi" and
                    // "NOT_ENOUGH" becomes "Pas suffisant". Any other value, such as "FAILED",
                    // leaves that part empty. Number, amount and date are shown as received, so a
                    // missing extra prints as null.
                    String pay_info = "Numéro: "+ number +
                                "\n Montant recu: " + amount +
                                "\n Status du payement: " + (pay_status.equals("NOT_ENOUGH")?"Pas suffisant":pay_status.equals("SUCCEED")?"reussi":"") +
                                "\n Date de payement: " + pay_date +
                            "";
                    status.setText(pay_info);
                    // Closes the overlay opened by submitPayRequest once the result text is in
                    // place.
                    progress_dialog.setVisibility(View.GONE);
                    progress_dialog.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The checks run in order, and the first failure shows a toast and returns before the overlay
     * appears or any request is sent. The order is: phone empty, phone shorter than 8 characters,
     * amount empty.
     */
    void submitPayRequest() {
        if(this.client_phone.getText().toString().isEmpty()){
            Toast.makeText(this.activity, getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }

        // Only the length is tested: "6991234" (7 characters) is rejected and "69912345" (8
        // characters) passes.
        if(this.client_phone.getText().toString().length() < 8){
            Toast.makeText(this.activity, getResources().getString(R.string.number_not_valid), Toast.LENGTH_LONG).show();
            return;
        }

        if(this.expected_amount.getText().toString().isEmpty()){
            Toast.makeText(this.activity, getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }

        if(this.expected_amount.getText().toString().isEmpty()){
            Toast.makeText(this.activity, getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }

        // The overlay is shown and raised above the form before the request goes out. In this
        // class only payStatusReceiver hides it again, so it stays visible until a result
        // broadcast arrives.
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.bringToFront();
        // Clears the previous result so an old status is not read as the answer to this request.
        status.setText("");

        // The form text is sent as typed, with no trimming or numeric parsing.
        Map<String, String> params = new HashMap<>();
        params.put("amount", this.expected_amount.getText().toString());
        params.put("number", this.client_phone.getText().toString());

        // The stored topic is sent as "code" only when it is not empty.
        if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
            params.put("code", MyApplication.getInstance().getPreferenceManager().getTopic());
        }

        // Channel id, phone and amount are joined with no separator. Phone "69912345" and amount
        // "500" give a topic ending in "69912345500".
        // Subscribed before the post, so the push sent to my_topic reaches this device.
        FirebaseMessaging.getInstance().subscribeToTopic(AppState.defaultChannelId + this.client_phone.getText().toString() +  this.expected_amount.getText().toString());
        params.put("my_topic", AppState.defaultChannelId + this.client_phone.getText().toString() +  this.expected_amount.getText().toString());

        params.put("email", "na");

        // No reply is handled in this class; the outcome reaches the screen only through
        // payStatusReceiver.
        MyApplication.getInstance().getApiHelper().sendClientRequest(
                "https://www.payapp.example/mysalary/send_agent_pay_request",
                params,
                null
        );
    }

    /**
     * Click handler for the confirm button. ActivityTerminalPay_ViewBinding attaches it through a
     * debouncing listener.
     */
    @OnClick(R.id.confirm)
    public void SaveInfo() {

        submitPayRequest();
    }

}
