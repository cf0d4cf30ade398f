/*
 * Connects a RequetListAdapter.RequetViewHolder to the seven TextViews of its item row and later
 * releases them. The constructor fills each holder field from the source view by id, and unbind
 * nulls the same fields.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class RequetListAdapter$RequetViewHolder_ViewBinding implements Unbinder {
  private RequetListAdapter.RequetViewHolder target;

  @UiThread
  public RequetListAdapter$RequetViewHolder_ViewBinding(RequetListAdapter.RequetViewHolder target,
      View source) {
    // Kept so that unbind can reach the holder's fields later.
    this.target = target;

    // Each field is assigned from Utils.findRequiredViewAsType with its view id, a description naming the field, and
    // TextView.class.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.operation_typ = Utils.findRequiredViewAsType(source, R.id.operation_typ, "field 'operation_typ'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequetListAdapter.RequetViewHolder target = this.target;
    // A null target means unbind already ran, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own holder reference before clearing the fields.
    this.target = null;

    // Nulling the fields lets the holder release the row's views after unbinding.
    target.state = null;
    target.name = null;
    target.date = null;
    target.amount = null;
    target.operation_typ = null;
    target.operator = null;
    target.tv_comment = null;
  }
}
