package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.LendingPresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of LendingFragment.
public class LendingPresenterFactory extends k_2 {
  @Override
  public List a() {
    List presenters = new ArrayList<>(1);
    presenters.add(new LendingPresenterBinder());
    return presenters;
  }

  public class LendingPresenterBinder extends a_2 {
    public LendingPresenterBinder() {
      // The string differs from the field it fills, LendingFragment.presenter.
      super("lendingTransactionPresenter", b_2.LOCAL, null, LendingPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((LendingFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((LendingFragment) target);
    }

    public void setPresenter(LendingFragment target, h_2 presenter) {
      target.presenter = (LendingPresenter) presenter;
    }

    /**
     * Creation is left to the fragment's createPresenter.
     */
    public h_2 getPresenter(LendingFragment target) {
      return target.createPresenter();
    }
  }
}
