/*
 * Wires the views of a TransactionFragment's layout into the fragment's fields, connects three
 * buttons to fragment methods, and later undoes this. The constructor finds each view in source by
 * id, assigns spinners, buttons and text fields to the fragment, and keeps the clickable views so
 * unbind can remove their listeners. Unbind may run only once after construction; a second call
 * throws.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransactionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private TransactionFragment target;

  /**
   * The click views are kept here, apart from the fragment's fields, because the account button
   * has no fragment field and unbind needs all three to detach listeners.
   */
  private View dateButtonView;

  private View timeButtonView;

  private View accountButtonView;

  @UiThread
  public TransactionFragment_ViewBinding(final TransactionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not a Spinner;
    // the quoted text names the field in that error.
    target.accountSpinner = Utils.findRequiredViewAsType(source, R.id.spn_account, "field 'accountSpinner'", Spinner.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.spn_currency, "field 'currencySpinner'", Spinner.class);
    // The view is fetched once and serves both the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.btn_date, "field 'dateButton' and method 'showDatePicker'");
    target.dateButton = Utils.castView(view, R.id.btn_date, "field 'dateButton'", Button.class);
    dateButtonView = view;
    // The debouncing listener drops a click that follows another in quick succession, so a double
    // tap opens only one picker.
    dateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.showDatePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time, "field 'timeButton' and method 'showTimePicker'");
    target.timeButton = Utils.castView(view, R.id.btn_time, "field 'timeButton'", Button.class);
    timeButtonView = view;
    timeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.showTimePicker();
      }
    });
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'amountEditText'", EditText.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'descriptionEditText'", EditText.class);
    // The account button is not stored on the fragment; only its click is bound, to createAccount.
    view = Utils.findRequiredView(source, R.id.btn_account, "method 'createAccount'");
    accountButtonView = view;
    accountButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.createAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionFragment target = this.target;
    // Rejects a second unbind, since the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so any later call sees null and throws.
    this.target = null;

    // Nulling these fields stops the fragment from keeping references to views after unbinding.
    target.accountSpinner = null;
    target.currencySpinner = null;
    target.dateButton = null;
    target.timeButton = null;
    target.amountEditText = null;
    target.descriptionEditText = null;

    // Each anonymous listener captures target, so it is removed here; otherwise the views would
    // keep the fragment reachable.
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
    timeButtonView.setOnClickListener(null);
    timeButtonView = null;
    accountButtonView.setOnClickListener(null);
    accountButtonView = null;
  }
}
