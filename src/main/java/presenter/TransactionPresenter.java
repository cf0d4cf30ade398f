package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import records.BusinessEntity;
import records.SalaryTransaction;

import java.util.Date;

/**
 * Records a transaction of a person on an account, as a lending or as a salary.
 */
public class TransactionPresenter extends MvpPresenter<MvpView> {
    private final AppDatabase database;

    public TransactionPresenter(AppDatabase database) {
        this.database = database;
    }

    /**
     * Room refuses writes on the main thread, so the insert runs on the io scheduler.
     */
    public void saveTransaction(boolean salary, long personId, long accountId, String currency,
                                double amount, Date date, String description) {
        if (salary) {
            SalaryTransaction transaction = new SalaryTransaction();
            transaction.setPersonId(personId);
            transaction.setAccountId(accountId);
            transaction.setCurrencyCharCode(currency);
            transaction.setAmount(amount);
            transaction.setDate(date);
            transaction.setDescription(description);
            Single.fromCallable(() -> database.summaryDao().insertSalaryTransaction(transaction))
                    .subscribeOn(Schedulers.io()).blockingGet();
        } else {
            BusinessEntity transaction = new BusinessEntity();
            transaction.setPersonId(personId);
            transaction.setAccountId(accountId);
            transaction.setCurrencyCharCode(currency);
            transaction.setAmount(amount);
            transaction.setDate(date);
            transaction.setDescription(description);
            Single.fromCallable(() -> database.summaryDao().insertLendTransaction(transaction))
                    .subscribeOn(Schedulers.io()).blockingGet();
        }
    }
}
