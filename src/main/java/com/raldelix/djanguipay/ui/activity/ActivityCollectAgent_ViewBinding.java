/*
 * Binds ActivityCollectAgent's toolbar when ButterKnife.bind runs, which onCreate needs before it
 * sets the title, and clears it on unbind.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class ActivityCollectAgent_ViewBinding implements Unbinder {
  private ActivityCollectAgent target;

  @UiThread
  public ActivityCollectAgent_ViewBinding(ActivityCollectAgent target, View source) {

    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityCollectAgent target = this.target;
    // Unbinding twice throws, because the first call dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
  }

}
