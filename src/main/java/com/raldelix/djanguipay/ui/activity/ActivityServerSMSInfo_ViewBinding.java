package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import n0.DebouncingClickListener;
import n0.ViewFinder;

/**
 * Binds the toolbar and both number fields, and wires the confirm button to SaveInfo.
 */
public class ActivityServerSMSInfo_ViewBinding implements Unbinder {
    private ActivityServerSMSInfo target;

    private View saveButton;

    @UiThread
    public ActivityServerSMSInfo_ViewBinding(ActivityServerSMSInfo target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_orange_number = ViewFinder.findRequiredViewAsType(source, R.id.et_orange_number, "field 'et_orange_number'", EditText.class);
        target.et_mtn_number = ViewFinder.findRequiredViewAsType(source, R.id.et_mtn_number, "field 'et_mtn_number'", EditText.class);
        saveButton = ViewFinder.findRequiredView(source, R.id.btn_confirm, "method 'SaveInfo'");
        // The click reaches SaveInfo through DebouncingClickListener's doClick.
        saveButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.SaveInfo();
            }
        });
    }
}
