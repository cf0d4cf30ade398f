package com.raldelix.djanguipay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.client.ActivityAgentMain;
import com.raldelix.djanguipay.model.Client;

/**
 * Asks for the client's transaction PIN and opens the agent's main screen once it matches the PIN
 * stored on the client.
 */
public class ActivityPin extends AppCompatActivity {

    EditText et_pin;
    Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        et_pin = findViewById(R.id.et_pin);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Client client = MyApplication.getInstance().getPreferenceManager().getOnlyClient();
                if (client == null || !et_pin.getText().toString().equals(client.getTransaction_pin())) {
                    Toast.makeText(ActivityPin.this, getString(R.string.invalid_pin), Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(ActivityPin.this, ActivityAgentMain.class));
                finish();
            }
        });
    }
}
