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

import n0.b_2;
import n0.c_2;

/**
 * Binds each ActivityCallBox field by view id and routes confirm clicks to SaveInfo. The ids and
 * field types must match the layout, or the lookup fails.
 */
public class ActivityCallBox_ViewBinding implements Unbinder {
  private ActivityCallBox target;

  private View sourceView;

  @UiThread
  public ActivityCallBox_ViewBinding(ActivityCallBox target, View source) {
    this.target = target;

    target.toolbar = c_2.d(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sp_choose_oper_typ = c_2.d(source, R.id.sp_choose_oper_typ, "field 'sp_choose_oper_typ'", Spinner.class);
    target.sp_choose_pay_mode = c_2.d(source, R.id.sp_choose_pay_mode, "field 'sp_choose_pay_mode'", Spinner.class);
    target.client_phone = c_2.d(source, R.id.client_phone, "field 'client_phone'", EditText.class);
    target.expected_amount = c_2.d(source, R.id.expected_amount, "field 'expected_amount'", EditText.class);
    target.status = c_2.d(source, R.id.status, "field 'status'", TextView.class);
    target.progress_dialog = c_2.d(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.marker_progress = c_2.d(source, R.id.marker_progress, "field 'marker_progress'", ProgressBar.class);
    // The confirm view is looked up once, used for both the field and the click listener, and kept
    // in sourceView.
    View view = c_2.c(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = c_2.b(view, R.id.confirm, "field 'confirm'", Button.class);
    sourceView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clicked) {
        target.SaveInfo();
      }
    });
  }
}
