package com.raldelix.djanguipay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.model.Client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets the client's transaction PIN after login or sign-up: the PIN is typed twice, stored on the
 * client in preferences and sent to the server, then the agent's main screen opens.
 */
public class ActivityTransactionPin extends AppCompatActivity {

    boolean fromFirstLogin = false;

    @BindView(R.id.et_pin) EditText et_pin;
    @BindView(R.id.et_pin_confirm) EditText et_pin_confirm;
    @BindView(R.id.confirm) Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_pin);
        ButterKnife.bind(this);
        fromFirstLogin = getIntent().getBooleanExtra("is_first_login", false);
    }

    @OnClick(R.id.confirm)
    public void SaveInfo(){
        String pin = et_pin.getText().toString();
        Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
        if (pin.length() < 4 || !pin.equals(et_pin_confirm.getText().toString()) || client == null) {
            Toast.makeText(this, getString(R.string.pin_not_valid), Toast.LENGTH_SHORT).show();
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyy.MM.dd_HH:mm:ss").format(new Date());
        client.setTransaction_pin_old(client.getTransaction_pin());
        client.setTransaction_pin(pin);
        client.setTransaction_pin_last_change_date(timeStamp);
        MyApplication.getInstance().getPreferenceManager().setOnlyClient(client);

        Map<String, String> params = new HashMap<>();
        params.put("business_client_id", client.getClient_id());
        params.put("last_modification_date", timeStamp);
        params.put("transaction_pin", pin);
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());
        params.put("topic", MyApplication.getInstance().getPreferenceManager().getTopic());
        MyApplication.getInstance().getApiHelper().sendClientRequest(
                "https://www.payapp.example/mysalary/payapp_change_transaction_pin", params, client);

        Intent intent = new Intent(this, ActivityAgentMain.class);
        intent.putExtra("is_first_login", fromFirstLogin);
        startActivity(intent);
        finish();
    }
}
