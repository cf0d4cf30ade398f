/*
 * Shows a version line and records the network country, the device id and the first-run
 * preference. After AppState.retryDelayMs, a one-shot Timer picks the next screen and closes the
 * splash. The choice depends first on shared AppState flags (owner edition, server mode), then on
 * what the preference manager holds: an admin, an employee, or a client with or without a usable
 * transaction PIN. onDestroy cancels the timer, so leaving the splash before the delay stops the
 * navigation.
 */
package com.raldelix.djanguipay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.helper.MyPreferenceManager;
import com.raldelix.djanguipay.helper.SessionCleaner;
import com.raldelix.djanguipay.server.ServerActivity;
import com.raldelix.djanguipay.server.ServerActivityLigth;
import com.raldelix.djanguipay.ui.activity.Home;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import app.config.AppState;

public class Splash extends AppCompatActivity {

    private static final String logTag = Splash.class.getSimpleName() + "acmewallet: ";
    SharedPreferences prefs;
    Activity activity;
    private SessionCleaner helper;
    /**
     * Static copy of the first-run preference, refreshed on every creation.
     */
    public static boolean prefFlag = false;
    TextView versionText;
    private MyPreferenceManager preferenceManager;
    private Timer timer;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.debugEnabled) {
            Log.e(logTag, "Splash .....");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        preferenceManager = new MyPreferenceManager(this);
        activity = this;
        helper = new SessionCleaner(this);
        setContentView(R.layout.splashscreen);
        versionText = (TextView) findViewById(R.id.version);
        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            // The year shown is the current calendar year, read at run time.
            String projectBuildDate = "" + Calendar.getInstance().get(Calendar.YEAR);
            String version2 = "";
            // The Pro suffix is added only when AppState.isFirstLaunch is set.
            if (AppState.isFirstLaunch) {
                version2 = " Pro";
            }
            versionText.setText("©" + projectBuildDate + " Acme Wallet, v" + version + version2);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            versionText.setText("© Acme Wallet");
        }

        TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (tel != null) {
            // The network country code is stored in AppState.dialCode before the balance rule is
            // evaluated.
            String countryVal = tel.getNetworkCountryIso();
            AppState.dialCode = countryVal;
            AppState.showBalance = ChatHelper.isCameroon();
        }


        MyApplication.getInstance().getPreferenceManager().setSerialNumber(ChatHelper.getDeviceId(activity));


        // These editions show the balance whatever the country check above decided.
        if (AppState.hotBetEdition || AppState.verified) {
            AppState.showBalance = true;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false when the key has never been written.
        prefFlag = prefs.getBoolean(AppState.firstRunKey, false);

        timer = new Timer();
        // Runs once on the Timer's thread. Every branch starts the next activity and finishes the
        // splash.
        TimerTask action = new TimerTask() {
            @Override
            public void run() {
                // Owner edition only. When exiting or on first run, and once readyFlag is set, it
                // goes to client login, or to the general login on first run.
                if ((AppState.shouldExit || AppState.firstRun) && AppState.readyFlag && AppState.isOwnerEdition) {
                    Intent intent = new Intent(Splash.this, LoginAsClientActivity.class);
                    if (AppState.firstRun) {
                        intent = new Intent(Splash.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                } else if (AppState.isServer) {
                    if (AppState.recentTransactions != null) {
                        AppState.recentTransactions.clear();
                    }
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "222GetRegisterTopicNumber....");
                        Log.e(logTag, "222GetRegisterTopicNumber: " + MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone());
                    }
                    if (MyApplication.getInstance().getPreferenceManager().getTopicRegisterPhone().isEmpty()) {
                        Intent intent = new Intent(Splash.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        AppState.mobileMoney = MyApplication.getInstance().getPreferenceManager().isTopup4Enabled();
                        Intent intent = new Intent(Splash.this, ServerActivity.class);
                        if (AppState.isAutoSync) {
                            intent = new Intent(Splash.this, ServerActivityLigth.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Clears the first-launch flag the first time the regular path runs.
                    if (preferenceManager.isFirstTimeLaunch()) {
                        preferenceManager.setFirstTimeLaunch(false);
                    }
                    if (AppState.debugEnabled) {
                        Log.e(logTag, "MyApplication.getInstance().getPreferenceManager().GetUserName():" + MyApplication.getInstance().getPreferenceManager().getUsername());
                        Log.e(logTag, "MyApplication.getInstance().getPreferenceManager().GetPasswort():" + "***");
                        Log.e(logTag, "MyApplication.getInstance().getPreferenceManager().GetIsAdmin():" + MyApplication.getInstance().getPreferenceManager().isAdmin());
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                            Log.e(logTag, "MyApplication.getInstance().getPreferenceManager().getMyClient().getTransaction_pin():" + "***");
                        } else {
                            Log.e(logTag, "No client available");
                        }
                    }
                    // Checked in order: an admin, then a stored employee, both to Home; then a
                    // client with a usable PIN, to the PIN screen.
                    if (MyApplication.getInstance().getPreferenceManager().isAdmin()) {
                        Intent intent = new Intent(Splash.this, Home.class);
                        startActivity(intent);
                        finish();
                    } else if (MyApplication.getInstance().getPreferenceManager().getOnlyEmploye() != null) {
                        Intent intent = new Intent(Splash.this, Home.class);
                        startActivity(intent);
                        finish();
                    } else if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("na") && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("null")) {
                        Intent intent = new Intent(Splash.this, ActivityPin.class);
                        startActivity(intent);
                        finish();
                    } else if (AppState.isAutoLogin && MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null) {
                        Intent intent = new Intent(Splash.this, ActivityTransactionPin.class);
                        if (MyApplication.getInstance().getPreferenceManager().getOnlyClient() != null && MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin() != null && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().isEmpty() && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("na") && !MyApplication.getInstance().getPreferenceManager().getOnlyClient().getTransaction_pin().equals("null")) {
                            intent = new Intent(Splash.this, ActivityAgentMain.class);
                        }
                        intent.putExtra("is_first_login", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // With no stored account, owner edition goes to HomeLogin, auto-login goes
                        // to client login in agent mode, and anything else goes to company login
                        // in agent mode.
                        Intent intent;
                        if (AppState.isOwnerEdition) {
                            intent = new Intent(Splash.this, HomeLogin.class);
                        } else if (AppState.isAutoLogin) {
                            intent = new Intent(Splash.this, LoginAsClientActivity.class);
                            intent.putExtra("mode", "agent");
                        } else {
                            intent = new Intent(Splash.this, ActivityCompanyLogin.class);
                            intent.putExtra("mode", "agent");
                        }
                        startActivity(intent);
                    }
                    // Closes the splash whatever this fallback chain chose.
                    finish();
                }
            }
        };

        // Runs a single time after the delay; no repeat period is given.
        timer.schedule(action, AppState.retryDelayMs);
    }
}
