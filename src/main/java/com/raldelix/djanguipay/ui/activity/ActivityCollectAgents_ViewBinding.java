/*
 * Looks up the toolbar, create button and list of ActivityCollectAgents by id in the given view,
 * and clears those fields again in unbind. Each lookup is required, so the constructor fails if a
 * view is missing or of the wrong type.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityCollectAgents_ViewBinding implements Unbinder {
  private ActivityCollectAgents target;

  @UiThread
  public ActivityCollectAgents_ViewBinding(ActivityCollectAgents target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_account, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCollectAgents target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mFloatingActionButton = null;
    target.recyclerview = null;
  }
}
