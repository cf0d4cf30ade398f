/*
 * Connects FragmentPayments to its layout. The constructor looks up each required view by id,
 * checks its type and stores it in the fragment, then gives the full refresh image a debounced
 * listener that calls the fragment's onClick. unbind nulls every bound field, detaches that
 * listener and refuses a second call. Field names and view ids do not always match, so the mapping
 * written here is the one to go by.
 */
package com.raldelix.djanguipay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentPayments_ViewBinding implements Unbinder {

    private FragmentPayments target;
    /**
     * Holds the refresh image only so unbind can remove its click listener.
     */
    private View view;

    @UiThread
    public FragmentPayments_ViewBinding(FragmentPayments target, View source) {
        this.target = target;
        target.recyclerview = Utils.findRequiredViewAsType(
                source,
                R.id.recyclerview,
                "field 'recyclerview'",
                RecyclerView.class
        );
        // total_retraits comes from the view with id total_incomes, and total_depots comes from
        // total_expense.
        target.total_retraits = Utils.findRequiredViewAsType(
                source,
                R.id.total_incomes,
                "field 'total_retraits'",
                TextView.class
        );
        target.total_depots = Utils.findRequiredViewAsType(
                source,
                R.id.total_expense,
                "field 'total_depots'",
                TextView.class
        );
        target.tv_expense_str = Utils.findRequiredViewAsType(
                source,
                R.id.tv_expense_str,
                "field 'tv_expense_str'",
                TextView.class
        );
        target.tv_income_str = Utils.findRequiredViewAsType(
                source,
                R.id.tv_income_str,
                "field 'tv_income_str'",
                TextView.class
        );
        target.tv_total_amount = Utils.findRequiredViewAsType(
                source,
                R.id.tv_total_amount,
                "field 'tv_total_amount'",
                TextView.class
        );
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(
                source,
                R.id.swiperefresh,
                "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class
        );
        target.ly_inputs_output = Utils.findRequiredViewAsType(
                source,
                R.id.ly_inputs_output,
                "field 'ly_inputs_output'",
                LinearLayout.class
        );
        target.sp_pay_states = Utils.findRequiredViewAsType(
                source,
                R.id.sp_pay_states,
                "field 'sp_pay_states'",
                Spinner.class
        );
        // This local view shadows the field of the same name until it is stored in this.view
        // below. The description names both the field and the click method for the error message.
        View view = Utils.findRequiredView(
                source,
                R.id.img_full_refresh,
                "field 'img_full_refresh' and method 'onClick'"
        );
        target.img_full_refresh = Utils.castView(
                view,
                R.id.img_full_refresh,
                "field 'img_full_refresh'",
                ImageView.class
        );
        this.view = view;
        // The debounced listener lets one click through and ignores further clicks until the main
        // thread re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentPayments target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerview = null;
        target.total_retraits = null;
        target.total_depots = null;
        target.tv_expense_str = null;
        target.tv_income_str = null;
        target.tv_total_amount = null;
        target.mSwipeRefreshLayout = null;
        target.ly_inputs_output = null;
        target.sp_pay_states = null;
        target.img_full_refresh = null;
        // No local variable shadows the field here, so this detaches the listener from the stored
        // refresh image.
        view.setOnClickListener(null);
        view = null;
    }
}
