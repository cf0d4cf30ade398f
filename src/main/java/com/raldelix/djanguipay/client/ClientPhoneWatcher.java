package com.raldelix.djanguipay.client;

import android.text.Editable;
import android.util.Log;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;

import event.AppEvent;

import app.config.AppState;

/**
 * Any edit to the client phone posts "StopTimer" on the event bus. The text is logged only while
 * AppState.debugEnabled is set.
 */
class ClientPhoneWatcher extends FragmentMobileMoney.BoundTextWatcher<EditText> {
    ClientPhoneWatcher(FragmentMobileMoney fragment, EditText pBoundComponent) {
        // BoundTextWatcher is an inner class of FragmentMobileMoney, so the enclosing fragment
        // instance must be given here.
        fragment.super(pBoundComponent);
    }

    @Override
    public void handleTextChanged(EditText pBoundComponent, Editable s) {
        if (AppState.debugEnabled) {
            Log.e(FragmentMobileMoney.logTag, "_client_phone_onTextChanged_s:" + s);
        }

        EventBus.getDefault().post(new AppEvent("StopTimer"));
    }
}
