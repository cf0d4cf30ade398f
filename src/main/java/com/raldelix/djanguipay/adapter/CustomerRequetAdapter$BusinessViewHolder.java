package com.raldelix.djanguipay.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract with a protected constructor, so only a subclass can create one.
 */
public abstract class CustomerRequetAdapter$BusinessViewHolder extends RecyclerView.ViewHolder {

        protected CustomerRequetAdapter$BusinessViewHolder()
        {
            super(null);
        }
}
