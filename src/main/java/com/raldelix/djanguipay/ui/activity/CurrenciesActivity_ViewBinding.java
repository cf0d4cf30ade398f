package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.ViewFinder;

/**
 * CurrenciesActivity binding; source must contain a Toolbar with id toolbar.
 */
public class CurrenciesActivity_ViewBinding implements Unbinder {
    @UiThread
    public CurrenciesActivity_ViewBinding(CurrenciesActivity target, View source) {
        Toolbar toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        throw null;
    }
}
