package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.billing.Quote;
import callback.AccountCallback;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Lists and adds the accounts; every attached view gets the list again when it attaches.
 */
public class AccountsPresenter extends MvpPresenter<AccountCallback> {
    private final AppDatabase database;

    public AccountsPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(AccountCallback view) {
        super.attachView(view);
        loadAccounts();
    }

    public void loadAccounts() {
        List<Quote> accounts = database.accountDao().getAll().blockingFirst();
        for (AccountCallback view : getAttachedViews()) {
            view.showAccounts(accounts);
        }
    }

    /**
     * A new account starts at amount 0 with no currency.
     */
    public void addAccount(String name) {
        Quote account = new Quote();
        account.setCode(name);
        Single.fromCallable(() -> database.accountDao().insert(account))
                .subscribeOn(Schedulers.io()).blockingGet();
        loadAccounts();
    }
}
