/*
 * Lets the user type an account name, hands it to an AccountsPresenter backed by the app database,
 * and lists the accounts the presenter reports through showAccounts. The presenter is attached in
 * onStart and detached in onStop, so it reaches this view only while the activity is started.
 */
package com.raldelix.djanguipay.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.adapters.AccountSpinnerAdapter;
import base.BaseActivity;

import butterknife.ButterKnife;
import callback.AccountCallback;
import presenter.AccountsPresenter;

import java.util.List;

/**
 * Adds an account by name and lists the accounts.
 */
public class AccountActivity  extends BaseActivity implements AccountCallback {
    EditText nameEditText;
    AccountsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Must follow setContentView. It fills nameEditText through AccountActivity_ViewBinding,
        // which throws if et_name is absent from the layout.
        ButterKnife.bind(this);
        presenter = new AccountsPresenter(AppDatabase.getInstance(this));
        findViewById(R.id.btn_save).setOnClickListener(v -> saveAccount());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        presenter.detachView(this);
        super.onStop();
    }

    @Override
    public void showAccounts(List accounts) {
        ((ListView) findViewById(R.id.lv_accounts)).setAdapter(new AccountSpinnerAdapter(this, accounts));
    }

    private void saveAccount() {
        String name = nameEditText.getText().toString();
        // Only a zero-length name is rejected; a name made only of spaces passes.
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.addAccount(name);
        nameEditText.setText("");
    }
}
