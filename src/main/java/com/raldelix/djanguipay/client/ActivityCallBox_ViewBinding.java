/*
 * Connects the layout views of ActivityCallBox to its annotated fields and routes confirm clicks
 * to SaveInfo. unbind reverses this by clearing the fields and removing the click listener.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityCallBox_ViewBinding implements Unbinder {
  private ActivityCallBox target;

  private View sourceView;

  @UiThread
  public ActivityCallBox_ViewBinding(ActivityCallBox target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is not of the stated type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sp_choose_oper_typ = Utils.findRequiredViewAsType(source, R.id.sp_choose_oper_typ, "field 'sp_choose_oper_typ'", Spinner.class);
    target.sp_choose_pay_mode = Utils.findRequiredViewAsType(source, R.id.sp_choose_pay_mode, "field 'sp_choose_pay_mode'", Spinner.class);
    target.client_phone = Utils.findRequiredViewAsType(source, R.id.client_phone, "field 'client_phone'", EditText.class);
    target.expected_amount = Utils.findRequiredViewAsType(source, R.id.expected_amount, "field 'expected_amount'", EditText.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.marker_progress = Utils.findRequiredViewAsType(source, R.id.marker_progress, "field 'marker_progress'", ProgressBar.class);
    // Confirm is looked up once as a plain View, so the same instance serves as the field and as
    // the click source.
    View view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    // Kept so unbind can detach the click listener after the target is gone.
    sourceView = view;
    // The debouncing listener drops repeat clicks that come before the previous one is handled, so
    // a double tap calls SaveInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.SaveInfo();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityCallBox target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.sp_choose_oper_typ = null;
    target.sp_choose_pay_mode = null;
    target.client_phone = null;
    target.expected_amount = null;
    target.status = null;
    target.progress_dialog = null;
    target.marker_progress = null;
    target.confirm = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
