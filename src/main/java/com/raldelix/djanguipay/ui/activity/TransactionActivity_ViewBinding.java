package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import view.ViewFinder;

/**
 * Binding for TransactionActivity; it looks up the required toolbar view, and unbind has nothing
 * to release.
 */
public class TransactionActivity_ViewBinding implements Unbinder {
  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
    Toolbar toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // TransactionActivity has no toolbar field to bind the view to
    throw null;
  }

  @Override
  public void unbind() {
  }
}
