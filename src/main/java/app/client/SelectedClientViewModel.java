/*
 * Holds the currently chosen Client in a MutableLiveData: callers write it with setSelectedClient,
 * and observers read it through the LiveData returned by getSelectedClient.
 */
package app.client;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raldelix.djanguipay.model.Client;

public class SelectedClientViewModel extends ViewModel {
    private final MutableLiveData selectedClient = new MutableLiveData();
    private final MutableLiveData selectedClientSource = new MutableLiveData();

    public SelectedClientViewModel() {
    }

    public LiveData getSelectedClient() {
        return selectedClient;
    }


    /**
     * LiveData.setValue must be called on the main thread, and it delivers the new Client to
     * active observers before returning.
     */
    public void setSelectedClient(Client setSelectedClient) {
        selectedClient.setValue(setSelectedClient);

    }
}
