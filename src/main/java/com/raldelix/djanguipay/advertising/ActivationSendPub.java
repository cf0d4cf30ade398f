package com.raldelix.djanguipay.advertising;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import app.config.AppState;
import event.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The breaking-news tile of Home: the owner types an announcement and sends it to all the
 * business's clients, the same request as the "Passer une Annonce" broadcast of ActivityCustomers.
 */
public class ActivationSendPub extends AppCompatActivity {

    public EditText et_message;
    public Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        et_message = new EditText(this);
        et_message.setHint(R.string.description);
        btn_ok = new Button(this);
        btn_ok.setText(R.string.ok);
        layout.addView(et_message);
        layout.addView(btn_ok);
        setContentView(layout);
        setTitle(R.string.breakings_news);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        btn_ok.setOnClickListener(v -> sendNews());
    }

    void sendNews() {
        if (et_message.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.description) + getString(R.string.are_missing), Toast.LENGTH_SHORT).show();
            return;
        }
        Map data = new HashMap();
        data.put("topic", AppState.generalChannelId + MyApplication.getInstance().getPreferenceManager().getDbKey());
        data.put("is_breaking_news", "1");
        data.put("breaking_news_msg", et_message.getText().toString());
        MyApplication.getInstance().getApiHelper().sendSupportRequest(this, "https://www.service.example/mysalary/send_info_to_client", data);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent event) {
        if (event.getMessage().equals("SupportMessageSent")) {
            Toast.makeText(this, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
