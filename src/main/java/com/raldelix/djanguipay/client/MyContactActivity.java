/*
 * Lists the display name of every device contact in a ListView. onCreate attaches an adapter to an
 * empty list. If READ_CONTACTS is already granted, it loads the names at once; otherwise it asks
 * for the permission with request code 100, and the permission callback loads them when it is
 * granted.
 */
package com.raldelix.djanguipay.client;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldelix.djanguipay.R;

import java.util.ArrayList;

public class MyContactActivity  extends AppCompatActivity {
    ListView listView;
    ArrayAdapter contactAdapter;
    ArrayList contactNames;

    /**
     * Queries all contacts with no projection, filter or sort, and adds each display name to the
     * adapter's list. The list is not cleared first, so each call adds the names again.
     */
    private void loadContacts() {

        Cursor phones = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        try {
            // With no contacts, moveToFirst returns false, so nothing is added and the adapter is
            // not notified.
            if (phones.moveToFirst()) {
                do {
                    String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contactNames.add(name);
                } while (phones.moveToNext());
                // The adapter is notified once after the loop, not once per name.
                contactAdapter.notifyDataSetChanged();
            }} finally {
                // The cursor is closed even if reading a row throws.
                phones.close();
        }

    }

    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact);
        listView = findViewById(R.id.lstview);
        contactNames = new ArrayList();
        contactAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, contactNames);

        listView.setAdapter(contactAdapter);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
        } else {
            loadContacts();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the contacts query throws if the permission was denied
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }
}
