/*
 * Wires a CustomerRechargeAdapter.BusinessViewHolder to its row view. The constructor looks up ten
 * TextViews by id in the source view and stores each one in the holder field of the same name.
 * unbind later sets those same fields back to null. Every lookup is required, so the whole binding
 * fails if the layout lacks one of the ids or holds a non-TextView there. The quoted field name is
 * what the error reports.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CustomerRechargeAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder. It is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private CustomerRechargeAdapter.BusinessViewHolder target;

    @UiThread
    public CustomerRechargeAdapter$BusinessViewHolder_ViewBinding(CustomerRechargeAdapter.BusinessViewHolder target, View source) {
        this.target = target;

        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.pay_mode = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'pay_mode'", TextView.class);
        target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
        target.tv_old_sold = Utils.findRequiredViewAsType(source, R.id.tv_old_sold, "field 'tv_old_sold'", TextView.class);
        target.tv_new_solde = Utils.findRequiredViewAsType(source, R.id.tv_new_solde, "field 'tv_new_solde'", TextView.class);
        target.tv_purpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tv_purpose'", TextView.class);
        target.tv_purpose_details = Utils.findRequiredViewAsType(source, R.id.tv_purpose_details, "field 'tv_purpose_details'", TextView.class);

    }

    @CallSuper
    public void unbind() {
        CustomerRechargeAdapter.BusinessViewHolder target = this.target;
        if (target== null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a second unbind call hits the check above and
        // throws instead of running again.
        this.target = null;


        target.number = null;
        target.name = null;
        target.date = null;
        target.amount = null;
        target.pay_mode = null;
        target.operator = null;
        target.tv_old_sold = null;
        target.tv_new_solde = null;
        target.tv_purpose = null;
        target.tv_purpose_details = null;

    }
}
