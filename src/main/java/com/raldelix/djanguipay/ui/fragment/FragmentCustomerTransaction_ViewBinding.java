/*
 * Binds the fragment's recyclerview field to the R.id.recyclerview view under a source view,
 * failing at construction if that view is missing or is not a RecyclerView, and nulls that field
 * again on unbind.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentCustomerTransaction_ViewBinding implements Unbinder {
  private FragmentCustomerTransaction target;

  @UiThread
  public FragmentCustomerTransaction_ViewBinding(FragmentCustomerTransaction target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCustomerTransaction target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
