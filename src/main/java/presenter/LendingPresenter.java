package presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.raldelix.djanguipay.mvp.model.common.AppDatabase;

import records.BusinessEntity;
import views.LendingView;

import java.util.List;

/**
 * Lists the lend transactions; every attached view gets the list again when it attaches.
 */
public class LendingPresenter extends MvpPresenter<LendingView> {
    private final AppDatabase database;

    public LendingPresenter(AppDatabase database) {
        this.database = database;
    }

    @Override
    public void attachView(LendingView view) {
        super.attachView(view);
        loadLendings();
    }

    public void loadLendings() {
        List<BusinessEntity> lendings = database.businessDao().getLendTransactions().blockingFirst();
        for (LendingView view : getAttachedViews()) {
            view.showLendings(lendings);
        }
    }
}
