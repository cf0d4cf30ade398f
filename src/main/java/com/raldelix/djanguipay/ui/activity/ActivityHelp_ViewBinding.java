package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

/**
 * Binds the toolbar and version label of ActivityHelp.
 */
public class ActivityHelp_ViewBinding implements Unbinder {
    private ActivityHelp target;

    @UiThread
    public ActivityHelp_ViewBinding(ActivityHelp target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityHelp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_version = null;
    }
}
