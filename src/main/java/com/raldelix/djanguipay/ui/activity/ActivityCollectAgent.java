package com.raldelix.djanguipay.ui.activity;

import com.raldelix.djanguipay.model.Agent;

import base.BaseActivity;

public abstract class ActivityCollectAgent extends BaseActivity {

    private static String TAG = ActivityCollectAgent.class.getSimpleName() + "djanguipay";

    /**
     * Static, so one selection is shared by every instance. Starts at -1.
     */
    public static int selectedPosition = -1;

    public static Agent currentAgent = null;

}
