/*
 * Lists pending payment charges from a view model, lets permitted users confirm an unverified
 * charge through a request, and supports multi-select through a contextual action mode. Data
 * arrives through the LiveData observer set up in onCreate. The observer copies and reverses the
 * list into the static pendingPayments field, which clicks, toggleSelection and the adapter all
 * index. Confirming stores the charge in selectedItem, and the next refresh event on the EventBus
 * marks it verified and passes it to the repository's delete call. Text can also be printed to a
 * bonded Bluetooth device: result code 201 opens a device picker, the chosen device's socket
 * connects on a background thread, and the streams are then used on the UI thread.
 */
package com.raldelix.djanguipay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PendingCharge;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.client.PendingPaymentRepository;
import app.client.PendingPaymentViewModel;
import app.client.PendingPaymentViewModelFactory;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.MyPaymentPendingAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.PendingPayment;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPaymentPendings extends AppCompatActivity {
    /**
     * Every use of this tag sits behind AppState.debugEnabled, so these logs appear only in debug
     * mode.
     */
    private static String logTag = ActivityPaymentPendings.class.getSimpleName() + "djanguipay";
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fab_create_account)
    FloatingActionButton mFloatingActionButton;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    private MyPaymentPendingAdapter adapter;
  
    int retryCount =0;
    ProgressDialog progressDialog = null;
    /**
     * Static, so it is shared by every instance of this screen. onCreate resets it, the refresh
     * menu item sets it, and onEvent consumes it to swallow one refresh event.
     */
    private static boolean ignoreNextRefresh=false;

    /**
     * Holds the contextual menu inflated in onCreateActionMode.
     */
    Menu actionMenu;

    boolean loading =false;

    boolean selectionMode = false;

    /**
     * Non-null only while the contextual mode is open; toggleSelection does nothing while it is
     * null.
     */
    ActionMode actionMode;
    /**
     * Set in onCreate and used as the context for dialogs and toasts, including those built inside
     * listeners and the receiver.
     */
    static Activity currentActivity;

    /**
     * Holds the reversed copy from the observer, or null if the LiveData delivers null. Item
     * positions from the RecyclerView index straight into it, so its order must match what the
     * adapter shows.
     */
    public static List pendingPayments;

    Client client;


    public static int bluetoothRequestCode = 10012;

    /**
     * The adapter is looked up in onActivityResult. The socket and both streams belong to the
     * single open printer connection, which closeConnections closes.
     */
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;
    OutputStream outputStream;
    InputStream inputStream;


    /**
     * Kept so a row click can dismiss the picker once a connection attempt has started.
     */
    AlertDialog deviceDialog;
    /**
     * Set by confirmPayment and consumed by onEvent, which finishes the confirmed charge and
     * clears it.
     */
    PendingCharge selectedItem;

    volatile boolean closing;
    static String pendingText ="";
    /**
     * Passed as the print text when the device picker opens. When it is empty, a successful
     * connection opens the test dialog instead of printing.
     */
    String pendingAction = "";
    String errorLog ="";

    String extraText = "";
    String extraValue = "";
    boolean extraFlag = false;

    /**
     * Static; it is replaced by a new empty list on each long press and when the action mode ends.
     */
    public static List selectedPayments;

    PendingPaymentViewModel viewModel;

    /**
     * Callback class implementation for contextual dialog
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Keeps the inflated menu in actionMenu; returning true lets the action mode start.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate contextual menu
            mode.getMenuInflater().inflate(R.menu.menu_pending_activ_multi_select, menu);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    // For these four database keys, deletion is allowed only when neither a client
                    // nor an employee is stored in preferences; otherwise a no-permission toast is
                    // shown. For any other key, deletion runs unconditionally.
                    if(MyApplication.getInstance().getPreferenceManager().getDbKey().equals("90000001")  ||MyApplication.getInstance().getPreferenceManager().getDbKey().equals("90000002") || MyApplication.getInstance().getPreferenceManager().getDbKey().equals("90000003") ||MyApplication.getInstance().getPreferenceManager().getDbKey().equals("90000004") ){
                        if(MyApplication.getInstance().getPreferenceManager().getOnlyClient()==null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()==null){
                            deleteSelectedPayments();
                        }else{

                            Toast.makeText(currentActivity, getResources().getString(R.string.not_have_permission), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        deleteSelectedPayments();
                    }

                    // The click counts as handled, but the action mode is not finished here, so it
                    // stays open after a delete.
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets all selection state so the next long press opens a fresh mode with an empty
            // selection, then asks for a refresh.
            actionMode = null;
            selectionMode = false;
            selectedPayments = new ArrayList();
            refreshList();
        }
    };

    /**
     * Toggles the selection state of the item at the given position
     * while the action mode is active.
     *
     * @param position
     */
    public void toggleSelection(int position) {

        // Outside an action mode, taps on items never change the selection.
        if(actionMode!=null) {
            // contains and remove go through PendingCharge.equals, so a second tap on the same
            // item removes it.
            if (selectedPayments.contains(pendingPayments.get(position))){
                selectedPayments.remove(pendingPayments.get(position));
            }else {

                // The cast requires every list element to be a PendingCharge; any other type
                // throws ClassCastException here.
                PendingCharge pendingCharge = (PendingCharge) pendingPayments.get(position);
                PendingPayment pendingPayment = pendingCharge.getPendingPayment();
                pendingCharge.setPendingPayment(pendingPayment);
                selectedPayments.add(pendingCharge);
            }

            // The title shows the selection count: with three items selected it reads "3", and it
            // becomes empty once the last item is removed.
            if (selectedPayments.size() > 0) {
                actionMode.setTitle("" + selectedPayments.size());
            } else {
                actionMode.setTitle("");
            }
            // The adapter receives both lists so it can mark selected rows in its drawing.
            adapter.setPaymentsWithSelection(pendingPayments,selectedPayments);

            refreshList();
        }

    }

    void deleteSelectedPayments(){
    }



    /**
     * Builds the request body for confirming one charge and records the charge so the following
     * refresh event can finish it locally.
     */
    void confirmPayment(PendingCharge pendingCharge){
            Map map = new HashMap<>();
        // The payment id goes into the map only when every link in the chain is non-null;
        // otherwise the request is sent without it.
        if(pendingCharge!=null && pendingCharge.getPendingPayment()!=null && pendingCharge.getPendingPayment().getBusiness_client_pendingpayment_id()!=null ) {
            map.put("business_client_payment_id", pendingCharge.getPendingPayment().getBusiness_client_pendingpayment_id());
        }

        // Remembered before the request goes out; onEvent uses it to mark the charge verified once
        // a refresh event arrives.
        selectedItem = pendingCharge;
        // Uses the employee's name only when a non-empty last name exists; otherwise the agent is
        // sent as "Administrator".
        if( MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()!=null &&  MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam()!=null && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam().isEmpty()) {

            // Builds "last first" from the employee's names. For last name "Doe" and first name
            // "Ann" it sends "Doe Ann"; with no first name it sends just "Doe".
            String agentName = MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam().isEmpty() ? MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getLastNam() : "";
            agentName = MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName().isEmpty() ? agentName + " " + MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().getFirstName() : agentName.equals("") ? "na" : agentName;
            map.put("confirmed_agent_name", agentName);
        }else {
            map.put("confirmed_agent_name", "Administrator");
        }
        // The topic is the default channel id followed directly by the database key, with no
        // separator.
        map.put("topic", AppState.defaultChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        // The admin flag is set in AppState before the request is sent, whatever its outcome.
        AppState.isAdminLogged =true;
        MyApplication.getInstance().getApiHelper().sendSupportRequest(this, "https://www.payapp.example/mysalary/confirm_business_client_pendingpayment", map);

    }



    /**
     * Builds a one-column picker listing each bonded device by name; tapping a row connects to
     * that device and then prints text.
     */
    void showDeviceList(Set<BluetoothDevice> pairedDevices , String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View viewInflated = currentActivity.getLayoutInflater().inflate(R.layout.dialog_list_bt, null);
        ListView lv = (ListView) viewInflated.findViewById(R.id.simpleListView);

        ArrayList<HashMap<String, String>> hashMaps = new ArrayList<>();
        for(BluetoothDevice device:pairedDevices){
        HashMap<String, String> item = new HashMap<>();

            // Without BLUETOOTH_CONNECT the method returns from inside the loop, so no dialog is
            // shown at all.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        item.put( "name", device.getName());
        // The image column receives this value as a string, and SimpleAdapter binds it to the
        // row's image view.
        item.put( "image", "2131689475");
        hashMaps.add( item );

        }
        // the list and dialog are built once, after all paired devices were added
        lv.setAdapter( new SimpleAdapter(this, hashMaps, R.layout.custom_list_items, new String[]{"name","image"}, new int[]{R.id.textView, R.id.imageView} ));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped row index is used on pairedDevices.toArray(). The rows were added in
                // the set's own iteration order, so row and device line up by position.
                BluetoothDevice bluetoothDevice = (BluetoothDevice)pairedDevices.toArray()[position];
                if (AppState.debugEnabled) {
                    // This permission check sits inside the debug branch, so in debug mode a
                    // missing permission ends the click before any connection is attempted.
                    if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Log.e(logTag,"pairedDevices.toArray():"+bluetoothDevice.getName());
                }

                    // Stores the tapped device in the field that connectPrinter reads; the local
                    // variable of the same name shadows it here.
                    ActivityPaymentPendings.this.bluetoothDevice = bluetoothDevice;
                    try {
                        // connectPrinter returns once its background thread has started. The
                        // picker therefore closes before the socket has actually connected.
                        connectPrinter(text);
                        if (deviceDialog != null) deviceDialog.dismiss();
                    }catch (IOException ex){
                        if (AppState.debugEnabled)
                            ex.printStackTrace();
                    }
            }
        });

        builder.setView(viewInflated);
        builder.setTitle("Appareil trouvé");
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) { } });
        deviceDialog = builder.show();

    }

    /**
     * Opens a dialog whose print button sends the typed text over the current connection. Both
     * confirm and cancel close the connection when the dialog is dismissed.
     */
    void showPrinterTestDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View view = currentActivity.getLayoutInflater().inflate(R.layout.printer, null);
       EditText editText = (EditText) view.findViewById(R.id.message);
        Button printButton =  (Button) view.findViewById(R.id.printButton);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each press sends the text as one line, because printText appends a newline.
                    printText(editText.getText().toString());
                }catch (IOException ex){
                    if (AppState.debugEnabled)
                        ex.printStackTrace();
                }
            }
        });

        builder.setView(view);
        builder.setTitle("Tester une imprimante");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
         try {
             closeConnections();
         }catch (IOException ex){
             if (AppState.debugEnabled)
                 ex.printStackTrace();
         }
            } });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) { try {
                closeConnections();
            }catch (IOException ex){
                if (AppState.debugEnabled)
                    ex.printStackTrace();
            }} });
        // There is no manual dismiss; the two dialog buttons dismiss it.
        builder.show();
    }


   /**
    * Closes the output stream, then the input stream, then the socket. Any exception is caught and
    * printed only in debug mode, so callers' IOException handlers do not see it. The fields still
    * hold the closed objects afterwards, so a later printText write fails and shows its toast.
    */
   void closeConnections() throws IOException {
       try {
           closing = true;

           if(outputStream!=null)
               outputStream.close();
           if(inputStream!=null)
               inputStream.close();

           if(bluetoothSocket!=null)
               bluetoothSocket.close();
       }catch (Exception ex){
           if (AppState.debugEnabled)
               ex.printStackTrace();
       }
    }

    /**
     * Opens a new socket to bluetoothDevice on a worker thread, then on the UI thread either
     * prints text or, when text is empty, opens the test dialog. A missing permission returns
     * silently.
     */
    void connectPrinter(String text) throws IOException {

        try{
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Any earlier socket and its streams are closed before the field is replaced, so only
            // one connection stays open.
            closeConnections();
            // If no device has been chosen, bluetoothDevice is null; the resulting exception lands
            // in the outer catch and shows the connection toast.
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            // The thread works on this captured socket, so a later reconnect that replaces the
            // field does not change what this thread connects or reads from.
            final BluetoothSocket socket = bluetoothSocket;
            // BluetoothSocket.connect blocks until the connection is made or fails, so it runs off
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socket.connect();
                    } catch (Exception e) {
                        if (AppState.debugEnabled)
                            e.printStackTrace();
                        // On failure the half-open socket is closed and the toast is posted back
                        // to the UI thread, since toasts need a looper thread.
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau",Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The streams are taken only after connect succeeded, and they are
                                // assigned on the UI thread where printText and closeConnections
                                // also run.
                                outputStream = socket.getOutputStream();
                                inputStream = socket.getInputStream();

                                if(text.isEmpty()){
                                    showPrinterTestDialog();
                                }else {
                                    printText(text);
                                }
                            } catch (Exception e) {
                                if (AppState.debugEnabled)
                                    e.printStackTrace();
                                Toast.makeText(getApplicationContext(),
                                        "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }).start();
        }catch (Exception e){
            if (AppState.debugEnabled)
                e.printStackTrace();
            Toast.makeText(this.getApplicationContext(),
                    "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau",Toast.LENGTH_LONG).show();
    }
}

    /**
     * Sends text plus a trailing newline as bytes in the platform default charset. Failures are
     * caught and shown as a toast, so the declared IOException does not reach callers.
     */
    void printText(String text)throws IOException{

        try {


            String msg = text;
            msg += "\n";
            // Without an open connection this write throws: nothing prints and a message is
            // shown.
            outputStream.write(msg.getBytes());
        }catch (Exception e){
            if (AppState.debugEnabled)
                e.printStackTrace();
            Toast.makeText(this.getApplicationContext(),
                    "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Request code 201 starts the printer flow with the text in pendingAction; any other request
     * code only asks for a list refresh.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
         if(requestCode==201){
             if (AppState.debugEnabled)
                Log.e(logTag,"3333onActivityResult...");
                try {

                        // getDefaultAdapter returns null on hardware without Bluetooth, and that
                        // case stops with a toast.
                        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if(bluetoothAdapter== null) {
                            Toast.makeText(getApplicationContext(), "No bluetooth adapter available",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }// Get a set of currently paired devices
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                        // With no bonded devices, nothing is shown and no message is given.
                        if (pairedDevices.size() > 0) {
                            // There are paired devices.
                            showDeviceList(pairedDevices , pendingAction);
                        }

                }catch (Exception ex){

                    // errorLog keeps growing with each failure, so every toast shows all
                    // exceptions gathered since the screen was created.
                    Toast.makeText(this,  errorLog += ex.toString() + "\n InitPrinter \n", Toast.LENGTH_LONG).show();
                if (AppState.debugEnabled)
                    Log.e(logTag,"2Exception_message:"+errorLog);
                }


        }
        else {

            refreshList();
        if (AppState.debugEnabled)
            Log.e(logTag, "events_list:" + pendingPayments.size());

    }



}

    /**
     * Binds the views, chooses a view model variant based on the session, shows a spinner until
     * data arrives or a timeout passes, and wires the observer and the item click and long-press
     * handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_customers);
        ButterKnife.bind(this);
        currentActivity = this;
        // The static flag could still be set from an earlier instance, so each new screen starts
        // without a pending swallowed refresh.
        ignoreNextRefresh = false;
            toolbar.setTitle(R.string.pending_payments);
        loading = false;
        setSupportActionBar(toolbar);

        // A client is kept only when it has a non-empty username; otherwise client stays null and
        // the view-model branches below decide.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername().isEmpty()) {
                client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
            }
        }

        getIntent();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
    
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
        
          
        }

            // The create button from the shared layout is not used on this screen.
            mFloatingActionButton.hide();

            adapter = new MyPaymentPendingAdapter(this);

            recyclerview.setAdapter(adapter);
            recyclerview.setHasFixedSize(true);

            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(RecyclerView.VERTICAL);
            recyclerview.setLayoutManager(llm);
            // Together with the reversed list, this restores the delivered order on screen. For
            // [A,B,C], the list becomes [C,B,A], position 0 (C) is drawn at the bottom, and the
            // rows read A, B, C from top to bottom.
            llm.setReverseLayout(true);

        if(client !=null) {

            // Clients and admin sessions use the default factory. A non-admin session whose top-up
            // is not done uses the factory taking null and "0".
            viewModel = ViewModelProviders.of(this, new PendingPaymentViewModelFactory(MyApplication.getInstance())).get(PendingPaymentViewModel.class);
        }else if(!AppState.isTopupDone && !MyApplication.getInstance().getPreferenceManager().isAdmin() && (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()==null || !MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin())) {
            viewModel = ViewModelProviders.of(this, new PendingPaymentViewModelFactory(MyApplication.getInstance(),null,"0")).get(PendingPaymentViewModel.class);
        }else {

            viewModel = ViewModelProviders.of(this, new PendingPaymentViewModelFactory(MyApplication.getInstance())).get(PendingPaymentViewModel.class);

        }


            // The spinner closes on the first observer delivery or after 7000 ms, whichever comes
            // first.
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);

            try {
                progressDialog.show();
            } catch (Exception ex) {
                if (AppState.debugEnabled)
                Log.e(logTag, "Error_ex:" + ex.getMessage());
            }

            // A non-daemon Timer owns its own thread; cancelling inside run stops that thread
            // after the single firing.
            Timer timer = new Timer(false);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.debugEnabled)
                            Log.e(logTag, "Elapse ShowSplash ...");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 7000);


        try {

            // Tied to this activity's lifecycle, so deliveries happen only while it is at least
            // started and stop when it is destroyed.
            viewModel.getPendingPayments().observe(this, new Observer<List>() {
                @Override
                public void onChanged(List newList) {
                    // Copying keeps the reverse below from changing the list object held by the
                    // LiveData.
                    pendingPayments = newList != null ? new ArrayList(newList) : null;
                    if (AppState.debugEnabled)
                    Log.e(logTag, "mMyPendingPaymentViewModel.....");
                    if (pendingPayments != null) {
                        // Reverses a copy of the delivered list. Click positions, the adapter and
                        // the selection all index this reversed order through the shared static
                        // field.
                        Collections.reverse(pendingPayments);
                        adapter.setPendingPayments(pendingPayments);
                        if (AppState.debugEnabled)
                        Log.e(logTag, "mMyPendingPaymentViewModel.....:" + pendingPayments.size());
                    } else {
                        if (AppState.debugEnabled)
                        Log.e(logTag, "is_nulll");
                    }

                    // The first delivery ends the loading spinner, even if the 7000 ms timer has
                    // not fired yet.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                }
            });
        } catch (Exception ex) {
            if (AppState.debugEnabled)
            Log.e(logTag, "error_:"+ex.getMessage());
        }

        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                    // A stored client never gets the confirm flow.
                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        return;
                    }

                    // Confirming is allowed outside a client session once top-up is done, or for
                    // an admin preference, or for an employee flagged as admin.
                    if(( !MyApplication.getInstance().getPreferenceManager().isClientSession() && AppState.isTopupDone) || MyApplication.getInstance().getPreferenceManager().isAdmin() || (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye()!=null && MyApplication.getInstance().getPreferenceManager().getOnlyEmploye().isIs_admin())){

                        // The size check guards against a stale position. Only a charge whose
                        // is_verified is not "1" opens the dialog, and the "1".equals form also
                        // treats a null value as unverified.
                        if (pendingPayments.size() > position && ((PendingCharge) pendingPayments.get(position)).getPendingPayment()!=null && !"1".equals(((PendingCharge) pendingPayments.get(position)).getPendingPayment().getIs_verified())) {

                            MessageDialog messageDialog = new MessageDialog(currentActivity, 3);
                            messageDialog.setTitleText(getResources().getString(R.string.confirm_pending_payment_title)).setContentText(getResources().getString(R.string.confirm_pending_payment_msg)).setConfirmText(getResources().getString(R.string.yes)).setCancelText(getResources().getString(R.string.no));
                            messageDialog.setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog confirmDialog) {
                                    confirmDialog.dismiss();
                                    // The charge is read again at confirm time using the position
                                    // captured when the row was tapped.
                                    confirmPayment((PendingCharge) pendingPayments.get(position));

                                }
                            }).setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog confirmDialog) {
                                    confirmDialog.dismiss();
                                }
                            }).show();

                        } else {
                            if (pendingPayments.size() > position && ((PendingCharge) pendingPayments.get(position)).getPendingPayment()!=null){
                                // A charge already marked "1" just shows this toast.
                                Toast.makeText(currentActivity, "This payment has already been confirmed....", Toast.LENGTH_SHORT).show();

                            }
                        }


                    }
            }

            @Override
            public void onItemLongClick(View view, int position) {

                // Each long press starts a fresh selection, even if an action mode is already
                // open. The pressed item then ends up as the only selected one.
                selectedPayments = new ArrayList();
                selectionMode = true;
                if(actionMode==null) {
                    actionMode = startActionMode(actionModeCallback);
                }


                toggleSelection(position);
            }
        }));

    }

    public void refreshList() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       
           
                // The search item is looked up from this menu right below, so this inflation must
                // come first.
                getMenuInflater().inflate(R.menu.menu_activation, menu);
           
          
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Searchable info is set only when the search service is available; the listener is
        // attached either way.
        if (null!=searchManager ){
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            }
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                public boolean onQueryTextChange(String newText) {
                    if (AppState.debugEnabled)
                    Log.i("well"," this worked:"+newText);

                    if (adapter != null) {
                        // Filters the adapter on every keystroke; submitting a query does nothing
                        // extra.
                        adapter.filter(newText);
                    }
                    return false;
                }
            });


            // Returning true makes the menu visible.
            return true;
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppState.debugEnabled)
        Log.e(logTag, "onDestroy .....");
    }

    /**
     * Delivered on the main thread, so toasts and repository calls here run on the UI thread. The
     * subscription is active only between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled)
        Log.e(logTag, "onEvent...._" + event.getMessage());

        if(event.getMessage().equals("GoToPendingPayment")){

        }else if (event.getMessage().equals("Refresh_PendingPayment") || event.getMessage().equals("Refresh_deleted")) {
            // After a manual refresh with no confirmed charge waiting, exactly one refresh event
            // is dropped and the flag is cleared.
            if(ignoreNextRefresh && selectedItem == null) {
                ignoreNextRefresh = false;
                return;
            }
            if(selectedItem != null){
                // Set only by a manual refresh and consumed once by the next event: if it finds a
                // selected item, that item stays selected for the event after.
                if(ignoreNextRefresh) {
                    ignoreNextRefresh = false;
                    return;
                }

                // When a confirmed charge is waiting, it is marked verified ("1"), its payee is
                // set to "1", and it is handed to the repository's delete call.
                Toast.makeText(currentActivity,"Confirmation d´activation envoyer",Toast.LENGTH_SHORT).show();
                PendingPaymentRepository pendingPaymentRepository = new PendingPaymentRepository(1, 1, MyApplication.getInstance());

                PendingPayment pendingPayment = selectedItem.getPendingPayment();
                if(pendingPayment!=null) {
                    pendingPayment.setIs_verified("1");
                    selectedItem.setPendingPayment(pendingPayment);
                }
                selectedItem.setPayee("1");
                pendingPaymentRepository.deletePendingPayment(selectedItem);
                // Cleared so later refresh events do not process the same charge again.
                selectedItem=null;
            }

            }
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_refresh) {
            // A new spinner replaces the field, and the 177000 ms timer below is only a fallback;
            // the observer dismisses it as soon as data arrives.
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setMessage(getResources().getString(R.string.ongoing));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);

            try {
                progressDialog.show();
            } catch (Exception ex) {
                if (AppState.debugEnabled)
                Log.e(logTag, "Error_ex:" + ex.getMessage());
            }

            Timer timer = new Timer(false);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AppState.debugEnabled)
                            Log.e(logTag, "Elapse ShowSplash ...");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }, 177000);
            // Set before the fetch, so the refresh event that the fetch may trigger is swallowed
            // by onEvent.
            ignoreNextRefresh=true;

            MyApplication.getInstance().getApiHelper().fetchPendingPayments();

            return true;
        }
        if (id == R.id.action_exit) {
            // Logs out before closing, so the screen does not stay open on a dropped session.
            MyApplication.getInstance().logout();
            finish();
            return true;
        }
        // The up arrow enabled in onCreate simply finishes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }


        /**
         * Registered only between onResume and onPause. It reacts to local "fcm" broadcasts by
         * asking for a list refresh, except for messages whose type is 6.
         */
        private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("fcm")) {

                    // A missing type reads as -1 and is processed; only type 6 is ignored.
                    if (intent.getIntExtra("type", -1) == 6) return;

                    String paytId = intent.getStringExtra("number");
                    String amount = intent.getStringExtra("amount");
                    // business_client_id falls back to an empty string, while the other extras
                    // come back null when they are absent.
                    String business_client_id = intent.hasExtra("business_client_id") ? intent.getStringExtra("business_client_id") : "";
                    String name = intent.getStringExtra("name");
                    String pay_date = intent.getStringExtra("pay_date");
                    String agent_name = intent.getStringExtra("agent_name");
                    boolean is_cash_pay = intent.getBooleanExtra("is_cash_pay", false);


//to show message
                    if (AppState.debugEnabled) Toast.makeText(currentActivity,

                            "number: " + paytId +
                                    "\n+ amount: " + amount +
                                    "\n +name: " + name +
                                    "\n +business_client_id: " + business_client_id +
                                    " pay_date:" + pay_date, Toast.LENGTH_LONG).show();

                    String numberOfMonths = intent.hasExtra("number_of_months") ? intent.getStringExtra("number_of_months") : null;

                    String pendingPaymentName = intent.hasExtra("pendingPayment_name") ? intent.getStringExtra("pendingPayment_name") : null;

                    // Every handled message ends in a refresh request, whatever its extras
                    // contain.
                    refreshList();
                }
            }
        };

    @Override
    protected void onStart() {
        super.onStart();

            // Paired with the unregister in onStop, so the same instance never registers twice.
            EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        if (AppState.debugEnabled)
            Log.e(logTag, "On Stop .....");
        try {
            // Leaving the screen closes any printer connection. A later print then needs a new
            // device pick.
            closeConnections();
        }catch (IOException ex){
            if (AppState.debugEnabled)
                ex.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.markResumed();
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));
    }

    @Override
    protected void onPause() {
        MyApplication.markPaused();
        // Marking the app paused and removing the receiver come before super.onPause, mirroring
        // the order in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();

    }
}
