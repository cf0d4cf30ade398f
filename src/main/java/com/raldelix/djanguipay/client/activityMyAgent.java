/*
 * Activity whose onCreate only sets the fragment_normal_user layout as its content view, with no
 * further logic.
 */
package com.raldelix.djanguipay.client;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.djanguipay.R;

public class activityMyAgent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_user);
    }
}
