package com.raldelix.djanguipay.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import presenter.SalaryPresenter;

import r0.h_2;
import r0.k_2;

import s0.a_2;
import s0.b_2;

// Supplies and injects the presenters of SalaryFragment.
public class SalaryPresenterFactory extends k_2 {
  @Override
  public List a() {
    List presenters = new ArrayList<>(1);
    presenters.add(new SalaryPresenterBinder());
    return presenters;
  }

  public class SalaryPresenterBinder extends a_2 {
    public SalaryPresenterBinder() {
      // The string differs from the field it fills, SalaryFragment.presenter.
      super("salaryTransactionPresenter", b_2.LOCAL, null, SalaryPresenter.class);
    }

    @Override
    public void a(Object target, h_2 presenter) {
      setPresenter((SalaryFragment) target, presenter);
    }

    @Override
    public h_2 e(Object target) {
      return getPresenter((SalaryFragment) target);
    }

    public void setPresenter(SalaryFragment target, h_2 presenter) {
      target.presenter = (SalaryPresenter) presenter;
    }

    /**
     * Creation is left to the fragment's createPresenter.
     */
    public h_2 getPresenter(SalaryFragment target) {
      return target.createPresenter();
    }
  }
}
