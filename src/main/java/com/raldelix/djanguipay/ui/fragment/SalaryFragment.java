/*
 * Shows salary transactions in a ListView. The data comes from a SalaryPresenter that works on
 * AppDatabase. The presenter is bound through SalaryPresenterFactory's presenter fields in
 * onViewCreated, attached in onStart and detached in onStop, and it pushes results back through
 * showSalaries. The create button opens TransactionActivity, and setMonth lets the host change the
 * month shown.
 */
package com.raldelix.djanguipay.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.PresenterField;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;
import com.raldelix.djanguipay.ui.activity.TransactionActivity;

import app.adapters.TransactionListAdapter;
import app.config.AppState;
import base.BaseFragment;
import presenter.SalaryPresenter;
import views.SalaryView;

import java.util.List;

public class SalaryFragment extends BaseFragment implements SalaryView {

    /**
     * Log tag; it is used only while AppState.debugEnabled is set.
     */
    private static String TAG = LendingFragment.class.getSimpleName() + "djanguipay";

    @BindView(R.id.btn_create)
    Button btn_create;

    @BindView(R.id.lv_people)
    ListView listView;
    /**
     * Assigned in onViewCreated before the presenters are bound; createPresenter passes it to
     * AppDatabase.getInstance.
     */
    Activity activity;
    /**
     * Not assigned directly in this class; onStart dereferences it, so the presenter binding in
     * onViewCreated must set it before the fragment starts.
     */
    SalaryPresenter presenter;

    @Override
    public void showSalaries(List personTransactions) {
        if (AppState.debugEnabled) {
            Log.e(TAG, "personTransactions:" + personTransactions.size());
        }

        TransactionListAdapter personTransactionListAdapter = new TransactionListAdapter(getContext(), personTransactions);
        listView.setAdapter(personTransactionListAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salary , container, false);
        ButterKnife.bind(this, rootView);

        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SalaryFragment.this.getActivity(), TransactionActivity.class);
                // Request code 1 is never checked, because onActivityResult only delegates to
                // super.
                startActivityForResult(intent, 1);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        activity = getActivity();
        super.onViewCreated(view, savedInstanceState);
        // Binds every presenter field that the factory declares, with each presenter provided for
        // this fragment.
        for (Object field : new SalaryPresenterFactory().getPresenterFields()) {
            ((PresenterField) field).bind(this, ((PresenterField) field).providePresenter(this));
        }
        getActivity().setTitle(R.string.salary);
    }

    /**
     * Attaching again on every start reloads the list, e.g. after TransactionActivity.
     */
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the entries of the given month (0-based, as in Calendar).
     */
    public void setMonth(int year, int month) {
        // Valid only after onViewCreated has bound the presenter.
        presenter.setMonth(year, month);
    }

    SalaryPresenter createPresenter() {
        // Builds the presenter on the shared database instance for the current activity.
        return new SalaryPresenter(AppDatabase.getInstance(activity));
    }

}
