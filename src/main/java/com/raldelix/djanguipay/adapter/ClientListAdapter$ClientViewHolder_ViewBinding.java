/*
 * Butter Knife binding that fills the eight view fields of ClientListAdapter.ClientViewHolder from
 * one row view and empties them again on unbind. The constructor keeps the holder as target.
 * unbind uses that reference both to reach the fields and to detect a second call, which it
 * rejects with IllegalStateException.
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

public class ClientListAdapter$ClientViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It becomes null once unbind has run, and that null
     * is how a repeated unbind is detected.
     */
    private ClientListAdapter.ClientViewHolder target;

    @UiThread
    public ClientListAdapter$ClientViewHolder_ViewBinding(ClientListAdapter.ClientViewHolder clientViewHolder, View view) {
        this.target = clientViewHolder;
        // Every lookup is required, so the row must contain all eight ids with these widget types.
        // A missing id or a view of another type makes findRequiredViewAsType throw.
        clientViewHolder.card_business = Utils.findRequiredViewAsType(view, R.id.card_business, "field 'card_business'", CardView.class);
        clientViewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        clientViewHolder.assurance_id = Utils.findRequiredViewAsType(view, R.id.assurance_id, "field 'assurance_id'", TextView.class);
        clientViewHolder.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", TextView.class);
        clientViewHolder.is_admin = Utils.findRequiredViewAsType(view, R.id.is_admin, "field 'is_admin'", TextView.class);
        clientViewHolder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
        clientViewHolder.usage_typ = Utils.findRequiredViewAsType(view, R.id.usage_typ, "field 'usage_typ'", TextView.class);
        clientViewHolder.imageBackground = Utils.findRequiredViewAsType(view, R.id.image_background, "field 'imageBackground'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ClientListAdapter.ClientViewHolder clientViewHolder = this.target;
        if (clientViewHolder != null) {
            // target is cleared before the fields, so the next unbind falls through to the
            // exception.
            this.target = null;
            clientViewHolder.card_business = null;
            clientViewHolder.name = null;
            clientViewHolder.assurance_id = null;
            clientViewHolder.phone = null;
            clientViewHolder.is_admin = null;
            clientViewHolder.count = null;
            clientViewHolder.usage_typ = null;
            clientViewHolder.imageBackground = null;
            return;
        }
        // Reached only when target is already null, as after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
