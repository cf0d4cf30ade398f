package com.raldelix.djanguipay.adapter;

import android.app.Activity;
import android.app.ProgressDialog;

import com.raldelix.djanguipay.ui.activity.ActivityFinance;

import java.util.TimerTask;

// Runs on the UI thread once the time limit has passed: marks the adapter and closes the dialog
class ElapseTimerTask extends TimerTask {
  /**
   * Holds the adapter and dialog until the timer fires, 70 seconds after filterByAgentDateRange
   * schedules it.
   */
  final MyCustomerTransactionAdapter adapter;
  final ProgressDialog dialog;

  ElapseTimerTask(MyCustomerTransactionAdapter adapter, ProgressDialog dialog) {
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Runs on the Timer thread, so the work is handed to the UI thread. With no current activity,
    // nothing happens and the dialog is left as it is.
    Activity vactivity = ActivityFinance.activity;
    if (vactivity != null) {
      vactivity.runOnUiThread(new ElapseRunnable(this));
    }
  }
}
