package com.raldelix.djanguipay.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.activity.ActivityServerChangeMode;
import com.raldelix.djanguipay.activity.ActivityServerMobilPin;
import com.raldelix.djanguipay.activity.ActivityServerRegistration;

import app.config.AppState;

/**
 * The server phone's main screen. It lists what reaches it as the local broadcasts "fcm" (operations
 * sent by push or SMS) and "ussd" (operator answers and confirmations), and keeps the operation in
 * course in AppState, where the SMS receiver matches its confirmation. Its menu opens the set-up
 * screens (registration, PINs, mode).
 */
public class ServerActivity extends AppCompatActivity {

    static final int MENU_REGISTRATION = 1;
    static final int MENU_PIN = 2;
    static final int MENU_MODE = 3;

    TextView log;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("fcm".equals(intent.getAction()) && intent.hasExtra("operation_typ") && intent.hasExtra("number")) {
                AppState.operationNumber = intent.getStringExtra("number");
                AppState.operationAmount = intent.getStringExtra("amount");
                AppState.orangeRetraitNumber = AppState.operationNumber;
                AppState.orangeRetraitAmount = AppState.operationAmount;
                AppState.isDepot = "depot".equals(intent.getStringExtra("operation_typ"));
                if (intent.getStringExtra("operator") != null) {
                    AppState.operatorName = intent.getStringExtra("operator").toLowerCase();
                }
                if (intent.getStringExtra("business_client_id") != null) {
                    AppState.businessClientId = intent.getStringExtra("business_client_id");
                }
            }
            StringBuilder line = new StringBuilder(intent.getAction()).append(':');
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    line.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                }
            }
            log.append(line.append('\n'));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.isLightMode = this instanceof ServerActivityLigth;
        log = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(log);
        setContentView(scroll);
        IntentFilter filter = new IntentFilter("fcm");
        filter.addAction("ussd");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_REGISTRATION, Menu.NONE, R.string.business_key);
        menu.add(Menu.NONE, MENU_PIN, Menu.NONE, R.string.code_pin);
        menu.add(Menu.NONE, MENU_MODE, Menu.NONE, R.string.server_mode);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_REGISTRATION:
                startActivity(new Intent(this, ActivityServerRegistration.class));
                return true;
            case MENU_PIN:
                startActivity(new Intent(this, ActivityServerMobilPin.class));
                return true;
            case MENU_MODE:
                startActivity(new Intent(this, ActivityServerChangeMode.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
