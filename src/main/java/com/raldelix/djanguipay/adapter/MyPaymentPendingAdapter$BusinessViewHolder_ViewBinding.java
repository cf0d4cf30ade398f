/*
 * Connects a MyPaymentPendingAdapter.BusinessViewHolder to the ten TextViews of its row view and
 * later releases them. The constructor looks each view up in the source view by id and stores it
 * in the matching holder field. unbind then nulls those same fields and drops the holder
 * reference, so unbind can run only once per binding.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class MyPaymentPendingAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  private MyPaymentPendingAdapter.BusinessViewHolder target;

  @UiThread
  public MyPaymentPendingAdapter$BusinessViewHolder_ViewBinding(
      MyPaymentPendingAdapter.BusinessViewHolder target, View source) {
    // The holder is kept so that unbind can reach its fields later; unbind sets this reference
    // back to null.
    this.target = target;

    // Each field is assigned from Utils.findRequiredViewAsType using its view id, a description naming the field, and
    // TextView.class.
    target.client_name = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'client_name'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.date_activated = Utils.findRequiredViewAsType(source, R.id.date_activated, "field 'date_activated'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.month_number = Utils.findRequiredViewAsType(source, R.id.month_number, "field 'month_number'", TextView.class);
    target.bouque_name = Utils.findRequiredViewAsType(source, R.id.bouque_name, "field 'bouque_name'", TextView.class);
    target.tv_pay_typ = Utils.findRequiredViewAsType(source, R.id.tv_pay_typ, "field 'tv_pay_typ'", TextView.class);
    target.tv_agency = Utils.findRequiredViewAsType(source, R.id.tv_agency, "field 'tv_agency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPaymentPendingAdapter.BusinessViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding object no longer holds the
    // holder.
    this.target = null;

    target.client_name = null;
    target.name = null;
    target.date = null;
    target.date_activated = null;
    target.amount = null;
    target.state = null;
    target.month_number = null;
    target.bouque_name = null;
    target.tv_pay_typ = null;
    target.tv_agency = null;
  }
}
