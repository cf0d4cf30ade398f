package com.raldelix.djanguipay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.config.AppState;

/**
 * Only logs. With AppState.debugEnabled off, a broadcast here has no effect.
 */
public class UserPresentBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = UserPresentBroadcastReceiver.class.getSimpleName()
            + "djanguipay: ";

    /**
     * This method is called when the BroadcastReceiver is receiving an Intent
     * broadcast.
     */
    @Override
    public void onReceive(Context cxt, Intent intent) {
         if(AppState.debugEnabled) {
        	 Log.e(TAG, "UserPresentBroadcastReceiver......");
         }
        // Neither branch changes state. They only tell the two actions apart in the log.
        if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
        	 if(AppState.debugEnabled) {
            Log.e(TAG, "UserPresentBroadcastReceiver_ACTION_USER_PRESENT");
               }
        } else if (intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN")) {
        	 if(AppState.debugEnabled) {
        	Log.e(TAG, "UserPresentBroadcastReceiver_ACTION_SHUTDOWN");
        	 }
        }
    }

}
