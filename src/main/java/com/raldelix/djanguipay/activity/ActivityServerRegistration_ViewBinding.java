/*
 * Wires the registration screen's layout into ActivityServerRegistration: it assigns the key
 * field, the phone field and the confirm button from the given root view, and routes button clicks
 * to SaveInfo. unbind reverses this by nulling those fields and detaching the listener.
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

public class ActivityServerRegistration_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private ActivityServerRegistration target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view;

  @UiThread
  public ActivityServerRegistration_ViewBinding(final ActivityServerRegistration target,
      View source) {
    this.target = target;

    View view;
    target.et_business_key = Utils.findRequiredViewAsType(source, R.id.et_business_key, "field 'et_business_key'", EditText.class);
    target.et_business_phone = Utils.findRequiredViewAsType(source, R.id.et_business_phone, "field 'et_business_phone'", EditText.class);
    // Butter Knife's findRequiredView throws when the id is absent from the layout, so a missing
    // button fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    this.view = view;
    // The debouncing listener ignores a rapid second tap, which keeps a double tap from starting
    // two registrations.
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
    ActivityServerRegistration target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_business_key = null;
    target.et_business_phone = null;
    target.confirm = null;

    view.setOnClickListener(null);
    view = null;
  }
}
