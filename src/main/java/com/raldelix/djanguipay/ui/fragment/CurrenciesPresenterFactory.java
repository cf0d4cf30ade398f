package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.CurrenciesPresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of CurrenciesFragment.
public class CurrenciesPresenterFactory extends k_2 {
  @Override
  public List a() {
    // The capacity of 1 matches the single binder added.
    List presenters = new ArrayList<>(1);
    presenters.add(new CurrenciesPresenterBinder());
    return presenters;
  }

  public class CurrenciesPresenterBinder extends a_2 {
    public CurrenciesPresenterBinder() {
      super("currenciesPresenter", b_2.LOCAL, null, CurrenciesPresenter.class);
    }

    /**
     * Throws ClassCastException if target is not a CurrenciesFragment or presenter is not a
     * CurrenciesPresenter.
     */
    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((CurrenciesFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((CurrenciesFragment) target);
    }

    public void setPresenter(CurrenciesFragment target, h_2 presenter) {
      target.presenter = (CurrenciesPresenter) presenter;
    }

    /**
     * The fragment's createPresenter decides how the presenter is built.
     */
    public h_2 getPresenter(CurrenciesFragment target) {
      return target.createPresenter();
    }
  }
}
