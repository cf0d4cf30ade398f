/*
 * Transaction form that adds a person spinner and a salary/lending toggle to the fields it
 * inherits from TransactionFragment. A PersonPresenter, bound in onViewCreated and attached while
 * started, fills the spinner through showPersons. Save validates the selections and the amount,
 * passes them to a TransactionPresenter, reports RESULT_OK and closes the host. The person button
 * opens PersonActivity to add people.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.PresenterField;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;
import com.raldelix.djanguipay.ui.activity.PersonActivity;

import app.adapters.PersonSpinnerAdapter;
import app.billing.Contact;
import app.billing.Quote;
import app.billing.Receipt;
import presenter.PersonPresenter;
import presenter.TransactionPresenter;
import views.PersonView;

import java.util.List;

public class PersonTransactionFragment extends TransactionFragment implements PersonView {

    @BindView(R.id.spn_person)
    Spinner personSpinner;

    @BindView(R.id.btn_toggle)
    ToggleButton toggleButton;

    /**
     * Receives the transaction to store in saveTransaction.
     */
    TransactionPresenter transactionPresenter;
    /**
     * Attached in onStart and detached in onStop; it supplies the people list.
     */
    PersonPresenter personPresenter;

    TransactionPresenter createTransactionPresenter() {
        return new TransactionPresenter(AppDatabase.getInstance(getContext()));
    }

    PersonPresenter createPersonPresenter() {
        return new PersonPresenter(AppDatabase.getInstance(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_transaction , container, false);
        ButterKnife.bind(this, rootView);
        // Save is wired by hand, while the person button goes through its @OnClick binding.
        rootView.findViewById(R.id.btn_save).setOnClickListener(v -> saveTransaction());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every presenter field that the factory declares, with each presenter provided for
        // this fragment.
        for (Object field : new PersonTransactionPresenterFactory().getPresenterFields()) {
            ((PresenterField) field).bind(this, ((PresenterField) field).providePresenter(this));
        }
    }

    /**
     * Attaching again on every start reloads the people, e.g. after PersonActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        personPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        personPresenter.detachView(this);
        super.onStop();
    }

    /**
     * The toggle records a salary when on, a lending when off. A person, an account and an amount
     * with a digit are required.
     */
    void saveTransaction() {
        // The casts fix the item types that the adapters must supply: Contact for people, Quote
        // for accounts and Receipt for currencies.
        Contact person = (Contact) personSpinner.getSelectedItem();
        Quote account = (Quote) accountSpinner.getSelectedItem();
        Receipt currency = (Receipt) currencySpinner.getSelectedItem();
        String amount = amountEditText.getText().toString();
        // Removing dots also rejects an amount made only of dots; for example, "." becomes "" and
        // shows msg_empty_field.
        if (person == null || account == null || amount.replace(".", "").isEmpty()) {
            Toast.makeText(getContext(), R.string.msg_empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        // The currency is optional and sends null when none is selected; the toggle's checked
        // state picks salary over lending.
        transactionPresenter.saveTransaction(toggleButton.isChecked(), person.getId(), account.getId(),
                currency == null ? null : currency.getTitle(), Double.parseDouble(amount),
                dateTimePresenter.getDate().getTime(), descriptionEditText.getText().toString());
        // The result is set before finishing, so a caller that started the host for a result sees
        // success.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showPersons(List persons) {
        // A fresh adapter on each call replaces the whole people list.
        PersonSpinnerAdapter personSpinnerAdapter = new PersonSpinnerAdapter(getContext(), persons);
        personSpinner.setAdapter(personSpinnerAdapter);
    }


    @OnClick(R.id.btn_person)
    public void createPerson() {
        // Plain startActivity, so no result is expected; the people list reloads through onStart
        // when the user returns.
        startActivity(new Intent(getContext(), PersonActivity.class));
    }
}
