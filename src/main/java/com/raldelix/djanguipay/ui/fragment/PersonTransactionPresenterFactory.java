/*
 * Describes to the MVP library the two presenters a PersonTransactionFragment holds: a
 * PersonPresenter and a TransactionPresenter. getPresenterFields returns one binder for each. Each
 * binder asks the fragment's matching factory method for an instance and writes it to its own
 * field, so the two presenters are created and injected independently of each other.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.PersonPresenter;
import presenter.TransactionPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of PersonTransactionFragment.
public class PersonTransactionPresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    // Sized for the two binders; the people binder is listed before the transaction binder.
    List presenters = new ArrayList<>(2);
    presenters.add(new PeoplePresenterBinder());
    presenters.add(new TransactionPresenterBinder());
    return presenters;
  }

  public class PeoplePresenterBinder extends PresenterField {
    public PeoplePresenterBinder() {
      // Registered as "peoplePresenter" while setPresenter writes personPresenter; the assignment
      // below, not this name, picks the field.
      super("peoplePresenter", PresenterType.LOCAL, null, PersonPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // Both binders cast to PersonTransactionFragment, so neither accepts another view type.
      setPresenter((PersonTransactionFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((PersonTransactionFragment) target);
    }

    public void setPresenter(PersonTransactionFragment target, MvpPresenter presenter) {
      target.personPresenter = (PersonPresenter) presenter;
    }

    public MvpPresenter getPresenter(PersonTransactionFragment target) {
      // The fragment's createPersonPresenter decides how this presenter is built.
      return target.createPersonPresenter();
    }
  }

  public class TransactionPresenterBinder extends PresenterField {
    public TransactionPresenterBinder() {
      // The class here must agree with the TransactionPresenter cast in setPresenter.
      super("transactionPresenter", PresenterType.LOCAL, null, TransactionPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      setPresenter((PersonTransactionFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((PersonTransactionFragment) target);
    }

    public void setPresenter(PersonTransactionFragment target, MvpPresenter presenter) {
      // Writes a separate field from the people binder, so binding one presenter never replaces
      // the other.
      target.transactionPresenter = (TransactionPresenter) presenter;
    }

    public MvpPresenter getPresenter(PersonTransactionFragment target) {
      // Delegates to createTransactionPresenter, a different fragment method from the people
      // binder's.
      return target.createTransactionPresenter();
    }
  }
}
