package callback;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * A screen that shows the accounts of AppDatabase.
 */
public interface AccountCallback extends MvpView {
    void showAccounts(List accounts);
}
