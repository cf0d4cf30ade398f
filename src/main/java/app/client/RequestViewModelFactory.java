/*
 * Creates RequestViewModel instances for ViewModelProvider, passing along its stored id, onlyOne
 * flag and client name.
 */
package app.client;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RequestViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static String TAG = RequestViewModelFactory.class.getSimpleName()+"djanguipay";
    private Application application;
    private int id;
    private String status;
    private boolean onlyOne;
    private String clientName;

    /**
     * id keeps its default 0, but onlyOne true makes the ViewModel load all requests before id or
     * clientName is checked; status is never passed on.
     */
    public RequestViewModelFactory(@NonNull Application application) {
        this.application = application;
        onlyOne = true;
        status = null;
        clientName = null;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked, and the cast to T is unchecked.
        return (T) new RequestViewModel(application, id, onlyOne, clientName);
    }
}
