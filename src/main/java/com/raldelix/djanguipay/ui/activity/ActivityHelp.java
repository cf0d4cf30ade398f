/*
 * Shows the help screen: a toolbar titled with the help string and the text in
 * AppState.appVersionLabel. The options menu offers exit, which logs out, and Up, which only
 * finishes. Unlike ActivityEmployees, Up here saves nothing. While resumed, the screen registers
 * the same "fcm" receiver as the other activities and passes payment extras to ChatHelper. onPause
 * unregisters the receiver and marks the application paused.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.AppState;

public class ActivityHelp extends androidx.appcompat.app.AppCompatActivity {
    Activity activity;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version)
    TextView tv_version;
    /**
     * Receives local "fcm" broadcasts only between onResume and onPause.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding must come before the toolbar and version view are used, because the bound fields
        // are null until then.
        ButterKnife.bind(this);
        activity = this;
        toolbar.setTitle(R.string.help);
        setSupportActionBar(toolbar);
        // Shows AppState.appVersionLabel as it stands when the screen is created. It is not
        // updated later.
        tv_version.setText(AppState.appVersionLabel);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_exit) {
            MyApplication.getInstance().logout();
            finish();
            return true;
        }
        // Up only closes this screen and writes no AppState lists to preferences.
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
        // Marks the application resumed before the receiver starts taking broadcasts again.
        MyApplication.markResumed();
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmReceiver,
                new IntentFilter("fcm"));
    }

}
