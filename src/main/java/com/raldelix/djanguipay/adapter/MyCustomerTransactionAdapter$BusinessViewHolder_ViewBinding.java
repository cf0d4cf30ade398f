/*
 * Binds the nine TextViews of one transaction row into a BusinessViewHolder by id, and clears them
 * again on unbind.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class MyCustomerTransactionAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private MyCustomerTransactionAdapter.BusinessViewHolder target;

  @UiThread
  public MyCustomerTransactionAdapter$BusinessViewHolder_ViewBinding(
      MyCustomerTransactionAdapter.BusinessViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row layout or the view is not
    // a TextView; the quoted field name goes into that message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_fee_amount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tv_fee_amount'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.tv_pay_typ = Utils.findRequiredViewAsType(source, R.id.tv_pay_typ, "field 'tv_pay_typ'", TextView.class);
    target.tv_pay_state = Utils.findRequiredViewAsType(source, R.id.tv_pay_state, "field 'tv_pay_state'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerTransactionAdapter.BusinessViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder no
    // longer keeps them reachable.
    target.name = null;
    target.date = null;
    target.amount = null;
    target.tv_total_amount = null;
    target.tv_fee_amount = null;
    target.state = null;
    target.tv_pay_typ = null;
    target.tv_pay_state = null;
    target.number = null;
  }
}
