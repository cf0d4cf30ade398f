/*
 * Binding for FragmentMobileMoneyNormalUser. Its constructor looks up the required R.id.gridview
 * as a GridView with Utils.findRequiredViewAsType, which throws IllegalStateException naming
 * 'gridView' when the view is absent or has another type.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class FragmentMobileMoneyNormalUser_ViewBinding implements Unbinder {
  @UiThread
  public FragmentMobileMoneyNormalUser_ViewBinding(FragmentMobileMoneyNormalUser target,
      View source) {
    GridView gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    // the target has no field to receive this view, so binding always fails here
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
