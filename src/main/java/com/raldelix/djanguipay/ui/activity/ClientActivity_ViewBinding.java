/*
 * Binds ClientActivity's toolbar to R.id.toolbar in the given view, throwing if it is absent, and
 * clears it on unbind(); a second unbind() throws because target is already null.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class ClientActivity_ViewBinding implements Unbinder {
    private ClientActivity target;

    @UiThread
    public ClientActivity_ViewBinding(ClientActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ClientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
