/*
 * Edits the two SMS numbers kept in the preferences' SmsInfoList. onCreate fills the fields from
 * the stored object. The confirm button, wired by the matching view binding, calls SaveInfo, which
 * merges the non-empty fields into that object, sends it as JSON to the cloud with the database
 * key as business key and topic, and then stores it locally. Between onStart and onStop the
 * activity is registered on EventBus and shows a success toast when a "Server_info_update" event
 * arrives.
 */
package com.raldelix.djanguipay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import event.AppEvent;
import data.SmsInfoList;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import app.config.AppState;

public class ActivityServerSMSInfo extends AppCompatActivity {
    private static String logTag = ActivityServerSMSInfo.class.getSimpleName() + "payapp";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_orange_number)
    EditText et_orange_number;
    @BindView(R.id.et_mtn_number)
    EditText et_mtn_number;
    /**
     * Loaded once in onCreate and possibly null until the first save builds a new one; later saves
     * reuse and change the same object.
     */
    SmsInfoList serverSmsInfo;
    boolean saving = false;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_info);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.server_sms_info);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is shown and the home icon hidden; the arrow arrives as
            // android.R.id.home.
            actionBar.setDisplayShowHomeEnabled(false);
        }

        activity = this;
        serverSmsInfo = MyApplication.getInstance().getPreferenceManager().getSmsInfo();
        if (serverSmsInfo != null) {
            if (serverSmsInfo.getMtnNumber() != null) {
                et_mtn_number.setText(serverSmsInfo.getMtnNumber());
            }
            if (serverSmsInfo.getOrangeNumber() != null) {
                et_orange_number.setText(serverSmsInfo.getOrangeNumber());
            }
        }
    }

    @OnClick(R.id.btn_confirm)
    public void SaveInfo() {
        saveSmsInfo();
    }
    /**
     * An empty field leaves its number unchanged: with only the MTN field filled, the orange
     * number keeps its previous value, or stays null on a new object. When both fields are empty,
     * nothing is sent or stored.
     */
    void saveSmsInfo() {

        if (serverSmsInfo == null)
            serverSmsInfo = new SmsInfoList();
        boolean handle = false;
        if (!et_mtn_number.getText().toString().isEmpty()) {

            serverSmsInfo.setMtnNumber(et_mtn_number.getText().toString());
            handle = true;
        }

        if (!et_orange_number.getText().toString().isEmpty()) {
            serverSmsInfo.setOrangeNumber(et_orange_number.getText().toString());
            handle = true;

        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("business_key", MyApplication.getInstance().getPreferenceManager().getDbKey());

        Gson jsonMapper = new Gson();

        if (handle) {


            // The whole object is serialized with Gson, so both numbers go out even when only one
            // was edited.
            params.put("server_sms_info_list", jsonMapper.toJson(serverSmsInfo));

            params.put("topic", MyApplication.getInstance().getPreferenceManager().getDbKey());
            // The server call comes first and the preference write second.
            MyApplication.getInstance().getApiHelper().sendCloudRequest("https://www.service.example/mysalary/updatebusiness_server_sms_info_list", params);


            //Save
            MyApplication.getInstance().getPreferenceManager().setSmsInfo(serverSmsInfo);

        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            this.finish();

        // True is returned for every item, so none reach the superclass.
        return true;
    }

    // This method will be called when an AppEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppEvent appEvent) {
        if (AppState.debugEnabled) Log.e(logTag, "onBus11...: Refresh_Bus" + appEvent.getAction());

        // Events with other actions are only logged; ThreadMode.MAIN delivers on the main thread,
        // which the Toast needs.
        if (appEvent.getAction().equals("Server_info_update")) {

            Toast.makeText(activity, getString(R.string.change_succeed), Toast.LENGTH_SHORT).show();

        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if (AppState.debugEnabled) Log.e(logTag, "onStart20212...");
        // Registering in onStart and removing in onStop limit events to the visible period and
        // keep the bus from holding a stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        if (AppState.debugEnabled) Log.e(logTag, "onStop20212...");
        EventBus.getDefault().unregister(this);
        super.onStop();

    }
}
