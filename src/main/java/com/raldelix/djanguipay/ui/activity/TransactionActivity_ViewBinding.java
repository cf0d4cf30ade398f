/*
 * ButterKnife.bind on TransactionActivity finds this class by its name and creates it. The
 * constructor writes the toolbar straight into the activity's package-visible field.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

/**
 * Binding for TransactionActivity; it binds the required toolbar view, and unbind releases it.
 */
public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
    this.target = target;
    // Throws if R.id.toolbar is absent or is not a Toolbar, so a layout without it fails at bind
    // time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TransactionActivity target = this.target;
    // target is cleared before the field is nulled, so a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
