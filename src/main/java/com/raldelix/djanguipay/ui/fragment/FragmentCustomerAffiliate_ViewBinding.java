/*
 * Binds the required RecyclerView of FragmentCustomerAffiliate when ButterKnife.bind runs in
 * onCreateView. The binding throws if R.id.recyclerview is missing or of another type. unbind
 * nulls the field after clearing target, so a second unbind throws.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class FragmentCustomerAffiliate_ViewBinding implements Unbinder {
  private FragmentCustomerAffiliate target;

  @UiThread
  public FragmentCustomerAffiliate_ViewBinding(FragmentCustomerAffiliate target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentCustomerAffiliate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
