/*
 * Connects the company login activity's view fields to views found under the given source view,
 * and clears them again on unbind. The constructor looks up each view by id and checks its type.
 * unbind nulls the same five fields and works only once.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.Utils;

public class ActivityCompanyLogin_ViewBinding implements Unbinder {

  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private ActivityCompanyLogin target;

  @UiThread
  public ActivityCompanyLogin_ViewBinding(ActivityCompanyLogin target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, so the layout must
    // contain all five views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target._loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field '_loginButton'", Button.class);
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", TextView.class);
    target._business_keyText = Utils.findRequiredViewAsType(source, R.id.input_business_key, "field '_business_keyText'", TextView.class);
    target._usernameText = Utils.findRequiredViewAsType(source, R.id.input_username, "field '_usernameText'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCompanyLogin target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call hits the guard
    // above.
    this.target = null;
    target.toolbar = null;
    target._loginButton = null;
    target._passwordText = null;
    target._business_keyText = null;
    target._usernameText = null;

  }
}
