package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import records.SalaryTransaction;
import views.SalaryView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lists the salary transactions of one month with the name of their person; every attached view
 * gets the list again when it attaches.
 */
public class SalaryPresenter extends MvpPresenter<SalaryView> {
    private final AppDatabase database;
    // The month shown, the current one until another is picked; month is 0-based, as in Calendar.
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH);

    public SalaryPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(SalaryView view) {
        super.attachView(view);
        loadSalaries();
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        loadSalaries();
    }

    public void loadSalaries() {
        long from = new GregorianCalendar(year, month, 1).getTimeInMillis();
        long to = new GregorianCalendar(year, month + 1, 1).getTimeInMillis();
        List<SalaryTransaction> salaries = database.summaryDao().getSalaryTransactionsBetween(from, to).blockingFirst();
        for (SalaryTransaction salary : salaries) {
            salary.setName(database.personDao().findById(salary.getPersonId()).blockingFirst().getName());
        }
        for (SalaryView view : getAttachedViews()) {
            view.showSalaries(salaries);
        }
    }
}
