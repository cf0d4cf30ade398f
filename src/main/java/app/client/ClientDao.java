/*
 * Room DAO for the clients table, which holds Order rows. It provides inserts, updates and
 * deletes, plus queries that return either LiveData, which Room refreshes when the table changes,
 * or a plain Order read synchronously on the calling thread.
 */
package app.client;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.billing.Order;

@Dao
public interface ClientDao {
    /**
     * With REPLACE, a row whose key already exists is deleted by SQLite and the new one inserted;
     * the returned long is the new row id.
     */
    @Insert(onConflict = REPLACE)
    long insertClient(Order order);

    @Query("DELETE FROM clients WHERE id = :assignedId")
    void deleteClientById(long assignedId);


    @Query("SELECT * FROM clients")
    LiveData getAllClients();

    @Query("SELECT * FROM clients WHERE business_agency_key = :assignedId")
    LiveData getClientsByAgencyKey(String assignedId);

    /**
     * This query and getClientByNumber run the same SELECT. Room rejects these synchronous calls
     * on the main thread unless the database was built with allowMainThreadQueries, as the
     * ClientRepository constructors that call them do. With no match the result is null.
     */
    @Query("SELECT * FROM clients WHERE client_id = :client_id")
    Order getClientsByClientId_a(String client_id);
    @Query("SELECT * FROM clients WHERE client_id = :client_id")
    Order getClientByNumber(String client_id);

    @Query("SELECT * FROM clients WHERE client_id = :client_id")
    LiveData getClientByClientId(String client_id);

    /**
     * This is a substring match, so key "12" matches business_bouquet_ids "[\"A12B\"]". A % or _ inside key
     * also acts as a LIKE wildcard.
     */
    @Query("SELECT * FROM clients WHERE business_bouquet_ids LIKE '%' ||:key||'%'")
    LiveData getClientsByBouquetId(String key);


    @Query("SELECT * FROM clients WHERE client_name = :name")
    LiveData getClientsByName(String name);

    /**
     * Filters on business_bouquet_id, not on a status column.
     */
    @Query("SELECT * FROM clients WHERE business_bouquet_id = :status")
    LiveData getClientsByStatus(String status);

    @Query("SELECT * FROM clients WHERE id = :id")
    LiveData getClientById(int id);

    @Query("SELECT * FROM clients WHERE affiliated_business_client_id =:company")
    LiveData getClientsByCompany(String company);

    @Query("SELECT * FROM clients WHERE business_agency_name = :agency")
    LiveData getClientsByAgencyName(String agency);

    /**
     * Has no WHERE clause, so it returns every row, ordered by client_name.
     */
    @Query("SELECT * FROM clients ORDER BY client_name")
    LiveData getActiveClients();

    /**
     * This is a substring match on business_agency_name, with results sorted by client_name.
     */
    @Query("SELECT * FROM clients WHERE business_agency_name LIKE '%' ||:key||'%'  ORDER BY client_name")
    LiveData getClientsByBusinessName(String key);

    /**
     * Room matches each Order to its row by primary key; an Order with no matching row changes
     * nothing.
     */
    @Update
    void updateClients(Order... orders);

    @Query("DELETE FROM clients")
    void deleteAllClients();
}
