/*
 * Binds ActivityEmployees' toolbar, floating action button and RecyclerView fields to the views
 * with matching ids under source. findRequiredViewAsType fails when a view is missing or has
 * another type. unbind nulls those three fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ActivityEmployees_ViewBinding implements Unbinder {
    private ActivityEmployees target;

    @UiThread
    public ActivityEmployees_ViewBinding(ActivityEmployees target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(
                source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.recyclerview = Utils.findRequiredViewAsType(
                source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityEmployees target = this.target;
        // A cleared target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mFloatingActionButton = null;
        target.recyclerview = null;
    }
}
