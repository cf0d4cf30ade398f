/*
 * Connects the fourteen text views of a pending-activation row to the fields of its holder, and
 * later disconnects them. The constructor finds each view by id inside the inflated row and stores
 * it on the target holder. unbind first drops the holder reference and then sets every field to
 * null. Because the reference is gone, a second unbind throws IllegalStateException instead of
 * clearing the fields again.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class MyActivationPendingAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. It becomes null once unbind runs, and that null is what
   * the repeated-unbind check tests.
   */
  private MyActivationPendingAdapter.BusinessViewHolder target;

  /**
   * Runs on the UI thread with the row's root view as source. Every lookup below is a required
   * one, so the row layout must contain each listed id as a TextView.
   */
  @UiThread
  public MyActivationPendingAdapter$BusinessViewHolder_ViewBinding(
      MyActivationPendingAdapter.BusinessViewHolder target, View source) {
    this.target = target;

    // Each lookup is by resource id in the row layout. The quoted field name goes along with it to
    // the Utils.findRequiredViewAsType call.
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
    target.tv_cancellation_date = Utils.findRequiredViewAsType(source, R.id.tv_cancellation_date, "field 'tv_cancellation_date'", TextView.class);
    target.tv_cancellator_name = Utils.findRequiredViewAsType(source, R.id.tv_cancellator_name, "field 'tv_cancellator_name'", TextView.class);
    target.tv_agent_name = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tv_agent_name'", TextView.class);
    target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the holder to a local first lets the method set this.target to null before the
    // fields are cleared and still reach the holder.
    MyActivationPendingAdapter.BusinessViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view reference to null means the holder no longer points at the row's views
    // once unbind has run.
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
    target.tv_cancellation_date = null;
    target.tv_cancellator_name = null;
    target.tv_agent_name = null;
    target.tv_created_at = null;
  }
}
