/*
 * Binds the required RecyclerView of FragmentCollectAgentClient when ButterKnife.bind runs in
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

public class FragmentCollectAgentClient_ViewBinding implements Unbinder {
  private FragmentCollectAgentClient target;

  @UiThread
  public FragmentCollectAgentClient_ViewBinding(FragmentCollectAgentClient target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentCollectAgentClient target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
