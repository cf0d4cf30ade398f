/*
 * Connects a FragmentEmploye to its layout through ButterKnife. The constructor looks up the admin
 * switch, the key label, the five text fields and the save button, stores them in the fragment and
 * routes save clicks to SaveInfo. Unbind clears those fields and detaches the click listener, once
 * per binding.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentEmploye_ViewBinding implements Unbinder {
  private FragmentEmploye target;

  /**
   * Kept so that unbind can detach the click listener after the fragment field is cleared.
   */
  private View btnSaveView;

  @UiThread
  public FragmentEmploye_ViewBinding(final FragmentEmploye target, View source) {
    this.target = target;

    View view;
    target.is_admin = Utils.findRequiredViewAsType(source, R.id.is_admin, "field 'is_admin'", Switch.class);
    target.business_key = Utils.findRequiredViewAsType(source, R.id.business_key, "field 'business_key'", TextView.class);
    target.last_name = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name'", EditText.class);
    target.first_name = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first_name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.passwort = Utils.findRequiredViewAsType(source, R.id.passwort, "field 'passwort'", EditText.class);
    // Fetched as a plain View first, so the same view serves both the typed field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'SaveInfo'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not call SaveInfo
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SaveInfo();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentEmploye target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.is_admin = null;
    target.business_key = null;
    target.last_name = null;
    target.first_name = null;
    target.phone = null;
    target.username = null;
    target.passwort = null;
    target.btn_save = null;

    // Detaching the listener stops the button calling into a fragment whose views are gone.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
