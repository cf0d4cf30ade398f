package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The announcements tile of Home: lists the notifications NotificationHelper stored
 * ("|"-separated, MyPreferenceManager.getNotifications) and marks them as seen.
 */
public class ActivityNotification extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle(R.string.annonce);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        List<String> notifications = new ArrayList<>();
        String stored = MyApplication.getInstance().getPreferenceManager().getNotifications();
        if (stored != null) {
            notifications.addAll(Arrays.asList(stored.split("\\|")));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notifications));
        MyApplication.getInstance().getPreferenceManager().setHasNotifications(false);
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
