package com.raldelix.djanguipay.ui.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.PresenterField;
import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;
import com.raldelix.djanguipay.ui.activity.AccountActivity;

import app.adapters.AccountSpinnerAdapter;
import app.adapters.CurrencySpinnerAdapter;
import base.BaseFragment;
import callback.AccountCallback;
import listener.DateTimeListener;
import mvp.CurrenciesView;
import presenter.AccountsPresenter;
import presenter.CurrenciesPresenter;
import presenter.DateTimePresenter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * The account, currency, date, time, amount and description of a transaction form; subclasses
 * inflate a layout holding these views.
 */
public abstract class TransactionFragment extends BaseFragment implements CurrenciesView, AccountCallback, DateTimeListener {

    @BindView(R.id.spn_account)
    Spinner accountSpinner;

    @BindView(R.id.spn_currency)
    Spinner currencySpinner;

    @BindView(R.id.btn_date)
    Button dateButton;

    @BindView(R.id.btn_time)
    Button timeButton;

    @BindView(R.id.et_amount)
    EditText amountEditText;

    @BindView(R.id.et_description)
    EditText descriptionEditText;

    AccountsPresenter accountsPresenter;
    DateTimePresenter dateTimePresenter;
    CurrenciesPresenter currenciesPresenter;

    AccountsPresenter createAccountsPresenter() {
        return new AccountsPresenter(AppDatabase.getInstance(getContext()));
    }

    CurrenciesPresenter createCurrenciesPresenter() {
        return new CurrenciesPresenter(AppDatabase.getInstance(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Object field : new TransactionPresenterFactory().getPresenterFields()) {
            ((PresenterField) field).bind(this, ((PresenterField) field).providePresenter(this));
        }
    }

    /**
     * Attaching again on every start reloads the accounts and currencies, e.g. after AccountActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        accountsPresenter.attachView(this);
        currenciesPresenter.attachView(this);
        dateTimePresenter.attachView(this);
    }

    @Override
    public void onStop() {
        accountsPresenter.detachView(this);
        currenciesPresenter.detachView(this);
        dateTimePresenter.detachView(this);
        super.onStop();
    }

    @Override
    public void showAccounts(List accounts) {
        accountSpinner.setAdapter(new AccountSpinnerAdapter(getContext(), accounts));
    }

    @Override
    public void showCurrencies(List currencies) {
        currencySpinner.setAdapter(new CurrencySpinnerAdapter(getContext(), currencies));
    }

    @OnClick(R.id.btn_date)
    public void showDatePicker() {
        dateTimePresenter.selectDate();
    }

    @OnClick(R.id.btn_time)
    public void showTimePicker() {
        dateTimePresenter.selectTime();
    }

    @OnClick(R.id.btn_account)
    public void createAccount() {
        startActivity(new Intent(getContext(), AccountActivity.class));
    }

    @Override
    public void showDatePickerDialog(Calendar calendar) {
        new DatePickerDialog(getContext(),
                (datePicker, year, month, day) -> dateTimePresenter.setDate(year, month, day),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showTimePickerDialog(Calendar calendar) {
        new TimePickerDialog(getContext(),
                (timePicker, hour, minute) -> dateTimePresenter.setTime(hour, minute),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onDateSelected(Calendar date) {
        dateButton.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(date.getTime()));
    }

    @Override
    public void onTimeSelected(Calendar time) {
        timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(time.getTime()));
    }
}
