package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.ViewFinder;

/**
 * ClientActivity binding; source must contain a Toolbar with id toolbar.
 */
public class ClientActivity_ViewBinding implements Unbinder {
    @UiThread
    public ClientActivity_ViewBinding(ClientActivity target, View source) {
        Toolbar toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        throw null;
    }
}
