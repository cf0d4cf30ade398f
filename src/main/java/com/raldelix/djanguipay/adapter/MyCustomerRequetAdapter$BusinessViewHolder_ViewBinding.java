/*
 * Connects the six text views of a refund-request row to its holder's fields, and later
 * disconnects them. unbind drops the holder reference before setting the fields to null, so a
 * second call throws IllegalStateException.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class MyCustomerRequetAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the repeated-unbind check relies on that null.
   */
  private MyCustomerRequetAdapter.BusinessViewHolder target;

  @UiThread
  public MyCustomerRequetAdapter$BusinessViewHolder_ViewBinding(
      MyCustomerRequetAdapter.BusinessViewHolder target, View source) {
    // Each lookup is required, so the item_requet layout must contain every id listed as a
    // TextView.
    this.target = target;

    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.operation_typ = Utils.findRequiredViewAsType(source, R.id.operation_typ, "field 'operation_typ'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCustomerRequetAdapter.BusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the holder no longer refers to any of the row's views.
    target.state = null;
    target.name = null;
    target.date = null;
    target.amount = null;
    target.operation_typ = null;
    target.operator = null;
  }
}
