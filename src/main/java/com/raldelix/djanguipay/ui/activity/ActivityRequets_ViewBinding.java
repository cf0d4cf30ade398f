/*
 * Binds ActivityRequets to its layout: the constructor finds the total label, toolbar, floating
 * button and recycler view in source and assigns them to the activity's package-private fields,
 * throwing if any id is absent or of the wrong type; unbind() clears those fields.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ActivityRequets_ViewBinding implements Unbinder {
    private ActivityRequets target;

    @UiThread
    public ActivityRequets_ViewBinding(ActivityRequets target, View source) {
        this.target = target;

        target.client_number = Utils.findRequiredViewAsType(source, R.id.client_number, "field 'client_number'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityRequets target = this.target;
        // Nulling target before the fields makes any second unbind() fail with this exception
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.client_number = null;
        target.toolbar = null;
        target.mFloatingActionButton = null;
        target.recyclerview = null;
    }
}
