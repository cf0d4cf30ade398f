package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import records.BusinessEntity;
import views.LendingView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lists the lend transactions of one month; every attached view gets the list again when it attaches.
 */
public class LendingPresenter extends MvpPresenter<LendingView> {
    private final AppDatabase database;
    // The month shown, the current one until another is picked; month is 0-based, as in Calendar.
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = Calendar.getInstance().get(Calendar.MONTH);

    public LendingPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(LendingView view) {
        super.attachView(view);
        loadLendings();
    }

    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        loadLendings();
    }

    public void loadLendings() {
        long from = new GregorianCalendar(year, month, 1).getTimeInMillis();
        long to = new GregorianCalendar(year, month + 1, 1).getTimeInMillis();
        List<BusinessEntity> lendings = database.summaryDao().getLendTransactionsBetween(from, to).blockingFirst();
        for (LendingView view : getAttachedViews()) {
            view.showLendings(lendings);
        }
    }
}
