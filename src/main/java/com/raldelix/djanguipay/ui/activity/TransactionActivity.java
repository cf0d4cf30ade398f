/*
 * On creation, inflates the layout, lets ButterKnife fill the toolbar field, installs that toolbar
 * as the support action bar, and adds the fragment only on a fresh start.
 */
package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.ui.fragment.PersonTransactionFragment;

import base.BaseActivity;
import butterknife.ButterKnife;

/**
 * Shows the transaction form, PersonTransactionFragment, under a toolbar.
 */
public class TransactionActivity extends BaseActivity {
    /**
     * Filled by TransactionActivity_ViewBinding during ButterKnife.bind. It is null before that
     * call, so setSupportActionBar must come after the bind.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new PersonTransactionFragment()).commit();
        }
    }
}
