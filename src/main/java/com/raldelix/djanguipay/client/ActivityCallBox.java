/*
 * Runs a form where the user picks an operation type and payment mode from two spinners, enters a
 * phone number and amount, and sends them as a request through the application's API helper.
 * onCreate binds the views, stores the activity as a context and only then builds the spinners,
 * whose listeners set the selected strings that sendPayRequest maps to request parameters. A local
 * broadcast with action "fcm" carries the outcome. paymentReceiver turns its extras into the
 * status text and hides the progress overlay shown when the request was sent. Each resume reloads
 * the shared AppState lists from preferences.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import app.config.AppState;

import java.util.HashMap;
import java.util.Map;

public class ActivityCallBox extends AppCompatActivity {
    private static String logTag = ActivityTerminalPay.class.getSimpleName() + "djanguipay";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sp_choose_oper_typ)
    Spinner sp_choose_oper_typ;

    @BindView(R.id.sp_choose_pay_mode)
    Spinner sp_choose_pay_mode;

    @BindView(R.id.client_phone)
    EditText client_phone;

    @BindView(R.id.expected_amount)
    EditText expected_amount;
    @BindView(R.id.status)
    TextView status;

    @BindView(R.id.progress_dialog)
    FrameLayout progress_dialog;

    @BindView(R.id.marker_progress)
    ProgressBar marker_progress;

    @BindView(R.id.confirm)
    Button confirm;

    ArrayAdapter paymentModeAdapter;
    ArrayAdapter operationTypeAdapter;


    /**
     * Set to this in onCreate and used as the Context for the spinner adapters and toasts.
     */
    Activity activity;

    /**
     * Invoked by the generated binding's debouncing click listener on the confirm button.
     */
    @OnClick(R.id.confirm)
    public void SaveInfo() {
        sendPayRequest();
    }

    private String[] operationTypes = null;
    /**
     * Null until the operation-type spinner's listener first fires. Holds the label text, which
     * sendPayRequest only checks for "retr".
     */
    String selectedOperationType = null;

    private String[] paymentMethods = null;
    /**
     * Holds the payment-mode label text. sendPayRequest only checks whether it contains "orange".
     */
    String selectedOperator = null;

    /**
     * Needs activity and both bound spinners, which is why onCreate calls it last.
     */
    void setupSpinners()
    {
        paymentMethods = getResources().getStringArray(R.array.paymentMethodeClient);
        paymentModeAdapter = new ArrayAdapter(activity,
                android.R.layout.simple_spinner_dropdown_item,paymentMethods);
        sp_choose_pay_mode.setAdapter(paymentModeAdapter);
        sp_choose_pay_mode.setPrompt(getResources().getString(R.string.choose_payement_mode));
        sp_choose_pay_mode.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                        selectedOperator =  parent.getItemAtPosition(position).toString();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        //perhaps do nothing here, nothing clicked.
                    }
                });

        operationTypes = getResources().getStringArray(R.array.operatioType);
        operationTypeAdapter = new ArrayAdapter(activity,
                android.R.layout.simple_spinner_dropdown_item,operationTypes);
        sp_choose_oper_typ.setAdapter(operationTypeAdapter);
        sp_choose_oper_typ.setPrompt(getResources().getString(R.string.choose_operation_typ));
        sp_choose_oper_typ.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                        selectedOperationType = parent.getItemAtPosition(position).toString();
                        // Case-insensitive substring match, so "Retrait" becomes "retrait", which
                        // contains "retr" and gets the withdraw hint. Any other label gets the
                        // receive hint.
                        if(selectedOperationType.toLowerCase().contains("retr")) {
                            expected_amount.setHint(getResources().getString(R.string.amount_withdraw));
                        }
                        else {
                            expected_amount.setHint(getResources().getString(R.string.amount_receive));
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        //perhaps do nothing here, nothing clicked.
                    }
                });
    }

    /**
     * Receives the payment outcome as a local broadcast. The "fcm" action is checked again,
     * ignoring case, before the extras are read.
     */
    private BroadcastReceiver paymentReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getAction()!=null && intent.getAction().equalsIgnoreCase("fcm")){
                String num=intent.getStringExtra("number");
                String amount=intent.getStringExtra("amount");
                String status = intent.getStringExtra("pay_status");
                String pay_date = intent.getStringExtra("pay_date");

                // The raw extras are shown only while AppState.debugEnabled is set.
                if(AppState.debugEnabled) {
                    Toast.makeText(activity, "number: " + num + "\n amount: " + amount + "\n pay_status: " + status +
                            "\n + pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                }

                // Maps pay_status "NOT_ENOUGH" to "Pas suffisant" and "SUCCEED" to "reussi". Any
                // other value leaves that part of the line blank.
                String statut = "Numéro: "+num+"\n Montant recu: "+amount+"\n Status du payement: "+(status.equals("NOT_ENOUGH")?"Pas suffisant":(status.equals("SUCCEED")?"reussi":""))+
                        "\n Date de payement: "+pay_date;
                ActivityCallBox.this.status.setText(statut);
                // Ends the wait that sendPayRequest began by showing the overlay.
                progress_dialog.setVisibility(View.GONE);
                progress_dialog.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Checks run in order and the first failure shows a toast and sends nothing. An empty phone
     * comes first, then a phone under 8 characters, then an empty amount. Example: "1234567" has 7
     * characters and gets the number_not_valid toast.
     */
    void sendPayRequest()
    {
        if(client_phone.getText().toString().isEmpty())
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
        }
        else if(client_phone.getText().toString().length() < 8)
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.number_not_valid), Toast.LENGTH_LONG).show();
        }
        else if(expected_amount.getText().toString().isEmpty())
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
        }
        else if(expected_amount.getText().toString().isEmpty())
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
        }
        else {
            // The overlay is shown and raised above the form, and the old status is cleared, so a
            // previous result is not read as this one.
            progress_dialog.setVisibility(View.VISIBLE);
            progress_dialog.setVisibility(View.VISIBLE);
            progress_dialog.bringToFront();
            status.setText("");

            Map<String, String> params = new HashMap<>();
            // Amount and number are sent as the raw typed text, without parsing.
            params.put("amount", expected_amount.getText().toString());
            params.put("number", client_phone.getText().toString());

            // The topic parameter is added only when the stored topic is non-empty.
            if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
                params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
            }
            params.put("email", "na");
            params.put("status", "online_pay");
            params.put("message_typ", "not_confirme");


            // Any label containing "retr" sends "retrait" and every other label sends "depot".
            // Likewise, "orange" anywhere in the payment label sends "orange" and everything else
            // sends "mtn".
            if (selectedOperationType.toLowerCase().contains("retr"))
                params.put("operation_typ", "retrait");
            else
                params.put("operation_typ", "depot");

            if (selectedOperator.toLowerCase().contains("orange"))
                params.put("operator", "orange");
            else
                params.put("operator", "mtn");

            String url = "https://www.paysite.example/mysalary/" + "send_agent_pay_request";
            // Nothing here reads a reply. The status line is filled only by paymentReceiver.
            MyApplication.getInstance().getApiHelper().sendClientRequest( url,
                    params, null);
        }
        return;
    }

    /**
     * setContentView must precede ButterKnife.bind, and bind must precede any use of the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_in_out);
        ButterKnife.bind(this);
        activity = this;
        // Hidden until a request is sent.
        progress_dialog.setVisibility(View.GONE);
        progress_dialog.setVisibility(View.GONE);
        // From here until onDestroy, "fcm" broadcasts sent through LocalBroadcastManager reach
        // paymentReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(paymentReceiver,new IntentFilter("fcm"));
        toolbar.setTitle(R.string.mobile_money_portal);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        setupSpinners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_server, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        else if(id == R.id.action_finance_report){
            Intent it = new Intent(this, ActivityTerminalFinance.class);
            startActivity(it);
            ActivityCallBox.this.finish();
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
        // Paired with markResumed in onResume.
        MyApplication.markPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so a result that arrives while another screen
        // is in front still reaches this one.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();

        // Reloaded on every resume, so changes saved by other screens appear in AppState before
        // this one is used.
        AppState.transferRequests = MyApplication.getInstance().getPreferenceManager().getTransferRequests();
        AppState.transferResponses = MyApplication.getInstance().getPreferenceManager().getTransferResponses();
        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
    }
}
