package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import app.billing.Receipt;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import mvp.CurrenciesView;

import java.util.List;

/**
 * Lists and adds the currencies; every attached view gets the list again when it attaches.
 */
public class CurrenciesPresenter extends MvpPresenter<CurrenciesView> {
    private final AppDatabase database;

    public CurrenciesPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(CurrenciesView view) {
        super.attachView(view);
        loadCurrencies();
    }

    public void loadCurrencies() {
        List<Receipt> currencies = database.currencyDao().getAll().blockingFirst();
        for (CurrenciesView view : getAttachedViews()) {
            view.showCurrencies(currencies);
        }
    }

    /**
     * Room refuses writes on the main thread, so the insert runs on the io scheduler; a char code
     * already stored is refused by its UNIQUE index.
     */
    public void addCurrency(String name, String charCode, double value) {
        Receipt currency = new Receipt();
        currency.setNote(name);
        currency.setTitle(charCode);
        currency.setTotal(value);
        Single.fromCallable(() -> database.currencyDao().insert(currency))
                .subscribeOn(Schedulers.io()).blockingGet();
        loadCurrencies();
    }
}
