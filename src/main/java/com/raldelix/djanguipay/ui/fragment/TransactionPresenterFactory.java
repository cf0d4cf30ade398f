/*
 * Tells the MVP library about the three presenters a TransactionFragment holds: accounts, date and
 * time, and currencies. getPresenterFields returns one binder for each. The accounts and
 * currencies binders ask the fragment's factory methods for their instances, while the date-time
 * binder constructs its presenter directly. Each binder casts the instance and writes it to its
 * own field on the fragment.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.AccountsPresenter;
import presenter.CurrenciesPresenter;
import presenter.DateTimePresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of TransactionFragment.
public class TransactionPresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    // Sized for three binders, listed in the order accounts, date-time, currencies.
    List presenters = new ArrayList<>(3);
    presenters.add(new AccountsPresenterBinder());
    presenters.add(new TransactionDateTimePresenterBinder());
    presenters.add(new TransactionCurrenciesPresenterBinder());
    return presenters;
  }

  public class AccountsPresenterBinder extends PresenterField {
    public AccountsPresenterBinder() {
      // AccountsPresenter here must agree with the cast in setPresenter, or bind throws
      // ClassCastException.
      super("accountsPresenter", PresenterType.LOCAL, null, AccountsPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // Every binder in this class casts to TransactionFragment, so no other view type is
      // accepted.
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, MvpPresenter presenter) {
      target.accountsPresenter = (AccountsPresenter) presenter;
    }

    public MvpPresenter getPresenter(TransactionFragment target) {
      // The fragment's createAccountsPresenter decides how the accounts presenter is built.
      return target.createAccountsPresenter();
    }
  }

  public class TransactionDateTimePresenterBinder extends PresenterField {
    public TransactionDateTimePresenterBinder() {
      // Uses the same name and class as the binder for FragmentCustomer, but the two differ in the
      // target type they cast to and the field they fill.
      super("dateTimePresenter", PresenterType.LOCAL, null, DateTimePresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      // Creation does not go through the fragment, unlike the other two binders here.
      return createPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, MvpPresenter presenter) {
      target.dateTimePresenter = (DateTimePresenter) presenter;
    }

    public MvpPresenter createPresenter(TransactionFragment target) {
      // Returns a new argument-less DateTimePresenter on each call and ignores target.
      return new DateTimePresenter();
    }
  }

  public class TransactionCurrenciesPresenterBinder extends PresenterField {
    public TransactionCurrenciesPresenterBinder() {
      // Same name and class as the binder for CurrenciesFragment, but writes currenciesPresenter
      // instead of presenter.
      super("currenciesPresenter", PresenterType.LOCAL, null, CurrenciesPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, MvpPresenter presenter) {
      // Separate from the accounts and date-time fields, so the three presenters never overwrite
      // each other.
      target.currenciesPresenter = (CurrenciesPresenter) presenter;
    }

    public MvpPresenter getPresenter(TransactionFragment target) {
      // Delegates to the fragment's createCurrenciesPresenter.
      return target.createCurrenciesPresenter();
    }
  }
}
