package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.c_2;

public class AccountActivity_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread and reads R.id.et_name from the given source view.
   */
  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {

    EditText nameEditText = c_2.d(source, R.id.et_name, "field 'nameEditText'", EditText.class);
    throw null;
  }

  @Override
  public void unbind() {
  }

}
