/*
 * Connects FragmentMobileMoney to its layout and click handlers. The constructor fills thirteen
 * typed view fields, then btScan, which is both a field and the click target for Scan. bpickperson
 * and btconfirm get listeners only, calling selectContact and SaveInfo. Every lookup is required
 * and throws IllegalStateException naming the field or method when the view is missing or has the
 * wrong type. unbind reverses this once: it nulls the fourteen fields, detaches the three
 * listeners and throws on a second call.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentMobileMoney_ViewBinding implements Unbinder {
  private FragmentMobileMoney target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners, each of
   * which holds the final target parameter.
   */
  private View btScanView;

  private View pickPersonView;

  private View btConfirmView;

  @UiThread
  public FragmentMobileMoney_ViewBinding(final FragmentMobileMoney target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.client_phone = Utils.findRequiredViewAsType(source, R.id.client_phone, "field 'client_phone'", EditText.class);
    target.expected_amount = Utils.findRequiredViewAsType(source, R.id.expected_amount, "field 'expected_amount'", EditText.class);
    target.rl_commision_djanguipay = Utils.findRequiredViewAsType(source, R.id.rl_commision_djanguipay, "field 'rl_commision_djanguipay'", CardView.class);
    target.tv_my_commision_djanguipay = Utils.findRequiredViewAsType(source, R.id.tv_my_commision_djanguipay, "field 'tv_my_commision_djanguipay'", TextView.class);
    target.tv_extra_commission = Utils.findRequiredViewAsType(source, R.id.tv_extra_commission, "field 'tv_extra_commission'", TextView.class);
    target.solde = Utils.findRequiredViewAsType(source, R.id.solde, "field 'solde'", TextView.class);
    target.tv_operation_selected = Utils.findRequiredViewAsType(source, R.id.tv_operation_selected, "field 'tv_operation_selected'", TextView.class);
    target.sp_operator = Utils.findRequiredViewAsType(source, R.id.sp_operator, "field 'sp_operator'", Spinner.class);
    target.rl_commision = Utils.findRequiredViewAsType(source, R.id.rl_commision, "field 'rl_commision'", CardView.class);
    target.tv_my_commision = Utils.findRequiredViewAsType(source, R.id.tv_my_commision, "field 'tv_my_commision'", TextView.class);
    target.tv_customer_number = Utils.findRequiredViewAsType(source, R.id.tv_customer_number, "field 'tv_customer_number'", TextView.class);
    // One lookup serves both the btScan field and the Scan listener, so they refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.btScan, "field 'btScan' and method 'Scan'");
    target.btScan = Utils.castView(view, R.id.btScan, "field 'btScan'", Button.class);
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Scan();
      }
    });
    // No fragment field receives this view; pickPersonView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.bpickperson, "method 'selectContact'");
    pickPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.btconfirm, "method 'SaveInfo'");
    btConfirmView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first has been
    // handled, so a quick double tap reaches SaveInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SaveInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMobileMoney target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the null check above and throws.
    this.target = null;

    target.gridView = null;
    target.tv_name = null;
    target.client_phone = null;
    target.expected_amount = null;
    target.rl_commision_djanguipay = null;
    target.tv_my_commision_djanguipay = null;
    target.tv_extra_commission = null;
    target.solde = null;
    target.tv_operation_selected = null;
    target.sp_operator = null;
    target.rl_commision = null;
    target.tv_my_commision = null;
    target.tv_customer_number = null;
    target.btScan = null;

    // Removing the listeners drops their references to the fragment, which would otherwise stay
    // reachable through these views.
    btScanView.setOnClickListener(null);
    btScanView = null;
    pickPersonView.setOnClickListener(null);
    pickPersonView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
