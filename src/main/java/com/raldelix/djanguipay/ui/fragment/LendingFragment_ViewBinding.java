/*
 * Connects a LendingFragment to its layout through ButterKnife: the constructor looks up the
 * create button and the list by id and stores them in the fragment, and unbind clears both fields
 * once.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class LendingFragment_ViewBinding implements Unbinder {
  private LendingFragment target;

  @UiThread
  public LendingFragment_ViewBinding(LendingFragment target, View source) {
    this.target = target;

    // The listView field is bound to the lv_people id.
    target.btn_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btn_create'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_people, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    LendingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_create = null;
    target.listView = null;
  }
}
