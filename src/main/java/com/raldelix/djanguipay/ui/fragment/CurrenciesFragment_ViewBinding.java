/*
 * Binds the required ListView of CurrenciesFragment; ButterKnife.bind finds this class through its
 * name. The binding throws if R.id.lv_currencies is missing or not a ListView. unbind clears
 * target before nulling the field, so calling it twice throws IllegalStateException.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class CurrenciesFragment_ViewBinding implements Unbinder {
  private CurrenciesFragment target;

  @UiThread
  public CurrenciesFragment_ViewBinding(CurrenciesFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_currencies, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    CurrenciesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
