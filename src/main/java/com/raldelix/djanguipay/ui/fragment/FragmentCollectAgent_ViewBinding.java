/*
 * Binds the five text fields and the save button of FragmentCollectAgent and routes save clicks to
 * SaveInfo. The button view is looked up once, cast into the btn_save field and kept in saveView
 * so that unbind can remove its listener. unbind also nulls every bound field and clears target,
 * so calling it twice throws.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentCollectAgent_ViewBinding implements Unbinder {
  private FragmentCollectAgent target;

  private View saveView;

  @UiThread
  public FragmentCollectAgent_ViewBinding(final FragmentCollectAgent target, View source) {
    this.target = target;

    target.last_name = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'last_name'", EditText.class);
    target.first_name = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'first_name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.passwort = Utils.findRequiredViewAsType(source, R.id.passwort, "field 'passwort'", EditText.class);
    // The same view serves both the field and the click method, so it is found untyped first and
    // then cast to Button.
    View view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'SaveInfo'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before its reset
    // runs, so a quick double tap calls SaveInfo once.
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveInfo();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCollectAgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.last_name = null;
    target.first_name = null;
    target.phone = null;
    target.username = null;
    target.passwort = null;
    target.btn_save = null;

    // Removing the listener stops the button from holding the fragment after unbind.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
