/*
 * Butter Knife binding for the abstract holder. The constructor looks up the required client_name
 * TextView in the row view, and unbind has no stored target to clear.
 */
package com.raldelix.djanguipay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class ActivationPendingAdapter$BusinessViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public ActivationPendingAdapter$BusinessViewHolder_ViewBinding(ActivationPendingAdapter$BusinessViewHolder businessViewHolder, View view) {
        // findRequiredViewAsType throws IllegalStateException, naming the field, when the row
        // lacks this id or the view is not a TextView.
        TextView client_name = Utils.findRequiredViewAsType(view, R.id.client_name, "field 'client_name'", TextView.class);
        // the holder has no field to receive the bound view
        throw null;
    }

    @Override // butterknife.Unbinder
    @UiThread
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
