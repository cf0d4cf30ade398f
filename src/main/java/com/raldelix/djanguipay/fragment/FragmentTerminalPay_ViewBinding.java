/*
 * Connects FragmentTerminalPay to its layout. The constructor finds each required view by id,
 * checks its type and assigns it to the fragment's field, then gives the confirm button a
 * debounced listener that calls SaveInfo. unbind clears every field and the listener, and throws
 * if the bindings were already cleared.
 */
package com.raldelix.djanguipay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentTerminalPay_ViewBinding implements Unbinder {

    private FragmentTerminalPay target;
    /**
     * Kept so unbind can detach the click listener from the confirm button.
     */
    private View confirmView;

    @UiThread
    public FragmentTerminalPay_ViewBinding(FragmentTerminalPay target, View source) {
        this.target = target;
        // Each lookup throws with the quoted field description when the id is missing or the view
        // has another type.
        target.client_phone = Utils.findRequiredViewAsType(
                source,
                R.id.client_phone,
                "field 'client_phone'",
                EditText.class
        );
        target.expected_amount = Utils.findRequiredViewAsType(
                source,
                R.id.expected_amount,
                "field 'expected_amount'",
                EditText.class
        );
        target.status = Utils.findRequiredViewAsType(
                source,
                R.id.status,
                "field 'status'",
                TextView.class
        );
        target.progress_dialog = Utils.findRequiredViewAsType(
                source,
                R.id.progress_dialog,
                "field 'progress_dialog'",
                FrameLayout.class
        );
        target.marker_progress = Utils.findRequiredViewAsType(
                source,
                R.id.marker_progress,
                "field 'marker_progress'",
                ProgressBar.class
        );
        // The confirm view is found once and used for both the field and the click handler.
        View view = Utils.findRequiredView(
                source,
                R.id.confirm,
                "field 'confirm' and method 'SaveInfo'"
        );
        target.confirm = Utils.castView(
                view,
                R.id.confirm,
                "field 'confirm'",
                Button.class
        );
        confirmView = view;
        // Clicks after the first are ignored until the main thread re-enables the listener, so a
        // double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.SaveInfo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentTerminalPay target = this.target;
        // target serves as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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
