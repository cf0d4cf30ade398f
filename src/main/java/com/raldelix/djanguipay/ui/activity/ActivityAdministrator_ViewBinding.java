/*
 * Looks up the inputs, spinners and layouts of ActivityAdministrator in the inflated layout and
 * stores each in the activity's matching field. Any missing id or wrong view type makes the
 * constructor fail at once. The text fields, delivery checkbox, currency, type, operator, country
 * and city spinners, position button, confirm button and toolbar are all bound in the constructor.
 * The logo image is the only view that also gets behavior: a click on it calls the activity's
 * submitUploadlogo with the clicked view.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityAdministrator_ViewBinding implements Unbinder {
  private ActivityAdministrator target;

  private View viewLogo;

  @UiThread
  public ActivityAdministrator_ViewBinding(ActivityAdministrator target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.ly_business_typ = Utils.findRequiredViewAsType(source, R.id.ly_business_typ, "field 'ly_business_typ'", LinearLayout.class);
    // Field and id differ: NameTableLayout is the tableLayoutMain view. Likewise,
    // sp_account_operator below reads sp_account_operator_command and btn_confirm reads
    // payement_confirm_btn.
    target.NameTableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayoutMain, "field 'NameTableLayout'", TableLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.business_key = Utils.findRequiredViewAsType(source, R.id.business_key, "field 'business_key'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.quarter = Utils.findRequiredViewAsType(source, R.id.quarter, "field 'quarter'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.my_delivery = Utils.findRequiredViewAsType(source, R.id.my_delivery, "field 'my_delivery'", LinearLayout.class);
    target.ly_delivery = Utils.findRequiredViewAsType(source, R.id.ly_delivery, "field 'ly_delivery'", LinearLayout.class);
    target.is_delivery = Utils.findRequiredViewAsType(source, R.id.is_delivery, "field 'is_delivery'", CheckBox.class);
    target.deliver_price = Utils.findRequiredViewAsType(source, R.id.deliver_price, "field 'deliver_price'", EditText.class);
    target.sp_business_currency = Utils.findRequiredViewAsType(source, R.id.sp_business_currency, "field 'sp_business_currency'", Spinner.class);
    target.my_position = Utils.findRequiredViewAsType(source, R.id.my_position, "field 'my_position'", ImageButton.class);
    target.sp_business_type = Utils.findRequiredViewAsType(source, R.id.sp_business_type, "field 'sp_business_type'", Spinner.class);
    target.sp_account_operator = Utils.findRequiredViewAsType(source, R.id.sp_account_operator_command, "field 'sp_account_operator'", Spinner.class);
    target.sp_country = Utils.findRequiredViewAsType(source, R.id.sp_country, "field 'sp_country'", Spinner.class);
    target.sp_city = Utils.findRequiredViewAsType(source, R.id.sp_city, "field 'sp_city'", Spinner.class);
    // The logo is looked up as a plain View first, so the same instance can be cast for the field,
    // kept in viewLogo and given the click listener. The description string names both uses in the
    // error thrown when the id is missing.
    View logoView = Utils.findRequiredView(source, R.id.logo, "field 'logo' and method 'submitUploadlogo'");
    target.logo = Utils.castView(logoView, R.id.logo, "field 'logo'", ImageView.class);
    viewLogo = logoView;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap calls submitUploadlogo once.
    logoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitUploadlogo(clickedView);
      }
    });
    target.mylogoText = Utils.findRequiredViewAsType(source, R.id.mylogoText, "field 'mylogoText'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.payement_confirm_btn, "field 'btn_confirm'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }

}
