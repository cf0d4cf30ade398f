/*
 * Provides Refund request data to the UI by building a RequestRepository chosen from its
 * arguments, and forwards deletions to that repository.
 */
package app.client;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.billing.Refund;
import app.config.AppState;

public class RequestViewModel extends AndroidViewModel {
    private static String TAG = RequestViewModel.class.getSimpleName() + "djanguipay";
    private RequestRepository repository;
    private LiveData requests;
    private LiveData requestById;

    boolean loaded = false;

    public RequestViewModel(@NonNull Application application) {
        super(application);
        repository = new RequestRepository(application);
        requests = repository.getAllRequests();
    }

    /**
     * Branches are tried as is_only_one, then id != -1, then client_name. Example: (app, 3, false,
     * "Ann") takes the id branch and ignores the name; if none match, repository stays null.
     */
    public RequestViewModel(@NonNull Application application, int id, boolean is_only_one, String client_name) {
        super(application);
        if (AppState.debugEnabled) {
            Log.e(TAG, "id:" + id);
            Log.e(TAG, "is_only_one:" + is_only_one);
            Log.e(TAG, "client_name:" + client_name);
        }
        if (is_only_one) {
            repository = new RequestRepository(application);
            requests = repository.getAllRequests();
        } else if (id != -1) {
            repository = new RequestRepository(application, id);
            requestById = repository.getRequestById();
        } else if (client_name != null) {
            repository = new RequestRepository(application, client_name);
            // The client_name repository fills allRequests, not requestById, so requestById
            // receives null here.
            requestById = repository.getRequestById();
        }
    }

    /**
     * Needs a repository from one of the constructor branches; if none matched, this throws
     * NullPointerException. The delete itself runs later on a background thread.
     */
    public void deleteRequest(Refund request) {
        repository.deleteRequest(request);
    }

}
