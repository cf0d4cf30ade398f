/*
 * Gives ViewModels access to the clients table through ClientDao. Each constructor picks a
 * database and a set of queries. Most use the app's shared AppRoomDatabase and store LiveData
 * results in the fields the getters read. The client_id and number constructors build a separate
 * "client_database" Room instance that allows main-thread queries, then load one Order
 * synchronously for getClient. Writes go through AsyncTask subclasses that each run one DAO call
 * on a background thread, so callers observe the LiveData to see changes; fields the chosen
 * constructor does not set stay null.
 */
package app.client;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import app.billing.Order;
import app.config.AppState;
import com.raldelix.djanguipay.app.MyApplication;
import com.raldelix.djanguipay.livedata.AppRoomDatabase;

public class ClientRepository {
    private static String TAG = ClientRepository.class.getSimpleName() + "djanguipay";
    int loadCount = 0;
    private ClientDao clientDao;
    private LiveData clientsByAgency;
    private LiveData clientById;
    /**
     * Filled only by the synchronous client_id and number constructors and returned by getClient.
     */
    private Order client;
    /**
     * Kept so that updateClientAndMaybeClose can close the exact instance this repository queried.
     */
    private AppRoomDatabase database;
    private LiveData clientsByName;
    private LiveData activeClients;
    private LiveData clientsByStatus;

    public ClientRepository(Application application) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
        // Only clientsByAgency is set, so getAllClients returns every row and the other getters
        // return null.
        clientsByAgency = clientDao.getAllClients();
    }

    /**
     * Write-only form: it runs no query, so every getter returns null.
     */
    public ClientRepository(int dummy, int dummy2, Application application) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
    }

    /**
     * The flag is cleared before building, so only the first construction after it is set gets the
     * separate instance; later ones use AppRoomDatabase.getInstance.
     */
    public ClientRepository(int dummy, Application application) {
        if (AppState.isCameraOpen) {
            AppState.isCameraOpen = false;
            // one-off separate database instance instead of the shared one
            String DATABASE_NAME = "client_database";
            database = Room.databaseBuilder(application,
                    AppRoomDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
            clientDao = database.clientDao();
        } else {
            database = AppRoomDatabase.getInstance(application);
            clientDao = database.clientDao();
        }
    }

    /**
     * is_selected is not read; this fills activeClients (all rows by client_name) and
     * clientsByAgency (all rows, unordered).
     */
    public ClientRepository(Application application, boolean is_selected) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
        activeClients = clientDao.getActiveClients();
        clientsByAgency = clientDao.getAllClients();
    }

    /**
     * dummy is not read, and only activeClients is filled.
     */
    public ClientRepository(String dummy, Application application) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
        activeClients = clientDao.getActiveClients();
    }


    /**
     * The branch is chosen by the first non-null of bouquetKey, bouquetId and clientName; if all
     * three are null, every client is loaded. Example: (app, null, "North", "Ann") takes the
     * bouquetId branch and never uses "Ann".
     */
    public ClientRepository(Application application, String bouquetKey, String bouquetId, String clientName) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
        if (bouquetKey != null) {
            // The same bouquetKey is matched three ways: business_bouquet_ids by substring,
            // business_agency_key by equality, and business_bouquet_id by equality.
            clientsByAgency = clientDao.getClientsByBouquetId(bouquetKey);
            clientsByName = clientDao.getClientsByAgencyKey(bouquetKey);
            clientsByStatus = clientDao.getClientsByStatus(bouquetKey);
        } else if (bouquetId != null) {
            // bouquetId is matched against business_agency_name, exactly and by substring, and
            // against client_name.
            clientsByAgency = clientDao.getClientsByAgencyName(bouquetId);
            clientsByName = clientDao.getClientsByBusinessName(bouquetId);
            clientsByStatus = clientDao.getClientsByName(bouquetId);
        } else if (clientName != null) {
            // clientName fills only clientsByAgency, through the business_bouquet_ids substring match.
            clientsByAgency = clientDao.getClientsByBouquetId(clientName);
        } else {
            clientsByAgency = clientDao.getAllClients();

        }

    }

    /**
     * Fills only clientById, which is read through getClientById.
     */
    public ClientRepository(Application application, int id) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        if (AppState.debugEnabled)
            Log.e(TAG, "id_id:" + id);
        clientDao = database.clientDao();
        clientById = clientDao.getClientById(id);
        if (AppState.debugEnabled && clientById != null)
            Log.e(TAG, "totototomClient:" + clientById.toString());
        else Log.e(TAG, "totototomClient null");
    }

    public ClientRepository(Application application, String client_id, boolean getClient) {
        // A new database object is built on every construction. allowMainThreadQueries lets the
        // synchronous getClientsByClientId_a call below run on the caller's thread, and
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when a schema
        // version has no migration.
        database = Room.databaseBuilder(application,
                AppRoomDatabase.class, "client_database").fallbackToDestructiveMigration().allowMainThreadQueries().build();

        if (AppState.debugEnabled)
            Log.e(TAG, "id_client_id:" + client_id);
        clientDao = database.clientDao();
        // Loads both an observable result and a synchronous result for the same client_id.
        clientById = clientDao.getClientByClientId(client_id);
        client = clientDao.getClientsByClientId_a(client_id);

        // A LiveData just returned by Room has no value until it is observed, so this debug check
        // usually takes the null branch.
        if (AppState.debugEnabled && clientById != null && clientById.getValue() != null)
            Log.e(TAG, "totototomClient:" + clientById.getValue().toString());
        else Log.e(TAG, "totototomClient null");
    }

    public ClientRepository(Application application, String client_id, int dummy) {
        // Unlike the builder above, this one has no fallbackToDestructiveMigration, so a schema
        // version without a migration makes Room throw instead of recreating the tables.
        database = Room.databaseBuilder(application,
                AppRoomDatabase.class, "client_database").allowMainThreadQueries().build();

        if (AppState.debugEnabled)
            Log.e(TAG, "id_client_id:" + client_id);
        clientDao = database.clientDao();
        // Only client is set; clientById stays null.
        client = clientDao.getClientsByClientId_a(client_id);

        if (AppState.debugEnabled && clientById != null && clientById.getValue() != null)
            Log.e(TAG, "totototomClient:" + clientById.getValue().toString());
        else Log.e(TAG, "totototomClient null");
    }

    /**
     * getId and getByNumber are not read; number is matched against client_id through
     * getClientByNumber.
     */
    public ClientRepository(Application application, String number, boolean getId, boolean getByNumber) {
        database = Room.databaseBuilder(application,
                AppRoomDatabase.class, "client_database").allowMainThreadQueries().build();
        if (AppState.debugEnabled)
            Log.e(TAG, "xxxnumber:" + number);
        clientDao = database.clientDao();
        client = clientDao.getClientByNumber(number);

        if (AppState.debugEnabled && clientById != null && clientById.getValue() != null)
            Log.e(TAG, "totototomClient:" + clientById.getValue().toString());
        else Log.e(TAG, "totototomClient null");
    }

    /**
     * Returns the Order loaded synchronously by the client_id or number constructors; it is null
     * after any other constructor or when no row matched.
     */
    public Order getClient() {
        return client;
    }

    /**
     * getAll only selects this overload. selectedStatus is compared with the affiliated_business_client_id column.
     */
    public ClientRepository(Application application, boolean getAll, String selectedStatus) {
        database = MyApplication.getInstance().getAppRoomDatabase();
        clientDao = database.clientDao();
        clientsByAgency = clientDao.getClientsByCompany(selectedStatus);
    }

    /**
     * Returns clientsByAgency, which holds whatever list the constructor stored there: all rows, a
     * bouquet or agency filter, or the company filter.
     */
    public LiveData getAllClients() {
        return clientsByAgency;
    }

    LiveData getClientById() {
        return clientById;
    }

    LiveData getActiveClients() {
        return activeClients;
    }

    LiveData getClientsByStatus() {
        return clientsByStatus;
    }

    LiveData getClientsByName() {
        return clientsByName;
    }

    public void insertClient(Order client_) {
        new InsertClientTask(clientDao).execute(client_);
    }

    public void deleteClient(Order client_) {
        new DeleteClientByIdTask(clientDao).execute(client_);
    }

    public void clearClients(Order client_) {

        new ClearClientsTask(clientDao).execute(client_);
    }

    /**
     * Passes a null database, so the task never closes anything.
     */
    public void updateClient(Order client_) {
        if (AppState.debugEnabled)
            Log.d(TAG, "update......");
        new UpdateClientTask(clientDao, null).execute(client_);
    }

    // closes the database after the update when close_database is set
    public void updateClientAndMaybeClose(Order client_, boolean close_database) {
        if (AppState.debugEnabled)
            Log.d(TAG, "update......");
        // When close_database is set, the close runs after updateClients returns, on the same
        // background thread, so the write is issued before the database is closed.
        if (close_database)
            new UpdateClientTask(clientDao, database).execute(client_);
        else
            new UpdateClientTask(clientDao, null).execute(client_);
    }


    private static class InsertClientTask extends AsyncTask<Order, Void, Void> {
        private ClientDao clientDao;

        InsertClientTask(ClientDao clientDao) {
            this.clientDao = clientDao;
        }

        @Override
        protected Void doInBackground(Order... clients) {
            // lastSelectedRow is incremented on the background thread before the insert, once per
            // queued insert, even if the insert then throws.
            AppState.lastSelectedRow++;
            clientDao.insertClient(clients[0]);

            return null;

        }
    }

    private static class DeleteClientByIdTask extends AsyncTask<Order, Void, Void> {
        private ClientDao clientDao;

        DeleteClientByIdTask(ClientDao clientDao) {
            this.clientDao = clientDao;
        }

        @Override
        protected Void doInBackground(Order... clients) {
            // Only getId() of the Order is used.
            clientDao.deleteClientById(clients[0].getId());
            return null;
        }
    }

    private static class UpdateClientTask extends AsyncTask<Order, Void, Void> {
        private ClientDao clientDao;
        private AppRoomDatabase database;

        UpdateClientTask(ClientDao clientDao, AppRoomDatabase database) {
            this.clientDao = clientDao;
            this.database = database;
        }

        @Override
        protected Void doInBackground(Order... clients) {
            clientDao.updateClients(clients[0]);
            if (database != null)
                database.close();
            return null;
        }
    }

    private static class ClearClientsTask extends AsyncTask<Order, Void, Void> {
        private ClientDao clientDao;

        ClearClientsTask(ClientDao clientDao) {
            this.clientDao = clientDao;
        }

        @Override
        protected Void doInBackground(Order... clients) {
            // The passed Order is ignored, and every row is removed.
            clientDao.deleteAllClients();
            return null;
        }
    }

}
