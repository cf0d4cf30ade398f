/*
 * Runs on the UI thread for an ElapseTimerTask: it logs when debugging, sets the adapter's
 * timedOut flag, then dismisses the task's progress dialog if it is showing.
 */
package com.raldelix.djanguipay.adapter;

import android.util.Log;

import app.config.AppState;

class ElapseRunnable implements Runnable {
  final ElapseTimerTask timerTask;

  @Override
  public void run() {
    if(AppState.debugEnabled) Log.e(MyCustomerTransactionAdapter.logTag, "Elapse ShowSplash ...");
    timerTask.adapter.timedOut = true;
    if(timerTask.dialog != null && timerTask.dialog.isShowing()) timerTask.dialog.dismiss();
  }

  ElapseRunnable(ElapseTimerTask timerTask) {
    this.timerTask = timerTask;
  }
}
