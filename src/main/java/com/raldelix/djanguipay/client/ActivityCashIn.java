package com.raldelix.djanguipay.client;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AppState;

/**
 * Deposit, withdrawal, top-up or payment (the AppState flags its callers set), with the operator of the
 * "operator" extra when given: the operation form of FragmentMobileMoney.
 */
public class ActivityCashIn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("operator")) {
            AppState.defaultOperator = getIntent().getStringExtra("operator");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentMobileMoney()).commit();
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
