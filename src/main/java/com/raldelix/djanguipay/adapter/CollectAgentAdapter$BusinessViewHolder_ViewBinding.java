/*
 * Butter Knife binding that fills the six view fields of CollectAgentAdapter.BusinessViewHolder
 * from one row view and clears them on unbind. The stored holder reference doubles as the flag
 * that rejects a repeated unbind.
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

public class CollectAgentAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; the constructor sets it and unbind sets it to null.
     */
    private CollectAgentAdapter.BusinessViewHolder target;

    @UiThread
    public CollectAgentAdapter$BusinessViewHolder_ViewBinding(CollectAgentAdapter.BusinessViewHolder businessViewHolder, View view) {
        this.target = businessViewHolder;
        // The card field is looked up by the card_business id. Every lookup throws
        // IllegalStateException if the id is missing or the view has another type.
        businessViewHolder.card = Utils.findRequiredViewAsType(view, R.id.card_business, "field 'card'", CardView.class);
        businessViewHolder.first_name = Utils.findRequiredViewAsType(view, R.id.first_name, "field 'first_name'", TextView.class);
        businessViewHolder.last_name = Utils.findRequiredViewAsType(view, R.id.last_name, "field 'last_name'", TextView.class);
        businessViewHolder.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", TextView.class);
        businessViewHolder.is_admin = Utils.findRequiredViewAsType(view, R.id.is_admin, "field 'is_admin'", TextView.class);
        businessViewHolder.imageBackground = Utils.findRequiredViewAsType(view, R.id.image_background, "field 'imageBackground'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CollectAgentAdapter.BusinessViewHolder businessViewHolder = this.target;
        if (businessViewHolder != null) {
            // Nulling target first makes any further unbind reach the exception below.
            this.target = null;
            businessViewHolder.card = null;
            businessViewHolder.first_name = null;
            businessViewHolder.last_name = null;
            businessViewHolder.phone = null;
            businessViewHolder.is_admin = null;
            businessViewHolder.imageBackground = null;
            return;
        }
        // Reached when target is already null, as after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
