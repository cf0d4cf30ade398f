package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import n0.ViewFinder;

/**
 * Binds the toolbar, floating button and list of an ActivityPaymentPendings from the inflated
 * layout. Each view must exist in source with the expected type.
 */
public class ActivityPaymentPendings_ViewBinding implements Unbinder {
    private ActivityPaymentPendings target;

    @UiThread
    public ActivityPaymentPendings_ViewBinding(ActivityPaymentPendings target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mFloatingActionButton = ViewFinder.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.recyclerview = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }
}
