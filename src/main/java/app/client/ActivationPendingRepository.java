/*
 * Wraps the activation-pending DAO from the app's shared Room database. Each constructor runs one
 * query (all rows, by id, by client id or by status) and keeps its LiveData for the getters. The
 * write methods hand an Approval to a small AsyncTask subclass that makes the DAO call off the
 * main thread. Every write is queued on AsyncTask.SERIAL_EXECUTOR, so writes from all instances
 * run one at a time in the order they were submitted. The DAO comes from MyApplication's
 * singleton, so the Application argument is never read.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.billing.Approval;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.helper.ChatHelper;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

import java.util.List;

public class ActivationPendingRepository {
    private static String TAG = ActivationPendingRepository.class.getSimpleName() + "djanguicollect";
    private ActivationPendingDao dao;
    /**
     * Holds whichever list query the chosen constructor ran; getActivationPendings returns it, and
     * it stays null after the by-id and write-only constructors.
     */
    private LiveData activationPendings;
    private LiveData activationPendingsById;
    private LiveData activationNameList;

    public ActivationPendingRepository(Application application) {
        dao = MyApplication.getInstance().getAppRoomDatabase().activationPendingDao();
        activationPendings = dao.getAll();
        if (AppState.debugEnabled) {
            if (activationPendings == null || activationPendings.getValue() == null)
                Log.e(TAG, "mAllActivationPendings_null..");
            else
                Log.e(TAG, "mAllActivationPendings_size:" + ((List) activationPendings.getValue()).size());
            if (activationNameList == null)
                Log.e(TAG, "mAllActivationPendingName_null:");
            else Log.e(TAG, "mAllActivationPendingName_size:" + activationNameList.toString());
        }
    }

    /**
     * Write-only form: it sets the DAO and no LiveData, so both getters return null, and the two
     * ints are not read.
     */
    public ActivationPendingRepository(int dummy, int dummy2, Application application) {
        dao = MyApplication.getInstance().getAppRoomDatabase().activationPendingDao();
    }

    /**
     * Fills only activationPendingsById, so getActivationPendings returns null for an instance
     * built this way.
     */
    public ActivationPendingRepository(Application application, int id) {
        AppRoomDatabase roomDatabase = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "id_id:" + id);
        dao = roomDatabase.activationPendingDao();
        activationPendingsById = dao.getById(id);
        if (AppState.debugEnabled && activationPendingsById != null)
            Log.e(TAG, "totototomActivationPending:" + activationPendingsById.toString());
        else Log.e(TAG, "totototomActivationPending null");
    }

    public ActivationPendingRepository(String client_id, Application application) {
        AppRoomDatabase roomDatabase = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "xxxxclient_id:" + client_id);
        dao = roomDatabase.activationPendingDao();
        // The client-filtered list goes into the same activationPendings field as the unfiltered
        // one, so callers read it through getActivationPendings.
        activationPendings = dao.getByClientId(client_id);
        if (AppState.debugEnabled && activationPendings != null && activationPendings.getValue() != null) {
            Log.e(TAG, "totototomActivationPending:" + ((List) activationPendings.getValue()).toString());
            Log.e(TAG, "totototomActivationPending_size:" + ((List) activationPendings.getValue()).size());
        } else
            Log.e(TAG, "totototomActivationPending null");
    }

    public ActivationPendingRepository(Application application, String status) {

        AppRoomDatabase roomDatabase = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "status:" + status);
        dao = roomDatabase.activationPendingDao();
        // The status-filtered list also lands in activationPendings, which makes the status,
        // client and all-rows constructors interchangeable for callers of getActivationPendings.
        activationPendings = dao.getByStatus(status);
        if (AppState.debugEnabled && activationPendings != null && activationPendings.getValue() != null) {
            Log.e(TAG, "totototomActivationPending:" + ((List) activationPendings.getValue()).toString());
            Log.e(TAG, "totototomActivationPending_size:" + ((List) activationPendings.getValue()).size());
        } else
            Log.e(TAG, "totototomActivationPending null");
    }

    public void insertActivation(Approval activationPending) {
        // The preference flag is set on the calling thread before the insert is queued, so it
        // already reads true while the row is still being written.
        MyApplication.getInstance().getPreferenceManager().setPendingActivationAvailable(true);
        new InsertActivationTask(dao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, activationPending);
    }

    /**
     * The Approval is passed along, but ClearActivationTask ignores it and deletes every row. The
     * ChatHelper step then runs on the same background thread, and only when client_id is not
     * null.
     */
    public void finishActivation(Approval activationPending,String client_id) {
        new ClearActivationTask(dao, client_id).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, activationPending);
    }private static class InsertActivationTask extends AsyncTask<Approval, Void, Void> {
        private ActivationPendingDao dao;

        InsertActivationTask(ActivationPendingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Approval... activationPendings) {
            // Only the first Approval of the varargs is inserted; any further ones are ignored.
            dao.insert(activationPendings[0]);
            if (AppState.debugEnabled)
            Log.e(TAG, "pendingaactivation_insertAsyncTask...");
            return null;
        }
    }

    /**
     * Queues DeleteActivationTask, whose background step calls dao.update on the Approval rather
     * than deleting it.
     */
    public void saveDisabled(Approval activationPending) {
        new DeleteActivationTask(dao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, activationPending);
    }

    /**
     * Does exactly the same update as saveDisabled.
     */
    public void saveActivated(Approval activationPending) {
        saveDisabled(activationPending);
    }
    /**
     * Only getId() of the Approval is used, so the other fields need not be filled.
     */
    public void deleteActivationById(Approval activationPending) {
        new DeleteActivationByIdTask(dao).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, activationPending);
    }
    private static class DeleteActivationByIdTask extends AsyncTask<Approval, Void, Void> {
        private ActivationPendingDao dao;

        DeleteActivationByIdTask(ActivationPendingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Approval... activationPendings) {
            dao.deleteById(activationPendings[0].getId());
            return null;
        }
    }
    private static class DeleteActivationTask extends AsyncTask<Approval, Void, Void> {
        private ActivationPendingDao dao;

        DeleteActivationTask(ActivationPendingDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Approval... activationPendings) {
            dao.update(activationPendings[0]);
            return null;
        }
    }



    private static class ClearActivationTask extends AsyncTask<Approval, Void, Void> {
        private ActivationPendingDao dao;
        private String client_id;

        ClearActivationTask(ActivationPendingDao dao,String client_id) {
            this.dao = dao;
            this.client_id=client_id;
        }
        @Override
        protected Void doInBackground(Approval... activationPendings) {
            // Because of the serial executor, an insert queued earlier has finished before the
            // table is cleared here.
            dao.deleteAll();
            // The ChatHelper call starts only after deleteAll has returned, and it is skipped for
            // a null client_id.
            if (client_id != null)
                ChatHelper.processActivationPendings(client_id, true, MyApplication.getInstance());
            return null;
        }
    }

    LiveData getActivationPendings() {
        return activationPendings;
    }

    LiveData getActivationPendingsById() {
        return activationPendingsById;
    }

}
