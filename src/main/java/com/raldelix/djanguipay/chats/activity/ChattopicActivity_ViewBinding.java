/*
 * Binds ChattopicActivity's toolbar field to the view with id toolbar and sets it back to null on
 * unbind, which throws IllegalStateException if called a second time.
 */
package com.raldelix.djanguipay.chats.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class ChattopicActivity_ViewBinding implements Unbinder {

    private ChattopicActivity target;

    @UiThread
    public ChattopicActivity_ViewBinding(ChattopicActivity target, View source) {
        this.target = target;

        // Fails with a message naming field 'toolbar' when the view is missing or is not a
        // Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
    }
}
