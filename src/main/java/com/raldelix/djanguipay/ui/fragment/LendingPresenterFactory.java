/*
 * Tells the MVP library which presenter a LendingFragment holds and how to fill it.
 * getPresenterFields returns one descriptor. Its providePresenter asks the fragment to build a
 * LendingPresenter, and its bind casts the instance and assigns it to the fragment's presenter
 * field.
 */
package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.LendingPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

// Supplies and injects the presenters of LendingFragment.
public class LendingPresenterFactory extends PresenterBinder {
  @Override
  public List getPresenterFields() {
    List presenters = new ArrayList<>(1);
    presenters.add(new LendingPresenterBinder());
    return presenters;
  }

  public class LendingPresenterBinder extends PresenterField {
    public LendingPresenterBinder() {
      // The fragment field that receives the instance is chosen in setPresenter, not by this name,
      // so the two can differ as they do here.
      super("lendingTransactionPresenter", PresenterType.LOCAL, null, LendingPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // The target must be a LendingFragment, or this cast throws.
      setPresenter((LendingFragment) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return getPresenter((LendingFragment) target);
    }

    public void setPresenter(LendingFragment target, MvpPresenter presenter) {
      target.presenter = (LendingPresenter) presenter;
    }

    public MvpPresenter getPresenter(LendingFragment target) {
      // Construction is delegated to the fragment's own createPresenter.
      return target.createPresenter();
    }
  }
}
