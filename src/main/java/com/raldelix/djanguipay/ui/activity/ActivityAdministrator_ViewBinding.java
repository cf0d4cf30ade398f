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

import n0.b_2;
import n0.c_2;

public class ActivityAdministrator_ViewBinding implements Unbinder {
  private ActivityAdministrator target;

  /**
   * Holds the logo view that carries the click listener set in the constructor.
   */
  private View viewLogo;

  @UiThread
  public ActivityAdministrator_ViewBinding(ActivityAdministrator target, View source) {
    // Each target field below is filled from a view found by id in source. The quoted text names
    // that field.
    this.target = target;

    target.name = c_2.d(source, R.id.name, "field 'name'", EditText.class);
    target.ly_business_typ = c_2.d(source, R.id.ly_business_typ, "field 'ly_business_typ'", LinearLayout.class);
    target.NameTableLayout = c_2.d(source, R.id.tableLayoutMain, "field 'NameTableLayout'", TableLayout.class);
    target.phone = c_2.d(source, R.id.phone, "field 'phone'", EditText.class);
    target.business_key = c_2.d(source, R.id.business_key, "field 'business_key'", TextView.class);
    target.info = c_2.d(source, R.id.info, "field 'info'", EditText.class);
    target.address = c_2.d(source, R.id.address, "field 'address'", EditText.class);
    target.state = c_2.d(source, R.id.state, "field 'state'", EditText.class);
    target.quarter = c_2.d(source, R.id.quarter, "field 'quarter'", EditText.class);
    target.email = c_2.d(source, R.id.email, "field 'email'", EditText.class);
    target.my_delivery = c_2.d(source, R.id.my_delivery, "field 'my_delivery'", LinearLayout.class);
    target.ly_delivery = c_2.d(source, R.id.ly_delivery, "field 'ly_delivery'", LinearLayout.class);
    target.is_delivery = c_2.d(source, R.id.is_delivery, "field 'is_delivery'", CheckBox.class);
    target.deliver_price = c_2.d(source, R.id.deliver_price, "field 'deliver_price'", EditText.class);
    target.sp_business_currency = c_2.d(source, R.id.sp_business_currency, "field 'sp_business_currency'", Spinner.class);
    target.my_position = c_2.d(source, R.id.my_position, "field 'my_position'", ImageButton.class);
    target.sp_business_type = c_2.d(source, R.id.sp_business_type, "field 'sp_business_type'", Spinner.class);
    // The field name and view id differ here (sp_account_operator vs sp_account_operator_command).
    // Renaming either side must keep this line in step.
    target.sp_account_operator = c_2.d(source, R.id.sp_account_operator_command, "field 'sp_account_operator'", Spinner.class);
    target.sp_country = c_2.d(source, R.id.sp_country, "field 'sp_country'", Spinner.class);
    target.sp_city = c_2.d(source, R.id.sp_city, "field 'sp_city'", Spinner.class);
    // The logo is both a field and a click target. It is looked up once, and the same view feeds
    // the field, viewLogo and the listener.
    View logoView = c_2.c(source, R.id.logo, "field 'logo' and method 'submitUploadlogo'");
    target.logo = c_2.b(logoView, R.id.logo, "field 'logo'", ImageView.class);
    viewLogo = logoView;
    // A click passes the clicked view on to target.submitUploadlogo.
    logoView.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.submitUploadlogo(clickedView);
      }
    });
    target.mylogoText = c_2.d(source, R.id.mylogoText, "field 'mylogoText'", TextView.class);
    // The field btn_confirm is bound to the view with id payement_confirm_btn.
    target.btn_confirm = c_2.d(source, R.id.payement_confirm_btn, "field 'btn_confirm'", Button.class);
    target.toolbar = c_2.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }

}
