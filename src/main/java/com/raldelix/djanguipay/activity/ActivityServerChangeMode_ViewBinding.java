/*
 * Connects ActivityServerChangeMode's toolbar, radio group, two radio buttons and confirm button
 * to views under the source view. Confirm clicks are routed to SaveInfo through a debouncing
 * listener. unbind clears the fields, detaches that listener and may run only once.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityServerChangeMode_ViewBinding implements Unbinder {
  private ActivityServerChangeMode target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View confirmView;

  @UiThread
  public ActivityServerChangeMode_ViewBinding(final ActivityServerChangeMode target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source,R.id.myRadioGroup, "field 'radioGroup'", RadioGroup.class);
    target.puce_collect = Utils.findRequiredViewAsType(source,R.id.puce_collect, "field 'puce_collect'", RadioButton.class);
    target.normal_agent = Utils.findRequiredViewAsType(source,R.id.normal_agent, "field 'normal_agent'", RadioButton.class);
    View view;
      // The description names both the field and the method so a lookup failure reports what
      // needed this view.
      view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
      target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
      confirmView = view;
      // The debouncing listener filters rapid repeat taps, so one tap does not persist and finish
      // twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SaveInfo();
      }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityServerChangeMode target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.toolbar =null;
      target.radioGroup =null;
      target.puce_collect =null;
      target.normal_agent =null;
      // Detaching the listener stops the button from calling SaveInfo on a target whose bindings
      // are gone.
      confirmView.setOnClickListener(null);
      confirmView = null;
  }
}
