/*
 * Butter Knife binding that fills the nine view fields of CustomerAdapter.BusinessViewHolder from
 * one row view and nulls them on unbind. The constructor records the holder as target. unbind uses
 * that reference to reach the fields. Once target is null, it rejects a second call with
 * IllegalStateException.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CustomerAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it stays non-null from construction until the first unbind.
     */
    private CustomerAdapter.BusinessViewHolder target;

    @UiThread
    public CustomerAdapter$BusinessViewHolder_ViewBinding(CustomerAdapter.BusinessViewHolder businessViewHolder, View view) {
        this.target = businessViewHolder;
        // The card field uses the card_business id. Every lookup is required, so the row must hold
        // all nine ids with matching widget types. Otherwise findRequiredViewAsType throws
        // IllegalStateException naming the field.
        businessViewHolder.card = Utils.findRequiredViewAsType(view, R.id.card_business, "field 'card'", CardView.class);
        businessViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        businessViewHolder.assurance_id = Utils.findRequiredViewAsType(view, R.id.assurance_id, "field 'assurance_id'", TextView.class);
        businessViewHolder.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", TextView.class);
        businessViewHolder.is_admin = Utils.findRequiredViewAsType(view, R.id.is_admin, "field 'is_admin'", TextView.class);
        businessViewHolder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
        businessViewHolder.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        businessViewHolder.usage_typ = Utils.findRequiredViewAsType(view, R.id.usage_typ, "field 'usage_typ'", TextView.class);
        businessViewHolder.imageBackground = Utils.findRequiredViewAsType(view, R.id.image_background, "field 'imageBackground'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CustomerAdapter.BusinessViewHolder businessViewHolder = this.target;
        if (businessViewHolder != null) {
            // Cleared before the fields, so a second unbind reaches the throw below.
            this.target = null;
            businessViewHolder.card = null;
            businessViewHolder.name = null;
            businessViewHolder.assurance_id = null;
            businessViewHolder.phone = null;
            businessViewHolder.is_admin = null;
            businessViewHolder.count = null;
            businessViewHolder.date = null;
            businessViewHolder.usage_typ = null;
            businessViewHolder.imageBackground = null;
            return;
        }
        // Reached when target is already null, as after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
