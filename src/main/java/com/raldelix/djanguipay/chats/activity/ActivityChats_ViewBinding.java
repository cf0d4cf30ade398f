/*
 * Connects the chat list screen's views to ActivityChats' fields. The constructor looks each view
 * up by id under the given root and assigns it, failing on a missing or mistyped view, and unbind
 * sets the same fields back to null. After unbind the binding holds no target, so a second call
 * throws.
 */
package com.raldelix.djanguipay.chats.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityChats_ViewBinding implements Unbinder {
  private ActivityChats target;

  @UiThread
  public ActivityChats_ViewBinding(ActivityChats target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat, "field 'recyclerView'", RecyclerView.class);
    // emptyView is bound as a TextView and empty_view as a LinearLayout, two separate ids despite
    // the similar names.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_chat, "field 'emptyView'", TextView.class);
    target.click_here = Utils.findRequiredViewAsType(source, R.id.click_here_chat, "field 'click_here'", TextView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    // The add button comes from the Material Components library, so the layout must declare that
    // exact type.
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityChats target = this.target;
    // Clearing target first makes any repeat unbind fail fast, before any field is nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.click_here = null;
    target.empty_view = null;
    target.mFloatingActionButton = null;
  }
}
