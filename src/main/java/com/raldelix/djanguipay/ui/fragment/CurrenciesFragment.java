/*
 * Lists stored currencies and adds new ones through a CurrenciesPresenter. onCreateView inflates
 * the view and wires the save button. onViewCreated then binds the presenter field through each
 * PresenterField from CurrenciesPresenterFactory. onStart attaches this fragment as the
 * presenter's view and onStop detaches it, so the presenter must be bound before the first
 * onStart. The presenter reports back through showCurrencies, and a save tap forwards the three
 * text fields to the presenter.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.PresenterField;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.adapters.CurrencyListAdapter;
import base.BaseFragment;
import mvp.CurrenciesView;
import presenter.CurrenciesPresenter;

import java.util.List;

public class CurrenciesFragment extends BaseFragment implements CurrenciesView {
    /**
     * Assigned by the presenter fields in onViewCreated and null until then, so onStart and a save
     * tap both rely on that step having run.
     */
    CurrenciesPresenter presenter;
    @BindView(R.id.lv_currencies)
    ListView listView;

    /**
     * Each call builds a new CurrencyListAdapter from the given list and replaces the adapter on
     * the list view.
     */
    @Override
    public void showCurrencies(List syributeCoins) {
        CurrencyListAdapter adapter = new CurrencyListAdapter(getContext(), syributeCoins);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currencies, container, false);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.btn_save).setOnClickListener(v -> addCurrency(view));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Object field : new CurrenciesPresenterFactory().getPresenterFields()) {
            ((PresenterField) field).bind(this, ((PresenterField) field).providePresenter(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        presenter.detachView(this);
        super.onStop();
    }

    /**
     * A currency needs a char code and a value; a char code already stored is refused.
     */
    private void addCurrency(View view) {
        // The name may be empty; the char code and value must not be. A value such as 12.5 is
        // passed on as 12.5, while "abc" makes parseDouble throw and shows the invalid message, as
        // does an SQLException from the presenter.
        String name = ((EditText) view.findViewById(R.id.et_name)).getText().toString();
        String charCode = ((EditText) view.findViewById(R.id.et_charcode)).getText().toString();
        String value = ((EditText) view.findViewById(R.id.et_value)).getText().toString();
        if (charCode.isEmpty() || value.isEmpty()) {
            Toast.makeText(getContext(), R.string.msg_empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            presenter.addCurrency(name, charCode, Double.parseDouble(value));
        } catch (NumberFormatException | SQLException e) {
            Toast.makeText(getContext(), R.string.invalid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the presenter over the AppDatabase instance returned for this fragment's context.
     */
    CurrenciesPresenter createPresenter() {
        AppDatabase db = AppDatabase.getInstance(getContext());
        return new CurrenciesPresenter(db);
    }
}
