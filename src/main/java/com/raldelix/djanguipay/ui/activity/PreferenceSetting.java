/*
 * Builds the settings header list from the preference_headers resource and, when headers are
 * shown, adds a footer button with fixed text below them.
 */
package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Button;
import android.widget.TextView;

import com.raldelix.djanguipay.R;

import java.util.List;

public class PreferenceSetting extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasHeaders()) {
            TextView button = new Button(this);
            button.setText("Some action");
            setListFooter(button);
        }
    }
    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }
}
