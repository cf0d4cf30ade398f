package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.PersonPresenter;
import presenter.TransactionPresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of PersonTransactionFragment.
public class PersonTransactionPresenterFactory extends k_2 {
  @Override
  public List a() {
    // One binder per presenter field of PersonTransactionFragment; the capacity of 2 matches.
    List presenters = new ArrayList<>(2);
    presenters.add(new PeoplePresenterBinder());
    presenters.add(new TransactionPresenterBinder());
    return presenters;
  }

  /**
   * Fills personPresenter, under the string "peoplePresenter".
   */
  public class PeoplePresenterBinder extends a_2 {
    public PeoplePresenterBinder() {
      super("peoplePresenter", b_2.LOCAL, null, PersonPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((PersonTransactionFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((PersonTransactionFragment) target);
    }

    public void setPresenter(PersonTransactionFragment target, h_2 presenter) {
      target.personPresenter = (PersonPresenter) presenter;
    }

    /**
     * Creation is left to createPersonPresenter on the fragment.
     */
    public h_2 getPresenter(PersonTransactionFragment target) {
      return target.createPersonPresenter();
    }
  }

  public class TransactionPresenterBinder extends a_2 {
    public TransactionPresenterBinder() {
      super("transactionPresenter", b_2.LOCAL, null, TransactionPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((PersonTransactionFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((PersonTransactionFragment) target);
    }

    public void setPresenter(PersonTransactionFragment target, h_2 presenter) {
      target.transactionPresenter = (TransactionPresenter) presenter;
    }

    /**
     * Creation is left to createTransactionPresenter on the fragment.
     */
    public h_2 getPresenter(PersonTransactionFragment target) {
      return target.createTransactionPresenter();
    }
  }
}
