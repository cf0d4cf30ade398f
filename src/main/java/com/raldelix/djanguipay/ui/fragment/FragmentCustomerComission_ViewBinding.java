/*
 * Connects FragmentCustomerComission's recyclerview field to the view with id recyclerview. The
 * constructor finds the view in the inflated layout and fails if it is missing or not a
 * RecyclerView; unbind clears the field again.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentCustomerComission_ViewBinding implements Unbinder {
  private FragmentCustomerComission target;

  @UiThread
  public FragmentCustomerComission_ViewBinding(FragmentCustomerComission target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCustomerComission target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
