/*
 * Wires ActivityPaymentPendings to its layout in the ButterKnife manner: the constructor looks up
 * the toolbar, the floating button and the recycler view in the given source view and stores them
 * in the activity's fields, and unbind() sets those fields back to null. Each lookup throws if its
 * id is missing or of another type, and a second unbind() throws because the target is cleared
 * first.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ActivityPaymentPendings_ViewBinding implements Unbinder {
    private ActivityPaymentPendings target;

    @UiThread
    public ActivityPaymentPendings_ViewBinding(ActivityPaymentPendings target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityPaymentPendings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mFloatingActionButton = null;
        target.recyclerview = null;
    }
}
