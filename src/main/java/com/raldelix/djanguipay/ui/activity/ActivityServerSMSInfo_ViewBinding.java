/*
 * Binds ActivityServerSMSInfo to its layout: it assigns the toolbar and both number fields and
 * routes clicks on the confirm button to SaveInfo. unbind() clears the fields and detaches the
 * click listener; calling it twice throws.
 */
package com.raldelix.djanguipay.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.raldelix.djanguipay.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityServerSMSInfo_ViewBinding implements Unbinder {
    private ActivityServerSMSInfo target;

    /**
     * Kept so unbind() can remove the click listener, which otherwise would go on referencing
     * target.
     */
    private View saveButton;

    @UiThread
    public ActivityServerSMSInfo_ViewBinding(ActivityServerSMSInfo target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_orange_number = Utils.findRequiredViewAsType(source, R.id.et_orange_number, "field 'et_orange_number'", EditText.class);
        target.et_mtn_number = Utils.findRequiredViewAsType(source, R.id.et_mtn_number, "field 'et_mtn_number'", EditText.class);
        // The description string appears only in the exception raised when the button is missing.
        saveButton = Utils.findRequiredView(source, R.id.btn_confirm, "method 'SaveInfo'");
        // The click reaches SaveInfo through DebouncingOnClickListener's doClick.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SaveInfo();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityServerSMSInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.et_orange_number = null;
        target.et_mtn_number = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
