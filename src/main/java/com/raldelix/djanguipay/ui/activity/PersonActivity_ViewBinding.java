/*
 * Binds PersonActivity's date button: one lookup supplies both the dateButton field and the view
 * that gets a debounced click listener calling showDatePicker. unbind() clears the field and the
 * listener, and a second call throws.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonActivity_ViewBinding implements Unbinder {
    private PersonActivity target;

    private View dateButtonView;

    @UiThread
    public PersonActivity_ViewBinding(final PersonActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.btn_date, "field 'dateButton' and method 'showDatePicker'");
        // castView throws if the view under btn_date is not a Button.
        target.dateButton = Utils.castView(view, R.id.btn_date, "field 'dateButton'", Button.class);
        dateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showDatePicker();
            }
        });
    }

    @Override
    public void unbind() {
        PersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateButton = null;
        // Removing the listener drops its reference to target.
        dateButtonView.setOnClickListener(null);
        dateButtonView = null;
    }
}
