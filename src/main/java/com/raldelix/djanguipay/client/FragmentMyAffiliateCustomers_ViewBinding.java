/*
 * Fills the view fields of a FragmentMyAffiliateCustomers from its inflated layout. Each id is
 * looked up in source and cast to the field's widget type, and the lookup throws, quoting the
 * field description in its message, when the id is missing or holds another type. unbind does
 * nothing, so the fields keep their views.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentMyAffiliateCustomers_ViewBinding implements Unbinder {
  private FragmentMyAffiliateCustomers target;

  @UiThread
  public FragmentMyAffiliateCustomers_ViewBinding(FragmentMyAffiliateCustomers target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    // The field name and the layout id differ here; the lookup goes by the id swiperefresh.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // fab_add is bound as a FrameLayout, so the layout's view with this id must be a FrameLayout
    // or a subclass.
    target.fab_add = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fab_add'", FrameLayout.class);
    target.rl_amount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rl_amount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }

}
