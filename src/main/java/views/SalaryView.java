package views;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * A screen that lists the salary transactions.
 */
public interface SalaryView extends MvpView {
    void showSalaries(List salaryTransactions);
}
