/*
 * Shows one client's balance and commission above four swipeable tabs: info, transactions,
 * recharge and affiliates. The affiliates tab is dropped in cancelled or hot-bet mode. onCreate
 * picks the client from the "position" extra, else the "livedata_index" extra, else the stored
 * single client. On the LiveData path it observes a ClientViewModel and passes each new client to
 * an activity-scoped SelectedClientViewModel. While resumed, local "fcm" broadcasts either rewrite
 * stored client balances or go to ChatHelper as a payment, and onResume rebuilds clientPayments
 * for the current client. The FAB and menu only post AppEvent names on EventBus, and the activity
 * is registered there between onStart and onStop.
 */
package com.raldelix.djanguipay.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.model.Payment;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomer;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomerAffiliate;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomerRecharge;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomerTransaction;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.adapters.TabPagerAdapter;
import app.billing.Order;
import app.client.ClientViewModel;
import app.client.ClientViewModelFactory;
import app.client.SelectedClientViewModel;
import app.config.AppState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import event.AppEvent;

/**
 * Affichage des données du client
 * Creation des transactions
 */
public class ActivityCustomer extends BaseActivity {

    /**
     * Set to this in onCreate and used for the debug Toast, menu inflation and finish; it is null
     * until onCreate runs.
     */
    Activity activity;


    /**
     * Hidden at creation and shown only while the page at index 2 (recharge) is selected,
     * clientData is set and AppState.cancelled is false.
     */
    @BindView(R.id.fab_add_transaction)
    FloatingActionButton mFloatingActionButton;


    /**
     * Filled only by the LiveData observer, as "Solde Actuel: " + balance + "FCFA" with no space
     * before the currency.
     */
    @BindView(R.id.tv_solde)
    TextView tv_solde;
    @BindView(R.id.tv_my_commision)
    TextView tv_my_commision;


    /**
     * Hidden in onCreate when AppState.cancelled is true, which also hides the commission text it
     * contains.
     */
    @BindView(R.id.rl_commision)
    RelativeLayout rl_commision;



    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;


    /**
     * Static so other classes can reach the total view. onDestroy clears it only if it still holds
     * this instance's view, so a newer instance's view is not wiped by an older one being
     * destroyed.
     */
    public static  TextView totalAmountView;
    /**
     * Evaluates to "ActivityCustomerdjanguipay".
     */
    private static String logTag = ActivityCustomer.class.getSimpleName()+"djanguipay";


    /**
     * Static and reset to null in each onCreate. It is then set from the stored single client, the
     * LiveData Order, or AppState.currentClient. onResume can overwrite it again from the stored
     * single client.
     */
    public static Client currentClient = null;

    /**
     * Read from the "position" extra and -1 when the extra is absent; onCreate resets it before
     * reading.
     */
    public static int position = -1;
    /**
     * -1 selects the non-LiveData path in onCreate; any other value is passed to
     * ClientViewModelFactory.
     */
    public static int liveDataIndex = -1;

    public static ArrayList clients;
    /**
     * Rebuilt in each onResume by clearing and refilling the same list, so code holding this
     * reference sees the refreshed payments.
     */
    public static ArrayList clientPayments;


    /**
     * Les deux espace utilisées pour actualiser le client
     */
    private SelectedClientViewModel sharedViewModel;
    /**
     * This field and sharedViewModel are only assigned when liveDataIndex is not -1; otherwise
     * both stay null.
     */
    private ClientViewModel clientViewModel;




    /**
     * Last non-null Order delivered by the LiveData observer. Being static, it outlives this
     * activity, and the FAB checks it before showing.
     */
    public static Order clientData = null;

    /**
     * Set to true in onStart.
     */
    public static boolean started = false;

    /**
     * Initier le fabPosition
     */
    int fabPosition = -1;


    /**
     * Returns true when the permission was not granted and a request with code 2020 was launched.
     * It returns false when the permission is already held, so true means "asked", not "granted".
     */
    boolean requestStoragePermission() {

        boolean isPermission = false;

        // The check uses the application context, while the request needs this activity so the
        // system dialog can be shown.
        if (ContextCompat.checkSelfPermission(MyApplication.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                !=
                PackageManager.PERMISSION_GRANTED) {

            //If the app has not the permission then asking for the permission
            ActivityCompat.requestPermissions(
                    ActivityCustomer.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2020);
            isPermission = true;
        }


        return isPermission;
    }


    /**
     * Receiver pour l'actualisation du compte
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        // Registered in onResume and unregistered in onPause, so broadcasts arrive only while the
        // activity is in the foreground.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase("fcm")) {

                    // "na" marks an absent extra; the later checks compare against it rather than
                    // null.
                    String business_client_id = "na";
                    if (intent.hasExtra("business_client_id")) {
                        business_client_id = intent.getStringExtra("business_client_id");
                    }

                    String business_client_commission = "na";
                    if (intent.hasExtra("your_current_comis")) {
                        business_client_commission = intent.getStringExtra("your_current_comis");
                    }

                    // Balance-update branch. If the new balance or the client id is "na", nothing
                    // is updated and the intent falls through to payment handling. For example,
                    // your_new_solde="na" is treated as a payment.
                    if (intent.hasExtra("your_new_solde")) {
                        String business_client_new_solde = intent.getStringExtra("your_new_solde");
                        if (!business_client_new_solde.equals("na") && !business_client_id.equals("na")) {


                            // AppState.clients becomes the same list that was just
                            // loaded, so set(index, cl) writes into that list. Every entry with a
                            // matching id is updated, not only the first.
                            ArrayList<Client> clients = MyApplication.getInstance().getPreferenceManager().getClients();
                            AppState.clients = clients;

                            if (clients != null) {

                                // The enhanced for loop has no index of its own, so this counter
                                // is incremented for every entry, including those with a null id,
                                // to keep set(index, cl) aligned.
                                int index = 0;
                                for (Client cl : clients) {
                                    if (cl.getClient_id() != null) {
                                        if (cl.getClient_id().equals(business_client_id)) {
                                            // Commas become dots, so "1500,50" parses as 1500.5.
                                            // Any other non-numeric text is logged and the value
                                            // it carries is not applied.
                                            try {
                                                cl.setSolde_actuel(Double.parseDouble(business_client_new_solde.replace(",", ".")));
                                                // Commission is updated only when its extra was
                                                // present. A balance that fails to parse throws
                                                // before this line, so neither value is applied.
                                                if(!business_client_commission.equals("na")) {
                                                    cl.setMontant_commission_actuel(Double.parseDouble(business_client_commission.replace(",", ".")));
                                                }
                                            } catch (NumberFormatException e) {
                                                if (AppState.debugEnabled) {
                                                    Log.e(logTag, "solde parse: " + e.getMessage());
                                                }
                                            }
                                            AppState.clients.set(index, cl);
                                        }
                                    }
                                    index++;
                                }
                                // update
                                MyApplication.getInstance().getPreferenceManager().setClients(AppState.clients);


                            }
                            // A valid balance update ends here, even when the stored client list
                            // was null, so it is never also handled as a payment.
                            return;
                        }

                    }

                    // Sinon, traiter comme un paiement reçu
                    String number = intent.getStringExtra("number");
                    String amount = intent.getStringExtra("amount");
                    String name = intent.getStringExtra("name");

                    String pay_date = intent.getStringExtra("pay_date");

                    if(AppState.debugEnabled) {
                        Toast.makeText(activity, "number: " + number + "\n" + "+ " + "amount: " + amount +
                                "\n" + " +name: " + name + "\n" + " +business_client_id: " + business_client_id  +  " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                    }

                    // business_client_id is still "na" when the extra was absent, and the other
                    // fields are null when their extras are missing, since getStringExtra returns
                    // null.
                    ChatHelper.handleFcmPayment(number, amount, business_client_id, name, pay_date);
                }
            }


        }
    };




    /**
     * Setup du viewPager
     * Affcihage des tabs
     * @param viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Insertion order fixes page indexes: 0 info, 1 transactions, 2 recharge, 3 affiliates.
        // onPageSelected's check for index 2 depends on this order.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentCustomer(), getString(R.string.customer_info));
        adapter.addFragment(new FragmentCustomerTransaction(), getString(R.string.transaction));
        adapter.addFragment(new FragmentCustomerRecharge(), getString(R.string.recharge));
        // Gives 3 tabs when AppState.cancelled or AppState.hotBetEdition is true, and 4 otherwise.
        if(!AppState.cancelled && !AppState.hotBetEdition){
            adapter.addFragment(new FragmentCustomerAffiliate(), getString(R.string.affiliate_customers));
        }
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // Must follow setContentView so the bound views exist, and must precede any use of
        // rl_commision, the FAB or the toolbar.
        ButterKnife.bind(this);

        if(AppState.cancelled) {
            // Supprimer la section commission
            rl_commision.setVisibility(View.GONE);
        }

        // Hidden at start because onPageSelected is not called for the initial page 0.
        mFloatingActionButton.setVisibility(View.GONE);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppState.debugEnabled) {
                    Log.e(logTag, "fab_position:" + fabPosition);
                }


                // The click only posts "PerformeFABOnClickRecharge"; fabPosition is used just for
                // the debug log.
                EventBus.getDefault().post(new AppEvent("PerformeFABOnClickRecharge"));

            }
        });

        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        activity = this;



        toolbar.setTitle(R.string.customers);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // The returned value is ignored; the permission prompt simply appears when the screen
        // opens.
        requestStoragePermission();


        Intent originIntent = getIntent();

        // These fields are static, so they are reset here to stop values left by an earlier
        // instance from leaking into this one.
        currentClient = null;
        position = -1;
        liveDataIndex = -1;

        // Precedence is "position", then "livedata_index", then the stored client. With
        // "position", currentClient stays null here and is filled below from
        // AppState.currentClient, if that is set.
        if (originIntent != null && originIntent.hasExtra("position")) {
            position = originIntent.getIntExtra("position", -1);

        } else {

            if (originIntent != null && originIntent.hasExtra("livedata_index")) {
                liveDataIndex = originIntent.getIntExtra("livedata_index", -1);

            } else {

                // The stored client is accepted only when it has a non-empty name.
                if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null &&
                        MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null &&
                        !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName().isEmpty()) {

                    currentClient = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                }
            }

        }

        if (liveDataIndex != -1) {

            // Scoped to this activity, so any caller using this activity as owner gets the same
            // instance, and it survives configuration changes.
            sharedViewModel =
                    ViewModelProviders.of(this).get(SelectedClientViewModel.class);


            // The factory runs only when no ClientViewModel exists yet in this activity's scope; a
            // recreated activity reuses the existing instance and its index.
            clientViewModel = ViewModelProviders.of(this, new ClientViewModelFactory(
                    MyApplication.getInstance(),
                    liveDataIndex
            )).get(ClientViewModel.class);


            // Lifecycle-bound: callbacks arrive only while the activity is started and stop when
            // it is destroyed.
            clientViewModel.getSectionList().observe(this, new Observer<Order>() {
                @Override
                public void onChanged(@Nullable final Order client_data) {
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "mMyClientViewModel.getMyClient onChanged");
                    }
                    // Both the Order and its client must be non-null. Otherwise only a debug log
                    // is written, and the toolbar, labels and clientData keep their previous
                    // values.
                    if (client_data != null && client_data.getClient() != null) {
                        clientData = client_data;
                        currentClient = clientData.getClient();

                        if (currentClient == null) {
                            return;
                        }


                        // The toolbar keeps the "customers" title when the name is null or empty.
                        if (currentClient.getName() != null && !currentClient.getName().isEmpty()) {
                            toolbar.setTitle(currentClient.getName());
                        }

                        String solde = "Solde Actuel: " + currentClient.getSolde_actuel() + "FCFA";
                        tv_solde.setText(solde);

                        String commission = "Solde Comiss: " + currentClient.getMontant_commission_actuel() + "FCFA";
                        tv_my_commision.setText(commission);

                        // Impact sur la vue
                        sharedViewModel.setSelectedClient(currentClient);

                        if(AppState.debugEnabled) {
                            Log.e(logTag, "Refresh_Client_Livedata post");
                        }

                    } else {

                        if (AppState.debugEnabled) {
                            Log.e(logTag, "Refresh_Client_Livedata_null");
                        }
                    }
                }
            });

        } else {
            if (AppState.currentClient != null) {
                currentClient = AppState.currentClient;
                // Same activity-scoped SelectedClientViewModel as on the LiveData path, so the
                // selected client is published the same way on both paths.
                ViewModelProviders.of(this).get(SelectedClientViewModel.class).setSelectedClient(currentClient);
            }

        }


        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);


        // Visibilité du FAB selon l'onglet affiché
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mFloatingActionButton.setVisibility(View.GONE);
                if (position == 2) {
                    // clientData is assigned only by the LiveData observer, so the FAB stays
                    // hidden on the other paths unless a static value remains from an earlier
                    // instance.
                    if (clientData != null && !AppState.cancelled) {

                        mFloatingActionButton.setVisibility(View.VISIBLE);
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });

    }


    /**
     * Inflate the menu, this adds items to the action ba.
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        activity.getMenuInflater().inflate(R.menu.menu_customer, menu);
        // activity is this instance, set in onCreate before the menu is created.
        return true;
    }



    /**
     * Ajout des actions pour le menu
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each export item posts one AppEvent name, and home finishes the activity.
        int id = item.getItemId();

        if(AppState.debugEnabled) {
            Log.e(logTag, "onOptionsItemSelected_id:" + id);
        }


        if (id == R.id.action_pdf_print) {
            // Export PDF

            EventBus.getDefault().post(new AppEvent("ExportPDF"));

        } else if (id == R.id.action_pdf_csv) {
            // Export CSV

            EventBus.getDefault().post(new AppEvent("ExportCSV"));

        } else if (id == R.id.action_pdf_csv_depot) {
            // Export CSV

            EventBus.getDefault().post(new AppEvent("ExportCSVDepot"));

        }
        else if (id == R.id.action_pdf_csv_retrait) {
            // Export CSV

            EventBus.getDefault().post(new AppEvent("ExportCSVRetrait"));

        }
        else if (id == R.id.action_pdf_csv_recharge) {
            // Export CSV

            EventBus.getDefault().post(new AppEvent("ExportCSVRecharge"));

        }
        else if (id == android.R.id.home) {


            activity.finish();

        }

        // Returns true for every id, including ones not matched above.
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayed.
        return true;
    }


    @Override
    protected void onPause() {
        MyApplication.markPaused();
        // Paired with the registration in onResume, so the receiver is never registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        MyApplication.markResumed();

        // The filter action "fcm" is the same action the receiver checks, with equalsIgnoreCase.
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver,
                new IntentFilter("fcm"));



        // Runs after onCreate on each resume, so the stored single client (when named) replaces
        // the client chosen in onCreate. A later LiveData callback can still replace it again.
        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null &&
                MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName() != null &&
                !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getName().isEmpty()) {

            currentClient = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        }


        // Payments are reloaded from preferences on every resume, so updates made while paused are
        // picked up.
        AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();


        if (clientPayments == null) {
            clientPayments = new ArrayList<>();
        } else {

            clientPayments.clear();
        }

        if(AppState.debugEnabled) {
            if (AppState.payments != null && !AppState.payments.isEmpty()) {
                Log.e(logTag, "Config.payments_size:" + AppState.payments.size());
                // These debug lines read the last payment in the list, at index size - 1.
                Log.e(logTag, "Config.payments_get(0)_getAmount:" + AppState.payments.get(AppState.payments.size() - 1).getAmount());
                Log.e(logTag, "Config.payments_get(0)_getNumber:" + AppState.payments.get(AppState.payments.size() - 1).getNumber());
                Log.e(logTag, "Config.payments_get(0)_getBusiness_client_id:" + AppState.payments.get(AppState.payments.size() - 1).getBusiness_client_id());
            } else {
                Log.e(logTag, "Config.payments_size_null");
            }
        }

        // clientPayments stays empty when there are no stored payments or no current client.
        if (AppState.payments != null && currentClient != null) {

            for (Payment py : AppState.payments) {

                if(AppState.debugEnabled) {
                    Log.e(logTag, "py.getBusiness_client_id():" + py.getBusiness_client_id());
                    Log.e(logTag, "client.getClient_id():" + currentClient.getClient_id());
                }
                // Keeps payments whose business client id equals the current client's id. For
                // example, with client id "42", only payments carrying business id "42" are added.
                if (py.getBusiness_client_id().equals(currentClient.getClient_id()) ) {
                    clientPayments.add(py);
                }
            }
        }

        if(AppState.debugEnabled) {
            if (AppState.payments != null) {
                Log.e(logTag, "Config.payments_size:" + AppState.payments.size());
            } else {
                Log.e(logTag, "Config.payments is null");
            }
        }
    }



    @Override
    public void onStart() {
        // Registration happens before super.onStart.
        started = true;
        if(AppState.debugEnabled) {
            Log.e(logTag, "ClientOn Start .....");
        }

        // Paired with the unregister call in onStop, so each start has a matching stop call.
        EventBus.getDefault().register(this);

        super.onStart();

    }

    @Override
    public void onStop() {

        if(AppState.debugEnabled) {
            Log.e(logTag, "Client onStop...:");
        }

        // Unregistered before super.onStop, matching the registration in onStart.
        EventBus.getDefault().unregister(this);


        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Identity comparison: the static view is cleared only if it is still the one found in
        // this activity's layout.
        if (totalAmountView == findViewById(R.id.tv_total_amount)) {
            totalAmountView = null;
        }
        super.onDestroy();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {

    }


}
