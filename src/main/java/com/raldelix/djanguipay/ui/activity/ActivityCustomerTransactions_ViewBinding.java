/*
 * Looks up the required toolbar by id in the source view for an ActivityCustomerTransactions
 * target; no target fields are assigned, so unbind has nothing to clear.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class ActivityCustomerTransactions_ViewBinding implements Unbinder {
  @UiThread
  public ActivityCustomerTransactions_ViewBinding(ActivityCustomerTransactions target, View source) {
    Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    throw null;
  }

  @Override
  public void unbind() {
  }
}
