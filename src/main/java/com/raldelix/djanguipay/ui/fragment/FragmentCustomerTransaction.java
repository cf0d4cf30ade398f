/*
 * Shows the payments of the current client in a list, keeps a running total on screen, and turns
 * app-wide bus messages into toasts, refreshes and exports. The payments come from one of two
 * sources. If the preference store holds a single client and ActivityCustomer.liveDataIndex is -1,
 * that client's stored list is used. Otherwise the list comes from a PaymentViewModel built for
 * whichever client SelectedClientViewModel emits. Each load keeps only payments with a usable
 * amount, puts them in the static payments list and passes them to the static adapter. The static
 * adapter, lists and flags are shared with ActivityCustomer and outlive any one fragment instance.
 * The adapter must be created in setupRecyclerView before any total is computed, and bus messages
 * arrive only between onStart and onStop. The list is exported as a CSV that is sent by email, or
 * as a PDF that is shared.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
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
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.ui.activity.ActivityCustomer;

import app.client.PaymentViewModel;
import app.client.PaymentViewModelFactory;
import app.client.SelectedClientViewModel;
import app.billing.Charge;
import app.config.AppState;
import app.report.PaymentReportWriter;

import event.AppEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;

import dialog.MessageDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lowagie.text.pdf.PdfWriter;

/**
 * Implements OnQueryTextListener so that the SearchView placed in the options menu can send each
 * keystroke to the adapter's name filter.
 */
public class FragmentCustomerTransaction extends Fragment implements SearchView.OnQueryTextListener {

    private static String TAG = FragmentCustomerTransaction.class.getSimpleName() + "djangui";

    Activity activity;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Menu act_menu;
    /**
     * Static so that the static updateTotal can reach it. It is null until setupRecyclerView runs,
     * and each new view replaces it, so static callers always act on the newest view's list.
     */
    public static CustomerTransactionAdapter adapter;

    String filterText ="";

    String currentPage = "1";
    boolean hasData = false;
    /**
     * The payments shown right now, shared by all instances. The load paths replace it with a new
     * list rather than editing it. deleteSelectedPayments removes from it in place. After
     * refreshTitleTotal it is the very list object held by the preference client, so removals also
     * reach that object.
     */
    private static ArrayList<Payment> payments = new ArrayList<>();
    /**
     * Passed to the adapter together with payments so that rows can be shown as selected.
     * onDestroyActionMode swaps in a new empty list.
     */
    private static ArrayList<Payment> selectedPayments = new ArrayList<>();
    /**
     * Set to true by the "PerformeFABOnClickTransaction" message when a network is up.
     * "Refresh_Client_payment" and "Refresh_Client" act only while it is true and then clear it,
     * so each request gets one success toast. onCreateView resets it.
     */
    public static boolean isPaymentRequested = false;
    /**
     * Left false until other code sets it. The "Refresh_CustoumerAdapter" handler uses it once for
     * a toast and then clears it.
     */
    public static boolean changeSucceeded ;
    public static String currentPaymentMode = "na" ;

    /**
     * Shared by the client observer and exportPdf. Whichever of them created it last owns the
     * reference that later dismiss calls reach.
     */
    ProgressDialog loadingDialog;
    /**
     * Holds only the newest timeout timer, so that a new client emission or onDestroy can cancel
     * it.
     */
    Timer loadingTimer;


    ProgressDialog progressDialog;



    /**
     * pdfDocument, savedFile and filePath are set again by each export. savedFile is the file that
     * is then shared or mailed.
     */
    Document pdfDocument;
    File savedFile;
    String filePath = "na";

    /**
     * Pushes the static payments list and selection into the adapter and rewrites
     * ActivityCustomer.totalAmountView. It requires setupRecyclerView to have run and txtTotal to be
     * non-null. The sum covers every listed payment, not just the selected ones.
     */
    public static void updateTotal(){
        adapter.setPaymentsWithSelection(payments,selectedPayments);

        String listFormatted = "";

        double amount_total = 0 ;

        for (Payment communication : payments) {
            // Amount rule used throughout: strip "(XFA)" and the currency, then keep the value
            // only if removing dots leaves digits alone and the length is above 1. "1500" adds
            // 1500.0, "1.5" adds 1.5 and "1.500.000" adds 1500000.0. "7" and "12,5" are skipped.
            String number_amount = communication.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

            if (number_amount != null && !number_amount.isEmpty()) {
                String check_number_amount = number_amount.replace(".", "");
                if (check_number_amount.matches("[0-9]+") && number_amount.length() > 1) {

                    amount_total  = amount_total + ChatHelper.parseAmount(number_amount);
                }

            }

        }

        // The double is joined to the text as is, so a sum of 1500 shows as "Total: 1500.0 FCFA".
        // The label here is FCFA whatever business currency is set.
        listFormatted = "Total: " + amount_total + " FCFA";
        ActivityCustomer.totalAmountView.setText(listFormatted);



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on currentClient.payments, but updateTotal sums the static payments list.
        // The client's own list is only logged here.
        if (ActivityCustomer.currentClient != null && ActivityCustomer.currentClient.payments != null) {
            if (AppState.debugEnabled) {
                if (ActivityCustomer.currentClient != null  && ActivityCustomer.currentClient.payments!= null )
                    Log.e(TAG, "Config.payments:" + ActivityCustomer.currentClient.payments.size());
            }
            updateTotal();
            if (AppState.debugEnabled)
                Log.e(TAG, "events_list:" + payments.size());
        }
    }

    @Override
    public void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and the search item would never be
        // added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending timeout so that its task never calls runOnUiThread after the fragment
        // has gone.
        if (loadingTimer != null)
            loadingTimer.cancel();
        super.onDestroy();
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The item is added with no id. The SearchView action view does the filtering through
        // onQueryTextChange, so no item click handling is needed.
        MenuItem searchItem = menu.add("Search");
        searchItem.setIcon(android.R.drawable.ic_menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SearchView searchView = new SearchView(getActivity());
        searchView.setOnQueryTextListener(this);
        searchItem.setActionView(searchView);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment is rebuilt on configuration changes. The static lists are what carry the
        // payments across such a rebuild.
        setRetainInstance(false);
        activity = getActivity();
        // ActivityCustomer.started marks a fresh start. The first view created after it is set
        // clears the old payments and selection and lowers the flag, so later rebuilt views keep
        // the lists as they were.
        if (ActivityCustomer.started) {
            ActivityCustomer.started = false;

            payments.clear();
            selectedPayments.clear();

        }


        // Clears a request left over from an earlier view, so that a late confirmation message
        // does not show a success toast here.
        isPaymentRequested = false;
        if (AppState.debugEnabled)
            Log.e(TAG, "events_list.clear1");
        View rootView = inflater.inflate(R.layout.fragment_customer_transaction, container, false);
        ButterKnife.bind(this, rootView);
        // Must run before either branch below, because both branches call the static adapter.
        setupRecyclerView();



        // Uses the stored client only when it exists, liveDataIndex is -1 and its payments list is
        // non-null. If liveDataIndex is -1 but the stored list is null, the LiveData branch runs
        // instead.
        if ((MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && ActivityCustomer.liveDataIndex == -1)
                && (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments != null)) {
            if (AppState.debugEnabled)
                Log.e(TAG, "vxvxvxvxvxvxvx:");
            double amount_total = 0 ;
            String listFormatted = "";


            // Unlike updateTotal, this path drops from the list any payment whose amount fails the
            // numeric check or whose amount or status is null. With the currency empty, a payment
            // of "5" is hidden because its length is 1, while "2500" is listed and added.
            ArrayList<Payment > local_payments = new ArrayList<Payment>();

            for (Payment ttt : MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments) {
                if (AppState.debugEnabled) {
                    Log.e(TAG, "xxxpy_getStatus:" + ttt.getStatus());
                    Log.e(TAG, "xxxpy_getAmount:" + ttt.getAmount());
                }
                if (ttt.getAmount() != null && ttt.getStatus() != null) {
                    String number_amount = ttt.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

                    // When a currency is set, the value from the previous line is thrown away.
                    // The text "( " + currency + ")", with a space after the opening parenthesis,
                    // is removed first, then "(XFA)" and the bare currency. For currency "CFA",
                    // "500( CFA)" becomes "500".
                    if (!MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty()) {
                        number_amount = ttt.getAmount().replace("( " + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency() + ")", "").replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

                    } else {

                        number_amount = ttt.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                    }

                    if (number_amount != null && !number_amount.isEmpty()) {
                        String check_number_amount = number_amount.replace(".", "");
                        if (check_number_amount.matches("[0-9]+") && number_amount.length() > 1) {

                            amount_total = amount_total + ChatHelper.parseAmount(number_amount);
                            local_payments.add(ttt);
                        }

                    }

                }

            }
            if (AppState.debugEnabled)
                Log.e(TAG, "vcvcvlocal_payments_size:" + local_payments.size());
            // Replaces the shared list, so the adapter and later updateTotal calls see only the
            // payments kept by the filter.
            payments = local_payments;
            adapter.setPaymentsWithSelection(payments ,selectedPayments);
            listFormatted = "Total: " + amount_total + " FCFA";
            // ActivityCustomer.totalAmountView is static and must already exist when this view is
            // created.
            ActivityCustomer.totalAmountView.setText(listFormatted);
        } else {
            // Scoped to the activity, so another part of ActivityCustomer can choose the client
            // and this fragment will pick it up.
            SelectedClientViewModel selectedClientViewModel = ViewModelProviders.of(getActivity()).get(SelectedClientViewModel.class);

            // Each non-null client emission creates a new dialog, a timer and a new payment
            // observer in place of the last one.
            selectedClientViewModel.getSelectedClient().observe(getViewLifecycleOwner(), new Observer<Client>() {
                @Override
                public void onChanged(final Client client) {

                    if (AppState.debugEnabled)
                        Log.e(TAG, "events_list.clear2ssss");

                    // A null client does nothing at all: no dialog is shown and no load starts.
                    if (client == null)
                        return;


                    // The dialog can be cancelled. It is dismissed by whichever comes first, the
                    // payment data or the timer below.
                    loadingDialog = new ProgressDialog(activity);
                    loadingDialog.setMessage(getResources().getString(R.string.ongoing));
                    loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.setCancelable(true);


                    // If show fails, the failure is only logged in debug builds, and loading goes
                    // on without a dialog.
                    try {
                        loadingDialog.show();
                    } catch (Exception ex) {
                        if (AppState.debugEnabled)
                            Log.e(TAG, "progress Error_ex:" + ex.getMessage());
                    }

                    // The timeout is 10,000 ms. It becomes 3,280,000 ms, about 54.7 minutes, when
                    // the lowercased business name contains "tvplus".
                    long delay = 10000;
                    if (MyApplication.getInstance().getPreferenceManager().getBusinessName().toLowerCase().contains("tvplus")) {
                        delay = 3280000;
                    }

                    // Cancelling the old timer leaves only this emission's timeout active.
                    if (loadingTimer != null)
                        loadingTimer.cancel();
                    // A non-daemon timer thread. The task cancels its own timer after it fires, so
                    // the thread ends and does not stay idle.
                    final Timer timer = new Timer(false);
                    loadingTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();

                            // The dismissal has to run on the UI thread. If the data already
                            // arrived, the dialog is no longer showing and this does nothing.
                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                    if (AppState.debugEnabled)
                                        Log.e(TAG, "Elapse ShowSplash ...");
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();



                                }
                            });
                        }
                    }, delay);
                    PaymentViewModelFactory factory = new PaymentViewModelFactory(client.getClient_id(), MyApplication.getInstance());
                    // ViewModelProviders scopes this to the activity, so once a PaymentViewModel
                    // exists the same instance is returned and the factory's client id is not used
                    // again. The observer below is tied to this fragment's lifecycle, and an
                    // earlier one from this fragment is removed first.
                    final PaymentViewModel viewModel
                            = ViewModelProviders.of(FragmentCustomerTransaction.this.getActivity(), factory).get(PaymentViewModel.class);
                    viewModel.getPayments().removeObservers(FragmentCustomerTransaction.this);
                    viewModel.getPayments().observe(FragmentCustomerTransaction.this, new Observer<List<Charge>>() {
                        @Override
                        public void onChanged(List<Charge> clients) {
                            // A null list only closes the dialog. The payments shown before stay
                            // on screen.
                            if (clients == null) {
                                if (AppState.debugEnabled)
                                    Log.e(TAG, "ppapapclients_null:");
                                if (loadingDialog != null && loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                return;
                            }
                            if (AppState.debugEnabled)
                                Log.e(TAG, "ppapap_schoolAbsencess_size:" + clients.size());

                            // Makes sure the adapter is never given a null selection.
                            if (selectedPayments == null)
                                selectedPayments = new ArrayList<Payment>();



                            ArrayList<Payment > local_payments = new ArrayList<Payment>();
                            double amount_total = 0 ;
                            String listFormatted = "";
                            for (Charge ttt : clients) {

                                // A payment is kept only if it is non-null, has an amount and a
                                // status, and its status is not "not_confirmed". A confirmed
                                // "2500(XFA)" becomes "2500" and is kept. Any "not_confirmed"
                                // entry is skipped whatever its amount.
                                if ( ttt.getPayment() != null  && ttt.getPayment().getAmount() != null && ttt.getPayment().getStatus()!= null && ttt.getPayment().getStatus().equals("not_confirmed") == false) {
                                    String number_amount  = ttt.getPayment().getAmount();
                                    number_amount = number_amount.replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

                                    if (number_amount != null && !number_amount.isEmpty()) {
                                        String check_number_amount = number_amount.replace(".", "");
                                        if (check_number_amount.matches("[0-9]+") && number_amount.length() > 1) {

                                            amount_total  = amount_total + ChatHelper.parseAmount(number_amount);
                                            local_payments .add(ttt.getPayment());
                                        }




                                    }
                                }

                            }

                            // Written through the class name because this runs inside an anonymous
                            // observer. The selection is not pruned to match the new list.
                            FragmentCustomerTransaction.payments = local_payments ;



                            adapter.setPaymentsWithSelection(payments,selectedPayments);
                            listFormatted = "Total: " + amount_total + " FCFA";
                            ActivityCustomer.totalAmountView.setText(listFormatted);

                            // Closing the dialog here leaves the pending timer with nothing to
                            // close when it fires.
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        }
                    });

                }
            });
        }

        return rootView;
    }




    /**
     * True when storage is mounted, including read-only mounts. The exports only log the result
     * and write the file either way.
     */
    private   boolean isExternalStorageReadable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }


    /**
     * Offers a PDF to any app that accepts ACTION_SEND with type application/pdf. A null file, as
     * storePdf leaves after a failure, returns at once.
     */
    void shareFile(File file) {
        // Intent for sharing file
        if (file == null)
            return;
        // Installs, for the whole process from now on, a VM policy built with no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        // The read grant lets the receiving app open the content URI made below.
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // getUriForFile throws when the file lies outside the provider's configured paths. The
        // intent then has no stream: the grant loop is skipped, but the intent is still sent if
        // some app can handle it.
        try {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.raldelix.djanguipay.fileprovider", file));

        } catch (Exception ex) {

            if (AppState.debugEnabled)
                Log.e(TAG, "error:ex:" + ex.getMessage());

        }

        Uri streamUri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // On API 19 and below, read access is granted to each package that can handle the intent,
        // by name, in addition to the intent flag.
        if (Build.VERSION.SDK_INT <= 19 && streamUri != null) {

            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, streamUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // If no app can handle the intent, nothing happens and no message is shown.
        if (share.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(share);
        }


    }




    /**
     * Returns a raw List of String arrays. It starts with an 8-column header, then one row per
     * payment whose pay method matches, then a 2-column total row. getPay_methode() is called
     * before the null and "All" checks, so every payment needs a non-null pay method even when all
     * are exported.
     */
    private List buildCsvRows(List<Payment> payments, String paying_mode) {

        List rows = new ArrayList<String []>() ;

        String [] header = new String[] {activity.getResources().getString(R.string.date), activity.getResources().getString(R.string.number), activity.getResources().getString(R.string.amount),activity.getString(R.string.payment_mode), activity.getResources().getString(R.string.agent),activity.getResources().getString(R.string.operator),activity.getResources().getString(R.string.new_balance), activity.getResources().getString(R.string.old_balance) };


        rows.add(header);

        double amount_total = 0 ;
        for (Payment communication : payments) {
            if (communication.getPay_methode().equals(paying_mode) || paying_mode == null || paying_mode.equals("All")) {
                // "(XFA)" and the currency are stripped before summing, as in updateTotal, while
                // the row keeps the raw amount.
                String csv_amount = communication.getAmount() == null ? null : communication.getAmount().replace("(XFA)", "").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");
                if (csv_amount!= null && !csv_amount.isEmpty() && csv_amount.replace(".","").matches("[0-9]+") && csv_amount.length() > 1 )
                       amount_total = amount_total + ChatHelper.parseAmount(csv_amount) ;

                    // Both balances get a fixed " FCFA" suffix, whatever business currency is set.
                    String newBalance = communication.getNew_solde()  + " FCFA";
                    String oldBalance = communication.getOld_solde() + " FCFA";

                String old_commission = "" + communication.getOld_commission();
                String new_commission = "" + communication.getNew_commission();
                String number = "";
                if (communication.getNumber() != null)
                     number = communication.getNumber();
                // The columns follow the header order. The agent column gets getClient_name(), and
                // the number column is empty when the payment has none. The amount keeps its raw
                // text, currency markers included.
                rows.add(new String[]{communication.getPay_date(), number ,communication.getAmount() ,communication.getPay_methode(), communication.getClient_name(),communication.getOperator(),newBalance,oldBalance});



            }
        }
// With currency "CFA" and a sum of 1500, the total cell reads "1500.0CFA", with no space. With no
// currency it reads "1500.0 FCFA".
if (MyApplication.getInstance().getPreferenceManager().getBusinessCurrency().isEmpty() == false)
      rows.add(new String[]{activity.getResources().getString(R.string.total) + ": " ,amount_total  + MyApplication.getInstance().getPreferenceManager().getBusinessCurrency()});
        else
           rows.add(new String[]{activity.getResources().getString(R.string.total) + ": " ,amount_total  + " FCFA" });
        return rows;
    }
    /**
     * Creates an A4 document with zero margins and binds a PdfWriter to a new file in the app's
     * Documents folder. It then opens the document so that exportPdf can add content. If the
     * folder cannot be had, it returns with savedFile null and the document never bound or opened.
     */
    void storePdf()
    {
        if (AppState.debugEnabled)
            Log.e(TAG, "StorePDF entered!!!!");
        pdfDocument = new Document(PageSize.A4,0.0f,0.0f,0.0f,0.0f);
        Date c = new Date();
        // The name has one-second precision. Two exports in the same second get the same name, and
        // FileOutputStream truncates the first file.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = df.format(c);
        String imageName = formattedDate+".pdf";

        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (directory == null) {
            Log.e(TAG, "Documents directory unavailable");
            savedFile = null;
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        filePath = directory.getPath()+File.separator+imageName;
        if (isExternalStorageReadable())
        {
            if (AppState.debugEnabled)
                Log.e(TAG, "isExternalStorageReadable");
        }

        savedFile=new File(directory.getPath()+File.separator+imageName);

        // A failure to create the stream or the writer is logged with an empty message, and open
        // is still called below.
        try
        {
            FileOutputStream fos=new FileOutputStream(filePath);
            PdfWriter.getInstance(pdfDocument,fos);

        }catch(Exception e)
        {
            Log.e(TAG, "");
        }
        // Content can only be added once the document is open. exportPdf depends on this call
        // having run.
        pdfDocument.open();

    }






    // setup recycler view
    void setupRecyclerView() {
        // DividerItemDecoration takes orientation 1, which is its VERTICAL constant, to match the
        // vertical layout manager.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, 1);
        recyclerview.addItemDecoration(dividerItemDecoration);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setReverseLayout(false);
        recyclerview.setHasFixedSize(true);
        // A new adapter is made for each view and stored in the static field, replacing the one
        // from any earlier view.
        adapter = new CustomerTransactionAdapter(activity);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns true to mark the submit as handled. Filtering already happens on each text
        // change, so there is nothing more to do.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String keyword) {
        // The adapter is null before the first view is created. A change that arrives then is
        // dropped.
        if (adapter!= null)
        {
            adapter.filterByName(keyword);
        }

        return true;
    }

    static String lastFilter = "";





    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled)
            Log.e(TAG, "onStart20212...");
        // Paired with unregister in onStop, so bus messages are handled only while the fragment is
        // started. EventBus refuses to register the same subscriber twice, so the two calls must
        // stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        if (AppState.debugEnabled)
            Log.e(TAG, "onStop20212...");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

// Listening to event
@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(AppEvent event) {
    // getMessage() must be non-null. The errors and exports in this first chain return before the
    // debug log. The refresh messages further down reach the log first, and any other message is
    // only logged.
    if (event.getMessage().equals("Payment_Wrong")  ) {
        Toast.makeText(activity, "Sorry, we cannot proceeed your request, the amount is wrong,please verify an retry", Toast.LENGTH_SHORT).show();
        return;
    }
    else
    if (event.getMessage().equals("ExportPDF")  ) {
        exportPdf();
        return;
    } else if (event.getMessage().equals("ExportCSV")  ) {
        // A null type makes exportCsv use "All" in both the file name and the row filter.
        exportCsv(null);
        return;
    }else if (event.getMessage().equals("ExportCSVDepot")  ) {
        // Only payments whose pay method is exactly "depot" go into the rows. The file name
        // becomes "Listing_depot_<client name>.csv".
        exportCsv("depot");
        return;
    }else if (event.getMessage().equals("ExportCSVRetrait")  ) {
        exportCsv("retrait");
        return;
    }
    else
    if (event.getMessage().equals("Payment_Wrong_card_id")  ) {
        Toast.makeText(activity, "Sorry, we cannot proceeed your request, the card is empty or wrong is wrong,please verify an retry", Toast.LENGTH_SHORT).show();
        return;
    }
    else if (event.getMessage().equals("has_been_blocked")  ) {
        Toast.makeText(activity, "Désoler, vous ne pouvez effectuer cet opération pour le moment.Vous avez été bloquer", Toast.LENGTH_SHORT).show();
        return;
    }
    else if (event.getMessage().equals("is_activation_server_offline")  ) {
        Toast.makeText(activity, "Désoler, vous ne pouvez effectuer cet opération pour le moment.Le server d´activation n´est pas en ligne.Veuillez contacter le service technique", Toast.LENGTH_SHORT).show();
        return;
    }

    if (AppState.debugEnabled)
        Log.e(TAG, "onBus11...: Refresh_Bus:" + event.getMessage() );

    // Closes a progress dialog only if one is set and showing, then reloads the list and the title
    // total from the stored client.
    if (event.getMessage().equals("Refresh_notif_is_pending_pay_validated") ) {

        if (progressDialog != null && progressDialog.isShowing()){
            if (AppState.debugEnabled)
                Log.e(TAG, "progress.dismiss 20");
            progressDialog.dismiss();}


        refreshTitleTotal();

        Toast.makeText(activity, getString(R.string.payement_sucess), Toast.LENGTH_SHORT).show();



    }
    else if (event.getMessage().equals("Refresh_Client_payment")) {

        // Success is shown only for a payment started from this screen. The flag is cleared after
        // one toast, so repeated messages are ignored.
        if (isPaymentRequested == false)
            return;
        Toast.makeText(activity, getResources().getString(R.string.payement_sucess), Toast.LENGTH_LONG).show();
        if (isPaymentRequested)
            isPaymentRequested = false;
        updateTotal();




    }
    else if (event.getMessage().equals("Refresh_Client")) {

        // Follows the same gating as "Refresh_Client_payment", but shows the change-succeeded
        // text.
        if (FragmentCustomerTransaction.isPaymentRequested == false)
            return;
        Toast.makeText(activity, getResources().getString(R.string.change_succeed), Toast.LENGTH_LONG).show();
        if (FragmentCustomerTransaction.isPaymentRequested)
            FragmentCustomerTransaction.isPaymentRequested = false;
        updateTotal();




    }
    else if(event.getMessage().equals("PayMomoSuccess")) {
        Toast.makeText(activity, getResources().getString(R.string.payement_sucess), Toast.LENGTH_LONG).show();

        refreshTitleTotal();
    }
    else if(event.getMessage().equals("Send_not_work")) {
    }
    else if(event.getMessage().equals("PerformeFABOnClickTransaction")) {
        // Only raises the request flag. Nothing else happens here, and the success toasts later
        // depend on this flag.
        if (isNetworkAvailable()){
            FragmentCustomerTransaction.isPaymentRequested = true;
        }

        else
        Toast.makeText(activity, activity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

    }
    else if(event.getMessage().equals("Refresh_CustoumerAdapter")) {

        // changeSucceeded adds a one-time toast. Both branches recompute the total, and
        // refreshTitleTotal then replaces the list with the stored client's payments if that
        // client is present.
        if (changeSucceeded)
        {
            FragmentCustomerTransaction.changeSucceeded = false;
            Toast.makeText(getActivity(), getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();
            updateTotal();

        }
        else
            updateTotal();
        refreshTitleTotal();





    }

}

    /**
     * actionMode is set back to null in onDestroyActionMode. deleteSelectedPayments ends the mode
     * through it, if one is set.
     */
    ActionMode actionMode;
    boolean isMultiSelectMode = false;
    /**
     * Inflates a menu with a delete action that opens the delete confirmation. When the mode ends,
     * it clears the selection and recomputes the total.
     */
    private ActionMode.Callback multiSelectCallback = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    deleteSelectedPayments();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_employe_multi_select, menu);
            // Keeps the action-mode menu so that it can be reached outside this callback.
            act_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
           // Returning false tells the framework that the menu was not changed.
           return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            isMultiSelectMode = false;
            // A new list is assigned rather than the old one cleared, and updateTotal then passes
            // it to the adapter.
            selectedPayments = new ArrayList<>();
            updateTotal();


        }


    };

    /**
     * Asks for confirmation in a MessageDialog. On confirm, each selected payment is taken out of
     * currentClient.payments, marked as deleted and added to payments_deleted. Its payment id goes
     * into a "--"-joined string, and the shared list and adapter are updated.
     * ActivityCustomer.currentClient must be non-null.
     */
    void deleteSelectedPayments() {
        new MessageDialog(activity, 3)
                .setTitleText(getResources().getString(R.string.confirm_delete_payment_title))
                .setContentText(getResources().getString(R.string.confirm_delete_payment_msg))
                .setConfirmText(getResources().getString(R.string.yes))
                .setCancelText(getResources().getString(R.string.no))
                .setConfirmClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();

                        String client_IDS = "" ;

                        Map<String, String> params = new HashMap<>();
                        // The "is_array" flag is set to "1" only when more than one payment is
                        // selected.
                        if (selectedPayments.size() > 1)
                            params.put("is_array", "1");



                        if (ActivityCustomer.currentClient.payments == null)
                            ActivityCustomer.currentClient.payments = new ArrayList<>();
                        if (AppState.debugEnabled) {
                            Log.e(TAG, "222multiselect_list.size(): " + selectedPayments.size());
                            Log.e(TAG, "222Config.payments.size(): " + ActivityCustomer.currentClient.payments.size());

                        }
                        for (int ddd = 0; ddd < selectedPayments.size(); ddd++)
                        {
                            Payment element = selectedPayments.get(ddd);


                            if (AppState.debugEnabled) {

                                Log.e(TAG, "INNN_payments.size(): " + ActivityCustomer.currentClient.payments.size());
                                Log.e(TAG, "INNN_Payment: " + element.toString());
                                Log.e(TAG, "INNN_Payment_getFirstName: " + element.getName());
                            }
                            int counter  = 0 ;
                            int index_to_delete = 0 ;
                            for (Payment ep : ActivityCustomer.currentClient.payments) {
                                if (AppState.debugEnabled) {
                                    Log.e(TAG, "bbb_ep_getFirstName: " + ep.getName());
                                    Log.e(TAG, "bbb_Payment_getFirstName: " + element.getName());
                                }
                                // A match needs an equal name and an equal amount, and
                                // ep.getName() must be non-null. Only the first match is removed.
                                // The break is required because going on with the for-each after a
                                // remove would throw ConcurrentModificationException. Two
                                // identical payments need two selected entries for both to go.
                                if (ep.getName().equals(element.getName()) && ep.getName().equals(element.getName()) && ep.getAmount().equals(element.getAmount())) {
                                    if (AppState.debugEnabled) {
                                        Log.e(TAG, "oopy deleted");
                                    }
                                    index_to_delete = counter ;
                                    ActivityCustomer.currentClient.payments.remove(index_to_delete );

                                    break;

                                }
                                counter ++ ;
                            }

                            element.setDeleted("1");
                            if (ActivityCustomer.currentClient.payments_deleted == null)
                                ActivityCustomer.currentClient.payments_deleted = new ArrayList<Payment>();
                            ActivityCustomer.currentClient.payments_deleted.add(element);


                            // Dans notre cas ce sera le payment_id
                            if (ddd == 0 && selectedPayments.size() > 1)
                               client_IDS = client_IDS + element.getPayment_id() + "--";
                            else
                            if (ddd == 0 && selectedPayments.size() == 1)
                                client_IDS = client_IDS +  element.getPayment_id() ;
                            else
                            if (ddd < selectedPayments.size() -1)
                                client_IDS =  client_IDS + element.getPayment_id() + "--";
                            else
                                client_IDS =  client_IDS + element.getPayment_id();

                        }

                        // Removes from the shared list every element that equals a selected
                        // payment, by Payment.equals. This must happen before actionMode.finish(),
                        // whose onDestroyActionMode replaces the selection.
                        payments.removeAll(selectedPayments);
                        if (client_IDS != null && !client_IDS.isEmpty())
                            params.put("business_client_id",client_IDS) ;

                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        if (AppState.debugEnabled)
                            Log.e(TAG, "0000Config.payments_size: " + AppState.payments.size());
                        // The adapter is given the list without a selection, and the whole list is
                        // redrawn.
                        adapter.setPayments(payments);
                        adapter.notifyDataSetChanged();

                    }
                })
                .setCancelClickListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onClick(MessageDialog messageDialog) {
                        messageDialog.dismiss();
                    }
                })
                .show();
    }



    /**
     * Writes rows from the static payments list to "Listing_<type or All>_<client name>.csv" in
     * the app's Documents folder, then mails the file. Each export of the same type for the same
     * client overwrites the previous file. A missing folder returns with nothing written.
     */
    void exportCsv(String type){

        File directory = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (directory == null) {
            Log.e("MainActivity", "Documents directory unavailable");
            return;
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.GERMANY);
        Date myDate = Calendar.getInstance().getTime();

        String CSV_NAME = "Listing_" + "All" + "_" + ActivityCustomer.currentClient.getName() + ".csv";
        if (type != null)
             CSV_NAME = "Listing_" + type + "_" + ActivityCustomer.currentClient.getName() + ".csv";

        filePath = directory.getPath()+File.separator+CSV_NAME;
        if (isExternalStorageReadable())
        {
            if (AppState.debugEnabled)
                Log.e(TAG, "isExternalStorageReadable");
        }

        savedFile=new File(directory.getPath()+File.separator+CSV_NAME);

        com.opencsv.ICSVWriter csvWriter = null;
        try
        {

            // Installs, for the whole process, a VM policy with no checks, as shareFile does.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            csvWriter = new com.opencsv.CSVWriter(
                    new FileWriter(savedFile));

            if (type == null)
                csvWriter.writeAll(buildCsvRows(payments,"All"));
            else
                csvWriter.writeAll(buildCsvRows(payments,type));

            // Closing flushes the file before it is handed to the mail intent. Setting the
            // reference to null stops the finally block from closing it a second time.
            csvWriter.close();
            csvWriter = null;

            // Runs only when writing succeeded. Any exception skips the mailing and is logged.
            sendFileByEmail(savedFile);

        } catch (Exception e) {

            Log.e("MainActivity", e.getMessage(), e);
        } finally {
            // Closes the writer only when an exception came before the normal close.
            if (csvWriter != null) {
                try {
                    csvWriter.close();
                } catch (Exception ignored) {
                }
            }
        }


    }


    /**
     * storePdf must run first, because it creates, binds and opens pdfDocument. Metadata and a
     * title are then added, and PaymentReportWriter writes the payments. The file is shared next,
     * and the dialog is shown and dismissed within this same call.
     */
    void  exportPdf()
    {
        storePdf();

        pdfDocument.setPageSize(PageSize.A4);
        pdfDocument.addCreationDate();
        pdfDocument.addAuthor("Example Corp");
        pdfDocument.addCreator("Example Corp");

        /* Adding Title to the PDF file */
        Paragraph title1 = new Paragraph();
        String title_txt = "Listing";
        title1.add(title_txt);
        // Alignment 1 is the library's centre alignment value.
        title1.setAlignment(1);
        try {
            pdfDocument.add(title1);
        }catch (Exception ex)
        {

        }

        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(getResources().getString(R.string.progress_execution));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);


        try {
            loadingDialog.show();
        } catch (Exception ex) {
            if (AppState.debugEnabled)
                Log.e(TAG, "Error_ex:" + ex.getMessage());
        }

        // Report writing and sharing happen only when the list is non-null. An empty list still
        // produces and shares a PDF.
        if (payments != null) {

            PaymentReportWriter.writePaymentReport(activity,  pdfDocument , payments);
            shareFile(savedFile);
        }


        loadingDialog.dismiss();

    }

    /**
     * Replaces the shared list with the stored client's payments and sums them with the same
     * amount rule, then puts the total in the action bar title instead of totalAmountView. Each
     * stored payment must have a non-null amount. The adapter gets the list without a selection.
     */
    void refreshTitleTotal()
    {
        if ((MyApplication.getInstance().getPreferenceManager().getOnlyClient()!= null) && (MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments!= null)) {
            payments = MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments;
            adapter.setPayments(payments);
            double amount_total = 0;
            for (Payment ttt : MyApplication.getInstance().getPreferenceManager().getOnlyClient().payments) {
                
                // "(XFA)" and the currency are stripped here, as in updateTotal.
                String number_amount = ttt.getAmount().replace("(XFA)","").replace(MyApplication.getInstance().getPreferenceManager().getBusinessCurrency(), "");

                if (number_amount != null && !number_amount.isEmpty()) {
                    String check_number_amount = number_amount.replace(".", "");
                    if (check_number_amount.matches("[0-9]+") && number_amount.length() > 1) {

                        amount_total = amount_total + ChatHelper.parseAmount(number_amount);
                    }
                }
            }

            // The host activity must be an AppCompatActivity for the cast to succeed. The null
            // test on the cast value is the same as the activity check.
            if (activity != null && ((androidx.appcompat.app.AppCompatActivity) activity) != null && ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar() != null) {

                String listFormatted = "Total: " + amount_total + " FCFA";
                ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().setTitle(listFormatted);
            }
        }
    }
// sendFileByEmail
void sendFileByEmail(File file)
{
    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

    // set the type to 'email'
    emailIntent .setType("message/rfc822");
    emailIntent .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // the attachment
    try{


        emailIntent .putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.raldelix.djanguipay.fileprovider", file));



    }
    catch(Exception ex)
    {

        if (AppState.debugEnabled)
            Log.e(TAG,"error:ex:" +ex.getMessage() );
    }


    Uri streamUri = emailIntent.getParcelableExtra(Intent.EXTRA_STREAM);
    if (Build.VERSION.SDK_INT <= 19 && streamUri != null) {

        List<ResolveInfo> resInfoList= activity.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            this.activity.grantUriPermission(packageName, streamUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
    if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
        // The chooser opens only if some app resolves the intent. Otherwise the file is saved but
        // nothing is shown.
        startActivity(Intent.createChooser(emailIntent,  "Envoyer a..."));
    }

}

    // Check Network State
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
             activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
