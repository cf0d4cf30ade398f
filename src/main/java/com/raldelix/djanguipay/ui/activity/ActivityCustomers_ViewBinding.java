/*
 * Binds the six annotated view fields of ActivityCustomers by id from a root view, and unbind sets
 * them all back to null. Each lookup requires the view to exist and to have the stated type.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityCustomers_ViewBinding implements Unbinder {
  private ActivityCustomers target;

  @UiThread
  public ActivityCustomers_ViewBinding(ActivityCustomers target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the view is missing or of another
    // type.
    target.client_number = Utils.findRequiredViewAsType(source, R.id.client_number, "field 'client_number'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.tv_solde_commi = Utils.findRequiredViewAsType(source, R.id.tv_solde_commi, "field 'tv_solde_commi'", TextView.class);
    target.tv_solde_actuel = Utils.findRequiredViewAsType(source, R.id.tv_solde_actuel, "field 'tv_solde_actuel'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCustomers target = this.target;
    // A second unbind throws, since the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.client_number = null;
    target.toolbar = null;
    target.mFloatingActionButton = null;
    target.tv_solde_commi = null;
    target.tv_solde_actuel = null;
    target.recyclerview = null;
  }
}
