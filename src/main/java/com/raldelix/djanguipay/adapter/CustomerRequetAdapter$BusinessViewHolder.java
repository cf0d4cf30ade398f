package com.raldelix.djanguipay.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract with a protected constructor, so only a subclass can create one, for its row view.
 */
public abstract class CustomerRequetAdapter$BusinessViewHolder extends RecyclerView.ViewHolder {

        protected CustomerRequetAdapter$BusinessViewHolder(View itemView)
        {
            super(itemView);
        }
}
