/*
 * Listens, for as long as the service lives, for two app-private broadcast actions and turns each
 * into an application event on the default EventBus. On either action it calls
 * MyApplication.markInitialized, cancels every notification this app has posted, then posts an
 * AppEvent named "ShutDown" for the timeout action or "RequestTimerStop" for the timeout-request
 * action. The receiver is registered in onCreate and unregistered in onDestroy, so broadcasts are
 * handled only between those two calls. Bound clients get a LocalBinder that carries no methods.
 */
package com.raldelix.djanguipay.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.raldelix.djanguipay.app.MyApplication;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import app.config.AppState;

/**
 * Service class for handling timeout events.
 *
 */
public class TimeoutService extends Service {

    private static String TAG = TimeoutService.class.getSimpleName() + "djanguipay";
    private final IBinder binder = new LocalBinder();

    private BroadcastReceiver timeoutReceiver;

    
    /**
     * Handles the timeout action. It runs the same three steps as requestTimerStop, and the name
     * of the posted event is the only difference between them.
     */
    private void shutDown(Context c)  {
        
        MyApplication.markInitialized();
       NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
       mNM.cancelAll(); 
       EventBus.getDefault().post(new AppEvent("ShutDown"));
    }
    
    private void requestTimerStop(Context c)  {
    	
    	MyApplication.markInitialized();
    	NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	mNM.cancelAll();
    	EventBus.getDefault().post(new AppEvent("RequestTimerStop"));
    }
    
  
    /**
     * Registers the receiver for the timeout and timeout-request broadcasts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // All logging in this service happens only while AppState.debugEnabled is set.
        if (AppState.debugEnabled) {
            Log.e(TAG, "TimeoutService_onCreate....");
        }
        timeoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                final String action = intent.getAction();
                if (AppState.debugEnabled) {
                    Log.e(TAG, "BroadcastReceiver_TimeOut_action....:" + action);
                }
                if (action.equals("com.raldelix.djanguipay.timeout")) {
                    if (AppState.debugEnabled) {
                        Log.e(TAG, "BroadcastReceiver_Intents.TIMEOUT");
                    }
                    shutDown(c);
                } else if (action.equals("com.raldelix.djanguipay.timeoutrequest")) {
                    if (AppState.debugEnabled) {
                        Log.e(TAG, "BroadcastReceiver_Intents.TIMEOUT");
                    }
                    requestTimerStop(c);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.raldelix.djanguipay.timeout");
        filter.addAction("com.raldelix.djanguipay.timeoutrequest");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        // ContextCompat applies the flag across Android versions, and Android 14 and later require
        // such a flag for receivers registered at runtime.
        ContextCompat.registerReceiver(this, timeoutReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate; leaving it registered would leak the
        // receiver past the service's life.
        unregisterReceiver(timeoutReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance, created along with the service.
        return binder;
    }

    public class LocalBinder extends Binder {
    }

}
