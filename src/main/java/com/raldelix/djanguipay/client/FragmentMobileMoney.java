package com.raldelix.djanguipay.client;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.camerafileupload.CameraMainActivity;
import com.raldelix.djanguipay.model.Client;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adapter.AgentCardAdapter;
import app.config.AppState;
import event.AppEvent;
import model.HomeMenuItem;

/**
 * The agent's operation form (deposit, withdrawal, top-up or payment, as the AppState flags set by the caller say):
 * operator grid (MoMo at 0, Orange at 1), customer phone and amount, sent to send_agent_pay_request.
 */
public class FragmentMobileMoney extends Fragment {

    static String logTag = "FragmentMobileMoney";

    GridView gridView;
    TextView tv_name;
    EditText client_phone;
    EditText expected_amount;
    CardView rl_commision_djanguipay;
    TextView tv_my_commision_djanguipay;
    TextView tv_extra_commission;
    TextView solde;
    TextView tv_operation_selected;
    Spinner sp_operator;
    CardView rl_commision;
    TextView tv_my_commision;
    TextView tv_customer_number;
    Button btScan;

    Activity activity;
    AgentCardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_mobile_money, container, false);
        ButterKnife.bind(this, view);

        List items = new ArrayList();
        items.add(new HomeMenuItem(getResources().getString(R.string.by_momo), R.drawable.momo));
        items.add(new HomeMenuItem(getResources().getString(R.string.by_orange), R.drawable.orange_money));
        adapter = new AgentCardAdapter(activity, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectOperator(position);
            }
        });
        selectOperator("orange".equals(AppState.defaultOperator) ? 1 : 0);

        client_phone.addTextChangedListener(new ClientPhoneWatcher(this, client_phone));
        expected_amount.addTextChangedListener(new AmountWatcher(this, expected_amount));
        refreshBalance();
        return view;
    }

    void selectOperator(int position) {
        AppState.defaultOperator = position == 1 ? "orange" : "mtn";
        adapter.setSelectedPosition(position);
        tv_operation_selected.setText(operationType() + " " + AppState.defaultOperator);
    }

    String operationType() {
        if (AppState.isDataBundle) return "topup";
        if (AppState.isAirtime) return "payment";
        return AppState.isCashIn ? "depot" : "retrait";
    }

    void refreshBalance() {
        Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        if (client != null) {
            tv_name.setText(client.getName());
            solde.setText(client.getSolde_actuel() + " FCFA");
            tv_my_commision.setText(client.getMontant_commission_actuel() + " FCFA");
        }
    }

    /** Opens the ID-card check, the app's scanner. */
    public void Scan() {
        startActivity(new Intent(activity, CameraMainActivity.class));
    }

    public void selectContact() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    client_phone.setText(cursor.getString(0).replaceAll("[^0-9]", "").replaceFirst("^(00)?237", ""));
                }
                cursor.close();
            }
        }
    }

    public void SaveInfo() {
        String phone = client_phone.getText().toString();
        String amount = expected_amount.getText().toString();
        if (phone.isEmpty() || amount.isEmpty()) {
            Toast.makeText(activity, getResources().getString(R.string.empty_field), Toast.LENGTH_LONG).show();
            return;
        }
        if (phone.length() < 8) {
            Toast.makeText(activity, getResources().getString(R.string.number_not_valid), Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("amount", amount);
        map.put("number", phone);
        map.put("operator", AppState.defaultOperator);
        map.put("operation_typ", operationType());
        map.put("pay_typ", operationType());
        map.put("message_typ", "online_pay");
        map.put("status", "not_confirmed");
        map.put("email", "na");
        map.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        map.put("business_client_id", client != null ? client.getClient_id() : "-1");
        if (!MyApplication.getInstance().getPreferenceManager().getTopic().isEmpty()) {
            map.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        }
        tv_customer_number.setText(phone);
        MyApplication.getInstance().getApiHelper().sendClientRequest("https://www.payapp.example/mysalary/send_agent_pay_request", map, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if ("PayRequestSent".equals(event.getType())) {
            solde.setText(event.getBalance() + " FCFA");
            Toast.makeText(activity, getResources().getString(R.string.requet_succeed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    abstract class BoundTextWatcher<T> implements TextWatcher {
        private final T mBoundComponent;

        BoundTextWatcher(T pBoundComponent) {
            this.mBoundComponent = pBoundComponent;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            handleTextChanged(mBoundComponent, s);
        }

        abstract void handleTextChanged(T pBoundComponent, Editable s);
    }
}
