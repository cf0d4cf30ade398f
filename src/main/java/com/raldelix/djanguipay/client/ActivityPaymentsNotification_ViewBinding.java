/*
 * Binds the toolbar, floating button and recycler view fields of ActivityPaymentsNotification to
 * views found by id under a layout root, and releases the binder once.
 */
package com.raldelix.djanguipay.client;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityPaymentsNotification_ViewBinding implements Unbinder {
    private ActivityPaymentsNotification target;

    @UiThread
    public ActivityPaymentsNotification_ViewBinding(ActivityPaymentsNotification target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_create_new_request, "field 'fab'", FloatingActionButton.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityPaymentsNotification target = this.target;
        // A second unbind throws. The first one drops only the target reference and leaves the
        // activity's fields set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
