package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.DateTimePresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of FragmentCustomer.
public class DateTimePresenterFactory extends k_2 {
  @Override
  public List a() {
    List presenters = new ArrayList<>(1);
    presenters.add(new DateTimePresenterBinder());
    return presenters;
  }

  /**
   * Binds to FragmentCustomer. TransactionPresenterFactory passes the same "dateTimePresenter"
   * string for TransactionFragment.
   */
  public class DateTimePresenterBinder extends a_2 {
    public DateTimePresenterBinder() {
      super("dateTimePresenter", b_2.LOCAL, null, DateTimePresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((FragmentCustomer) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return createPresenter((FragmentCustomer) target);
    }

    /**
     * Throws ClassCastException on a wrong target or presenter type.
     */
    public void setPresenter(FragmentCustomer target, h_2 presenter) {
      target.presenter = (DateTimePresenter) presenter;
    }

    /**
     * Builds a new DateTimePresenter on every call. The fragment is only cast, never consulted.
     */
    public h_2 createPresenter(FragmentCustomer target) {
      return new DateTimePresenter();
    }
  }
}
