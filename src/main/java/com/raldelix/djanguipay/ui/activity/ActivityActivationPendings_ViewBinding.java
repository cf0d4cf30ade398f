/*
 * Fills four view fields of ActivityActivationPendings from the inflated layout when
 * ButterKnife.bind runs: toolbar, floating button, recycler view and client number text.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class ActivityActivationPendings_ViewBinding implements Unbinder {
  private ActivityActivationPendings target;

  @UiThread
  public ActivityActivationPendings_ViewBinding(ActivityActivationPendings target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field name and view id differ here: mFloatingActionButton comes from fab_create_account, so
    // renaming that id means changing this line.
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.client_number = Utils.findRequiredViewAsType(source, R.id.client_number, "field 'client_number'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
