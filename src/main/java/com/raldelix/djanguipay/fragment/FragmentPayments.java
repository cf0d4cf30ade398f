/*
 * Shows a client's payment history, loads it from the payment server, and prints or shares a
 * receipt for a chosen payment. On setup, the list and totals come from the client stored in
 * preferences. The refresh image triggers a Volley POST whose response rewrites those preferences,
 * the shared payment list and the totals. Tapping a row either opens a print/share prompt or shows
 * the payment's confirmation SMS. Printing runs connectPrinter (enable Bluetooth if needed), then
 * showDeviceList, then connectToPrinter (open an RFCOMM socket), then printText. These steps pass
 * state through the printText, bluetoothDevice, socket and stream fields.
 */
package com.raldelix.djanguipay.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.CustomerTransactionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.model.Recharge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import dialog.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import app.config.AppState;
import app.device.RecyclerItemClickListener;

import event.AppEvent;
import data.SmsInfoList;

/**
 * Fragment that owns the payment list screen. onCreateView binds views and builds the list, and
 * onStart and onStop register and unregister it on the EventBus. onRefresh only logs, so the
 * network fetch starts from the refresh image instead.
 */
public class FragmentPayments extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    final private int requestCode=111;
    private static String TAG = FragmentPayments.class.getSimpleName()+"payapp";

    /**
     * Static and public, so any class can read or set it; nothing in this class reads it.
     */
    public static boolean flagRefresh=false;
    /**
     * Last balance line built by setupRecyclerView, kept static so it outlives this fragment
     * instance. It stays "0" until a stored client with a payments list has been shown once.
     */
    public static String soldeText="0";

    /**
     * Static so it is shared by every instance of this fragment. It is null until
     * setupRecyclerView runs, and onResume rebuilds the list when it is still null.
     */
    public static CustomerTransactionAdapter adapter;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.total_expense)
    TextView total_depots;

    @BindView(R.id.total_incomes)
    TextView total_retraits;

    @BindView(R.id.tv_expense_str)
    TextView tv_expense_str;

    @BindView(R.id.tv_income_str)
    TextView tv_income_str;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.ly_inputs_output)
    LinearLayout ly_inputs_output;

    @BindView(R.id.sp_pay_states)
    Spinner sp_pay_states;

    /**
     * Adapter over the pay_state string array. Its positions 0, 1 and the rest map to the three
     * status filters in setupRecyclerView.
     */
    ArrayAdapter spinnerAdapter;
    private String[] payStates=null;
    String selectedState=null;

    Menu menu;
    ActionMode actionMode;
    boolean multiSelect = false;

    Activity activity;

    /**
     * Static list of Payment objects currently backing the adapter. Row clicks index into it by
     * position, so it must stay in the same order as the adapter's data.
     */
    public static ArrayList paymentList = new ArrayList();

    /**
     * Static selection passed to the adapter alongside paymentList. Ending the action mode
     * replaces it with a new empty list.
     */
    private static ArrayList selectedList = new ArrayList();

    /**
     * Starts false so that the spinner's first onItemSelected call is ignored. After that first
     * call it stays true for the life of this instance.
     */
    boolean spinnerReady=false;
    @BindView(R.id.img_full_refresh)
    ImageView img_full_refresh;
    /**
     * Holds the Bluetooth device-list dialog so that a row click can dismiss it after a connection
     * attempt. It stays null if builder.show() throws.
     */
    AlertDialog dialog;

    /**
     * Callbacks for the multi-select action bar. It inflates the multi-select menu and keeps that
     * menu in the menu field.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            FragmentPayments.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so nothing is redrawn
            // here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Reports the delete item as handled without acting on it; any other item returns
            // false.
            return item.getItemId() == R.id.action_delete;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the action mode clears selection state before refreshAdapter, so the adapter
            // redraws with no rows marked.
            actionMode = null;
            multiSelect = false;
            selectedList = new ArrayList();
            refreshAdapter();
        }
    };


    /**
     * Handles results of activities this fragment started. It always refreshes the adapter first,
     * then continues the Bluetooth print flow when the request code is 201.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        refreshAdapter();

        if (AppState.debugEnabled)
            Log.e(TAG, "events_list:" + paymentList.size());

        // 201 is the request code connectPrinter passes when it asks the user to turn Bluetooth
        // on. The result code is not checked, so bonded devices are listed whichever way the user
        // answered.
        if (requestCode == 201) {

            if (AppState.debugEnabled)
                Log.e(TAG, "3333onActivityResult...");
            try {
                if (bluetoothAdapter == null) {
                    Toast.makeText(activity, "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }

                // The receipt to print comes from the printText field, which connectPrinter set
                // before the enable request. It is not carried in the Intent.
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    showDeviceList(pairedDevices,printText);
                }
            } catch (Exception e) {
                // Errors pile up in errorLog across calls. Each toast therefore shows every error
                // recorded so far, not just this one.
                errorLog+=e.toString()+"\n InitPrinter \n";
                Toast.makeText(activity, errorLog, Toast.LENGTH_LONG).show();
                if (AppState.debugEnabled)
                    Log.e(TAG, "2Exception_message:" + errorLog);
            }
        }
    }

    /**
     * Pushes the current static paymentList and selectedList into the shared adapter and redraws
     * it. It does nothing while the adapter is null, for example before setupRecyclerView has run.
     */
    public void refreshAdapter(){
        if (AppState.debugEnabled)
            Log.e(TAG, "2mAdapter:" + adapter);
        if (AppState.debugEnabled)
            Log.e(TAG, "2events_list_size:" + paymentList.size());

        if (adapter != null) {
            if (AppState.debugEnabled)
                Log.e(TAG, "3mAdapter:" + adapter);
            if (AppState.debugEnabled)
                Log.e(TAG, "3events_list_size:" + paymentList.size());

                // The selection is set before the payments so that the redraw triggered below
                // already knows which rows are selected.
                adapter.selectedPayments = selectedList;
                adapter.setPayments(paymentList);
                adapter.notifyDataSetChanged();
        }
    }


    public FragmentPayments() {

    }

    /**
     * Asks whether to share the text that was just printed. Yes hands the exact string to
     * shareInvoice with a null payment, so no receipt is rebuilt; No only closes the dialog.
     */
    void showShareDialog(String text) {
        MessageDialog alert = new MessageDialog(activity, 2);
        alert.setTitle(getResources().getString(R.string.share))
                .setMessage(getResources().getString(R.string.share_msg))
                .setPositiveButton(getResources().getString(R.string.yes))
                .setPositiveListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // A non-null text makes shareInvoice skip its receipt builder, so the
                        // payment argument may be null here.
                        shareInvoice(null, text);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no))
                .setNegativeListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Lists bonded Bluetooth devices by name and connects to the one the user taps, then prints
     * text on it. Rows are built in the set's iteration order, and a click finds its device again
     * through set.toArray()[position]. Both orders match only while the set is unchanged.
     */
    void showDeviceList(Set set, String text) {
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);

        View inflate=activity.getLayoutInflater().inflate(R.layout.dialog_list_bt,null);
        ListView simpleListView=inflate.findViewById(R.id.simpleListView);

        ArrayList bt_items = new ArrayList();

        // The raw Set is cast to BluetoothDevice. Callers in this class pass the result of
        // getBondedDevices, so each element is a device.
        for (BluetoothDevice option : (Set<BluetoothDevice>) set) {
            HashMap b = new HashMap();
            b.put("name",option.getName());
            b.put("image","2131689475");
            bt_items.add(b);
        }
            String[] from = {"name", "image"};
            int[] to = {R.id.textView, R.id.imageView};
            SimpleAdapter adapter = new SimpleAdapter(activity, bt_items, R.layout.custom_list_items, from, to);
            simpleListView.setAdapter(adapter);
            simpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position maps back into the same set used to build the rows. For example,
                    // the third row is element 2 of toArray().
                    BluetoothDevice device = (BluetoothDevice) set.toArray()[position];
                    if (AppState.debugEnabled) {
                        // The BLUETOOTH_CONNECT check only runs when debug logging is on. Then a
                        // missing grant drops the click silently; with logging off the click goes
                        // straight to connecting.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        Log.e(TAG, "pairedDevices.toArray():" + device.getName());
                    }
                    // Stored in a field because connectToPrinter reads the device from the field
                    // rather than taking it as an argument.
                    bluetoothDevice=device;
                    try {
                        // Blocks on the socket connect and then prints or opens the test dialog.
                        // The device list is dismissed only after that returns.
                        connectToPrinter(text);
                        if (dialog!=null)
                        dialog.dismiss();
                    } catch (IOException e) {
                        if (AppState.debugEnabled)
                            e.printStackTrace();
                    }
                }
            });
            builder.setView(inflate);
            builder.setTitle("Appareil trouvé");
            builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // Any exception from showing the dialog is swallowed, which leaves the dialog field
            // unchanged.
            try {
                dialog = builder.show();
            } catch (Exception e) {
            }
    }

    /**
     * Offers to print a receipt for a payment. OK builds the receipt text and starts the Bluetooth
     * print flow; No shares the receipt as text instead. The payment is stored in selectedPayment
     * first, because printText refuses to write while that field is null.
     */
    void showPrintDialog(Payment payment) {
        selectedPayment=payment;
        MessageDialog alert = new MessageDialog(activity, 2);
        alert.setTitle(getResources().getString(R.string.print_receipt_title))
                .setMessage(getResources().getString(R.string.print_receipt_msg))
                .setPositiveButton(getResources().getString(R.string.ok))
                .setPositiveListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();

                        // A null name prints as "na", so the client line is never "null".
                        String paymentLName = "X";
                        if (payment.getName() != null) {
                            paymentLName = payment.getName();
                        } else {
                            paymentLName = "na";
                        }
                        String message = getResources().getString(R.string.invoice) + " " + getResources().getString(R.string.app_name) + "\n";

                        message += getResources().getString(R.string.print_client) + ": " + paymentLName + "\n";
                        message += getResources().getString(R.string.print_operation) + ": " + payment.getPay_methode() + "\n";
                        message += getResources().getString(R.string.print_operateur) + ": " + payment.getOperator() + "\n";
                        // Timestamp pattern used for the fallback payment date and the print date.
                        // For example, 5 minutes past 2 pm on 3 March of some year formats as
                        // yyyy.03.03_14:05:00.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss", Locale.GERMANY);
                        Date myDate = Calendar.getInstance().getTime();

                        // Uses the payment's own date when present; otherwise it uses the current
                        // time in the pattern above.
                        if (payment.getPay_date() != null) {
                            try {
                                message += getResources().getString(R.string.print_date) + ": " + payment.getPay_date() + "\n";
                            } catch (Exception e) {
                                message += getResources().getString(R.string.print_date) + ": na";
                            }
                        } else {
                            message += getResources().getString(R.string.print_date) + dateFormat.format(myDate) + "\n";
                        }

                        message += getResources().getString(R.string.print_number) + ": " + payment.getNumber() + "\n";
                        if (payment.getENOE_token() != null) {
                            message += "ENEO token: " + payment.getENOE_token() + "\n";
                        }

                        // Prefixes the payment ID with the current Date.toString() and a comma.
                        // The printed ID line therefore changes with every print of the same
                        // payment.
                        if (payment.getPayment_id() != null) {
                            message += "Payment ID: " + myDate.toString() + "," + payment.getPayment_id() + "\n";
                        } else {
                            message += "Payment ID: " + myDate.toString() + "," + "na" + "\n";
                        }

                        // The amount goes in exactly as stored, followed by the FCFA suffix. No
                        // parsing or formatting is applied.
                        message += getResources().getString(R.string.print_montant) + payment.getAmount() + " FCFA\n";

                        message += getResources().getString(R.string.print_status) + " Envoyer" + "\n";
                        message += getResources().getString(R.string.print_printdate) + ": " + dateFormat.format(myDate) + "\n";
                        message += getResources().getString(R.string.visite_our_website) + "\n: www.payapp.example \n www.appmaker.example" + "\n";
                        message += getResources().getString(R.string.print_company);
                        // Hands the finished receipt to connectPrinter, which saves it in
                        // printText so that it survives a trip through the Bluetooth enable
                        // screen.
                        connectPrinter(message);


                    }
                })
                .setNegativeButton(getResources().getString(R.string.no))
                .setNegativeListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // Choosing not to print still lets the user share the same payment as a
                        // plain-text invoice.
                        shareInvoice(payment,null);

                    }
                })
                .show();
    }

    /**
     * Builds a plain-text invoice for a payment, or takes msg as is, and opens the system share
     * chooser with it. When msg is non-null, payment is not touched and may be null. When msg is
     * null, payment must be non-null, and it becomes the selectedPayment used by printText.
     */
    void shareInvoice(Payment payment,String msg){
        String message=null;
        // A null msg means build the invoice here. The lines match the printed receipt except that
        // no Payment ID line is added.
        if (msg==null) {
            this.selectedPayment=payment;
            String paymentLName = "X";
            if (payment.getName() != null) {
                paymentLName = payment.getName();
            } else {
                paymentLName = "na";
            }
             message = getResources().getString(R.string.invoice) + " " + getResources().getString(R.string.app_name) + "\n";

            message += getResources().getString(R.string.print_client) + ": " + paymentLName + "\n";
            message += getResources().getString(R.string.print_operation) + ": " + payment.getPay_methode() + "\n";
            message += getResources().getString(R.string.print_operateur) + ": " + payment.getOperator() + "\n";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss", Locale.GERMANY);
            Date myDate = Calendar.getInstance().getTime();

            if (payment.getPay_date() != null) {
                try {
                    message += getResources().getString(R.string.print_date) + ": " + payment.getPay_date() + "\n";
                } catch (Exception e) {
                    message += getResources().getString(R.string.print_date) + ": na\n";
                }
            } else {
                message += getResources().getString(R.string.print_date) + dateFormat.format(myDate) + "\n";
            }

            message += getResources().getString(R.string.print_number) + ": " + payment.getNumber() + "\n";
            if (payment.getENOE_token() != null) {
                message += "ENEO token: " + payment.getENOE_token() + "\n";
            }

            // The amount goes in exactly as stored, with an FCFA suffix, just as on the printed
            // receipt.
            message += getResources().getString(R.string.print_montant) + payment.getAmount() + " FCFA\n";


            message += getResources().getString(R.string.print_status) + " Envoyer" + "\n";
            message += getResources().getString(R.string.print_printdate) + ": " + dateFormat.format(myDate) + "\n";
            message += getResources().getString(R.string.visite_our_website) + "\n: www.payapp.example \n www.appmaker.example" + "\n";
            message += getResources().getString(R.string.print_company);
        }else{
            // Text passed in from showShareDialog is the exact string that was printed, including
            // the newline printText appended.
            message=msg;
        }
        // ACTION_SEND with text/plain through a chooser lets the user pick any app that accepts
        // shared text. The subject and body are passed as extras.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "#PayApp Invoice");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }



    /**
     * Test screen shown when connectToPrinter gets an empty text. It sends the typed text to the
     * open printer stream, and both dialog buttons close the printer socket and streams.
     */
    void showPrinterTestDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);

        View inflate=activity.getLayoutInflater().inflate(R.layout.printer,null);
        EditText message=inflate.findViewById(R.id.message);
        Button printButton=inflate.findViewById(R.id.printButton);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Goes through printText, so nothing is written unless a payment was chosen
                    // earlier through showPrintDialog or shareInvoice.
                    printText(message.getText().toString());
                } catch (IOException e) {
                    if (AppState.debugEnabled)
                        e.printStackTrace();
                }

            }
        });
        builder.setView(inflate);
        builder.setTitle("Tester une imprimante");
        // Confirm and cancel do the same thing here: both release the Bluetooth connection opened
        // by connectToPrinter.
        builder.setPositiveButton(this.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closePrinterStreams();
                } catch (IOException e) {
                    if (AppState.debugEnabled)
                        e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closePrinterStreams();
                } catch (IOException e) {
                    if (AppState.debugEnabled)
                        e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts the login credentials and business key to the server and applies the JSON reply. It
     * stores business settings and the client in preferences, rebuilds the shared payment list and
     * totals, and stops the refresh spinner on every failure path. With fullRefresh true, the body
     * also asks for a full refresh.
     */
    public void fetchBusinessClients(String username, String pswd, String businessKeys,boolean fullRefresh) {

        // Tag used to cancel the request
        String tag_string_req = "req_business_client" + username + pswd;
        // These two global flags are set to true on every call, before the request is even built.
        AppState.debugMode = true;
        AppState.isPrivacyAccepted = true;
        if (AppState.debugEnabled) {
            Log.e(TAG, "EndPoints.GetallBusinessClientById:https://api.payapp.example/mysalary/GetAllBusinessClientByAndClientIDKey");
            Log.e(TAG, "username:" + username);
        }
        // A stored API key other than "na" switches to the authenticated endpoint. The same check
        // in getHeaders adds that key as the authorization header.
        String url = "https://api.payapp.example/mysalary/GetAllBusinessClientByAndClientIDKey";

        if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")){
            url = "https://api.payapp.example/mysalary/GetAllBusinessClientByAndClientIDKeyAuthenticate";

        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (AppState.debugEnabled)
                    Log.e(TAG, "CleintGetallusertontines_ids Response: " + response);
                if (AppState.debugEnabled)
                    Log.e(TAG, "username: " + username);
                if (AppState.debugEnabled)
                    Log.e(TAG, "response: " + response);
                // A null body stops the spinner and leaves all stored data as it was.
                if (response==null){
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getBoolean throws JSONException when "error" is missing. The catch below
                    // then only stops the spinner.
                    boolean error = jObj.getBoolean("error");

                    // Check for error node in json
                    if (!error) {
                        JSONArray tontinesObj = jObj.getJSONArray("business_client");
                        Client client=null;
                        boolean is_user_exist = false;
                        String api_key = "na";
                        if (AppState.debugEnabled)
                            Log.e(TAG, "tontinesObj.length(): " + tontinesObj.length());
                        // Business-level keys are each optional; each one is copied into
                        // preferences only when present.
                        if (jObj.has("businessPaymentMode")) {
                            String businessPaymentMode = jObj.getString("businessPaymentMode");
                            if (AppState.debugEnabled)
                                Log.e(TAG, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);
                            MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);
                        }
                        if (jObj.has("currency")) {
                            String currency = jObj.getString("currency");
                            if (AppState.debugEnabled)
                                Log.e(TAG, "mnnknnkfcurrency:" + currency);
                            MyApplication.getInstance().getPreferenceManager().setBusinessCurrency(currency);
                        }
                        // Only "1" changes this setting, and it only ever switches it on. Any
                        // other value leaves the stored flag as it was.
                        if (jObj.has("IsSMSModeEnable")) {
                            if (jObj.getString("IsSMSModeEnable").equals("1"))
                                MyApplication.getInstance().getPreferenceManager().setSmsModeEnabled(true);
                        }
                        if (jObj.has("IsYoumeeActivated")) {
                            if (jObj.getString("IsYoumeeActivated").equals("1"))
                                MyApplication.getInstance().getPreferenceManager().setYoumeeEnabled(true);
                        }
                        if (jObj.has("business_id")) {
                            String business_id = jObj.getString("business_id");
                            if (AppState.debugEnabled)
                                Log.e(TAG, "mnnknnkfbusiness_id:" + business_id);
                            MyApplication.getInstance().getPreferenceManager().setDbId(business_id);
                        }
                        if (jObj.has("businessname")) {
                            String businessname = jObj.getString("businessname");
                            if (AppState.debugEnabled)
                                Log.e(TAG, "mnnknnkfbusinessname:" + businessname);
                            MyApplication.getInstance().getPreferenceManager().setBusinessName(businessname);
                        }
                        // Posted even when business_client is empty, so the timer restart does not
                        // depend on finding a client.
                        EventBus.getDefault().post(new AppEvent("RestartTimer"));
                        // Only the first entry of business_client is used; any further entries are
                        // ignored.
                        if (tontinesObj.length() > 0) {

                            // getString throws JSONException if any of these keys is missing. That
                            // aborts the whole response and skips everything below.
                            JSONObject tontine = (JSONObject) tontinesObj.get(0);
                            String business_client_archived = tontine.getString("archived");
                            String business_client_archivename = tontine.getString("archivename");
                            String deleted = tontine.getString("deleted");
                            String business_client_key = tontine.getString("business_client_key");
                            String business_client_id = tontine.getString("business_client_id");
                            String business_client_business = tontine.getString("business_id");
                            String item_client = tontine.getString("business_client_list");
                            String client_comment = tontine.getString("comment");
                            String client_created_at = tontine.getString("created_at");

                            if (tontine.has("api_key")) {
                                api_key = tontine.getString("api_key");
                            }
                            if (jObj.has("businessPaymentMode")) {
                                String businessPaymentMode = jObj.getString("businessPaymentMode");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);
                                MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);
                            }
                            if (jObj.has("server_sms_info_list")) {
                                String server_sms_info_list = jObj.getString("server_sms_info_list");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkfserver_sms_info_list:" + server_sms_info_list);
                                // The SMS settings come as a string that
                                // ChatHelper.parseJsonOrString turns into an SmsInfoList before it
                                // is stored.
                                SmsInfoList smsInfoList = (SmsInfoList) ChatHelper.parseJsonOrString(server_sms_info_list, SmsInfoList.class, new Gson(), true);
                                MyApplication.getInstance().getPreferenceManager().setSmsInfo(smsInfoList);
                            }
                            // The client object is rebuilt from the business_client_list string.
                            // The server fields below then override parts of it.
                            client = (Client) ChatHelper.parseJsonOrString(item_client, Client.class, new Gson(), true);

                            String mobile_money_number = "na";
                            // A mobile money number is taken only when it is longer than 5
                            // characters. For example, "12345" is ignored, while "123456" is set
                            // on the client.
                            if (tontine.has("mobile_money_number") && tontine.getString("mobile_money_number").length() > 5) {
                                mobile_money_number = tontine.getString("mobile_money_number");
                            }
                            if (!mobile_money_number.equals("na"))
                                client.setMobileMoneyNumber(mobile_money_number);
                            // Each optional client field is copied only when present and not "na",
                            // so an existing value parsed from the client JSON is kept otherwise.
                            if (tontine.has("transaction_pin") && !tontine.getString("transaction_pin").equals("na")) {
                                client.setTransaction_pin(tontine.getString("transaction_pin"));
                            }
                            if (tontine.has("card_id_1_info") && !tontine.getString("card_id_1_info").equals("na")) {
                                client.setCard_id_1_info(tontine.getString("card_id_1_info"));
                            }
                            if (tontine.has("card_id_2_info") && !tontine.getString("card_id_2_info").equals("na")) {
                                client.setCard_id_2_info(tontine.getString("card_id_2_info"));
                            }
                            if (tontine.has("card_id_1_url") && !tontine.getString("card_id_1_url").equals("na")) {
                                client.setCard_id_1_url(tontine.getString("card_id_1_url"));
                            }
                            if (tontine.has("card_id_2_url") && !tontine.getString("card_id_2_url").equals("na")) {
                                client.setCard_id_2_url(tontine.getString("card_id_2_url"));
                            }
                            // Wait times are kept only when longer than 2 characters. The deposit
                            // time comes from the top-level object, while the withdrawal time
                            // comes from the client entry.
                            if (jObj.has("depot_wait_time") && jObj.getString("depot_wait_time").length() > 2) {
                                client.setDepot_wait_time(jObj.getString("depot_wait_time"));
                            }
                            if (tontine.has("retrait_wait_time") && tontine.getString("retrait_wait_time").length() > 2) {
                                client.setRetrait_wait_time(tontine.getString("retrait_wait_time"));
                            }
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "nndndndgetRetrait_wait_time:" + client.getRetrait_wait_time());
                                Log.e(TAG, "nndndndgetgetDepot_wait_time:" + client.getDepot_wait_time());
                            }
                            // The id from the client entry always wins over any id inside the
                            // parsed client JSON.
                            client.setClient_id(business_client_id);
                            // A payment mode set on the client overrides the business-level mode
                            // stored just above.
                            if (client.getCompany_payment_mode() != null)
                                MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(client.getCompany_payment_mode());

                            if (AppState.debugEnabled) {
                                Log.e(TAG, "client.getName:" + client.getName());
                                Log.e(TAG, "client.getUsername:" + client.getUsername());
                                Log.e(TAG, "username:" + username);
                                Log.e(TAG, "business_client_id:" + client.getClient_id());
                            }


                            // Usage types 1 and 2 keep their stored registration state. Every
                            // other type is marked as having paid registration fees and turns on
                            // the global SMS flag.
                            if (client.getUsageTyp() != 1) {
                                if (client.getUsageTyp() != 2) {
                                    client.setRegistrationFeesPaid(true);
                                    AppState.smsEnabled = true;
                                }
                            }

                            if (AppState.debugEnabled) {
                                Log.e(TAG, "Found_client.getUsername:" + client.getUsername());
                                Log.e(TAG, "Found_username:" + username);
                                Log.e(TAG, "1Found_business_client_id:" + client.getClient_id());
                                Log.e(TAG, "1Found_business_client_id:" + business_client_id);
                                Log.e(TAG, "1Found_business_payments:" + client.payments);
                                if (client.payments != null) {
                                    Log.e(TAG, "1Found_client.payments.size():" + client.payments.size());
                                    Log.e(TAG, "1Found_business_payments:" + client.payments.toString());
                                }
                            }

                            // Payments, recharges and affiliated clients are all read only inside
                            // this branch. Without a business_client_payment key, none of them is
                            // updated.
                            if (tontine.has("business_client_payment")) {
                                ArrayList<Payment> payments = new ArrayList<>();
                                JSONArray payments_obj = tontine.getJSONArray("business_client_payment");
                                double total_wthdr = 0;
                                double total_depot = 0;
                                for (int i = 0; i < payments_obj.length(); i++) {

                                    JSONObject payment = (JSONObject) payments_obj.get(i);
                                    String payment_amount = payment.getString("amount");
                                    String pay_date = payment.getString("pay_date");
                                    String payment_number = payment.getString("name");
                                    String pay_id = payment.getString("business_client_payment_id");
                                    String payment_list = payment.getString("business_client_payment_list");
                                    // Payments without a status key are given "not_confirmed",
                                    // which is the value the second spinner filter looks for.
                                    String pay_status = "not_confirmed";
                                    if (payment.has("status")) {
                                        pay_status = payment.getString("status");
                                        if (AppState.debugEnabled)
                                            Log.e(TAG, "xxxxxstatus:" + pay_status);
                                    }
                                    {
                                        // Each payment's details come from a JSON string. The
                                        // row's id and status are then set on the parsed Payment.
                                        Payment pay = (Payment) ChatHelper.parseJsonOrString(payment_list, Payment.class, new Gson(), true);
                                        pay.setPayment_id(pay_id);
                                        pay.setStatus(pay_status);
                                        if (AppState.debugEnabled) {
                                            Log.e(TAG, "ccccpayment_amount:" + pay.getAmount());
                                            Log.e(TAG, "cccpayment_getPay_methode:" + pay.getPay_methode());
                                        }

                                        // Removes the currency marker from the amount. With a
                                        // stored currency such as XAF, the text "2500( XAF)"
                                        // becomes "2500". With an empty currency, "(XFA)" is
                                        // removed instead.
                                        String amount = pay.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                                        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                                            amount = pay.getAmount().replace("( " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() + ")", "");
                                        } else {
                                            amount = pay.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                                        }
                                        // The amount is accepted only if it is digits once dots
                                        // are removed. For example, "1.5" passes as "15", while
                                        // "1,5" fails. Payments that fail are not added to the
                                        // list.
                                        if (amount != null && !amount.isEmpty())
                                        if (amount.replace(".", "").matches("[0-9]+")) {
                                            // Amounts must be longer than one character. For
                                            // example, "7" is skipped and never reaches the list,
                                            // while "70" is parsed.
                                            if (amount.length()>1) {
                                            double decimal_amount = ChatHelper.parseAmount(amount);

                                                // The totals count the confirmed payments, as the list shown below does.
                                                if (pay_status.equals("SUCCEED") && pay.getPay_methode().toLowerCase(Locale.ROOT).equals("retrait")) {
                                                    total_wthdr = total_wthdr + decimal_amount;
                                                } else if (pay_status.equals("SUCCEED")) {
                                                    total_depot = total_depot + decimal_amount;
                                                }

                                            // The payment is added whatever its status, once its
                                            // amount passes the checks. Only the totals depend on
                                            // SUCCEED.
                                            payments.add(pay);
                                            }
                                        }
                                    }

                                }

                                // Recharges are parsed one by one from their
                                // business_client_recharge_list strings and replace the client's
                                // recharge list.
                                if (tontine.has("recharges")) {
                                    ArrayList<Recharge> clientRecharges = new ArrayList<>();
                                    JSONArray recharge_obj = tontine.getJSONArray("recharges");

                                    for (int j = 0; j < recharge_obj.length(); j++) {

                                        JSONObject recharge = (JSONObject) recharge_obj.get(j);
                                        String recharge_list = recharge.getString("business_client_recharge_list");
                                        Recharge recharge_object = (Recharge) ChatHelper.parseJsonOrString(recharge_list, Recharge.class, new Gson(), true);
                                        clientRecharges.add(recharge_object);
                                    }
                                    client.setRecharges(clientRecharges);
                                }

                                // Each affiliated entry becomes a minimal Client with only id,
                                // name, subscription date and paid flag set.
                                if (tontine.has("affiliatedClients")) {
                                    ArrayList<Client> affiliatedClients = new ArrayList<>();
                                    JSONArray affiliatedClients_obj = tontine.getJSONArray("affiliatedClients");

                                    for (int j = 0; j < affiliatedClients_obj.length(); j++) {

                                        JSONObject recharge = (JSONObject) affiliatedClients_obj.get(j);
                                        String subscription_date = recharge.getString("business_client_id");
                                        String subscription_date2 = recharge.getString("subscription_date");
                                        String clientName = recharge.getString("name");
                                        String is_affiliated_paid = recharge.getString("is_affiliated_paid");
                                        // Only the string "1" counts as paid; any other value
                                        // makes the flag false.
                                        boolean is_affiliated_account_state = is_affiliated_paid.equals("1");
                                        Client client_refered_object=new Client();
                                        client_refered_object.setIs_affiliated_paid(is_affiliated_account_state);
                                        client_refered_object.setClient_id(subscription_date);
                                        client_refered_object.setName(clientName);
                                        client_refered_object.setSubscription_date(subscription_date2);
                                        affiliatedClients.add(client_refered_object);
                                    }
                                    client.setAffiliatedClients(affiliatedClients);
                                }

                                // With zero valid payments, the list, adapter, totals and stored
                                // client are left untouched here. The client is still saved by the
                                // block further down.
                                if (payments.size() > 0) {
                                    client.setPayments(payments);
                                    paymentList = payments;

                                    // The adapter gets the new list and selection, and then its
                                    // filter is set to "Succeed", the first spinner choice.
                                    adapter.setPaymentsWithSelection(paymentList, selectedList);
                                    adapter.filterByStatus("Succeed");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    // The balance line uses the client that was stored before this
                                    // response. The new client is saved only a few lines below.
                                    if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null) {
                                        String soldeText = activity.getResources().getString(R.string.solde_actuel) + " " + ChatHelper.formatAmount
                                                (MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()) + " FCFA";
                                        tv_total_amount.setText(soldeText);
                                    }
                                    String total_wthdr_text = ChatHelper.formatAmount(total_wthdr) +
                                            " FCFA";
                                    total_retraits.setText(total_wthdr_text);
                                    String total_depot_text = ChatHelper.formatAmount(total_depot) +
                                            " FCFA";
                                    total_depots.setText(total_depot_text);

                                    // Saving the client here and marking transactions available
                                    // lets setupRecyclerView rebuild the list from preferences on
                                    // the next screen setup.
                                    MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                                    MyApplication.getInstance().getPreferenceManager().setTransactionAvailable(true);
                                }
                            }
                            // Set whenever business_client had at least one entry, even if no
                            // payments were found.
                            is_user_exist = true;
                        }
                        if (AppState.debugEnabled)
                            Log.e(TAG,"xxxxxxxis_user_exist:"+is_user_exist);
                        // Credentials and remaining settings are saved only when a client was
                        // actually parsed from the response.
                        if (is_user_exist && client!=null)
                        {
                            if (AppState.debugEnabled)
                                Log.e(TAG,"xxxxxxclientxxx");
                            if (jObj.has("business_id")) {
                                String business_id = jObj.getString("business_id");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "ebebebebusiness_id:" + business_id);
                                MyApplication.getInstance().getPreferenceManager().setDbId(business_id);
                            }
                            if (jObj.has("SMSSenderID")) {
                                String SMSSenderID = jObj.getString("SMSSenderID");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkSMSSenderID:" + SMSSenderID);
                                MyApplication.getInstance().getPreferenceManager().setSmsSenderId(SMSSenderID);
                            }
                            // A reset flag of "1" sets the SMS sender counter to -1. Any other
                            // value leaves the counter alone.
                            if (jObj.has("is_SMSResetCounter")) {
                                String is_SMSResetCounter = jObj.getString("is_SMSResetCounter");
                                if (is_SMSResetCounter.equals("1"))
                                    MyApplication.getInstance().getPreferenceManager().setSmsSenderCounter(-1L);
                            }
                            if (jObj.has("SMSThreshold")) {
                                String SMSThreshold = jObj.getString("SMSThreshold");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkSMSThreshold:" + SMSThreshold);
                            }
                            if (jObj.has("is_sms_api_enable")) {
                                String is_sms_api_enable = jObj.getString("is_sms_api_enable");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkis_sms_api_enable:" + is_sms_api_enable);
                                MyApplication.getInstance().getPreferenceManager().setSmsApiEnabled(is_sms_api_enable);
                            }
                            // An API key of "na" never overwrites a stored key. Later requests
                            // switch to the authenticated endpoint only once a real key is saved.
                            if (!api_key.equals("na"))
                                MyApplication.getInstance().getPreferenceManager().setApiKey(api_key);
                            // The credentials used for this request are stored. onClick reads the
                            // username and password back from the stored client and the key from
                            // preferences.
                            MyApplication.getInstance().getPreferenceManager().setUsername(username);
                            MyApplication.getInstance().getPreferenceManager().setPassword(pswd);
                            MyApplication.getInstance().getPreferenceManager().setDbKey(businessKeys);

                            if (jObj.has("businessPaymentMode")) {
                                String businessPaymentMode = jObj.getString("businessPaymentMode");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "mnnknnkfbusinessPaymentMode:" + businessPaymentMode);
                                MyApplication.getInstance().getPreferenceManager().setBusinessPayMode(businessPaymentMode);
                            }

                            // The client is saved again here, so it is stored even when the
                            // payment block above was skipped.
                            MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);
                            EventBus.getDefault().post(new AppEvent("RestartTimer"));
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "ccccGetFCMToken.....");
                            }
                        }
                    } else {
                        // A server reply with error true only stops the spinner. Its message is
                        // logged and never shown to the user.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (AppState.debugEnabled && jObj.has("error")) {
                            String errorMsg = jObj.getString("message");
                            Log.e(TAG, "Error" + errorMsg);
                        }
                    }
                } catch (JSONException e) {
                    // hide the progress dialog
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A malformed or incomplete JSON body ends up here after the spinner has been
                    // stopped above.
                    if (AppState.debugEnabled)
                        e.printStackTrace();
                    if (AppState.debugEnabled)
                        Log.e(TAG, "Login Error: " + e.getMessage());


                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped first, so every network failure ends the refresh
                // animation whatever the body contains.
                mSwipeRefreshLayout.setRefreshing(false);
                NetworkResponse response = error.networkResponse;
                // Only server errors that carry a body are decoded. The body is read in the
                // charset named by the response headers and then parsed as JSON just for logging.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        if (AppState.debugEnabled)
                            Log.e(TAG, "res: " + res);
                        JSONObject obj = new JSONObject(res);
                        if (!obj.getBoolean("error")) {
                            if (AppState.debugEnabled) {
                                Log.e(TAG, "No error");
                            } else {
                                String errorMsg = obj.getString("message");
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "msge: " + errorMsg);
                            }
                        }
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        if (AppState.debugEnabled)
                            e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        if (AppState.debugEnabled)
                            e2.printStackTrace();
                    }
                }
            }
        }) {

            @Override
            public Map getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("content-Type", "application/x-www-form-urlencoded");
                if (!MyApplication.getInstance().getPreferenceManager().getApiKey().equals("na")) {
                    headers.put("authorization", MyApplication.getInstance().getPreferenceManager().getApiKey());
                }
                return headers;
            }

            @Override
            protected Map getParams() {
                // The server expects the password under the key "passwort". "is_full_refresh" is
                // added only for a full refresh and is left out otherwise.
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_key", businessKeys);
                params.put("username", username);
                params.put("passwort", pswd);
                if (fullRefresh)
                    params.put("is_full_refresh", "1");

                return params;
            }
        };


        if (AppState.debugEnabled)
        Log.d(TAG, "Login Response: request sent ...");
        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The request is queued under a tag built from username and password, so it can be
        // cancelled by that tag. The retry policy set just above allows one retry with a backoff
        // multiplier of 1.
        MyApplication.getInstance().addToRequestQueueWithTag(strReq, tag_string_req);
    }


    /**
     * Pulling the list down only logs; it does not fetch or stop the spinner.
     */
    @Override
    public void onRefresh() {
        if (AppState.debugEnabled)
        Log.e(TAG, "onRefresh...");
    }

    /**
     * Starts printing text over Bluetooth. The text is saved first so that onActivityResult can
     * reuse it after the enable-Bluetooth screen. When Bluetooth is already on, it goes straight
     * to the device list. It returns silently when the device has no Bluetooth adapter, or when no
     * devices are bonded.
     */
    void connectPrinter(String text) {
        printText = text;
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return;
            }
            // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
            // fire an intent to display a dialog asking the user to grant permission to enable it.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The result comes back to onActivityResult with code 201, which continues with
                // the bonded device list.
                startActivityForResult(enableBtIntent, 201);
            } else {
                if (AppState.debugEnabled)
                    Log.e(TAG, "11_MY_REQUEST_ACTION_REQUEST_ENABLE");
                if (bluetoothAdapter == null) {
                    Toast.makeText(activity, "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // With no bonded devices, nothing is shown and nothing is printed.
                if (pairedDevices.size() > 0) {

                    showDeviceList(pairedDevices,text);
                }
            }
        } catch (Exception e) {
            if (AppState.debugEnabled)
                e.printStackTrace();
        }
    }

    /**
     * Closes the output stream, input stream and socket in that order, skipping any that are null.
     * An exception stops the remaining closes and is only logged.
     */
    void closePrinterStreams() throws IOException {
        try {
            if (outputStream != null)
                outputStream.close();
            if (inputStream != null)
                inputStream.close();
            if (bluetoothSocket != null)
                bluetoothSocket.close();
        } catch (Exception e) {
            if (AppState.debugEnabled)
                e.printStackTrace();
        }
    }

    /**
     * Opens a Serial Port Profile RFCOMM socket to bluetoothDevice and keeps its streams in fields
     * for printText. An empty text opens the test dialog instead of printing. Any failure closes
     * everything again and shows a connection error toast.
     */
    void connectToPrinter(String text) throws IOException {
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            //Standard SerialPortService ID
            closePrinterStreams();
            // Any earlier connection is closed just above, so only one socket and stream pair is
            // held at a time.
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            bluetoothSocket.connect();
            outputStream = bluetoothSocket.getOutputStream();
            inputStream = bluetoothSocket.getInputStream();

            // The empty-text case is the printer test path. Any real receipt goes straight to
            // printText on the new stream.
            if (text.isEmpty())
                showPrinterTestDialog();
            else
                printText(text);
        } catch (Exception e) {
            if (AppState.debugEnabled)
                e.printStackTrace();
            closePrinterStreams();
            Toast.makeText(activity, "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shared printer state. connectPrinter sets the adapter, showDeviceList sets the device,
     * connectToPrinter opens the socket and streams, and closePrinterStreams releases them.
     */
    BluetoothAdapter bluetoothAdapter;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;
    OutputStream outputStream;
    InputStream inputStream;

    /**
     * Builds the list, the status spinner and the row click handling. It fills the list and totals
     * from the client stored in preferences, so data saved by fetchBusinessClients shows up
     * without a network call. It also creates a new shared adapter each time it runs.
     */
    void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(dividerItemDecoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Stacking from the end keeps the newest rows near the bottom, which the scroll to the
        // last item below depends on.
        layoutManager.setStackFromEnd(true);
        recyclerview.setHasFixedSize(true);
        // This replaces the static adapter, so every other user of FragmentPayments.adapter now
        // sees this instance.
        adapter = new CustomerTransactionAdapter(activity);
        recyclerview.setAdapter(adapter);

        // The spinner positions follow the pay_state array order. Positions 0 and 1 map to the two
        // named status filters below.
        payStates=getResources().getStringArray(R.array.pay_state);
        spinnerAdapter=new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, payStates);
        sp_pay_states.setAdapter(spinnerAdapter);
        this.sp_pay_states.setPrompt(this.getResources().getString(R.string.select_operator));
        this.sp_pay_states
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                                               View selectedItemView, int position, long id) {
                        // the first callback comes from the initial selection, not from the user
                        if (spinnerReady==false){
                            spinnerReady=true;
                            return;
                        }
                        // After the first call, positions pick the filter: 0 shows "Succeed", 1
                        // shows "not_confirmed", and any later position shows everything through
                        // an empty filter.
                        selectedState=parentView.getItemAtPosition(position).toString();
                        if (position==0){
                            adapter.filterByStatus("Succeed");
                        }
                        else if (position==1){
                            adapter.filterByStatus("not_confirmed");
                        }
                        else{
                            adapter.filterByStatus("");
                        }
                        // The totals here come from the adapter's own sums after filtering. They
                        // are not the local sums computed when the list was built.
                        String total_wthdr_text = ChatHelper.formatAmount(adapter.totalWithdrawals) +
                                " FCFA";
                        total_retraits.setText(total_wthdr_text);
                        String total_depot_text = ChatHelper.formatAmount(adapter.totalDeposits) +
                                " FCFA";
                        total_depots.setText(total_depot_text);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                });
        // A local value that hides the static soldeText. It is copied to the static field only
        // when a stored client with payments exists.
        String soldeText = null;

        // Both the stored client and its payments list must be non-null. Otherwise only the
        // spinner is stopped and the list keeps whatever data it had.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments != null) {
            if (AppState.debugEnabled)
                Log.e(TAG, "vxvxvxvxvxvxvx:");
            ArrayList<Payment> payments = new ArrayList<>();
            double total_wthdr = 0;
            double total_depot = 0;
            for (Payment pay : MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments) {
                if (AppState.debugEnabled)
                    Log.e(TAG, "xxxpy_getStatus:" + pay.getStatus());
                if (AppState.debugEnabled)
                    Log.e(TAG, "xxxpy_getAmount:" + pay.getAmount());
                    // Unlike fetchBusinessClients, this path keeps only payments whose status is
                    // exactly "SUCCEED", so unconfirmed payments are not in the list at startup.
                    if ((pay.getAmount() != null && pay.getStatus()!=null && pay.getStatus().equals("SUCCEED"))) {
                        String amount=pay.getAmount().replace("(XFA)","").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(),"");
                        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                            amount=pay.getAmount().replace("( " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() + ")", "");
                        }else{
                            amount = pay.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                        }
                        if (amount != null && !amount.isEmpty())
                        if  (amount.replace(".", "").matches("[0-9]+")  ) {
                            if (amount.length()>1) {
                                double decimal_amount = ChatHelper.parseAmount(amount);
                                // A pay method of "retrait", in any letter case, counts as a
                                // withdrawal; every other method counts as a deposit.
                                if (pay.getPay_methode().toLowerCase(Locale.ROOT).equals("retrait")) {
                                    total_wthdr = total_wthdr + decimal_amount;
                                } else {
                                    total_depot = total_depot + decimal_amount;
                                }
                                payments.add(pay);
                            }
                        }
                    }
            }
            if (AppState.debugEnabled)
                Log.e(TAG, "vcvcvlocal_payments_size:" + payments.size());
            // Replacing the static list keeps row click positions in step with the adapter's data.
            paymentList = payments;
            adapter.setPaymentsWithSelection(payments, selectedList);

            // Scrolls to the last row only when there are at least two rows.
            if (adapter.getItemCount() > 1) {
                Objects.requireNonNull(recyclerview.getLayoutManager()).smoothScrollToPosition(recyclerview, null, adapter.getItemCount() - 1);
            }
            if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null){
                soldeText = this.activity.getResources().getString(R.string.solde_actuel) + " " + ChatHelper.formatAmount(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getSolde_actuel()) + " FCFA";
                tv_total_amount.setText(soldeText);

            }
            String total_wthdr_text = ChatHelper.formatAmount(total_wthdr) +
                    " FCFA";
            total_retraits.setText(total_wthdr_text);
            String total_depot_text = ChatHelper.formatAmount(total_depot) +
                    " FCFA";
            total_depots.setText(total_depot_text);
            // The static balance text stays null if the stored client vanished between the two
            // checks above.
            FragmentPayments.soldeText = soldeText;

            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Row clicks read the static paymentList by position. A row without a confirmation SMS
        // opens print or share; a row with one shows that SMS.
        recyclerview.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // The size checks guard against a position beyond the list, for example when
                    // the list was replaced while the view still showed old rows.
                    if (paymentList != null && paymentList.size() > 0 && paymentList.size() > position
                            && ((Payment) paymentList.get(position)).getRcv_confirmed_sms() == null) {
                        // The print prompt is offered only when the global forceUpdate flag is
                        // set. Otherwise the tap goes straight to sharing the invoice as text.
                        if (AppState.forceUpdate) {
                            if (paymentList.size() > position)
                            showPrintDialog((Payment) paymentList.get(position));
                        } else {
                            shareInvoice((Payment) paymentList.get(position),null);
                        }
                    } else if (paymentList != null && paymentList.size() > 0 && paymentList.size() > position) {
                        // The stored confirmation SMS is shown as a message with a single OK
                        // button.
                        if (((Payment) paymentList.get(position)).getRcv_confirmed_sms() != null) {
                            MessageDialog alert = new MessageDialog(activity, 2);
                            alert.setTitle("Message de confirmation!")
                                    .setMessage(((Payment) paymentList.get(position)).getRcv_confirmed_sms())
                                    .setPositiveButton(activity.getResources().getString(R.string.ok))
                                    .setPositiveListener(new MessageDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onClick(MessageDialog dialog) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .show();
                        }
                    }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }



    /**
     * Writes the alignment and size command bytes and then the text in UTF-8 to the open printer
     * stream. It always ends by offering to share the same text, even when the write failed. It
     * writes nothing and offers nothing while selectedPayment is null.
     */
    void printText(String text) throws IOException {
        // selectedPayment is set by showPrintDialog or shareInvoice, so a print from the test
        // dialog does nothing until one of those has run.
        if (selectedPayment==null){
            return;
        }
        try {

            // ESC/POS: enlarged character size and centered alignment
            byte[] format = new byte[]{29, 33, 35};
            byte[] format2 = new byte[]{27, 97, 1};
            // The trailing newline goes into the shared text too, because the same string is
            // passed to showShareDialog below.
            text = text + "\n";


            // Order matters: alignment is sent before the size command and before the text, so
            // both apply to this text.
            outputStream.write(format2);
            outputStream.write(format);
            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (AppState.debugEnabled)
                e.printStackTrace();
            Toast.makeText(activity, "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
        }

        // Reached even after a write error, so the user can still share a receipt that failed to
        // print.
        showShareDialog(text);
    }

    /**
     * Collects exception texts from the print flow in onActivityResult. It is never cleared, so
     * each toast repeats all earlier errors.
     */
    String errorLog="";
    /**
     * Receipt text waiting to be printed. connectPrinter sets it, and onActivityResult reads it
     * after the Bluetooth enable screen returns.
     */
    String printText="";


    /**
     * Refresh image handler. It needs a stored client to supply credentials; without one it just
     * stops the spinner.
     */
    @OnClick(R.id.img_full_refresh)
    public void onClick() {
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        // Username and password come from the stored client and the key from preferences, with
        // fullRefresh set to true.
        fetchBusinessClients(MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsername(),
                MyApplication.getInstance().getPreferenceManager().getOnlyClient().getPassword(),
                MyApplication.getInstance().getPreferenceManager().getDbKey(),
                true);
    }


    /**
     * Binds the layout, builds the list from stored data and sets the income and expense labels
     * from the client's usage type. It also hooks up swipe refresh and posts a timer restart once
     * the view is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.setRetainInstance(false);
        // The activity is captured before setupRecyclerView, which builds its adapters and dialogs
        // from this field.
        activity = this.getActivity();
        View view = inflater.inflate(R.layout.fragment_expense, container, false);
        ButterKnife.bind(this, view);

        setupRecyclerView();

        // The totals area is hidden here; spinner changes still update its text views.
        ly_inputs_output.setVisibility(View.GONE);
        // Usage type 2 uses repayment and payment labels, and type 1 uses spends and incomes. Any
        // other type, or no stored client, keeps the labels from the layout.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() ==2){
            tv_expense_str.setText(getResources().getString(R.string.repayment));
            tv_income_str.setText(getResources().getString(R.string.payment));
        }else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient()!=null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getUsageTyp() ==1){
            tv_expense_str.setText(getResources().getString(R.string.spends));
            tv_income_str.setText(getResources().getString(R.string.incomes));
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posting to the refresh layout delays the timer restart event until the view is in its
        // message queue, after this method returns.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         EventBus.getDefault().post(new AppEvent("RestartTimer"));
                                     }
                                 }
        );


        return view;
    }

    /**
     * Runs on the main thread because it touches the adapter and the spinner. It only reacts to
     * "payment_total_amount", which reloads the adapter from the static lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (AppState.debugEnabled)
            Log.e(TAG, "onBus11...: Refresh_Bus");
        // getEventName must be non-null, since equals is called on it.
        if (event.getEventName().equals("payment_total_amount")) {
            adapter.setPaymentsWithSelection(paymentList, selectedList);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Marks the app as resumed, then rebuilds the list only if the shared adapter is still null.
     */
    @Override
    public void onResume() {
        // call the superclass method first
        super.onResume();
        MyApplication.markResumed();
        if (adapter==null){
            setupRecyclerView();
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so events reach this fragment only while
     * it is started.
     */
    @Override
    public void onStart() {
        // call the superclass method first
        super.onStart();
        if (AppState.debugEnabled)
            Log.e(TAG, "onStart20212...");
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering before super.onStop pairs with the register call in onStart. Without it, the
     * next onStart would try to register the fragment a second time.
     */
    @Override
    public void onStop() {
        if (AppState.debugEnabled)
            Log.e(TAG, "onStop20212...");
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    /**
     * Payment whose receipt is being printed or shared. printText refuses to write while it is
     * null.
     */
    Payment selectedPayment;

}
