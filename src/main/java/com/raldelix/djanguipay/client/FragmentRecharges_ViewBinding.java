/*
 * Fills the view fields of a FragmentRecharges from its inflated layout. It uses the same ids as
 * the affiliate-customers binding, with fab_remove in place of rl_amount. Every lookup throws if
 * its id is absent or of another type, and unbind clears nothing.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentRecharges_ViewBinding implements Unbinder {
  private FragmentRecharges target;

  @UiThread
  public FragmentRecharges_ViewBinding(FragmentRecharges target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    // The lookup goes by the id swiperefresh, not by the field name.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.fab_add = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fab_add'", FrameLayout.class);
    // Both fab_add and fab_remove are bound as FrameLayouts, so the layout must use that type for
    // both ids.
    target.fab_remove = Utils.findRequiredViewAsType(source, R.id.fab_remove, "field 'fab_remove'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
