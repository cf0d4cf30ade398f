package com.raldelix.djanguipay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Runs one USSD request (extra "ussd_code") through the host's telephony and sends its answer as the
 * local broadcast "ussd" (extra "ussd_response", or "ussd_failed"). While it runs, activeInstance is
 * set and ussdController can cancel it.
 */
public class USSDServiceLight extends Service {

    public static USSDServiceLight activeInstance;
    public static Future<String> ussdController;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        activeInstance = this;
        CompletableFuture<String> answer = new CompletableFuture<>();
        ussdController = answer;
        answer.whenComplete((response, failure) -> {
            Intent result = new Intent("ussd");
            if (failure == null) {
                result.putExtra("ussd_response", response);
            } else {
                result.putExtra("ussd_failed", true);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
            stopSelf();
        });
        String code = intent == null ? null : intent.getStringExtra("ussd_code");
        TelephonyManager telephony = getSystemService(TelephonyManager.class);
        if (code == null || telephony == null) {
            answer.cancel(true);
            return START_NOT_STICKY;
        }
        try {
            telephony.sendUssdRequest(code, new TelephonyManager.UssdResponseCallback() {
                @Override
                public void onReceiveUssdResponse(TelephonyManager telephonyManager, String request, CharSequence response) {
                    answer.complete(String.valueOf(response));
                }

                @Override
                public void onReceiveUssdResponseFailed(TelephonyManager telephonyManager, String request, int failureCode) {
                    answer.completeExceptionally(new IllegalStateException("USSD failed: " + failureCode));
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (SecurityException e) {
            answer.completeExceptionally(e);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        activeInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
