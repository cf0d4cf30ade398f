/*
 * Binding class for PeopleFragment that uses ButterKnife's required-view lookup; the constructor
 * requires a view with the toolbar id inside the source layout.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class PeopleFragment_ViewBinding implements Unbinder {
  @UiThread
  public PeopleFragment_ViewBinding(PeopleFragment target, View source) {
    Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
