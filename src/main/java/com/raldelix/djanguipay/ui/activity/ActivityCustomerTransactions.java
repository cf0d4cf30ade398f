package com.raldelix.djanguipay.ui.activity;

import android.widget.TextView;

import com.raldelix.djanguipay.model.Client;

import base.BaseActivity;

/**
 * Its static fields are shared across instances and keep their values after any single activity
 * ends.
 */
public abstract class ActivityCustomerTransactions extends BaseActivity {


    private static String logTag = ActivityCustomerTransactions.class.getSimpleName() + "djanguipay";

    public static TextView totalView;

    public static Client currentClient = null;

    /**
     * -1 means no position was given.
     */
    public static int position = -1;


}
