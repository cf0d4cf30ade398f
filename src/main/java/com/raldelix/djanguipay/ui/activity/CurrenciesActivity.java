/*
 * Sets the layout, binds and installs the toolbar, and places the fragment in R.id.container.
 */
package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.ui.fragment.CurrenciesFragment;

import base.BaseActivity;
import butterknife.ButterKnife;

/**
 * Shows CurrenciesFragment under a toolbar.
 */
public class CurrenciesActivity extends BaseActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currencies);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Added only on first creation; after recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CurrenciesFragment()).commit();
        }
    }
}
