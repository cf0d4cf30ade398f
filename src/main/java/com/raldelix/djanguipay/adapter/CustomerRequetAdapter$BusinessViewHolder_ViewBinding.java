/*
 * Implements Unbinder for CustomerRequetAdapter$BusinessViewHolder, but construction never
 * completes. The required state lookup either fails for a missing view or succeeds, and throw null
 * then raises a NullPointerException.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CustomerRequetAdapter$BusinessViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public CustomerRequetAdapter$BusinessViewHolder_ViewBinding(CustomerRequetAdapter$BusinessViewHolder target, View source) {
        TextView state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        // The holder has no 'state' field to receive the view
        throw null;
    }

    @CallSuper
    public void unbind() {
        // Nothing is bound
    }
}
