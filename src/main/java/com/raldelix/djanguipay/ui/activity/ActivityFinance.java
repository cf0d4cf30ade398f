/*
 * Shows a finance report: payment charges come from a PaymentViewModel, and each charge's
 * bank-amount string is reduced to plain digits. Accepted charges go into the static paymentList,
 * their sum is shown in totalAmountView, and "refresh_payment" is posted on the EventBus for the
 * hosted FragmentEAPerfomances. A filter dialog writes criterion, type, search name and from/to
 * values into public static fields, which FragmentEAPerfomances.applyFilters reads. Toolbar
 * actions export MyCustomerTransactionAdapter.displayedItems to a shared CSV file and send a text
 * summary to a paired Bluetooth printer over an RFCOMM socket. The EventBus subscription lives
 * from onStart to onStop, and for users without a name an "fcm" local broadcast receiver lives
 * from onResume to onPause.
 */
package com.raldelix.djanguipay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.adapter.MyCustomerTransactionAdapter;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.ui.fragment.FragmentEAPerfomances;
import com.google.android.material.tabs.TabLayout;

import app.config.AppState;

import com.opencsv.ICSVWriter;
import com.opencsv.CSVWriter;

import dialog.MessageDialog;

import app.billing.Charge;

import event.AppEvent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapters.TabPagerAdapter;

import picker.MonthYearPickerDialog;

import app.client.ClientViewModel;
import app.client.PaymentViewModel;
import app.client.PaymentViewModelFactory;

public class ActivityFinance extends AppCompatActivity {
    /**
     * Static handle to the most recently created instance, set in onCreate; the static
     * buildExportRows reads string resources through it, and every dialog in this class is built
     * on it.
     */
    public static Activity activity;
    Calendar calendar = Calendar.getInstance();
    private static String logTag = ActivityFinance.class.getSimpleName()+"djanguipay";
    /**
     * Filled by the active-clients observer in onCreate and used as the default source list of the
     * search-name picker; while it is still null the picker returns without opening.
     */
    List clientNames;
    /**
     * Shared with the fragment's filtering and the print header; "na" means no name chosen. It is
     * set from the picker selection, or, in the non-admin observer branch, overwritten with the
     * logged-in user's name on each emission.
     */
    public static String currentSearchName = "na";
    /**
     * Read by the print action: transaction lines are added to the printout only when this holds a
     * non-empty payment list.
     */
    public static Client currentClient = null;
    /**
     * Picker source when the filter type contains "employ"; if it is null or empty, tapping the
     * search field opens nothing.
     */
    List employeeNames;
    /**
     * Text kept by startPrinting so that, when Bluetooth must first be switched on,
     * onActivityResult can pass the same text to the device list.
     */
    String pendingPrintText = "";
    /**
     * Picker source for contribution, class and bouquet filter types; a null or empty list means
     * no picker is shown.
     */
    List contributionNames;
    /**
     * Picker source when the filter type contains "agenc"; null or empty suppresses the picker.
     */
    List agencyNames;
    private PaymentViewModel financeViewModel;
    /**
     * Static list holding only the charges accepted by the payment observers. onCreate clears it,
     * and each observer emission clears and refills it, so it never mixes two loads.
     */
    public static List<Charge> paymentList = new ArrayList<>();
    /**
     * Static so other classes can reach the total label; onDestroy clears it only when it still
     * refers to this instance's view.
     */
    public static TextView totalAmountView;
    BluetoothAdapter bluetoothAdapter;


    OutputStream outputStream;
    InputStream printerInput;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;
    String errorLog = "";
    ProgressDialog printDialog;
    /**
     * Set by closePrinterConnection, which can run on the printer-connection thread as well as on
     * the UI thread, hence volatile.
     */
    volatile boolean printerClosing;
    EditText searchNameInput;
    LinearLayout searchLayout;
    ProgressDialog loadingDialog;
    /**
     * "na" means no export yet; exportCsv replaces it with the full path of the CSV file.
     */
    String exportPath = "na";
    File exportFile;
    Spinner criteriaSpinner;
    boolean isPrinting = false;
    LinearLayout filterTypeLayout;
    public static int selectedIndex = -1;
    Spinner filterTypeSpinner;
    /**
     * Filter state shared with FragmentEAPerfomances. "na" means unset, and showFilterDialog
     * resets this field and the three below to "na" each time it opens.
     */
    public static String selectedFilterValue = "na";
    public static String filterCriteria = "na";
    public static String filterOperatorValue = "na";
    public static String filterType = "na";
    /**
     * Copied from the dialog's from/to fields only when Apply is pressed. Depending on the
     * criterion they hold yyyy.MM.dd or yyyy.MM dates, or typed amounts.
     */
    public static String fromDateText, toDateText;
    /**
     * Reused for both spinners: it first holds the criteria array, then the type array.
     */
    String[] filterOptions;
    /**
     * Kept so that tapping a device in the list can close the list dialog it belongs to.
     */
    AlertDialog pairingDialog;
    /**
     * Bound only inside showFilterDialog, so these stay null until the filter dialog has been
     * opened once.
     */
    public EditText fromDateInput;
    public EditText toDateInput;
    LinearLayout dateRangeLayout;
    /**
     * ButterKnife fills these three views in onCreate; they are unusable before the bind call.
     */
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    LinearLayout toLayout;
    LinearLayout fromLayout;
    double subtotal = 0;
    /**
     * Sum kept by the first observer branch; onPageSelected rewrites the label from this value.
     */
    double totalAmount = 0;
    /**
     * onCreate jumps the pager to item 2 when this is neither -1 nor 0.
     */
    int startTab = -1;

    /**
     * The layout must be set before ButterKnife.bind so the bound views exist. Then two observers
     * are wired, a loading dialog is shown with a 7-second fallback dismiss, and the toolbar and
     * view pager are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_new);
        ButterKnife.bind(this);
        // Static fields outlive earlier instances, so the selected filter value is reset to "na"
        // for every new screen.
        selectedFilterValue = "na";
        activity = this;
        Intent intent = getIntent();
        // The extra carries the opposite meaning, so it is inverted. Without the extra,
        // isConfirmed keeps its field default of true, which is set before onCreate runs.
        if (intent != null && intent.hasExtra("IsNotConfirmed")) {
            isConfirmed = !intent.getBooleanExtra("IsNotConfirmed", false);
        }

        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        // The static list may still hold a previous instance's charges; clearing it keeps the
        // fragment from showing stale rows before the first emission.
        paymentList.clear();
        // Obtained through ViewModelProviders with a factory, so the same model is returned to
        // this activity across configuration changes.
        financeViewModel =
                ViewModelProviders.of(this, new PaymentViewModelFactory(MyApplication.getInstance())).get(PaymentViewModel.class);

        // Built directly with new rather than through a provider, so each onCreate gets a fresh
        // instance observing active clients.
        ClientViewModel clientViewModel = new ClientViewModel(true, MyApplication.getInstance());

        // Only stores the list for the picker; a null emission keeps clientNames null, and the
        // picker then stays closed.
        clientViewModel.getActiveClients().observe(this, new Observer<List>() {
            @Override
            public void onChanged(List clients) {
                clientNames = clients;
                if (clients == null && AppState.debugEnabled) {
                    Log.e(logTag, "businessAgency.getBusiness_agency_id() nulll");
                }
            }
        });

        // Shown while payments load. Either payment observer dismisses it when data arrives, or
        // the timer below does; show is guarded so a failure only logs.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(getResources().getString(R.string.ongoing));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        try {
            loadingDialog.show();
        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "Error_ex:" + ex.getMessage());
            }
        }

        // Fallback that dismisses the loading dialog after 7000 ms if no emission has done it. The
        // task cancels its own timer so the non-daemon timer thread ends, and it switches to the
        // UI thread before touching the dialog.
        Timer timer = new Timer(false);
        timer.
                schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        ActivityFinance.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "Elapse ShowSplash ...");
                                }
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }


                            }

                        });
                    }
                }, 7000);

        // Top-up done or admin: every charge with a valid amount is listed. Otherwise the second
        // branch forces the filter to the logged-in user's name before collecting charges.
        if (AppState.isTopupDone || MyApplication.getInstance().getPreferenceManager().isAdmin()) {

            financeViewModel.getPayments().observe(this, new Observer<List<Charge>>() {
                @Override
                public void onChanged(List<Charge> payments) {
                    if (payments != null) {
                        // Cleared on every emission so a repeated update replaces the list instead
                        // of appending duplicates.
                        if (paymentList != null && paymentList.size() > 0) {
                            paymentList.clear();
                        }
                        if (AppState.debugEnabled) {
                            Log.e(logTag, "payments_size:" + payments.size());
                        }
                        int i = 0;
                        double total = 0;

                        for (Charge py : payments) {
                            // Charges with a null bank string are skipped entirely: they are not
                            // listed, not summed and not counted in i.
                            if (py.getBank() != null) {

                                // "(XFA)" is removed first, then a trailing decimal part of one or
                                // two zeros, so "1500.00(XFA)" becomes "1500" while "10.000" keeps
                                // all its zeros. The final "."
                                // removal strips any remaining dot, so "1.500" becomes "1500".
                                String amountStrSynchronized = py.getBank().replace("(XFA)", "").replaceAll("\\.0{1,2}$", "").replace(".", "");

                                // A charge is kept only when the cleaned string is all digits and
                                // the raw string is longer than one character. For example
                                // "1500.00(XFA)" becomes "1500" and is kept, "7" is dropped
                                // because the raw string has length 1, and "-200" or "1 500" are
                                // dropped because '-' and space are not digits.
                                if (amountStrSynchronized != null && !amountStrSynchronized.isEmpty() && amountStrSynchronized.matches("[0-9]+") && py.getBank().length() > 1) {
                                    Payment payment = py.getPayment();
                                    payment.setAmount(amountStrSynchronized);
                                    // Only this branch copies the agent name into the charge's
                                    // method field, which the debug log in the other branch reads
                                    // back.
                                    py.setMethod(payment.getAgent_name());
                                    py.setPayment(payment);
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, i + "22xxxxxpy.getAmount():" + amountStrSynchronized);
                                    }
                                    // The string holds only digits here, so parsing cannot fail;
                                    // the comma replacement has nothing to change.
                                    double value = Double.parseDouble(amountStrSynchronized.replace(",", "."));
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, i + "22xxxxxpy.value:" + value);
                                    }
                                    total = total + value;
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, i + "22xxxxxpy.total:" + total);
                                    }
                                    // Only accepted charges reach the shared list, so the
                                    // displayed total always matches exactly the rows in
                                    // paymentList.
                                    paymentList.add(py);
                                }
                                // Counts charges with a non-null bank string, accepted or not; it
                                // only labels log lines.
                                i = i + 1;
                            }
                        }

                        // Posted after the list is rebuilt, so subscribers reading paymentList see
                        // the complete new set.
                        EventBus.getDefault().post(new AppEvent("refresh_payment"));

                        // A double concatenated into a string uses Java's Double.toString, so 1500
                        // shows as "Total: 1500.0 FCFA" and 15000000 as "Total: 1.5E7 FCFA". This
                        // branch always uses FCFA, whatever business currency is set.
                        String totalStr = "Total: " + total + " FCFA";
                        totalAmount = total;

                        totalAmountView.setText(totalStr);

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "snsnsntotal_agence_baf_all:" + 0.0);
                            Log.e(logTag, "snsnsntotal_agence_baf:" + 0.0);
                        }
                    } else if (AppState.debugEnabled) {
                        Log.e(logTag, "Allpayments is nulll");

                    }

                    // Dismissed on every emission, including a null one, so the spinner never
                    // waits for the 7-second fallback once data has arrived.
                    if (loadingDialog != null
                            && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }


                }
            });
        } else {
            if (AppState.debugEnabled) {
                Log.e(logTag, "sssscurrent_search_name:" + currentSearchName);
            }
            // The observer is registered inside a try so a failure while subscribing only logs,
            // and the screen still builds its toolbar and tabs.
            try {
                financeViewModel.getPayments().observe(this, new Observer<List<Charge>>() {
                    @Override
                    public void onChanged(List<Charge> payments) {
                        if (payments != null) {
                            if (AppState.debugEnabled) {
                                Log.e(logTag, "finance_payments_size:" + payments.size());
                            }
                            if (paymentList != null && paymentList.size() > 0) {
                                paymentList.clear();
                            }

                            // When a user with a username is logged in, each emission resets the
                            // filter to "Par Client" with that user's name, replacing any earlier
                            // picker choice.
                            if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getUsername() != null) {
                                filterType = "Par Client";
                                currentSearchName = MyApplication.getInstance().getPreferenceManager().getUser().getName();

                            }
                            double total = 0;

                            for (Charge py : payments) {
                                if (AppState.debugEnabled) {
                                    Log.e(logTag, "vvvvvvpy.getAgent_name():" + py.getMethod());
                                    Log.e(logTag, "vvvvvcurrent_search_name:" + currentSearchName);
                                }
                                if (py.getBank() != null) {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "xxxxxpy.getAmount():" + py.getBank());
                                    }
                                    String amountStrSynchronized = py.getBank().replace("(XFA)", "").replaceAll("\\.0{1,2}$", "").replace(".", "");

                                    if (amountStrSynchronized != null && !amountStrSynchronized.isEmpty() && amountStrSynchronized.matches("[0-9]+") && py.getBank().length() > 1) {
                                        if (AppState.debugEnabled) {
                                            Log.e(logTag, "22xxxxxpy.getAmount():" + amountStrSynchronized);
                                        }
                                        double value = Double.parseDouble(amountStrSynchronized.replace(",", "."));
                                        total = total + value;
                                        Payment payment = py.getPayment();
                                        payment.setAmount(amountStrSynchronized);
                                        py.setPayment(payment);
                                        paymentList.add(py);
                                    }
                                }
                            }

                            // Uses the business currency when one is set and falls back to FCFA
                            // when it is empty. The computed total is not stored in totalAmount
                            // here.
                            if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                                String totalStr = "Total: " + total + " " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency();
                                totalAmountView.setText(totalStr);
                            } else {
                                String totalStr = "Total: " + total + " FCFA";
                                totalAmountView.setText(totalStr);
                            }

                            EventBus.getDefault().post(new AppEvent("refresh_payment"));

                        } else if (AppState.debugEnabled) {
                            Log.e(logTag, "Allpayments is nulll");
                        }


                        if (loadingDialog != null
                                && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }


                    }
                });


            } catch (Exception ex) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "error_message:" + ex.getMessage());

                }
            }
        }
        if (AppState.debugEnabled) {
            Log.e(logTag, "ActivityCustomer  entered...");
        }

        // The toolbar becomes the action bar, and its up arrow is handled by the android.R.id.home
        // case of onOptionsItemSelected.
        toolbar.setTitle(R.string.finance_report);
        setSupportActionBar(toolbar);
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        // The adapter must be attached before setupWithViewPager so the tab layout builds its tabs
        // from the adapter's pages.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {


            }

            // Every page change rewrites the label from totalAmount, choosing the currency suffix
            // the same way as the observers.
            @Override
            public void onPageSelected(int position) {
                if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                    String totalStr = "Total: " + totalAmount + " " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency();
                    totalAmountView.setText(totalStr);
                } else {
                    String totalStr = "Total: " + totalAmount + " FCFA";
                    totalAmountView.setText(totalStr);
                }
            }
        });
        // Item 2 is requested while setupViewPager adds only one fragment; with startTab at -1
        // this branch is skipped.
        if (startTab != -1 && startTab != 0) {
            viewPager.setCurrentItem(2);
        }


    }

    /**
     * Collects whichever of RECEIVE_SMS, READ_SMS and CALL_PHONE are not yet granted and requests
     * them together under request code 1. It returns true only when all three are already granted;
     * onStart ignores the result.
     */
    private boolean checkAndRequestPermissions() {
        int value = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int readSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int call = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> neededPermission = new ArrayList<>();
        if (value != PackageManager.PERMISSION_GRANTED) {
            neededPermission.add(Manifest.permission.RECEIVE_SMS);
        }

        if (readSMS != PackageManager.PERMISSION_GRANTED) {
            neededPermission.add(Manifest.permission.READ_SMS);
        }

        if (call != PackageManager.PERMISSION_GRANTED) {
            neededPermission.add(Manifest.permission.CALL_PHONE);
        }

        if (!neededPermission.isEmpty()) {
            ActivityCompat.requestPermissions(this, neededPermission.toArray(new String[neededPermission.size()]),
                    1);
            return false;
        } else
            return true;
    }

    /**
     * Returning true lets the inflated menu show as is, with no per-display changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Reports true for both read-write and read-only mounted storage; exportCsv uses it only to
     * write a debug log.
     */
    private boolean isExternalStorageReadable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }
        return false;
    }

    /**
     * Adds a single FragmentEAPerfomances page with an empty title, so the tab layout shows one
     * untitled tab.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentEAPerfomances(), "");
        viewPager.setAdapter(adapter);

    }

    /**
     * Declared here but initialised before onCreate runs, so it is already true when onCreate
     * reads the intent extra.
     */
    boolean isConfirmed = true;

    /**
     * AppState.cancelled selects which of the two menu resources is inflated, and
     * onOptionsItemSelected checks the same flag before handling the commission and balance items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if(AppState.cancelled){
            inflater.inflate(R.menu.menu_finance_7hotbet, menu);
        }else{
            inflater.inflate(R.menu.menu_finance, menu);
        }

        return true;
    }

    /**
     * Request code passed by startPrinting when asking to enable Bluetooth and matched in
     * onActivityResult to continue printing.
     */
    private static final int REQUEST_ACTION_REQUEST_ENABLE = 201;


    /**
     * Requires showFilterDialog to have bound fromDateInput and toDateInput; it is called only
     * from that dialog's Apply button. It copies the two texts into statics before the fragment's
     * static applyFilters reads them.
     */
    public void applyFilter() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "ApplyFilter.....");
        }
        fromDateText = fromDateInput.getText().toString();
        toDateText = toDateInput.getText().toString();

        FragmentEAPerfomances.applyFilters();
    }


    /**
     * Opens a one-field dialog prefilled with the target field's text; Confirm copies the edited
     * text back and Cancel leaves the field unchanged. setFocusableInTouchMode(true) re-enables
     * focus after setFocusable(false), so the dialog field can still be typed into.
     */
    void showAmountEditor(EditText editText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText textView = new EditText(activity);

        builder.setTitle(getResources().getString(R.string.amount));

        final EditText input = textView;
        textView.setText(editText.getText().toString());


        input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        input.setFocusable(false);
        input.setFocusableInTouchMode(true);

        builder.setView(input);

        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String m_Text = input.getText().toString();
                editText.setText(m_Text);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }

    /**
     * Writes the rows from buildExportRows into the app-specific Documents directory and returns
     * early when that directory is unavailable. The name contains no date, so called with "All
     * Transaction" it always writes "Listing_All Transaction_.csv" and FileWriter overwrites the
     * previous export.
     */
    void exportCsv(String clientName) {
        File documentsDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (documentsDirectory == null) {
            Log.e("MainActivity", "Documents directory unavailable");
            return;
        }
        boolean success = true;
        if (!documentsDirectory.exists()) {
            success = documentsDirectory.mkdirs();
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", Locale.GERMANY);
        final Calendar c = Calendar.getInstance();
        final Date date = c.getTime();
        // A null name becomes "All", so the file name never contains "null".
        if (clientName == null) {
            clientName = "All";
        }
        String exportFileName = "Listing_" + clientName + "_" + ".csv";
        exportPath = documentsDirectory.getPath() + File.separator + exportFileName;

        if (isExternalStorageReadable()) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "isExternalStorageReadable");
            }
        }
        exportFile = new File(documentsDirectory.getPath() + File.separator + exportFileName);
        try {
            // Replaces the process VM policy with one built from an empty builder, which turns off
            // every VM-policy check for the rest of the process, not just for this export.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            FileWriter fw = new FileWriter(exportFile);
            ICSVWriter writer = new CSVWriter(fw);
            // The finally block closes the CSV writer, which also closes the FileWriter. shareFile
            // is reached only when writing succeeded; any exception is logged and nothing is
            // shared.
            try {
            writer.writeAll(buildExportRows(MyCustomerTransactionAdapter.displayedItems, clientName));
            } finally {
            writer.close();
            }
            shareFile(exportFile);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage(), e);
        }
    }

    /**
     * Builds the CSV rows: a nine-column header, one row per charge, and a two-cell total row.
     * Items must be Charge objects with non-null payments, because each row dereferences
     * getPayment directly.
     */
    private static List buildExportRows(List items, String filterValue) {

        List gifts = new ArrayList<String[]>();
        gifts.add(new String[]{
                activity.getResources().getString(R.string.date),
                activity.getResources().getString(R.string.number),
                activity.getResources().getString(R.string.amount),
                activity.getString(R.string.payment_mode),
                activity.getResources().getString(R.string.agent),
                activity.getResources().getString(R.string.operator),
                activity.getResources().getString(R.string.new_balance),
                activity.getResources().getString(R.string.old_balance),
                "Pay state",
        });

        double total = 0;
        for (Charge charge : (List<Charge>) items) {
            Payment payment = charge.getPayment();
            // A payment counts toward the total when its amount without dots is all digits and
            // longer than one character. The original string is then parsed with commas turned
            // into dots, so "1500" adds 1500 and "15.5" adds 15.5.
            if (payment.getAmount() != null && !payment.getAmount().isEmpty() && payment.getAmount().replace(".", "").matches("[0-9]+") &&
                    payment.getAmount().length() > 1) {
                total = total + Double.parseDouble(payment.getAmount().replace(",", "."));
            }


            // The balances always carry " FCFA" regardless of business currency; a null balance is
            // written as "null FCFA" through string concatenation.
            String newSaldo = payment.getNew_solde() + " FCFA";
            String oldSaldo = payment.getOld_solde() + " FCFA";
            payment.getOld_commission();
            payment.getNew_commission();

            // Agent name and status default to "na" and number to an empty string, while date, pay
            // method, amount and operator are written exactly as stored.
            String agentName = "na";
            if (payment.getAgent_name() != null) {
                agentName = payment.getAgent_name();
            }
            String number = "";
            if (payment.getNumber() != null) {
                number = payment.getNumber();
            }

            String transactionState = "na";

            if (payment.getStatus() != null) {
                transactionState = payment.getStatus();
            }
            gifts.add(new String[]{
                    payment.getPay_date(),
                    number,
                    payment.getAmount(),
                    payment.getPay_methode(),
                    agentName,
                    payment.getOperator(),
                    newSaldo,
                    oldSaldo,
                    transactionState,
            });
        }
        // With a business currency set, the currency is appended straight after the number with no
        // space, while the fallback adds " FCFA" with a leading space; Double.toString formats the
        // number, for example 1500.0.
        if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
            gifts.add(new String[]{activity.getResources().getString(R.string.total) + ": ", total + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency()});
        } else {
            gifts.add(new String[]{activity.getResources().getString(R.string.total) + ": ", total + " FCFA"});
        }
        return gifts;
    }


    /**
     * Sends the file through ACTION_SEND with the message/rfc822 type and a FileProvider content
     * URI. If getUriForFile throws, the intent has no stream, the permission grants below are
     * skipped, and the chooser may still open without an attachment.
     */
    void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    activity, "com.raldelix.djanguipay.fileprovider", file));
        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                Log.e(logTag, "error:ex:" + ex.getMessage());

            }
        }

        // Older platforms need the read permission granted to each receiving app explicitly
        Uri streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (Build.VERSION.SDK_INT <= 19 && streamUri != null) {
            List resInfoList = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (Object aResInfoList : resInfoList) {
                ResolveInfo resolveInfo = (ResolveInfo) aResInfoList;
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, streamUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // The chooser opens only when at least one activity can handle the intent; otherwise
        // nothing happens and the user gets no message.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Envoyer a..."));
        }

    }

    /**
     * Inflates fresh views on every call and rebinds the activity fields to them, then resets the
     * four filter statics to "na". The criteria spinner decides which inputs are shown and how
     * taps on them behave, and Apply hands the result to applyFilter.
     */
    void showFilterDialog() {

        if (AppState.debugEnabled) {
            Log.e(logTag, "SetupFilters entered ....");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.custom_dialog_finance_filter, null);

        searchLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_search);


        searchLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_search);
        criteriaSpinner = (Spinner) dialoglayout.findViewById(R.id.sp_filter_criteria);
        filterTypeLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_filter_typ);
        filterTypeSpinner = (Spinner) dialoglayout.findViewById(R.id.sp_filter_typ);
        fromDateInput = (EditText) dialoglayout.findViewById(R.id.et_from);
        toDateInput = (EditText) dialoglayout.findViewById(R.id.et_to);
        dateRangeLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_date_from_to);
        toLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_to);
        fromLayout = (LinearLayout) dialoglayout.findViewById(R.id.ly_from);
        searchNameInput = (EditText) dialoglayout.findViewById(R.id.et_search_name);
        fromDateInput.setText("");
        toDateInput.setText("");
        filterCriteria = "na";
        filterType = "na";

        selectedFilterValue = "na";
        filterOperatorValue = "na";
        searchLayout.setVisibility(View.GONE);
        // Labels come from a localized array, which is why every branch below compares French,
        // English and Spanish text instead of positions.
        filterOptions = getResources().getStringArray(R.array.filter_criteria);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                R.layout.spinner_item, filterOptions);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item_black);
        criteriaSpinner.setAdapter(dataAdapter);
        criteriaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       final int position, long id) {
                filterCriteria = parent.getItemAtPosition(position).toString();
                fromDateInput.setText("");
                toDateInput.setText("");
                if (AppState.debugEnabled) {
                    Log.e(logTag, "xxxlocal_critegoria:" + filterCriteria);
                }
                // For "none", the from and to rows are made visible again but their container
                // stays GONE, so nothing is shown.
                if (filterCriteria.toLowerCase().contains("aucun") || filterCriteria.toLowerCase().contains("nothing") || filterCriteria.equals("No")) {
                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.GONE);
                    dateRangeLayout.setVisibility(View.GONE);
                    fromDateInput.setFocusable(false);
                    toDateInput.setFocusable(false);
                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else if (filterCriteria.toLowerCase().contains("period") || filterCriteria.toLowerCase().contains("fecha")) {
                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                    toDateInput.setFocusable(false);


                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                } else if (filterCriteria.equals("Montant par interval") ||
                        filterCriteria.equals("Amount per interval") ||
                        filterCriteria.equals("Cantidad por intervalo")
                ) {
                    // Both fields are numeric and not focusable, so taps go to the click
                    // listeners, which open showAmountEditor for each field because these labels
                    // contain "interval" or "interv".
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "Montant par interval entered....");

                    }
                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                    fromDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    toDateInput.setFocusable(false);
                    toDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (filterCriteria.toLowerCase().contains("type de client") || filterCriteria.toLowerCase().contains("customer typ") ||
                        filterCriteria.toLowerCase().contains("tipo de cliente")
                ) {
                    // Customer-type filtering uses only the from field, as a numeric value; the to
                    // row is hidden.
                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.VISIBLE);
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                    fromDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (filterCriteria.toLowerCase().contains("montant") || filterCriteria.toLowerCase().contains("amount") ||
                        filterCriteria.toLowerCase().contains("cantidad")
                ) {
                    // A single amount: only the from field is shown, numeric and opened through
                    // the amount editor on tap.
                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.VISIBLE);
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                    fromDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (filterCriteria.toLowerCase().contains("dat") || filterCriteria.toLowerCase().contains("fecha")) {
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                } else if (filterCriteria.toLowerCase().contains("mois") || filterCriteria.toLowerCase().contains("month") || filterCriteria.toLowerCase().contains("mes")) {
                    dateRangeLayout.setVisibility(View.VISIBLE);


                    toLayout.setVisibility(View.GONE);
                    fromLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(false);
                } else if (filterCriteria.toLowerCase().contains("interval")) {
                    toLayout.setVisibility(View.VISIBLE);
                    fromLayout.setVisibility(View.VISIBLE);
                    dateRangeLayout.setVisibility(View.VISIBLE);
                    fromDateInput.setFocusable(true);
                    toDateInput.setFocusable(true);

                    fromDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    toDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    fromDateInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    toDateInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    fromDateInput.setFocusable(true);
                    toDateInput.setFocusable(true);
                    dateRangeLayout.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Restores a previous criterion through getPosition. An unknown label returns -1 from
        // ArrayAdapter.getPosition and would be passed to setSelection as is.
        if (!filterCriteria.equals("na")) {
            int selectionPosition = dataAdapter.getPosition(filterCriteria);

            criteriaSpinner.setSelection(selectionPosition);
        }


        filterOptions = getResources().getStringArray(R.array.filter_typ);
        ArrayAdapter<String> typeDataAdapter = new ArrayAdapter<String>(activity,
                R.layout.spinner_item, filterOptions);

        typeDataAdapter.setDropDownViewResource(R.layout.spinner_item_black);
        filterTypeSpinner.setAdapter(typeDataAdapter);
        filterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       final int position, long id) {
                filterType = parent.getItemAtPosition(position).toString();

                if (AppState.debugEnabled) {
                    Log.e(logTag, "XXXX_local_typ:" + filterType);
                    Log.e(logTag, "XXXX_position:" + position);
                }
                searchNameInput.setText("");
                if (filterType.toLowerCase().contains("admin") || filterType.toLowerCase().contains("tout") ||
                        filterType.toLowerCase().contains("all") ||

                        filterType.toLowerCase().contains("todo") ||
                        filterType.toLowerCase().contains("cash")
                ) {
                    searchNameInput.setFocusable(true);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchNameInput.setFocusable(true);
                    searchLayout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        if (!filterType.equals("na")) {
            int selectionPosition = typeDataAdapter.getPosition(filterType);

            filterTypeSpinner.setSelection(selectionPosition);
        }


        // Marks the from field as the target before any picker opens, because the shared
        // dateSetListener writes to whichever field fromDateSelected names.
        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelected = true;
                // "período" gets its own test because its accented í stops "period" from matching
                // it. The date picker starts at the shared calendar, that is, at the last date
                // picked.
                if (filterCriteria.toLowerCase().contains("dat") || filterCriteria.toLowerCase().contains("fecha") || filterCriteria.toLowerCase().contains("period") ||
                        filterCriteria.toLowerCase().contains("período")) {
                    new DatePickerDialog(activity, dateSetListener, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                } else if (filterCriteria.toLowerCase().contains("mois") || filterCriteria.toLowerCase().contains("month") || filterCriteria.toLowerCase().contains("mes")) {
                    MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog();
                    pickerDialog.setListener(dateSetListener);
                    pickerDialog.show(getFragmentManager(), "MonthYearPickerDialog");
                } else if (filterCriteria.toLowerCase().contains("interv") || filterCriteria.toLowerCase().contains("cantidad") ||
                        filterCriteria.toLowerCase().contains("amount") || filterCriteria.toLowerCase().contains("montant")) {
                    // Amount-style criteria edit the value in a dialog, since the field itself is
                    // not focusable for those criteria.
                    showAmountEditor(fromDateInput);
                }
            }
        });


        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDateSelected = false;
                // The to field offers only the date picker or, for interval criteria, the amount
                // editor; month and single-amount criteria keep it hidden anyway.
                if (filterCriteria.toLowerCase().contains("dat") || filterCriteria.toLowerCase().contains("fecha") || filterCriteria.toLowerCase().contains("period") ||
                        filterCriteria.toLowerCase().contains("período")) {
                    new DatePickerDialog(activity, dateSetListener, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                } else if (filterCriteria.toLowerCase().contains("interval")) {
                    showAmountEditor(toDateInput);
                }
            }
        });

        // Picks the list by filter type: agent uses client names, employ, agenc and contribution
        // types use their own lists, and "mobile money" uses a string-array resource. Any other
        // type keeps client names. A null or empty list returns without showing a dialog.
        searchNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                final View mView = inflater.inflate(R.layout.custom_search_layout, null);
                ListView simpleListView = (ListView) mView.findViewById(R.id.listView);
                SearchView searchView = (SearchView) mView.findViewById(R.id.searchView);
                List arrayList = clientNames;

                if (AppState.debugEnabled) {
                    Log.e(logTag, "sssslocal_critegoria:" + filterCriteria);
                    Log.e(logTag, "sssslocal_client_name:" + clientNames);
                }

                if (filterType != null && (filterType.toLowerCase().contains("agent"))) {
                    arrayList = clientNames;
                } else if (filterType.toLowerCase().contains("employ")) {
                    // Only the first condition checks filterType for null; from here on filterType
                    // must be non-null.
                    arrayList = employeeNames;
                } else if (filterType.toLowerCase().contains("agenc")) {
                    arrayList = agencyNames;
                } else if (filterType.toLowerCase().contains("mobile money")) {
                    arrayList = new ArrayList();
                    String[] items = getResources().getStringArray(R.array.filter_cablo_typ_operator);
                    if (items != null) {
                        for (String gr : items) {
                            arrayList.add(gr);
                        }
                    }
                } else if (filterType.contains("Cotisation") || filterType.contains("Contribution") || filterType.contains("Contribucion") ||
                        filterType.toLowerCase().contains("clase") || filterType.toLowerCase().contains("class") ||
                        filterType.toLowerCase().contains("bouquet") || filterType.toLowerCase().contains("ramo")) {
                    arrayList = contributionNames;
                }

                if (AppState.debugEnabled) {
                    Log.e(logTag, "arrayList:" + arrayList);
                }

                if (arrayList == null) {
                    return;
                }

                if (arrayList.size() == 0) {

                    return;
                }
                if (AppState.debugEnabled) {
                    Log.e(logTag, "arrayList_Size:" + arrayList.size());
                }
                // The adapter's filter narrows the list as the search text changes. The click
                // handler reads the tapped row's text rather than using its index, so it picks the
                // right name even in a filtered list.
                final ArrayAdapter<?> adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, arrayList);
                simpleListView.setAdapter(adapter);
                simpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "111current_search_name:" + currentSearchName);
                        }
                        currentSearchName = ((TextView) view).getText().toString();
                        searchNameInput.setText(currentSearchName);

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "222current_search_name:" + currentSearchName);
                        }
                        dialog.dismiss();
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        adapter.getFilter().filter(newText);
                        return false;
                    }
                });
                dialog.setContentView(mView);
                dialog.show();

            }
        });
        builder.setView(dialoglayout);
        builder.setTitle(getResources().getString(R.string.filtering));

        // Apply runs applyFilter. Cancel does nothing, but the statics were already reset to "na"
        // when the dialog opened.
        builder.setPositiveButton(getResources().getString(R.string.apply), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyFilter();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }


    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked values in the shared calendar, which also seeds the next
        // DatePickerDialog, then formats them into the field chosen by fromDateSelected.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // A day of 0 comes from the month picker: show only year and month
            if (dayOfMonth != 0) {

                updateDateField(fromDateSelected, false);
            } else {
                updateDateField(fromDateSelected, true);
            }
        }

    };
    /**
     * Set by the from and to click handlers just before a picker opens; the date listener reads it
     * to choose the field to fill.
     */
    boolean fromDateSelected = false;

    /**
     * Formats the shared calendar as yyyy.MM.dd, or yyyy.MM for month picks. Locale.US keeps the
     * digits ASCII whatever the device locale, so the fragment's filter sees a fixed shape.
     */
    private void updateDateField(boolean fromDate, boolean month) {
        String myFormat = "yyyy.MM.dd";

        if (month) {
            myFormat = "yyyy.MM";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
                Locale.US);
        if (fromDate) {
            fromDateInput.setText(sdf.format(calendar.getTime()));

        } else {
            toDateInput.setText(sdf.format(calendar.getTime()));
        }
    }

    /**
     * Only the OK button is visible. It runs okCallable when non-null, prints any exception, and
     * always dismisses. Closing the dialog with Back runs neither callable.
     */
    void showConfirmDialog(String mesageText, String title, Callable okCallable, Callable cancelCallable) {

        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View mView = inflater.inflate(R.layout.dialog_customer, null);
        TextView mTitel = (TextView) mView.findViewById(R.id.tv_titel);
        TextView mText = (TextView) mView.findViewById(R.id.tv_description);

        final Button okButton = (Button) mView.findViewById(R.id.btn_ok);
        final Button cancelButton = (Button) mView.findViewById(R.id.btn_cancel);
        // The title and message come from the caller, but the button label is fixed to "OK" and
        // not localized.
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (okCallable != null) {
                        okCallable.call();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (cancelCallable != null) {
                        cancelCallable.call();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        mTitel.setText(title);
        mText.setText(mesageText);

        dialog.setContentView(mView);
        dialog.show();
    }

    /**
     * Lists bonded devices by name with a Bluetooth icon. The row index is mapped back through
     * pairedDevices.toArray(), which works because the same unchanged set is iterated both times.
     */
    void showPairedDevices(final Set<BluetoothDevice> pairedDevices, final String text) {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.dialog_list_bt, null);


        ListView simpleListView = (ListView) dialoglayout.findViewById(R.id.simpleListView);
        ArrayList aList = new ArrayList();

        for (BluetoothDevice bt : pairedDevices) {
            HashMap hm = new HashMap();
            hm.put("name", bt.getName());
            // SimpleAdapter turns a numeric string into an image resource id, so the drawable id
            // is stored as text.
            hm.put("image", Integer.toString(R.drawable.bluetooth));
            aList.add(hm);
        }

        int[] to = {R.id.textView, R.id.imageView};
        String[] from = {"name", "image"};
        SimpleAdapter simpleAdapter = new SimpleAdapter(ActivityFinance.this, aList, R.layout.custom_list_items, from, to);
        simpleListView.setAdapter(simpleAdapter);

        simpleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) pairedDevices.toArray()[i];
                if (AppState.debugEnabled) {
                    Log.e(logTag, "pairedDevices.toArray():" + bluetoothDevice.getName());
                }

                // Stored in the field because connectPrinter reads the target device from there,
                // not from a parameter.
                ActivityFinance.this.bluetoothDevice = bluetoothDevice;

                // connectPrinter blocks, so it runs off the UI thread. It handles its own
                // failures, so the list closes whether or not the socket opens.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            connectPrinter(text);
                        } catch (IOException e) {
                            if (AppState.debugEnabled) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).start();
                if (pairingDialog != null) {
                    pairingDialog.dismiss();
                }

            }
        });
        builder.setView(dialoglayout);
        builder.setTitle("Appareil trouvé");

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        // Kept so the item click handler can close this list after starting the connection.
        pairingDialog = builder.show();
    }

    /**
     * Opened by connectPrinter when it was given empty text: the Print button sends the typed text
     * over the open stream, and both dialog buttons close the printer connection.
     */
    void showPrinterTestDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialoglayout = inflater.inflate(R.layout.printer, null);
        final EditText message = (EditText) dialoglayout.findViewById(R.id.message);
        Button printButton = (Button) dialoglayout
                .findViewById(R.id.printButton);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    writeToPrinter(message.getText().toString());
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }

                }
            }
        });

        builder.setView(dialoglayout);
        builder.setTitle("Tester une imprimante");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closePrinterConnection();
                } catch (IOException e) {
                    if (AppState.debugEnabled) {
                        e.printStackTrace();
                    }

                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    closePrinterConnection();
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
     * Closes the output stream, the input stream and the socket, in that order. It catches every
     * exception itself, so the IOException catch blocks around its calls never receive one from
     * it.
     */
    void closePrinterConnection() throws IOException {
        try {
            printerClosing = true;
            if (outputStream != null)
                outputStream.close();
            if (printerInput != null)
                printerInput.close();
            if (bluetoothSocket != null)
                bluetoothSocket.close();
        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Keeps the text for a later retry and returns silently when the device has no Bluetooth
     * adapter. If Bluetooth is off, it asks to enable it and onActivityResult continues. If it is
     * on, the bonded devices are listed, and with none bonded nothing is shown.
     */
    void startPrinting(String text) {
        pendingPrintText = text;
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return;
            }

            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, REQUEST_ACTION_REQUEST_ENABLE);
            } else {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "11_MY_REQUEST_ACTION_REQUEST_ENABLE");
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
        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Runs on a background thread because socket connect blocks. Any earlier connection is closed
     * first, then a serial-port RFCOMM socket is opened and its streams stored in fields. UI work
     * is posted with runOnUiThread, and on failure the connection is closed and a toast shown.
     */
    void connectPrinter(String text) throws IOException {
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
            closePrinterConnection();
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
            bluetoothSocket.connect();
            outputStream = bluetoothSocket.getOutputStream();
            printerInput = bluetoothSocket.getInputStream();

            // Empty text means a test run: the printer test dialog opens on the UI thread so text
            // can be typed and sent over the live connection.
            if (text.isEmpty()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPrinterTestDialog();
                    }
                });
            } else {
                writeToPrinter(text);
            }

        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }
            closePrinterConnection();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Appends a newline so the printer ends the line. getBytes() uses the platform default
     * charset, UTF-8 on Android, so accented letters take two bytes each. Without an open stream
     * the write fails inside the try and only a toast appears.
     */
    void writeToPrinter(String text) throws IOException {
        try {
            String msgWithLineBreak = text + "\n";
            byte[] rawBytes = msgWithLineBreak.getBytes();
            outputStream.write(rawBytes);


        } catch (Exception ex) {
            if (AppState.debugEnabled) {
                ex.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Pas de connexion avec l´imprimate, veuillez verifié et reéssayez a nouveau", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Continues printing after the enable-Bluetooth request with the text saved by startPrinting.
     * resultCode is not checked, so the bonded-device list is tried whether or not the user
     * agreed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (AppState.debugEnabled) {
            Log.e(logTag, "2222onActivityResult...");
        }

        if (requestCode == REQUEST_ACTION_REQUEST_ENABLE) {

            if (AppState.debugEnabled) {
                Log.e(logTag, "3333onActivityResult...");
            }
            try {
                if (bluetoothAdapter == null) {
                    Toast.makeText(getApplicationContext(), "No bluetooth adapter available", Toast.LENGTH_LONG).show();
                    return;
                }
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0) {
                    showPairedDevices(pairedDevices, pendingPrintText);
                }
            } catch (Exception ex) {
                // errorLog keeps growing across failures, so each toast shows every earlier error
                // too.
                Toast.makeText(this, errorLog += ex.toString() + "\n InitPrinter \n", Toast.LENGTH_LONG).show();
                if (AppState.debugEnabled) {
                    Log.e(logTag, "2Exception_message:" + errorLog);
                }
            }
        }
    }


    /**
     * Runs on the main thread while the activity is registered, between onStart and onStop. The
     * first two message checks are independent ifs, while the commission and balance cases share
     * one if/else chain. getMessage must be non-null because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (event.getMessage().equals("Synchronisation_done")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        if (event.getMessage().equals("is_pay_sms_content_check")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // The cancel callable dismisses printDialog, but showConfirmDialog hides its cancel
            // button, so in practice only the empty OK callable runs.
            showConfirmDialog("Payment Confirmé!\nMessage SMS: " + event.getValue(), "Payment Confirmé!"
                    , new Callable<Void>() {
                        @Override
                        public Void call() {
                            return null;
                        }
                    }, new Callable<Void>() {
                        @Override
                        public Void call() {
                            try {
                                if (printDialog != null) {
                                    printDialog.dismiss();
                                }
                            } catch (Exception ex) {

                            }

                            return null;
                        }
                    });

        }
        if (event.getMessage().equals("Is_super_agent_commission")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            String titel = event.getValue() + " FCFA";
            String message = activity.getResources().getString(R.string.your_current_comission);
            new MessageDialog(activity, 3).setTitleText(message).setContentText(titel).setConfirmText(activity.getResources().getString(R.string.ok))
                    .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick(MessageDialog sender) {
                            sender.dismiss();
                        }
                    }).show();


        } else if (event.getMessage().equals("is_request_current_saldo")) {
            // A balance event with an empty or null value is ignored and leaves any loading dialog
            // showing.
            if (event.getValue() != null
                    && !event.getValue().isEmpty()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String titel = event.getValue();
                String message = activity.getResources().getString(R.string.your_current_soldo);
                new MessageDialog(activity, 3).setTitleText(message).setContentText(titel).setConfirmText(activity.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                            @Override
                            public void onClick(MessageDialog sender) {
                                sender.dismiss();
                            }
                        }).show();

            }
        }
    }

    /**
     * Dispatches toolbar items in order. While AppState.cancelled is false, the commission and
     * balance items are consumed without action, and unmatched items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (AppState.debugEnabled) {
            Log.e(logTag, "onOptionsItemSelected_id:" + id);
        }
        if(!AppState.cancelled){
            if (id == R.id.action_request_current_commission) {
                return true;
            }
            if (id == R.id.action_request_current_saldo) {
                return true;
            }
        }

        if (id == R.id.action_apply_filter) {
            showFilterDialog();
            return true;
        }

        // Refresh is handled only when biometrics are not in use; otherwise the item falls through
        // to the superclass. A new loading dialog replaces the field, and a "Synchronisation_done"
        // event or the timer below dismisses it.
        if (id == R.id.action_refresh && !AppState.isBiometricUsed) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage(getResources().getString(R.string.ongoing));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setIndeterminate(true);
            try {
                loadingDialog.show();
            } catch (Exception ex) {
                if (AppState.debugEnabled) {
                    Log.e(logTag, "Error_ex:" + ex.getMessage());
                }
            }

            // Fallback dismissal after 177000 ms, that is 2 minutes 57 seconds, in case the sync
            // event never arrives.
            new Timer(false).
                    schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ActivityFinance.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AppState.debugEnabled) {
                                        Log.e(logTag, "Elapse ShowSplash ...");
                                    }
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }

                                }
                            });
                        }
                    }, 177000);

            AppState.isTermsAccepted = true;
            MyApplication.getInstance().getApiHelper().fetchClientPayments(getApplication());
            return true;
        }

        // Printing needs the fragment's adapter and its displayed items. A printer setting of "0"
        // shows an unavailable message. Otherwise a header with business details and today's date
        // in yyyy-MM-dd is built, followed by an identity line and the transactions.
        if (id == R.id.action_print) {
            if (FragmentEAPerfomances.adapter != null) {
                if (FragmentEAPerfomances.adapter != null && MyCustomerTransactionAdapter.displayedItems == null) {
                    return true;
                }

                if (MyApplication.getInstance().getPreferenceManager().getDbPrinterEnable().equals("0")) {
                    Toast.makeText(activity, "Cette fonctionalité n´est pas encore disponible.Veuillez contacter le service support de ExampleSoft pour plus d´information", Toast.LENGTH_SHORT).show();
                    return true;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY);
                final Calendar c = Calendar.getInstance();
                final Date date = c.getTime();

                // A local variable shadows the field; startPrinting then stores the finished text
                // in the field for the Bluetooth-enable retry.
                String pendingPrintText = "";
                String companyName = MyApplication.getInstance().getPreferenceManager().getBusinessName().toUpperCase() + "\n";
                pendingPrintText += companyName;
                String companyShortName = MyApplication.getInstance().getPreferenceManager().getBusinessInfo().toUpperCase() + "\n";
                pendingPrintText += companyShortName;

                String registerNumber = getResources().getString(R.string.business_infos_register_commerce) + ":" + MyApplication.getInstance().getPreferenceManager().getBusinessRegistreCommerce() + "\n";
                pendingPrintText += registerNumber;
                String companyEmail = getResources().getString(R.string.hint_email) + ":" + MyApplication.getInstance().getPreferenceManager().getBusinessEmail() + "\n";
                pendingPrintText += companyEmail;
                String phoneNumber = getResources().getString(R.string.phone) + ":" + MyApplication.getInstance().getPreferenceManager().getBusinessPhone() + "\n";
                pendingPrintText += phoneNumber;
                String printDateText = getResources().getString(R.string.print_date) + sdf.format(date) + "\n";
                pendingPrintText += printDateText;
                pendingPrintText += "********************************" + "\n";

                // "agent" is tested before "client", so a type containing both prints the agent
                // label; any type matching neither "agent", "employ" nor "client" prints
                // "Administrator".
                if (filterType.toLowerCase().contains("agent")) {
                    pendingPrintText += getResources().getString(R.string.agent_info) + ":" + currentSearchName + "\n";
                } else if ((filterType.toLowerCase().contains("employ"))) {
                    pendingPrintText += getResources().getString(R.string.employe_info) + ":" + currentSearchName + "\n";
                } else if (filterType.toLowerCase().contains("client")) {
                    pendingPrintText += getResources().getString(R.string.client_infos) + ":" + currentSearchName + "\n";
                } else {
                    pendingPrintText += "Administrator" + "\n";
                }


                pendingPrintText += "********************************" + "\n";

                pendingPrintText += getResources().getString(R.string.date) + " " + getResources().getString(R.string.payment_mode) + " " + getResources().getString(R.string.amount) + "\n";
                // Transactions are printed only when currentClient has payments, but the lines
                // come from the adapter's displayed items, so the printout follows the current
                // filter.
                if (currentClient != null && currentClient.getPayments() != null &&
                        currentClient.getPayments().size() > 0) {
                    for (Charge pay : (List<Charge>) MyCustomerTransactionAdapter.displayedItems) {
                        Payment payment = pay.getPayment();
                        String transactionText = payment.getPay_date() + " " + payment.getPay_methode() + " " + payment.getAmount() + "XFA" + "\n";
                        pendingPrintText += transactionText;
                    }
                    pendingPrintText += "Merci pour votre confiance!";
                }
                startPrinting(pendingPrintText);
            }
            return true;
        }


        if (id == R.id.action_export) {

            // Uses the same rights test that selects the first observer branch in onCreate;
            // without top-up or admin rights only a toast appears.
            if (!AppState.isTopupDone && !MyApplication.getInstance().getPreferenceManager().isAdmin()) {
                Toast.makeText(activity, "Désolé, vous ne pouvez pas utiliser cette fonctionnalité, vous ne pas disposer assez de droits", Toast.LENGTH_SHORT).show();
            } else if (MyCustomerTransactionAdapter.displayedItems != null) {

                exportCsv("All Transaction");
            } else {
                Toast.makeText(activity, "Vous ne pouvez pas effectuer maintenant, veuillez créer au moins une donnée", Toast.LENGTH_SHORT).show();
            }

            return true;
        }


        // Clears the client held in AppState, which is separate from this class's static
        // currentClient, before finishing.
        if (id == android.R.id.home) {
            AppState.currentClient = null;
            this.finish();
            return true;
        }


        return super.onOptionsItemSelected(item);


    }


    /**
     * The unregister condition mirrors onResume's register condition, so the two stay paired as
     * long as the stored user does not change between them.
     */
    @Override
    protected void onPause() {
        MyApplication.markPaused();
        if (MyApplication.getInstance().getPreferenceManager().getUser() == null || MyApplication.getInstance().getPreferenceManager().getUser().getName() == null ||
                MyApplication.getInstance().getPreferenceManager().getUser().getName().isEmpty()) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        }
        super.onPause();
    }







    /**
     * Handles local "fcm" broadcasts. Type 6 is ignored; otherwise the amount extra is shown in a
     * balance dialog, and the other extras appear only in a debug toast.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("fcm")) {
                    int pay_methode = intent.getIntExtra("type", -1);
                    if (pay_methode == 6) {
                        return;
                    }

                    String super_agent_commission = intent.getStringExtra("super_agent_commission");
                    String number = intent.getStringExtra("number");
                    String amount = intent.getStringExtra("amount");
                    String business_client_id = intent.getStringExtra("business_client_id");
                    String name = intent.getStringExtra("name");
                    String pay_date = intent.getStringExtra("pay_date");
                    String agent_name = intent.getStringExtra("agent_name");
                    Boolean is_cash_pay = intent.getBooleanExtra("is_cash_pay", false);

                    if (AppState.debugEnabled) {
                        Toast.makeText(activity, "number: " + number + "\n" +
                                "+ amount: " + amount + "\n" +
                                " +name: " + name + "\n" +
                                " +business_client_id: " + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                    }

                    String durr = "";
                    if (intent.hasExtra("number_of_months")) {
                        durr = intent.getStringExtra("number_of_months");
                    }

                    String bouquet = "";
                    if (intent.hasExtra("bouquet_name")) {
                        bouquet = intent.getStringExtra("bouquet_name");
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }


                    String message = activity.getResources().getString(R.string.your_current_soldo) + " FCFA";
                    new MessageDialog(activity, 3).setTitleText(message).setContentText(amount).setConfirmText(activity.getResources().getString(R.string.ok))
                            .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                                @Override
                                public void onClick(MessageDialog sender) {
                                    sender.dismiss();
                                }
                            }).show();

                }

            }
        }
    };

    /**
     * Registers the "fcm" receiver only when no named user is stored, then cancels all
     * notifications posted by this app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        if (MyApplication.getInstance().getPreferenceManager().getUser() == null || MyApplication.getInstance().getPreferenceManager().getUser().getName() == null ||
                MyApplication.getInstance().getPreferenceManager().getUser().getName().isEmpty()) {
            LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver, new IntentFilter("fcm"));
        }
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nMgr != null) {
            nMgr.cancelAll();
        }
    }


    /**
     * Requests the SMS and call permissions only for a named user. EventBus registration pairs
     * with the unregister in onStop; registering the same subscriber twice would make EventBus
     * throw.
     */
    @Override
    public void onStart() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "ClientOn Start .....");
        }
        if (MyApplication.getInstance().getPreferenceManager().getUser() != null && MyApplication.getInstance().getPreferenceManager().getUser().getName() != null &&
                !MyApplication.getInstance().getPreferenceManager().getUser().getName().isEmpty()) {
            checkAndRequestPermissions();
        }

        EventBus.getDefault().register(this);
        super.onStart();
    }

    /**
     * The printer connection is closed here only when no named user is stored; onDestroy closes it
     * in every case.
     */
    @Override
    public void onStop() {
        if (AppState.debugEnabled) {
            Log.e(logTag, "Client onStop...");
        }
        if (MyApplication.getInstance().getPreferenceManager().getUser() == null || MyApplication.getInstance().getPreferenceManager().getUser().getName() == null ||
                MyApplication.getInstance().getPreferenceManager().getUser().getName().isEmpty()) {
            try {
                closePrinterConnection();
            } catch (IOException e) {
                if (AppState.debugEnabled) {
                    e.printStackTrace();
                }

            }
        }

        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Closes the printer connection, then clears the static label only if it still points at this
     * instance's view, so a view set by another instance is kept.
     */
    @Override
    protected void onDestroy() {
        try {
            closePrinterConnection();
        } catch (IOException e) {
            if (AppState.debugEnabled) {
                e.printStackTrace();
            }
        }
        if (totalAmountView == findViewById(R.id.tv_total_amount)) {
            totalAmountView = null;
        }
        super.onDestroy();
    }


}
