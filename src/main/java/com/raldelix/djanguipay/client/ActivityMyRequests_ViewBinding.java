package com.raldelix.djanguipay.client;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the activity's toolbar, fab and recyclerview. Each view must exist in the layout, or
 * findRequiredViewAsType throws.
 */
public class ActivityMyRequests_ViewBinding implements Unbinder {
    private ActivityMyRequests target;

    @UiThread
    public ActivityMyRequests_ViewBinding(ActivityMyRequests target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab_create_new_request, "field 'fab'", FloatingActionButton.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityMyRequests target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fab = null;
        target.recyclerview = null;
    }
}
