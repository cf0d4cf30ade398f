/*
 * Sends a pay request for a client phone number and amount through the application's API helper,
 * and shows the result pushed back for it. submitRequest validates the inputs, shows a progress
 * overlay, subscribes this device to a messaging topic built from the phone and amount, and sends
 * that topic with the request as my_topic. The result arrives as a local broadcast with action
 * "fcm", and payStatusReceiver turns it into text with payStatusText, which FragmentCallBox
 * reuses, then hides the overlay. The receiver is registered in onCreateView and unregistered in
 * onDestroyView before the views are unbound.
 */
package com.raldelix.djanguipay.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import app.config.AppState;

public class FragmentTerminalPay extends Fragment {

    @BindView(R.id.confirm)
    Button confirm;

    @BindView(R.id.client_phone)
    EditText client_phone;
    @BindView(R.id.expected_amount)
    EditText expected_amount;

    @BindView(R.id.progress_dialog)
    FrameLayout progress_dialog;
    @BindView(R.id.marker_progress)
    ProgressBar marker_progress;
    @BindView(R.id.status)
    TextView status;

    Activity activity;
    Unbinder unbinder;


    /**
     * The first failing check shows a long Toast and returns before the overlay appears or
     * anything is sent. A phone shorter than 8 characters, such as "6991234", is refused.
     */
    void submitRequest() {
        if (client_phone.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }
        if (client_phone.getText().toString().length() < 8) {
            Toast.makeText(activity, activity.getResources().getString(R.string.number_not_valid), Toast.LENGTH_LONG).show();
            return;
        }
        if (expected_amount.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }
        if (expected_amount.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }
        // The overlay covers the form and the old status stays cleared until payStatusReceiver
        // reports.
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.bringToFront();
        status.setText("");

        Map<String, String> map = new HashMap<>();
        map.put("amount", expected_amount.getText().toString());
        map.put("number", client_phone.getText().toString());
        if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
            map.put("code", MyApplication.getInstance().getPreferenceManager().getTopic());
        }
        // No separator is used: phone "69912345" and amount "5000" give defaultChannelId followed
        // by "699123455000", and the same phone and amount always give the same topic.
        String topic = AppState.defaultChannelId + client_phone.getText().toString() + expected_amount.getText().toString();
        // subscribeToTopic works asynchronously and is not awaited, so the request goes out
        // without waiting for the subscription to finish.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        map.put("my_topic", topic);

        map.put("email", "na");
        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.paymentapp.example/mysalary/send_agent_pay_request", map, null);
    }

    /**
     * The pay result pushed for the request, received as ActivityTerminalPay receives it: it
     * shows the status and hides the overlay that submitRequest showed.
     */
    private BroadcastReceiver payStatusReceiver = new BroadcastReceiver() {
        // Runs on the main thread for every "fcm" broadcast received while the receiver is
        // registered, whatever request the broadcast answers.
        @Override
        public void onReceive(Context context, Intent intent) {
            status.setText(payStatusText(intent));
            progress_dialog.setVisibility(View.GONE);
        }
    };

    /** The pushed pay result as both payment fragments show it. */
    static String payStatusText(Intent intent) {
        // pay_status is dereferenced, so that extra has to be present, while a missing number,
        // amount or pay_date shows as the text null through string concatenation. NOT_ENOUGH and
        // SUCCEED map to their labels, and every other status maps to an empty string.
        String pay_status = intent.getStringExtra("pay_status");
        return "Numéro: " + intent.getStringExtra("number") +
                "\n Montant recu: " + intent.getStringExtra("amount") +
                "\n Status du payement: " + (pay_status.equals("NOT_ENOUGH") ? "Pas suffisant" : pay_status.equals("SUCCEED") ? "reussi" : "") +
                "\n Date de payement: " + intent.getStringExtra("pay_date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = this.getActivity();

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_pay_terminal, null);
        unbinder = ButterKnife.bind(this, view);

        progress_dialog.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(activity).registerReceiver(payStatusReceiver, new IntentFilter("fcm"));

        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(payStatusReceiver);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public static FragmentTerminalPay newInstance() {
        return new FragmentTerminalPay();
    }


    @OnClick(R.id.confirm)
    public void SaveInfo() {
        submitRequest();
    }
}
