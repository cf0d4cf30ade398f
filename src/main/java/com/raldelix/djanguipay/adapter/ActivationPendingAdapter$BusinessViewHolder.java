/*
 * Declares an abstract RecyclerView row holder that adds no fields or methods of its own.
 */
package com.raldelix.djanguipay.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivationPendingAdapter$BusinessViewHolder extends RecyclerView.ViewHolder {
    protected ActivationPendingAdapter$BusinessViewHolder() {
        super(null);
    }

}
