/*
 * Connects a FragmentEAPerfomances to its layout through ButterKnife: the constructor looks up the
 * RecyclerView and the SwipeRefreshLayout by id and writes them into the fragment's fields, and
 * unbind clears those fields again. Unbind works once per binding.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentEAPerfomances_ViewBinding implements Unbinder {
  private FragmentEAPerfomances target;

  @UiThread
  public FragmentEAPerfomances_ViewBinding(FragmentEAPerfomances target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain both views.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentEAPerfomances target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mSwipeRefreshLayout = null;
  }
}
