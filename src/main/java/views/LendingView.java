package views;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/**
 * A screen that lists the lend transactions.
 */
public interface LendingView extends MvpView {
    void showLendings(List lendTransactions);
}
