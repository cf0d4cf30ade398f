/*
 * Pairs FragmentCashIn with an Unbinder whose constructor requires a client_phone EditText in the
 * source view, failing if it is missing or of another type; unbind has no state to clear.
 */
package com.raldelix.djanguipay.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelix.djanguipay.R;

public class FragmentCashIn_ViewBinding implements Unbinder {
    @UiThread
    public FragmentCashIn_ViewBinding(FragmentCashIn target, View source) {
        EditText clientPhone = Utils.findRequiredViewAsType(source, R.id.client_phone, "field 'client_phone'", EditText.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
