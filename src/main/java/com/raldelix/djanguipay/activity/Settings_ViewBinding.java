/*
 * Wires the settings layout into Settings: it binds the number field and the confirm button and
 * routes clicks to SaveInfo through a debouncing listener. unbind clears the fields and removes
 * the listener.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  /**
   * Holds the confirm button so unbind can detach its listener.
   */
  private View view;

  @UiThread
  public Settings_ViewBinding(final Settings target, View source) {
    this.target = target;

    View view;
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    // Throws at bind time if the layout has no view with the confirm id.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    this.view = view;
    // Rapid repeat taps are ignored, so saveNumber cannot run twice from a single double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveInfo();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    Settings target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;
    target.confirm = null;

    view.setOnClickListener(null);
    view = null;
  }
}
