/*
 * Assigns ActivityCustomer's seven view fields by finding each id in the source view and checking
 * its type, and nulls them again in unbind. The constructor keeps the target so that unbind can
 * clear the same fields, and unbind works only once.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class ActivityCustomer_ViewBinding implements Unbinder {
  private ActivityCustomer target;

  @UiThread
  public ActivityCustomer_ViewBinding(ActivityCustomer target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.tv_solde = Utils.findRequiredViewAsType(source, R.id.tv_solde, "field 'tv_solde'", TextView.class);
    target.tv_my_commision = Utils.findRequiredViewAsType(source, R.id.tv_my_commision, "field 'tv_my_commision'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_add_transaction, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.rl_commision = Utils.findRequiredViewAsType(source, R.id.rl_commision, "field 'rl_commision'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCustomer target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated call fails at the check above instead
    // of touching the activity again.
    this.target = null;

    target.tv_solde = null;
    target.tv_my_commision = null;
    target.toolbar = null;
    target.mFloatingActionButton = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.rl_commision = null;
  }
}
