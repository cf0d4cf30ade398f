/*
 * Sets FragmentOthers' gridView to the GridView with id gridview in source; the lookup throws if
 * it is missing, and unbind leaves the field set.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentOthers_ViewBinding implements Unbinder {

  @UiThread
  public FragmentOthers_ViewBinding(FragmentOthers target, View source) {
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
  }
}
