/*
 * Finds every view the customer form needs under a source view and assigns each one to the
 * matching FragmentCustomer field, then wires the date and save buttons so that clicks call
 * showDatePicker and SaveInfo on that fragment. The constructor does all lookups at once, so a
 * missing id or a view of the wrong class fails at bind time rather than on first use. unbind
 * undoes this work once: it nulls each field, detaches both click listeners and refuses a second
 * call.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.textfield.TextInputEditText;

public class FragmentCustomer_ViewBinding implements Unbinder {
  private FragmentCustomer target;

  /**
   * Kept only so unbind can remove the click listener; the listener captures the fragment, so
   * leaving it attached would keep the fragment reachable from the view.
   */
  private View dateButtonView;

  /**
   * Same role as dateButtonView, for the save button.
   */
  private View saveButtonView;

  @UiThread
  public FragmentCustomer_ViewBinding(final FragmentCustomer client, View source) {
    this.target = client;

    View view;
    // One lookup serves both the field and the listener: findRequiredView fails if btn_date is
    // absent, and castView then fails if that view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_date, "field 'dateButton' and method 'showDatePicker'");
    client.dateButton = Utils.castView(view, R.id.btn_date, "field 'dateButton'", Button.class);
    dateButtonView = view;
    // The debouncing listener collapses rapid repeated taps, so showDatePicker runs once per burst
    // rather than once per tap.
    dateButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        client.showDatePicker();
      }
    });
    // Each remaining lookup finds the view and checks its type in one call; the description string
    // names the field in the error if the id is missing or the class differs.
    client.switch_activate = Utils.findRequiredViewAsType(source, R.id.switch_activate, "field 'switch_activate'", Switch.class);
    client.switch_collect_agent = Utils.findRequiredViewAsType(source, R.id.switch_collect_agent, "field 'switch_collect_agent'", Switch.class);
    client.ly_switch_supergaent = Utils.findRequiredViewAsType(source, R.id.ly_switch_supergaent, "field 'ly_switch_supergaent'", LinearLayout.class);
    client.switch_super_agent = Utils.findRequiredViewAsType(source, R.id.switch_super_agent, "field 'switch_super_agent'", Switch.class);
    client.business_key = Utils.findRequiredViewAsType(source, R.id.business_key, "field 'business_key'", TextView.class);
    client.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", TextView.class);
    client.et_password_cashout = Utils.findRequiredViewAsType(source, R.id.et_password_cashout, "field 'et_password_cashout'", TextInputEditText.class);
    client.username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'username'", TextView.class);
    client.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", EditText.class);
    client.phoneEditText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEditText'", EditText.class);
    client.register_commerceEditText = Utils.findRequiredViewAsType(source, R.id.et_register_commerce, "field 'register_commerceEditText'", EditText.class);
    client.solde_actuelEditText = Utils.findRequiredViewAsType(source, R.id.et_solde_actuel, "field 'solde_actuelEditText'", EditText.class);
    client.comissionlEditText = Utils.findRequiredViewAsType(source, R.id.et_comission, "field 'comissionlEditText'", EditText.class);
    // Despite the tv_ prefix, this id must resolve to an EditText, otherwise binding stops here.
    client.tv_actuel_commission = Utils.findRequiredViewAsType(source, R.id.tv_actuel_commission, "field 'tv_actuel_commission'", EditText.class);
    client.rly_password = Utils.findRequiredViewAsType(source, R.id.rly_password, "field 'rly_password'", RelativeLayout.class);
    client.rly_password_cashout = Utils.findRequiredViewAsType(source, R.id.rly_password_cashout, "field 'rly_password_cashout'", RelativeLayout.class);
    client.rly_username = Utils.findRequiredViewAsType(source, R.id.rly_username, "field 'rly_username'", RelativeLayout.class);
    client.mobile_money_numberEditText = Utils.findRequiredViewAsType(source, R.id.et_mobile_money_number, "field 'mobile_money_numberEditText'", EditText.class);
    client.my_position = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'my_position'", ImageButton.class);
    client.payment_modeSpinner = Utils.findRequiredViewAsType(source, R.id.payment_mode, "field 'payment_modeSpinner'", Spinner.class);
    client.rl_usage = Utils.findRequiredViewAsType(source, R.id.rl_usage, "field 'rl_usage'", RelativeLayout.class);
    client.rl_commision = Utils.findRequiredViewAsType(source, R.id.rl_commision, "field 'rl_commision'", RelativeLayout.class);
    client.rl_current_comis = Utils.findRequiredViewAsType(source, R.id.rl_current_comis, "field 'rl_current_comis'", RelativeLayout.class);
    client.rly_register = Utils.findRequiredViewAsType(source, R.id.rly_register, "field 'rly_register'", RelativeLayout.class);
    client.rly_business_code = Utils.findRequiredViewAsType(source, R.id.rly_business_code, "field 'rly_business_code'", RelativeLayout.class);
    client.ly_switch = Utils.findRequiredViewAsType(source, R.id.ly_switch, "field 'ly_switch'", LinearLayout.class);
    client.ly_localisation = Utils.findRequiredViewAsType(source, R.id.ly_localisation, "field 'ly_localisation'", LinearLayout.class);
    client.sp_usage = Utils.findRequiredViewAsType(source, R.id.sp_usage, "field 'sp_usage'", Spinner.class);
    // Same pattern as the date button: one lookup serves both the field and the listener, and
    // clicks forward to SaveInfo on the captured fragment.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'SaveInfo'");
    client.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveButtonView = view;
    saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        client.SaveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets this method still null the
    // fragment's fields, while any later call hits the guard below.
    FragmentCustomer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references into the view tree, so any later
    // read of these fields on the fragment yields null.
    target.dateButton = null;
    target.switch_activate = null;
    target.switch_collect_agent = null;
    target.ly_switch_supergaent = null;
    target.switch_super_agent = null;
    target.business_key = null;
    target.password = null;
    target.et_password_cashout = null;
    target.username = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.register_commerceEditText = null;
    target.solde_actuelEditText = null;
    target.comissionlEditText = null;
    target.tv_actuel_commission = null;
    target.rly_password = null;
    target.rly_password_cashout = null;
    target.rly_username = null;
    target.mobile_money_numberEditText = null;
    target.my_position = null;
    target.payment_modeSpinner = null;
    target.rl_usage = null;
    target.rl_commision = null;
    target.rl_current_comis = null;
    target.rly_register = null;
    target.rly_business_code = null;
    target.ly_switch = null;
    target.ly_localisation = null;
    target.sp_usage = null;
    target.btn_save = null;

    // Listeners are detached before the view references are dropped; skipping this would leave
    // both buttons holding the fragment through the captured client.
    dateButtonView.setOnClickListener(null);
    dateButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
