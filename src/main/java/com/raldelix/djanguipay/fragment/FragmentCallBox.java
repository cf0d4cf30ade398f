/*
 * Collects a client phone number, an amount, an operation type and a payment mode, and sends them
 * as a pay request through the application's API helper. The two spinners write their current
 * choice into operationType and paymentMode, and submitRequest reads these to fill operation_typ
 * and operator. A tap on confirm reaches SaveInfo through the generated binding and runs
 * submitRequest, which shows a progress overlay. The outcome arrives later as a local broadcast
 * with action "fcm", and payStatusReceiver prints it and hides the overlay.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FragmentCallBox extends Fragment {


    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.client_phone)
    EditText client_phone;
    @BindView(R.id.expected_amount)
    EditText expected_amount;
    @BindView(R.id.sp_choose_oper_typ)
    Spinner sp_choose_oper_typ;
    @BindView(R.id.sp_choose_pay_mode)
    Spinner sp_choose_pay_mode;
    @BindView(R.id.progress_dialog)
    FrameLayout progress_dialog;
    @BindView(R.id.marker_progress)
    ProgressBar marker_progress;
    @BindView(R.id.status)
    TextView status;

    /**
     * Adapter for the operation type spinner, built by setupSpinners over operationTypes.
     */
    ArrayAdapter operationTypeAdapter;

    private String[] operationTypes = null;
    Activity activity;
    Unbinder unbinder;


    /**
     * Fills both spinners from string array resources and installs listeners that copy the chosen
     * label into paymentMode and operationType. It reads the bound spinners, so it has to run
     * after ButterKnife.bind.
     */
    void setupSpinners() {
        paymentModes = getResources().getStringArray(R.array.paymentMethodeClient);
        paymentModeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, paymentModes);
        sp_choose_pay_mode.setAdapter(paymentModeAdapter);
        sp_choose_pay_mode.setPrompt(getResources().getString(R.string.choose_payement_mode));
        sp_choose_pay_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The raw label is kept, and submitRequest only asks whether its lowercase form
                // contains "orange".
                paymentMode = parentView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        operationTypes = getResources().getStringArray(R.array.operatioType);
        operationTypeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, operationTypes);
        sp_choose_oper_typ.setAdapter(operationTypeAdapter);
        sp_choose_oper_typ.setPrompt(getResources().getString(R.string.choose_operation_typ));
        sp_choose_oper_typ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                operationType = parentView.getItemAtPosition(position).toString();
                // This is a case-insensitive substring match. A label such as "Retrait" lowercases
                // to "retrait", contains "retr" and gets the withdraw hint, while any other label
                // gets the receive hint; submitRequest applies the same test.
                if (operationType.toLowerCase().contains("retr")) {
                    expected_amount.setHint(getResources().getString(R.string.amount_withdraw));
                } else {
                    expected_amount.setHint(getResources().getString(R.string.amount_receive));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Checks run in order, and the first failure shows a long Toast and returns before the overlay
     * appears or any request is built.
     */
    void submitRequest() {
        if (client_phone.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }
        // Only length is checked: "6991234" (7 characters) is rejected, "69912345" (8) passes, and
        // no digit check is made.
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
        // The overlay is raised above the form and the old status text is cleared; only
        // payStatusReceiver hides the overlay again.
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.setVisibility(View.VISIBLE);
        progress_dialog.bringToFront();
        status.setText("");

        Map<String, String> map = new HashMap<>();
        map.put("amount", expected_amount.getText().toString());
        map.put("number", client_phone.getText().toString());
        // The stored topic goes out as "code" only when it is non-empty, so otherwise the key is
        // absent from the map.
        if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
            map.put("code", MyApplication.getInstance().getPreferenceManager().getTopic());
        }
        map.put("email", "na");
        map.put("message_typ", "online_pay");
        // This uses the same "retr" test as the spinner listener: a matching label sends
        // "retrait", and every other label sends "depot".
        if (operationType.toLowerCase().contains("retr")) {
            map.put("operation_typ", "retrait");
        } else {
            map.put("operation_typ", "depot");
        }
        // Any payment mode whose label lacks "orange" is sent as "mtn".
        if (paymentMode.toLowerCase().contains("orange")) {
            map.put("operator", "orange");
        } else {
            map.put("operator", "mtn");
        }

        // The result shown to the user does not come back from this call; it arrives through the
        // "fcm" broadcast that payStatusReceiver handles.
        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.paymentapp.example/mysalary/send_agent_pay_request", map, null);
    }

    /**
     * The pay result pushed for the request, received as ActivityCallBox receives it: it
     * shows the status and hides the overlay that submitRequest showed.
     */
    private BroadcastReceiver payStatusReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so the views can be touched here. Any
        // "fcm" broadcast received while the receiver is registered is shown, whichever request it
        // belongs to.
        @Override
        public void onReceive(Context context, Intent intent) {
            status.setText(FragmentTerminalPay.payStatusText(intent));
            progress_dialog.setVisibility(View.GONE);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();

        // Inflated with no parent, so the container passed in is not used for layout parameters.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_cash_in_out, null);
        unbinder = ButterKnife.bind(this, view);

        setupSpinners();

        progress_dialog.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        LocalBroadcastManager.getInstance(activity).registerReceiver(payStatusReceiver, new IntentFilter("fcm"));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind keeps a late broadcast from reaching status and
        // progress_dialog after unbind has set them to null.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(payStatusReceiver);
        super.onDestroyView();
        // Clearing unbinder after use stops a second unbind, which the binding would reject with
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private String[] paymentModes = null;
    ArrayAdapter paymentModeAdapter;
    /**
     * Both stay null until the matching spinner listener reports a selection.
     */
    String operationType = null;
    String paymentMode = null;

    public static FragmentCallBox newInstance() {
        return new FragmentCallBox();
    }


    @OnClick(R.id.confirm)
    public void SaveInfo() {

        submitRequest();
    }
}
