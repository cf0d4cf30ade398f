package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import records.SalaryTransaction;
import views.SalaryView;

import java.util.List;

/**
 * Lists the salary transactions with the name of their person; every attached view gets the list
 * again when it attaches.
 */
public class SalaryPresenter extends MvpPresenter<SalaryView> {
    private final AppDatabase database;

    public SalaryPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(SalaryView view) {
        super.attachView(view);
        loadSalaries();
    }

    public void loadSalaries() {
        List<SalaryTransaction> salaries = database.businessDao().getSalaryTransactions().blockingFirst();
        for (SalaryTransaction salary : salaries) {
            salary.setName(database.paymentDao().findById(salary.getPersonId()).blockingFirst().getName());
        }
        for (SalaryView view : getAttachedViews()) {
            view.showSalaries(salaries);
        }
    }
}
