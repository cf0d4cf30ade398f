package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.ViewFinder;

public class PersonActivity_ViewBinding implements Unbinder {
    @UiThread
    public PersonActivity_ViewBinding(PersonActivity target, View source) {
        // btn_date must exist in source and be a Button. The lookup message names dateButton and
        // showDatePicker.
        Button dateButton = ViewFinder.castView(
                ViewFinder.findRequiredView(source, R.id.btn_date, "field 'dateButton' and method 'showDatePicker'"),
                R.id.btn_date, "field 'dateButton'", Button.class);
        throw null;
    }
}
