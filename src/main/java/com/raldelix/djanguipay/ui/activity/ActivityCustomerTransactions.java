package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.model.Client;
import com.raldelix.djanguipay.ui.fragment.FragmentCustomerPayments;

import base.BaseActivity;

/**
 * The signed-in client's history: its payments (FragmentCustomerPayments) under their total (totalView).
 * Its static fields are shared across instances; totalView is cleared when its activity is
 * destroyed, the others keep their values after any single activity ends.
 */
public class ActivityCustomerTransactions extends BaseActivity {


    private static String logTag = ActivityCustomerTransactions.class.getSimpleName() + "djanguipay";

    public static TextView totalView;

    public static Client currentClient = null;

    /**
     * -1 means no position was given.
     */
    public static int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_transactions);
        setTitle(R.string.myhistory);
        totalView = findViewById(R.id.tv_total_amount);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentCustomerPayments()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (totalView == findViewById(R.id.tv_total_amount)) {
            totalView = null;
        }
        super.onDestroy();
    }

}
