/*
 * Shows one employee's details as two swipeable tabs: an info fragment and a customers fragment in
 * a ViewPager. onCreate turns the "position" extra into an entry of AppState.employeeList and
 * stores the result in the public static selectedEmploye and selectedPosition. onResume reloads
 * payments, clients, employees and collect agents from the preference manager into AppState and
 * registers the "fcm" receiver. onPause unregisters it, so payment broadcasts are handled only
 * while this screen is in the foreground. The selection is made in onCreate, before onResume
 * replaces AppState.employeeList, so the selected object comes from the list held at creation
 * time.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.model.Employe;
import com.raldelix.djanguipay.ui.fragment.FragmentEmploye;
import com.raldelix.djanguipay.ui.fragment.FragmentEmployeClient;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.AppState;
import app.adapters.TabPagerAdapter;

public class ActivityEmploye extends BaseActivity {
    /**
     * Null when there is no "position" extra, when the extra is -1, or when the index is beyond
     * AppState.employeeList. Because the field is static, it outlives this instance until the next
     * onCreate resets it.
     */
    public static Employe selectedEmploye = null;
    /**
     * Holds the raw extra even when it is out of range, so a value other than -1 does not
     * guarantee that selectedEmploye is set.
     */
    public static int selectedPosition = -1;
    static private String TAG = ActivityEmploye.class.getSimpleName() + "djanguipay";
    Activity activity;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Passes payment data from local "fcm" broadcasts on to ChatHelper while the activity is
     * resumed.
     */
    private BroadcastReceiver fcmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning on a null action avoids a NullPointerException in the equalsIgnoreCase
            // call below.
            if (intent.getAction() == null) return;
            if (intent.getAction().equalsIgnoreCase("fcm")) {
                String number = intent.getStringExtra("number");
                String amount = intent.getStringExtra("amount");
                String business_client_id = intent.getStringExtra("business_client_id");
                String name = intent.getStringExtra("name");
                String pay_date = intent.getStringExtra("pay_date");
                // This debug toast is shown only while AppState.debugEnabled is set. The payment is
                // handled either way.
                if (AppState.debugEnabled)
                    Toast.makeText(activity, "number: " + number + "\n" + "+ amount: " + amount + "\n +name: " + name + "\n +business_client_id: " + business_client_id + " pay_date:" + pay_date, Toast.LENGTH_LONG).show();
                // Missing extras arrive as null and are passed on unchanged.
                ChatHelper.handleFcmPayment(number, amount, business_client_id, name, pay_date);
            }
        }
    };

    /**
     * Tabs appear in the order they are added: employee info first, customers second.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new FragmentEmploye(), getString(R.string.employe_info));
        adapter.addFragment(new FragmentEmployeClient(), getString(R.string.customers));

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employe);
        // Binding must come before the toolbar is used, because the bound fields are null until
        // then.
        ButterKnife.bind(this);
        activity = this;
        toolbar.setTitle(R.string.personal);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
        Intent i = getIntent();
        // Clearing the static selection first stops a value left by an earlier instance from
        // showing through when no usable position arrives.
        selectedEmploye = null;
        selectedPosition = -1;
        if (null != i && i.hasExtra("position")) {
            selectedPosition = i.getIntExtra("position", -1);
            // Example: with 3 employees and position 3, size() > 3 is false, so selectedEmploye
            // stays null while selectedPosition stays 3.
            if (null != AppState.employeeList && selectedPosition != -1 && AppState.employeeList.size() > selectedPosition)
                selectedEmploye = AppState.employeeList.get(selectedPosition);
        }
        // The adapter has to be on the pager before setupWithViewPager, which builds the tabs from
        // the adapter's pages and titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        MyApplication.markPaused();
        // Pairs with the registration in onResume, so the receiver is never left registered while
        // paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver,
                new IntentFilter("fcm"));
        // Replaces the AppState lists with fresh copies read from preferences each time the screen
        // returns to the foreground.
        AppState.payments = MyApplication.getInstance().getPreferenceManager().getPayments();
        AppState.clients = MyApplication.getInstance().getPreferenceManager().getClients();
        AppState.employeeList = MyApplication.getInstance().getPreferenceManager().getEmployes();
        AppState.collectAgents = MyApplication.getInstance().getPreferenceManager().getCollectAgents();
    }

}
