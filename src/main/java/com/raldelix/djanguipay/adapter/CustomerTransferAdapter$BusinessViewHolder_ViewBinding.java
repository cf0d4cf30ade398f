/*
 * Connects the six TextView fields of a CustomerTransferAdapter.BusinessViewHolder to views found
 * by id under a source view, and nulls them again on unbind. The constructor keeps the holder and
 * does every lookup. unbind drops that reference before the fields, so a second call throws
 * IllegalStateException, and any override must call this one.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CustomerTransferAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private CustomerTransferAdapter.BusinessViewHolder target;

  @UiThread
  public CustomerTransferAdapter$BusinessViewHolder_ViewBinding(
      CustomerTransferAdapter.BusinessViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout has no view with that id. The quoted
    // text is only the field's description in error messages.
    target.number = Utils.findOptionalViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findOptionalViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.pay_mode = Utils.findOptionalViewAsType(source, R.id.pay_mode, "field 'pay_mode'", TextView.class);
    target.operator = Utils.findOptionalViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerTransferAdapter.BusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.name = null;
    target.date = null;
    target.amount = null;
    target.pay_mode = null;
    target.operator = null;
  }
}
