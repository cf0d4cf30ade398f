/*
 * Shows a list of activation approvals from a view model, newest order reversed, and lets staff
 * act on a tapped row, gated by roles stored in preferences, the database key and AppState flags.
 * Tapping a row either disables an activation or updates its status; each action sends a parameter
 * map through the application's API helper. The outcome returns as an EventBus AppEvent, which
 * saves the stored approval through a repository and then clears it. Lifecycle callbacks register
 * the local "fcm" receiver and the EventBus subscriber, and each resume starts a server fetch. A
 * separate Bluetooth path lists paired devices, opens an RFCOMM socket and writes text to a
 * printer.
 */
package com.raldelix.djanguipay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Approval;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.MyActivationPendingAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.ActivationPending;
import com.raldelix.djanguipay.model.Client;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.config.AppState;
import dialog.MessageDialog;
import event.AppEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import app.device.RecyclerItemClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.client.ActivationPendingRepository;
import app.client.ActivationPendingViewModel;
import app.client.ActivationPendingViewModelFactory;

/**
 * Most state lives in fields shared between UI callbacks, timer threads and the printer worker
 * thread. Several fields are static, so they outlive a single instance and are shared with any
 * other instance of this screen.
 */
public class ActivityActivationPendings extends AppCompatActivity {
    /**
     * Holds the observer's latest reversed copy of the delivered list. The adapter receives this
     * same list, so a row's adapter position indexes straight into it. The click handlers, the
     * selection code and onActivityResult all read it.
     */
    public static List items;
    private static String TAG = ActivityActivationPendings.class.getSimpleName() + "mobilepay";

    /**
     * Set just before each fetch from onResume or the refresh menu item. The next
     * "Refresh_ActivationPending" event consumes it and returns early, so the toast and the save
     * run only for events that arrive while no fetch is flagged.
     */
    private static boolean refreshing = false;
    /**
     * Assigned in onCreate and used as the Context for dialogs, toasts and progress dialogs from
     * inner classes and timer callbacks.
     */
    static Activity activity;
    /**
     * onActivityResult compares incoming results against this code and refreshes the list when it
     * matches.
     */
    public static int requestCode = 10012;
    static String pendingText = "";
    Client client;
    @BindView(R.id.client_number)
    TextView client_number;

    private MyActivationPendingAdapter adapter;
    @BindView(R.id.recyclerview)

    RecyclerView recyclerview;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;

    /**
     * The approval last passed to disableActivation or cancelActivation. onEvent reads it to
     * persist the server outcome and then sets it to null. A second request sent before the event
     * arrives replaces it, so only the latest request is tracked.
     */
    Approval approval;


    /**
     * Replaced with a new empty list on every long press and when the action mode ends.
     * toggleSelection only touches it while an action mode exists, and by then a long press has
     * already created it.
     */
    public static List selectedItems;


    ActionMode actionMode;
    Menu menu;

    private ActivationPendingViewModel viewModel;

    /**
     * The Bluetooth fields below are filled in order: btDevice by a tap in the device list, then
     * btSocket and both streams by connectPrinter on a worker thread. closeConnection releases
     * them.
     */
    BluetoothAdapter bluetoothAdapter;

    BluetoothSocket btSocket;
    BluetoothDevice btDevice;
    OutputStream btOutput;
    InputStream btInput;
    /**
     * Kept so the device-list click handler can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog;

    volatile boolean closed;
    /**
     * Passed as the text to print when the device list opens from onActivityResult. When it is
     * empty, connectPrinter opens the test dialog instead of printing.
     */
    String ready = "";
    /**
     * Grows with each failure in the Bluetooth branch of onActivityResult, so a later toast
     * repeats the earlier error text as well.
     */
    String errorText = "";

    /**
     * A single shared slot. onCreate, onResume, the refresh item and disableActivation each put a
     * new spinner here. The delayed timers and onEvent dismiss whichever dialog is in the slot
     * when they run, which may not be the one they were scheduled for.
     */
    ProgressDialog progressDialog = null;
    private List list = new ArrayList<>();
    String printerAddress = null;

    int pendingCount = 0;
    int retryCount = 0;
    int attemptCount = 0;
    boolean loading = false;
    /**
     * True from a long press until the action mode is destroyed. While it is true, a qualifying
     * tap toggles selection instead of opening the confirmation dialog.
     */
    boolean multiSelect = false;
    /**
     * Drives the contextual bar opened by a long press. The bar inflates the multi-select menu and
     * keeps a reference to it. Closing the bar resets all selection state.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_pending_activ_multi_select, menu);
            ActivityActivationPendings.this.menu = menu;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // For the four listed database keys, deletion runs only when preferences hold
                    // neither a client nor an employee; otherwise a permission toast is shown. Any
                    // other key deletes without that check.
                    if (MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500001") ||

                            MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500002") || MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500003")
                            || MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500004")) {
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() == null) {
                            deleteSelected();
                        } else {
                            Toast.makeText(activity, getResources().getString(R.string.not_have_permission), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        deleteSelected();
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the mode, the flag and the list lets the next long press start a fresh
            // selection, and makes taps fall back to the normal dialogs.
            actionMode = null;
            multiSelect = false;
            selectedItems = new ArrayList<>();
            refreshList();
        }

        // Returning false tells the framework the menu needed no update.
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };


    /**
     * Only actions equal to "fcm", ignoring case, are handled, and type 6 is skipped; a missing
     * type reads as -1. The other extras feed only the debug toast, shown while AppState.debugEnabled
     * is set. Every other message ends in a list refresh.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The receiver is registered with an "fcm" filter, but the action is checked again
            // here, case-insensitively, and a null action is rejected.
            if (action == null || !action.equalsIgnoreCase("fcm")) {
                return;
            }
            int type = intent.getIntExtra("type", -1);
            if (type == 6) {
                return;
            }

            String number = intent.getStringExtra("number");
            String amount = intent.getStringExtra("amount");

            // Defaults to an empty string so that a missing extra does not produce null.
            String businessClientId = "";
            if (intent.hasExtra("business_client_id")) {
                businessClientId = intent.getStringExtra("business_client_id");
            }

            String name = intent.getStringExtra("name");
            String payDate = intent.getStringExtra("pay_date");
            String agent_name = intent.getStringExtra("agent_name");
            boolean isCashPay = intent.getBooleanExtra("is_cash_pay", false);

            if (AppState.debugEnabled) {
                Toast.makeText(activity,
                        "number: " + number + "\n" + "+ amount: " + amount + "\n" + " +name: " + name + "\n" + " +business_client_id: " + businessClientId + " pay_date:" + payDate,
                        Toast.LENGTH_LONG).show();
            }

            String numberOfMonth = "";
            if (intent.hasExtra("number_of_months")) {
                numberOfMonth = intent.getStringExtra("number_of_months");
            }


            String activationPending_name = "";
            if (intent.hasExtra("activationPending_name")) {
                activationPending_name = intent.getStringExtra("activationPending_name");
            }

            // LocalBroadcastManager delivers on the main thread, so the refresh can touch views
            // directly.
            ActivityActivationPendings.this.refreshList();

        }

    };


    /**
     * Builds the disable request and sends it. The activation id is added only when the approval,
     * its activation and the id are all non-null. The agent name is the stored employee's last
     * name followed by the first name when one is present. For example, last "Doe" and first "Ann"
     * give "Doe Ann", and "Doe" alone gives "Doe". With no employee, or an empty or null last
     * name, the name is "Administrator".
     */
    void disableActivation(Approval items) {
        Map params = new HashMap<>();
        if (items != null && items.getActivation() != null
                && items.getActivation().getBusiness_client_activation_id() != null) {
            params.put("business_client_activation_id",
                    items.getActivation().getBusiness_client_activation_id());
        }
        // Stored so the "IsDisable_Card" event can mark this approval as disabled and save it.
        approval = items;
        String agentName = "";
        if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam().isEmpty()) {


            if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam() != null
                    && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam().isEmpty()) {
                agentName = MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam();
            } else {
                agentName = "";

            }

            if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() != null
                    && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName().isEmpty()) {
                agentName = agentName + " " + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName();
            } else {

                if (agentName.equals("")) {

                    agentName = "na";
                }
            }
            params.put("agent_name", agentName);
        } else {
            agentName = "Administrator";
            params.put("agent_name", agentName);
        }

        // The topic is the default channel id followed directly by the database key, with no
        // separator.
        params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        AppState.isAdminLogged = true;
        // A spinner shown while the request runs. The timer below dismisses it after 2000 ms, and
        // onEvent dismisses it sooner if the response arrives first. show() is wrapped in a try
        // because it can fail once the window is gone.
        progressDialog = new ProgressDialog(activity);
        //this is going to be your message of your progress bar
        progressDialog.setMessage(getResources().getString(R.string.ongoing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        try {

            progressDialog.show();
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Error_ex:" + e.getMessage());
            }
        }
        // dismiss the dialog automatically after a delay
        new Timer(false).schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, and dialogs must be touched on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "Elapse ShowSplash ...");
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }, 2000);
        // When the approval is null, a null activation is passed to the helper and no activation
        // id is added to the map.
        MyApplication.getInstance().getApiHelper().sendActivationPendingRequest("https://www.payroll.example/mysalary/disable_client_activation_card_authenticate", params, items == null ? null : items.getActivation(), false);
    }

    /**
     * Builds one row per paired device, each holding its name and the Bluetooth icon, and shows
     * the rows in a dialog. The permission check sits inside the loop, so without
     * BLUETOOTH_CONNECT the method returns at the first device and shows nothing.
     */
    void showDevices(final Set<BluetoothDevice> pairedDevices, String pendingText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dialog_list_bt, null);
        ListView lv = (ListView) convertView.findViewById(R.id.simpleListView);

        // A Map is used to store textviewdata,imagedata and relate it (key, value)
        Map<String, String> book;
        ArrayList<Map<String, String>> aList = new ArrayList<Map<String, String>>();

        // <-- adding paired devices to this list
        for (BluetoothDevice bt : pairedDevices) {
            book = new HashMap<String, String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            book.put("name", bt.getName());

            // The icon is stored as the decimal text of its resource id. SimpleAdapter parses text
            // values bound to an ImageView as a resource id.
            book.put("image", "" + R.drawable.bt);
            aList.add(book);
        }

        // Each row in the list stores textview and imagedata

        String[] from = {"name", "image"};

        // row items in custom_list_items are bound to the corresponding ids.

        int[] to = {R.id.textView, R.id.imageView};

        // We getting instance of the SimpleAdapter and fill our listView.
        SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.custom_list_items, from, to);
        lv.setAdapter(adapter);

        // clicking a device connects to it

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listview, View view, int position, long id) {

                // The tapped row is mapped back to a device by converting the same set to an
                // array. This matches the row order because both walk the same, unchanged set.
                BluetoothDevice device = (BluetoothDevice) pairedDevices.toArray()[position];

                if (AppState.debugEnabled) {
                    // The permission check happens only when debugging is on. In that mode a
                    // missing permission ends the tap before any connection starts.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Log.e(TAG, "pairedDevices.toArray():" + device.getName());

                }

                btDevice = device;
                // Connecting a socket blocks, so it runs off the UI thread. connectPrinter posts
                // its own UI work back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            connectPrinter(pendingText);
                        } catch (IOException e) {
                            if (AppState.debugEnabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
                // The list closes as soon as the connection thread starts, without waiting for the
                // outcome.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        builder.setView(convertView);
        builder.setTitle("Appareil trouvé");
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialog = builder.show();
    }

    /**
     * Opens a dialog with a text box and a print button. Each press writes the current text to the
     * open printer stream. Both the confirm and the cancel buttons close the connection, so a new
     * device selection is needed before printing again.
     */
    void showPrinterTest() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.printer, null);
        EditText message = (EditText) convertView.findViewById(R.id.message);
        Button printButton = (Button) convertView.findViewById(R.id.printButton);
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
        builder.setView(convertView);
        builder.setTitle("Tester une imprimante");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {
                    closeConnection();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                try {
                    closeConnection();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * Closes the output stream, then the input stream, then the socket, skipping any that are
     * null. Every exception is caught here and logged only in debug mode, so callers never receive
     * an IOException from this body. The fields keep their references after closing.
     */
    void closeConnection() throws IOException {
        try {
            closed = true;
            if (btOutput != null)
                btOutput.close();
            if (btInput != null)
                btInput.close();
            if (btSocket != null)
                btSocket.close();

        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only while an action mode exists. Membership is tested with List.contains, so equality
     * follows Approval.equals. The title shows the selection count, for example "3" for three rows
     * and an empty title for none. The adapter then receives the full list together with the
     * selection.
     */
    public void toggleSelection(int position) {
        if (actionMode != null) {
            if (selectedItems.contains(items.get(position))) {
                selectedItems.remove(items.get(position));
            } else {
                Approval approval = (Approval) items.get(position);
                approval.setActivation(approval.getActivation());
                selectedItems.add(approval);
            }
            if (selectedItems.size() > 0) {
                actionMode.setTitle("" + selectedItems.size());
            } else {
                actionMode.setTitle("");
            }
            adapter.setItemsWithSelection(items, selectedItems);
            refreshList();
        }
    }

    /**
     * Runs on the worker thread started by the device list. It first drops any earlier connection,
     * then opens an RFCOMM socket to btDevice for the fixed service UUID and keeps both streams.
     * With empty text it opens the test dialog on the UI thread; otherwise it prints the text at
     * once. Any failure closes the connection and shows a toast on the UI thread. A missing
     * permission returns silently.
     */
    void connectPrinter(String pendingText) throws IOException {

        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            closeConnection();
            btSocket = btDevice.createRfcommSocketToServiceRecord(uuid);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            btSocket.connect();
            btOutput = btSocket.getOutputStream();
            btInput = btSocket.getInputStream();

            if (pendingText.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPrinterTest();
                    }
                });
            } else {

                // This runs on the worker thread, so the write happens there as well.
                printText(pendingText);
            }

        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
            closeConnection();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Appends one newline and writes the bytes of the string in the platform default charset. For
     * example, "Hi" sends three bytes. A null or closed stream throws inside the try, and the
     * error is only logged in debug mode.
     */
    void printText(String msg) throws IOException {
        try {

            msg += "\n";
            btOutput.write(msg.getBytes());
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    public void refreshList() {


    }

    /**
     * Sends the status update for an approval. The approval's activation must be non-null, because
     * it is dereferenced right away. The map always carries the activation id, which may be a null
     * value, and the base topic. It carries the bouquet name, a per-client topic (channel,
     * database key, client id) and a per-agency topic (channel, agency key) only when those values
     * are non-null.
     */
    void cancelActivation(Approval approval) {

        ActivationPending activationPending = approval.getActivation();
        Map params = new HashMap<>();


        if (AppState.debugEnabled) {
            Log.e(TAG, "cccccbusiness_client_activation_id:" + activationPending.getBusiness_client_activation_id());
        }


        if (activationPending.getBouquet_name() != null) {
            params.put("bouquet_name",
                    activationPending.getBouquet_name());
        }

        params.put("business_client_activation_id",
                activationPending.getBusiness_client_activation_id());

        params.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());

        if (approval.getActivation().getClient_id() != null)
            params.put("topic_client", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey() + approval.getActivation().getClient_id());

        if (approval.getActivation().getBusiness_agency_key() != null)
            params.put("topic_agency", AppState.defaultChannelId + approval.getActivation().getBusiness_agency_key() );


        // Unlike disableActivation, this name is first name then last name, for example "Ann Doe".
        // Both names must be non-null, or the name stays "Administrator".
        String cancellatorName = "Administrator";


        if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam() != null) {
            cancellatorName = MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName()
                    + " "
                    + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam();
        }


        params.put("cancellator_name", cancellatorName);


        AppState.isAdminLogged = true;
        // Stored so that a later "Refresh_ActivationPending" event saves this approval as
        // activated.
        this.approval = approval;
        MyApplication.getInstance().getApiHelper().sendActivationPendingRequest("https://www.payroll.example/mysalary/updatebusiness_client_activation_status_authenticate", params, activationPending, false);
    }

    /**
     * Three branches. This screen's own request code refreshes the list. Code 201 looks up paired
     * Bluetooth devices and opens the device list with the text in ready. Any other code refreshes
     * the list and logs the item count when debugging.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityActivationPendings.requestCode) {

            refreshList();
        } else if (requestCode == 201) {

            if (AppState.debugEnabled) {
                Log.e(TAG, "3333onActivityResult...");
            }
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A device with no Bluetooth adapter gets a toast and nothing else.
                if (bluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }


                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // With no bonded devices, nothing is shown and no message is given.
                if (pairedDevices.size() > 0) {

                    showDevices(pairedDevices, ready);
                }

            } catch (Exception e) {
                errorText = errorText + e.toString() + "\n" + " InitPrinter " + "\n";
                Toast.makeText(this, errorText, Toast.LENGTH_LONG).show();
                if (AppState.debugEnabled) {
                    Log.e(TAG, "2Exception_message:" + errorText);
                }
            }
        } else {
            refreshList();

            if (AppState.debugEnabled) {
                Log.e(TAG, "events_list:" + items.size());
            }
        }

    }

    /**
     * Binds views before any of them are used, and sets the static activity before any dialog
     * needs it. It then sets up the list, the view model observer and the row gestures. A spinner
     * shows until the first delivery, or for at most 7000 ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        ButterKnife.bind(this);

        activity = this;
        refreshing = false;
        toolbar.setTitle(R.string.pending_activation);
        loading = false;


        setSupportActionBar(toolbar);
        // A client is kept only when its username is non-null and non-empty.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null
                && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null
                && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername().isEmpty()) {
            client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        }
        getIntent();


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mFloatingActionButton.hide();

        adapter = new MyActivationPendingAdapter(this);
        recyclerview.setAdapter(adapter);

        recyclerview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        // Reverse layout draws position 0 at the bottom. The observer also reverses each delivery,
        // so for a delivered list [A, B, C] the items become [C, B, A], and the screen shows A at
        // the top and C at the bottom.
        mLayoutManager.setReverseLayout(true);

        // The view model is scoped to this activity through the factory, so it survives
        // configuration changes and keeps its LiveData.
        viewModel = ViewModelProviders.of(this, new ActivationPendingViewModelFactory(MyApplication.getInstance())).get(ActivationPendingViewModel.class);


        progressDialog = new ProgressDialog(activity);
        //this is going to be your message of your progress bar
        progressDialog.setMessage(getResources().getString(R.string.ongoing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        try {

            progressDialog.show();
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Error_ex:" + e.getMessage());
            }
        }
        // dismiss the dialog automatically after a delay
        Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "Elapse ShowSplash ...");
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }, 7000);


        try {

            // Each delivery replaces items with a copy of the delivered list and reverses the copy.
            // The label is the total string, a colon and the count: 12 items gives "<total>:12".
            viewModel.getActivationPendings().observe(this, new Observer() {
                public void onItemsChanged(List tellers) {

                    // Copying before reversing leaves the list held by the view model in its
                    // original order.
                    items = tellers == null ? null : new ArrayList<>(tellers);
                    if (AppState.debugEnabled) {
                        Log.e(TAG, "mMyActivationPendingViewModel.....");
                    }
                    if (items != null) {

                        Collections.reverse(items);

                        adapter.setItems(items, null);
                        String totalText = getString(R.string.total) + ":" + items.size();
                        client_number.setText(totalText);
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "mMyActivationPendingViewModel.....:" + items.size());
                        }

                    } else {
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "is_nulll");
                        }
                    }
                    // The first delivery closes the startup spinner early if it is still showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onChanged(Object o) {
                    onItemsChanged((List) o);
                }
            });
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "error_:" + e.getMessage());
            }
        }

        // Tap handling is a chain of checks in which the first matching case acts and returns. An
        // "active, not yet disabled" item means one whose status is "1" and whose
        // is_disable_succeeded is null or anything other than "1".
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(ActivityActivationPendings.this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {


                // For the four listed database keys, a stored client or a client session ends the
                // tap with no response. Otherwise an eligible admin tapping an active,
                // not-yet-disabled item gets the disable confirmation. Every other case falls
                // through to the general checks below.
                if (MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500001") ||
                        MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500002") ||
                        MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500003")
                        || MyApplication.getInstance().getPreferenceManager().getDbKey().equals("55500004")) {
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null ||
                            MyApplication.getInstance().getPreferenceManager().isClientSession()) {
                        return;
                    }

                    if ((!MyApplication.getInstance().getPreferenceManager().isClientSession() && AppState.isTopupDone
                            || MyApplication.getInstance().getPreferenceManager().isAdmin()
                            || MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin())
                            && items.size() > position
                            && ((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getStatus() != null
                            && ((Approval) items.get(position)).getStatus().equals("1") &&
                            ((((Approval) items.get(position)).getActivation().getIs_disable_succeeded() != null &&
                                    !((Approval) items.get(position)).getActivation().getIs_disable_succeeded().equals("1"))
                                    || ((Approval) items.get(position)).getActivation().getIs_disable_succeeded() == null)) {


                        // The item is captured now, so the confirm button acts on this same object
                        // even if items is replaced while the dialog is open.
                        final Approval tapped = (Approval) items.get(position);
                        new MessageDialog(activity, 3)
                                .setTitleText(getResources().getString(R.string.confirm_activation_cancellation_title))
                                .setContentText(getResources().getString(R.string.confirm_activation_cancellation_msg))
                                .setConfirmText(getResources().getString(R.string.yes))
                                .setCancelText(getResources().getString(R.string.no))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();
                                        disableActivation(tapped);
                                    }
                                })
                                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return;
                    }
                }

                // The general checks run only when no client is stored and at least one of these
                // holds: the top-up flag is set, the user is an admin, or the session is not a
                // client session.
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null
                        && (AppState.isTopupDone
                        || MyApplication.getInstance().getPreferenceManager().isAdmin()
                        || !MyApplication.getInstance().getPreferenceManager().isClientSession())) {

                    // An employee whose type contains "tech" disables an active, not-yet-disabled
                    // item immediately, with no confirmation dialog.
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ().contains("tech")
                            && items.size() > position
                            && ((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getStatus() != null
                            && ((Approval) items.get(position)).getStatus().equals("1") &&
                            ((((Approval) items.get(position)).getActivation().getIs_disable_succeeded() != null &&
                                    !((Approval) items.get(position)).getActivation().getIs_disable_succeeded().equals("1"))
                                    || ((Approval) items.get(position)).getActivation().getIs_disable_succeeded() == null)) {

                        disableActivation((Approval) items.get(position));
                        return;
                    }


                    // Admins, admin employees and sessions with the top-up flag get a confirmation
                    // before disabling an active, not-yet-disabled item.
                    if ((AppState.isTopupDone
                            || MyApplication.getInstance().getPreferenceManager().isAdmin()
                            || MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin())
                            && items.size() > position
                            && ((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getStatus() != null
                            && ((Approval) items.get(position)).getStatus().equals("1") &&
                            ((((Approval) items.get(position)).getActivation().getIs_disable_succeeded() != null &&
                                    !((Approval) items.get(position)).getActivation().getIs_disable_succeeded().equals("1"))
                                    || ((Approval) items.get(position)).getActivation().getIs_disable_succeeded() == null)) {


                        final Approval tapped = (Approval) items.get(position);
                        new MessageDialog(activity, 3)
                                .setTitleText(getResources().getString(R.string.confirm_activation_cancellation_title))
                                .setContentText(getResources().getString(R.string.confirm_activation_cancellation_msg))
                                .setConfirmText(getResources().getString(R.string.yes))
                                .setCancelText(getResources().getString(R.string.no))
                                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();
                                        disableActivation(tapped);
                                    }
                                })
                                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onClick(MessageDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return;
                    }


                    // An item whose disable has already succeeded only gets a toast.
                    if ((!MyApplication.getInstance().getPreferenceManager().isClientSession() && AppState.isTopupDone
                            || MyApplication.getInstance().getPreferenceManager().isAdmin()
                            || MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin())
                            && items.size() > position
                            && ((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getActivation().getIs_disable_succeeded() != null
                            && ((Approval) items.get(position)).getActivation().getIs_disable_succeeded().equals("1")) {
                        Toast.makeText(activity, "The card is already cancelled....", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // The final case accepts mobile-payment items for technician employees, cash
                    // items for admins or technicians, and any item at all when the admin flag,
                    // the top-up flag or an admin employee is present. An accepted tap either
                    // toggles selection or asks to confirm the status update.
                    if ((((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getActivation().getPay_methode() != null
                            && ((Approval) items.get(position)).getActivation().getPay_methode().toLowerCase().contains("mobil")
                            && (!MyApplication.getInstance().getPreferenceManager().isClientSession()
                            && (MyApplication.getInstance().getPreferenceManager().isAdmin()
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() == null
                            || (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ().toLowerCase().contains("techn")
                    ))


                    ))
                            || (((Approval) items.get(position)).getActivation() != null
                            && ((Approval) items.get(position)).getActivation().getPay_methode() != null
                            && ((Approval) items.get(position)).getActivation().getPay_methode().toLowerCase().contains("cash")
                            && (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null &&
                            MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin() ||
                            (MyApplication.getInstance().getPreferenceManager().isAdmin())
                            || (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ() != null
                            && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getEmploye_typ().toLowerCase().contains("techn")
                    ))


                    )


                            || (MyApplication.getInstance().getPreferenceManager().isAdmin())
                            || (AppState.isTopupDone)
                            || MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null &&
                            MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin()
                    ) {


                        if (multiSelect) {
                            toggleSelection(position);
                        } else {
                            new MessageDialog(activity, 3)
                                    .setTitleText(getResources().getString(R.string.confirm_activation_title))
                                    .setContentText(getResources().getString(R.string.confirm_activation_msg))
                                    .setConfirmText(getResources().getString(R.string.yes))
                                    .setCancelText(getResources().getString(R.string.no))
                                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                            // Unlike the disable dialogs, this reads the row again
                                            // at confirm time. The bounds check guards against
                                            // items having changed while the dialog was open.
                                            if (items != null && items.size() > position) {

                                                cancelActivation((Approval) items.get(position));
                                            }

                                        }
                                    })
                                    .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                }

            }

            // Every long press starts a new, empty selection, even while an action mode is already
            // open. The mode is started only once, and the pressed row then becomes the first
            // selected item.
            @Override
            public void onItemLongClick(View view, int position) {

                selectedItems = new ArrayList<>();
                multiSelect = true;
                if (actionMode == null) {
                    actionMode = startActionMode(actionModeCallback);
                }
                toggleSelection(position);


            }
        }));


    }

    void deleteSelected() {


    }

    /**
     * Typing filters the adapter on every change. Submit returns false, so SearchView falls back
     * to its default handling of the query.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activation, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        }
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (AppState.debugEnabled) {
                    Log.i("well", " this worked:" + newText);
                }

                if (ActivityActivationPendings.this.adapter != null) {
                    ActivityActivationPendings.this.adapter.filter(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled) {
            Log.e(TAG, "onDestroy .....");
        }


    }


    /**
     * Runs on the main thread. Any event first dismisses the current spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "activation_pending_onEvent....:" + event.getType());
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A successful disable marks the stored approval with status "1" and its activation with
        // is_disable_succeeded "1", saves it through a new repository and clears it. Without a
        // stored approval, this event does nothing beyond closing the spinner.
        if (event.getType().equals("IsDisable_Card") && approval != null) {


            Toast.makeText(activity, "Cancellation successfully sent", Toast.LENGTH_SHORT).show();
            ActivationPendingRepository activationPendingRepository =
                    new ActivationPendingRepository(1, 1, MyApplication.getInstance());
            approval.setStatus("1");
            ActivationPending activationPending = approval.getActivation();
            if (activationPending != null) {
                activationPending.setIs_disable_succeeded("1");
                approval.setActivation(activationPending);
            }
            activationPendingRepository.saveDisabled(approval);
            approval = null;

        } else if (event.getType().equals("GoToActivationPending")) {


        } else if (event.getType().equals("Refresh_ActivationPending")) {

            // The first refresh event after a fetch started by this screen is consumed here, which
            // also clears the flag. The next refresh event takes the path below.
            if (refreshing) {
                refreshing = false;
                return;
            }


            Toast.makeText(activity, "Confirmation d´activation envoyer", Toast.LENGTH_SHORT).show();
            if (approval != null) {
                ActivationPendingRepository activationPendingRepository =
                        new ActivationPendingRepository(1, 1, MyApplication.getInstance());
                // The stored approval's activation is dereferenced here, so it must be non-null.
                approval.setStatus("1");
                approval.getActivation().setStatus("1");

                activationPendingRepository.saveActivated(approval);
                approval = null;
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shows a spinner for up to 177000 ms and flags the coming refresh event so it is skipped,
        // then asks the helper to fetch.
        if (id == R.id.action_refresh) {
            progressDialog = new ProgressDialog(activity);
            //this is going to be your message of your progress bar
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            try {

                progressDialog.show();
            } catch (Exception e) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "Error_ex:" + e.getMessage());
                }
            }
            // dismiss the dialog automatically after a delay
            new Timer(false).schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "Elapse ShowSplash ...");
                            }
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 177000);

            refreshing = true;
            AppState.isPasswordVisible = true;
            MyApplication.getInstance().getApiHelper().fetchActivationPending();

            return true;
        }


        // Logs out before closing the screen.
        if (id == R.id.action_exit) {
            MyApplication.getInstance().logout();
            finish();
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        MyApplication.markPaused();
        // The receiver is unregistered while the screen is paused, so broadcasts sent while it is
        // in the background are not seen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        // Registered again on each resume, paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));

        // Any dialog still showing is dismissed before a new one is made. For example, the spinner
        // opened in onCreate is closed here at once and replaced by this one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


        progressDialog = new ProgressDialog(activity);
        //this is going to be your message of your progress bar
        progressDialog.setMessage(getResources().getString(R.string.ongoing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        try {

            progressDialog.show();
        } catch (Exception e) {
            if (AppState.debugEnabled) {
                Log.e(TAG, "Error_ex:" + e.getMessage());
            }
        }
        // dismiss the dialog automatically after a delay
        Timer timer = new Timer(false);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "Elapse ShowSplash ...");
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }, 177000);

        // Each resume, including the first, starts a fetch and flags the following refresh event
        // to be skipped.
        refreshing = true;
        AppState.isPasswordVisible = true;
        MyApplication.getInstance().getApiHelper().fetchActivationPending();



    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onEvent only receives events while the screen
        // is started.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        if (AppState.debugEnabled) {
            Log.e(TAG, "On Stop .....");

        }

        try {
            // Leaving the screen drops any open printer connection.
            closeConnection();
        } catch (IOException e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
