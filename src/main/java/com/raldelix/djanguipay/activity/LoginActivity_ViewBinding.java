/*
 * Binds LoginActivity's toolbar, links, login button, password and username fields and disclaimer
 * from the given root view into the activity's fields. unbind nulls each of them, and no click
 * listeners are installed here.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.link_pwd_lost = Utils.findRequiredViewAsType(source, R.id.link_pwd_lost, "field 'link_pwd_lost'", TextView.class);
    // The field names differ from their layout ids (link_signup, btn_login, input_password,
    // input_username), so renaming an id requires editing these lines.
    target._signupLink = Utils.findRequiredViewAsType(source, R.id.link_signup, "field '_signupLink'", TextView.class);
    target._loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field '_loginButton'", Button.class);
    // The password view is bound as a TextView, so findRequiredViewAsType accepts any TextView in
    // the layout under input_password.
    target._passwordText = Utils.findRequiredViewAsType(source, R.id.input_password, "field '_passwordText'", TextView.class);
    target._usernameText = Utils.findRequiredViewAsType(source, R.id.input_username, "field '_usernameText'", EditText.class);
    target.disclaim = Utils.findRequiredViewAsType(source, R.id.disclaim, "field 'disclaim'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.link_pwd_lost = null;
    target._signupLink = null;
    target._loginButton = null;
    target._passwordText = null;
    target._usernameText = null;
    target.disclaim = null;
  }
}
