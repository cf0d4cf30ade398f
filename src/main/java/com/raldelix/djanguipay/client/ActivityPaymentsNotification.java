/*
 * Shows the stored payments in a list, and a tap on a row removes that payment. While started, the
 * screen handles app events on the main thread. While resumed, it handles "fcm" local broadcasts.
 * A "Send_confirmation" event records a transfer with its commission, saves it and offers a
 * receipt. Accepting builds the receipt text and passes it to initPrinter, which may first ask to
 * turn Bluetooth on (request 201, handled in onActivityResult) and then lists bonded devices.
 * Picking a device runs connectDevice, which opens the socket and prints the text, or opens a test
 * dialog when the text is empty. The socket and its two streams are shared fields, replaced by
 * connectDevice and closed by closeConnections.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerTransactionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Client;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import app.config.AppState;
import event.AppEvent;
import data.Transfer;
import dialog.MessageDialog;
import app.device.RecyclerItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen listing incoming payments held in AppState.payments. It reacts to EventBus AppEvents and
 * "fcm" local broadcasts, and prints receipts to a paired Bluetooth printer over an RFCOMM socket.
 */
public class ActivityPaymentsNotification extends AppCompatActivity {
    /**
     * Tag for Log.e calls, which run only while AppState.debugEnabled is true.
     */
    private static String LOG_TAG = ActivityPaymentsNotification.class.getSimpleName() + "djanguipay";
    Activity activity;
    ProgressDialog loadingDialog=null;
    ProgressDialog progressDialog;
    /**
     * Index into AppState.requestHistory that the payment receiver removes, after which it resets
     * this to -1; -1 means there is nothing to remove.
     */
    int selectedIndex=-1;
    /**
     * Receipt text kept across the Bluetooth enable request, because the user's answer arrives
     * later in onActivityResult, which needs the text to list devices.
     */
    String pendingText="";
    boolean paymentPending=false;
    String operator="";
    /**
     * When not null, its amount replaces an amount missing from a broadcast.
     */
    Transfer transaction=null;
    /**
     * Grows by one entry for each exception caught in onActivityResult, and the whole accumulated
     * text is shown in a toast each time.
     */
    String errorLog="";
    BluetoothAdapter bluetoothAdapter;
    android.app.AlertDialog deviceListDialog;
    /**
     * Set to true by closeConnections; volatile, so a write is seen by other threads.
     */
    volatile boolean disconnecting;
    /**
     * The socket, its device and its two streams are shared by connectDevice, printText and
     * closeConnections; a new connection overwrites all four.
     */
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;
    OutputStream outputStream;
    InputStream inputStream;
    private CustomerTransactionAdapter transactionAdapter;
    /**
     * Text for the last known payment status; it keeps its previous value when a broadcast carries
     * a status other than NOT_ENOUGH or SUCCEED.
     */
    String paymentStatus="";
    /**
     * Amount from the last "fcm" broadcast; it stays "na" until one arrives.
     */
    String amount="na";
    @BindView(R.id.fab_create_new_request) FloatingActionButton fab;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_request, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // payments is shared through AppState, so clearing it here empties it for every other
        // holder of that list.
        if (item.getItemId() == android.R.id.home) {
            if(AppState.payments!=null){
                AppState.payments.clear();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the answer to initPrinter's Bluetooth enable request. Only request code 201 is
     * handled; the device list then uses pendingText stored by initPrinter.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        if (AppState.debugEnabled) {
            Log.e(LOG_TAG, "2222onActivityResult...");
        }
        if (i != 201) {
            return;
        }
        if (AppState.debugEnabled) {
            Log.e(LOG_TAG, "3333onActivityResult...");
        }
        try {
            if (bluetoothAdapter == null) {
                Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                return;
            }
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            // With no bonded devices, no dialog appears and nothing is printed.
            if (pairedDevices.size() > 0) {
                showDeviceList(pairedDevices,pendingText);
            }
        } catch (Exception e) {
            // Each failure is appended, so later toasts repeat the earlier errors too.
            errorLog = errorLog + e.toString() + "\n InitPrinter \n";
            Toast.makeText(this, errorLog, Toast.LENGTH_LONG).show();
            if (AppState.debugEnabled) {
                Log.e(LOG_TAG, "2Exception_message:" + errorLog);
            }
        }
    }
    /**
     * EventBus delivers events here on the main thread only between register in onStart and
     * unregister in onStop. The branch is chosen by exact, case-sensitive match on the message
     * text; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent appEvent){
        if(AppState.debugEnabled){
            Log.e(LOG_TAG, "onMessageEvent...: " + appEvent);}

        // Refreshes the adapter from the shared list, which the preference-backed copy in onCreate
        // or other code may have changed.
        if(appEvent.getMessage().equals("YourReceiveMoney")){
            if(AppState.payments!=null){
                transactionAdapter.setPayments(AppState.payments);
            }
        } else if(appEvent.getMessage().equals("Requet_Send")){
            Toast.makeText(activity, getResources().getString(R.string.requet_succeed), Toast.LENGTH_LONG).show();
            // The history list is created on first use, then the current request is appended, so a
            // repeated event adds the same request again.
            if(AppState.requestHistory==null){
                AppState.requestHistory =new ArrayList<>();}
            AppState.requestHistory.add(AppState.currentRequest);
        }
        else if(appEvent.getMessage().equals("Send_confirmation")){
            if(AppState.debugEnabled){
                Log.e(LOG_TAG, "Send_confirmation...");}
            Toast.makeText(activity,getResources().getString(R.string.payement_sucess), Toast.LENGTH_LONG).show();
            // Created on first use so the add below always has a list.
            if(AppState.transferRequests ==null) {
                AppState.transferRequests =new ArrayList<>();
            }
            Transfer pendingPayment=new Transfer();

            // Amount comes from lastAlertText and the number from currentBalanceText, both set
            // elsewhere before this event.
            pendingPayment.setAmount(AppState.lastAlertText);
            pendingPayment.setNumber(AppState.currentBalanceText);
            pendingPayment.setName("non identifie");
            double montant_commission_actuel=0;
            if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null){
                montant_commission_actuel=MyApplication.getInstance().getPreferenceManager().getOnlyClient().getMontant_commission_actuel();
            }
            // Commission is a percentage of the amount: a rate of 2 with lastAlertText "5000"
            // gives 2 * 5000 / 100 = 100. With no stored client the rate stays 0, so the
            // commission is 0. lastAlertText, with a comma read as a dot, must parse as a double,
            // or NumberFormatException leaves this handler before anything is saved.
            double val= montant_commission_actuel * Double.parseDouble(AppState.lastAlertText.replace(",", "."))/100;
            if(AppState.debugEnabled){
                Log.e(LOG_TAG, "val:" + val);}
            pendingPayment.setCommission(val);
            // The whole list is written to preferences after each add, so the saved copy matches
            // the in-memory list.
            AppState.transferRequests.add(pendingPayment);
            if(AppState.transferRequests !=null){
                MyApplication.getInstance().getPreferenceManager().setTransferRequests(AppState.transferRequests);}
            // Dialog type 2 asks whether to print; confirm builds the receipt and starts the
            // printer flow, cancel only closes the dialog.
            new MessageDialog(activity, 2)
                    .setTitleText(getResources().getString(R.string.print_receipt_title))
                    .setContentText(getResources().getString(R.string.print_receipt_msg))
                    .setConfirmText(getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                            String printingText=getResources().getString(R.string.print_client)+"Anonymous"+"\n";
                            // The operation label depends on AppState.isCashIn: true prints
                            // "Depot", false prints "Retrait".
                            if(AppState.isCashIn){
                                printingText+=getResources().getString(R.string.print_operation)+"Depot"+"\n";
                            }
                            else{printingText+=getResources().getString(R.string.print_operation)+"Retrait"+"\n";}
                            printingText+=getResources().getString(R.string.print_operateur)+AppState.defaultOperator+"\n";
                            // One timestamp, formatted as year-month-day, fills both the operation
                            // date and the print date lines.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
                            Date currentTime = Calendar.getInstance().getTime();
                            printingText+=getResources().getString(R.string.print_date)+df.format(currentTime)+"\n";
                            printingText+=getResources().getString(R.string.print_number)+AppState.currentBalanceText+"\n";
                            printingText+=getResources().getString(R.string.print_montant)+AppState.lastAlertText+" FCFA"+"\n";
                            printingText+=getResources().getString(R.string.print_status)+"Envoyer"+"\n";
                            printingText+=getResources().getString(R.string.print_printdate)+df.format(currentTime)+"\n";
                            // The company line has no trailing newline; printText adds one when it
                            // writes the text.
                            printingText+= getResources().getString(R.string.print_company);
                            initPrinter(printingText);
                        }
                    }).setCancelText(getResources().getString(R.string.no)).setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else if (appEvent.getMessage().equals("Send_not_work")) {
            // The failure dialog appears only while AppState.isSettingsOpen is true; otherwise the
            // failure event is dropped silently.
            if(AppState.isSettingsOpen){
                // ChatHelper turns the event data into the text shown to the user.
                String error_message= ChatHelper.getPaymentFailedMessage(activity, appEvent.getData());
                if(AppState.debugEnabled){
                    Log.e(LOG_TAG, "ParsingMTNResponse:" + error_message);
                }
                new MessageDialog(activity,3)
                        .setTitleText(getResources().getString(R.string.payment_failedtitle))
                        .setContentText(error_message)
                        .setConfirmText(getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                            @Override
                            public void onClick(MessageDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }
    /**
     * Builds a vertical list with dividers over AppState.payments, and removes a payment when its
     * row is tapped.
     */
    void setupRecyclerView(){
        recyclerview.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager); // set LayoutManager to RecyclerView
        // add a divider after each item for more clarity
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(dividerItemDecoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);
        // With no stored list the adapter starts empty. A later "YourReceiveMoney" event fills it
        // from AppState.payments.
        if(AppState.payments!=null){
            transactionAdapter=new CustomerTransactionAdapter(activity, AppState.payments);}
        else{transactionAdapter=new CustomerTransactionAdapter(this);}
        recyclerview.setAdapter(transactionAdapter);
        recyclerview.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerview ,new RecyclerItemClickListener.OnItemClickListener() {
                    // A tapped position inside the list removes that payment; an out-of-range
                    // position only triggers a refresh.
                    @Override public void onItemClick(View view, int position) {
                        if (AppState.payments.size() > position) {
                            AppState.payments.remove(position);
                        }
                        transactionAdapter.notifyDataSetChanged();
                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }
    /**
     * Shows one row per bonded device and connects to the tapped one. A row position maps back to
     * its device through pairedDevices.toArray()[i], which relies on the set giving the same order
     * here as in the loop below, as an unchanged set does.
     */
    void showDeviceList(final Set<BluetoothDevice> pairedDevices, final String printerText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customLayout=activity.getLayoutInflater().inflate(R.layout.dialog_list_bt, null);
        ListView simpleList = customLayout.findViewById(R.id.simpleListView);
        ArrayList textViewList = new ArrayList();
        for(BluetoothDevice bt : pairedDevices) {
            HashMap hashMap = new HashMap();
            hashMap.put("name", bt.getName());
            // Each row gets the same fixed value for the image column.
            hashMap.put("image", "2131689475");
            textViewList.add(hashMap);
        }
            String[] from = {"name", "image"};
            // SimpleAdapter maps each row's "name" and "image" entries to textView and imageView
            // in custom_list_items.
            SimpleAdapter adapter = new SimpleAdapter(this, textViewList, R.layout.custom_list_items, from, new int[]{R.id.textView, R.id.imageView});
            simpleList.setAdapter(adapter);
            simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    BluetoothDevice device = (BluetoothDevice) pairedDevices.toArray()[i];
                    if (AppState.debugEnabled) {
                        Log.e(LOG_TAG, "pairedDevices.toArray():" + device.getName());
                    }
                    // connectDevice reads the chosen device from this field, so it must be set
                    // first.
                    bluetoothDevice=device;
                    try {
                        connectDevice(printerText);
                        // The list dialog closes only after the connect attempt returns without an
                        // IOException.
                        if (deviceListDialog != null) {
                            deviceListDialog.dismiss();
                        }
                    } catch (IOException e) {
                        if (AppState.debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                }});

            builder.setView(customLayout);
            builder.setTitle("Appareil trouvé");
            // Cancel does nothing beyond the dialog's own dismissal; any open socket stays open.
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}});
            deviceListDialog=builder.show();
    }
    /**
     * Lets the user send typed text over the connection opened by connectDevice. Both the confirm
     * button and the cancel button close that connection.
     */
    void showPrinterTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customLayout=activity.getLayoutInflater().inflate(R.layout.printer, null);
        final EditText message = customLayout.findViewById(R.id.message);
        Button printButton = customLayout.findViewById(R.id.printButton);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    printText(message.getText().toString());
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setView(customLayout);
        builder.setTitle("Tester une imprimante");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closeConnections();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }});
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closeConnections();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }});
        builder.show();
    }
    /**
     * Appends a newline and writes the text as bytes in the platform default charset. Write errors
     * are caught here and shown as a toast, so callers never receive them, despite the throws
     * clause.
     */
    void printText(String msg) throws IOException {
        try {
            msg += "\n";
            // Without an open connection this write fails: nothing prints and a message is
            // shown.
            outputStream.write(msg.getBytes());
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Closes the output stream, the input stream and the socket, in that order, skipping any that
     * are null. Errors are swallowed, and the fields keep their references after closing.
     */
    void closeConnections()throws IOException{
        try {
            disconnecting = true;
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
    /**
     * ButterKnife must bind before the toolbar is used. AppState.payments is loaded from
     * preferences before setupRecyclerView, which chooses its adapter constructor depending on
     * whether that list is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_request);
        ButterKnife.bind(this);
        activity=this;
        toolbar.setTitle(R.string.payement);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        fab.setVisibility(View.GONE); // hide button from here
        // ========================= setup recycler view ==============================
        AppState.payments=MyApplication.getInstance().getPreferenceManager().getPayments();
        setupRecyclerView();
    }
    /**
     * Closes any earlier connection, then opens a socket to bluetoothDevice for the service UUID.
     * connect() blocks until the link is made or fails.
     */
    void connectDevice(String printerText) throws IOException {
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
            closeConnections();
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            bluetoothSocket.connect();
            outputStream = bluetoothSocket.getOutputStream();
            inputStream = bluetoothSocket.getInputStream();
            // Empty text means a printer test; otherwise the receipt is printed at once. The
            // socket stays open until the next connection, onStop or the test dialog closes it.
            if(printerText.isEmpty()){
                showPrinterTestDialog();}
            else{printText(printerText);}
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
            closeConnections();
            Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Stores the text first, because the path through the enable request reads it back later in
     * onActivityResult. When the device has no Bluetooth adapter, nothing happens.
     */
    void initPrinter(String printerText) {
       pendingText=printerText;
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // Device Bluetooth isn't supported
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    // Ask the user to turn Bluetooth on
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Request code 201 is the one onActivityResult checks.
                    startActivityForResult(enableBtIntent, 201);
                } else {
                    if (AppState.debugEnabled) {
                        Log.e(LOG_TAG, "11_MY_REQUEST_ACTION_REQUEST_ENABLE");
                    }
                    if (bluetoothAdapter == null) {
                        Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                        return;
                    }

                    final Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                    // With no bonded devices, the receipt is not printed and no message is shown.
                    if (pairedDevices.size() > 0) {
                        showDeviceList(pairedDevices,printerText);
                    }
                }
            }
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Unregisters the receiver registered in onResume, so broadcasts are handled only while the
     * screen is in the foreground.
     */
    @Override
    protected void onPause() {
        MyApplication.markPaused();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(paymentReceiver);
        super.onPause();
    }

    /**
     * Registers for local broadcasts with action "fcm", the action the receiver checks again.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(this).registerReceiver(paymentReceiver,
                new IntentFilter("fcm"));
    }
    /**
     * Unregisters from EventBus, matching registration in onStart, and closes any open printer
     * connection so it does not outlive the visible screen.
     */
    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(LOG_TAG, "onStop...");}
        EventBus.getDefault().unregister(this);
        try {
            closeConnections();
        } catch (IOException e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (AppState.debugEnabled) {
            Log.e(LOG_TAG, "On Start .....");}
        Intent intent = getIntent();
        // The operator is read only when the intent carries the is_first_login extra; otherwise it
        // stays "".
        if (intent != null && intent.hasExtra("is_first_login")) {
            operator = intent.getStringExtra("operator");
        }
        EventBus.getDefault().register(this);
    }
    int selectedIndex2=-1;
    // for receiving business broadcasts from receivers
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()!=null && intent.getAction().equalsIgnoreCase("fcm")) {
                if(intent.hasExtra("business_client_list")){
                    String json_client= intent.getStringExtra("business_client_list");
                    // "na" marks a broadcast that carries no client; other values are parsed by
                    // Gson and stored as the only client, which the commission rate is later read
                    // from.
                    if(!json_client.equals("na")){
                        Gson gson=new Gson();
                        Client client = gson.fromJson(json_client, Client.class);
                        if(client!=null){
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                        }
                    }
                }
                if(progressDialog!=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                String pay_number = intent.getStringExtra("number");
                // A missing amount, or one of "", "null" or "na", falls back to the pending
                // transaction's amount when there is one.
                amount = intent.getStringExtra("amount");
                String pay_status = intent.getStringExtra("pay_status");
                if(transaction != null && (amount == null || amount.isEmpty() || amount.equals("null") || amount.equals("na"))){
                    amount = transaction.getAmount();
                }
                if (intent.hasExtra("not_enough_money")) {
                    // Only the value "1" shows the dialog. The early return then skips status
                    // mapping, clearing the pending flags and removing the request.
                    if (intent.getStringExtra("not_enough_money").equals("1")) {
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
                    }}
                String verify_name="na";
                boolean was_number_verify=false;
                if(intent.hasExtra("verify_name")) {
                    verify_name = intent.getStringExtra("verify_name");
                    // verify_name is also kept in AppState.lastPaymentStatus for other screens.
                    AppState.lastPaymentStatus=verify_name;
                }
                if(intent.hasExtra("was_number_verify")) {
                    was_number_verify = intent.getBooleanExtra("was_number_verify", false);
                }
                if(AppState.debugEnabled){
                    Log.e(LOG_TAG, "xxxwas_number_verify:" + was_number_verify);}
                if(AppState.debugEnabled){
                    Log.e(LOG_TAG, "xxxverify_name:" + verify_name);}
                if(AppState.debugEnabled){
                    Log.e(LOG_TAG, "xxxConfig.is_verify_requested:" + AppState.isVerifyRequested);}
                String pay_date = intent.getStringExtra("pay_date");
                if (AppState.debugEnabled) {
                    Toast.makeText(activity, "number: " + transaction +
                            "\n amount: " + amount + "\n pay_status: " +
                            pay_status + "\n + pay_date:" +
                            pay_date, Toast.LENGTH_LONG).show();
                }
                // NOT_ENOUGH becomes "Pas suffisant" and SUCCEED becomes "reussi"; any other
                // status, or null, leaves paymentStatus unchanged.
                if ("NOT_ENOUGH".equals(pay_status)) {
                    paymentStatus = "Pas suffisant";
                }
                else if ("SUCCEED".equals(pay_status)) {
                    paymentStatus = "reussi";
                }
                String pendingNumber = pay_number;
                String saveamount = amount;
                String saveStatus = paymentStatus;
                // Clears the pending state whatever the status was, resetting lastRequestType to
                // "na".
                paymentPending=false;
                AppState.lastRequestType="na";
                // remove from list
                int index3=selectedIndex;
                // With selectedIndex 2, the third request is removed, the index returns to -1, the
                // shortened history is saved and the list is refreshed.
                if(index3!=-1){
                    AppState.requestHistory.remove(index3);
                    selectedIndex=-1;
                    if(AppState.requestHistory!=null){
                        MyApplication.getInstance().getPreferenceManager().setRequests(AppState.requestHistory);}
                    transactionAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
