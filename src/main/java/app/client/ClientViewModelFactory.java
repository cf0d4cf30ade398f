/*
 * Builds ClientViewModel instances for ViewModelProvider from stored filter fields. Both
 * constructors leave the string filters and clientNumber null, so only onlyOne and clientId decide
 * which branch the ViewModel takes.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.config.AppState;

public class ClientViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static String TAG = ClientViewModelFactory.class.getSimpleName()+"djanguipay";
    private Application application;
    private int clientId;
    private boolean onlyOne;
    private String businessAgencyKey;
    private String businessBouquetId;
    private String businessAgencyName;
    private String clientNumber;
    private boolean useSelectedClient;
    /**
     * onlyOne false, together with a null clientNumber and useSelectedClient false, sends the
     * ViewModel to its id branch. Example: clientId_ 7 loads the client whose id is 7, while -1
     * falls through to the filter branch, which with null keys loads all clients.
     */
    public ClientViewModelFactory(@NonNull Application application, int clientId_) {
        this.application = application;
        clientId = clientId_;
        onlyOne = false;
        useSelectedClient = false;
        if (AppState.debugEnabled)
        Log.e(TAG, "qqqqmyid:" + clientId);


    }

    /**
     * clientId keeps its default 0, but onlyOne true makes the ViewModel take the all-clients
     * branch before id is read.
     */
    public ClientViewModelFactory(@NonNull Application application) {
        this.application = application;
        onlyOne = true;
        useSelectedClient=false;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked; create always builds a ClientViewModel.
        return (T) new ClientViewModel(application, businessAgencyKey, businessBouquetId, businessAgencyName, clientId, onlyOne,useSelectedClient, clientNumber);
    }
}
