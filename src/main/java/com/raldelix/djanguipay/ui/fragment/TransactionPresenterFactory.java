package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.AccountsPresenter;
import presenter.CurrenciesPresenter;
import presenter.DateTimePresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of TransactionFragment.
public class TransactionPresenterFactory extends k_2 {
  @Override
  public List a() {
    // One binder per presenter field of TransactionFragment; the capacity of 3 matches the three
    // binders added.
    List presenters = new ArrayList<>(3);
    presenters.add(new AccountsPresenterBinder());
    presenters.add(new TransactionDateTimePresenterBinder());
    presenters.add(new TransactionCurrenciesPresenterBinder());
    return presenters;
  }

  public class AccountsPresenterBinder extends a_2 {
    public AccountsPresenterBinder() {
      super("accountsPresenter", b_2.LOCAL, null, AccountsPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, h_2 presenter) {
      target.accountsPresenter = (AccountsPresenter) presenter;
    }

    /**
     * Creation is left to createAccountsPresenter on the fragment.
     */
    public h_2 getPresenter(TransactionFragment target) {
      return target.createAccountsPresenter();
    }
  }

  public class TransactionDateTimePresenterBinder extends a_2 {
    /**
     * "dateTimePresenter" and DateTimePresenter are the same values DateTimePresenterFactory uses
     * for FragmentCustomer.
     */
    public TransactionDateTimePresenterBinder() {
      super("dateTimePresenter", b_2.LOCAL, null, DateTimePresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return createPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, h_2 presenter) {
      target.dateTimePresenter = (DateTimePresenter) presenter;
    }

    /**
     * Unlike the other two binders, this builds a new DateTimePresenter each call without
     * consulting the fragment.
     */
    public h_2 createPresenter(TransactionFragment target) {
      return new DateTimePresenter();
    }
  }

  public class TransactionCurrenciesPresenterBinder extends a_2 {
    /**
     * "currenciesPresenter" matches the string CurrenciesPresenterFactory uses for
     * CurrenciesFragment.
     */
    public TransactionCurrenciesPresenterBinder() {
      super("currenciesPresenter", b_2.LOCAL, null, CurrenciesPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((TransactionFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((TransactionFragment) target);
    }

    public void setPresenter(TransactionFragment target, h_2 presenter) {
      target.currenciesPresenter = (CurrenciesPresenter) presenter;
    }

    /**
     * Creation is left to createCurrenciesPresenter on the fragment.
     */
    public h_2 getPresenter(TransactionFragment target) {
      return target.createCurrenciesPresenter();
    }
  }
}
