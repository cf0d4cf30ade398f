/*
 * Connects ActivityServerMobilPin's toolbar, service layouts, PIN fields and confirm button to
 * views under the source view. Confirm clicks reach SaveInfo through a debouncing listener. Every
 * lookup is required, so a missing id or a view of the wrong class throws during binding. The
 * layout must therefore contain every listed view, including those for services onCreate later
 * hides. unbind nulls the fields, detaches the listener and may run only once.
 */
package com.raldelix.djanguipay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityServerMobilPin_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared.
   */
  private ActivityServerMobilPin target;

  /**
   * Kept so unbind can remove the click listener from the confirm view.
   */
  private View confirmView;

  @UiThread
  public ActivityServerMobilPin_ViewBinding(final ActivityServerMobilPin target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // et_number is the orange PIN field that saveNumbers validates when the usage string contains
    // "orange".
    target.et_number = Utils.findRequiredViewAsType(source,R.id.et_number, "field 'et_number'", EditText.class);
    target.ly_orange = Utils.findRequiredViewAsType(source,R.id.ly_orange, "field 'ly_orange'", LinearLayout.class);
    target.ly_momo = Utils.findRequiredViewAsType(source,R.id.ly_momo, "field 'ly_momo'", LinearLayout.class);
    target.ly_camtel = Utils.findRequiredViewAsType(source,R.id.ly_camtel, "field 'ly_camtel'", LinearLayout.class);
    target.ly_nextel = Utils.findRequiredViewAsType(source,R.id.ly_nextel, "field 'ly_nextel'", LinearLayout.class);
    target.ly_youmee = Utils.findRequiredViewAsType(source,R.id.ly_youmee, "field 'ly_youmee'", LinearLayout.class);
    target.et_number_nextel = Utils.findRequiredViewAsType(source,R.id.et_number_nextel, "field 'et_number_nextel'", EditText.class);
    target.et_number_camtel = Utils.findRequiredViewAsType(source,R.id.et_number_camtel, "field 'et_number_camtel'", EditText.class);
    target.et_number_momo = Utils.findRequiredViewAsType(source,R.id.et_number_momo, "field 'et_number_momo'", EditText.class);
    // The Me2u field is bound even when the activity never reads it, because it is looked up
    // unconditionally here.
    target.et_number_momo_me2u = Utils.findRequiredViewAsType(source,R.id.et_number_momo_me2u, "field 'et_number_momo_me2u'", EditText.class);
    target.et_number_youmee = Utils.findRequiredViewAsType(source,R.id.et_number_youmee, "field 'et_number_youmee'", EditText.class);
    View view;
      // The description names both the field and the method so a lookup failure reports what
      // needed this view.
      view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'SaveInfo'");
      // castView checks that the found view is a Button before storing it in the field.
      target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
      confirmView = view;
      // The debouncing listener filters rapid repeat taps, so one tap does not save and start the
      // next screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final target captured by the constructor rather than this.target, which unbind
        // later clears.
        target.SaveInfo();
      }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityServerMobilPin target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.toolbar =null;
      target.et_number =null;
      target.ly_orange =null;
      target.ly_momo =null;
      target.ly_camtel =null;
      target.ly_nextel =null;
      target.ly_youmee =null;
      target.et_number_nextel =null;
      target.et_number_camtel =null;
      target.et_number_momo =null;
      target.et_number_momo_me2u =null;
      target.et_number_youmee =null;
      // Detaching the listener stops the confirm view from calling SaveInfo on an activity whose
      // fields are now null.
      confirmView.setOnClickListener(null);
      confirmView = null;
  }
}
