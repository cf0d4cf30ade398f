/*
 * Binds ActivityFinance's toolbar, tab layout and view pager fields to the views with matching ids
 * under source. findRequiredViewAsType fails when a view is missing or has another type. unbind
 * nulls the three fields and drops the target, so calling it twice throws.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class ActivityFinance_ViewBinding implements Unbinder {
    private ActivityFinance target;

    @UiThread
    public ActivityFinance_ViewBinding(ActivityFinance target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(
                source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(
                source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityFinance target = this.target;
        // A cleared target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
