/*
 * Binds the activity's toolbar field to the view with id toolbar, failing if it is absent or of
 * another type; unbind clears that field once.
 */
package com.raldelix.djanguipay.client;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class MyPreferencesActivity_ViewBinding implements Unbinder {
  private MyPreferencesActivity target;

  @UiThread
  public MyPreferencesActivity_ViewBinding(MyPreferencesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPreferencesActivity target = this.target;
    // target is nulled on the first call, so any second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
