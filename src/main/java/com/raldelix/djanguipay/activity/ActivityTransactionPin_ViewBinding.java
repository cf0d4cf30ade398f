/*
 * Wires the PIN screen's layout into ActivityTransactionPin: it binds the PIN and confirmation
 * fields and the confirm button, and routes button clicks to SaveInfo. unbind clears those fields
 * and detaches the listener.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class ActivityTransactionPin_ViewBinding implements Unbinder {
  private ActivityTransactionPin target;

  /**
   * Holds the confirm button so unbind can detach its listener.
   */
  private View view;

  @UiThread
  public ActivityTransactionPin_ViewBinding(final ActivityTransactionPin target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, throwing if the id is missing or the
    // view is not an EditText.
    target.et_pin_confirm = Utils.findRequiredViewAsType(source, R.id.et_pin_confirm, "field 'et_pin_confirm'", EditText.class);
    target.et_pin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'et_pin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    this.view = view;
    // The debouncing listener drops a rapid repeat tap, so SaveInfo is not entered twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveInfo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityTransactionPin target = this.target;
    // Guards against unbinding twice; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pin_confirm = null;
    target.et_pin = null;
    target.confirm = null;

    view.setOnClickListener(null);
    view = null;
  }
}
