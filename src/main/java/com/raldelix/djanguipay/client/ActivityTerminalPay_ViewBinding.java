/*
 * Connects ActivityTerminalPay to its inflated layout. The constructor copies six required views
 * into the activity's fields, then the confirm button, and makes clicks on that button call
 * SaveInfo. Each lookup throws IllegalStateException naming the field when the view is missing or
 * has another type. unbind nulls the same fields, detaches the listener and can succeed only once.
 */
package com.raldelix.djanguipay.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityTerminalPay_ViewBinding implements Unbinder {
  private ActivityTerminalPay target;

  /**
   * Kept so that unbind can remove the click listener, which holds a reference to the activity.
   */
  private View confirmView;

  @UiThread
  public ActivityTerminalPay_ViewBinding(final ActivityTerminalPay target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.client_phone = Utils.findRequiredViewAsType(source, R.id.client_phone, "field 'client_phone'", EditText.class);
    target.expected_amount = Utils.findRequiredViewAsType(source, R.id.expected_amount, "field 'expected_amount'", EditText.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.progress_dialog = Utils.findRequiredViewAsType(source, R.id.progress_dialog, "field 'progress_dialog'", FrameLayout.class);
    target.marker_progress = Utils.findRequiredViewAsType(source, R.id.marker_progress, "field 'marker_progress'", ProgressBar.class);
    // Looked up once as a plain View, so the same object becomes the field, the listener's owner
    // and confirmView.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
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
    ActivityTerminalPay target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.client_phone = null;
    target.expected_amount = null;
    target.status = null;
    target.progress_dialog = null;
    target.marker_progress = null;
    target.confirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
