/*
 * Exposes activation-pending rows to the UI as LiveData by building the
 * ActivationPendingRepository constructor that matches the requested filter. The five-argument
 * constructor tests is_only_one, then id, then code, then client_id, and uses the first that
 * applies.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.config.AppState;

public class ActivationPendingViewModel extends AndroidViewModel {
    private static String TAG = ActivationPendingViewModel.class.getSimpleName() + "djanguicollect";
    boolean loaded = false;
    private ActivationPendingRepository repository;
    private LiveData activationPendings;

    private LiveData activationPendingsById;

    public ActivationPendingViewModel(@NonNull Application application) {
        super(application);
        repository = new ActivationPendingRepository(application);
        activationPendings = repository.getActivationPendings();
    }

    /**
     * Example: (app, 5, false, "done", null) skips is_only_one, takes the id branch and ignores
     * code. If is_only_one is false, id is -1, and code and client_id are null, no repository is
     * built and getActivationPendings returns null.
     */
    public ActivationPendingViewModel(@NonNull Application application, int id, boolean is_only_one, String code, String client_id) {
        super(application);
        if (AppState.debugEnabled) {
            Log.e(TAG, "xxxxxclient_id:" + client_id);
            Log.e(TAG, "xxxxxid:" + id);
            Log.e(TAG, "xxxxxis_only_one:" + is_only_one);
            Log.e(TAG, "xxxxxstatus:" + code);
        }
        if (is_only_one) {
            repository = new ActivationPendingRepository(application);
            activationPendings = repository.getActivationPendings();
        } else if (id != -1) {
            repository = new ActivationPendingRepository(application, id);
            // The id branch fills only activationPendingsById, so activationPendings stays null on
            // this path.
            activationPendingsById = repository.getActivationPendingsById();
        } else if (code != null) {
            repository = new ActivationPendingRepository(application, code);
            activationPendings = repository.getActivationPendings();
        } else if (client_id != null) {
            repository = new ActivationPendingRepository(client_id, application);
            activationPendings = repository.getActivationPendings();
        }

    }


    public LiveData getActivationPendings() {
        return activationPendings;
    }


}
