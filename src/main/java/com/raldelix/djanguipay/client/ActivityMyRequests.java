/*
 * Shows the agent's saved requests in a list, lets a listed transfer be sent again as a pay
 * request, and prints receipts on a paired Bluetooth printer. Replies arrive two ways: an "fcm"
 * local broadcast handled by fcmReceiver while the activity is resumed, and AppEvent messages on
 * the EventBus while it is started. Sending again sets transfer and selectedIndex, sendRequest
 * posts the request, and the reply broadcast removes that history entry. A confirmed payment leads
 * to startPrinting, which may pass through the Bluetooth enable screen and onActivityResult before
 * showPairedDevices, connectPrinter and writeToPrinter. State is shared through static AppState
 * fields and the application's preference manager.
 */
package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.MyCustomerRequetAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Requet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.config.AppState;

import event.AppEvent;
import data.Transfer;

import dialog.MessageDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import com.google.gson.Gson;

import app.device.RecyclerItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.client.RequestRepository;
import app.client.RequestViewModel;
import app.client.RequestViewModelFactory;

/**
 * Most fields below hold state that one callback sets and a later one reads. For example, a list
 * click sets transfer and selectedIndex, and the reply broadcast reads them afterwards.
 */
public class ActivityMyRequests extends AppCompatActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate and null until then, so setupRecyclerView and the
     * toolbar setup must run after binding.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_create_new_request)
    FloatingActionButton fab;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Spinner for the first load of the request list. It is dismissed by the LiveData observer or
     * by the 7000 ms timer in setupRecyclerView, whichever comes first.
     */
    ProgressDialog loadProgressDialog = null;
    /**
     * Position in AppState.requestHistory of the entry being sent again, or -1 when there is none.
     * fcmReceiver removes that entry when the reply arrives and resets this to -1.
     */
    int selectedIndex = -1;

    private MyCustomerRequetAdapter mAdapter;

    private RequestViewModel viewModel;

    /**
     * Request code sent with the Bluetooth enable intent. onActivityResult matches on it to carry
     * on with printing.
     */
    private static final int ACTION_REQUEST_ENABLE = 201;

    /**
     * Receipt text kept across the trip to the Bluetooth enable screen, because onActivityResult
     * receives no text of its own. When it is empty, connectPrinter opens the printer test dialog
     * instead of printing.
     */
    String pendingText = "";
    /**
     * Set to this in onCreate and used as the context for dialogs, toasts and the layout manager.
     */
    Activity activity;

    private static String TAG = ActivityMyRequests.class.getSimpleName() + "examplepay";

    /**
     * Static, so the last list from the repository outlives this activity instance. When it is
     * non-null, the next setupRecyclerView shows it at once and skips the loading spinner and its
     * timer.
     */
    public static List cachedRequests;

    boolean busy = false;

    /**
     * Printer connection state: connectPrinter opens the socket and both streams, closeConnections
     * closes them, and writeToPrinter writes to outputStream. bluetoothDevice is set by a click in
     * the device list.
     */
    BluetoothAdapter bluetoothAdapter;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;

    OutputStream outputStream;
    InputStream inputStream;
    AlertDialog deviceDialog;

    int pendingIndex = -1;
    volatile boolean closing;

    /**
     * The request being sent. sendRequest reads every value it posts from it, so it must be set
     * before that call, and fcmReceiver falls back to its amount.
     */
    Transfer transfer = null;
    /**
     * Spinner shown while a pay request is outstanding. A new one replaces it on each sendRequest,
     * and either the reply broadcast or the timer closes it.
     */
    ProgressDialog sendProgressDialog;
    /**
     * Last mapped status text. It keeps its previous value when a broadcast's pay_status is
     * neither NOT_ENOUGH nor SUCCEED.
     */
    String payStatus = "";
    /**
     * Amount from the latest reply broadcast. It starts as "na", which fcmReceiver treats the same
     * as a missing amount.
     */
    String amount = "na";

    /**
     * Handles the server's reply to a pay request. It is registered for the "fcm" action in
     * onResume and unregistered in onPause, so replies that arrive while the activity is paused
     * are not seen here. Steps run in order: store the client, close the spinner, stop early on
     * lack of funds, record verification, map the status, persist, then drop the history entry
     * that was sent again.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {

                // When present, business_client_list holds a Client as JSON that replaces the
                // stored client. The value "na" means no client was sent.
                if (intent.hasExtra("business_client_list")) {

                    String business_client_list = intent.getStringExtra("business_client_list");

                    if (!business_client_list.equals("na")) {

                        Gson jsonMapper = new Gson();

                        // Gson yields null for empty input, hence the null check before saving.
                        Client b = jsonMapper.fromJson(business_client_list, Client.class);

                        if (b != null)
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(b);

                    }

                }

                // Any reply ends the wait, so the send spinner closes before the other extras are
                // examined, even when the request failed.
                if (sendProgressDialog != null) {

                    if (sendProgressDialog.isShowing()) {
                        sendProgressDialog.dismiss();
                    }

                }

                String number = intent.getStringExtra("number");
                amount = intent.getStringExtra("amount");

                String pay_status = intent.getStringExtra("pay_status");

                // When the broadcast carries no usable amount (missing, empty, "null" or "na"), the
                // amount of the transfer being re-sent is used instead, if there is one.
                if (transfer != null && (amount == null || amount.isEmpty() || amount.equals("null") || amount.equals("na"))) {
                    amount = transfer.getAmount();
                }

                // Only the exact value "1" counts as lack of funds. It shows a dialog and returns,
                // leaving busy, the saved transfers and the history entry untouched, and
                // selectedIndex still set.
                if (intent.hasExtra("not_enough_money")) {

                    String not_enough_money = intent.getStringExtra("not_enough_money");

                    if (not_enough_money.equals("1")) {

                        new MessageDialog(activity, 2)
                                .setTitleText("Pas suffisament d´argent dans le compte de l´agent actuelement")
                                .setContentText("Le solde de du super agent est insuffisant , veuillez réssayez plus tard")
                                .setConfirmText(getResources().getString(R.string.ok))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();

                        return;

                    }

                }

                // verify_name defaults to "na". When the extra is present it is also stored in
                // AppState.lastPaymentStatus.
                String verify_name = "na";

                if (intent.hasExtra("verify_name")) {

                    verify_name = intent.getStringExtra("verify_name");
                    AppState.lastPaymentStatus = verify_name;

                }

                // was_number_verify and pay_date below are read only for the debug log and toast.
                boolean was_number_verify = false;

                if (intent.hasExtra("was_number_verify"))
                    was_number_verify = intent.getBooleanExtra("was_number_verify", false);

                if (AppState.debugEnabled) {
                    Log.e(TAG, "xxxwas_number_verify:" + was_number_verify);
                    Log.e(TAG, "xxxverify_name:" + verify_name);
                    Log.e(TAG, "xxxConfig.is_verify_requested:" + AppState.isVerifyRequested);
                }

                String pay_date = intent.getStringExtra("pay_date");

                if (AppState.debugEnabled) {

                    Toast.makeText(activity
                            , "number: " + transfer
                                    + "\n amount: " + amount
                                    + "\n pay_status: " + pay_status
                                    + "\n + pay_date:" + pay_date
                            , Toast.LENGTH_LONG).show();

                }

                // Maps the server status to display text; for example, "SUCCEED" becomes "reussi".
                // Calling equals on the literal avoids a NullPointerException when pay_status is
                // missing.
                if ("NOT_ENOUGH".equals(pay_status))
                    payStatus = "Pas suffisant";
                else if ("SUCCEED".equals(pay_status))
                    payStatus = "reussi";


                String amount = ActivityMyRequests.this.amount;
                String status = payStatus;

                busy = false;

                // Saves the in-memory transfer list so that the reload from preferences in
                // onResume does not lose entries.
                if (AppState.transferRequests != null)
                    MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);

                AppState.lastRequestType = "na";

                // Removes the entry that was sent again from a list click; for example, position 3
                // is dropped and later entries shift down by one. The history is then saved and
                // the adapter refreshed. With no such click, selectedIndex is -1 and the list is
                // left alone.
                if (selectedIndex != -1) {

                    AppState.requestHistory.remove(selectedIndex);

                    selectedIndex = -1;

                    if (AppState.requestHistory != null)
                        MyApplication.getInstance().getPreferenceManager().setRequests(AppState.requestHistory);

                    mAdapter.notifyDataSetChanged();

                }

            }

        }
    };

    /**
     * Set in onStart from the launching intent, only when that intent carries is_first_login.
     */
    String operator = "";

    /**
     * Each Bluetooth failure in onActivityResult appends to this text and nothing in this class
     * clears it, so its toast lists every failure so far.
     */
    String printerError = "";

    /**
     * Sends the current transfer as an agent pay request; transfer must be set. vpin is stored in
     * AppState.isVerifyRequested. The spinner closes on the reply broadcast or after
     * AppState.cacheExpiryMs, whichever comes first.
     */
    void sendRequest(boolean vpin) {

        AppState.isVerifyRequested = vpin;


        // A new spinner replaces the field on each call. The receiver and the timer dismiss
        // whichever dialog the field holds when they run.
        sendProgressDialog = new ProgressDialog(activity);
        sendProgressDialog.setMessage("Demande en cours d´execution...");
        sendProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendProgressDialog.setIndeterminate(true);
        sendProgressDialog.show();


        // One-shot Timer whose task runs on the Timer's own thread after AppState.cacheExpiryMs
        // milliseconds. It closes the spinner only if the reply has not already done so.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (AppState.debugEnabled)
                    Log.e(TAG, "Elapse ShowSplash ...");

                if (sendProgressDialog != null)
                    if (sendProgressDialog.isShowing()) {
                        sendProgressDialog.dismiss();
                    }
            }
        }, AppState.cacheExpiryMs); // Set delay time in milliseconds


        // Form fields for the agent pay request. The fixed values new_request_1=1 and
        // message_typ=online_pay go with every request.
        Map<String, String> params = new HashMap<>();
        params.put("new_request_1", "1");
        // AppState.isSmsFallback is consumed here. It adds is_commercial=1 to this one request and
        // is then cleared, so the next request does not carry it.
        if (AppState.isSmsFallback) {
            AppState.isSmsFallback = false;
            params.put("is_commercial", "1");
        }
        params.put("amount", transfer.getAmount());
        params.put("number", transfer.getNumber());
        // The receipt of a confirmed payment prints these two.
        AppState.lastAlertText = transfer.getAmount();
        AppState.currentBalanceText = transfer.getNumber();
        // The topic is the default channel id followed by the stored db key. It is left out when
        // the key is empty.
        if (!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty())
            params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());

        params.put("my_topic", "na");


        final Gson j = new Gson();

        // business_key is always sent, even when empty, unlike topic.
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());

        // Fixed "na" values for fields this screen never fills.
        params.put("comment", "na");
        params.put("email", "na");
        params.put("message_typ", "online_pay");


        Payment p = new Payment();

        // AppState.isDeposit records a deposit, and a deposit always takes the plain server post below,
        // even for MTN.
        if (transfer.isDeposit()) {

            params.put("pay_typ", "depot");
            params.put("operation_typ", "depot");

            p.setPayment_purpose("depot");

            AppState.isDeposit = true;

        } else {

            AppState.isDeposit = false;

            params.put("pay_typ", "retrait");
            params.put("operation_typ", "retrait");

            p.setPayment_purpose("retrait");

        }

        p.setOperator(transfer.getOperator());
        params.put("operator", transfer.getOperator());

        p.setAmount(transfer.getAmount());

        // With a stored client whose id is non-empty, both the form and the Payment carry
        // business_client_id; without one, neither does.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id().isEmpty()) {

            if (!MyApplication.getInstance().getPreferenceManager().getDbKey().isEmpty())
                params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());

            params.put("business_client_id", MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());

            p.setBusiness_client_id(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getClient_id());

        }

        // Every request starts as not_confirmed, both in the form and in the Payment.
        params.put("status", "not_confirmed");
        p.setNumber(transfer.getNumber());
        p.setStatus("not_confirmed");

        AppState.currentPayment = p;

        // The same Payment, including purpose, operator, amount, number and status, is sent again
        // as JSON inside a single form field, next to the flat fields.
        params.put("business_client_payment_list", j.toJson(p));

        // Only MTN withdrawals can go through the MoMo payment call, and only while
        // AppState.isSettingsOpen; the amount is passed with a dot as decimal separator, e.g.
        // "1500,50" becomes "1500.50". Every other case posts to the server with no callback, and
        // the outcome arrives later as an "fcm" broadcast handled by fcmReceiver.
        if (transfer.getOperator().contains("mtn") && AppState.isDeposit == false) {
            if (AppState.isSettingsOpen)
                MyApplication.getInstance().getApiHelper().makeMomoPayment(transfer.getNumber(), transfer.getAmount().replace(",", "."));
            else
                MyApplication.getInstance().getApiHelper().sendClientRequest("https://pay.example/mysalary/send_agent_pay_request", params, null);

        } else
            MyApplication.getInstance().getApiHelper().sendClientRequest("https://pay.example/mysalary/send_agent_pay_request", params, null);

    }

    /**
     * Lists the bonded devices by name in a dialog. Choosing one connects to it and then prints
     * text, or opens the printer test dialog when text is empty. The dialog is kept in
     * deviceDialog so it can be closed after the connection attempt; Cancel just closes it.
     */
    void showPairedDevices(final Set<BluetoothDevice> pairedDevices, final String text) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_list_bt, null);

        ListView simpleList = dialogView.findViewById(R.id.simpleListView);

        ArrayList arraylist = new ArrayList();

        for (BluetoothDevice d : pairedDevices) {

            HashMap<String, String> hm = new HashMap<String, String>();

            hm.put("name", d.getName());
            hm.put("image", "2131689475");

            arraylist.add(hm);
        }

            String[] from = {"name", "image"};

            int[] to = {R.id.textView, R.id.imageView};

            SimpleAdapter simpleAdapte = new SimpleAdapter(this, arraylist, R.layout.custom_list_items, from, to);
            simpleList.setAdapter(simpleAdapte);

            simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {

                    // Maps the clicked row back to a device by position. This relies on toArray
                    // returning the devices in the same order as the loop that built the rows.
                    BluetoothDevice bd = (BluetoothDevice) pairedDevices.toArray()[arg2];

                    if (AppState.debugEnabled) {
                        Log.e(TAG, "pairedDevices.toArray():" + bd.getName());
                    }

                    bluetoothDevice = bd;

                    // connectPrinter catches its own failures and never throws, so the device
                    // dialog is closed after every attempt, successful or not.
                    try {

                        connectPrinter(text);

                        if (deviceDialog != null)
                            deviceDialog.dismiss();

                    } catch (IOException ex) {

                        if (AppState.debugEnabled) {
                            ex.printStackTrace();
                        }

                    }

                }
            });

            builder.setView(dialogView)

                    .setTitle("Appareil trouvé");

            // add the buttons
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel listener

                }
            });

            deviceDialog = builder.show();


    }

    /**
     * Lets the user type text and print it any number of times over the connection connectPrinter
     * has just opened. Confirming or cancelling the dialog closes that connection.
     */
    void showPrinterTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.printer, null);

        final EditText message = dialogView.findViewById(R.id.message);

        Button print = dialogView.findViewById(R.id.printButton);

        // Each press sends the field's current text as one write, and writeToPrinter adds the
        // trailing newline.
        print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    writeToPrinter(message.getText().toString());

                } catch (IOException ex) {

                    if (AppState.debugEnabled) {
                        ex.printStackTrace();
                    }

                }

            }
        });


        builder.setView(dialogView)

                .setTitle("Tester une imprimante");

        // add the buttons
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            // Both buttons close the connection, so leaving the test dialog always ends the
            // printer session.
            public void onClick(DialogInterface dialog, int id) {
                try {
                    closeConnections();
                } catch (IOException ex) {

                    if (AppState.debugEnabled) {
                        ex.printStackTrace();
                    }

                }

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Cancel listener

                try {
                    closeConnections();
                } catch (IOException ex) {

                    if (AppState.debugEnabled) {
                        ex.printStackTrace();
                    }

                }

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Closes the output stream, then the input stream, then the socket, each only if it is set.
     * Every exception is caught here, so the method never actually throws, and a failure on one of
     * them skips the rest. The fields keep the closed objects until connectPrinter replaces them.
     */
    void closeConnections() throws IOException {

        try {

            closing = true;

            if (outputStream != null)
                outputStream.close();

            if (inputStream != null)
                inputStream.close();

            if (bluetoothSocket != null)
                bluetoothSocket.close();


        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Entry point for printing. It saves text first; with Bluetooth on, it goes straight to the
     * device list, and with Bluetooth off, it asks the user to turn it on and continues in
     * onActivityResult. A missing adapter or an empty set of bonded devices ends silently.
     */
    void startPrinting(String text) {

        pendingText = text;

        try {

            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (bluetoothAdapter == null) {

                return;

            } else {

                if (!bluetoothAdapter.isEnabled()) {

                    // The string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE, the
                    // system screen that asks the user to turn Bluetooth on.
                    Intent enableBT = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");

                    startActivityForResult(enableBT, ACTION_REQUEST_ENABLE);

                } else {

                    if (AppState.debugEnabled) {
                        Log.e(TAG, "11_MY_REQUEST_ACTION_REQUEST_ENABLE");
                    }


                    if (bluetoothAdapter == null) {

                        Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();

                        return;


                    }

                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                    if (pairedDevices.size() > 0) {

                        showPairedDevices(pairedDevices, text);

                    }

                }

            }

        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }

        }

    }

    /**
     * Drops any earlier connection, then opens an RFCOMM socket to bluetoothDevice with the fixed
     * UUID and blocks in connect until it succeeds or fails. An empty text opens the test dialog;
     * otherwise the text is printed at once. Every failure, including a null bluetoothDevice,
     * closes the streams and shows a toast, so callers never see the declared IOException.
     */
    void connectPrinter(String text) throws IOException {

        try {

            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            closeConnections();

            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);

            bluetoothSocket.connect();

            outputStream = bluetoothSocket.getOutputStream();

            inputStream = bluetoothSocket.getInputStream();

            if (text.isEmpty()) {

                // show dialog for testing printer

                showPrinterTestDialog();

            } else {

                // print receipt .. now
                writeToPrinter(text);

            }

        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }

            closeConnections();

            Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Builds the list, shows cached items or a loading spinner, subscribes to the repository's
     * LiveData, and wires item clicks to sending again. It is called once from onCreate, after
     * view binding and after activity is set.
     */
    void setupRecyclerView() {

        recyclerview.setHasFixedSize(true);

        // use a linear layout manager
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);

        // The 1 is DividerItemDecoration.VERTICAL, matching the vertical layout manager.
        DividerItemDecoration itemDecor = new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(itemDecor);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);

        mAdapter = new MyCustomerRequetAdapter(this);

        recyclerview.setAdapter(mAdapter);

        if (cachedRequests != null)
            mAdapter.setItems(cachedRequests);

        loadProgressDialog = new ProgressDialog(activity);
        loadProgressDialog.setMessage(getResources().getString(R.string.ongoing));
        loadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadProgressDialog.setIndeterminate(true);

        try {

            if (cachedRequests == null)
                loadProgressDialog.show();

        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                Log.e(TAG, "Error_ex:" + ex.getMessage());
            }

        }

        // A non-daemon Timer. Its task switches to the UI thread through runOnUiThread before
        // touching the dialog, and the timer is scheduled only when there was no cache to show.
        final Timer t = new Timer(false);

        if (cachedRequests == null) {

            t.schedule(new TimerTask() {
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (AppState.debugEnabled) {
                                Log.e(TAG, "Elapse ShowSplash ...");
                            }

                            if (loadProgressDialog != null)
                                if (loadProgressDialog.isShowing()) {
                                    loadProgressDialog.dismiss();
                                }
                        }
                    });

                }
            }, 7000);

        }

        RequestViewModelFactory factory = new RequestViewModelFactory(MyApplication.getInstance());

        viewModel = ViewModelProviders.of(this, factory)
                .get(RequestViewModel.class);

        try {

            RequestRepository repo = new RequestRepository(MyApplication.getInstance());

            // The observer is bound to this activity's lifecycle, so updates arrive only while it
            // is started. A null list is ignored, and each non-null list replaces both the static
            // cache and the adapter contents.
            final LiveData<List<Requet>> mRequest = repo.getAllRequests();

            mRequest.observe(this, new Observer<List<Requet>>() {
                @Override
                public void onChanged(@Nullable List<Requet> products) {

                    if (products == null)
                        return;

                    cachedRequests = products;

                    mAdapter.setItems(cachedRequests);

                    if (AppState.debugEnabled) {
                        Log.e(TAG, "mAdapter.setRequets....time2");
                    }

                    if (loadProgressDialog != null) {

                        if (loadProgressDialog.isShowing()) {
                            loadProgressDialog.dismiss();
                        }

                    }

                }
            });

        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                Log.e(TAG, "error_:" + ex.getMessage());
            }

        }

        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // position is used as an index into AppState.requestHistory. Entries without a
                // Transfer cannot be sent again, so tapping them does nothing.
                if ((AppState.requestHistory.get(position)).getTransfer() == null) {

                    return;

                } else {

                    new MessageDialog(activity, 2)
                            .setTitleText("Relancer l´operation")
                            .setContentText("Voulez-vous relancer l´operation")
                            .setConfirmText(getResources().getString(R.string.yes))
                            .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    // Checks the entry again at confirm time, then records the
                                    // position for fcmReceiver, loads its Transfer and sends it
                                    // with vpin false.
                                    if ((AppState.requestHistory.get(position)).getTransfer() != null) {

                                        selectedIndex = position;

                                        transfer = (AppState.requestHistory.get(selectedIndex)).getTransfer();

                                        sendRequest(false);

                                    } else {

                                        Payment p = (AppState.requestHistory.get(position)).getPayment();

                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setCancelText(getResources().getString(R.string.no))
                            .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();

                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * A newline is appended to every write. Bytes use the platform default charset, and any
     * failure, including a missing connection, shows the printer error message.
     */
    void writeToPrinter(String text) throws IOException {

        try {

            text += "\n";

            this.outputStream.write(text.getBytes());

        } catch (Exception ex) {

            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Continues startPrinting after the Bluetooth enable screen closes, using pendingText. Only
     * ACTION_REQUEST_ENABLE is handled and other request codes fall through. A null adapter shows
     * a toast and stops.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        if (AppState.debugEnabled) {
            Log.e(TAG, "2222onActivityResult...");
        }

        switch (requestCode) {

            case ACTION_REQUEST_ENABLE:

                if (AppState.debugEnabled) {
                    Log.e(TAG, "3333onActivityResult...");
                }

                try {

                    if (bluetoothAdapter == null) {

                        Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();

                        return;


                    }

                    Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

                    if (pairedDevices.size() > 0) {

                        showPairedDevices(pairedDevices, pendingText);

                    }

                } catch (Exception ex) {

                    printerError += ex.toString() + "\n InitPrinter \n";

                    Toast.makeText(this, printerError, Toast.LENGTH_LONG).show();

                    if (AppState.debugEnabled) {
                        Log.e(TAG, "2Exception_message:" + printerError);
                    }

                }

                break;

            default:

                break;

        }

    }

    /**
     * Inflates the layout, binds the views, sets the toolbar with an Up arrow, hides the create
     * button and builds the list. activity must be assigned before setupRecyclerView, which uses
     * it for the layout manager and the dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_request);

        // Bind the views

        ButterKnife.bind(this);

        activity = this;
        // Title

        toolbar.setTitle(R.string.myrequests);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });

        fab.setVisibility(View.GONE);

        setupRecyclerView();

    }

    /**
     * Receives EventBus events on the main thread while registered, between onStart and onStop.
     * The event type string picks the branch, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppEvent appEvent) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "onMessageEvent...: " + appEvent);
        }

        // A sent request is added to the history, which is created on first use. onPause saves the
        // list to preferences.
        if (appEvent.getType().equals("Requet_Send")) {

            Toast.makeText(activity, getResources().getString(R.string.requet_succeed), Toast.LENGTH_LONG).show();

            if (AppState.requestHistory == null)
                AppState.requestHistory = new ArrayList<>();

            AppState.requestHistory.add(AppState.currentRequest);

        } else if (appEvent.getType().equals("Send_confirmation")) {

            if (AppState.debugEnabled) {

                Log.e(TAG, "Send_confirmation...");

            }

            Toast.makeText(activity, getResources().getString(R.string.payement_sucess), Toast.LENGTH_LONG).show();

            if (AppState.transferRequests == null)
                AppState.transferRequests = new ArrayList<>();

            // Records the confirmed payment as a Transfer built from the amount and number that
            // sendRequest stored in AppState.lastAlertText and AppState.currentBalanceText.
            Transfer p = new Transfer();

            p.setAmount(AppState.lastAlertText);
            p.setNumber(AppState.currentBalanceText);
            p.setName("non identifie");

            double val = MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                    ? MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel()
                    : 0.0;

            // The commission is the client's current rate as a percent of the amount; for example,
            // a rate of 2.0 and an amount of "1500,50" give 2.0 × 1500.50 / 100 = 30.01. With no
            // stored client the rate is 0. A non-numeric amount makes parseDouble throw
            // NumberFormatException.
            double e = (val * Double.parseDouble(AppState.lastAlertText.replace(",", ".")) / 100);

            if (AppState.debugEnabled) {
                Log.e(TAG, "val:" + e);
            }

            p.setCommission(e);

            AppState.transferRequests.add(p);

            if (AppState.transferRequests != null)
                MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);

            new MessageDialog(activity, 2)
                    .setTitleText(getResources().getString(R.string.print_receipt_title))
                    .setContentText(getResources().getString(R.string.print_receipt_msg))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();

                            // Builds the receipt one line at a time. The last line has no newline,
                            // because writeToPrinter appends one.
                            String txt = "";

                            txt += getResources().getString(R.string.print_client) + "Anonymous" + "\n";

                            // AppState.isDeposit decides whether the receipt says Depot or
                            // Retrait.
                            if (AppState.isDeposit)
                                txt += getResources().getString(R.string.print_operation) + "Depot" + "\n";
                            else
                                txt += getResources().getString(R.string.print_operation) + "Retrait" + "\n";

                            txt += getResources().getString(R.string.print_operateur) + AppState.defaultOperator + "\n";

                            // Both date lines use the same moment in year-month-day form, so the
                            // operation date and the print date always match.
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);

                            Calendar obj = Calendar.getInstance();
                            Date date = obj.getTime();

                            txt += getResources().getString(R.string.print_date) + df.format(date) + "\n";
                            txt += getResources().getString(R.string.print_number) + AppState.currentBalanceText + "\n";
                            txt += getResources().getString(R.string.print_montant) + AppState.lastAlertText + " FCFA\n";
                            txt += getResources().getString(R.string.print_status) + "Envoyer" + "\n";
                            txt += getResources().getString(R.string.print_printdate) + df.format(date) + "\n";
                            txt += getResources().getString(R.string.print_company);

                            // Hands the receipt to the Bluetooth flow, which keeps it in
                            // pendingText in case the enable screen is shown first.
                            startPrinting(txt);

                        }
                    })
                    .setCancelText(getResources().getString(R.string.no))
                    .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

        } else if (appEvent.getType().equals("Send_not_work") && AppState.isSettingsOpen) {

            // Send_not_work is acted on only while AppState.isSettingsOpen, the same flag under
            // which sendRequest uses the direct payment call. ChatHelper turns the event value
            // into the message shown.
            String string = ChatHelper.getPaymentFailedMessage(activity, appEvent.getValue());

            if (AppState.debugEnabled) {
                Log.e(TAG, "ParsingMTNResponse:" + string);
            }

            new MessageDialog(activity, 3)
                    .setTitleText(getResources().getString(R.string.payment_failedtitle))
                    .setContentText(string)
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_request, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        final int id = item.getItemId();

        // The Up arrow just closes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops reply broadcasts and saves the request history, so entries added by onEvent survive.
     * It pairs with the registration in onResume.
     */
    @Override
    protected void onPause() {

        MyApplication.markPaused();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);

        if (AppState.requestHistory != null)
            MyApplication.getInstance().getPreferenceManager().setRequests(AppState.requestHistory);

        super.onPause();

    }

    /**
     * Registers fcmReceiver again and reloads both transfer lists from preferences, replacing
     * whatever AppState held in memory.
     */
    @Override
    public void onResume() {

        super.onResume();

        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));

        AppState.transferRequests = MyApplication.getInstance().getPreferenceManager().getTransferRequests();
        AppState.transferResponses = MyApplication.getInstance().getPreferenceManager().getTransferResponses();

    }

    @Override
    protected void onStart() {

        super.onStart();

        if (AppState.debugEnabled) {
            Log.e(TAG, "On Start .....");
        }

        // The operator extra is read only when the launching intent also carries is_first_login.
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("is_first_login")) {

            operator = intent.getStringExtra("operator");

        }

        // Pairs with the unregister call in onStop. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

    }

    /**
     * Unregisters from EventBus and drops any printer connection, so a connection does not stay
     * open after the screen is hidden.
     */
    @Override
    public void onStop() {

        if (AppState.debugEnabled) {
            Log.e(TAG, "onStop...");
        }

        EventBus.getDefault().unregister(this);

        try {

            closeConnections();

        } catch (IOException ex) {

            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }

        }

        super.onStop();
    }

}
