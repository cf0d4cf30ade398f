/*
 * Butter Knife binding that fills the four TextViews of
 * CustomerCommissionAdapter.BusinessViewHolder (state, name, date and amount) from one row view
 * and clears them on unbind. The stored target serves both for clearing and for rejecting a repeat
 * unbind.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CustomerCommissionAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    private CustomerCommissionAdapter.BusinessViewHolder target;

    @UiThread
    public CustomerCommissionAdapter$BusinessViewHolder_ViewBinding(CustomerCommissionAdapter.BusinessViewHolder businessViewHolder, View view) {
        this.target = businessViewHolder;
        // Each lookup throws IllegalStateException if the row lacks the id or the view is not a
        // TextView.
        businessViewHolder.state = Utils.findRequiredViewAsType(view, R.id.state, "field 'state'", TextView.class);
        businessViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        businessViewHolder.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        businessViewHolder.amount = Utils.findRequiredViewAsType(view, R.id.amount, "field 'amount'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CustomerCommissionAdapter.BusinessViewHolder businessViewHolder = this.target;
        if (businessViewHolder != null) {
            // Nulling target first sends any later unbind to the exception.
            this.target = null;
            businessViewHolder.state = null;
            businessViewHolder.name = null;
            businessViewHolder.date = null;
            businessViewHolder.amount = null;
            return;
        }
        // Reached on a repeat unbind, when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
