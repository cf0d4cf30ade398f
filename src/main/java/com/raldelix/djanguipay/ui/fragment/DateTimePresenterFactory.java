/*
 * Tells the MVP library about the single DateTimePresenter held by a FragmentCustomer.
 * getPresenterFields returns one descriptor. Its providePresenter builds the presenter, and its
 * bind stores that instance in the fragment's presenter field.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.DateTimePresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of FragmentCustomer.
public class DateTimePresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    List presenters = new ArrayList<>(1);
    presenters.add(new DateTimePresenterBinder());
    return presenters;
  }

  public class DateTimePresenterBinder extends PresenterField {
    public DateTimePresenterBinder() {
      // The class given here must match the cast in setPresenter, otherwise bind throws
      // ClassCastException.
      super("dateTimePresenter", PresenterType.LOCAL, null, DateTimePresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // Only a FragmentCustomer target is accepted; other view types fail this cast.
      setPresenter((FragmentCustomer) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      // Unlike the binders that call a factory method on their fragment, this one builds the
      // presenter without consulting the fragment.
      return createPresenter((FragmentCustomer) target);
    }

    public void setPresenter(FragmentCustomer target, MvpPresenter presenter) {
      target.presenter = (DateTimePresenter) presenter;
    }

    public MvpPresenter createPresenter(FragmentCustomer target) {
      // Each call returns a new DateTimePresenter made with no arguments; the target parameter is
      // not read.
      return new DateTimePresenter();
    }
  }
}
