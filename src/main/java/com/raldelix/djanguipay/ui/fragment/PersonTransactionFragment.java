package com.raldelix.djanguipay.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;
import com.raldelix.djanguipay.ui.activity.PersonActivity;

import app.adapters.PersonSpinnerAdapter;
import presenter.PersonPresenter;
import presenter.TransactionPresenter;
import views.PersonView;

import java.util.List;

/**
 * Adds a person spinner and a create-person button to TransactionFragment.
 */
public class PersonTransactionFragment extends TransactionFragment implements PersonView {

    @BindView(R.id.spn_person)
    Spinner personSpinner;

    @BindView(R.id.btn_toggle)
    ToggleButton toggleButton;

    TransactionPresenter transactionPresenter;
    PersonPresenter personPresenter;

    TransactionPresenter createTransactionPresenter() {
        return new TransactionPresenter(AppDatabase.getInstance(getContext()));
    }

    PersonPresenter createPersonPresenter() {
        return new PersonPresenter(AppDatabase.getInstance(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout without calling super, so this layout must also contain every
        // view TransactionFragment binds.
        View rootView = inflater.inflate(R.layout.fragment_person_transaction , container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void showPersons(List persons) {
        PersonSpinnerAdapter personSpinnerAdapter = new PersonSpinnerAdapter(getContext(), persons);
        personSpinner.setAdapter(personSpinnerAdapter);
    }


    @OnClick(R.id.btn_person)
    public void createPerson() {
        // Started without a request code, so no result comes back here.
        startActivity(new Intent(getContext(), PersonActivity.class));
    }
}
