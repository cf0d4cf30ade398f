package com.raldelix.djanguipay.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.adapters.CurrencyListAdapter;
import fragments.BaseFragment;
import mvp.CurrenciesView;
import presenters.CurrenciesPresenter;

import java.util.List;

public class CurrenciesFragment extends BaseFragment implements CurrenciesView {
    CurrenciesPresenter presenter;
    @BindView(R.id.lv_currencies)
    ListView listView;

    /**
     * Each call builds a new adapter over the given list, replacing whatever the list view showed
     * before.
     */
    @Override
    public void showCurrencies(List syributeCoins) {
        CurrencyListAdapter adapter = new CurrencyListAdapter(getContext(), syributeCoins);
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currencies, container, false);
        // Binding has to follow inflation so that listView is set before showCurrencies can use
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter reads from the database that AppDatabase.getInstance returns for this
     * fragment's context.
     */
    CurrenciesPresenter createPresenter() {
        AppDatabase db = AppDatabase.getInstance(getContext());
        return new CurrenciesPresenter(db);
    }
}
