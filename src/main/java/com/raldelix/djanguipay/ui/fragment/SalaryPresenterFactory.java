/*
 * Tells the MVP library which presenter a SalaryFragment holds and how to fill it.
 * getPresenterFields returns one descriptor. Its providePresenter asks the fragment to build a
 * SalaryPresenter, and its bind casts the instance and stores it in the fragment's presenter
 * field.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.SalaryPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of SalaryFragment.
public class SalaryPresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    List presenters = new ArrayList<>(1);
    presenters.add(new SalaryPresenterBinder());
    return presenters;
  }

  public class SalaryPresenterBinder extends PresenterField {
    public SalaryPresenterBinder() {
      // The name differs from the fragment field presenter; setPresenter, not this string, decides
      // which field is written.
      super("salaryTransactionPresenter", PresenterType.LOCAL, null, SalaryPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // The target must be a SalaryFragment, or this cast throws.
      setPresenter((SalaryFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((SalaryFragment) target);
    }

    public void setPresenter(SalaryFragment target, MvpPresenter presenter) {
      target.presenter = (SalaryPresenter) presenter;
    }

    public MvpPresenter getPresenter(SalaryFragment target) {
      // Construction is left to the fragment's createPresenter.
      return target.createPresenter();
    }
  }
}
