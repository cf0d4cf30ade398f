package mvp;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * A screen that lists the currencies of AppDatabase.
 */
public interface CurrenciesView extends MvpView {
    void showCurrencies(List currencies);
}
