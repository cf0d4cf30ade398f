/*
 * Wraps the request DAO (an ItemDao obtained through requetDao) of the shared Room database for
 * Refund rows. Each constructor runs one query (all rows, one id, or by agency key) and keeps its
 * LiveData. Insert, delete and clear each run their DAO call in a background AsyncTask. The
 * Application argument is not read, because the database comes from MyApplication.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.billing.Refund;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

import java.util.List;

public class RequestRepository {
    private static String TAG = RequestRepository.class.getSimpleName() + "djanguipay";
    private ItemDao dao;
    private LiveData allRequests;
    private LiveData requestById;

    private LiveData allRequestNames;

    /**
     * dode is not read; this form sets only the DAO, for writes, so both getters return null.
     */
    public RequestRepository(Application application, boolean dode) {
        dao = MyApplication.getInstance().getAppRoomDatabase().requetDao();
    }

    public RequestRepository(Application application) {
        dao = MyApplication.getInstance().getAppRoomDatabase().requetDao();
        allRequests = dao.getAll();
        if (AppState.debugEnabled) {
            if (allRequests == null || allRequests.getValue() == null)
                Log.e(TAG, "mAllRequets_null..");
            else
                Log.e(TAG, "mAllRequets_size:" + ((List) allRequests.getValue()).size());
            if (allRequestNames == null)
                Log.e(TAG, "mAllRequetName_null:");
            else Log.e(TAG, "mAllRequetName_size:" + allRequestNames.toString());
        }
    }

    /**
     * Fills only requestById, so getAllRequests returns null for an instance built this way.
     */
    public RequestRepository(Application application, int id) {
        AppRoomDatabase roomDatabase = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "id_id:" + id);
        dao = roomDatabase.requetDao();
        requestById = dao.getById(id);
        if (AppState.debugEnabled && requestById != null)
            Log.e(TAG, "totototomRequet:" + requestById.toString());
        else Log.e(TAG, "totototomRequet null");
    }

    /**
     * client_name is passed to getByAgencyKey, and the result goes into allRequests, read through
     * getAllRequests; requestById stays null.
     */
    public RequestRepository(Application application, String client_name) {
        AppRoomDatabase roomDatabase = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "client_name:" + client_name);
        dao = roomDatabase.requetDao();
        allRequests = dao.getByAgencyKey(client_name);
        if (AppState.debugEnabled && allRequests != null
                && allRequests.getValue() != null) {
            Log.e(TAG, "totototomRequet:" + ((List) allRequests.getValue()).toString());
            Log.e(TAG, "totototomRequet_size:" + ((List) allRequests.getValue()).size());
        } else
            Log.e(TAG, "totototomRequet null");
    }

    public void insertRequest(Refund request) {
        if (AppState.debugEnabled)
            Log.d(TAG, "request_insertAsyncTask....");
        new InsertRequestTask(dao).execute(request);
    }

    public void deleteRequest(Refund request) {
        new DeleteRequestTask(dao).execute(request);
    }

    public void clearRequests(Refund request) {

        new ClearRequestsTask(dao).execute(request);
    }

    private static class InsertRequestTask extends AsyncTask<Refund, Void, Void> {
        private ItemDao dao;

        InsertRequestTask(ItemDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Refund... requests) {
            // Only the first Refund of the varargs is inserted.
            dao.insert(requests[0]);
            return null;
        }
    }

    private static class DeleteRequestTask extends AsyncTask<Refund, Void, Void> {
        private ItemDao dao;

        DeleteRequestTask(ItemDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Refund... requests) {
            // Only getId() of the Refund is used.
            dao.deleteById(requests[0].getId());
            return null;
        }
    }

    private static class ClearRequestsTask extends AsyncTask<Refund, Void, Void> {
        private ItemDao dao;

        ClearRequestsTask(ItemDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Refund... requests) {
            // The passed Refund is ignored, and every row is removed.
            dao.deleteAll();
            return null;
        }
    }

    /**
     * Returns null after the id and write-only constructors.
     */
    public LiveData getAllRequests() {
        return allRequests;
    }

    LiveData getRequestById() {
        return requestById;
    }


}
