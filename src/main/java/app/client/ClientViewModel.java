/*
 * Supplies client lists and a single client to the UI. The eight-argument constructor picks one
 * ClientRepository constructor from its arguments and copies the LiveData it needs into fields.
 * The getters hand those out and return null for any the chosen branch did not fill.
 * getSectionList wraps clientById in a MediatorLiveData that passes on the first non-null client
 * and then stops listening.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.billing.Order;
import app.config.AppState;

import java.util.List;

public class ClientViewModel extends AndroidViewModel {
    private static String TAG = ClientViewModel.class.getSimpleName() + "djanguipay";
    private ClientRepository repository;
    private LiveData allClients;
    private LiveData clientById;

    private LiveData agencyClients;
    private LiveData clientsByName;
    private LiveData activeClients;
    /**
     * Created once per ViewModel and returned by every getSectionList call.
     */
    private MediatorLiveData sectionsMerged = new MediatorLiveData();


    public ClientViewModel(@NonNull Application application) {
        super(application);
        repository = new ClientRepository(application);
        allClients = repository.getAllClients();
    }

    public LiveData<List<Order>> getClients() {
        return allClients;
    }

    public LiveData getActiveClients() {
        return activeClients;
    }

    // emits the first non-null client once, then detaches from the source
    public LiveData getSectionList() {
        // Returns null whenever no constructor assigned clientById, as in the one- and
        // two-argument constructors.
        if (clientById == null) return null;
        sectionsMerged.addSource(clientById, new Observer<Order>() {
            @Override
            public void onChanged(Order clientResponse) {
                // Null values from the source are logged and skipped, so the mediator keeps
                // waiting for a row to appear.
                if (clientResponse == null) Log.e(TAG, "sectionList_clienid_null");
                else {
                    // The source is removed before setValue, so later changes to that row no
                    // longer reach sectionsMerged.
                    sectionsMerged.removeSource(clientById);
                    sectionsMerged.setValue(clientResponse);
                    if (AppState.debugEnabled)
                        Log.e(TAG, "sectionList_clienid:" + clientResponse.getReference());
                }
            }
        });

        return sectionsMerged;
    }

    /**
     * is_select is not read, and only activeClients is filled, so getClients returns null for this
     * instance.
     */
    public ClientViewModel(boolean is_select, @NonNull Application application) {
        super(application);
        repository = new ClientRepository("", application);
        activeClients = repository.getActiveClients();
    }


    public ClientViewModel(@NonNull Application application, String business_agency_key, String business_bouquet_id, String business_agency_name, int id, boolean is_only_one, boolean is_selected, String number) {
        super(application);
        if (AppState.debugEnabled) {
            Log.e(TAG, "id:" + id);
            Log.e(TAG, "is_only_one:" + is_only_one);
            Log.e(TAG, "business_agency_key:" + business_agency_key);
            Log.e(TAG, "business_bouquet_id:" + business_bouquet_id);
        }
        // Branches are tried in this order: number longer than three characters, then is_only_one,
        // then is_selected, then id != -1, and otherwise the filter constructor. Example: number
        // "12345" with is_only_one true takes the first branch, while "123" is too short and falls
        // through to is_only_one.
        if (number != null &&
                number.length() > 3) {
            // The number is passed as selectedStatus, so it is compared with the number column.
            repository = new ClientRepository(application, true, number);
            allClients = repository.getAllClients();
        } else if (is_only_one) {
            repository = new ClientRepository(application);
            allClients = repository.getAllClients();
        } else if (is_selected) {
            // That repository constructor sets activeClients and clientsByAgency but not
            // clientById, so clientById receives null here.
            repository = new ClientRepository(application, true);
            clientById = repository.getClientById();
            activeClients = repository.getActiveClients();
        } else if (id != -1) {
            repository = new ClientRepository(application, id);
            clientById = repository.getClientById();

        } else {
            if (AppState.debugEnabled) {
                Log.e(TAG, "memmeme_business_agency_key:" + business_agency_key);
                Log.e(TAG, "memmeme_business_agency_name:" + business_agency_name);
                Log.e(TAG, "memmeme_business_bouquet_id:" + business_bouquet_id);
            }
            // business_agency_name is passed as the repository's clientName argument.
            repository = new ClientRepository(application, business_agency_key, business_bouquet_id, business_agency_name);
            allClients = repository.getAllClients();

            // When both keys are null, the repository filled only clientsByAgency, so these two
            // fields are left null.
            if (business_agency_key != null || business_bouquet_id != null) {
                // agencyClients receives the repository's clientsByName list, and clientsByName
                // receives its clientsByStatus list.
                agencyClients = repository.getClientsByName();
                clientsByName = repository.getClientsByStatus();
            }
        }

    }

}
