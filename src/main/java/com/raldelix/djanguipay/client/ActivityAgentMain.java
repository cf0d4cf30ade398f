package com.raldelix.djanguipay.client;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.fragment.FragmentPayments;

import app.config.AppState;

/**
 * The agent's main screen after sign-in: one menu entry per AppState.MenuSection, each showing its fragment
 * (operations, transactions, recharges, affiliated customers) or opening the settings, or signing out;
 * two more entries show the dashboard and others grid pages, and one opens the client home (MainActivity) and its tiles.
 */
public class ActivityAgentMain extends AppCompatActivity {

    public static int newsBadgeCount = 0;
    public static int paymentBadgeCount = 0;
    /** Last known position of the device, "" when unknown; sent with the agent's requests. */
    public static String localLatitude = "";
    public static String localLongitude = "";
    /** Intent extras that dialers of dual-SIM devices read for the SIM slot. */
    public static String[] simSlotExtras = {"extra_asus_dial_use_dualsim", "com.android.phone.extra.slot", "slot", "simslot",
            "sim_slot", "subscription", "Subscription", "phone", "com.android.phone.DialingMode", "simSlot", "slot_id", "simId",
            "simnum", "phone_type", "slotId", "slotIdx"};

    private static final int[] titles = {R.string.mobile_money_portal, R.string.myhistory, R.string.recharge_account,
            R.string.affiliate_customers, R.string.settings, R.string.logout};
    /** Menu ids of the two grid pages and of the client home, after the sections' ids. */
    static final int MY_DASHBOARD = 100, OTHERS = 101, MY_SERVICES = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readLocation();
        if (savedInstanceState == null) {
            show(AppState.currentSection);
        }
    }

    void readLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            localLatitude = String.valueOf(location.getLatitude());
            localLongitude = String.valueOf(location.getLongitude());
        }
    }

    void show(AppState.MenuSection section) {
        Fragment fragment;
        switch (section) {
            case TRANSACTION:
                paymentBadgeCount = 0;
                fragment = new FragmentPayments();
                break;
            case RECHARCHES:
                fragment = new FragmentRecharges();
                break;
            case MY_AFFILIATE_CUSTOMER:
                fragment = new FragmentMyAffiliateCustomers();
                break;
            case SETTINGS:
                startActivity(new Intent(this, MyPreferencesActivity.class));
                return;
            case DECONNECT:
                MyApplication.getInstance().logout();
                finish();
                return;
            default:
                fragment = new FragmentMobileMoney();
        }
        AppState.currentSection = section;
        setTitle(titles[section.ordinal()]);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (AppState.MenuSection section : AppState.MenuSection.values()) {
            menu.add(Menu.NONE, section.ordinal(), section.ordinal(), titles[section.ordinal()]);
        }
        menu.add(Menu.NONE, MY_DASHBOARD, MY_DASHBOARD, R.string.my_dashboard);
        menu.add(Menu.NONE, OTHERS, OTHERS, R.string.others);
        menu.add(Menu.NONE, MY_SERVICES, MY_SERVICES, R.string.my_services);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() < titles.length) {
            show(AppState.MenuSection.values()[item.getItemId()]);
            return true;
        }
        if (item.getItemId() == MY_DASHBOARD || item.getItemId() == OTHERS) {
            setTitle(item.getItemId() == MY_DASHBOARD ? R.string.my_dashboard : R.string.others);
            getFragmentManager().beginTransaction().replace(android.R.id.content,
                    item.getItemId() == MY_DASHBOARD ? new FragmentMyDashboard() : new FragmentOthers()).commit();
            return true;
        }
        if (item.getItemId() == MY_SERVICES) {
            startActivity(new Intent(this, MainActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
