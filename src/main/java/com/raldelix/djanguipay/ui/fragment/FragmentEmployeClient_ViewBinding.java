/*
 * Connects a FragmentEmployeClient to its layout through ButterKnife: the constructor looks up the
 * RecyclerView by id and stores it in the fragment, and unbind clears that field.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentEmployeClient_ViewBinding implements Unbinder {
  private FragmentEmployeClient target;

  @UiThread
  public FragmentEmployeClient_ViewBinding(FragmentEmployeClient target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentEmployeClient target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
