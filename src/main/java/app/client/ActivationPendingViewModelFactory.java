/*
 * Builds ActivationPendingViewModel instances for ViewModelProvider, passing its stored filter
 * fields to the five-argument constructor.
 */
package app.client;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ActivationPendingViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static String TAG = ActivationPendingViewModelFactory.class.getSimpleName() + "djanguicollect";
    private Application application;
    private int id;
    private String status;
    private boolean onlyOne;
    private String clientId;
    /**
     * With onlyOne true, id -1, and status and clientId null, create reaches the ViewModel's
     * is_only_one branch, which loads all rows.
     */
    public ActivationPendingViewModelFactory(@NonNull Application application) {
        this.application = application;
        onlyOne = true;
        status = null;
        id = -1;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked, and the cast to T is unchecked.
        return (T) new ActivationPendingViewModel(application, id, onlyOne, status, clientId);
    }
}
