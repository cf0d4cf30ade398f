/*
 * Connects a SalaryFragment to its layout through ButterKnife: the constructor looks up the list
 * and the create button by id and stores them in the fragment, and unbind clears both fields once.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class SalaryFragment_ViewBinding implements Unbinder {
  private SalaryFragment target;

  @UiThread
  public SalaryFragment_ViewBinding(SalaryFragment target, View source) {
    this.target = target;

    // The listView field is bound to the lv_people id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_people, "field 'listView'", ListView.class);
    target.btn_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btn_create'", Button.class);
  }

  @Override
  public void unbind() {
    SalaryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_create = null;
  }
}
