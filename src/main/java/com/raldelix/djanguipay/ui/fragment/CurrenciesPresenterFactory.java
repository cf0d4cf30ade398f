/*
 * Tells the MVP library which presenter a CurrenciesFragment holds and how to fill it.
 * getPresenterFields returns one field descriptor. Its providePresenter asks the fragment to build
 * a CurrenciesPresenter, and its bind writes the resulting instance into the fragment's presenter
 * field.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.CurrenciesPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of CurrenciesFragment.
public class CurrenciesPresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    // Capacity 1 matches the single presenter field; a new presenter on the fragment needs its own
    // binder added to this list.
    List presenters = new ArrayList<>(1);
    presenters.add(new CurrenciesPresenterBinder());
    return presenters;
  }

  public class CurrenciesPresenterBinder extends PresenterField {
    public CurrenciesPresenterBinder() {
      // The class given here must match the cast in setPresenter, or bind throws
      // ClassCastException.
      super("currenciesPresenter", PresenterType.LOCAL, null, CurrenciesPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // The target must be a CurrenciesFragment; any other view type fails this cast.
      setPresenter((CurrenciesFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((CurrenciesFragment) target);
    }

    public void setPresenter(CurrenciesFragment target, MvpPresenter presenter) {
      target.presenter = (CurrenciesPresenter) presenter;
    }

    public MvpPresenter getPresenter(CurrenciesFragment target) {
      // Creation is left to the fragment's createPresenter, so the fragment decides how the
      // presenter is built.
      return target.createPresenter();
    }
  }
}
